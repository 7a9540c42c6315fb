/*
 * Finishes the gallery show transition for the ZoomInAnimationListener that created it. At start
 * it makes the transition and image views visible. At end it clears the animator set, takes that
 * listener's index, and returns scale, both translations and phase to 1, 0, 0 and 1 before
 * redrawing the canvas.
 */
package com.solbeto.telegramgallery;

import android.animation.Animator;
import android.view.View;

import app.widget.NoOpAnimatorListener;

public class ShowAnimationListener extends NoOpAnimatorListener {
    public final ZoomInAnimationListener zoomInListener;

    public ShowAnimationListener(ZoomInAnimationListener zoomInAnimationListener) {
        zoomInListener = zoomInAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GalleryPhotoView.setAnimatorSet(zoomInListener.photoView, null);
        GalleryPhotoView.setCurrentIndex(zoomInListener.photoView, zoomInListener.index);
        GalleryPhotoView.setScaleValue(zoomInListener.photoView, 1.0F);
        GalleryPhotoView.setTranslationX(zoomInListener.photoView, 0.0F);
        GalleryPhotoView.setTranslationY(zoomInListener.photoView, 0.0F);
        GalleryPhotoView.setPhase(zoomInListener.photoView, 1.0F);
        // Passes the current value back through its setter, so it is applied again now that the
        // other fields are reset.
        GalleryPhotoView.setCurrentValue(zoomInListener.photoView, GalleryPhotoView.getCurrentValue(zoomInListener.photoView));
        GalleryPhotoView.getCanvasView(zoomInListener.photoView).invalidate();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        GalleryPhotoView.getTransitionView(zoomInListener.photoView).setVisibility(View.VISIBLE);
        GalleryPhotoView.getImageView(zoomInListener.photoView).setVisibility(View.VISIBLE);
    }
}
