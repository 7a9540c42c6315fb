package com.caldefen.android;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.caldefen.android.secure.overlay.OverlayService;

/**
 * Listens to the layouts of the service's host window and posts an OverlayPositionTask after
 * each, which tells the service whether the soft keyboard shows.
 */
public final class OverlayOwner implements ViewTreeObserver.OnGlobalLayoutListener {
    final OverlayService overlayService;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OverlayOwner(OverlayService overlayService) {
        this.overlayService = overlayService;
    }

    @Override
    public void onGlobalLayout() {
        handler.post(new OverlayPositionTask(this));
    }
}
