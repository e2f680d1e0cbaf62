/*
 * Runs one Runnable later or repeatedly on the shared HelperFuncs timer, with at most one pending
 * schedule, because both schedule methods first cancel the previous one. A single lock guards
 * currentTask and is held while the Runnable runs. As a result, cancelTask called from another
 * thread waits for a run in progress to finish.
 */
package com.ixnevan.teamviewerlib.util;

import java.util.TimerTask;

public class RunnableScheduler
{
  private ScheduledTask currentTask = null;
  private final Runnable task;
  private final Object lock = new Object();
  
  class ScheduledTask extends TimerTask
  {
    private ScheduledTask() {}
    
    @Override
    public void run()
    {
      synchronized (RunnableScheduler.this.lock) {
        // A task that fires after cancelTask cleared currentTask does nothing, even if the timer
        // had already dequeued it.
        if (RunnableScheduler.this.currentTask == null)
        {
          return;
        }
        // The Runnable runs under the lock, so schedule and cancel calls from other threads wait
        // until it finishes. Calls made from inside the Runnable re-enter the lock.
        RunnableScheduler.this.task.run();
      }
    }
  }
  
  public RunnableScheduler(Runnable task) {
    this.task = task;
  }
  






  public final void scheduleOnce(long delayMs)
  {
    synchronized (this.lock) {
      cancelTask();
      this.currentTask = new ScheduledTask();
      HelperFuncs.timer.schedule(this.currentTask, delayMs);
    }
  }
  






  public final void scheduleRepeating(long intervalMs)
  {
    synchronized (this.lock) {
      cancelTask();
      this.currentTask = new ScheduledTask();
      // Starts immediately and repeats every intervalMs. Timer rejects a non-positive interval
      // with IllegalArgumentException.
      HelperFuncs.timer.schedule(this.currentTask, 0L, intervalMs);
    }
  }
  

  public final void cancelTask()
  {
    synchronized (this.lock) {
      if (this.currentTask != null) {
        this.currentTask.cancel();
      }
      this.currentTask = null;
      // purge drops cancelled tasks from the shared timer's queue.
      HelperFuncs.timer.purge();
    }
  }
}
