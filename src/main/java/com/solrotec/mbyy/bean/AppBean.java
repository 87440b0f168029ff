/*
 * Holds one app entry, built either from a JSON object by fromJson or field by field through
 * setters such as setAppId, setAppSign, setAppName, setAppIcon and setAppDesc. setAppId stores the
 * id in function and derives a two-character type code from it, and getTypeIndex turns that code
 * into an index from 0 to 3, or -1. toJson writes the same nine keys that fromJson reads, so those
 * values survive a round trip through JSON. The icon, description and install fields are not
 * carried in JSON.
 */
package com.solrotec.mbyy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 应用数据结构
 * 
 */
public class AppBean implements Parcelable {
	
	/** 是否新增 */
	private boolean newFlag;
	/** 是否安装 */
	private boolean setup;
	/** 应用功能 */
	private String function = "";
	/** 应用名称 */
	private String name = "";
	/** 应用手机包名 */
	private String appPackage = "";
	/** 应用网络图标地址 */
	private String webIcon = "";
	/** 应用本地图标地址 */
	private String localIcon = "";
	/** 应用详细描述 */
	private String desc = "";
	/** 应用链接地址 */
	private String loadUrl = "";
	/** 应用类型 */
	private String type = "";
	/** 应用超链接地址 */
	private String url = "";
	/** 应用默认排名 */
	private int ranking;
	/** 应用本地排名 */
	private int localRank;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	/**
	 * 从json转换为对象
	 * 
	 * @param json
	 * @return
	 */
	public static AppBean fromJson(JSONObject json) {
		// Every string field starts as "" and the ints start at 0, so a null json gives back this
		// empty bean, never null.
		AppBean bean = new AppBean();
		if (json != null) {
			try {
				// optString and optInt return the given default when a key is missing, so an
				// incomplete object still fills every field.
				String name = json.optString("name", "");
				int ranking = json.optInt("ranking", 0);// 应用默认排名
				String function = json.optString("function", "");
				String type = json.optString("type", "");
				String url = json.optString("url", "");
				// The JSON key "applink" fills loadUrl, and toJson writes loadUrl back under the
				// same key.
				String appLink = json.optString("applink", "");
				String appPackage = json.optString("apppackage", "");
				// A missing "localrank" falls back to ranking: for example {"ranking":7} gives
				// both ranking and localRank the value 7.
				int localRank = json.optInt("localrank", ranking);// 应用本地排名用默认排名来初始化
				// Only exactly 1 sets newFlag; 0, 2 or a missing key all give false.
				int isNew = json.optInt("isNew", 0);// 是否新增
				bean.setName(name);
				bean.setRanking(ranking);
				bean.setFunction(function);
				bean.setType(type);
				bean.setUrl(url);
				bean.setLoadUrl(appLink);
				bean.setAppPackage(appPackage);
				bean.setLocalRank(localRank);// 应用本地排名
				bean.setNewFlag(isNew == 1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 获取应用类型对应的下标，未知类型返回-1
	 * 
	 * @return
	 */
	public int getTypeIndex() {
		// For example, type "03" gives 2. An empty type gives -1, as left by setAppId for an id
		// without the YIT_ prefix.
		if ("01".equals(type)) {
			return 0;
		}
		else if ("02".equals(type)) {
			return 1;
		}
		else if ("03".equals(type)) {
			return 2;
		}
		else if ("04".equals(type)) {
			return 3;
		}
		return -1;
	}
	
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	
	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}
	
	public void setSetup(boolean setup) {
		this.setup = setup;
	}
	
	public String getLoadUrl() {
		return loadUrl;
	}
	
	public void setLocalRank(int localRank) {
		this.localRank = localRank;
	}
	
	public void setFunction(String function) {
		this.function = function;
	}
	
	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}
	
	public String getFunction() {
		return function;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
	
	public String getAppPackage() {
		return appPackage;
	}
	
	public void setWebIcon(String webIcon) {
		this.webIcon = webIcon;
	}
	
	public String getWebIcon() {
		return webIcon;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public boolean isSetup() {
		return setup;
	}
	
	public boolean isNewFlag() {
		return newFlag;
	}
	
	public int getLocalRank() {
		return localRank;
	}
	
	public String getUrl() {
		return url;
	}
	
	/**
	 * newFlag is written as 1 or 0 so that fromJson's isNew == 1 test reads it back unchanged.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("ranking", ranking);
			json.put("function", function);
			json.put("type", type);
			json.put("url", url);
			json.put("applink", loadUrl);
			json.put("apppackage", appPackage);
			json.put("localrank", localRank);
			json.put("isNew", newFlag ? 1 : 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The labels appid and appsign show function and appPackage, the fields that setAppId and
		// setAppSign fill.
		builder.append("AppBean [appid=");
		builder.append(function);
		builder.append(", name=");
		builder.append(name);
		builder.append(", appsign=");
		builder.append(appPackage);
		builder.append(", webicon=");
		builder.append(webIcon);
		builder.append(", localicon=");
		builder.append(localIcon);
		builder.append(", desc=");
		builder.append(desc);
		builder.append(", isSetup=");
		builder.append(setup);
		builder.append(", loadurl=");
		builder.append(loadUrl);
		builder.append(",isNew=");
		builder.append(newFlag);
		builder.append("]");
		return builder.toString();
	}
	

	/**
	 * For example, "YIT_03_00005" starts with "YIT_" and is longer than 6 characters, so type
	 * becomes "03" and getTypeIndex returns 2. "YIT_03" is exactly 6 long, so type becomes "".
	 * appId must not be null, because startsWith is called on it.
	 */
	public void setAppId(String appId) {
		function = appId;
		type = appId.startsWith("YIT_") && appId.length() > 6 ? appId.substring(4, 6) : "";
	}

	public String getAppId() {
		return function;
	}

	/**
	 * setAppSign, setAppName, setAppIcon and setAppDesc write the same fields as setAppPackage,
	 * setName, setWebIcon and setDesc, so the getters return whichever value was written last.
	 */
	public void setAppSign(String sign) {
		appPackage = sign;
	}

	public void setAppName(String appName) {
		name = appName;
	}

	public void setAppIcon(String icon) {
		webIcon = icon;
	}

	public void setAppDesc(String appDesc) {
		desc = appDesc;
	}
}
