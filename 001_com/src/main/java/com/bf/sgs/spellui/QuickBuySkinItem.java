/*
 * Holder for one skin option: character, skin id, ownership, goods config and chosen quick-buy
 * offer.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;

public class QuickBuySkinItem {
	public int chrId;
	public int skinId;
	public boolean isBought;
	public ToolsInfo info;
	public QuickBuyGoods quickBuyItem;
}
