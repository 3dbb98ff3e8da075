/*
 * Builds the create-game request for single-player mode. Callers fill the package-private fields,
 * and toBytes packs them into a byte array in a fixed order: fixed-width buffers for account,
 * name, table and password, ints, one byte for each small value, then shorts. The public constants
 * give the values for seat mode, section, table model and extension flags. The extension flags are
 * single bits that are ORed together into m_ExType.
 */
package com.bf.sgs.single;

import com.bf.sgs.GraphicsUtil;

import java.io.ByteArrayOutputStream;

/**
 * 单机用消息建立
 */
class MsgSingleCreateGame {
	/**
	 * Sets every bit from 0x1 to 0x80000, which covers all twenty TB_EX flags below; masking it
	 * with 0x7F keeps NORMAL through SHAN.
	 */
	public static final int TB_EX_ALL = 0xfffff;
	// 玩家信息
	byte[] userAccount = new byte[48];
	byte[] userNickName = new byte[40];

	// 桌子信息
	byte[] tableName = new byte[50];
	byte[] tablePasswd = new byte[16];

	// 游戏及类别信息
	int user_gateway_server_id;
	int user_dbs_server_id;
	int user_friend_server_id;
	int table_id;
	int[] page_id_array = new int[4];
	byte table_section; // 新手/初级/中间/高级/至尊
	byte table_model; // 普通版/欢乐版
	byte game_seatmodel; // 指定座位模式/随机模式/分组随机模式
	byte user_defined_maxcount; // 游戏人数
	byte user_defined_mincount; // 最低进入人数
	boolean ismaylookon;

	short minlevel; // 等级范围
	byte sex_id; // 性别
	short level;
	int mintongqian;

	byte face_id;
	byte loginfrom;// 大区
	byte logintype;// 机型

	byte difficulty; // 怪智商
	/**
	 * Being a short, it can hold only the low 16 flag bits.
	 */
	short m_ExType; // 扩展游戏
	byte ref_page_count; // 刷新数

	boolean is_two_treacherous;
	boolean b_1v1_ban_4char;

	public final static byte em_game_model_fix = 2; // 指定位置游戏
	public final static byte em_game_model_random = 1; // 随机位置游戏
	public final static byte em_game_model_grouprandom = 3; // 分组随机位置游戏
	public final static byte section_kind_no = 1;
	public final static byte section_kind_freshman = 2;
	public final static byte section_kind_free = 3; // 自由房
	public final static byte section_kind_intermediate = 4;
	public final static byte section_kind_advance = 5;
	public final static byte section_kind_supremacy = 6;
	/**
	 * Table-model values for table_model; 0 is also what an unset field holds.
	 */
	public final static byte label_model_no = 0;
	public final static byte lm_figure8_1n = 1;
	public final static byte lm_figure8_2n = 2;
	public final static byte lm_figure7_1n = 3;
	public final static byte lm_figure6_1n = 4;
	public final static byte lm_figure5_1n = 5;
	public final static byte lm_figure5_1n_simple = 6;
	public final static byte lm_figure9_2n = 7;
	public final static byte lm_ath_3v3_select = 8;
	public final static byte lm_ath_1v1_select = 9;
	public final static byte lm_ath_3v3_simple = 10;
	public final static byte lm_ath_1v1_simple = 11;
	public final static byte lm_happy8_happy = 12;
	public final static byte lm_happy8_chaos = 13;
	public final static byte lm_happy3v3_chaos = 14;
	public final static byte lm_figure_8_junzheng = 15;
	public final static byte lm_figure_5_junzheng = 16;
	public final static byte lm_ath_1v3 = 17;
	public final static byte lm_instance_1v3 = 18;
	public final static byte lm_ath_1v1_tongqian = 19;
	public final static byte lm_ath_3v3_select_tongqian = 20;
	public final static byte lm_ath_3v3_simple_tongqian = 21;
	public final static byte lm_figure_shenhuazailin = 22;
	public final static byte lm_ath_new_3v3 = 23;
	public final static byte lm_training_figure5_1n_s = 24;
	public final static byte lm_ttrank_1v1 = 25;
	public final static byte lm_ttrank_3v3 = 26;
	public final static byte lm_ttrank_shenfen = 27;
	public final static byte lm_guozhan_first = 28;
	public final static byte lm_normal_end = 29;
	public final static byte lm_teach = 49; // 教学房
	public final static byte lm_match = 50; // 比赛
	public final static byte lm_sigle_stroy = 51; // 单机随心所欲
	public final static byte lm_sigle_challenge = 52; // 单机挑战
	public final static byte label_model_end = 53;

	/**
	 * Extension flags, one bit each, combined with | into m_ExType.
	 */
	public final static int TB_EX_NORMAL = 0x1; // 普通房
	public final static int TB_EX_EX = 0x2; // 加强版房
	public final static int TB_EX_FENG = 0x4; // 风房间
	public final static int TB_EX_JUN = 0x8; // 军房间(无部将)
	public final static int TB_EX_HUO = 0x10; // 火房间(无部将)
	public final static int TB_EX_LIN = 0x20; // 林房间(无部将)
	public final static int TB_EX_SHAN = 0x40; // 山房间(无部将)
	public final static int TB_EX_SHEN = 0x80; // 神模式(无部将)
	public final static int TB_EX_ONLINE = 0x100; // 新手房
	public final static int TB_EX_YIJIANG_A = 0x200; // 一将版A 无神技
	public final static int TB_EX_YIJIANG_B = 0x400; // 一将版B 有神技
	public final static int TB_EX_BLANK = 0x800; // 空城房
	public final static int TB_EX_HU = 0x1000; // 魂模式(无将)
	public final static int TB_EX_SHEN_FENG = 0x2000; // 神模式风
	public final static int TB_EX_SHEN_HUO = 0x4000; // 神模式火
	public final static int TB_EX_SHEN_LIN = 0x8000; // 神模式林
	public final static int TB_EX_SHEN_SHAN = 0x10000; // 神模式山
	public final static int TB_EX_NEW_3V3_PLAYCARD = 0x20000; // 3v3组队抽背景卡
	public final static int TB_EX_SPECIAL = 0x40000; // 特别扩展
	public final static int TB_EX_YI_JIANG_2012 = 0x80000; // 一将2012模式

	/**
	 * The write order differs from the declaration order: ref_page_count follows ismaylookon, and
	 * logintype comes before loginfrom. Booleans become 1 or 0, and write(int) keeps only the low
	 * eight bits.
	 */
	byte[] toBytes() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(userAccount);
			baos.write(userNickName);
			baos.write(tableName);
			baos.write(tablePasswd);
			baos.write(GraphicsUtil.intToBytes(user_gateway_server_id));
			baos.write(GraphicsUtil.intToBytes(user_dbs_server_id));
			baos.write(GraphicsUtil.intToBytes(user_friend_server_id));
			baos.write(GraphicsUtil.intToBytes(table_id));
			for (int i = 0; i < page_id_array.length; i++) {
				baos.write(GraphicsUtil.intToBytes(page_id_array[i]));
			}
			baos.write(table_section);
			baos.write(table_model);
			baos.write(game_seatmodel);
			baos.write(user_defined_maxcount);
			baos.write(user_defined_mincount);
			baos.write(ismaylookon ? 1 : 0);
			baos.write(ref_page_count);
			baos.write(is_two_treacherous ? 1 : 0);
			baos.write(b_1v1_ban_4char ? 1 : 0);
			baos.write(face_id);
			baos.write(logintype);
			baos.write(loginfrom);
			baos.write(sex_id);
			baos.write(GraphicsUtil.intToBytes(mintongqian));
			baos.write(GraphicsUtil.shortToBytes(m_ExType));
			baos.write(GraphicsUtil.shortToBytes(minlevel));
			baos.write(GraphicsUtil.shortToBytes(level));
			baos.write(difficulty);
			// If intToBytes yields 4 bytes and shortToBytes 2, the total is 154 buffer bytes + 32
			// int bytes + 13 single bytes + 4 + 6 + 1 = 210.
			return baos.toByteArray();
		} catch (Exception e) {
			// The write calls declare IOException; on any exception a zero-filled array of the
			// same 210-byte length is returned instead.
			e.printStackTrace();
		}
		return new byte[210];
	}
}
