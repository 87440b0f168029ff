// Stand-in for the UM server: answers the runtime's form posts (tp none|base64, data) on 127.0.0.1 in ServiceProxy's envelope, from its own state (users, sessions, notes, files).
package standin.um;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Loopback;

public final class UmServer {
	public static final String PATH = "/umserver/core";
	/** GET FILES + name gives an uploaded file's bytes. */
	public static final String FILES = "/umserver/files/";
	/** user -> password */
	public final Map<String, String> users = new ConcurrentHashMap<>();
	/** token -> user */
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** user -> notes */
	public final Map<String, List<String>> notes = new ConcurrentHashMap<>();
	/** file name -> Base64 content */
	public final Map<String, String> files = new ConcurrentHashMap<>();

	/** Serves PATH on 127.0.0.1:port with one user admin/123456. */
	public static UmServer start(int port) throws IOException {
		UmServer s = new UmServer();
		s.users.put("admin", "123456");
		Loopback.serve(port, PATH, s::handle);
		Loopback.serve(port, FILES, s::file);
		return s;
	}

	private void handle(HttpExchange ex) throws IOException {
		String reply;
		try {
			Map<String, String> form = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			String tp = form.getOrDefault("tp", "none"), data = form.get("data");
			if (tp.equalsIgnoreCase("base64"))
				reply = envelope(answer(new JSONObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8))), tp);
			else if (!tp.isEmpty() && !tp.equalsIgnoreCase("none"))
				reply = envelope(error("0", "不支持的传输协议 - " + tp), "none");
			else
				reply = envelope(answer(new JSONObject(data)), "none");
		} catch (Exception e) {
			reply = envelope(error("9", "请求格式错误 - " + e.getMessage()), "none");
		}
		byte[] b = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private void file(HttpExchange ex) throws IOException {
		String f = files.get(ex.getRequestURI().getPath().substring(FILES.length()));
		byte[] b = f == null ? new byte[0] : Base64.getMimeDecoder().decode(f);
		ex.sendResponseHeaders(f == null ? 404 : 200, f == null ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private JSONObject answer(JSONObject data) throws JSONException {
		String service = data.optString("serviceid");
		JSONObject app = data.optJSONObject("appcontext");
		JSONObject sc = data.optJSONObject("servicecontext");
		if (sc == null)
			sc = new JSONObject();
		String user = app == null ? null : sessions.get(app.optString("token"));
		switch (service) {
		case "umLoginService":
			return login(sc);
		case "umUploadService":
		case "umDownloadService":
			return sc.has("fields") ? upload(sc) : download(sc);
		case "umCommonService":
			return action(sc, user);
		default:
			return error("0", "没有找到服务 - " + service);
		}
	}

	/** The example's controller: login, addNote, getNotes (paged by startline/count, from 1). */
	private JSONObject action(JSONObject sc, String user) throws JSONException {
		String name = sc.optString("viewid") + "." + sc.optString("action");
		if (name.endsWith(".login"))
			return login(sc);
		if (user == null)
			return error("2", "请先登录");
		List<String> mine = notes.computeIfAbsent(user, k -> new ArrayList<>());
		if (name.endsWith(".addNote")) {
			String title = val(sc, "title").trim();
			if (title.isEmpty())
				return error("0", "标题不能为空");
			mine.add(title);
		} else if (!name.endsWith(".getNotes"))
			return error("0", "没有找到方法 - " + name);
		int start = Math.max(sc.optInt("startline", 1), 1), count = sc.optInt("count", 25);
		JSONArray rows = new JSONArray();
		for (int i = start - 1; i < mine.size() && i < start - 1 + count; i++)
			rows.put(new JSONObject().put("title", mine.get(i)).put("no", i + 1));
		return ok(new JSONObject().put("notes", rows).put("total", mine.size()));
	}

	private JSONObject login(JSONObject sc) throws JSONException {
		String user = val(sc, "user"), pwd = val(sc, "password");
		if (user.isEmpty() || !pwd.equals(users.get(user)))
			return error("0", "用户名或密码错误");
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		return ok(new JSONObject().put("token", token).put("sessionid", token.substring(0, 8)).put("userid", user)
				.put("groupid", "default").put("user", user));
	}

	private JSONObject upload(JSONObject sc) throws JSONException {
		String name = sc.optString("filename");
		if (name.isEmpty())
			return error("0", "缺少文件名");
		files.put(name, sc.optString("fields"));
		return ok(new JSONObject().put("filename", name).put("range", sc.optInt("range")));
	}

	private JSONObject download(JSONObject sc) throws JSONException {
		String f = files.get(sc.optString("filename"));
		if (f == null)
			return error("0", "文件不存在 - " + sc.optString("filename"));
		return ok(new JSONObject().put("fields", f).put("filename", sc.optString("filename")));
	}

	/** A call's parameter, else the same field of the page context it sent. */
	private static String val(JSONObject sc, String key) {
		JSONObject ctx = sc.optJSONObject("context");
		return sc.has(key) || ctx == null ? sc.optString(key) : ctx.optString(key);
	}

	private static JSONObject ok(JSONObject resultctx) throws JSONException {
		return new JSONObject().put("code", "1").put("resultctx", resultctx);
	}

	private static JSONObject error(String code, String msg) {
		try {
			return new JSONObject().put("code", code).put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** tp "base64" sends data as the Base64 of its JSON text. */
	private static String envelope(JSONObject data, String tp) {
		try {
			return new JSONObject().put("tp", tp).put("data", tp.equals("none") ? data
					: Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8))).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String body) throws IOException {
		Map<String, String> m = new HashMap<>();
		for (String p : body.split("&")) {
			int i = p.indexOf('=');
			if (i > 0)
				m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
