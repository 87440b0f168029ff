package com.galnovex.uap.um.util;

import java.lang.reflect.Field;

public class PropertyUtil {
	/** Sets a field, private or inherited, by name; a missing field is only logged. */
	public static void setFieldValue(Object target, String name, Object value) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		android.util.Log.w("PropertyUtil", "no field " + name);
	}
}
