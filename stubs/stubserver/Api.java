/*
 * Stand-in for the app's server, part 2: the state and every path the app calls after
 * "/movision/app". The state is loaded from data.json (tables of users, categories, circles,
 * posts and events, goods, notices, banners and the records made by use: comments, zans,
 * collections, follows, supports, rewards, shares, points, signs, searches, ...) and changed by
 * what the app sends; every answer is computed from it. Answers are BaseResponse
 * {code, message, msgcode, data} unless the caller parses a bean with its own envelope.
 * code 200 is success; a refused request is code 400 with the reason in message; a call that
 * needs a user and has none is code 400, msgcode "401", message "请先登录"; a missing post is 500.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Api {
    interface Handler {
        JsonElement on(StandInServer.Req r);
    }

    static final long DAY = 24L * 3600 * 1000;
    /** Writes the answers, nulls included; its toJson escapes < > & ' = inside a page's script. */
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] PLATFORMS = {null, "qq", "openid", "sina"}; // login flag 1 QQ, 2 WeChat, 3 Weibo

    private final StandInServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> SMS code
    private final SecureRandom random = new SecureRandom();
    private final JsonObject db;

    Api(StandInServer server) {
        this.server = server;
        db = load();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> table : db.entrySet()) {
            if (table.getValue().isJsonArray()) {
                for (JsonElement e : table.getValue().getAsJsonArray()) {
                    if (e.isJsonObject()) days(e.getAsJsonObject(), now);
                }
            }
        }
        login();
        mine();
        messages();
        circles();
        posts();
        others();
    }

    /** data.json: the file named by -Dstubserver.data, else the class path, else stubs/stubserver/. */
    private static JsonObject load() {
        try {
            String path = System.getProperty("stubserver.data");
            InputStream in = path == null ? Api.class.getResourceAsStream("data.json") : null;
            if (in == null) {
                File f = new File(path != null ? path : "stubs/stubserver/data.json");
                in = Files.newInputStream(f.toPath());
            }
            try {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot read data.json", e);
        }
    }

    /** A field "xDaysAgo": n of the data file becomes x = that many days before start, so dates stay recent. */
    private static void days(JsonObject o, long now) {
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.endsWith("DaysAgo")) {
                double d = o.get(k).getAsDouble();
                String field = k.substring(0, k.length() - 7);
                long t = now - (long) (d * DAY);
                o.add(field, new JsonPrimitive(field.equals("essencedate") ? dayStart(t) : t));
                o.remove(k);
            }
        }
    }

    JsonElement call(StandInServer.Req r) {
        Handler h = routes.get(r.route);
        return h == null ? null : h.on(r);
    }

    // ---------------------------------------------------------------- answers and helpers

    static JsonObject ok(Object data) {
        return answer(200, "success", data);
    }

    static JsonObject fail(String message) {
        return answer(400, message, null);
    }

    static JsonObject notLoggedIn() {
        JsonObject o = answer(400, "请先登录", null);
        o.addProperty("msgcode", "401");
        return o;
    }

    static JsonObject answer(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msgcode", String.valueOf(code));
        o.add("data", json(data));
        return o;
    }

    static JsonElement json(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException x) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private JsonArray t(String table) {
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t(table)) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(table)) if (p.test(o)) list.add(o);
        return list;
    }

    private JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : all(table)) if (p.test(o)) return o;
        return null;
    }

    private JsonObject byId(String table, int id) {
        return first(table, o -> n(o, "id") == id);
    }

    private JsonObject insert(String table, JsonObject row) {
        int id = 0;
        for (JsonObject o : all(table)) id = Math.max(id, n(o, "id"));
        JsonObject copy = new JsonObject();
        copy.addProperty("id", id + 1);
        for (Map.Entry<String, JsonElement> e : row.entrySet()) copy.add(e.getKey(), e.getValue());
        if (!copy.has("intime")) copy.addProperty("intime", System.currentTimeMillis());
        t(table).add(copy);
        return copy;
    }

    private void delete(String table, Predicate<JsonObject> p) {
        JsonArray a = t(table);
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) a.remove(i);
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static boolean today(long t) {
        return dayStart(t) == dayStart(System.currentTimeMillis());
    }

    /** The paging envelope over rows, for the pageNo / pageSize the caller sent (1 and 10 by default). */
    static JsonObject page(List<JsonObject> rows, StandInServer.Req r) {
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(rows.size(), (pageNo - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return obj("total", rows.size(), "rows", rows.subList(from, to));
    }

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    /** A call that needs a user: runs h with the user, or answers "not logged in". */
    private interface UserHandler {
        JsonElement on(StandInServer.Req r, JsonObject user);
    }

    private void onUser(String route, UserHandler h) {
        on(route, r -> {
            JsonObject u = me(r);
            return u == null ? notLoggedIn() : h.on(r, u);
        });
    }

    /** The acting user: the session's, else the user the request names by userid. */
    private JsonObject me(StandInServer.Req r) {
        if (r.user != null) return byId("users", r.user);
        int id = r.i("userid", 0);
        return id > 0 ? byId("users", id) : null;
    }

    /** The viewer's id for "did I ..." fields: the userid sent, else the session's, else 0. */
    private int viewer(StandInServer.Req r) {
        int id = r.i("userid", 0);
        if (id > 0) return id;
        return r.user != null ? r.user : 0;
    }

    private String code6() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    // ---------------------------------------------------------------- points

    /** Point rules of the task list (PointActivity): one-time tasks and daily ones with a daily cap. */
    private static final Object[][] TASKS = {
            // type, name, points, daily cap (0 = once ever)
            {0, "新用户注册", 25, 0}, {1, "完善个人资料", 15, 0}, {2, "绑定手机号", 10, 0},
            {3, "首次关注", 10, 0}, {4, "首次收藏", 5, 0}, {5, "首次分享", 20, 0},
            {6, "首次评论", 10, 0}, {7, "首次点赞", 5, 0}, {8, "首次发帖", 20, 0}, {9, "评价APP", 10, 0},
            {10, "签到", 5, 1}, {11, "打赏", 1, 5}, {12, "发帖", 5, 5}, {13, "评论", 2, 10},
            {14, "分享", 5, 5}, {15, "首页精选", 500, 1}, {16, "圈子精选", 200, 1}};
    static final int T_REGISTER = 0, T_DATA = 1, T_PHONE = 2, T_FOCUS = 3, T_COLLECT = 4, T_FIRST_SHARE = 5,
            T_FIRST_COMMENT = 6, T_FIRST_ZAN = 7, T_FIRST_POST = 8, T_SIGN = 10, T_REWARD = 11, T_POST = 12,
            T_COMMENT = 13, T_SHARE = 14, T_GIVE = 20, T_GOT = 21;

    private int doneToday(JsonObject user, int type) {
        int c = 0;
        for (JsonObject p : pointsOf(user)) if (n(p, "type") == type && today(l(p, "intime"))) c++;
        return c;
    }

    private boolean done(JsonObject user, int type) {
        for (JsonObject p : pointsOf(user)) if (n(p, "type") == type) return true;
        return false;
    }

    private List<JsonObject> pointsOf(JsonObject user) {
        int id = n(user, "id");
        return where("points", p -> n(p, "userid") == id);
    }

    /** Gives the points of a task if its rule still allows it today (or ever, for a one-time task). */
    private void task(JsonObject user, int type) {
        Object[] rule = TASKS[type];
        int cap = (int) rule[3];
        if (cap == 0 ? done(user, type) : doneToday(user, type) >= cap) return;
        move(user, type, (String) rule[1], (int) rule[2]);
    }

    /** Moves points (negative: spent) and writes the record. */
    private void move(JsonObject user, int type, String name, int points) {
        user.addProperty("points", n(user, "points") + points);
        insert("points", obj("userid", n(user, "id"), "type", type, "typename", name,
                "point", Math.abs(points), "isadd", points >= 0 ? 1 : 0));
    }

    // ---------------------------------------------------------------- users and login

    /** Another user as messages and a circle's people show them: no token, phone or accounts. */
    private JsonObject userPublic(JsonObject u) {
        if (u == null) return null;
        return obj("id", n(u, "id"), "nickname", s(u, "nickname"), "photo", s(u, "photo"), "sex", n(u, "sex"),
                "sign", s(u, "sign"), "level", n(u, "level"));
    }

    private JsonObject userFull(JsonObject u) {
        return obj("id", n(u, "id"), "token", s(u, "token"), "nickname", s(u, "nickname"), "photo", s(u, "photo"),
                "sign", s(u, "sign"), "sex", n(u, "sex"), "level", n(u, "level"), "points", n(u, "points"),
                "phone", s(u, "phone"), "birthday", s(u, "birthday"), "qq", s(u, "qq"), "openid", s(u, "openid"),
                "sina", s(u, "sina"), "intime", l(u, "intime"));
    }

    private void startSession(StandInServer.Req r, JsonObject u) {
        if (r.sid != null) server.sessions.remove(r.sid);
        r.newSid = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(r.newSid, n(u, "id"));
        r.user = n(u, "id");
    }

    private JsonObject newUser(String nickname, String photo, int sex) {
        JsonObject u = insert("users", obj("nickname", nickname, "photo", photo, "sex", sex, "points", 0, "level", 0));
        task(u, T_REGISTER);
        return u;
    }

    /** LoginModel as RegistActivity reads it: a new token, the user id and the principal (phone or third account). */
    private JsonObject loginModel(JsonObject u, String principal) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return obj("imuser", obj("userid", n(u, "id")), "token", s(u, "token"), "token_detail", obj("principal", principal));
    }

    private JsonObject byThird(int flag, String account) {
        if (flag < 1 || flag > 3 || account.isEmpty()) return null;
        return first("users", u -> account.equals(s(u, PLATFORMS[flag])));
    }

    private void login() {
        on("login/get_mobile_code", r -> sendCode(r.p("mobile")));
        on("login/registe_by_phone_sms_code", r -> {
            String phone = r.p("phone");
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
            if (r.p("mobileCheckCode").isEmpty() || !r.p("mobileCheckCode").equals(codes.get(phone)))
                return fail("手机验证码不正确");
            codes.remove(phone);
            JsonObject u = first("users", x -> phone.equals(s(x, "phone")));
            if (u == null) {
                u = newUser("用户" + phone.substring(7), null, 0);
                u.addProperty("phone", phone);
            }
            startSession(r, u);
            return ok(loginModel(u, phone));
        });
        on("login/registe_by_third_account", r -> {
            int flag = r.i("flag", 0);
            String account = r.p("account");
            if (flag < 1 || flag > 3 || account.isEmpty()) return fail("第三方账号信息不全");
            JsonObject u = byThird(flag, account);
            if (u == null) {
                u = newUser(r.p("nickname").isEmpty() ? "用户" + Math.abs(account.hashCode() % 10000) : r.p("nickname"),
                        r.p("url").isEmpty() ? null : r.p("url"), r.i("sex", 0));
                u.addProperty(PLATFORMS[flag], account);
            }
            startSession(r, u);
            return ok(loginModel(u, account));
        });
        on("login/login_by_phone", r -> {
            String phone = r.p("phone");
            JsonObject u = first("users", x -> !phone.isEmpty() && phone.equals(s(x, "phone")));
            if (u == null || r.p("appToken").isEmpty() || !r.p("appToken").equals(s(u, "token")))
                return fail("登录已失效，请重新登录");
            startSession(r, u);
            return ok(obj("user", userFull(u)));
        });
        on("login/login_by_third_account", r -> {
            JsonObject u = byThird(r.i("flag", 0), r.p("account"));
            if (u == null || r.p("appToken").isEmpty() || !r.p("appToken").equals(s(u, "token")))
                return fail("登录已失效，请重新登录");
            startSession(r, u);
            return ok(obj("user", userFull(u)));
        });
        on("login/authc", r -> {
            JsonObject u = r.user == null ? null : byId("users", r.user);
            return ok(obj("authorized", u != null, "user", u == null ? null : userFull(u)));
        });
        on("login/logout", r -> {
            if (r.sid != null) server.sessions.remove(r.sid);
            return ok(null);
        });
        on("login/new_device_binding_accid", r -> {
            String deviceid = r.p("deviceid");
            if (deviceid.isEmpty()) return fail("设备号为空");
            JsonObject d = first("devices", x -> deviceid.equals(s(x, "deviceid")));
            if (d == null) d = insert("devices", obj("deviceid", deviceid, "accid", "dev" + UUID.randomUUID().toString().substring(0, 8),
                    "token", UUID.randomUUID().toString().replace("-", "")));
            return ok(obj("deviceid", deviceid, "accid", s(d, "accid"), "token", s(d, "token")));
        });
    }

    private JsonObject sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        String code = code6();
        codes.put(phone, code);
        server.sendSms(phone, code);
        return answer(200, "验证码已发送", null);
    }

    // ---------------------------------------------------------------- mine

    private void mine() {
        onUser("mine/get_my_info_post", (r, u) -> ok(page(postRows(where("posts",
                p -> n(p, "userid") == n(u, "id") && n(p, "isdel") == 0 && n(p, "isactive") == 0), n(u, "id")), r)));
        onUser("mine/get_my_info_goods", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            if (u.has("goods")) for (JsonElement g : u.getAsJsonArray("goods")) {
                JsonObject x = byId("goods", g.getAsInt());
                if (x != null) rows.add(goods(x));
            }
            return ok(page(rows, r));
        });
        onUser("mine/get_my_follow_circle_list", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : sortNew(where("follows", f -> n(f, "userid") == n(u, "id")))) {
                JsonObject c = byId("circles", n(f, "circleid"));
                if (c == null) continue;
                JsonObject row = circle(c, n(u, "id"));
                row.addProperty("postnewnum", where("posts", p -> n(p, "circleid") == n(c, "id") && n(p, "isdel") == 0
                        && l(p, "intime") > l(f, "intime")).size());
                rows.add(row);
            }
            return ok(page(rows, r));
        });
        onUser("mine/get_my_point_data", (r, u) -> {
            JsonObject newTask = obj("register", done(u, T_REGISTER), "finishPersonalData", done(u, T_DATA),
                    "bindPhone", done(u, T_PHONE), "firstFocus", done(u, T_FOCUS), "firstCollect", done(u, T_COLLECT),
                    "firstShare", done(u, T_FIRST_SHARE), "firstComment", done(u, T_FIRST_COMMENT),
                    "firstSupport", done(u, T_FIRST_ZAN), "firstPost", done(u, T_FIRST_POST), "commentApp", done(u, 9));
            JsonObject daily = new JsonObject();
            String[] names = {"sign", "reward", "post", "comment", "share", "indexSelected", "circleSelected"};
            int[] types = {T_SIGN, T_REWARD, T_POST, T_COMMENT, T_SHARE, 15, 16};
            for (int i = 0; i < names.length; i++) {
                int c = doneToday(u, types[i]);
                int cap = (int) TASKS[types[i]][3];
                daily.addProperty(names[i] + "Count", c);
                daily.addProperty(names[i], c >= cap);
            }
            return ok(obj("newTask", newTask, "dailyTask", daily));
        });
        onUser("mine/query_point_record_list", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            int i = 0;
            for (JsonObject p : sortNew(pointsOf(u))) {
                // the app shows isadd 1 as points spent ("-"), 0 as points gained ("+")
                rows.add(obj("id", n(p, "id"), "isadd", 1 - n(p, "isadd"), "typename", s(p, "typename"),
                        "intime", fmt(l(p, "intime"), "yyyy-MM-dd HH:mm"), "type", n(p, "type"), "point", n(p, "point"),
                        "orderid", ++i));
            }
            return ok(page(rows, r));
        });
        onUser("mine/query_sign_or_not", (r, u) -> answer(200, "success", doneToday(u, T_SIGN) > 0));
        onUser("mine/sign", (r, u) -> {
            if (doneToday(u, T_SIGN) > 0) return fail("今天已签到");
            task(u, T_SIGN);
            return answer(200, "签到成功", obj("points", n(u, "points")));
        });
        on("mine/submit_suggestion", r -> {
            if (r.p("content").isEmpty()) return fail("请输入反馈内容");
            JsonObject u = me(r);
            insert("suggestions", obj("userid", u == null ? 0 : n(u, "id"), "phone", r.p("phone"), "content", r.p("content")));
            return answer(200, "提交成功", null);
        });
        onUser("mine/update_my_info", (r, u) -> {
            String nickname = r.p("nickname");
            if (nickname.isEmpty()) return fail("昵称不能为空");
            if (first("users", x -> nickname.equals(s(x, "nickname")) && n(x, "id") != n(u, "id")) != null)
                return fail("该昵称已被使用");
            if (!r.p("birthday").isEmpty()) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    f.setLenient(false);
                    if (f.parse(r.p("birthday")).getTime() > System.currentTimeMillis()) return fail("生日不能晚于今天");
                } catch (Exception e) {
                    return fail("生日格式不正确");
                }
            }
            u.addProperty("nickname", nickname);
            for (String k : new String[]{"sex", "birthday", "sign", "photo"}) {
                if (r.params.containsKey(k) && !r.p(k).isEmpty() && !"null".equals(r.p(k))) {
                    if (k.equals("sex")) u.addProperty(k, num(r.p(k), 0));
                    else u.addProperty(k, r.p(k));
                }
            }
            if (s(u, "photo") != null && s(u, "birthday") != null && s(u, "sign") != null && u.has("sex")) task(u, T_DATA);
            return answer(200, "保存成功", userFull(u));
        });
        onUser("mine/upload_person_info_pic", (r, u) -> {
            JsonObject pic = upload(r, "avatar");
            return pic == null ? fail("请选择图片") : ok(pic);
        });
        on("mine/binding/get_msg_code_by_phone", r -> {
            JsonObject u = me(r);
            String phone = r.p("mobile");
            if (first("users", x -> phone.equals(s(x, "phone")) && (u == null || n(x, "id") != n(u, "id"))) != null)
                return fail("该手机号已被绑定");
            return sendCode(phone);
        });
        onUser("mine/binding/binding_phone", (r, u) -> {
            String phone = r.p("phone");
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
            if (r.p("code").isEmpty() || !r.p("code").equals(codes.get(phone))) return fail("验证码不正确");
            if (first("users", x -> phone.equals(s(x, "phone")) && n(x, "id") != n(u, "id")) != null)
                return fail("该手机号已被绑定");
            codes.remove(phone);
            u.addProperty("phone", phone);
            task(u, T_PHONE);
            return answer(200, "绑定成功", null);
        });
        onUser("mine/binding/binding_third_account", (r, u) -> {
            int flag = r.i("flag", 0);
            String account = r.p("account");
            if (flag < 1 || flag > 3 || account.isEmpty()) return fail("第三方账号信息不全");
            JsonObject other = byThird(flag, account);
            if (other != null && n(other, "id") != n(u, "id")) return fail("该账号已被绑定");
            u.addProperty(PLATFORMS[flag], account);
            return answer(200, "绑定成功", null);
        });
        onUser("mine/vip/get_my_vip_qualification", (r, u) -> ok(qualification(u)));
        onUser("mine/vip/apply_vip", (r, u) -> {
            if (first("vipApplies", a -> n(a, "userid") == n(u, "id")) != null) return fail("已提交申请，请等待审核");
            JsonObject d = qualification(u);
            for (String f : new String[]{"publist_count_flag", "selected_count_flag", "support_count_flag", "share_count_flag"})
                if (!d.get(f).getAsBoolean()) return fail("未满足申请条件");
            insert("vipApplies", obj("userid", n(u, "id")));
            return answer(200, "申请已提交", null);
        });
    }

    /** The expert application's counts of the user's posts, each against the bar "vip.need" of the data file. */
    private JsonObject qualification(JsonObject u) {
        int id = n(u, "id");
        List<JsonObject> mine = where("posts", p -> n(p, "userid") == id && n(p, "isdel") == 0);
        int publish = mine.size(), selected = 0, support = 0, share = 0;
        for (JsonObject p : mine) {
            if (n(p, "isessence") == 1) selected++;
            support += where("zans", z -> n(z, "postid") == n(p, "id")).size();
            share += where("shares", x -> n(x, "postid") == n(p, "id")).size();
        }
        int need = n(db.getAsJsonObject("vip"), "need");
        JsonObject apply = first("vipApplies", a -> n(a, "userid") == id);
        return obj("status_code", apply == null ? "0" : "1",
                "status_msg", apply == null ? (n(u, "level") > 0 ? "已是达人" : "未申请") : "审核中",
                "publish_count", publish, "selected_count", selected, "support_count", support, "share_count", share,
                "publist_count_flag", publish >= need, "selected_count_flag", selected >= need,
                "support_count_flag", support >= need, "share_count_flag", share >= need);
    }

    /** Keeps the first uploaded file and answers {name, url, width, height}. */
    private JsonObject upload(StandInServer.Req r, String folder) {
        List<StandInServer.Part> parts = r.files.get("file");
        if (parts == null || parts.isEmpty()) return null;
        return picture(r, parts.get(0), folder);
    }

    /** Keeps the file and answers its name, URL and size (0 x 0 for what ImageIO can't read as a picture). */
    private JsonObject picture(StandInServer.Req r, StandInServer.Part part, String folder) {
        String url = server.keep(r, part, folder);
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(part.bytes));
        } catch (java.io.IOException | RuntimeException e) {
            image = null;
        }
        return obj("name", part.filename, "url", url, "width", image == null ? 0 : image.getWidth(),
                "height", image == null ? 0 : image.getHeight());
    }

    // ---------------------------------------------------------------- message center

    private List<JsonObject> myZans(int me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject z : all("zans")) {
            JsonObject p = byId("posts", n(z, "postid"));
            if (p != null && n(p, "userid") == me && n(z, "userid") != me) list.add(z);
        }
        for (JsonObject z : all("commentZans")) {
            JsonObject c = byId("comments", n(z, "commentid"));
            if (c != null && n(c, "userid") == me && n(z, "userid") != me) list.add(z);
        }
        return sortNew(list);
    }

    /** Comments on my posts and answers to my comments, by others. */
    private List<JsonObject> myComments(int me) {
        return sortNew(where("comments", c -> {
            if (n(c, "userid") == me || n(c, "isdel") == 1) return false;
            JsonObject parent = n(c, "pid") > 0 ? byId("comments", n(c, "pid")) : null;
            if (parent != null) return n(parent, "userid") == me;
            JsonObject p = byId("posts", n(c, "postid"));
            return p != null && n(p, "userid") == me;
        }));
    }

    private List<JsonObject> myRewards(int me) {
        return sortNew(where("rewards", x -> {
            JsonObject p = byId("posts", n(x, "postid"));
            return p != null && n(p, "userid") == me;
        }));
    }

    private List<JsonObject> myNotices(int me) {
        return sortNew(where("notices", x -> n(x, "userid") == 0 || n(x, "userid") == me), "informTime");
    }

    private boolean noticeRead(JsonObject notice, int me) {
        return first("noticeReads", x -> n(x, "userid") == me && n(x, "noticeid") == n(notice, "id")) != null;
    }

    private JsonObject zanRow(JsonObject z) {
        JsonObject liker = byId("users", n(z, "userid"));
        boolean onComment = z.has("commentid");
        JsonObject c = onComment ? byId("comments", n(z, "commentid")) : null;
        JsonObject p = byId("posts", onComment ? n(c, "postid") : n(z, "postid"));
        JsonObject row = obj("id", n(z, "id"), "intime", l(z, "intime"), "userid", n(z, "userid"),
                "postid", n(p, "id"), "commentid", onComment ? n(c, "id") : 0, "ctype", onComment ? 1 : 0,
                "isread", n(z, "isread"), "nickname", s(liker, "nickname"), "photo", s(liker, "photo"),
                "content", onComment ? s(c, "content") : null, "title", s(p, "title"), "coverimg", s(p, "coverimg"),
                "type", n(p, "type"), "isactive", n(p, "isactive"), "activetype", n(p, "activetype"),
                "user", userPublic(liker));
        List<Object> comment = new ArrayList<>();
        if (c != null) comment.add(commentRow(c, 0));
        row.add("comment", json(comment));
        row.add("posts", json(Collections.singletonList(post(p, 0))));
        return row;
    }

    private JsonObject commentMsgRow(JsonObject c) {
        JsonObject author = byId("users", n(c, "userid"));
        JsonObject p = byId("posts", n(c, "postid"));
        JsonObject parent = n(c, "pid") > 0 ? byId("comments", n(c, "pid")) : null;
        JsonObject row = commentRow(c, 0);
        row.add("user", userPublic(author));
        row.addProperty("isread", n(c, "isread"));
        row.add("post", json(p == null ? new ArrayList<>() : Collections.singletonList(post(p, 0))));
        row.add("commentVos", parent == null ? JsonNull.INSTANCE : json(Collections.singletonList(
                obj("id", n(parent, "id"), "content", s(parent, "content"), "userid", n(parent, "userid")))));
        return row;
    }

    private JsonObject rewardRow(JsonObject x) {
        JsonObject giver = byId("users", n(x, "userid"));
        JsonObject p = byId("posts", n(x, "postid"));
        // id is the giver's user id: ExceptionalActivity opens the user page with rows[i].id
        JsonObject row = obj("id", n(x, "userid"), "postid", n(x, "postid"), "userid", n(x, "userid"),
                "nickname", s(giver, "nickname"), "photo", s(giver, "photo"), "points", n(x, "points"),
                "intime", l(x, "intime"), "isread", n(x, "isread"), "title", s(p, "title"), "coverimg", s(p, "coverimg"),
                "type", n(p, "type"), "isactive", n(p, "isactive"), "activetype", n(p, "activetype"));
        row.add("posts", json(Collections.singletonList(post(p, 0))));
        return row;
    }

    private JsonObject noticeRow(JsonObject x, int me) {
        int read = noticeRead(x, me) ? 1 : 0;
        return obj("id", n(x, "id"), "userid", me, "title", s(x, "title"), "body", s(x, "body"),
                "pushcontent", s(x, "pushcontent"), "informTime", l(x, "informTime"),
                "informidentity", s(x, "informidentity"), "fromAccid", "system", "toAccids", null,
                "isread", read, "isRead", read);
    }

    private void markRead(List<JsonObject> rows) {
        for (JsonObject x : rows) x.addProperty("isread", 1);
    }

    private void messages() {
        onUser("mine/msg/get_my_msg_center_list", (r, u) -> {
            int me = n(u, "id");
            List<JsonObject> zans = myZans(me), comments = myComments(me), rewards = myRewards(me), notices = myNotices(me);
            JsonObject comment = null;
            if (!comments.isEmpty()) {
                comment = commentRow(comments.get(0), 0);
                comment.addProperty("isread", n(comments.get(0), "isread"));
                comment.addProperty("isdel", "0");
                comment.add("user", userPublic(byId("users", n(comments.get(0), "userid"))));
            }
            return ok(obj("postCommentZanRecord", zans.isEmpty() ? null : zanRow(zans.get(0)),
                    "rewarded", rewards.isEmpty() ? null : rewardRow(rewards.get(0)),
                    "comment", comment,
                    "imSystemInform", notices.isEmpty() ? null : noticeRow(notices.get(0), me),
                    "imFirstDialogue", null));
        });
        onUser("mine/msg/get_my_msg_center_zan_list", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject z : myZans(n(u, "id"))) rows.add(zanRow(z));
            return ok(page(rows, r));
        });
        onUser("mine/msg/get_my_msg_center_comment_list", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : myComments(n(u, "id"))) rows.add(commentMsgRow(c));
            return ok(page(rows, r));
        });
        onUser("mine/msg/get_my_msg_center_rewarded_list", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : myRewards(n(u, "id"))) rows.add(rewardRow(x));
            return ok(page(rows, r));
        });
        onUser("mine/msg/get_my_msg_center_system_list", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : myNotices(n(u, "id"))) rows.add(noticeRow(x, n(u, "id")));
            return ok(page(rows, r));
        });
        onUser("mine/msg/get_my_msg_center_update_read", (r, u) -> {
            int me = n(u, "id");
            switch (r.i("type", 0)) {
                case 1:
                    markRead(myZans(me));
                    break;
                case 2:
                    markRead(myRewards(me));
                    break;
                case 3:
                    markRead(myComments(me));
                    break;
                case 4:
                    for (JsonObject x : myNotices(me)) {
                        if ((r.p("informidentity").isEmpty() || r.p("informidentity").equals(s(x, "informidentity")))
                                && !noticeRead(x, me))
                            insert("noticeReads", obj("userid", me, "noticeid", n(x, "id")));
                    }
                    break;
                default:
                    return fail("未知的消息类型");
            }
            return ok(null);
        });
        onUser("mine/msg/whole_Sign_Read", (r, u) -> {
            int me = n(u, "id");
            markRead(myZans(me));
            markRead(myRewards(me));
            markRead(myComments(me));
            for (JsonObject x : myNotices(me))
                if (!noticeRead(x, me)) insert("noticeReads", obj("userid", me, "noticeid", n(x, "id")));
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- circles

    private boolean follows(int user, int circle) {
        return first("follows", f -> n(f, "userid") == user && n(f, "circleid") == circle) != null;
    }

    private JsonObject circle(JsonObject c, int viewer) {
        int id = n(c, "id");
        return obj("id", id, "name", s(c, "name"), "photo", s(c, "photo"), "introduction", s(c, "introduction"),
                "notice", s(c, "notice"), "category", n(c, "category"), "maylikeimg", s(c, "maylikeimg"),
                "isdiscover", n(c, "isdiscover"), "status", n(c, "status"), "permission", n(c, "permission"),
                "userid", n(c, "userid"), "orderid", n(c, "orderid"), "createtime", l(c, "intime"),
                "isrecommend", n(c, "isrecommend"), "isofficial", n(c, "isofficial"), "scope", n(c, "scope"),
                "postnum", where("posts", p -> n(p, "circleid") == id && n(p, "isdel") == 0).size(),
                "supportnum", where("supports", x -> n(x, "circleid") == id).size(),
                "isfollow", viewer > 0 && follows(viewer, id) ? 1 : 0);
    }

    private void circles() {
        on("circle/circlelist", r -> {
            List<Object> data = new ArrayList<>();
            for (JsonObject cat : all("categories")) {
                List<Object> list = new ArrayList<>();
                for (JsonObject c : where("circles", c -> n(c, "category") == n(cat, "id") && n(c, "status") == 1))
                    list.add(circle(c, viewer(r)));
                data.add(obj("id", n(cat, "id"), "categoryname", s(cat, "categoryname"), "circleList", list));
            }
            List<Object> pending = new ArrayList<>();
            for (JsonObject c : where("circles", c -> n(c, "status") == 0)) pending.add(circle(c, viewer(r)));
            data.add(obj("id", 0, "categoryname", "待支持", "circleList", pending));
            return ok(data);
        });
        on("circle/circleInfo", r -> {
            JsonObject c = byId("circles", r.i("circleid", 0));
            if (c == null) return fail("圈子不存在");
            JsonObject o = circle(c, viewer(r));
            JsonObject cat = byId("categories", n(c, "category"));
            o.addProperty("categoryname", cat == null ? "" : s(cat, "categoryname"));
            o.addProperty("issupport", first("supports", x -> n(x, "circleid") == n(c, "id")
                    && n(x, "userid") == viewer(r)) != null ? 1 : 0);
            o.add("circlemaster", userPublic(byId("users", n(c, "userid"))));
            List<Object> managers = new ArrayList<>();
            if (c.has("managers")) for (JsonElement m : c.getAsJsonArray("managers")) {
                JsonObject mu = byId("users", m.getAsInt());
                if (mu != null) managers.add(userPublic(mu));
            }
            o.add("circlemanagerlist", json(managers));
            return ok(o);
        });
        onUser("circle/supportCircle", (r, u) -> {
            JsonObject c = byId("circles", r.i("circleid", 0));
            if (c == null) return fail("圈子不存在");
            if (first("supports", x -> n(x, "circleid") == n(c, "id") && n(x, "userid") == n(u, "id")) != null)
                return fail("已支持过该圈子");
            insert("supports", obj("userid", n(u, "id"), "circleid", n(c, "id")));
            int count = where("supports", x -> n(x, "circleid") == n(c, "id")).size();
            if (n(c, "status") == 0 && count >= n(c, "supportgoal")) c.addProperty("status", 1); // enough support: the circle opens
            return answer(200, "已支持", obj("supportnum", count, "status", n(c, "status")));
        });
        onUser("circle/followCircle", (r, u) -> {
            JsonObject c = byId("circles", r.i("circleid", 0));
            if (c == null) return fail("圈子不存在");
            if (follows(n(u, "id"), n(c, "id"))) return fail("已关注该圈子");
            insert("follows", obj("userid", n(u, "id"), "circleid", n(c, "id")));
            task(u, T_FOCUS);
            return answer(200, "关注成功", null);
        });
        onUser("circle/cancelFollowCircle", (r, u) -> {
            int circle = r.i("circleid", 0);
            if (!follows(n(u, "id"), circle)) return fail("未关注该圈子");
            delete("follows", f -> n(f, "userid") == n(u, "id") && n(f, "circleid") == circle);
            return answer(200, "已取消关注", null);
        });
        on("circle/index1", r -> {
            JsonObject c = byId("circles", r.i("circleid", 0));
            if (c == null) return fail("圈子不存在");
            JsonObject o = circle(c, viewer(r));
            o.add("hotPostList", json(new ArrayList<Object>(hottest(n(c, "id"), viewer(r), 5))));
            return ok(o);
        });
        on("circle/index2", r -> {
            int circle = r.i("circleid", 0);
            return ok(page(postRows(where("posts", p -> n(p, "circleid") == circle && n(p, "isdel") == 0
                    && n(p, "isactive") == 0), viewer(r)), r));
        });
    }

    /** The circle's posts with the most zans, hot ones first. */
    private List<JsonObject> hottest(int circle, int viewer, int max) {
        List<JsonObject> rows = postRows(where("posts", p -> n(p, "circleid") == circle && n(p, "isdel") == 0
                && n(p, "isactive") == 0), viewer);
        rows.sort(Comparator.comparingInt((JsonObject p) -> -n(p, "ishot")).thenComparingInt(p -> -n(p, "zansum")));
        return new ArrayList<>(rows.subList(0, Math.min(max, rows.size())));
    }

    // ---------------------------------------------------------------- posts and events

    private static List<JsonObject> sortNew(List<JsonObject> list) {
        return sortNew(list, "intime");
    }

    private static List<JsonObject> sortNew(List<JsonObject> list, String field) {
        list.sort((a, b) -> Long.compare(l(b, field), l(a, field)));
        return list;
    }

    private List<JsonObject> postRows(List<JsonObject> posts, int viewer) {
        return rows(sortNew(posts), viewer);
    }

    /** A post or event as the list and detail beans read it, with its counts and the viewer's marks. */
    private JsonObject post(JsonObject p, int viewer) {
        if (p == null) return null;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet())
            if (e.getValue().isJsonPrimitive() || e.getValue().isJsonNull()) o.add(e.getKey(), e.getValue());
        int id = n(p, "id");
        JsonObject c = byId("circles", n(p, "circleid"));
        JsonObject author = byId("users", n(p, "userid"));
        List<JsonObject> rewards = where("rewards", x -> n(x, "postid") == id);
        int total = 0;
        for (JsonObject x : rewards) total += n(x, "points");
        o.addProperty("zansum", where("zans", z -> n(z, "postid") == id).size());
        o.addProperty("commentsum", where("comments", x -> n(x, "postid") == id && n(x, "isdel") == 0).size());
        o.addProperty("collectsum", where("collections", x -> n(x, "postid") == id).size());
        o.addProperty("forwardsum", where("shares", x -> n(x, "postid") == id).size());
        o.addProperty("rewardsum", rewards.size());
        o.addProperty("totalpoint", total);
        o.addProperty("partsum", where("parts", x -> n(x, "postid") == id).size());
        o.addProperty("isdel", n(p, "isdel"));
        o.addProperty("isessence", n(p, "isessence"));
        o.addProperty("ishot", n(p, "ishot"));
        o.addProperty("isactive", n(p, "isactive"));
        o.addProperty("activetype", n(p, "activetype"));
        o.addProperty("type", n(p, "type"));
        o.addProperty("nickname", s(author, "nickname"));
        o.addProperty("circlename", s(c, "name"));
        o.addProperty("category", n(c, "category"));
        o.addProperty("isZan", first("zans", z -> n(z, "postid") == id && n(z, "userid") == viewer) != null ? 1 : 0);
        o.addProperty("isCollect", first("collections", x -> n(x, "postid") == id && n(x, "userid") == viewer) != null ? 1 : 0);
        o.addProperty("isfollow", viewer > 0 && c != null && follows(viewer, n(c, "id")) ? 1 : 0);
        o.addProperty("isPart", first("parts", x -> n(x, "postid") == id && n(x, "userid") == viewer) != null ? 1 : 0);
        if (n(p, "isactive") == 1) {
            long now = System.currentTimeMillis();
            long end = l(p, "endtime");
            o.addProperty("enddays", end > now ? (int) ((end - now + DAY - 1) / DAY) : 0);
            o.addProperty("activestatue", now < l(p, "begintime") ? 0 : now <= end ? 1 : 2);
            o.addProperty("activefee", n(p, "activefee"));
        }
        if (!o.has("imgurl")) o.add("imgurl", o.get("coverimg"));
        return o;
    }

    private List<JsonObject> essence(long day) {
        return sortNew(where("posts", p -> n(p, "isessence") == 1 && n(p, "isdel") == 0
                && dayStart(l(p, "essencedate")) == dayStart(day)), "essencedate");
    }

    private List<JsonObject> events() {
        return where("posts", p -> n(p, "isactive") == 1 && n(p, "isdel") == 0);
    }

    /** The blocks of a post: its postcontent, a JSON string of [{type, value, wh, orderid, dir}]. */
    private static JsonArray blocks(JsonObject p) {
        try {
            JsonElement e = new JsonParser().parse(s(p, "postcontent"));
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** A rich-text post body (HTML from the editor) as blocks: text between pictures, the pictures, the video. */
    static JsonArray htmlBlocks(String html, String vid) {
        JsonArray a = new JsonArray();
        Matcher m = Pattern.compile("<img[^>]*src=\"([^\"]+)\"[^>]*>").matcher(html == null ? "" : html);
        int at = 0;
        while (m.find()) {
            addText(a, html.substring(at, m.start()));
            a.add(obj("type", 1, "value", m.group(1), "wh", "", "orderid", a.size(), "dir", ""));
            at = m.end();
        }
        if (html != null) addText(a, html.substring(at));
        if (vid != null && !vid.isEmpty()) a.add(obj("type", 2, "value", vid, "wh", "", "orderid", a.size(), "dir", ""));
        return a;
    }

    private static void addText(JsonArray a, String html) {
        String text = html.replaceAll("<br\\s*/?>", "\n").replaceAll("<[^>]+>", "").replace("&nbsp;", " ").trim();
        if (!text.isEmpty()) a.add(obj("type", 0, "value", text, "wh", "", "orderid", a.size(), "dir", ""));
    }

    private JsonElement publish(StandInServer.Req r, JsonObject u, JsonArray content, String coverimg) {
        JsonObject c = byId("circles", r.i("circleid", 0));
        if (c == null) return fail("圈子不存在");
        if (!mayPost(u, c)) return answer(300, "没有发帖权限", null);
        if (r.p("title").isEmpty()) return fail("请输入标题");
        if (content.size() == 0) return fail("帖子内容不能为空");
        String subtitle = "";
        boolean video = false;
        for (JsonElement b : content) {
            JsonObject block = b.getAsJsonObject();
            if (n(block, "type") == 0 && subtitle.isEmpty()) subtitle = String.valueOf(s(block, "value"));
            if (n(block, "type") == 2) video = true;
        }
        if (subtitle.length() > 40) subtitle = subtitle.substring(0, 40);
        JsonObject p = insert("posts", obj("userid", n(u, "id"), "circleid", n(c, "id"), "title", r.p("title"),
                "subtitle", subtitle, "coverimg", coverimg, "postcontent", content.toString(), "type", video ? 1 : 0,
                "isactive", 0, "activetype", 0, "isessence", 0, "ishot", 0, "isdel", 0));
        task(u, T_FIRST_POST);
        task(u, T_POST);
        return answer(200, "发帖成功", obj("id", n(p, "id")));
    }

    /** Anyone may post in an open circle; in a circle with permission 1 only its master and managers. */
    private boolean mayPost(JsonObject u, JsonObject c) {
        if (n(c, "status") != 1) return false;
        if (n(c, "permission") == 0 || n(c, "userid") == n(u, "id")) return true;
        if (c.has("managers")) for (JsonElement m : c.getAsJsonArray("managers")) if (m.getAsInt() == n(u, "id")) return true;
        return false;
    }

    private void posts() {
        on("post/detail", r -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null || n(p, "isdel") == 1) return answer(500, "帖子不存在", null);
            int viewer = viewer(r);
            JsonObject o = post(p, viewer);
            JsonObject c = byId("circles", n(p, "circleid"));
            o.addProperty("isfollow", String.valueOf(n(o, "isfollow")));
            o.addProperty("maylikeimg", s(c, "maylikeimg"));
            o.addProperty("introduction", s(c, "introduction"));
            List<Object> givers = new ArrayList<>();
            Set<Integer> seen = new LinkedHashSet<>();
            for (JsonObject x : sortNew(where("rewards", x -> n(x, "postid") == n(p, "id"))))
                if (seen.add(n(x, "userid"))) givers.add(obj("id", n(x, "userid"), "nickname", s(byId("users", n(x, "userid")), "nickname")));
            o.add("rewardpersonnickname", json(givers));
            // four hot circles (the detail's bottom shows four): open ones by followers, this post's own last
            List<JsonObject> open = where("circles", x -> n(x, "status") == 1);
            open.sort(Comparator.comparingInt((JsonObject x) -> n(x, "id") == n(p, "circleid") ? 1 : 0)
                    .thenComparingInt(x -> -where("follows", f -> n(f, "circleid") == n(x, "id")).size()));
            List<Object> hot = new ArrayList<>();
            for (JsonObject hc : open.subList(0, Math.min(4, open.size()))) hot.add(circle(hc, viewer));
            o.add("hotcirclelist", json(hot));
            o.add("shareGoodsList", goodsOf(p));
            JsonObject a = answer(200, "success", o);
            a.addProperty("msgCode", 200);
            return a;
        });
        on("post/activeDetail", r -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null || n(p, "isdel") == 1 || n(p, "isactive") != 1) return answer(500, "活动不存在", null);
            JsonObject o = post(p, viewer(r));
            List<Object> hot = new ArrayList<>();
            for (JsonObject e : sortNew(events())) if (n(e, "id") != n(p, "id") && n(e, "ishot") == 1) hot.add(post(e, viewer(r)));
            o.add("hotActiveList", json(hot));
            o.add("shareGoodsList", goodsOf(p));
            return ok(o);
        });
        onUser("post/partActive", (r, u) -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null || n(p, "isactive") != 1) return fail("活动不存在");
            if (l(p, "endtime") > 0 && l(p, "endtime") < System.currentTimeMillis()) return fail("活动已结束");
            if (first("parts", x -> n(x, "postid") == n(p, "id") && n(x, "userid") == n(u, "id")) != null)
                return fail("您已报名该活动");
            insert("parts", obj("userid", n(u, "id"), "postid", n(p, "id")));
            return answer(200, "报名成功", null);
        });
        on("post/queryAllActive", r -> ok(page(postRows(events(), viewer(r)), r)));
        on("post/pastPost", r -> {
            long day;
            try {
                day = new SimpleDateFormat("yyyy-MM-dd").parse(r.p("date")).getTime();
            } catch (Exception e) {
                day = System.currentTimeMillis();
            }
            int viewer = viewer(r);
            long d = day;
            List<JsonObject> past = where("posts", p -> n(p, "isactive") == 1 && n(p, "isdel") == 0
                    && l(p, "endtime") < d + DAY);
            return ok(obj("currentList", rows(essence(day), viewer), "dayagoList", rows(essence(day - DAY), viewer),
                    "twodayagoList", rows(essence(day - 2 * DAY), viewer), "pastevents", postRows(past, viewer)));
        });
        on("post/queryDateSelect", r -> {
            Set<Long> days = new java.util.TreeSet<>(Collections.reverseOrder());
            for (JsonObject p : where("posts", p -> n(p, "isessence") == 1 && n(p, "isdel") == 0))
                days.add(dayStart(l(p, "essencedate")));
            List<JsonObject> wrap = new ArrayList<>();
            for (Long d : days) wrap.add(obj("d", d));
            JsonObject pg = page(wrap, r);
            JsonArray rows = new JsonArray();
            for (JsonElement e : pg.getAsJsonArray("rows")) rows.add(e.getAsJsonObject().get("d"));
            pg.add("rows", rows);
            return ok(pg);
        });
        on("post/pastHotPostList", r -> {
            int circle = r.i("circleid", 0);
            List<JsonObject> rows = postRows(where("posts", p -> n(p, "circleid") == circle && n(p, "isdel") == 0
                    && n(p, "isactive") == 0 && l(p, "intime") < dayStart(System.currentTimeMillis())), viewer(r));
            rows.sort(Comparator.comparingInt(p -> -n(p, "zansum")));
            return ok(page(rows, r));
        });
        onUser("post/checkReleasePostPermission", (r, u) -> {
            JsonObject c = byId("circles", r.i("circleid", 0));
            if (c == null) return answer(500, "圈子不存在", null);
            return mayPost(u, c) ? answer(200, "可以发帖", null) : answer(300, "没有发帖权限", null);
        });
        onUser("post/releaseModularPost", (r, u) -> {
            JsonArray content;
            try {
                content = new JsonParser().parse(r.p("postcontent")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("帖子内容格式不正确");
            }
            return publish(r, u, content, r.p("coverimg").isEmpty() ? null : r.p("coverimg"));
        });
        onUser("post/releasePost", (r, u) -> {
            List<StandInServer.Part> cover = r.files.get("coverimg");
            String coverimg = cover == null || cover.isEmpty() ? null : server.keep(r, cover.get(0), "cover");
            return publish(r, u, htmlBlocks(r.p("postcontent"), r.p("vid")), coverimg);
        });
        onUser("post/updateZan", (r, u) -> {
            JsonObject p = byId("posts", r.i("id", 0));
            if (p == null || n(p, "isdel") == 1) return fail("帖子不存在");
            if (first("zans", z -> n(z, "postid") == n(p, "id") && n(z, "userid") == n(u, "id")) != null)
                return fail("您已点过赞");
            insert("zans", obj("userid", n(u, "id"), "postid", n(p, "id"), "isread", 0));
            task(u, T_FIRST_ZAN);
            return answer(200, "点赞成功", obj("zansum", where("zans", z -> n(z, "postid") == n(p, "id")).size()));
        });
        onUser("post/delPost", (r, u) -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null || n(p, "isdel") == 1) return fail("帖子不存在");
            JsonObject c = byId("circles", n(p, "circleid"));
            if (n(p, "userid") != n(u, "id") && n(c, "userid") != n(u, "id")) return fail("只能删除自己的帖子");
            p.addProperty("isdel", 1);
            return answer(200, "删除成功", null);
        });
        onUser("post/inAccusation", (r, u) -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null) return fail("帖子不存在");
            if (first("accusations", x -> n(x, "postid") == n(p, "id") && n(x, "userid") == n(u, "id")) != null)
                return fail("您已举报过该帖子");
            insert("accusations", obj("userid", n(u, "id"), "postid", n(p, "id")));
            return answer(200, "举报成功", null);
        });
        on("post/queryPostImgById", r -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null) return answer(500, "帖子不存在", null);
            List<Object> list = new ArrayList<>();
            for (JsonElement b : blocks(p)) {
                JsonObject block = b.getAsJsonObject();
                if (n(block, "type") != 1) continue;
                String url = s(block, "value");
                StandInServer.Part file = url == null ? null : server.files.get(url.replaceFirst("^https?://[^/]+", ""));
                list.add(obj("protoimgurl", url, "compressimgurl", url, "wh", s(block, "wh"),
                        "protoimgsize", file == null ? "" : String.valueOf(file.bytes.length)));
            }
            JsonObject a = answer(200, "success", list);
            a.addProperty("msgCode", 200);
            return a;
        });
        onUser("post/upload_post_img", (r, u) -> {
            JsonObject pic = upload(r, "post");
            return pic == null ? fail("请选择图片") : ok(pic);
        });
        onUser("post/upload_post_img_test", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (List<StandInServer.Part> parts : r.files.values())
                for (StandInServer.Part part : parts) {
                    JsonObject pic = picture(r, part, "post");
                    pic.addProperty("status", "success");
                    list.add(pic);
                }
            return list.isEmpty() ? fail("请选择图片") : ok(list);
        });
        onUser("post/upload_postface_img", (r, u) -> {
            JsonObject pic = upload(r, "cover");
            return pic == null ? fail("请选择图片") : ok(obj("compressmap", obj("compressmap", s(pic, "url")), "url", s(pic, "url")));
        });
    }

    private List<JsonObject> rows(List<JsonObject> posts, int viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts) rows.add(post(p, viewer));
        return rows;
    }

    private JsonArray goodsOf(JsonObject p) {
        JsonArray a = new JsonArray();
        if (p.has("goods")) for (JsonElement g : p.getAsJsonArray("goods")) {
            JsonObject x = byId("goods", g.getAsInt());
            if (x != null) a.add(goods(x));
        }
        return a;
    }

    private static JsonObject goods(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.add("img_url", g.get("imgurl"));
        return o;
    }

    // ---------------------------------------------------------------- comments, collections, rewards, the rest

    private JsonObject commentRow(JsonObject c, int viewer) {
        JsonObject author = byId("users", n(c, "userid"));
        JsonObject parent = n(c, "pid") > 0 ? byId("comments", n(c, "pid")) : null;
        JsonObject p = byId("posts", n(c, "postid"));
        int id = n(c, "id");
        JsonObject o = obj("id", id, "pid", n(c, "pid"), "postid", n(c, "postid"), "userid", n(c, "userid"),
                "nickname", s(author, "nickname"), "photo", s(author, "photo"), "level", n(author, "level"),
                "content", s(c, "content"), "intime", l(c, "intime"), "isdel", n(c, "isdel"),
                "zansum", where("commentZans", z -> n(z, "commentid") == id).size(),
                "isZan", first("commentZans", z -> n(z, "commentid") == id && n(z, "userid") == viewer) != null ? 1 : 0,
                "title", s(p, "title"), "coverimg", s(p, "coverimg"), "type", n(p, "type"),
                "isactive", n(p, "isactive"), "activetype", n(p, "activetype"));
        if (parent != null) {
            JsonObject pu = byId("users", n(parent, "userid"));
            o.add("vo", obj("id", n(parent, "id"), "userid", n(parent, "userid"), "nickname", s(pu, "nickname"),
                    "content", s(parent, "content")));
        } else {
            o.add("vo", JsonNull.INSTANCE);
        }
        return o;
    }

    private void others() {
        onUser("comment/comment", (r, u) -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null || n(p, "isdel") == 1) return fail("帖子不存在");
            String content = r.p("content");
            if (content.isEmpty()) return fail("评论内容不能为空");
            if (content.length() > 500) return fail("评论内容过长");
            int pid = r.i("fuid", 0);
            if (pid > 0 && byId("comments", pid) == null) return fail("回复的评论不存在");
            JsonObject c = insert("comments", obj("postid", n(p, "id"), "userid", n(u, "id"), "pid", pid,
                    "content", content, "isread", 0, "isdel", 0));
            task(u, T_FIRST_COMMENT);
            task(u, T_COMMENT);
            return answer(200, "评论成功", obj("id", n(c, "id")));
        });
        on("comment/commentLsit", r -> {
            int postid = r.i("postid", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : sortNew(where("comments", c -> n(c, "postid") == postid && n(c, "isdel") == 0)))
                rows.add(commentRow(c, viewer(r)));
            return ok(page(rows, r));
        });
        onUser("comment/CommentZanSum", (r, u) -> {
            JsonObject c = byId("comments", r.i("commentid", 0));
            if (c == null) return fail("评论不存在");
            if (first("commentZans", z -> n(z, "commentid") == n(c, "id") && n(z, "userid") == n(u, "id")) != null)
                return fail("您已点过赞");
            insert("commentZans", obj("userid", n(u, "id"), "commentid", n(c, "id"), "isread", 0));
            return answer(200, "点赞成功", obj("zansum", where("commentZans", z -> n(z, "commentid") == n(c, "id")).size()));
        });
        onUser("collection/collectionPost", (r, u) -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null || n(p, "isdel") == 1) return fail("帖子不存在");
            if (first("collections", x -> n(x, "postid") == n(p, "id") && n(x, "userid") == n(u, "id")) != null)
                return fail("已收藏");
            insert("collections", obj("userid", n(u, "id"), "postid", n(p, "id"), "type", r.i("type", 0)));
            task(u, T_COLLECT);
            return answer(200, "收藏成功", null);
        });
        onUser("collection/cancelCollection", (r, u) -> {
            int postid = r.i("postid", 0);
            if (first("collections", x -> n(x, "postid") == postid && n(x, "userid") == n(u, "id")) == null)
                return fail("未收藏");
            delete("collections", x -> n(x, "postid") == postid && n(x, "userid") == n(u, "id"));
            return answer(200, "已取消收藏", null);
        });
        on("rewarded/query_reword_list", r -> {
            JsonObject u = me(r);
            List<Object> constants = new ArrayList<>();
            int i = 0;
            for (JsonElement e : db.getAsJsonArray("rewardOptions"))
                constants.add(obj("code", i++, "name", e.getAsString(), "select", 0));
            JsonObject a = ok(obj("reworded", u == null ? 0 : n(u, "points"), "constants", constants));
            a.addProperty("msgCode", 200);
            return a;
        });
        onUser("rewarded/rewarded", (r, u) -> {
            JsonObject p = byId("posts", r.i("postid", 0));
            if (p == null || n(p, "isdel") == 1) return fail("帖子不存在");
            int points = r.i("type", 0);
            if (points <= 0) return fail("请选择打赏积分");
            if (n(u, "points") < points) return fail("积分不足");
            JsonObject author = byId("users", n(p, "userid"));
            move(u, T_GIVE, "打赏帖子", -points);
            if (author != null) move(author, T_GOT, "帖子被打赏", points);
            insert("rewards", obj("userid", n(u, "id"), "postid", n(p, "id"), "points", points, "isread", 0));
            task(u, T_REWARD);
            return answer(200, "打赏成功", obj("points", n(u, "points")));
        });
        onUser("submission/commitSubmission", (r, u) -> {
            if (r.p("title").isEmpty() || r.p("email").isEmpty() || r.p("comment").isEmpty()) return fail("请填写完整的投稿信息");
            if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("邮箱格式不正确");
            insert("submissions", obj("userid", n(u, "id"), "title", r.p("title"), "email", r.p("email"),
                    "comment", r.p("comment"), "videourl", r.p("videourl"), "postid", r.i("postid", 0)));
            return answer(200, "投稿成功", null);
        });
        on("user/personPage", r -> {
            JsonObject u = byId("users", r.i("userid", r.user == null ? 0 : r.user));
            if (u == null) return fail("用户不存在");
            int id = n(u, "id");
            List<JsonObject> mine = where("posts", p -> n(p, "userid") == id && n(p, "isdel") == 0);
            int collects = 0, shares = 0;
            for (JsonObject p : mine) {
                collects += where("collections", z -> n(z, "postid") == n(p, "id")).size();
                shares += where("shares", z -> n(z, "postid") == n(p, "id")).size();
            }
            shares += where("shares", x -> n(x, "beshareuserid") == id).size();
            return ok(obj("nickname", s(u, "nickname"), "photo", s(u, "photo"), "sign", s(u, "sign"),
                    "level", n(u, "level"), "postsum", mine.size(), "becollectsum", collects, "besharesum", shares));
        });
        on("user/personPost", r -> {
            int id = r.i("userid", 0);
            return ok(page(postRows(where("posts", p -> n(p, "userid") == id && n(p, "isdel") == 0
                    && n(p, "isactive") == 0), viewer(r)), r));
        });
        on("user/personActive", r -> {
            int id = r.i("userid", 0);
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject x : sortNew(where("parts", x -> n(x, "userid") == id))) {
                JsonObject p = byId("posts", n(x, "postid"));
                if (p != null && n(p, "isdel") == 0) joined.add(post(p, id));
            }
            return ok(page(joined, r));
        });
        on("user/shareSucNotice", r -> {
            JsonObject u = me(r);
            int postid = r.i("postid", 0);
            if (postid > 0 && byId("posts", postid) == null) return fail("帖子不存在");
            insert("shares", obj("userid", u == null ? 0 : n(u, "id"), "type", r.i("type", 0), "channel", r.p("channel"),
                    "postid", postid, "beshareuserid", r.i("beshareuserid", 0)));
            if (u != null) {
                task(u, T_FIRST_SHARE);
                task(u, T_SHARE);
            }
            return answer(200, "分享成功", null);
        });
        on("discover/index", r -> {
            int viewer = viewer(r);
            List<Object> cats = new ArrayList<>();
            for (JsonObject c : all("categories")) cats.add(c.deepCopy());
            List<JsonObject> hotActive = new ArrayList<>();
            for (JsonObject e : sortNew(events())) if (n(e, "ishot") == 1) hotActive.add(post(e, viewer));
            List<Object> hotCircles = new ArrayList<>();
            for (JsonObject c : where("circles", c -> n(c, "isdiscover") == 1 && n(c, "status") == 1)) {
                JsonObject o = circle(c, viewer);
                o.add("hotPostList", json(new ArrayList<Object>(hottest(n(c, "id"), viewer, 3))));
                hotCircles.add(o);
            }
            return ok(obj("circleCategoryList", cats, "hotActiveList", hotActive,
                    "homepageManageList", banners("discover"), "hotCircleList", hotCircles));
        });
        on("index/index", r -> {
            int viewer = viewer(r);
            long now = System.currentTimeMillis();
            List<Object> all = new ArrayList<>();
            for (JsonObject p : sortNew(where("posts", p -> n(p, "isessence") == 1 && n(p, "isdel") == 0), "essencedate"))
                all.add(post(p, viewer));
            List<Object> mayLike = new ArrayList<>();
            for (JsonObject c : where("circles", c -> n(c, "status") == 1 && !follows(viewer, n(c, "id")))) mayLike.add(circle(c, viewer));
            List<JsonObject> main = banners("main"), like = banners("maylike");
            return ok(obj("homepageMainBanner", main.isEmpty() ? null : main.get(0),
                    "todayEssenceList", rows(essence(now), viewer), "yesterdayEssenceList", rows(essence(now - DAY), viewer),
                    "beforeYesterdayEssenceList", rows(essence(now - 2 * DAY), viewer),
                    "threeDayEssenceList", rows(essence(now - 3 * DAY), viewer), "choicenessList", all,
                    "mayLikeCircleList", mayLike, "homepageManage", like.isEmpty() ? null : like.get(0)));
        });
        on("index/searchPostAndActivity", r -> {
            String q = r.p("q");
            JsonObject u = me(r);
            if (!q.isEmpty()) insert("searches", obj("userid", u == null ? 0 : n(u, "id"), "keywords", q, "isdel", 0));
            String lower = q.toLowerCase();
            List<Object> items = new ArrayList<>();
            if (!q.isEmpty()) for (JsonObject p : sortNew(where("posts", p -> n(p, "isdel") == 0))) {
                StringBuilder text = new StringBuilder().append(s(p, "title")).append(' ').append(s(p, "subtitle"));
                for (JsonElement b : blocks(p)) if (n(b.getAsJsonObject(), "type") == 0) text.append(' ').append(s(b.getAsJsonObject(), "value"));
                if (text.toString().toLowerCase().contains(lower)) items.add(post(p, viewer(r)));
            }
            return ok(obj("q", q, "ps", obj("offset", 0, "total", items.size(), "groups", null, "limit", items.size(), "items", items),
                    "spec", obj("sortorder", null, "limit", items.size(), "offset", 0, "q", q, "sort", null)));
        });
        on("index/get_post_hot_search_word_and_history", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject x : all("searches")) counts.merge(s(x, "keywords"), 1, Integer::sum);
            List<Map.Entry<String, Integer>> hot = new ArrayList<>(counts.entrySet());
            hot.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> words = new ArrayList<>();
            for (Map.Entry<String, Integer> e : hot.subList(0, Math.min(10, hot.size())))
                words.add(obj("keywords", e.getKey(), "count", e.getValue()));
            List<Object> history = new ArrayList<>();
            JsonObject u = me(r);
            if (u != null) {
                Set<String> seen = new LinkedHashSet<>();
                for (JsonObject x : sortNew(where("searches", x -> n(x, "userid") == n(u, "id") && n(x, "isdel") == 0)))
                    if (seen.add(s(x, "keywords"))) history.add(obj("keywords", s(x, "keywords")));
            }
            return ok(obj("hotWordList", words, "historyList", history));
        });
        onUser("index/get_post_hot_search_word_and_history_isdel", (r, u) -> {
            for (JsonObject x : where("searches", x -> n(x, "userid") == n(u, "id"))) x.addProperty("isdel", 1);
            return answer(200, "已清空", null);
        });
        on("mall/allMonthHot", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : all("goods")) rows.add(goods(g));
            rows.sort(Comparator.comparingInt(g -> -n(g, "monthsales")));
            return ok(page(rows, r));
        });
        on("version/check", r -> {
            String least = s(db.getAsJsonObject("version"), "android");
            if (least != null && older(r.p("version"), least)) return answer(0, "当前版本过低，请更新到 " + least, null);
            return answer(200, "已是最新版本", null);
        });
        // Unlike the VOD service whose field names this answer follows, nothing is requested from
        // a cloud service here. The video id and the upload secret are random UUIDs made on the
        // spot. The video row is recorded as "Uploading" in the videos table, and vodUpload later
        // looks it up by that id and checks the secret.
        on("video/get_video_address", r -> {
            if (r.p("fileName").isEmpty()) return fail("文件名为空");
            String vid = UUID.randomUUID().toString().replace("-", "");
            String secret = UUID.randomUUID().toString().replace("-", "");
            JsonObject u = me(r);
            insert("videos", obj("videoid", vid, "title", r.p("title"), "fileName", r.p("fileName"),
                    "filesize", r.p("filesize"), "userid", u == null ? 0 : n(u, "id"), "status", "Uploading",
                    "secret", secret, "duration", 0));
            // The UploadAddress keeps the service's form, base64 of a JSON object with Endpoint,
            // Bucket and FileName. Its Endpoint, however, is this server's own /vod/upload for the
            // video id rather than an object-storage endpoint, so the file comes back to
            // vodUpload.
            String address = b64(obj("Endpoint", r.base + "/vod/upload?videoid=" + vid, "Bucket", "vod-standin",
                    "FileName", "video/" + vid + "/" + r.p("fileName")).toString());
            // The service hands out temporary STS keys that storage checks by request signature.
            // Here AccessKeyId is derived from the video id, SecurityToken is the video id itself,
            // and the only part checked later is AccessKeySecret, which must equal the secret
            // stored in the video row.
            String auth = b64(obj("AccessKeyId", "STS.standin." + vid.substring(0, 8), "AccessKeySecret", secret,
                    "SecurityToken", vid, "Expiration", "3600").toString());
            return ok(obj("accessKeyId", "STS.standin." + vid.substring(0, 8), "accessKeySecret", secret,
                    "UploadAddress", address, "UploadAuth", auth, "videoid", vid, "VideoId", vid));
        });
        on("video/get_video_play_auth", r -> {
            String vid = r.p("vid");
            JsonObject v = first("videos", x -> vid.equals(s(x, "videoid")));
            if (v == null) return answer(500, "视频不存在", null);
            // In the VOD service, PlayAuth is an opaque credential that the player trades with the
            // service for the stream. Here it is the plain URL of the uploaded file, r.base plus
            // the path vodUpload stored, and it stays null until an upload has arrived. CoverURL
            // is only a path built from the video id.
            JsonObject a = ok(obj("PlayAuth", s(v, "path") == null ? null : r.base + s(v, "path"), "RequestId", UUID.randomUUID().toString(),
                    "VideoMeta", obj("VideoId", vid, "Title", s(v, "title"), "Status", s(v, "status"),
                            "CoverURL", r.base + "/upload/seed/vod-" + vid + ".png", "Duration", n(v, "duration"))));
            a.addProperty("msgCode", 200);
            return a;
        });
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Whether dotted version a is older than b ("1.0" < "1.0.1" < "1.2"). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i].replaceAll("\\D", ""), 0) : 0;
            int q = i < y.length ? num(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private List<JsonObject> banners(String position) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : where("banners", b -> position.equals(s(b, "position")))) list.add(b.deepCopy());
        list.sort(Comparator.comparingInt(b -> n(b, "orderid")));
        return list;
    }

    // ---------------------------------------------------------------- web pages

    /**
     * The web pages the app opens in a WebView (/boss/wf/app/NAME, route NAME) as HTML from the state:
     * the agreement and the FAQ from the data file's "pages"; a post, or an event, that postid names,
     * whose script hands the viewer's marks and the counts to the app's bridge "hello" on load; "not
     * found" for an id it doesn't hold. Null for any other page.
     */
    String page(StandInServer.Req r) {
        JsonObject text = db.getAsJsonObject("pages").getAsJsonObject(r.route);
        if (text != null) {
            StringBuilder b = new StringBuilder("<h1>" + esc(s(text, "title")) + "</h1>");
            for (JsonElement e : text.getAsJsonArray("text")) b.append("<p>").append(esc(e.getAsString())).append("</p>");
            return html(s(text, "title"), b);
        }
        boolean event = r.route.equals("activity-details-android.html") || r.route.equals("activity-details-app.html");
        if (!event && !r.route.equals("invitation-particulars-android.html")) return null;
        JsonObject p = byId("posts", r.i("postid", 0));
        if (p == null || n(p, "isdel") == 1 || event && n(p, "isactive") != 1)
            return html("不存在", event ? "<p>活动不存在</p>" : "<p>帖子不存在</p>");
        JsonObject o = post(p, viewer(r));
        StringBuilder b = new StringBuilder("<h1>" + esc(s(o, "title")) + "</h1><p><a onclick=\"hello.circle_t(" + n(p, "circleid")
                + ")\">" + esc(s(o, "circlename")) + "</a> · <a onclick=\"hello.Goto(" + n(p, "userid") + ")\">"
                + esc(s(o, "nickname")) + "</a></p>");
        StringBuilder content = new StringBuilder();
        for (JsonElement e : blocks(p)) {
            JsonObject block = e.getAsJsonObject();
            String v = String.valueOf(s(block, "value"));
            if (n(block, "type") == 0) content.append(v).append('\n');
            b.append(n(block, "type") == 0 ? "<p>" + esc(v) + "</p>" : n(block, "type") == 1 ? "<p><img src=\"" + esc(v) + "\"></p>"
                    : "<p onclick=\"hello.videoPlays(" + esc(GSON.toJson(v)) + ")\">▶ 视频</p>");
        }
        b.append("<p>赞 ").append(n(o, "zansum")).append(" · 评论 ").append(n(o, "commentsum")).append(" · 收藏 ")
                .append(n(o, "collectsum")).append(" · 转发 ").append(n(o, "forwardsum")).append("</p>");
        b.append("<script>window.onload = function () { if (window.hello) hello.parameters(").append(n(o, "isCollect")).append(", ")
                .append(n(o, "isZan")).append(", ").append(n(o, "zansum")).append(", ").append(n(o, "collectsum")).append(", ")
                .append(n(o, "commentsum")).append(", ").append(n(o, "forwardsum")).append(", ").append(n(p, "userid")).append(", ")
                .append(GSON.toJson(content.toString().trim())).append("); };</script>");
        return html(s(o, "title"), b);
    }

    private static String html(String title, CharSequence body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head>\n<body>" + body + "</body></html>\n";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- VOD and LBS

    /** The VOD upload: a multipart POST to /vod/upload?videoid=... with the UploadAuth and the file. */
    JsonElement vodUpload(StandInServer.Req r) {
        // This takes the place of the object-storage upload and of the service's processing. The
        // UploadAuth parameter must decode to JSON whose AccessKeySecret matches the video row; a
        // bad base64 or JSON string gives the same refusal. Only the first "file" part is kept,
        // and the video is marked "Normal" as soon as it is stored. In the real service, a video
        // reaches "Normal" only after upload and transcoding finish.
        String vid = r.p("videoid");
        JsonObject v = first("videos", x -> vid.equals(s(x, "videoid")));
        if (v == null) return fail("视频不存在");
        try {
            JsonObject auth = new JsonParser().parse(new String(Base64.getDecoder().decode(r.p("UploadAuth")), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!s(v, "secret").equals(s(auth, "AccessKeySecret"))) return fail("上传凭证无效");
        } catch (RuntimeException e) {
            return fail("上传凭证无效");
        }
        List<StandInServer.Part> parts = r.files.get("file");
        if (parts == null || parts.isEmpty()) return fail("没有文件");
        StandInServer.Part part = parts.get(0);
        String name = s(v, "fileName");
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp4";
        String path = "/upload/vod/" + vid + ext;
        // The file is kept in the server's files map under /upload/vod/<videoid><ext>, and the
        // extension comes from the fileName given when the address was requested. Example:
        // "clip.mov" keeps ".mov", while a name without a dot falls back to ".mp4". The path is
        // then what get_video_play_auth returns as PlayAuth.
        server.files.put(path, new StandInServer.Part(part.filename, null, part.bytes)); // served as its name says: video/mp4
        v.addProperty("path", path);
        v.addProperty("status", "Normal");
        v.addProperty("size", part.bytes.length);
        return answer(200, "上传成功", obj("VideoId", vid, "size", part.bytes.length));
    }

    /** The IM SDK's LBS answer: where to ask next time, the NOS address and the IM links, from the data file. */
    JsonElement lbs(StandInServer.Req r) {
        JsonObject common = db.getAsJsonObject("lbs").deepCopy();
        common.addProperty("lbs", r.base + r.path);
        return obj("common", common);
    }
}
