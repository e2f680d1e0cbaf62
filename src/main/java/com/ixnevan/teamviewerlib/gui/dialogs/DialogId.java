/*
 * Value object for a dialog id; equality and hash depend only on the number, so it works as a map
 * key.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

/**
 * Identifies one dialog; handed out by DialogManager.createDialogId().
 */
public final class DialogId
{
    private final int id;

    /**
     * Package-private, so ids come only from DialogManager.
     */
    DialogId(int id)
    {
        this.id = id;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof DialogId && ((DialogId) o).id == id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }

    @Override
    public String toString()
    {
        return "DialogId " + id;
    }
}
