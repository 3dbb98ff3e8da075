/*
 * Loads the shipped spell, card and warrior data and checks that they agree. Spell 31 is a
 * Spell_RenDe, and Cards.xml holds 104 cards numbered 1 to 104. There are 25 warriors, and every
 * card spell id and character spell id appears in spell.dat.
 */
package com.bf.sgs.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.spell.Spell_RenDe;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	/** Every card and character spell of the shipped data exists in spell.dat as its own class. */
	@Test
	public void cardsAndCharactersUseSpellsOfSpellDat() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Both parsers read assets through the context, so it is set before any lookup.
		SpellDatParser.setContext(ctx);
		XmlWarriorHandler.setContext(ctx);
		java.util.HashSet<Integer> ids = new java.util.HashSet<Integer>();
		for (Spell s : SpellDatParser.getSpellList())
			ids.add(s.GetSpellId());
		Spell rende = SpellDatParser.getSpell(31);
		assertTrue(rende instanceof Spell_RenDe);
		assertEquals("仁德", rende.GetName());
		List<PlayCard> cards = SaxReadxml.readXml(ctx.getAssets().open("Cards.xml"));
		assertEquals(104, cards.size());
		for (int i = 0; i < cards.size(); i++) {
			// Card ids must run from 1 upward in file order, so a card's list index is its id
			// minus one.
			assertEquals(i + 1, cards.get(i).GetCardId());
			assertTrue(ids.contains(cards.get(i).GetSpellId()));
		}
		assertEquals(25, XmlWarriorHandler.getWarriors().size());
		CharacterCard liubei = XmlWarriorHandler.getCharacter(1);
		assertEquals("刘备", liubei.getName());
		assertEquals(4, liubei.getMaxHp());
		for (CharacterCard c : XmlWarriorHandler.getWarriors())
			for (int id : c.mSpellIds)
				assertTrue(c.getName() + " " + id, ids.contains(id));
	}
}
