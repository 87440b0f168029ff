/*
 * Location processor whose location override is empty, so it neither records the request nor calls
 * the listener.
 */
package com.galnovex.uap.um.location;

import android.content.Context;

import com.galnovex.uap.um.util.SimpleCallback;

public class BaiDuLocProcessor extends LocationProcessor {

    public BaiDuLocProcessor(Context context) {
        super(context);
    }

    @Override
    public void location(LocationInfo info, SimpleCallback listener) {
    }

}
