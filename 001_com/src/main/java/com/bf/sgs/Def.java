/*
 * Gathers the client's shared constants in one static holder: connection settings read from system
 * properties when the class is first initialised, feature switches, game-rule codes for modes,
 * identities, countries, expansions, characters, skills, suits, zones and timers, and the numeric
 * ids of the messages exchanged with the servers. Callers read every member as Def.NAME with no
 * instance. Most members are static final primitives or strings with constant initialisers, which
 * javac copies into each class that uses them, so changing one means rebuilding those classes too.
 * The few non-final fields are process-wide state that any class may overwrite, and web is the
 * only method, rewriting a url's host part from the sgs.web setting. Message ids are written
 * partly in hex and partly in decimal, yet within a family they share one numeric run, so a clash
 * check must convert both notations.
 */
package com.bf.sgs;

/**
 * No constructor is declared, so Java supplies a public no-argument one; since every member is
 * static, an instance gives no access that the class name does not.
 */
public class Def {
	
	///网络方面的定义
	//游戏服务器端口
	public static final short GAME_SERVER_234 = 20000;//默认
	
	/**
	 * The class never assigns this array, so it stays null until some other code stores one;
	 * indexing it before then throws NullPointerException.
	 */
	public static int[] PORTS;
	/**
	 * Also null until assigned, and kept apart from PORTS, so nothing here ties its length to that
	 * array; code reading both at one index must size them together.
	 */
	public static boolean[] portCon;
	/**
	 * Evaluated once during class initialisation from the sgs.ip system property, with the literal
	 * as fallback; setting the property after Def has loaded has no effect, but the field is not
	 * final, so code can still assign a new address directly.
	 */
	public static String IP = System.getProperty("sgs.ip", "203.0.113.10");
	/** The "sgs.web" setting: one base address (such as http://127.0.0.1:18080) that serves every web service in place of the hosts the code names; unset, those hosts stand. */
	public static final String WEB = System.getProperty("sgs.web");

	/** The url with its scheme, host and port replaced by the "sgs.web" setting, when that is set. */
	public static String web(String url) {
		// The anchored pattern matches lowercase http or https, the "://", and then every
		// character up to the first slash or question mark, so host, port and any user part are
		// replaced together: a url with scheme https, authority h:8443 and remainder /p?q=1
		// becomes WEB followed by /p?q=1. A url with another scheme, an uppercase scheme or none
		// fails to match and is returned unchanged, as is any url when WEB is null; a null url
		// returns null. WEB serves as a replacement string, so a $ or backslash in it follows
		// Matcher rules.
		return WEB == null || url == null ? url : url.replaceFirst("^https?://[^/?]+", WEB);
	}
	/**
	 * A plain static int rather than a constant, so readers see whatever was last written,
	 * starting at 41005, and the value is not copied into other classes the way final constants
	 * are.
	 */
	public static int PORT = 41005;
	/**
	 * appId and areaId below are likewise mutable ints with starting values only; nothing in this
	 * class reads or changes them.
	 */
	public static int appId = 694;
	public static int areaId = 28;
	/**
	 * These five switches are not final, so their values are read at run time rather than copied
	 * in at compile time; a change made by any class is seen by every later reader.
	 */
	public static boolean b360 = true;
	public static boolean bMobileArea = false;
	public static boolean bCompetition = false;
	public static boolean isSingleGame = false;
	public static boolean isAutoLogin = true;
	
	/**
	 * A compile-time string constant; other classes receive the literal itself, and because equal
	 * string constants are interned, an == comparison with another "debug" literal is true.
	 */
	public static final String deg = "debug";
	/**
	 * Constant false, so an if that tests it has a body javac may leave out entirely; flipping it
	 * only takes effect in classes that are recompiled.
	 */
	public static final boolean isMove = false;

	/**
	 * Works like isMove: logging code guarded by this flag costs nothing while it is false, and
	 * turning it on requires rebuilding each class that tests it, not just Def.
	 */
	public static final boolean logFlag = false; //log日志标志

	/**
	 * Same compile-time behaviour as logFlag.
	 */
	public static final boolean degFlag = false;
	/**
	 * Constant true, so here it is the branches taken only when the flag is false that the
	 * compiler can discard.
	 */
	public static final boolean shareFlag = true;  //是否分享功能
	/**
	 * Constant false, with the same rebuild rule as isMove.
	 */
	public static final boolean bOALogin = false;
	
	public static final boolean BUY_SKIN_FLAG = true;
	/**
	 * A float; 0.3 has no exact binary form, so a computed float compared with it by == may differ
	 * in the last bits, while ordering tests such as >= do not depend on that.
	 */
	public static final float BUY_SKIN_TIME_SLICE = 0.3F;
	
	public static final byte EDT_HD = 0;//高清版本
	public static final byte EDT_STANDARD = 1;	//标清版本
	public static final byte EDT_TV = 2;	//TV版本
	
	/**
	 * Picks one of the three EDT_ bytes above; as a constant, any comparison of EDITION with them
	 * is settled at compile time, so building another edition means changing this line and
	 * rebuilding the users.
	 */
	public static final byte EDITION = EDT_HD;
	
	/**
	 * A non-final short, so it can be changed at run time; 10087 is within the short limit of
	 * 32767, and a literal above that would need a cast to compile.
	 */
	public static short GAMEVRESION = 10087;	//协议版本号
	
	/**
	 * Set to 4, the last of the five modes (0 to 4) listed in the comment that follows;
	 * em_open_shield_general below holds 3, the mode the same list describes as allowing part of
	 * the cards and characters to be chosen.
	 */
	public static final int em_shield_general = 4;	//0：开放所有资源；
													//1：屏蔽加速加速卡；
													//2：屏蔽所有卡牌；
													//3：可以选择部分卡牌人物；
													//4：隐藏4000系列人物
	public static final int em_open_shield_general = 3;
	
	/**
	 * Declared apart from MaxLightCount (5) further down, the count of lights per its comment.
	 */
	public static final String LightPath = "lightpath.dat";		//灯光文件名
	
	/**
	 * Being negative, -1 can never equal a seat index counted from zero, so it can stand for no
	 * seat without clashing with a real one.
	 */
	public static final int INVALID_SEAT_ID = -1;
	
	/**
	 * An array sized by this holds eight entries indexed 0 to 7; INVALID_SEAT_ID (-1) and
	 * INVALID_TIMESEAT_ID (9) both fall outside that range.
	 */
	public static final int MAX_TABLE_PLAYER = 8;	//最大玩家数
	
	
	/**
	 * An array sized by this holds 20 slots, indexed 0 to 19.
	 */
	public static final int MAX_HANDCARD_COUNT = 20;			//最大手牌
	
	/**
	 * Mode codes run 0, 1, 2 with no gap, so a switch with these three cases covers every mode
	 * defined here.
	 */
	public static final int MODE_COMMOM = 0;					//带身份游戏模式
	public static final int MODE_3V3 = 1;		
	public static final int MODE_1V1 = 2;
	/**
	 * Twice MAX_CONFIG_OFFICIUM_LEVEL (10) declared below; the two are separate constants, so a
	 * table sized by one and walked with the other would overrun or stop short.
	 */
	public static final int MAX_OFFICIUM_LEVEL = 20;	//最大军衔数
	/**
	 * The civil base 1001 and the military base 1 are 1000 apart, far more than the 20 levels of
	 * MAX_OFFICIUM_LEVEL, so ranges counted up from each base cannot meet.
	 */
	public static final int BASE_CIVI_OFFICIUM_ID = 1001;	//文官基本数
	public static final int BASE_MILI_OFFICIUM_ID = 1;		//武官基本数
	/**
	 * CIVIL_OFFICIAL and MILITARY_OFFICER are 0 and 1, usable directly as indexes into a two-entry
	 * array.
	 */
	public static final int CIVIL_OFFICIAL = 0;
	public static final int MILITARY_OFFICER = 1;
	/**
	 * Equal to MAX_CONFIG_LEVEL (100) but declared separately, so changing one leaves the other as
	 * it was.
	 */
	public static final int MAX_LEVEL = 100;					//最大等级数
	
	//身份定义
	public static final int FIGURE_INVALID = 0;					//无效身份
	
	//读取配置表
	public static final int MAX_CONFIG_OFFICIUM_LEVEL = 10;
	public static final int MAX_CONFIG_LEVEL = 100;
	
	/**颜色值 系统字体*/
	public static final int COLOR_SYSTEM_FONT = 0xffafb265;
	
	
	/**
	 * Request and response differ by one: 0x52E9 is 21225 and 0x52EA is 21226. This 0x52xx block
	 * shares its decimal range with the decimal C_GS_ and GS_C_ ids further down, so a new id in
	 * either notation must be checked against both.
	 */
	public static final int MSG_SELECT_CHARACTER_REQ = 0x52E9;//请求选将
	public static final int MSG_SELECT_CHARACTER_RESP = 0x52EA;	//选将响应
	
	/**
	 * Hurt is 0 and death is -1, so a test for a non-negative value picks out hurt but not death.
	 */
	public static final int SOUND_HURT = 0;	//掉血
	public static final int SOUND_DEAD = -1;	//死亡
	
	/**
	 * 0x52F5 and 0x52F6 are 21237 and 21238, so the ask and its result sit side by side.
	 */
	public static final int SMSG_GAME_ASK_SELECT_CHARACTER = 0x52F5;//询问选将
	public static final int SMSG_GAME_SELECT_CHARACTER_RESULT = 0x52F6;	//选将完毕

	/**
	 * 0x52F8 is 21240 and 0x52F9 is 21241.
	 */
	public static final int SMSG_GAME_ASSIGN_CHARACTER_RESULT = 0x52F8;	//分配人物结果
	public static final int SMSG_GAME_PLAYER_DEAD = 0x52F9;//玩家死亡
	
	/**
	 * 0x52EB is 21227, the id right after MSG_SELECT_CHARACTER_RESP (21226).
	 */
	public static final int SMSG_GAME_SET_CHARACTER = 0x52EB;	//设置人物其数据
	
	
	/**
	 * 0x52F4 is 21236, one above CMSG_GAME_ASK_OPERATION_RSP (0x52F3, 21235) and two above
	 * SMSG_GAME_ASK_OPERATION (0x52F2, 21234).
	 */
	public static final int SMSG_GAME_ASK_OPERATION_RESULT = 0x52F4;//询问操作结果
	
	
	//技能属性
	public static final int SPELL_ATTR_NORMAL = 0x00000001;
	/**
	 * Each attribute is one separate bit from 0x01 to 0x80, so several combine with bitwise OR and
	 * are tested with AND: a value holding NORMAL and LOCKED is 0x11, and 0x11 & SPELL_ATTR_LOCKED
	 * is non-zero while 0x11 & SPELL_ATTR_TACTIC is zero. All eight bits fit in the low byte.
	 */
	public static final int SPELL_ATTR_TACTIC = 0x00000002;
	public static final int SPELL_ATTR_EQUIP = 0x00000004;
	public static final int SPELL_ATTR_CHARACTER = 0x00000008;
	public static final int SPELL_ATTR_LOCKED = 0x00000010;
	public static final int SPELL_ATTR_TRIGGER = 0x00000020;
	public static final int SPELL_ATTR_LIMIT = 0x00000040;	//有行动限制
	public static final int SPELL_ATTR_EMPOR = 0x00000080;
	
	/**
	 * Unlike the attribute bits, these are sequential codes 0 to 6 to be compared for equality;
	 * OR-ing two of them yields another valid-looking code, for example SPELL_TYPE_TACTIC |
	 * SPELL_TYPE_SKILL is 1 | 2 = 3, which equals SPELL_TYPE_WEAPON.
	 */
	public static final int SPELL_TYPE_NORMAL = 0; //普通牌(需要手牌)
	public static final int SPELL_TYPE_TACTIC = 1; //战术牌(需要手牌)
	public static final int SPELL_TYPE_SKILL = 2;	//技能牌（不需要手牌需需要人物)
	public static final int SPELL_TYPE_WEAPON = 3; //需要装备武器的牌(需要人物)
	public static final int SPELL_TYPE_ARMOUR = 4; //需要装备防具的牌（需要人物)
	public static final int SPELL_TYPE_ATT_HORSE = 5; 
	public static final int SPELL_TYPE_DEF_HORSE = 6;
	
	/**
	 * INVALID_CARD_ID and INVALID_SPELL_ID below share -1, so seeing -1 does not tell which kind
	 * of id was unset; the caller's context must.
	 */
	public static final int INVALID_CARD_ID = -1;	//无效ID
	public static final int INVALID_SPELL_ID = -1;	//无效ID
	
	/**
	 * Identity codes run 1 to 4 from emperor to provocateur, with FIGURE_INVALID at 0 above and
	 * FIGURE_UNKNOWN at 6, leaving 5 unused.
	 */
	public static final int FIGURE_EMPEROR = 1;						//皇帝

	public static final int FIGURE_MINISTER = 2;					//忠臣
	public static final int FIGURE_REBEL = 3;						//反贼
	public static final int FIGURE_PROVOCATEUR = 4;				//内奸
	
	public static final int FIGURE_UNKNOWN = 6;						//未知 
	
	public static final int MAX_WXKJ_COUNT = 3;
	/**
	 * Five equals the count of values 0 through 4 (FIGURE_INVALID plus the four identities), so an
	 * array of FIGURE_COUNT entries indexed by identity has no slot for FIGURE_UNKNOWN (6), and
	 * indexing with it throws ArrayIndexOutOfBoundsException.
	 */
	public static final int FIGURE_COUNT = 5;
	/**
	 * 9 is above MAX_TABLE_PLAYER (8), so it matches no seat index from 0 to 7, and it differs
	 * from INVALID_SEAT_ID (-1), so the two invalid markers cannot be mixed up by value.
	 */
	public static final int INVALID_TIMESEAT_ID = 9;
	
	/**
	 * Country codes run 1 to 5 and none is 0, so an int field left at Java's default of 0 matches
	 * no country.
	 */
	public static final int CHARACTER_CARD_COUNTRY_WEI = 1;
	public static final int CHARACTER_CARD_COUNTRY_SHU = 2;
	public static final int CHARACTER_CARD_COUNTRY_WU = 3;
	public static final int CHARACTER_CARD_COUNTRY_OTHER = 4;
	public static final int CHARACTER_CARD_COUNTRY_SHEN = 5;
	
	/**
	 * The same holds for gender: only 1 and 2 are defined, so a default 0 matches neither.
	 */
	public static final int CHARACTER_CARD_MALE= 1;
	public static final int CHARACTER_CARD_FEMALE = 2;
	
	//卡牌扩展属性定义
	public static final int CARD_EX_INVALID = 0;
	/**
	 * Expansion codes form one unbroken run from CARD_EX_INVALID (0) to CARD_EX_CHARACTER_BOSS
	 * (28), so an array of 29 entries can be indexed by any of them.
	 */
	public static final int CARD_EX_NORMAL= 1;
	
	public static final int CARD_EX_EXCARD= 2;
	public static final int CARD_EX_JUNZHENG = 3;

	public static final int CARD_EX_FENG = 4;
	public static final int CARD_EX_HUO = 5;
	public static final int CARD_EX_LIN = 6;
	public static final int CARD_EX_SHAN = 7;
	public static final int CARD_EX_SHEN = 8;
	public static final int CARD_EX_ONLY_OL = 9;	//只在OL版中使用
	public static final int CARD_EX_YIJIANG_A = 10;//一将a
	public static final int CARD_EX_YIJIANG_B = 11;//一将b
	
	public static final int CARD_EX_BLANK= 12;
	public static final int CARD_EX_HU = 13;
	
	/**
	 * The four SHEN_ expansions 14 to 17 repeat the order of FENG, HUO, LIN and SHAN at 4 to 7,
	 * each exactly 10 higher.
	 */
	public static final int CARD_EX_SHEN_FENG = 14;
	public static final int CARD_EX_SHEN_HUO = 15;
	public static final int CARD_EX_SHEN_LIN = 16;
	public static final int CARD_EX_SHEN_SHAN = 17;
	public static final int CARD_EX_3V3_PLAY_CARD = 18;
	public static final int CARD_EX_SPECILA = 19;
	public static final int CARD_EX_YIJIANG_2012 = 20;	//一将成名12
	public static final int CARD_EX_CHARACTER_GUO = 21;	//将吧人物
	public static final int CARD_EX_PLAYCARD_GUO = 22;	//将吧人物对应出牌牌
	/**
	 * The GUO, NEW_1V1 and JIE_XIAN groups each give the character set and its play cards
	 * consecutive codes: 21 and 22, 23 and 24, 26 and 27.
	 */
	public static final int CARD_EX_CHARACTER_NEW_1V1 = 23;	//新1v1人物
	public static final int CARD_EX_PLAYCARD_NEW_1V1 = 24;	///新1v1对应出牌牌
	
	public static final int CARD_EX_YIJIANG_2013 = 25;
	public static final int CARD_EX_CHARACTER_JIE_XIAN = 26;	//界限突破人物
	
	public static final int CARD_EX_PLAYCARD_JIE_XIAN = 27;	//界限突破出牌牌
	
	/**
	 * The highest expansion code defined here; the run ends at 28.
	 */
	public static final int CARD_EX_CHARACTER_BOSS = 28;	//BOSS
	
	
	

	/**
	 * Character ids from 1 to 57 form one unbroken run across this base group (1 to 25) and the
	 * FENG (26 to 33), HUO (34 to 41) and LIN (42 to 57) groups that follow.
	 */
	public static final int CHARACTER_LIU_ID = 1;		//刘备
	public static final int CHARACTER_GUAN_YU_ID = 2;		//关羽
	public static final int CHARACTER_ZHANG_FEI_ID = 3;	//张飞
	public static final int CHARACTER_ZHU_GE_LIANG_ID = 4;	//诸葛亮
	public static final int CHARACTER_ZHAO_YUN_ID = 5;	//赵云
	public static final int CHARACTER_MA_CHAO_ID = 6;	//马超
	public static final int CHARACTER_HUANG_YUE_YING_ID = 7;	//黄月英
	public static final int CHARACTER_SUN_ID = 8;
	public static final int CHARACTER_GUAN_NING_ID = 9;
	public static final int CHARACTER_LV_MENG_ID = 10;		//吕蒙
	public static final int CHARACTER_HUANG_GAI_ID = 11;	//黄盖
	public static final int CHARACTER_ZHOU_YU_ID = 12;		//周瑜
	public static final int CHARACTER_DA_QIAO_ID = 13;		//大乔
	public static final int CHARACTER_LU_XUN_ID = 14;		//陆逊
	public static final int CHARACTER_CAO_ID = 15;		//曹操
	public static final int CHARACTER_SI_MA_YI_ID = 16;	//司马懿
	public static final int CHARACTER_XIA_HOU_DUN_ID = 17;	//夏侯惇
	public static final int CHARACTER_ZHAO_LIAO_ID = 18;	//张辽
	public static final int CHARACTER_XU_CHU_ID = 19;	//许褚
	public static final int CHARACTER_GUO_JIA_ID = 20;	//郭嘉
	public static final int CHARACTER_ZHEN_JI_ID = 21;		//甄姬
	public static final int CHARACTER_HUA_TUO_ID = 22;	//华佗
	public static final int CHARACTER_LV_BU_ID = 23;		//吕布
	public static final int CHARACTER_DIAO_CHAN_ID = 24;		//貂蝉
	public static final int CHARACTER_SUN_SHANG_XIANG_ID = 25;	//孙尚香
	/**
	 * Several ids in this block repeat values declared under other names: 100 as
	 * ONLINE_CHARACTER_YUAN_SHU, 123 as ONLINE_CHARACTER_ZHU_GE_JIN, and 154, 156 and 159 as
	 * JIANG_CHARACTER_FA_ZHENG, JIANG_CHARACTER_MA_SU and JIANG_CHARACTER_XU_SHU. A switch naming
	 * both constants of such a pair fails to compile with a duplicate case label.
	 */
	public static final int CHARACTER_YUAN_SHU_ID = 100;
	public static final int CHARACTER_ZHU_GE_JIN_ID = 123;
	public static final int CHARACTER_FA_ZHENG_ID = 154;
	public static final int CHARACTER_MA_SU_ID = 156;
	public static final int CHARACTER_XU_SHU_ID = 159;
	public static final int CHARACTER_WANG_YI_ID = 163;
	public static final int CHARACTER_XUN_YOU_ID = 164;
	public static final int CHARACTER_GUAN_XING_ID = 165;
	public static final int CHARACTER_BU_LIAN_SHI_ID = 168;
	public static final int CHARACTER_CE_PU_ID = 169;
	public static final int CHARACTER_HAN_DANG_ID = 170;
	public static final int CHARACTER_LIU_BIAO_ID = 172;
	public static final int CHARACTER_ZHONG_HUI_ID = 173;
	public static final int CHARACTER_LIU_FENG_ID = 179;
	/**
	 * 212 is a separate id from FENG_CHARACTER_ZHANG_JIAO_ID (32) below, and lies just above the
	 * SHEN run of 201 to 208.
	 */
	public static final int CHARACTER_ZHANG_JIAO_NEW_ID = 212;
	public static final int FENG_CHARACTER_HUANG_ZHONG_ID = 26;
	public static final int FENG_CHARACTER_WEI_YAN_ID = 27;
	public static final int FENG_CHARACTER_XIA_HOU_YUAN_ID = 28;
	public static final int FENG_CHARACTER_CAO_REN_ID = 29;
	public static final int FENG_CHARACTER_XIAO_QIAO_ID = 30;
	public static final int FENG_CHARACTER_ZHOU_TAI_ID = 31;
	public static final int FENG_CHARACTER_ZHANG_JIAO_ID = 32;

	public static final int FENG_CHARACTER_YU_JI_ID = 33;

	public static final int HUO_CHARACTER_DIAN_WEI_ID = 34;		//典韦
	
	public static final int HUO_CHARACTER_XUN_YU_ID = 35;		//荀彧
	public static final int HUO_CHARACTER_PANG_TONG_ID = 36;		//庞统
	public static final int HUO_CHARACTER_WO_LONG_ZHU_GE_LIANG_ID = 37;	//卧龙诸葛亮
	public static final int HUO_CHARACTER_TAI_SHI_CI_ID = 38;	//太史慈
	public static final int HUO_CHARACTER_PANG_DE_ID = 39;		//庞德
	public static final int HUO_CHARACTER_YAN_LIANG_HE_WEN_CHOU_ID = 40;	//颜良文丑
	public static final int HUO_CHARACTER_YUAN_SHAO_ID = 41;	//袁绍

	public static final int LIN_CHARACTER_XU_HUANG_ID = 42;	//徐晃
	public static final int LIN_CHARACTER_CAO_PI_ID = 43;		//曹丕
	public static final int LIN_CHARACTER_SUN_JIAN_ID = 44;	//孙坚
	public static final int LIN_CHARACTER_DONG_ZHUO_ID = 45;	//董卓
	public static final int LIN_CHARACTER_ZHU_RONG_ID = 46;		//祝融
	public static final int LIN_CHARACTER_MENG_HUO_ID = 47;	//孟获
	public static final int LIN_CHARACTER_JIA_XU_ID = 48;	//贾诩
	public static final int LIN_CHARACTER_LU_SU_ID = 49;	//鲁肃
	public static final int LIN_CHARACTER_ZHANG_HE_ID = 50;	//张合
	public static final int LIN_CHARACTER_DENG_AI_ID = 51;	//邓艾
	public static final int LIN_CHARACTER_JIANGWEI_ID = 52;		//姜维

	public static final int LIN_CHARACTER_LIU_SHAN_ID = 53;	//刘禅
	
	public static final int LIN_CHARACTER_SUN_CE_ID = 54;	//孙策
	
	public static final int LIN_CHARACTER_ZHANG_ZHAO_HE_ZHANG_HONG_ID = 55;	//张昭张宏
	public static final int LIN_CHARACTER_ZUO_CI_ID = 56;	//左慈 
	public static final int LIN_CHARACTER_CAI_WEN_JI_ID = 57;	//蔡文姬
	
	
	/**
	 * ONLINE ids 100 to 112 are consecutive; ONLINE_CHARACTER_ZHU_GE_JIN jumps to 123.
	 */
	public static final int ONLINE_CHARACTER_YUAN_SHU = 100;
	public static final int ONLINE_CHARACTER_GONG_SUN_ZAN = 101;
	public static final int ONLINE_CHARACTER_DIAO_CHAN = 102;
	public static final int ONLINE_CHARACTER_SUN_SHAN_XIANG = 103;
	public static final int ONLINE_CHARACTER_YANG_XIU = 104;
	public static final int ONLINE_CHARACTER_PANG_DE = 105;
	public static final int ONLINE_CHARACTER_GUAN_YU = 106;
	public static final int ONLINE_CHARACTER_MA_CHAO = 107;
	public static final int ONLINE_CHARACTER_ZHAO_YUN = 108;
	/**
	 * ONLINE_CHARACTER_DIAO_CHAN_2 (109) and ONLINE_CHARACTER_DIAO_CHAN (102) are separate ids, as
	 * is CHARACTER_DIAO_CHAN_ID (24) above.
	 */
	public static final int ONLINE_CHARACTER_DIAO_CHAN_2 = 109;
	public static final int ONLINE_CHARACTER_JIA_XU = 110;
	public static final int ONLINE_CHARACTER_CAO_REN_2 = 111;
	
	public static final int ONLINE_CHARACTER_CAI_WEN_JI = 112;
	public static final int ONLINE_CHARACTER_ZHU_GE_JIN = 123;
	
	/**
	 * JIANG ids run 151 to 160, and YIZHAN_CHARACTER_ZHANG_CHUN_HUA continues the run at 161.
	 */
	public static final int JIANG_CHARACTER_CAO_ZHI = 151;
	public static final int JIANG_CHARACTER_GAO_SHUN = 152;
	public static final int JIANG_CHARACTER_CHEN_GONG = 153;
	public static final int JIANG_CHARACTER_FA_ZHENG = 154;
	public static final int JIANG_CHARACTER_LING_TONG = 155;
	public static final int JIANG_CHARACTER_MA_SU = 156;
	public static final int JIANG_CHARACTER_WU_GUO_TAI = 157;
	public static final int JIANG_CHARACTER_XU_SHENG = 158;
	public static final int JIANG_CHARACTER_XU_SHU = 159;
	public static final int JIANG_CHARACTER_YU_JIN = 160;
	public static final int YIZHAN_CHARACTER_ZHANG_CHUN_HUA = 161;
	
	public static final int HU_CHARACTER_LVBU_A = 191;
	public static final int HU_CHARACTER_LVBU_B = 192;
	
	
	/**
	 * SHEN character ids run 201 to 208 without a gap, two under FENG, two under HUO and four
	 * under LIN.
	 */
	public static final int FENG_CHARACTER_SHEN_GUAN_YU = 201;
	public static final int FENG_CHARACTER_SHEN_LV_MENG = 202;
	public static final int HUO_CHARACTER_SHEN_ZHOU_YU = 203;
	public static final int HUO_CHARACTER_SHEN_ZHU_GE_LIANG = 204;
	public static final int LIN_CHARACTER_SHEN_CAO_CAO = 205;
	public static final int LIN_CHARACTER_SHEN_LV_BU = 206;
	
	public static final int LIN_CHARACTER_SHEN_ZHAO_YUN = 207;
	public static final int LIN_CHARACTER_SHEN_SI_MA_YI = 208;
	
	/**
	 * 0x52F1 is 21233, just below SMSG_GAME_ASK_OPERATION (0x52F2, 21234).
	 */
	public static final int SMSG_GAME_SHOW_CAN_SEL_CHARACTER	=	0x52F1;//询问设置人物

	
	

	/**
	 * The single-game ids are decimal 50001 to 50011, above every other message id in this class;
	 * the next highest is CLIENT_RKS_MY_RANKING_REP at 45505.
	 */
	public static final int MSG_SINGLE_GAME_SEATS =	50001;
	public static final int MSG_SINGEL_CREATE_GAME =	50002;
	public static final int MSG_SINGEL_START_GAME =	50003;
	public static final int MSG_SINGEL_ROBOT_SET =	50004;
	public static final int MSG_SINGEL_VALUE_UPDATE =	50005;
	public static final int MSG_SINGEL_PLAY_EFFECT =	50006;
	public static final int MSG_SINGEL_ASK_OPT =	50007;
	public static final int MSG_SINGEL_OPT_REQ =	50008;	
	public static final int MSG_SINGEL_OPT_REP =	50009;	
	public static final int MSG_SINGEL_DATA_REQ =	50010;	
	public static final int MSG_SINGEL_DATA_REP =	50011;	
	
	/**
	 * The CHECK_ values 0, 1, 2, 4 and 8 are zero plus distinct powers of two, so they combine
	 * with OR: CHECK_HANDCARD | CHECK_EQUIP is 3. CHECK_ALL is its own bit 8, not 1 | 2 | 4 = 7,
	 * so a value holding the other three bits does not test equal to CHECK_ALL.
	 */
	public static final int CHECK_NOT = 0;	//不检测
	public static final int CHECK_HANDCARD = 1;//检测手牌	
	public static final int CHECK_EQUIP = 2;	//检测装备
	public static final int CHECK_CHARACTER_SPELL = 4;
	public static final int CHECK_ALL = 8;

	
	/**
	 * The names do not follow value order: LOW is 15, between QUICK (10) and NORMAL (20). Only
	 * FAST carries a unit in its comment, five seconds.
	 */
	public static final int TIME_COUNT_FAST = 5;	//快速计时,5秒
	public static final int TIME_COUNT_QUICK = 10;	
	public static final int TIME_COUNT_NORMAL = 20;
	public static final int TIME_COUNT_LOW = 15;	
	public static final int TIME_COUNT_MIDDLE = 30;	
	public static final int TIME_COUNT_HIGH = 45;
	
	/**
	 * Sorted by value the set is 5, 10, 15, 20, 30, 45, 60, so LONG is the largest and HIGH the
	 * next.
	 */
	public static final int TIME_COUNT_LONG = 60;
	
	//操作定义
	public static final int SMSG_GAME_ASK_OPERATION = 0x52F2;//询问出牌

	/**
	 * 0x3001 to 0x3003 are 12289 to 12291, far below every other id family here.
	 */
	public static final int MSG_COMMONMSG_S2C = 0x3001;
	public static final int MSG_COMMONMSG_C2S = 0x3002;
	public static final int MSG_COMMONMSG_CONFIRM = 0x3003;
	
	/**
	 * MARE_ codes start at 2 and MARK_TARGET below is 1; nothing here defines 0 for either.
	 */
	public static final int MARE_UNKNOWN = 2;//未知区域
	public static final int MARE_SOURCE = 3; //源区域
	public static final int MARE_CURRENT = 4;//当前参数
	
	public static final int MARK_TARGET = 1;	//目标
	
	
	/**
	 * Suits run 0 to 3 with no gap, so they index a four-entry array directly.
	 */
	public static final int PLAYCARD_HEART = 0;	//红桃
	public static final int PLAYCARD_DIAMOND = 1;	//方块
	public static final int PLAYCARD_SPADE = 2;		//黑桃
	public static final int PLAYCARD_CLUB = 3;	//梅花
	
	/**
	 * SHA, SHAN and TAO take 1 to 3, and the JINNANG ids continue from 4 at
	 * SKILL_JINNANG_SHUNQIAN.
	 */
	public static final int SKILL_SHA = 1;//杀
	public static final int SKILL_SHAN = 2;//闪
	public static final int SKILL_TAO = 3;//桃
	
	public static final int MAX_CHANGE_TABLE_RULE = 3;	

	public static final int PUB_GS_C_USE_SPELL = 0x52DC;//客户端发送出牌
	
	/**
	 * The JINNANG run 4 to 15 skips 8 here; SKILL_JINNANG_JUEDOU fills it further down, so a
	 * search for that value must look beyond this block.
	 */
	public static final int SKILL_JINNANG_SHUNQIAN = 4;
	public static final int SKILL_JINNANG_GUOCHAI = 5;
	public static final int SKILL_JINNANG_WUGU = 6;
	public static final int SKILL_JINNANG_WUZHONG = 7;
	public static final int SKILL_JINNANG_NANMAN = 9;//南蛮
	public static final int SKILL_JINNANG_WANJIAN= 10;//万箭	
	public static final int SKILL_JINNANG_SHANDIAN = 11;//闪电
	public static final int SKILL_JINNANG_TAOYUAN = 12;//桃园结义
	public static final int SKILL_JINNANG_WUXIE = 13;
	public static final int SKILL_JINNANG_JIEDAO = 14;
	public static final int SKILL_JINNANG_LEBUSISHU = 15;
	

	
	/**
	 * Armor and horse ids 16 to 22 and weapon ids 23 to 30 extend the run, so together with SHA,
	 * SHAN, TAO and the JINNANG ids every value from 1 to 30 is used.
	 */
	public static final int SKILL_ARMOR_BAGUA = 16;//八卦阵
	public static final int SKILL_MA_CHITU	= 17;//赤兔马
	public static final int SKILL_MA_ZIXIN = 18;//紫心马
	public static final int SKILL_MA_DAWAN = 19;//大宛马
	public static final int SKILL_MA_JUEYING = 20;//绝影
	public static final int SKILL_MA_DILU = 21;//的卢马
	public static final int SKILL_MA_ZHUAHUANG = 22;//爪黄飞电马	
	/**
	 * HUALIU is 90, outside that run; it sits between SKILL_BAIYIN (89) and
	 * SKILL_CHARACTER_QIANG_XI (91).
	 */
	public static final int SKILL_MA_HUALIU = 90;
	public static final int SKILL_WEAPON_LIANNU = 23;//连弩
	public static final int SKILL_WEAPON_CXSGJ = 24;
	public static final int SKILL_WEAPON_QINGGANG = 25;//青釭剑				
	public static final int SKILL_WEAPON_QINGLONG = 26;//青龙偃月刀
	public static final int SKILL_WEAPON_SHEMAO= 27;//丈八蛇矛
	public static final int SKILL_WEAPON_GUANSHI= 28;//贯石斧				
	public static final int SKILL_WEAPON_FANGTIANJI = 29;//方天戟
	public static final int SKILL_WEAPON_QILINGONG = 30;//麒麟弓			
	//EX
	public static final int SKILL_EX_ARMOR_RENWANGDUN = 200;//仁王盾
	/**
	 * The EX equipment takes 200 and 201, right below SKILL_CHARACTER_YONG_SI (202), the lowest of
	 * the character skills numbered in the two hundreds.
	 */
	public static final int SKILL_EX_WEAPON_HANBINGJIAN = 201;//寒冰剑
	
	
	
	
	/**
	 * Character skills from SKILL_CHARACTER_RENDE (31) through SKILL_CHARACTER_TIANDU (51) are
	 * spread across this block and the one after it and are not declared in numeric order.
	 */
	public static final int SKILL_CHARACTER_GUANXING = 35;
	public static final int SKILL_CHARACTER_KONGCHENG = 36;
	public static final int SKILL_CHARACTER_LONGDAN = 37;
	public static final int SKILL_CHARACTER_TIEJI = 38;
	public static final int SKILL_CHARACTER_JIZHI = 39;
	public static final int SKILL_CHARACTER_QICAI = 40;
	public static final int SKILL_CHARACTER_XIAOJI = 41;
	public static final int SKILL_CHARACTER_JIANXIONG = 42;
	/**
	 * GUICAI is 48 and FANKUI 47, the reverse of the order they appear in; declared order says
	 * nothing about value.
	 */
	public static final int SKILL_CHARACTER_GUICAI = 48;
	public static final int SKILL_CHARACTER_FANKUI = 47;
	public static final int SKILL_CHARACTER_TUXI	 = 44;
	public static final int SKILL_CHARACTER_LUOSHEN = 45;
	public static final int SKILL_CHARACTER_QINGGUO = 46;
	public static final int SKILL_CHARACTER_HUJIA = 43;
	public static final int SKILL_CHARACTER_LUOYI = 50;
	public static final int SKILL_CHARACTER_TIANDU = 51;	
	
	public static final int SKILL_CHARACTER_RENDE = 31;
	public static final int SKILL_CHARACTER_JIJIANG = 32;
	public static final int SKILL_CHARACTER_WUSHENG = 33;
	public static final int SKILL_CHARACTER_PAOXIAO = 34;
	/**
	 * MENG_JIN is 100, away from the 31 to 51 group it is declared with.
	 */
	public static final int SKILL_CHARACTER_MENG_JIN = 100;
	

	
	
	
	/**
	 * Status codes start at 0 for unknown, so a status left at the int default reads as
	 * PLAYER_UNKNOWN rather than live or dead.
	 */
	public static final int PLAYER_UNKNOWN = 0;
	public static final int PLAYER_LIVE = 1;	//玩家存活
	public static final int PLAYER_DEAD = 2;	//玩家已死亡
	
	/**
	 * Winning-side codes start at 1, so 0 matches none of the three.
	 */
	public static final int EMPEROR_WIN = 1;
	public static final int REBEL_WIN = 2;
	public static final int PROVOCATEUR_WIN = 3;
	
	
	/**
	 * Unlike the WIN codes, results start at 0 with a win, so an int left at its default reads as
	 * RESULT_WIN.
	 */
	public static final int RESULT_WIN = 0;
	public static final int RESULT_LOST = 1;
	public static final int RESULT_FLEE =2;	//逃跑		
	
	/**
	 * 0x5307 to 0x5309 are 21255 to 21257: ask, select and set in consecutive order.
	 */
	public static final int SMSG_ASK_SELECT_CHARACTER_COUNTRY = 0x5307;	//询问选择阵营
	public static final int CMSG_SELECT_CHARACTER_COUNTRY = 0x5308;//选择阵营
	public static final int SMSG_SET_CHARACTER_COUNTRY = 0x5309;	//设置阵营
	
	
	public static final int SKILL_CHARACTER_QIXI			= 57;//奇袭
	public static final int SKILL_CHARACTER_GANGLIE       = 49;//刚烈
	public static final int SKILL_CHARACTER_GUOSE         = 60;//国色
	public static final int SKILL_CHARACTER_KEJI          = 63;
	public static final int SKILL_CHARACTER_JIJIU         = 64;//急救
	public static final int SKILL_CHARACTER_JIEYIN        = 69;//结姻
	public static final int SKILL_CHARACTER_YINGZHI       = 55;
	public static final int SKILL_CHARACTER_KUROU			= 62;//苦肉
	public static final int SKILL_CHARACTER_LIULI			= 61;
	public static final int SKILL_CHARACTER_QIANXUN		= 58;//谦逊
	public static final int SKILL_CHARACTER_QINGNANG		= 65;//青囊	
	public static final int SKILL_CHARACTER_LIANYING		= 59;//连营
	public static final int SKILL_CHARACTER_WUSHUANG		= 66;//无双
	public static final int SKILL_CHARACTER_ZHIHENG		= 53;//制衡
	public static final int SKILL_CHARACTER_YIJI          = 52;//遗计
	public static final int SKILL_CHARACTER_JIUYUAN       = 54;//救援
	public static final int SKILL_CHARACTER_TIAN_XIANG		= 75;//天香
	public static final int SKILL_CHARACTER_HONG_YAN		= 76;//红颜
	public static final int SKILL_CHARACTER_BU_QU			= 77;//不屈
	public static final int SKILL_CHARACTER_LEI_JI		= 78;//雷击
	public static final int SKILL_CHARACTER_GUI_DAO		= 79;//鬼道
	public static final int SKILL_CHARACTER_HUANG_TIAN	= 80;
	public static final int SKILL_CHARACTER_GU_HUO		= 81;
	public static final int SKILL_CHARACTER_BIYUE			= 67;//闭月 
	public static final int SKILL_CHARACTER_LIJIAN		= 68;//离间 
	public static final int SKILL_CHARACTER_MA_SHU		= 70;//马术（锁定技：你与其他角色的距离-1。）  
	public static final int SKILL_CHARACTER_LIE_GONG		= 71;
	public static final int SKILL_CHARACTER_SHEN_SU		= 73;//神速
	public static final int SKILL_CHARACTER_JU_SHOU		= 74;
	/**
	 * JING_CE and SKILL_JINGCE share 443, as XIAN_SI and SKILL_XIANSI share 449 below; either name
	 * yields the same id, and a switch listing both fails with a duplicate case label.
	 */
	public static final int SKILL_CHARACTER_JING_CE       = 443;//精策
	public static final int SKILL_JINGCE                  = 443;
	public static final int SKILL_CHARACTER_JUN_XING      = 444;
	public static final int SKILL_CHARACTER_LONG_YIN      = 446;//龙吟
	public static final int SKILL_CHARACTER_QIAO_SHUO     = 447;//巧说
	public static final int SKILL_CHARACTER_XIAN_SI       = 449;//陷嗣
	public static final int SKILL_XIANSI                  = 449;
	public static final int SKILL_CHARACTER_YU_CE         = 445;
	public static final int SKILL_CHARACTER_DUO_DAO       = 450;//夺刀
	public static final int SKILL_CHARACTER_AN_JIAN       = 451;//暗箭
	public static final int SKILL_CHARACTER_ZONG_XUAN     = 452;//纵玄
	public static final int SKILL_CHARACTER_ZHI_YAN       = 453;
	public static final int SKILL_CHARACTER_CHENG_XIANG   = 441;
	public static final int SKILL_CHARACTER_REN_XIN       = 442;
	public static final int SKILL_CHARACTER_PAI_YI        = 440;
	public static final int SKILL_TENGJIA		= 88;//藤甲
	public static final int SKILL_BAIYIN		= 89;
	public static final int SKILL_TIESUO		= 85;//铁索
	public static final int SKILL_JIU			= 82;//酒
	public static final int SKILL_GUDIEDAO		= 86;//古锭刀
	public static final int SKILL_ZHUQUE		= 87;//朱雀羽扇
	public static final int SKILL_HUOGONG       = 83;//大火焚烧
	public static final int SKILL_BINGLIANG		= 84;//兵粮寸断
	public static final int SKILL_SYQJ			= 4001;
	/**
	 * The short SKILL_ names from 4051 to 4056 repeat values of the SKILL_CHARACTER_ constants
	 * just after them: HUWEI with HU_WEI, XIAOXI with XIAO_XI, ZANGJI with CANG_JI, XIECHAN with
	 * XIE_CHAN and SUZI with SU_ZI.
	 */
	public static final int SKILL_HUWEI			= 4051;//虎卫
	public static final int SKILL_XIAOXI		= 4052;//枭袭
	public static final int SKILL_ZANGJI		= 4053;
	public static final int SKILL_XIECHAN       = 4055;//撷缠
	public static final int SKILL_SUZI			= 4056;
	public static final int SKILL_CHARACTER_HU_WEI      = 4051;//虎卫
	public static final int SKILL_CHARACTER_XIAO_XI     = 4052;//枭袭
	public static final int SKILL_CHARACTER_CANG_JI     = 4053;
	public static final int SKILL_CHARACTER_MAN_YI      = 4054;//蛮裔
	public static final int SKILL_CHARACTER_XIE_CHAN    = 4055;//撷缠
	public static final int SKILL_CHARACTER_SU_ZI       = 4056;
	public static final int SKILL_CHARACTER_SHEN_JU     = 4057;//神惧
	public static final int SKILL_CHARACTER_BO_TU       = 4058;//博徒
	public static final int SKILL_CHARACTER_WAN_RONG    = 4059;
	public static final int SKILL_CHARACTER_YIN_LI      = 4060;
	public static final int SKILL_CHARACTER_PU_JI       = 4061;
	public static final int SKILL_CHARACTER_PIAN_YI     = 4062;
	public static final int SKILL_CHARACTER_MOU_ZHU     = 4063;//谋诛
	public static final int SKILL_CHARACTER_YAN_HUO     = 4064;//炎祸
	public static final int SKILL_CHARACTER_CUO_RUI     = 4065;//挫锐
	public static final int SKILL_CHARACTER_LIE_WEI     = 4066;//烈围
	/**
	 * REN_WANG at 4050 opens a run that continues without gap through LIE_WEI at 4066.
	 */
	public static final int SKILL_CHARACTER_REN_WANG    = 4050;
	public static final int SKILL_CHARACTER_DAN_LAO		= 205;//啖酪
	public static final int SKILL_CHARACTER_CHONG_ZHEN  = 208;//冲阵
	public static final int SKILL_CHARACTER_YONG_SI		= 202;
	public static final int SKILL_CHARACTER_YICONG		= 204;
	public static final int SKILL_CHARACTER_LI_HUN		= 209;//离魂
	public static final int SKILL_CHARACTER_WEIDI			= 203;//伪帝
	public static final int SKILL_CHARACTER_JI_LEI		= 206;
	/**
	 * JUEDOU fills 8 in the JINNANG run, between WUZHONG (7) and NANMAN (9).
	 */
	public static final int SKILL_JINNANG_JUEDOU		= 8;
	public static final int SKILL_CHARACTER_DANG_JI		= 207;
	public static final int SKILL_CHARACTER_NIE_PAN		= 95;//涅槃
	public static final int SKILL_CHARACTER_BA_ZHEN		= 96;//八阵
	public static final int SKILL_CHARACTER_HUO_JI		= 97;
	public static final int SKILL_CHARACTER_KAN_PO		= 98;
	public static final int SKILL_CHARACTER_TIAN_YI		= 99;
	public static final int SKILL_CHARACTER_KUI_WEI		= 210;//溃围
	public static final int SKILL_CHARACTER_YAN_ZHENG		= 211;
	public static final int SKILL_CHARACTER_BI_FA			= 212;
	public static final int SKILL_CHARACTER_SONG_CI		= 213;
	public static final int SKILL_CHARACTER_YUAN_HU		= 214;
	public static final int SKILL_CHARACTER_XUE_JI		= 215;
	public static final int SKILL_CHARACTER_HU_XIAO		= 216;
	public static final int SKILL_CHARACTER_BAO_BIAN		= 218;
	public static final int SKILL_CHARACTER_XING_WU		= 219;
	public static final int SKILL_CHARACTER_LUO_YAN		= 220;
	public static final int SKILL_CHARACTER_AO_CAI		= 221;
	public static final int SKILL_CHARACTER_DU_WU			= 222;
	public static final int SKILL_CHARACTER_ZHOU_FU		= 223;
	public static final int SKILL_CHARACTER_JI_XI			= 139;//急袭
	public static final int SKILL_CHARACTER_DAN_SHOU		= 454;//胆守
	public static final int SKILL_CHARACTER_GONG_AO		= 232;//功傲
	/**
	 * QIN_XUE (709) and CHU_LI (727) below equal SKILL_JIE_XIAN_CHARACTER_QIN_XUE and
	 * SKILL_JIE_XIAN_CHARACTER_CHU_LI further down.
	 */
	public static final int SKILL_CHARACTER_QIN_XUE       = 709;//沁血
	public static final int SKILL_CHARACTER_CHU_LI		= 727;//除疠
	/**
	 * ZHUI_KONG and QIU_YUAN each have a second name with the same value: SKILL_ZHUIKONG (455) and
	 * SKILL_QIUYUAN (456).
	 */
	public static final int SKILL_CHARACTER_ZHUI_KONG		= 455;//惴恐
	public static final int SKILL_ZHUIKONG				= 455;
	public static final int SKILL_CHARACTER_QIU_YUAN		= 456;
	public static final int SKILL_QIUYUAN					= 456;
	public static final int SKILL_CHARACTER_JUE_CE		= 457;
	public static final int SKILL_CHARACTER_ZHEN_LIE      = 421;//阵裂
	/**
	 * The _NEW skills take their own ids between 460 and 474, separate from the older ids they are
	 * named after, so old and new can both be told apart; here ZHEN_LIE is 421 and ZHEN_LIE_NEW is
	 * 471.
	 */
	public static final int SKILL_CHARACTER_ZHEN_LIE_NEW  = 471;
	public static final int SKILL_CHARACTER_GU_ZHENG		= 134;//固政
	public static final int SKILL_CHARACTER_KANG_KAI		= 225;//慷忾
	public static final int SKILL_CHARACTER_SHEN_XIAN		= 226;
	public static final int SKILL_CHARACTER_WU_JI			= 217;
	public static final int SKILL_CHARACTER_GONG_XIN		= 304;//攻心
	public static final int SKILL_CHARACTER_YING_BING		= 224;
	public static final int SKILL_CHARACTER_QI_XING		= 307;//七星
	public static final int SKILL_CHARACTER_KUANG_FENG	= 308;
	public static final int SKILL_CHARACTER_DA_WU			= 309;
	public static final int SKILL_CHARACTER_GUI_XIN		= 310;
	public static final int SKILL_CHARACTER_FEI_YING		= 311;
	public static final int SKILL_CHARACTER_WU_MOU		= 313;//无谋
	
	public static final int SKILL_CHARACTER_KUANG_BAO		= 312;//狂暴
	
	/**
	 * The skills from WU_SHEN (301) to LIAN_PO (320) form one unbroken run of twenty ids, though
	 * they are declared apart across this region.
	 */
	public static final int SKILL_CHARACTER_WU_SHEN		= 301;
	public static final int SKILL_CHARACTER_WU_HUN		= 302;
	public static final int SKILL_CHARACTER_SHE_LIE		= 303;//涉猎
	public static final int SKILL_CHARACTER_QIN_YIN		= 305;
	public static final int SKILL_CHARACTER_YE_YAN		= 306;
	public static final int SKILL_CHARACTER_FANJIAN		= 56;//反间
	/**
	 * 723 belongs to the JIE_XIAN run 700 to 729 declared further down, as do QING_JIAN (721) and
	 * JIAN_YAN (707).
	 */
	public static final int SKILL_JIE_XIAN_CHARACTER_LUO_YI        = 723;//裸衣
	
	
	

	/**
	 * This run starts at 227 and reaches 242; 232 is SKILL_CHARACTER_GONG_AO declared above, while
	 * 240 and 241 are not defined in this class.
	 */
	public static final int SKILL_CHARACTER_QIANG_WU     = 227;
	public static final int SKILL_CHARACTER_YIN_BING     = 228;
	public static final int SKILL_CHARACTER_JUE_DI       = 229;
	public static final int SKILL_CHARACTER_XIE_MU       = 230;
	public static final int SKILL_CHARACTER_NA_MAN       = 231;
	public static final int SKILL_CHARACTER_JU_YI        = 233;
	public static final int SKILL_CHARACTER_SHE_FU       = 234;
	public static final int SKILL_CHARACTER_BEN_YU       = 235;
	public static final int SKILL_CHARACTER_SAN_YAO      = 236;
	public static final int SKILL_CHARACTER_ZHI_MAN      = 237;
	public static final int SKILL_CHARACTER_JIE_YUE      = 238;
	public static final int SKILL_CHARACTER_WEI_ZHONG    = 239;
	public static final int SKILL_CHARACTER_FEN_YIN      = 242;
	/**
	 * The values from QIANG_XI (91) through JI_LVE (140) are unbroken once the ids declared
	 * elsewhere, 95 to 100, 109, 134 and 139, are counted.
	 */
	public static final int SKILL_CHARACTER_QIANG_XI     = 91;//强袭
	public static final int SKILL_CHARACTER_QU_HU        = 92;
	public static final int SKILL_CHARACTER_JIE_MING     = 93;
	public static final int SKILL_CHARACTER_LIAN_HUAN    = 94;
	public static final int SKILL_CHARACTER_SHUANG_XIONG  = 101;//双雄
	public static final int SKILL_CHARACTER_LUAN_JI      = 102;
	public static final int SKILL_CHARACTER_XUE_YI        = 103;//血裔
	public static final int SKILL_CHARACTER_DUAN_LIANG    = 104;
	public static final int SKILL_CHARACTER_XING_SHANG    = 105;
	public static final int SKILL_CHARACTER_FANG_ZHU      = 106;
	public static final int SKILL_CHARACTER_SONG_WEI      = 107;
	public static final int SKILL_CHARACTER_YING_HUN      = 108;
	public static final int SKILL_CHARACTER_ROU_LIN       = 110;
	public static final int SKILL_CHARACTER_BENG_HUAI     = 111;
	public static final int SKILL_CHARACTER_BAO_NUE       = 112;
	public static final int SKILL_CHARACTER_JU_XIANG      = 113;
	public static final int SKILL_CHARACTER_LIE_REN       = 114;
	public static final int SKILL_CHARACTER_HUO_SHOU      = 115;
	public static final int SKILL_CHARACTER_ZAI_QI		= 116;//再起
	public static final int SKILL_CHARACTER_WAN_SHA		= 117;//万杀
	public static final int SKILL_CHARACTER_WEI_MU		= 119;//帷幕
	public static final int SKILL_CHARACTER_LUAN_WU       = 118;//乱舞
	public static final int SKILL_CHARACTER_HAO_SHI		= 120;//好施
	public static final int SKILL_CHARACTER_DI_MENG		= 121;
	public static final int SKILL_CHARACTER_QIAO_BIAN 	= 122;//巧变
	public static final int SKILL_CHARACTER_TUN_TIAN		= 123;
	public static final int SKILL_CHARACTER_ZAO_XIAN		= 124;
	public static final int SKILL_CHARACTER_TIAO_XIN		= 125;
	public static final int SKILL_CHARACTER_ZHI_JI		= 126;
	public static final int SKILL_CHARACTER_XIANG_LE		= 127;

	public static final int SKILL_CHARACTER_RUO_YU        = 129;//弱御
	public static final int SKILL_CHARACTER_JI_ANG        = 130;
	public static final int SKILL_CHARACTER_HUN_ZI        = 131;
	public static final int SKILL_CHARACTER_FANG_QUAN		= 128;//放权
	public static final int SKILL_CHARACTER_ZHI_BA		= 132;//直霸
	public static final int SKILL_CHARACTER_ZHI_JIAN		= 133;
	public static final int SKILL_CHARACTER_HUA_SHEN      = 135;//化身
	public static final int SKILL_CHARACTER_XIN_SHENG     = 136;//心声
	public static final int SKILL_CHARACTER_BEI_GE        = 137;//悲歌
	public static final int SKILL_CHARACTER_DUAN_CHANG    = 138;//断肠
	public static final int SKILL_CHARACTER_JI_LVE        = 140;
	public static final int SKILL_CHARACTER_BU_QU_NEW		= 466;//不屈新
	public static final int SKILL_CHARACTER_ZI_LI			= 439;//自立
	public static final int SKILL_JIE_XIAN_CHARACTER_QING_JIAN		= 721;//清俭
	
	
	
	/**
	 * Across the class every skill id from 401 to 474 is defined except 426, though the ids are
	 * declared out of order over many blocks.
	 */
	public static final int SKILL_CHARACTER_QI_CE			= 423;//奇策
	public static final int SKILL_CHARACTER_ZHI_YU		= 424;
	public static final int SKILL_CHARACTER_FU_HUN		= 425;
	/**
	 * HONG_YUAN fills 502 between HUAN_SHI (501) and MING_ZHE (503) declared around it.
	 */
	public static final int SKILL_CHARACTER_HONG_YUAN		= 502;//弘援
	public static final int SKILL_CHARACTER_FU_LI			= 427;//伏枥
	public static final int SKILL_CHARACTER_QIAN_XI		= 428;
	public static final int SKILL_CHARACTER_AN_XUN		= 429;
	public static final int SKILL_CHARACTER_ZHUI_YI		= 430;//追忆
	public static final int SKILL_CHARACTER_LI_HUO		= 431;
	public static final int SKILL_CHARACTER_CHUN_LAO		= 432;
	public static final int SKILL_CHARACTER_GONG_QI		= 433;
	public static final int SKILL_CHARACTER_JIE_FAN		= 434;//解烦
	public static final int SKILL_CHARACTER_SHI_YONG		= 435;
	public static final int SKILL_CHARACTER_ZI_SHOU		= 436;//自守
	public static final int SKILL_CHARACTER_ZONG_SHI		= 437;
	public static final int SKILL_CHARACTER_QUAN_JI	    = 438;
	public static final int SKILL_CHARACTER_2013_ZONG_SHI	    = 448;
	public static final int SKILL_CHARACTER_MI_JI			= 422;
	public static final int SKILL_CHARACTER_MI_JI_NEW		= 472;
	public static final int SKILL_CHARACTER_FU_HUN_NEW	= 473;
	public static final int SKILL_CHARACTER_QIAN_XI_NEW	= 474;
	

	public static final int SKILL_CHARACTER_HUAN_SHI		= 501;
	public static final int SKILL_CHARACTER_MING_ZHE		= 503;//明哲
	
	/**
	 * 601 to 607 are consecutive.
	 */
	public static final int SKILL_CHARACTER_JI_SU			= 601;
	public static final int SKILL_CHARACTER_SHUI_JIAN		= 602;
	public static final int SKILL_CHARACTER_MOU_KUI		= 603;
	public static final int SKILL_CHARACTER_TIAN_MING		= 604;
	public static final int SKILL_CHARACTER_MI_ZHAO		= 605;
	public static final int SKILL_CHARACTER_JIE_YUAN		= 606;
	public static final int SKILL_CHARACTER_FEN_XIN		= 607;
	
	public static final int SKILL_CHARACTER_MIE_JI		= 458;//灭计
	public static final int SKILL_CHARACTER_FEN_CHENG		= 459;//焚城
	public static final int SKILL_CHARACTER_EN_YUAN		= 407;//恩怨
	public static final int SKILL_CHARACTER_EN_YUAN_NEW	= 460;
	public static final int SKILL_CHARACTER_XUAN_HUO		= 408;//眩惑
	public static final int SKILL_CHARACTER_XUAN_HUO_NEW	= 461;
	public static final int SKILL_CHARACTER_WU_YAN		= 415;
	public static final int SKILL_CHARACTER_WU_YAN_NEW	= 462;
	public static final int SKILL_CHARACTER_JU_JIAN		= 416;
	public static final int SKILL_CHARACTER_JU_JIAN_NEW	= 463;
	public static final int SKILL_CHARACTER_JU_SHOU_NEW	= 464;
	public static final int SKILL_CHARACTER_JIE_WEI		= 465;
	public static final int SKILL_CHARACTER_FEN_JI		= 467;
	public static final int SKILL_CHARACTER_GU_HUO_NEW	= 469;
	public static final int SKILL_CHARACTER_CHAN_YUAN		= 470;
	/**
	 * SHEN_JI 353, SHEN_WEI 352 and XIU_LUO 351 are declared in descending order; the values run
	 * 351 to 353.
	 */
	public static final int SKILL_CHARACTER_SHEN_JI		= 353;
	public static final int SKILL_CHARACTER_SHEN_WEI		= 352;
	public static final int SKILL_CHARACTER_XIU_LUO		= 351;
	/**
	 * 707 fills the gap between SKILL_JIE_XIAN_CHARACTER_QIAN_XIN (706) and
	 * SKILL_JIE_XIAN_CHARACTER_FEN_WEI (708) in the JIE_XIAN run below.
	 */
	public static final int SKILL_JIE_XIAN_CHARACTER_JIAN_YAN		= 707;
	/**
	 * 109 belongs to the 91 to 140 run though declared away from its neighbours.
	 */
	public static final int SKILL_CHARACTER_JIU_CHI		= 109;//酒池
	
	
	public static final int SKILL_CHARACTER_SHANG_SHI     = 419;//伤逝
	public static final int SKILL_CHARACTER_JUE_QING      = 418;
	
	public static final int SKILL_CHARACTER_YI_ZHONG		= 417;//义重
	public static final int SKILL_CHARACTER_JIANG_CHI		= 420;//将驰
	public static final int SKILL_CHARACTER_XUAN_FENG	    = 409;//旋风
	public static final int SKILL_CHARACTER_XIN_ZHAN	    = 410;
	public static final int SKILL_CHARACTER_HUI_LEI	    = 411;
	public static final int SKILL_CHARACTER_GAN_LU	    = 412;
	public static final int SKILL_CHARACTER_BU_YI		    = 413;
	public static final int SKILL_CHARACTER_PO_JUN	    = 414;
	

	/**
	 * KUANG_GU is 72, between LIE_GONG (71) and SHEN_SU (73), not next to the 401 to 406 ids that
	 * follow it.
	 */
	public static final int SKILL_CHARACTER_KUANG_GU		= 72;//狂骨
	public static final int SKILL_CHARACTER_LUO_YING		= 401;
	public static final int SKILL_CHARACTER_JIU_SHI		= 402;
	public static final int SKILL_CHARACTER_XIAN_ZHEN		= 403;
	public static final int SKILL_CHARACTER_JIN_JIU		= 404;//禁酒
	public static final int SKILL_CHARACTER_MING_CE		= 405;
	public static final int SKILL_CHARACTER_ZHI_CHI		= 406;
	
	
	
	/**
	 * LEI_JI_NEW (468) is separate from SKILL_CHARACTER_LEI_JI (78), so code matching both the old
	 * and new form must test both ids.
	 */
	public static final int SKILL_CHARACTER_LEI_JI_NEW = 468;
	
	
	
	public static final int SKILL_CHARACTER_JUE_JING		= 316;//绝境
	public static final int SKILL_CHARACTER_LONG_HUN		= 317;//龙魂
	
	public static final int SKILL_CHARACTER_REN_JIE		= 318;//仁杰
	/**
	 * SKILL_CHARACTER_BAI_YIN (319) and SKILL_BAIYIN (89) are different ids despite the similar
	 * names.
	 */
	public static final int SKILL_CHARACTER_BAI_YIN		= 319;
	
	public static final int SKILL_CHARACTER_SHEN_FEN		= 315;//神愤
	
	
	public static final int SKILL_CHARACTER_WU_QIAN		= 314;//无前
	public static final int SKILL_CHARACTER_LIAN_PO		= 320;//连破
	
	/**
	 * YI_JUE (701) and JIAN_XIONG_NEW (717) equal SKILL_JIE_XIAN_CHARACTER_YI_JUE and
	 * SKILL_JIE_XIAN_CHARACTER_JIAN_XIONG below, and JIAN_XIONG_NEW differs from
	 * SKILL_CHARACTER_JIANXIONG (42).
	 */
	public static final int SKILL_CHARACTER_YI_JUE		= 701;
	public static final int SKILL_CHARACTER_JIAN_XIONG_NEW	= 717;
	
	/**
	 * The JIE_XIAN run covers 700 to 729 with no gap once 707, 721 and 723, declared in other
	 * blocks, are counted.
	 */
	public static final int SKILL_JIE_XIAN_EQUIP_TREASURE_MU_NIU_LIU_MA = 700;
	public static final int SKILL_JIE_XIAN_CHARACTER_YI_JUE = 701;
	public static final int SKILL_JIE_XIAN_CHARACTER_TI_SHEN = 702;
	public static final int SKILL_JIE_XIAN_CHARACTER_YA_JIAO = 703;
	public static final int SKILL_JIE_XIAN_CHARACTER_TIE_QI = 704;
	public static final int SKILL_JIE_XIAN_CHARACTER_ZHU_HAI = 705;
	public static final int SKILL_JIE_XIAN_CHARACTER_QIAN_XIN = 706;
	public static final int SKILL_JIE_XIAN_CHARACTER_FEN_WEI = 708;
	public static final int SKILL_JIE_XIAN_CHARACTER_QIN_XUE = 709;
	public static final int SKILL_JIE_XIAN_CHARACTER_KU_ROU = 710;
	public static final int SKILL_JIE_XIAN_CHARACTER_ZHA_XIANG = 711;
	public static final int SKILL_JIE_XIAN_CHARACTER_YING_ZI = 712;
	public static final int SKILL_JIE_XIAN_CHARACTER_FAN_JIAN = 713;
	public static final int SKILL_JIE_XIAN_CHARACTER_GUO_SE = 714;
	public static final int SKILL_JIE_XIAN_CHARACTER_QIAN_XUN = 715;
	public static final int SKILL_JIE_XIAN_CHARACTER_LIAN_YING = 716;
	public static final int SKILL_JIE_XIAN_CHARACTER_JIAN_XIONG = 717;
	public static final int SKILL_JIE_XIAN_CHARACTER_FAN_KUI = 718;
	public static final int SKILL_JIE_XIAN_CHARACTER_GUI_CAI = 719;
	public static final int SKILL_JIE_XIAN_CHARACTER_GANG_LIE = 720;
	public static final int SKILL_JIE_XIAN_CHARACTER_TU_XI = 722;
	public static final int SKILL_JIE_XIAN_CHARACTER_YI_JI = 724;
	public static final int SKILL_JIE_XIAN_CHARACTER_XUN_XUN = 725;
	public static final int SKILL_JIE_XIAN_CHARACTER_WANG_XI = 726;
	public static final int SKILL_JIE_XIAN_CHARACTER_CHU_LI = 727;
	public static final int SKILL_JIE_XIAN_CHARACTER_LI_YU = 728;
	public static final int SKILL_JIE_XIAN_CHARACTER_QIAO_MENG = 729;
	
	/**
	 * GUO ids fall in three runs: 2020 to 2022, 2050 to 2051 and 2100 to 2117.
	 */
	public static final int SKILL_GUO_YYDL = 2020;
	public static final int SKILL_GUO_YJJG = 2021;
	public static final int SKILL_GUO_ZJZB = 2022;
	public static final int SKILL_GUO_SJLRD = 2050;
	public static final int SKILL_GUO_WLJ = 2051;
	public static final int SKILL_GUO_XIAO_GUO = 2100;
	public static final int SKILL_GUO_SHU_SHEN = 2101;
	public static final int SKILL_GUO_SHEN_ZHI = 2102;
	public static final int SKILL_GUO_DUAN_BING = 2103;
	public static final int SKILL_GUO_FEN_XUN = 2104;
	public static final int SKILL_GUO_XIONG_YI = 2105;
	public static final int SKILL_GUO_MING_SHI = 2106;
	public static final int SKILL_GUO_LI_RANG = 2107;
	public static final int SKILL_GUO_SHUANG_REN = 2108;
	public static final int SKILL_GUO_SI_JIAN = 2109;
	public static final int SKILL_GUO_SUI_SHI = 2110;
	public static final int SKILL_GUO_KUANG_FU = 2111;
	public static final int SKILL_GUO_HUO_SHUI = 2112;
	public static final int SKILL_GUO_QING_CHENG = 2113;
	public static final int SKILL_GUO_QIAN_XUN = 2114;
	public static final int SKILL_GUO_DUO_SHI = 2115;
	public static final int SKILL_GUO_KONG_CHENG = 2116;
	public static final int SKILL_GUO_WEI_MU = 2117;
	
	/**
	 * 0x52D5 is 21205, between GS_C_READY_RESP (0x52D4, 21204) and the decimal C_GS_START_GAME_REQ
	 * (21206).
	 */
	public static final int GS_C_USERPREAPRE_NTF = 0x52D5;//询问准备
	
	public static final int GS_C_READY_RESP = 0x52D4;//返回准备
	
	/**
	 * 0x5303 is 21251, next to GS_C_UPDATE_ROLE_DATA_EX_NTF (0x5304, 21252).
	 */
	public static final int SMSG_GAME_STATE_DATA = 0x5303;//游戏数据
	
	
	/**
	 * 0x52DD to 0x52E2 run 21213 to 21218 over the next few ids, continuing from
	 * PUB_GS_C_USE_SPELL at 0x52DC (21212).
	 */
	public static final int GS_C_GAMEPHASE_NTF	= 0x52DD;	//游戏阶段通知
	
	public static final int GS_C_ROLE_OPT_NTF = 0x52DE;	//玩家进入出牌状态通知
	
	public static final int GS_C_ROLE_OPT_TARGET_NTF = 0x52DF;//玩家选择目标通知
	
	public static final int GS_C_UPDATE_HP_NTF = 0x52E0;	//人物体力改变
	
	public static final int GS_C_TRIGGER_SPELL_ENQ = 0x52E1;	//触发类技能询问
	
	
	public static final int GS_C_UPDATE_ROLE_DATA_NTF = 0x52E2;//更新人物数据
	
	/**
	 * 0x52FB is 21243.
	 */
	public static final int SMSG_PLAYER_CHARACTER_LIST	= 0x52FB;
	
	
	public static final int GS_C_UPDATE_ROLE_DATA_EX_NTF = 0x5304;	//更新扩展人物数据
	
	/**
	 * Declared in reverse: UPDATE is 0x5310 (21264) and USE is 0x530F (21263).
	 */
	public static final int SMSG_UPDATE_PLAYER_RESERVE_TIME	= 0x5310;	//客户端更新时间
	public static final int SMSG_USE_PLAYER_RESERVE_TIME	= 0x530F;	//客户端更新时间
	
	/**
	 * 0x52D9 to 0x52DB are 21209 to 21211; with PUB_GS_C_USE_SPELL (0x52DC) the four card and
	 * spell messages are consecutive.
	 */
	public static final int PUB_GS_C_MOVE_CARD = 0x52D9;//移动卡牌
	
	
	
	public static final int PUB_GS_C_USE_CARD = 0x52DA;//客户端使用卡牌
	
	public static final int PUB_GS_C_USE_MULTICARD = 0x52DB;//客户端使用多卡牌
	
	/**
	 * These decimal ids interleave with the hex ones: C_GS_READY_REQ 21203 is 0x52D3, one below
	 * GS_C_READY_RESP (0x52D4), and C_GS_ROLE_OPT_REP 21219 is 0x52E3, one above
	 * GS_C_UPDATE_ROLE_DATA_NTF (0x52E2). A decimal that looks free may already be taken in hex.
	 */
	public static final int GS_C_START_GAME_REP = 21207;
	public static final int GS_C_MODIFY_USERSEAT_NTF = 21208;
	public static final int C_GS_READY_REQ = 21203;
	public static final int C_GS_START_GAME_REQ = 21206;
	public static final int C_GS_ROLE_OPT_REP = 21219;
	public static final int C_GS_ROLE_SPELL_OPT_REP = 21220;
	public static final int C_GS_ROLE_SEL_COLOR_REP = 21221;
	/**
	 * 21266 is 0x5312, right after GS_C_TRIGGER_SPELL_NEW (0x5311, 21265); the face-up and
	 * pre-show requests at 21268 and 21270 each sit one below their hex replies 0x5315 (21269) and
	 * 0x5317 (21271).
	 */
	public static final int C_GS_SELECT_MULTI_CHARACTER_REQ = 21266;
	public static final int GS_C_GUO_ZHAN_SET_CHARACTER = 21267;
	public static final int C_GS_FACE_UP_CHARACTER_REQ = 21268;
	public static final int C_GS_PRE_SHOW_CHARACTER_SPELL_REQ = 21270;
	public static final int GS_C_FIRST_PHASE_ROLE = 21272;
	/**
	 * 21272 and 21273 close this decimal run.
	 */
	public static final int GS_C_NEXT_USE_CHARACTER = 21273;
	
	
	/**
	 * Task ids run 0x55F1 to 0x5603, that is 22001 to 22019, one above this base of 22000.
	 */
	public static final int SGS_TASK_PROTOCOL_BEGIN			= 0x55F0;
	public static final int PUB_TO_DBS_UPDATE_TASK_CONDITION	= 0x55F1;	//更新任务条件

	public static final int CMSG_CLIENT_GET_TASK_LIST_REQUEST	= 0x55F2;	//请求任务列表

	public static final int SMSG_UPDATE_TASK_LIST_TO_CLIENT		= 0x55F3;	//获得任务列表
	public static final int CMSG_CLIENT_GET_USER_TASK_DATE_REQUEST	= 0x55F4;	//获得完成任务记录
	public static final int SMSG_CLIENT_GET_USER_TASK_DATE_RESPONSE	= 0x55F5;	//返回完成任务记录


	public static final int CMSG_CLIENT_ACCEPT_TASK_REQUEST		= 0x55F6;	//请求接受任务
	public static final int SMSG_TASK_FAILED					= 0x55F7;	//返回更新任务失败
	public static final int SMSG_CLIENT_ACCEPT_TASK				= 0x55F8;	//返回接受任务信息

	public static final int CMSG_CLIENT_TASK_REWARD_REQUEST		= 0x55F9;	//申请任务奖励
	public static final int SMSG_CLIENT_TASK_REWARD_RESPONSE	= 0x55FA;	//返回任务奖励信息
	public static final int SMSG_UPDATE_TASK_PROGRESS_TO_CLIENT	= 0x55FB;	//增加任务进度


	public static final int CMSG_CLIENT_QUERY_TASK_DETAIL_REQUEST	= 0x55FC;	//任务详情请求
	public static final int SMSG_CLIENT_QUERY_TASK_DETAIL_RESPONSE	= 0x55FD;	//返回任务详情

	public static final int SMSG_DELETE_USER_TASK_DATA_BY_TYPE		= 0x55FE;	//返回删除对应类型用户任务数据
	public static final int SMSG_DELETE_USER_TASK_DATA				= 0x55FF;	//删除全部用户任务数据


	/**
	 * 0x5600 is 22016; the next two lines are in reverse order, 0x5602 (22018) before 0x5601
	 * (22017).
	 */
	public static final int SMSG_CLIENT_GET_REWARDED_TASK_DATA_RESPONSE	= 0x5600;//返回领取完成任务
	public static final int CMSG_CLIENT_QUERY_TASK_STATUS_REQUEST		= 0x5602;//活动任务可领取状态查询
	public static final int SMSG_SHOW_CAN_ACCEPT_TASK_DIALOG			= 0x5601;//获得活动任务可领取状态

	public static final int SMSG_CLIENT_QUERY_TASK_STATUS_RESPONSE		= 0x5603;//返回活动任务可领取状态
	
	
	public static final int GS_C_FACE_UP_CHARACTER		= 0x5315; //人物需要翻面

	public static final int GS_C_PRE_SHOW_CHARACTER_SPELL_REP =	0x5317; //预览技能
	
	public static final int GS_C_TRIGGER_SPELL_NEW = 0x5311;	//触发类技能询问
	
	/**
	 * 0x52F3 is 21235, between SMSG_GAME_ASK_OPERATION (21234) and SMSG_GAME_ASK_OPERATION_RESULT
	 * (21236).
	 */
	public static final int CMSG_GAME_ASK_OPERATION_RSP	= 0x52F3; //请求的操作结果返回
	
	

 
  	/**
  	 * 0x52F7 is 21239, right after SMSG_GAME_SELECT_CHARACTER_RESULT (21238).
  	 */
  	public static final int CMSG_GAME_ASSIGN_CHARACTER = 0x52F7; //指定数据，可选的技能
  
  	/**
  	 * 0x52FA is 21242.
  	 */
  	public static final int CMSG_SELECT_FIGURE = 0x52FA;//客户端选择玩家后给服务器发送
  	
  	
  	/**
  	 * Declared in descending order: 0x52E8 (21224), 0x52E7 (21223), then 0x52E6 (21222).
  	 */
  	public static final int MSG_GAME_DEAL_CHARACTER = 0x52E8; //发牌
  	
  	public static final int MSG_GAME_SHOW_FIGURE = 0x52E7; //显示身份
  	
  	public static final int MSG_GAME_LEFTTIME = 0x52E6;
  	
  	public static final int MSG_PLAYER_FLAG_CHANGE = 0x52ED; //通知血量、体力等信息
	
  	/**
  	 * 0x52EC is 21228 and 0x52EE below is 21230, with 0x52ED (21229) declared just above.
  	 */
  	public static final int MSG_GAME_OVER = 0x52EC; 
  	
  	public static final int MSG_GAME_STATE = 0x52EE; 
  	
  	/**
  	 * 0x5300 is 21248.
  	 */
  	public static final int MSG_GAME_STOP_STATE = 0x5300;
  	
  	/**
  	 * 0x52FC to 0x52FE are 21244 to 21246, three consecutive ids.
  	 */
  	public static final int MSG_RECONNECT_GAME = 0x52FC;	//游戏游戏断线重连信息
  	public static final int MSG_RECONNECT_GAME_HAND = 0x52FD;	//游戏游戏断线重连手牌通知
  	public static final int MSG_RECONNECT_GAME_ASS = 0x52FE;   //同上
  	
  	/**
  	 * 0x5302 is 21250.
  	 */
  	public static final int SMSG_GAME_PLAYER_REST = 0x5302;
  	
  	
  	
  	
  	/**
  	 * 0x5C39 is 23609, so the next two ids computed as +1 and +2 are 23610 and 23611; they follow
  	 * the decimal block 23602 to 23608 below without a gap. The additions are constant
  	 * expressions, folded at compile time like plain literals.
  	 */
  	public static final int MSG_ASK_BIDFIRST_NTF = 0x5C39;//首次选将通知
  	public static final int MSG_BIDFIRST_REQ = 0x5C39+1;
  	public static final int MSG_BIDFIRST_REP = 0x5C39+2;
  	
  	public static final int CLIENT_SS_SCOREAEX_A_REQ = 23602;
  	public static final int SS_CLIENT_SCOREAEX_A_REP = 23603;
  	public static final int CLIENT_SS_HAPPY1V1_SIGNUP_REQ = 23604;
  	public static final int SS_CLIENT_HAPPY1V1_SIGNUP_REP = 23605;
  	public static final int SS_CLIENT_HAPPY1V1_MATCH_NTF = 23606;
  	public static final int CLIENT_SS_HAPPY1V1_PRIZE_REQ = 23607;
  	public static final int SS_CLIENT_HAPPY1V1_PRIZE_REP = 23608;
  	
  	/**
  	 * 20800 is 0x5140, so the hex goods ids that follow, 0x5141 to 0x515A, are 20801 to 20826, and
  	 * the decimal compose pair at 20844 and 20845 lies further up the same range.
  	 */
  	public static final int CLIENT_GOODS_PROTOCOL_BEGIN	= 20800;
  	public static final int GSC_ASK_TRIGGER_GOODS	= 0x514A;	//询问是否使用某商品
  	/**
  	 * 0x514E is 20814, inside the goods range despite the NICKNAME name.
  	 */
  	public static final int DBS_USER_MODIFY_NICKNAME_NTF		= 0x514E;	//根据UserID修改Nick通知
  	public static final int CC_USER_CANCEL_GOODS_REQ		= 0x514D;	//取消使用商品请求
  	public static final int CC_USER_USING_GOODS_REQ			= 0x514B;	//使用商品请求
  	public static final int CC_USER_USING_GOODS_REP			= 0x514C;	//使用商品回应
  	public static final int CC_DBS_USER_GOODSLIST_REQ		= 0x5144;	//取物品背包列表请求
  	public static final int DBS_CC_USER_GOODSLIST_REP		= 0x5145;	//取物品背包列表回应
  	public static final int CLIENT_BUY_SHOPGOODS_REQ		= 0x5142;	//购买商城物品请求
  	public static final int DBS_C_BUY_SHOPOGOODS_REP		= 0x5143;	//购买商城物品回应
  	public static final int DBS_C_UPDATAUSER_YAUNBAO_NTF	= 0x5141;	//同步用户元宝通知
  	public static final int DBS_CC_USER_DELGOODS_NTF		= 0x5149;	//删除商品通知
  	public static final int CC_DBS_USER_DELGOODS_REQ		= 0x5148;	//删除商品请求
  	/**
  	 * 0x515A is 20826, the highest hex id in the goods group.
  	 */
  	public static final int CC_DBS_UPDATE_YUANBAO_REQ = 0x515A;//兑换元宝请求
  	/**
  	 * Declared reply first; the request 0x514F (20815) is one below the reply 0x5150 (20816).
  	 */
  	public static final int DBS_CC_MOVEGOODS_REP	=	0x5150; //移动物品返回
  	public static final int DBS_CC_MOVEGOODS_REQ	=	0x514F; //移动物品
  	public static final int DBS_CC_UPDATEGOODS_ATTRIB_NTF	=	0x5151; //同步物品信息
  	public static final int DBS_CS_SHOPGOODS_PRESENTER_REQ	=	0x5146; //赠送物品
  	public static final int DBS_CS_SHOPGOODS_PRESENTER_REP	=	0x5147; //赠送物品返回

  	public static final int DBS_CC_USER_GOODSHINT_NTF	=	0x5153; //赠送物品后其他的提示
  	public static final int CLIENT_DBS_COMPOSE_DECOMPOSE_REQ	= 20844;
  	public static final int DBS_CLIENT_COMPOSE_DECOMPOSE_REP	= 20845;
  	
	
	/**
	 * 0x4EEF is 20207, in the login family based at 20200.
	 */
	public static final int DBS_CS_USER_LOGIN_RESULT = 0x4EEF;//登录结果
	
	/**
	 * 0x5083 is 20611, one below SS_C_CHATMSG_REP (0x5084, 20612) and two below SS_C_CHATMSG_NTF
	 * (20613).
	 */
	public static final int C_SERVER_CHATMSG_REQ = 0x5083;
	
	/**
	 * 0x5327 is 21287 and 0x531E is 21278.
	 */
	public static final int MSG_GAME_ROUND_NTF = 0x5327;//上报游戏轮数
	public static final int MSG_GAME_TIME_COUNTDOWN_NTF = 0x531E;//倒计时通知

	/**
	 * 21100 is the base; the heartbeat ids 0x526E and 0x526F are 21102 and 21103, and
	 * NOTICE_CLIENT_KICKYOU_NTF (0x5274) is 21108, so hex and decimal ids mix within this family.
	 */
	public static final int CLIENT_SYS_PROTOCOL_BEGIN = 21100;
	public static final int C_GS_GM_CMD_REQ = 21101;
	public static final int MSG_HEART_ALIVE_REQ =0x526E;
	public static final int MSG_HEART_ALIVE_REP =0x526F;
	public static final int SS_C_MESSAGEBOX_YESNO_NTF = 21104;
	public static final int C_SS_MESSAGEBOX_YESNO_ACK = 21105;
	public static final int NOTICE_CLIENT_KICKYOU_NTF      = 0x5274	;
	/**
	 * The game-logic family starts from 21201; its first id, GS_C_ME_IS_NEW_MASTER_NTF (0x52D2),
	 * is 21202.
	 */
	public static final int CLIENT_GAMELOGIC_PROTOCOL_BEGIN = 21201;
 
	
	/**
	 * 0x5497 is 21655, between CLIENT_RADAR_CLIENT_MATCH_NTF (21652) and
	 * CLIENT_SS_BUSSINESSCARD_REQ (21657).
	 */
	public static final int MSG_GENERAL_SCORE = 0x5497	;
	
	public static final int CLIENT_RADAR_CLIENT_MATCH_REQ = 21650;
	public static final int CLIENT_RADAR_CLIENT_MATCH_REP = 21651;
	public static final int CLIENT_RADAR_CLIENT_MATCH_NTF = 21652;
	public static final int CLIENT_SS_BUSSINESSCARD_REQ = 21657;
	public static final int SS_CLIENT_BUSSINESSCARD_REP = 21658;
	public static final int CLIENT_GENERAL_PATCH_REP_SECOND = 21659;
	public static final int CLIENT_GENERAL_MARK_REP = 21661;
	
	/**
	 * Base 21401; the ids below run from 21402 up to 21465 with gaps.
	 */
	public static final int CLIENT_OTHER_PROTOCOL_BEGIN = 21401;
	public static final int CLIENT_USERDETAIL_REQ = 21402;
	public static final int CLIENT_USERDETAIL_REP = 21403;
	public static final int CLIENT_USERBASEINFO_REQ = 21404;
	public static final int CLIENT_USERBASEINFO_REP = 21405;
	public static final int CLIENT_BUY_GENERAL_REQ = 21411;
	public static final int CLIENT_BUY_GENERAL_REP = 21412;
	public static final int SS_CC_SYS_TIPS_NTF = 21414;
	public static final int CLIENT_SELFBUYGENERAL_REQ = 21420;
	public static final int CLIENT_SELFBUYGENERAL_REP = 21421;
	public static final int CLIENT_OUT_TRYOUTGENERAL_NTF = 21422;
	public static final int CLIENT_VIPLEVELINFO_REQ = 21425;
	public static final int CLIENT_VIPLEVELINFO_REP = 21426;
	public static final int CLIENT_SHIELD_GENERAL_REQ = 21428;
	public static final int CLIENT_SHIELD_GENERAL_REP = 21429;
	public static final int CLIENT_GENERAL_PATCH_REQ = 21436;
	public static final int CLIENT_GENERAL_PATCH_REP = 21437;
	public static final int CLIENT_GENERAL_SKIN_REQ = 21447;
	public static final int CLIENT_GENERAL_SKIN_REP = 21448;
	public static final int CLIENT_DBS_PRAISE_REQ = 21453;
	public static final int CLIENT_DBS_PRAISE_REP = 21454;
	public static final int CLIENT_DIAN_JIANG_REQUEST = 21464;
	public static final int CLIENT_DIAN_JIANG_RESPONSE = 21465;
	
	/**
	 * The CMPT ids 21802 to 21832 are consecutive.
	 */
	public static final int CLIENT_PLAYER_CMPT_INFO_REQ = 21802;
	public static final int CLIENT_PLAYER_CMPT_INFO_REP = 21803;
	public static final int CLIENT_CMPT_INFO_LIST_REQ = 21804;
	public static final int CLIENT_CMPT_INFO_LIST_REP = 21805;
	public static final int CLIENT_ONE_CMPT_INFO_REQ = 21806;
	public static final int CLIENT_ONE_CMPT_INFO_REP = 21807;
	public static final int CLIENT_CMPT_SIGNUP_REQ = 21808;
	public static final int CLIENT_CMPT_SIGNUP_RESULT_REP = 21809;
	public static final int CLIENT_CMPT_ENTER_REQ = 21810;
	public static final int CLIENT_CMPT_ENTER_RESULT_REP = 21811;
	public static final int CLIENT_CMPT_LEAVE_REQ = 21812;
	public static final int CLIENT_CMPT_LEAVE_RESULT_REP = 21813;
	public static final int CLIENT_CMPT_NEXT_GAME_REQ = 21814;
	public static final int CLIENT_CMPT_NEXT_GAME_REP = 21815;
	public static final int CLIENT_CMPT_FETCH_REWARD_REQ = 21816;
	public static final int CLIENT_CMPT_REWARD_RESULT = 21817;
	public static final int CLIENT_ONE_CMPT_PLAYER_INFO_REQ = 21818;
	public static final int CLIENT_ONE_CMPT_PLAYER_INFO_REP = 21819;
	public static final int CLIENT_CMPT_WAITING_GAME_QUEUE_NTF = 21820;
	public static final int CLIENT_CMPT_TEAM_MSG_NTF = 21821;
	public static final int CLIENT_CMPT_STATE_NTF = 21822;
	public static final int CLIENT_CMPT_AREA_MULTI_FETCH_REWARD_REQ = 21823;
	public static final int CLIENT_CMPT_AREA_MULTI_REWARD_RESULT = 21824;
	public static final int CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REQ = 21825;
	public static final int CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP = 21826;
	public static final int CLIENT_CMPT_CHECK_REWARD_REQ = 21827;
	public static final int CLIENT_CMPT_CHECK_REWARD_REP = 21828;
	public static final int CLIENT_CMPT_QUEUE_AVERAGE_TIME_REQ = 21829;
	public static final int CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP = 21830;
	public static final int CLIENT_CMPT_GET_SCORE_RANKS_REQ = 21831;
	public static final int CLIENT_CMPT_GET_SCORE_RANKS_REP = 21832;
	
	public static final int SGSBS_ACCOUNTRECHARGE_REQ = 25004;
	public static final int SGSBS_ACCOUNTRECHARGE_REP = 25005;
	
	public static final int CLIENT_RKS_RANKING_TOP_TEN_REQ = 45502;
	public static final int CLIENT_RKS_RANKING_TOP_TEN_REP = 45503;
	public static final int CLIENT_RKS_MY_RANKING_REQ = 45504;
	public static final int CLIENT_RKS_MY_RANKING_REP = 45505;
	
	public static final int ASSIGNMENT_KINDS = 7;
	
	
	/**
	 * Declared as byte; every zone value from 0 to 10 fits a byte's range of -128 to 127, and in
	 * arithmetic or comparisons Java widens them to int.
	 */
	public static final byte ZONE_INVALID = 0;
	public static final byte ZONE_CARDPILE = 1;		//牌堆
	public static final byte ZONE_DISACARPILE = 2;	//弃牌堆
	public static final byte ZONE_STACK = 3;	//出牌处
	public static final byte ZONE_REMOVED = 4;	//移除区域
	public static final byte ZONE_HAND	=	5; //手牌
	
	public static final byte ZONE_EQUIP	=	6; //装备
	
	public static final byte ZONE_JUDGE	=	7; //判定区
	public static final byte ZONE_SPELL	=	8; //技能区
	public static final byte ZONE_SHUFFLE	=	9; //洗牌
	/**
	 * ZONE_END is one past ZONE_SHUFFLE (9), so a loop from ZONE_INVALID while below ZONE_END
	 * visits all ten codes 0 to 9.
	 */
	public static final byte ZONE_END	=	10;
	
	
	/**
	 * Not final and starts at the int default of 0, which matches no CHARACTER_ id above (the
	 * lowest is 1), so until something assigns it, it names no character.
	 */
	public static int SEL_CHAR_ID;
	
	
	
	/**
	 * 0x52D2 is 21202.
	 */
	public static final int GS_C_ME_IS_NEW_MASTER_NTF = 0x52D2;//新房主产生
	
	public static final int MaxLightCount = 5;	//定义灯的数目
	
	/**
	 * 0x51A4 is 20900, the achievement family's base; CLIENT_DBS_GETUSERACHINFO_REQ (0x51A5) is
	 * 20901 and the highest, GS_CLIENT_OTHER_ACHIEVEMENT_COMPLETE (0x51AF), is 20911.
	 */
	public static final int SSSS_ACHMG_PROTOCOL_BEGIN = 0x51A4;
	public static final int GS_DBS_GET_MYACHINFO_TYPE_REQ = 0x51AA;
	public static final int GS_DBS_GET_MYACHINFO_REP = 0x51AB;
	public static final int CLIENT_DBS_GETUSERACHINFO_REQ = 0x51A5;
	public static final int CLIENT_DBS_GETUSERACHINFO_REP = 0x51A6;
	public static final int GS_CLIENT_ACHIEVEMENT_COMPLETE = 0x51AE;
	public static final int GS_CLIENT_OTHER_ACHIEVEMENT_COMPLETE = 0x51AF;
	public static final int CLIENT_DBS_USER_SELECTUSINGACH_REQ = 0x51A7;
	public static final int CLIENT_DBS_USER_SELECTUSINGACH_REP = 0x51A8;
	/**
	 * Starts false and is not final, so it is a run-time switch any class can set or clear.
	 */
	public static boolean bNeedReloadTextures = false;
	
	////////////////////////////////////////////////////////////////////
	//客户端消息ID与组件定义
	public static final int CLIENT_LOGIN_PROTOCOL_BEGIN	= 0x4ee8	;		//登录组件开始
	/**
	 * 0x4ee8 is 20200, so the login ids 0x4ee9 to 0x4eee are 20201 to 20206.
	 */
	public static final int CLIENT_LOGIN_REQ		= 0x4ee9	;	//账号登陆
	public static final int CLIENT_LOGIN_REP		= 0x4eea		;//	登录响应
	public static final int CLIENT_LOGIN_ASKEKEY		= 0x4eeb	;			//返回EKEY请求
	public static final int CLIENT_LOGIN_RETURNEKEY		= 0x4eec		;			//返回EKEY回应
	public static final int CLIENT_LOGOUT_REQ		= 0x4eed	;//	账号登出
	public static final int CLIENT_LOGOUT_REP		= 0x4eee		;//	登出响应
	/**
	 * 0x4ef1 is 20209 and 0x4f17 below is 20247.
	 */
	public static final int CS_DBS_SEND_USERBASEINFO_CMD	= 0x4ef1		;	//	发送玩家基本信息
	public static final int DBS_CSGSCLIENT_FIGHTBOSS_NTF	= 0x4f17		;	//	发送BOSS信息

	/**
	 * 0x4f4c is 20300; the create-role request 0x4f4d is 20301, but its response
	 * DBS_CS_CLIENT_CREATE_ROLE_RSP is 0x4ef0 (20208), inside the login family.
	 */
	public static final int CLIENT_ROLECREATE_PROTOCOL_BEGIN	= 0x4f4c	;		//角色创建协议组件开始
	public static final int CLIENT_CREATE_ROLE_REQ	= 0x4f4d		;		//	使用服务器分配后的信息来请求账号创建角色
	public static final int DBS_CS_CLIENT_CREATE_ROLE_RSP	= 0x4ef0		;	//账号请求创建角色的响应
	/**
	 * 0x4f50 and 0x4f51 are 20304 and 20305; the decimal check-in ids from 20319 follow in the
	 * same family.
	 */
	public static final int CLIENT_VISITOR_ACCOUNT_REQ	= 0x4f50		;		//请求游客账号
	public static final int CLIENT_VISITOR_ACCOUNT_REP	= 0x4f51		;	//返回游客账号
	public static final int CLIENT_LOGIN_CHECKIN_REQ	= 20319;
	public static final int CLIENT_LOGIN_CHECKIN_REP	= 20320;
	public static final int CLIENT_LOGIN_CHECKIN_INFO_REQ	= 20321;
	public static final int CLIENT_LOGIN_CHECKIN_INFO_REP	= 20322;
	public static final int CLIENT_LOGIN_CHECKIN_PRIZE_REQ	= 20323;
	public static final int CLIENT_LOGIN_CHECKIN_PRIZE_REP	= 20324;
	public static final int CLIENT_CHECK_NK_MAYUSE_REQ	= 20325;
	public static final int CLIENT_CHECK_NK_MAYUSE_REP	= 20326;

	/**
	 * 0x4fb6 is 20406, in the page family based at 20400.
	 */
	public static final int CS_GS_DEL_INSERT_TBL_PAGE_NTF	= 0x4fb6	;			//GS发给页面用于删除与插入桌子
	/**
	 * 0x527a is 21114, in the system family based at 21100.
	 */
	public static final int CS_CLIENT_RECONNECTINFO_NTF	= 0x527a		;	//断线重连
	

		
	/**
	 * 0x5015 is 20501, the first id after the table family base 0x5014 (20500).
	 */
	public static final int CLIENT_CREATETABLE_REQ		= 0x5015	;		//建桌

	public static final int CLIENT_CREATETABLE_REP		= 0x5016	;		//建桌	回应
	public static final int CLIENT_SITDOWN_REQ		= 0x5017	;		//坐下请求
	public static final int CLIENT_SITDOWN_REP		= 0x5018	;		//坐下回应
	/**
	 * 0x503b is 20539.
	 */
	public static final int CLIENT_SITDOWN_SECOND_REQ		= 0x503b	;

	public static final int CLIENT_LEAVETABLE_REQ		= 0x5019	;		//请求离开桌子
	public static final int CLIENT_LEAVETABLE_REP		= 0x501a	;		//离开桌子请求回应
	/**
	 * 20509 follows CLIENT_TABLEINFO_REP (0x501c, 20508) directly.
	 */
	public static final int CLIENT_OTHERUSER_LEAVETABLE_NTF	= 20509;
	
	public static final int CLIENT_ENTERTBL_PROTOCOL_BEGIN	= 0x5014	;
	public static final int CLIENT_MASTER_MODIFY_TBLSETING_REQ	= 0x5023	;//房主修改桌子设置请求
	public static final int CLIENT_MASTER_MODIFY_TBLSETING_REP	= 0x5024	;//房主修改桌子设置回应
	/**
	 * 0x501e and 0x501f are 20510 and 20511, and the decimal GS_CLIENT_TBLSEAT_CHANGE_NTF at 20512
	 * continues the run into 0x5021 (20513).
	 */
	public static final int CLIENT_OPERATE_TABLESEAT_REQ	= 0x501e	;
	public static final int CLIENT_OPERATE_TABLESEAT_REP	= 0x501f	;
	public static final int GS_CLIENT_TBLSEAT_CHANGE_NTF	= 20512;
	public static final int CLIENT_SWAP_TABLESEAT_REQ		= 0x5021	;
	public static final int CLIENT_SWAP_TABLESEAT_REP		= 0x5022	;

	public static final int CLIENT_TABLEINFO_REQ		= 0x501b	;		//请求桌子信息
	public static final int CLIENT_TABLEINFO_REP		= 0x501c	;		//请求桌子信息返回
	/**
	 * 0x5036 and 0x5037 are 20534 and 20535.
	 */
	public static final int CLIENT_IP_REQ	= 0x5036	;			
	public static final int CLIENT_IP_REP		= 0x5037	;	
	
	/**
	 * 0x4fb4 and 0x4fb5 are 20404 and 20405, in the page family.
	 */
	public static final int GS_C_ADD_TABLELIST_NTF		= 0x4fb4	;		//通知客户端增加桌子
	public static final int GS_C_UPDATE_TABLEATTRIB_NTF		= 0x4fb5	;		//通知客户端更新桌子属性
	/**
	 * 0x5025 and 0x5026 are 20517 and 20518, just after the 0x5023 and 0x5024 pair (20515, 20516).
	 */
	public static final int CLIENT_MODIFY_TBLSETING_NTF		= 0x5025	;
	public static final int CLIENT_SEAT_ISCLOSE_NTF		= 0x5026	;		//不活动的座位加锁
	/**
	 * Decimal 20415 to 20417, then CLIENT_CS_NOTICE_INVITEES_ACK in hex, 0x4fc2, is 20418 and
	 * continues the run.
	 */
	public static final int CLIENT_CS_INVITE_OTHERUSER_GAME_REQ	= 20415;
	public static final int CLIENT_CS_INVITE_OTHERUSER_GAME_REP	= 20416;
	public static final int CLIENT_CS_NOTICE_INVITEES_CMD		= 20417;
	public static final int CLIENT_CS_NOTICE_INVITEES_ACK		= 0x4fc2;
	/**
	 * 0x507b is 20603, and the decimal ids from 20604 to 20608 continue it.
	 */
	public static final int CFRIEND_OPERATORGROUP_REQ	= 0x507b;
	public static final int CFRIEND_OPERATORDGROUP_REP	= 20604;
	public static final int CFRIEND_OPERATORFRIEND_REQ	= 20605;
	public static final int CFRIEND_OPERATORFRIEND_REP	= 20606;
	public static final int CFRIEND_OPERATORFRIEND_OTHER_NTF	= 20607;
	public static final int CFRIEND_OPERATORFRIEND_OTHER_REQ	= 20608;
	

	/**
	 * 0x5081 is 20609, with its decimal reply at 20610.
	 */
	public static final int DBSFS_ADD_FRIEND_USERINFO_REQ	= 0x5081;
	public static final int DBSFS_ADD_FRIEND_USERINFO_REP	= 20610;
	
	public static final int SS_C_CHATMSG_REP = 0x5084	;//发送聊天信息
	public static final int SS_C_CHATMSG_NTF = 0x5085	;//发送聊天信息通知
	
	
	/**
	 * 0x4fcb is 20427.
	 */
	public static final int CLIENT_CS_INVITEFOLLOW_HINT_NTF = 0x4fcb;	//邀请跟随提示
	
	/**
	 * 0x4fb1 to 0x4fb3 are 20401 to 20403; the decimal search pair 20407 and 20408 sits in the
	 * same family.
	 */
	public static final int CLIENT_ENTERPAGE_REQ	 = 0x4fb1;	//进入页面
	public static final int CLIENT_ENTERPAGE_REP	 = 0x4fb2;	//进入页面返回
	public static final int CLIENT_LEAVEPAGE_NTF	 = 0x4fb3;	//离开房间通知
	public static final int CLIENT_SEARCH_TABLE_REQ	 = 20407;
	public static final int CLIENT_SEARCH_TABLE_REP	 = 20408;

	/**
	 * 0x4fb0 is 20400, one below CLIENT_ENTERPAGE_REQ.
	 */
	public static final int CLIENT_PAGE_PROTOCOL_BEGIN	 = 0x4fb0;	//创建房间组件开始协议
	
	/**
	 * 0x5078 is 20600, and the add-friends notice 0x5079 is 20601.
	 */
	public static final int CLIENT_FRIEND_PROTOCOL_BEGIN	 = 0x5078;	//好友组件开始
	public static final int FS_C_ADD_FRIENDS_NTF	 = 0x5079;	//新增好友请求
	
	
	/**
	 * 0x507a is 20602.
	 */
	public static final int FS_C_UPDATE_USERFRIENDINFO_NTF	 = 0x507a;
		
}
