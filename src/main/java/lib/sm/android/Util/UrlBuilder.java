/*
 * Builds the full request URLs the app calls, all by plain string concatenation on HOST. Every URL
 * except the policy-accept one carries TRACKING_PARAMS, which opens the query with "?", so any
 * parameter added after it starts with "&". The my-docs helpers map a MyDocsFragment doc type to
 * the user endpoint for saved, viewed or created documents, both for listing and for removal.
 */
package lib.sm.android.Util;

import lib.sm.android.Frag.MyDocsFragment;

public class UrlBuilder {
    public static final String HOST = "https://www.studyhub.example/v2";
    public static final String TERMS_CHANGE_URL = "https://www.studyhub.example/archive/tos-summary.pdf";
    public static final String TERM_URL = "https://www.studyhub.example/app/terms.php";
    public static final String PRIVACY_URL = "https://www.studyhub.example/app/privacy.php";
    /**
     * Built once when the class is initialized, so App.getInstance() must already return the app
     * instance the first time any member here is touched, and the version code stays fixed after
     * that.
     */
    public static final String TRACKING_PARAMS = "?platform=android" +
            "&app_version=" + App.getInstance().getAppVersionCode() + "&client_id=" + "YOUR_CLIENT_ID";
    /**
     * Page size for the my-docs lists, and also the step that turns a page index into an offset.
     */
    public static final int LIMIT_ESSAY = 25;

    public static final String SIGN_UP_URL = HOST + "/user/signup" + TRACKING_PARAMS;
    public static final String LOGIN_URL = HOST + "/user/signin" + TRACKING_PARAMS;
    public static final String SOCIAL_LOGIN_URL = HOST + "/user/signup-social" + TRACKING_PARAMS;
    public static final String CHANGE_EMAIL_URL = HOST + "/user/change-email" + TRACKING_PARAMS;
    public static final String CHANGE_PASSWORD_URL = HOST + "/user/change-password" + TRACKING_PARAMS;
    public static final String FORGOT_PASSWORD_URL = HOST + "/user/forgot-password" + TRACKING_PARAMS;
    public static final String SEARCH_URL = HOST + "/search" + TRACKING_PARAMS;
    public static final String REFRESH_TOKEN = HOST + "/token" + TRACKING_PARAMS;

    public static String getDocUrl(String docId, int start, int pages) {
        return HOST + "/document/" + docId + TRACKING_PARAMS + "&start=" + start + "&pages=" + pages;
    }

    public static String getUserProfileUrl(String username) {
        return HOST + "/user/profile/" + username + TRACKING_PARAMS;
    }

    public static String getMyDocsUrl(int docType, int currentPage) {
        // Page index times page size: page 2 gives offset 50 with limit 25, and page 0 starts at
        // offset 0.
        int offset = currentPage * LIMIT_ESSAY;
        String urlWithoutAuth = "";
        switch (docType) {
            case MyDocsFragment.DOC_SAVED: {
                urlWithoutAuth  = "/user/favorite";
                break;
            }
            case MyDocsFragment.DOC_VIEWED: {
                urlWithoutAuth  = "/user/view";
                break;
            }
            case MyDocsFragment.DOC_CREATED:
            // Any doc type other than saved or viewed, unknown ones included, lists created
            // documents.
            default: {
                urlWithoutAuth = "/user/created";
                break;
            }
        }
        return HOST + urlWithoutAuth + TRACKING_PARAMS + "&limit=" + LIMIT_ESSAY + "&offset=" + offset;
    }

    public static String getPolicyAcceptUrl(String userName) {
        return "https://api.studyhub.example/auth/user-agreement";
    }

    /**
     * Picks the removal URL by doc type; an unknown type falls back to the saved-docs URL, whereas
     * getMyDocsUrl falls back to created.
     */
    public static String getRemoveDocUrl(int docType, String docId) {
        String url;
        switch (docType) {
            case MyDocsFragment.DOC_CREATED: {
                url = getRemoveCreatedDocUrl(docId);
                break;
            }
            case MyDocsFragment.DOC_SAVED: {
                url = getApiSavedDocUrl(docId);
                break;
            }
            case MyDocsFragment.DOC_VIEWED: {
                url = getAddRemoveViewedDocUrl(docId);
                break;
            }
            default: {
                url = getApiSavedDocUrl(docId);
            }
        }
        return url;
    }

    public static String getRemoveCreatedDocUrl(String docId) {
        return HOST + "/document/" + docId + TRACKING_PARAMS;
    }

    public static String getApiSavedDocUrl(String docId) {
        return HOST + "/user/favorite" + TRACKING_PARAMS + "&doc_id=" + docId;
    }

    public static String getAddRemoveViewedDocUrl(String docId) {
        return HOST + "/user/view" + TRACKING_PARAMS + "&doc_id=" + docId;
    }

    public static String getSearchUrl(String keyword, int freeOnly) {
        // Any nonzero freeOnly selects "free", so only 0 means all documents.
        String type = (freeOnly == 0) ? "all" : "free";
        // The whole assembled URL, keyword included, goes through StrUtils.escapeUnsafeString, and
        // the request asks for the first 100 hits.
        return StrUtils.escapeUnsafeString(SEARCH_URL + "&search_by=documents&search_type=" + type + "&limit=100&offset=0&search_term=" + keyword);
    }
}
