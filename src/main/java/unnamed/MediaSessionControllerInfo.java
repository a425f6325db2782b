/*
 * Returns the remote user of the controller whose command is currently being handled, which is
 * only meaningful inside a session callback.
 */
package unnamed;

import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;

public final class MediaSessionControllerInfo {
   public static RemoteUserInfo getCurrentControllerInfo(MediaSession session) {
      return session.getCurrentControllerInfo();
   }
}
