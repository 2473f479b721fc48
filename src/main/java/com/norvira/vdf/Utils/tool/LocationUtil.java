/*
 * Reads the device's last known position and returns it as a two-element array of latitude then
 * longitude. getGpsLocation tries the GPS provider first and falls back to getNetWorkLocation only
 * when GPS is enabled but has no cached fix. Each method gives an array of nulls when its provider
 * is disabled, and null when neither fine nor coarse location permission is granted. Callers must
 * therefore check both the array and its elements.
 */
package com.norvira.vdf.Utils.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class LocationUtil {


    public static Double[] getGpsLocation(Context context, LocationManager locationManager) {

        Double lat = null;
        Double lng = null;
        // 判断GPS是否正常启动
        if (!locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // With GPS switched off, both coordinates come back null and the network provider is
            // not tried.
            return new Double[]{lat, lng};
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Returns null here rather than a null-filled array, and does so silently, unlike the
            // network path, which also shows a toast.
            return null;
        }
        Location location = locationManager

                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            return getNetWorkLocation(context, locationManager);
        }
        lat = location.getLatitude();
        lng = location.getLongitude();
        L.e("Gps：lat = " + lat + "\nlng = " + lng);
        return new Double[]{lat, lng};
    }

    public static Double[] getNetWorkLocation(Context context, LocationManager locationManager) {
        Double lat = null;
        Double lng = null;
        // Every callback is empty; the listener is there only because requestSingleUpdate needs
        // one.
        LocationListener locationListener = new LocationListener() {

            // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {
            }

            // Provider被enable时触发此函数，比如GPS被打开
            @Override
            public void onProviderEnabled(String provider) {

            }

            // Provider被disable时触发此函数，比如GPS被关闭
            @Override
            public void onProviderDisabled(String provider) {

            }

            // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
            @Override
            public void onLocationChanged(Location location) {

            }
        };
        if (!locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            return new Double[]{lat, lng};
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            T.showShort("请开启定位权限");
            return null;
        }
        Location location = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // 只请求一次新的定位，收到后系统即移除监听器
        locationManager.requestSingleUpdate(
                LocationManager.NETWORK_PROVIDER, locationListener, null);


        // lat and lng come only from the cached fix read before the request. The requested update
        // reaches the empty listener, so it does not change what this call returns.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            L.e("NetWork：lat = " + lat + "\nlng = " + lng);

        }
        return new Double[]{lat, lng};
    }

}
