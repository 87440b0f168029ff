package com.galnovex.uap.um.control.mapview;

import com.amap.api.maps2d.model.Marker;

import org.json.JSONObject;

/**
 * desc: 地图标记和信息
 */
public class MarkerInfo {
    //标记
    private Marker mMarker = null;
    //信息
    private JSONObject mInfo = null;

    public MarkerInfo(Marker marker, JSONObject info) {
        mMarker = marker;
        mInfo = info;
    }

    /**
     * 获得指定的项的内容
     *
     * @param key 项目的索引
     * @return 对应的字符串
     */
    public String getInfo(String key) {
        // optString gives "" for a missing key. mInfo must not be null, or this call throws.
        return mInfo.optString(key);
    }

    /**
     * 获得标记的信息
     *
     * @return json对象
     */
    public JSONObject getInfo() {
        return mInfo;
    }

    /**
     * 获得标记
     *
     * @return Marker对象
     */
    public Marker getMarkerObject() {
        return mMarker;
    }
}
