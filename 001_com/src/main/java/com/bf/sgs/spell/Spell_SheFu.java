/*
 * A picker-driven spell whose choice is held in the shared GameTable.m_guHuo picker and in
 * GameTable.m_guHuoSpId. CanUse creates the picker and configures its options from the newest
 * pending type 15 action for this spell. The last entry of that action's destination list acts as
 * a flag: when it is 2, no card may be chosen and CastSpell sends an empty reply. Otherwise one
 * owned hand card and a stored choice are needed. CastSpell then sends the chosen spell id, its
 * attribute, the selected seats and the card id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_SheFu extends Spell {
    /**
     * Only the id is passed up; no name, m_id or rule text is set here.
     */
    public Spell_SheFu(int spellId) {
        super(spellId);
    }


    /**
     * 判断卡牌是否可以使用
     * @return true 可用 false 不可用
     */
    @Override
    public boolean CanUseCard(PlayCard pCard)
    {
        if(pCard == null)
            return false;

        Vector<Action> actions =  GameTable.GetAction();
        Player srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
        Action_SpellEffect pTouchAc = (Action_SpellEffect)actions.lastElement();
        // Expects a pending action, since lastElement on an empty Vector throws. A last
        // destination entry of 2 marks the step where no card may be chosen.
        if(((Integer)pTouchAc.GetDestSeatIdList().lastElement()) == 2)
        {
            return false;
        }
        return srcPlayer.HasHandCardByCardId(pCard.GetCardId());
    }


    /**
     * 判断本法术是否可用。
     * @return true 法术可用  false 法术不可用
     */
    @Override
    public boolean CanUse()
    {
        GraphicsUtil.pt("qixican use");
		Vector<Action> actions =  GameTable.GetAction();
		boolean retTag = false;
		Player srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != srcPlayer && (!srcPlayer.IsDead()) )
		{
		    if(srcPlayer.GetHandCardCount() == 0)
                return false;
		    // The shared picker is created on first use and retitled on every check, so it exists
		    // before any branch below reads it.
		    if ( GameTable.m_guHuo == null)
            {
                 GameTable.m_guHuo = new UI_GuHuo();
            }
		     GameTable.m_guHuo.setTitle(338);
			// Once a choice is stored in m_guHuoSpId, the chosen spell's own CanUse runs and its
			// result is ignored; this spell then reports usable.
			if(GameTable.m_guHuoSpId != 0)
			{
				Spell sellSpell =SpellDatParser.getSpell( GameTable.m_guHuo.getSelSpellId());
				sellSpell.CanUse();
				return true;
			}

			if(actions.isEmpty())
			{
				return false;
			}


			if(GameTable.HasActionSpell( actions.size() - 1, 15, m_id) == true)
			{
				 // All options are enabled first and then narrowed. Option 82 is enabled when
				 // table setting bit 8 is set and the trigger spell is 3.
				 GameTable.m_guHuo.setAllAvailId();
				if(actions.lastElement().m_type == 15)
				{
					Action_SpellEffect pTouchAc = (Action_SpellEffect)actions.lastElement();
					if(DealLogicFrame.IsBitFlagSet( MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType, 8))
					{
						if(pTouchAc.getTriggerSpellId() == 3)
						{
							 GameTable.m_guHuo.setAvailableId( 82);
						}
					}


					// The loop stops one short of the list end, so the final flag entry is not
					// treated as an option id; every earlier entry is disabled.
					for(int j = 0; j < pTouchAc.GetDestSeatIdList().size() - 1; j++)
					{
						 GameTable.m_guHuo.setUnAvailId( pTouchAc.GetDestSeatId(j));
					}

					retTag = true;
				}

			}else
			{
				return false;
			}
		}
		return retTag;
    }


	/**
     * 判断法术卡牌是否可用
     * @return true 可用 false 不可用
     */
    @Override
    public boolean CanPlayAble()
    {
		Vector<Action> actions =  GameTable.GetAction();
		Action_SpellEffect pTouchAc = (Action_SpellEffect)actions.lastElement();
		if(((Integer)pTouchAc.GetDestSeatIdList().lastElement()) == 2)
		{
			return true;
		}
		// Outside the flagged step, the selected card count must equal GetUseCardCount, which is
		// 1, and a choice must already be stored.
		return ( GameTable.GetSelectHandCardCount() == GetUseCardCount() && GameTable.m_guHuoSpId != 0);
    }

    /**
     * 取得法术的使用卡牌数。
     * @return 法术的使用卡牌数。
     */
    @Override
    public int GetUseCardCount()
    {
        return 1;
    }

    /**
     * 执行法术。
     * @return true 发动法术成功 false 法术执行失败
     */
    @Override
    public boolean CastSpell()
    {
		Player srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == srcPlayer || srcPlayer.IsDead())
		{
		    return false;
		}

        GraphicsUtil.pt("guhuo cast");

        Vector<Action> actions =  GameTable.GetAction();
        Action_SpellEffect pTouchAc = (Action_SpellEffect)actions.lastElement();

        // Flagged step: sends only the spell id, with no targets and no cards, and without calling
        // initData.
        if(((Integer)pTouchAc.GetDestSeatIdList().lastElement()) == 2)
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.spellId = (short)GetSpellId();
            msg.srcSeatId = (byte) GameTable.GetMySeatId();
            msg.destCount = 0;
            msg.useCardCount = 0;
            GameTable.SendUseCharacterSpell(msg);
            return true;
        }


        int len =  GameTable.GetSelectHandCardCount();
		if(len != GetUseCardCount())
			return false;
	    Card pCard = GameTable.GetSelectedHandCard(1);
		if(pCard == null)
			return false;


        int cnt =  GameTable.GetSelectPlayerCount();
        GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));

        MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = (byte) GameTable.GetMySeatId();
		msg.spellId = (short) GetSpellId();
		msg.destCount = (byte) cnt;
        msg.useCardCount = 1;
        // The picker's selected spell id and attribute travel in user_param alongside the card.
        msg.user_param[0] =  GameTable.m_guHuo.getSelSpellId();
        msg.user_param[1] =  GameTable.m_guHuo.getSelSpellATT();
		msg.initData();
		// datas holds the selected seats in order followed by the card id. For example, targets 3
		// and 5 with card 40 give [3, 5, 40]; zero targets, or more than three, send only the card
		// id.
		if(cnt == 1)
		{
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
            msg.datas[1] = (short)pCard.GetCardId();
		}else if(cnt == 2)
		{
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] = (short)GameTable.GetSelectPlayerSeatId(2);
            msg.datas[2] = (short)pCard.GetCardId();
		}else if(cnt == 3)
		{
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] = (short)GameTable.GetSelectPlayerSeatId(2);
			msg.datas[2] = (short)GameTable.GetSelectPlayerSeatId(3);
            msg.datas[3] = (short)pCard.GetCardId();
		}else
		{
            msg.datas[0] = (short)pCard.GetCardId();
		}
		GameTable.SendUseCharacterSpell(msg);
		return true;
    }

    /**
     * 取得法术的最大目标数。
     * @return 法术的最大目标数。
     */
    @Override
    public int GetMaxTargetCount()
    {
        // No target bounds are imposed; the seat count comes from whatever is selected when the
        // spell is cast.
        return 0;
    }

    /**
     * 取得法术的最小目标数。
     * @return 法术的最小目标数。
     */
    @Override
    public int GetMinTargetCount()
    {
        return 0;
    }
}
