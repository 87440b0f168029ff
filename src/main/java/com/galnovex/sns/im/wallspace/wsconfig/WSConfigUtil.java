package com.galnovex.sns.im.wallspace.wsconfig;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChat;

public class WSConfigUtil {
	/** Pref WS_FILE_SERVER, else the IM file server. */
	public static String getFileUploadServer() {
		return YYIMPreferenceConfig.getInstance().getString("WS_FILE_SERVER", YYIMChat.getInstance().getYMSettings().getFileServer());
	}
}
