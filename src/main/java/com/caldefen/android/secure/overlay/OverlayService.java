package com.caldefen.android.secure.overlay;

import android.app.Activity;
import android.graphics.Point;

import com.caldefen.android.OverlayOwner;

/**
 * Follows whether the soft keyboard covers part of a host activity's window: on each layout of
 * the window, OverlayPositionTask compares its visible frame with the screen height.
 */
public final class OverlayService {
    private Activity windowHost;
    private final OverlayOwner owner = new OverlayOwner(this);
    private boolean keyboardShown;

    public OverlayService(Activity windowHost) {
        this.windowHost = windowHost;
        windowHost.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(owner);
    }

    /** Lets go of a host that is finishing, so that no callback runs for it. */
    public static void prepare(OverlayService service) {
        Activity host = service.windowHost;
        if (host != null && host.isFinishing()) {
            host.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(service.owner);
            service.windowHost = null;
        }
    }

    public static Activity getWindowHost(OverlayService service) {
        return service.windowHost;
    }

    public static int getScreenHeight(OverlayService service, Activity host) {
        Point size = new Point();
        host.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    public static void onKeyboardShown(OverlayService service) {
        service.keyboardShown = true;
    }

    public static void onKeyboardHidden(OverlayService service) {
        service.keyboardShown = false;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }
}
