/*
 * The client here never calls onReceivePoi.
 */
package com.baidu.location;

/** Stand-in for Baidu location's listener, which the app implements. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
