// Stand-in for the IM server (not the project's code): JUMP frames over TCP on 127.0.0.1 (login with an IM token,
// one-to-one and group routing, receipts, carbons, groups, friends, vCards and user search, public accounts, the
// organisation, cloud disks, call signalling, offline store with notify) and its HTTP side on the shared port 9999
// (accounts and tokens, also on port 80; phone conferences; offline and group message pull and ack, file upload and ranged download). State is
// in memory; the people's cards, the organisation and the friends come from the app server's seed.json.
package standin.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnovex.uap.sns.protocol.packet.AuthPacket;
import com.galnovex.uap.sns.protocol.packet.ClosePacket;
import com.galnovex.uap.sns.protocol.packet.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.PingPacket;
import com.galnovex.uap.sns.protocol.packet.ResultPacket;
import com.galnovex.uap.sns.protocol.packet.StreamErrorPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.PubaccountItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.Attach;
import com.galnovex.uap.sns.protocol.packet.attachment.AttachmentOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.Directory;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryListPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryListResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.DirectoryOperationPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationPacket.Operation;
import com.galnovex.uap.sns.protocol.packet.attachment.OperationResultPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.UploadAttachPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageCarbonPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.muc.*;
import com.galnovex.uap.sns.protocol.packet.org.OrgItem;
import com.galnovex.uap.sns.protocol.packet.org.OrgItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.org.OrgItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubAccountItem;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountSearchPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItem;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterSyncPacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInitiatePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInvitePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPResponsePacket;
import com.galnovex.uap.sns.protocol.packet.vcard.UserSearchPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.UserSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.VCardPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.parser.PacketCodec;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Loopback;

public class ImServer implements Closeable {
	public static final int HTTP_PORT = 9999;
	private static final String ACCOUNTS = "/demo/", VERSION = "/sysadmin/rest/version/", RESOURCE = "/sysadmin/rest/resource/", CONFERENCE = "/sysadmin/rest/conference";

	private final PacketCodec codec = ParserFactory.getDefaultDecoder();
	private final ServerSocket server;
	private final HttpServer http;
	private final Thread accept;
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, Box> boxes = new ConcurrentHashMap<>();
	private final List<Session> sessions = new CopyOnWriteArrayList<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final Map<String, String> fileNames = new ConcurrentHashMap<>();
	private final Map<String, Group> groups = new ConcurrentHashMap<>();
	private final AtomicInteger groupSeq = new AtomicInteger();
	private final Map<String, Map<String, String>> rosters = new ConcurrentHashMap<>();
	private final Map<String, VCardPacket> cards = new ConcurrentHashMap<>();
	private final Map<String, PubAccountItem> pubs = new ConcurrentHashMap<>();
	private final Map<String, List<String>> followers = new ConcurrentHashMap<>();
	private final List<OrgItem> org = new CopyOnWriteArrayList<>();
	private final Map<String, Disk> disks = new ConcurrentHashMap<>();
	private final Map<String, JSONObject> conferences = new ConcurrentHashMap<>();

	/** A group: jid, name, owner and member jids (bare), and its messages numbered by version. */
	static final class Group {
		String jid, name, owner;
		long version;
		final List<String> members = new ArrayList<>();
		final List<MUCMessagePacket> history = new ArrayList<>();
	}

	/** One owner's cloud disk (a person, a group, or the company's public disk). */
	static final class Disk {
		final Map<String, Directory> dirs = new LinkedHashMap<>();
		final Map<String, Attach> attachs = new LinkedHashMap<>();
	}

	/** A refused request: answered with ERROR code. */
	static final class Refused extends RuntimeException {
		final int code;

		Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A user's messages (numbered by version), the version acknowledged after the last pull, and packets waiting for a login. */
	static final class Box {
		long version, acked, offlineUpTo;
		final List<AbstractMessagePacket> inbox = new ArrayList<>();
		final List<JumpPacket> queued = new ArrayList<>();
	}

	private ImServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		http = Loopback.http(HTTP_PORT);
		Loopback.serve(HTTP_PORT, ACCOUNTS, this::accounts);
		Loopback.serve(80, ACCOUNTS, this::accounts);
		Loopback.serve(HTTP_PORT, VERSION, this::offline);
		Loopback.serve(HTTP_PORT, RESOURCE, this::resource);
		Loopback.serve(HTTP_PORT, CONFERENCE, this::conference);
		pub("news", "新闻中心", 1);
		pub("service", "员工服务", 2);
		org.add(node("1", "总公司", null, false));
		seed();
		accept = new Thread(() -> {
			try {
				while (true)
					new Session(server.accept()).start();
			} catch (IOException e) {
				// server closed
			}
		}, "im-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** The app server's people (cards), departments (org tree) and friends (rosters), from its seed.json, and the accounts of "support". */
	private void seed() throws IOException {
		JSONObject db;
		try (InputStream in = ImServer.class.getResourceAsStream("/standin/api/seed.json")) {
			db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		Map<String, String> departments = new HashMap<>();
		for (Object o : db.getJSONArray("departments")) {
			JSONObject d = (JSONObject) o;
			departments.put(d.getString("id"), d.getString("name"));
			org.add(node(d.getString("id"), d.getString("name"), "1", false));
		}
		for (Object o : db.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			VCardPacket card = new VCardPacket();
			card.setNickname(u.getString("name"));
			card.setMobile(u.getString("phone"));
			card.setTelephone(u.getString("phone"));
			card.setEmail(u.getString("email"));
			card.setGender(u.getIntValue("sex") == 1 ? "男" : "女");
			card.setPosition(u.getString("posname"));
			card.setOrg(departments.get(u.getString("departmentId")));
			card.setDesc(u.getString("signature"));
			cards.put(u.getString("uid"), card);
			org.add(node(u.getString("uid"), u.getString("name"), u.getString("departmentId"), true));
			JSONArray friends = db.getJSONObject("friends").getJSONArray(u.getString("uid"));
			for (Object f : friends == null ? new JSONArray() : friends)
				rosters.computeIfAbsent(u.getString("uid"), k -> new ConcurrentHashMap<>()).put((String) f, "both");
		}
		for (Object o : db.getJSONArray("support")) {
			JSONObject u = (JSONObject) o;
			VCardPacket card = new VCardPacket();
			card.setNickname(u.getString("name"));
			cards.put(u.getString("uid"), card);
			passwords.put(u.getString("uid"), u.getString("password"));
		}
	}

	/** The TCP port (useful after start(0)). */
	public int getPort() {
		return server.getLocalPort();
	}

	public static ImServer start(int port) throws IOException {
		return new ImServer(port);
	}

	/** Runs the server by itself: [port], default 5222. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5222;
		start(port);
		System.out.println("IM server on 127.0.0.1:" + port + ", HTTP on 127.0.0.1:" + HTTP_PORT);
		Thread.currentThread().join();
	}

	@Override
	public void close() throws IOException {
		server.close();
		try {
			accept.join(5000); // the port is free only once the accepting thread has left accept()
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (Session s : sessions)
			s.close();
		for (String path : new String[] { ACCOUNTS, VERSION, RESOURCE, CONFERENCE })
			http.removeContext(path);
		Loopback.http(80).removeContext(ACCOUNTS);
	}

	/** user id of a jid: node@domain/resource, node = user.app.etp. */
	static String uid(String jid) {
		String node = jid.split("[@/]")[0];
		int dot = node.indexOf('.');
		return dot < 0 ? node : node.substring(0, dot);
	}

	private Box box(String uid) {
		return boxes.computeIfAbsent(uid, k -> new Box());
	}

	private List<Session> online(String uid) {
		List<Session> list = new ArrayList<>();
		for (Session s : sessions)
			if (uid.equals(s.uid))
				list.add(s);
		return list;
	}

	private final class Session extends Thread {
		final Socket socket;
		final OutputStream out;
		int sequence;
		volatile String uid, jid, token;

		Session(Socket socket) throws IOException {
			super("im-session");
			setDaemon(true);
			this.socket = socket;
			out = socket.getOutputStream();
			sessions.add(this);
		}

		@Override
		public void run() {
			try {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				while (!socket.isClosed()) {
					JumpPacket p = codec.read(in);
					try {
						if (p != null)
							handle(this, p);
					} catch (Refused e) {
						send(new ErrorPacket(p.getId(), e.code, e.getMessage()));
					} catch (RuntimeException e) {
						send(new ErrorPacket(p.getId(), 400, String.valueOf(e)));
					}
				}
			} catch (IOException | RuntimeException e) {
				// peer gone or a frame that is not JUMP
			} finally {
				close();
			}
		}

		void send(JumpPacket p) {
			try {
				synchronized (out) {
					out.write(codec.encode(p, CompressStrategy.none, ++sequence));
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			sessions.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void handle(Session s, JumpPacket p) {
		if (p instanceof PingPacket) {
			s.send(p);
		} else if (p instanceof ClosePacket) {
			s.close();
		} else if (p instanceof AuthPacket) {
			auth(s, (AuthPacket) p);
		} else if (s.jid == null) {
			s.send(new ErrorPacket(p.getId(), 401, "not authorized"));
		} else if (p instanceof MessagePacket) {
			message(s, (MessagePacket) p);
		} else if (p instanceof MUCMessagePacket) {
			mucMessage(s, (MUCMessagePacket) p);
		} else if (p.getTo() != null && (p instanceof MessageReceiptsPacket || p instanceof SIPResponsePacket)) {
			p.setFrom(s.jid);
			route(uid(p.getTo()), p);
		} else if (p instanceof PresencePacket) {
			presence(s, (PresencePacket) p);
		} else if (!features(s, p)) {
			s.send(new ErrorPacket(p.getId(), 501, "not supported"));
		}
	}

	private void auth(Session s, AuthPacket a) {
		String user = a.getUsername(), token = a.getToken();
		if (user == null || a.getResource() == null || token == null || !uid(user).equals(Loopback.IM_TOKENS.get(token))) {
			s.send(new ErrorPacket(a.getId(), 4003, "token invalid"));
			s.close();
			return;
		}
		String jid = user.split("/")[0] + "/" + a.getResource();
		for (Session o : online(uid(user))) {
			if (jid.equals(o.jid)) {
				o.send(new StreamErrorPacket("conflict"));
				o.close();
			}
		}
		s.jid = jid;
		s.uid = uid(user);
		s.token = token;
		ResultPacket r = new ResultPacket();
		r.setId(a.getId());
		r.setJid(jid);
		s.send(r);
		Box b = box(s.uid);
		synchronized (b) {
			if (b.offlineUpTo > b.acked)
				s.send(new MessageNotifyPacket());
			for (JumpPacket q : b.queued)
				s.send(q);
			b.queued.clear();
		}
	}

	private void message(Session s, MessagePacket m) {
		m.setFrom(s.jid);
		m.setDateline(System.currentTimeMillis());
		String to = uid(m.getTo()), resource = m.getTo().contains("/") ? m.getTo().substring(m.getTo().indexOf('/') + 1) : null;
		List<Session> targets = online(to);
		if (resource != null)
			targets.removeIf(t -> !t.jid.endsWith("/" + resource));
		Box b = box(to);
		synchronized (b) {
			m.setPacketVersion(++b.version);
			b.inbox.add(m);
			if (targets.isEmpty())
				b.offlineUpTo = b.version;
		}
		for (Session t : targets)
			t.send(m);
		if (to.equals(s.uid))
			return;
		MessageCarbonPacket c = new MessageCarbonPacket();
		c.setId(m.getId());
		c.setFrom(s.jid);
		c.setReceiver(m.getTo());
		c.setContentType(m.getContentType());
		c.setContent(m.getContent());
		c.setDateline(m.getDateline());
		for (Session o : online(s.uid))
			if (o != s)
				o.send(c);
	}

	/** To the user's connections, or kept until the next login. */
	private void route(String uid, JumpPacket p) {
		List<Session> targets = online(uid);
		if (targets.isEmpty()) {
			Box b = box(uid);
			synchronized (b) {
				b.queued.add(p);
			}
		}
		for (Session t : targets)
			t.send(p);
	}

	// ---- groups, friends, cards, public accounts, organisation, cloud disk ----

	static String bare(String jid) {
		return jid.split("/")[0];
	}

	/** The node's app and enterprise part (".app.etp") and the domain of the session's user. */
	private static String suffix(Session s) {
		String node = bare(s.jid).split("@")[0];
		return node.substring(node.indexOf('.'));
	}

	private static String domain(Session s) {
		return bare(s.jid).split("@")[1];
	}

	private void pub(String id, String name, int type) {
		PubAccountItem p = new PubAccountItem();
		p.setJid(id);
		p.setName(name);
		p.setType(type);
		pubs.put(id, p);
		followers.put(id, new CopyOnWriteArrayList<>());
	}

	private static OrgItem node(String id, String name, String parent, boolean user) {
		OrgItem o = new OrgItem();
		o.setId(id);
		o.setName(name);
		o.setParentId(parent);
		o.setUser(user);
		return o;
	}

	private void sendAll(String uid, JumpPacket p, Session except) {
		for (Session t : online(uid))
			if (t != except)
				t.send(p);
	}

	private Group group(String to) {
		Group g = to == null ? null : groups.get(bare(to));
		if (g == null)
			throw new Refused(404, "群组不存在");
		return g;
	}

	private static <T extends MUCDetailResultPacket> T detail(Group g, T d) {
		synchronized (g) {
			d.setFrom(g.jid);
			d.setName(g.name);
			d.setOwner(g.owner);
			d.setMembers(new ArrayList<>(g.members));
		}
		return d;
	}

	/** Answers the request with the group and tells the members (and those just removed) of the change. */
	private void changed(Session s, JumpPacket request, Group g, List<String> removed) {
		MUCDetailResultPacket r = detail(g, new MUCDetailResultPacket());
		r.setId(request.getId());
		s.send(r);
		MUCNotifyPacket n = detail(g, new MUCNotifyPacket());
		List<String> told = new ArrayList<>(r.getMembers());
		told.addAll(removed);
		for (String m : told)
			sendAll(uid(m), n, s);
	}

	private void mucMessage(Session s, MUCMessagePacket m) {
		Group g = group(m.getTo());
		String me = bare(s.jid);
		List<String> members;
		synchronized (g) {
			if (!g.members.contains(me))
				throw new Refused(403, "不是群成员");
			m.setFrom(g.jid + "/" + me.split("@")[0]);
			m.setDateline(System.currentTimeMillis());
			m.setPacketVersion(++g.version);
			g.history.add(m);
			members = new ArrayList<>(g.members);
		}
		for (String member : members) {
			String uid = uid(member);
			if (!online(uid).isEmpty()) {
				sendAll(uid, m, s);
			} else {
				Box b = box(uid);
				MUCMessagePacket copy = JSON.parseObject(JSON.toJSONString(m), MUCMessagePacket.class);
				synchronized (b) {
					copy.setPacketVersion(++b.version);
					b.inbox.add(copy);
					b.offlineUpTo = b.version;
				}
			}
		}
	}

	/** Friend requests and answers go to the user; an answer "subscribed" makes both friends. Public accounts answer at once. */
	private void presence(Session s, PresencePacket p) {
		if (p.getTo() == null || p.getType() == null)
			return;
		String to = bare(p.getTo()), me = bare(s.jid);
		if (to.contains("@pubaccount.")) {
			List<String> f = followers.get(uid(to));
			if (f == null)
				throw new Refused(404, "公众号不存在");
			boolean follow = p.getType() == PresencePacket.Type.subscribe;
			if (follow && !f.contains(s.uid))
				f.add(s.uid);
			else if (!follow)
				f.remove(s.uid);
			PresencePacket r = new PresencePacket(s.jid, follow ? PresencePacket.Type.subscribed : PresencePacket.Type.unsubscribed);
			r.setId(p.getId());
			r.setFrom(to);
			s.send(r);
			return;
		}
		p.setFrom(me);
		String other = uid(to);
		RosterSyncPacket mine = new RosterSyncPacket(), theirs = new RosterSyncPacket();
		if (p.getType() == PresencePacket.Type.subscribed) {
			rosters.computeIfAbsent(s.uid, k -> new ConcurrentHashMap<>()).put(other, "both");
			rosters.computeIfAbsent(other, k -> new ConcurrentHashMap<>()).put(s.uid, "both");
			mine.setItems(Collections.singletonList(rosterItem(to)));
			theirs.setItems(Collections.singletonList(rosterItem(me)));
		} else if (p.getType() == PresencePacket.Type.unsubscribe || p.getType() == PresencePacket.Type.unsubscribed) {
			rosters.getOrDefault(s.uid, new HashMap<>()).remove(other);
			rosters.getOrDefault(other, new HashMap<>()).remove(s.uid);
			mine.setRemoves(Collections.singletonList(to));
			theirs.setRemoves(Collections.singletonList(me));
		}
		route(other, p);
		if (mine.getItems() != null || mine.getRemoves() != null) {
			sendAll(s.uid, mine, null);
			route(other, theirs);
		}
	}

	private RosterItem rosterItem(String jid) {
		RosterItem i = new RosterItem();
		i.setJid(jid);
		VCardPacket card = cards.get(uid(jid));
		i.setName(card == null ? uid(jid) : card.getNickname());
		i.setSubscription("both");
		return i;
	}

	private PubAccountItem pubItem(Session s, PubAccountItem p) {
		PubAccountItem i = new PubAccountItem();
		i.setJid(p.getJid() + suffix(s) + "@pubaccount." + domain(s));
		i.setName(p.getName());
		i.setType(p.getType());
		i.setFollowed(followers.get(p.getJid()).contains(s.uid));
		return i;
	}

	private static boolean has(String value, String key) {
		return value != null && key != null && value.contains(key);
	}

	private boolean features(Session s, JumpPacket p) {
		String me = bare(s.jid);
		if (p instanceof MUCCreatePacket) {
			MUCCreatePacket c = (MUCCreatePacket) p;
			Group g = new Group();
			g.jid = "g" + groupSeq.incrementAndGet() + suffix(s) + "@conference." + domain(s);
			g.name = c.getName();
			g.owner = me;
			g.members.add(me);
			if (c.getMembers() != null)
				for (String m : c.getMembers())
					if (!g.members.contains(bare(m)))
						g.members.add(bare(m));
			groups.put(g.jid, g);
			changed(s, p, g, Collections.emptyList());
		} else if (p instanceof MUCInvitePacket || p instanceof MUCExitPacket || p instanceof MUCKickPacket
				|| p instanceof MUCInfoModifyPacket || p instanceof MUCRoleConversionPacket) {
			Group g = group(p.getTo());
			List<String> removed = new ArrayList<>();
			synchronized (g) {
				if (!g.members.contains(me))
					throw new Refused(403, "不是群成员");
				if ((p instanceof MUCKickPacket || p instanceof MUCRoleConversionPacket) && !me.equals(g.owner))
					throw new Refused(403, "只有群主可以操作");
				if (p instanceof MUCInvitePacket) {
					for (String m : ((MUCInvitePacket) p).getMembers())
						if (!g.members.contains(bare(m)))
							g.members.add(bare(m));
				} else if (p instanceof MUCExitPacket) {
					g.members.remove(me);
					removed.add(me);
					if (me.equals(g.owner))
						g.owner = g.members.isEmpty() ? null : g.members.get(0);
				} else if (p instanceof MUCKickPacket) {
					String m = bare(((MUCKickPacket) p).getMember());
					if (g.members.remove(m))
						removed.add(m);
				} else if (p instanceof MUCInfoModifyPacket) {
					g.name = ((MUCInfoModifyPacket) p).getName();
				} else {
					String m = bare(((MUCRoleConversionPacket) p).getMember());
					if (!g.members.contains(m))
						throw new Refused(404, "不是群成员");
					g.owner = m;
				}
			}
			changed(s, p, g, removed);
		} else if (p instanceof MUCItemsRequestPacket || p instanceof MUCSearchPacket) {
			MUCItemsResultPacket r = p instanceof MUCSearchPacket ? new MUCSearchResultPacket() : new MUCItemsResultPacket();
			List<MUCDetailResultPacket> items = new ArrayList<>();
			for (Group g : groups.values())
				if (p instanceof MUCSearchPacket ? has(g.name, ((MUCSearchPacket) p).getKeyword()) : g.members.contains(me))
					items.add(detail(g, new MUCDetailResultPacket()));
			r.setId(p.getId());
			r.setItems(items);
			s.send(r);
		} else if (p instanceof RosterItemsRequestPacket) {
			RosterItemsResultPacket r = new RosterItemsResultPacket();
			List<RosterItem> items = new ArrayList<>();
			for (String friend : rosters.getOrDefault(s.uid, new HashMap<>()).keySet())
				items.add(rosterItem(friend + suffix(s) + "@" + domain(s)));
			r.setId(p.getId());
			r.setItems(items);
			s.send(r);
		} else if (p instanceof VCardPacket) {
			VCardPacket card;
			if (p.getTo() == null) {
				card = (VCardPacket) p;
				card.setFrom(me);
				cards.put(s.uid, card);
			} else {
				card = cards.get(uid(p.getTo()));
				if (card == null)
					throw new Refused(404, "用户不存在");
			}
			card = JSON.parseObject(JSON.toJSONString(card), VCardPacket.class);
			card.setFrom(p.getTo() == null ? me : bare(p.getTo()));
			card.setId(p.getId());
			card.setTo(null);
			s.send(card);
		} else if (p instanceof UserSearchPacket) {
			UserSearchPacket q = (UserSearchPacket) p;
			List<VCardPacket> found = new ArrayList<>();
			for (Map.Entry<String, VCardPacket> e : cards.entrySet()) {
				if (has(e.getKey(), q.getKeyword()) || has(e.getValue().getNickname(), q.getKeyword())) {
					VCardPacket card = JSON.parseObject(JSON.toJSONString(e.getValue()), VCardPacket.class);
					card.setFrom(e.getKey() + suffix(s) + "@" + domain(s));
					found.add(card);
				}
			}
			int from = Math.max(0, (q.getStart() - 1) * q.getSize());
			UserSearchResultPacket r = new UserSearchResultPacket();
			r.setId(p.getId());
			r.setTotal(found.size());
			r.setItems(found.subList(Math.min(from, found.size()), Math.min(from + q.getSize(), found.size())));
			s.send(r);
		} else if (p instanceof PubaccountItemsRequestPacket || p instanceof PubaccountSearchPacket) {
			PubaccountItemsResultPacket r = p instanceof PubaccountSearchPacket ? new PubaccountSearchResultPacket() : new PubaccountItemsResultPacket();
			List<PubAccountItem> items = new ArrayList<>();
			for (PubAccountItem a : pubs.values()) {
				PubAccountItem i = pubItem(s, a);
				String key = p instanceof PubaccountSearchPacket ? ((PubaccountSearchPacket) p).getKeyword() : null;
				if (key == null ? i.isFollowed() : has(a.getJid(), key) || has(a.getName(), key))
					items.add(i);
			}
			r.setId(p.getId());
			r.setItems(items);
			s.send(r);
		} else if (p instanceof OrgItemsRequestPacket) {
			String id = ((OrgItemsRequestPacket) p).getId();
			List<OrgItem> items = new ArrayList<>();
			for (OrgItem o : org)
				if (id != null && id.equals(o.getParentId()))
					items.add(o);
			OrgItemsResultPacket r = new OrgItemsResultPacket();
			r.setId(p.getId());
			r.setItems(items);
			s.send(r);
		} else if (p instanceof SIPInitiatePacket) {
			SIPInitiatePacket c = (SIPInitiatePacket) p;
			SIPInvitePacket invite = new SIPInvitePacket();
			invite.setFrom(s.jid);
			invite.setType(c.getType());
			invite.setInvitees(c.getInvitees());
			for (String i : c.getInvitees())
				sendAll(uid(i), invite, null);
		} else if (p instanceof DirectoryListPacket) {
			list(s, (DirectoryListPacket) p);
		} else if (p instanceof UploadAttachPacket || p instanceof AttachmentOperationPacket || p instanceof DirectoryOperationPacket) {
			s.send(operate(s, p));
		} else {
			return false;
		}
		return true;
	}

	private Disk disk(String owner) {
		if (owner == null)
			throw new Refused(400, "没有云盘");
		return disks.computeIfAbsent(owner, k -> new Disk());
	}

	private void list(Session s, DirectoryListPacket q) {
		Disk d = disk(q.getOwner());
		List<Directory> dirs = new ArrayList<>();
		List<Attach> attachs = new ArrayList<>();
		String key = q.getAssess();
		synchronized (d) {
			for (Directory dir : d.dirs.values())
				if (key != null && !key.isEmpty() ? has(dir.getName(), key) : dir.getParentId().equals(q.getDirId()))
					dirs.add(dir);
			for (Attach a : d.attachs.values())
				if (key != null && !key.isEmpty() ? has(a.getName(), key) : a.getParentId().equals(q.getDirId()))
					attachs.add(a);
		}
		DirectoryListResultPacket r = new DirectoryListResultPacket();
		r.setId(q.getId());
		r.setDirectories(dirs.isEmpty() ? null : dirs);
		r.setAttachs(attachs.isEmpty() ? null : attachs);
		s.send(r);
	}

	private static boolean nameTaken(Disk d, String parent, String name) {
		for (Directory dir : d.dirs.values())
			if (dir.getParentId().equals(parent) && dir.getName().equals(name))
				return true;
		for (Attach a : d.attachs.values())
			if (a.getParentId().equals(parent) && a.getName().equals(name))
				return true;
		return false;
	}

	private void deleteDir(Disk d, String dirId) {
		d.attachs.values().removeIf(a -> a.getParentId().equals(dirId));
		for (Directory sub : new ArrayList<>(d.dirs.values()))
			if (sub.getParentId().equals(dirId))
				deleteDir(d, sub.getDirId());
		d.dirs.remove(dirId);
	}

	/** Cloud disk operations; an existing name in the folder is refused with 4001. */
	private OperationResultPacket operate(Session s, JumpPacket p) {
		OperationResultPacket r = new OperationResultPacket();
		r.setId(p.getId());
		long now = System.currentTimeMillis();
		r.setTs(now);
		com.galnovex.uap.sns.protocol.packet.attachment.OperationPacket op = (com.galnovex.uap.sns.protocol.packet.attachment.OperationPacket) p;
		Disk d = disk(op.getOwner());
		synchronized (d) {
			if (p instanceof UploadAttachPacket) {
				UploadAttachPacket u = (UploadAttachPacket) p;
				if (nameTaken(d, u.getParent(), u.getName()))
					throw new Refused(4001, "文件已存在");
				String[] node = bare(s.jid).split("@")[0].split("\\.");
				r.setFileServerUrl("http://im.example:" + HTTP_PORT + RESOURCE + node[2] + "/" + node[1] + "/upload");
				r.setToken(s.token);
			} else if (p instanceof AttachmentOperationPacket) {
				String id = ((AttachmentOperationPacket) p).getAttachId();
				Attach a = d.attachs.get(id);
				if (op.getOperation() == Operation.create) {
					if (!files.containsKey(id))
						throw new Refused(404, "文件未上传");
					a = new Attach();
					a.setAttachId(id);
					a.setName(fileNames.get(id));
					a.setSize(files.get(id).length);
					a.setParentId(op.getNewDirId());
					a.setCreator(s.uid);
					a.setCreateDate(now);
					if (nameTaken(d, a.getParentId(), a.getName()))
						throw new Refused(4001, "文件已存在");
					d.attachs.put(id, a);
				} else if (a == null && op.getOperation() == Operation.delete && d.dirs.containsKey(id)) {
					deleteDir(d, id);
				} else if (a == null) {
					throw new Refused(404, "文件不存在");
				} else if (op.getOperation() == Operation.delete) {
					d.attachs.remove(id);
				} else if (op.getOperation() == Operation.move) {
					a.setParentId(op.getNewDirId());
				} else if (op.getOperation() == Operation.rename) {
					if (nameTaken(d, a.getParentId(), op.getName()))
						throw new Refused(4001, "文件已存在");
					a.setName(op.getName());
				}
				if (a != null)
					a.setModifyDate(now);
				r.setAttach(a);
			} else {
				DirectoryOperationPacket o = (DirectoryOperationPacket) p;
				Directory dir = d.dirs.get(o.getDirId());
				if (o.getOperation() == Operation.create) {
					String name = o.getLevel() == 1 ? new java.io.File(o.getName()).getName() : o.getName();
					if (nameTaken(d, o.getNewDirId(), name))
						throw new Refused(4001, "文件已存在");
					if (o.getLevel() == 1) {
						Attach a = new Attach();
						a.setAttachId(UUID.randomUUID().toString().replace("-", ""));
						a.setName(name);
						a.setParentId(o.getNewDirId());
						a.setCreator(s.uid);
						a.setCreateDate(now);
						a.setModifyDate(now);
						d.attachs.put(a.getAttachId(), a);
						r.setAttach(a);
						return r;
					}
					dir = new Directory();
					dir.setDirId(UUID.randomUUID().toString().replace("-", ""));
					dir.setName(name);
					dir.setParentId(o.getNewDirId());
					dir.setCreator(s.uid);
					dir.setCreateDate(now);
					d.dirs.put(dir.getDirId(), dir);
				} else if (dir == null) {
					throw new Refused(404, "文件夹不存在");
				} else if (o.getOperation() == Operation.delete) {
					deleteDir(d, dir.getDirId());
				} else if (o.getOperation() == Operation.move) {
					dir.setParentId(o.getNewDirId());
				} else if (o.getOperation() == Operation.rename) {
					if (nameTaken(d, dir.getParentId(), o.getName()))
						throw new Refused(4001, "文件已存在");
					dir.setName(o.getName());
				}
				dir.setModifyDate(now);
				r.setDirectory(dir);
			}
		}
		return r;
	}

	/** GET version/muc?token&mucId&version&start&size: the group's messages after version, {total,size,start,items}. */
	private void groupHistory(HttpExchange x, Map<String, String> p) throws IOException {
		String user = p.get("token") == null ? null : Loopback.IM_TOKENS.get(p.get("token"));
		Group g = null;
		for (Group each : groups.values())
			if (each.jid.startsWith(p.getOrDefault("mucId", "") + "@"))
				g = each;
		if (user == null || g == null || g.members.stream().noneMatch(m -> uid(m).equals(user))) {
			reply(x, user == null ? 401 : 404, "");
			return;
		}
		long version = Long.parseLong(p.getOrDefault("version", "0"));
		int start = Integer.parseInt(p.getOrDefault("start", "0")), size = Integer.parseInt(p.getOrDefault("size", "100"));
		List<Map<String, Object>> items = new ArrayList<>();
		synchronized (g) {
			for (MUCMessagePacket m : g.history) {
				if (m.getPacketVersion() <= version)
					continue;
				Map<String, Object> i = new LinkedHashMap<>();
				i.put("packetId", m.getId());
				i.put("sender", m.getFrom().substring(m.getFrom().indexOf('/') + 1));
				i.put("contentType", m.getContentType().name());
				i.put("content", m.getContent());
				i.put("dateline", m.getDateline());
				i.put("version", m.getPacketVersion());
				items.add(i);
			}
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("total", items.size());
		r.put("start", start);
		r.put("size", size);
		r.put("items", items.subList(Math.min(start, items.size()), Math.min(start + size, items.size())));
		reply(x, 200, JSON.toJSONString(r));
	}

	// ---- HTTP ----

	private static Map<String, String> params(HttpExchange x) throws IOException {
		Map<String, String> map = new HashMap<>();
		String q = x.getRequestURI().getRawQuery();
		String type = x.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			q = (q == null ? "" : q + "&") + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (q != null) {
			for (String kv : q.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0)
					map.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static void reply(HttpExchange x, int code, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	private static boolean tokenOf(Map<String, String> p, String uid) {
		String token = p.get("token");
		return token != null && uid.equals(Loopback.IM_TOKENS.get(token));
	}

	/** /demo/register?username&password&nickname (a new account and its card; not a name that is an account already), /demo/token?username&password -> {token, expiration}; on port 80 too. */
	private void accounts(HttpExchange x) throws IOException {
		Map<String, String> p = params(x);
		String user = p.get("username"), password = p.get("password");
		if (user == null || user.isEmpty() || password == null) {
			reply(x, 400, "用户名或密码为空");
		} else if (x.getRequestURI().getPath().endsWith("/register")) {
			if (cards.containsKey(user) || passwords.putIfAbsent(user, password) != null) {
				reply(x, 409, "用户已存在");
				return;
			}
			VCardPacket card = new VCardPacket();
			card.setNickname(p.getOrDefault("nickname", user));
			cards.putIfAbsent(user, card);
			reply(x, 200, JSON.toJSONString(java.util.Collections.singletonMap("username", user)));
		} else if (x.getRequestURI().getPath().endsWith("/token") && password.equals(passwords.get(user))) {
			String token = UUID.randomUUID().toString();
			Loopback.IM_TOKENS.put(token, user);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("token", token);
			r.put("expiration", System.currentTimeMillis() + 24 * 3600 * 1000L);
			reply(x, 200, JSON.toJSONString(r));
		} else {
			reply(x, 401, "用户名或密码错误");
		}
	}

	/** POST conference?token, {username, phones, caller, etpId, appId} -> {sessionId}: the phone conference of the caller and the phones. */
	private void conference(HttpExchange x) throws IOException {
		String token = params(x).get("token");
		JSONObject c = JSON.parseObject(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		if (token == null || !Loopback.IM_TOKENS.containsKey(token)) {
			reply(x, 401, "token invalid");
		} else if (c == null || c.getString("caller") == null || c.getJSONArray("phones") == null || c.getJSONArray("phones").isEmpty()) {
			reply(x, 400, "没有主叫或被叫号码");
		} else {
			String id = UUID.randomUUID().toString().replace("-", "");
			conferences.put(id, c);
			reply(x, 200, JSON.toJSONString(java.util.Collections.singletonMap("sessionId", id)));
		}
	}

	/** GET {etp}/{app}/{user}?token&version&start&size -> messages after version; PUT .../ack?version records the pull. */
	private void offline(HttpExchange x) throws IOException {
		String[] path = x.getRequestURI().getPath().substring(VERSION.length()).split("/");
		Map<String, String> p = params(x);
		if ("muc".equals(path[0])) {
			groupHistory(x, p);
			return;
		}
		if (path.length < 3 || !tokenOf(p, path[2])) {
			reply(x, 401, "token invalid");
			return;
		}
		Box b = box(path[2]);
		if (path.length == 4 && "ack".equals(path[3])) {
			synchronized (b) {
				b.acked = Math.max(b.acked, Long.parseLong(p.getOrDefault("version", "0")));
			}
			reply(x, 200, "{}");
			return;
		}
		long version = Long.parseLong(p.getOrDefault("version", "0"));
		int start = Integer.parseInt(p.getOrDefault("start", "0")), size = Integer.parseInt(p.getOrDefault("size", "100"));
		Map<String, Object> r = new LinkedHashMap<>();
		List<AbstractMessagePacket> after = new ArrayList<>();
		synchronized (b) {
			for (AbstractMessagePacket m : b.inbox)
				if (m.getPacketVersion() > version)
					after.add(m);
			r.put("version", b.version);
		}
		r.put("count", after.size());
		r.put("start", start);
		r.put("size", size);
		r.put("packets", after.subList(Math.min(start, after.size()), Math.min(start + size, after.size())));
		reply(x, 200, JSON.toJSONString(r));
	}

	/** POST {etp}/{app}/upload?token&... (multipart file1) -> {attachId}; GET {etp}/{app}/download/{attachId}?token, Range: bytes=N-. */
	private void resource(HttpExchange x) throws IOException {
		String[] path = x.getRequestURI().getPath().substring(RESOURCE.length()).split("/");
		Map<String, String> p = params(x);
		String token = p.get("token");
		if (token == null || !Loopback.IM_TOKENS.containsKey(token)) {
			reply(x, 401, "token invalid");
		} else if (path.length == 3 && "upload".equals(path[2]) && "POST".equals(x.getRequestMethod())) {
			byte[] file = part(x, "file1");
			if (file == null) {
				reply(x, 400, "no file1");
				return;
			}
			String id = UUID.randomUUID().toString().replace("-", "");
			files.put(id, file);
			fileNames.put(id, p.getOrDefault("name", id));
			reply(x, 200, JSON.toJSONString(java.util.Collections.singletonMap("attachId", id)));
		} else if (path.length == 4 && "download".equals(path[2]) && files.containsKey(path[3])) {
			byte[] file = files.get(path[3]);
			String range = x.getRequestHeaders().getFirst("Range");
			int from = 0, to = file.length - 1;
			if (range != null && range.startsWith("bytes=")) {
				String[] r = range.substring(6).split("-", -1);
				from = Integer.parseInt(r[0].trim());
				if (!r[1].trim().isEmpty())
					to = Math.min(to, Integer.parseInt(r[1].trim()));
				if (from > to) {
					x.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
					reply(x, 416, "");
					return;
				}
				x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
			}
			x.getResponseHeaders().set("Content-Type", "application/octet-stream");
			x.sendResponseHeaders(range != null ? 206 : 200, to - from + 1 > 0 ? to - from + 1 : -1);
			x.getResponseBody().write(file, from, to - from + 1);
			x.close();
		} else {
			reply(x, 404, "not found");
		}
	}

	/** The bytes of the named part of a multipart/form-data body. */
	private static byte[] part(HttpExchange x, String name) throws IOException {
		String type = x.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0)
			return null;
		String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (int i = body.indexOf(boundary); i >= 0; ) {
			int next = body.indexOf("\r\n" + boundary, i + boundary.length());
			if (next < 0)
				break;
			int head = body.indexOf("\r\n\r\n", i);
			if (head > 0 && head < next && body.substring(i, head).contains("name=\"" + name + "\""))
				return body.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			i = next + 2;
		}
		return null;
	}
}
