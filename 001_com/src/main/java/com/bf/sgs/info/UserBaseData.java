/*
 * Holds one player's profile and per-mode battle statistics, filled from other UserBaseData
 * objects. The constructor creates every nested record, so the copy methods can write into them
 * field by field without null checks. setAdditional copies the detailed per-mode counts, country
 * records, praise and happy-mode values as plain values into this object's own records. setValue
 * copies the basic profile numbers, and adds an extended set only when the version constant equals
 * 20000. In that case it replaces sguo with the source's object rather than copying its fields.
 */
package com.bf.sgs.info;

import com.bf.sgs.Def;

public class UserBaseData {

	public int uloginProperty;
	
	public int seatPos;
	public String nickname;
	public int sex;
	public String szHeadLink;
	public int level;//基础表
	public int level_percent;
	public int vip;
	public int vip_onlinedays;
	public boolean vip_isFail;
	public int privileged_vip;//是否是vip
	public int usertype;//玩家类型
	public long guildid;
	public int nickname_usertempid;
	
	/**
	 * The nested records are non-static inner classes, so each instance can only be created
	 * through an existing UserBaseData, as the constructor does.
	 */
	public class TUserDetailShenFenItem {
	    public int exp;
	    public int civil;
	    public int win_count;
	    public int lost_count;
	    public int runaway_count;
	    public int master_win_count;
	    public int master_count;
	    public int loyalminister_count_win;
	    public int loyalminister_count;
	    public int treacherous_count_win;
	    public int treacherous_count;
	    public int panzei_count_win;
	    public int panzei_count;
	}
	public TUserDetailShenFenItem mShenFenItem;

	public class TUserDetail3V3Item {
	    public int exp;
	    public int millitary;
	    public int win_count;
	    public int lost_count;
	    public int runaway_count;
	    public int master_count_win;
	    public int master_count;
	    public int forward_count_win;
	    public int forward_count;
	}
	public TUserDetail3V3Item m3V3Item;

	public class TUserDetail1V1Item {
	    public int exp;
	    public int pk;
	    public int win_count;
	    public int lost_count;
	    public int runaway_count;
	    public int first_count_win;
	    public int first_count;
	    public int second_count_win;
	    public int second_count;
	}	
	public TUserDetail1V1Item m1V1Item;
	
	public class TTTRankScoreItem {
	    public int runaway_cnt;
	    public int win_cnt;
	    public int lose_cnt;
	    public int score;
	}
	public TTTRankScoreItem ttrank_shenfen;
	public TTTRankScoreItem ttrank_3v3;
	public TTTRankScoreItem ttrank_1v1;
	public TTTRankScoreItem ttrank_new1v1;

	public class TScoreGuoItem {
		public int win;
		public int lost;
		public int runaway;
	}
	public class TGuoScoreItem {
		public TScoreGuoItem wei;
		public TScoreGuoItem shu;
		public TScoreGuoItem wu;
		public TScoreGuoItem qun;
		public TScoreGuoItem ye;
		/**
		 * Creates all five country records up front, so setAdditional can write sguo.wei.win and
		 * the rest directly.
		 */
		public TGuoScoreItem() {
			wei = new TScoreGuoItem();
			shu = new TScoreGuoItem();
			wu = new TScoreGuoItem();
			qun = new TScoreGuoItem();
			ye = new TScoreGuoItem();
		}
	}
	public TGuoScoreItem sguo;

	public class TPraiseInfo {
		public int Rushizhifeng;
		public int Tuanduizhixing;
		public int Yurenweishan;
		public int Qijiangliangcai;
		public int Qingjinagzhidi;
		public int Guotuzhizhi;
	}
	public TPraiseInfo praise;
				
	public long dianJuan;
	
	public class TUserScoreHappy {
		public int win;
        public int lost;
        public int runway;
        public int exp;
        public String unused;
	}
	public TUserScoreHappy happy;
	public int happyWin;
	public int happyrunWay;
	public int _1v1count;
	public int _3v3count;
	public int _shenfencount;
	public int _guocount;
	public int _happycount;
	
	public int bureausDay;
	
	public  int[] sanguoxiu_baseid;
	
	public int City;
	public int exp;//基础表
	public int civilian;
	public int mili;
	public int pk;
	public long yuanBao;//元宝
	public int tongqian;
	public int markbit;
	public int runguozhan;
	public int guozhanScore;
	
	public int wpct1v1;
	public int wpct3v3;
	public int wpctshenfen;
	public int wpctguozhan;

	public int run1v1;
	public int run3v3;
	public int runshenfen;
    
    public int residualStrength;
    
	public int zanCount;
	public int cur_achid;
	
	public int caiCount;//被采集量
	
	public int run1v1count;
	public int run3v3count;
	public int runshenfencount;
	
	public long generals_series;
	public int register_time;
	
	public boolean isusedskin;
	
	public int WPCT;

	/**
	 * Only the nested record objects are allocated here. Strings such as nickname and szHeadLink,
	 * and the sanguoxiu_baseid array, stay null until something outside these copy methods sets
	 * them, because neither copy method touches nickname or szHeadLink.
	 */
	public UserBaseData() {
		m1V1Item = new TUserDetail1V1Item();
		m3V3Item = new TUserDetail3V3Item();
		mShenFenItem = new TUserDetailShenFenItem();	
		
		ttrank_shenfen = new TTTRankScoreItem();
		ttrank_3v3 = new TTTRankScoreItem();
		ttrank_1v1 = new TTTRankScoreItem();
		ttrank_new1v1 = new TTTRankScoreItem();
		sguo = new TGuoScoreItem();
		praise = new TPraiseInfo();
		happy = new TUserScoreHappy();
	}
	
	/**
	 * Copies numbers into the records this object already owns, so afterwards the two objects stay
	 * independent for these fields. exp, civil, millitary and pk inside the mode records, and all
	 * four ttrank_ records, are left untouched. The source's nested records must be non-null,
	 * which holds for any object built by this constructor.
	 */
	public void setAdditional(UserBaseData temp) {
		this.mShenFenItem.win_count = temp.mShenFenItem.win_count;
		this.mShenFenItem.lost_count = temp.mShenFenItem.lost_count;
		this.mShenFenItem.runaway_count = temp.mShenFenItem.runaway_count;
		this.mShenFenItem.master_win_count = temp.mShenFenItem.master_win_count;
		this.mShenFenItem.master_count = temp.mShenFenItem.master_count;
		this.mShenFenItem.loyalminister_count_win = temp.mShenFenItem.loyalminister_count_win;
		this.mShenFenItem.loyalminister_count = temp.mShenFenItem.loyalminister_count;
		this.mShenFenItem.treacherous_count_win = temp.mShenFenItem.treacherous_count_win;
		this.mShenFenItem.treacherous_count = temp.mShenFenItem.treacherous_count;
		this.mShenFenItem.panzei_count_win = temp.mShenFenItem.panzei_count_win;
		this.mShenFenItem.panzei_count = temp.mShenFenItem.panzei_count;

		this.m1V1Item.win_count = temp.m1V1Item.win_count;
		this.m1V1Item.lost_count = temp.m1V1Item.lost_count;
		this.m1V1Item.runaway_count = temp.m1V1Item.runaway_count;
		this.m1V1Item.first_count_win = temp.m1V1Item.first_count_win;
		this.m1V1Item.first_count = temp.m1V1Item.first_count;
		this.m1V1Item.second_count_win = temp.m1V1Item.second_count_win;
		this.m1V1Item.second_count = temp.m1V1Item.second_count;

		this.m3V3Item.win_count = temp.m3V3Item.win_count;
		this.m3V3Item.lost_count = temp.m3V3Item.lost_count;
		this.m3V3Item.runaway_count = temp.m3V3Item.runaway_count;
		this.m3V3Item.master_count_win = temp.m3V3Item.master_count_win;
		this.m3V3Item.master_count = temp.m3V3Item.master_count;
		this.m3V3Item.forward_count_win = temp.m3V3Item.forward_count_win;
		this.m3V3Item.forward_count = temp.m3V3Item.forward_count;
		// If setValue under version 20000 has already made sguo the same object as temp.sguo,
		// these writes copy each value onto itself. Writes made later through either object are
		// then seen by both.
		this.sguo.wei.win = temp.sguo.wei.win;
		this.sguo.wei.lost = temp.sguo.wei.lost;
		this.sguo.wei.runaway = temp.sguo.wei.runaway;
		this.sguo.shu.win = temp.sguo.shu.win;
		this.sguo.shu.lost = temp.sguo.shu.lost;
		this.sguo.shu.runaway = temp.sguo.shu.runaway;
		this.sguo.wu.win = temp.sguo.wu.win;
		this.sguo.wu.lost = temp.sguo.wu.lost;
		this.sguo.wu.runaway = temp.sguo.wu.runaway;
		this.sguo.qun.win = temp.sguo.qun.win;
		this.sguo.qun.lost = temp.sguo.qun.lost;
		this.sguo.qun.runaway = temp.sguo.qun.runaway;
		this.sguo.ye.win = temp.sguo.ye.win;
		this.sguo.ye.lost = temp.sguo.ye.lost;
		this.sguo.ye.runaway = temp.sguo.ye.runaway;
		
		this.praise.Rushizhifeng = temp.praise.Rushizhifeng;
		this.praise.Tuanduizhixing = temp.praise.Tuanduizhixing;
		this.praise.Yurenweishan = temp.praise.Yurenweishan;
		this.praise.Qijiangliangcai = temp.praise.Qijiangliangcai;
		this.praise.Qingjinagzhidi = temp.praise.Qingjinagzhidi;
		this.praise.Guotuzhizhi = temp.praise.Guotuzhizhi;
		
		this.happy.win = temp.happy.win;
		this.happy.lost = temp.happy.lost;
		this.happy.runway = temp.happy.runway;
		this.happy.exp = temp.happy.exp;
		// The happy-mode unused text is copied as a String reference, which is shared but cannot
		// change because Java strings are immutable.
		this.happy.unused = temp.happy.unused;
	}

	/**
	 * 设置一个玩家对象的普通属性
	 * 该方法用于对玩家固定信息做赋值。
	 * @param temp
	 */
	public void setValue(UserBaseData temp, boolean bUseExtTab) {
		// The sanguoxiu_baseid array is shared by reference, so a later change to its elements is
		// seen through both objects. seatPos, nickname, szHeadLink, dianJuan, yuanBao, zanCount
		// and caiCount are not copied by this method.
		this.sanguoxiu_baseid = temp.sanguoxiu_baseid;
		this.sex = temp.sex;
		this.level = temp.level;
		this.WPCT = temp.WPCT;
		this.cur_achid = temp.cur_achid;	
		this.bureausDay = temp.bureausDay; 

		this.City = temp.City;
		this.exp = temp.exp;
		this.civilian = temp.civilian;
		this.mili = temp.mili;
		this.pk = temp.pk;
		this.vip = temp.vip;
		this.tongqian = temp.tongqian;
		
		this.wpct1v1 = temp.wpct1v1;
		this.wpct3v3 = temp.wpct3v3;
		this.wpctshenfen = temp.wpctshenfen;
	
		this.level_percent = temp.level_percent;
		this.markbit = temp.markbit;
		
		this.run1v1 = temp.run1v1;
		this.run3v3 = temp.run3v3;
		this.runshenfen = temp.runshenfen;
		this.runguozhan = temp.runguozhan;
				
		// Everything below runs only when Def.GAMEVRESION equals 20000. For any other value, the
		// copy stops at the fields above, and bUseExtTab has no effect.
		if (Def.GAMEVRESION == 20000) {		
			this.run1v1count = temp.run1v1count;
			this.run3v3count = temp.run3v3count;
			this.runshenfencount = temp.runshenfencount;
	
			// With bUseExtTab false, the per-mode game counts, the happy-mode win and runaway
			// values, and residualStrength keep this object's old values, while the rest of the
			// version block is still copied.
			if (bUseExtTab) {
				this.happyWin = temp.happyWin;
				this.happyrunWay = temp.happyrunWay;
				
				this._1v1count = temp._1v1count;
				this._3v3count = temp._3v3count;
				this._shenfencount = temp._shenfencount;
				
				this._guocount = temp._guocount;
				this._happycount = temp._happycount;
				this.residualStrength = temp.residualStrength;
			}
			
			this.vip_isFail = temp.vip_isFail;
			this.vip_onlinedays = temp.vip_onlinedays;
			this.generals_series = temp.generals_series;
			this.register_time = temp.register_time;
			this.privileged_vip = temp.privileged_vip;
			
			this.wpctguozhan = temp.wpctguozhan;
			this.runguozhan = temp.runguozhan;

			this.isusedskin = temp.isusedskin;
			this.guildid = temp.guildid;
			this.usertype = temp.usertype;
			
			// Unlike setAdditional, this line shares the source's TGuoScoreItem object instead of
			// copying its numbers. From here on, a country record changed through one object is
			// also changed for the other.
			this.sguo = temp.sguo;
		}
	}

}
