/*
 * Singleton that, when first built, registers an organisation-structure table provider with the IM
 * database handler, and that runs keyword searches over contacts, chat messages and group chats.
 * The search returns one flat list. Each non-empty category is preceded by a header item holding a
 * localized title, in the fixed order contacts, messages, groups.
 */
package com.solrotec.mbyy.im.smack;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.db.OrgStructProvider;
import com.solrotec.mbyy.im.entity.SearchValue;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYRoster;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：IMSmack管理类
 * Example：
 * 		IMSmackManager.getInstance();
 * 
 */
public class IMSmackManager {
	/**
	 * Runs once, when the static field below is initialised, so the table is registered before any
	 * caller gets the instance.
	 */
	private IMSmackManager() {
		YYIMDBHandler.getInstance().addTable("com.galnovex.sns.im.provider.Struct", new OrgStructProvider());
	}

	public synchronized static IMSmackManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing; calling getInstance already forces the class load that registers the table.
	 */
	public void init(){}
	
	private static IMSmackManager instance = new IMSmackManager();

	private String getString(int res) {
		return YYIMChat.getInstance().getAppContext().getResources().getString(res);
	}

	/**
	 * 功能描述：根据用户输入的关键字搜索联系人，消息，群组。
	 * Example：
	 * 		IMSmackManager.getInstance().searchForWord("key");
	 * @param key  关键字
	 * @return  搜索结果集合
	 */
	public List<SearchValue> searchForWord(String key){
		// Example: a key that matches 2 contacts, no messages and 1 group yields 5 items: contacts
		// header, 2 rosters, group-chat header, 1 group.
		List<SearchValue> res = new ArrayList<>();
		List<YYRoster> rosters = YYIMRosterManager.getInstance().getRostersByKey(key);
		if (rosters.size()>0){
			res.add(new SearchValue(getString(R.string.contacts)));
			for (YYRoster roster:rosters){
				res.add(new SearchValue(roster));
			}
		}
		List<YYMessage> messages = YYIMChatManager.getInstance().getMessagesByKey(key);
		if (messages.size()>0){
			res.add(new SearchValue(getString(R.string.chat_record)));
			for (YYMessage message:messages){
				res.add(new SearchValue(message));
			}
		}
		List<YYChatGroup> chatGroups = YYIMChatManager.getInstance().getChatGroupsByKey(key);
		if (chatGroups.size()>0){
			res.add(new SearchValue(getString(R.string.group_chat)));
			for (YYChatGroup chatGroup:chatGroups){
				res.add(new SearchValue(chatGroup));
			}
		}
		return res;
	}
}
