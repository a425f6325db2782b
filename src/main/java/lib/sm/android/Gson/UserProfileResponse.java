/*
 * Gson target for a user profile response: a success flag, an essay total kept as text, the user's
 * essays, and a nested user record with its own meta block. Parser.getUserProfileResponse returns
 * it only when success is true.
 */
package lib.sm.android.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * User profile response
 */
public class UserProfileResponse {
    public boolean success;
    /**
     * Maps the JSON key essays_total onto this camel-case field.
     */
    @SerializedName("essays_total")
    public String essaysTotal;
    public Essay[] essays;
    public User user;

    public class User {
        public String email;
        public String userId;
        public String password;
        public long lastLogin;
        public String username;
        public long dateJoined;
        public Meta meta;
        public String siteId;
        public String userType;
        public String atoken;
        public String status;
        public String legacyId;
        public long premiumStartDate;
        public String updated;
        public String flags;
        public long premiumEndDate;

        public class Meta {
            public String updated;
            public String userTypeChange;
            public String subscription;
            public String ssoUserId;
            public String agreementAcceptedDate;
        }
    }

}
