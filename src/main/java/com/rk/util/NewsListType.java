/*
 * Gson type token that carries the generic type List of NewsData for ResponseParser.parseNewsList.
 */
package com.rk.util;

import com.google.gson.reflect.TypeToken;
import com.rk.data.NewsData;

import java.util.List;

class NewsListType extends TypeToken<List<NewsData>> {
}
