/*
 * Per-character configuration. calcStar turns experience into a star level through the rule that
 * getGradeRule picks, so getGradeRule must run first. calcState sets state to one of the ST_ codes
 * from four inputs: permission, the player's VIP level, the owned-character map and the shield
 * list held by MainActivity.
 */
package com.bf.sgs;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ChrCfg implements Cloneable{
	public static final byte ST_FREE        = 0;
	public static final byte ST_VIP         = 1;
	public static final byte ST_OWN_OPEN    = 2;
	public static final byte ST_OWN_CLOSE   = 3;
	public static final byte ST_SHEN        = 4;
	public static final byte ST_TRIAL       = 5;
	public static final byte ST_NOT_OWN     = 6;

	public String cv;
	public int id;
	public int id1v1;
	public int id3v3;
	public int chrExp;
	public String name;
	public int country;
	public byte hot;
	public int grade;
	public byte stars;
	public int state;
	public int cntShen;
	public byte permission;
	public int idFigure;
	public int idGz;
	public ChrGradeRule gradeRule;
	public boolean isReadXml = true;
	public void calcStar() {
		if (null != gradeRule) {
			// Stars stay unchanged when no rule has been assigned.
			stars = (byte)gradeRule.getLevel(chrExp);
		}
	}
	public void calcState() {
		// Permission 1 is always free and 2 is VIP-gated. Any other value depends only on
		// ownership.
		if (permission == 1) {
			state = ST_FREE;
		}else if (permission == 2){
			if (MainActivity.MySelfData.vip > 0) {
				state = ST_VIP;
				if (MainActivity.mSwitchView.mDealLogicFrame.shield_ids.contains(id)) {
					// While the player is a VIP, a shielded character triggers a request with code
					// 3 for its id, and state still becomes ST_VIP.
					MainActivity.mSwitchView.mDealLogicFrame.send_Shield_General_Req(3, id);
				}
			}else if (MainActivity.mSwitchView.mActivity.m_Wujiang != null && MainActivity.mSwitchView.mActivity.m_Wujiang.containsKey(id)){
				String expire = MainActivity.mSwitchView.mActivity.m_Wujiang.get(id);
				// An expiry of 永久 means owned, open or closed depending on whether the id is
				// shielded. Any other expiry counts as trial.
				if ("永久".equals(expire)) {
					if (MainActivity.mSwitchView.mDealLogicFrame.shield_ids.contains(id)) {
						state = ST_OWN_CLOSE;
					}else{
						state = ST_OWN_OPEN;
					}
				}else{
					state = ST_TRIAL;
				}
			}
			else{
				state = ST_NOT_OWN;
			}
		}else{
			if (MainActivity.mSwitchView.mActivity.m_Wujiang != null && MainActivity.mSwitchView.mActivity.m_Wujiang.containsKey(id)){
				String expire = MainActivity.mSwitchView.mActivity.m_Wujiang.get(id);
				if ("永久".equals(expire)) {
					if (MainActivity.mSwitchView.mDealLogicFrame.shield_ids.contains(id)) {
						state = ST_OWN_CLOSE;
					}else{
						state = ST_OWN_OPEN;
					}
				}else{
					state = ST_TRIAL;
				}
			}
			else {
				CharacterCard chr = XmlWarriorHandler.getCharacter(id);
				if (chr.getCountry() == 5) {
					state = ST_SHEN;
					HashMap<Integer, String> mapChridGoodsid = new HashMap<Integer, String>();
					mapChridGoodsid.put(201, "神将卡*关羽");
					mapChridGoodsid.put(202, "神将卡*吕蒙");
					mapChridGoodsid.put(203, "神将卡*周瑜");
					mapChridGoodsid.put(204, "神将卡*诸葛亮");
					mapChridGoodsid.put(205, "神将卡*曹操");
					mapChridGoodsid.put(206, "神将卡*吕布");
					cntShen = 0;
					// cntShen is reset to 0, then taken from the goods entry mapped for card ids
					// 201 to 206 when that entry is found.
					ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(mapChridGoodsid.get(chr.GetCardId()));
					if (gi != null) {
						cntShen = gi.count;
					}
				}else{
					state = ST_NOT_OWN;
				}
			}
		}
	}
	public void getGradeRule() {
		ArrayList<ChrGradeRule> rules = ChrCfgHandler.getChrGradeRules();
		if (rules != null) {
			ChrGradeRule ruleDefault = null;
			ChrGradeRule ruleSpec    = null;
			for (ChrGradeRule rule : rules) {
				if (null != rule) {
					// Rule 0 is the fallback. A rule listing this id overrides it, and when
					// several rules list it, the last one in the list wins.
					if (rule.ruleId == 0) {
						ruleDefault = rule;
					}
					if (rule.applyChrIds != null) {
						for (int id : rule.applyChrIds) {
							if (id == this.id) {
								ruleSpec = rule;
								break;
							}
						}
					}
				}
			}
			gradeRule = ruleDefault;
			if (null != ruleSpec) {
				gradeRule = ruleSpec;
			}
		}
	}
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
