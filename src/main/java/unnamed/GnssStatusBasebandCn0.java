/*
 * Reads the baseband C/N0 in dB-Hz for one satellite entry of a GnssStatus.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusBasebandCn0 {
    public static float getBasebandCn0DbHz(GnssStatus gnssStatus, int svid) { return gnssStatus.getBasebandCn0DbHz(svid); }
}
