/*
 * Gson type token that carries the generic type List of PictureGroup for
 * ResponseParser.parsePictureGroups.
 */
package com.rk.util;

import com.google.gson.reflect.TypeToken;
import com.rk.data.PictureGroup;

import java.util.List;

class PictureGroupListType extends TypeToken<List<PictureGroup>> {
}
