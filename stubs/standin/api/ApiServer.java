// Stand-in for the app's server (MobileService.ashx on api.example) and the IM server's app plugins (group, file): plain JDK HTTP on 127.0.0.1, state seeded from seed.json.
package standin.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.Loopback;

/**
 * Wire form (the app's HttpTask / CusJsonStreamEntity): request = gzip(Base64(AES(the JSON as a quoted
 * string))), or multipart for uploads; reply = Base64(AES(JSON)) with {"flag","message","error","response"}.
 * A call is made as the user whose login sign ("random") it carries, or the uid it names.
 */
public final class ApiServer {
	private static final byte[] KEY = "mbyy.mobile.svc5".getBytes(StandardCharsets.UTF_8);
	private static final String SERVICE = "/V5/MobileService.ashx", GROUP = "/plugins/app/group", FILE = "/plugins/app/file";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static ApiServer instance;

	private final JSONObject db;
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, String> sessions = new HashMap<>(), binding = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>(), sms = new HashMap<>(), qrcodes = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	/** Download tokens that the version answers gave out. */
	private final java.util.Set<String> downloads = java.util.concurrent.ConcurrentHashMap.newKeySet();
	private final JSONArray schedules = new JSONArray(), signs = new JSONArray(), bookings = new JSONArray(), groups = new JSONArray();
	private final JSONObject perUser = new JSONObject();
	private final AtomicInteger ids = new AtomicInteger(100);

	private ApiServer() throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
			db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		for (Object o : db.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			users.put(u.getString("uid"), u);
			u.put("department", find(db.getJSONArray("departments"), "id", u.getString("departmentId")).getString("name"));
			u.put("friends", db.getJSONObject("friends").getJSONArray(u.getString("uid")) == null ? new JSONArray() : db.getJSONObject("friends").getJSONArray(u.getString("uid")));
			u.put("follows", db.getJSONObject("follows").getJSONArray(u.getString("uid")) == null ? new JSONArray() : db.getJSONObject("follows").getJSONArray(u.getString("uid")));
		}
		// the banners' picture: one solid blue strip
		java.awt.image.BufferedImage banner = new java.awt.image.BufferedImage(320, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 320; x++) for (int y = 0; y < 80; y++) banner.setRGB(x, y, 0x1E88E5);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(banner, "png", png);
		files.put("banner.png", png.toByteArray());
	}

	public static synchronized ApiServer start() throws IOException {
		if (instance == null) {
			instance = new ApiServer();
		}
		Loopback.serve(80, SERVICE, instance::serve);
		Loopback.serve(9999, GROUP, instance::serve);
		Loopback.serve(9999, FILE, instance::file);
		Loopback.serve(80, packagePath(), instance::update);
		return instance;
	}

	public static synchronized void close() throws IOException {
		if (instance != null) {
			Loopback.http(80).removeContext(SERVICE);
			Loopback.http(9999).removeContext(GROUP);
			Loopback.http(9999).removeContext(FILE);
			Loopback.http(80).removeContext(packagePath());
			instance = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("app server stand-in on 127.0.0.1:80" + SERVICE + " and :9999" + GROUP + ", " + FILE);
		Thread.currentThread().join();
	}

	/** The last SMS the server sent to this phone number (the device-binding code). */
	public synchronized String sms(String phone) {
		return sms.get(phone);
	}

	/** A refusal of the call: answered with flag 1 and the text as error message. */
	static final class Fail extends RuntimeException {
		int flag = 1;

		Fail(String msg) {
			super(msg);
		}

		Fail(String msg, int flag) {
			super(msg);
			this.flag = flag;
		}
	}

	// ---- transport ----

	private static byte[] aes(int mode, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "AES"));
		return c.doFinal(data);
	}

	private void serve(HttpExchange ex) throws IOException {
		JSONObject reply;
		try {
			byte[] raw = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/")) {
				reply = ok(uploadSign(multipart(raw, type)));
			} else {
				String text = new String(new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes(), StandardCharsets.UTF_8);
				String quoted = new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
				JSONObject req = JSON.parseObject((String) JSON.parse(quoted));
				reply = call(req.getJSONObject("serverid").getString("method"), req.getJSONObject("param"));
			}
		} catch (Exception e) {
			reply = fail("请求无法解析: " + e);
		}
		send(ex, reply);
	}

	private void send(HttpExchange ex, JSONObject reply) throws IOException {
		byte[] body;
		try {
			body = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, reply.toJSONString().getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IOException(e);
		}
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** /plugins/app/file: POST multipart stores the file and answers its URLs; GET /plugins/app/file/<id> gives it back. */
	private void file(HttpExchange ex) throws IOException {
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] data = files.get(ex.getRequestURI().getPath().substring(FILE.length() + 1));
			ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
			if (data != null) ex.getResponseBody().write(data);
			ex.close();
			return;
		}
		JSONObject reply;
		try {
			JSONObject form = multipart(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
			String url = store(form, "file");
			reply = ok(o("url", url, "thumb", "image".equals(form.getString("type")) ? url + "?thumb=1" : ""));
		} catch (Exception e) {
			reply = fail(e.getMessage());
		}
		send(ex, reply);
	}

	/** Path of the package that the version answer names (its "client" URL). */
	private static String packagePath() {
		return java.net.URI.create(instance.db.getJSONObject("version").getString("client")).getPath();
	}

	/** The new version's package (a zip naming its version and changes), for a download token of a version answer. */
	private void update(HttpExchange ex) throws IOException {
		if (!downloads.contains(String.valueOf(ex.getRequestHeaders().getFirst("token")))) {
			ex.sendResponseHeaders(403, -1);
			ex.close();
			return;
		}
		JSONObject v = db.getJSONObject("version");
		java.io.ByteArrayOutputStream apk = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
			zip.write((v.getString("version") + " (" + v.get("sequence") + ")\n" + v.getString("content")).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, apk.size());
		ex.getResponseBody().write(apk.toByteArray());
		ex.close();
	}

	private String store(JSONObject form, String key) {
		byte[] data = (byte[]) form.get(key);
		if (data == null || data.length == 0) throw new Fail("没有收到文件");
		String id = UUID.randomUUID().toString();
		synchronized (this) {
			files.put(id, data);
		}
		return "http://im.example:9999" + FILE + "/" + id;
	}

	/** Fields of a multipart body; a file part's value is its bytes. */
	private static JSONObject multipart(byte[] raw, String type) {
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
		JSONObject form = new JSONObject();
		int at = indexOf(raw, boundary, 0);
		while (at >= 0) {
			int start = at + boundary.length + 2, next = indexOf(raw, boundary, start);
			if (next < 0) break;
			int split = indexOf(raw, "\r\n\r\n".getBytes(), start);
			String head = new String(raw, start, split - start, StandardCharsets.UTF_8);
			int n = head.indexOf("name=\"") + 6;
			String name = head.substring(n, head.indexOf('"', n));
			byte[] value = Arrays.copyOfRange(raw, split + 4, next - 2);
			form.put(name, head.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
			at = next;
		}
		return form;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** A done call; a reply that says what was done ("meg") also carries it as the message the screens show. */
	private static JSONObject ok(Object response) {
		Object meg = response instanceof JSONObject ? ((JSONObject) response).get("meg") : null;
		return o("flag", 0, "message", meg == null ? "" : meg, "response", response);
	}

	private static JSONObject fail(String msg) {
		return o("flag", 1, "message", msg, "error", o("errormsg", msg));
	}

	private synchronized JSONObject call(String method, JSONObject p) {
		try {
			return ok(handle(method, p == null ? new JSONObject() : p));
		} catch (Fail f) {
			JSONObject r = fail(f.getMessage());
			r.put("flag", f.flag);
			return r;
		}
	}

	// ---- helpers ----

	static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** Metres between the call's Latitude/Longitude and a place's. */
	private static double distance(JSONObject p, JSONObject place) {
		double r = Math.PI / 180, la1 = p.getDoubleValue("Latitude") * r, la2 = place.getDoubleValue("Latitude") * r;
		double a = Math.sin((la2 - la1) / 2), b = Math.sin((place.getDoubleValue("Longitude") - p.getDoubleValue("Longitude")) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(la1) * Math.cos(la2) * b * b));
	}

	private static JSONObject find(JSONArray list, String key, String value) {
		for (Object o : list) if (value != null && value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
		return null;
	}

	private static JSONArray filter(JSONArray list, Predicate<JSONObject> keep) {
		JSONArray out = new JSONArray();
		for (Object o : list) if (keep.test((JSONObject) o)) out.add(o);
		return out;
	}

	private static String s(JSONObject p, String key) {
		String v = p.getString(key);
		return v == null ? "" : v;
	}

	/** The calling user: the uid the call names (first non-empty key given), else the owner of its login sign. */
	private String me(JSONObject p, String... keys) {
		for (String k : keys) if (!s(p, k).isEmpty()) return s(p, k);
		String uid = sessions.get(s(p, "random"));
		if (uid == null) throw new Fail("登录已失效，请重新登录");
		return uid;
	}

	private JSONObject user(String uid) {
		JSONObject u = users.get(uid);
		if (u == null) throw new Fail("用户不存在: " + uid);
		return u;
	}

	/** A person entry as the contact lists carry it. */
	private JSONObject person(String uid) {
		JSONObject u = user(uid);
		return o("uid", uid, "name", u.get("name"), "department", u.get("department"), "phone", u.get("phone"), "email", u.get("email"),
				"headurl", s(u, "headurl"), "sex", u.get("sex"), "posdegree", u.get("posdegree"), "posname", u.get("posname"), "type", 0, "signature", u.get("signature"));
	}

	private JSONArray persons(Iterable<?> uids) {
		JSONArray out = new JSONArray();
		for (Object uid : uids) out.add(person((String) uid));
		return out;
	}

	/** {maxsize, list} of the page the call asks for (cursize = offset, else pageindex * requestsize; size 0 = all). */
	private static JSONObject page(JSONArray all, JSONObject p, String key) {
		int size = p.getIntValue("requestsize"), from = p.getIntValue("cursize");
		if (from == 0) from = p.getIntValue("pageindex") * size;
		from = Math.min(Math.max(from, 0), all.size());
		int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
		return o("maxsize", all.size(), key, new JSONArray(all.subList(from, to)));
	}

	/** The per-user state object of the given kind ("store", "subs", "share", ...). */
	private JSONObject mine(String kind, String uid) {
		JSONObject all = perUser.getJSONObject(kind);
		if (all == null) perUser.put(kind, all = new JSONObject());
		JSONObject o = all.getJSONObject(uid);
		if (o == null) all.put(uid, o = new JSONObject());
		return o;
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private String id(String prefix) {
		return prefix + ids.incrementAndGet();
	}

	private JSONObject activityOf(String uid) {
		for (Object a : db.getJSONArray("activities")) {
			JSONObject act = (JSONObject) a;
			if (act.getJSONObject("members").containsKey(uid) || act.getJSONArray("liaison").contains(uid)) return act;
		}
		throw new Fail("未参加活动");
	}

	private JSONObject member(String uid) {
		JSONObject m = activityOf(uid).getJSONObject("members").getJSONObject(uid);
		if (m == null) throw new Fail("不是活动学员");
		return m;
	}

	private JSONObject named(String uid) {
		return o("uid", uid, "name", user(uid).get("name"));
	}

	private JSONArray subordinates(String uid) {
		JSONArray out = new JSONArray();
		for (JSONObject u : users.values()) if (uid.equals(u.getString("leader"))) out.add(u.getString("uid"));
		return out;
	}

	private JSONArray signsOf(String uid, String month) {
		return filter(signs, g -> g.getString("uid").equals(uid) && g.getString("date").startsWith(month));
	}

	private JSONObject schedule(String id) {
		JSONObject sc = find(schedules, "scheduleID", id);
		if (sc == null) throw new Fail("日程不存在");
		return sc;
	}

	/** Whether owner shares the calendar with viewer: sharing on (isOpen 0) and range 2 everyone, 1 colleagues (same department), else the listed people. */
	private boolean shares(String owner, String viewer) {
		JSONObject share = mine("share", owner);
		int range = share.getIntValue("range");
		return share.getIntValue("isOpen") == 0 && (range == 2 || range == 1 && user(owner).getString("department").equals(user(viewer).getString("department"))
				|| share.getJSONArray("attendee") != null && share.getJSONArray("attendee").contains(viewer));
	}

	/** Whether viewer may see owner's calendar: the owner him/herself, or someone the owner shares with. */
	private void mayView(String owner, String viewer) {
		if (!owner.equals(viewer) && !shares(owner, viewer)) throw new Fail("对方未向你共享日程");
	}

	/** A schedule as the lists carry it; iscount is the viewer's answer to it (0 unseen, 1 seen, 2 agreed, 3 refused); alarm is the time a list row shows, its start. */
	private JSONObject dailyEntry(JSONObject sc, String viewer) {
		JSONObject c = user(sc.getString("creatorID"));
		return o("scheduleID", sc.get("scheduleID"), "iscount", sc.getJSONObject("answers").getIntValue(viewer), "status", sc.getIntValue("status"), "theme", sc.get("theme"),
				"interval", s(sc, "interval"), "creator", c.get("name"), "creatorID", c.get("uid"), "headurl", s(c, "headurl"), "creatorPhone", c.get("phone"),
				"iswarn", sc.getIntValue("iswarn"), "alarm", s(sc, "S_time"), "address", s(sc, "address"));
	}

	/** A meeting room by its id or its name. */
	private JSONObject room(String idOrName) {
		JSONObject r = find(db.getJSONArray("rooms"), "roomID", idOrName);
		return r != null ? r : find(db.getJSONArray("rooms"), "room", idOrName);
	}

	private JSONObject group(String id) {
		JSONObject g = find(groups, "groupId", id);
		if (g == null) throw new Fail("群组不存在");
		return g;
	}

	private JSONObject apps(String uid, boolean inSavedOrder) {
		JSONArray apps = new JSONArray();
		for (Object a : db.getJSONArray("apps")) apps.add(o("appid", ((JSONObject) a).get("appid"), "appsign", ((JSONObject) a).get("appsign"),
				"appname", ((JSONObject) a).get("appname"), "appicon", ((JSONObject) a).get("appicon"), "loadurl", ((JSONObject) a).get("loadurl"), "appdesc", ((JSONObject) a).get("appdesc")));
		if (!inSavedOrder) return o("list", apps);
		// the user's own apps (the seed's "myapps" until the user saves a list), in the saved order
		boolean saved = perUser.containsKey("store") && perUser.getJSONObject("store").containsKey(uid);
		JSONObject order = mine("store", uid);
		if (!saved) for (Object id : db.getJSONArray("myapps")) order.put((String) id, order.size() + 1);
		JSONArray mine = filter(apps, a -> order.containsKey(a.getString("appid")));
		mine.sort((a, b) -> order.getIntValue(((JSONObject) a).getString("appid")) - order.getIntValue(((JSONObject) b).getString("appid")));
		return o("list", mine);
	}

	private JSONObject newsOf(Predicate<JSONObject> keep, JSONObject p) {
		JSONArray list = new JSONArray();
		for (Object n : filter(db.getJSONArray("news"), keep)) list.add(n);
		return page(list, p, "list");
	}

	private JSONArray services(String uid) {
		JSONObject subs = mine("subs", uid);
		JSONArray list = new JSONArray();
		for (Object o : db.getJSONArray("services")) {
			JSONObject sv = (JSONObject) o;
			list.add(o("id", sv.get("id"), "name", sv.get("name"), "description", sv.get("description"), "department", sv.get("department"), "phone", sv.get("phone"),
					"headurl", sv.get("headurl"), "state", 1, "type", sv.get("type"), "subscribestate", subs.getBooleanValue(sv.getString("id")) ? 1 : 0));
		}
		return list;
	}

	private JSONObject uploadSign(JSONObject form) {
		String uid = s(form, "uid");
		user(uid);
		String url = store(form, "flag");
		JSONObject photos = mine("photos", uid);
		photos.put(url, now());
		return o("ranking", photos.size(), "url", url);
	}

	// ---- the methods ----

	private Object handle(String m, JSONObject p) {
		switch (m) {
		// login, devices, versions, IM token
		case "Login": {
			JSONObject u = null;
			for (JSONObject c : users.values()) if (c.getString("username").equals(s(p, "username")) || c.getString("uid").equals(s(p, "username"))) u = c;
			if (u == null || !u.getString("password").equals(s(p, "password"))) throw new Fail("用户名或密码错误");
			String sign = UUID.randomUUID().toString();
			// with device security on (SwitchSecurityService), an unbound device must be bound with an SMS code first:
			// its sign serves only GetVerCode and BindDevice, and a session opens at the login after the binding
			JSONObject devices = mine("devices", u.getString("uid"));
			boolean bound = mine("security", u.getString("uid")).getIntValue("safeSwitch") != 1 || devices.containsKey(s(p, "deviceGUID"));
			if (bound && !s(p, "deviceGUID").isEmpty()) devices.put(s(p, "deviceGUID"), s(p, "deviceName"));
			(bound ? sessions : binding).put(sign, u.getString("uid"));
			return o("random", sign, "user", person(u.getString("uid")), "isbind", bound ? 1 : 0);
		}
		case "GetVerCode": {
			String uid = binding.containsKey(s(p, "random")) ? binding.get(s(p, "random")) : me(p);
			String code = String.format("%06d", (int) (Math.random() * 1000000));
			codes.put(uid, code);
			sms.put(user(uid).getString("phone"), "您的验证码是 " + code);
			return o("msg", "验证码已发送至 " + user(uid).getString("phone"));
		}
		case "BindDevice": {
			String uid = binding.containsKey(s(p, "random")) ? binding.get(s(p, "random")) : me(p);
			if (!s(p, "authcode").equals(codes.remove(uid))) throw new Fail("验证码错误");
			mine("devices", uid).put(s(p, "deviceGUID"), "");
			return o("msg", "设备绑定成功");
		}
		case "DevicesList": {
			JSONArray list = new JSONArray();
			mine("devices", me(p)).forEach((k, v) -> list.add(o("deviceGUID", k, "deviceName", v)));
			return o("list", list);
		}
		case "DeleteDevice": {
			JSONObject devices = mine("devices", me(p));
			if (devices.remove(s(p, "deviceGUID")) == null && !s(p, "deviceGUID").isEmpty()) throw new Fail("设备未绑定");
			if (s(p, "deviceGUID").isEmpty()) devices.clear();
			return o("msg", "已解除绑定");
		}
		case "SwitchSecurityService":
			mine("security", me(p, "uid")).put("safeSwitch", p.get("safeSwitch"));
			return o("msg", "设置已保存");
		case "Version":
		case "LocalVersion": {
			JSONObject v = db.getJSONObject("version");
			// the client sends "<its version code>.1"; a newer app is one with a higher sequence (version code)
			boolean newer = !s(p, "version").isEmpty() && Integer.parseInt(s(p, "version").replaceAll("\\..*", "")) < v.getIntValue("sequence");
			String token = UUID.randomUUID().toString();
			downloads.add(token);
			return o("sequence", v.get("sequence"), "version", v.get("version"), "url", v.get("client"), "content", v.get("content"), "size", v.get("size"),
					"token", token, "force", v.get("force"), "hasversion", newer ? 1 : 0, "msg", newer ? "发现新版本 " + v.get("version") : "已是最新版本");
		}
		case "IM_GetUserToken": {
			// only to the user signed in (on a bound device) with the call's login sign
			String uid = me(p);
			if (!s(p, "uid").isEmpty() && !s(p, "uid").equals(uid)) throw new Fail("无权获取该用户的令牌");
			String token = UUID.randomUUID().toString();
			Loopback.IM_TOKENS.put(token, uid);
			return o("token", token, "expiration", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
		}
		case "GetQRCode": {
			// a one-time code for a web page to show (its login confirmation page)
			String code = UUID.randomUUID().toString();
			qrcodes.put(code, "http://portal.example/qrlogin?code=" + code);
			return o("qrcode", code, "url", qrcodes.get(code));
		}
		case "ScanQRCode": {
			// a code the server issued is accepted once, for the signed-in user who scans it
			String uid = me(p), url = qrcodes.remove(s(p, "qrcode"));
			return url == null ? o("type", 0, "url", "", "msg", "二维码已失效") : o("type", 1, "url", url + "&UserId=" + uid, "msg", "扫描成功");
		}
		case "MobileProof": {
			JSONObject proof = mine("proofs", me(p, "uid"));
			proof.put(s(p, "proofuser"), s(p, "time"));
			return o("msg", "已为 " + user(s(p, "proofuser")).getString("name") + " 证明");
		}
		case "EditSignature": {
			JSONObject u = user(me(p, "uid"));
			if (p.containsKey("signature")) u.put("signature", s(p, "signature"));
			return o("signature", u.get("signature"));
		}
		// contacts, people, friends
		case "GetContacts": {
			// type 1 and 5: the friends, 2: the people followed, 4: the others of the department, else everyone; friendtype (IM lists) 1: the department, 2: followed
			String uid = me(p, "uid");
			int type = p.getIntValue("friendtype") == 1 ? 4 : p.getIntValue("friendtype") == 2 ? 2 : p.getIntValue("type");
			JSONArray department = new JSONArray();
			for (JSONObject u : users.values())
				if (type == 4 && !u.getString("uid").equals(uid) && u.getString("department").equals(user(uid).getString("department"))) department.add(u.getString("uid"));
			return page(persons(type == 1 || type == 5 ? user(uid).getJSONArray("friends") : type == 2 ? user(uid).getJSONArray("follows") : type == 4 ? department : users.keySet()), p, "list");
		}
		case "SearchPerson": {
			String key = s(p, "keyword");
			JSONArray hits = new JSONArray();
			for (JSONObject u : users.values())
				if (u.getString("name").contains(key) || u.getString("username").contains(key) || u.getString("phone").contains(key) || u.getString("department").contains(key))
					hits.add(u.getString("uid"));
			return page(persons(hits), p, "list");
		}
		case "PersonDetail": {
			JSONObject d = person(s(p, "uid"));
			d.put("status", user(me(p, "loginid")).getJSONArray("friends").contains(s(p, "uid")) ? 1 : 0);
			return d;
		}
		case "CallInfo": {
			String uid = me(p, "uid");
			JSONObject u = user(uid), d = person(uid);
			d.putAll(o("contactinfo", u.get("phone"), "mail", u.get("email"), "group", u.get("department"), "posname", u.get("posname"),
					"ledbynum", subordinates(uid).size(), "code", uid, "teloffice", "", "relation", 0));
			if (!s(u, "leader").isEmpty()) d.put("leader", named(u.getString("leader")));
			return d;
		}
		case "AddFriend": {
			String uid = me(p, "uid"), friend = s(p, "friendid");
			user(friend);
			if (uid.equals(friend)) throw new Fail("不能添加自己为好友");
			if (!user(uid).getJSONArray("friends").contains(friend)) user(uid).getJSONArray("friends").add(friend);
			if (!user(friend).getJSONArray("friends").contains(uid)) user(friend).getJSONArray("friends").add(uid);
			return o("friendid", friend, "success", true);
		}
		case "FriendDelete": {
			String uid = me(p, "uid"), friend = s(p, "friendid");
			if (!user(uid).getJSONArray("friends").remove(friend)) throw new Fail("不是好友");
			user(friend).getJSONArray("friends").remove(uid);
			return o("friendid", friend);
		}
		case "GetLeader": {
			String leader = s(user(me(p, "employeeid", "uid")), "leader");
			return leader.isEmpty() ? o() : o("leader", person(leader));
		}
		case "GetSubList":
		case "SubordinatesList":
			return page(persons(subordinates(me(p, "employeeid", "uid"))), p, "list");
		case "GetPremise":
			return o("month", LocalDate.now().toString().substring(0, 7), "Stime", LocalDate.now().withDayOfMonth(1).toString(), "Etime", LocalDate.now().toString(), "regionmode", "1",
					"list", persons(subordinates(me(p, "loginuid", "uid"))));
		case "GetPassenger": {
			JSONArray riders = new JSONArray();
			for (JSONObject u : users.values()) if (s(p, "to").equals(s(u, "busLine"))) riders.add(u.getString("uid"));
			return page(persons(riders), p, "list");
		}
		// apps, banners, information
		case "AppList":
			return page(apps(me(p), false).getJSONArray("list"), p, "list");
		case "GetAllApp":
		case "GetAppIcon":
			return apps(me(p, "uid"), false);
		case "GetStore":
			return apps(me(p, "uid"), true);
		case "UpdateStore": {
			JSONObject order = mine("store", me(p, "uid"));
			order.clear();
			for (Object o : p.getJSONArray("list")) order.put(((JSONObject) o).getString("function"), ((JSONObject) o).getIntValue("ranking"));
			return o("meg", "已保存");
		}
		case "UpdateAdsense":
		{
			String uid = me(p, "uid");
			if (!signsOf(uid, LocalDate.now().toString()).isEmpty()) throw new Fail("今天已有签到记录", 3);
			signs.add(o("regidterID", id("sg"), "uid", uid, "date", now(), "type", 3, "ispass", 0, "signmode", 0, "subject", "补签到", "address", "", "remark", "", "photourl", "", "approval", 0));
			return o("meg", "已补签到");
		}
		case "GetPushInfo":
			return o("isshow", 1, "dates", db.getJSONArray("banners"));
		case "GetInformation": {
			String uid = me(p, "uid");
			JSONArray subs = filter(services(uid), sv -> sv.getIntValue("subscribestate") == 1);
			int invites = filter(schedules, sc -> sc.getJSONArray("attendee").contains(uid) && !sc.getJSONObject("answers").containsKey(uid)).size();
			JSONArray list = new JSONArray();
			list.add(o("code", "news", "name", "订阅", "count", subs.size(), "url", ""));
			list.add(o("code", "schedule", "name", "日程邀请", "count", invites, "url", ""));
			// the discover hub's entries (by name): the user's own at/comment/circle/topic items; schedule invites are its notices
			for (String n : new String[] { "at", "comment", "circle", "topic", "notification" }) {
				JSONObject f = db.getJSONObject("found").getJSONObject(n);
				list.add(o("code", n, "name", n, "count", n.equals("notification") ? invites : filter(f.getJSONArray("items"), i -> uid.equals(i.getString("uid"))).size(), "url", f.get("url")));
			}
			return o("list", list);
		}
		// service numbers and news
		case "ServiceNumberList":
			return page(services(me(p, "uid")), p, "list");
		case "ServiceNumberDetail": {
			JSONObject sv = find(db.getJSONArray("services"), "id", s(p, "publicaccountId"));
			if (sv == null) throw new Fail("服务号不存在");
			return o("headurl", sv.get("headurl"), "publicaccountId", sv.get("id"), "publicaccountName", sv.get("name"), "details", sv.get("description"));
		}
		case "SubscribePublicAccount":
		case "UnSubscribePublicAccount":
		case "UpdateNews":
		case "DeleteNews": {
			String sid = p.containsKey("newsid") ? s(p, "newsid") : s(p, "publicaccountId");
			if (find(db.getJSONArray("services"), "id", sid) == null) throw new Fail("服务号不存在");
			mine("subs", me(p, "uid")).put(sid, m.startsWith("Subscribe") || m.equals("UpdateNews"));
			return o("success", true);
		}
		case "GetPubMenu":
			return o("isShow", 1, "menuList", db.getJSONArray("menus"));
		case "NewsList":
			return newsOf(n -> n.getString("service").equals(s(p, "serviceid")), p);
		case "NewsService": {
			JSONObject subs = mine("subs", me(p, "uid"));
			JSONArray list = new JSONArray();
			for (Object o : db.getJSONArray("services")) {
				JSONObject sv = (JSONObject) o;
				if (!"ServiceOrdered".equals(s(p, "mode")) || subs.getBooleanValue(sv.getString("id")))
					list.add(o("id", sv.get("id"), "title", sv.get("name"), "summary", sv.get("description"), "picurl", sv.get("headurl"), "url", sv.get("url")));
			}
			return o("list", list);
		}
		case "BookList":
		case "BooksService": {
			JSONArray list = new JSONArray();
			for (Object o : services(me(p, "uid"))) {
				JSONObject sv = (JSONObject) o;
				list.add(o("serviceid", sv.get("id"), "servicename", sv.get("name"), "serviceicon", sv.get("headurl"), "isorder", sv.getIntValue("subscribestate") == 1, "detail", sv.get("description")));
			}
			return m.equals("BookList") ? o("maxsize", list.size(), "booklist", list) : o("servicelist", list);
		}
		// schedules and sharing
		case "RCUpdateSchedule": {
			String uid = me(p, "uid");
			JSONObject sc = s(p, "scheduleID").isEmpty() ? null : schedule(s(p, "scheduleID"));
			if (sc == null) {
				if (s(p, "theme").isEmpty() || s(p, "S_time").isEmpty()) throw new Fail("请填写日程主题和开始时间");
				schedules.add(sc = o("scheduleID", id("sc"), "creatorID", uid, "answers", new JSONObject()));
			} else if (!sc.getString("creatorID").equals(uid) && !sc.getJSONArray("attendee").contains(uid)) throw new Fail("只有创建人和参与人可以修改日程");
			for (String k : new String[]{"theme", "S_time", "R_time", "status", "iswarn", "alarm", "remind", "interval", "remark", "address", "roomID", "phone", "ispublic", "type"})
				if (p.containsKey(k) && !(sc.containsKey(k) && "".equals(p.get(k)))) sc.put(k, p.get(k));
			sc.put("attendee", p.getJSONArray("attendee") == null ? new JSONArray() : p.getJSONArray("attendee"));
			// the schedule's meeting room (named by id or name) is booked for its time
			String scId = sc.getString("scheduleID");
			JSONObject room = room(s(sc, "roomID"));
			bookings.removeIf(b -> scId.equals(((JSONObject) b).getString("metid")));
			if (room != null) bookings.add(o("metid", scId, "roomID", room.get("roomID"), "host", sc.get("creatorID"), "from", s(sc, "S_time"), "to", s(sc, "R_time"),
					"theme", sc.get("theme"), "details", s(sc, "remark"), "attendee", sc.get("attendee")));
			return o("meg", "日程已保存", "scheduleID", scId);
		}
		case "RCGetSchedule": {
			// readable by its creator and attendees, and by those the creator shares the calendar with
			String uid = me(p, "uid");
			JSONObject sc = schedule(s(p, "scheduleID"));
			if (!sc.getJSONArray("attendee").contains(uid)) mayView(sc.getString("creatorID"), uid);
			JSONObject d = dailyEntry(sc, uid);
			d.putAll(o("S_time", sc.get("S_time"), "R_time", s(sc, "R_time"), "alarm", s(sc, "alarm"), "roomID", s(sc, "roomID"), "room", "", "remark", s(sc, "remark"), "remind", sc.getIntValue("remind")));
			JSONObject room = room(s(sc, "roomID"));
			if (room != null) d.put("room", room.get("room"));
			JSONArray att = new JSONArray();
			for (Object a : sc.getJSONArray("attendee"))
				att.add(o("UID", a, "name", user((String) a).get("name"), "phone", user((String) a).get("phone"), "otherstatus", sc.getJSONObject("answers").getIntValue((String) a)));
			d.put("attendee", att);
			return d;
		}
		case "RCGetDaily": {
			String uid = me(p, "uid"), owner = s(p, "observeruid").isEmpty() ? uid : s(p, "observeruid"), date = s(p, "date").trim();
			mayView(owner, uid);
			JSONArray list = new JSONArray();
			for (Object o : schedules) {
				JSONObject sc = (JSONObject) o;
				if ((sc.getString("creatorID").equals(owner) || sc.getJSONArray("attendee").contains(owner)) && s(sc, "S_time").startsWith(date)) list.add(dailyEntry(sc, uid));
			}
			return o("Schedulelist", list);
		}
		case "RCGetmonthly": {
			String uid = me(p, "uid");
			JSONArray dates = new JSONArray();
			for (Object o : schedules) {
				JSONObject sc = (JSONObject) o;
				String day = s(sc, "S_time").length() >= 10 ? sc.getString("S_time").substring(0, 10) : "";
				if ((sc.getString("creatorID").equals(uid) || sc.getJSONArray("attendee").contains(uid)) && !day.isEmpty() && !dates.contains(day)) dates.add(day);
			}
			return o("dates", dates);
		}
		case "RCGuideSchedule": {
			String uid = me(p, "uid");
			JSONObject sc = schedule(s(p, "scheduleID"));
			if (p.getIntValue("type") == 0 && sc.getString("creatorID").equals(uid)) {
				schedules.remove(sc);
				bookings.removeIf(b -> sc.get("scheduleID").equals(((JSONObject) b).get("metid")));
				return o("meg", "日程已删除");
			}
			if (!sc.getJSONArray("attendee").contains(uid)) throw new Fail("你不是该日程的参与人");
			sc.getJSONObject("answers").put(uid, p.getIntValue("status"));
			return o("meg", "已回复");
		}
		case "RCGetSetting": {
			JSONObject share = mine("share", me(p, "uid"));
			JSONArray att = new JSONArray();
			for (Object a : share.getJSONArray("attendee") == null ? new JSONArray() : share.getJSONArray("attendee"))
				att.add(o("uid", a, "name", user((String) a).get("name"), "photo", s(user((String) a), "headurl")));
			return o("attendee", att, "isOpen", share.getIntValue("isOpen"), "range", share.getIntValue("range"));
		}
		case "RCUpdateSetting": {
			JSONObject share = mine("share", me(p, "uid"));
			JSONArray att = p.getJSONArray("attendee") == null ? new JSONArray() : p.getJSONArray("attendee");
			for (Object a : att) user((String) a);
			share.putAll(o("isOpen", p.getIntValue("isOpen"), "attendee", att, "range", p.getIntValue("targetid")));
			return o("meg", "共享设置已保存");
		}
		case "RCGetShare": {
			String uid = me(p, "uid");
			JSONArray owners = new JSONArray();
			for (String owner : users.keySet()) {
				if (!owner.equals(uid) && shares(owner, uid)) owners.add(owner);
			}
			return page(persons(owners), p, "list");
		}
		// attendance: sign-in, field sign-out and their management
		case "SignAddress": {
			JSONArray list = new JSONArray();
			for (Object o : db.getJSONArray("offices")) list.add(o("name", ((JSONObject) o).get("name"), "officeID", ((JSONObject) o).get("officeID")));
			return o("actlist", list);
		}
		case "SignFlag":
			return o("list", db.getJSONArray("offices"));
		case "SignSure": {
			String uid = me(p, "uid");
			user(uid);
			if (s(p, "address").isEmpty() && s(p, "Latitude").isEmpty()) throw new Fail("无法确定签到位置");
			int mode = p.getIntValue("signmode");
			JSONObject office = find(db.getJSONArray("offices"), "officeID", s(p, "address"));
			if (office == null) office = find(db.getJSONArray("offices"), "name", s(p, "address"));
			if (mode == 0 && office != null && distance(p, office) > 1000) throw new Fail("不在签到范围内（距" + office.getString("name") + (int) distance(p, office) + "米）");
			JSONObject g = o("regidterID", id("sg"), "uid", uid, "date", now(), "type", mode == 1 ? 1 : 0, "signtype", s(p, "type"), "ispass", mode == 1 ? 0 : 1, "signmode", mode,
					"subject", s(p, "subject"), "address", office == null ? s(p, "address") : office.getString("name"), "remark", s(p, "remark"), "photourl", s(p, "optionalid").isEmpty() ? s(p, "photoid") : s(p, "optionalid").split("\\|")[0],
					"Longitude", s(p, "Longitude"), "Latitude", s(p, "Latitude"), "Stime", s(p, "Stime"), "Etime", s(p, "Etime"),
					"reason", s(p, "reason"), "details", s(p, "details"), "projectid", s(p, "projectid"), "approval", 0);
			signs.add(g);
			return o("title", mode == 1 ? "外勤已提交" : "签到成功", "content", user(uid).getString("name") + " " + g.getString("date") + " " + g.getString("address"));
		}
		case "SignRegisterRank": {
			String uid = me(p, "uid");
			JSONArray mineList = new JSONArray();
			for (int i = signs.size() - 1; i >= 0; i--) if (signs.getJSONObject(i).getString("uid").equals(uid)) mineList.add(signs.get(i));
			JSONObject r = page(mineList, p, "registerlist");
			r.put("reasonlist", db.getJSONArray("reasons"));
			return r;
		}
		case "SignDelete": {
			JSONObject g = find(signs, "regidterID", s(p, "regidterID"));
			if (g == null || !g.getString("uid").equals(me(p, "uid"))) throw new Fail("签到记录不存在");
			signs.remove(g);
			return o();
		}
		case "SignShare": {
			JSONObject g = find(signs, "regidterID", s(p, "regidterID"));
			if (g == null) throw new Fail("签到记录不存在");
			g.put("shared", true);
			return o();
		}
		case "GetClock": {
			String who = me(p, "personid", "uid");
			JSONArray list = new JSONArray();
			for (Object o : signsOf(who, s(p, "date"))) {
				JSONObject g = (JSONObject) o;
				String day = g.getString("date").substring(0, 10);
				if (s(p, "date").isEmpty() && (day.compareTo(s(p, "Stime")) < 0 || !s(p, "Etime").isEmpty() && day.compareTo(s(p, "Etime")) > 0)) continue;
				list.add(o("name", g.get("address"), "status", g.getIntValue("ispass") == 1 ? "1" : "0", "detail", g.get("date"), "sign", String.valueOf(g.get("type")), "remark", g.get("remark"), "extra", g.get("photourl")));
			}
			return o("list", list);
		}
		case "SignOutList": {
			String leader = me(p, "employeeid", "uid"), q = s(p, "queryuid");
			JSONArray whom = q.isEmpty() || q.equals("-1") ? subordinates(leader) : new JSONArray(Arrays.asList((Object) q));
			// the page (cursize, requestsize) counts records, which are then grouped by day
			JSONObject pg = page(filter(signs, g -> whom.contains(g.getString("uid")) && g.getIntValue("signmode") == 1 && g.getString("date").startsWith(s(p, "time"))), p, "list");
			Map<String, JSONArray> byDate = new LinkedHashMap<>();
			for (Object o : pg.getJSONArray("list")) {
				JSONObject g = (JSONObject) o;
				String who = g.getString("uid");
				byDate.computeIfAbsent(g.getString("date").substring(0, 10), k -> new JSONArray()).add(o("actID", g.get("regidterID"), "name", user(who).get("name"), "subuid", who,
						"adjunct", g.get("approval"), "subject", g.get("subject"), "time", g.getString("Stime") + "-" + g.getString("Etime"), "address", g.get("address"), "remark", g.get("remark")));
			}
			JSONArray list = new JSONArray();
			byDate.forEach((d, l) -> list.add(o("date", d, "actlist", l)));
			return o("maxsize", pg.get("maxsize"), "list", list);
		}
		case "SignOutDetail": {
			JSONObject g = find(signs, "regidterID", s(p, "actID"));
			if (g == null) throw new Fail("外勤记录不存在");
			return o("actID", g.get("regidterID"), "name", user(g.getString("uid")).get("name"), "subuid", g.get("uid"), "adjunct", g.get("approval"), "subject", g.get("subject"),
					"time", g.get("Stime"), "address", g.get("address"), "remark", g.get("remark"), "date", g.get("date"), "Longitude", g.get("Longitude"), "Latitude", g.get("Latitude"), "legworkurl", g.get("photourl"));
		}
		case "UpdatePatch": {
			String uid = me(p, "uid");
			JSONObject g = find(signs, "regidterID", s(p, "checkinID"));
			if (g == null) signs.add(g = o("regidterID", id("sg"), "uid", uid, "type", 3, "ispass", 0, "signmode", 0, "address", "", "photourl", "", "approval", 0));
			// times the form leaves empty stay as the record had them
			String st = s(p, "Stime").isEmpty() ? s(g, "Stime") : s(p, "Stime"), et = s(p, "Etime").isEmpty() ? s(g, "Etime") : s(p, "Etime");
			String day = (s(p, "date").isEmpty() ? s(g, "date") : s(p, "date")).split(" ")[0];
			g.putAll(o("approval", 0, "ispass", 0, "date", !st.isEmpty() ? day + " " + st : s(g, "date").isEmpty() ? day : s(g, "date"), "Stime", st, "Etime", et, "subject", s(p, "reason"), "remark", s(p, "cause")));
			return o();
		}
		case "GetRocalList": {
			String uid = me(p, "uid"), month = s(p, "month");
			JSONArray who = p.getJSONArray("list") == null || p.getJSONArray("list").isEmpty() ? subordinates(uid) : p.getJSONArray("list");
			JSONArray list = new JSONArray();
			for (Object w : who) {
				boolean done = p.getIntValue("status") + p.getIntValue("type") > 0;
				JSONArray rec = filter(signsOf((String) w, month), g -> done ? g.getIntValue("approval") != 0 : g.getIntValue("approval") == 0 && g.getIntValue("ispass") == 0);
				if (!rec.isEmpty()) list.add(o("uid", w, "name", user((String) w).get("name"), "count", rec.size()));
			}
			return o("month", month, "list", list);
		}
		case "GetRocal":
		case "GetOutRocal": {
			String who = me(p, "rocalid", "uid");
			JSONArray list = new JSONArray();
			for (Object o : signsOf(who, s(p, "month"))) {
				JSONObject g = (JSONObject) o;
				boolean out = g.getIntValue("signmode") == 1;
				if (m.equals("GetRocal")) {
					if (p.getBooleanValue("flag") ? out : !out && (g.getIntValue("ispass") == 0 || g.getIntValue("approval") != 0)) list.add(o("name", g.get("address"), "status", g.get("ispass"), "time", g.get("date"), "reason", g.get("subject"), "exempt", 0, "approval", g.get("approval")));
				} else if (out) list.add(o("id", g.get("regidterID"), "name", user(who).get("name"), "department", user(who).get("department"), "phone", user(who).get("phone"),
						"startdate", g.get("Stime"), "enddate", g.get("Etime"), "reason", g.get("subject"), "approver", "", "remarks", g.get("remark"), "status", g.get("approval")));
			}
			return o("list", list);
		}
		case "UpdateRocal":
		case "UpdatePerRocal": {
			String uid = me(p, "uid");
			int n = 0, state = p.getIntValue("approval") == 0 ? 1 : 2;
			JSONArray items = p.getJSONArray("list") == null ? new JSONArray() : p.getJSONArray("list");
			if (m.equals("UpdateRocal") && p.getIntValue("isAll") == 0) for (Object u : subordinates(uid)) items.add(o("rocalid", u));
			for (Object o : items) {
				JSONObject item = (JSONObject) o;
				for (Object g : signs) {
					JSONObject sg = (JSONObject) g;
					boolean hit = m.equals("UpdateRocal") ? sg.getString("uid").equals(item.getString("rocalid")) && sg.getString("date").startsWith(s(p, "month"))
							: sg.getString("regidterID").equals(item.getString("absentID")) || sg.getIntValue("signmode") == 0 && sg.getString("date").equals(item.getString("absentID"));
					if (hit && sg.getIntValue("approval") == 0 && sg.getIntValue("ispass") == 0 && uid.equals(s(user(sg.getString("uid")), "leader"))) {
						sg.put("approval", state);
						sg.put("ispass", state == 1 ? 1 : 0);
						n++;
					}
				}
			}
			if (n == 0) throw new Fail("没有可审批的记录");
			return o("meg", "已审批 " + n + " 条记录", "state", 1);
		}
		case "PMPGetSignTypeList":
			return o("list", db.getJSONArray("signtypes"));
		case "PMPGetSection":
			return o("list", filter(db.getJSONArray("projects"), pr -> pr.getJSONArray("signtypes").contains(s(p, "signtype"))));
		// meeting rooms
		case "GetAllrooms":
			return o("list", db.getJSONArray("rooms"));
		case "SearchMetting": {
			String from = s(p, "date").trim() + " " + s(p, "Stime"), to = s(p, "date").trim() + " " + s(p, "Etime");
			return o("list", filter(db.getJSONArray("rooms"), r -> r.getString("room").contains(s(p, "keyword")) && (s(p, "roomID").isEmpty() || r.getString("roomID").equals(s(p, "roomID")))
					&& filter(bookings, b -> b.getString("roomID").equals(r.getString("roomID")) && b.getString("from").compareTo(to) < 0 && from.compareTo(b.getString("to")) < 0).isEmpty()));
		}
		case "applyRoom": {
			String uid = me(p, "uid");
			JSONObject room = find(db.getJSONArray("rooms"), "roomID", s(p, "roomID"));
			if (room == null) room = find(db.getJSONArray("rooms"), "room", s(p, "roomID"));
			if (room == null) throw new Fail("会议室不存在");
			String day = s(p, "time").length() >= 10 ? s(p, "time").substring(0, 10) : LocalDate.now().toString();
			String from = s(p, "Stime").length() > 5 ? s(p, "Stime") : day + " " + s(p, "Stime"), to = s(p, "Etime").length() > 5 ? s(p, "Etime") : day + " " + s(p, "Etime");
			if (from.compareTo(to) >= 0) throw new Fail("结束时间须晚于开始时间");
			String roomId = room.getString("roomID");
			if (!filter(bookings, b -> b.getString("roomID").equals(roomId) && b.getString("from").compareTo(to) < 0 && from.compareTo(b.getString("to")) < 0).isEmpty())
				throw new Fail("该时段会议室已被预订");
			JSONObject b = o("metid", id("mt"), "roomID", roomId, "host", uid, "from", from, "to", to, "theme", s(p, "theme"), "details", s(p, "details"),
					"attendee", p.getJSONArray("attendee") == null ? new JSONArray() : p.getJSONArray("attendee"));
			bookings.add(b);
			return o("meg", "预订成功", "metid", b.get("metid"));
		}
		case "MeetingDetail": {
			JSONObject b = find(bookings, "metid", s(p, "metid"));
			if (b == null) throw new Fail("会议不存在");
			StringBuilder names = new StringBuilder();
			for (Object a : b.getJSONArray("attendee")) names.append(names.length() == 0 ? "" : "、").append(user((String) a).getString("name"));
			return o("theme", b.get("theme"), "host", user(b.getString("host")).get("name"), "address", find(db.getJSONArray("rooms"), "roomID", b.getString("roomID")).get("room"),
					"attendee", names.toString(), "details", b.getString("from") + " - " + b.getString("to") + " " + b.getString("details"),
					"status", b.getJSONArray("attendee").contains(me(p, "uid")) ? "1" : "0");
		}
		// bus
		case "SearchStation":
			return page(filter(db.getJSONArray("lines"), l -> l.getString("line").contains(s(p, "keyword")) || l.toJSONString().contains("\"" + s(p, "keyword"))), p, "list");
		case "GetStations": {
			JSONObject l = find(db.getJSONArray("lines"), "lineID", s(p, "to"));
			if (l == null) throw new Fail("线路不存在");
			return o("line", l.get("line"), "start", l.get("start"), "end", l.get("end"), "schedule", l.get("schedule"), "list", l.get("stations"));
		}
		// IM groups (the group plugin)
		case "createGroup": {
			String uid = me(p, "userId");
			user(uid);
			JSONArray members = new JSONArray();
			members.add(uid);
			for (Object o : p.getJSONArray("members") == null ? new JSONArray() : p.getJSONArray("members")) {
				String id = ((JSONObject) o).getString("id");
				user(id);
				if (!members.contains(id)) members.add(id);
			}
			// the IM group's id when the app sends one: inviting to a group already kept adds the members
			JSONObject g = find(groups, "groupId", s(p, "groupId"));
			if (g != null) {
				for (Object id : members) if (!g.getJSONArray("members").contains(id)) g.getJSONArray("members").add(id);
				return o("groupId", g.get("groupId"), "groupName", g.get("groupName"));
			}
			g = o("groupId", s(p, "groupId").isEmpty() ? id("g") : s(p, "groupId"), "groupName", s(p, "groupName").isEmpty() ? "群聊" : s(p, "groupName"), "owner", uid, "members", members);
			groups.add(g);
			return o("groupId", g.get("groupId"), "groupName", g.get("groupName"));
		}
		case "joinGroup":
		case "quitGroup":
		case "removeGroupMember": {
			JSONObject g = group(s(p, "groupId"));
			String uid = s(p, "userId");
			user(uid);
			JSONArray members = g.getJSONArray("members");
			if (m.equals("joinGroup") == members.contains(uid)) throw new Fail(m.equals("joinGroup") ? "已在群组中" : "不在群组中");
			if (m.equals("joinGroup")) members.add(uid);
			else members.remove(uid);
			return o("success", true);
		}
		case "detailGroup": {
			JSONObject g = group(s(p, "groupId"));
			return o("groupId", g.get("groupId"), "groupName", g.get("groupName"), "owner", g.get("owner"));
		}
		case "getGroups": {
			String uid = me(p, "userId");
			JSONArray list = new JSONArray();
			for (Object o : filter(groups, g -> g.getJSONArray("members").contains(uid))) list.add(o("groupId", ((JSONObject) o).get("groupId"), "groupName", ((JSONObject) o).get("groupName")));
			return o("list", list);
		}
		case "getAllUsersOfGroup":
			return o("list", persons(group(s(p, "groupId")).getJSONArray("members")));
		// camp / summer activities
		case "GetActivelist": {
			JSONArray list = new JSONArray();
			for (Object a : db.getJSONArray("activities")) {
				JSONObject act = (JSONObject) a;
				list.add(o("actUID", act.get("actUID"), "name", act.get("name"), "intor", act.get("intor"), "photo", act.get("photo"), "isold", act.get("isold"), "term", act.get("term")));
			}
			return page(list, p, "activelist");
		}
		case "GetRole": {
			String uid = me(p, "uid");
			JSONObject act = activityOf(uid);
			// in the camp: takes part in the activity asked about (or any) while it is not over
			boolean in = act.getIntValue("isold") == 0 && (s(p, "actUID").isEmpty() || act.getString("actUID").equals(s(p, "actUID")));
			return o("summer", in ? 1 : 0, "role", act.getJSONArray("liaison").contains(uid) ? "联络员" : "学员");
		}
		case "Checkin": {
			String uid = me(p, "uid");
			JSONObject act = activityOf(uid);
			String code = s(p, "actUID").isEmpty() ? s(p, "actid") : s(p, "actUID");
			if (!act.getString("actUID").equals(code)) throw new Fail("签到码无效");
			mine("camp", uid).put("checkin", now());
			return o("actID", act.get("actUID"), "name", act.get("name"), "Stime", act.get("Stime"), "Etime", act.get("Etime"), "address", act.get("address"), "remark", "");
		}
		case "StartCheckin": {
			String uid = me(p, "uid");
			JSONObject mem = member(uid);
			mine("camp", uid).put("start", now());
			JSONArray chums = new JSONArray();
			for (Object c : mem.getJSONArray("chum")) chums.add(named((String) c));
			return o("name", user(uid).get("name"), "team", mem.get("team"), "room_No", mem.get("room_No"), "clothes", o("jacket", mem.get("jacket"), "pants", mem.get("pants")),
					"guide", named(mem.getString("guide")), "chum", chums, "commander", named(mem.getString("commander")), "facilitator", named(mem.getString("facilitator")),
					"commissar", named(mem.getString("commissar")), "slogan", activityOf(uid).getJSONObject("slogans").getString(mem.getString("team")));
		}
		case "StudyCheckin":
		case "DinnerCheckin":
		case "FightCheckin":
		case "LeaveCheckin": {
			String uid = me(p, "uid");
			member(uid);
			JSONObject camp = mine("camp", uid), act = activityOf(uid);
			if (camp.containsKey(m)) throw new Fail("已经签到过了");
			camp.put(m, s(p, "time").isEmpty() ? now() : s(p, "time"));
			int rank = 0;
			for (String u : users.keySet()) if (mine("camp", u).containsKey(m)) rank++;
			// grade by place among the activity's members: first third A, second B, the rest C
			String grade = String.valueOf("ABC".charAt(Math.min(2, (rank - 1) * 3 / act.getJSONObject("members").size())));
			return o("meg", user(uid).get("name") + " 签到成功，第 " + rank + " 名", "actname", act.get("name"), "grade", grade, "award", rank == 1 ? "第一名" : "", "ranking", rank);
		}
		case "Softfeed": {
			String uid = me(p, "uid");
			JSONObject camp = mine("camp", uid);
			camp.put("feedback", s(p, "feedback"));
			int n = 0;
			for (String k : camp.keySet()) if (k.equals("start") || k.endsWith("Checkin")) n++;
			return o("hearten", user(uid).get("name") + "，感谢你的反馈！" + activityOf(uid).get("name") + "里你签到了 " + n + " 次，祝一切顺利！");
		}
		case "UpdateRoom": {
			String room = s(p, "room");
			if (room.isEmpty()) throw new Fail("请填写房间号");
			member(me(p, "uid")).put("room_No", room);
			return o();
		}
		case "TodoList": {
			String uid = me(p, "uid");
			JSONObject mem = member(uid), fl = mine("flight", uid);
			JSONArray chums = new JSONArray();
			for (Object c : mem.getJSONArray("chum")) chums.add(named((String) c));
			return o("name", user(uid).get("name"), "rank", mem.get("rank"), "sex", user(uid).get("sex"), "team", mem.get("team"), "company", mem.get("company"), "room_No", mem.get("room_No"),
					"S_FLT_No", fl.getJSONObject("startflight") == null ? "" : fl.getJSONObject("startflight").get("FLT_No"),
					"B_FLT_No", fl.getJSONObject("backflight") == null ? "" : fl.getJSONObject("backflight").get("FLT_No"),
					"guide", named(mem.getString("guide")), "commissar", named(mem.getString("commissar")), "facilitator", named(mem.getString("facilitator")),
					"commander", named(mem.getString("commander")), "chum", chums, "clothes", o("jacket", mem.get("jacket"), "pants", mem.get("pants")), "cups", new JSONArray());
		}
		case "GetApply":
			return mine("apply", me(p, "uid"));
		case "SubmitApply": {
			String uid = me(p, "uid");
			if (s(p, "name").isEmpty() || s(p, "idcard").isEmpty()) throw new Fail("请填写姓名和身份证号");
			// kept in the fields the form reads back: name, company, position, date, ID card, contact, type, role
			mine("apply", uid).putAll(o("applyid", s(p, "name"), "title", s(p, "company"), "startdate", s(p, "position"), "enddate", s(p, "date"), "days", p.getIntValue("type"),
					"reason", s(p, "idcard"), "remark", s(p, "contact"), "state", p.getIntValue("role")));
			return o();
		}
		case "GetFlight":
		case "SubmitFlight": {
			String uid = me(p, "uid");
			JSONObject fl = mine("flight", uid), mem = member(uid);
			if (m.equals("SubmitFlight")) {
				if (p.getJSONObject("startflight") == null && p.getJSONObject("backflight") == null) throw new Fail("请填写航班信息");
				for (String k : new String[]{"startflight", "backflight"}) if (p.containsKey(k)) fl.put(k, p.get(k));
			}
			JSONObject go = fl.getJSONObject("startflight");
			return o("FLT_No", go == null ? "" : go.get("FLT_No"), "remark", go == null ? "" : go.get("S_time"),
					"leader", o("name", user(mem.getString("commander")).get("name"), "phone", user(mem.getString("commander")).get("phone")),
					"assistant", named(mem.getString("facilitator")), "mentor", named(mem.getString("guide")));
		}
		case "GetList": {
			JSONObject act = activityOf(me(p, "uid"));
			JSONArray missing = new JSONArray();
			for (String u : act.getJSONObject("members").keySet()) if (!mine("camp", u).containsKey("start")) missing.add(o("uid", u, "name", user(u).get("name"), "phone", user(u).get("phone")));
			JSONObject r = page(missing, p, "dates");
			r.put("count", missing.size());
			return r;
		}
		case "Vacate":
		case "Reissue": {
			String uid = me(p, "uid");
			activityOf(uid);
			mine("camp", uid).put(m, m.equals("Vacate") ? s(p, "reason") + " " + s(p, "time") : now());
			return o("success", true);
		}
		case "XLYRCGetDaily":
		case "GetlournalCentre": {
			JSONObject act = activityOf(me(p, "uid"));
			String from = s(p, "begindate"), to = s(p, "enddate").isEmpty() ? "9999" : s(p, "enddate");
			JSONArray list = new JSONArray();
			for (Object d : act.getJSONArray("daily")) {
				JSONObject e = (JSONObject) d;
				String day = e.getString("date").substring(0, 10);
				if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0)
					list.add(o("id", e.get("id"), "title", e.get("title"), "date", e.get("date"), "content", e.get("content"), "author", act.get("name"), "remark", "", "status", "0",
							"url", "http://portal.example/daily/" + e.get("id")));
			}
			return o("list", list);
		}
		default:
			throw new Fail("未知的方法: " + m);
		}
	}
}
