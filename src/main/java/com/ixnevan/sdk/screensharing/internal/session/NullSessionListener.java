package com.ixnevan.sdk.screensharing.internal.session;

import com.ixnevan.incomingsessionlib.observers.ObserverRegistry;

/**
 * Adds no members of its own; it stands wherever an ObserverRegistry.Observer is required.
 */
public class NullSessionListener implements ObserverRegistry.Observer {
}
