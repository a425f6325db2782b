/*
 * Sets the rating style the session accepts, given as one of the Rating constants.
 */
package unnamed;

import android.media.session.MediaSession;

public final class MediaSessionRatingType {
   public static void setRatingType(MediaSession session, int type) {
      session.setRatingType(type);
   }
}
