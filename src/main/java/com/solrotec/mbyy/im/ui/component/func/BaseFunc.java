package com.solrotec.mbyy.im.ui.component.func;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;

/**
 * 功能条目基类：宿主按类名列表反射创建（构造参数为 Activity），每条生成一行（分隔线、图标、名称、自定义区、箭头）。
 */
public abstract class BaseFunc {
	private Activity activity;
	protected View funcView;

	public BaseFunc(Activity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseFunc> T newInstance(Class<?> clz, Activity activity) {
		try {
			return (T) clz.getConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			return null;
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public abstract int getFuncId();

	public abstract int getFuncName();

	public abstract int getFuncIcon();

	public abstract void onclick();

	public boolean hasArrowRight() {
		return true;
	}

	protected void initCustomView(LinearLayout containerView) {
	}

	public void bindView() {
	}

	public void reFlashFunc() {
	}

	public boolean acceptRequest(int requestCode) {
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setFuncView(View funcView) {
		this.funcView = funcView;
	}

	/** showSeparator：不是第一行时在上方画分隔线；args 由宿主传入（如当前用户），基类不用。 */
	public View initFuncView(boolean showSeparator, Object... args) {
		View v = activity.getLayoutInflater().inflate(R.layout.item_function, null);
		v.setId(getFuncId());
		v.findViewById(R.id.func_separator).setVisibility(showSeparator ? View.VISIBLE : View.GONE);
		ImageView icon = (ImageView) v.findViewById(R.id.func_icon);
		if (getFuncIcon() == 0) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setImageResource(getFuncIcon());
		}
		TextView name = (TextView) v.findViewById(R.id.func_name);
		if (getFuncName() != 0) {
			name.setText(getFuncName());
		}
		v.findViewById(R.id.func_right).setVisibility(hasArrowRight() ? View.VISIBLE : View.GONE);
		LinearLayout custom = (LinearLayout) v.findViewById(R.id.func_custom);
		custom.setVisibility(View.GONE);
		initCustomView(custom);
		funcView = v;
		return v;
	}
}
