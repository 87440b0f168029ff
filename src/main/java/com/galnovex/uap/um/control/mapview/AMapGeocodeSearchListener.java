/*
 * Receives AMap callbacks for geocoding, reverse geocoding, POI search and marker taps, and turns
 * them into camera moves, marker updates, overlays or toast messages on the wrapped inner map
 * view. Each search callback treats result code 0 as success. Geocode and reverse-geocode failures
 * go through showErrorMessage, while POI failures are ignored. The state it acts on lives outside
 * this class: the control supplies the main marker, the current point and the active POI query,
 * and the inner view supplies the AMap instance, the location image name and a static geocode
 * marker. The class starts no search and only reacts once one registered with it completes.
 */
package com.galnovex.uap.um.control.mapview;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnovex.uap.um.control.UMMapView;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;
import com.galnovex.uap.um.util.BitmapUtil;

public class AMapGeocodeSearchListener
        implements  AMap.OnMarkerClickListener,
        OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Used only as the Context for toasts and for resource lookups.
     */
    private Context activity = null;
    private GaodeInnerMapView mapView = null; //自定义的
    private UMMapView control = null;
    private int locationimage = 0, aroundimage = 0;

    public AMapGeocodeSearchListener(Context activity, UMMapView control, GaodeInnerMapView mapView) {
        this.activity = activity;
        this.mapView = mapView;
        this.control = control;
    }

    /**
     * Returns the control's main marker and re-applies the inner view's location image as its icon
     * on every call when a name is set. With a null name the marker keeps whatever icon it already
     * had.
     */
    private Marker getRegeoMarker() {
        Marker regeoMarker = control.getMainMarker();
        String img = mapView.getLocationImg();
        if (img != null) {
            regeoMarker.setIcon(BitmapDescriptorFactory.fromResource(
                    BitmapUtil.getImageResourceIDByImageFileName(activity, img)));
        }
        return regeoMarker;
    }

    /**
     * Shows a short toast for a failed search code. Codes 21 to 32 each map to a fixed message,
     * and every other code falls back to the same generic text used for 31.
     */
    private void showErrorMessage(int rCode) {
        String message = "未知的错误";
        switch (rCode) {
            case 21:
                message = "IO 操作异常";
                break;
            case 22:
                message = "连接异常";
                break;
            case 23:
                message = "连接超时";
                break;
            case 24:
                message = "无效的参数";
                break;
            case 25:
                message = "空指针异常";
                break;
            case 26:
                message = "url 异常";
                break;
            case 27:
                message = "未知主机";
                break;
            case 28:
                message = "服务器连接失败";
                break;
            case 29:
                message = "协议解析错误";
                break;
            case 30:
                message = "http 连接失败";
                break;
            case 31:
                message = "未知的错误";
                break;
            case 32:
                message = "key 鉴权失败";
                break;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Any non-zero code counts as failure and is only reported, so the camera does not move.
        if (rCode != 0) {
            showErrorMessage(rCode);
        } else {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used even when the service returns several addresses. An
                // empty or missing list does nothing.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                mapView.getAmap().moveCamera(CameraUpdateFactory.newLatLng(
                        UMMapView.convertToLatLng(address.getLatLonPoint())));
                // Moves the static marker shared through GaodeInnerMapView, not the control's main
                // marker used by reverse geocoding.
                GaodeInnerMapView.geoMarker.setPosition(
                        UMMapView.convertToLatLng(address.getLatLonPoint()));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the tap unconsumed, so the map's default marker handling still
        // runs after this toast.
        Toast.makeText(activity, "marker - " + marker.getId(), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 0) {
            // Results are drawn only when result.getQuery() is non-null and equals the control's current
            // POI query. Anything else is dropped silently.
            if (result != null && result.getQuery() != null && result.getQuery().equals(control.getPoiSearchQuery())) {
                // A matching query with no POIs shows a long "not found" toast. A non-zero code
                // produces no message at all, unlike the geocode callbacks.
                if (result.getPois() != null && result.getPois().size() > 0) {
                    // Each successful search builds a new overlay from the results, and no
                    // reference to an earlier overlay is kept here. zoomToSpan then fits the
                    // camera to the new markers.
                    PoiOverlay poiOverlay = new PoiOverlay(mapView.getAmap(), result.getPois());
                    poiOverlay.removeFromMap();
                    poiOverlay.addToMap();
                    poiOverlay.zoomToSpan();
                } else {
                    Toast.makeText(activity, "对不起，查询不到……", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode != 0) {
            showErrorMessage(rCode);
        } else {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The formatted address only gates the update. The marker and camera go to the
                // control's current point, not to any coordinate taken from the result.
                LatLng latLng = control.getCurrentPoint();
                mapView.getAmap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
                getRegeoMarker().setPosition(latLng);
            }
        }
    }

    public int getAroundimage() {
        return aroundimage;
    }

    public void setAroundimage(int aroundimage) {
        this.aroundimage = aroundimage;
    }


    public int getLocationimage() {
        return locationimage;
    }

    public void setLocationimage(int locationimage) {
        this.locationimage = locationimage;
    }

}
