/*
 * Checks that the ids in R resolve to real resources under Robolectric: each layout in LAYOUTS is
 * inflated and its listed ids must be found with the expected widget classes, named drawables must
 * decode (some as nine-patches), and animations, styles, a dimension, a color and a string must
 * load. A second test scans the main Java sources for quoted .png asset paths, opens and decodes
 * each one from assets, and gathers every failure into one message. NATIVE graphics mode makes
 * BitmapFactory decode the real image data that these checks depend on.
 */
package com.bf.sgs.hdexp.uc;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.AnimationUtils;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resources the code looks up resolve under the ids of the committed R, with the view types the code casts to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {
	/**
	 * Each row has the form layout:id=Widget,id=Widget. The layout, the ids and the class names
	 * are all looked up by reflection, so a misspelt entry fails in id or in Class.forName instead
	 * of being skipped. Class names are resolved under android.widget, so only widgets from that
	 * package can be listed.
	 */
	static final String[] LAYOUTS = {
		"common:CommonAbsoluteLayout=AbsoluteLayout", "loginlistrow:LoginAccountText=TextView,LoginCancel=ImageButton",
		"chat_inst_msg:txt_chat_inst_row=TextView", "warr_skills:warr_skill_name=TextView,warr_skill_text=TextView",
		"happy1v1_rank:happy1v1_rank_list=ListView,happy1v1_my_pos=TextView,happy1v1_my_score=TextView,happy1v1_my_successive_win=TextView",
		"happy1v1_rank_item:happy1v1_rank_id=TextView,happy1v1_rank_nick=TextView,happy1v1_rank_score=TextView",
		"happy1v1_wins:happy1v1_list_wins=ListView",
		"skin_buy:imgSkinItem=ImageView,txtSkinBuyWarn=TextView,txtSkinName=TextView,txtSkinExpire=TextView,listPriceItems=ListView",
		"skin_buy_price_item:radioSkinPriceItem=ImageView,txtSkinPriceItemName=TextView,txtSkinPriceItemNum=TextView",
		"achv_detail:imgAchv=ImageView,txtAchvName=TextView,txtAchvPnt=TextView,txtAchvCondition=TextView,txtObtainTime=TextView,"
			+ "txt15WinLabel=TextView,txt15WinCnt=TextView,txt50WinLabel=TextView,txt50WinCnt=TextView,txt100WinLabel=TextView,"
			+ "txt100WinCnt=TextView,layoutBaiSheng=LinearLayout",
		"match_util:editMatchId=EditText,editParam=EditText,editRewardId=EditText,editSignType=EditText,editTeamId=EditText,"
			+ "editZone=EditText,btnPlayerCmpt=Button,btnCmptList=Button,btnOneCmpt=Button,btnCmptSign=Button,btnCmptEnter=Button,"
			+ "btnCmptLeave=Button,btnCmptNext=Button,btnCmptReward=Button,btnCmptPlayerInfo=Button,btnCmptAreaFetechRwd=Button,"
			+ "btnCmptAreaCheckRwd=Button,btnCmptQueueTime=Button,btnCmptGetTop10=Button",
		"activity_input_card:card_no=EditText,input_card_btn=Button",
		"activity_pay_result:pay_result0=TextView,pay_result1=TextView,back_game=Button",
		"activity_bdidpay:bd_pay=Button,bd_remove=Button,phone_no=EditText,captcha=EditText,cap_btn=Button,bind_bank_str=TextView",
		"activity_deposit_card:card_no=EditText,phone_no=EditText,captcha=EditText,cap_btn=Button,certId=EditText,pay_btn=Button,credit_progress=ProgressBar",
		"activity_order_confirm:order_desc=EditText,order_money=EditText,order_time=EditText,order_no=EditText,order_sure=Button",
		"activity_credit_card:card_no=EditText,phone_no=EditText,captcha=EditText,cap_btn=Button,cvvcode=EditText,period=EditText,pay_btn=Button,credit_progress=ProgressBar",
	};

	/**
	 * Reads the static int constant of that name from an R inner class such as R.layout; a missing
	 * name throws NoSuchFieldException, which fails the test.
	 */
	static int id(Class<?> type, String name) throws Exception {
		return type.getField(name).getInt(null);
	}

	@Test
	public void everyResourceTheCodeUsesResolves() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		for (String row : LAYOUTS) {
			String[] p = row.split(":");
			// A null parent is enough here, since only the inflated view tree is searched and its
			// layout params are never used.
			View root = View.inflate(ctx, id(R.layout.class, p[0]), null);
			for (String v : p[1].split(",")) {
				String[] nv = v.split("=");
				View found = root.findViewById(id(R.id.class, nv[0]));
				assertNotNull(p[0] + "/" + nv[0], found);
				// isInstance also accepts subclasses, so an EditText found where TextView is
				// listed would still pass.
				assertTrue(p[0] + "/" + nv[0], Class.forName("android.widget." + nv[1]).isInstance(found));
			}
		}
		// These images must be nine-patches: getNinePatchChunk returns null for a plain bitmap,
		// and a missing id throws before the decode.
		for (String n : new String[] { "framebg", "innerfrm", "showbg", "toastbg", "happy1v1_speech_bubble" }) {
			Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), id(R.drawable.class, n));
			assertNotNull(n, b.getNinePatchChunk());
		}
		// These only need to resolve to some drawable; being a nine-patch is not required.
		for (String n : new String[] { "achv_nm_bg", "icon", "icon_yl", "logincancel", "flush_moregame", "flush_line", "flush_oka", "flush_exita" })
			assertNotNull(n, ctx.getResources().getDrawable(id(R.drawable.class, n)));
		// loadAnimation throws when the resource is missing or malformed, so these two calls act
		// as checks without an assert.
		AnimationUtils.loadAnimation(ctx, R.anim.push_up_in);
		AnimationUtils.loadAnimation(ctx, R.anim.push_left_in);
		// Each style id is checked by reading its entry name back, which must equal the field name
		// it came from.
		for (String n : new String[] { "AchvDetailDlgAnim", "AchvGridDlgAnim", "RecommendAnim" })
			assertEquals(n, ctx.getResources().getResourceEntryName(id(R.style.class, n)));
		assertTrue(ctx.getResources().getDimension(R.dimen.achiv_text_20) > 0);
		assertNotEquals(0, ctx.getResources().getColor(R.color.achv_unfinish_100));
		assertFalse(ctx.getString(R.string.app_name).isEmpty());
	}

	/** Every asset image path written out in full in the code exists in assets and decodes (a leading "/" is dropped by the loaders). */
	@Test
	public void literalAssetImagesExist() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Matches a quoted path with at least one folder and a .png name, keeping an optional
		// leading slash out of group 1. The lookbehind skips literals that come within 20 spaces
		// after a + and the lookahead skips those followed by +, so fragments of built-up paths
		// are never checked. For example "/img/a.png" yields img/a.png, while "img/a.png" + s
		// yields nothing.
		Pattern lit = Pattern.compile("(?<!\\+\\s{0,20})\"/?([A-Za-z_0-9]+/[A-Za-z_0-9/]+\\.png)\"(?!\\s*\\+)");
		StringBuilder missing = new StringBuilder();
		// The path is relative to the working directory, so the test must run from the folder that
		// contains 001_com; otherwise Files.walk throws.
		for (File f : Files.walk(new File("001_com/src/main/java").toPath()).map(java.nio.file.Path::toFile).toArray(File[]::new)) {
			if (!f.getName().endsWith(".java")) continue;
			// Line comments are removed before matching, so a path mentioned only in a comment is
			// not required to exist.
			Matcher m = lit.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8").replaceAll("//[^\n]*", ""));
			while (m.find()) {
				// AssetManager.open throws IOException for an absent file, which is recorded as
				// the bare path; a file that exists but fails to decode is recorded with the
				// undecodable: prefix.
				try (java.io.InputStream in = ctx.getAssets().open(m.group(1))) {
					if (BitmapFactory.decodeStream(in) == null) missing.append("undecodable:").append(m.group(1)).append(" ");
				} catch (java.io.IOException e) {
					missing.append(m.group(1)).append(' ');
				}
			}
		}
		// Collecting everything first means one failure message lists every bad path at once.
		assertEquals("", missing.toString());
	}
}
