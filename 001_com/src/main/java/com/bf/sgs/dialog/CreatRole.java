/*
 * Runs the role-creation dialog. CreatRole is a non-cancelable dialog that loads province and city
 * names from a binary asset when it is constructed. Its inner CreatRoleView draws the form,
 * handles touches and sends the creation request through the shared logic frame. The order of
 * calls matters: the constructor fills the area lists, showDialog builds and shows the view, and
 * the view's init loads images and picks a sex and a random nickname; setValue needs the view that
 * showDialog created. Page 0 collects nickname and sex, the other page collects province, city and
 * birthday through list dialogs, and when MainActivity.bhaveAct is false only page 0 is used and
 * Submit sends fixed area and birthday values.
 */
package com.bf.sgs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Vector;

public class CreatRole extends Dialog {
	MainActivity mActivity;
	/**
	 * Dialog height, 250 design units scaled by GraphicsUtil.xyToScaled. showDialog uses it for
	 * the window and the view, and the view renders its background bitmap at this height.
	 */
	int DLG_HEIGHT;

	/**
	 * Drawing origin of the form, set to 0 here and again in init; every layout offset in the view
	 * is added to it.
	 */
	int pos_x;
	int pos_y;
	public String malename;
	public String femalename;
	public String[] familyname;
	public String[] locationname;
	/**
	 * Page the view opens on: 0 is the nickname and sex page, and any other value is the area and
	 * birthday page (see setPage).
	 */
	int page;
	/**
	 * When this is 1, init keeps the preset sex and the two-page Submit closes the dialog before
	 * sending; the value is also passed on in every creation request.
	 */
	int nSupplement;// 是否有补充资料
	/**
	 * Sex id: 0 means none chosen, 1 male and 2 female. genNameRandom and setSex use the same
	 * numbering, and the id is sent as-is in the request.
	 */
	int nsexId;
	/**
	 * Passed unchanged into send_CreatRole_Req; only setValue assigns it.
	 */
	int sgXiu[];
	Window win;
	/**
	 * Filled once by readAreaCode, in file order, from rows of type 2 (Province) and type 3
	 * (City). The picker dialogs read them by index, and clean empties both.
	 */
	Vector<AreaCode> Province;
	Vector<AreaCode> City;
	/**
	 * -1 means not picked yet, and Submit on the two-page path refuses to send while either code
	 * is negative. Once set, nCityCode is the province code * 100 plus an offset.
	 */
	int nProvinceCode;
	int nCityCode;
	/**
	 * Birth date parts, -1 until picked; the year and month pickers reset the smaller parts to 1.
	 */
	int nYear;
	int nMonth;
	int nDay;
	CreatRoleView crv;

	public CreatRoleView getCrv() {
		return crv;
	}

	/**
	 * One row of the area file: a numeric code and its decoded name. A city's code lies between
	 * its province code * 100 and province code * 100 + 99, which is how cities are grouped under
	 * provinces.
	 */
	class AreaCode {
		int nCode;
		String sAreaName;

		public AreaCode() {
			sAreaName = "";
			nCode = 0;
		}
	}

	/**
	 * Reads the whole area asset before the view exists, so the pickers have data as soon as page
	 * 1 is shown. The context must be a MainActivity, or the cast throws ClassCastException.
	 */
	public CreatRole(Context context, int page, int n) {
		super(context);
		mActivity = (MainActivity) context;
		DLG_HEIGHT = GraphicsUtil.xyToScaled(250);
		pos_x = 0;
		pos_y = 0;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.page = page;
		nSupplement = n;
		Province = new Vector<AreaCode>();
		City = new Vector<AreaCode>();
		// Must follow the two Vector allocations, since readAreaCode adds into them.
		readAreaCode();
		nProvinceCode = -1;
		nCityCode = -1;
		nYear = -1;
		nMonth = -1;
		nDay = -1;
		// The Back key can't dismiss the dialog, so leaving goes through closeDialog.
		setCancelable(false);
	}

	/**
	 * Sends a name generated for the current sex in a 40-byte buffer, written from offset 0, with
	 * packet id 20325. The displayed nickname is not changed here; dealCheckNickName sets it.
	 */
	public void actionNewName() {
		String name = genNameRandom(nsexId);
		GraphicsUtil.pt("生成的名字是:" + name);
		byte[] p = new byte[40];
		int index = 0;
		GraphicsUtil.insertStringToPack(name, 40, p, index);
		MsgFrame.SendPacket(p, 20325);
	}

	/* 按情况生成昵称 */
	public String genNameRandom(int sex) {
		// The result is one locationname entry, then one familyname entry, then one or two single
		// characters from malename (or from femalename when sex is 2). All four fields must be
		// non-null and non-empty, because nextInt throws on a zero bound.
		StringBuffer name = new StringBuffer();
		// Seeded with the current time in milliseconds, so two calls in the same millisecond
		// produce the same name.
		Random random = new Random(System.currentTimeMillis());
		int locationNum = random.nextInt(locationname.length);// 获得姓地名字符编号
		name.append(locationname[locationNum]);// 在名字里添加姓地名
		int familNum = random.nextInt(familyname.length);// 获得姓名字符编号
		name.append(familyname[familNum]);// 在名字里添加姓名
		String Male = malename;// 获得用于生成名字字母组
		if (sex == 2) {// 如果是女性
			Male = femalename;// 获得用于生成名字的字母组
		}
		int nameCount = random.nextInt(2) + 1;// 此随机决定名字字母的数目：范围1～2
		for (int i = 0; i < nameCount; i++) {
			// Each character is drawn independently, so the same one can appear twice;
			// substring(index, index + 1) takes one UTF-16 unit.
			int index = random.nextInt(Male.length());
			name.append(Male.substring(index, index + 1));
		}
		GraphicsUtil.pt("final name=" + name.toString());
		return name.toString();
	}

	/**
	 * Reply layout: a boolean at offset 0, then a 40-byte name from offset 1. A rejected name, or
	 * no view to show it in, calls actionNewName, so each rejection leads to another request.
	 */
	public void dealCheckNickName(byte[] p) {
		boolean ismayuse = GraphicsUtil.getBoolFromPack(p, 0);
		GraphicsUtil.pt("ismayuse=" + ismayuse);
		String name = GraphicsUtil.getStringFromPack(p, 40, 1);
		if (!ismayuse || (crv == null || crv.nickName == null)) {
			actionNewName();
		} else {
			crv.nickName.setText(name);
		}
	}

	/**
	 * Builds a fresh CreatRoleView on each call. The window takes the full game width and
	 * DLG_HEIGHT with a transparent background, so only the painted bitmap shows. Exceptions from
	 * show() are swallowed, and the statistics events below are sent either way.
	 */
	public void showDialog() {
		Window win = getWindow();
		win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		crv = new CreatRoleView(mActivity, DLG_HEIGHT, win, this.page);
		win.setBackgroundDrawable(new ColorDrawable(0)); // 背景透明
		setContentView(crv.getView());
		try {
			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
		}
		StatisticsData.getInstance().tongjiUD("开始创建角色", "105");
		StatisticsData.getInstance().onEventEnterCreateActor(); // 数数---进入创建角色界面
	}

	/**
	 * Brings back the login entry only when this call actually dismissed the dialog; a second call
	 * does nothing.
	 */
	public void closeDialog() {
		try {
			if (isShowing()) {
				dismiss();
				MainActivity.mSwitchView.showVisibleLoginEntry();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Needs showDialog first, because crv.nickName is dereferenced. The name is set directly,
	 * without the reply handling that actionNewName's names go through.
	 */
	public void setValue(int sexId, String Name, int[] Val) {
		nsexId = sexId;
		crv.nickName.setText(Name);
		sgXiu = Val;
	}

	private void readAreaCode() {
		AssetManager assetManager = getContext().getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open("data/AreaCode.dat");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		byte[] head, text;
		// 读入整个data文件, 文件头占20Byte
		head = readTextFile(inputStream);
		// The header holds ints at offsets 4, 8, 12 and 16. Only the row count (offset 4) and the
		// row length (offset 12) feed the later steps, and the row table starts at byte 20.
		int index = 4;
		int dwRows = GraphicsUtil.getIntFromPack(head, index);
		index += 4;
		long dwRowEtch = GraphicsUtil.getIntFromPack(head, index);
		index += 4;
		int dwRowLen = GraphicsUtil.getIntFromPack(head, index);
		index += 4;
		long dwIndexLen = GraphicsUtil.getIntFromPack(head, index);
		index += 4;
		// Names start after the header and the row table: for example, 3 rows of 12 bytes put the
		// text at 20 + 36 = 56. The loop steps 12 bytes per row, so the file's rows must be 12
		// bytes long for both to agree.
		int dwTextPos = (int) (20 + dwRows * dwRowLen);
		for (int i = 0; i < dwRows; i++) {
			AreaCode ac = new AreaCode();
			int nType = GraphicsUtil.getIntFromPack(head, index);
			index += 4;
			ac.nCode = GraphicsUtil.getIntFromPack(head, index);
			index += 4;
			long ldata = GraphicsUtil.getIntFromPack(head, index);
			index += 4;
			// An offset of -1 stops reading all remaining rows. This return skips the close below,
			// but readTextFile has already closed the stream.
			if (ldata == -1) {
				return;
			}
			// A name runs from its offset in the text area to the next NUL; for example, text at
			// 56 and offset 10 start the name at byte 66.
			int s = (int) (dwTextPos + ldata);
			int s2 = getPos(head, s);
			text = new byte[s2 - s];
			System.arraycopy(head, s, text, 0, s2 - s);
			try {
				// Decoded as GB2312; if decoding fails, the name stays empty.
				ac.sAreaName = new String(text, "gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Rows of any other type are read but not kept.
			if (nType == 2) {
				Province.add(ac);
			} else if (nType == 3) {
				City.add(ac);
			}
		}
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads in 2 KB chunks until the end of the stream, then closes both streams. An IOException
	 * stops reading and returns whatever bytes arrived so far.
	 */
	private byte[] readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024 * 2];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
		}
		return outputStream.toByteArray();
	}

	/**
	 * The search starts one byte after pos, so every name is at least one byte long, and it stops
	 * before the last byte of data. Without a NUL in that range it returns data.length. For
	 * example, bytes 'x', 'y', 0 starting at pos give pos + 2.
	 */
	private int getPos(byte[] data, int pos) {
		int j = pos + 1;

		while (j < (data.length - 1)) {
			if (data[j] == '\0') {
				return j;
			}
			j++;
		}
		return data.length;
	}

	/**
	 * Custom-drawn form inside the dialog. It reads and writes the outer dialog's fields directly
	 * (sex, area and date codes, Province and City, pos_x and pos_y), so the state lives on the
	 * CreatRole instance.
	 */
	public class CreatRoleView extends BaseView {

		EditTextFrame nickName;
		Bitmap mBmTitles[];
		String str_1;

		Bitmap login_top_bg;

		ButtonFrame button_Close;
		ButtonFrame button_NextPage;
		ButtonFrame button_Submit;
		ButtonFrame button_man;
		ButtonFrame button_woman;
		ButtonFrame button_randomName;
		ButtonFrame spi_Province;
		ButtonFrame spi_City;
		ButtonFrame spi_Year;
		ButtonFrame spi_Month;
		ButtonFrame spi_Day;
		Bitmap inputFrameImg;
		Bitmap titleImg;
		Bitmap linImg;
		Bitmap buttonSelImg;
		Bitmap login_userpsd_bg;
		Bitmap RankBg;

		/**
		 * setSex uses state 0 for male and 1 for female, and setPage uses state 2 when no sex is
		 * chosen.
		 */
		ButtonFrame headImg;
		int login__bg_pos_x;

		/**
		 * Only index 0 is used: init fills slot 0 of mBmTitles and sets mRankTypeIndex to 0, and
		 * paint draws the title at that index.
		 */
		static final byte K_RANK_TYPE_ALL = 0, K_RANK_TYPE_DAY = 1,
				K_RANK_TYPE_WEEK = 2, K_RANK_TYPE_NUM = 3;

		Bitmap mBmTitleBanner, mBmButtonBanner;

		int str_pos, str_1_width;
		int currentPage;
		int left_x, right_x, top_y, bottom_y;
		int mRankTypeIndex, mRankByIndex;
		int str_1_pos_x;
		int HEIGHT;
		int size;
		PromptDialog pd = null;
		MainActivity mActivity;
		Window parentWin;
		int btnStartX, btnY;

		public CreatRoleView(MainActivity Activity, int height, Window win,
				int page) {
			super(Activity);
			addToLayout(this);
			HEIGHT = height;
			mActivity = Activity;
			setLayout(MainActivity.nGameWidth, height);
			parentWin = win;
			// Text size scales from 8 at a game width of 320. For example, 960 gives 960 / 320 * 8
			// = 24; the float division keeps fractions until the final cast.
			size = (int) ((float) MainActivity.nGameWidth / 320f * 8);
			currentPage = page;
			initPos();
		}

		public void initPos() {
			str_1 = "请创建您的角色";
			str_1_width = GraphicsUtil.getStringWidth(str_1, size);
			str_pos = GraphicsUtil.xyToScaled(110);
			// Centers the prompt and then shifts it left by 110 scaled units. init places headImg
			// relative to this x, so initPos must run before init.
			str_1_pos_x = (MainActivity.nGameWidth - str_1_width) / 2 - str_pos;
		}

		/**
		 * Only toggles visibility and selection. The widgets must already exist, so calling this
		 * before init throws NullPointerException.
		 */
		public void setPage(int n) {
			currentPage = n;
			if (currentPage == 0) {
				button_NextPage.setVisible(true);
				// With no sex chosen the head shows the unknown image; otherwise the radio pair
				// and the head follow nsexId.
				if (nsexId == 0) {
					headImg.setState(2);
				} else {
					headImg.setVisible(true);
					if (nsexId == 1) {
						button_man.setSelect(true);
						button_woman.setSelect(false);
						headImg.setState(0);
					} else {
						button_man.setSelect(false);
						button_woman.setSelect(true);
						headImg.setState(1);
					}
				}
				button_man.setVisible(true);
				button_woman.setVisible(true);
				nickName.setVisibility(View.VISIBLE);
				spi_Province.setVisible(false);
				spi_City.setVisible(false);
				spi_Year.setVisible(false);
				spi_Month.setVisible(false);
				spi_Day.setVisible(false);
				button_Submit.setVisible(false);

				// Without bhaveAct there is no second page, so Submit takes the place of Next on
				// page 0; init gives both the same spot.
				if (!MainActivity.bhaveAct) {
					button_NextPage.setVisible(false);
					button_Submit.setVisible(true);
				}

			} else {
				button_NextPage.setVisible(false);
				headImg.setVisible(false);
				button_man.setVisible(false);
				button_woman.setVisible(false);
				// The nickname is a real Android view rather than painted content, so it has to be
				// hidden separately.
				nickName.setVisibility(View.INVISIBLE);
				spi_Province.setVisible(true);
				spi_City.setVisible(true);
				spi_Year.setVisible(true);
				spi_Month.setVisible(true);
				spi_Day.setVisible(true);
				button_Submit.setVisible(true);
			}
		}

		@Override
		public void init() {
			// Closes the login module's dialog so the two do not stack.
			if (MainActivity.mSwitchView.mLoginModule != null) {
				MainActivity.mSwitchView.mLoginModule.closeDialog();
			}
			if (parentWin != null) {
				parentWin.setBackgroundDrawable(new ColorDrawable(0)); // 背景透明
			}
			try {
				// The background is rendered once, at full game width and the dialog height;
				// getMainWidth and getMainHeight report its size.
				RankBg = drawBg(MainActivity.nGameWidth, HEIGHT);
				pos_x = 0;
				pos_y = 0;
				mRankTypeIndex = K_RANK_TYPE_ALL;
				mRankByIndex = K_RANK_TYPE_ALL;

				mBmTitles = new Bitmap[K_RANK_TYPE_NUM];
				mBmTitles[0] = createImage(
						"/common_dialog/dialog_title_creat_role.png",
						MainActivity.isScaled);

				login_userpsd_bg = createImage("/login/login_userpsd_bg.png",
						MainActivity.isScaled);
				login__bg_pos_x = GraphicsUtil.xyToScaled(112);

				/* 榜单标题 */
				mBmTitleBanner = createImage("/rank/rank_top_bg_1.png",
						MainActivity.isScaled);

				/* 底部按钮背景 */
				mBmButtonBanner = createImage("/rank/rank_bottom_bg_1.png",
						MainActivity.isScaled);
				nickName = new EditTextFrame(getContext());
				nickName.setHint("不超过6位中文字符");
				nickName.setMaxLenth(12);
				nickName.setWatchListen(12);
				addToLayout(nickName);
				int reg_pos_x = GraphicsUtil.xyToScaled(197);
				modifyView(
						nickName,
						reg_pos_x,
						GraphicsUtil.xyToScaled(155),
						(MainActivity.nGameWidth - login_userpsd_bg.getWidth())
								/ 2 + GraphicsUtil.xyToScaled(15), ViewGroup.LayoutParams.WRAP_CONTENT);

				login_top_bg = createImage("/login/login_top_bg.png",
						MainActivity.isScaled);
				button_Close = new ButtonFrame(createImage(
						"/login/login_top_close.png", MainActivity.isScaled),
						createImage("/login/login_top_close.png",
								MainActivity.isScaled), null);
				inputFrameImg = createImage(
						"/common_dialog/dialog_input_frame.png",
						MainActivity.isScaled);
				titleImg = createImage(
						"/common_dialog/dialog_title_creat_role.png",
						MainActivity.isScaled);
				linImg = createImage("/common_dialog/dialog_div_line.png",
						MainActivity.isScaled);
				buttonSelImg = createImage(
						"/common_button/common_button_radio_select.png",
						MainActivity.isScaled);

				// The radio sprite is cut into five equal horizontal strips; for example, a
				// 200-pixel sheet gives 40-pixel strips at y 0, 40, 80 and 120. Only the first
				// four are used: strips 3 and 4 are the base images, and strips 1 and 2 go to
				// setType(2, ...).
				Bitmap pic1 = Bitmap.createBitmap(buttonSelImg, 0, 0,
						buttonSelImg.getWidth(),
						buttonSelImg.getHeight() / 5 * 1);
				Bitmap pic2 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight() / 5,
						buttonSelImg.getWidth(), buttonSelImg.getHeight() / 5);
				Bitmap pic3 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight() / 5 * 2,
						buttonSelImg.getWidth(), buttonSelImg.getHeight() / 5);
				Bitmap pic4 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight() / 5 * 3,
						buttonSelImg.getWidth(), buttonSelImg.getHeight() / 5);
				button_man = new ButtonFrame(pic3, pic4, null);
				button_man.setType(2, pic1,
						pic2, null);

				button_woman = new ButtonFrame(pic3, pic4, null);
				button_woman.setType(2, pic1,
						pic2, null);

				headImg = new ButtonFrame(createImage(
						"/dianjiang/head12.png", MainActivity.isScaled),
						createImage("/dianjiang/head30.png",
								MainActivity.isScaled), createImage(
								"/lobby/lobby_board_info_user_head_unknown.png",
								MainActivity.isScaled));
				button_NextPage = new ButtonFrame(createImage(
						"/common_button/common_button_next_page_1.png"),
						createImage("/common_button/common_button_next_page_2.png"),
						null);
				button_Submit = new ButtonFrame(createImage(
						"/common_button/common_button_certain_1.png",
						MainActivity.isScaled), createImage(
						"/common_button/common_button_certain_2.png",
						MainActivity.isScaled), null);
				// Each picker uses the input frame as its body. The picker dialogs in doActionUp
				// fill in the label.
				spi_Province = new ButtonFrame(
						createImage("/common_dialog/dialog_input_frame.png"),
						createImage("/login/login_entry_button_userlist_1.png"),
						createImage("/login/login_entry_button_userlist_2.png"));
				spi_Province.setType(3);
				spi_Province.setButtonImgRec(0, 180, 60);

				spi_City = new ButtonFrame(
						createImage("/common_dialog/dialog_input_frame.png"),
						createImage("/login/login_entry_button_userlist_1.png"),
						createImage("/login/login_entry_button_userlist_2.png"));
				spi_City.setType(3);
				spi_City.setButtonImgRec(0, 180, 60);

				spi_Year = new ButtonFrame(
						createImage("/common_dialog/dialog_input_frame.png"),
						createImage("/login/login_entry_button_userlist_1.png"),
						createImage("/login/login_entry_button_userlist_2.png"));
				spi_Year.setType(3);
				spi_Year.setButtonImgRec(0, 180, 60);

				spi_Month = new ButtonFrame(
						createImage("/common_dialog/dialog_input_frame.png"),
						createImage("/login/login_entry_button_userlist_1.png"),
						createImage("/login/login_entry_button_userlist_2.png"));
				spi_Month.setType(3);
				spi_Month.setButtonImgRec(0, 126, 60);

				spi_Day = new ButtonFrame(
						createImage("/common_dialog/dialog_input_frame.png"),
						createImage("/login/login_entry_button_userlist_1.png"),
						createImage("/login/login_entry_button_userlist_2.png"));
				spi_Day.setType(3);
				spi_Day.setButtonImgRec(0, 126, 60);

				button_randomName = new ButtonFrame(createImage(
						"/login/button_random.png", MainActivity.isScaled),
						createImage("/login/button_random.png",
								MainActivity.isScaled), null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The random-name button and the sex radios are placed relative to the screen center;
			// the other widgets are placed relative to pos_x and pos_y.
			int button_random_pos_x = (MainActivity.nGameWidth - button_randomName
					.getWidth()) / 2 + GraphicsUtil.xyToScaled(117);
			int button_sex_pos_x = (MainActivity.nGameWidth - button_man
					.getWidth()) / 2 + GraphicsUtil.xyToScaled(90);
			// Next and Submit share this spot, but paint moves Submit to the bottom center on
			// every frame, so this position holds only until the first paint.
			button_NextPage.setButtonPos(pos_x + GraphicsUtil.xyToScaled(41), pos_y
					+ GraphicsUtil.xyToScaled(201));
			headImg.setButtonPos(str_1_pos_x + GraphicsUtil.xyToScaled(20), pos_y
					+ GraphicsUtil.xyToScaled(87));

			button_man.setButtonPos(button_sex_pos_x,
					GraphicsUtil.xyToScaled(85) - button_man.getHeight() / 2);
			button_woman.setButtonPos(button_sex_pos_x,
					GraphicsUtil.xyToScaled(120) - button_woman.getHeight() / 2);

			spi_Province.setButtonPos(pos_x + GraphicsUtil.xyToScaled(60), pos_y
					+ GraphicsUtil.xyToScaled(100));
			spi_City.setButtonPos(pos_x + GraphicsUtil.xyToScaled(190), pos_y
					+ GraphicsUtil.xyToScaled(100));
			spi_Year.setButtonPos(pos_x + GraphicsUtil.xyToScaled(60), pos_y
					+ GraphicsUtil.xyToScaled(150));
			spi_Month.setButtonPos(pos_x + GraphicsUtil.xyToScaled(157), pos_y
					+ GraphicsUtil.xyToScaled(150));
			spi_Day.setButtonPos(pos_x + GraphicsUtil.xyToScaled(225), pos_y
					+ GraphicsUtil.xyToScaled(150));

			button_Submit.setButtonPos(pos_x + GraphicsUtil.xyToScaled(41), pos_y
					+ GraphicsUtil.xyToScaled(201));

			button_randomName.setButtonPos(button_random_pos_x,
					GraphicsUtil.xyToScaled(155));

			// The sex is cleared unless nSupplement is 1, and setSex below selects female only for
			// a preset female and male otherwise.
			if (nSupplement != 1) {
				nsexId = 0;
			}
			// setPage runs before setSex. When the sex was cleared, page 0 first sets the unknown
			// head, and setSex then replaces it. The random name is drawn after setSex so that it
			// matches the selected sex.
			setPage(currentPage);
			// The instance is not kept, so anything it does happens in its constructor;
			// genNameRandom below needs the name fields to be non-null.
			new XmlReader(getContext(), "data/CreateRoleRandomName.xml");
			setSex(nsexId != 2);
			nickName.setText(genNameRandom(nsexId));
		}

		/**
		 * Returns 0 before init or after clean, when RankBg is null.
		 */
		public int getMainWidth() {
			return RankBg != null ? RankBg.getWidth() : 0;
		}

		public int getMainHeight() {
			return RankBg != null ? RankBg.getHeight() : 0;
		}

		/**
		 * Releases bitmaps and empties the outer dialog's Province and City lists, so this
		 * dialog's pickers have nothing to show afterwards. The widget clean calls assume init
		 * created every widget.
		 */
		public void clean() {
			nickName = null;

			if (login_userpsd_bg != null) {
				login_userpsd_bg.recycle();
				login_userpsd_bg = null;
			}

			if (RankBg != null) {
				RankBg.recycle();
				RankBg = null;
			}

			if (mBmTitles != null) {
				for (Bitmap m : mBmTitles) {
					if (m != null) {
						m.recycle();
					}
				}
				mBmTitles = null;
			}

			if (mBmTitleBanner != null) {
				mBmTitleBanner.recycle();
				mBmTitleBanner = null;
			}

			if (mBmButtonBanner != null) {
				mBmButtonBanner.recycle();
				mBmButtonBanner = null;
			}

			if (inputFrameImg != null) {
				inputFrameImg.recycle();
				inputFrameImg = null;
			}
			if (titleImg != null) {
				titleImg.recycle();
				titleImg = null;
			}
			if (linImg != null) {
				linImg.recycle();
				linImg = null;
			}
			if (buttonSelImg != null) {
				buttonSelImg.recycle();
				buttonSelImg = null;
			}

			button_man.clean();
			button_woman.clean();
			headImg.clean();

			button_NextPage.clean();
			button_Submit.clean();
			spi_Province.clean();
			spi_City.clean();
			spi_Year.clean();
			spi_Month.clean();
			spi_Day.clean();

			Province.clear();
			City.clear();

			button_randomName.clean();

			MainActivity.mSwitchView.GC();
		}

		/**
		 * Draws in layers: background, title, top banner, nickname box, bottom banner, Submit,
		 * page text, the close button, then the remaining widgets. An exception in the first block
		 * is printed and skips the rest of that block. The second block ignores a
		 * NullPointerException, for example when paint runs before init.
		 */
		public void paint(Canvas canvas) {

			try {
				GraphicsUtil.drawImage(canvas, RankBg, pos_x, pos_y);
				int bgWid = RankBg.getWidth();

				// 绘制标题位图
				int y = pos_y + GraphicsUtil.xyToScaled(11);
				canvas.drawBitmap(
						mBmTitles[mRankTypeIndex],
						pos_x
								+ (bgWid - mBmTitles[mRankTypeIndex]
										.getWidth()) / 2, y,null);
				// y walks down the form: 11 scaled units above and below the title, then the
				// banner height.
				y += mBmTitles[mRankTypeIndex].getHeight() + GraphicsUtil.xyToScaled(11);

				// 绘制标题背景
				canvas.drawBitmap(mBmTitleBanner, pos_x
						+ (bgWid - mBmTitleBanner.getWidth()) / 2, y,null);
				y += mBmTitleBanner.getHeight();

				int pos_x_Str = pos_x
						+ (bgWid - mBmTitleBanner.getWidth()) / 2
						+ GraphicsUtil.xyToScaled(140);
				int pos_y_Str = y - mBmTitleBanner.getHeight() / 2;

				int pswPos_y = GraphicsUtil.xyToScaled(100);
				
				int userpswPos_y = GraphicsUtil.xyToScaled(240);
				drawImage(canvas, login_userpsd_bg, login__bg_pos_x,
						GraphicsUtil.xyToScaled(155));

				// left_x, top_y and bottom_y are refreshed on every paint from the banner and
				// Submit positions.
				left_x = pos_x_Str;
				top_y = pos_y_Str;

				// 绘制底部横条背景

				canvas.drawBitmap(mBmButtonBanner, (MainActivity.nGameWidth - mBmButtonBanner
						.getWidth()) / 2, button_Submit.getPos_y()
						+ button_Submit.getHeight() - mBmButtonBanner.getHeight(),null);

				// Submit is re-centered on every frame, 12 scaled units above the background's
				// bottom edge; for example, game width 800 and button width 160 give x = 320.
				btnStartX = (MainActivity.nGameWidth - button_Submit.getWidth()) / 2;
				btnY = RankBg.getHeight() + pos_y - GraphicsUtil.xyToScaled(12)
						- button_Submit.getHeight();
				button_Submit.setButtonPos(btnStartX, btnY);
				paintButtonFrame(button_Submit, canvas);

				int share_x = pos_x + (bgWid/2)-GraphicsUtil.xyToScaled(180);
				int shareY = button_Submit.getPos_y() + button_Submit.getHeight()- (mBmButtonBanner.getHeight() / 2);
				bottom_y = shareY - GraphicsUtil.xyToScaled(20);

				if (currentPage == 0) {
					GraphicsUtil.drawString(canvas, str_1, 0xffffd5b0, str_1_pos_x, pos_y
							+ GraphicsUtil.xyToScaled(50), size);
					GraphicsUtil.drawString(canvas, "昵称",
							Color.BLACK, login__bg_pos_x + GraphicsUtil.xyToScaled(5),
							GraphicsUtil.xyToScaled(155) + login_userpsd_bg.getHeight()
									/ 2, size);
					GraphicsUtil.drawString(canvas, "男",0xffd6d29f,
							btnStartX + GraphicsUtil.xyToScaled(10), GraphicsUtil.xyToScaled(85), size);
					GraphicsUtil.drawString(canvas, "女", 0xffd6d29f, btnStartX
							+ GraphicsUtil.xyToScaled(10), GraphicsUtil.xyToScaled(120), size);
				} else {
					GraphicsUtil.drawString(canvas, "请填写您的信息", 0xffd6d29f, pos_x
							+ GraphicsUtil.xyToScaled(40), pos_y + GraphicsUtil.xyToScaled(50), size);
					GraphicsUtil.drawString(canvas, "省份", 0xffd6d29f, pos_x
							+ GraphicsUtil.xyToScaled(25), pos_y + GraphicsUtil.xyToScaled(110), size);
					GraphicsUtil.drawString(canvas, "城市", 0xffd6d29f, pos_x
							+ GraphicsUtil.xyToScaled(155), pos_y + GraphicsUtil.xyToScaled(110), size);
					GraphicsUtil.drawString(canvas, "生日", 0xffd6d29f, pos_x
							+ GraphicsUtil.xyToScaled(25), pos_y + GraphicsUtil.xyToScaled(160), size);
				}

				// The close button sits on a banner flush with the right edge, 10 scaled units
				// from the top. Its hit test in doActionUp also accepts a fixed rectangle.
				int top_bg_pos_x = MainActivity.nGameWidth
						- login_top_bg.getWidth();
				int top_bg_pos_y = GraphicsUtil.xyToScaled(10);
				drawImage(canvas, login_top_bg, top_bg_pos_x, top_bg_pos_y);
				button_Close.setButtonPos(top_bg_pos_x + GraphicsUtil.xyToScaled(30),
						top_bg_pos_y + GraphicsUtil.xyToScaled(3));
				paintButtonFrame(button_Close, canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				button_NextPage.onPaint(canvas);
				headImg.onPaint(canvas);
				
				button_man.onPaint(canvas);
				button_woman.onPaint(canvas);
				spi_Province.onPaint(canvas);
				spi_City.onPaint(canvas);
				spi_Year.onPaint(canvas);
				spi_Month.onPaint(canvas);
				spi_Day.onPaint(canvas);
				button_randomName.onPaint(canvas);
			} catch (NullPointerException e) {

			}
		}

		/**
		 * Keeps the radio pair, the head image and nsexId in step: male gives state 0 and id 1,
		 * female gives state 1 and id 2. The nickname is not regenerated.
		 */
		public void setSex(boolean man) {
			if (man) {
				button_man.setSelect(true);
				button_woman.setSelect(false);
				button_man.setState(0);
				headImg.setState(0);
				headImg.setVisible(true);
				nsexId = 1;
			} else {
				button_woman.setSelect(true);
				button_man.setSelect(false);
				button_woman.setState(0);
				headImg.setState(1);
				headImg.setVisible(true);
				nsexId = 2;
			}
		}

		/**
		 * The checks are separate ifs, so one touch can trigger several handlers where regions
		 * overlap. A hit on Next skips every later check, including Submit and Close.
		 */
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);

			if (button_man.isInside(x, y)) {
				setSex(true);
			}
			if (button_woman.isInside(x, y)) {
				setSex(false);
			}

			if (button_randomName.isInside(x, y)) {
				button_randomName.setState(0);
				StatisticsData.getInstance().onEventRandom(); // 数数--点击随机名称
				actionNewName();
			}
			if (button_NextPage.isInside(x, y)) {
				button_NextPage.setState(0);
				// Next shows a tip and stays on page 0 while the nickname is empty or no sex is
				// chosen; otherwise setPage(1) switches to the pickers.
				if (nickName.length() <= 0) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称不能为空",
							0);
				} else if (nsexId == 0) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("未选择性别",
							0);
				} else {
					setPage(1);
				}
			} else {

				// Submit also fires inside this fixed rectangle, 213 to 360 by 203 to 238 scaled
				// units with exclusive bounds, as well as on the button itself.
				int btn_pos_x1 = GraphicsUtil.xyToScaled(213);
				int btn_pos_x2 = GraphicsUtil.xyToScaled(360);
				int btn_pos_y1 = GraphicsUtil.xyToScaled(203);
				int btn_pos_y2 = GraphicsUtil.xyToScaled(238);

				GraphicsUtil.pt("切换的坐标(x,y)=" + x + "," + y);
				if ((x > btn_pos_x1 && x < btn_pos_x2 && y > btn_pos_y1 && y < btn_pos_y2)
						|| (button_Submit.isInside(x, y))) {

					button_Submit.setState(0);
					StatisticsData.getInstance().onEventCreateRole(); // 数数---点击提交创角

					// When checkNicNamePass fails, nothing else happens on this touch, including
					// the close check.
					boolean b = MainActivity.mSwitchView.mDealLogicFrame
							.checkNicNamePass(nickName.getText().toString());
					if (!b) {
						return;
					}

					// Single-page path: checks the nickname, the sex and sensitive words, then
					// sends fixed area and birthday values. The filter is created on first use and
					// kept in the logic frame.
					if (!MainActivity.bhaveAct) {

						if (nickName.length() <= 0) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									"昵称不能为空", 0);
							return;
						} else if (nsexId == 0) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									"未选择性别", 0);
							return;
						} else if (MainActivity.mSwitchView.mDealLogicFrame.filter == null) {
							MainActivity.mSwitchView.mDealLogicFrame.filter = new KeyFilter();
						}

						String nick = nickName.getText().toString();
						if (MainActivity.mSwitchView.mDealLogicFrame.filter
								.checkKey(nick)) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									"昵称包含敏感字", 0);
							return;
						}

						// Returns right after sending, so the dialog stays open.
						MainActivity.mSwitchView.mDealLogicFrame
								.send_CreatRole_Req(nsexId, nick,
										String.valueOf(102900), "19900101",
										nSupplement, sgXiu);
						return;
					} else {
						// Two-page path: each failing check shows a tip and returns, so nothing is
						// sent until province, city, year and day are set.
						if (nProvinceCode < 0) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									"省份不能为空", 0);
							return;
						} else if (nCityCode < 0) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									"省份不能为空", 0);
							return;
						} else if ((nYear < 0 || nCityCode < 0 || nDay < 0)) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									"生日不能为空", 0);
							return;
						}

						// The birthday string is yyyymmdd with zero-padded month and day; for
						// example, 1985, 3 and 7 give "19850307".
						StringBuffer day = new StringBuffer();
						day.append(nYear);
						if (nMonth < 10) {
							day.append("0");
						}
						day.append(nMonth);
						if (nDay < 10)
							day.append("0");
						day.append(nDay);
						// With nSupplement 1 the dialog closes before the request is sent;
						// otherwise it stays open.
						if (nSupplement == 1) {
							closeDialog();
						}

						// The area sent is the city code. After sending, control continues to the
						// close check below.
						MainActivity.mSwitchView.mDealLogicFrame
								.send_CreatRole_Req(nsexId,
										nickName.getText().toString(),
										String.valueOf(nCityCode), day
												.toString(), nSupplement, sgXiu);
					}
				}

				int x1 = GraphicsUtil.xyToScaled(480);
				int x2 = GraphicsUtil.xyToScaled(534);
				int y1 = 0;
				int y2 = GraphicsUtil.xyToScaled(54);
				if ((x > x1 && x < x2 && y > y1 && y < y2)
						|| (button_Close.isInside(x, y))) {
					button_Close.setState(0);
					// Sends packet 20205 with no body, stops the message service and closes this
					// dialog. If the login entry exists, it then calls the entry's initPos and
					// visibleUserPass.
					MsgFrame.SendPacket(null, 20205);
					MainActivity.mSwitchView.msgframe.StopService();
					closeDialog();

					if (MainActivity.mSwitchView.mLoginModule != null
							&& MainActivity.mSwitchView.mLoginModule
									.getmLoginEntry() != null) {
						MainActivity.mSwitchView.mLoginModule.getmLoginEntry().initPos();
						MainActivity.mSwitchView.mLoginModule.getmLoginEntry().visibleUserPass();
					}
				} else {
					// Picker taps are checked only when Close was not hit. Each opens a list
					// dialog whose choice is written back into the outer fields and the picker's
					// label.
					if (spi_Day.isInside(x, y)) {
						spi_Day.setState(0);
						// Days per month follow the Gregorian rules: February 2000 gives 29,
						// February 1900 gives 28 and April gives 30. An unpicked month (-1) falls
						// to the last branch and gives 30.
						int count = 31;
						if (nMonth == 2) {
							if ((nYear % 4 == 0 && nYear % 100 != 0)
									|| nYear % 400 == 0) {
								count = 29;
								GraphicsUtil.pt(nYear + "年是闰年");
							} else
								count = 28;
						} else if (nMonth == 1 || nMonth == 3 || nMonth == 5
								|| nMonth == 7 || nMonth == 8 || nMonth == 10
								|| nMonth == 12) {
							count = 31;
						} else {
							count = 30;
						}
						CharSequence[] items = new CharSequence[count];
						for (int i = 1; i < count + 1; i++)
							items[i - 1] = i + "日";

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getContext());
						builder.setTitle("请选择您的出生日");
						builder.setIcon(R.drawable.icon);
						builder.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								nDay = item + 1;
								GraphicsUtil.pt("日子是" + nDay);
								spi_Day.setLabel(nDay + "日");
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
						// Sized to 200 by 300 raw pixels after show(), not scaled by xyToScaled.
						alert.getWindow().setLayout(200, 300);
					}

					if (spi_Month.isInside(x, y)) {
						spi_Month.setState(0);
						CharSequence[] items = new CharSequence[12];
						for (int i = 1; i < 13; i++) {
							items[i - 1] = i + "月";
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getContext());
						builder.setTitle("请选择您的出生月份");
						builder.setIcon(R.drawable.icon);
						builder.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								nMonth = item + 1;
								GraphicsUtil.pt("月份是" + nMonth);
								spi_Month.setLabel(nMonth + "月");
								// The day goes back to 1 so that, for example, a 31 from a
								// previous month can't survive a switch to April.
								spi_Day.setLabel("1日");
								nDay = 1;
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
						alert.getWindow().setLayout(200, 300);
					}

					// Offers 1940 through 2011, 72 entries; item index i maps back to year 1940 +
					// i.
					if (spi_Year.isInside(x, y)) {
						spi_Year.setState(0);
						CharSequence[] items = new CharSequence[2012 - 1940];
						for (int i = 1940; i < 2012; i++) {
							items[i - 1940] = i + "年";
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getContext());
						builder.setTitle("请选择您的出生年份");
						builder.setIcon(R.drawable.icon);
						builder.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								nYear = item + 1940;
								GraphicsUtil.pt("年份是" + nYear);
								spi_Year.setLabel(nYear + "年");
								// A new year resets month and day to 1, so February 29 can't carry
								// over into a non-leap year.
								spi_Month.setLabel("1月");
								nMonth = 1;
								spi_Day.setLabel("1日");
								nDay = 1;
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
						alert.getWindow().setLayout(200, 300);
					}

					// Lists, in file order, the cities whose code lies between province * 100 and
					// province * 100 + 99; province 11, for example, covers 1100 to 1199. With no
					// province picked, or with exactly one city, it returns, because the province
					// handler already selected that single city.
					if (spi_City.isInside(x, y)) {
						spi_City.setState(0);
						if (nProvinceCode != -1) {
							int size = City.size();
							Vector<CharSequence> tmp = new Vector<CharSequence>();
							for (int i = 0; i < size; i++) {
								if (City.elementAt(i).nCode >= nProvinceCode * 100
										&& City.elementAt(i).nCode <= nProvinceCode * 100 + 99) {
									tmp.add(City.elementAt(i).sAreaName);
								}
							}
							size = tmp.size();
							GraphicsUtil.pt("size=" + tmp.size());
							if (size == 1) {
								return;
							}
							CharSequence[] items = new CharSequence[size];
							for (int i = 0; i < size; i++) {
								items[i] = tmp.elementAt(i);
							}
							tmp.clear();

							AlertDialog.Builder builder3 = new AlertDialog.Builder(
									getContext());
							builder3.setTitle("请选择您的城市");
							builder3.setIcon(R.drawable.icon);
							final CharSequence[] sequences = items;
							builder3.setItems(items,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int item) {
											// The code comes from the item's position in the
											// filtered list, not from the City entry; for example,
											// the third item under province 11 gives 1102.
											nCityCode = nProvinceCode * 100 + item;
											GraphicsUtil.pt("name="
													+ String.valueOf(sequences[item])
													+ ",code=" + nCityCode);

											spi_City.setLabel((String) sequences[item]);
										}
									});
							AlertDialog alert = builder3.create();
							alert.show();
							alert.getWindow().setLayout(300, 300);
						} else {
							return;
						}
					}

					// Lists every province in file order. A pick clears the city (code -1, label
					// "---"), since the old city belongs to another province.
					if (spi_Province.isInside(x, y)) {
						spi_Province.setState(0);
						int size = Province.size();
						CharSequence[] items = new CharSequence[size];
						for (int i = 0; i < size; i++) {
							items[i] = Province.elementAt(i).sAreaName;
						}

						AlertDialog.Builder builder3 = new AlertDialog.Builder(
								getContext());
						builder3.setTitle("请选择您的省份");
						builder3.setIcon(R.drawable.icon);
						builder3.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
										GraphicsUtil.pt("name=" + Province.elementAt(item).sAreaName
												+ ",code=" + Province.elementAt(item).nCode);

										nProvinceCode = Province.elementAt(item).nCode;
										spi_Province.setLabel(Province.elementAt(item).sAreaName);
										nCityCode = -1;
										spi_City.setLabel("---");

										// 如果该省只有一个城市，直接选中
										int size = City.size();
										Vector<CharSequence> tmp = new Vector<CharSequence>();
										for (int i = 0; i < size; i++) {
											if (City.elementAt(i).nCode >= nProvinceCode * 100
													&& City.elementAt(i).nCode <= nProvinceCode * 100 + 99) {
												tmp.add(City.elementAt(i).sAreaName);
											}
										}

										size = tmp.size();
										GraphicsUtil.pt("size=" + tmp.size());
										// A single city is selected at once with code province *
										// 100, which is what item 0 in the city picker would give.
										if (size == 1) {
											nCityCode = nProvinceCode * 100;
											GraphicsUtil.pt("name="
													+ String.valueOf(tmp
															.elementAt(0))
													+ ",code=" + nCityCode);
											spi_City.setLabel((String) tmp
													.elementAt(0));
										}
										tmp.clear();

									}
								});
						AlertDialog alert = builder3.create();
						alert.show();
						alert.getWindow().setLayout(300, 300);
					}
				}
			}
		}

		/**
		 * Down and move events go to every widget except headImg so that each can update its
		 * pressed look; this view acts only on up, in doActionUp.
		 */
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			button_NextPage.doActionDown(x, y);
			button_man.doActionDown(x, y);
			button_woman.doActionDown(x, y);
			spi_Province.doActionDown(x, y);
			spi_City.doActionDown(x, y);
			spi_Year.doActionDown(x, y);
			spi_Month.doActionDown(x, y);
			spi_Day.doActionDown(x, y);
			button_Submit.doActionDown(x, y);
			button_randomName.doActionDown(x, y);
			button_Close.doActionDown(x, y);
		}

		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_NextPage.doActionMove(x, y);
			button_man.doActionMove(x, y);
			button_woman.doActionMove(x, y);
			spi_Province.doActionMove(x, y);
			spi_City.doActionMove(x, y);
			spi_Year.doActionMove(x, y);
			spi_Month.doActionMove(x, y);
			spi_Day.doActionMove(x, y);
			button_Submit.doActionMove(x, y);
			button_randomName.doActionMove(x, y);
			button_Close.doActionMove(x, y);
		}

		/**
		 * Builds the background once: a halo image flipped at the top and plain at the bottom,
		 * thin gradient bands inside them, a dark gradient body between the bands, and centered
		 * decoration images. It returns null for a zero or negative size, and a missing halo image
		 * leaves haloH at 0.
		 */
		public Bitmap drawBg(int width, int height) {
			if ((width <= 0) || (height <= 0)) {
				return null;
			}

			Bitmap bmLineHalo = null;
			try {
				bmLineHalo = createImage("common_dialog/line_halo.png",
						MainActivity.isScaled);
			} catch (Exception e) {
				e.printStackTrace();
			}

			/* 创建一张默认大小的底图 */
			Bitmap bg = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bg);

			/* 预置尺寸值 */
			int haloH = 0;
			if (bmLineHalo != null) {
				haloH = bmLineHalo.getHeight();
			}
			// bannerH and bannerSpan are raw pixels, not scaled. If the height can't fit two halos
			// and two bands, only the band gradient fills the bitmap; for example, haloH 20 gives
			// a limit of (3 + 20) * 2 = 46.
			int bannerH = 3;
			int bannerSpan = 2;

			/* 对象初始化 */
			GradientDrawable gdBanner = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x198f0d05,
							0xff8f0d05, 0x198f0d05 });
			gdBanner.setGradientType(GradientDrawable.RECTANGLE);
			GradientDrawable gdBg = new GradientDrawable(
					GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x7f000000,
							0xc0000000, 0x7f000000 });
			gdBg.setGradientType(GradientDrawable.RECTANGLE);

			/* 绘制顶部 */
			if (height <= (bannerH + haloH) * 2) {
				/* 大小太小，只需要绘制背景色渐变了 */
				gdBanner.setBounds(0, 0, width, height);
				gdBanner.draw(canvas);
			} else {
				/* 上转180度绘制上守望气波 */
				if (bmLineHalo != null) {
					Matrix m = new Matrix();
					m.setRotate(180);
					// Rotated 180 degrees for the top edge, so the two halos mirror each other.
					Bitmap upHalo = Bitmap.createBitmap(bmLineHalo, 0, 0,
							bmLineHalo.getWidth(), bmLineHalo.getHeight(), m,
							false);
					canvas.drawBitmap(upHalo, 0, 0,null);
					canvas.drawBitmap(bmLineHalo, 0, height - haloH,null);
				}

				/* 绘制转色带 */
				gdBanner.setBounds(0, haloH, width, haloH + bannerH);
				gdBanner.draw(canvas);

				/* 绘制黑色底板 */
				gdBg.setBounds(0, haloH + bannerH, width, height - bannerH
						- haloH);
				gdBg.draw(canvas);

				/* 绘制第二条渐变色带 */
				gdBanner.setBounds(0, height - bannerH - haloH, width, height
						- haloH);
				gdBanner.draw(canvas);

				/* 绘制红色梅花和半圆 */
				try {
					// Decorations are centered, because width - w >> 1 subtracts before shifting;
					// for example, width 800 and image 200 give 300. If loading fails, the
					// exception is printed and the bands already drawn remain.
					Bitmap bannerRedHalo = createImage(
							"rank/rank_bottom_bg_0.png", MainActivity.isScaled);
					Bitmap bannerAmory = createImage("rank/rank_top_bg_0.png",
							MainActivity.isScaled);
					/* top */
					canvas.drawBitmap(bannerRedHalo, width
							- bannerRedHalo.getWidth() >> 1, haloH + bannerH
							+ bannerSpan,null);

					canvas.drawBitmap(bannerRedHalo, width
							- bannerRedHalo.getWidth() >> 1, haloH + bannerH
							+ bannerSpan,null);

					/* 绘制梅花 */
					canvas.drawBitmap(bannerAmory, width - bannerAmory.getWidth()
							>> 1, haloH + bannerH + bannerSpan,null);

					/* 底部red */
					Matrix m = new Matrix();
					m.setRotate(180);
					// The bottom red image is the top one turned 180 degrees and placed so that it
					// ends bannerSpan above the lower band.
					canvas.drawBitmap(Bitmap.createBitmap(bannerRedHalo, 0, 0,
							bannerRedHalo.getWidth(), bannerRedHalo.getHeight(),
							m, false), width - bannerRedHalo.getWidth() >> 1,
							height - haloH - bannerH - bannerSpan
									- bannerRedHalo.getHeight(),null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return bg;
		}
	}
}
