/*
 * Skill classes are tested against a three-seat table built in GameTable's static fields. Before
 * each test, setup resets those statics and points MsgFrame's private static output stream at an
 * in-memory buffer. A test can then queue an effect action, select targets and cast. The packet
 * the cast wrote is decrypted and its destination seats are compared.
 */
package com.bf.sgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.AgEncrypt;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.msg.TriggerParam;
import com.bf.sgs.spell.Spell_DaWu;
import com.bf.sgs.spell.Spell_Jiu;
import com.bf.sgs.spell.Spell_KuangFeng;
import com.bf.sgs.spell.Spell_ZangJi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Skills on a table of three (me at seat 0, seats 1 and 2), driven through the table's own statics. */
@RunWith(RobolectricTestRunner.class)
public class SpellFindsTest {
	/**
	 * Collects every byte written through MsgFrame's stream. A test casting twice must reset it,
	 * or sentDests would read the first packet again.
	 */
	ByteArrayOutputStream sent = new ByteArrayOutputStream();

	@Before
	public void table() throws Exception {
		GameTable.m_mySeat = 0;
		GameTable.m_me = player(0);
		GameTable.Players = new Player[7];
		// Players holds only the other seats: index 0 is seat 1 and index 1 is seat 2, while seat
		// 0 lives in m_me.
		GameTable.Players[0] = player(1);
		GameTable.Players[1] = player(2);
		GameTable.m_curSeatId = 0;
		GameTable.m_actions = new Vector<Action>();
		GameTable.selPlayers.clear();
		MsgFrame.m_Ag = new AgEncrypt();
		// The field is static, so reflection sets it with a null target.
		dos().set(null, new DataOutputStream(sent));
	}

	@After
	public void done() throws Exception {
		// Clears the static stream so later code cannot keep writing into this test's buffer.
		dos().set(null, null);
	}

	static Field dos() throws Exception {
		Field f = MsgFrame.class.getDeclaredField("dos");
		f.setAccessible(true);
		return f;
	}

	static Player player(int seat) {
		Player p = new Player();
		p.m_seatId = seat;
		return p;
	}

	static void select(int seat) {
		Player p = GameTable.GetPlayer(seat);
		p.m_isSel = true;
		GameTable.selPlayers.add(p);
	}

	/** The use-spell packet the client sent: its dest count and the shorts after the 13-byte head. */
	short[] sentDests() {
		byte[] all = sent.toByteArray();
		// The first 12 bytes stay unencrypted, and only the remainder is decrypted.
		byte[] body = new AgEncrypt().decrypt(Arrays.copyOfRange(all, 12, all.length));
		short[] d = new short[body[1]];
		for (int i = 0; i < d.length; i++)
			d[i] = GraphicsUtil.getShortFromPack(body, 13 + i * 2);
		return d;
	}

	@Test
	public void starSkillsSendTheChosenPlayers() {
		GameTable.m_actions.add(new Action_SpellEffect(0, 309, 309, 0));
		select(1);
		select(2);
		assertTrue(new Spell_DaWu().CastSpell());
		assertArrayEquals(new short[] { 1, 2 }, sentDests());

		sent.reset();
		GameTable.m_actions.clear();
		GameTable.m_actions.add(new Action_SpellEffect(0, 308, 308, 0));
		// Both the flag and the list are cleared so that only seat 2 counts as chosen.
		GameTable.GetPlayer(1).m_isSel = false;
		GameTable.selPlayers.clear();
		select(2);
		assertTrue(new Spell_KuangFeng().CastSpell());
		assertArrayEquals(new short[] { 2 }, sentDests());
	}

	@Test
	public void jiuOnlyInOwnTurnWithNothingPending() {
		GameTable.m_curSeatId = 1;
		assertFalse(new Spell_Jiu(82).CanUse());
		GameTable.m_curSeatId = 0;
		assertTrue(new Spell_Jiu(82).CanUse());
	}

	@Test
	public void zangJiAnswersOnlyItsOwnEffect() {
		// This effect carries 4052, which is not the skill's own id, so CanUse and CastSpell
		// refuse and nothing is written.
		GameTable.m_actions.add(new Action_SpellEffect(1, 4052, 4052, 0));
		assertFalse(new Spell_ZangJi(4053).CanUse());
		assertFalse(new Spell_ZangJi(4053).CastSpell());
		assertEquals(0, sent.size());
		GameTable.m_actions.clear();
		GameTable.m_actions.add(new Action_SpellEffect(1, 4053, 4053, 0));
		assertTrue(new Spell_ZangJi(4053).CanUse());
	}

	@Test
	public void triggerIdsSkipANullParam() {
		TriggerParam t = new TriggerParam();
		t.uSpellId = 4053;
		// The null first entry must be skipped for the lookup to reach the 4053 entry.
		GameTable.m_actions.add(new Action_SpellEffect(0, 1, 0, 5, new TriggerParam[] { null, t }));
		assertTrue(GameTable.HasActionSpell(0, 15, 4053));
	}
}
