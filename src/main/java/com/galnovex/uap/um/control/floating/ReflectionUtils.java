/*
 * Static helpers that read or write a field, or call a method, by name through reflection, lifting
 * access checks with setAccessible so private members can be reached.
 */
package com.galnovex.uap.um.control.floating;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

	private static final String TAG = ReflectionUtils.class.getName();

	public static Object getFieldValue(Class<?> targetObject, String fieldName, Object invokeObject) {
		Object value = null;
		try {
			// getDeclaredField only sees fields declared on the exact class passed in, not
			// inherited ones; invokeObject may be null for a static field.
			Field field = targetObject.getDeclaredField(fieldName);
			field.setAccessible(true);
			value = field.get(invokeObject);
		}
		catch (Exception e) {
			// Any failure is logged as a warning and null is returned.
			Log.w(TAG, Log.getStackTraceString(e));
		}
		return value;
	}

	public static Object invokeMethod(Class<?> targetObject, String methodName, Class<?>[] parameterTypes, Object invokeObject, Object... parameterValues) {
		Object returnValue = null;
		try {
			Method method = targetObject.getDeclaredMethod(methodName, parameterTypes);
			method.setAccessible(true);
			// A null result can mean a void method, a null return or a logged failure.
			returnValue = method.invoke(invokeObject, parameterValues);
		}
		catch (Exception e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
		return returnValue;
	}
	
	public static void setFieldValue(Class<?> targetObject, String fieldName, Object invokeObject, Object value) {
		try {
			Field field = targetObject.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(invokeObject, value);
		}
		catch (Exception e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
	}


}
