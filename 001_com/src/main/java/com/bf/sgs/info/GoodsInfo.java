/*
 * Holds one goods item's display, pricing, message-billing and grouping fields, filled from
 * several config sources. It also has a helper that allocates its description lines, each of which
 * is a StringExpand initialised through init.
 */
package com.bf.sgs.info;

import com.bf.sgs.common.StringExpand;

public class GoodsInfo {
	public int ID;
	public int type;
	public int type2;         //主要用在城堡中有0和1 两种类型的tips需要显示
	public String GoodsName;

	public String des;
	public int PicId;// 商品图
	public int quantity; // 使用数量
	public String ChargeNum;
	public String tips;
	public int is_use; // 用于签到物品使用
	public String sTag = "";
	public int groupid;// 第几组礼包
	public int maxbuycount;
	public int stackid;//记录数量的id
	public long[] coupons;	//用于记载购买此物品可获得的优惠券，0=个人，1＝联盟
	public int shopmaybuy; //商城是否可以购买的

	// 道具商城version 
	public int	IconId; // 道具商城字体图
	public StringExpand[] GoodsDesc;
	public int sms_cost;
	public String sms_name = "";
	public int sms_id;
	public int sms_type; // 0 表示vip，1表示大礼，其他表示小礼
	public int sms_yb_count;
	public String target;
	public int pay_cost;
	public int pay_source;
	public int pay_count;
	
	// 图标角标
	public String[] notetype_tip;
	public int notetype;
	
	// pay_group.cfg
	public int item_group_id;
	
	public float money;
	public float list_prices;
	
	// charge_group.cfg
	public int charge_group_id;
	
	// type_group_charge.cfg
	public int type_group_charge;
	
	// 创建并初始化商品描述数组
	public void initGoodsDesc(int size)
	{
		// Sizes below 1 or above 100 leave GoodsDesc untouched.
		if(size > 0 && size <= 100)
		{
			// An existing array is reused. Every slot up to size is then replaced with a fresh,
			// initialised StringExpand, so earlier contents are discarded.
			if(GoodsDesc == null)
				GoodsDesc = new StringExpand[size];
			for (int i = 0; i < size; i++)
			{
				GoodsDesc[i]	= new StringExpand();
				GoodsDesc[i].init();
			}
		}
	}
}
