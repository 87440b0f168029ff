/*
 * Parses, builds and caches lowercased addresses of the form node@domain/resource, where the node
 * may pack username.appId.etpId and the resource may be device-vVersion. Every constructor
 * lowercases and size-checks the parts, builds the canonical string and registers the instance in
 * a shared weak cache. Each newInstance overload first looks up that canonical string, so equal
 * addresses reuse one live object. The getters for appId, etpId and version parse the node or
 * resource on first call and keep the result in mutable fields. Equality, hashing and ordering all
 * work from the lowercased text or parts.
 */
package org.xmpp.packet;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class JID implements Serializable, Comparable<JID> {

	private static final long serialVersionUID = 8135170608402192877L;
	public static final String SPLIT = ".";
	public static final String VERSION_SPLIT = "-v";
	
	private final String node;
	private final String domain;
	private final String resource;
	private String bareJIDStr;
	private String fullJIDStr;
	private String jidStr;
	private String etpId;
	private String appId;
	private Device device;
	private float version;
	private String strVersion;

	
	/**
	 * Keys are the canonical strings each JID keeps in jidStr, so a WeakHashMap entry lives only
	 * while that JID, which holds its key, is reachable. The value is also weak, so the map never
	 * keeps a JID alive by itself.
	 */
	private static final Map<String, WeakReference<JID>> cache = Collections.synchronizedMap(new WeakHashMap<String, WeakReference<JID>>());

	/**
	 * Returns null both when no entry exists and when the referenced JID has already been
	 * collected.
	 */
	private static JID cached(String key) {
		WeakReference<JID> ref = cache.get(key);
		return ref != null ? ref.get() : null;
	}

   	private JID(String address) {
        this(getParts(address));
    }

	/**
	 * A null domain throws NullPointerException, so a null address split by getParts fails here
	 * too. The finished instance registers itself in the cache, replacing any earlier entry for
	 * the same string.
	 */
	private JID(String node, String domain, String resource) {
		if (domain == null) {
			throw new NullPointerException("Domain cannot be null");
		}

		// 分别保存它们都是小写
		if (node != null) {
			this.node = node.toLowerCase();
			validate(this.node);
		} else {
			this.node = null;
		}

		this.domain = domain.toLowerCase();
		validate(this.domain);

		if (resource != null) {
			this.resource = resource.toLowerCase();
			validate(this.resource);
		} else {
			this.resource = null;
		}

		this.jidStr = toString(this.node, this.domain, this.resource);
		cache.put(this.jidStr, new WeakReference<JID>(this));
	}

	private JID(String[] address) {
		this(address[0], address[1], address[2]);
	}
	
	/**
	 * Keeps one digit after the decimal point by cutting the float's text: 1.0f gives "1.0" and
	 * 1.25f gives "1.2", truncated rather than rounded.
	 */
	private static String asStringVersion(float version) {
		String ver = String.valueOf(version);
		return ver.substring(0, ver.indexOf(".") + 2);
	}
	
	/**
	 * Only the right argument may be null; a null left argument throws instead of returning false.
	 */
	public static boolean equals(String left, String right) {
		if (left == null) throw new IllegalArgumentException();
		return left.equals(right);
	}
	
	/**
     * Returns an array of parts of the JID. In order, they are node, domain,
     * and resource.
     * 
     * @param jid
     *            the JID to split up.
     * @return an array of parts of the JID.
     */
	private static String[] getParts(String jid) {
		String node = null;
		String domain;
		String resource = null;
		String[] pieces = new String[3];

		// A null input yields three nulls, which the constructor then rejects for the missing
		// domain.
		if (jid != null) {
			// Trace for "u@host/web-v1.0": the '@' is at 1 and the slash at 6, giving node "u",
			// domain "host" and resource "web-v1.0".
			int atIndex = jid.indexOf("@");
			int slashIndex = jid.indexOf("/");
			if (slashIndex >= 0 && atIndex > slashIndex) {
				// An '@' inside the resource does not mark a node
				atIndex = -1;
			}

			// Node exists if atIndex > 0
			if (atIndex > 0) {
				node = jid.substring(0, atIndex);
			}

			// Rejects inputs such as "u@" and "u@/r", where nothing sits between the '@' and the
			// end or the slash.
			if (atIndex >= 0 && (atIndex + 1 == jid.length() || atIndex + 1 == slashIndex)) {
				throw new IllegalArgumentException("JID with empty domain not valid");
			}

			// For "host/a@b" the '@' lies after the slash and was reset to -1, so the domain is
			// "host" and the resource is "a@b".
			if (atIndex < 0) {
				// No '@', so no node exists
				domain = (slashIndex > 0 ? jid.substring(0, slashIndex) : jid);
			} else {
				if (slashIndex > 0) {
					domain = jid.substring(atIndex + 1, slashIndex);
				} else {
					domain = jid.substring(atIndex + 1);
				}
			}

			// If there's a resource, store it.
			if ((slashIndex + 1) <= jid.length() && slashIndex >= 0) {
				// A trailing slash gives an empty resource string, which toString later drops from
				// the canonical form.
				resource = jid.substring(slashIndex + 1);
			}

			pieces[0] = node;
			pieces[1] = domain;
			pieces[2] = resource;
		}

		return pieces;
	}

	/**
	 * The lookup key is only the lowercased raw text, so input that is not already canonical (such
	 * as "host/" with its empty resource) misses the cache. It then builds a new JID, which
	 * registers under its canonical key.
	 */
	public static JID newInstance(String address) {
		JID jid = cached(address.toLowerCase());
		return jid != null ? jid : new JID(address);
	}
	
	/**
	 * toString lowercases the parts before the lookup, so mixed-case parts still find an existing
	 * entry.
	 */
	public static JID newInstance(String node, String domain, String resource) {
		JID jid = cached(toString(node, domain, resource));
		return jid != null ? jid : new JID(node, domain, resource);
	}

	/**
	 * <pre>
	 * 规则：
	 * 1、node=<username>.<appId>.<etpId>
	 * 2、resource=<device>-v<versionNo>，如android-v1.0/ios-v1.0/web-v1.0
	 * </pre>
	 */
	public static JID newInstance(String username, String etpId, String appId, String domain, Device device, float version) {
		// The node is built as username.appId.etpId, so "u", "e1" and "a1" give "u.a1.e1".
		// getAppId and getEtpId rely on this order.
		if (etpId == null) throw new IllegalArgumentException("etpId can no be null");
		if (appId == null) throw new IllegalArgumentException("appId can no be null");
		String node = (username + SPLIT + appId + SPLIT + etpId).toLowerCase();
		return newInstance(node, domain, device, version);
	}

	public static JID newInstance(String node, String domain, Device dev, float version) {
		// A version of 0 passes this check; only negative versions are refused.
		if (dev == null || version < 0) {
			throw new IllegalArgumentException("device or version can no be null");
		}
		// The resource is the device name plus "-v" plus a one-decimal version, so ios and 1.0f
		// give "ios-v1.0", the shape getDevice and getVersion parse back.
		String resource = dev + VERSION_SPLIT + asStringVersion(version);
		JID jid = cached(toString(node, domain, resource));
		return jid != null ? jid : new JID(node, domain, resource);
	}

	public static JID newInstance(String username, String etpId, String appId, String domain, String resource) {
		if (username == null) throw new IllegalArgumentException("username can no be null");
		if (etpId == null) throw new IllegalArgumentException("etpId can no be null");
		if (appId == null) throw new IllegalArgumentException("appId can no be null");

		// Same node layout as the device overload, but here the resource is used as given.
		String node = new StringBuilder(username).append(SPLIT).append(appId).append(SPLIT).append(etpId).toString().toLowerCase();
		JID jid = cached(toString(node, domain, resource));
		return jid != null ? jid : new JID(node, domain, resource);
	}
	
	/**
	 * A blank node or resource is left out together with its separator, and the whole result is
	 * lowercased. This is the canonical form used as the cache key and by equals and hashCode.
	 */
	private static String toString(String node, String domain, String resource) {
		StringBuilder bufferStr = new StringBuilder();
		if (node != null && node.trim().length() > 0) {
			bufferStr.append(node).append('@');
		}
		bufferStr.append(domain);
		if (resource != null && resource.trim().length() > 0) {
			bufferStr.append('/').append(resource);
		}
		return bufferStr.toString().toLowerCase();
	}

	/**
	 * The limit counts UTF-8 bytes, not characters, so multibyte text reaches it sooner.
	 */
	private void validate(String s) {
		try {
			if (s != null && s.getBytes("UTF-8").length > 1023) {
				throw new IllegalArgumentException("chars cannot be larger than 1023 bytes (after resourceprepping). "
						+ "Size is " + s.getBytes("UTF-8").length + " bytes. " + "Offending value: '" + s + "'");
			}
		} catch (UnsupportedEncodingException e) {
		}
	}
	
	/**
	 * Without a resource the instance is already bare and is returned as is. Otherwise the cache
	 * is tried with the bare string before a new JID is built.
	 */
	public JID asBareJID() {
		if (resource != null) {
			JID barejid = cached(this.toBareJID());
			return barejid != null ? barejid : new JID(node, domain, null);
		}
		return this;
	}

	@Override
	public int compareTo(JID jid) {
		int nodeComp;
		int domainComp = this.domain.compareTo(jid.domain);
		if (domainComp == 0) {
			nodeComp = (this.node != null ? this.node : "").compareTo(jid.node != null ? jid.node : "");
			return nodeComp == 0 ? (this.resource != null ? this.resource : "").compareTo(jid.resource != null ? jid.resource : "") : nodeComp;
		}
		return domainComp;
	}

	@Override
	public boolean equals(Object object) {
		// Compares canonical strings, so two distinct instances with the same lowercased parts are
		// equal. hashCode hashes the same string to stay consistent with this.
		return (!(object instanceof JID) ? false : (this == object ? true : this.toString().equals(object.toString())));
	}
	
	/**
	 * For node "u.a1.e1" the first dot is at 1 and the last at 4, giving appId "a1". A node with
	 * exactly one dot that is not at the start, such as "a1.e1", yields the part before the dot. A
	 * node without a dot throws, and any result is kept in appId for later calls.
	 */
	public String getAppId() {
		if (this.appId != null) return this.appId;

		String _node = this.getNode();
		if (_node == null)
			throw new IllegalArgumentException();

		// 针对resource在JID中
		if (_node.contains("@")) {
			_node = _node.substring(0, _node.indexOf("@"));
		}

		int splitIndex = _node.indexOf(SPLIT);
		if (splitIndex == -1) {
			throw new IllegalArgumentException("Illegal node with " + "resource " + _node);
		}
		else if (splitIndex == _node.lastIndexOf(SPLIT) && splitIndex != 0) {
			this.appId = _node.substring(0, splitIndex);
		}
		else {
			this.appId = _node.substring(splitIndex + 1, _node.lastIndexOf(SPLIT));
		}
		return this.appId;
	}
	
	/**
	 * Uses the text before the first '-' of the resource as the enum name, so "web-v1.0" gives
	 * Device.web. A resource that itself contains '@' is first parsed as a full address and its
	 * own resource is used. Device.valueOf throws IllegalArgumentException for names outside the
	 * enum.
	 */
	public Device getDevice() {
		if (this.device != null) return this.device;
		
		String _resource = this.getResource();
		if (_resource == null) throw new IllegalArgumentException();
		
		// 针对resource在JID中 
		if (_resource.contains("@")) {
			_resource = JID.newInstance(_resource).getResource();
		}
		
		String[] device = _resource.split("-");
		return Device.valueOf(device[0]);
	}
	
	public String getDomain() {
		return this.domain;
	}

	/**
	 * Returns everything after the last dot, or the whole node when it has no dot, so "u.a1.e1"
	 * gives "e1". The result is kept in etpId after the first call.
	 */
	public String getEtpId() {
		if (this.etpId != null) return this.etpId;

		String _node = this.getNode();
		if (_node == null)
			throw new IllegalArgumentException();

		// 针对resource在JID中
		if (_node.contains("@")) {
			_node = _node.substring(0, _node.indexOf("@"));
		}

		this.etpId = _node.substring(_node.lastIndexOf(SPLIT) + 1);
		return this.etpId;
	}
	
	public String getNode() {
		return this.node;
	}
	
	public String getResource() {
		return this.resource;
	}

	/**
	 * Only a stored version above 0 is returned directly. For "web-v1.0" the split on '-' gives
	 * "v1.0", cutting the first character leaves "1.0", and that parses to 1.0f. Text that
	 * Float.parseFloat rejects becomes an IllegalArgumentException.
	 */
	public float getVersion() {
		if (this.version > 0) return this.version;

		String _resource = this.getResource();
		if (_resource == null) throw new IllegalArgumentException();

		// 针对resource在JID中
		if (_resource.contains("@")) {
			_resource = JID.newInstance(_resource).getResource();
		}

		String[] device = _resource.split("-");
		this.strVersion = device[1];
		this.strVersion = this.strVersion.substring(1);

		try {
			this.version = Float.parseFloat(this.strVersion);
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid Resouce " + "Identifier with resource " + _resource);
		}
		return this.version;
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
	
	/**
	 * Computed once and then kept; toString has already lowercased it.
	 */
	public String toBareJID() {
		if (this.bareJIDStr == null) {
			this.bareJIDStr = toString(this.node, this.domain, null);
		}
		return this.bareJIDStr;
	}

	/**
	 * Throws when there is no resource. The fields were lowercased in the constructor, so the
	 * string needs no further case change.
	 */
	public String toFullJID() {
		if (this.fullJIDStr == null) {
			if (this.resource == null) {
				throw new IllegalStateException("This JID was instantiated without a resource identifier." + " A full JID representation " + "is not available for: "
						+ this.toString());
			}
			StringBuilder bufferStr = new StringBuilder();
			if (this.node != null) {
				bufferStr.append(this.node).append('@');
			}
			bufferStr.append(this.domain);
			if (this.resource != null) {
				bufferStr.append('/').append(this.resource);
			}
			this.fullJIDStr = bufferStr.toString();
		}
		return this.fullJIDStr;
	}

	@Override
	public String toString() {
		if (this.jidStr == null) {
			this.jidStr = toString(this.node, this.domain, this.resource);
			cache.put(this.jidStr, new WeakReference<JID>(this));
		}
		return this.jidStr;
	}

	/**
	 * The constants are lowercase so they match the lowercased resource text that getDevice
	 * parses. getValue gives a fixed number per device, from 0 to 3.
	 */
	public enum Device {
		android(0), 
		ios(1),
		web(2), 
		pc(3);

		private int value = 0;

		Device(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}
}
