/*
 * Ignores the context and every option but the address type; the library gets fixes from its
 * positioning service, repeating them at the scan span until stopped.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location's client; the location device is not rebuilt. start() hands the
 * device's fix to the registered listeners on the calling thread, once per start. The device has
 * no fix (handed on as null) until a test or the start program calls setDeviceCity: a city gives
 * a located fix with that city (when the options ask for the address, "all"), null takes the fix
 * away again.
 */
public class LocationClient {
	private static volatile String deviceCity;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	/** Sets the city of the device's fix for every client; null means no fix. */
	public static void setDeviceCity(String city) {
		deviceCity = city;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		String city = deviceCity;
		BDLocation location = city == null ? null : new BDLocation("all".equals(option.addrType) ? city : null);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	public void stop() {
		started = false;
	}
}
