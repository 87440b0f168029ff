/*
 * Parses a menu reply into a list of top-level OrgNode items, each of which may hold one level of
 * child nodes. It also keeps an "isShow" flag and the raw response object. Menu JSON keys map onto
 * OrgNode fields with different names: menuName to id, menuType to title, menuUrl to code, menuKey
 * to description, and menuExtend to type.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.bean.OrgNode;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponsePubMenu extends Data {
	public ResponsePubMenu(JSONObject result) {
		super(result);
		try {
			LogUtil.debug(this.getClass().getSimpleName(), new Object[] { content });
			JSONObject json = new JSONObject(content);
			int flag = json.optInt("flag", 0);
			String message = json.optString("message", "");
			this.setFlag(flag);
			this.setMessage(message);
			// The message is replaced only when flag is non-zero and an "error" object is present.
			if (flag != 0) {
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					this.setMessage(error.optString("errormsg"));
				}
			}

			JSONObject response = json.optJSONObject("response");
			if (response != null) {
				setResponse(response);
				// optBoolean gives false when "isShow" is missing.
				showMenu = response.optBoolean("isShow");
				JSONArray list = response.optJSONArray("menuList");
				// The null check in the loop condition means a missing "menuList" leaves menus
				// empty.
				for (int i = 0; list != null && i < list.length(); i++) {
					OrgNode node = new OrgNode();
					// getJSONObject throws if an entry is not an object. The catch then ends
					// parsing, and the nodes already added are kept.
					JSONObject obj = list.getJSONObject(i);
					node.setId(obj.optString("menuName"));
					JSONArray submenu = obj.optJSONArray("subMenus");
					if (submenu != null) {
						List<OrgNode> parseMenus = parseMenus(submenu);
						// An empty "subMenus" array leaves the node's children unset.
						if (parseMenus != null && parseMenus.size() > 0) {
							node.setChildren(parseMenus);
						}
					}
					node.setTitle(obj.optString("menuType"));
					node.setCode(obj.optString("menuUrl"));
					node.setDescription(obj.optString("menuKey"));
					node.setType(obj.optString("menuExtend"));
					menus.add(node);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(this.getClass().getSimpleName(), this.content);
		}
	}

	/** 解析子菜单列表 */
	private List<OrgNode> parseMenus(JSONArray array) throws JSONException {
		// Child nodes get no children of their own, so a "subMenus" array inside a child is
		// ignored.
		List<OrgNode> list = new ArrayList<OrgNode>();
		for (int i = 0; i < array.length(); i++) {
			OrgNode node = new OrgNode();
			JSONObject obj=array.getJSONObject(i);
			node.setId(obj.optString("menuName"));
			node.setTitle(obj.optString("menuType"));
			node.setCode(obj.optString("menuUrl"));
			node.setDescription(obj.optString("menuKey"));
			node.setType(obj.optString("menuExtend"));
			list.add(node);
		}
		return list;
	}

	/**
	 * Field initialisers run right after super(result), so this list already exists when the
	 * constructor body adds to it.
	 */
	private List<OrgNode> menus = new ArrayList<OrgNode>();
	private boolean showMenu;
	private JSONObject response;

	public void setResponse(JSONObject response) {
		this.response = response;
	}

	public JSONObject getResponse() {
		return response;
	}

	public boolean getShowMenu() {
		return showMenu;
	}
}
