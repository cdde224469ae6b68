package com.baidu.location;

/** Stand-in for Baidu location's fix: its result type (161 located, 62 no fix) and its city. */
public class BDLocation {
	private final int locType;
	private final String city;

	BDLocation(int locType, String city) {
		this.locType = locType;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}
}
