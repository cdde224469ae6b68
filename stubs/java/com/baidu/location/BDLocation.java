/*
 * getLocType here is fixed, where the library's reports each fix's actual result type.
 */
package com.baidu.location;

/** Stand-in for Baidu location's fix: located (161, the type the app handles), with its city. */
public class BDLocation {
	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public int getLocType() {
		return 161;
	}

	public String getCity() {
		return city;
	}
}
