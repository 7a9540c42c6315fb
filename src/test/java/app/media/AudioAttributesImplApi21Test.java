package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.media.AudioAttributes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioAttributesImplApi21Test {

  private static AudioAttributesImplApi21 wrap(int usage, int legacyStreamType) {
    AudioAttributesImplApi21 impl = new AudioAttributesImplApi21();
    impl.mAudioAttributes = new AudioAttributes.Builder().setUsage(usage).build();
    impl.mLegacyStreamType = legacyStreamType;
    return impl;
  }

  @Test
  public void equalityFollowsTheWrappedAttributesOnly() {
    AudioAttributesImplApi21 media = wrap(AudioAttributes.USAGE_MEDIA, 3);

    assertEquals(media, wrap(AudioAttributes.USAGE_MEDIA, -1));
    assertEquals(media.hashCode(), wrap(AudioAttributes.USAGE_MEDIA, -1).hashCode());
    assertNotEquals(media, wrap(AudioAttributes.USAGE_ALARM, 3));
    assertNotEquals(media, null);
    assertEquals("AudioAttributesCompat: audioattributes=" + media.mAudioAttributes,
        media.toString());
  }
}
