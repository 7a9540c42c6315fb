package com.caldefen.android;

final class DisabledToggleTask
implements Runnable {
    private boolean disabled;

    public DisabledToggleTask(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public final void run() {
        ExtendedPinningTrustManager.setDisabled(this.disabled);
    }
}
