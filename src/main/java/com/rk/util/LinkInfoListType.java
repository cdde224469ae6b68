/*
 * Gson type token for a List of PictureInformation, used by ResponseParser.parsePictureInfos.
 */
package com.rk.util;

import com.google.gson.reflect.TypeToken;
import com.rk.data.PictureInformation;

import java.util.List;

class LinkInfoListType extends TypeToken<List<PictureInformation>> {
}
