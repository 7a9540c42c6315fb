package com.solbeto.telegramgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryOpeningTest {

  @Test
  public void zoomInFitsTheBitmapAndTheShowStageRestsAtTheIndex() {
    GalleryPhotoView photoView = new GalleryPhotoView(RuntimeEnvironment.getApplication());
    photoView.photoModel =
        new GalleryPhotoView.PhotoModel(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), 0);
    photoView.startWidth = 200;
    photoView.startHeight = 200;
    photoView.frameView.layout(0, 0, 1080, 1920);

    new ZoomInAnimationListener(photoView, 4).onAnimationEnd(null);

    assertEquals(View.GONE, photoView.thumbView.getVisibility());
    assertEquals(View.GONE, photoView.frameView.getVisibility());
    assertEquals(5.4F, photoView.scale, 0.001F);
    assertTrue(photoView.animating);
    assertTrue(photoView.translationY < 0);

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertNull(photoView.animatorSet);
    assertEquals(4, photoView.currentIndex);
    assertEquals(1.0F, photoView.scale, 0);
    assertEquals(0.0F, photoView.translationY, 0);
    assertEquals(View.VISIBLE, photoView.imageView.getVisibility());
  }

  @Test
  public void backKeyUpClosesTheViewer() {
    GalleryPhotoView photoView = new GalleryPhotoView(RuntimeEnvironment.getApplication());
    photoView.visible = true;
    KeyAwareGalleryView view = new KeyAwareGalleryView(photoView, RuntimeEnvironment.getApplication());

    assertFalse(view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(photoView.visible);
    assertTrue(view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    assertFalse(photoView.visible);
  }
}
