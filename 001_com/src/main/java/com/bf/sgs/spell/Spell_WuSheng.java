/*
 * Lets the local player use one red card, from hand or equipment, as a 【杀】. CanUse decides whether
 * the skill is available and, in the play phase, marks which seats can be selected.
 * GetMinTargetCount, GetMaxTargetCount and CanPlayAble bound the selection, and CanUseCard filters
 * which cards may be picked. CastSpell turns the selection into a MsgUseSpell. Every method reads
 * shared GameTable state: the local seat, the current selection and the action stack, whose last
 * element is the action being answered; an empty stack means the player is acting freely rather
 * than responding.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

/**
 * 武圣
 */
public class Spell_WuSheng extends Spell{
    /**
     * After super(id), m_id is set to 33 whatever id was passed in.
     */
    public Spell_WuSheng(int id ){
        super(id) ;
        m_id = 33 ;
        m_ImgId = 1358 ;
        setRule("选择一张红色牌，将其当【杀】使用") ;
        setNeedEquips(true) ;
    }
    /**
     * Returns false for a missing or dead local player, or for one holding no red card in hand or
     * equipment. With an empty action stack, the skill is usable only in state 4, on the player's
     * own turn, while HasShaState(-1) allows it, and only if some other seat is in attack range.
     * The scan also updates each seat's active highlight. When the stack is not empty, the answer
     * comes from IsShaCanUse.
     */
    public boolean CanUse() {

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()) ;
        if ( srcPlayer != null && srcPlayer.IsDead() == false )
        {
            //只有有红色牌才能点击
            boolean bHasRedCard = false ;

            // A red card in either list is enough. Each loop only sets the flag, so the equipment
            // loop still runs after a hit in hand.
            Vector<PlayCard> handCards = srcPlayer.GetHandCardList() ;
            for ( int i = 0;i < handCards.size(); i ++ ){

                PlayCard pCard = handCards.elementAt(i) ;
                if( pCard != null && pCard.IsRed() ){
                    bHasRedCard = true ;
                    break ;
                }
            }
            Vector<PlayCard> equipCards = srcPlayer.GetEquipCardList() ;
            for ( int i = 0;i < equipCards.size(); i ++ ){

                PlayCard pCard = equipCards.elementAt(i) ;
                if ( pCard != null && pCard.IsRed() ){
                    bHasRedCard = true ;
                    break ;
                }
            }
            if ( bHasRedCard == false ){
                return false ;
            }

            int curgameState = GameTable.GetGameState() ;
            Vector<Action> actions = GameTable.GetAction() ;
            // Only state 4 is handled here, so an empty stack in any other state reaches the final
            // return false.
            if ( actions.isEmpty() )
            {
                boolean result = false ;
                //出牌阶段
                if ( curgameState == 4 )
                {
                    if ( GameTable.IsCurrentPlayer( GameTable.GetMySeatId() ) == false )
                        return false ;
                    boolean canuse = srcPlayer.HasShaState(-1) ;
                    if ( canuse == false )
                        return false ;
                    // Seats 0 to 7 are scanned, skipping the local seat and any seat that is not a
                    // real player.
                    for ( int i = 0;i < 8;i ++ )
                    {
                        if ( i == GameTable.GetMySeatId() )
                            continue ;
                        Player destPlayer = GameTable.GetPlayer(i);
                        if ( destPlayer != null && destPlayer.IsRealPlayer() )
                        {
                            // 带有技能36且没有手牌的玩家不能被选择
                            if ( destPlayer.GetCharacterSpell(36) == null || destPlayer.GetHandCardCount() != 0 )
                            {
                                // A seat in attack range goes to CheckSelAndSetUiPlayerActive. A
                                // false answer returns true at once and leaves later seats
                                // unscanned; a true answer records that at least one target
                                // exists.
                                boolean seatcanselect = Spell_Sha.IsInAttRange(GameTable.GetMySeatId() , i) ;
                                if ( seatcanselect == true )
                                {
                                    boolean setres = CheckSelAndSetUiPlayerActive(i) ;
                                    if ( setres == false )
                                        return true ;
                                    result = true ;
                                }
                                else
                                {
                                    //在攻击范围外的人设置明暗
                                    destPlayer.SetPlayerActive(false);
                                }
                            }
                        }
                    } //end for
                    // True only if at least one seat in range went through
                    // CheckSelAndSetUiPlayerActive.
                    return result ;
                }// end if
            }
            else
            {
                boolean canuse = IsShaCanUse() ;
                return canuse ;
            }

        }
        return false ;
    }
    /**
     * Caps the number of chosen targets. With spell 29 equipped and exactly one hand card, the cap
     * is 3, lowered to 2 when the last action matches (15, 14) and targets the local seat, or
     * matches (15, 125). Otherwise, an empty stack gives 1 on the player's own turn and 0 off it,
     * a stack topped by (15, 118) gives 1, and any other response leaves 0.
     */
    public int GetMaxTargetCount( ) {
        int ret = 0 ;
        Vector<Action> actions = GameTable.GetAction() ;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()) ;
        if ( srcPlayer != null )
        {
            if ( srcPlayer.IsEquipOnBySpellId(29) && srcPlayer.GetHandCardCount() == 1 )
            {
                if ( GameTable.HasAction( actions.size() - 1 , 15 , 14 )
                        && GameTable.IsTarget(actions.size() -1 , GameTable.GetMySeatId()) )
                    ret = 2 ;
                else if( GameTable.HasAction( actions.size() - 1 , 15 , 125 ) )
                    ret = 2 ;
                else
                    ret = 3 ;
            }
            else
            {
                if ( actions.isEmpty() )
                {
                    if ( GameTable.IsCurrentPlayer( GameTable.GetMySeatId()) )
                        ret = 1 ;
                    else
                        ret = 0 ;
                }
                else
                {
                    if ( GameTable.HasAction( actions.size() - 1 , 15 , 118 ) )
                    {
                        ret = 1 ;
                    }
                }
            }

        }
        return ret;
    }
    /**
     * Targets are optional (0) while answering any last action other than (15, 118). Free use on
     * an empty stack, or answering (15, 118), needs at least 1 target.
     */
    public int GetMinTargetCount( ){
        int ret = 0 ;
        Vector<Action> actions = GameTable.GetAction() ;
        if ( actions.isEmpty() == false
                && GameTable.HasAction( actions.size() - 1 , 15 , 118 ) == false )
        {
            ret = 0 ;
        }
        else
        {
            ret = 1 ;
        }
        return ret ;
    }
    /**
     * Valid only with at least GetMinTargetCount targets and exactly one card chosen across hand
     * and equipment. For example, one hand card plus one equipment card counts as 2 and fails.
     */
    public boolean CanPlayAble( ) {

        int cnt = GameTable.GetSelectPlayerCount() ;
        if( cnt < GetMinTargetCount() )
            return false ;
        else if( 1 != GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() ){
            return false ;
        }
        return true ;
    }
    public int GetUseCardCount() {
        return 1 ;
    }
    /**
     * Re-checks the selection, then sends a MsgUseSpell through SendUseCharacterSpell whose datas
     * hold the target seats followed by the card id. The branch taken depends on the last action
     * on the stack. Returns true only when a message was sent.
     */
    public boolean CastSpell( ) {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()) ;
        if ( srcPlayer != null && srcPlayer.IsDead() == false )
        {
            int selCardCount = GameTable.GetSelectEquipCardCount()
                    + GameTable.GetSelectHandCardCount() ;
            if ( selCardCount != GetUseCardCount() )
                return false ;

            // The first selected hand card is preferred. Only the equipment fallback is tested for
            // redness here; CanUseCard admits red cards only.
            PlayCard pCard = GameTable.GetSelectedHandCard(1) ;
            if( pCard == null )
            {
                pCard = GameTable.GetSelectEquipCard(1) ;
                if( pCard == null || !pCard.IsRed())
                    return false ;
            }

            Vector<Action> actions = GameTable.GetAction() ;
            // Same test as GetMinTargetCount: a non-empty stack not topped by (15, 118) means the
            // card answers the pending action.
            if ( actions.isEmpty() == false
                    && GameTable.HasAction( actions.size() - 1 , 15 , 118 ) == false )
            {
                //响应当前动作

                if ( GameTable.HasAction(actions.size() - 1 , 13 , 0x20 )  )
                {
                    // Answering an Action_AskForCard of kind 0x20, the request's destination seat
                    // goes in datas[0] and the card id in datas[1].
                    Action_AskForCard ac = (Action_AskForCard) actions.lastElement();
                    if ( ac != null )
                    {
                        MsgUseSpell msg = new MsgUseSpell();
                        msg.srcSeatId = GameTable.GetMySeatId() ;
                        msg.spellId = (byte)GetSpellId() ;
                        msg.useCardCount = 1 ;
                        msg.destCount = 1 ;
                        msg.initData() ;
                        msg.datas[0] = (short)ac.GetDestSeatId() ;
                        msg.datas[1] = (short)pCard.GetCardId() ;
                        GameTable.SendUseCharacterSpell( msg ) ;
                        return true ;
                    }
                }
                else if ( GameTable.HasAction(actions.size() - 1 , 14 , -1 ) )
                {
                    // For an Action_SpellTouch, the target is its first destination seat,
                    // GetDestSeatId(0).
                    Action_SpellTouch pAc = (Action_SpellTouch) actions.lastElement() ;
                    MsgUseSpell msg = new MsgUseSpell() ;
                    msg.srcSeatId = GameTable.GetMySeatId() ;
                    msg.spellId = (byte)GetSpellId() ;
                    msg.destCount = 1 ;
                    msg.useCardCount = 1 ;
                    msg.initData() ;
                    msg.datas[0] = (short)pAc.GetDestSeatId(0) ;
                    msg.datas[1] = (short)pCard.GetCardId() ;
                    GameTable.SendUseCharacterSpell( msg ) ;
                    return true ;
                }
                else if( GameTable.HasAction(actions.size() - 1 , 15 , -1 ) )
                {
                    // Extra-target case: spell 29 equipped, exactly one hand card, 1 to 3 seats
                    // chosen, answering effect 14 or (15, 125). With cnt = 2, destCount is 3 and
                    // datas is [original target, seat1, seat2, card id].
                    Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement() ;
                    int cnt  = GameTable.GetSelectPlayerCount() ;
                    if ( srcPlayer.IsEquipOnBySpellId(29) && cnt > 0 && cnt <= 3
                            && srcPlayer.GetHandCardCount() == 1 && (pAc.GetEffectSpellId() == 14
                            ||GameTable.HasAction(actions.size() - 1 , 15 , 125 ) ) )
                    {
                        MsgUseSpell msg = new MsgUseSpell() ;
                        msg.srcSeatId = GameTable.GetMySeatId() ;
                        msg.spellId = (byte)GetSpellId() ;
                        msg.destCount = (byte)(cnt + 1 ) ;
                        msg.useCardCount = 1 ;
                        msg.initData();
                        //首位为原目标，其后为所选目标，最后为牌
                        msg.datas[0] = (byte) pAc.GetDestSeatId(1) ;
                        for ( int i = 1 ;i < cnt + 1; i ++ )
                            msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i) ;
                        msg.datas[cnt + 1] = (short)pCard.GetCardId() ;

                        GameTable.SendUseCharacterSpell( msg ) ;
                        return true ;

                    }
                    else
                    {
                        // Otherwise there is a single target: the effect's second destination when
                        // its spell id is 14, else the effect's source seat.
                        int destSeatID =  0 ;
                        if ( pAc.GetEffectSpellId() == 14 )
                        {
                            destSeatID = pAc.GetDestSeatId(1) ;
                            if ( pCard.GetType() == 5 )
                            {
                                //用作【杀】的牌是该类装备时，扣除其距离加成后再判断武器攻击范围
                                int dis = GameTable.GetDistance(srcPlayer.GetSeatID() , destSeatID) - srcPlayer.GetAttHorseRange() ;
                                int attrange = srcPlayer.GetWeaponAttRange() ;
                                if ( attrange < dis )
                                    return false ;
                            }
                        }
                        else
                            destSeatID = pAc.GetSrcSeatId() ;

                        MsgUseSpell msg = new MsgUseSpell() ;
                        msg.srcSeatId = GameTable.GetMySeatId() ;
                        msg.spellId = (byte)GetSpellId() ;
                        msg.destCount = 1 ;
                        msg.useCardCount = 1 ;
                        msg.initData();
                        msg.datas[0] = (short)destSeatID ;
                        msg.datas[1] = (short)pCard.GetCardId() ;
                        GameTable.SendUseCharacterSpell( msg ) ;
                        return true ;

                    }
                }
                return false ;
            }
            else{
                // Free use; GetSelectPlayerSeatId is 1-based. A single seat is sent only if it is
                // in attack range; otherwise nothing is sent and the method ends with false.
                int cnt = GameTable.GetSelectPlayerCount() ;

                if ( cnt == 1 )
                {
                    boolean res = Spell_Sha.IsInAttRange(GameTable.GetMySeatId() , GameTable.GetSelectPlayerSeatId(1)) ;
                    if ( res )
                    {
                        MsgUseSpell msg = new MsgUseSpell() ;
                        msg.srcSeatId = GameTable.GetMySeatId() ;
                        msg.spellId = (byte)GetSpellId() ;
                        msg.destCount = 1 ;
                        msg.useCardCount = 1 ;
                        msg.initData();
                        msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1) ;
                        msg.datas[1] = (short)pCard.GetCardId() ;
                        GameTable.SendUseCharacterSpell( msg ) ;
                        return true ;
                    }
                }
                else
                {

                    //多目标：所有选中的人都必须在攻击范围内
                    if ( srcPlayer.IsEquipOnBySpellId(29) && cnt > 1 && cnt <= 3
                            && srcPlayer.GetHandCardCount() == 1 )
                    {
                        // Any seat out of range clears canUse, so one bad target cancels the whole
                        // cast. With cnt = 3, destCount is 3 and datas is [seat1, seat2, seat3,
                        // card id].
                        boolean canUse = true ;
                        for ( int i = 0;i < cnt; i ++ )
                        {
                            boolean flag = Spell_Sha.IsInAttRange(GameTable.GetMySeatId() , GameTable.GetSelectPlayerSeatId(i + 1)) ;
                            if ( flag == false )
                                canUse = false ;
                        }
                        if ( canUse )
                        {
                            MsgUseSpell msg = new MsgUseSpell() ;
                            msg.srcSeatId = GameTable.GetMySeatId() ;
                            msg.spellId = (byte)GetSpellId() ;
                            msg.destCount = (byte)cnt ;
                            msg.useCardCount = 1 ;
                            msg.initData();
                            for ( int i = 0;i < cnt;i ++ )
                            {
                                msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i + 1) ;
                            }
                            msg.datas[cnt] = (short)pCard.GetCardId() ;
                            GameTable.SendUseCharacterSpell( msg ) ;
                            return true ;
                        }
                    }
                }
            }
        }

        return false ;
    }
    /**
     * Decides whether a card may be picked for this skill. A non-red card never qualifies and a
     * red hand card always does. A red equipped card is judged against the action stack, and any
     * other red card is refused.
     */
    public boolean CanUseCard( PlayCard pCard ){

        if ( pCard == null )
            return false ;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()) ;
        if ( srcPlayer == null || srcPlayer.IsDead() )
            return false ;
        int cardId = pCard.GetCardId() ;

        boolean result = false ;
        if ( pCard.IsRed() ){
            if ( srcPlayer.HasHandCardByCardId(cardId) )
            {
                //红色手牌总是可用
                result = true ;
            }
            else if ( srcPlayer.IsEquipOn(cardId) )
            {
                //红色装备牌需按当前动作判断

                Vector<Action> action = GameTable.GetAction() ;

                // CanUse is called here for its effect on seat highlights; its result is not used.
                GraphicsUtil.pt("wusheng");
                CanUse() ;
                if( action.isEmpty() )
                {
                    // On an empty stack, an equipped card with spell id 23 is refused unless the
                    // player has state 1 or state 100.
                    if ( pCard.GetSpellId() == 23 && !srcPlayer.HasState( -1 , 1 ) &&
                            !srcPlayer.HasState( -1 , 100 ) )
                    {
                        return result ;
                    }
                }
                else
                {

                    // When the first action matches (1, 14), a type 3 card is allowed only if the
                    // distance to the last effect's second destination is at most 1.
                    if ( GameTable.HasAction( 0 , 1 , 14) &&
                            pCard.GetType() == 3 )
                    {
                        Action_SpellEffect pAction = (Action_SpellEffect) action.lastElement() ;
                        int dis = GameTable.GetDistance(GameTable.GetMySeatId() , pAction.GetDestSeatId(1) ) ;
                        if ( dis <= 1 )
                        {
                            result = true ;
                        }
                        return result ;
                    }
                    else if ( GameTable.HasAction(action.size() - 1 , 15 , 0x7D) &&
                            pCard.GetType() == 3 )
                    {
                        // Under (15, 0x7D), a type 3 card is refused beyond distance 1; within it,
                        // the card falls through to being allowed.
                        Action_SpellEffect pAction = (Action_SpellEffect) action.lastElement() ;
                        int dis = GameTable.GetDistance(GameTable.GetMySeatId() , pAction.GetDestSeatId(1)) ;
                        if ( dis > 1 )
                        {
                            return result ;
                        }
                    }
                    else if ( GameTable.HasAction(action.size() - 1 , 15 , 0x7D) &&
                            pCard.GetType() == 5 )
                    {
                        // A type 5 card needs weapon range strictly above the distance: range 3
                        // against distance 2 passes, range 2 fails.
                        Action_SpellEffect pAction = (Action_SpellEffect) action.lastElement() ;
                        int dis = GameTable.GetDistance(GameTable.GetMySeatId() , pAction.GetDestSeatId(1)) ;
                        int attrange = srcPlayer.GetWeaponAttRange() ;
                        if ( attrange > dis )
                        {
                            result = true ;
                        }
                        return result ;
                    }
                }
                // Any red equipped card not refused above is allowed.
                result = true ;
            }
        }

        return result;
    }

}
