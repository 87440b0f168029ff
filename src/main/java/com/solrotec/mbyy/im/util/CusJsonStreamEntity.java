/*
 * Collects request parameters in memory and, when asked to write, turns them into one payload that
 * it encrypts, text-encodes and gzips onto the output stream. addPart only stores values in
 * jsonParams; nothing is sent until writeTo runs. writeTo builds an object-shaped text from the
 * stored entries plus an "_elapsed" entry, passes the whole text through escape, encrypts the
 * bytes with HttpEncryptor, converts them to a string with BytesToStringEncoder, and compresses
 * the UTF-8 bytes of that string. escape uses one static StringBuilder, so the method is
 * synchronized and clears the buffer after each call.
 */
package com.solrotec.mbyy.im.util;

import com.solrotec.mbyy.http.HttpEncryptor;
import com.solrotec.mbyy.http.encoder.BytesToStringEncoder;
import com.galnovex.sns.im.http.JsonStreamerEntity;
import com.galnovex.sns.im.http.handler.IResponseHandler;
import com.galnovex.sns.im.log.YYIMLogger;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A helper class for uploading data using Json.
 */
public class CusJsonStreamEntity extends JsonStreamerEntity {

    /**
     * Filled by addPart; a repeated key replaces the earlier value, and HashMap gives no fixed
     * order to the written entries.
     */
    private final Map<String, Object> jsonParams = new HashMap<String, Object>();

    /**
     * Returned by escape when the input is null.
     */
    private static final byte[] JSON_NULL = "null".getBytes();
    /**
     * Shared scratch buffer; it is used only inside the synchronized escape and reset in its
     * finally block, so each call starts empty.
     */
    private static final StringBuilder BUILDER = new StringBuilder(128);

    public CusJsonStreamEntity(final IResponseHandler responseHandler, final boolean useSyncMode) {
        super(responseHandler, useSyncMode);
    }

    static synchronized byte[] escape(String param) {
        if (param != null) {
            BUILDER.append('"');

            // Starting at -1 with a pre-increment visits indexes 0 to length-1.
            for (int i = -1, length = param.length(); ++i < length; ) {
                final char c = param.charAt(i);

                switch (c) {
                    case '"':
                        BUILDER.append("\\\"");
                        // continue skips the generic branch below, so an escaped character is not
                        // also appended raw.
                        continue;
                    case '\\':
                        BUILDER.append("\\\\");
                        continue;
                    case '\b':
                        BUILDER.append("\\b");
                        continue;
                    case '\f':
                        BUILDER.append("\\f");
                        continue;
                    case '\n':
                        BUILDER.append("\\n");
                        continue;
                    case '\r':
                        BUILDER.append("\\r");
                        continue;
                    case '\t':
                        BUILDER.append("\\t");
                        continue;
                }

                if (c >= 0x0000 && c <= 0x001F
                        || c >= 0x007F && c <= 0x009F
                        || c >= 0x2000 && c <= 0x20FF) {
                    final String str = Integer.toHexString(c);
                    BUILDER.append("\\u");

                    // Pads the hex to four digits. A char never needs more than four hex digits,
                    // so the loop count is never negative.
                    for (int j = -1, strlen = str.length(); ++j < 4 - strlen; ) {
                        BUILDER.append('0');
                    }

                    BUILDER.append(str.toUpperCase(Locale.US));
                } else {
                    BUILDER.append(c);
                }
            }

            BUILDER.append('"');

            try {
                return BUILDER.toString().getBytes();
            } finally {
                // Resets the shared buffer even if toString or getBytes throws, so the next caller
                // starts empty.
                BUILDER.setLength(0);
            }
        }

        return JSON_NULL;
    }

    @Override
    public void addPart(final String key, final Object value) {
        // Only stores the value; serialization happens in writeTo.
        jsonParams.put(key, value);
    }

    @Override
    public void writeTo(final OutputStream out) {
        try {
            String content;
            Set<String> keys = jsonParams.keySet();
            long now = System.currentTimeMillis();
            content = "{";
            for (String key : keys) {
                Object value = jsonParams.get(key);
                // Entries with a null value are left out entirely.
                if (value != null) {
                    // The key is appended exactly as given, with no quotes or escaping.
                    content += key;
                    content += ":";
                    // JSON values use their own toString, and boxed numbers and Booleans use their
                    // primitive text. Any other object is appended through toString without
                    // quoting.
                    if (value instanceof JSONObject) {
                        content += ((JSONObject) value).toString();
                    } else if (value instanceof JSONArray) {
                        content += ((JSONArray) value).toString();
                    } else if (value instanceof Boolean) {
                        content += ((boolean) value) ? "true" : "false";
                    } else if (value instanceof Long) {
                        content += (long) value;
                    } else if (value instanceof Double) {
                        content += (double) value;
                    } else if (value instanceof Float) {
                        content += (float) value;
                    } else if (value instanceof Integer) {
                        content += (int) value;
                    } else {
                        content += value.toString();
                    }
                    // Every included entry ends with a comma, so the fixed _elapsed entry that
                    // follows closes the list without extra separator logic.
                    content += ",";
                }
            }
            content += "\"_elapsed\" :";
            // Milliseconds spent building the text since now was taken.
            content += (System.currentTimeMillis() - now);
            content += "}";

            byte[] data = new byte[0];
            try {
                // If escaping or encryption throws, the exception is logged and data stays an
                // empty array, so an empty payload is still encoded and gzipped.
                data = HttpEncryptor.getInstance().encrypt(escape(content));
            } catch (Exception e) {
                YYIMLogger.d(e);
            }

            // turn the encrypted bytes into a string before compressing
            content = new BytesToStringEncoder().encode(data);
            data = content.getBytes("utf-8");

            // close writes the gzip trailer and also closes out, so the caller cannot write to out
            // afterwards.
            GZIPOutputStream zipOut = new GZIPOutputStream(out);
            zipOut.write(data);
            zipOut.flush();
            zipOut.close();


        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, including checked IOExceptions, because writeTo
            // declares no exceptions.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so t is thrown as is and not wrapped.
        throw (T) t;
    }
}
