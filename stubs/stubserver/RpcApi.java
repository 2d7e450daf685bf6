// Stand-in for the app's RPC server (http://service.example/api?f=<method>), which can't be had
// here: it answers every f= method the app sends, from an in-memory store seeded by rpc-data.json.
// Wire format (designed here, the app's code gives none): a POST of form params (the f= method in
// the query), a JSON reply shaped like the app's api.model result class plus "code" (10000 for
// success, else an error code of api.ErrorCodes with "message"). The session token the login
// issues is sent as "token"; methods that need a user answer 10008 without a valid one.
// It also serves the news tab's page (/news): the seeded "news" items as links (the app's own links).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class RpcApi implements HttpHandler {

    static final int OK = 10000;
    static final int UNKNOWN_ERROR = 10001;
    static final int MISSING_PARAM = 10002;
    static final int LOGIN_REQUIRED = 10008;

    /** The methods that act for the signed-in user. */
    static final Set<String> NEED_USER = new HashSet<String>(Arrays.asList("fetchQiniuToken", "likePost",
            "unlikePost", "follow", "unfollow", "addComment", "submitPost", "submitPostWithImages", "deletePost",
            "exchangeExp", "playH5Game", "fetchUserTopics", "updateUserInfo", "updateProfile", "reportPost"));

    /** Experience one level costs in an exchange. */
    static final int LEVEL_EXP = 100;

    final Gson gson = new Gson();
    final JsonObject data;
    final Map<String, Long> sessions = new HashMap<String, Long>();
    /** user id -> ids of the posts they favourited, the tags and users they follow */
    final Map<Long, Set<Long>> favourites = new HashMap<Long, Set<Long>>();
    final Map<Long, Set<Long>> followedTags = new HashMap<Long, Set<Long>>();
    final Map<Long, Set<Long>> followedUsers = new HashMap<Long, Set<Long>>();
    final List<JsonObject> comments = new ArrayList<JsonObject>();
    final List<JsonObject> reports = new ArrayList<JsonObject>();
    final Map<Long, Integer> gamePlays = new HashMap<Long, Integer>();
    final Map<Long, String> deviceTokens = new HashMap<Long, String>();
    final Set<String> failing = new HashSet<String>();

    /** The store seeded from the data file (stubs/stubserver/rpc-data.json). */
    public RpcApi(File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The next call of method answers HTTP 500, as a broken server does. */
    public synchronized void failNext(String method) {
        failing.add(method);
    }

    /** The push device token the user's last updateUserInfo bound, null when none is bound. */
    public synchronized String deviceTokenOf(long userId) {
        return deviceTokens.get(userId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        int status = 200;
        JsonObject reply;
        synchronized (this) {
            String method = params.get("f");
            if (method == null || failing.remove(method)) {
                status = 500;
                reply = error(UNKNOWN_ERROR, "server error");
            } else {
                try {
                    reply = answer(method, params);
                } catch (RuntimeException e) {
                    status = 500;
                    reply = error(UNKNOWN_ERROR, String.valueOf(e));
                }
                if (reply == null) {
                    status = 404;
                    reply = error(UNKNOWN_ERROR, "unknown method " + method);
                }
            }
        }
        // The seeded links name the app's own host; they are handed out on the host asked, this one.
        String json = gson.toJson(reply).replace("http://service.example/", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The news tab's page: a link for each seeded news item. */
    void news(HttpExchange exchange) throws IOException {
        StringBuilder page = new StringBuilder("<html><body>");
        synchronized (this) {
            for (JsonObject item : list("news")) {
                page.append("<p><a href=\"").append(string(item, "link")).append("\">").append(string(item, "title")).append("</a></p>");
            }
        }
        byte[] body = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    JsonObject answer(String method, Map<String, String> p) {
        Long userId = sessions.get(p.get("token"));
        if (NEED_USER.contains(method) && userId == null) {
            JsonObject reply = error(LOGIN_REQUIRED, "需要登录后操作");
            JsonObject popup = new JsonObject();
            popup.addProperty("content", "需要登录后操作");
            popup.addProperty("show", true);
            reply.add("popup", popup);
            return reply;
        }
        long id = number(p.get("id"));
        switch (method) {
            case "login":
                return login(p);
            case "fetchUser": {
                JsonObject user = find("users", "id", id == 0 && userId != null ? userId : id);
                if (user == null && id == 0) {
                    return error(LOGIN_REQUIRED, "需要登录后操作");
                }
                return ok("user", user == null ? null : publicUser(user, userId));
            }
            case "fetchFollowers": {
                JsonArray users = new JsonArray();
                for (JsonObject user : list("users")) {
                    if (contains(followedUsers, user.get("id").getAsLong(), id)) {
                        users.add(publicUser(user, userId));
                    }
                }
                return ok("users", page(users, p));
            }
            case "fetchFollowing": {
                JsonArray users = new JsonArray();
                for (JsonObject user : list("users")) {
                    if (contains(favourites, user.get("id").getAsLong(), id)) {
                        users.add(publicUser(user, userId));
                    }
                }
                return ok("users", page(users, p));
            }
            case "fetchPost": {
                JsonObject post = find("posts", "id", id);
                return ok("post", post == null ? null : publicPost(post, userId));
            }
            case "fetchComments": {
                JsonArray list = new JsonArray();
                for (JsonObject comment : comments) {
                    if (long_(comment, "postId") == id) {
                        list.add(comment);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("comments", list);
                return ok("data", result);
            }
            case "fetchPictures": {
                JsonObject post = find("posts", "id", id);
                return ok("pictures", post == null || !post.has("pictures") ? new JsonArray() : post.get("pictures"));
            }
            case "fetchMorePosts": {
                JsonObject post = find("posts", "id", id);
                JsonArray posts = new JsonArray();
                for (JsonObject other : list("posts")) {
                    if (post != null && other != post && long_(other, "tagId") == long_(post, "tagId")) {
                        posts.add(publicPost(other, userId));
                    }
                }
                return ok("posts", posts);
            }
            case "fetchPostsByGroup":
            case "fetchPostsFiltered":
                return posts(p, userId, post -> long_(post, "groupId") == id);
            case "fetchTagPosts":
                return posts(p, userId, post -> long_(post, "tagId") == id);
            case "getTagTopPosts":
                // asked with the user's id (uid), not a session
                return posts(p, number(p.get("uid")), post -> long_(post, "tagId") == id && bool(post, "stickTop"));
            case "fetchOriginalPosts":
                return posts(p, userId, post -> long_(post, "channelId") == id && bool(post, "original"));
            case "fetchActivityPosts":
                return posts(p, userId, post -> id == 0 ? long_(post, "activityId") > 0 : long_(post, "activityId") == id);
            case "fetchHomePosts":
                return posts(p, userId, post -> true);
            case "fetchRecommendIndex":
            case "fetchRecommendFollow":
            case "fetchRecommend": {
                // pull 0 (up): the page of `count` posts after the `count` shown, put after them
                boolean up = "0".equals(p.get("pull")) && p.put("page", "2") == null;
                JsonObject reply = posts(p, userId, post -> long_(post, "channelId") == id);
                reply.getAsJsonObject("data").addProperty("start", !up);
                return reply;
            }
            case "search": {
                JsonArray posts = new JsonArray();
                String keyword = p.get("keyword");
                for (JsonObject post : list("posts")) {
                    if (keyword != null && !keyword.isEmpty() && string(post, "title").contains(keyword)) {
                        posts.add(publicPost(post, userId));
                    }
                }
                return ok("search", posts);
            }
            case "fetchPostMetas": {
                JsonArray metas = new JsonArray();
                for (String one : p.containsKey("ids") ? p.get("ids").split(",") : new String[0]) {
                    JsonObject post = find("posts", "id", number(one));
                    if (post != null) {
                        JsonObject meta = new JsonObject();
                        for (String key : new String[] {"id", "readCnt", "likeCnt", "commentCnt"}) {
                            meta.add(key, post.get(key));
                        }
                        metas.add(meta);
                    }
                }
                return ok("postMetas", metas);
            }
            case "fetchTags":
                return ok("tags", data.get("tags"));
            case "fetchTopic":
                return ok("topic", find("topics", "id", id));
            case "fetchUserTopics": {
                JsonArray topics = new JsonArray();
                for (JsonObject topic : list("topics")) {
                    if (long_(topic, "ownerId") == id) {
                        topics.add(topic);
                    }
                }
                return ok("topics", page(topics, p));
            }
            case "fetchBanners": {
                JsonObject banners = new JsonObject();
                banners.add("size", data.get("bannerSize"));
                JsonElement list = data.getAsJsonObject("banners").get(String.valueOf(p.get("type")));
                banners.add("banners", list == null ? new JsonArray() : list);
                return ok("data", banners);
            }
            case "fetchOptions":
                return ok("option", data.get("option"));
            case "fetchApp":
                return ok("app", data.get("app"));
            case "fetchAdvert":
                return ok("advert", data.get("advert"));
            case "fetchMaterialPackageSets":
                return ok("packageSets", data.get("packageSets"));
            case "fetchMaterialPackageDetail":
            case "fetchPackageDetail": {
                String key = "fetchPackageDetail".equals(method) ? "code" : "id";
                return ok("data", data.getAsJsonObject("packages").get(String.valueOf(p.get(key))));
            }
            case "fetchMaterials": {
                JsonArray materials = new JsonArray();
                for (JsonObject material : list("materials")) {
                    String type = p.get("type");
                    if (type == null || type.isEmpty() || type.equals(string(material, "type"))) {
                        materials.add(material);
                    }
                }
                return ok("materials", materials);
            }
            case "fetchQiniuToken": {
                JsonObject token = new JsonObject();
                // In the shape the Qiniu SDK reads: access key, signature, base64 policy (scope, deadline).
                String policy = "{\"scope\":\"daily\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                token.addProperty("value", "upload:" + UUID.randomUUID() + ":"
                        + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
                return ok("token", token);
            }
            case "likePost":
            case "unlikePost": {
                JsonObject post = find("posts", "id", id);
                if (post == null) {
                    return result(false, "帖子不存在");
                }
                boolean changed = "likePost".equals(method) ? set(favourites, userId).add(id) : set(favourites, userId).remove(id);
                if (changed) {
                    post.addProperty("likeCnt", long_(post, "likeCnt") + ("likePost".equals(method) ? 1 : -1));
                }
                return result(true, null);
            }
            case "follow":
            case "unfollow": {
                boolean tag = "tag".equals(p.get("type"));
                if (tag ? find("tags", "tagId", id) == null : find("users", "id", id) == null) {
                    return result(false, tag ? "话题不存在" : "用户不存在");
                }
                Set<Long> followed = set(tag ? followedTags : followedUsers, userId);
                boolean changed = "follow".equals(method) ? followed.add(id) : followed.remove(id);
                if (changed && !tag) {
                    JsonObject user = find("users", "id", id);
                    user.addProperty("fansCnt", long_(user, "fansCnt") + ("follow".equals(method) ? 1 : -1));
                }
                return result(true, null);
            }
            case "addComment": {
                JsonObject post = find("posts", "id", id);
                String text = p.get("text");
                if (post == null || text == null || text.trim().isEmpty()) {
                    return result(false, post == null ? "帖子不存在" : "评论内容为空");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", comments.size() + 1);
                comment.addProperty("postId", id);
                comment.addProperty("userId", userId);
                comment.addProperty("text", text);
                comment.addProperty("replyId", number(p.get("replyId")));
                comments.add(comment);
                post.addProperty("commentCnt", long_(post, "commentCnt") + 1);
                return result(true, null);
            }
            case "submitPost":
            case "submitPostWithImages": {
                String title = p.get("title");
                boolean images = "submitPostWithImages".equals(method);
                if ((title == null || title.trim().isEmpty()) && !images) {
                    return result(false, "标题为空");
                }
                if (images && (p.get("images") == null || p.get("images").isEmpty())) {
                    return result(false, "没有图片");
                }
                JsonObject post = new JsonObject();
                long newId = 1;
                for (JsonObject other : list("posts")) {
                    newId = Math.max(newId, long_(other, "id") + 1);
                }
                JsonObject author = find("users", "id", userId);
                post.addProperty("id", newId);
                post.addProperty("type", images ? "photo" : "article");
                post.addProperty("title", title);
                post.addProperty("excerpt", p.get("desc"));
                post.addProperty("authorId", userId);
                post.addProperty("authorName", string(author, "displayName"));
                post.addProperty("dateMills", System.currentTimeMillis());
                if (images) {
                    JsonArray pictures = new JsonArray();
                    for (String image : p.get("images").split(",")) {
                        pictures.add(image);
                    }
                    post.add("pictures", pictures);
                } else {
                    post.addProperty("url", p.get("path"));
                }
                data.getAsJsonArray("posts").add(post);
                return result(true, null);
            }
            case "deletePost": {
                JsonObject post = find("posts", "id", id);
                if (post == null || long_(post, "authorId") != userId) {
                    return result(false, post == null ? "帖子不存在" : "只能删除自己的帖子");
                }
                data.getAsJsonArray("posts").remove(post);
                return result(true, null);
            }
            case "exchangeExp": {
                JsonObject user = find("users", "id", userId);
                long exp = long_(user, "exp");
                if (exp < LEVEL_EXP) {
                    return result(false, "经验不足");
                }
                user.addProperty("level", long_(user, "level") + exp / LEVEL_EXP);
                user.addProperty("exp", exp % LEVEL_EXP);
                user.addProperty("rexp", LEVEL_EXP - exp % LEVEL_EXP);
                JsonObject exchange = new JsonObject();
                for (String key : new String[] {"level", "exp", "rexp"}) {
                    exchange.add(key, user.get(key));
                }
                return ok("expExchange", exchange);
            }
            case "fetchH5Games":
                return ok("h5Games", data.get("h5Games"));
            case "playH5Game": {
                if (find("h5Games", "id", id) == null) {
                    return result(false, "游戏不存在");
                }
                Integer plays = gamePlays.get(id);
                gamePlays.put(id, plays == null ? 1 : plays + 1);
                return result(true, null);
            }
            case "reportPost": {
                JsonObject report = new JsonObject();
                report.addProperty("userId", userId);
                report.addProperty("postId", id);
                report.addProperty("type", p.get("type"));
                reports.add(report);
                return result(true, null);
            }
            case "updateProfile": {
                JsonObject user = find("users", "id", userId);
                if (p.get("img_id") != null) {
                    user.addProperty("avatar", p.get("img_id"));
                }
                if (p.get("name") != null) {
                    user.addProperty("displayName", p.get("name"));
                }
                return result(true, null);
            }
            case "updateUserInfo":
                if ("logout".equals(p.get("action"))) {
                    deviceTokens.remove(userId);
                } else {
                    deviceTokens.put(userId, p.get("deviceToken"));
                }
                return result(true, null);
            case "parseVideo": {
                JsonObject post = find("posts", "id", id);
                if (post == null || !post.has("videolink") && !post.has("metaExtra")) {
                    return ok("data", null);
                }
                JsonObject file = new JsonObject();
                file.add("url", post.get("videolink"));
                JsonArray files = new JsonArray();
                files.add(file);
                JsonObject result = new JsonObject();
                result.add("url", post.get("videolink"));
                result.addProperty("enabled", true);
                result.add("files", files);
                JsonObject detail = new JsonObject();
                detail.add("result", result);
                JsonObject video = new JsonObject();
                // a video with no file of its own plays on its web page
                video.addProperty("type", post.has("videolink") ? "native" : "webview");
                video.add("detail", detail);
                video.add("post", publicPost(post, userId));
                return ok("data", video);
            }
            case "fetchTypePosts":
            case "fetchMyEfforts": {
                List<String> topicIds = Arrays.asList(String.valueOf(p.get("topicIds")).split(",\\s*"));
                JsonArray efforts = new JsonArray();
                for (JsonObject effort : list("efforts")) {
                    boolean match = "fetchTypePosts".equals(method) ? string(effort, "type").equals(p.get("type"))
                            : topicIds.contains(String.valueOf(long_(effort, "topicId")));
                    if (match && inTime(effort, number(p.get("start")), number(p.get("end")))) {
                        efforts.add(effort);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("efforts", efforts);
                result.addProperty("mode", number(p.get("end")) > 0 ? "append" : "refresh");
                return ok("data", result);
            }
            case "loadUser": {
                JsonObject link = new JsonObject();
                link.add("link", data.get("shopLink"));
                return ok("data", link);
            }
            default:
                return null;
        }
    }

    /**
     * A login with a sign-in's code: the account is found or made, and a session token issued. A QQ
     * sign-in without an openid is told apart by its access token, as a server asking QQ whose it is
     * (the seed's QQ user is that of the token "code").
     */
    JsonObject login(Map<String, String> p) {
        String code = p.get("code");
        if (code == null || code.isEmpty()) {
            return error(MISSING_PARAM, "参数缺失");
        }
        String openid = p.get("referralCode");
        String account = p.get("phone") + ":" + ("qq".equals(p.get("phone")) && (openid == null || openid.isEmpty()) ? code : openid);
        JsonObject user = find("users", "account", account);
        if (user == null) {
            user = new JsonObject();
            long newId = 1;
            for (JsonObject other : list("users")) {
                newId = Math.max(newId, long_(other, "id") + 1);
            }
            user.addProperty("id", newId);
            user.addProperty("account", account);
            user.addProperty("displayName", "用户" + newId);
            user.addProperty("fansCnt", 0);
            user.addProperty("registered", LocalDate.now().toString());
            user.addProperty("level", 1);
            user.addProperty("exp", 0);
            user.addProperty("rexp", LEVEL_EXP);
            data.getAsJsonArray("users").add(user);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsLong());
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        return ok("data", login);
    }

    /** The posts that match, within the start/end bounds, newest (or with sort=hot most liked) first. */
    JsonObject posts(Map<String, String> p, Long userId, Predicate<JsonObject> match) {
        long start = number(p.get("start"));
        long end = number(p.get("end"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject post : list("posts")) {
            if (match.test(post) && inTime(post, start, end)) {
                found.add(post);
            }
        }
        Collections.sort(found, (a, b) -> "hot".equals(p.get("sort")) ? Long.compare(long_(b, "likeCnt"), long_(a, "likeCnt"))
                : long_(b, "dateMills") != long_(a, "dateMills") ? Long.compare(long_(b, "dateMills"), long_(a, "dateMills"))
                : Long.compare(long_(b, "id"), long_(a, "id")));
        JsonArray posts = new JsonArray();
        for (JsonObject post : found) {
            posts.add(publicPost(post, userId));
        }
        JsonObject result = new JsonObject();
        JsonArray paged = page(posts, p);
        result.add("posts", paged);
        result.addProperty("append", end > 0);
        result.addProperty("hasMore", paged.size() < posts.size());
        // start: the page goes before the posts shown (no end bound); end: after them (no start
        // bound); both: it replaces them.
        result.addProperty("start", end <= 0);
        result.addProperty("end", start <= 0);
        return ok("data", result);
    }

    boolean inTime(JsonObject item, long start, long end) {
        long time = long_(item, "dateMills");
        return (start <= 0 || time > start) && (end <= 0 || time < end);
    }

    /** The page'th (from 1) run of count items; all when count is missing. */
    JsonArray page(JsonArray items, Map<String, String> p) {
        int count = (int) number(p.get("count"));
        if (count <= 0) {
            return items;
        }
        int page = Math.max(1, (int) number(p.get("page")));
        JsonArray paged = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(items.size(), page * count); i++) {
            paged.add(items.get(i));
        }
        return paged;
    }

    JsonObject publicPost(JsonObject post, Long userId) {
        JsonObject copy = post.deepCopy();
        copy.addProperty("liked", userId != null && contains(favourites, userId, long_(post, "id")));
        // its time as the app reads it: the app parses the date in this machine's time zone
        copy.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(long_(post, "dateMills"))));
        return copy;
    }

    JsonObject publicUser(JsonObject user, Long userId) {
        JsonObject copy = user.deepCopy();
        copy.remove("account");
        copy.addProperty("followed", userId != null && contains(followedUsers, userId, long_(user, "id")));
        return copy;
    }

    List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement item : data.getAsJsonArray(name)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    JsonObject find(String list, String field, Object value) {
        for (JsonObject item : list(list)) {
            if (item.has(field) && String.valueOf(value).equals(item.get(field).getAsString())) {
                return item;
            }
        }
        return null;
    }

    static Set<Long> set(Map<Long, Set<Long>> sets, long userId) {
        Set<Long> set = sets.get(userId);
        if (set == null) {
            set = new HashSet<Long>();
            sets.put(userId, set);
        }
        return set;
    }

    static boolean contains(Map<Long, Set<Long>> sets, long userId, long id) {
        return sets.containsKey(userId) && sets.get(userId).contains(id);
    }

    static long long_(JsonObject item, String field) {
        return item != null && item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsLong() : 0L;
    }

    static String string(JsonObject item, String field) {
        return item != null && item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    static boolean bool(JsonObject item, String field) {
        return item.has(field) && item.get(field).getAsBoolean();
    }

    static long number(String value) {
        return value == null || value.isEmpty() ? 0L : Long.parseLong(value);
    }

    JsonObject ok(String name, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.add(name, value);
        return reply;
    }

    JsonObject result(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("success", success);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }

    static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
