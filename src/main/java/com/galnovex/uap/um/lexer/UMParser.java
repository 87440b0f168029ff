package com.galnovex.uap.um.lexer;

import com.galnovex.uap.um.core.UMActivity;

/**
 * Replaces each "#{path}" in a text with the text of the page context value at that path ("" when
 * there is none). "#{cursor.x}" belongs to context paths and is left for them; any other text is
 * returned unchanged.
 */
public class UMParser {
	private static final String BEGIN = "#{";
	private static final String CURSOR = "cursor.";

	public String parseExpr(String text, UMActivity ctx) {
		if (text == null || ctx == null || text.indexOf(BEGIN) < 0)
			return text;
		StringBuilder sb = new StringBuilder();
		int from = 0;
		while (true) {
			int s = text.indexOf(BEGIN, from);
			int e = s < 0 ? -1 : text.indexOf('}', s);
			if (e < 0)
				break;
			String path = text.substring(s + BEGIN.length(), e).trim();
			sb.append(text, from, s);
			if (path.startsWith(CURSOR)) {
				sb.append(text, s, e + 1);
			} else {
				Object v = null;
				try {
					v = ctx.getUMContext().getValue(path);
				} catch (Exception ex) {
				}
				if (v != null)
					sb.append(v.toString());
			}
			from = e + 1;
		}
		sb.append(text.substring(from));
		return sb.toString();
	}
}
