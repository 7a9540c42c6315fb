/*
 * A Runnable that passes the boolean captured at construction to PinningTrustManager.setDisabled
 * when run.
 */
package com.caldefen.android;

final class BooleanFlagRunnable implements Runnable {

    private boolean mFlag;

    public BooleanFlagRunnable(boolean booleanFlag) {
        this.mFlag = booleanFlag;
    }

    @Override
    public final void run() {
        PinningTrustManager.setDisabled(mFlag);
    }
}
