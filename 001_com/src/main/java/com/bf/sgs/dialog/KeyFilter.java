/*
 * Masks banned words in text and reports whether any were found. The single shared instance
 * indexes the global rubbishFilters list once, on first use, by each word's first char, and stores
 * the remaining tail of each word. replace walks the text char by char, looks up tails for the
 * current char, and replaces a matched word with one '*' per char. checkKey runs replace and looks
 * for '*'.
 */
package com.bf.sgs.dialog;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.FilterMsg;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyFilter {
	/**
	 * Maps a word's first char, as stored, to the distinct tails of words that start with it; a
	 * one-char word stores an empty tail.
	 */
	HashMap<String, ArrayList<String>> firstCharMap;
	public static KeyFilter instance = null;

	public KeyFilter() {
		if (firstCharMap == null) {
			firstCharMap = new HashMap<String, ArrayList<String>>();
		}
		if (MainActivity.mActivity.rubbishFilters != null) {
			for (FilterMsg temp : MainActivity.mActivity.rubbishFilters) {
				String msg = temp.getWord();
				if (msg != null && msg.length() > 0) {
					String firstChar = msg.substring(0, 1);
					// 不包含
					if (!firstCharMap.containsKey(firstChar)) {
						ArrayList<String> list = new ArrayList<String>();
						list.add(msg.substring(1));
						firstCharMap.put(firstChar, list);
					}
					// 包含
					else {
						ArrayList<String> list = firstCharMap.get(firstChar);
						if (!list.contains(msg.substring(1))) {
							list.add(msg.substring(1));
						}
					}
				}
			}
		}
	}

	public static KeyFilter getInstance() {
		if (instance == null) {
			instance = new KeyFilter();
		}
		// Created lazily, so filter words added after the first call are not seen.
		return instance;
	}

	/**
	 * 检测关键字集合确保安全
	 * 
	 * @return true 表示有违禁字 false表示没违禁
	 */
	public boolean checkKey(String content) {
		String checkStr = replace(content);
		GraphicsUtil.pt("角色创建的checkStr:" + checkStr);
		// True when the masked text contains any '*'.
		return checkStr.contains("*");
	}

	/**
	 * 替换违禁字
	 * 
	 * @return
	 */
	public String replace(String content) {
		if (firstCharMap != null && firstCharMap.size() > 0) {
			// With no filter words the content is returned unchanged, and null or empty content is
			// returned as is.
			if (content == null || content.length() <= 0) {
				return content;
			}
			StringBuffer sBuff = new StringBuffer();
			for (int i = 0; i < content.length(); i++) {
				char ch = content.charAt(i);
				boolean bContainsKey = false;
				ArrayList<String> intoChar = new ArrayList<String>();
				// 处理中文字符
				if (ch >= 0xFF) {
					bContainsKey = firstCharMap.containsKey(ch + "");
				}
				if (bContainsKey) {
					intoChar = firstCharMap.get(ch + "");
				}
				// 处理英文字符
				else {
					String strOne = ch + "";
					String strLower = strOne.toLowerCase();
					String strUpper = strOne.toUpperCase();
					bContainsKey = firstCharMap.containsKey(strLower)
							|| firstCharMap.containsKey(strUpper);
					if (firstCharMap.containsKey(strLower)) {
						intoChar.addAll(firstCharMap.get(strLower));
					}
					if (firstCharMap.containsKey(strUpper)) {
						intoChar.addAll(firstCharMap.get(strUpper));
					}
				}
				// 首字母包含再向下匹配
				if (bContainsKey) {
					if (intoChar != null && intoChar.size() > 0) {
						String rubbishStr = null;
						// 遍历一下已找出的字符集
						for (String rubbishChar : intoChar) {
							// The first tail in list order that matches the following text,
							// ignoring case, wins, not the longest one. The length check keeps
							// substring within bounds, and an empty tail always matches.
							if (rubbishChar != null
									&& rubbishChar.length() + i < content.length()
									&& rubbishChar
											.equalsIgnoreCase(content.substring(
													i + 1,
													i + 1
															+ rubbishChar
																	.length()))) {
								rubbishStr = rubbishChar;
								break;
							}
						}
						if (rubbishStr == null) {
							sBuff.append(ch);
						}
						// 找到违禁字了
						else {
							for (int chC = 0; chC < rubbishStr.length() + 1; chC++) {
								sBuff.append('*');
							}
							// Skips the matched tail; the loop's own increment then moves past it.
							// Example: with the word "abc", "xAbCy" becomes "x***y": at i = 1 the
							// tail "bc" matches "bC", three stars are added, i becomes 3, and the
							// next char read is 'y'.
							i = i + rubbishStr.length();
						}
					}
					// 没找到非首字母的字符就原样加入字符
					else {
						sBuff.append(ch);
					}
				}
				// 首字母根本没找到就直接加字
				else {
					sBuff.append(ch);
				}
			}
			content = sBuff.toString();
		}
		return content;
	}

}
