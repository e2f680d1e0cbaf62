package com.ixnevan.teamviewerlib.network;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.bcommands.BCommand;
import com.ixnevan.teamviewerlib.bcommands.CommandHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is responsible for handling b commands.
 */
public class BCommandHandler
{
//## attributes ## ========================================================
    /**
     * Pseudo socket connection
     */
    private PseudoSocketAdapter adapter;

    /***
     * Command handler for received commands
     */
    private CommandHandler responseHandler;

    /***
     * listener thread
     */
    private Thread listenerThread;

    /**
     * Shows whether the thread is running
     */
    private AtomicBoolean running;

    /**
     * Stops the BCommandHandler
     */
    public void stop()
    {
        // compareAndSet makes the shutdown run once, even with concurrent or repeated calls. Later
        // calls do nothing.
        if (running.compareAndSet(true, false))
        {
            adapter.shutdown();
            stopListenerThread();
        }
    }

    /**
     * sends a bcommand using the previously set up socket connection
     *
     * @param command
     */
    public boolean send(final BCommand command)
    {
        boolean ok = adapter.send(command);
        // The command is released whether or not sending succeeded, so the caller must not use it
        // afterwards.
        command.release();
        return ok;
    }

    /**
     * sets the command handler to handle received commands
     *
     * @param responseHandler
     */
    public void setResponseHandler(final CommandHandler responseHandler)
    {
        // The old handler is notified through handle() only when it is replaced by a different
        // one. Setting the same handler again does nothing.
        if (this.responseHandler != null && this.responseHandler != responseHandler)
        {
            this.responseHandler.handle();
        }
        this.responseHandler = responseHandler;
    }

    /**
     * Interrupts and joins the listener thread unless called from it
     */
    private void stopListenerThread()
    {
        final Thread callingThread = Thread.currentThread();
        final boolean calledOnListeningThreadItself = callingThread.equals(listenerThread);
        // When stop runs on the listener thread itself, the interrupt and join are skipped and the
        // thread finishes on its own.
        if (calledOnListeningThreadItself)
        {
            // a thread cannot join itself
            return;
        }
        try
        {
            listenerThread.interrupt();
            listenerThread.join();
            Logging.info("BCommandHandler", "listener thread stopped");
        }
        catch (final InterruptedException e)
        {
            // If interrupted while joining, the listener may still be running when stop returns.
            Logging.error("BCommandHandler", "Interrupted while stopping listener: " + e.getMessage());
        }
    }


} // END BCommandHandler
