/*
 * Lets the local player use two hand cards together as a Sha. CanUseCard accepts any card the
 * local player holds, and CanUse requires at least two hand cards before deferring to Spell_Sha.
 * The target-count methods depend on the newest action and on equipment from spell 29. CastSpell
 * tries the table states in a fixed order: no action or type 15 with id 118, then type 13 with id
 * 32, then type 14, then any type 15. Each sends a MsgUseSpell whose datas hold the target seats
 * followed by the two card ids.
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

public class Spell_FuHunNew extends Spell
{

    public Spell_FuHunNew(int id)
    {
        super(id);
        m_ImgId = 1358;
        m_name = "父魂";
        setRule("选择两张手牌，将其当【杀】使用");
    }

    public int GetUseCardCount()
    {
        // CastSpell refuses unless exactly this many hand cards are selected, and CanUse needs at
        // least this many in hand.
        return 2;
    }

    public boolean CanUseCard(PlayCard pCard)
    {
        boolean res = false;

        do
        {
            if( pCard==null )
                break;

            Player pSrc = GameTable.GetPlayer( GameTable.GetMySeatId() );
            if( pSrc==null || pSrc.IsDead() )
                break;

            // Membership is tested by card id, so only cards in the local player's hand count.
            if( !pSrc.HasHandCardByCardId(pCard.GetCardId()))
                break;

            res = true;
        }
        while( false );

        return res;
    }

    public boolean CanUse()
    {
        boolean res = false;

        do
        {
            Player pSrc = GameTable.GetPlayer( GameTable.GetMySeatId() );
            if( pSrc==null || pSrc.IsDead() )
                break;
            GraphicsUtil.pt("dddsss");

            if( pSrc.GetHandCardCount()<GetUseCardCount() )
                break;

            // A temporary Spell_Sha with this spell's id decides whether an attack is currently
            // allowed, so this skill is usable whenever that Sha check passes and two hand cards
            // are held.
            Spell pSpell = new Spell_Sha( this.GetSpellId() );
            res = pSpell.CanUse();
        }
        while( false );

        return res;
    }
    public int GetMaxTargetCount()
    {
        int res = 0;
        do
        {
            Vector<Action> v = GameTable.GetAction();

            Player pPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
            if( pPlayer!=null )
            {
                // Equipment from spell 29 plus exactly two hand cards, which the two used cards
                // then empty, allows several targets. The limit is 2 when answering a type 15
                // action with id 14 that targets me or a type 15 action with id 125, and 3
                // otherwise.
                if( pPlayer.IsEquipOnBySpellId(29) && pPlayer.GetHandCardCount()==2 )
                {
                    if( GameTable.HasAction(v.size()-1, 15, 14) && GameTable.IsTarget(v.size()-1, GameTable.GetMySeatId()) )
                        res = 2;
                    else if( GameTable.HasAction(v.size()-1, 15, 125) )
                        res = 2;
                    else
                        res = 3;
                }
                else if( v.isEmpty() )
                {
                    if( GameTable.IsCurrentPlayer( GameTable.GetMySeatId() ) )
                        res = 1;
                }
                else if( GameTable.HasAction(v.size()-1, 15, 118) )
                {
                    res = 1;

                }
            }
        }
        while( false );
        return res;
    }

    public int GetMinTargetCount()
    {
        Vector<Action> v = GameTable.GetAction();

        // A target must be picked only in the same cases as the first CastSpell branch. In the
        // reply branches the target seat is taken from the pending action, so the minimum there is
        // 0.
        if( v.isEmpty() || GameTable.HasAction(v.size()-1, 15, 118) )
            return 1;

        return 0;
    }

    public boolean CastSpell()
    {
        boolean res = false;

        do
        {
            Player pSrc = GameTable.GetPlayer( GameTable.GetMySeatId() );
            if( pSrc==null || pSrc.IsDead() )
                break;

            int selCardCount = GameTable.GetSelectHandCardCount();

            if( selCardCount!=GetUseCardCount() )
                break;

            // Selected hand cards are numbered from 1, like selected players.
            PlayCard pCard = GameTable.GetSelectedHandCard(1);
            PlayCard pCard2 = GameTable.GetSelectedHandCard(2);

            Vector<Action> v = GameTable.GetAction();
            // This is the fresh attack case, where the targets come from the player's selection.
            if( v.isEmpty() || GameTable.HasAction(v.size()-1, 15, 118) )
            {
                int cnt = GameTable.GetSelectPlayerCount();
                do
                {
                    if( cnt==1 )
                    {
                        // A single target must be within attack range; if it is not, the break
                        // below ends the cast with false and nothing is sent.
                        boolean inRange = Spell_Sha.IsInAttRange(GameTable.GetMySeatId(),
                            GameTable.GetSelectPlayerSeatId(1));

                        if( inRange )
                        {
                            MsgUseSpell msg = new MsgUseSpell();
                            msg.srcSeatId = GameTable.GetMySeatId();
                            msg.spellId = (short)GetSpellId();
                            msg.destCount = 1;
                            msg.useCardCount = 2;

                            msg.initData();
                            // The layout for one target is the target seat followed by the two
                            // card ids.
                            msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
                            msg.datas[1] = (short)pCard.GetCardId();
                            msg.datas[2] = (short)pCard2.GetCardId();

                            GameTable.SendUseCharacterSpell( msg );
                            res = true;
                        }
                        break;
                    }

                    // Several targets need spell-29 equipment, exactly two hand cards and 2 to 3
                    // picks; a count of 0 or above 3 stops here with nothing sent.
                    if( !pSrc.IsEquipOnBySpellId(29) || cnt<=1 || cnt>3 || pSrc.GetHandCardCount()!=2 )
                        break;

                    boolean ok = true;
                    int mySeatId = GameTable.GetMySeatId();

                    // Every chosen seat must be within attack range; a single miss clears ok and
                    // cancels the whole cast.
                    for(int i=0; i<cnt; i++)
                    {
						boolean inRange = Spell_Sha.IsInAttRange(mySeatId, GameTable.GetSelectPlayerSeatId(i+1));
                        if( !inRange )
                            ok = false;
                    }

                    if( !ok )
                        break;

                    MsgUseSpell msg = new MsgUseSpell();
                    msg.srcSeatId = GameTable.GetMySeatId();
                    msg.spellId = (short)GetSpellId();
                    msg.destCount = (byte)cnt;
                    msg.useCardCount = 2;

                    msg.initData();
                    for(int i=0; i<cnt; i++)
                        msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);

                    // The card ids follow the seats; with cnt 3, the seats fill datas[0] to
                    // datas[2] and the cards go to datas[3] and datas[4].
                    msg.datas[cnt] = (short)pCard.GetCardId();
                    msg.datas[cnt+1] = (short)pCard2.GetCardId();

                    GameTable.SendUseCharacterSpell( msg );
                    res = true;
                }
                while( false );

                break;
            }

            // When answering a type 13 action with id 32, the single target is that action's
            // destination seat, not a selection.
            if( GameTable.HasAction(v.size()-1, 13, 32) )
            {
                Action_AskForCard ac = (Action_AskForCard)v.lastElement();
                if( ac!=null )
                {
                    MsgUseSpell msg = new MsgUseSpell();
                    msg.srcSeatId = GameTable.GetMySeatId();
                    msg.spellId = (short)GetSpellId();
                    msg.destCount = 1;
                    msg.useCardCount = 2;

                    msg.initData();
                    msg.datas[0] = (short)ac.GetDestSeatId();
                    msg.datas[1] = (short)pCard.GetCardId();
                    msg.datas[2] = (short)pCard2.GetCardId();

                    GameTable.SendUseCharacterSpell( msg );

                    res = true;
                }
                break;
            }

            // When answering a type 14 action, the target is the first destination seat of that
            // Action_SpellTouch.
            if( GameTable.HasAction(v.size()-1, 14, -1) )
            {
                Action_SpellTouch pAc = (Action_SpellTouch)v.lastElement();

                MsgUseSpell msg = new MsgUseSpell();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short)GetSpellId();
                msg.destCount = 1;
                msg.useCardCount = 2;

                msg.initData();
                msg.datas[0] = (short)pAc.GetDestSeatId(0);
                msg.datas[1] = (short)pCard.GetCardId();
                msg.datas[2] = (short)pCard2.GetCardId();

                GameTable.SendUseCharacterSpell( msg );
                res = true;

                break;
            }

            if( GameTable.HasAction(v.size()-1, 15, -1) )
            {
                Action_SpellEffect pAc = (Action_SpellEffect)v.lastElement();

                do
                {
                    int cnt = GameTable.GetSelectPlayerCount(); 
                    // Extra targets are allowed only with equipment from spell 29 and exactly two
                    // hand cards; the seat from the pending action goes first, so the
                    // destination count is cnt+1.
                    if( pSrc.IsEquipOnBySpellId(29) && cnt>0 && cnt<=3 && pSrc.GetHandCardCount()==2 )
                    {
                        // The multi-target send applies only when the effect's spell id is 14 or
                        // the action has id 125. Otherwise control falls through to the
                        // single-target path below, even with the equipment.
                        if( pAc.GetEffectSpellId()==14 || GameTable.HasAction(v.size()-1, 15, 125) )
                        {
                            MsgUseSpell msg = new MsgUseSpell();
                            msg.srcSeatId = GameTable.GetMySeatId();
                            msg.spellId = (short)GetSpellId();
                            msg.destCount = (byte)(cnt+1);
                            msg.useCardCount = 2;

                            msg.initData();

                            msg.datas[0] = (byte)pAc.GetDestSeatId(1);
                            // Selections 1 to cnt fill datas[1] to datas[cnt]; with cnt 2, datas
                            // holds the action's seat, pick 1, pick 2, card 1 and card 2.
                            for(int i=1; i<cnt+1; i++)
                                msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i);

                            msg.datas[cnt+1] = (short)pCard.GetCardId();
                            msg.datas[cnt+2] = (short)pCard2.GetCardId();

                            GameTable.SendUseCharacterSpell( msg );
                            res = true;
                            break;
                        }
                    }

                    int destSeatID;
                    // For effect spell id 14 the target is the action's destination at index 1;
                    // for any other effect it is the action's source seat.
                    if( pAc.GetEffectSpellId()==14 )
                    {
                        destSeatID = pAc.GetDestSeatId(1);

                        // A range check happens only when the first card's type is 5: the distance
                        // minus GetAttHorseRange must not exceed the weapon range. For example,
                        // distance 3 with horse range 1 gives 2, which exceeds a weapon range of
                        // 1, so nothing is sent.
                        if( pCard.GetType() == 5 )
                        {
                            int dis = GameTable.GetDistance(pSrc.GetSeatID(), destSeatID) - pSrc.GetAttHorseRange();

                            int attrange = pSrc.GetWeaponAttRange();
                            if( attrange < dis )
                                break;
                        }
                    }
                    else
                    {
                        destSeatID = pAc.GetSrcSeatId();
                    }

                    MsgUseSpell msg = new MsgUseSpell();
                    msg.srcSeatId = GameTable.GetMySeatId();
                    msg.spellId = (short)GetSpellId();
                    msg.destCount = 1;
                    msg.useCardCount = 2;

                    msg.initData();
                    msg.datas[0] = (short)destSeatID;
                    msg.datas[1] = (short)pCard.GetCardId();
                    msg.datas[2] = (short)pCard2.GetCardId();

                    GameTable.SendUseCharacterSpell( msg );
                    res = true;
                }
                while( false );

                break;
            }

            // If no branch matched the newest action, the cast returns false.
            break;
        }
        while( false );

        return res;
    }

    public boolean CanPlayAble()
    {
        boolean res = false;

        do
        {
            int cnt = GameTable.GetSelectPlayerCount();
            // Play is enabled once at least GetMinTargetCount seats and exactly two hand cards are
            // selected; the target maximum and range are left to CastSpell.
            if( cnt>=GetMinTargetCount() &&GetUseCardCount()==GameTable.GetSelectHandCardCount() )
                res = true;

        }
        while( false );

        return res;
    }

}
