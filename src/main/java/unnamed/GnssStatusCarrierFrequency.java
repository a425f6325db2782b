/*
 * Returns the carrier frequency in hertz for one satellite entry of a GnssStatus.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusCarrierFrequency {
    public static float getCarrierFrequencyHz(GnssStatus gnssStatus, int svid) { return gnssStatus.getCarrierFrequencyHz(svid); }
}
