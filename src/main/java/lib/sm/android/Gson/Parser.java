package lib.sm.android.Gson;

import android.content.Context;

import com.buenastareas.android.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON API response parser
 */
public class Parser {
    /**
     * This uses the default settings and has no custom adapters. getDocResponse builds its own
     * Gson for TextPages.
     */
    private Gson gSon;

    private static Parser mInstance;

    private Parser() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gSon = gsonBuilder.create();
    }

    /**
     * Created lazily on first call and reused after that.
     */
    public static Parser getInstance() {
        if (mInstance == null) {
            mInstance = new Parser();
        }
        return mInstance;
    }

    /**
     * Determine if task is succesful
     * @param stringResponse
     * @return is task successful
     */
    public boolean isTaskSuccess(String stringResponse) {
        // A null, malformed or success-less response counts as failure.
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(stringResponse);
            success = jsonObject.getBoolean("success");
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }

        return success;
    }

    //********************************************
    // Response to be in String
    //********************************************

    /**
     * Get doc details response in Essay object appended with texts
     * @param result
     * @return DocData response wrapper
     */
    public DocData getDocResponse(String result) {
        // A separate Gson is built here so the "textpages" object goes through
        // TextPagesDeserializer.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(TextPages.class, new TextPagesDeserializer());
        Gson gson = builder.create();
        // Null, empty or malformed input gives null.
        DocData docData = null;
        try {
            docData = gson.fromJson(result, DocData.class);
        } catch (JsonParseException e) {
        }
        if (docData != null && !docData.success) docData = null;

        return docData;
    }

    /**
     * Get edit email success message in String, otherwise null
     * @param context
     * @param stringResponse
     * @return response in String
     */
    public String getEditEmailResponseInString(Context context, String stringResponse) {
        String message = null;
        // Only the success text is returned. On failure the result is null and the errors are not
        // read.
        if (isTaskSuccess(stringResponse)) {
            message = context.getString(R.string.common_edit_email_success);
        }

        return message;
    }

    /**
     * Get edit password response in String, null if it can't be parsed
     * @param context
     * @param stringResponse
     * @return response in String
     */
    public String getEditPasswordResponseInString(Context context, String stringResponse) {
        String message = null;
        if (isTaskSuccess(stringResponse)) {
            message = context.getString(R.string.common_edit_pw_success);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(stringResponse);
                // getString returns the JSON text of "errors" even when it is an object, so Gson
                // can parse it.
                String errors = jsonObject.getString("errors");
                // A missing "errors" key or unparsable JSON leaves the result null.
                message = gSon.fromJson(errors, ErrorEditPasswordResponse.class).getResponseInString();
            } catch (JsonParseException e) {
            } catch (JSONException e) {
            } catch (NullPointerException e) {
            }
        }

        return message;
    }

    /**
     * Get forgot password response in String, null if it can't be parsed
     * @param context
     * @param stringResponse
     * @return response in String
     */
    public String getForgotPasswordResponseInString(Context context, String stringResponse) {
        String message = null;
        if (isTaskSuccess(stringResponse)) {
            message = context.getString(R.string.common_forgot_pw_success);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(stringResponse);
                String errors = jsonObject.getString("errors");
                // A missing "errors" key or unparsable JSON leaves the result null.
                message = gSon.fromJson(errors, ErrorForgotPasswordResponse.class).getResponseInString();
            } catch (JsonParseException e) {
            } catch (JSONException e) {
            } catch (NullPointerException e) {
            }
        }

        return message;
    }

    /**
     * Get the raw "errors" value of a login response
     * @param stringResponse
     * @return error as String
     */
    public String getLoginErrorResponse(String stringResponse) {
        String errors = null;
        try {
            JSONObject jsonObject = new JSONObject(stringResponse);
            // An object value is returned as its JSON text. Null input or a missing key gives
            // null.
            errors = jsonObject.getString("errors");
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }

        return errors;
    }

    /**
     * Get login error response in String if error otherwise null
     * @param stringResponse
     * @return response in String
     */
    public String getLoginErrorResponseInString(String stringResponse) {
        String errors = getLoginErrorResponse(stringResponse);

        // With no "errors" key there is nothing to format.
        if (errors == null) {
            return null;
        }

        try {
            // If the value is not an object, e.g. a plain message, the parse fails and the raw
            // errors string is returned unchanged.
            errors = gSon.fromJson(errors, ErrorLoginResponse.class).getResponseInString();
        } catch (JsonParseException e) {
        }

        return errors;
    }

    /**
     * Get login response in LoginResponse class if error otherwise null
     * @param stringResponse
     * @return login response
     */
    public LoginResponse getLoginResponse(String stringResponse) {
        LoginResponse loginResponse = null;
        try {
            loginResponse = gSon.fromJson(stringResponse, LoginResponse.class);
            // A parsed response that reports failure is turned into null, so non-null means
            // success.
            if (loginResponse != null && !loginResponse.isSuccess()) {
                loginResponse = null;
            }
        } catch (JsonParseException e) {
        }

        return loginResponse;
    }

    /**
     * Get user profile response in UserProfileResponse class if error otherwise null
     * @param stringResponse
     * @return profile response
     */
    public UserProfileResponse getUserProfileResponse(String stringResponse) {
        UserProfileResponse userProfileResponse = null;
        try {
            userProfileResponse = gSon.fromJson(stringResponse, UserProfileResponse.class);
            // Both a failure response and unparsable JSON give null.
            if (userProfileResponse != null && !userProfileResponse.success) {
                userProfileResponse = null;
            }
        } catch (JsonParseException e) {
        } catch (NullPointerException e) {
        }

        return userProfileResponse;
    }

    /**
     * Determine if a simple request is successful
     * @param stringResponse
     * @return true or false
     */
    public boolean isSimpleRequestSuccess(String stringResponse) {
        boolean isSuccess = false;
        try {
            SimpleRequest simpleRequest = gSon.fromJson(stringResponse, SimpleRequest.class);
            // Null input and malformed JSON both count as failure.
            if (simpleRequest != null && simpleRequest.isSuccess()) {
                isSuccess = true;
            }
        } catch (JsonParseException e) {
        } catch (NullPointerException e) {
        }

        return isSuccess;
    }

    /**
     * Get search document data list
     * @param stringResponse
     * @return search doc data list if otherwise null
     */
    public ArrayList<SearchDocData> getSearchDocDataList(String stringResponse) {
        ArrayList<SearchDocData> searchDocDataList = null;
        try {
            // The success flag is not checked. Only the results array is used.
            SearchDocResult response = gSon.fromJson(stringResponse, SearchDocResult.class);
            searchDocDataList = new ArrayList<SearchDocData>();
            // A null response or missing results throws NullPointerException, which is caught and
            // turned into null. An empty array gives an empty list.
            Collections.addAll(searchDocDataList, response.results);
        } catch (JsonParseException e) {
            searchDocDataList = null;
        } catch (NullPointerException e) {
            searchDocDataList = null;
        }

        return searchDocDataList;
    }

    /**
     * Get Simple essays
     * @param stringResponse
     * @return simple essays if otherwise null
     */
    public ArrayList<SimpleEssay> getSimpleEssay(String stringResponse) {
        ArrayList<SimpleEssay> simpleEssays = null;
        try {
            GetSimpleEssay response = gSon.fromJson(stringResponse, GetSimpleEssay.class);
            // Null input makes response null, and the NullPointerException is caught and turned
            // into null.
            if (response.success) {
                simpleEssays = new ArrayList<SimpleEssay>();
                // Success with a missing essays array also ends in null through the
                // NullPointerException catch.
                Collections.addAll(simpleEssays, response.essays);
            }
        } catch (JsonParseException e) {
            simpleEssays = null;
        } catch (NullPointerException e) {
            simpleEssays = null;
        }

        return simpleEssays;
    }
}
