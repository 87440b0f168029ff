package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.screen.base.TitleActivity;

/** A contact ("person"): name, department, position, phone (a tap calls), mail. */
public class ContactDetailActivity extends TitleActivity {
	LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("详细资料");
		setLeftBackground(R.drawable.back);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(24, 24, 24, 24);
		((ViewGroup) findViewById(R.id.title_content)).addView(content);
		showPerson(getPerson());
	}

	PersonBean getPerson() {
		return (PersonBean) getIntent().getSerializableExtra("person");
	}

	void showPerson(final PersonBean person) {
		content.removeAllViews();
		if (person == null)
			return;
		line(person.getName());
		line(person.getDepartmentName());
		line(person.getPosName());
		line(person.getEmail());
		if (person.getPhone() != null && person.getPhone().length() > 0) {
			Button call = new Button(this);
			call.setText("拨打 " + person.getPhone());
			call.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + person.getPhone())));
				}
			});
			content.addView(call);
		}
	}

	TextView line(String text) {
		TextView view = new TextView(this);
		view.setText(text == null ? "" : text);
		view.setPadding(0, 8, 0, 8);
		content.addView(view);
		return view;
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
