/*
 * Finds the device's position through the platform LocationManager, looks up an address line and
 * city name with Geocoder, and hands both to a CityNameStatus inside a BDLocation. startLocation
 * sets started, calls detecting(), registers one listener with each enabled provider and replays
 * the freshest cached fix. Every fix, cached or live, goes to onLocation, which geocodes on a new
 * thread and posts update() to the main thread. stopLocation needs a prior startLocation, which is
 * what sets locationManager.
 */
package com.obdadex.xunke.ui.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.io.IOException;
import java.util.List;

/**
 * 定位：从系统 LocationManager 取位置，用 Geocoder 取地址，以 BDLocation 交给 CityNameStatus。
 */
public class LocationUtils {

    public interface CityNameStatus {
        void detecting();

        void update(String cityName, BDLocation location);
    }

    private Context context;
    private CityNameStatus cityNameStatus;
    private LocationManager locationManager;
    private boolean started;
    /**
     * Bound to the main looper so update() runs on the UI thread whichever worker did the
     * geocoding.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationUtils(Context context, CityNameStatus cityNameStatus) {
        this.context = context;
        this.cityNameStatus = cityNameStatus;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks every enabled provider for updates; the newest last known position, if any, is
     * reported at once.
     */
    public void startLocation() {
        started = true;
        cityNameStatus.detecting();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location lastKnown = null;
        // getProviders(true) lists only enabled providers; with none, no updates are requested and
        // the caller sees detecting() with no update.
        for (String provider : locationManager.getProviders(true)) {
            // Zero time and distance ask for every fix, and each fix starts its own geocoding
            // thread.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            Location location = locationManager.getLastKnownLocation(provider);
            // A fix replaces the kept one only when strictly newer: a network fix at time 1000
            // beats a GPS fix at 900, and a tie keeps the provider seen first.
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (lastKnown != null) {
            onLocation(lastKnown);
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(listener);
    }

    /**
     * The Geocoder lookup blocks, so it runs on its own thread; the result is handed over on the
     * main thread, and dropped if location was stopped meanwhile.
     */
    private void onLocation(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation bdLocation = new BDLocation();
                bdLocation.setLatitude(location.getLatitude());
                bdLocation.setLongitude(location.getLongitude());
                // cityName stays null with no Geocoder, no match or an IOException; update still
                // gets the coordinates.
                String cityName = null;
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = new Geocoder(context)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            bdLocation.setAddrStr(address.getAddressLine(0));
                            cityName = address.getLocality();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final String city = cityName;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stop followed by a new start sets started again, so a result still in
                        // flight from before the stop is delivered too.
                        if (started) {
                            cityNameStatus.update(city, bdLocation);
                        }
                    }
                });
            }
        }).start();
    }
}
