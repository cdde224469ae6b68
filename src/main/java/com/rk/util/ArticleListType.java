/*
 * Gson type token that carries the generic type List of ArticleData for
 * ResponseParser.parseArticle.
 */
package com.rk.util;

import com.google.gson.reflect.TypeToken;
import com.rk.data.ArticleData;

import java.util.List;

class ArticleListType extends TypeToken<List<ArticleData>> {
}
