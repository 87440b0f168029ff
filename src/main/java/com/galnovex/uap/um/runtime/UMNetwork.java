/*
 * Reports network state to scripts. isAvailable checks the active connection, and getNetworkInfo
 * returns "false" when there is none, or otherwise a JSON object whose "Type" names the connected
 * transport.
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;

import com.galnovex.uap.um.base.UMEventArgs;

import org.json.JSONException;
import org.json.JSONObject;

public class UMNetwork
{
    public static String getNetworkInfo(UMEventArgs e)
    {
        if (!isAvailable(e)) {
            // The result is the plain string "false" rather than JSON, so callers must check for
            // it before parsing.
            return "false";
        }
        ConnectivityManager manager = (ConnectivityManager) e.getUMActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        State gprs = null;
        State wifi = null;
        // On devices without mobile data or wifi, getNetworkInfo returns null. The resulting
        // exception is swallowed, and the state stays null.
        try{
            gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }catch (Exception ex) {
        }
        try{
            wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }catch (Exception ex) {
        }
        JSONObject obj = new JSONObject();
        if (gprs == State.CONNECTED || gprs == State.CONNECTING) {
            try {
                obj.put("Type", "Mobile");
            }catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // Wifi is checked after mobile, so it overwrites "Type": with both connected the result is
        // {"Type":"Wifi"}, and with neither connected nor connecting it is {}.
        if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
            try {
                obj.put("Type", "Wifi");
            }catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return obj.toString();
    }

    public static boolean isAvailable(UMEventArgs e)
    {
        ConnectivityManager mConnectivity = (ConnectivityManager) e.getUMActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        // No active network yields null, which counts as unavailable.
        if (mConnectivity.getActiveNetworkInfo() != null) {
            isAvailable = mConnectivity.getActiveNetworkInfo().isAvailable();
        }
        return isAvailable;
    }
}
