package com.solbeto.telegramgallery;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the gallery library's photo viewer, which no registry serves: it holds the state
 * and views that KeyAwareGalleryView, ZoomInAnimationListener and ShowAnimationListener read and
 * set, with only the members they call.
 */
public class GalleryPhotoView {
    private static GalleryPhotoView instance;

    public final View canvasView;
    public final View transitionView;
    public final View thumbView;
    public final View infoView;
    public final View frameView;
    public final PhotoImageView imageView;
    public PhotoModel photoModel;
    public int mode;
    public int startWidth;
    public int startHeight;
    public AnimatorSet animatorSet;
    public Runnable pendingTask;
    public int currentIndex;
    public float scale = 1.0F;
    public float translationX;
    public float translationY;
    public float phase = 1.0F;
    public float animationValue;
    public long startTime;
    public boolean animating;
    public boolean visible;

    /** Creates the viewer's views; the last viewer created is the shared instance. */
    public GalleryPhotoView(Context context) {
        canvasView = new View(context);
        transitionView = new View(context);
        thumbView = new View(context);
        infoView = new View(context);
        frameView = new FrameLayout(context);
        imageView = new PhotoImageView(context);
        instance = this;
    }

    public static GalleryPhotoView getInstance() {
        return instance;
    }

    /** Hides the viewer and stops its running transition. */
    public void close(boolean animated, boolean fromEditMode) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        animating = false;
        visible = false;
        frameView.setVisibility(View.GONE);
    }

    /** Property "animationValue" of the opening animation. */
    public void setAnimationValue(float value) {
        animationValue = value;
        canvasView.invalidate();
    }

    public static void setAnimatorSet(GalleryPhotoView view, AnimatorSet set) { view.animatorSet = set; }
    public static AnimatorSet getAnimatorSet(GalleryPhotoView view) { return view.animatorSet; }
    public static void setPendingTask(GalleryPhotoView view, Runnable task) { view.pendingTask = task; }
    public static void setCurrentIndex(GalleryPhotoView view, int index) { view.currentIndex = index; }
    public static void setScaleValue(GalleryPhotoView view, float scale) { view.scale = scale; }
    public static void setTranslationX(GalleryPhotoView view, float x) { view.translationX = x; }
    public static void setTranslationY(GalleryPhotoView view, float y) { view.translationY = y; }
    public static void setPhase(GalleryPhotoView view, float phase) { view.phase = phase; }
    public static float getCurrentValue(GalleryPhotoView view) { return view.animationValue; }
    public static void setCurrentValue(GalleryPhotoView view, float value) { view.setAnimationValue(value); }
    public static void setStartTime(GalleryPhotoView view, long time) { view.startTime = time; }
    public static void setAnimating(GalleryPhotoView view, boolean animating) { view.animating = animating; }
    public static int getMode(GalleryPhotoView view) { return view.mode; }
    public static PhotoModel getPhotoModel(GalleryPhotoView view) { return view.photoModel; }
    public static int getStartWidth(GalleryPhotoView view) { return view.startWidth; }
    public static int getStartHeight(GalleryPhotoView view) { return view.startHeight; }
    public static int getTargetWidth(GalleryPhotoView view, int mode) { return view.frameView.getWidth(); }
    public static int getTargetHeight(GalleryPhotoView view, int mode) { return view.frameView.getHeight(); }
    public static View getCanvasView(GalleryPhotoView view) { return view.canvasView; }
    public static View getTransitionView(GalleryPhotoView view) { return view.transitionView; }
    public static View getThumbView(GalleryPhotoView view) { return view.thumbView; }
    public static View getInfoView(GalleryPhotoView view) { return view.infoView; }
    public static View getFrameView(GalleryPhotoView view) { return view.frameView; }
    public static PhotoImageView getImageView(GalleryPhotoView view) { return view.imageView; }

    /** The photo shown: its bitmap and rotation; width and height follow the rotation. */
    public static class PhotoModel {
        public final Bitmap bitmap;
        public final int rotation;

        public PhotoModel(Bitmap bitmap, int rotation) {
            this.bitmap = bitmap;
            this.rotation = rotation;
        }

        public Bitmap getBitmap() { return bitmap; }
        public int getRotation() { return rotation; }
        public int getWidth() { return rotation % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight(); }
        public int getHeight() { return rotation % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth(); }
    }

    /** The view that draws the photo. */
    public static class PhotoImageView extends View {
        public Bitmap bitmap;
        public int rotation;
        public boolean keepAspect;

        public PhotoImageView(Context context) {
            super(context);
        }

        public void setImage(Bitmap bitmap, int rotation, boolean keepAspect) {
            this.bitmap = bitmap;
            this.rotation = rotation;
            this.keepAspect = keepAspect;
            invalidate();
        }
    }

    /** The viewer's window content; key handling is added by subclasses. */
    public class GalleryOverlayView extends FrameLayout {
        public GalleryOverlayView(Context context) {
            super(context);
        }
    }
}
