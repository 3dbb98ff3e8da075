/*
 * Draws and drives the game's account login screen: it loads bitmaps, places buttons and two text
 * inputs, keeps saved accounts in a local SQLite table, and turns taps into login, registration,
 * password-reset, help and account-list actions. When Def.b360 is set, the screen shrinks to two
 * buttons and login goes through UCUtils instead. The usual order is the constructor, then init
 * (which opens the database, reads accounts, loads images and calls initPos), then paint and the
 * touch handlers. A login starts in actionLogin, opens the socket on a worker thread and sends a
 * packet built by packageLogin, while the handler ha reports connection failure and a 15-second
 * timeout on its own thread. m_accountInfo is shared by layout, painting and the account list, and
 * null there means no saved account.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.AgEncrypt;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.AchievementDialog;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.ShowInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.renvanex.passport.OnRegisterListener;
import com.renvanex.passport.Passport;
import com.renvanex.sdk.BfSdk;
import com.umeng.fb.FeedbackAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONObject;

public class Login_Entry extends BaseView {
	/**
	 * Static flag read when Enter is tapped: false makes the tap show the agreement prompt instead
	 * of logging in. The constructor and setAgreeSelect set it true, and taps on
	 * button_Agree_Select set it to the inverse of the checkbox's select state.
	 */
	public static boolean	is_Agree_Select;
	/**
	 * Source strip for the agreement checkbox; init cuts it into five equal frames and clean
	 * recycles it.
	 */
	Bitmap					buttonSelImg;// 勾选框
	
	public static ButtonFrame	button_Quit;
	public static ButtonFrame	button_ChangeAccount;
	public static AgEncrypt	m_Ag = new AgEncrypt(); // the password cipher LoginShop uses (nothing else made one)
	
	/**
	 * Created on the first Register tap and reused on later taps.
	 */
	Login_RegisterDlg		mRegisterDlg;
	CreatRole				mCreatRole;

	/**
	 * Saved accounts with decrypted passwords, in query order. getAccountInfo leaves this null
	 * rather than empty when the table has no rows, and layout, painting and the account list all
	 * read null as "no saved account".
	 */
	Vector<accountInfo>		m_accountInfo;

	ButtonFrame				button_Enter;
	ButtonFrame				button_Lock;							// 锁
	ButtonFrame				button_Register;						// 注册
	ButtonFrame				button_findPassword;					// 找回密码
	ButtonFrame				button_Help;							// 帮助
	ButtonFrame				button_Agree_Bg; 						// 勾选框背景
	ButtonFrame				button_Agree_Bg1; 						// 勾选框背景
	ButtonFrame				button_Agree_Select; 					// 勾选框
	ButtonFrame				button_Close; 							// 关闭
	ButtonFrame				button_UserList; 						// 显示账号及列表的按钮
	ButtonFrame				button_bindAccount;
	
	/* 显示或隐藏密码 */
	ButtonFrame				button_showPsd;
	Bitmap					button_showPsdTop;
	Bitmap					mBmTitleBanner;
	Bitmap					login_userpsd_bg;
	Bitmap					dragon_design;
	Bitmap					innerring_circle;
	Bitmap					innerring_figure;
	Bitmap					middle_circle;
	Bitmap					outside_circle;
	Bitmap					sgsTextLogo;
	ButtonFrame				login_top_bg;							// 登陆界面关闭按钮背景

	/**
	 * Agreement prompt built in the constructor; the Enter tap sets tag_Agree_Select to 1 just
	 * before showing it, and setAgreeSelect reads that tag to finish the pending login.
	 */
	public static VerifyPrompt		vp;										// 勾选提示框

	ButtonFrame				button_autoRegister;					// 一键易注册
	
	/**
	 * Only non-b360 builds create the input fields, the about text, the info dialog and the font
	 * size, so in b360 mode UserName and PassWord stay null and the methods that touch them must
	 * not run.
	 */
	public Login_Entry(Context context, MainActivity Activity) {
		super(context);
		addToLayout(this);
		
		mActivity = Activity;
		
		if (!Def.b360){
			is_Agree_Select = true;
			tag_Agree_Select = 0;
			vp = new VerifyPrompt(context, 22, mActivity);
			GraphicsUtil.pt("Login_Entry-实例化");

			sabout = "游戏名称："+ context.getString(R.string.app_name)+" V"+Activity.getAppVersionName();
			sabout += ";注意事项：本游戏需要联网支持，根据游戏运行中会产生数据流量，具体流量资费请询问当地移动运营商。游戏过程体验也会受到联网条件的制约，建议使用免费高速的WLAN接入进行游戏。长时间运行游戏后可能会导致移动设备发热、电量急剧减少，请合理安排游戏时间";
			sabout += ";官方论坛：bbs.forum.example 手机版专区";
			sabout += ";官方QQ群：123456789";
			sabout += ";";

			/* 显示或隐藏密码输入框 */
			UserName = new EditTextFrame(getContext());
			PassWord = new EditTextFrame(getContext());
	
			addToLayout(UserName); // 登陆账号输入框
			addToLayout(PassWord); // 登陆账号密码输入框
	
			showinfo = new ShowInfo(getContext(), 0);
	
			// Scales a base of 8 by the ratio of the game width to 320, in float, then truncates;
			// for example, nGameWidth 800 gives 800 / 320 * 8 = 20.
			size = (int) ((float) ((float) MainActivity.nGameWidth / 320 * 8));
	
			StatisticsData.getInstance().tongjiUD("进入登陆页面", "101");
		}
	}

	/**
	 * Account chooser dialog, rebuilt on every user-list tap and dismissed when a name row is
	 * touched.
	 */
	AlertDialog		AccountList;

	Bitmap			FrameBg;

	int				FrameBg_pos_x;
	int				FrameBg_pos_y;

	Bitmap			LogoImg;

	int				lock_pos_x;
	int				lock_pos_y;
	int				enter_pos_x;
	int				enter_pos_y;
	int				tourist_pos_x;
	int				tourist_pos_y;
	int				about_pos_x;
	int				about_pos_y;

	int				agree_pos_x;
	int				agree_pos_y;

	int				moregame_pos_x;
	int				moregame_pos_y;

	int				register_pos_x;
	int				register_pos_y;
	int				findPassword_pos_x;
	int				findPassword_pos_y;
	int				help_pos_x;
	int				help_pos_y;

	int				username_pos_x;
	int				username_pos_y;
	int				psd_pos_x;
	int				psd_pos_y;

	int				userlist_pos_x;
	int				userlist_pos_y;

	int				log_pos_x;
	int				log_pos_y;

	int				back_pos_x;
	int				back_pos_y;

	int				bindAccount_pos_x;
	int				bindAccount_pos_y;

	Bitmap			button_bg_00;
	Bitmap			button_bg_01;
	int				buttonBg_pos_y;
	int				buttonBg_pos_x;

	int				mBmTitleBanner_pos_x;
	int				mBmTitleBanner_pos_y;

	int				str_login_pos_x;
	int				str_login_pos_y;

	int				button_bg_pos_x;	

	int				button_agree_y;
	int				button_agree_x;

	int				input_width;
	int				temp_pos;

	String			agree_str;

	private SQLiteDatabase		db;
	/**
	 * TableName is the old account table that creatTable migrates and drops; TableNameAdv is the
	 * current table, with name as primary key, so it holds one row per account name.
	 */
	String						DBName			= "SgsAndroid.db";
	String						TableName		= "SgsUserTable";
	String						TableNameAdv	= "SgsUserTableAdv";
	
	ShowInfo					showinfo;
	boolean						showChangeIp	=false;
	int							showJPSdkVer	=7;
	int                         size;
	boolean						isLoginFlag 	= false;			// 是否需要显示输入框手动登录

	String						sabout;								// 关于信息

	/**
	 * Returns 0 until init has loaded FrameBg and again after clean has released it.
	 */
	public int getMainWidth() {
		if (FrameBg != null)
			return FrameBg.getWidth();
		else
			return 0;
	}

	public int getMainHeight() {
		if (FrameBg != null)
			return FrameBg.getHeight();
		else
			return 0;
	}

	@Override
	public void init() {
		// b360 branch: only the change-account and quit buttons are built, centred horizontally,
		// with change-account at two thirds of the screen height and quit one button height lower;
		// for example, nGameHeight 480 gives 480 / 3 * 2 = 320.
		if (Def.b360) {
			try {
				int button_Hight = MainActivity.nGameHeight / 3 * 2;
				button_ChangeAccount = new ButtonFrame(createImage(
						"/login/login_entry_change_account_1.png",MainActivity.isScaled),
						createImage("/login/login_entry_change_account_2.png",MainActivity.isScaled),
						null);
				button_Quit = new ButtonFrame(createImage(
						"/login/login_entry_button_quit_1.png",
						MainActivity.isScaled), createImage(
						"/login/login_entry_button_quit_2.png",
						MainActivity.isScaled), null);
				button_ChangeAccount
						.setButtonPos(
								(MainActivity.nGameWidth - button_ChangeAccount
										.getWidth()) / 2, button_Hight);
				button_Quit
						.setButtonPos(
								(MainActivity.nGameWidth - button_Quit
										.getWidth()) / 2, button_Quit
										.getHeight()
										+ button_Hight);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// With Def.isAutoLogin set, the SDK login runs; otherwise the account-switch flow
			// runs. Either way the flag is then set true, so the next init goes straight to the
			// SDK login.
			if (Def.isAutoLogin) {
				UCUtils.getInstance().ucSdkLogin();
			} else {
				UCUtils.getInstance().ucSwitchLogin();
			}
			
			Def.isAutoLogin = true;

		} else {

			// Accounts are read before the images because the width of login_userpsd_bg, and later
			// the whole layout, depends on whether any account is saved.
			openDataBase(DBName); // 打开数据库
			creatTable(TableName); // 创建表
			getAccountInfo(); // 获得账号信息

			try {

				FrameBg = createImage("/login/login_entry_bg.png",
						MainActivity.isScaled);
				// Stretches the background to the full game width and 15 scaled units taller, so
				// initPos always computes FrameBg_pos_x as 0.
				FrameBg = Bitmap.createScaledBitmap(FrameBg,
						MainActivity.nGameWidth, FrameBg.getHeight()
								+ GraphicsUtil.xyToScaled(15.0F), false);
				LogoImg = createImage("/login/logo_img.png",
						MainActivity.isScaled);
				button_bg_00 = createImage("/login/button_bg_00.png",
						MainActivity.isScaled);
				button_bg_01 = createImage("/login/button_bg_01.png",
						MainActivity.isScaled);
				mBmTitleBanner = createImage("/rank/rank_top_bg_1.png",
						MainActivity.isScaled);
				login_userpsd_bg = createImage("/login/login_userpsd_bg.png",
						MainActivity.isScaled);
				int login_userpsd_bg_width = login_userpsd_bg.getWidth();
				int login_userpsd_bg_height = login_userpsd_bg.getHeight()
						+ GraphicsUtil.xyToScaled(6.0F);
				
				// With no saved account the user-list button is hidden, so the input background is
				// made 15 scaled units narrower; initPos gives that room to the auto-register
				// button.
				if(m_accountInfo == null){
					login_userpsd_bg_width -= GraphicsUtil.xyToScaled(15.0F);
				}
				
				login_userpsd_bg = Bitmap.createScaledBitmap(login_userpsd_bg,
						login_userpsd_bg_width, login_userpsd_bg_height, false);
				login_top_bg = new ButtonFrame(createImage(
						"/login/login_top_bg.png", MainActivity.isScaled),
						createImage("/login/login_top_bg.png",
								MainActivity.isScaled), null);
				button_Agree_Bg = new ButtonFrame(createImage(
						"/common_dialog/dialog_div_line.png",
						MainActivity.isScaled), createImage(
						"/common_dialog/dialog_div_line.png",
						MainActivity.isScaled), null);
				button_Agree_Bg1 = new ButtonFrame(createImage(
						"/login/login_top_bg.png", MainActivity.isScaled),
						null, null);
				
				button_Enter = new ButtonFrame(createImage(
						"/login/button_enter.png", MainActivity.isScaled),
						createImage("/login/button_enter.png",
								MainActivity.isScaled), createImage(
								"/login/button_enter.png",
								MainActivity.isScaled));
				button_Lock = new ButtonFrame(createImage(
						"/login/login_entry_button_lock_1.png",
						MainActivity.isScaled), createImage(
						"/login/login_entry_button_lock_2.png",
						MainActivity.isScaled), null);
				// State 1 is the "remember password" state: dealAccount stores the password only
				// when getState() is 1, and initPos and doAccountSelect restore the state from
				// RemPwd.
				button_Lock.setState(1);

				button_Register = new ButtonFrame(createImage(
						"/login/button_register.png", MainActivity.isScaled),
						createImage("/login/button_register01.png",
								MainActivity.isScaled), null);
				button_findPassword = new ButtonFrame(createImage(
						"/login/button_findpassword.png", MainActivity.isScaled),
						createImage("/login/button_findpassword01.png",
								MainActivity.isScaled), null);
				button_Help = new ButtonFrame(createImage(
						"/login/button_help.png", MainActivity.isScaled),
						createImage("/login/button_help01.png",
								MainActivity.isScaled), null);

				buttonSelImg = createImage(
						"/common_button/common_button_agree_select.png",
						MainActivity.isScaled);
				// The checkbox image is a vertical strip of five equal frames, each height / 5
				// tall. For a 250-pixel strip the frames start at y 0, 50, 100, 150 and 200; when
				// the height is not a multiple of 5, the leftover bottom rows are dropped.
				Bitmap	pic1 = Bitmap.createBitmap(buttonSelImg, 0, 0,
						buttonSelImg.getWidth(), buttonSelImg.getHeight()/5);
				Bitmap 	pic2 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight()/5, buttonSelImg.getWidth(),
						buttonSelImg.getHeight()/5);
				Bitmap 	pic3 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight()/5*2, buttonSelImg.getWidth(),
						buttonSelImg.getHeight()/5);
				Bitmap 	pic4= Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight()/5*3, buttonSelImg.getWidth(),
						buttonSelImg.getHeight()/5);
				Bitmap 	pic5= Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight()/5*4, buttonSelImg.getWidth(),
						buttonSelImg.getHeight()/5);
			
				// pic5 and pic2 form the first image pair and setType(2, ...) adds pic3, pic4 and
				// pic1; which image shows follows ButtonFrame's select state, which doActionUp
				// toggles.
				button_Agree_Select = new ButtonFrame(pic5, pic2, null);
				button_Agree_Select.setType(2, pic3, pic4, pic1);

				sgsTextLogo = createImage("/login/login_entry_logo_small.png",
						MainActivity.isScaled);
				// Scales the small logo by 1.5 with filtering; for example, 100x40 becomes 150x60.
				sgsTextLogo = Bitmap.createScaledBitmap(sgsTextLogo,
						(int) (sgsTextLogo.getWidth() * 1.5f),
						(int) (sgsTextLogo.getHeight() * 1.5f), true);

				/* 以下是显示或隐藏密码按钮 */
				Bitmap passwordShowImg = createImage(
						"/login/login_showpassword_1.png",
						MainActivity.isScaled);
				button_showPsdTop = createImage(
						"/login/login_showpassword_2.png",
						MainActivity.isScaled);

				button_showPsd = new ButtonFrame(passwordShowImg,
						passwordShowImg, null);

				button_showPsd.setType(2, passwordShowImg,
						passwordShowImg, null);
				// Gives the button a bound 15 scaled units wider and taller than its image.
				button_showPsd
						.setBound(
								(button_showPsd.getWidth() + GraphicsUtil
										.xyToScaled(15.0F)),
								(button_showPsd.getHeight() + GraphicsUtil
										.xyToScaled(15.0F)));

				button_Close = new ButtonFrame(createImage(
						"/login/login_top_close.png", MainActivity.isScaled),
						createImage("/login/login_top_close.png",
								MainActivity.isScaled), null);

				button_UserList = new ButtonFrame(createImage(
						"/login/button_userlist.png", MainActivity.isScaled),
						createImage("/login/button_userlist.png",
								MainActivity.isScaled), null);
				
				button_autoRegister = new ButtonFrame(createImage(
						"/login/login_autoregister.png", MainActivity.isScaled),
						createImage("/login/login_autoregister.png",
								MainActivity.isScaled), null);
 
				dragon_design = createImage(
						"/login/ani_button_dragon_design.png",
						MainActivity.isScaled);
				innerring_circle = createImage(
						"/login/ani_button_innerring_circle.png",
						MainActivity.isScaled);
				innerring_figure = createImage(
						"/login/ani_button_innerring_figure.png",
						MainActivity.isScaled);
				middle_circle = createImage(
						"/login/ani_button_middle_circle.png",
						MainActivity.isScaled);
				outside_circle = createImage(
						"/login/ani_button_outside_circle.png",
						MainActivity.isScaled);

				// Starting selected means the password is masked: doActionUp sets a password input
				// type while this button is selected, and paint draws button_showPsdTop over it
				// only when unselected.
				button_showPsd.setSelect(true);
				
				// initPos runs last because it reads the sizes of the bitmaps and buttons created
				// above.
				initPos();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Places everything relative to the centred background and the screen width and hides the
	 * inputs until onAnimationEnd or visibleUserPass shows them. It then either makes room for
	 * auto-register (no saved account) or fills the inputs from the last-used account and may
	 * start autoLogin. It runs again when the last saved account is deleted, so the no-account
	 * layout is applied then too.
	 */
	public void initPos() {
		if (!Def.b360){
			// Returns early when init failed to load the background or clean has run, because
			// every position below derives from it.
			if (FrameBg == null) {
				return;
			}
	
			FrameBg_pos_x = (MainActivity.nGameWidth - FrameBg.getWidth()) / 2;
			FrameBg_pos_y = (MainActivity.nGameHeight - FrameBg.getHeight()) / 2;
	
			lock_pos_x = FrameBg_pos_x + GraphicsUtil.xyToScaled(27.0F);
			lock_pos_y = FrameBg_pos_y + GraphicsUtil.xyToScaled(50.0F);
	
			// enter_pos only shifts tourist_pos_x 100 scaled units right of Enter; doActionUp uses
			// tourist_pos_x as the left edge of an extra user-list hit area.
			int enter_pos = GraphicsUtil.xyToScaled(100.0F);
			enter_pos_x = (MainActivity.nGameWidth - button_Enter.getWidth()) / 2;
			enter_pos_y = FrameBg_pos_y + GraphicsUtil.xyToScaled(150.0F);
	
			tourist_pos_x = (MainActivity.nGameWidth - button_Enter.getWidth()) / 2
					+ enter_pos;
			tourist_pos_y = enter_pos_y;
			agree_pos_x = (MainActivity.nGameWidth - login_userpsd_bg.getWidth()) / 2
					- GraphicsUtil.xyToScaled(5.0F);
			agree_pos_y = enter_pos_y + button_bg_01.getHeight()
					+ GraphicsUtil.xyToScaled(10.0F);
			agree_str = "我同意边陲游戏用户协议";
			button_agree_x = enter_pos_x;
			button_agree_y = agree_pos_y;
			about_pos_x = FrameBg_pos_x;
			about_pos_y = FrameBg.getHeight() + FrameBg_pos_y
					+ GraphicsUtil.xyToScaled(16.0F);
	
			int btn_pos_x = MainActivity.nGameWidth / 2;
			int btn_width = button_Register.getWidth();
			int pos_x_fb = GraphicsUtil.xyToScaled(40.0F);
			register_pos_y = FrameBg_pos_y + GraphicsUtil.xyToScaled(220.0F);
	
			findPassword_pos_y = register_pos_y;
			help_pos_y = register_pos_y;
	
			// The three bottom buttons sit in a row with findPassword centred. For example,
			// nGameWidth 800, button width 100 and pos_x_fb 40 give findPassword 350, register 350
			// - 100 - 40 = 210 and help 350 + 100 + 40 = 490.
			findPassword_pos_x = btn_pos_x - btn_width / 2;
			register_pos_x = findPassword_pos_x - btn_width - pos_x_fb;
			help_pos_x = findPassword_pos_x + btn_width + pos_x_fb;
			back_pos_x = register_pos_x;
			back_pos_y = FrameBg.getHeight() + button_Register.getHeight()
					+ FrameBg_pos_y + GraphicsUtil.xyToScaled(7.0F);
			input_width = GraphicsUtil.xyToScaled(180.0F);
			username_pos_x = FrameBg_pos_x + GraphicsUtil.xyToScaled(110.0F);
			username_pos_y = FrameBg_pos_y + GraphicsUtil.xyToScaled(73.0F);
			psd_pos_x = FrameBg_pos_x + GraphicsUtil.xyToScaled(110.0F);
			psd_pos_y = FrameBg_pos_y + GraphicsUtil.xyToScaled(114.0F);
			// The user-list button sits two of its own widths left of the right edge of the input
			// background; the show-password button reuses this x, 37 scaled units lower.
			userlist_pos_x = (MainActivity.nGameWidth / 2 + login_userpsd_bg
					.getWidth() / 2)
					- button_UserList.getWidth() * 2;
			userlist_pos_y = username_pos_y + GraphicsUtil.xyToScaled(11.0F);
	
			button_Enter.setButtonPos(enter_pos_x, enter_pos_y);
			button_Lock.setButtonPos(lock_pos_x, lock_pos_y);

			button_Register.setButtonPos(register_pos_x, register_pos_y);
			button_findPassword.setButtonPos(findPassword_pos_x, findPassword_pos_y);
			button_Help.setButtonPos(help_pos_x, help_pos_y);
			button_UserList.setButtonPos(userlist_pos_x, userlist_pos_y);
			button_showPsd.setButtonPos(userlist_pos_x, userlist_pos_y
					+ GraphicsUtil.xyToScaled(37.0F));
			button_Agree_Bg
					.setButtonPos(agree_pos_x - GraphicsUtil.xyToScaled(15.0F),
							agree_pos_y + GraphicsUtil.xyToScaled(5.0F));
			button_Agree_Bg1.setButtonPos(
					agree_pos_x + GraphicsUtil.xyToScaled(15.0F), agree_pos_y
							- GraphicsUtil.xyToScaled(0.0F));
			button_Agree_Select.setButtonPos(agree_pos_x - GraphicsUtil.xyToScaled(20.0F),
					agree_pos_y - GraphicsUtil.xyToScaled(10.0F));
	
			buttonBg_pos_x = GraphicsUtil.xyToScaled(40.0F);
			buttonBg_pos_y = enter_pos_y - GraphicsUtil.xyToScaled(5.0F);
	
			mBmTitleBanner_pos_x = FrameBg_pos_x - GraphicsUtil.xyToScaled(20.0F);
			mBmTitleBanner_pos_y = FrameBg_pos_y + GraphicsUtil.xyToScaled(60.0F);
	
			str_login_pos_x = (MainActivity.nGameWidth - login_userpsd_bg.getWidth()) / 2;
			str_login_pos_y = mBmTitleBanner_pos_y + GraphicsUtil.xyToScaled(5.0F);
	
			button_bg_pos_x = (MainActivity.nGameWidth - button_bg_01.getWidth()) / 2;
	
			temp_pos = GraphicsUtil.xyToScaled(100.0F);
			// The inputs start just right of the label width plus 5 scaled units, measured with
			// the same font size paint uses for the labels.
			int up_pos_x = GraphicsUtil.getStringWidth("帐号", size) + GraphicsUtil.xyToScaled(5.0F);
			modifyView(UserName, str_login_pos_x + up_pos_x, username_pos_y
					+ GraphicsUtil.xyToScaled(3.0F), str_login_pos_x + up_pos_x, ViewGroup.LayoutParams.WRAP_CONTENT);
			modifyView(PassWord, str_login_pos_x + up_pos_x, psd_pos_y
					+ GraphicsUtil.xyToScaled(3.0F), str_login_pos_x + up_pos_x, ViewGroup.LayoutParams.WRAP_CONTENT);
	
			// 用户名和密码最多能输入的字符
			UserName.setVisibility(View.INVISIBLE);
			UserName.setMaxLenth(40);
			UserName.setHint("请输入您的帐号");
	
			PassWord.setVisibility(View.INVISIBLE);
			PassWord.setHint("请输入您的密码");
			PassWord.setMaxLenth(48);
	
			// The password starts masked, matching button_showPsd starting selected in init.
			PassWord.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// With no saved account, Enter, the title text and both inputs move 40 scaled units
			// left, and auto-register appears right of the input column. The inputs are placed
			// again because str_login_pos_x has changed.
			if (m_accountInfo == null) {
				button_UserList.setVisible(false);
				GraphicsUtil.pt("没有记住的账号和密码。");
				
				isLoginFlag = true;
				enter_pos_x -= GraphicsUtil.xyToScaled(40.0F);
				str_login_pos_x -= GraphicsUtil.xyToScaled(40.0F);
				button_agree_x = enter_pos_x;
				button_Enter.setButtonPos(enter_pos_x, enter_pos_y);
				
				button_autoRegister.setButtonPos(str_login_pos_x
						+ login_userpsd_bg.getWidth() + GraphicsUtil.xyToScaled(70.0F),
						username_pos_y +GraphicsUtil.xyToScaled(15.0F));
				modifyView(UserName, str_login_pos_x + up_pos_x, username_pos_y
						+ GraphicsUtil.xyToScaled(3.0F), str_login_pos_x + up_pos_x, ViewGroup.LayoutParams.WRAP_CONTENT);
				modifyView(PassWord, str_login_pos_x + up_pos_x, psd_pos_y
						+ GraphicsUtil.xyToScaled(3.0F), str_login_pos_x + up_pos_x, ViewGroup.LayoutParams.WRAP_CONTENT);
				button_autoRegister.setVisible(true);
				button_showPsd.setButtonPos(userlist_pos_x - GraphicsUtil.xyToScaled(40.0F),
						userlist_pos_y + GraphicsUtil.xyToScaled(37.0F));
			} else {
				button_autoRegister.setVisible(false);
			}
			// Picks the last-used account. ReadLastLoginPos can return -1 or an index that is
			// stale after deletions, so anything outside 0..size-1 falls back to 0, and the
			// corrected index is written back.
			if (m_accountInfo != null && m_accountInfo.size() > 0
					&& m_accountInfo.elementAt(0) != null) {
				int pos = ReadLastLoginPos();
				GraphicsUtil.pt("last Login pos=" + pos);
	
				if (pos < 0 || pos >= m_accountInfo.size())
					pos = 0;
	
				WriteLastLoginPos(pos);
	
				UserName.setText(m_accountInfo.elementAt(pos).Name);
				PassWord.setText(m_accountInfo.elementAt(pos).Pwd);
				// RemPwd 1 turns the lock on; any other value turns it off.
				if (m_accountInfo.elementAt(pos).RemPwd == 1)
					button_Lock.setState(1);
				else
					button_Lock.setState(0);
	
				int nameLength = m_accountInfo.elementAt(pos).Name.length();
				int passwordLength = m_accountInfo.elementAt(pos).Pwd.length();
				GraphicsUtil.pt("name长度=" + nameLength + "  password长度="
						+ passwordLength);
				// With both fields filled and auto-login allowed, the login starts right here, so
				// calling initPos can send a login as well as place views.
				if (nameLength > 0 && passwordLength > 0
						&& Def.isAutoLogin) {
					Def.isAutoLogin = true;
					autoLogin();
	
				}
				isLoginFlag = false;
				// isLoginFlag makes onAnimationEnd show the inputs even in auto-login mode when
				// the stored name or password is empty.
				if (nameLength == 0 || passwordLength == 0) {
					isLoginFlag = true;
				} else {
					isLoginFlag = false;
				}
			}
		}
	}

	/**
	 * Uses the same clamping as initPos. When m_accountInfo is null, the size() call throws, the
	 * catch logs it and "" is returned.
	 */
	public String getLastLoginName() {
		try {
			int pos = ReadLastLoginPos();
			GraphicsUtil.pt("last Login pos=" + pos);
			if (pos < 0 || pos >= m_accountInfo.size())
				pos = 0;
			WriteLastLoginPos(pos);
			return m_accountInfo.elementAt(pos).Name;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 打开或创建数据库
	 */
	public void openDataBase(String DBName) {
		// Failures are swallowed and db stays null; every later db call then throws inside its own
		// try and is logged or ignored.
		try {
			db = getContext().openOrCreateDatabase(DBName,
					Context.MODE_PRIVATE, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 关闭数据库
	 */
	public void closeDataBase() {
		try {
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ensures the current account table exists, migrating from the old one when found. If the old
	 * table exists, creating the new table either fails (the new table already exists) and the old
	 * one is dropped, or succeeds and every old row is copied through recordInfo before the old
	 * table is dropped. If the old table is missing, the outer catch creates the new table unless
	 * a query on it succeeds.
	 */
	public void creatTable(String TableName) {
		try {
			// A query with no columns or filter serves only as an existence test: it throws when
			// the table is missing, which sends control to the outer catch.
			Cursor c = db.query(this.TableName, null, null, null, null, null,
					null);
			c.close();
			GraphicsUtil.pt("老的表存在");
			String sql = "create table " + TableNameAdv
					+ " (name text primary key, pwd text, rempwd integer);";
			if (!execSQL(sql)) {
				// 创建新表失败，直接删除老表
				execSQL("DROP TABLE " + TableName);
				GraphicsUtil.pt("删除旧表");
			} else {
				GraphicsUtil.pt("创建新表完成,开始导新表数据");
				// 将旧表搞到新的里
				try
				{
					String[] columns = { "name", "pwd", "rempwd" };

				    SQLiteCursor c1 = (SQLiteCursor) db.query(TableName, columns,
							null, null, null, null, null);
					int rowcount = c1.getCount();
					if (rowcount >= 1) {
						m_accountInfo = new Vector<accountInfo>();
						c1.moveToFirst();

						for (int i = 0; i < rowcount; i++) {
							String name = c1.getString(0);
							String pwd = c1.getString(1);
							int rem = c1.getInt(2);

							accountInfo ai = new accountInfo();
							ai.Name = name;
							GraphicsUtil.pt(i + ",name=" + name);
							ai.Pwd = pwd;
							ai.RemPwd = rem;

							c1.moveToNext();

							// recordInfo applies the remember rule, so rows whose rempwd is not 1
							// end up with an empty password, and it inserts a row whenever none
							// with that name exists yet.
							recordInfo(ai.Name, ai.Pwd, ai.RemPwd);
						}

						c1.close();
						
						GraphicsUtil.pt("导完数据了");
						// 移完数据，删除旧表
						execSQL("DROP TABLE " + TableName);
						GraphicsUtil.pt("删除旧表");
					}
				}catch (Exception e) {
				e.printStackTrace();
			    }
			}
		} catch (Exception e) {
			GraphicsUtil.pt("进这里了,看新表在不在");
			// Same existence test, this time for the new table.
			try {
				// 找新表
				db.query(TableNameAdv, null, null, null, null, null, null)
						.close();
				GraphicsUtil.pt("新表存在");
			} catch (Exception e1) {
				// 既找不到旧表，也找不到新表
				// 新建表，老表默认为空
				String sql = "create table " + TableNameAdv
						+ " (name text primary key, pwd text, rempwd integer);";
				execSQL(sql);
				GraphicsUtil.pt("创建新表");
			}
		}
	}

	/**
	 * 根据选择的账号来更改
	 * 
	 * @param id
	 */
	public void doAccountSelect(int id) {
		// id is an index into m_accountInfo; -1, which getLoc returns for a name no longer listed,
		// does nothing. The chosen index is saved as the last login position, so the next initPos
		// restores this account.
		if (id != -1) {
			GraphicsUtil.pt("add name=" + m_accountInfo.elementAt(id).Name);
			UserName.setText(m_accountInfo.elementAt(id).Name);
			WriteLastLoginPos(id);
			if (m_accountInfo.elementAt(id).Pwd.length() > 0)
				PassWord.setText(m_accountInfo.elementAt(id).Pwd);
			else
				PassWord.setText("");
			if (m_accountInfo.elementAt(id).RemPwd == 1)
				button_Lock.setState(1);
			else
				button_Lock.setState(0);
		}
	}

	/**
	 * 记录帐号密码：有则更新，没有则新增，并记下本次登陆的位置。
	 */
	public void dealAccount(String Name) {
		//如果是360渠道不将登录帐号加入数据库
		if(Def.b360){
			return;
		}
		
		// Tourist logins leave no saved account.
		if (Login.bIsTouristLogin) {
			return;
		}
		// The password comes from MainActivity.m_tempStr_2, which packageLogin sets to the trimmed
		// password it sent, so this has to run after doLogin for the same login. The lock state
		// decides whether the password is kept.
		recordInfo(Name, MainActivity.m_tempStr_2,
				(button_Lock.getState() == 1) ? 1 : 0);
		// Called for its side effect of writing the account's index as the last login position;
		// the returned entry is not used.
		isNameInAccountInfo(Name);
	}

	/**
	 * 判断帐号是否在账号列表中
	 * 
	 * @param name
	 */
	public accountInfo isNameInAccountInfo(String name) {
		// Linear, case-sensitive search by name; on a match it also records that index as the last
		// login position. Returns null when there are no accounts or no match.
		if (m_accountInfo == null) {
			return null;
		}
		int count = m_accountInfo.size();
		for (int i = 0; i < count; i++) {
			if (m_accountInfo.elementAt(i).Name.contentEquals(name))
			{
				WriteLastLoginPos(i);
				return m_accountInfo.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * Upserts one account row: it updates by name and inserts when no row matched. A password is
	 * stored only when rem is 1; otherwise an encrypted empty string is stored. After an insert,
	 * the list is reloaded and the inputs show the new name with the plain password.
	 */
	private void recordInfo(String name, String pwd, int rem) {
		ContentValues cv = new ContentValues();
		if (rem != 1) {
			pwd = "";
		}
		// p_pwd keeps the plain text for the input field, because pwd is replaced by its encrypted
		// form.
		String p_pwd = pwd;
		pwd = mActivity.AesEncString(pwd);
		cv.put("pwd", pwd);
		cv.put("rempwd", rem);
		try {
			if (db.update(TableNameAdv, cv, "name=?", new String[] { name }) == 0) {
				ContentValues cv1 = new ContentValues();
				cv1.put("pwd", pwd);
				cv1.put("name", name);
				cv1.put("rempwd", rem);
				db.insert(TableNameAdv, "", cv1);
				// The old size is the index the new account gets if the reloaded list ends with
				// it. With no list yet nothing is written here, and dealAccount's lookup writes
				// the position afterwards.
				if (m_accountInfo != null)
					WriteLastLoginPos(m_accountInfo.size());
				getAccountInfo();
				UserName.setText(name);
				UserName.getFocus();
				PassWord.setText(p_pwd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any recorded account makes the user-list button visible again.
		if (button_UserList != null)
			button_UserList.setVisible(true);
	}

	/**
	 * 写入本次登陆的位置
	 * @param pos
	 *            : 本次登陆的位置
	 */
	public boolean WriteLastLoginPos(int pos)
	{
		// Stores the index as a decimal string under "LoginPos"; returns false only when
		// ConfigAbout.WriteConfig throws.
		boolean success = false;
		try {
			ConfigAbout.WriteConfig("LoginPos", pos + "");
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 取上一次登陆位置
	 * @return 上次的登陆位置
	 */
	public int ReadLastLoginPos() {
		// A missing or empty value gives 0; an unparsable value or a read failure gives -1.
		// Callers treat -1 and indexes past the end as 0.
		int pos = 0;
		try {
			String LoginPos = ConfigAbout.Readconfig("LoginPos");
			if (LoginPos != null && LoginPos.length() > 0)
				pos = Integer.valueOf(LoginPos);
		} catch (Exception e) {
			pos = -1;
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * 获取所有账号和密码
	 */
	public void getAccountInfo() {
		// Rebuilds m_accountInfo from the current table, decrypting each password with
		// mActivity.AesDecString.
		try {
			String[] columns = { "name", "pwd", "rempwd" };

			SQLiteCursor c = (SQLiteCursor) db.query(TableNameAdv, columns,
					null, null, null, null, null);
			// Cleared before counting, so an empty table leaves null, the value the rest of the
			// class reads as "no saved account". If the query above throws, the old list is kept.
			m_accountInfo = null;
			int rowcount = c.getCount();
			if (rowcount >= 1) {
				m_accountInfo = new Vector<accountInfo>();
				c.moveToFirst();

				for (int i = 0; i < rowcount; i++) {
					String name = c.getString(0);
					String pwd = c.getString(1);
					int rem = c.getInt(2);

					accountInfo ai = new accountInfo();
					ai.Name = name;
					GraphicsUtil.pt(i + ",name=" + name);
					ai.Pwd = mActivity.AesDecString(pwd);
					ai.RemPwd = rem;
					m_accountInfo.add(ai);
					c.moveToNext();
				}

				c.close();
			} else
				c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行一个sql语句
	 */
	public boolean execSQL(String sentence) {
		// Reports success as a boolean and swallows the exception, which is how creatTable detects
		// that a table already exists.
		boolean success = false;
		try {
			db.execSQL(sentence);
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * 删除指定的数据库
	 */
	public void deleteDataBase(String DBName) {
		try {
			getContext().deleteDatabase(DBName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	EditTextFrame			UserName;					// 登陆账号输入框
	EditTextFrame			PassWord;					// 登陆账号密码输入框

	/**
	 * Set in the constructor; supplies the password encrypt/decrypt methods used for stored
	 * accounts and the event-tracking calls.
	 */
	MainActivity			mActivity;

	/*
	 * 设置新的输入控件的位置
	 */
	@Override
	protected void modifyViewPos(View view, int x, int y) {
		// Places both inputs again, shifted by the (x, y) offset the base view passes in; the name
		// field is 43 scaled units narrower than input_width, while the password field uses it
		// whole.
		super.modifyViewPos(view, x, y);
		modifyView(UserName, username_pos_x + x, username_pos_y + y,
				input_width - GraphicsUtil.ToScaled(43.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		modifyView(PassWord, psd_pos_x + x, psd_pos_y + y, input_width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		DealLogicFrame.playOutsideGameSound("move");
	}

	/**
	 * The inputs appear only after the entry animation; in auto-login mode they stay hidden unless
	 * isLoginFlag says a stored name or password is empty.
	 */
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		GraphicsUtil.pt("动画结束~");
		if (!Def.b360) {
			if (!Def.isAutoLogin) {
				visibleUserPass();
			} else if (isLoginFlag) {
				visibleUserPass();
			}
			UserName.getFocus();
		}
	}

	/**
	 * One row of the account chooser. It extends View only to hold the inflated row layout
	 * returned by getView. The name and cancel controls act on m_accountInfo and the database by
	 * name, locating the entry through getLoc each time.
	 */
	class AccountView extends View {
		View		 view;
		TextView	 m_Name;
		ImageButton	 m_cancel;

		public AccountView(Context context, String name) {
			super(context);

			view = inflate(getContext(), R.layout.loginlistrow, null);
			m_Name = (TextView) view.findViewById(R.id.LoginAccountText);
			m_Name.setText(name);
			// Selection happens on ACTION_UP; returning false leaves the event unconsumed.
			m_Name.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// 选择账号
						doAccountSelect(getLoc());
						AccountList.dismiss();

						UserName.getFocus();
					}
					return false;
				}
			});
			m_cancel = (ImageButton) view.findViewById(R.id.LoginCancel);
			m_cancel.setBackgroundResource(R.drawable.logincancel);
			m_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GraphicsUtil.pt("del name=" + m_Name.getText());
					try {
						// The row leaves the dialog first. Deletion then runs by index in the list
						// and by name in the table, and the inputs are cleared only if they showed
						// the deleted name.
						ll.removeView(view);

						// 删除账号
						int loc = getLoc();
						if (loc != -1) {
							m_accountInfo.remove(loc);
							db.delete(TableNameAdv, "name=?",
									new String[] { m_Name.getText().toString() });
							if (UserName.getText().toString()
									.contentEquals(m_Name.getText())) {
								UserName.setText("");
								PassWord.setText("");
							}
							// Reloads from the table so m_accountInfo becomes null once the last
							// account is gone, which the check below relies on.
							getAccountInfo();

							// 没有账号了，重新布局并显示输入框
							if (m_accountInfo == null) {
								// Running initPos again switches to the no-account layout, and
								// visibleUserPass shows the inputs that initPos has just hidden.
								initPos();
								visibleUserPass();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * Returns the position of the first entry whose name matches this row, or -1 when none
		 * matches. Null entries are skipped but still counted, so the result stays a valid index
		 * into m_accountInfo.
		 */
		private int getLoc() {
			int i = 0;
			for (accountInfo element : m_accountInfo) {
				if (element != null) {
					if (element.Name.contentEquals(m_Name.getText())) {
						return i;
					}
				}
				i++;
			}
			return -1;
		}

		public View getView() {
			return view;
		}
	}

	ScrollView	sv;
	LinearLayout		ll;

	public void visibleView() {

		if (getVisibility() != View.VISIBLE)
			setVisibility(View.VISIBLE);

	}

	/**
	 * 0 is View.VISIBLE, so both inputs are shown only when neither is visible yet. The b360
	 * buttons are made visible too when they exist.
	 */
	public void visibleUserPass() {
		if (UserName != null && PassWord != null) {
			if (UserName.getVisibility() != 0 && PassWord.getVisibility() != 0) {
				UserName.setVisibility(View.VISIBLE);
				PassWord.setVisibility(View.VISIBLE);
			}
		}
		if (button_ChangeAccount != null && button_Quit != null) {

			if (!button_ChangeAccount.getVisible()) {
				button_ChangeAccount.setVisible(true);
			}
			if (!button_Quit.getVisible()) {
				button_Quit.setVisible(true);
			}

		}
	}

	/**
	 * GONE rather than INVISIBLE, so the view also gives up its layout space.
	 */
	public void invisibleView() {
		if (getVisibility() != View.GONE)
			setVisibility(View.GONE);
	}

	/**
	 * 更换PORT
	 */
	private void changPort() {
		// Marks the current port as failed in Def.portCon, moves to a random port still marked
		// usable and points msgframe at it. If no port remains usable, Def.PORT stays unchanged;
		// nothing here marks a port usable again.
		GraphicsUtil.pt("Def.PORT:" + Def.PORT);
		if (Def.PORTS == null)
			return;
		int j;
		for (j = 0; j < Def.PORTS.length; j++) {
			if (Def.PORT == Def.PORTS[j]) {
				GraphicsUtil.pt("Def.PORT[i]:" + Def.PORTS[j]);
				Def.portCon[j] = false;
			}
		}

		Vector<Integer> myport = new Vector<Integer>();
		for (j = 0; j < Def.portCon.length; j++) {
			if (Def.portCon[j] == true) {
				GraphicsUtil.pt("Def.PORT[i]:" + Def.PORTS[j]);
				int port = Def.PORTS[j];
				myport.add(Integer.valueOf(port));
			}
		}

		if (myport.size() > 0) {
			for (j = 0; j < myport.size(); j++) {
				GraphicsUtil.pt("myport[i]:" + String.valueOf(myport.get(j)));
			}

			int random = getRandomIndex(myport.size());

			if (myport.get(random) != null) {
				Def.PORT = myport.get(random);
				MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP, Def.PORT);
			}
			GraphicsUtil.pt("size:" + myport.size() + ",random:" + random
					+ ",Def.PORT:" + Def.PORT);
		}
		myport.clear();
	}

	/**
	 * 取随机数
	 * 
	 * @param nMaxInexNum
	 * @return
	 */
	private int getRandomIndex(int nMaxInexNum) {
		// A count of 0 or less gives 0; changPort only calls this with a non-empty list.
		if (nMaxInexNum <= 0)
			return 0;

		Random ranNum = new Random();
		// (n % m + m) % m maps a negative nextInt result into 0..m-1; for example, -7 with m 3
		// gives (-1 + 3) % 3 = 2.
		int j = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum; // 0到nMaxInexNum-1的随机数
		int k = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum; // 0到nMaxInexNum-1的随机数
		int h = (ranNum.nextInt() % nMaxInexNum + nMaxInexNum) % nMaxInexNum; // 0到nMaxInexNum-1的随机数

		// Adds three such draws and reduces again; for example, m 3 with draws 2, 1 and 2 gives 5
		// % 3 = 2.
		int random = (j + k + h) % nMaxInexNum;

		return random;
	}

	/**
	 * Carries login progress from the worker and timer threads to the thread that built this view,
	 * where the dialogs and view changes run. what 0 means socket creation failed, 1 starts the
	 * 15-second timeout and 2 means the timeout fired. It does nothing once mLoginModule is null.
	 */
	Handler		 ha = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (MainActivity.mSwitchView.mLoginModule == null) {
							return;
						}
						if (msg.what == 0) {
							if(SwitchView.mRankDlg != null)
							{
								SwitchView.mRankDlg.closeDialog();
							}
							// Open rank and activity-center dialogs are closed before the error
							// dialog. Then the service stops, another port is chosen and the entry
							// screen shows again.
							if(MainActivity.mActivity.mGameTable.newLobbyInstance != null && MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null){
								MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.closeDialog();
							}
							MainActivity.mSwitchView.mLoginModule.showDialog(
									"网络连接失败，请稍候再试", false, 1);
							
							MainActivity.mSwitchView.msgframe.StopService();
							changPort();
							GraphicsUtil.pt("socket连接失败");
							MainActivity.mSwitchView.showVisibleLoginEntry();
							//友盟统计网络断开情况
							String key = "网络连接失败";
							mActivity.umengEvent("90", "用户登陆统计", key);
							mActivity.talkingGameEvent("用户登陆统计","用户登陆统计",key);
						} else if (msg.what == 1) {
							// logintime is static and replaced on each message 1, so the cancel in
							// message 2 reaches only the latest timer.
							logintime = new Timer();
							logintime.schedule(new TimerTask() {

								@Override
								public void run() {
									ha.sendEmptyMessage(2);
								}
							}, 15000);
						} else if (msg.what == 2) {
							// A timeout turns auto-login off, so the next layout and animation
							// show the inputs instead of retrying automatically. The timeout
							// dialog shows only while mLoginModule.nStep is 1.
							Def.isAutoLogin = false;
							MainActivity.mSwitchView.msgframe.StopService();
							if(MainActivity.mSwitchView.mLoginModule != null && MainActivity.mSwitchView.mLoginModule.nStep==1)
								MainActivity.mSwitchView.mLoginModule.showDialog(
										"登录超时，请重新登录", false, 3);

							GraphicsUtil.pt("end");
							logintime.cancel();
							changPort();
							MainActivity.mSwitchView.showVisibleLoginEntry();
							//友盟统计登录超时情况
							String key = "登录超时";
							mActivity.umengEvent("90", "用户登陆统计", key);
							mActivity.talkingGameEvent("用户登陆统计","用户登陆统计",key);
						}
					}
				};
	/**
	 * Timer of the pending login timeout: message 1 creates it and message 2 cancels it.
	 */
	public static Timer	 logintime;

	/**
	 * Logs in with whatever the inputs hold. Enter is put in state 2, which the touch handlers
	 * skip, and the screen is hidden before actionLogin runs.
	 */
	public void autoLogin() {
		button_Enter.setState(2);
		MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
		Login.bIsTouristLogin = false;
		Def.isSingleGame = false;
		invisibleView();
		actionLogin(UserName.getText().toString(), PassWord.getText()
				.toString());

	}

	/**
	 * 正常登录或是游客
	 * 
	 * @param UserName
	 * @param PassWord
	 */
	public void actionLogin(final String UserName, final String PassWord) {
		// Outside b360 mode, Enter returns to state 0 after 3 seconds on a Timer thread, ending
		// the state-2 lock that autoLogin or a tap set.
		if (!Def.b360) {
			final Timer mytimer = new Timer();
			mytimer.schedule(new TimerTask() {

				@Override
				public void run() {
					button_Enter.setState(0);
					mytimer.cancel();
				}
			}, 3000);
		}
		// Achievement data and the point sum from a previous session are cleared before any new
		// login.
		if (MainActivity.myAhievement != null) {
			MainActivity.myAhievement.clear();
		}
		if (MainActivity.myUsingAchieve != null) {
			MainActivity.myUsingAchieve = null;
		}
		if (AchievementDialog.current != null) {
			AchievementDialog.current = null;
		}
		MainActivity.sumpoint = 0;

		// The connection is stopped before validation, so rejecting an empty field also leaves the
		// service stopped.
		MainActivity.mSwitchView.msgframe.StopService();

		// Tourists skip the empty-field check; everyone else needs a non-empty name and password.
		if (!Login.bIsTouristLogin
				&& (UserName.length() == 0 || PassWord.length() == 0)) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("用户名或密码不能为空", 1);
			return;
		}

		// 登陆时会在此显示登陆打开等待画面
		if ((MainActivity.mSwitchView != null)
				&& (MainActivity.mSwitchView.mLoginModule != null)) {
			MainActivity.mSwitchView.mDealLogicFrame.bNeedShowQuest = true;
			MainActivity.mSwitchView.mLoginModule.showDialog("进入游戏中..",
					true, 3);
		}
		if (!Def.b360) {
			invalidate();
		}
		// Socket creation blocks, so it runs on a new thread. On success the service starts and
		// then the tourist or account packet is sent; on failure ha gets message 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (MainActivity.mSwitchView.msgframe.CreatSocket()) {
					MainActivity.mSwitchView.msgframe.StartService();//socket连接成功后先启动服务
					if (Login.bIsTouristLogin) {
						doTouristLogin();
							
					} else
					{
						doLogin(UserName, PassWord);
					}
				}else {
					ha.sendEmptyMessage(0);
				}
			}
		}).start();
	}
 

	/**
	 * 加密密码
	 * 
	 * @param pwd
	 * @return
	 */
	public String AesEncString(String pwd) {
		// A null or empty input gives ""; an encryption failure gives null.
		if (pwd == null || pwd.length() == 0) {
			return "";
		}
		String result = null;
		try {

			// ISO-8859-1 maps every byte to one char and back, so the ciphertext bytes survive the
			// trip through String.
			byte[] date = m_Ag.encrypt(pwd.getBytes("ISO-8859-1")); // 加密后的结果
			result = new String(date, "ISO-8859-1"); // 转换为ISO-8859-1的字符串
		} catch (Exception e) {
			;
		}
		return result;
	}

	/**
	 * URL-encodes the encrypted password and, when present, the name, then passes a request
	 * carrying them, the server IP and the channel mode to startHttpFrame with type 0.
	 */
	public void LoginShop(String username, String pwd) {
		String encodedPwd = null;
		String encodedName = username;

		try {
			encodedPwd = URLEncoder
					.encode(AesEncString(pwd), "utf-8");
			if (username != null) {
				encodedName = URLEncoder.encode(username, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		startHttpFrame(mActivity,
				"http://192.168.137.164:888/?req=U.0.1&serverip="
						+ Def.IP + "&user_name=" + encodedName
						+ "&pwd=" + encodedPwd + "&type="
						+ MainActivity.ChannelMode + "&ct=android", 0, -1);
	}

	/**
	 * Replies that are not a JSON object are logged and dropped; only parsable bodies reach the
	 * base handler.
	 */
	@Override
	protected void dealHttpGet(Object retStr, int nType) {
		String body = (String) retStr;
		try {
			new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		super.dealHttpGet(retStr, nType);
	}

	// 通过按钮来控制
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// In b360 mode only quit and change-account react: quit returns to the login area with
		// auto-login on, and change-account restarts the switch flow.
		if(Def.b360){
			if (button_Quit.isInside(x, y)) {
				button_Quit.setState(0);
				if(MainActivity.mSwitchView.mLoginModule != null){
					MainActivity.mSwitchView.mLoginModule.showLoginArea();
				}
				Def.isAutoLogin = true;
			} else if (button_ChangeAccount.isInside(x, y)) {
				button_ChangeAccount.setState(0);
				UCUtils.getInstance().ucSwitchLogin();
			} 
		} else{
			// A tap that hides the soft keyboard is consumed, so while the keyboard is open the
			// first tap only closes it and clears focus.
			if (MainActivity.mActivity.getCurrentFocus() != null) {
				InputMethodManager im = (InputMethodManager) MainActivity.mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (im.hideSoftInputFromWindow(MainActivity.mActivity.getCurrentFocus()
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS)) {
					UserName.clearFocus();
					PassWord.clearFocus();
					return;
				}
			}

			// Enter is checked first; all other targets share one tap through the nested else
			// chain below.
			if (isInside(button_Enter, x, y)) {

				DealLogicFrame.playOutsideGameSound("unlock");

				MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
				Login.bIsTouristLogin = false;
				Def.isSingleGame = false;

				// Without agreement the prompt shows, and tag 1 records that setAgreeSelect should
				// finish this login.
				if (!is_Agree_Select) { // 没有点选
					vp.showDialog("是否遵守《边陲用户协议》？");
					tag_Agree_Select = 1;
				} else {
					actionLogin(UserName.getText().toString(), PassWord.getText()
							.toString());
					String key = "正常登陆";
					// talkingData统计
					mActivity.talkingGameEvent("正常登陆", "Enter", key);
					// 友盟统计
					mActivity.umengEvent("4", "Enter", key);

					StatisticsData.getInstance().onEventLogin();
				}
	
			} else {
				// A selected checkbox means not agreed: each toggle sets is_Agree_Select to the
				// inverse of getSelect().
				if (button_Agree_Select.getState() != 2
						&& button_Agree_Select.isInside(x, y)) 
				{
					button_Agree_Select.setSelect();
					button_Agree_Select.setState(0);
					if (button_Agree_Select.getSelect()) {
						is_Agree_Select = false;
					} else {
						is_Agree_Select = true;
					}
				}

				/* 显示或隐藏密码处理点击事件 */
				if (button_showPsd.getState() != 2
						&& button_showPsd.isInside(x, y)) {
					button_showPsd.setSelect();
					button_showPsd.setState(0);

					// Selected masks the password; unselected shows it as plain text.
					if (button_showPsd.getSelect()) {
						PassWord.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					} else {
						PassWord.setInputType(InputType.TYPE_CLASS_TEXT);
					}

				}

				// 点击一键易注册事件，先注册后登录
				if (button_autoRegister.getState() != 2
						&& button_autoRegister.isInside(x, y)) {
					StatisticsData.getInstance().onEventAutoRegister();
					button_autoRegister.setState(0);
	
					// 显示一个等待界面
					MainActivity.mSwitchView.mLoginModule.showDialog("注册中请稍候..",
							true, 3);
					// Passport registers a new account. On success the returned account and
					// password go straight into doAccountLogin; on failure the message and code
					// are shown as a tip.
					Passport.init(getContext());
	
					Passport.register(getContext(), new OnRegisterListener() {
	
						@Override
						public void onFailure(int code, String message) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									message + "(" + code + ")", 0);
						}

						@Override
						public void onSuccess(String id, String account, String password) {
							if (MainActivity.mSwitchView.mLoginModule != null) {
								MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
								Login.bIsTouristLogin = false;
								MainActivity.mSwitchView.mLoginModule.doAccountLogin(
										account, password);
							}
						}
					});
				}
		
				GraphicsUtil.pt("button_Close 点击的坐标(x,y)=" + x + "," + y);
				// Close returns to the login area and turns auto-login back on.
				if (isInside(button_Close, x, y)) {
					button_Close.setState(0);
					if(MainActivity.mSwitchView.mLoginModule != null){
						MainActivity.mSwitchView.mLoginModule.showLoginArea();
					}
					Def.isAutoLogin = true;
				}
		
				else if (isInside(button_Register, x, y)) {
					DealLogicFrame.playOutsideGameSound("smallbutton");
					button_Register.setState(0);
		
					if (mRegisterDlg == null)
						mRegisterDlg = new Login_RegisterDlg(mActivity);
					mRegisterDlg.showDialog();
					String key = "注册";
					mActivity.talkingGameEvent(key, "Register", key);
					mActivity.umengEvent("6", "Register", key);
					StatisticsData.getInstance().tongjiUD("进入注册页面","100");
					StatisticsData.getInstance().onEventRegister();
		
				} else if (!isInside(button_Agree_Bg, x, y)
						&& !isInside(button_Agree_Bg1, x, y)) {
					// Reached only when the tap is outside both agreement background strips; taps
					// on them fall to the last else, which opens the more-games screen.
					if (isInside(button_findPassword, x, y)) { // 找回密码
						DealLogicFrame.playOutsideGameSound("smallbutton");
						button_findPassword.setState(0);
		
						/* 使用SDK的找回密码 */
						BfSdk.showResetPwd(getContext(), null);
						
						StatisticsData.getInstance().onEventFindPwd();
					} else if (isInside(button_Help, x, y)) {
						DealLogicFrame.playOutsideGameSound("smallbutton");
						button_Help.setState(0);
		
						StatisticsData.getInstance().onEventHelp();
						MainActivity.agent = new FeedbackAgent(mActivity);
						MainActivity.agent.startFeedbackActivity();
		
						String key = "反馈";
						mActivity.talkingGameEvent(key, "FeedBack", key);
						mActivity.umengEvent("7", "FeedBack", key);
					} else {
						GraphicsUtil.pt("button_UserList 点击的坐标(x,y)=" + x + "," + y);
						// Besides the button itself, a rectangle from tourist_pos_x + 15 scaled
						// units to tourist_pos_x + Enter's width, between the name and password
						// rows, also opens the list.
						int userlist_x1 = tourist_pos_x + GraphicsUtil.xyToScaled(15.0F);
						int userlist_x2 = tourist_pos_x + button_Enter.getWidth();
						int userlist_y1 = username_pos_y;
						int userlist_y2 = psd_pos_y;
		
						if (isInside(button_UserList, x, y)
								|| (x > userlist_x1 && x < userlist_x2
										&& y > userlist_y1 && y < userlist_y2)) {
							button_UserList.setState(0);
		
							try {
								// The dialog and its scroll list are rebuilt on each tap, one
								// AccountView row per saved account. When m_accountInfo is null,
								// the loop throws and the catch logs it without showing the
								// dialog.
								AccountList = new AlertDialog.Builder(getContext())
										.setPositiveButton("取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														UserName.requestFocus();
														// Cancelling hides the list button once the rows
														// have deleted every account.
														if (m_accountInfo == null
																|| m_accountInfo
																		.size() == 0)
															button_UserList
																	.setVisible(false);
													}
		
												}).create();
								AccountList.setTitle("请选择帐号");
								AccountList.setIcon(R.drawable.icon);
								if(ll!=null)
								{
									ll.removeAllViews();
								}
								if(sv!=null)
								{
									sv.removeAllViews();
								}
								sv = new ScrollView(getContext());
								sv.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(300.0F), GraphicsUtil.xyToScaled(300.0F)));
								ll = new LinearLayout(getContext());
								ll.setOrientation(LinearLayout.VERTICAL);
								ll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(270.0F), GraphicsUtil.xyToScaled(300.0F)));
								sv.addView(ll);
								for (int i = 0; i < m_accountInfo.size(); i++) {
									AccountView av = new AccountView(getContext(),
											m_accountInfo.elementAt(i).Name);
									ll.addView(av.getView());
								}
		
								AccountList.setView(sv);
								AccountList.show();
		
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					MainActivity.mSwitchView.showMoregameScreen(7);
				}
			}
		}
	}

	/* 显示帮助信息,帮助按钮的响应事件 */
	
	public void Help() {
		// Shows the about text built in the constructor.
		showinfo.showDialog(sabout);
	}

	/**
	 * Also returns true when the checkbox was never built, as in b360 mode.
	 */
	public boolean getAgreeSelect() {
		return button_Agree_Select == null || button_Agree_Select.getSelect();
	}

	public void loginByTourist() {
		Login.bIsTouristLogin = true;
		Def.isSingleGame = false;
		actionLogin("", ""); // a tourist sends no name or password (the b360 form has no such fields)
	}

	/**
	 * Marks the agreement accepted and toggles the checkbox, then resumes what tag_Agree_Select
	 * recorded. 1 finishes the pending login with the current inputs, and 2 shows the tourist
	 * notice; either way the tag returns to 0.
	 */
	public void setAgreeSelect() {
		if (button_Agree_Select != null) {
			button_Agree_Select.setSelect();
			button_Agree_Select.setState(0);
			is_Agree_Select = true;
			if (tag_Agree_Select == 1) {
				actionLogin(UserName.getText().toString(), PassWord.getText()
						.toString());
				tag_Agree_Select = 0;
				String key = "正常登陆";
				mActivity.talkingGameEvent(key, "Enter", key);
				mActivity.umengEvent("4", "Enter", key);
			} else if (tag_Agree_Select == 2) {
				VerifyPrompt vp = new VerifyPrompt(getContext(), 14, mActivity);
				vp.showDialog("");
				vp.setNewString("您将以游客的身份登录游戏。;注意：退出游戏后，游客账号信息将被清除。");
				tag_Agree_Select = 0;
				String key = "游客登陆";
				mActivity.talkingGameEvent(key, "Tourist", key);
				mActivity.umengEvent("5", "Tourist", key);
			}
		}
	}

	/**
	 * Pressed states are tracked per button, and buttons in state 2 are skipped. The lock toggles
	 * here on press rather than on release, and a press on Enter clears Def.isSingleGame.
	 */
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if(Def.b360){
			button_Quit.doActionDown(x, y);
			button_ChangeAccount.doActionDown(x, y);
		} else {
			if (button_Enter != null
					&& button_Enter.getState() != 2) {
				button_Enter.doActionDown(x, y);
				if (button_Enter.isInside(x, y))
					Def.isSingleGame = false;
			}
			if (isInside(button_Lock, x, y)) {
					if (button_Lock.getState() == 0) {
						button_Lock.setState(1);
					} else {
						button_Lock.setState(0);
					}
				}
			doActionDown(button_Close, x, y);
			doActionDown(button_Register, x, y);
			doActionDown(button_findPassword, x, y);
			doActionDown(button_Help, x, y);
			doActionDown(button_Agree_Bg, x, y);
			doActionDown(button_Agree_Bg1, x, y);
			doActionDown(button_UserList, x, y);
			if (button_Agree_Select.getState() != 2) {
				button_Agree_Select.doActionDown(x, y);
			}
			if (button_showPsd.getState() != 2) {
				button_showPsd.doActionDown(x, y);
			}
			if (button_autoRegister.getState() != 2) {
				button_autoRegister.doActionDown(x, y);
			}
		}
	}

	/**
	 * Mirrors doActionDown so buttons can update their pressed state as the finger moves; the lock
	 * has no move handling.
	 */
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if(Def.b360){
			button_Quit.doActionMove(x, y);
			button_ChangeAccount.doActionMove(x, y);
		} else {
			if (button_Enter != null
					&& button_Enter.getState() != 2) {
				button_Enter.doActionMove(x, y);
			}
			doActionMove(button_Close, x, y);
			doActionMove(button_Register, x, y);
			doActionMove(button_findPassword, x, y);
			doActionMove(button_Help, x, y);
			doActionMove(button_Agree_Bg, x, y);
			doActionMove(button_Agree_Bg1, x, y);
			doActionMove(button_UserList, x, y);
			if (button_Agree_Select.getState() != 2) {
				button_Agree_Select.doActionMove(x, y);
			}
			if (button_showPsd.getState() != 2) {
				button_showPsd.doActionMove(x, y);
			}
			if (button_autoRegister.getState() != 2) {
				button_autoRegister.doActionMove(x, y);
			}
		}
	}

	/**
	 * Later draws cover earlier ones, so the background, banner and input frames go first and the
	 * buttons last.
	 */
	@Override
	public void paint(Canvas canvas) {
		if (Def.b360) {
			paintButtonFrame(button_ChangeAccount, canvas);
			paintButtonFrame(button_Quit, canvas);
		} else {
			// The background is drawn 15 scaled units above FrameBg_pos_y, the same amount init
			// added to its height.
			drawImage(canvas, FrameBg, FrameBg_pos_x, FrameBg_pos_y
					- GraphicsUtil.xyToScaled(15.0F));
			if (sgsTextLogo != null) {
				drawImage(canvas, sgsTextLogo,
						(MainActivity.nGameWidth - sgsTextLogo.getWidth()) / 2, 0);
			}
			if (button_Enter != null && button_bg_01 != null) {
				drawImage(canvas, button_bg_01, enter_pos_x
						+ (button_Enter.getWidth() - button_bg_01.getWidth()) / 2,
						buttonBg_pos_y);
			}
			drawImage(canvas, mBmTitleBanner, mBmTitleBanner_pos_x,
					mBmTitleBanner_pos_y);
			drawString(canvas, "边陲通行证登录", -3499483, str_login_pos_x
					- GraphicsUtil.xyToScaled(5), str_login_pos_y, size);
			drawImage(canvas, login_userpsd_bg, str_login_pos_x
					- GraphicsUtil.xyToScaled(5), username_pos_y);
			drawImage(canvas, login_userpsd_bg, str_login_pos_x
					- GraphicsUtil.xyToScaled(5), psd_pos_y);
			drawString(canvas, "账号", -16777216, str_login_pos_x,
					username_pos_y + GraphicsUtil.xyToScaled(13), size);
			drawString(canvas, "密码", -16777216, str_login_pos_x,
					psd_pos_y + GraphicsUtil.xyToScaled(13), size);
			if (login_top_bg != null) {
				int top_bg_pos_x = MainActivity.nGameWidth - login_top_bg.getWidth();
				int top_bg_pos_y = FrameBg_pos_y + GraphicsUtil.xyToScaled(30.0F);
				// login_top_bg and button_Close are placed here on every frame, so button_Close's
				// hit area is right only after the first paint.
				login_top_bg.setButtonPos(top_bg_pos_x, top_bg_pos_y);
				paintButtonFrame(login_top_bg, canvas);
				// 关闭按钮跟随背景位置
				int top_close_pos_x = top_bg_pos_x + GraphicsUtil.xyToScaled(30.0F);
				int top_close_pos_y = top_bg_pos_y + GraphicsUtil.xyToScaled(5.0F);
				button_Close.setButtonPos(top_close_pos_x, top_close_pos_y);
			}
			if (button_showPsd != null && !button_showPsd.getSelect()) {
				drawImage(canvas, button_showPsdTop, button_showPsd.getPos_x(),
						button_showPsd.getPos_y());
			}
			// The ring decoration and the dotted divider are drawn only in the no-account layout.
			// Each layer is centred on the button with offset (layer size - button size) / 2; for
			// example, a 120-wide ring around an 80-wide button starts 20 units left of it.
			if (m_accountInfo == null && button_autoRegister != null) {
				int x = button_autoRegister.getPos_x();
				int y = button_autoRegister.getPos_y();
				// 一键注册按钮周围的图层，都以按钮为中心绘制
				drawImage(canvas, outside_circle, x
						- (outside_circle.getWidth() - button_autoRegister.getWidth()) / 2,
						y - (outside_circle.getHeight() - button_autoRegister.getHeight()) / 2);
				drawImage(canvas, middle_circle, x
						- (middle_circle.getWidth() - button_autoRegister.getWidth()) / 2,
						y - (middle_circle.getHeight() - button_autoRegister.getHeight()) / 2);
				drawImage(canvas, innerring_figure, x
						- (innerring_figure.getWidth() - button_autoRegister.getWidth()) / 2,
						y - (innerring_figure.getHeight() - button_autoRegister.getHeight()) / 2);
				drawImage(canvas, innerring_circle, x
						- (innerring_circle.getWidth() - button_autoRegister.getWidth()) / 2,
						y - (innerring_circle.getHeight() - button_autoRegister.getHeight()) / 2);
				drawImage(canvas, dragon_design, x
						- (dragon_design.getWidth() - button_autoRegister.getWidth()) / 2,
						y - (dragon_design.getHeight() - button_autoRegister.getHeight()) / 2);
				// 竖向点线分隔
				for (int i = 0; i < 20; i++) {
					drawString(canvas, ".", -2632284, str_login_pos_x
							+ login_userpsd_bg.getWidth() + GraphicsUtil.xyToScaled(30.0F),
							str_login_pos_y + GraphicsUtil.xyToScaled(4.7F) * i,
							GraphicsUtil.xyToScaled(16.0F));
				}
			}
			drawString(canvas, agree_str, -1, agree_pos_x, agree_pos_y, size);
			paintButtonFrame(button_Agree_Bg, canvas);
			paintButtonFrame(button_autoRegister, canvas);
			paintButtonFrame(button_Agree_Select, canvas);
			paintButtonFrame(button_showPsd, canvas);
			paintButtonFrame(button_UserList, canvas);
			paintButtonFrame(button_Enter, canvas);
			paintButtonFrame(button_Close, canvas);
			paintButtonFrame(button_Register, canvas);
			paintButtonFrame(button_findPassword, canvas);
			paintButtonFrame(button_Help, canvas);
		}
	}

	/**
	 * Releases the bitmaps and button images, then asks SwitchView to collect garbage. After this,
	 * paint must not run until init loads everything again; initPos already returns when FrameBg
	 * is null.
	 */
	@Override
	public void clean() {

		if (button_ChangeAccount != null) {
			button_ChangeAccount.clean();
		}
		if(buttonSelImg!=null){
			buttonSelImg.recycle();
			buttonSelImg=null;
		}
		cleanButton(button_autoRegister);
		cleanBitmap(button_showPsdTop);
		cleanBitmap(dragon_design);
		cleanBitmap(innerring_circle);
		cleanBitmap(innerring_figure);
		cleanBitmap(middle_circle);
		cleanBitmap(outside_circle);
		cleanBitmap(sgsTextLogo);

		if (button_Enter != null)
			button_Enter.clean();
		if (button_Lock != null)
			button_Lock.clean();
		if (button_Quit != null)
			button_Quit.clean();
		if (button_Close != null)
			button_Close.clean();
		if (button_Register != null)
			button_Register.clean();
		if (button_findPassword != null)
			button_findPassword.clean();
		if (button_Help != null)
			button_Help.clean();
		if (button_Agree_Select != null)
			button_Agree_Select.clean();
		if (button_showPsd != null)
			button_showPsd.clean();
		if (button_UserList != null)
			button_UserList.clean();

		if (FrameBg != null) {
			FrameBg.recycle();
			FrameBg = null;
		}
		
		if(button_bg_00!=null){
			button_bg_00.recycle();
			button_bg_00=null;
		}
		if(button_bg_01!=null){
			button_bg_01.recycle();
			button_bg_01=null;
		}
		if (mBmTitleBanner != null) {
			mBmTitleBanner.recycle();
			mBmTitleBanner = null;
		}
		if(login_userpsd_bg != null){
			login_userpsd_bg.recycle();
			login_userpsd_bg = null;
		}
		
		if (login_top_bg != null) {
			login_top_bg.clean();
			login_top_bg = null;
		}

		if (LogoImg != null) {
			LogoImg.recycle();
			LogoImg = null;
		}
		if (button_Agree_Bg != null) {
			button_Agree_Bg.clean();
			button_Agree_Bg = null;
		}
		if (button_Agree_Bg1 != null) {
			button_Agree_Bg1.clean();
			button_Agree_Bg1 = null;
		}
		
		MainActivity.mSwitchView.GC();
	}

	/**
	 * Sends an 8-byte packet of two zero ints under id 0x4F50. Unlike doLogin, it starts no login
	 * timeout.
	 */
	private void doTouristLogin() {
		byte[] p = new byte[8];
		int index = 0;
		index = GraphicsUtil.insertIntToPack(0, p, index);
		index = GraphicsUtil.insertIntToPack(0, p, index);
		MsgFrame.SendPacket(p, 0x4F50);
	}

	/**
	 * Runs on actionLogin's worker thread: it sends the login packet, starts the timeout through
	 * ha message 1 and resets the per-login flags in DealLogicFrame.
	 */
	public void doLogin(String UserName, String PassWord) {
		MsgFrame.SendPacket(packageLogin(UserName, PassWord), 0x4EE9);
		MainActivity.mActivity.onEventBegin("发起登陆协议到登陆协议结束返回时间差", "115");
		
		ha.sendEmptyMessage(1);// 启动登录超时计时
		MainActivity.enterNum = 0; // 尝试进入，进入次数为0
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.bHasCancelLoginShop = false;
		MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang = false;
		MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen = false;
	}

	/**
	 * Layout: short game version; short login type (4 when bIsTouristLogin, else 2); the name,
	 * lower-cased and trimmed, in 48 bytes; the trimmed password in 48 bytes; 40 untouched zero
	 * bytes; short 1020; short 0. With two-byte shorts this fills 2 + 2 + 48 + 48 + 40 + 2 + 2 =
	 * 144 bytes.
	 */
	private byte[] packageLogin(String UserName, String PassWord) {
		byte[] packet = new byte[144];
		int index = 0;
		index = GraphicsUtil.insertShortToPack(Def.GAMEVRESION, packet, index);

		if (Login.bIsTouristLogin) {
			index = GraphicsUtil.insertShortToPack((short) 4, packet, index);
		} else {
			index = GraphicsUtil.insertShortToPack((short) 2, packet, index);
		}
		String s = UserName.toLowerCase();
		GraphicsUtil.pt("UserName=" + s.trim());
		index = GraphicsUtil.insertStringToPack(s.trim(), 48,
				packet, index);
		// The name and password sent are kept in MainActivity.m_tempStr and m_tempStr_2;
		// dealAccount reads the password back from there.
		MainActivity.m_tempStr = s.trim();

		index = GraphicsUtil.insertStringToPack(PassWord.trim(), 48,
				packet, index);

		MainActivity.m_tempStr_2 = PassWord.trim();
		index += 40; // 跳过40字节

		index = GraphicsUtil.insertShortToPack((short) 1020, packet, index);
		GraphicsUtil.insertShortToPack((short) 0, packet, index);
		return packet;
	}

	String[]	array_channel	= {"www.gameabc.com", "www.hiapk.com",
			"www.nduoa.com", "www.datouniao.com", "www.goapk.com",
			"www.gfan.com", "cn.market.android.com", "www.appchina.com",
			"91.com", "www.apkok.com", "www.starandroid.com","huawei" };
	int			channel	= 0;

	/**
	 * One saved account as held in memory. Pwd is the decrypted password, empty when it was not
	 * remembered, and RemPwd 1 means remember.
	 */
	public class accountInfo {
		public String	Name	= "";
		public String	Pwd		= "";
		int				RemPwd	= 1;
	}

	/**
	 * What setAgreeSelect resumes after the agreement prompt: 0 nothing, 1 the login from the
	 * Enter tap, 2 the tourist notice. The constructor resets it to 0.
	 */
	public static int		tag_Agree_Select;

}
