/*
 * Gson type token that carries the generic type List of ADData for ResponseParser.parseAd.
 */
package com.rk.util;

import com.google.gson.reflect.TypeToken;
import com.rk.data.ADData;

import java.util.List;

class AdListType extends TypeToken<List<ADData>> {
}
