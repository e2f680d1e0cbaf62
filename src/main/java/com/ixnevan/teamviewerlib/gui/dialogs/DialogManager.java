/*
 * Gives out dialog ids and sends button presses to listeners. Registrations are stored per dialog
 * id as target/callback pairs, and the listener field is read by reflection only when a press is
 * dispatched. The instance lock guards the id counter and the map, but listeners are called
 * outside it.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

import com.ixnevan.corelib.logging.Logging;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out dialog ids and routes button presses to the listeners registered for them.
 */
public final class DialogManager
{
    private static final DialogManager INSTANCE = new DialogManager();

    /**
     * Starts at 1 and only increases; after Integer.MAX_VALUE it wraps to negative values.
     */
    private int nextId = 1;
    private final Map<DialogId, List<Registration>> callbacks = new HashMap<DialogId, List<Registration>>();

    public static DialogManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized DialogId createDialogId()
    {
        return new DialogId(nextId++);
    }

    synchronized void registerCallback(Object target, DialogCallback callback)
    {
        List<Registration> list = callbacks.get(callback.dialogId);
        if (list == null)
        {
            list = new ArrayList<Registration>();
            callbacks.put(callback.dialogId, list);
        }
        // Duplicates are not filtered, so registering the same pair twice makes one press call the
        // listener twice.
        list.add(new Registration(target, callback));
    }

    /**
     * Calls the listener registered for the event's dialog and button, if any.
     */
    public void dispatchEvent(DialogEvent event, TVDialog dialog)
    {
        // Matches are copied while holding the lock and called after releasing it. A listener can
        // therefore register or remove dialogs during onClick without changing a list that is
        // being iterated.
        List<Registration> matching = new ArrayList<Registration>();
        synchronized (this)
        {
            List<Registration> list = callbacks.get(event.dialogId);
            if (list != null)
            {
                for (Registration registration : list)
                {
                    if (registration.callback.button == event.button)
                    {
                        matching.add(registration);
                    }
                }
            }
        }
        // With no match this only logs; the press is otherwise ignored.
        if (matching.isEmpty())
        {
            Logging.warning("DialogManager", "No callback for " + event.dialogId + " " + event.button);
        }
        for (Registration registration : matching)
        {
            // The field is read at press time, so its current value counts; a null field is
            // skipped without logging.
            DialogClickListener listener = registration.listener();
            if (listener != null)
            {
                listener.onClick(dialog);
            }
        }
    }

    public synchronized void removeDialog(DialogId dialogId)
    {
        callbacks.remove(dialogId);
    }

    public synchronized void dismissAll()
    {
        // Only the registrations are forgotten; dialogs already shown stay on screen.
        callbacks.clear();
    }

    private static final class Registration
    {
        final Object target;
        final DialogCallback callback;

        Registration(Object target, DialogCallback callback)
        {
            this.target = target;
            this.callback = callback;
        }

        DialogClickListener listener()
        {
            try
            {
                // getField only finds public fields. A missing field, a blocked access or a field
                // that is not a DialogClickListener gives null and a log entry.
                Field field = target.getClass().getField(callback.listenerName);
                return (DialogClickListener) field.get(target);
            }
            catch (NoSuchFieldException | IllegalAccessException | ClassCastException e)
            {
                Logging.error("DialogManager", "No dialog listener " + callback.listenerName + ": " + e);
                return null;
            }
        }
    }
}
