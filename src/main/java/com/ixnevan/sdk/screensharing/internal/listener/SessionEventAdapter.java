/*
 * Implements ClientRegistry.Client with an empty body, adding no members of its own.
 */
package com.ixnevan.sdk.screensharing.internal.listener;

import com.ixnevan.incomingsessionlib.session.clients.ClientRegistry;

public class SessionEventAdapter implements ClientRegistry.Client
{
}
