/*
 * Holds the cards a spell offers for display, along with the spell id and definition and a
 * visibility flag. setSpell stores the id and builds a fixed set of cards for one spell id. Other
 * ids leave the list to be filled through the addCard overloads. prepareToShow and
 * prepareToMisShow start the fold animations on the shared GameTable. The static helpers count and
 * fetch the selected cards in GameTable.m_hand.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

import java.util.List;
import java.util.Vector;

public class UI_SpellHandCard
{
	Vector<PlayCard> m_Card;
	public int m_spellId;
	public Spell m_spell;
	public boolean m_vis = false;
	GameTable game;

	public UI_SpellHandCard(GameTable g)
	{
		game = g;
		m_Card = new Vector<PlayCard>();
	}

	public void initCard()
	{
		PlayCard card;
		if(m_spellId == 423)
		{
			m_Card = new Vector<PlayCard>();
			int []id={4,5,6,7,8,9,10,12,14,83,85};
			int []ImageId={4,5,6,7,8,9,10,12,14,34,36};
			for(byte i=0; i< 11; i++)
			{
				card = new PlayCard(0);
				card.spellId = id[i];
				card.setSpell(SpellDatParser.getSpell(card.spellId));
				card.m_imgId = ImageId[i];
				card.m_vis = true;
				m_Card.add(card);
			}
		}
	}
	
	public void setSpell(int id)
	{
		m_spellId = id;
		initCard();
		m_spell = SpellDatParser.getSpell(id);
	}
	
	public int getSpell()
	{
		return m_spellId ;
	}
	
	public void prepareToShow()
	{
		// Unlike prepareToMisShow, this doesn't check the flag first, so each call starts
		// foldCrtCards again.
		game.isInFoldHandCardsBeforSpellCardsAnim = true;
		game.foldCrtCards();
	}

	public void show()
	{
		m_vis = true;
	}

	public void addCard(PlayCard c)
	{

		c.m_vis = true;
		c.m_isSel = false;
		m_Card.add(c);
	}
	public void setCardLight()
	{
		for ( int i = 0; i < m_Card.size() ; i++ )
		{
			m_Card.get(i).m_isLight = true;
		}
	}
	
	/**
	 * The caller's vector becomes this object's list without a copy, so later addCard and delCard
	 * calls change the caller's vector too. A null vector throws on size(). An argument typed as a
	 * List goes to the overload below instead.
	 */
	public void addCard(Vector<PlayCard> cardList)
	{
		m_Card = cardList;

		for ( int i = 0 ; i < m_Card.size() ; i++ )
		{
			m_Card.get(i).m_vis = true;
			m_Card.get(i).m_isSel = false;
		}
	}
	public void addCard(List<PlayCard> cards)
	{
	    // This overload copies into the existing list. It clears the list even when cards is null,
	    // and skips null entries.
	    this.m_Card.clear();
	    if(cards == null)
	        return;
	    for(PlayCard c : cards)
	    {
	        if(c != null)
	        {
                c.m_vis = true;
            c.m_isSel = false;
            m_Card.add(c);
	        }
	    }
	}
	
	public void delCard(PlayCard c)
	{
		m_Card.remove(c);
	}

	public void delAllCard()
	{
		m_Card.clear();
	}


	/**
	 * Returns the live list, not a copy.
	 */
	public Vector<PlayCard> getCard()
	{
		return m_Card;
	}

	public boolean isShow()
	{
		return m_vis;
	}

	public void misShow()
	{
		m_vis = false;
		GraphicsUtil.pt("misshow");
	}
	
	public void prepareToMisShow()
	{
		// The flag guard means repeated calls start the fold only once, until something else
		// clears the flag.
		if(!game.isInFoldSpellCardsBeforHandCardsAnim)
		{
			game.isInFoldSpellCardsBeforHandCardsAnim = true;
			game.foldCrtCards();
		}
	}

	public int getUseCardCount()
	{
	    // Falls back to 0 when no spell definition was found for the id.
	    return m_spell != null ? m_spell.GetUseCardCount() : 0;
	}
	public static int GetSelectSpellCardCount()
	{
		int count = 0;
		if(GameTable.m_hand.size() == 0)
			return 0;
		for(int i = 0; i < GameTable.m_hand.size(); i++ )
		{
			PlayCard c = GameTable.m_hand.elementAt(i);
			if(c.m_isSel)
				count++;
		}
		return count;
	}
	/**
	 * idx counts from 1. idx is decremented before the test, so idx 1 returns the first selected
	 * card and idx 2 the second. An idx of 0 or less never matches and returns null.
	 */
	public static PlayCard GetSelectedSpellCard(int idx)
	{
		for(int i = 0; i < GameTable.m_hand.size(); i++ )
		{
			PlayCard card = GameTable.m_hand.elementAt(i);
			if(card.m_isSel)
			{
				idx--;
				if(idx == 0)
				{
					return card;
				}
			}
		}
		return null;
	}
}
