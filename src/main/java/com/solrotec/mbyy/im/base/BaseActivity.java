package com.solrotec.mbyy.im.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solrotec.mbyy.im.util.inject.InjectView;

import java.lang.reflect.Field;

/**
 * IM 界面基类：setContentView 之后填入 @InjectView 字段。
 */
public class BaseActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		inject(this, getWindow().getDecorView());
	}

	/** 按 @InjectView(id) 在 root 中查找视图并赋给 target 的字段（含父类字段）。 */
	public static void inject(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				InjectView iv = f.getAnnotation(InjectView.class);
				if (iv == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(target, root.findViewById(iv.id()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
