// Stand-in for the app's backend (www.clinic-api.example: the ServerApi endpoints; www.app.example: pages, share, update
// check): an in-process com.sun.net.httpserver server with state in memory (ClinicData, seeded from stubs/server/seed.json).
// Tests start it and set http.proxyHost=127.0.0.1 / http.proxyPort=port(); requests are routed by path only.
package com.veltalio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltalio.server.ClinicData.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClinicServer {
    static final String API = "http://www.clinic-api.example";
    static final String APP = "http://www.app.example";

    interface Handler { Object handle(Req r) throws Fail; }

    static class Fail extends Exception {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this("400", msg); }
    }

    static class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Upload>> files = new LinkedHashMap<>();
        String msg = "请求成功";
        String p(String k) { List<String> v = params.get(k); return v == null ? null : v.get(0); }
        boolean has(String k) { return params.containsKey(k); }
        int i(String k, int def) { try { return Integer.parseInt(p(k).trim()); } catch (Exception e) { return def; } }
        Upload file(String k) { List<Upload> v = files.get(k); return v == null ? null : v.get(0); }
    }

    private volatile ClinicData db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // valid codes, used up on success
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom rnd = new SecureRandom();
    private volatile int versionCode = 1;
    private HttpServer server;
    private ExecutorService pool;

    public ClinicServer() {
        routes.put("/api/User/login", this::login);
        routes.put("/api/rst/send_yzm", this::sendCode);
        routes.put("/api/rst/rst", this::register);
        routes.put("/api/rst/modify_password", this::forgetPassword);
        routes.put("/api/rst/updata_password", this::changePassword);
        routes.put("/api/rst/modify_phone", this::changePhone);
        routes.put("/api/rst/help", this::help);
        routes.put("/api/rst/doctors_location", this::cities);
        routes.put("/api/rst/doctors_hospital", this::cityHospitals);
        routes.put("/api/rst/doctors_expertise", this::expertise);
        routes.put("/api/rst/up_image", this::upImage);
        routes.put("/api/User/modify", this::modifyUser);
        routes.put("/api/doctor/modify", this::modifyDoctor);
        routes.put("/api/hospital/area_find", this::areaFind);
        routes.put("/api/hospital/query_find", this::queryFind);
        routes.put("/api/hospital/department_find", this::departmentFind);
        routes.put("/api/hospital/query_department_find", this::queryDepartmentFind);
        routes.put("/api/doctor/doctor_find", this::doctorFind);
        routes.put("/api/doctor/doctor_score_find", this::doctorScoreFind);
        routes.put("/api/doctor/doctor_department", this::doctorDepartment);
        routes.put("/api/User/doctors_collect", this::collect);
        routes.put("/api/User/doctors_collects", this::isCollected);
        routes.put("/api/User/doctors_collect_list", this::collectList);
        routes.put("/api/User/user_online", this::online);
        routes.put("/api/video/isOnline", this::isOnline);
        routes.put("/api/video/create_video", this::createVideo);
        routes.put("/api/video/go_video", this::goVideo);
        routes.put("/api/video/end_video", this::endVideo);
        routes.put("/api/User/user_evaluate", this::evaluate);
        routes.put("/api/User/advisory", this::advisory);
        routes.put("/api/User/user_msg", this::messages);
        routes.put("/api/User/get_bank_card", this::cards);
        routes.put("/api/User/add_bank_card", this::addCard);
        routes.put("/api/User/up_bank_card", this::updateCard);
        routes.put("/api/User/del_bank_card", this::deleteCard);
        routes.put("/api/User/money_log", this::moneyLog);
        routes.put("/api/User/advance_cash", this::advanceCash);
        routes.put("/api/order/alipay_order", r -> order(r, "alipay"));
        routes.put("/api/order/WeChat_order", r -> order(r, "wechat"));
        routes.put("/api/User/user_comments", this::comments);
        reset();
    }

    // ---- public API for tests ----

    /** Starts on the port (0 = a free one) and returns this. */
    public ClinicServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "clinic-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    /** The verification code sent to the phone and not yet used (null if none). */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** The version code that /api/app/new_app offers (default 1 = the app's own). */
    public void setVersionCode(int code) { versionCode = code; }

    /** Back to a fresh copy of the seed, for the next test. */
    public synchronized void reset() {
        db = ClinicData.load();
        codes.clear();
        versionCode = 1;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = parse(ex);
            if (path.startsWith("/uploads/")) {
                Upload u = null;
                try {
                    synchronized (this) { u = db.upload(Integer.parseInt(path.substring(9).replaceAll("\\..*", ""))); }
                } catch (NumberFormatException ignored) { }
                if (u == null) send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, u.type, u.data);
            } else if (path.equals("/api/User/gethtml")) {
                page(ex, r.p("type"));
            } else if (path.equals("/index/index/share")) {
                html(ex, 200, "视频问诊", "<p>找医生、看医生，足不出户视频问诊。</p><p>下载 App，注册即可使用。</p>");
            } else if (path.equals("/api/app/new_app")) {
                newApp(ex, r);
            } else if (path.equals("/app/veltalio.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else {
                Handler h = routes.get(path);
                int status = 200;
                byte[] body;
                try {
                    if (h == null) { status = 404; throw new Fail("404", "接口不存在"); }
                    Object data;
                    synchronized (this) { data = h.handle(r); }
                    body = envelope("200", "success", r.msg, data);
                } catch (Fail f) {
                    body = envelope(f.code, "error", f.getMessage(), null);
                }
                send(ex, status, "application/json; charset=utf-8", body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope("500", "error", "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    /** The API's response: {code, status, msg, data}, data {} when there is none. */
    private byte[] envelope(String code, String status, String msg, Object data) {
        return gson.toJson(map("code", code, "status", status, "msg", msg, "data", data == null ? new LinkedHashMap<>() : data))
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = ct == null ? null : BOUNDARY.matcher(ct);
        if (b != null && ct.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r);
        return r;
    }

    private static void form(String s, Req r) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers), t = PART_TYPE.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    Upload u = new Upload();
                    u.name = f.group(1);
                    u.type = t.find() ? t.group(1).trim() : "application/octet-stream";
                    u.data = content;
                    r.files.computeIfAbsent(n.group(1), x -> new ArrayList<>()).add(u);
                } else {
                    r.params.computeIfAbsent(n.group(1), x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void page(HttpExchange ex, String type) throws IOException {
        Map<String, String[]> pages = new HashMap<>();
        pages.put("user_reading", new String[]{"咨询者使用前必读", "<p>本平台提供在线视频问诊，不能代替急诊。急救状态请立即拨打120。</p><p>问诊按医生的诊费标准每分钟扣除金币，余额不足时通话结束。</p>"});
        pages.put("user_agreement", new String[]{"用户协议", "<p>注册即表示您同意遵守本平台的服务条款，并保证所填信息真实。</p>"});
        pages.put("doctors_read", new String[]{"医生使用前必读", "<p>医生资料经审核通过后方可接诊。上线后请保持网络畅通，问诊收入按分钟计入钱包。</p>"});
        pages.put("about_us", new String[]{"关于我们", "<p>一个连接患者与医生的视频问诊平台。</p>"});
        String[] p = pages.get(type);
        if (p == null) html(ex, 404, "页面不存在", "<p>页面不存在</p>");
        else html(ex, 200, p[0], p[1]);
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The body is a short UTF-8 text, not an Android package, so the package installer cannot
     * install it. Only the version number in it follows setVersionCode, and with it the md5 and
     * size that newApp reports.
     */
    private byte[] apk() { return ("veltalio stand-in package, version " + versionCode).getBytes(StandardCharsets.UTF_8); }

    /** Raw UpdateBean JSON (not wrapped). */
    private void newApp(HttpExchange ex, Req r) throws IOException {
        int v = versionCode;
        byte[] apk = apk();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("has_update", r.i("version", 0) < v);
        m.put("is_force", false);
        m.put("is_auto_install", true);
        m.put("is_ignorable", false);
        m.put("version_code", v);
        m.put("version_name", "1." + (v - 1) + ".0");
        m.put("update_content", "版本 1." + (v - 1) + ".0：修复已知问题，提升稳定性。");
        m.put("url", APP + "/app/veltalio.apk");
        m.put("md5", md5(apk));
        m.put("size", (long) apk.length);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.i("pagesize", 20)), index = Math.max(1, r.i("pageindex", 1));
        int from = (index - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private User auth(Req r) throws Fail {
        if (empty(r.p("id")) || empty(r.p("key"))) throw new Fail("401", "请先登录");
        User u = db.user(r.i("id", -1));
        if (u == null || !u.key.equals(r.p("key"))) throw new Fail("401", "登录已失效，请重新登录");
        return u;
    }

    private Doctor myDoctor(User u) throws Fail {
        Doctor d = db.doctorOfUser(u.id);
        if (d == null) throw new Fail("您还不是医生");
        return d;
    }

    private static void checkPhone(String phone) throws Fail {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("请输入11位手机号");
    }

    private void checkCode(String phone, String code) throws Fail {
        if (empty(code)) throw new Fail("请输入验证码");
        String c = codes.get(phone);
        if (c == null) throw new Fail("请先获取验证码");
        if (!c.equals(code.trim())) throw new Fail("验证码错误");
        codes.remove(phone);
    }

    private String token(int len) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) sb.append(Integer.toHexString(rnd.nextInt(16)));
        return sb.toString();
    }

    private Upload store(Upload u) {
        u.id = ClinicData.nextId(db.uploads);
        String ext = u.name != null && u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')) : ".jpg";
        u.url = API + "/uploads/" + u.id + ext;
        db.uploads.add(u);
        return u;
    }

    private void log(int uid, int income, String type, String text, int status) {
        MoneyLog l = new MoneyLog();
        l.id = ClinicData.nextId(db.moneyLogs);
        l.uid = uid; l.income = income; l.type = type; l.log = text; l.status = status; l.time = ClinicData.now();
        db.moneyLogs.add(l);
    }

    private boolean matches(Doctor d, String q) {
        User u = db.user(d.userId);
        return u.name.contains(q) || db.hospitalName(d.hospital).contains(q) || db.deptName(d.department).contains(q)
                || db.expertiseNames(d.expertise).contains(q) || db.jobName(d.jobTitle).contains(q);
    }

    private List<Object> rows(List<Doctor> ds) {
        List<Object> out = new ArrayList<>();
        for (Doctor d : ds) out.add(db.doctorRow(d));
        return out;
    }

    // ---- account ----

    private Object login(Req r) throws Fail {
        User u;
        if (r.has("phone") || r.has("password")) {
            if (empty(r.p("phone"))) throw new Fail("请输入手机号");
            if (empty(r.p("password"))) throw new Fail("请输入密码");
            u = db.userByPhone(r.p("phone").trim());
            if (u == null || !u.password.equals(r.p("password"))) throw new Fail("手机号或密码错误");
            r.msg = "登录成功";
        } else {
            u = auth(r);
            r.msg = "自动登录成功";
        }
        return db.loginBean(u);
    }

    private Object sendCode(Req r) throws Fail {
        String phone = r.p("phone");
        checkPhone(phone);
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, code);
        // The code is only printed and kept in codes for lastCode() and checkCode(). No SMS leaves
        // the process.
        System.out.println("[SMS stand-in] verification code for " + phone + ": " + code);
        r.msg = "验证码已发送";
        return null;
    }

    private Object register(Req r) throws Fail {
        int type = r.i("user_type", 0);
        String phone = r.p("phone");
        if (type != 1 && type != 2) throw new Fail("用户类型错误");
        checkPhone(phone);
        if (empty(r.p("password"))) throw new Fail("请输入密码");
        if (db.userByPhone(phone) != null) throw new Fail("该手机号已注册");
        Doctor d = null;
        if (type == 2) {
            d = new Doctor();
            if (empty(r.p("id_card"))) throw new Fail("请输入身份证号");
            d.jobTitle = r.i("doctors_job_title", 0);
            d.hospital = r.i("doctors_hospital", 0);
            d.department = r.i("doctors_department", 0);
            d.expertise = r.p("doctors_expertise");
            d.fees = r.i("doctors_fees", 0);
            if (db.jobName(d.jobTitle).isEmpty()) throw new Fail("请选择职务");
            if (db.hospital(d.hospital) == null) throw new Fail("请选择医院");
            if (db.department(d.department) == null) throw new Fail("请选择科室");
            if (empty(d.expertise)) throw new Fail("请选择专长");
            if (d.fees <= 0) throw new Fail("请选择咨询费");
        }
        checkCode(phone, r.p("code"));
        User u = new User();
        u.id = ClinicData.nextId(db.users);
        u.type = type;
        u.phone = phone;
        u.password = r.p("password");
        u.name = r.p("actual_name") == null ? "" : r.p("actual_name");
        u.idCard = r.p("id_card");
        u.key = token(16);
        u.keyTime = ClinicData.now();
        u.videoId = "user" + u.id;
        u.videoKey = token(8);
        db.users.add(u);
        String doctorId = "";
        if (d != null) {
            d.id = ClinicData.nextId(db.doctors);
            d.userId = u.id;
            d.status = 0;
            List<String> ids = new ArrayList<>();
            for (Upload up : r.files.getOrDefault("images[]", new ArrayList<>())) ids.add(String.valueOf(store(up).id));
            d.documents = String.join(",", ids);
            db.doctors.add(d);
            doctorId = String.valueOf(d.id);
        }
        r.msg = "注册成功";
        return map("id", String.valueOf(u.id), "user_id", String.valueOf(u.id), "doctors_id", doctorId);
    }

    private Object forgetPassword(Req r) throws Fail {
        String phone = r.p("id");
        checkPhone(phone);
        User u = db.userByPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        if (empty(r.p("password"))) throw new Fail("请输入新密码");
        checkCode(phone, r.p("code"));
        u.password = r.p("password");
        r.msg = "密码已重置";
        return null;
    }

    private Object changePassword(Req r) throws Fail {
        User u = auth(r);
        if (!u.password.equals(r.p("password"))) throw new Fail("原密码错误");
        if (empty(r.p("new_password"))) throw new Fail("请输入新密码");
        checkCode(u.phone, r.p("code"));
        u.password = r.p("new_password");
        r.msg = "修改成功";
        return null;
    }

    private Object changePhone(Req r) throws Fail {
        User u = auth(r);
        String phone = r.p("new_phone");
        if (!u.password.equals(r.p("password"))) throw new Fail("密码错误");
        checkPhone(phone);
        if (db.userByPhone(phone) != null) throw new Fail("该手机号已注册");
        checkCode(phone, r.p("code"));
        u.phone = phone;
        r.msg = "修改成功";
        return null;
    }

    private Object modifyUser(Req r) throws Fail {
        User u = auth(r);
        if (!empty(r.p("user_name"))) u.name = r.p("user_name").trim();
        if (!empty(r.p("actual_name"))) u.name = r.p("actual_name").trim();
        if (!empty(r.p("password"))) u.password = r.p("password");
        if (!empty(r.p("id_card"))) u.idCard = r.p("id_card").trim();
        Upload avatar = r.file("user_avatar");
        if (avatar != null) u.avatar = store(avatar).url;
        r.msg = "修改成功";
        return map("user_avatar", u.avatar);
    }

    private Object upImage(Req r) throws Fail {
        Upload u = r.file("image");
        if (u == null || u.data.length == 0) throw new Fail("请选择图片");
        store(u);
        r.msg = "上传成功";
        return map("image_id", String.valueOf(u.id), "image_src", u.url);
    }

    private Object modifyDoctor(Req r) throws Fail {
        Doctor d = myDoctor(auth(r));
        if (r.has("job_title")) {
            if (db.jobName(r.i("job_title", 0)).isEmpty()) throw new Fail("职务不存在");
            d.jobTitle = r.i("job_title", 0);
        }
        if (r.has("hospital")) {
            if (db.hospital(r.i("hospital", 0)) == null) throw new Fail("医院不存在");
            d.hospital = r.i("hospital", 0);
        }
        if (r.has("department")) {
            if (db.department(r.i("department", 0)) == null) throw new Fail("科室不存在");
            d.department = r.i("department", 0);
        }
        if (r.has("expertise")) d.expertise = r.p("expertise");
        if (r.has("fees")) {
            if (r.i("fees", 0) <= 0) throw new Fail("咨询费错误");
            d.fees = r.i("fees", 0);
        }
        for (int n = 0; n < 3; n++) {
            String key = "image[" + n + "]";
            if (!r.has(key)) continue;
            if (db.upload(r.i(key, 0)) == null) throw new Fail("图片不存在");
            List<String> ids = new ArrayList<>(Arrays.asList(d.documents.isEmpty() ? new String[0] : d.documents.split(",")));
            if (n < ids.size()) ids.set(n, r.p(key)); else ids.add(r.p(key));
            d.documents = String.join(",", ids);
        }
        r.msg = "修改成功";
        return null;
    }

    // ---- reference data ----

    private Object help(Req r) {
        List<Object> jobs = new ArrayList<>(), provinces = new ArrayList<>(), fees = new ArrayList<>(), exp = new ArrayList<>();
        List<Object> inner = new ArrayList<>(), outer = new ArrayList<>();
        for (JobTitle j : db.jobTitles) jobs.add(map("id", j.id, "name", j.name));
        for (Province p : db.provinces) provinces.add(map("id", p.id, "name", p.name));
        for (Fee f : db.fees) fees.add(map("id", f.id, "fees", f.fees));
        for (Expertise e : db.expertise) exp.add(map("id", String.valueOf(e.id), "name", e.name));
        for (Department d : db.departments) (d.type == 1 ? inner : outer).add(map("id", String.valueOf(d.id), "name", d.name));
        return map("doctors_job_title", jobs, "doctors_department", map("内科", inner, "外科", outer),
                "province", provinces, "doctors_fees", fees, "doctors_expertise", exp);
    }

    private Object cities(Req r) {
        List<Object> out = new ArrayList<>();
        for (Province p : db.provinces) if (p.id.equals(r.p("id"))) for (City c : p.cities) out.add(map("id", c.id, "name", c.name));
        return map("city", out);
    }

    private List<Object> hospitalRows(List<Hospital> hs) {
        List<Object> out = new ArrayList<>();
        for (Hospital h : hs) out.add(map("id", String.valueOf(h.id), "name", h.name, "level", h.level));
        return out;
    }

    private List<Hospital> hospitalsOf(String city) {
        List<Hospital> out = new ArrayList<>();
        for (Hospital h : db.hospitals) if (h.city.equals(city)) out.add(h);
        return out;
    }

    private Object cityHospitals(Req r) { return map("doctors_hospital", hospitalRows(hospitalsOf(r.p("id")))); }

    private Object expertise(Req r) {
        List<Object> out = new ArrayList<>();
        for (Expertise e : db.expertise) if (e.department == r.i("id", -1)) out.add(map("id", String.valueOf(e.id), "name", e.name));
        return map("doctors_expertise", out);
    }

    // ---- hospitals, departments, doctors ----

    private Object areaFind(Req r) {
        String city = r.p("id") == null ? "" : r.p("id");
        return map("hospital", hospitalRows(page(hospitalsOf(city), r)), "title", db.area(city)[1], "titleList", new ArrayList<>());
    }

    private Object queryFind(Req r) {
        String q = r.p("query") == null ? "" : r.p("query").trim();
        List<Hospital> hs = new ArrayList<>();
        for (Hospital h : db.hospitals) if (h.name.contains(q)) hs.add(h);
        return map("hospital", hospitalRows(page(hs, r)), "title", q, "titleList", new ArrayList<>());
    }

    /** A department with its count of approved doctors (in the hospital; 0 = in all). */
    private Map<String, Object> departmentRow(Department d, int hospital) {
        return map("id", String.valueOf(d.id), "name", d.name, "count", db.doctorCount(hospital, d.id));
    }

    private Object departmentFind(Req r) {
        List<Object> out = new ArrayList<>();
        int hospital = r.i("id", -1), type = r.i("type", 0);
        if (db.hospital(hospital) != null)
            for (Department d : db.departments)
                if (d.type == type) out.add(departmentRow(d, hospital));
        return map("department", out);
    }

    private Object queryDepartmentFind(Req r) {
        String q = r.p("query") == null ? "" : r.p("query").trim();
        List<Object> out = new ArrayList<>();
        for (Department d : db.departments)
            if (d.name.contains(q)) out.add(departmentRow(d, 0));
        return map("department", page(out, r));
    }

    private List<Doctor> approved() {
        List<Doctor> out = new ArrayList<>();
        for (Doctor d : db.doctors) if (d.approved()) out.add(d);
        return out;
    }

    private Object doctorFind(Req r) {
        List<Doctor> ds = new ArrayList<>();
        String type;
        if ("area".equals(r.p("type"))) {
            type = "area_find";
            for (Doctor d : approved())
                if (d.hospital == r.i("hospital_id", -1) && d.department == r.i("department_id", -1)) ds.add(d);
        } else {
            String q = r.p("query") == null ? "" : r.p("query").trim();
            type = "doctor_query_find";
            if (!q.isEmpty()) for (Hospital h : db.hospitals) if (h.name.contains(q)) type = "hospital_query_find";
            for (Doctor d : approved()) if (q.isEmpty() || matches(d, q)) ds.add(d);
        }
        return map("return_type", type, "doctor", rows(page(ds, r)));
    }

    private Object doctorScoreFind(Req r) {
        String q = "query".equals(r.p("type")) && r.p("query") != null ? r.p("query").trim() : "";
        boolean all = "1".equals(r.p("department_all")) || empty(r.p("department_id"));
        List<Doctor> ds = new ArrayList<>();
        for (Doctor d : approved())
            if ((all || d.department == r.i("department_id", -1)) && (q.isEmpty() || matches(d, q))) ds.add(d);
        ds.sort(Comparator.comparingInt((Doctor d) -> -ClinicData.score(d)).thenComparingInt(d -> d.id));
        return map("doctor", rows(page(ds, r)));
    }

    private Object doctorDepartment(Req r) {
        List<Object> inner = new ArrayList<>(), outer = new ArrayList<>();
        for (Department d : db.departments)
            (d.type == 1 ? inner : outer).add(departmentRow(d, 0));
        return map("value", Arrays.asList(map("name", "内科", "list", inner), map("name", "外科", "list", outer)));
    }

    // ---- collects ----

    private Doctor doctorParam(Req r) throws Fail {
        Doctor d = db.doctor(r.i("doctors_id", -1));
        if (d == null) throw new Fail("医生不存在");
        return d;
    }

    private Collect findCollect(int uid, int doctor) {
        for (Collect c : db.collects) if (c.uid == uid && c.doctor == doctor) return c;
        return null;
    }

    private Object collect(Req r) throws Fail {
        User u = auth(r);
        Doctor d = doctorParam(r);
        Collect c = findCollect(u.id, d.id);
        if (r.i("type", 0) == 1) {
            if (c == null) { c = new Collect(); c.uid = u.id; c.doctor = d.id; db.collects.add(c); }
            r.msg = "收藏成功";
        } else {
            db.collects.remove(c);
            r.msg = "已取消收藏";
        }
        return null;
    }

    private Object isCollected(Req r) throws Fail {
        User u = auth(r);
        return map("collects", findCollect(u.id, doctorParam(r).id) != null);
    }

    private Object collectList(Req r) throws Fail {
        User u = auth(r);
        List<Doctor> ds = new ArrayList<>();
        for (Collect c : db.collects) if (c.uid == u.id) ds.add(db.doctor(c.doctor));
        ds.removeIf(Objects::isNull);
        return map("doctor", rows(page(ds, r)));
    }

    // ---- online and video calls ----

    private Object online(Req r) throws Fail {
        User u = auth(r);
        u.online = r.i("type", 0) == 1 ? 1 : 0;
        u.keyTime = ClinicData.now();
        r.msg = u.online == 1 ? "已上线" : "已下线";
        return null;
    }

    private Object isOnline(Req r) {
        User u = db.userByVideo(r.p("video_id"));
        return map("isOnline", u != null && u.online == 1 ? "online" : "offline", "video_id", r.p("video_id"));
    }

    private Video myVideo(Req r, User u, boolean doctorToo) throws Fail {
        Video v = db.video(r.i("video_id", -1));
        if (v == null) throw new Fail("问诊记录不存在");
        if (v.uid != u.id && !(doctorToo && db.doctor(v.doctor).userId == u.id)) throw new Fail("无权操作该问诊");
        return v;
    }

    private Object createVideo(Req r) throws Fail {
        User u = auth(r);
        Doctor d = db.doctor(r.i("call_id", -1));
        if (d == null || !d.approved()) throw new Fail("医生不存在");
        if (d.userId == u.id) throw new Fail("不能向自己发起问诊");
        if (db.user(d.userId).online != 1) throw new Fail("医生不在线");
        Video v = new Video();
        v.id = ClinicData.nextId(db.videos);
        v.uid = u.id;
        v.doctor = d.id;
        v.start = ClinicData.now();
        db.videos.add(v);
        return map("video_id", String.valueOf(v.id));
    }

    private Object goVideo(Req r) throws Fail {
        User u = auth(r);
        Video v = myVideo(r, u, false);
        if (v.status != 0) throw new Fail("问诊已结束");
        Doctor d = db.doctor(v.doctor);
        if (u.money < d.fees) throw new Fail("金币不足，请先充值");
        u.money -= d.fees;
        db.user(d.userId).money += d.fees;
        v.minute++;
        v.consume += d.fees;
        v.bout += Math.max(1, r.i("bout", 1));
        return map("count", v.minute, "money", u.money);
    }

    private Object endVideo(Req r) throws Fail {
        User u = auth(r);
        Video v = myVideo(r, u, true);
        if (v.status == 0) {
            v.status = 1;
            v.end = ClinicData.now();
            if (v.consume > 0) {
                String text = "视频问诊" + v.minute + "分钟";
                log(db.doctor(v.doctor).userId, v.consume, "视频问诊收入", text, 3);
                log(v.uid, -v.consume, "视频问诊消费", text, 3);
            }
        }
        return null;
    }

    private Object evaluate(Req r) throws Fail {
        User u = auth(r);
        Doctor d = doctorParam(r);
        Video v = myVideo(r, u, false);
        if (v.doctor != d.id) throw new Fail("问诊记录不存在");
        if (v.evaluated) throw new Fail("该次问诊已评价");
        switch (r.i("score", 0)) {
            case 1: d.praise++; break;
            case 2: d.average++; break;
            case 3: d.bad++; break;
            default: throw new Fail("评价分数错误");
        }
        v.evaluated = true;
        r.msg = "评价成功";
        return null;
    }

    private Object advisory(Req r) throws Fail {
        User u = auth(r);
        boolean doctor = u.type == 2;
        List<Object> out = new ArrayList<>();
        for (int i = db.videos.size() - 1; i >= 0; i--) {
            Video v = db.videos.get(i);
            if (doctor ? db.doctor(v.doctor).userId == u.id : v.uid == u.id) out.add(db.videoRow(v, doctor));
        }
        return map("video", page(out, r));
    }

    // ---- messages ----

    private Object messages(Req r) throws Fail {
        User u = auth(r);
        if ("read".equals(r.p("type"))) {
            for (Message m : db.messages)
                if (m.id == r.i("msg_id", -1) && m.uid == u.id) { m.read = 1; return null; }
            throw new Fail("消息不存在");
        }
        List<Object> out = new ArrayList<>();
        for (int i = db.messages.size() - 1; i >= 0; i--) {
            Message m = db.messages.get(i);
            if (m.uid == u.id)
                out.add(map("id", m.id, "uid", m.uid, "time", m.time, "title", m.title, "content", m.content, "read", m.read));
        }
        return map("user_msg", page(out, r));
    }

    // ---- wallet ----

    private Card myCard(Req r, User u) throws Fail {
        for (Card c : db.cards) if (c.id == r.i("bank_card_id", -1) && c.uid == u.id) return c;
        throw new Fail("银行卡不存在");
    }

    private void fillCard(Card c, Req r) throws Fail {
        String holder = r.p("user_name"), no = r.p("bank_card"), bank = r.p("name"), phone = r.p("phone");
        if (empty(holder) || empty(no) || empty(bank) || empty(phone)) throw new Fail("请填写完整的银行卡信息");
        if (!no.trim().matches("\\d{12,19}")) throw new Fail("银行卡号格式错误");
        checkPhone(phone.trim());
        c.user_name = holder.trim(); c.bank_card = no.trim(); c.name = bank.trim(); c.phone = phone.trim();
    }

    private Object cards(Req r) throws Fail {
        User u = auth(r);
        List<Object> out = new ArrayList<>();
        for (Card c : db.cards)
            if (c.uid == u.id) out.add(map("id", c.id, "uid", c.uid, "bank_card", c.bank_card, "name", c.name, "main", c.main,
                    "time", c.time, "type", c.type, "phone", c.phone, "user_name", c.user_name));
        return map("bank_card", out);
    }

    private Object addCard(Req r) throws Fail {
        User u = auth(r);
        Card c = new Card();
        fillCard(c, r);
        c.id = ClinicData.nextId(db.cards);
        c.uid = u.id;
        c.type = "储蓄卡";
        c.time = ClinicData.now();
        c.main = 1;
        for (Card o : db.cards) if (o.uid == u.id) c.main = 0;
        db.cards.add(c);
        r.msg = "添加成功";
        return null;
    }

    private Object updateCard(Req r) throws Fail {
        fillCard(myCard(r, auth(r)), r);
        r.msg = "修改成功";
        return null;
    }

    private Object deleteCard(Req r) throws Fail {
        db.cards.remove(myCard(r, auth(r)));
        r.msg = "删除成功";
        return null;
    }

    private Object moneyLog(Req r) throws Fail {
        User u = auth(r);
        List<Object> out = new ArrayList<>();
        for (int i = db.moneyLogs.size() - 1; i >= 0; i--) {
            MoneyLog l = db.moneyLogs.get(i);
            if (l.uid == u.id) out.add(map("id", l.id, "uid", l.uid, "income", l.income, "time", l.time, "type", l.type,
                    "log", l.log, "status", l.status));
        }
        return map("money_log", page(out, r));
    }

    private Object advanceCash(Req r) throws Fail {
        User u = auth(r);
        int money = r.i("money", 0);
        if (money <= 0) throw new Fail("提现金额错误");
        Card c = myCard(r, u);
        if (money > u.money) throw new Fail("余额不足");
        u.money -= money;
        String no = c.bank_card;
        log(u.id, -money, "提现", "提现到" + c.name + "(" + no.substring(Math.max(0, no.length() - 4)) + ")", 0);
        r.msg = "提现申请已提交";
        return null;
    }

    /** Recharge order, left unpaid (payment goes through the billing stand-ins, never here). */
    private Object order(Req r, String channel) throws Fail {
        User u = auth(r);
        int qty = r.i("qty", 0);
        if (!"recharge".equals(r.p("type"))) throw new Fail("订单类型错误");
        if (qty <= 0) throw new Fail("请输入充值数量");
        Order o = new Order();
        o.id = ClinicData.nextId(db.orders);
        o.uid = u.id;
        o.qty = qty;
        o.channel = channel;
        o.tradeNo = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new Date(), o.id);
        db.orders.add(o);
        if (channel.equals("alipay")) {
            String biz = gson.toJson(map("out_trade_no", o.tradeNo, "total_amount", qty + ".00", "subject", "金币充值", "product_code", "QUICK_MSECURITY_PAY"));
            String s = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + ClinicData.now() + "&version=1.0";
            // Alipay's app-pay string with sign_type=RSA2 carries a Base64 SHA256-with-RSA
            // signature over the sorted parameters. This sign is an MD5 hex of the string as
            // built, so Alipay would not verify it.
            return map("order", s + "&sign=" + md5(s.getBytes(StandardCharsets.UTF_8)));
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = token(32), prepay = "wx" + o.tradeNo + token(8);
        String s = "appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + ts;
        // WeChat Pay's app sign is the uppercased MD5 of the sorted fields with the merchant key
        // appended as &key=. Here nothing is appended, so the digest covers only the listed fields
        // and WeChat Pay would not verify it.
        return map("order", map("appid", "wx0000000000000000", "prepayid", prepay, "partnerid", "1900000000", "noncestr", nonce,
                "package", "Sign=WXPay", "timestamp", ts, "sign", md5(s.getBytes(StandardCharsets.UTF_8)).toUpperCase()));
    }

    private Object comments(Req r) throws Fail {
        User u = auth(r);
        if (empty(r.p("content"))) throw new Fail("请输入反馈内容");
        Comment c = new Comment();
        c.uid = u.id;
        c.content = r.p("content").trim();
        c.time = ClinicData.now();
        db.comments.add(c);
        r.msg = "提交成功";
        return null;
    }
}
