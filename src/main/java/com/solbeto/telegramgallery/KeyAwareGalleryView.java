/*
 * Catches the back key before the input method sees it. On release it closes the gallery through
 * GalleryPhotoView.getInstance() and consumes the event, and every other key event goes to the
 * default dispatch.
 */
package com.solbeto.telegramgallery;

import android.content.Context;
import android.view.KeyEvent;

public class KeyAwareGalleryView extends GalleryPhotoView.GalleryOverlayView {
    public final GalleryPhotoView photoView;

    public KeyAwareGalleryView(GalleryPhotoView photoView, Context context) {
        photoView.super(context);
        this.photoView = photoView;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            GalleryPhotoView.getInstance().close(true, false);
            return true;
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }
}
