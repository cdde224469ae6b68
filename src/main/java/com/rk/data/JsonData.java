/*
 * Response envelope with a status code and a result string, read through getters only.
 */
package com.rk.data;

/**
 * 服务器返回数据的外层结构，_ZVING_RESULT为JSON文本
 */
public class JsonData {
	private int _ZVING_STATUS;
	private String _ZVING_RESULT;

	public int get_ZVING_STATUS() {
		return _ZVING_STATUS;
	}

	public String get_ZVING_RESULT() {
		return _ZVING_RESULT;
	}
}
