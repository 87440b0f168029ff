package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.bean.MeetingMessage;

import java.util.ArrayList;

/** 会议室（MeetAddressBean）或会议通知（MeetingMessage）列表 */
public class MeetingAdapter extends BeanAdapter<Object> {
	@SuppressWarnings("unchecked")
	public MeetingAdapter(Context context, ArrayList<?> items) {
		super(context, (ArrayList<Object>) items);
	}

	@Override
	void bind(Row row, Object item, int position) {
		if (item instanceof MeetingMessage) {
			MeetingMessage m = (MeetingMessage) item;
			row.text(m.getBody(), m.getTitle(), m.getDate());
		} else {
			MeetAddressBean room = (MeetAddressBean) item;
			row.text(room.getName(), room.getAddress(), room.getPrice());
		}
	}
}
