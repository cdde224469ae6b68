/*
 * String helpers: precompiled regular expressions for HTML titles, tags and character classes, a
 * literal substring replacer, and null-safe emptiness checks.
 */
package com.rk.util;

import java.util.regex.Pattern;

/**
 * 常用的字符串工具类
 * 
 */
public class StringUtils {

	public static final byte[] BOM_BYTES = new byte[] { (byte) 0xEF,
			(byte) 0xBB, (byte) 0xBF };

	/**
	 * Lowercase hex digits in value order, so HEX_CHARS[n] is the digit for n from 0 to 15.
	 */
	public static final char[] HEX_CHARS = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * The reluctant group captures the shortest text up to the first closing title tag, across
	 * line breaks and in any letter case.
	 */
	public static final Pattern TITLE_PATTERN = Pattern
			.compile(
					"<title>(.+?)</title>",
					Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

	public static Pattern TAG_PATTERN = Pattern.compile("<[^<>]+>",
			Pattern.DOTALL);

	/**
	 * This and the next two anchored patterns use *, so each also matches the empty string.
	 */
	public static final Pattern WORD_PATTERN = Pattern.compile("^\\w*$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	public static final Pattern ALPHA_PATTERN = Pattern.compile("^[A-Za-z]*$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	public static final Pattern DIGIT_PATTERN = Pattern.compile("^\\d*$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static Pattern NON_CHINESE_PATTERN = Pattern.compile("[^\u4e00-\u9fa5]+",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static Pattern PLAIN_TEXT_PATTERN = Pattern.compile("[\\w\\s\\_\\.\\,]*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * Replaces every non-overlapping occurrence of target, left to right, as plain text rather
	 * than regex; a null src, a null, empty or longer target, or a null replacement returns src
	 * unchanged.
	 */
	public static String replaceAllOccurrences(String src,
			String target, String replacement) {
		if (src == null) {
			return src;
		}

		if (target == null || target.equals("")
				|| target.length() > src.length()) {
			return src;
		}

		if (replacement == null) {
			return src;
		}

		StringBuilder sb = new StringBuilder();
		int startIndex = 0;
		while (true) {
			int index = src.indexOf(target, startIndex);
			if (index < 0) {
				break;
			}

			sb.append(src.substring(startIndex, index));
			sb.append(replacement);
			// Scanning resumes after the match, so "aaa" with target "aa" and replacement "b"
			// gives "ba".
			startIndex = index + target.length();
		}

		sb.append(src.substring(startIndex));

		return sb.toString();
	}

	public static boolean isEmpty(String src) {
		return src == null || src.length() == 0;
	}

	public static boolean isNotEmpty(String src) {
		return !isEmpty(src);
	}

}
