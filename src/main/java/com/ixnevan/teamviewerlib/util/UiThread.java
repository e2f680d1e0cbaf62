/*
 * Gives two execution targets behind one interface. MAIN queues work on the main looper through a
 * lazily created Handler. CACHEDTHREADPOOL hands work to one cached thread pool shared by all
 * callers. execute and post behave the same in both, while submit also returns a Future that
 * callers can wait on or cancel.
 */
package com.ixnevan.teamviewerlib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The threads the library hands work to: MAIN runs on the main looper, CACHEDTHREADPOOL on a
 * shared cached pool.
 */
public enum UiThread
{
    MAIN
    {
        private Handler handler;

        // Synchronized on the MAIN constant, so concurrent first calls still create only one
        // Handler.
        private synchronized Handler handler()
        {
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            return handler;
        }

        @Override
        public void execute(Runnable runnable)
        {
            handler().post(runnable);
        }

        @Override
        public Future<?> submit(Runnable runnable)
        {
            // Wrapping the runnable in a FutureTask keeps any exception it throws inside the
            // Future instead of throwing it on the main thread.
            FutureTask<Void> task = new FutureTask<Void>(runnable, null);
            handler().post(task);
            return task;
        }

        @Override
        public void post(Runnable runnable)
        {
            handler().post(runnable);
        }
    },
    CACHEDTHREADPOOL
    {
        // The pool creates threads on demand with no upper bound and reuses idle ones.
        private final ExecutorService pool = Executors.newCachedThreadPool();

        @Override
        public void execute(Runnable runnable)
        {
            pool.execute(runnable);
        }

        @Override
        public Future<?> submit(Runnable runnable)
        {
            return pool.submit(runnable);
        }

        @Override
        public void post(Runnable runnable)
        {
            pool.execute(runnable);
        }
    };

    public abstract void execute(Runnable runnable);

    public abstract Future<?> submit(Runnable runnable);

    public abstract void post(Runnable runnable);
}
