/*
 * Reads the register and token server addresses from the IM preference store, falling back to
 * built-in default addresses when nothing is stored.
 */
package com.solrotec.mbyy.im.util;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;

public class IMConfigUtil {
	
	
	/**
	 * The preference key is used exactly as spelled, so stored values are found only under this
	 * spelling.
	 */
	public static final String REGITER_SERVER = "REGITER_SERVER";
	
	public static String getRegisterServer() {
		return YYIMPreferenceConfig.getInstance().getString(REGITER_SERVER, "http://s1.galnovex.com/demo/register");
	}
	
	public static String getTokenServlet() {
		// Unlike the register server, this key has no constant.
		return YYIMPreferenceConfig.getInstance().getString("TOKEN_SERVLET", "http://s1.galnovex.com/demo/token");
	}

}
