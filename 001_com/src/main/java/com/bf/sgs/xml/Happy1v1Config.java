/*
 * Loads the mobile 1v1 event settings from an XML document into static fields and answers queries
 * about them. parseXML reads a copy from the app's private file storage when one can be opened,
 * otherwise the bundled asset, and feeds it to a new instance of this SAX handler; setContext must
 * have been called first or nothing is parsed. During parsing, container elements such as revive,
 * award, time, guide and waittips set a flag and replace their list, and each nested item, text or
 * tip element is read according to the flag that is set. The static query methods only read the
 * results afterwards, returning 0 or false while nothing is loaded.
 */
package com.bf.sgs.xml;

import android.content.Context;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Happy1v1Config extends DefaultHandler {
	/**
	 * Relative asset path; its last path segment is also the name looked up in the app's private
	 * file storage.
	 */
	private final static String XML_FILE = "data/cs_dbs_gs_mobilehappy1v1.xml";
	static Context mContext = null;

	// 参赛报名用的物品ID
	public static int signUpGoodsId;
	// 参赛报名用的物品数量
	public static int signUpGoodsCnt;
	// 重置时间
	public static Date resetTime;
	// 活动的开放时间段
	public static ArrayList<Date[]> openTime = null;
	// 开启复活的获胜次数范围和需要的物品数量
	public static ArrayList<int[]> reviveCfg = null;
	// 每天可以免费报名的次数
	public static int freeSignUpCntPerDay;
	// 获胜次数对应的奖励数量和物品id
	public static ArrayList<int[]> awardCfg = null;
	// 最大可复活次数
	public static int reviveMaxCnt;
	/**
	 * Smallest minlevel among award items whose second awardgoods value is positive, computed when
	 * the award element closes; -1 when no such item exists.
	 */
	public static int minAwardWins;
	// 首轮出价
	public static int bidFirstCost1;
	public static int bidFirstCost2;
	public static int bidFirstCost3;
	// 游戏规则说明
	public static ArrayList<String[]> guides = null;
	// 等待时的提示文本
	public static ArrayList<String> waitTips = null;

	/**
	 * Each flag is true only between the start and end tags of its container element, so item and
	 * text children go to the right list; these flags live on the handler instance, unlike the
	 * static results.
	 */
	boolean isParsingRevive;
	boolean isParsingAward;
	boolean isParsingGuide;
	boolean isParsingWaitTips;
	boolean isParsingTime;
	/**
	 * Only time of day is parsed, so a parsed value falls on 1 January 1970 in the default time
	 * zone; isInOpenTime relies on that by moving the current time onto the window's own day.
	 */
	public static SimpleDateFormat df = new SimpleDateFormat("HHmmss");

	public static void setContext(Context ctx) {
		mContext = ctx;
	}

	public static void parseXML() {
		try {
			// The reviveCfg check makes later calls return without reparsing once a document with
			// a revive element has been loaded.
			if ((mContext != null) && (reviveCfg == null)) {
				int index = XML_FILE.lastIndexOf("/");
				String fileName = "cs_dbs_gs_mobilehappy1v1.xml";
				if (index != -1) {
					fileName = XML_FILE.substring(index + 1); // 文件名
				}
				GraphicsUtil.pt(String.format("fileName=%s,index=%d", fileName,
						index));

				InputStream ins;
				try {
					// 如果存在新文件那么获取新文件中的数据，否则读取assets中的文件
					FileInputStream fis = MainActivity.mActivity
							.openFileInput(fileName);
					// The first open only tests that the private file exists and is closed at
					// once; if opening throws, the catch below falls back to the asset at
					// XML_FILE.
					if (fis != null) // 存在
					{
						fis.close();
					}
					ins = MainActivity.mActivity.openFileInput(fileName);
				} catch (Exception e) {
					e.printStackTrace();
					ins = mContext.getAssets().open(XML_FILE);
				}
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				// A fresh handler instance is used so its isParsing flags start false; all results
				// land in the static fields.
				sp.parse(ins, new Happy1v1Config());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the current time of day lies strictly between the begin and end of any
	 * configured window. Example: for a window 120000 to 140000, 13:30 gives true and 14:30 gives
	 * false; a window whose end is earlier than its begin never matches.
	 */
	public static boolean isInOpenTime() {
		boolean bInOpenTime = false;
		if ((openTime == null) || (openTime.size() <= 0)) {
			System.out.format("Happy1v1 config not loaded!\n");
			return false;
		}

		Date now = new Date();
		for (Date[] d : openTime) {
			if ((d == null) || (d.length < 2))
				continue;

			// Copying year, month and day from the window start leaves only the time of day to
			// compare; the same Date object is reused for each window.
			now.setYear(d[0].getYear());
			now.setMonth(d[0].getMonth());
			now.setDate(d[0].getDate());
			if (now.after(d[0]) && now.before(d[1])) {
				bInOpenTime = true;
				break;
			}
		}

		return bInOpenTime;
	}

	/**
	 * Revive cost at the given win count: the third value of the first revive item whose
	 * minlevel..maxlevel range contains crtWins, inclusive at both ends, or 0 if none does.
	 * Example: items (0,2,1) and (3,5,2) give 2 for crtWins 4 and 0 for 6.
	 */
	public static int getReviveGoodsCnt(int crtWins) {
		int cnt = 0;
		if (reviveCfg != null) {
			for (int[] arr : reviveCfg) {
				if ((arr == null) || (arr.length < 3))
					continue;

				if ((crtWins >= arr[0]) && (crtWins <= arr[1])) {
					cnt = arr[2];
					break;
				}
			}
		}

		return cnt;
	}

	/**
	 * Finds the first award item whose inclusive minlevel..maxlevel range contains crtWin and
	 * returns its second awardgoods value, held in arr[3], or 0 when no range matches; the first
	 * awardgoods value in arr[2] is not returned here.
	 */
	public static int getAwardOfWins(int crtWin) {
		int count = 0;
		if (awardCfg != null) {
			for (int[] arr : awardCfg) {
				if ((arr == null) || (arr.length < 4))
					continue;

				if ((crtWin >= arr[0]) && (crtWin <= arr[1])) {
					count = arr[3];
					break;
				} 
			}
		}

		return count;
	}
	
	/**
	 * Highest maxlevel over all revive items, the largest win count for which a revive cost is
	 * defined; 0 when reviveCfg is null or empty.
	 */
	public static int getMaxWinsAvailable() {
		int maxWins = 0;
		if (reviveCfg != null)
		{
			for(int[] arr : reviveCfg) {
				if ((arr == null) || (arr.length < 3))
					continue;
				
				if (arr[1] > maxWins)
					maxWins = arr[1];
			}
		}
		
		return maxWins;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * A missing attribute gives null and a non-numeric one fails to parse; both fall back to def.
	 */
	int getInt(Attributes attributes, String qName, int def) {
		int value = def;
		try {
			value = Integer.parseInt(attributes.getValue(qName));
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * A missing or unparseable attribute yields the current date and time instead of a time on the
	 * 1970 day.
	 */
	Date getDate(Attributes attributes, String qName) {
		Date d;
		try {
			d = df.parse(attributes.getValue(qName));
		} catch (Exception e) {
			d = new Date();
		}
		return d;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		try {
			if (localName.equals("signup")) {
				signUpGoodsId = getInt(attributes, "costgoodsid", 0);
				signUpGoodsCnt = getInt(attributes, "costgoodscnt", 0);
				freeSignUpCntPerDay = getInt(attributes, "freecntperday", 0);
			} else if (localName.equals("revive")) {
				reviveMaxCnt = getInt(attributes, "maxcnt", 0);

				isParsingRevive = true;
				// Each container start replaces its list, so a second revive element discards the
				// items of the first.
				reviveCfg = new ArrayList<int[]>();
			} else if (localName.equals("award")) {
				isParsingAward = true;
				awardCfg = new ArrayList<int[]>();
			} else if (localName.equals("guide")) {
				isParsingGuide = true;
				guides = new ArrayList<String[]>();
			} else if (localName.equals("time")) {
				isParsingTime = true;
				resetTime = getDate(attributes, "resettime");
				openTime = new ArrayList<Date[]>();
			} else if (localName.equals("waittips")) {
				isParsingWaitTips = true;
				waitTips = new ArrayList<String>();
			} else if (localName.equals("item")) {
				if (isParsingRevive) {
					int[] x = { getInt(attributes, "minlevel", 0),
							getInt(attributes, "maxlevel", 0),
							getInt(attributes, "costgoodscnt", 0) };
					reviveCfg.add(x);
				} else if (isParsingAward) {
					int x[] = new int[4];
					x[0] = getInt(attributes, "minlevel", 0);
					x[1] = getInt(attributes, "maxlevel", 0);
					// awardgoods must hold two comma-separated integers, spaces around the comma
					// allowed; if it is missing or has fewer parts, the exception is caught below
					// and the item is not added.
					String[] s = attributes.getValue("awardgoods").split(
							"\\s*,\\s*");
					x[2] = Integer.parseInt(s[0].trim());
					x[3] = Integer.parseInt(s[1].trim());
					awardCfg.add(x);
				} else if (isParsingTime) {
					Date[] d = { getDate(attributes, "openbegin"),
							getDate(attributes, "openend") };
					openTime.add(d);
				}
			} else if (localName.equals("text")) {
				if (isParsingGuide) {
					String[] s = attributes.getValue("color").split(
							"\\s*,\\s*");
					// Example: color "255,128,0" packs to 0xFF8000 = 16744448, the last component
					// landing in the lowest byte; the result is stored as its decimal string
					// beside tipdesc.
					int clr = 0;
					// 把逗号分隔的各颜色分量依次拼成一个整数，每个分量占一个字节
					for (int i = 0; i < s.length; i++) {
						int si = Integer.parseInt(s[i]);
						clr |= (si & 0xff) << ((s.length - i - 1) * 8);
					}
					String[] elm = { "" + clr, attributes.getValue("tipdesc") };
					guides.add(elm);
				}
			} else if (localName.equals("tip")) {
				if (isParsingWaitTips) {
					waitTips.add(attributes.getValue("text"));
				}
			} else if (localName.equals("bidfirst")) {
				bidFirstCost1 = getInt(attributes, "cost1", 0);
				bidFirstCost2 = getInt(attributes, "cost2", 0);
				bidFirstCost3 = getInt(attributes, "cost3", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		try {
			if (localName.equals("revive")) {
				isParsingRevive = false;
			} else if (localName.equals("award")) {
				isParsingAward = false;
				// Recomputed from scratch whenever an award element ends.
				minAwardWins = -1;
				if (awardCfg != null) {
					for (int[] arr : awardCfg) {
						if ((arr == null) || (arr[3] <= 0))
							continue;

						if (minAwardWins == -1)
							minAwardWins = arr[0];
						else if (minAwardWins > arr[0])
							minAwardWins = arr[0];
					}
				}
			} else if (localName.equals("guide")) {
				isParsingGuide = false;
			} else if (localName.equals("waittips")) {
				isParsingWaitTips = false;
			} else if (localName.equals("time")) {
				isParsingTime = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
