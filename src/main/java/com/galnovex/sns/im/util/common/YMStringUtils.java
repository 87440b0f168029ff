/*
 * Builds display strings: initStyle colors part of a text, notNumberOrLetter tests a string
 * against a one-character pattern, and the toString overloads turn any object into text.
 * toString(Object) is the dispatcher. It routes arrays, maps, collections, throwables and threads
 * to their own overloads, and those overloads call back into it for each element, key or value, so
 * nested structures are rendered recursively. Null input gives an empty string.
 */
package com.galnovex.sns.im.util.common;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jump.util.StringUtils;

/**
 * 字符串处理类.
 *
 */
public class YMStringUtils {


    public static SpannableStringBuilder initStyle(String str, String crucialStr, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // Only the first occurrence is colored. When crucialStr is absent, indexOf returns -1 and
        // the text comes back without spans. For example, str "hello world" with crucialStr
        // "world" puts the span on indexes 6 to 11.
        int start = str.indexOf(crucialStr);
        int end = start + crucialStr.length();
        if(start >= 0 && !StringUtils.isEmpty(crucialStr)) {
            style.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 正则表达式
     */
    public static boolean notNumberOrLetter(String number) {
        String regex = "[^a-zA-Z0-9]";
        // matches needs the whole string to fit a one-character pattern. So the result is true
        // only for a single character that is not an ASCII letter or digit: "#" gives true, while
        // "##" and "a" give false.
        return number.matches(regex);

    }

    public static String toString(Object object) {
        String str = "";
        if (object == null) {
            return str;
        }

        if (object instanceof String) {
            return (String) object;
        }

        Class<?> clazz = object.getClass();

        if (clazz.isArray()) {
            // Copying through java.lang.reflect.Array also covers primitive arrays by boxing each
            // element, so new int[]{1, 2} becomes "1,2".
            Object[] objects = new Object[Array.getLength(object)];
            for (int i = 0; i < objects.length; i++) {
                objects[i] = Array.get(object, i);
            }
            str = toString(objects);
        } else if (object instanceof Map) {
            str = toString(((Map<?, ?>) object));
        } else if (object instanceof Collection<?>) {
            str = toString((Collection<?>) object);
        } else if (object instanceof Throwable) {
            str = toString(((Throwable) object));
        } else if (object instanceof Thread) {
            str = toString(((Thread) object));
        } else {
            str = object.toString();
        }

        return str;
    }


    public static String toString(Thread thread) {
        if (thread == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (thread != null) {
            sb.append(thread.toString());
            StackTraceElement[] stackTraces = thread.getStackTrace();
            for (int i = 0; i < stackTraces.length; i++) {
                // Each frame goes on its own CRLF line, prefixed by a tab and "at", like a printed
                // stack trace.
                sb.append("\r\n\tat " + stackTraces[i]);
            }
        }

        return sb.toString();
    }


    public static String toString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        int i = 0;
        // Walks the cause chain and prints each throwable with its frames. It stops after 10
        // levels, so a very long or cyclic chain still ends.
        final int maxCauseLevel = 10;

        StringBuilder sb = new StringBuilder();

        while (throwable != null && i < maxCauseLevel) {
            i++;
            sb.append(throwable.toString());

            StackTraceElement[] stackTraces = throwable.getStackTrace();
            for (int j = 0; j < stackTraces.length; j++) {
                sb.append("\r\n\tat " + stackTraces[j]);
            }

            throwable = throwable.getCause();
        }

        return sb.toString();
    }


    public static String toString(Collection<?> collection) {
        String str = "";
        if (collection != null && collection.size() > 0) {

            StringBuilder sb = new StringBuilder();

            for (Object object : collection) {
                // Every element, the last one included, is followed by ";", so a collection of a
                // and b gives "a;b;".
                sb.append(toString(object)).append(";");
            }

            str = sb.toString();
        }

        return str;
    }


    public static String toString(Map<?, ?> map) {
        if (map == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        Set<?> entries = map.entrySet();
        for (Object object : entries) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
            // Each entry becomes "key = value;" plus CRLF, in the map's own iteration order.
            sb.append(toString(entry.getKey())).append(" = ").append(toString(entry.getValue())).append(";\r\n");
        }

        return sb.toString();
    }


    public static String toString(Object[] objects) {
        if (objects == null || objects.length <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (Object obj : objects) {
            sb.append(toString(obj)).append(",");
        }

        // Drops the trailing comma. The length check above guarantees at least one was appended.
        return sb.substring(0, sb.length() - 1);
    }
}
