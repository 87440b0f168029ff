package com.solrotec.mbyy.util;

import java.util.HashMap;

/** 多选对话框的结果：序号 → 是否选中。 */
public interface MapCallback {
	void onWeekdaysSelected(HashMap<Integer, Boolean> selected);
}
