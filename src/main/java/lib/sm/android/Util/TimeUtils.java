package lib.sm.android.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * timeStamp is in Unix seconds, as the server sends it; e.g. 1700000000 gives "Nov 14, 2023".
     */
    public static String getDateFormatFromTimeStamp(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        return sdf.format(new Date(timeStamp * 1000L));
    }
}
