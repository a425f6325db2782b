/*
 * Reports whether a GnssStatus entry has a baseband C/N0 value, pairing with
 * GnssStatusBasebandCn0.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusBasebandCn0Check {
    public static boolean hasBasebandCn0DbHz(GnssStatus gnssStatus, int svid) { return gnssStatus.hasBasebandCn0DbHz(svid); }
}
