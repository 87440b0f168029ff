/*
 * Fills a contact index view with 100 randomly generated four-letter names, each tagged with an
 * index letter and sorted so that "#" entries come first. initView looks up the ConstactView, and
 * initData builds the contacts, wraps them in a ContactAdapter and makes the view visible, so
 * initView must run before initData.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.view.ConstactView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class ConstanctTest extends TitleActivity {

	private ConstactView constactView;

	/**
	 * Index labels: "#" followed by A to Z, 27 entries in all.
	 */
	private String[] indexLetters = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_contact_test);
	}

	public ArrayList<PersonBean> generateContacts() {
		ArrayList<PersonBean> contacts = new ArrayList<PersonBean>();

		Random random = new Random();

		for (int i = 0; i < 100; i++) {
			PersonBean per = new PersonBean();
			// Each of the four indices picks one lowercase letter from the alphabet string, e.g.
			// indices 2, 0, 19 and 18 give the name "cats".
			int startIndex = Math.abs(random.nextInt()) % 26;
			int characterNum = Math.abs(random.nextInt()) % 26;
			int thirdIndex = Math.abs(random.nextInt()) % 26;
			int fourthIndex = Math.abs(random.nextInt()) % 26;

			String a = "abcdefghijklmnopqrstuvwxyz".substring(startIndex, startIndex + 1);
			String b = "abcdefghijklmnopqrstuvwxyz".substring(characterNum, characterNum + 1);

			String c = "abcdefghijklmnopqrstuvwxyz".substring(thirdIndex, thirdIndex + 1);

			String d = "abcdefghijklmnopqrstuvwxyz".substring(fourthIndex, fourthIndex + 1);

			String name = a + b + c + d;

			per.setDisplayName(name);
			// random.nextInt() % 1000 keeps the sign of the random value, so ids fall between -999
			// and 999.
			per.setUserId(random.nextInt() % 1000 + "");
			// The avatar URL field holds the name's index letter, which the comparator below
			// reads.
			per.setAvatarUrl(AlarmUtil.toIndexLetter(name));
			contacts.add(per);
		}

		// Entries whose index letter is "#" sort first, and the rest compare as strings, e.g. "B"
		// comes before "C".
		Collections.sort(contacts, new Comparator<PersonBean>() {
			@Override
			public int compare(PersonBean lhs, PersonBean rhs) {
				String lhsIndex = lhs.getAvatarUrl();
				String rhsIndex = rhs.getAvatarUrl();
				if (lhsIndex.equals("#")) {
					return -1;
				} else if (rhsIndex.equals("#")) {
					return 1;
				} else {
					return lhsIndex.compareTo(rhsIndex);
				}
			}
		});

		return contacts;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initData() {

		ArrayList<PersonBean> contacts = generateContacts();

		ContactAdapter adapter = new ContactAdapter(this, contacts);
		constactView.setData(contacts, adapter);
		constactView.setVisibility(View.VISIBLE);

	}

	@Override
	public void initView() {
		this.constactView = (ConstactView) this.findViewById(R.id.contact_list_new);
	}

	@Override
	public void rightTitleButtonClick(View view) {
	}

	@Override
	public void leftTitleButtonClick(View view) {
	}
}
