/*
 * Builds and draws one selectable game-mode tile, including its background, icon, stacked name
 * images, text description lines and a lock overlay showing the entry level, then handles taps
 * that enter the mode. The constructor picks textures from the mode number and computes the lock
 * state; initPos must run before drawing so every child texture has a position, and onAnimationRun
 * repeats it while the tile is tweened. Each paint re-checks the lock, and the description
 * textures are built lazily on the first paint. Tapping either requests entry to the highest
 * section the player can join or, for match modes, refreshes the lobby match rows and switches the
 * lobby.
 */
package com.bf.sgs.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.Login;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

/**
 * The lock overlay uses unLockFlag on the shared SgsModeInfo, and a null modeInfo switches off
 * initPos, drawing and tap handling.
 */
public class GameModeModule extends ButtonModule {

	SgsModeInfo modeInfo;
	GL10 gl;

	TextureModule modeBg;// 背景模式。

	TextureModule modeIcon;// 模式图标。

	TextureModule[] modeName;// 模式名称。

	CTexture modeDescribe[];// 模式属于描述。

	TextureModule modeLockImg;// 模式锁的图片。

	TextureModule[] modeLockStr2;// 数字图片 0-9。

	TextureModule modeLockValue1;// 模式解锁等级之模式锁所需等级1.

	TextureModule modeLockValue2;// 模式解锁等级之模式锁所需等级2.

	TextureModule modeLockStr1;// 需要等级字样。

	int yuanbao;// 元宝数。

	/**
	 * Holds x,y pairs per description line: line i uses index i*2 for x and i*2+1 for y.
	 */
	int[] modeDescribePosList;

	/**
	 * Stays -1 until initPos runs, so onAnimationRun does nothing for a tile that has not been
	 * laid out.
	 */
	int serialNumber;// 记录自己是第几个子对象

	int currentSection;

	GameModeFunction parentNode;

	Paint paint;

	String modevalue;

	public GameModeModule(SgsModeInfo modeInfo, GL10 gl,
			GameModeFunction parentNode) {
		this.modeInfo = modeInfo;
		this.gl = gl;
		serialNumber = -1;
		this.parentNode = parentNode;
		if (this.modeInfo != null) {
			modeBg = new TextureModule(679);// 背景。
			if (this.modeInfo.nModel == 52) {
				modeBg.setTextureID(680);// 设置欢乐1V1模式背景。
			}
			// Bounds come from the default background, which is set before dealGenModeName, so
			// even a tile that dealGenModeName disables keeps a size.
			setBounds(modeBg.getWidth(), modeBg.getHeight());

			dealGenModeName();

			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFEBE4D1);
			paint.setTextSize(GraphicsUtil.xyToScaled(10f));

			// dealGenModeName may have set modeInfo to null by now, in which case unlockMode
			// returns at once.
			unlockMode();

		}
	}

	/**
	 * 解锁模式，判断是否可以进入模式
	 */
	public void unlockMode() {
		if (modeInfo == null)
			return;
		if (modeInfo.nModelClass == 5)// 表示比赛场
			return;

		// Sections are tried from 6 down to 2 and the first one canIn accepts wins, so the highest
		// enterable section is found. Because the loop runs downward, tempSgsSectionInfo ends as
		// the lowest-numbered section that exists, and its minimum entry level becomes the text
		// shown on the lock.
		int canInSection = -1;
		SgsSectionInfo tempSgsSectionInfo = null;
		for (int section = 6; section >= 2; section--) {
			SgsSectionInfo curSectionInfo = this
					.getSgsSectionInfoBySection(section);
			if (curSectionInfo != null) {
				tempSgsSectionInfo = curSectionInfo;
			}
			boolean bCanIn = MainActivity.mSwitchView.mDealLogicFrame
					.canIn(curSectionInfo);
			if (bCanIn) {
				canInSection = section;
				modeInfo.unLockFlag = 1;// 可进
				break;
			}
		}
		// 如果不能进入任一场区，则到最低场区阵处显示提示
		if (canInSection == -1) {
			if (tempSgsSectionInfo != null) {
				modeInfo.unLockFlag = 2;// 未解锁
				modevalue = String.valueOf(tempSgsSectionInfo.nEtrLevelMin);

			}
		}

	}

	/**
	 * 显示进入所需等级数字
	 * 
	 * @param modeValue
	 */
	public void getModeValue(String modeValue) {

		// genModeName already points both slots at entries of the digit table, so these fallbacks
		// only matter if that has not run.
		if (null == modeLockValue1) {
			modeLockValue1 = new TextureModule(-1);
		}
		if (null == modeLockValue2) {
			modeLockValue2 = new TextureModule(-1);
		}

		// Only the level strings listed below are mapped to a pair of digit textures and drawn.
		// Any other value draws no digits.
		if (modeValue.equals("15")) {
			modeLockValue1.setTextureID(modeLockStr2[1].texture_id);
			modeLockValue2.setTextureID(modeLockStr2[5].texture_id);
			modeLockValue1.drawIt();
			modeLockValue2.drawIt();
		} else if (modeValue.equals("10")) {
			modeLockValue1.setTextureID(modeLockStr2[1].texture_id);
			modeLockValue2.setTextureID(modeLockStr2[0].texture_id);
			modeLockValue1.drawIt();
			modeLockValue2.drawIt();
		} else if (modeValue.equals("20")) {
			modeLockValue1.setTextureID(modeLockStr2[2].texture_id);
			modeLockValue2.setTextureID(modeLockStr2[0].texture_id);
			modeLockValue1.drawIt();
			modeLockValue2.drawIt();
		} else if (modeValue.equals("40")) {
			modeLockValue1.setTextureID(modeLockStr2[4].texture_id);
			modeLockValue2.setTextureID(modeLockStr2[0].texture_id);
			modeLockValue1.drawIt();
			modeLockValue2.drawIt();
		} else if (modeValue.equals("60")) {
			modeLockValue1.setTextureID(modeLockStr2[6].texture_id);
			modeLockValue2.setTextureID(modeLockStr2[0].texture_id);
			modeLockValue1.drawIt();
			modeLockValue2.drawIt();
		} else if (modeValue.equals("100")) {
			modeLockValue1.setTextureID(modeLockStr2[6].texture_id);
			modeLockValue2.setTextureID(modeLockStr2[0].texture_id);
			modeLockValue1.drawIt();
			modeLockValue2.drawIt();
		}

	}

	/**
	 * Places every child texture relative to the tile origin and returns false when modeInfo is
	 * null. The lock digits and label sit 50 scaled units below the vertical middle of the
	 * background, and mode 52 shifts them 5.5 scaled units right.
	 */
	public boolean initPos(int number, int x, int y) {
		if (modeInfo == null)
			return false;
		this.serialNumber = number;// 记录自己的序号
		setPos(x, y);
		modeBg.setPos(x, y);
		modeIcon.setPos(modeBg.getX()
				+ DealLogicFrame.getMidPos(modeBg.getWidth(),
						modeIcon.getWidth()) - GraphicsUtil.xyToScaled(3f),
				modeBg.getY() + modeBg.getHeight() / 2);
		modeLockImg.setPos(x, modeBg.getHeight() / 2 + y);
		int disX = 0;
		if (modeInfo.nModel == 52) {
			disX = GraphicsUtil.xyToScaled(5.5f);
		}
		modeLockStr1.setPos(GraphicsUtil.xyToScaled(25f) + x + disX,
				modeBg.getHeight() / 2 + y + GraphicsUtil.xyToScaled(50f));

		modeLockValue1.setPos(GraphicsUtil.xyToScaled(10f) + x + disX,
				modeBg.getHeight() / 2 + y + GraphicsUtil.xyToScaled(50f));

		modeLockValue2.setPos(modeLockValue1.getWidth() + x
				+ GraphicsUtil.xyToScaled(7f) + disX, modeBg.getHeight() / 2
				+ y + GraphicsUtil.xyToScaled(50f));
		if (modeName != null) {
			int size = modeName.length;
			for (int i = 0; i < size; i++) {
				if (modeName[i] != null) {
					// Name images are centred horizontally, nudged 3 scaled units left, and
					// stacked from 15 scaled units below the top in 17-unit steps, so index 2 sits
					// at top + 15 + 34.
					modeName[i]
							.setPos(modeBg.getX()
									+ DealLogicFrame.getMidPos(
											modeBg.getWidth(),
											modeName[i].getWidth())
									- GraphicsUtil.xyToScaled(3f), modeBg
									.getY()
									+ GraphicsUtil.xyToScaled(15f)
									+ GraphicsUtil.xyToScaled(17f) * i);
				}
			}
		}
		setModeDescribePos();
		return true;
	}

	public SgsModeInfo getModeInfo() {
		return modeInfo;
	}

	/**
	 * Maps the mode number to a list of name-image offsets and an icon offset. Any unlisted mode
	 * that is not a match class (5) sets modeInfo to null, which disables the tile.
	 */
	private void dealGenModeName() {
		modeName = null;

		switch (modeInfo.nModel) {
		case 1:
			int[] modeNameId = { 17, 11, 4, 16, 5 };
			genModeName(modeNameId, 2);
			break;
		case 5:
			int[] modeNameId5 = { 14, 11, 4, 16, 5 };
			genModeName(modeNameId5, 4);
			break;
		case 8:
			int[] modeNameId7 = { 2, 9, 13, 5 };
			genModeName(modeNameId7, 1);
			break;
		case 10:
			int[] modeNameId8 = { 2, 9, 13, 5 };
			genModeName(modeNameId8, 1);
			break;
		case 9:
			int[] modeNameId9 = { 0, 9, 13, 5 };
			genModeName(modeNameId9, 0);
			break;
		case 11:
			int[] modeNameId10 = { 0, 9, 13, 5 };
			genModeName(modeNameId10, 0);
			break;
		case 15:
			int[] modeNameId6 = { 17, 11, 8, 15, 5 };
			genModeName(modeNameId6, 2);
			break;
		case 16:
			int[] modeNameId11 = { 14, 11, 8, 15, 5 };
			genModeName(modeNameId11, 4);
			break;
		case 17:
			int[] modeNameId12 = { 1, 7, 10, 6 };
			genModeName(modeNameId12, 6);
			break;
		case 22:
			int[] modeNameId13 = { 21, 22, 23, 24, 5 };
			genModeName(modeNameId13, 7);
			break;
		case 23:
			int[] modeNameId14 = { 20, 2, 5 };
			genModeName(modeNameId14, 1);
			break;
		case 28:
			int[] modeNameId15 = { 18, 19, };
			genModeName(modeNameId15, 3);
			break;
		case 30:
			int[] modeNameId16 = { 20, 0, 5 };
			genModeName(modeNameId16, 0);
			break;
		case 32:
			int[] modeNameId17 = { 25, 26, 2 };
			genModeName(modeNameId17, 8);
			break;
		case 33:
			int[] modeNameId18 = { 25, 26, 27, 28 };
			genModeName(modeNameId18, 8);
			break;
		case 38:
			int[] modeNameId19 = { 29, 30, 31, 32 };
			genModeName(modeNameId19, 9);
			break;
		case 52:
			int[] modeNameId25 = { -1 };// 欢乐1V1
			genModeName(modeNameId25, -1);
			break;
		default:
			if (modeInfo.nModelClass == 5) {
				int[] modeNameId3 = { 3, 12, 5 };
				genModeName(modeNameId3, 3);
			} else {
				modeInfo = null;
			}
			break;
		}
	}

	/**
	 * Splits the description on "||" and renders each piece into its own bitmap texture with the
	 * shared paint. Each bitmap is the text width plus 4 by the line height plus 4. The baseline
	 * is placed at 2 - ascent, so the glyph tops sit 2 pixels inside the top edge. Each bitmap is
	 * recycled once its pixels are uploaded.
	 */
	private void genModeDescribe(GL10 gl) {

		if (modeInfo == null)
			return;
		String describe = modeInfo.modelBelongDesc;
		if (describe == null)
			return;
		// 显示文字简介
		String str[] = describe.split("\\|\\|");// 按||切分, 先"\\|", 既"|"
												// //转义字符
		if (str == null)
			return;
		int n = str.length;
		modeDescribe = new CTexture[n];

		for (int i = 0; i < str.length; i++) {

			int w = (int) (paint.measureText(str[i]) + 4);
			int h = (int) (paint.descent() - paint.ascent() + 4);
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bmp);
			canvas.drawText(str[i], 2, 2 - paint.ascent(), paint);
			modeDescribe[i] = new CTexture();
			modeDescribe[i].initTextureWithData(bmp, gl);
			bmp.recycle();

		}

	}

	private void setModeDescribePos() {
		if (modeDescribe == null)
			return;
		int size = modeDescribe.length;
		if (modeDescribePosList == null) {
			modeDescribePosList = new int[size * 2];
		} else if (modeDescribePosList != null
				&& modeDescribePosList.length != (size * 2)) {
			modeDescribePosList = new int[size * 2];
		}

		int deepIndex = 1;
		for (int i = size - 1; i >= 0; i--) {
			if (modeDescribe[i] == null)
				continue;
			modeDescribePosList[i * 2] = modeBg.getX()
					+ DealLogicFrame.getMidPos(modeBg.getWidth(),
							modeDescribe[i].getWidth())
					- GraphicsUtil.xyToScaled(2f);
			modeDescribePosList[i * 2 + 1] = modeBg.getY()
					+ modeBg.getHeight() - (modeDescribe[i].getHeight())
					* (deepIndex++) - GraphicsUtil.xyToScaled(5f);
		}

	}

	/**
	 * Each name id is offset by 691 into the texture table, except -1, which is kept as -1. The
	 * icon id is offset by 681. For mode 52 the icon id of -1 yields 680, and the icon texture is
	 * then cleared anyway.
	 */
	private void genModeName(int[] nameId, int iconID) {
		if (nameId == null)
			return;

		int size = nameId.length;
		modeName = new TextureModule[size];
		for (int i = 0; i < size; i++) {
			if (nameId[i] == -1) {
				modeName[i] = new TextureModule(-1);
			} else {
				modeName[i] = new TextureModule(nameId[i] + 691);
			}
		}

		modeIcon = new TextureModule(681 + iconID);

		modeLockImg = new TextureModule(843);
		if (modeInfo != null && modeInfo.nModel == 52) {
			// 欢乐1V1模式隐藏模式图标
			modeIcon.setTextureID(-1);
			modeLockImg.setScale(1.25f);
			yuanbao = DealLogicFrame.happyModeMoney;
		}
		modeLockStr1 = new TextureModule(844);

		init_mode_number();// 添加对应数字;

		// These start as the same objects as entries 2 and 0 of the digit table, so initPos can
		// size and place them before any level is drawn.
		modeLockValue1 = modeLockStr2[2];// 添加对应数字;
		modeLockValue2 = modeLockStr2[0];// 添加对应数字;

	}

	private void init_mode_number() {

		modeLockStr2 = new TextureModule[10];
		for (int i = 0; i <= 9; i++) {
			modeLockStr2[i] = new TextureModule(i + 833);
		}

	}

	/**
	 * Frees only the GL description textures and nulls each entry. The array itself stays, so
	 * paintMode keeps drawing through it and skips the null entries rather than rebuilding them.
	 */
	public void releaseRes() {
		if (modeDescribe == null)
			return;
		int size = modeDescribe.length;
		for (int i = 0; i < size; i++) {
			if (modeDescribe[i] == null)
				continue;
			modeDescribe[i].removeTexture();
			modeDescribe[i] = null;
		}
	}

	@Override
	public void onAnimationRun() {
		if (serialNumber >= 0) {
			initPos(serialNumber, getX(), getY());// 刷新自己一次
		}
	}

	/**
	 * yuanbao is filled only for mode 52. Negative values draw nothing and zero draws image 1018
	 * alone. Otherwise the first loop counts the digits. For 305 it yields power 3, and the second
	 * loop draws 1018+5, 1018+0 and 1018+3 at offsets 0, 1 and 2 times (deltaX - width of image
	 * 1018) from the tile centre.
	 */
	void paintYuanBao() {
		int money = yuanbao;
		if (money < 0)
			return;
		int deltaX = GraphicsUtil.xyToScaled(3.1f);
		int Xx = (int) (modeBg.getX() + modeBg.getWidth() * 0.5f);
		int Yy = (int) (modeBg.getY() + modeBg.getHeight() * 0.475f);

		if (money == 0) {
			GraphicsUtil.drawImage(1018, Xx, Yy);
		} else {
			int unit = 1;
			int power = 0;
			int m = money;
			while (m != 0) {
				m /= 10;
				power++;
				unit *= 10;
			}

			// 从个位开始向左逐位绘制
			for (int i = 0; i < power; i++) {
				GraphicsUtil.drawImage(1018 + money % 10, Xx + i
						* (deltaX - GraphicsUtil.getWidth(1018)), Yy);
				money /= 10;
			}
		}

	}

	private void paintMode() {
		// Run on every frame so the lock state follows changes in the player's level or the
		// section data without rebuilding the tile.
		unlockMode();
		if (modeInfo == null)
			return;
		modeBg.drawIt();
		modeIcon.drawIt();
		if (modeInfo.nModel == 52) {
			paintYuanBao();
		}

		if (modeInfo.unLockFlag == 2) {// 未解锁
			modeLockImg.drawIt();
			modeLockStr1.drawIt();
			getModeValue(modevalue);
		}

		if (modeName != null) {
			int size = modeName.length;
			for (int i = 0; i < size; i++) {
				if (modeName[i] != null) {
					modeName[i].drawIt();
				}
			}
		}
		if (modeDescribe != null && modeDescribePosList != null) {
			int size = modeDescribe.length;
			for (int i = 0; i < size; i++) {
				if (modeDescribe[i] != null) {
					modeDescribe[i].draw(modeDescribePosList[i * 2],
							modeDescribePosList[i * 2 + 1]);
				}

			}
		} else {
			// The description is built on the first frame and drawn only from the next one. If the
			// description text is null nothing is built, so this branch runs again on later
			// frames.
			genModeDescribe(gl);
			setModeDescribePos();
		}

	}

	@Override
	protected void paintNormalState() {
		paintMode();
	}

	@Override
	protected void paintForbidState() {
	}

	@Override
	protected void setToNormalState() {
	}

	@Override
	protected void setToPressState() {

	}

	@Override
	protected void setToForbidState() {

	}

	@Override
	protected void paintPressState() {
		paintMode();

	}

	@Override
	protected void onKeyUpEvent() {

		if (modeInfo == null)
			return;

		// 播放音效
		DealLogicFrame.playOutsideGameSound("bigbutton");

		// Class 5 marks a match mode and takes the else branch. Every other class goes through the
		// same downward section scan as unlockMode.
		int id = modeInfo.nModelClass;
		if (id != 5) {

			int canInSection = -1;
			SgsSectionInfo tempSgsSectionInfo = null;
			for (int section = 6; section >= 2; section--) {
				MainActivity.m_CurrentInModeInfo = modeInfo;
				SgsSectionInfo curSectionInfo = this
						.getSgsSectionInfoBySection(section);
				if (curSectionInfo != null) {
					tempSgsSectionInfo = curSectionInfo;
				}
				boolean bCanIn = MainActivity.mSwitchView.mDealLogicFrame
						.canIn(curSectionInfo);
				if (bCanIn) {
					canInSection = section;
					break;
				}
			}
			// 如果不能进入任一场区，则到最低场区阵处显示提示
			if (canInSection == -1) {
				if (tempSgsSectionInfo != null) {
					// When no section can be entered, the message of the lowest existing section
					// is shown and the tap ends.
					GraphicsUtil.pt(tempSgsSectionInfo.sErrorTips);

					MainActivity.mSwitchView.mDealLogicFrame.closeTip();
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							tempSgsSectionInfo.sErrorTips, 0);

				}
				return;
			}
			// 点击任意模块直接进入
			parentNode.getClass();
			// Both values are stored per selected area, with "0" marking a normal mode; the match
			// branch writes "1" under the same key.
			ConfigAbout.WriteConfig("GameModeIntoMatch" + "_"
					+ MainActivity.selectAreaID, "0");
			// 存储进入的模式
			parentNode.getClass();
			ConfigAbout.WriteConfig("GameModeNumber" + "_"
					+ MainActivity.selectAreaID,
					String.valueOf(MainActivity.m_CurrentInModeInfo.getModel()));
			// The chosen section and this tile's serial number are stored in static lobby fields
			// before the enter request is sent.
			modeInfo.setSection(canInSection);
			GraphicsUtil.pt("section=" + modeInfo.getSection());
			MainActivity.m_CurrentInModeInfo = modeInfo;
			NewLobby.lastSerialNumber = this.serialNumber;
			NewLobby.nRequestEnterSection = canInSection;

			NewLobby.isShow = false;
			// 加载页要显示
			if (modeInfo.nModel == 52) {
				if (MainActivity.mSwitchView.mLoginModule != null) {
					MainActivity.mSwitchView.mLoginModule.showDialog(
							"进入欢乐1V1模式中，请稍候", true, 2);
				}
			} else {
				if (MainActivity.mSwitchView.mLoginModule != null) {
					MainActivity.mSwitchView.mLoginModule.showDialog(
							"进入频道，请稍候", true, 2);
				}
			}

			// A loading dialog is shown before the request, and NewLobby.isShow is cleared just
			// above.
			MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(
					2, MainActivity.m_CurrentInModeInfo.getSection(),
					MainActivity.m_CurrentInModeInfo.getModel(),
					NewLobby.show_type);
			int mode = MainActivity.m_CurrentInModeInfo.getModel();
			NewLobby.nModleName = SgsModeInfo.getModelName(mode);

			// 统计三方插件-----------------------
			String nModelName = SgsModeInfo.getModelName(mode);
			StatisticsData.getInstance().onEventOLGameModule(nModelName);

		} else {
			if (Login.bIsTouristLogin) {
				MainActivity mActivity = MainActivity.mActivity;
				new PromptDialog(mActivity, "该模式不对游客账号开放",
						false, 1).showDialog();
			} else {
				StatisticsData.getInstance()
						.onEventOLGameModule("比赛场");

				// The match list request is sent, but the labelling below works on whatever rows
				// the parent list holds at this moment.
				MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
				if ((parentNode.matchShowInLobbyList) != null) {

					parentNode.getClass();
					ConfigAbout.WriteConfig("GameModeIntoMatch" + "_"
							+ MainActivity.selectAreaID, "1");

					int nMatchLen = parentNode.matchShowInLobbyList.size();
					for (int i = 0; i < nMatchLen; i++) {
						TableListRowInfo tlia = parentNode.matchShowInLobbyList
								.elementAt(i);
						for (Match e : MatchCfgParser_sax.getMatchList()) {
							if (e == null)
								continue;
							// Each row takes the name of the configured match with the same id and
							// a coloured state. Yellow means sign-up, green means in play and red
							// means prize period. A match in none of these periods leaves the
							// state with no text set.
							if (e.mId == tlia.matchId) {
								tlia.tableName = e.mName;
								tlia.matchState = new StringExpand();
								if (e.isInSignUpDate()) {
									tlia.matchState.color = Color.YELLOW;
									tlia.matchState.string = "报名中";
								} else if (e.isInGameDate()) {
									tlia.matchState.color = Color.GREEN;
									tlia.matchState.string = "比赛中";
								} else if (e.isInPrizeDate()) {
									tlia.matchState.color = Color.RED;
									tlia.matchState.string = "领奖中";
								}
								break;
							}
						}
					}
					// 点击比赛场模块直接进入
					MainActivity.m_CurrentInModeInfo = modeInfo;
					NewLobby.lastSerialNumber = this.serialNumber;
					MainActivity.mActivity.mGameTable.newLobbyInstance
							.generateAnimation(4);
				}
			}
		}
	}

	@Override
	protected void onKeyDownEvent() {

	}

	/**
	 * Linear search that returns the first section entry with the given number, or null. Any
	 * exception during the scan, such as a NullPointerException from a null modeInfo or section
	 * list, is printed and also yields null.
	 */
	public SgsSectionInfo getSgsSectionInfoBySection(int section) {
		SgsSectionInfo sgsSectionInfo = null;
		try {
			int size = modeInfo.SectionVec.size();
			for (int i = 0; i < size; i++) {
				if (modeInfo.SectionVec.elementAt(i).nSection == section) {
					sgsSectionInfo = modeInfo.SectionVec.elementAt(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sgsSectionInfo;
	}

}
