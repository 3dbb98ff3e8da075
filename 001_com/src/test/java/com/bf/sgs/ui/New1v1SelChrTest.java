/*
 * Checks that, in the set-character state, a select result for the player's own seat leaves
 * chrsOppOn empty. A result for the other seat fills slot 0 with its character id.
 */
package com.bf.sgs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bf.sgs.GameTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class New1v1SelChrTest {
	@Test
	public void ownSetPickIsNotShownAsTheOpponentsOnStage() {
		New1v1SelChr ui = new New1v1SelChr(null);
		ui.setState(New1v1SelChr.STATE_SET_CHR);
		byte me = GameTable.GetMySeatId();
		// The opponent is whichever of seats 0 and 1 is not this player's.
		byte opp = (byte) (me == 0 ? 1 : 0);
		// result 0, seat, first-pick flag, character id
		ui.deal_SMSG_GAME_SELECT_CHARACTER_RESULT(new byte[] { 0, me, 0, 7 });
		assertNull(ui.chrsOppOn[0]);
		ui.deal_SMSG_GAME_SELECT_CHARACTER_RESULT(new byte[] { 0, opp, 0, 9 });
		assertEquals(9, ui.chrsOppOn[0].chrId);
	}
}
