/*
 * Asks the media session manager whether the given remote user is trusted for media control, and
 * returns its answer unchanged.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.media.session.MediaSessionManager.RemoteUserInfo;

public final class MediaSessionTrustedForControl {
   public static boolean isTrustedForMediaControl(MediaSessionManager manager, RemoteUserInfo remoteUser) {
      return manager.isTrustedForMediaControl(remoteUser);
   }
}
