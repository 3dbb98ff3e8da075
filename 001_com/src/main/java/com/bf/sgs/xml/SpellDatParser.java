/*
 * Loads the spell table from the asset data/spell.dat once into a static list and builds one Spell
 * object per row, choosing a subclass by numeric id. getSpellList opens the asset through the
 * Context given to setContext and hands the stream to parse. parse reads a 20-byte header, a
 * numeric block of nTotalRow rows, and a text pool of zero-terminated GB2312 strings that the rows
 * address by byte offset. searchSpell maps an id to a fresh instance, and getSpell looks an id up
 * in the loaded list. The Context and the list are static fields shared by every caller, so
 * setContext has to run before the first load.
 */
package com.bf.sgs.xml;

import android.content.Context;

import com.bf.sgs.Spell;
import com.bf.sgs.spell.Spell_AnXu;
import com.bf.sgs.spell.Spell_AoCai;
import com.bf.sgs.spell.Spell_BaGuaZhen;
import com.bf.sgs.spell.Spell_BaZhen;
import com.bf.sgs.spell.Spell_BaiYin;
import com.bf.sgs.spell.Spell_BaiYinShiZi;
import com.bf.sgs.spell.Spell_BaoNue;
import com.bf.sgs.spell.Spell_BeiGe;
import com.bf.sgs.spell.Spell_BenYu;
import com.bf.sgs.spell.Spell_BengHuai;
import com.bf.sgs.spell.Spell_BiFa;
import com.bf.sgs.spell.Spell_BiYue;
import com.bf.sgs.spell.Spell_BingLiang;
import com.bf.sgs.spell.Spell_BuQu;
import com.bf.sgs.spell.Spell_BuYi;
import com.bf.sgs.spell.Spell_ChengXiang;
import com.bf.sgs.spell.Spell_ChiTu;
import com.bf.sgs.spell.Spell_ChongZhen;
import com.bf.sgs.spell.Spell_ChuLi;
import com.bf.sgs.spell.Spell_ChunLao;
import com.bf.sgs.spell.Spell_Cxsgj;
import com.bf.sgs.spell.Spell_DaWan;
import com.bf.sgs.spell.Spell_DaWu;
import com.bf.sgs.spell.Spell_DanLao;
import com.bf.sgs.spell.Spell_DiLu;
import com.bf.sgs.spell.Spell_DiMeng;
import com.bf.sgs.spell.Spell_DuWu;
import com.bf.sgs.spell.Spell_DuanBing;
import com.bf.sgs.spell.Spell_DuanLiang;
import com.bf.sgs.spell.Spell_DuoDao;
import com.bf.sgs.spell.Spell_DuoShi;
import com.bf.sgs.spell.Spell_EnYuan;
import com.bf.sgs.spell.Spell_EnYuanNew;
import com.bf.sgs.spell.Spell_FanJian;
import com.bf.sgs.spell.Spell_FanJianNew;
import com.bf.sgs.spell.Spell_FanKui;
import com.bf.sgs.spell.Spell_FanKuiNew;
import com.bf.sgs.spell.Spell_FangQuan;
import com.bf.sgs.spell.Spell_FangTianHuaQi;
import com.bf.sgs.spell.Spell_FangZhu;
import com.bf.sgs.spell.Spell_FeiYing;
import com.bf.sgs.spell.Spell_FenCheng;
import com.bf.sgs.spell.Spell_FenJi;
import com.bf.sgs.spell.Spell_FenXin;
import com.bf.sgs.spell.Spell_FenXun;
import com.bf.sgs.spell.Spell_FenYin;
import com.bf.sgs.spell.Spell_FengWei;
import com.bf.sgs.spell.Spell_FuHun;
import com.bf.sgs.spell.Spell_FuHunNew;
import com.bf.sgs.spell.Spell_FuLi;
import com.bf.sgs.spell.Spell_GanLu;
import com.bf.sgs.spell.Spell_GangLie;
import com.bf.sgs.spell.Spell_GangLieNew;
import com.bf.sgs.spell.Spell_GongQi;
import com.bf.sgs.spell.Spell_GongXin;
import com.bf.sgs.spell.Spell_GuDingDao;
import com.bf.sgs.spell.Spell_GuHuo;
import com.bf.sgs.spell.Spell_GuHuoNew;
import com.bf.sgs.spell.Spell_GuZheng;
import com.bf.sgs.spell.Spell_GuanShiFu;
import com.bf.sgs.spell.Spell_GuanXing;
import com.bf.sgs.spell.Spell_GuiCai;
import com.bf.sgs.spell.Spell_GuiCaiNew;
import com.bf.sgs.spell.Spell_GuiDao;
import com.bf.sgs.spell.Spell_GuiXin;
import com.bf.sgs.spell.Spell_GuoHeChaiQiao;
import com.bf.sgs.spell.Spell_GuoSe;
import com.bf.sgs.spell.Spell_GuoSeNew;
import com.bf.sgs.spell.Spell_HanBingJian;
import com.bf.sgs.spell.Spell_HaoShi;
import com.bf.sgs.spell.Spell_HongYuan;
import com.bf.sgs.spell.Spell_HuJia;
import com.bf.sgs.spell.Spell_HuWei;
import com.bf.sgs.spell.Spell_HuaLiu;
import com.bf.sgs.spell.Spell_HuaShen;
import com.bf.sgs.spell.Spell_HuanShi;
import com.bf.sgs.spell.Spell_HunZi;
import com.bf.sgs.spell.Spell_HuoGong;
import com.bf.sgs.spell.Spell_HuoJi;
import com.bf.sgs.spell.Spell_HuoShou;
import com.bf.sgs.spell.Spell_HuoShui;
import com.bf.sgs.spell.Spell_JiAng;
import com.bf.sgs.spell.Spell_JiJiang;
import com.bf.sgs.spell.Spell_JiJiu;
import com.bf.sgs.spell.Spell_JiLei;
import com.bf.sgs.spell.Spell_JiSu;
import com.bf.sgs.spell.Spell_JiXi;
import com.bf.sgs.spell.Spell_JiZhi;
import com.bf.sgs.spell.Spell_JianXiong;
import com.bf.sgs.spell.Spell_JianXiongNew;
import com.bf.sgs.spell.Spell_JianYan;
import com.bf.sgs.spell.Spell_JiangChi;
import com.bf.sgs.spell.Spell_JieDaoShaRen;
import com.bf.sgs.spell.Spell_JieFan;
import com.bf.sgs.spell.Spell_JieMing;
import com.bf.sgs.spell.Spell_JieYin;
import com.bf.sgs.spell.Spell_JieYuan;
import com.bf.sgs.spell.Spell_JinJiu;
import com.bf.sgs.spell.Spell_JingCe;
import com.bf.sgs.spell.Spell_Jiu;
import com.bf.sgs.spell.Spell_JiuChi;
import com.bf.sgs.spell.Spell_JiuShi;
import com.bf.sgs.spell.Spell_JuJian;
import com.bf.sgs.spell.Spell_JuJianNew;
import com.bf.sgs.spell.Spell_JuShou;
import com.bf.sgs.spell.Spell_JuXiang;
import com.bf.sgs.spell.Spell_JuYi;
import com.bf.sgs.spell.Spell_JueCe;
import com.bf.sgs.spell.Spell_JueDi;
import com.bf.sgs.spell.Spell_JueDou;
import com.bf.sgs.spell.Spell_JueQing;
import com.bf.sgs.spell.Spell_JueYing;
import com.bf.sgs.spell.Spell_JunXing;
import com.bf.sgs.spell.Spell_KanPo;
import com.bf.sgs.spell.Spell_KangKai;
import com.bf.sgs.spell.Spell_KeJi;
import com.bf.sgs.spell.Spell_KongCheng;
import com.bf.sgs.spell.Spell_KongCheng_gz;
import com.bf.sgs.spell.Spell_KuRou;
import com.bf.sgs.spell.Spell_KuRouNew;
import com.bf.sgs.spell.Spell_KuangBao;
import com.bf.sgs.spell.Spell_KuangFeng;
import com.bf.sgs.spell.Spell_KuangFu;
import com.bf.sgs.spell.Spell_KuangGu;
import com.bf.sgs.spell.Spell_KuiWei;
import com.bf.sgs.spell.Spell_LeBuSiShu;
import com.bf.sgs.spell.Spell_LeiJi;
import com.bf.sgs.spell.Spell_LeiJiNew;
import com.bf.sgs.spell.Spell_LiHun;
import com.bf.sgs.spell.Spell_LiHuo;
import com.bf.sgs.spell.Spell_LiJian;
import com.bf.sgs.spell.Spell_LiRang;
import com.bf.sgs.spell.Spell_LiYu;
import com.bf.sgs.spell.Spell_LianHuan;
import com.bf.sgs.spell.Spell_LianYing;
import com.bf.sgs.spell.Spell_LianYingNew;
import com.bf.sgs.spell.Spell_LieGong;
import com.bf.sgs.spell.Spell_LieRen;
import com.bf.sgs.spell.Spell_LieWei;
import com.bf.sgs.spell.Spell_LiuLi;
import com.bf.sgs.spell.Spell_LongDan;
import com.bf.sgs.spell.Spell_LongYin;
import com.bf.sgs.spell.Spell_LuanJi;
import com.bf.sgs.spell.Spell_LuanWu;
import com.bf.sgs.spell.Spell_LuoShen;
import com.bf.sgs.spell.Spell_LuoYi;
import com.bf.sgs.spell.Spell_LuoYiNew;
import com.bf.sgs.spell.Spell_LuoYing;
import com.bf.sgs.spell.Spell_ManYi;
import com.bf.sgs.spell.Spell_MengJin;
import com.bf.sgs.spell.Spell_MiJi;
import com.bf.sgs.spell.Spell_MiJiNew;
import com.bf.sgs.spell.Spell_MiZhao;
import com.bf.sgs.spell.Spell_MieJi;
import com.bf.sgs.spell.Spell_MingCe;
import com.bf.sgs.spell.Spell_MingShi;
import com.bf.sgs.spell.Spell_MingZhe;
import com.bf.sgs.spell.Spell_MouKui;
import com.bf.sgs.spell.Spell_MouZhu;
import com.bf.sgs.spell.Spell_NaMan;
import com.bf.sgs.spell.Spell_NanManRuQin;
import com.bf.sgs.spell.Spell_NiePan;
import com.bf.sgs.spell.Spell_PaiYi;
import com.bf.sgs.spell.Spell_PaoXiao;
import com.bf.sgs.spell.Spell_PoJun;
import com.bf.sgs.spell.Spell_QiCai;
import com.bf.sgs.spell.Spell_QiCe;
import com.bf.sgs.spell.Spell_QiLingGong;
import com.bf.sgs.spell.Spell_QiXi;
import com.bf.sgs.spell.Spell_QiXing;
import com.bf.sgs.spell.Spell_QianXi;
import com.bf.sgs.spell.Spell_QianXiNew;
import com.bf.sgs.spell.Spell_QianXin;
import com.bf.sgs.spell.Spell_QianXun;
import com.bf.sgs.spell.Spell_QianXunNew;
import com.bf.sgs.spell.Spell_QianXun_gz;
import com.bf.sgs.spell.Spell_QiangWu;
import com.bf.sgs.spell.Spell_QiangXi;
import com.bf.sgs.spell.Spell_QiaoBian;
import com.bf.sgs.spell.Spell_QiaoMeng;
import com.bf.sgs.spell.Spell_QiaoShuo;
import com.bf.sgs.spell.Spell_QinLong;
import com.bf.sgs.spell.Spell_QinXue;
import com.bf.sgs.spell.Spell_QinYin;
import com.bf.sgs.spell.Spell_QingCheng;
import com.bf.sgs.spell.Spell_QingGang;
import com.bf.sgs.spell.Spell_QingGuo;
import com.bf.sgs.spell.Spell_QingJian;
import com.bf.sgs.spell.Spell_QingNang;
import com.bf.sgs.spell.Spell_QiuYuan;
import com.bf.sgs.spell.Spell_QuHu;
import com.bf.sgs.spell.Spell_QuanJi;
import com.bf.sgs.spell.Spell_RenDe;
import com.bf.sgs.spell.Spell_RenWangDun;
import com.bf.sgs.spell.Spell_RenXin;
import com.bf.sgs.spell.Spell_RuoYu;
import com.bf.sgs.spell.Spell_SanJianDao;
import com.bf.sgs.spell.Spell_SanYao;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.spell.Spell_Shan;
import com.bf.sgs.spell.Spell_ShanDian;
import com.bf.sgs.spell.Spell_ShangShi;
import com.bf.sgs.spell.Spell_SheFu;
import com.bf.sgs.spell.Spell_SheLie;
import com.bf.sgs.spell.Spell_ShenFen;
import com.bf.sgs.spell.Spell_ShenSu;
import com.bf.sgs.spell.Spell_ShenXian;
import com.bf.sgs.spell.Spell_ShenZhi;
import com.bf.sgs.spell.Spell_ShuShen;
import com.bf.sgs.spell.Spell_ShuangRen;
import com.bf.sgs.spell.Spell_ShuangXiong;
import com.bf.sgs.spell.Spell_ShuiJian;
import com.bf.sgs.spell.Spell_ShuiYanQiJun;
import com.bf.sgs.spell.Spell_ShunShouQianYang;
import com.bf.sgs.spell.Spell_SiJian;
import com.bf.sgs.spell.Spell_SongCi;
import com.bf.sgs.spell.Spell_SongWei;
import com.bf.sgs.spell.Spell_SuZi;
import com.bf.sgs.spell.Spell_SuiShi;
import com.bf.sgs.spell.Spell_Tao;
import com.bf.sgs.spell.Spell_TaoYuanJieYi;
import com.bf.sgs.spell.Spell_TengJia;
import com.bf.sgs.spell.Spell_TiShen;
import com.bf.sgs.spell.Spell_TianDu;
import com.bf.sgs.spell.Spell_TianMing;
import com.bf.sgs.spell.Spell_TianXiang;
import com.bf.sgs.spell.Spell_TianYi;
import com.bf.sgs.spell.Spell_TiaoXin;
import com.bf.sgs.spell.Spell_TieQi;
import com.bf.sgs.spell.Spell_TieQiNew;
import com.bf.sgs.spell.Spell_TieSuo;
import com.bf.sgs.spell.Spell_TuXi;
import com.bf.sgs.spell.Spell_TuXiNew;
import com.bf.sgs.spell.Spell_TunTian;
import com.bf.sgs.spell.Spell_WanJianQiFa;
import com.bf.sgs.spell.Spell_WanRong;
import com.bf.sgs.spell.Spell_WanSha;
import com.bf.sgs.spell.Spell_WangXi;
import com.bf.sgs.spell.Spell_WeiMu;
import com.bf.sgs.spell.Spell_WeiMu_gz;
import com.bf.sgs.spell.Spell_WuGuFengDeng;
import com.bf.sgs.spell.Spell_WuHun;
import com.bf.sgs.spell.Spell_WuJi;
import com.bf.sgs.spell.Spell_WuLiuJian;
import com.bf.sgs.spell.Spell_WuMou;
import com.bf.sgs.spell.Spell_WuQian;
import com.bf.sgs.spell.Spell_WuShen;
import com.bf.sgs.spell.Spell_WuSheng;
import com.bf.sgs.spell.Spell_WuShuang;
import com.bf.sgs.spell.Spell_WuXieKeJi;
import com.bf.sgs.spell.Spell_WuZhongShengYou;
import com.bf.sgs.spell.Spell_XianSi;
import com.bf.sgs.spell.Spell_XianZhen;
import com.bf.sgs.spell.Spell_XiangLe;
import com.bf.sgs.spell.Spell_XiaoGuo;
import com.bf.sgs.spell.Spell_XiaoJi;
import com.bf.sgs.spell.Spell_XiaoXi;
import com.bf.sgs.spell.Spell_XieChan;
import com.bf.sgs.spell.Spell_XieMu;
import com.bf.sgs.spell.Spell_XinSheng;
import com.bf.sgs.spell.Spell_XinZhan;
import com.bf.sgs.spell.Spell_XingShang;
import com.bf.sgs.spell.Spell_XingWu;
import com.bf.sgs.spell.Spell_XiongYi;
import com.bf.sgs.spell.Spell_XiuLuo;
import com.bf.sgs.spell.Spell_XuanFeng;
import com.bf.sgs.spell.Spell_XuanHuo;
import com.bf.sgs.spell.Spell_XuanHuoNew;
import com.bf.sgs.spell.Spell_XueJi;
import com.bf.sgs.spell.Spell_XunXun;
import com.bf.sgs.spell.Spell_YaJiao;
import com.bf.sgs.spell.Spell_YanHuo;
import com.bf.sgs.spell.Spell_YanZheng;
import com.bf.sgs.spell.Spell_YeYan;
import com.bf.sgs.spell.Spell_YiChong;
import com.bf.sgs.spell.Spell_YiJi;
import com.bf.sgs.spell.Spell_YiJiNew;
import com.bf.sgs.spell.Spell_YiJue;
import com.bf.sgs.spell.Spell_YiYiDaiLao;
import com.bf.sgs.spell.Spell_YinBing;
import com.bf.sgs.spell.Spell_YinLi;
import com.bf.sgs.spell.Spell_YingBing;
import com.bf.sgs.spell.Spell_YingHun;
import com.bf.sgs.spell.Spell_YingZhi;
import com.bf.sgs.spell.Spell_YuCe;
import com.bf.sgs.spell.Spell_YuanHu;
import com.bf.sgs.spell.Spell_YuanJiaoJinGong;
import com.bf.sgs.spell.Spell_ZaiQi;
import com.bf.sgs.spell.Spell_ZangJi;
import com.bf.sgs.spell.Spell_ZaoXian;
import com.bf.sgs.spell.Spell_ZhangBaSheMao;
import com.bf.sgs.spell.Spell_ZhenLie;
import com.bf.sgs.spell.Spell_ZhenLieNew;
import com.bf.sgs.spell.Spell_ZhiBa;
import com.bf.sgs.spell.Spell_ZhiHeng;
import com.bf.sgs.spell.Spell_ZhiJi;
import com.bf.sgs.spell.Spell_ZhiJiZhiBi;
import com.bf.sgs.spell.Spell_ZhiJian;
import com.bf.sgs.spell.Spell_ZhiMan;
import com.bf.sgs.spell.Spell_ZhiYan;
import com.bf.sgs.spell.Spell_ZhiYu;
import com.bf.sgs.spell.Spell_ZhouFu;
import com.bf.sgs.spell.Spell_ZhuHai;
import com.bf.sgs.spell.Spell_ZhuQue;
import com.bf.sgs.spell.Spell_ZhuaHuang;
import com.bf.sgs.spell.Spell_ZhuiKong;
import com.bf.sgs.spell.Spell_ZhuiYi;
import com.bf.sgs.spell.Spell_ZiLi;
import com.bf.sgs.spell.Spell_ZiShou;
import com.bf.sgs.spell.Spell_ZiXin;
import com.bf.sgs.spell.Spell_ZongShi2013;
import com.bf.sgs.spell.Spell_ZongXuan;
import com.bf.sgs.spell.Spell_ZuGeLianNu;
import com.bf.sgs.GraphicsUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds only static members; the parsed list lives for the process once loaded.
 */
public class SpellDatParser {
	
	/**
	 * Path inside the app's assets, relative to the assets root, as passed to AssetManager.open.
	 */
	final static String FILE_SPELL_DAT = "data/spell.dat";
	/**
	 * Text that parse treats as meaning "no description" when it is read for the 3v3 or GZ
	 * description.
	 */
	private final static String RESERVED_HEAD_STR = "SPID";	
	/**
	 * Needed only for its AssetManager; it stays null until setContext is called.
	 */
	static Context mContext = null;
	/**
	 * Null until parse reads at least one row; getSpellList uses that null to decide whether to
	 * load.
	 */
	static ArrayList<Spell> mSpellList = null;
	
	/**
	 * Must run before the first getSpellList or getSpell call, because loading reads the assets of
	 * this Context.
	 */
	public static void setContext(Context context){
		SpellDatParser.mContext = context;
	}
	
	/**
	 * Returns the cached list and loads it on first use. If mContext is still null or the asset
	 * cannot be opened, the exception is printed and null is returned. Later calls try again while
	 * the list is null.
	 */
	public static ArrayList<Spell> getSpellList(){
		try {
			// The null check is the only load guard, so a file with zero rows leaves the list null
			// and causes a reload attempt on every call.
			if(mSpellList==null)
			{
				// The stream is closed by parse after it has copied everything it needs into
				// memory.
				InputStream ins = mContext.getAssets().open(FILE_SPELL_DAT);
				parse(ins);
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		
		// The caller gets the shared list itself, so any change it makes is seen by every later
		// caller.
		return mSpellList;
	}
	
	/**
	 * Reads the whole stream into two in-memory buffers, the numeric rows and the text pool, then
	 * walks the rows. It appends to mSpellList without clearing it, so a second call adds a second
	 * copy of every row.
	 */
	static void parse(InputStream ins) {
		try {
			// The first four bytes are read only to move past them; their value is not compared
			// with anything.
			byte[] szFlag = new byte[4];
			ins.read(szFlag);

			// The header after the flag is four little-endian ints: row count, a reserved value,
			// bytes per row, and another reserved value. With the flag, that is 20 bytes, written
			// below as 4 * 5.
			int nTotalRow = readInt(ins);
			readInt(ins);// reserved1
			int nRowLen = readInt(ins);
			readInt(ins);// reserved2

			// Sized as rows times row length. For example, 10 rows of 56 bytes give 560 bytes.
			byte[] bufDigitPart = new byte[nTotalRow * nRowLen];
			// available() is called after the 20 header bytes have been consumed, and the text
			// size is what it reports minus 20 and minus the numeric block. For example, 1000
			// reported, minus 20, minus 560 gives 420. A negative result throws, the outer catch
			// swallows it, and the list is left unchanged.
			byte[] bufTextPart = new byte[ins.available() - 4 * 5
					- bufDigitPart.length];
			// Each buffer is filled by a single read call, and any bytes that call does not
			// deliver stay zero.
			ins.read(bufDigitPart);
			ins.read(bufTextPart);
			// Closing here is possible because every later read uses the in-memory copies.
			ins.close();

			// readInt pulls raw bytes with InputStream.read and assembles them itself. The numbers
			// are therefore decoded little-endian, not through DataInputStream's big-endian
			// readInt.
			DataInputStream insDigitPart = new DataInputStream(
					new ByteArrayInputStream(bufDigitPart));
			DataInputStream insTextPart = new DataInputStream(
					new ByteArrayInputStream(bufTextPart));

			int nDigitEndPos = nTotalRow * nRowLen + 4 * 5;
			// Each row is consumed as fourteen consecutive four-byte ints with no skip to nRowLen.
			// Rows stay aligned only when nRowLen is 56.
			for (int i = 0; i < nTotalRow; i++) {
				// Every "pos" value is a byte offset into bufTextPart, not into the file. An
				// offset outside the text pool makes readString return null.
				int id = readInt(insDigitPart);
				int pos = readInt(insDigitPart);
				String name = readString(bufTextPart, pos);
				pos = readInt(insDigitPart);
				String attr = readString(bufTextPart, pos);
				int type = readInt(insDigitPart);
				// heroIdForSkill and heroSkillType are read to keep the row position in step, but
				// their values are not stored on the spell.
				int heroIdForSkill = readInt(insDigitPart);
				int heroSkillType = readInt(insDigitPart);
				int nRange = readInt(insDigitPart);
				int canPreShow = readInt(insDigitPart);
				int noNeedPreShow = readInt(insDigitPart);
				// The 3v3 and GZ offsets come before the main description in the row, so their
				// order here has to match the file.
				int pos3v3 = readInt(insDigitPart);
				int posGZ = readInt(insDigitPart);
				String desc3v3 = readString(bufTextPart, pos3v3);
				String descGZ = readString(bufTextPart, posGZ);
				// A 3v3 or GZ text equal to "SPID" becomes an empty string. A null from an
				// out-of-range offset is passed through unchanged.
				if (RESERVED_HEAD_STR.equals(desc3v3)) {
					desc3v3 = "";
				}

				if (RESERVED_HEAD_STR.equals(descGZ)) {
					descGZ = "";
				}

				// The last three ints are offsets for the description and two rule texts, read in
				// that order.
				pos = readInt(insDigitPart);
				String desc = readString(bufTextPart, pos);
				pos = readInt(insDigitPart);
				String rule = readString(bufTextPart, pos);
				pos = readInt(insDigitPart);
				String rule2 = readString(bufTextPart, pos);
				
				// Created on the first row rather than before the loop. With nTotalRow of 0 it
				// stays null.
				if(mSpellList == null){
					mSpellList = new ArrayList<Spell>();
				}
				// searchSpell returns a new object for every row, so each list entry is distinct
				// even when two rows share an id.
				Spell spell = searchSpell(id);
			
				// The name, type and range fields are assigned directly, while the rest go through
				// setters on Spell.
				spell.m_name = name;
				spell.m_type = type;	
				spell.m_range = nRange;
				spell.setDesc(desc);
				// The flags are stored as ints in the file, and any nonzero value counts as true.
				// For example, 2 gives true.
				spell.setCanPreShow(canPreShow != 0);
				spell.setNoNeedPreShow(noNeedPreShow != 0);
				// The rule text goes straight into mOperation.
				spell.mOperation = rule;
				spell.setDescGZ(descGZ);
				spell.setDesc3v3(desc3v3);
				// The attribute text is a binary digit string. For example, "0110" parses as 6.
				try{
					spell.setAttr(Integer.parseInt(attr,2));
				}
				catch(Exception e){
					// A null or non-binary attr text ends up here. The row index and raw text are
					// logged, setAttr is skipped, and the spell is still added below.
					GraphicsUtil.pt(String.format("Parse spell error[%d], name=%s, attr=%s", i, name, attr));
				}
				// List order follows the row order in the file. With duplicate ids, getSpell finds
				// the earliest row.
				mSpellList.add(spell);
			}

		} catch (Exception e) {
			// Any failure stops the loop. Rows already added remain, and because the list is then
			// non-null, getSpellList will not parse again.
			e.printStackTrace();
		}
	}

	/**
	 * Maps a spell id to a newly constructed object of the matching Spell subclass. Ids with no
	 * case, such as 54, 70 or 138, fall to the default and get a plain Spell carrying that id. No
	 * instance is cached; each call constructs a new one.
	 */
	private static Spell searchSpell(int id) {
		Spell spell = null;
		switch (id) {
		case 1:
			spell = new Spell_Sha(id);
			break;
		case 2:
			spell = new Spell_Shan(id);
			break;
		case 3:
			spell = new Spell_Tao(id);
			break;
		case 4:
			spell = new Spell_ShunShouQianYang(id);
			break;
		case 5:
			spell = new Spell_GuoHeChaiQiao(id);
			break;
		case 6:
			spell = new Spell_WuGuFengDeng(id);
			break;
		case 7:
			spell = new Spell_WuZhongShengYou(id);
			break;
		case 8: 
			spell = new Spell_JueDou(id);
			break;
		case 9:
			spell = new Spell_NanManRuQin(id);
			break;
		case 10:
			spell = new Spell_WanJianQiFa(id);
			break;
		case 11:
			spell = new Spell_ShanDian(id);
			break;
		case 12:
			spell = new Spell_TaoYuanJieYi(id);
			break;
		case 13: 
			spell = new Spell_WuXieKeJi(id);
			break;
		case 14:
			spell = new Spell_JieDaoShaRen(id);
			break;
		case 15:
			spell = new Spell_LeBuSiShu(id);
			break;
		case 16: 
			spell = new Spell_BaGuaZhen(id);
			break;
		case 17:
			spell = new Spell_ChiTu(id);
			break;
		case 18:
			spell = new Spell_ZiXin(id);
			break;
		case 19: 
			spell = new Spell_DaWan(id);
			break;
		case 20: 
			spell = new Spell_JueYing(id);
			break;
		case 21: 
			spell = new Spell_DiLu(id);
			break;
		case 22: 
			spell = new Spell_ZhuaHuang(id);
			break;
		case 23: 
			spell = new Spell_ZuGeLianNu(id);
			break;
		case 24: 
			spell = new Spell_Cxsgj(id);
			break;
		case 25: 
			spell = new Spell_QingGang(id);
			break;
		case 26: 
			spell = new Spell_QinLong(id);
			break;
		case 27: 
			spell = new Spell_ZhangBaSheMao(id);
			break;
		case 28: 
			spell = new Spell_GuanShiFu(id);
			break;
		case 29: 
			spell = new Spell_FangTianHuaQi(id);
			break;
		case 30: 
			spell = new Spell_QiLingGong(id);
			break;
		case 31: 
			spell = new Spell_RenDe(id);
			break;
		case 32: 
			spell = new Spell_JiJiang(id);
			break;
		case 33: 
			spell = new Spell_WuSheng(id);
			break;
		case 34: 
			// Some cases, this one among them, call a no-argument constructor instead of passing
			// id.
			spell = new Spell_PaoXiao();
			break;
		case 35: 
			spell = new Spell_GuanXing(id);
			break;
		case 36: 
			spell = new Spell_KongCheng(id);
			break;
		case 37: 
			spell = new Spell_LongDan(id);
			break;
		case 38: 
			spell = new Spell_TieQi(id);
			break;
		case 39: 
			spell = new Spell_JiZhi(id);
			break;
		case 40: 
			spell = new Spell_QiCai(id);
			break;
		case 41: 
			spell = new Spell_XiaoJi(id);
			break;
		case 42: 
			spell = new Spell_JianXiong(id);
			break;
		case 43: 
			spell = new Spell_HuJia(id);
			break;
		case 44: 
			spell = new Spell_TuXi(id);
			break;
		case 45: 
			spell = new Spell_LuoShen(id);
			break;
		case 46: 
			spell = new Spell_QingGuo(id);
			break;
		case 47: 
			spell = new Spell_FanKui(id);
			break;
		case 48: 
			spell = new Spell_GuiCai(id);
			break;
		case 49: 
			spell = new Spell_GangLie(id);
			break;
		case 50: 
			spell = new Spell_LuoYi(id);
			break;
		case 51: 
			spell = new Spell_TianDu(id);
			break;
		case 52: 
			spell = new Spell_YiJi(id);
			break;
		case 53: 
			spell = new Spell_ZhiHeng(id);
			break;
		case 55: 
			spell = new Spell_YingZhi(id);
			break;
		case 56: 
			spell = new Spell_FanJian(id);
			break;
		case 57: 
			spell = new Spell_QiXi(id);
			break;
		case 58: 
			spell = new Spell_QianXun(id);
			break;
		case 59: 
			spell = new Spell_LianYing(id);
			break;
		case 60: 
			spell = new Spell_GuoSe(id);
			break;
		case 61: 
			spell = new Spell_LiuLi(id);
			break;
		case 62: 
			spell = new Spell_KuRou(id);
			break;
		case 63: 
			spell = new Spell_KeJi(id);
			break;
		case 64: 
			spell = new Spell_JiJiu(id);
			break;
		case 65: 
			spell = new Spell_QingNang(id);
			break;
		case 66: 
			spell = new Spell_WuShuang();
			break;
		case 67: 
			spell = new Spell_BiYue();
			break;
		case 68: 
			spell = new Spell_LiJian(id);
			break;
		case 69: 
			spell = new Spell_JieYin(id);
			break;
		case 71: 
			spell = new Spell_LieGong(id);
			break;
		case 72:
			spell = new Spell_KuangGu();
			break;
		case 73: 
			spell = new Spell_ShenSu(id);
			break;
		case 74: 
			spell = new Spell_JuShou(id);
			break;
		case 75:
			spell = new Spell_TianXiang(id);
			break;
		case 77: 
			spell = new Spell_BuQu(id);
			break;
		case 78: 
			spell = new Spell_LeiJi(id);
			break;
		case 79: 
			spell = new Spell_GuiDao(id);
			break;
		case 81: 
			spell = new Spell_GuHuo(id);
			break;
		case 82: 
			spell = new Spell_Jiu(id);
			break;
		case 83: 
			spell = new Spell_HuoGong(id);
			break;
		case 84: 
			spell = new Spell_BingLiang(id);
			break;
		case 85: 
			spell = new Spell_TieSuo(id);
			break;
		case 86: 
			spell = new Spell_GuDingDao(id);
			break;
		case 87: 
			spell = new Spell_ZhuQue(id);
			break;
		case 88: 
			spell = new Spell_TengJia(id);
			break;
		case 89: 
			spell = new Spell_BaiYinShiZi(id);
			break;
		case 90: 
			spell = new Spell_HuaLiu(id);
			break;
		case 91: 
			spell = new Spell_QiangXi(id);
			break;
		case 92: 
			spell = new Spell_QuHu(id);
			break;
		case 93: 
			spell = new Spell_JieMing(id);
			break;
		case 94: 
			spell = new Spell_LianHuan(id);
			break;
		case 95: 
			spell = new Spell_NiePan(id);
			break;
		case 96: 
			spell = new Spell_BaZhen(id);
			break;
		case 97:
			spell = new Spell_HuoJi(id);
			break;
		case 98: 
			spell = new Spell_KanPo(id);
			break;
		case 99: 
			spell = new Spell_TianYi(id);
			break;
		case 100: 
			spell = new Spell_MengJin(id);
			break;
		case 101: 
			spell = new Spell_ShuangXiong(id);
			break;
		case 102: 
			spell = new Spell_LuanJi(id);
			break;
		case 104: 
			spell = new Spell_DuanLiang(id);
			break;
		case 105: 
			spell = new Spell_XingShang(id);
			break;
		case 106: 
			spell = new Spell_FangZhu(id);
			break;
		case 107: 
			spell = new Spell_SongWei(id);
			break;
		case 108: 
			spell = new Spell_YingHun(id);
			break;
		case 109:
			spell = new Spell_JiuChi(id);
			break;
		case 111: 
			spell = new Spell_BengHuai(id);
			break;
		case 112: 
			spell = new Spell_BaoNue(id);
			break;
		case 113: 
			spell = new Spell_JuXiang(id);
			break;
		case 114: 
			spell = new Spell_LieRen(id);
			break;
		case 115: 
			spell = new Spell_HuoShou(id);
			break;
		case 116: 
			spell = new Spell_ZaiQi(id);
			break;
		case 117: 
			spell = new Spell_WanSha();
			break;
		case 118: 
			spell = new Spell_LuanWu();
			break;
		case 119: 
			spell = new Spell_WeiMu();
			break;
		case 120: 
			spell = new Spell_HaoShi(id);
			break;
		case 121: 
			spell = new Spell_DiMeng(id);
			break;
		case 122: 
			spell = new Spell_QiaoBian();
			break;
		case 123: 
			spell = new Spell_TunTian(id);
			break;
		case 124: 
			spell = new Spell_ZaoXian();
			break;
		case 125: 
			spell = new Spell_TiaoXin(id);
			break;
		case 126: 
			spell = new Spell_ZhiJi(id);
			break;
		case 127: 
			spell = new Spell_XiangLe(id);
			break;
		case 128: 
			spell = new Spell_FangQuan(id);
			break;
		case 129: 
			spell = new Spell_RuoYu();
			break;
		case 130: 
			spell = new Spell_JiAng();
			break;
		case 131: 
			spell = new Spell_HunZi();
			break;
		case 132: 
			spell = new Spell_ZhiBa();
			break;
		case 133: 
			spell = new Spell_ZhiJian();
			break;
		case 134: 
			spell = new Spell_GuZheng();
			break;
		case 135: 
			spell = new Spell_HuaShen();
			break;
		case 136: 
			spell = new Spell_XinSheng();
			break;	
		case 137:
			spell = new Spell_BeiGe(id);
			break;
		case 139:
			spell = new Spell_JiXi(id);
			break;
		case 200:
			spell = new Spell_RenWangDun(id);
			break;
		case 201:
			spell = new Spell_HanBingJian(id);
			break;
		case 204:
			spell = new Spell_YiChong(id);
			break;
		case 205:
			spell = new Spell_DanLao(id);
			break;
		case 206:
			spell = new Spell_JiLei(id);
			break;
		case 208:
			spell = new Spell_ChongZhen(id);
			break;
		case 209:
			spell = new Spell_LiHun(id);
			break;
		case 210:
			spell = new Spell_KuiWei(id);
			break;
		case 211:
			spell = new Spell_YanZheng(id);
			break;
		case 212:
			spell = new Spell_BiFa();
			break;
		case 213:
			spell = new Spell_SongCi();
			break;
		case 214:
			spell = new Spell_YuanHu();
			break;
		case 215:
			spell = new Spell_XueJi();
			break;
		case 217:
			spell = new Spell_WuJi();
			break;
		case 219:
			spell = new Spell_XingWu();
			break;
		case 221:
			spell = new Spell_AoCai();
			break;
		case 222:
			spell = new Spell_DuWu();
			break;
		case 223:
			spell = new Spell_ZhouFu();
			break;
		case 224:
			spell = new Spell_YingBing();
			break;
		case 225:
			spell = new Spell_KangKai(id);
			break;
		case 226:
			spell = new Spell_ShenXian(id);
			break;
		case 227:
			spell = new Spell_QiangWu(id);
			break;
		case 228:
			spell = new Spell_YinBing(id);
			break;
		case 229:
			spell = new Spell_JueDi(id);
			break;
		case 230:
			spell = new Spell_XieMu(id);
			break;
		case 231:
			spell = new Spell_NaMan(id);
			break;
		case 233:
			spell = new Spell_JuYi(id);
			break;
		case 234:
			spell = new Spell_SheFu(id);
			break;
		case 235:
			spell = new Spell_BenYu(id);
			break;
		case 236:
			spell = new Spell_SanYao(id);
			break;
		case 237:
			spell = new Spell_ZhiMan(id);
			break;
		case 242:
			spell = new Spell_FenYin(id);
			break;
		case 301:
			spell = new Spell_WuShen();
			break;
		case 302:
			spell = new Spell_WuHun();
			break;
		case 303:
			spell = new Spell_SheLie();
			break;
		case 304:
			spell = new Spell_GongXin();
			break;
		case 305:
			spell = new Spell_QinYin();
			break;
		case 306:
			spell = new Spell_YeYan();
			break;
		case 307:
			spell = new Spell_QiXing();
			break;
		case 308:
			spell = new Spell_KuangFeng();
			break;
		case 309:
			spell = new Spell_DaWu();
			break;
		case 310:
			spell = new Spell_GuiXin();
			break;
		case 311:
			spell = new Spell_FeiYing();
			break;
		case 312:
			spell = new Spell_KuangBao();
			break;
			
		case 313:
			spell = new Spell_WuMou();
			break;
		case 314:
			spell = new Spell_WuQian();
			break;
		case 315:
			spell = new Spell_ShenFen();
			break;
		case 319:
			spell = new Spell_BaiYin();
			break;
		case 351:
			spell = new Spell_XiuLuo(id);
			break;
		case 401:
			spell = new Spell_LuoYing();
			break;
		case 402:
			spell = new Spell_JiuShi();
			break;
		case 403:
			spell = new Spell_XianZhen();
			break;
		case 404:
			spell = new Spell_JinJiu();
			break;
		case 405:
			spell = new Spell_MingCe(id);
			break;
		case 407:
			spell = new Spell_EnYuan(id);
			break;
		case 408:
			spell = new Spell_XuanHuo(id);
			break;
		case 409:
			spell = new Spell_XuanFeng(id);
			break;
		case 410:
			spell = new Spell_XinZhan(id);
			break;
		case 412:
			spell = new Spell_GanLu();
			break;
		case 413:
			spell = new Spell_BuYi();
			break;
		case 414:
			spell = new Spell_PoJun();
			break;
		case 416:
			spell = new Spell_JuJian(id);
			break;
		case 418:
			spell = new Spell_JueQing();
			break;
		case 419:
			spell = new Spell_ShangShi();
			break;
		case 420:
			spell = new Spell_JiangChi(id);
			break;
		case 421:
			spell = new Spell_ZhenLie(id);
			break;
		case 422:
			spell = new Spell_MiJi(id);
			break;
		case 423:
			spell = new Spell_QiCe(id);
			break;
		case 424:
			spell = new Spell_ZhiYu(id);
			break;
		case 425:
			spell = new Spell_FuHun(id);
			break;
		case 427:
			spell = new Spell_FuLi(id);
			break;
		case 428:
			spell = new Spell_QianXi(id);
			break;
		case 429:
			spell = new Spell_AnXu(id);
			break;
		case 430:
			spell = new Spell_ZhuiYi(id);
			break;
		case 431:
			spell = new Spell_LiHuo(id);
			break;
		case 432:
			spell = new Spell_ChunLao(id);
			break;
		case 433:
			spell = new Spell_GongQi(id);
			break;
		case 434:
			spell = new Spell_JieFan(id);
			break;
		case 436:
			spell = new Spell_ZiShou(id);
			break;
		case 438:
			spell = new Spell_QuanJi(id);
			break;
		case 439:
			spell = new Spell_ZiLi(id);
			break;
		case 440:
			spell = new Spell_PaiYi(id);
			break;
		case 441:
			spell = new Spell_ChengXiang();
			break;
		case 442:
			spell = new Spell_RenXin();
			break;
		case 443:
			spell = new Spell_JingCe(id);
			break;
		case 444:
			spell = new Spell_JunXing();
			break;
		case 445:
			spell = new Spell_YuCe();
			break;
		case 446:
			spell = new Spell_LongYin();
			break;
		case 447:
			spell = new Spell_QiaoShuo();
			break;
		case 448:
			spell = new Spell_ZongShi2013();
			break;
		case 449:
			spell = new Spell_XianSi(id);
			break;
		case 450:
			spell = new Spell_DuoDao();
			break;
		case 452:
			spell = new Spell_ZongXuan(id);
			break;
		case 453:
			spell = new Spell_ZhiYan(id);
			break;
		case 455:
			spell = new Spell_ZhuiKong(id);
			break;
		case 456:
			spell = new Spell_QiuYuan(id);
			break;
		case 457:
			spell = new Spell_JueCe(id);
			break;
		case 458:
			spell = new Spell_MieJi(id);
			break;
		case 459:
			spell = new Spell_FenCheng(id);
			break;
			
		case 460:
			spell = new Spell_EnYuanNew(id);
			break;
		case 461:
			spell = new Spell_XuanHuoNew(id);
			break;
			
		case 463:
			spell = new Spell_JuJianNew(id);
			break;

		case 467:
			spell = new Spell_FenJi(id);
			break;
			
			
		case 468:
			spell = new Spell_LeiJiNew(id);
			break;
			
		case 469:
			spell = new Spell_GuHuoNew(id);
			break;
			
		case 471:
			spell = new Spell_ZhenLieNew(id);
			break;
			
		case 472:
			spell = new Spell_MiJiNew(id);
			break;
			
		case 473:
			spell = new Spell_FuHunNew(id);
			break;
		case 474:
			spell = new Spell_QianXiNew(id);
			break;
			
			case 501:
				spell = new Spell_HuanShi(id);
				break;
			case 502:
				spell = new Spell_HongYuan(id);
				break;
			case 503:
				spell = new Spell_MingZhe(id);
				break;
			case 601:
				spell = new Spell_JiSu();
				break;
			case 602:
				spell = new Spell_ShuiJian();
				break;
			case 603:
				spell = new Spell_MouKui();
				break;
			case 604:
				spell = new Spell_TianMing();
				break;
			case 605:
				spell = new Spell_MiZhao();
				break;
			case 606:
				spell = new Spell_JieYuan();
				break;
			case 607:
				spell = new Spell_FenXin();
				break;
			case 701:
				spell = new Spell_YiJue(id);
				break;	
			case 702:
				spell = new Spell_TiShen(id);
				break;	
			case 703:
				spell = new Spell_YaJiao(id);
				break;	
			case 704:
				spell = new Spell_TieQiNew(id);
				break;	
				
				
			case 705:
				spell = new Spell_ZhuHai(id);
				break;	
			case 706:
				spell = new Spell_QianXin(id);
				break;	
			case 707:
				spell = new Spell_JianYan(id);
				break;	
			case 708:
				spell = new Spell_FengWei(id);
				break;	
			case 709:
				spell = new Spell_QinXue(id);
				break;	
			case 710:
				spell = new Spell_KuRouNew(id);
				break;	
			case 713:
				spell = new Spell_FanJianNew(id);
				break;	
			case 714:
				spell = new Spell_GuoSeNew(id);
				break;	
			case 715:
				spell = new Spell_QianXunNew(id);
				break;	
			case 716:
				spell = new Spell_LianYingNew(id);
				break;	
			case 717:
				spell = new Spell_JianXiongNew(id);
				break;	
			case 718:
				spell = new Spell_FanKuiNew(id);
				break;	
			case 719:
				spell = new Spell_GuiCaiNew(id);
				break;	
			case 720:
				spell = new Spell_GangLieNew(id);
				break;	
			case 721:
				spell = new Spell_QingJian(id);
				break;	
			case 722:
				spell = new Spell_TuXiNew(id);
				break;	
			case 723:
				spell = new Spell_LuoYiNew(id);
				break;					
			case 724:
				spell = new Spell_YiJiNew(id);
				break;	
			case 725:
				spell = new Spell_XunXun(id);
				break;	
			case 726:
				spell = new Spell_WangXi(id);
				break;	
			case 727:
				spell = new Spell_ChuLi(id);
				break;	
			case 728:
				spell = new Spell_LiYu(id);
				break;	
			case 729:
				spell = new Spell_QiaoMeng(id);
				break;					
			case 2020:
				spell = new Spell_YiYiDaiLao(id);
				break;							
			case 2021:
				spell = new Spell_YuanJiaoJinGong(id);
				break;							
			case 2022:
				spell = new Spell_ZhiJiZhiBi(id);
				break;							
			case 2050:
				spell = new Spell_SanJianDao(id);
				break;							
			case 2051:
				spell = new Spell_WuLiuJian(id);
				break;							
			case 2100:
				spell = new Spell_XiaoGuo(id);
				break;							
			case 2101:
				spell = new Spell_ShuShen(id);
				break;							
			case 2102:
				spell = new Spell_ShenZhi(id);
				break;						
			case 2103:
				spell = new Spell_DuanBing();
				break;							
			case 2104:
				spell = new Spell_FenXun();
				break;					
			case 2105:
				spell = new Spell_XiongYi();
				break;						
				
				
			case 2106:
				spell = new Spell_MingShi(id);
				break;							
			case 2107:
				spell = new Spell_LiRang(id);
				break;							
			case 2108:
				spell = new Spell_ShuangRen();
				break;
			case 2109:
				spell = new Spell_SiJian(id);
				break;	
				
			case 2110:
				spell = new Spell_SuiShi(id);
				break;	
				
			case 2111:
				spell = new Spell_KuangFu(id);
				break;	
				
			case 2112:
				spell = new Spell_HuoShui();
				break;

			case 2113:
				spell = new Spell_QingCheng();
				break;
				
			case 2114:
				spell = new Spell_QianXun_gz();
				break;
				
				
			case 2115:
				spell = new Spell_DuoShi();
				break;
				
			case 2116:
				spell = new Spell_KongCheng_gz();
				break;
			case 2117:
				spell = new Spell_WeiMu_gz();
				break;
				
			case 4001:
				spell = new Spell_ShuiYanQiJun();
				break;
				
				
			case 4051:
				spell = new Spell_HuWei(id);
				break;
				
			case 4052:
				spell = new Spell_XiaoXi(id);
				break;
				
			case 4053:
				spell = new Spell_ZangJi(id);
				break;
				
			case 4054:
				spell = new Spell_ManYi();
				break;
				
			case 4055:
				spell = new Spell_XieChan(id);
				break;
				
			case 4056:
				spell = new Spell_SuZi(id);
				break;
				
			case 4059:
				spell = new Spell_WanRong();
				break;
			
			case 4060:
				spell = new Spell_YinLi(id);
				break;
				
			case 4063:
				spell = new Spell_MouZhu(id);
				break;
				
			case 4064:
				spell = new Spell_YanHuo(id);
				break;
				
			case 4066:
				spell = new Spell_LieWei();
				break;
				
		// The fallback keeps the result non-null for any int, including 0 and negative ids.
		default:
			spell = new Spell(id);
			break;
		}
		return spell;
	}

	/**
	 * Assembles four bytes least-significant first. For example, bytes 0x10, 0x02, 0x00, 0x00 give
	 * 0x10 | 0x02 << 8 = 528. A null stream returns 0.
	 */
	static int readInt(InputStream is) {
		int ret = 0;
		if (is == null)
			return ret;

		try {
			// The buffer starts zeroed, so bytes the read does not supply contribute nothing to
			// the result.
			byte[] b = { 0, 0, 0, 0 };
			is.read(b);
			for (int i = 0; i < b.length; i++) {
				int n1 = b[i] & 0xff;
				// The mask keeps negative bytes from sign-extending. For example, byte 0xFF
				// becomes 255 before the shift, not -1. With i = 3 the shift reaches bit 31, so
				// the result can be negative.
				ret |= (n1 << i * 8);
			}

		} catch (Exception e) {
			// Errors are printed and whatever was assembled so far is returned, which is 0 if
			// nothing was read.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads bytes up to a zero byte or end of stream and decodes them as GB2312. A null stream
	 * returns null. The terminating zero is consumed but not included.
	 */
	static String readString(InputStream is) {
		String ret = null;
		if (is == null)
			return ret;

		try {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			int temp;
			// A stream that is already at its end yields an empty string, not null.
			while ((temp = is.read()) != -1) {
				if (temp == 0)
					break;
				bs.write(temp);
			}
			// An encoding or I/O failure is printed and leaves ret null.
			ret = new String(bs.toByteArray(), "gb2312");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Decodes the zero-terminated GB2312 string that starts at offset in buff. A null buffer, or
	 * an offset below 0 or at or past the end, returns null.
	 */
	static String readString(byte[] buff, int offset) {
		String ret = null;
		if (buff == null || offset < 0 || offset >= buff.length)
			return ret;

		try {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			// Stops at the first zero byte or the buffer end, whichever comes first. For example,
			// bytes 'a', 'b', 0 at the offset give "ab", and a zero at the offset itself gives "".
			for (int i = offset; i < buff.length; i++) {
				if (buff[i] == 0)
					break;
				bs.write(buff[i]);
			}
			// GB2312 uses two bytes per Chinese character, so the string can be shorter than the
			// number of bytes copied.
			ret = new String(bs.toByteArray(), "gb2312");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Looks up a loaded spell by id and triggers the lazy load if needed. When no entry matches,
	 * it returns a fresh searchSpell instance. That instance does not have the name, description
	 * or attributes parse would set, and it is not added to the list.
	 */
	public static Spell getSpell(int spellId) {
		ArrayList<Spell> tempSpellList = getSpellList();
		// Iterates the shared list directly, so the lookup is a linear scan over every loaded row.
		Iterator<Spell> iterator = tempSpellList.iterator();
		while (iterator.hasNext()) {
			Spell sp = iterator.next();
			// Null entries are skipped, and the first entry with a matching m_id wins.
			if(sp!=null && sp.m_id == spellId)
				return sp;
		}
		// Reached for ids not present in the file. Repeated calls return different objects each
		// time.
		return searchSpell(spellId);
	}

}
