/*
 * Runs when an earlier gallery animation ends and starts the zoom-in that shows a photo. It hides
 * the thumbnail and info views, loads the photo bitmap into the image view, and sets
 * GalleryPhotoView's starting scale and offset. It then plays a 200 ms set that slides the
 * transition view, fades in the image and drives animationValue, and leaves the cleanup to a
 * ShowAnimationListener.
 */
package com.solbeto.telegramgallery;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;

import app.widget.NoOpAnimatorListener;

import util.DisplayUtil;

public class ZoomInAnimationListener extends NoOpAnimatorListener {
    public final GalleryPhotoView photoView;

    public final int index;

    public ZoomInAnimationListener(GalleryPhotoView photoView,int i) {
        this.photoView = photoView;
        this.index = i;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GalleryPhotoView.setPendingTask(photoView, null);
        GalleryPhotoView.getThumbView(photoView).setVisibility(View.GONE);
        GalleryPhotoView.getInfoView(photoView).setVisibility(View.GONE);
        if (GalleryPhotoView.getMode(photoView) == 0) {
            GalleryPhotoView.getFrameView(photoView).setVisibility(View.GONE);
        }
        Bitmap bitmap = GalleryPhotoView.getPhotoModel(photoView).getBitmap();
        if (bitmap != null) {
            GalleryPhotoView.getImageView(photoView).setImage(bitmap, GalleryPhotoView.getPhotoModel(photoView).getRotation(), GalleryPhotoView.getMode(photoView) != 1);
            int widht = GalleryPhotoView.getPhotoModel(photoView).getWidth();
            int height = GalleryPhotoView.getPhotoModel(photoView).getHeight();
            float scaleX = GalleryPhotoView.getStartWidth(photoView) / (float) widht;
            float scaleY = GalleryPhotoView.getStartHeight(photoView) / (float) height;
            float targetScaleX = GalleryPhotoView.getTargetWidth(photoView, 1) / (float) widht;
            float targetScaleY = GalleryPhotoView.getTargetHeight(photoView, 1) / (float) height;
            // Each fit scale is the smaller of the two axis ratios, so the photo fits inside its
            // box. For example, a 1000x500 photo with a 200x200 start box gives 0.2 and 0.4, so
            // 0.2. A 1080x1920 target gives 1.08 and 3.84, so 1.08, and the stored scale is 1.08 /
            // 0.2 = 5.4.
            float scaleSrc = scaleX > scaleY ? scaleY : scaleX;
            float scaleDst = targetScaleX > targetScaleY ? targetScaleY : targetScaleX;
            GalleryPhotoView.setScaleValue(photoView, scaleDst / scaleSrc);
            GalleryPhotoView.setTranslationX(photoView, 0);
            GalleryPhotoView.setTranslationY(photoView, -DisplayUtil.dp(24f));
            GalleryPhotoView.setStartTime(photoView, System.currentTimeMillis());
            GalleryPhotoView.setAnimating(photoView, true);
        }
        GalleryPhotoView.setAnimatorSet(photoView, new AnimatorSet());
        // ObjectAnimator drives the "animationValue" property of photoView from 0 to 1 through its
        // setter. At the same time the transition view slides up from 48 dp and the image fades
        // in.
        GalleryPhotoView.getAnimatorSet(photoView).playTogether(new Animator[]{
                ObjectAnimator.ofFloat(GalleryPhotoView.getTransitionView(photoView), "translationY", new float[]{
                        DisplayUtil.dp(48f), 0.0F
                }), ObjectAnimator.ofFloat(photoView, "animationValue", new float[]{
                        0.0F, 1.0F
                }), ObjectAnimator.ofFloat(GalleryPhotoView.getImageView(photoView), "alpha", new float[]{
                        0.0F, 1.0F
                })
        });
        GalleryPhotoView.getAnimatorSet(photoView).setDuration(200L);
        // The listener is added after the set is built and before start, so it receives
        // onAnimationStart and onAnimationEnd for this run.
        GalleryPhotoView.getAnimatorSet(photoView).addListener(new ShowAnimationListener(this));
        GalleryPhotoView.getAnimatorSet(photoView).start();
    }
}
