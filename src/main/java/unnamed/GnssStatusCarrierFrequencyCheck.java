/*
 * Reports whether a GnssStatus entry has a carrier frequency, pairing with
 * GnssStatusCarrierFrequency.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusCarrierFrequencyCheck {
    public static boolean hasCarrierFrequencyHz(GnssStatus gnssStatus, int svid) { return gnssStatus.hasCarrierFrequencyHz(svid); }
}
