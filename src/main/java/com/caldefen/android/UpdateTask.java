package com.caldefen.android;

import com.caldefen.android.vguard.VGException;

import java.util.concurrent.CountDownLatch;

/**
 * Runs DataFileUpdater.update on the LatchedTask worker and reports back to runUpdate.
 */
final class UpdateTask
  implements Runnable
{
  private DataFileUpdater owner;
  private String path;
  private TaskCallback listener;
  private LatchedTask latch;
  private VGException[] errors;
  
  public UpdateTask(DataFileUpdater paramDataFileUpdater, String paramString, TaskCallback paramVGuardImpl, LatchedTask paramLatchedTask, VGException[] paramArrayOfVGException)
  {
    this.owner = paramDataFileUpdater;
    this.path = paramString;
    this.listener = paramVGuardImpl;
    this.latch = paramLatchedTask;
    this.errors = paramArrayOfVGException;
  }
  
  @Override
  public final void run()
  {
    try
    {
      DataFileUpdater.update(this.owner, this.path, this.listener);
      LatchedTask task = this.latch;
      CountDownLatch doneSignal = task.doneSignal;
      // The latch is counted down only after update returns normally.
      if (doneSignal != null)
        doneSignal.countDown();
      task.complete();
    }
    catch (Exception localException)
    {
      // A failure is stored in the slot owned by runUpdate.
      this.errors[0] = new VGException(localException);
    }
  }
}
