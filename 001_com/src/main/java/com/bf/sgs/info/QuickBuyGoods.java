package com.bf.sgs.info;

/**
 * One quick-purchase option. The price is given in fen.
 */
public class QuickBuyGoods {
	public int goodsType;	//0 最小，1 金花生，2 金卡，3 金书，4金礼，5贵族，6月卡，7提示卡
	public int goodsPrices;	//金额，单位分
	public int goodsId;		//商品id
	public String goodsName;	//商品名称
}
