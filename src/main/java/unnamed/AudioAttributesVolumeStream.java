/*
 * Returns the audio stream type that AudioAttributes maps to for volume control.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesVolumeStream {
    public static int getVolumeControlStream(AudioAttributes audioAttributes) { return audioAttributes.getVolumeControlStream(); }
}
