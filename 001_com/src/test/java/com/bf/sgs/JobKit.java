/*
 * Provides test helpers that drive the real MainActivity under Robolectric the way a user would.
 * launch resets static state left over from earlier tests and starts the app. toLobby and toTable
 * chain sign-in, role creation and lobby set-up, and the toGame family walks a new table through
 * general selection into play. Time advances only through HostRunner.run, mostly via until, which
 * polls a condition between 50 ms steps and fails the test when the limit passes. Private fields
 * are reached by reflection (get, press by field name), so a renamed field breaks a helper at run
 * time rather than at compile time.
 */
package com.bf.sgs;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bf.sgs.hdexp.MainActivity;

import standin.HostRunner;
import standin.StandIn;

/** Shared steps of the job tests: start the program as its host does and run it until something shows. */
public class JobKit {
	/** Starts the stand-ins and MainActivity, and runs until the start screen (server area, online and single buttons). */
	public static MainActivity launch() throws Exception {
		// StandIn.start is called before anything from the previous test is torn down and before
		// the new activity is built.
		StandIn.start();
		if (MainActivity.mSwitchView != null) // an earlier test's connection: its drop would reach this activity
			MainActivity.mSwitchView.msgframe.StopService();
		// A login timer left running by an earlier test is cancelled so it cannot fire into this
		// one.
		if (com.bf.sgs.view.Login_Entry.logintime != null)
			com.bf.sgs.view.Login_Entry.logintime.cancel();
		MainActivity.ucBind = null; // its wait dialog belongs to the earlier activity
		for (Class<?> c : new Class<?>[] { com.renvanex.woa.WoaSdk.class, com.renvanex.passport.Passport.class })
			for (java.lang.reflect.Field f : c.getDeclaredFields()) { // as in a fresh process, no plug-in loaded (the earlier one's config went with its prefs)
				f.setAccessible(true);
				// Every declared field of both classes is reset: boolean fields to false and all
				// others to null.
				f.set(null, f.getType() == boolean.class ? false : null);
			}
		// setup() takes the activity through creation, start and resume before the waits begin.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Status 8 together with an existing login module marks the start screen; allows up to 30
		// s.
		until(a, "start screen", () -> MainActivity.mSwitchView.mLoginModule != null && GameTable.s_status == 8, 30000);
		java.lang.reflect.Field f = com.bf.sgs.view.PreGameStart.class.getDeclaredField("tuijianButton");
		f.setAccessible(true); // the start buttons take touches once paint has built this one
		// A reflection failure counts as not ready, so the wait keeps polling instead of throwing.
		until(a, "start buttons", () -> { try { return f.get(a.mGameTable.m_start) != null; } catch (Exception e) { return false; } }, 10000);
		HostRunner.run(a, 1000); // while they slide in
		return a;
	}

	/** Launches and signs in as a user of this (UC) build does: closes the announcement, picks the area,
	 *  taps the online button, types the account into the channel prompt, OK; runs until the lobby shows (a new account's role
	 *  created on the way, enterLobby). */
	public static MainActivity toLobby(String account) throws Exception {
		MainActivity a = launch();
		toSignIn(a);
		signIn(a, account);
		enterLobby(a);
		return a;
	}

	public static MainActivity toLobby() throws Exception {
		// The account is "u" plus nanoTime modulo 10^8, for example u12345678, so repeated calls
		// get different names.
		return toLobby("u" + System.nanoTime() % 100000000);
	}

	/** From the start screen to the channel's account prompt (announcement closed, area picked, online tapped). */
	public static AlertDialog toSignIn(MainActivity a) throws Exception {
		pickArea(a);
		// netMode is the start screen's online button, read by reflection from m_start.
		com.bf.sgs.module.BaseModule net = (com.bf.sgs.module.BaseModule) get(a.mGameTable.m_start, "netMode");
		// Taps the button's centre up to 20 times, with 250 ms of run time between taps. It stops
		// as soon as prompt() sees the account dialog, so a tap that does not open it yet is
		// simply retried.
		for (int i = 0; i < 20 && !prompt(); i++) {
			HostRunner.tap(net.getX() + net.getWidth() / 2, net.getY() + net.getHeight() / 2);
			HostRunner.run(a, 250);
		}
		assertTrue("account prompt", prompt());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** On the start screen: closes the announcement and picks the (first) server area unless one is chosen. */
	public static void pickArea(MainActivity a) throws Exception {
		com.bf.sgs.view.Login l = MainActivity.mSwitchView.mLoginModule;
		// Waits until the announcement flag is set and the area list has arrived, so that both the
		// dialog and the area rows can exist.
		until(a, "announcement and area list", () -> MainActivity.hasshowAction && MainActivity.m_AreaInfo != null, 15000);
		if (l.mGongGaoDlg != null && l.mGongGaoDlg.isShowing())
			HostRunner.tap(MainActivity.nGameWidth / 2, MainActivity.nGameHeight * 5 / 8); // a touch anywhere closes it
		// The placeholder is the same text that loadSelectAreaData sets when no area is saved. A
		// saved area is kept, and no row is tapped.
		if ("请选择大区".equals(com.bf.sgs.view.Login_SelectArea.area_str)) {
			tap(l.mSelectArea, l.mSelectArea.button_Arrow);
			until(a, "area rows", () -> find(HostRunner.top(), "LoginSelectAreaRow") != null, 5000);
			// find searches depth first, so the first row in view order is picked.
			tapView(find(HostRunner.top(), "LoginSelectAreaRow"));
		}
		HostRunner.run(a, 300);
	}

	public static boolean prompt() {
		// Counts as the prompt only if it is the latest alert, it is showing, and it holds an
		// EditText. A showing alert without a text field does not count.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "EditText") != null;
	}

	/** Types the account into the shown channel prompt and presses OK. */
	public static void signIn(MainActivity a, String account) {
		// Works on whatever alert is latest, so call it only after toSignIn or prompt() has
		// confirmed the account prompt.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) find(d.getWindow().getDecorView(), "EditText")).setText(account);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** The first view under root whose class has this simple name. */
	public static View find(View root, String cls) {
		// Searches depth first, visiting a view before its children, and matches the exact simple
		// class name. A subclass with another name does not match, and null means nothing was
		// found.
		if (root.getClass().getSimpleName().equals(cls))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), cls);
				if (v != null)
					return v;
			}
		return null;
	}

	/** A finger down and up on the view. */
	public static void tapView(View v) {
		for (int act : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events sit at (2, 2) in the view's own coordinates with zero times. They go
			// straight to the view, bypassing the window and HostRunner.
			MotionEvent e = MotionEvent.obtain(0, 0, act, 2, 2, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The runner's tap (a finger held over a frame or two, as on a device) at a point of the top window's own coordinates. */
	public static void press(MainActivity a, float x, float y) throws Exception {
		// Example: with the top window framed at left 100 and top 50, the window point (10, 20)
		// becomes the screen tap (110, 70).
		android.graphics.Rect f = HostRunner.frame(HostRunner.top());
		HostRunner.tap(x + f.left, y + f.top);
	}

	/** A new account's lobby (the update offer put off, "稍后"; the tutorial and the recommended general closed), then toTable(a, model). */
	public static MainActivity toTable(int model) throws Exception {
		MainActivity a = toLobby();
		lobbyOpen(a);
		return toTable(a, model);
	}

	/** In the lobby: the mode's tile (the tile row dragged left while the tile lies past the right edge), then the room list's
	 *  创建房间; runs until we sit at the new table as its master. */
	public static MainActivity toTable(MainActivity a, int model) throws Exception {
		com.bf.sgs.view.NewLobby l = a.mGameTable.newLobbyInstance;
		com.bf.sgs.module.GameModeModule t = null;
		// Keeps the last tile of the lookup whose mode info has this model. The model must have a
		// tile, because t is used below without a null check.
		for (com.bf.sgs.module.GameModeModule m : (com.bf.sgs.module.GameModeModule[]) get(get(l, "gameModeFunction"), "gameModeList"))
			if (m.getModeInfo() != null && m.getModeInfo().getModel() == model)
				t = m;
		// Makes up to four right-to-left drags, from 7/8 to 1/8 of the screen width, at the tile's
		// height. The drags continue only while the tile's centre lies past the right edge, with
		// 800 ms after each.
		for (int i = 0; i < 4 && t.getX() + t.getWidth() / 2 > MainActivity.nGameWidth; i++) {
			HostRunner.drag(MainActivity.nGameWidth * 7 / 8, t.getY() + t.getHeight() / 2, MainActivity.nGameWidth / 8, t.getY() + t.getHeight() / 2);
			HostRunner.run(a, 800); // the row springs back at its end
		}
		// The press lands at a quarter of the tile's height, not at its centre.
		press(a, t.getX() + t.getWidth() / 2, t.getY() + t.getHeight() / 4);
		com.bf.sgs.module.BaseModule c = get(l, "creatRoomButton");
		// The room list counts as ready once the lobby is in that section and the create button
		// has slid fully in, flush with the right edge.
		until(a, "room list", () -> l.currentSection == com.bf.sgs.view.NewLobby.ROOMLIST_SELECT_SECTION && c.getX() == MainActivity.nGameWidth - c.getWidth(), 10000);
		press(a, c);
		// Finished when the table screen is up and the leader seat's user name equals our
		// nickname, meaning we lead the new table.
		until(a, "table", () -> GameTable.s_status == 2 && MainActivity.mSwitchView.mTableInside.getLeaderSeat() != null
				&& MainActivity.MySelfData.nickname.equals(MainActivity.mSwitchView.mTableInside.getLeaderSeat().getsUserName()), 8000);
		return a;
	}

	/** A new table of this model, started; in the given status the figure cards are drawn (21242) and one is tapped. */
	static MainActivity toFigureDraw(int model, int status) throws Exception {
		MainActivity a = toTable(model);
		GameTable g = a.mGameTable;
		// The table's action button starts the game. The wait is for the requested status with
		// m_setFigure on.
		pressTable(a, "action", "button_Action");
		until(a, "figure draw", () -> GameTable.s_status == status && g.m_setFigure, 20000);
		// Taps the centre of the first figure card, whose size comes from GraphicsUtil.getWidth(3)
		// and getHeight(3).
		press(a, g.vs1SelFigX + GraphicsUtil.getWidth(3) / 2, g.vs1SelFigY + GraphicsUtil.getHeight(3) / 2);
		return a;
	}

	/** From a new 1v1 table (model 9) through the start and the 1v1 selection (status 6) to the playing screen: taps a figure card,
	 *  on our turns the first free general of the pool until we have five, then our first three into the order slots, and OK. */
	public static MainActivity toDuelGame() throws Exception {
		MainActivity a = toFigureDraw(9, 6);
		GameTable g = a.mGameTable;
		// Runs at most 150 rounds of 200 ms each. selIndex counts the generals we hold, and the
		// loop ends once it reaches five.
		for (int t = 0; t < 150 && g.selIndex < 5; t++) { // the first free general of the pool while it is our turn (21237)
			// The pool has 2n-1 slots: the first n in the top row and the rest below. A free slot
			// holds a card with property -1. If none is free, i ends at 2n-1.
			int i = 0, n = g.m_selCharNum;
			while (i < 2 * n - 1 && !(g.sel1vs1Char[i] != null && g.sel1vs1Property[i] == -1)) i++;
			// Example: with n = 5 and i = 7, the tap goes to column 2 of the lower row. A tap is
			// made only while m_meSelTime says it is our turn.
			if (g.m_meSelTime)
				press(a, g.vs1SelCharX + GraphicsUtil.ToScaled(16) + g.vs1SelOff * (i % n) + g.vs1CharW / 2, g.vs1SelCharY + (i < n ? 16 : GraphicsUtil.ToScaled(94)) + g.vs1CharH / 2);
			HostRunner.run(a, 200);
		}
		until(a, "order", () -> g.m_isSetOrder, 20000);
		// Our first three generals go into the order slots in turn, and button 0 then confirms the
		// order.
		for (int i = 0; i < 3; i++)
			press(a, g.vs1SelMeX + g.vs1SelOff * i + g.vs1CharW / 2, g.vs1SelMeY + g.vs1CharH / 2);
		press(a, g.b_button[0].getX() + g.b_button[0].getWidth() / 2, g.b_button[0].getY() + g.b_button[0].getHeight() / 2);
		until(a, "playing", () -> GameTable.s_status == 4, 20000);
		// The game must open with the general we placed first in the order.
		assertTrue("our first in order plays", GameTable.m_me.GetCharacterCard().GetCardId() == g.orderChar[0].GetCharacterCard().GetCardId());
		return a;
	}

	/** From a new 3v3 table (model 8) through the start, the figure draw and the pool (status 3) to the playing screen:
	 *  taps a figure card, then the first general of the pool the others have not taken. */
	public static MainActivity toTrioGame() throws Exception {
		MainActivity a = toFigureDraw(8, 3);
		GameTable g = a.mGameTable;
		until(a, "pool", () -> g.selCharFlag && !g.m_setFigure, 20000);
		HostRunner.run(a, 500); // the others' picks (21227) grey theirs out
		// h is half a small head's scaled size and is used to hit a head's centre. The pool must
		// hold an active general, since the search for one has no upper bound.
		int i = 0, h = GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW) / 2;
		while (g.selChar[i] == null || !g.selChar[i].m_isActive) i++;
		int id = g.selChar[i].GetCharacterCard().GetCardId();
		// Example: i = 7 is column 2 of the second row, one GraphicsUtil.getHeight(4) below the
		// first row.
		press(a, g.vs3SelPosX + i % 5 * g.vs1SelOff + h, g.vs3SelPosY + (i < 5 ? 0 : GraphicsUtil.getHeight(4)) + h);
		until(a, "playing", () -> GameTable.s_status == 4, 20000);
		assertTrue("ours from the pool", GameTable.m_me.GetCharacterCard().GetCardId() == id);
		return a;
	}

	/** From a new table (toTable) through the master's start and the choice of a general to the playing screen:
	 *  taps start, then the first general offered to us twice (the first tap marks it, the second confirms). */
	public static MainActivity toGame(int model) throws Exception {
		MainActivity a = toTable(model);
		GameTable g = a.mGameTable;
		pressTable(a, "action", "button_Action");
		until(a, "general choice", () -> GameTable.s_status == 3 && g.selCharFlag, 20000);
		HostRunner.run(a, 1500); // the offers, the lord's choice and their layout come one after another
		// Starts at offer 0 when m_meFigure is 1 and at offer 1 otherwise. It moves to the next
		// offer while the choice screen stays up, at most up to offer 4.
		for (int i = GameTable.m_meFigure == 1 ? 0 : 1; i < 5 && GameTable.s_status == 3 && g.selCharFlag; i++) { // the next one if this cannot be taken
			int x = g.selPosX + g.selOff * i + GraphicsUtil.getWidth(554) / 2, y = g.selPosY + GraphicsUtil.getHeight(554) / 2;
			press(a, x, y);
			press(a, x, y);
			HostRunner.run(a, 500);
		}
		until(a, "playing", () -> GameTable.s_status == 4, 20000);
		return a;
	}

	/** Our play phase waits for us (the prompt of 21214 type 1, nothing pending). */
	public static boolean myPlay(GameTable g) {
		// All five must hold: the current seat is ours, the game state is 4, no actions are
		// queued, buttonIndex2 is 0, and timeFlag is on.
		return GameTable.m_curSeatId == GameTable.m_mySeat && GameTable.m_gameState == 4 && GameTable.m_actions.isEmpty() && g.buttonIndex2 == 0 && g.timeFlag;
	}

	/** Runs until our play phase, answering each prompt on the way as a user does (answer). */
	public static void toMyPlay(MainActivity a) throws Exception {
		GameTable g = a.mGameTable;
		// Polls every 200 ms of run time for up to 30 s, then asserts that the play phase came.
		for (long t = 0; t < 30000 && !myPlay(g); t += 200) {
			// With queued actions and the timer on, it answers with one card. In our discard phase
			// it answers down to our hp; for example, 6 cards at hp 4 gives 2.
			if (g.timeFlag && g.buttonIndex2 == 0 && !GameTable.m_actions.isEmpty())
				answer(a, 1);
			else if (g.timeFlag && myDiscard()) // a play phase ended before we came to it
				answer(a, hand() - GameTable.m_me.GetCurHp());
			HostRunner.run(a, 200);
		}
		assertTrue("our play phase", myPlay(g));
	}

	/** Answers what the game asks as a user does: takes up to n lit hand cards, a 杀 first (the one to play, the 闪 or 桃
	 *  asked for, the ones to discard) unless OK is already live, picks a target while OK is not, then OK, or cancel. */
	public static void answer(MainActivity a, int n) throws Exception {
		GameTable g = a.mGameTable;
		int k = 0;
		// k counts the cards taken. Both card loops stop once buttonAble reports OK as live.
		java.util.List<PlayCard> h = GameTable.m_me.m_handCardList;
		// Pass 0 takes only cards of spell id 1, and pass 1 takes any lit card not yet selected,
		// each while fewer than n are taken.
		for (int pass = 0; pass < 2; pass++) // a 杀 first
			for (int i = 0; i < h.size() && k < n && !g.buttonAble; i++)
				if (h.get(i).m_isLight && !h.get(i).m_isSel && (pass == 1 || h.get(i).GetSpellId() == 1)) {
					float x = g.cardPoX; // the hand's layout (DealTouch.OnClickHandPlayCard): the three from startId wide, the rest narrow
					// Example: with startId 2, card 4 sits at cardPoX + 2·xOffS + 2·xOffB, and the
					// press lands 3 pixels inside its left edge.
					for (int j = 0; j < i; j++)
						x += j >= g.startId && j < g.startId + 3 ? g.xOffB : g.xOffS;
					press(a, x + 3, g.cardPoY + GameTable.cardH / 2);
					HostRunner.run(a, 400);
					k++;
				}
		// Targets are tried only after at least one card was taken. Each live player is pressed in
		// seat order until OK becomes live.
		for (int i = 0; i < GameTable.Players.length && !g.buttonAble && k > 0; i++) {
			Player p = GameTable.Players[i];
			if (p != null && p.m_isActive && !p.m_isDead) {
				press(a, GameTable.PlayersPosX[i] + GraphicsUtil.getWidth(554) / 2, GameTable.PlayersPosY[i] + GraphicsUtil.getHeight(554) / 2);
				HostRunner.run(a, 300);
			}
		}
		com.bf.sgs.module.GameButton b = g.b_button[g.buttonAble ? 0 : 1];
		press(a, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
	}

	public static int hand() {
		return GameTable.m_me.m_handCardList.size();
	}

	/** A finger on our skill button of this spell (GameTable.mSpellBtns, laid out by drawSpellBtns). */
	public static void skill(MainActivity a, int spellId) throws Exception {
		// Iterates a copy of mSpellBtns because each press runs frames that may change the list.
		// Every matching button is pressed.
		for (SpellButton b : new java.util.ArrayList<>(GameTable.mSpellBtns))
			if (b.mSpell != null && b.mSpell.GetSpellId() == spellId)
				press(a, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
	}

	/** Opens the in-game menu by its corner trigger and presses its button of this name (IGMenu mBtnSet, mBtnHist, mBtnChat, mBtnTuoguan, mBtnExit). */
	public static void menu(MainActivity a, String name) throws Exception {
		// Tries the trigger up to three times until the bar reports itself shown. The named button
		// is pressed even if the bar never showed.
		for (int i = 0; i < 3 && !a.mGameTable.mIGMenu.isShowBar; i++) // a tap may first close a shown panel
			press(a, a.mGameTable.mIGMenu, "mBtnTrig");
		press(a, a.mGameTable.mIGMenu, name);
	}

	/** A finger on the middle of the GL button (a cButton) held in this field of owner. */
	public static void press(MainActivity a, Object owner, String field) throws Exception {
		// cButton keeps x and y in private fields, which are read reflectively; its size comes
		// from width() and height().
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(field), x = com.bf.sgs.ui.cButton.class.getDeclaredField("x"), y = com.bf.sgs.ui.cButton.class.getDeclaredField("y");
		for (java.lang.reflect.Field g : new java.lang.reflect.Field[] { f, x, y })
			g.setAccessible(true);
		until(a, field, () -> { try { return f.get(owner) != null; } catch (IllegalAccessException e) { return false; } }, 3000); // made on its first paint
		com.bf.sgs.ui.cButton b = (com.bf.sgs.ui.cButton) f.get(owner);
		press(a, x.getInt(b) + b.width() / 2, y.getInt(b) + b.height() / 2);
		// After the press, 800 ms of run time let it take effect before the caller continues.
		HostRunner.run(a, 800);
	}

	/** Our discard phase is on. */
	public static boolean myDiscard() {
		return GameTable.m_curSeatId == GameTable.m_mySeat && GameTable.m_gameState == 5;
	}

	/** Runs the looper and the GL frames until the condition holds; fails after ms. */
	public static void until(MainActivity a, String what, BooleanSupplier done, long ms) throws Exception {
		// Checks the condition before each 50 ms step and once more after the loop. Example: ms =
		// 120 runs at most three steps, 150 ms, before the final assertion.
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 50)
			HostRunner.run(a, 50);
		assertTrue(what, done.getAsBoolean());
	}

	/** The back key, as the host runner gives it to the top window. */
	public static void back(MainActivity a) throws Exception {
		// Dispatches a down and then an up straight to the top window's decor view.
		for (int act : new int[] { android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP })
			HostRunner.top().dispatchKeyEvent(new android.view.KeyEvent(act, android.view.KeyEvent.KEYCODE_BACK));
		HostRunner.run(a, 300);
	}

	/** In the lobby: waits for the recommended-general offer a new account gets there and closes it by its close button. */
	public static void closeRecommend(MainActivity a) throws Exception {
		java.lang.reflect.Field f = com.bf.sgs.dialog.RecommendDialog.class.getDeclaredField("btnBack");
		f.setAccessible(true);
		// close returns the dialog's btnBack only while a RecommendDialog is the latest dialog, is
		// showing, and is the top window; otherwise it returns null.
		java.util.concurrent.Callable<com.bf.sgs.common.ButtonFrame> close = () -> {
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			return d instanceof com.bf.sgs.dialog.RecommendDialog && d.isShowing() && HostRunner.top() == d.getWindow().getDecorView()
					? (com.bf.sgs.common.ButtonFrame) f.get(d) : null;
		};
		until(a, "recommend offer", () -> { try { return close.call() != null; } catch (Exception e) { return false; } }, 30000);
		com.bf.sgs.common.ButtonFrame b = close.call();
		press(a, b.getPos_x() + b.getWidth() / 2, b.getPos_y() + b.getHeight() / 2);
		// Closed means the latest dialog, whichever it is, no longer shows.
		until(a, "offer closed", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000);
	}

	/** A field of an object, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String field) {
		// Walks up the superclass chain, so inherited private fields are found, and the first
		// class declaring the name wins. A missing field throws IllegalArgumentException with the
		// name, and a wrong target type fails at the caller's assignment.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (ReflectiveOperationException e) {
			}
		throw new IllegalArgumentException(field);
	}

	/** Where the view's top left shows on the screen: its place in its window, the window placed as the host runner puts it. */
	public static int[] onScreen(View v) {
		int[] p = new int[2];
		// getLocationInWindow gives the offset inside the window. HostRunner's frame, called
		// reflectively on the root view, adds where that window sits on the screen.
		v.getLocationInWindow(p);
		try {
			java.lang.reflect.Method m = HostRunner.class.getDeclaredMethod("frame", View.class);
			m.setAccessible(true);
			android.graphics.Rect f = (android.graphics.Rect) m.invoke(null, v.getRootView());
			return new int[] { p[0] + f.left, p[1] + f.top };
		} catch (ReflectiveOperationException e) {
			// A reflection failure becomes an unchecked exception, so callers need no throws
			// clause.
			throw new IllegalStateException(e);
		}
	}

	/** A tap on the screen at the middle of a button (a ButtonFrame) that the view draws. */
	public static void tap(View v, com.bf.sgs.common.ButtonFrame b) {
		int[] p = onScreen(v);
		int x = p[0] + b.getPos_x() + b.getWidth() / 2, y = p[1] + b.getPos_y() + b.getHeight() / 2;
		// The point must fall inside the game area. A button laid out off screen fails the test
		// here, with the computed coordinates in the message.
		assertTrue("on the screen: " + x + "," + y, x >= 0 && x < MainActivity.nGameWidth && y >= 0 && y < MainActivity.nGameHeight);
		HostRunner.tap(x, y);
	}

	/** A tap on the middle of the ButtonFrame held in this field of the view. */
	public static void tap(View v, String field) {
		tap(v, (com.bf.sgs.common.ButtonFrame) get(v, field));
	}

	/** The shown update offer's view (UpdateDown): its button_ok 立即更新, its button_cancel 稍后. */
	public static View updateOffer() {
		return get(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "udv");
	}

	/** A finger on the middle of a GL button or picture (a BaseModule) of the screen. */
	public static void press(MainActivity a, com.bf.sgs.module.BaseModule m) throws Exception {
		press(a, m.getX() + m.getWidth() / 2, m.getY() + m.getHeight() / 2);
	}

	/** A finger on the middle of a waiting-room button (TableInside): its place NAME_x, NAME_y and its image's size. */
	public static void pressTable(MainActivity a, String name, String image) throws Exception {
		com.bf.sgs.view.TableInside t = MainActivity.mSwitchView.mTableInside;
		Object img = get(t, image);
		// An image field may hold an array of images; the first one gives the size.
		if (img.getClass().isArray())
			img = java.lang.reflect.Array.get(img, 0);
		// Example: name "action" reads the fields action_x and action_y, and the image field
		// supplies width and height.
		int x = get(t, name + "_x"), y = get(t, name + "_y"), w = get(img, "width"), h = get(img, "height");
		press(a, x + w / 2, y + h / 2);
	}

	/** The lobby shows. */
	public static boolean lobby() {
		// Both must hold: SwitchView's currentView is 1 and the GL status is 13.
		return MainActivity.mSwitchView.currentView == 1 && GameTable.s_status == 13;
	}

	/** After the sign-in: runs until the lobby shows; a new account's first sign-in shows CreatRole instead, where the role is
	 *  created with the account's name (createRole). */
	public static void enterLobby(MainActivity a) throws Exception {
		until(a, "lobby or create role", () -> lobby() || org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.CreatRole
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 20000);
		// Only the role-creation path takes this branch. The role is named after the value held in
		// m_tempStr_3.
		if (!lobby())
			createRole(a, MainActivity.m_tempStr_3);
		until(a, "lobby", JobKit::lobby, 20000);
	}

	/** On the shown CreatRole: the name into its nickname field, then 男 and 确定 (20301). */
	public static void createRole(MainActivity a, String name) throws Exception {
		com.bf.sgs.dialog.CreatRole d = (com.bf.sgs.dialog.CreatRole) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.TextView) find(d.getWindow().getDecorView(), "EditTextFrame")).setText(name);
		// button_man is tapped before button_Submit, each as a down and up pair in the role view's
		// own coordinates.
		for (String b : new String[] { "button_man", "button_Submit" })
			tapIn(a, d.getCrv(), org.robolectric.util.ReflectionHelpers.getField(d.getCrv(), b));
	}

	/** A finger down and up on the middle of a view's ButtonFrame, in the view's coordinates. */
	public static void tapIn(MainActivity a, View v, com.bf.sgs.common.ButtonFrame b) throws Exception {
		for (int act : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(0, 0, act, b.getPos_x() + b.getWidth() / 2, b.getPos_y() + b.getHeight() / 2, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
			// A 100 ms run after each event lets the app react between the down and the up.
			HostRunner.run(a, 100);
		}
	}

	/** Runs until the lobby's opening has ended; the newcomer tutorial a new role's lobby then opens by itself (level 0, no exp) is
	 *  closed with its close button (also under a dialog the program shows over the lobby, such as the update offer). The lobby's
	 *  recommendation (RecommendDialog) waits for the tutorial's end. */
	public static void skipTutorial(MainActivity a) throws Exception {
		com.bf.sgs.view.NewLobby l = a.mGameTable.newLobbyInstance;
		until(a, "lobby opened", () -> l.currentGameState == com.bf.sgs.view.NewLobby.NORMAL_GAME, 20000);
		// Returns at once when the lobby shows no tutorial.
		if (!l.isInNewcomerSection)
			return;
		com.bf.sgs.module.BaseModule c = org.robolectric.util.ReflectionHelpers.getField(l.getNewcomerScene(), "close");
		for (int act : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(0, 0, act, c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2, 0);
			// The events go to the activity's own decor view rather than to HostRunner.top(). That
			// is what lets the close button work beneath a dialog.
			a.getWindow().getDecorView().dispatchTouchEvent(e);
			e.recycle();
			HostRunner.run(a, 100);
		}
		until(a, "tutorial closed", () -> !l.isInNewcomerSection, 5000);
	}

	/** In a game: 托管 from the in-game menu, the stand-in plays our seat to the end; the results' continue button. */
	public static void finishGame(MainActivity a) throws Exception {
		menu(a, "mBtnTuoguan");
		// Waits up to 40 s for status 5 while the game plays on by itself.
		until(a, "results", () -> GameTable.s_status == 5, 40000);
		press(a, a.mGameTable, "mBtnResultGoOn");
	}

	/** At our table as its master: its start button, the general the stand-in chooses for us once our time runs out, 托管 to the
	 *  game's end and the results' continue; runs until we are back at the table. */
	public static void playGame(MainActivity a) throws Exception {
		com.bf.sgs.view.TableInside t = MainActivity.mSwitchView.mTableInside;
		// Uses ReflectionHelpers rather than get. button_Action is an array, and its first entry
		// gives the button's size.
		Object b = ((Object[]) org.robolectric.util.ReflectionHelpers.getField(t, "button_Action"))[0];
		int w = org.robolectric.util.ReflectionHelpers.callInstanceMethod(b, "getWidth"), h = org.robolectric.util.ReflectionHelpers.callInstanceMethod(b, "getHeight");
		press(a, (int) org.robolectric.util.ReflectionHelpers.getField(t, "action_x") + w / 2, (int) org.robolectric.util.ReflectionHelpers.getField(t, "action_y") + h / 2);
		until(a, "playing", () -> GameTable.s_status == 4, 40000);
		finishGame(a);
		// Being back at the table means status 2 with currentView 2, which is what
		// showTableInsideScreen sets.
		until(a, "back at the table", () -> GameTable.s_status == 2 && MainActivity.mSwitchView.currentView == 2, 10000);
	}

	/** A tap on the screen at the middle of an Android view (a row, a button, a field) as it shows. */
	public static void tapOn(View v) {
		int[] p = onScreen(v);
		HostRunner.tap(p[0] + v.getWidth() / 2, p[1] + v.getHeight() / 2);
	}

	/** A text field tapped, then the text typed into the focused field, as the runner's `text` does. */
	public static void type(View field, String text) {
		tapOn(field);
		// The text goes to whatever holds focus after the tap, which must be a TextView. setText
		// replaces any text already there.
		View f = HostRunner.top().findFocus();
		assertTrue("a text field has focus", f instanceof android.widget.TextView);
		((android.widget.TextView) f).setText(text);
	}

	/** The lobby's 菜单 (NewLobby.menuButton) tapped: the rows its menu (MenuDlg) shows, by name. */
	public static java.util.Map<String, View> menuRows(MainActivity a) throws Exception {
		press(a, (com.bf.sgs.module.BaseModule) get(a.mGameTable.newLobbyInstance, "menuButton"));
		// Waits until mMenuDlg is showing and is the top window, then runs 300 ms more.
		until(a, "menu", () -> { android.app.Dialog d = get(a.mGameTable.newLobbyInstance, "mMenuDlg");
			return d != null && d.isShowing() && HostRunner.top() == d.getWindow().getDecorView(); }, 5000);
		HostRunner.run(a, 300);
		java.util.Map<String, View> rows = new java.util.LinkedHashMap<>();
		// Walks the view tree breadth first over a growing list, without searching inside a row.
		// Rows are keyed by their Name field, so a repeated name keeps the last row while the map
		// keeps its first-insertion order.
		java.util.List<View> all = new java.util.ArrayList<>(java.util.List.of(HostRunner.top()));
		for (int i = 0; i < all.size(); i++)
			if (all.get(i).getClass().getSimpleName().equals("LoginSelectAreaRow"))
				rows.put(get(all.get(i), "Name"), all.get(i));
			else if (all.get(i) instanceof ViewGroup)
				for (int j = 0; j < ((ViewGroup) all.get(i)).getChildCount(); j++)
					all.add(((ViewGroup) all.get(i)).getChildAt(j));
		return rows;
	}

	/** 菜单, then the menu's row of this name tapped. */
	public static void lobbyMenu(MainActivity a, String row) throws Exception {
		View r = menuRows(a).get(row);
		// A row that is missing fails the test with its name.
		assertTrue("menu row " + row, r != null);
		tapOn(r);
		HostRunner.run(a, 1000);
	}

	/** The activity centre, opened by the lobby's 任务 button (NewLobby.questButton) unless it shows, then its tab of this
	 *  field (favourableButton, dayLotteryButton, actCodeButton, …) tapped. */
	public static void activityTab(MainActivity a, String tab) throws Exception {
		com.bf.sgs.dialog.ActivityCenter c = a.mGameTable.newLobbyInstance.activityCenterDlg;
		// questButton is static on NewLobby. It is pressed only when the centre is not already
		// showing.
		if (!c.isShowing())
			press(a, com.bf.sgs.view.NewLobby.questButton);
		until(a, "activity centre", () -> c.isShowing() && get(c, tab) != null, 5000);
		HostRunner.run(a, 300);
		// The tab field holds an object whose "button" is a ButtonFrame drawn inside the centre's
		// view "acv", so the tap is computed from that view's screen place.
		tap((View) get(c, "acv"), (com.bf.sgs.common.ButtonFrame) get(get(c, tab), "button"));
		HostRunner.run(a, 500);
	}

	/** After the lobby shows: the update offer put off (稍后), the newcomer tutorial closed, the recommended general's offer
	 *  closed if it comes. */
	public static void lobbyOpen(MainActivity a) throws Exception {
		until(a, "lobby opened", () -> {
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			// The update offer is cancelled from inside the condition, so it is dismissed whenever
			// it appears during the 40 s wait.
			if (d instanceof com.bf.sgs.dialog.UpdateDown && d.isShowing())
				tap(updateOffer(), "button_cancel");
			return a.mGameTable.newLobbyInstance.currentGameState == com.bf.sgs.view.NewLobby.NORMAL_GAME
					&& (d == null || !d.isShowing() || d instanceof com.bf.sgs.dialog.RecommendDialog); // the offer may come first
		}, 40000);
		skipTutorial(a);
		BooleanSupplier offer = () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.RecommendDialog
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
		// Waits up to 3000 ms of run time for the offer. If it does not come, nothing is closed.
		for (int t = 0; t < 3000 && !offer.getAsBoolean(); t += 50)
			HostRunner.run(a, 50);
		if (offer.getAsBoolean())
			closeRecommend(a);
	}
}
