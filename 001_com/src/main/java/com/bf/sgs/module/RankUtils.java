/*
 * Fetches the list of leaderboard types from the game server and then up to five leaderboards,
 * keeping the parsed rows in static arrays that any instance can read. getRankDataR01 asks for the
 * type list, and dealHttpGet parses that reply only when it comes back tagged RANK_TYPE. That step
 * keeps at most five types and requests board 0. Each board case parses its rows and then requests
 * the next index, so the boards load one after another in the order ZHANGONG, DENGJI, WENGONG,
 * WUXUAN, YONGWU, each step only if rankTypeArray has that many entries. The view methods draw
 * nothing.
 */
package com.bf.sgs.module;

import android.content.Context;
import android.graphics.Canvas;

import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.RankDataDJ;
import com.bf.sgs.info.RankDataWG;
import com.bf.sgs.info.RankDataWX;
import com.bf.sgs.info.RankDataYW;
import com.bf.sgs.info.RankDataZG;
import com.bf.sgs.info.RankType;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

// 排行榜模块
public class RankUtils extends BaseView {

	/**
	 * Status of the latest parsed reply, where 1 means success. It is only overwritten when a
	 * reply parses, so a failed parse leaves the previous value in place.
	 */
	public int code;

	/**
	 * Request tags. Each one is passed to startHttpFrame and is the case dealHttpGet handles that
	 * reply under. The five board tags are chain slots 0 to 4 of rankTypeArray, and each slot
	 * holds whatever rankid the server listed at that index.
	 */
	public static final int RANK_TYPE = 19;
	public static final int RANK_DATA_ZHANGONG = 20;
	public static final int RANK_DATA_DENGJI = 21;
	public static final int RANK_DATA_WENGONG = 22;
	public static final int RANK_DATA_WUXUAN = 23;
	public static final int RANK_DATA_YONGWU = 24;
	/**
	 * Read once, when the class is initialised, and not refreshed after that.
	 */
	static Context mContext = MainActivity.context;
	MainActivity mActivity = MainActivity.mActivity;

	public String rank_msg = ""; // 返回的消息

	/**
	 * The player's own position, taken from the "pos" field of each board reply. It is only
	 * updated when total_count is above zero.
	 */
	public static int my_Pos_ZG; // 我的排名
	public static int my_Pos_DJ;
	public static int my_Pos_WG;
	public static int my_Pos_WX;
	public static int my_Pos_YW;

	private static RankUtils rankInstance = null;

	/**
	 * Holds at most five entries. Entry i supplies the rankid for chain step i.
	 */
	public static RankType rankTypeArray[] = null;

	/**
	 * Each board array is replaced as a whole only when its reply has rows. An empty or failed
	 * reply leaves the previous board as it was.
	 */
	public static RankDataZG rankDataArrayZG[] = null;
	public static RankDataDJ rankDataArrayDJ[] = null;
	public static RankDataWG rankDataArrayWG[] = null;
	public static RankDataWX rankDataArrayWX[] = null;
	public static RankDataYW rankDataArrayYW[] = null;

	public RankUtils(Context context) {
		super(context);
		mActivity = MainActivity.mActivity;
	}

	/**
	 * Builds the shared instance lazily, on the first call, using the static context.
	 */
	public static RankUtils getInstance() {
		if (rankInstance == null) {
			rankInstance = new RankUtils(mContext);
		}
		return rankInstance;
	}

	/**
	 * 获取排行榜数据
	 */
	public void getRankData(int type, int rankid) {
		// 网络请求，从网络上加载数据
		try {
			// The nickname is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive
			// in the query string. Any exception here is caught below, and no request is sent.
			String nickName = URLEncoder.encode(
					MainActivity.MySelfData.nickname, "utf-8");
			// url的⑦个必选参数
			DealLogicFrame mDealLogicFrame = MainActivity.mSwitchView.mDealLogicFrame;
			// Only page 1, with a count of 50, is ever requested, so a board holds at most the
			// rows the server returns for that page.
			StringBuffer sbRank = new StringBuffer("http://mobile.game.example:8000/?");
			sbRank.append("req=R.0.2");
			sbRank.append("&area_id=" + MainActivity.selectAreaID);
			sbRank.append("&r=" + rankid);
			sbRank.append("&page=1");
			sbRank.append("&count=50");
			sbRank.append("&nickname=" + nickName);
			sbRank.append("&R01=1");
			GraphicsUtil.pt("R.0.2的url=" + sbRank.toString());
			startHttpFrame(mActivity, sbRank.toString(), type, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取排行榜类型
	 */
	public void getRankDataR01(int type) {
		try {
			DealLogicFrame mDealLogicFrame = MainActivity.mSwitchView.mDealLogicFrame;
			// The type-list request carries only the area id.
			StringBuffer sbRank = new StringBuffer("http://mobile.game.example:8000/?");
			sbRank.append("req=R.0.1");
			sbRank.append("&area_id=" + MainActivity.selectAreaID);
			GraphicsUtil.pt("R.0.1的url=" + sbRank.toString());
			startHttpFrame(mActivity, sbRank.toString(), type, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dealHttpGet(Object retStr, int nType) {
		String result = (String) retStr;
		JSONObject j;
		try {
			// If the reply fails to parse, or lacks "msg" or "code", the method returns here. No
			// array changes, and the chain stops because no next request is issued.
			j = new JSONObject(result);
			rank_msg = j.getString("msg");
			code = j.getInt("code");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		GraphicsUtil.pt(new StringBuilder().append("http_return_login,获取排行榜类型：")
				.append("=").append(result).toString());
		switch (nType) {
		case RANK_TYPE: // 获取排行榜类型的数据
			try {
				if (code == 1) {
					JSONArray rankArray = j.getJSONArray("ranktype"); // 排行榜类型数据
					int rankLength = rankArray.length();
					if (rankLength > 0) {
						JSONObject obj = null;
						// Keeps only the first five types. For example, 8 types give 5 entries and
						// 3 types give 3 entries.
						if (rankLength > 5) {// 客户端始终只显示前5个排行榜，多余的不理会
							rankTypeArray = new RankType[5];
						} else {
							rankTypeArray = new RankType[rankLength];
						}
						for (int i = 0; i < rankTypeArray.length; i++) {
							obj = (JSONObject) rankArray.get(i);
							rankTypeArray[i] = new RankType();
							rankTypeArray[i].rankid = obj.getInt("r"); // 排行榜ID
							rankTypeArray[i].rankname = obj.getString("name"); // 排行榜名称
							rankTypeArray[i].value_name = obj
									.getString("value_name"); // 排名数值名称
							GraphicsUtil.pt("rankid和rankname的值="
									+ rankTypeArray[i].rankid + ","
									+ rankTypeArray[i].rankname + ","
									+ rankTypeArray[i].value_name);
						}
						if ((rankTypeArray != null)
								&& (rankTypeArray.length > 0)) {
							// Starts the chain with slot 0, whose reply is handled under
							// RANK_DATA_ZHANGONG.
							getRankData(RANK_DATA_ZHANGONG,
									rankTypeArray[0].rankid); // 获取其中一项，我们要获取哪一项用哪一项的rankTypeArray来取
						}
					}
				} else {
					GraphicsUtil.pt("获取排行榜类型：" + j.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphicsUtil.pt("获取排行榜类型出现异常");
			}
			break;

		case RANK_DATA_ZHANGONG: // 功勋
			try {
				if (code == 1) {
					// The labelled block lets the empty cases jump past the parsing with break zg
					// and still reach the next-step request.
					zg: {
					int totalCount = j.getInt("total_count"); // 总条数
					// An empty total or empty rank list skips the parsing below; the next request
					// in the chain still goes out.
					if (totalCount <= 0) {
						break zg;
					}
					// The result is discarded, but getInt throws if the field is missing or not a
					// number. That aborts this step and the rest of the chain.
					j.getInt("total_page"); // 总页数
					my_Pos_ZG = j.getInt("pos"); // 自己排名
					JSONArray rankArray = j.getJSONArray("rank");
					int rankLength = rankArray.length();
					if (rankLength <= 0) {
						break zg;
					}
					JSONObject obj = null;
					// The array is sized to the rows actually returned. For example, total_count
					// 120 with a 50-row page gives 50 entries.
					rankDataArrayZG = new RankDataZG[rankLength];
					for (int i = 0; i < rankLength; i++) {
						// A non-object element throws here. The new array then keeps null slots
						// from the failing row onward, and the catch ends the chain.
						obj = (JSONObject) rankArray.get(i);
						rankDataArrayZG[i] = new RankDataZG();
						int pos = obj.getInt("pos");
						String nickname = obj.getString("nickname");
						int nvalue = obj.getInt("nvalue");
						rankDataArrayZG[i].pos = pos;
						rankDataArrayZG[i].nickname = nickname;
						rankDataArrayZG[i].nvalue = nvalue;
					}
					}
				} else {
					GraphicsUtil.pt("获取排行榜数据：" + j.getString("msg"));
				}
				// Requests slot 1 even when code is not 1. It is skipped after an exception,
				// because it sits after the parse inside the same try.
				if ((rankTypeArray != null) && (rankTypeArray.length > 1)) {
					getRankData(RANK_DATA_DENGJI, rankTypeArray[1].rankid); // 获取其中一项，我们要获取哪一项用哪一项的rankTypeArray来取
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphicsUtil.pt("获取排行榜数据出现异常");
			}
			break;

		case RANK_DATA_DENGJI:// 等级
			GraphicsUtil.pt("排行榜：进入获取等级数据");
			try {
				if (code == 1) {
					dj: {
					final int totalCount = j.getInt("total_count"); // 总条数
					// As in the ZHANGONG step, an empty board skips the parsing below only.
					if (totalCount <= 0) {
						break dj;
					}
					j.getInt("total_page"); // 总页数
					my_Pos_DJ = j.getInt("pos"); // 自己排名
					JSONArray rankArray = j.getJSONArray("rank");
					int rankLength = rankArray.length();
					if (rankLength <= 0) {
						break dj;
					}
					JSONObject obj = null;
					rankDataArrayDJ = new RankDataDJ[rankLength];
					for (int i = 0; i < rankLength; i++) {
						obj = (JSONObject) rankArray.get(i);
						rankDataArrayDJ[i] = new RankDataDJ();
						final int pos = obj.getInt("pos");
						final String nickname = obj.getString("nickname");
						final int nvalue = obj.getInt("nvalue");
						GraphicsUtil.pt("排行榜nvalue："+nvalue);
						rankDataArrayDJ[i].pos = pos;
						rankDataArrayDJ[i].nickname = nickname;
						rankDataArrayDJ[i].nvalue = nvalue;
					}
					}
				} else {
					GraphicsUtil.pt("获取排行榜数据：" + j.getString("msg"));
				}
				// Moves on to slot 2 only if the server listed at least three types.
				if ((rankTypeArray != null) && (rankTypeArray.length > 2)) {
					getRankData(RANK_DATA_WENGONG, rankTypeArray[2].rankid); // 获取其中一项，我们要获取哪一项用哪一项的rankTypeArray来取
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphicsUtil.pt("获取排行榜数据出现异常");
			}
			break;

		case RANK_DATA_WENGONG: // 文公
			GraphicsUtil.pt("排行榜：进入获取文公数据");
			try {
				if (code == 1) {
					wg: {
					int totalCount = j.getInt("total_count"); // 总条数
					if (totalCount <= 0) {
						break wg;
					}
					j.getInt("total_page"); // 总页数
					my_Pos_WG = j.getInt("pos"); // 自己排名
					JSONArray rankArray = j.getJSONArray("rank");
					int rankLength = rankArray.length();
					if (rankLength <= 0) {
						break wg;
					}
					JSONObject obj = null;
					rankDataArrayWG = new RankDataWG[rankLength];
					for (int i = 0; i < rankLength; i++) {
						obj = (JSONObject) rankArray.get(i);
						rankDataArrayWG[i] = new RankDataWG();
						int pos = obj.getInt("pos");
						String nickname = obj.getString("nickname");
						int nvalue = obj.getInt("nvalue");
						rankDataArrayWG[i].pos = pos;
						rankDataArrayWG[i].nickname = nickname;
						rankDataArrayWG[i].nvalue = nvalue;
					}
					}
				} else {
					GraphicsUtil.pt("获取排行榜数据：" + j.getString("msg"));
				}
				// If the server listed exactly three types, the chain stops here because the
				// length is not above 3.
				if ((rankTypeArray != null) && (rankTypeArray.length > 3)) {
					getRankData(RANK_DATA_WUXUAN, rankTypeArray[3].rankid); // 获取其中一项，我们要获取哪一项用哪一项的rankTypeArray来取
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphicsUtil.pt("获取排行榜数据出现异常");
			}
			break;

		case RANK_DATA_WUXUAN: // 获取武宣
			GraphicsUtil.pt("排行榜：进入获取等级数据");
			try {
				if (code == 1) {
					wx: {
					int totalCount = j.getInt("total_count"); // 总条数
					if (totalCount <= 0) {
						break wx;
					}
					j.getInt("total_page"); // 总页数
					my_Pos_WX = j.getInt("pos"); // 自己排名
					JSONArray rankArray = j.getJSONArray("rank");
					int rankLength = rankArray.length();
					if (rankLength <= 0) {
						break wx;
					}
					JSONObject obj = null;
					rankDataArrayWX = new RankDataWX[rankLength];
					for (int i = 0; i < rankLength; i++) {
						obj = (JSONObject) rankArray.get(i);
						rankDataArrayWX[i] = new RankDataWX();
						int pos = obj.getInt("pos");
						String nickname = obj.getString("nickname");
						int nvalue = obj.getInt("nvalue");
						rankDataArrayWX[i].pos = pos;
						rankDataArrayWX[i].nickname = nickname;
						rankDataArrayWX[i].nvalue = nvalue;
					}
					}
				} else {
					GraphicsUtil.pt("获取排行榜数据：" + j.getString("msg"));
				}
				// Requests the fifth and last board. This needs all five type slots filled.
				if ((rankTypeArray != null) && (rankTypeArray.length > 4)) {
					getRankData(RANK_DATA_YONGWU, rankTypeArray[4].rankid); // 获取其中一项，我们要获取哪一项用哪一项的rankTypeArray来取
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphicsUtil.pt("获取排行榜数据出现异常");
			}
			break;

		case RANK_DATA_YONGWU: // 获取勇武
			GraphicsUtil.pt("排行榜：进入获取等级数据");
			try {
				if (code == 1) {
					// This is the last step, so no further request follows. The nested ifs skip
					// empty replies just as the labelled blocks do in the earlier cases.
					int totalCount = j.getInt("total_count"); // 总条数
					if (totalCount > 0) {
						j.getInt("total_page"); // 总页数
						my_Pos_YW = j.getInt("pos"); // 自己排名
						JSONArray rankArray = j.getJSONArray("rank");
						int rankLength = rankArray.length();
						if (rankLength > 0) {
							JSONObject obj = null;
							rankDataArrayYW = new RankDataYW[rankLength];
							for (int i = 0; i < rankLength; i++) {
								obj = (JSONObject) rankArray.get(i);
								rankDataArrayYW[i] = new RankDataYW();
								int pos = obj.getInt("pos");
								String nickname = obj.getString("nickname");
								int nvalue = obj.getInt("nvalue");
								rankDataArrayYW[i].pos = pos;
								rankDataArrayYW[i].nickname = nickname;
								rankDataArrayYW[i].nvalue = nvalue;
							}
						}
					}
				} else {
					GraphicsUtil.pt("获取排行榜数据：" + j.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphicsUtil.pt("获取排行榜数据出现异常");
			}
			break;
		}
	}

	/**
	 * The lifecycle and paint hooks are empty. Rankings are read from the static fields instead.
	 */
	@Override
	public void init() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void paint(Canvas canvas) {

	}
}
