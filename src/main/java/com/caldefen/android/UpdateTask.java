/*
 * Runs DataFileUpdater.update for runUpdate and signals completion through the shared LatchedTask
 * latch. On success it counts the latch down and calls complete; on any exception it first stores
 * the wrapped error in the caller's one-slot array, then counts down, so the released thread sees
 * it.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.VGException;

import java.util.concurrent.CountDownLatch;

final class UpdateTask
  implements Runnable
{
  private DataFileUpdater owner;
  private String path;
  private TaskCallback listener;
  private LatchedTask latch;
  private VGException[] errors;
  
  public UpdateTask(DataFileUpdater owner, String path, TaskCallback listener, LatchedTask latch, VGException[] errors)
  {
    this.owner = owner;
    this.path = path;
    this.listener = listener;
    this.latch = latch;
    this.errors = errors;
  }
  
  @Override
  public final void run()
  {
    try
    {
      DataFileUpdater.update(this.owner, this.path, this.listener);
      LatchedTask task = this.latch;
      CountDownLatch doneSignal = task.doneSignal;
      if (doneSignal != null)
        doneSignal.countDown();
      task.complete();
    }
    catch (Exception e)
    {
      // A failure is stored in the slot owned by runUpdate, which is then released.
      this.errors[0] = new VGException(e);
      this.latch.doneSignal.countDown();
    }
  }
}
