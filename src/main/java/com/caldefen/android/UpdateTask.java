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
      if (doneSignal != null)
        doneSignal.countDown();
      task.complete();
    }
    catch (Exception localException)
    {
      // A failure is stored in the slot owned by runUpdate, which is then released.
      this.errors[0] = new VGException(localException);
      this.latch.doneSignal.countDown();
    }
  }
}
