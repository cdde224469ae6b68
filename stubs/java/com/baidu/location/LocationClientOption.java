/*
 * addrType stays null until setAddrType is called, so a fix then carries no city.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu location's options. Only the address type is used: a fix carries its city
 * when it is "all".
 */
public class LocationClientOption {
	String addrType;

	public void setCoorType(String coorType) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** Each start gives one fix here, whatever the span. */
	public void setScanSpan(int millis) {
	}

	public void setPriority(int priority) {
	}

	public void disableCache(boolean disable) {
	}
}
