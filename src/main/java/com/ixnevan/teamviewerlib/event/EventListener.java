/*
 * Callback called by EventHub on the triggering thread or, for posted events, on the main thread.
 */
package com.ixnevan.teamviewerlib.event;

/**
 * Receives the events of the types it was registered for at the EventHub.
 */
public interface EventListener
{
    void handleEvent(EventHub.EventType eventType, EventData eventData);
}
