package lib.sm.android.Task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.buenastareas.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import lib.sm.android.Gson.LoginResponse;
import lib.sm.android.Gson.Parser;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.Util.App;
import lib.sm.android.Util.PopOut;
import lib.sm.android.Util.StrUtils;
import lib.sm.android.Util.UrlBuilder;

/**
 * Blocking HTTP calls to the backend; call them off the main thread.
 */
public class HttpTask {

    /**
     * When the "sm.backend" system property is set (e.g. http://127.0.0.1:8765), requests to
     * these hosts go to it instead.
     */
    private static final String[] BACKEND_HOSTS = {"https://www.studyhub.example", "https://api.studyhub.example"};

    /**
     * Sends a request and returns the response body, also for an error status, or null when the
     * request fails. method 0 is GET, 1 POST, 3 DELETE. After the URL come form fields as key,
     * value pairs, or for a POST one raw JSON body.
     */
    public static String handleHttpRequest(int method, String url, String... keyValues) {
        HttpURLConnection connection = null;
        try {
            String body = null;
            String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            if (keyValues.length == 1) {
                body = keyValues[0];
                contentType = "application/json; charset=UTF-8";
            } else if (keyValues.length > 1) {
                body = formEncode(keyValues);
            }

            // GET and DELETE carry their fields in the query string.
            if (method != 1 && body != null) {
                url += (url.contains("?") ? "&" : "?") + body;
                body = null;
            }

            connection = (HttpURLConnection) new URL(rewriteHost(url)).openConnection();
            connection.setRequestMethod(method == 1 ? "POST" : method == 3 ? "DELETE" : "GET");

            String accessToken = SessionPrefs.getInstance().getString(SessionPrefs.ACCESS_TOKEN, "");
            if (StrUtils.isValid(accessToken)) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }

            if (method == 1) {
                byte[] bytes = (body == null ? "" : body).getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }

            // Failure bodies are read too, since the callers parse "errors" out of them.
            int code = connection.getResponseCode();
            InputStream in = (code < 400) ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) return null;
            return readStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Trades the stored refresh token for new tokens and stores them. A refused refresh leaves the
     * stored tokens as they were.
     */
    public static void getNewAccessToken() {
        String refreshToken = SessionPrefs.getInstance().getString(SessionPrefs.REFRESH_TOKEN, "");
        if (!StrUtils.isValid(refreshToken)) return;

        String response = handleHttpRequest(1, UrlBuilder.REFRESH_TOKEN,
                "grant_type", "refresh_token", "refresh_token", refreshToken);
        LoginResponse tokens = Parser.getInstance().getLoginResponse(response);
        if (tokens != null && StrUtils.isValid(tokens.accessToken)) {
            SessionPrefs.getInstance().putString(SessionPrefs.ACCESS_TOKEN, tokens.accessToken);
            if (StrUtils.isValid(tokens.refreshToken)) {
                SessionPrefs.getInstance().putString(SessionPrefs.REFRESH_TOKEN, tokens.refreshToken);
            }
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Same as isNetworkAvailable, and toasts the no-network text when offline.
     */
    public static boolean isNetworkAvailableWithWarning() {
        boolean isAvailable = isNetworkAvailable();
        if (!isAvailable) {
            PopOut.toastMsg(R.string.common_no_network);
        }
        return isAvailable;
    }

    private static String rewriteHost(String url) {
        String backend = System.getProperty("sm.backend");
        if (StrUtils.isValid(backend)) {
            for (String host : BACKEND_HOSTS) {
                if (url.startsWith(host)) {
                    return backend + url.substring(host.length());
                }
            }
        }
        return url;
    }

    private static String formEncode(String... keyValues) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(keyValues[i], "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
        }
        return sb.toString();
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
