// StubBackend: a small working stand-in for the app's backend, which can't be had here.
// It serves the paths the app calls once its backend setting points here (/v2/... and
// /auth/user-agreement; the tracking query parameters are ignored), plus the three OAuth 1.0a
// endpoints twitter4j calls, as a plain stand-in for that sign-in service. All state lives in
// memory and is seeded from data.json beside this file: users, documents and Twitter accounts.
// Every request works on that state (sign-up, tokens, favorites, views, deletes...), nothing is
// canned. It binds 127.0.0.1 only.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {

    // Where the seed data is looked up: beside this class on the class path, else from the
    // project root.
    private static final String DATA_RESOURCE = "data.json";
    private static final String DATA_FILE = "stubs/server/stubs/backend/data.json";

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_.-]+$");
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final int DEFAULT_LIMIT = 25;
    private static final int MAX_LIMIT = 100;

    // ------------------------------------------------------------------ state

    private static class User {
        String userId;
        String username;
        String email;
        String salt;
        String passwordHash; // null for users made by social sign-in
        String userType;
        String atoken;
        String agreementAcceptedDate;
        long dateJoined;
        long lastLogin;
        // provider -> id at that provider
        Map<String, String> social = new HashMap<>();
        // docId -> Unix seconds, oldest first
        LinkedHashMap<String, Long> favorites = new LinkedHashMap<>();
        LinkedHashMap<String, Long> views = new LinkedHashMap<>();
    }

    private static class Doc {
        String paperId;
        String ownerId;
        String title;
        String access;
        String category;
        long submitDate;
        int views;
        List<String> pages = new ArrayList<>();
    }

    private static class TwitterAccount {
        String id;
        String screenName;
    }

    private static class OAuthRequest {
        String token;
        String secret;
        String consumerKey;
        String callback;
        String verifier;         // set once the user authorised
        TwitterAccount account;  // set once the user authorised
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Doc> docs = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();  // token -> userId
    private final Map<String, String[]> refreshTokens = new HashMap<>(); // token -> {userId, its access token}
    private final List<TwitterAccount> twitterAccounts = new ArrayList<>();
    private final Map<String, OAuthRequest> oauthRequests = new HashMap<>();
    private long nextUserId = 1;
    private long nextTwitterId = 1;

    private final HttpServer server;
    private final ExecutorService executor;

    private StubBackend(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the backend on the given port of 127.0.0.1 (0 picks a free one).
     */
    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubBackend backend = start(port);
        System.out.println(backend.url());
    }

    // ------------------------------------------------------------------ seed data

    private void load() throws IOException {
        JsonObject data;
        InputStream in = StubBackend.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            Path file = Paths.get(DATA_FILE);
            if (!Files.exists(file)) {
                throw new IOException("seed data not found: " + DATA_RESOURCE + " on the class path or " + file.toAbsolutePath());
            }
            in = Files.newInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }

        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User();
            user.userId = o.get("userId").getAsString();
            user.username = o.get("username").getAsString();
            user.email = o.get("email").getAsString();
            setPassword(user, o.get("password").getAsString());
            user.userType = o.get("userType").getAsString();
            user.atoken = newToken();
            user.agreementAcceptedDate = o.has("agreementAcceptedDate") ? o.get("agreementAcceptedDate").getAsString() : "";
            user.dateJoined = o.has("dateJoined") ? o.get("dateJoined").getAsLong() : now();
            users.put(user.userId, user);
            nextUserId = Math.max(nextUserId, parseLong(user.userId) + 1);
        }

        for (JsonElement e : data.getAsJsonArray("twitterAccounts")) {
            JsonObject o = e.getAsJsonObject();
            TwitterAccount account = new TwitterAccount();
            account.id = o.get("id").getAsString();
            account.screenName = o.get("screenName").getAsString();
            twitterAccounts.add(account);
            nextTwitterId = Math.max(nextTwitterId, parseLong(account.id) + 1);
        }

        for (JsonElement e : data.getAsJsonArray("documents")) {
            JsonObject o = e.getAsJsonObject();
            Doc doc = new Doc();
            doc.paperId = o.get("paperId").getAsString();
            User owner = findByUsername(o.get("owner").getAsString());
            if (owner == null) {
                throw new IOException("document " + doc.paperId + " names an unknown owner");
            }
            doc.ownerId = owner.userId;
            doc.title = o.get("title").getAsString();
            doc.access = o.get("access").getAsString();
            doc.category = o.has("category") ? o.get("category").getAsString() : "";
            doc.submitDate = o.get("submitDate").getAsLong();
            for (JsonElement page : o.getAsJsonArray("pages")) {
                doc.pages.add(page.getAsString());
            }
            docs.put(doc.paperId, doc);
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static class Request {
        String method;
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, String> oauth = new HashMap<>();
        String bearer;

        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }
    }

    private static class Response {
        int status;
        String contentType;
        String body;
        String location;

        static Response json(int status, JsonObject body) {
            Response r = new Response();
            r.status = status;
            r.contentType = "application/json; charset=utf-8";
            r.body = body.toString();
            return r;
        }

        static Response text(int status, String body) {
            Response r = new Response();
            r.status = status;
            r.contentType = "text/plain; charset=utf-8";
            r.body = body;
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Response response;
        try {
            Request request = parse(ex);
            synchronized (this) {
                response = route(request);
            }
        } catch (Exception e) {
            response = Response.json(500, failure("Internal error: " + e));
        }
        try {
            byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", response.contentType);
            if (response.location != null) {
                ex.getResponseHeaders().set("Location", response.location);
            }
            ex.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request request = new Request();
        request.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        request.path = path;

        parseForm(ex.getRequestURI().getRawQuery(), request.params);

        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).contains("json")) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            request.params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } else {
                parseForm(text, request.params);
            }
        }

        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            auth = auth.trim();
            if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                request.bearer = auth.substring(7).trim();
            } else if (auth.regionMatches(true, 0, "OAuth ", 0, 6)) {
                Matcher m = OAUTH_PARAM.matcher(auth.substring(6));
                while (m.find()) {
                    request.oauth.put(m.group(1), decode(m.group(2)));
                }
            }
        }
        return request;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        // A request line is read as ISO-8859-1: turn raw UTF-8 bytes back into text.
        boolean latin1 = raw.chars().allMatch(c -> c < 256);
        if (latin1) {
            raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ------------------------------------------------------------------ routing

    private Response route(Request r) {
        String p = r.path;
        switch (p) {
            case "/v2/user/signup":
                return post(r) ? signUp(r) : notAllowed();
            case "/v2/user/signin":
                return post(r) ? signIn(r) : notAllowed();
            case "/v2/user/signup-social":
                return post(r) ? socialSignIn(r) : notAllowed();
            case "/v2/token":
                return post(r) ? refreshToken(r) : notAllowed();
            case "/auth/user-agreement":
                return post(r) ? acceptAgreement(r) : notAllowed();
            case "/v2/user/change-email":
                return post(r) ? changeEmail(r) : notAllowed();
            case "/v2/user/change-password":
                return post(r) ? changePassword(r) : notAllowed();
            case "/v2/user/forgot-password":
                return post(r) ? forgotPassword(r) : notAllowed();
            case "/v2/search":
                return get(r) ? search(r) : notAllowed();
            case "/v2/user/created":
                return get(r) ? listCreated(r) : notAllowed();
            case "/v2/user/favorite":
                if (get(r)) return listFavorites(r);
                if (post(r)) return addFavorite(r);
                if (delete(r)) return removeFavorite(r);
                return notAllowed();
            case "/v2/user/view":
                if (get(r)) return listViews(r);
                if (delete(r)) return removeView(r);
                return notAllowed();
            case "/oauth/request_token":
                return post(r) ? oauthRequestToken(r) : notAllowed();
            case "/oauth/authorize":
            case "/oauth/authenticate":
                return get(r) ? oauthAuthorize(r) : notAllowed();
            case "/oauth/access_token":
                return post(r) ? oauthAccessToken(r) : notAllowed();
            default:
                break;
        }
        if (p.startsWith("/v2/user/profile/")) {
            return get(r) ? profile(r, p.substring("/v2/user/profile/".length())) : notAllowed();
        }
        if (p.startsWith("/v2/document/")) {
            String id = p.substring("/v2/document/".length());
            if (get(r)) return document(r, id);
            if (delete(r)) return deleteDocument(r, id);
            return notAllowed();
        }
        return Response.json(404, failure("No such endpoint: " + p));
    }

    private static boolean get(Request r) {
        return r.method.equals("GET");
    }

    private static boolean post(Request r) {
        return r.method.equals("POST");
    }

    private static boolean delete(Request r) {
        return r.method.equals("DELETE");
    }

    private static Response notAllowed() {
        return Response.json(405, failure("Method not allowed."));
    }

    // ------------------------------------------------------------------ accounts

    private Response signUp(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        String email = r.param("email");

        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (username.isEmpty()) {
            addError(errors, "username", "Choose a username.");
        } else if (username.length() < 4) {
            addError(errors, "username", "The username must be at least 4 characters.");
        } else if (!USERNAME.matcher(username).matches()) {
            addError(errors, "username", "The username may only hold letters, digits, dots, dashes and underscores.");
        } else if (findByUsername(username) != null) {
            addError(errors, "username", "This username is already taken.");
        }
        if (email.isEmpty() || !EMAIL.matcher(email).matches()) {
            addError(errors, "email", "Enter a valid email address.");
        } else if (findByEmail(email) != null) {
            addError(errors, "email", "This email address is already registered.");
        }
        if (password.length() < 6) {
            addError(errors, "password", "The password must be at least 6 characters.");
        }
        if (!errors.isEmpty()) {
            return Response.json(400, fieldErrors(errors));
        }

        User user = newUser(username, email);
        setPassword(user, password);
        return Response.json(200, loginSuccess(user));
    }

    private Response signIn(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (username.isEmpty() || password.isEmpty()) {
            return Response.json(400, failure("Enter your username and password."));
        }
        User user = findByUsername(username);
        if (user == null || !checkPassword(user, password)) {
            return Response.json(401, failure("The username or password is incorrect."));
        }
        return Response.json(200, loginSuccess(user));
    }

    private Response socialSignIn(Request r) {
        String provider = r.param("provider").toLowerCase(Locale.ROOT);
        String id = r.param("id");
        String email = r.param("email");
        String nameHint;
        switch (provider) {
            case "facebook":
                nameHint = r.param("first_name") + r.param("last_name");
                break;
            case "twitter":
                nameHint = r.param("screen_name");
                break;
            case "google":
                nameHint = r.param("given_name") + r.param("family_name");
                break;
            default:
                return Response.json(400, failure("Unknown provider: " + provider));
        }
        if (id.isEmpty()) {
            return Response.json(400, failure("The " + provider + " account id is missing."));
        }
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            return Response.json(400, failure("The " + provider + " account has no valid email address."));
        }

        User user = null;
        for (User u : users.values()) {
            if (id.equals(u.social.get(provider))) {
                user = u;
                break;
            }
        }
        if (user == null && !email.isEmpty()) {
            // An account with the same email gets this provider linked to it.
            user = findByEmail(email);
        }
        if (user == null) {
            if (nameHint.isEmpty() && !email.isEmpty()) {
                nameHint = email.substring(0, email.indexOf('@'));
            }
            user = newUser(freeUsername(nameHint, provider), email);
        }
        user.social.put(provider, id);
        return Response.json(200, loginSuccess(user));
    }

    private Response refreshToken(Request r) {
        if (!r.param("grant_type").equals("refresh_token")) {
            return Response.json(400, failure("grant_type must be refresh_token."));
        }
        String[] pair = refreshTokens.remove(r.param("refresh_token"));
        if (pair == null || !users.containsKey(pair[0])) {
            return Response.json(401, failure("The refresh token is invalid or expired."));
        }
        // The access token issued with this refresh token stops working.
        String userId = pair[0];
        accessTokens.remove(pair[1]);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        addTokens(body, userId);
        return Response.json(200, body);
    }

    private Response profile(Request r, String idOrName) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        User target = users.get(idOrName);
        if (target == null) {
            target = findByUsername(idOrName);
        }
        if (target == null) {
            return Response.json(404, failure("No such user."));
        }
        if (target != me) {
            return Response.json(403, failure("You can only read your own profile."));
        }

        JsonObject user = new JsonObject();
        user.addProperty("userId", me.userId);
        user.addProperty("username", me.username);
        user.addProperty("email", me.email);
        user.addProperty("userType", me.userType);
        user.addProperty("atoken", me.atoken);
        user.addProperty("status", "active");
        user.addProperty("siteId", "1");
        user.addProperty("dateJoined", me.dateJoined);
        user.addProperty("lastLogin", me.lastLogin);
        JsonObject meta = new JsonObject();
        meta.addProperty("agreementAcceptedDate", me.agreementAcceptedDate);
        user.add("meta", meta);

        List<Doc> created = createdBy(me);
        JsonArray essays = new JsonArray();
        for (Doc doc : created) {
            essays.add(essayJson(doc, me));
        }

        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("user", user);
        body.add("essays", essays);
        body.addProperty("essays_total", String.valueOf(created.size()));
        return Response.json(200, body);
    }

    private Response acceptAgreement(Request r) {
        String atoken = r.param("atoken");
        User user = null;
        for (User u : users.values()) {
            if (!atoken.isEmpty() && u.atoken.equals(atoken)) {
                user = u;
                break;
            }
        }
        if (user == null) {
            return Response.json(400, failure("Unknown agreement token."));
        }
        // The app reads this date as yyyy-MM-dd.
        user.agreementAcceptedDate = LocalDate.now().toString();
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("agreementAcceptedDate", user.agreementAcceptedDate);
        return Response.json(200, body);
    }

    private Response changeEmail(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        String oldEmail = r.param("old_email");
        String newEmail = r.param("new_email");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (!oldEmail.equalsIgnoreCase(me.email)) {
            addError(errors, "old_email", "The current email address does not match.");
        }
        if (newEmail.isEmpty() || !EMAIL.matcher(newEmail).matches()) {
            addError(errors, "new_email", "Enter a valid email address.");
        } else {
            User holder = findByEmail(newEmail);
            if (holder != null && holder != me) {
                addError(errors, "new_email", "This email address is already registered.");
            }
        }
        if (!errors.isEmpty()) {
            return Response.json(400, fieldErrors(errors));
        }
        me.email = newEmail;
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("email", me.email);
        return Response.json(200, body);
    }

    private Response changePassword(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        String oldPassword = r.param("old_password");
        String newPassword = r.param("new_password");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (!checkPassword(me, oldPassword)) {
            addError(errors, "old_password", "The current password is incorrect.");
        }
        if (newPassword.length() < 6) {
            addError(errors, "new_password", "The new password must be at least 6 characters.");
        }
        if (!errors.isEmpty()) {
            return Response.json(400, fieldErrors(errors));
        }
        setPassword(me, newPassword);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        return Response.json(200, body);
    }

    private Response forgotPassword(Request r) {
        String email = r.param("email");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (email.isEmpty() || !EMAIL.matcher(email).matches()) {
            addError(errors, "email", "Enter a valid email address.");
        } else if (findByEmail(email) == null) {
            addError(errors, "email", "No account uses this email address.");
        }
        if (!errors.isEmpty()) {
            return Response.json(400, fieldErrors(errors));
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Password reset instructions were sent to " + email + ".");
        return Response.json(200, body);
    }

    // ------------------------------------------------------------------ documents

    private Response search(Request r) {
        String type = r.param("search_type").isEmpty() ? "all" : r.param("search_type").toLowerCase(Locale.ROOT);
        if (!type.equals("all") && !type.equals("free")) {
            return Response.json(400, failure("search_type must be all or free."));
        }
        String term = r.param("search_term").toLowerCase(Locale.ROOT);
        if (term.isEmpty()) {
            return Response.json(400, failure("Enter a search term."));
        }
        String[] words = term.split("\\s+");

        List<Doc> titleHits = new ArrayList<>();
        List<Doc> textHits = new ArrayList<>();
        for (Doc doc : newestFirst(docs.values())) {
            if (type.equals("free") && !isFree(doc)) {
                continue;
            }
            String title = doc.title.toLowerCase(Locale.ROOT);
            String all = (doc.title + " " + sample(doc) + " " + String.join(" ", doc.pages)).toLowerCase(Locale.ROOT);
            boolean inTitle = true;
            boolean inAll = true;
            for (String word : words) {
                inTitle &= title.contains(word);
                inAll &= all.contains(word);
            }
            if (inTitle) {
                titleHits.add(doc);
            } else if (inAll) {
                textHits.add(doc);
            }
        }
        List<Doc> hits = new ArrayList<>(titleHits);
        hits.addAll(textHits);

        JsonArray results = new JsonArray();
        for (Doc doc : page(hits, r)) {
            results.add(simpleJson(doc));
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("total", hits.size());
        body.add("results", results);
        return Response.json(200, body);
    }

    private Response document(Request r, String id) {
        Doc doc = docs.get(id);
        if (doc == null) {
            return Response.json(404, failure("No such document."));
        }
        // Signed-in users get full access and a recorded view; a bad token reads as anonymous.
        User me = currentUser(r);
        doc.views++;
        if (me != null) {
            me.views.remove(doc.paperId);
            me.views.put(doc.paperId, now());
        }

        boolean limited = !isFree(doc) && (me == null
                || (!me.userType.equals("member_premium") && !me.userId.equals(doc.ownerId)));
        int start = Math.max(1, parseInt(r.param("start"), 1));
        int count = Math.max(1, parseInt(r.param("pages"), 1));
        int last = limited ? 1 : doc.pages.size();

        JsonObject textpages = new JsonObject();
        for (int i = start; i < start + count && i <= last; i++) {
            textpages.addProperty(String.valueOf(i), doc.pages.get(i - 1));
        }
        JsonObject essay = essayJson(doc, me);
        essay.add("textpages", textpages);

        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("limited", limited);
        body.add("doc", essay);
        return Response.json(200, body);
    }

    private Response deleteDocument(Request r, String id) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        Doc doc = docs.get(id);
        if (doc == null) {
            return Response.json(404, failure("No such document."));
        }
        if (!doc.ownerId.equals(me.userId)) {
            return Response.json(403, failure("You can only delete your own documents."));
        }
        docs.remove(id);
        for (User u : users.values()) {
            u.favorites.remove(id);
            u.views.remove(id);
        }
        return Response.json(200, success());
    }

    private Response listCreated(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        return essayList(page(createdBy(me), r));
    }

    private Response listFavorites(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        return essayList(page(latestFirst(me.favorites), r));
    }

    private Response listViews(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        return essayList(page(latestFirst(me.views), r));
    }

    private Response addFavorite(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        String id = r.param("doc_id");
        if (!docs.containsKey(id)) {
            return Response.json(404, failure("No such document."));
        }
        // Saving again keeps the first save time.
        me.favorites.putIfAbsent(id, now());
        return Response.json(200, success());
    }

    private Response removeFavorite(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        if (me.favorites.remove(r.param("doc_id")) == null) {
            return Response.json(404, failure("The document is not among your saved documents."));
        }
        return Response.json(200, success());
    }

    private Response removeView(Request r) {
        User me = currentUser(r);
        if (me == null) {
            return unauthorized(r);
        }
        if (me.views.remove(r.param("doc_id")) == null) {
            return Response.json(404, failure("The document is not among your viewed documents."));
        }
        return Response.json(200, success());
    }

    private Response essayList(List<Doc> list) {
        JsonArray essays = new JsonArray();
        for (Doc doc : list) {
            essays.add(simpleJson(doc));
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("essays", essays);
        return Response.json(200, body);
    }

    // ------------------------------------------------------------------ Twitter OAuth 1.0a

    private Response oauthRequestToken(Request r) {
        // The consumer key only has to be present; no oauth_signature is checked here, unlike
        // Twitter, which rejects a request whose signature does not match the consumer secret.
        String consumerKey = oauthParam(r, "oauth_consumer_key");
        String callback = oauthParam(r, "oauth_callback");
        if (consumerKey.isEmpty()) {
            return Response.text(401, "Missing oauth_consumer_key.");
        }
        // An oob callback is refused here, unlike Twitter, which accepts it for PIN-based sign-in.
        if (callback.isEmpty() || callback.equals("oob")) {
            return Response.text(401, "A callback URL is required.");
        }
        OAuthRequest request = new OAuthRequest();
        request.token = newToken();
        request.secret = newToken();
        request.consumerKey = consumerKey;
        request.callback = callback;
        oauthRequests.put(request.token, request);
        return Response.text(200, "oauth_token=" + request.token
                + "&oauth_token_secret=" + request.secret + "&oauth_callback_confirmed=true");
    }

    private Response oauthAuthorize(Request r) {
        OAuthRequest request = oauthRequests.get(r.param("oauth_token"));
        if (request == null) {
            return Response.text(401, "Invalid or expired request token.");
        }
        // The sign-in page stand-in: the account named by screen_name (made on first use), or the
        // first seeded account, authorises the app at once.
        String screenName = r.param("screen_name");
        TwitterAccount account = twitterAccounts.isEmpty() ? null : twitterAccounts.get(0);
        if (!screenName.isEmpty()) {
            account = null;
            for (TwitterAccount a : twitterAccounts) {
                if (a.screenName.equalsIgnoreCase(screenName)) {
                    account = a;
                }
            }
            if (account == null) {
                account = new TwitterAccount();
                account.id = String.valueOf(nextTwitterId++);
                account.screenName = screenName;
                twitterAccounts.add(account);
            }
        }
        if (account == null) {
            return Response.text(401, "No account to sign in with.");
        }
        request.account = account;
        request.verifier = newToken();

        Response response = Response.text(302, "Redirecting to " + request.callback);
        response.location = request.callback + (request.callback.contains("?") ? "&" : "?")
                + "oauth_token=" + encode(request.token) + "&oauth_verifier=" + encode(request.verifier);
        return response;
    }

    private Response oauthAccessToken(Request r) {
        // Only the token, verifier and consumer key are compared; signature, nonce and timestamp
        // go unchecked, unlike Twitter, which verifies the signed request before exchanging the
        // token.
        OAuthRequest request = oauthRequests.get(oauthParam(r, "oauth_token"));
        if (request == null || request.verifier == null
                || !request.verifier.equals(oauthParam(r, "oauth_verifier"))
                || !request.consumerKey.equals(oauthParam(r, "oauth_consumer_key"))) {
            return Response.text(401, "Invalid request token or verifier.");
        }
        oauthRequests.remove(request.token);
        return Response.text(200, "oauth_token=" + request.account.id + "-" + newToken()
                + "&oauth_token_secret=" + newToken()
                + "&user_id=" + request.account.id
                + "&screen_name=" + encode(request.account.screenName));
    }

    // OAuth parameters come in the Authorization header, the query or the form body.
    private static String oauthParam(Request r, String key) {
        String value = r.oauth.get(key);
        return value != null ? value : r.param(key);
    }

    // ------------------------------------------------------------------ helpers

    private User newUser(String username, String email) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.username = username;
        user.email = email;
        user.userType = "member";
        user.atoken = newToken();
        user.agreementAcceptedDate = "";
        user.dateJoined = now();
        users.put(user.userId, user);
        return user;
    }

    // A username free for a social sign-in, made from the name the provider gave.
    private String freeUsername(String hint, String provider) {
        String base = hint.replaceAll("[^A-Za-z0-9_.-]", "").toLowerCase(Locale.ROOT);
        if (base.length() < 4) {
            base = provider + "_" + base;
        }
        String name = base;
        for (int i = 2; findByUsername(name) != null; i++) {
            name = base + i;
        }
        return name;
    }

    private JsonObject loginSuccess(User user) {
        user.lastLogin = now();
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("userId", user.userId);
        body.addProperty("username", user.username);
        addTokens(body, user.userId);
        return body;
    }

    private void addTokens(JsonObject body, String userId) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, new String[] {userId, access});
        body.addProperty("accessToken", access);
        body.addProperty("refreshToken", refresh);
    }

    private User currentUser(Request r) {
        if (r.bearer == null) {
            return null;
        }
        String userId = accessTokens.get(r.bearer);
        return userId == null ? null : users.get(userId);
    }

    private static Response unauthorized(Request r) {
        return Response.json(401, failure(r.bearer == null
                ? "Sign in first." : "The access token is invalid or expired."));
    }

    private User findByUsername(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    private User findByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private static void setPassword(User user, String password) {
        user.salt = newToken();
        user.passwordHash = hash(user.salt, password);
    }

    private static boolean checkPassword(User user, String password) {
        return user.passwordHash != null && user.passwordHash.equals(hash(user.salt, password));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Doc> createdBy(User user) {
        List<Doc> list = new ArrayList<>();
        for (Doc doc : docs.values()) {
            if (doc.ownerId.equals(user.userId)) {
                list.add(doc);
            }
        }
        return newestFirst(list);
    }

    private static List<Doc> newestFirst(Iterable<Doc> docs) {
        List<Doc> list = new ArrayList<>();
        docs.forEach(list::add);
        list.sort(Comparator.comparingLong((Doc d) -> d.submitDate).reversed());
        return list;
    }

    // The documents of a favorites or views map, the latest added first.
    private List<Doc> latestFirst(LinkedHashMap<String, Long> map) {
        List<Doc> list = new ArrayList<>();
        for (String id : map.keySet()) {
            Doc doc = docs.get(id);
            if (doc != null) {
                list.add(doc);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static List<Doc> page(List<Doc> list, Request r) {
        int limit = Math.min(MAX_LIMIT, Math.max(1, parseInt(r.param("limit"), DEFAULT_LIMIT)));
        int offset = Math.max(0, parseInt(r.param("offset"), 0));
        if (offset >= list.size()) {
            return Collections.emptyList();
        }
        return list.subList(offset, Math.min(list.size(), offset + limit));
    }

    private static boolean isFree(Doc doc) {
        return doc.access.equalsIgnoreCase("free") || doc.access.equalsIgnoreCase("alwaysFree");
    }

    private JsonObject essayJson(Doc doc, User viewer) {
        User owner = users.get(doc.ownerId);
        int words = 0;
        for (String page : doc.pages) {
            words += page.trim().isEmpty() ? 0 : page.trim().split("\\s+").length;
        }
        JsonObject o = new JsonObject();
        o.addProperty("siteId", "1");
        o.addProperty("paperId", doc.paperId);
        o.addProperty("lastModified", doc.submitDate);
        o.addProperty("userId", doc.ownerId);
        o.addProperty("username", owner == null ? "" : owner.username);
        o.addProperty("slug", "/" + slugify(doc.title) + "/" + doc.paperId + ".html");
        o.addProperty("categoryName", doc.category);
        o.addProperty("categorySlug", slugify(doc.category));
        o.addProperty("title", doc.title);
        o.addProperty("status", "published");
        o.addProperty("access", doc.access);
        o.addProperty("submitDate", doc.submitDate);
        o.addProperty("views", doc.views);
        o.addProperty("wordCount", words);
        o.addProperty("sample", sample(doc));
        o.addProperty("pages", doc.pages.size());
        if (viewer != null && viewer.views.containsKey(doc.paperId)) {
            o.addProperty("lastViewed", viewer.views.get(doc.paperId));
        }
        return o;
    }

    private static JsonObject simpleJson(Doc doc) {
        JsonObject o = new JsonObject();
        o.addProperty("title", doc.title);
        o.addProperty("sample", sample(doc));
        o.addProperty("paperId", doc.paperId);
        o.addProperty("access", doc.access);
        return o;
    }

    // The opening of the first page, HTML-escaped (the app renders samples as HTML).
    private static String sample(Doc doc) {
        String text = doc.pages.isEmpty() ? "" : doc.pages.get(0).trim();
        if (text.length() > 120) {
            int cut = text.lastIndexOf(' ', 120);
            text = text.substring(0, cut > 0 ? cut : 120) + "...";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String slugify(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static void addError(Map<String, List<String>> errors, String field, String message) {
        errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    private static JsonObject fieldErrors(Map<String, List<String>> errors) {
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, List<String>> e : errors.entrySet()) {
            JsonArray messages = new JsonArray();
            e.getValue().forEach(messages::add);
            fields.add(e.getKey(), messages);
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.add("errors", fields);
        return body;
    }

    private static JsonObject failure(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("errors", message);
        return body;
    }

    private static JsonObject success() {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        return body;
    }

    private static String newToken() {
        return UUID.randomUUID().toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
