/*
 * Wraps a platform AudioAttributes object from API 21, and equality, hashing and the string form
 * all defer to that wrapped object. The legacy stream type field starts at -1 and none of the
 * three methods reads it.
 */
package app.media;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

@TargetApi(21)
public class AudioAttributesImplApi21 implements AudioAttributesImpl {
    public AudioAttributes mAudioAttributes;
    public int mLegacyStreamType = -1;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioAttributesImplApi21)) {
            return false;
        }
        return mAudioAttributes.equals(((AudioAttributesImplApi21) other).mAudioAttributes);
    }

    @Override
    public int hashCode() {
        return mAudioAttributes.hashCode();
    }

    @Override
    public String toString() {
        return "AudioAttributesCompat: audioattributes=" + mAudioAttributes;
    }
}
