/*
 * Keeps two person lists in memory on one shared instance. It also keeps a record of removed
 * messages in the "calm" preferences under "removemsg", stored as a "|"-separated string.
 * removeMessage rewrites that string without the exact matching entries. containsMessage only
 * tests whether msg appears anywhere in it.
 */
package com.solrotec.mbyy.account;

import android.content.Context;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.PrefsUtil;

import java.util.ArrayList;

public class PersonListManager {

	private static PersonListManager instance = null;
	private ArrayList<PersonBean> personList = null;
	private ArrayList<PersonBean> secondPersonList = null;

	public static PersonListManager getInstance() {
		if (instance == null) {
			instance = new PersonListManager();
		}
		return instance;
	}

	public void removeMessage(Context context, String msg) {
		if (msg != null && !"".equals(msg)) {
			String preference = PrefsUtil.getString(context, "calm", "removemsg", "");
			// The substring check is a quick filter; exact matching happens in the loop below.
			if (preference != null && !"".equals(preference) && preference.indexOf(msg) != -1) {
				// The pipe is escaped because split takes a regex, where a bare "|" means
				// alternation.
				String[] records = preference.split("\\|");
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < records.length; i++) {
					// This drops exact matches and empty pieces. For example, stored "a|ab|" with
					// msg "a" becomes "ab|". Removing the last entry writes "".
					if (!msg.equals(records[i]) && !"".equals(records[i]) && records[i] != null)
						sb.append(records[i]).append("|");
				}
				PrefsUtil.putString(context, "calm", "removemsg", sb.toString());
			}
		}
	}

	public void setPersonList(ArrayList<PersonBean> list) {
		this.personList = list;
	}

	public ArrayList<PersonBean> getPersonList() {
		return personList;
	}

	public void setSecondPersonList(ArrayList<PersonBean> list) {
		this.secondPersonList = list;
	}

	public boolean containsMessage(Context context, String msg) {
		if (msg == null || "".equals(msg))
			return false;
		else {
			String preference = PrefsUtil.getString(context, "calm", "removemsg", "");
			// This is a substring test, so msg "a" returns true when only "ab" is recorded.
			return preference.indexOf(msg) != -1;
		}
	}

	public ArrayList<PersonBean> getSecondPersonList() {
		return secondPersonList;
	}
}
