// Stand-in for the org.jump IM client library: jid and string helpers.
package org.jump.util;

public class StringUtils {

	/** node@domain of node@domain/resource. */
	public static String parseBareName(String jid) {
		if (jid == null)
			return null;
		int slash = jid.indexOf('/');
		return slash < 0 ? jid : jid.substring(0, slash);
	}

	/** The resource of a jid, "" when it has none. */
	public static String parseResource(String jid) {
		if (jid == null)
			return null;
		int slash = jid.indexOf('/');
		return slash < 0 ? "" : jid.substring(slash + 1);
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}
}
