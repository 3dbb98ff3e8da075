/*
 * Implements a single, reusable Android dialog in which a player at a game table picks one general
 * from five tabs of head frames and may pick one role to exclude. It then spends the matching
 * cards or offers a quick purchase. The outer DianJiang holds the shared state: one head array per
 * tab, the card counts, the current choice (mSelectedJiang plus the right-panel frame
 * selectedJiang) and the highlight position ani_x/ani_y. DianJiangView builds the dialog in init,
 * switches tabs through clearCountry, initCountry and setLabelOn, and handles the confirm, cancel
 * and role buttons; the nested showView only hit-tests and paints the active tab. showDialog
 * builds a fresh view on each call and closeDialog drops it. Flags on
 * MainActivity.mSwitchView.mDealLogicFrame record whether the general and the role were already
 * set this round, and they gate selection, painting and the confirm button.
 */
package com.bf.sgs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DianjiangHeadFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.ui.Chat;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.Login;
import com.bf.sgs.view.TableInside;

/**
 * There is one instance per process, created through DianjiangHolder. Fields outside the views
 * survive closeDialog, so the choice kept in mSelectedJiang and m_Mode carry over into the next
 * showDialog. Head frames and bitmaps are rebuilt by each new view.
 */
public class DianJiang extends Dialog {
	public static String sUserName = "";
	public static String Enter_DianJiang_Str = "点将进入";
	/**
	 * DianJiangView.clean sends this string to the table chat each time the view is torn down.
	 */
	public static String Exit_DianJiang_Str = "点将退出";

	/**
	 * The JVM initializes this nested class, and so constructs the dialog, only on the first
	 * getInstance call, so MainActivity.mActivity must be set by then. Class initialization also
	 * runs once even with concurrent callers.
	 */
	private static class DianjiangHolder {
		static final DianJiang dianjiang = new DianJiang(MainActivity.mActivity);
	}

	public static DianJiang getInstance() {
		return DianjiangHolder.dianjiang;
	}

	/**
	 * Reads the flag shared on mDealLogicFrame, so a change made elsewhere is seen at once.
	 */
	public boolean hasDianjiang() {
		return MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang;
	}

	/**
	 * Clearing the flag also drops the right-panel head, so a new round starts with no general
	 * shown. Setting the flag to true leaves the current choice as it is.
	 */
	public void setDianjiangState(boolean bHasDianjiang) {
		MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang = bHasDianjiang;
		if(!bHasDianjiang)
		{
			selectedJiang = null;
		}
	}

	/**
	 * Returns 0 when nothing is chosen. No general added by the init methods uses id 0, so 0 reads
	 * as none.
	 */
	public int getDianjiangID() {
		return (selectedJiang == null ? 0
				: selectedJiang.nCardID);
	}

	/**
	 * Stores the mode for head frames built later. Unlike setAllType, it does not re-type frames
	 * that already exist.
	 */
	public void setMode(int Mode) {
		m_Mode = Mode;
	}

	/**
	 * Passed to every setHeadState and setType call. In mode 52, DianJiangView.init overwrites it
	 * with the first section's nGameExMin.
	 */
	int m_Mode;

	/**
	 * Re-types the visible tab and the right-panel head for a new mode. If the chosen head then
	 * reports state 2, the state the touch code treats as not selectable, the choice is dropped
	 * and both the live and the saved highlight positions become -1, so no tab draws the frame.
	 * mSelectedJiang keeps its id. While no view exists, only m_Mode changes.
	 */
	public void setAllType(int Mode) {
		m_Mode = Mode;
		if (djv != null) {
			djv.setAllType(Mode);

			if (selectedJiang != null) {
				selectedJiang.setType(selectedJiang.type, Mode, Icon);

				if (selectedJiang.getState() == 2) {
					selectedJiang = null;
					if (mSelectedJiang != null) {
						mSelectedJiang.nLastAni_x = -1;
						mSelectedJiang.nLastAni_y = -1;
					}
					ani_x = -1;
					ani_y = -1;
				}
			}
		}
	}

	/**
	 * These are the held 点将卡 and 身份卡 counts. DianJiangView.init fills them from goods lookups, the
	 * confirm button tests them before spending, and paint shows them beside the card icons.
	 */
	int nDianjiangCard = 0;
	int nShenfenCard = 0;
	public int[] happy1V1BanList;

	/**
	 * Number of generals per tab, indexed by countryType in tab order 蜀国, 魏国, 吴国, 群雄, 神将. Each
	 * entry must equal the number of heads the matching init method adds (38, 44, 37, 33 and 6),
	 * because those methods write into arrays of exactly this size. Adding a general without
	 * raising its count throws ArrayIndexOutOfBoundsException. The counts also set the scroll
	 * height.
	 */
	int[] nHeadCount = new int[] { 38,44, 37, 33, 6 };
	/**
	 * Heads per grid row: head i goes to column i % 4 and row i / 4.
	 */
	int changeRowLimit = 4;

	/**
	 * Font size for all dialog text, set in showDialog as nGameWidth / 320 * 8; a 960-pixel-wide
	 * game gives 24.
	 */
	int size;

	/**
	 * Replaced on every showDialog and set to null by closeDialog, so outside callers must check
	 * it for null, as setAllType does.
	 */
	public DianJiangView djv;
	/**
	 * VerifyPrompt of kind 8 that the confirm button uses to spend a 身份卡 for the role in
	 * nShenfenSelect.
	 */
	VerifyPrompt vp;
	/**
	 * The role picker opened by the frame button, kept so closeDialog can dismiss it together with
	 * the dialog.
	 */
	AlertDialog shenfenSelectDialog;
	/**
	 * Six mark bitmaps loaded in init and passed to every head frame.
	 */
	Bitmap[] Icon;
	/**
	 * Frame index into Ani for the selection animation, advanced by doTimerTask.
	 */
	int tCount;

	/**
	 * Index 0, "---", means no role is excluded. The confirm button only spends a 身份卡 when
	 * nShenfenSelect is above 0.
	 */
	final String[] Shenfen_Array = { "---", "主公", "忠臣", "反贼", "内奸" };

	public boolean bHasDianjiang;

	/**
	 * Builds a new DianJiangView of 460 by 310 scaled units, makes its inner view the content and
	 * shows the dialog if it is not already showing. size is set first because the view's labels
	 * and text read it. If show throws, closeDialog releases what was built. The highlight
	 * position is then taken from the values saved in mSelectedJiang.
	 */
	public void showDialog() {
		Window win = getWindow();
		size = (int) ((float) MainActivity.nGameWidth / (float) 320 * 8);
		vp = new VerifyPrompt(getContext(), 8, null);
		win.setLayout(GraphicsUtil.xyToScaled(460),
				GraphicsUtil.xyToScaled(310));

		djv = new DianJiangView(getContext(), GraphicsUtil.xyToScaled(460),
				GraphicsUtil.xyToScaled(310));

		// Moves the selection frame up and left by 6 scaled units; init builds each Ani bitmap 6
		// scaled units larger than the head frame.
		ani_offset = GraphicsUtil.xyToScaled(6);
		setContentView(djv.getInnerView());

		try {
			if (!isShowing()) {
				this.show();
			}
		}
		catch (Exception exc) {
			closeDialog();
		}

		// The constructor creates mSelectedJiang, so it is never null here.
		ani_x = mSelectedJiang.nLastAni_x;
		ani_y = mSelectedJiang.nLastAni_y;
	}

	/**
	 * Each step has its own try, so a failing step does not stop the ones after it. Dropping djv
	 * and vp makes the next showDialog build fresh ones, while the choice in mSelectedJiang is
	 * kept. Last, the switch view is asked to collect garbage.
	 */
	public void closeDialog() {
		try {
			if (isShowing())
				DianJiang.this.dismiss();
		}
		catch (Exception exc) {
		}

		try {
			if (shenfenSelectDialog != null) {
				if (shenfenSelectDialog.isShowing()) {
					shenfenSelectDialog.dismiss();
				}
			}
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
		djv = null;

		try {
			vp.closeDialog();
			vp = null;
		}
		catch (Exception exc) {
		}

		MainActivity.mSwitchView.GC();
	}

	/**
	 * Updates the count used by the confirm check and the painted counter. The value is not
	 * checked, and DianJiangView.init overwrites it from the goods list when a view is built.
	 */
	public void setnDianjiangCard(int nDianjiangCard) {
		this.nDianjiangCard = nDianjiangCard;
		GraphicsUtil.pt("nDianjiangCard:" + nDianjiangCard);
	}

	/**
	 * Sets the held count of the 神将 card at pos (0 to 5, in initShen's order) and pushes it to
	 * that head. It does nothing until a DianJiangView has created shenCard, and it ignores
	 * positions past its end. If the 神将 heads do not exist yet it builds them, using the current
	 * HeadFrame and Icon.
	 */
	public void setnShenjiangCard(int pos, int t) {
		if (shenCard != null) {
			if (shenCard.length > pos) {
				shenCard[pos] = t;
				if (shen == null) {
					initShen();
				}
				if (shen != null && shen[pos] != null) {
					GraphicsUtil.pt("do here");
					GraphicsUtil.pt("pos:" + pos + ",t:" + t);
					shen[pos].setNum(shenCard[pos]);
				}
			}
		}
	}

	/**
	 * Fills the 神将 tab. The array is created once and reused, but each call replaces all six
	 * frames. Positions here must match shenCard and the toolsShen lookups in DianJiangView.init,
	 * because setNum(shenCard[pos]) pairs them by index: index 0 is head 201 and the 神将卡*关羽 count.
	 */
	public void initShen() {
		if (shen == null) {
			GraphicsUtil.pt("shen is  null");
			shen = new DianjiangHeadFrame[nHeadCount[4]];
		}

		int pos = 0;
		shen[pos] = new DianjiangHeadFrame(null, HeadFrame,
				null, getContext());
		shen[pos].setNum(shenCard[pos]);
		shen[pos++].setHeadState(201, "神关羽", 4, -1, 0, 0, m_Mode, Icon);

		shen[pos] = new DianjiangHeadFrame(null, HeadFrame,
				null, getContext());
		shen[pos].setNum(shenCard[pos]);
		shen[pos++].setHeadState(202, "神吕蒙", 4, -1, 0, 0, m_Mode, Icon);
		
		shen[pos] = new DianjiangHeadFrame(null, HeadFrame,
				null, getContext());
		shen[pos].setNum(shenCard[pos]);
		shen[pos++].setHeadState(203, "神周瑜", 4, -2, 0, 0, m_Mode, Icon);

		shen[pos] = new DianjiangHeadFrame(null, HeadFrame,
				null, getContext());
		shen[pos].setNum(shenCard[pos]);
		shen[pos++].setHeadState(204, "神诸葛亮", 4, -2, 0, 0, m_Mode, Icon);
		
		shen[pos] = new DianjiangHeadFrame(null, HeadFrame,
				null, getContext());
		shen[pos].setNum(shenCard[pos]);
		shen[pos++].setHeadState(205, "神曹操", 4, -3, 0, 0, m_Mode, Icon);
		
		shen[pos] = new DianjiangHeadFrame(null, HeadFrame,
				null, getContext());
		shen[pos].setNum(shenCard[pos]);
		shen[pos++].setHeadState(206, "神吕布", 4, -3, 0, 0, m_Mode, Icon);
	}

	/**
	 * Lays out and shows the heads of the tab nLabel, using the same 0 to 4 order as countryType;
	 * null slots are skipped. Head i goes to x = (width + offset) * (i % 4) + scaled 10 and y =
	 * (height + offset) * (i / 4) + scaled 2. With 40-pixel heads, offset 11 and scale 1, head 5
	 * is at column 1, row 1, so x = 51 + 10 = 61 and y = 51 + 2 = 53.
	 */
	public void setShowJiang(int nLabel) {

		int offset_x11 = GraphicsUtil.xyToScaled(10);
		int offset_y11 = GraphicsUtil.xyToScaled(2);

		if (nLabel == 0 && shu != null) {
			for (int i = 0; i < shu.length; i++) {
				if (shu[i] == null)
					continue;
				shu[i].setVisible(true);

				shu[i].setButtonPos(((shu[i].getWidth() + offset)
						* (i % changeRowLimit) + offset_x11),
						((shu[i].getHeight() + offset) * (i / changeRowLimit) + offset_y11));
			}
		}

		if (nLabel == 1 && wei != null) {
			for (int i = 0; i < wei.length; i++) {
				if (wei[i] == null)
					continue;
				wei[i].setVisible(true);

				wei[i].setButtonPos(((wei[i].getWidth() + offset)
						* (i % changeRowLimit) + offset_x11),
						((wei[i].getHeight() + offset)
								* (i / changeRowLimit) + offset_y11));
				GraphicsUtil.pt("i:" + i + ",pos_x:" + wei[i].getPos_x()
						+ ",pos_y:" + wei[i].getPos_y());
			}
		}

		if (nLabel == 2 && wu != null) {
			for (int i = 0; i < wu.length; i++) {
				if (wu[i] == null)
					continue;
				wu[i].setVisible(true);

				wu[i].setButtonPos(((wu[i].getWidth() + offset)
						* (i % changeRowLimit) + offset_x11),
						((wu[i].getHeight() + offset)
								* (i / changeRowLimit) + offset_y11));
			}
		}

		if (nLabel == 3 && qun != null) {
			for (int i = 0; i < qun.length; i++) {
				if (qun[i] == null)
					continue;
				qun[i].setVisible(true);

				qun[i].setButtonPos(((qun[i].getWidth() + offset)
						* (i % changeRowLimit) + offset_x11),
						((qun[i].getHeight() + offset)
								* (i / changeRowLimit) + offset_y11));
			}
		}

		if (nLabel == 4 && shen != null) {
			for (int i = 0; i < shen.length; i++) {

				if (shen[i] == null)
					continue;
				shen[i].setVisible(true);

				shen[i].setButtonPos(((shen[i].getWidth() + offset)
						* (i % changeRowLimit) + offset_x11),
						(shen[i].getHeight() + offset)
								* (i / changeRowLimit) + offset_y11);
			}
			return;
		}

	}

	/**
	 * One array per tab, filled by the init methods. clearCountry empties every slot and sets qun
	 * and shen to null. The init methods allocate an array only when it is null.
	 */
	DianjiangHeadFrame[] shu, wei, wu, qun, shen;
	/**
	 * Gap between heads in the grid, set here and again in the constructor.
	 */
	int offset = GraphicsUtil.xyToScaled(11);
	/**
	 * myscroll holds mylayout, which holds the one showView; initCountry rebuilds this tree on
	 * every tab switch.
	 */
	ScrollView myscroll;
	AbsoluteLayout mylayout;
	showView sv;

	/**
	 * Held 神将 card counts, one per 神将 head. DianJiangView's constructor creates the array and init
	 * fills it.
	 */
	int[] shenCard;
	/**
	 * The active tab, 0 to 4. showView reads it for sizing, hit testing and painting, and
	 * DianJiangView.setAllType reads it to pick the array.
	 */
	int countryType;
	/**
	 * Ani holds the six frames of the selection animation. HeadFrame is the frame bitmap shared by
	 * every head and is reloaded on each tab switch.
	 */
	Bitmap Ani[];
	Bitmap HeadFrame;

	int ani_offset;

	/**
	 * Index into Shenfen_Array of the role to exclude; 0 means none.
	 */
	int nShenfenSelect = 0;
	/**
	 * sJiang and sShenfen are the captions in the right panel, chosen in init by whether each step
	 * is already done. nFrameRight_x/y is the panel's top-left corner.
	 */
	String sJiang, sShenfen;
	int nFrameRight_x, nFrameRight_y;
	ButtonFrame frameButton;

	/**
	 * Placeholder drawn in the right panel while no general is chosen.
	 */
	Bitmap defaultImg;

	/**
	 * Top-left of the chosen head in showView coordinates. -1 hides the selection frame, because
	 * paint only draws it when ani_x > 0.
	 */
	int ani_x = -1, ani_y = -1;

	/**
	 * Record of the chosen general that outlives the head frames; initCountry and init rebuild
	 * selectedJiang from it. nSelect is the index within the tab's array and is used with shenCard
	 * when nLabel is 4. nLastAni_x/y keep the highlight while another tab is shown. nID starts at
	 * 0 and becomes -1 after a deselect; neither matches a listed card id.
	 */
	class SelectedJiang {
		// 类别
		public int nLabel = -1;
		public int nSelect = -1;
		public int nID;
		public String Name;
		public int nCountry;
		public int type;
		public int vip;
		public int needPay;
		public int cardNum;

		public int nLastAni_x = -1;
		public int nLastAni_y = -1;

		public SelectedJiang() {
		}
	}

	/**
	 * mSelectedJiang holds the data. selectedJiang is a separate head frame built from it for the
	 * right panel and is null while nothing is chosen; the confirm button checks selectedJiang.
	 */
	SelectedJiang mSelectedJiang;

	// 信息保存
	DianjiangHeadFrame selectedJiang;

	/**
	 * Private, so getInstance is the only way in. The title feature is removed here because
	 * requestWindowFeature has to come before setContentView, which showDialog calls later.
	 */
	private DianJiang(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		offset = GraphicsUtil.xyToScaled(11);
		nShenfenSelect = 0;

		ani_x = -1;
		ani_y = -1;
		mSelectedJiang = new SelectedJiang();

		bHasDianjiang = false;
	}

	/**
	 * The scrollable grid for one tab. setShowJiang places the heads; this view only hit-tests and
	 * paints the array chosen by countryType.
	 */
	public class showView extends BaseView {

		public showView(Context context) {
			super(context);
			// Rows needed, rounded up: 38 heads in rows of 4 gives 9 + 1 = 10 rows. The minimum
			// height is then ten rows of scaled 47 plus 9 gaps.
			int t = nHeadCount[countryType] / changeRowLimit
					+ (nHeadCount[countryType] % changeRowLimit == 0 ? 0 : 1);
			GraphicsUtil.pt("count2=" + t + ",countryType=" + countryType);
			setMinimumWidth(GraphicsUtil.xyToScaled(392));
			setMinimumHeight((GraphicsUtil.xyToScaled(47) * t + (t - 1)
					* offset));
		}

		@Override
		public void init() {
		}

		@Override
		public void clean() {

		}

		/**
		 * In mode 38, ids on zhuoguiForBidList are refused with a tip and nothing changes. Tapping
		 * the general already chosen clears the choice and hides the frame. Any other tap records
		 * the head in mSelectedJiang, moves the frame to it and builds a new right-panel head in
		 * state 0 on the current HeadFrame. For 神将 heads, that new head also carries the held card
		 * count.
		 */
		private void setSelectedJiang(DianjiangHeadFrame djhf, int pos) {
			//判断是禁止

			if (MainActivity.m_CurrentInModeInfo != null) {
				if (MainActivity.m_CurrentInModeInfo.nModel == 38) {

					int size = zhuoguiForBidList.length;
					for (int i = 0; i < size; i++) {

						if (zhuoguiForBidList[i] == djhf.nCardID) {
							MainActivity.mSwitchView.mDealLogicFrame
									.ShowTip("该模式不可选择此武将!", 0);
							return;
						}
					}
				}
			}

			if (mSelectedJiang.nID == djhf.nCardID) {

				mSelectedJiang.nID = -1;
				mSelectedJiang.nLabel = -1;
				mSelectedJiang.nSelect = -1;
				ani_x = -1;
				ani_y = -1;

				selectedJiang = null;
			}
			else {
				ani_x = djhf.getPos_x();
				ani_y = djhf.getPos_y();
				// 类别
				mSelectedJiang.nLabel = countryType;
				mSelectedJiang.nSelect = pos;

				mSelectedJiang.nID = djhf.nCardID;
				mSelectedJiang.Name = djhf.Name;
				mSelectedJiang.nCountry = djhf.nCountry;
				mSelectedJiang.type = djhf.type;
				mSelectedJiang.vip = djhf.vip;
				mSelectedJiang.needPay = djhf.needPay;

				selectedJiang = new DianjiangHeadFrame(null, HeadFrame,
						null, getContext());

				// Only 神将 heads carry a count; pos indexes shenCard in initShen's order.
				if (countryType == 4) {
					selectedJiang.setNum(shenCard[pos]);
				}
				selectedJiang.setHeadState(djhf.nCardID, djhf.Name,
						djhf.nCountry, djhf.type, djhf.vip, djhf.needPay,
						m_Mode, Icon);
				selectedJiang.setState(0);
			}
		}

		// 模式38中不可选择的武将
		int[] zhuoguiForBidList = new int[]{ 201, 202, 203, 204, 205, 206, 43, 176, 158, 211, 57, 112, 56, 49, 109};

		/**
		 * On release, a general is chosen only if none was chosen this round. Only the active
		 * tab's array is tested, and heads in state 2 are skipped.
		 */
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);

			if (!MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang) {
				if (countryType == 0 && shu != null) {
					for (int i = 0; i < shu.length; i++) {
						if (shu[i] == null)
							continue;
						if (shu[i].isInside(x, y)) {
							if (shu[i].getState() == 2)// 不能选择
							{
							}
							else {
								setSelectedJiang(shu[i], i);
							}
						}
					}
				}

				if (countryType == 1 && wei != null) {
					for (int i = 0; i < wei.length; i++) {
						if (wei[i] == null)
							continue;
						if (wei[i].isInside(x, y)) {

							if (wei[i].getState() == 2)// 不能选择
							{
							}
							else {
								setSelectedJiang(wei[i], i);
							}
						}
					}
				}

				if (countryType == 2 && wu != null) {
					for (int i = 0; i < wu.length; i++) {
						if (wu[i] == null)
							continue;

						if (wu[i].isInside(x, y)) {

							if (wu[i].getState() == 2)// 不能选择
							{
							}
							else {
								setSelectedJiang(wu[i], i);
							}
						}
					}
				}

				if (countryType == 3 && qun != null) {
					for (int i = 0; i < qun.length; i++) {
						if (qun[i] == null)
							continue;
						if (qun[i].isInside(x, y)) {

							if (qun[i].getState() == 2)// 不能选择
							{
							}
							else {
								setSelectedJiang(qun[i], i);
							}
						}
					}
				}

				if (countryType == 4 && shen != null) {

					for (int i = 0; i < shen.length; i++) {

						if (shen[i] == null)
							continue;
						if (shen[i].isInside(x, y)) {

							if (shen[i].getState() == 2)// 不能选择
							{
							}
							else {
								setSelectedJiang(shen[i], i);
							}
						}
					}
				}
			}

		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
		}

		/**
		 * Draws the active tab's heads and, when the choice belongs to this tab and ani_x > 0, the
		 * animation frame Ani[tCount] shifted by ani_offset. The 神将 branch also checks the state
		 * of each head before drawing the frame.
		 */
		@Override
		public void paint(Canvas canvas) {

			if (countryType == 0 && shu != null) {
				for (int i = 0; i < shu.length; i++) {
					if (shu[i] != null)
						paintButtonFrame(shu[i], canvas);
					if (Ani != null) {
						if (mSelectedJiang.nLabel == countryType
								&& ani_x > 0)
							drawImage(canvas, Ani[tCount], ani_x - ani_offset,
									ani_y - ani_offset);
					}
				}
			}

			if (countryType == 1 && wei != null) {

				for (int i = 0; i < wei.length; i++) {
					if (wei[i] != null)
						paintButtonFrame(wei[i], canvas);

					if (Ani != null) {
						if (mSelectedJiang.nLabel == countryType
								&& ani_x > 0)
							drawImage(canvas, Ani[tCount], ani_x - ani_offset,
									ani_y - ani_offset);
					}
				}
			}

			if (countryType == 2 && wu != null) {

				for (int i = 0; i < wu.length; i++) {
					if (wu[i] != null)
						paintButtonFrame(wu[i], canvas);

					if (Ani != null) {
						if (mSelectedJiang.nLabel == countryType
								&& ani_x > 0)
							drawImage(canvas, Ani[tCount], ani_x - ani_offset,
									ani_y - ani_offset);
					}
				}
			}

			if (countryType == 3 && qun != null) {

				for (int i = 0; i < qun.length; i++) {
					if (qun[i] != null)
						paintButtonFrame(qun[i], canvas);

					if (Ani != null) {
						if (mSelectedJiang.nLabel == countryType
								&& ani_x > 0)
							drawImage(canvas, Ani[tCount], ani_x - ani_offset,
									ani_y - ani_offset);
					}
				}
			}

			if (countryType == 4 && shen != null) {

				for (int i = 0; i < shen.length; i++) {
					if (shen[i] != null)
						paintButtonFrame(shen[i], canvas);
					if (Ani != null) {
						if (shen[i].getState() != 2)// 不能选择
						{
							if (mSelectedJiang.nLabel == countryType
									&& ani_x > 0)
								drawImage(canvas, Ani[tCount], ani_x
										- ani_offset, ani_y - ani_offset);
						}
					}

				}
			}

			// Once a general has been chosen this round, every paint resets the live and saved
			// highlight to -1 and covers the grid with half-transparent black and a centred
			// notice.
			if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang) {
				ani_x = -1;
				ani_y = -1;

				mSelectedJiang.nLastAni_x = -1;
				mSelectedJiang.nLastAni_y = -1;

				if (djv != null)
					if (djv.innerBg != null) {
						// t is the smaller of the view height and the inner background height, so
						// the notice sits in the visible part. With a 500-pixel view and a
						// 370-pixel background, the text is drawn at 185 minus 12 scaled units.
						int t = getHeight() > djv.innerBg.getHeight() ? djv.innerBg
								.getHeight()
								: getHeight();

						GraphicsUtil.fillRect(canvas, 0xff000000, 0, 0,
								getWidth(), getHeight(), 128);
						GraphicsUtil.drawString(canvas, "您已经点过将",
								-256,
								(getWidth() - GraphicsUtil.getStringWidth(
										"您已经点过将", size)) / 2, t / 2
										- GraphicsUtil.xyToScaled(12), size);
					}
			}
		}
	}

	/**
	 * The dialog body, built on DialogBg: tabs, grid, right panel, card counters and the confirm,
	 * cancel and role buttons. init loads assets and state, and clean releases them. Input arrives
	 * through doActionDown, doActionMove and doActionUp, and doTimerTask drives the animation.
	 */
	public class DianJiangView extends DialogBg {
		public Bitmap titleImg, innerBg, dianjiang_icon, shenfen_icon;
		Bitmap innerBg_right;
		Bitmap labelOn, labelOff;

		ButtonFrame Label[], Action, Back;

		/**
		 * Number of tabs. Label, the tab order and nHeadCount all use five.
		 */
		int nLabelCount = 5;
		int nCurrentLabel;
		/**
		 * Set to true by clearCountry and back to false by initCountry.
		 */
		boolean clean;

		/**
		 * Creates shenCard with six counts and the scroll tree: a 320 by 160 scaled ScrollView at
		 * (28, 70) holding a 312-wide AbsoluteLayout with the showView. showView's constructor
		 * sizes itself from countryType, which is 0 on first use and otherwise the last tab shown.
		 */
		public DianJiangView(Context context, int width, int height) {
			super(context, width, height, true, DianJiang.this.getWindow());

			shenCard = new int[nHeadCount[4]];
			myscroll = new ScrollView(context);
			mylayout = new AbsoluteLayout(context);
			myscroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil
					.xyToScaled(320), GraphicsUtil.xyToScaled(160)));
			mylayout.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil
					.xyToScaled(312), GraphicsUtil.xyToScaled(160)));

			addToLayout(myscroll);
			modifyViewPos(myscroll, GraphicsUtil.xyToScaled(28),
					GraphicsUtil.xyToScaled(70));
			myscroll.addView(mylayout);
			sv = new showView(getContext());
			mylayout.addView(sv);
		}

		/**
		 * Switches the data to tab type. The showView gets one row more than needed: 38 heads need
		 * 10 rows, so the height is 11 rows of scaled 48.5 plus 10 gaps. The view tree is then
		 * rebuilt, HeadFrame is reloaded, the right-panel head is rebuilt on it with its state
		 * kept, and the tab's heads are created. A tab press calls this after clearCountry and
		 * before setLabelOn, which places the new heads.
		 */
		public void initCountry(int type) {
			countryType = type;

			int t = nHeadCount[countryType] / changeRowLimit
					+ (nHeadCount[countryType] % changeRowLimit == 0 ? 0 : 1);
			int t2 = t;
			t2 += 1;

			GraphicsUtil.pt("count1=" + t2 + ",nHeadCount="
					+ nHeadCount[countryType]);
			ViewGroup.LayoutParams p = sv.getLayoutParams();
			p.height = (GraphicsUtil.xyToScaled(48.5f) * t2 + (t2 - 1)
					* offset);

			sv.setLayoutParams(p);

			if (mylayout != null)
				mylayout.removeAllViews();

			if (myscroll != null) {
				myscroll.removeAllViews();
				myscroll.addView(mylayout);
				modifyViewPos(myscroll, GraphicsUtil.xyToScaled(28),
						GraphicsUtil.xyToScaled(70));
			}

			mylayout.addView(sv);

			// The old HeadFrame is recycled before the new one loads, so the right-panel head and
			// the tab's heads are rebuilt on the new bitmap in the following steps. An exception
			// while loading is swallowed.
			try {
				if (HeadFrame != null)
					if (!HeadFrame.isRecycled()) {
						HeadFrame.recycle();
						HeadFrame = null;
					}
				HeadFrame = createImage("/dianjiang/headfram.png",
						MainActivity.isScaled);
			}
			catch (Exception exc) {

			}

			// The selected head in the right panel is rebuilt on the newly loaded frame.
			if (selectedJiang != null) {
				int nState = selectedJiang.getState();
				selectedJiang = new DianjiangHeadFrame(null, HeadFrame,
						null, getContext());
				if (mSelectedJiang.nLabel == 4) {
					selectedJiang.setNum(shenCard[mSelectedJiang.nSelect]);
				}
				selectedJiang.setHeadState(mSelectedJiang.nID,
						mSelectedJiang.Name, mSelectedJiang.nCountry,
						mSelectedJiang.type, mSelectedJiang.vip,
						mSelectedJiang.needPay, m_Mode, Icon);
				selectedJiang.setState(nState);
			}

			switch (type) {
			case 0:
				initShu();
				break;
			case 1:
				initWei();
				break;

			case 2:
				initWu();
				break;
			case 3:
				initQun();
				break;
			case 4:
				initShen();
				break;
			}

			clean = false;
		}

		/**
		 * Cleans every head in all five tabs and empties the slots, so the next init method starts
		 * from nothing. The loops run to nHeadCount, which equals each array's length. qun and
		 * shen are also set to null, while the other three arrays are kept for reuse. A garbage
		 * collection is then requested.
		 */
		public void clearCountry() {
			clean = true;
			if (shu != null) {
				for (int i = 0; i < nHeadCount[0]; i++) {
					if (shu[i] != null) {
						shu[i].clean();
						shu[i] = null;
					}
				}
			}

			if (wei != null) {
				GraphicsUtil.pt("zzzzzzzzzZZZZZZZ");
				for (int i = 0; i < nHeadCount[1]; i++) {
					if (wei[i] != null) {
						wei[i].clean();
						wei[i] = null;
					}
				}
			}

			if (wu != null) {
				for (int i = 0; i < nHeadCount[2]; i++) {
					if (wu[i] != null) {
						wu[i].clean();
						wu[i] = null;
					}
				}
			}

			if (qun != null) {
				for (int i = 0; i < nHeadCount[3]; i++) {
					if (qun[i] != null) {
						qun[i].clean();
						qun[i] = null;
					}
				}
				qun = null;
			}

			if (shen != null) {
				for (int i = 0; i < nHeadCount[4]; i++) {
					if (shen[i] != null) {
						shen[i].clean();
						shen[i] = null;
					}
				}
				shen = null;
			}

			System.gc();
		}

		/**
		 * Adds the 38 蜀国 heads in display order, each a new frame on the current HeadFrame with
		 * the current m_Mode and Icon. The number of entries must stay equal to nHeadCount[0].
		 */
		public void initShu() {

			if (shu == null) {
				GraphicsUtil.pt("shu is  null");
				shu = new DianjiangHeadFrame[nHeadCount[0]];
			}

			int pos = 0;
			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(1, "刘备", 0, 0, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(2, "关羽", 0, 0, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(3, "张飞", 0, 0, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(4, "诸葛亮", 0, 0, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(5, "赵云", 0, 0, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(6, "马超", 0, 0, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(7, "黄月英", 0, 0, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(26, "黄忠", 0, 1, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(27, "魏延", 0, 1, 0, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(103, "SP孙尚香", 0, 3, 1, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(154, "法正", 0, 4, 1, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(156, "马谡", 0, 4, 1, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(159, "徐庶", 0, 4, 1, 0, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(37, "卧龙诸葛亮", 0, 2, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(36, "庞统", 0, 2, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(46, "祝融", 0, 5, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(47, "孟获", 0, 5, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(52, "姜维", 0, 7, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(53, "刘禅", 0, 7, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(165, "关兴张苞", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(115, "关银屏", 0, 3, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(124, "张星彩", 0, 3, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(128, "马良", 0, 3, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(166, "廖化", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(167, "新马岱", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(116, "夏侯霸", 0, 3, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(177, "关平", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(179, "刘封", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(178, "简雍", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(185, "新法正", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(186, "新徐庶", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(189, "马岱", 0, 4, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(188, "新关兴张苞", 0, 4, 0, 1, m_Mode, Icon);
			
			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(300, "界关羽", 0, 8, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(301, "界张飞", 0, 8, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(302, "界赵云", 0, 8, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(303, "界马超", 0, 8, 0, 1, m_Mode, Icon);

			shu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			shu[pos++].setHeadState(304, "界徐庶", 0, 8, 0, 1, m_Mode, Icon);


		}

		/**
		 * Adds the 44 魏国 heads; the number of entries must stay equal to nHeadCount[1].
		 */
		public void initWei() {

			if (wei == null) {
				GraphicsUtil.pt("wei is  null");
				wei = new DianjiangHeadFrame[nHeadCount[1]];
			}

			int pos = 0;

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(15, "曹操", 1, 0, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(16, "司马懿", 1, 0, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(17, "夏侯惇", 1, 0, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(18, "张辽", 1, 0, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(19, "许褚", 1, 0, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(20, "郭嘉", 1, 0, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(21, "甄姬", 1, 0, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(28, "夏侯渊", 1, 1, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(29, "曹仁", 1, 1, 0, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(160, "于禁", 1, 4, 1, 0, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(151, "曹植", 1, 6, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(161, "张春华", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(104, "杨修", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(105, "sp庞德", 1, 3, 1, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(34, "典韦", 1, 2, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(35, "荀彧", 1, 2, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(42, "徐晃", 1, 5, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(43, "曹丕", 1, 5, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(110, "sp贾诩", 1, 3, 1, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(50, "张颌", 1, 7, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(51, "邓艾", 1, 7, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(112, "sp蔡文姬", 1, 3, 1, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(111, "SP曹仁", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(163, "王异", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(113, "陈琳", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(114, "曹洪", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(162, "曹彰", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(164, "荀攸", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(173, "钟会", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(174, "曹冲", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(175, "郭淮", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(176, "满宠", 1, 4, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(121, "sp乐进", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(122, "曹昂", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(129, "诸葛诞", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(130, "程昱", 1, 3, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(187, "新王异", 1, 4, 0, 1, m_Mode, Icon);

			
			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(311, "界曹操", 1, 8, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(312, "界司马懿", 1, 8, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(313, "界夏侯惇", 1, 8, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(314, "界张辽", 1, 8, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(315, "界徐褚", 1, 8, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(316, "界郭嘉", 1, 8, 0, 1, m_Mode, Icon);

			wei[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wei[pos++].setHeadState(317, "界李典", 1, 8, 0, 1, m_Mode, Icon);

		}

		/**
		 * Adds the 37 吴国 heads; the number of entries must stay equal to nHeadCount[2].
		 */
		public void initWu() {
			if (wu == null) {
				GraphicsUtil.pt("wu is  null");
				wu = new DianjiangHeadFrame[nHeadCount[2]];
			}

			int pos = 0;

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(8, "孙权", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(9, "甘宁", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(10, "吕蒙", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(11, "黄盖", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(12, "周瑜", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(13, "大乔", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(14, "陆逊", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(25, "孙尚香", 2, 0, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(30, "小乔", 2, 1, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(31, "周泰", 2, 1, 0, 0, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(157, "吴国太", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(158, "徐盛", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(38, "太史慈", 2, 2, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(44, "孙坚", 2, 5, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(49, "鲁肃", 2, 5, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(54, "孙策", 2, 7, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(55, "张昭&张弘", 2, 7, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(70, "孙茹", 2, 3, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(71, "凌操", 2, 3, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(155, "凌统", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(168, "步练师", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(117, "大乔小乔", 2, 3, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(118, "诸葛恪", 2, 3, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(169, "程普", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(170, "韩当", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(180, "潘璋马忠", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(181, "虞翻", 2, 4, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(123, "诸葛瑾", 2, 3, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(125, "祖茂", 2, 3, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(126, "丁奉", 2, 3, 0, 1, m_Mode, Icon);

			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(210, "新周泰", 2, 1, 0, 1, m_Mode, Icon);
			
			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(305, "界甘宁", 2, 8, 0, 1, m_Mode, Icon);
			
			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(306, "界吕蒙", 2, 8, 0, 1, m_Mode, Icon);
			
			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(307, "界黄盖", 2, 8, 0, 1, m_Mode, Icon);
			
			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(308, "界周瑜", 2, 8, 0, 1, m_Mode, Icon);
			
			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(309, "界大乔", 2, 8, 0, 1, m_Mode, Icon);
			
			wu[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			wu[pos++].setHeadState(310, "界陆逊", 2, 8, 0, 1, m_Mode, Icon);
			

		}

		/**
		 * Adds the 33 群雄 heads; the number of entries must stay equal to nHeadCount[3].
		 */
		public void initQun() {
			if (qun == null) {
				GraphicsUtil.pt("qun is  null");
				qun = new DianjiangHeadFrame[nHeadCount[3]];
			}

			int pos = 0;

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(22, "华佗", 3, 0, 0, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(23, "吕布", 3, 0, 0, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(24, "貂蝉", 3, 0, 0, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(32, "张角", 3, 1, 0, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(100, "袁术", 3, 3, 1, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(101, "公孙瓒", 3, 3, 1, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(102, "SP貂蝉", 3, 3, 1, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(107, "SP马超", 3, 3, 1, 0, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(152, "高顺", 3, 6, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(39, "庞德", 3, 2, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(40, "颜良&文丑", 3, 2, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(41, "袁绍", 3, 2, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(45, "董卓", 3, 5, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(48, "贾诩", 3, 5, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(56, "左慈", 3, 7, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(57, "蔡文姬", 3, 7, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(108, "SP赵云", 3, 3, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(109, "SP貂蝉", 3, 3, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(153, "陈宫", 3, 4, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(72, "伏完", 3, 3, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(74, "灵雎", 3, 3, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(73, "刘协", 3, 3, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(172, "刘表", 3, 4, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(119, "张宝", 3, 3, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(127, "潘凤", 3, 3, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(171, "华雄", 3, 4, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(183, "伏皇后", 3, 4, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(184, "李儒", 3, 4, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(211, "新于吉", 3, 1, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(212, "新张角", 3, 1, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(318, "界华佗", 3, 8, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(319, "界吕布", 3, 8, 0, 1, m_Mode, Icon);

			qun[pos] = new DianjiangHeadFrame(null, HeadFrame, null,
					getContext());
			qun[pos++].setHeadState(320, "界公孙瓒", 3, 8, 0, 1, m_Mode, Icon);
		}

		/**
		 * Handles releases on the confirm, cancel and role buttons. On confirm, the code works out
		 * whether the general (flag1) and the excluded role (flag2) can each be paid from held
		 * cards. When a card is short, it offers a quick purchase, or shows a tip if no purchase
		 * dialog opened. It then sends the general request and/or spends a 身份卡 and closes the
		 * dialog. A step already done this round is not repeated.
		 */
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);

			if (isInside(Action, x, y)) {

				// State 2 is the greyed state that init and paint set once both steps are done.
				if (Action.getState() == 2) {
					return;
				}
				else {
					Action.setState(0);

					if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang
							&& MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen) {
						return;
					}

					boolean flag1 = false;
					boolean flag2 = false;

					int showFlag1 = 0;
					int showFlag2 = 0;
					if (selectedJiang != null) {

						// A 神将 needs its own card, counted on the head (cardNum); any other
						// general needs a 点将卡. showFlag1 records which card is missing: 1 for the
						// 点将卡, 2 for the 神将 card.
						if (mSelectedJiang.nLabel == 4) {
							if (selectedJiang.cardNum > 0) {
								flag1 = true;
							}
							else {
								showFlag1 = 2;
							}
						}
						else {
							if (nDianjiangCard > 0) {
								flag1 = true;
							}
							else {
								showFlag1 = 1;
							}
						}

					}

					// A role is only paid for when something other than "---" is picked; showFlag2
					// = 1 means no 身份卡 is left.
					if (nShenfenSelect > 0) {
						if (nShenfenCard > 0) {
							flag2 = true;
						}
						else {
							showFlag2 = 1;
						}
					}

					// A step already completed never asks for a purchase.
					if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang) {
						showFlag1 = 0;
					}

					if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen) {
						showFlag2 = 0;
					}

					GraphicsUtil.pt("showFlag1=" + showFlag1 + ",showFlag2="
							+ showFlag2);

					// m_tempStr is cleared first and then carries a description of what is bought
					// or used, with name and role joined by |. For example, head 201 with role 1
					// gives "神将卡*关羽|主公".
					String str = "";
					MainActivity.m_tempStr = "";

					// When both cards are short, one quick-buy dialog covers both items.
					if (showFlag1 > 0 && showFlag2 > 0) {
						if (showFlag1 == 1) {
							str = "抱歉您的点将卡和身份卡数量均不足，快去商城购买些吧~";

							// 1002	点将卡 1800 身份卡
							if (selectedJiang != null) {
								MainActivity.m_tempStr = selectedJiang.Name
										+ "|"
										+ Shenfen_Array[nShenfenSelect];
								// Goods ids 1002 and 1800 are the ids whose shop icons init loads
								// for the 点将卡 and 身份卡 counters.
								int[] idList = { 1002, 1800 };
								boolean bReturn = doQuickBuy(idList);
								if (bReturn) {
									str = "";
								}
							}
						}
						else if (showFlag1 == 2) {

							str = "抱歉您的神将卡和身份卡数量均不足，快去商城购买些吧~";

							MainActivity.m_tempStr = Shenfen_Array[nShenfenSelect];
							// 1800 身份卡
							int idList[] = new int[] { 1800 };

							if (selectedJiang != null) {

								// 神将卡编号为"1"后接武将编号
								MainActivity.m_tempStr = "神将卡*"
										+ selectedJiang.Name.substring(1) + "|"
										+ Shenfen_Array[nShenfenSelect];

								// For head 203 this gives "1203", parsed to 1203. substring(1)
								// drops the first character of the name, so 神周瑜 becomes 神将卡*周瑜,
								// the name init looks up.
								String strID = String.format("1%d",
										selectedJiang.nCardID);
								int id = Integer.parseInt(strID);
								int[] idList2 = { id, 1800 };
								boolean bReturn = doQuickBuy(idList2);
								if (bReturn) {
									str = "";
								}
								idList = null;
							}
							boolean bReturn = doQuickBuy(idList);
							if (bReturn) {
								str = "";
							}
						}
					}
					else {
						// Only the general's card is short here. If a role can still be paid, it
						// is appended to the description.
						if (showFlag1 > 0) {
							if (showFlag1 == 1) {
								str = "抱歉您的点将卡数量不足，快去商城购买些吧~";

								if (selectedJiang != null) {
									MainActivity.m_tempStr = selectedJiang.Name;
									if (flag2) {
										MainActivity.m_tempStr += "|"
												+ Shenfen_Array[nShenfenSelect];
									}

									int idList[] = new int[] { 1002 };
									boolean bReturn = doQuickBuy(idList);
									if (bReturn) {
										str = "";
									}
								}
							}
							else if (showFlag1 == 2) {

								str = "抱歉您的神将卡数量不足，快去商城购买些吧~";
								if (selectedJiang != null) {
									MainActivity.m_tempStr = "神将卡*"
											+ selectedJiang.Name.substring(1);

									if (flag2) {
										MainActivity.m_tempStr += "|"
												+ Shenfen_Array[nShenfenSelect];
									}

									// 神将卡编号为"1"后接武将编号
									String strID = String.format("1%d",
											selectedJiang.nCardID);
									int id = Integer.parseInt(strID);
									int[] idList = { id };
									boolean bReturn = doQuickBuy(idList);

									if (bReturn) {
										str = "";
									}
								}
							}
						}
						else {
							// Only the 身份卡 is short here. The description includes the general
							// when that part can be paid.
							if (showFlag2 > 0) {
								str = "抱歉您的身份卡数量不足，快去商城购买些吧~";

								if (flag1) {
									if (selectedJiang != null) {
										MainActivity.m_tempStr = selectedJiang.Name
												+ "|"
												+ Shenfen_Array[nShenfenSelect];
									}
								}
								else {
									MainActivity.m_tempStr = Shenfen_Array[nShenfenSelect];
								}

								int[] idList = { 1800 };
								boolean bReturn = doQuickBuy(idList);
								if (bReturn) {
									str = "";
								}
							}
						}

					}

					// A successful doQuickBuy empties str, so the tip only shows when no purchase
					// dialog opened.
					if (str.length() > 0) {
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip(str,
								0);

					}

					GraphicsUtil.pt("flag1=" + flag1 + ",flag2=" + flag2);

					// Nothing can be paid, so the flow stops here; any purchase dialog that opened
					// carries on by itself.
					if (!flag1 && !flag2) {
						return;
					}
					else {

						// Checks the done flags again so that a completed step is skipped even
						// when its card test passed.
						if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang) {
							flag1 = false;
						}

						if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen) {
							flag2 = false;
						}

						// closeDialog sets vp to null, so it is recreated here before use.
						if (vp == null) {
							vp = new VerifyPrompt(getContext(), 8, null);
						}

						// For both steps, the general request names the card spent: 神将卡 plus the
						// name for 神将 heads, 点将卡 for the others. The role card is then used
						// through vp and the dialog closes.
						if (flag1 && flag2) {
							// 都要
							if (selectedJiang == null) {
								return;
							}
							else {
								MainActivity.m_tempStr = selectedJiang.Name
										+ "|"
										+ Shenfen_Array[nShenfenSelect];

								if (mSelectedJiang.nLabel == 4) {

									// 神将卡编号为"1"后接武将编号
									MainActivity.mSwitchView.mDealLogicFrame
											.sendDianjiangReq("神将卡*"
													+ selectedJiang.Name
															.substring(1),
													selectedJiang.nCardID);
								}
								else {
									MainActivity.mSwitchView.mDealLogicFrame
											.sendDianjiangReq("点将卡",
													selectedJiang.nCardID);
								}

								vp.nShenfen = nShenfenSelect;
								vp.doUseShenfenCards();
								closeDialog();

							}
						}
						else if (flag1) {
							// 只要点将
							if (selectedJiang == null) {
								return;
							}
							else {

								// Keeps a description set by a purchase branch; otherwise it uses
								// just the general's name.
								if (MainActivity.m_tempStr.length() <= 0) {
									MainActivity.m_tempStr = selectedJiang.Name;
								}

								if (mSelectedJiang.nLabel == 4) {

									// 神将卡编号为"1"后接武将编号
									MainActivity.mSwitchView.mDealLogicFrame
											.sendDianjiangReq("神将卡*"
													+ selectedJiang.Name
															.substring(1),
													selectedJiang.nCardID);
								}
								else {
									MainActivity.mSwitchView.mDealLogicFrame
											.sendDianjiangReq("点将卡",
													selectedJiang.nCardID);
								}

								closeDialog();
							}
						}
						else if (flag2) {
							// 只要身份
							if (MainActivity.m_tempStr.length() <= 0) {
								MainActivity.m_tempStr = Shenfen_Array[nShenfenSelect];
							}
							vp.nShenfen = nShenfenSelect;
							vp.doUseShenfenCards();
							closeDialog();
						}
					}
				}
			}

			// Cancel only closes the dialog; the choice stays in mSelectedJiang for the next show.
			if (isInside(Back, x, y)) {
				Back.setState(0);
				closeDialog();
			}

			// Opens the role picker unless a role has already been excluded this round; modes 38
			// and 52 refuse with a tip. Picking an item only updates the label and nShenfenSelect.
			// Nothing is sent until confirm.
			if (isInside(frameButton, x, y)) {
				frameButton.setState(0);

				if (!MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen) {

					// 模式38和52不支持屏蔽身份
					if (Shenfen_Array != null) {
						if (MainActivity.m_CurrentInModeInfo != null
								&& (MainActivity.m_CurrentInModeInfo.nModel == 38
								|| MainActivity.m_CurrentInModeInfo.nModel == 52)) {

							MainActivity.mSwitchView.mDealLogicFrame
									.ShowTip("本模式不支持屏蔽身份", 0);
						}
						else {
							int length = Shenfen_Array.length;
							CharSequence[] items2 = new CharSequence[length];
							for (int i = 0; i < length; i++) {
								items2[i] = Shenfen_Array[i];
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(
									getContext());
							builder.setTitle("请选择要屏蔽的身份");
							builder.setIcon(R.drawable.icon);

							builder.setItems(
									items2,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int item) {

											if (frameButton != null
													&& Shenfen_Array != null) {
												if (Shenfen_Array[item] != null) {
													frameButton
															.setLabel(Shenfen_Array[item]);
													nShenfenSelect = item;
												}
											}

										}
									});

							shenfenSelectDialog = builder.create();
							shenfenSelectDialog.show();
							// Set after show(), giving the picker half the game width and the full
							// game height.
							shenfenSelectDialog.getWindow().setLayout(
									MainActivity.nGameWidth / 2,
									MainActivity.nGameHeight);
						}
					}
				}
			}
		}

		/**
		 * A press on a tab switches to it at once with clearCountry, initCountry and setLabelOn;
		 * pressing the current tab rebuilds it the same way. The press then goes to the buttons,
		 * skipping the confirm button while it is greyed.
		 */
		@Override
		protected void doActionDown(int x, int y) {

			super.doActionDown(x, y);

			for (int i = 0; i < nLabelCount; i++) {
				if (Label[i] != null && Label[i].isInside(x, y)) {
					clearCountry();
					initCountry(i);
					setLabelOn(i);

					GraphicsUtil.pt("11111111");
				}
			}

			if (Action != null) {
				if (Action.getState() == 2) {

				}
				else {
					Action.doActionDown(x, y);
				}
			}

			doActionDown(Back, x, y);
			doActionDown(frameButton, x, y);

		}

		@Override
		protected void doActionMove(int x, int y) {

			super.doActionMove(x, y);

			if (Action != null) {
				if (Action.getState() == 2) {

				}
				else {
					Action.doActionMove(x, y);
				}

			}
			doActionMove(Back, x, y);
			doActionMove(frameButton, x, y);
		}

		// 计时器，用于选中框动画的帧切换
		@Override
		protected int doTimerTask() {
			// Steps through 0 to 5, one per timer tick, matching the six Ani frames.
			tCount = (tCount + 1) % 6;
			if (tCount > 10000) {
				tCount = 0;
			}

			return super.doTimerTask();
		}

		/**
		 * Drawing order decides what overlaps. First come the buttons and inactive tabs, then the
		 * title and the two inner backgrounds, then the counters, then the active tab on top of
		 * the background, and last the right panel. The confirm button is greyed here as well as
		 * in init, so it follows the flags if they change while the dialog is open.
		 */
		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);

			// 已点将并且已点身份时确定按钮置灰
			if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen
					&& MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang
					&& Action != null && Action.getState() != 2) {
				Action.setState(2);
			}

			paintButtonFrame(Action, canvas);
			paintButtonFrame(Back, canvas);

			for (int i = 0; i < nLabelCount; i++) {
				if (i != nCurrentLabel) {
					paintButtonFrame(Label[i], canvas);
				}
			}

			if (titleImg != null) {
				drawImage(canvas, titleImg, pos_x
						+ (width - titleImg.getWidth()) / 2, pos_y
						+ GraphicsUtil.xyToScaled(4));
			}

			drawImage(canvas, innerBg, GraphicsUtil.xyToScaled(23),
					GraphicsUtil.xyToScaled(58));
			drawImage(canvas, innerBg_right, GraphicsUtil.xyToScaled(26)
					+ innerBg.getWidth(), GraphicsUtil.xyToScaled(58));

			// 神将页只显示身份卡数量
			if (countryType != 4) {
				// The 神将 tab shows only the 身份卡 count, moved up into the first row.
				drawImage(canvas, dianjiang_icon, GraphicsUtil.xyToScaled(35),
						GraphicsUtil.xyToScaled(249));
				drawString(canvas, "=   " + nDianjiangCard, -8291492,
						GraphicsUtil.xyToScaled(75),
						GraphicsUtil.xyToScaled(260), size);
				drawImage(canvas, shenfen_icon, GraphicsUtil.xyToScaled(35),
						GraphicsUtil.xyToScaled(275));
				drawString(canvas, "=   " + nShenfenCard, -8291492,
						GraphicsUtil.xyToScaled(75),
						GraphicsUtil.xyToScaled(286), size);
			}
			else {
				drawImage(canvas, shenfen_icon, GraphicsUtil.xyToScaled(35),
						GraphicsUtil.xyToScaled(249));
				drawString(canvas, "=   " + nShenfenCard, -8291492,
						GraphicsUtil.xyToScaled(75),
						GraphicsUtil.xyToScaled(260), size);
			}

			paintButtonFrame(Label[nCurrentLabel], canvas);

			if (frameButton != null) {
				drawString(canvas, sShenfen, -3554657, nFrameRight_x,
						nFrameRight_y + GraphicsUtil.xyToScaled(6), size);
				drawString(canvas, sJiang, -3554657, nFrameRight_x,
						nFrameRight_y + GraphicsUtil.xyToScaled(84), size);

				// The placeholder shows until a general is chosen. Once one is, the chosen head is
				// moved to the panel slot on every paint.
				if (selectedJiang == null) {
					drawImage(canvas, defaultImg, nFrameRight_x
							+ GraphicsUtil.xyToScaled(6), nFrameRight_y
							+ GraphicsUtil.xyToScaled(104));
				}
				else {
					selectedJiang.setButtonPos(nFrameRight_x
							+ GraphicsUtil.xyToScaled(6), nFrameRight_y
							+ GraphicsUtil.xyToScaled(104));
					paintButtonFrame(selectedJiang, canvas);
				}

				paintButtonFrame(frameButton, canvas);
			}
		}

		/**
		 * Returns a new ARGB_8888 copy of the bitmap drawn with saturation 0, used as the greyed
		 * image of the confirm button. A null input gives null. The caller owns the new bitmap.
		 */
		public Bitmap toGrayscale(Bitmap bmpOriginal) {
			if (bmpOriginal == null)
				return null;

			int width, height;
			height = bmpOriginal.getHeight();
			width = bmpOriginal.getWidth();
			Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmpGrayscale);
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			// 饱和度设置，0为全黑白画布，1为原画布
			final float saturation = 0.0f;
			cm.setSaturation(saturation);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			c.drawBitmap(bmpOriginal, 0, 0, paint);

			return bmpGrayscale;
		}

		/**
		 * Re-types only the active tab's heads; other tabs are built with the current m_Mode when
		 * they are opened.
		 */
		public void setAllType(int Type) {
			if (countryType == 0 && shu != null) {
				for (int i = 0; i < shu.length; i++) {
					if (shu[i] == null)
						continue;

					shu[i].setType(shu[i].type, Type, Icon);
				}
			}

			if (countryType == 1 && wei != null) {
				for (int i = 0; i < wei.length; i++) {
					if (wei[i] == null)
						continue;

					wei[i].setType(wei[i].type, Type, Icon);
				}
			}

			if (countryType == 2 && wu != null) {
				for (int i = 0; i < wu.length; i++) {
					if (wu[i] == null)
						continue;
					wu[i].setType(wu[i].type, Type, Icon);
				}
			}

			if (countryType == 3 && qun != null) {
				for (int i = 0; i < qun.length; i++) {
					if (qun[i] == null)
						continue;
					qun[i].setType(qun[i].type, Type, Icon);
				}
			}

			if (countryType == 4 && shen != null) {
				for (int i = 0; i < shen.length; i++) {
					if (shen[i] == null)
						continue;
					shen[i].setType(shen[i].type, Type, Icon);
				}
			}

		}

		/**
		 * Marks tab nLabel as current, scrolls to the top and swaps the highlight. Returning to
		 * the tab of the chosen general restores the saved position; leaving it saves the current
		 * one and hides the frame. For example, choose a head at (61, 53) on tab 0 and switch to
		 * tab 1: (61, 53) is saved and ani becomes -1; back on tab 0, (61, 53) returns.
		 */
		public void setLabelOn(int nLabel) {

			if (Label != null) {
				nCurrentLabel = nLabel;
				myscroll.smoothScrollTo(0, 0);

				if (mSelectedJiang.nLabel == nLabel) {
					ani_x = mSelectedJiang.nLastAni_x;
					ani_y = mSelectedJiang.nLastAni_y;
				}
				else {
					// Only a visible position is saved, so moving between two other tabs never
					// overwrites it with -1.
					if (ani_x != -1 && ani_y != -1) {
						mSelectedJiang.nLastAni_x = ani_x;
						mSelectedJiang.nLastAni_y = ani_y;
					}
					ani_x = -1;
					ani_y = -1;
				}

				for (int i = 0; i < nLabelCount; i++) {

					if (i == nLabel) {
						Label[i].setState(1);
					}
					else {
						Label[i].setState(0);
					}
				}

				setShowJiang(nLabel);
			}
		}

		/**
		 * Loads bitmaps, builds the tabs and buttons, opens tab 0, starts the animation timer and
		 * reads card counts and the done flags. Everything is in one try block, so an exception
		 * skips every later step, including the counts and captions.
		 */
		@Override
		public void init() {
			super.init();

			try {
				titleImg = createImage("/dianjiang/title.png",
						MainActivity.isScaled);
				innerBg = drawInnerBg(GraphicsUtil.xyToScaled(323),
						GraphicsUtil.xyToScaled(185), false);
				innerBg_right = drawInnerBg(GraphicsUtil.xyToScaled(95),
						GraphicsUtil.xyToScaled(185));

				HeadFrame = createImage("/dianjiang/headfram.png",
						MainActivity.isScaled);
				// Six marks, indexed 0 to 5, are shared by every head frame.
				Icon = new Bitmap[6];

				Icon[0] = createImage("/table_mark/table_mark_feng.png",
						MainActivity.isScaled);
				Icon[1] = createImage("/table_mark/table_mark_huo.png",
						MainActivity.isScaled);

				Icon[2] = createImage("/table_mark/table_mark_sp.png",
						MainActivity.isScaled);

				Icon[3] = createImage("/table_mark/table_mark_jiang.png",
						MainActivity.isScaled);

				Icon[4] = createImage("/table_mark/table_mark_lin.png",
						MainActivity.isScaled);

				Icon[5] = createImage("/table_mark/table_mark_shan.png",
						MainActivity.isScaled);

				labelOff = createImage("/dianjiang/label_bl_off.png",
						MainActivity.isScaled);

				labelOn = createImage("/dianjiang/label_bl_on.png",
						MainActivity.isScaled);

				Label = new ButtonFrame[nLabelCount];
				Label[0] = new ButtonFrame(labelOff, labelOn, null);
				Label[0].setType(4);
				Label[0].setLabel("蜀国", -8291492, -3554657, 0, size);

				Label[1] = new ButtonFrame(labelOff, labelOn, null);
				Label[1].setType(4);
				Label[1].setLabel("魏国", -8291492, -3554657, 0, size);

				Label[2] = new ButtonFrame(labelOff, labelOn, null);
				Label[2].setType(4);
				Label[2].setLabel("吴国", -8291492, -3554657, 0, size);

				Label[3] = new ButtonFrame(labelOff, labelOn, null);
				Label[3].setType(4);
				Label[3].setLabel("群雄", -8291492, -3554657, 0, size);

				Label[4] = new ButtonFrame(labelOff, labelOn, null);
				Label[4].setType(4);
				Label[4].setLabel("神将", -8291492, -3554657, 0, size);

				dianjiang_icon = creatImageBySize("/shop/1002.png", GraphicsUtil.xyToScaled(20), GraphicsUtil.xyToScaled(20));

				shenfen_icon  = creatImageBySize("/shop/1800.png", GraphicsUtil.xyToScaled(20), GraphicsUtil.xyToScaled(20));

				Ani = new Bitmap[6];

				Bitmap temp = createImage(
						"/common_button/common_button_certain_1.png",
						MainActivity.isScaled);

				// temp serves as the normal image and, through toGrayscale, as the greyed one.
				Action = new ButtonFrame(
						temp,
						createImage("/common_button/common_button_certain_2.png",
								MainActivity.isScaled),
						toGrayscale(temp)
						);

				//如果已经点将并且已经点身份，状态为2
				if(MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen && MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang)
				{
					Action.setState(2);
				}

				Back = new ButtonFrame(createImage(
						"/common_button/common_button_cancel_1.png",
						MainActivity.isScaled), createImage(
						"/common_button/common_button_cancel_2.png",
						MainActivity.isScaled), null);

				defaultImg = createImage(
						"/dianjiang/dianjiang_right_default.png",
						MainActivity.isScaled);

				// 选择身份的按钮
				frameButton = new ButtonFrame(
						createImage("/common_dialog/dialog_input_frame.png",
								MainActivity.isScaled),
						createImage(
								"/login/login_entry_button_userlist_1.png",
								MainActivity.isScaled),
						createImage(
								"/login/login_entry_button_userlist_2.png",
								MainActivity.isScaled));

				frameButton.setType(3);
				frameButton.setLabel(Shenfen_Array[nShenfenSelect]);

				// The right panel starts just past the inner background, at 28 scaled units plus
				// its width, and 76 units down.
				nFrameRight_x = GraphicsUtil.xyToScaled(28)
						+ innerBg.getWidth();
				nFrameRight_y = GraphicsUtil.xyToScaled(76);

				frameButton.setOffsetPos(GraphicsUtil.xyToScaled(-5),
						GraphicsUtil.xyToScaled(-10));

				frameButton.setButtonPos(nFrameRight_x
						+ GraphicsUtil.xyToScaled(1), nFrameRight_y
						+ GraphicsUtil.xyToScaled(26));
				frameButton.setButtonImgRec(0, GraphicsUtil.xyToScaled(79),
						GraphicsUtil.xyToScaled(31));

				// Each frame is scaled to the head frame plus 6 scaled units, so HeadFrame must
				// already be loaded.
				for (int i = 0; i < Ani.length; i++)
					Ani[i] = creatImageBySize(
							"/dianjiang/head_selected_" + i + ".png",
							(HeadFrame.getWidth() + GraphicsUtil.xyToScaled(6)),
							(HeadFrame.getHeight() + GraphicsUtil
									.xyToScaled(6))

					);

				// Tab i sits at x = 30 + (tab width + 5) * i scaled units and y = 35. The text is
				// centred by (tab width − text width) / 2, using tab 0's width for all five tabs.
				Label[0].setOffsetPos(
						(Label[0].getWidth() - getStringWidth("蜀国", size)) / 2,
						GraphicsUtil.xyToScaled(11));

				Label[0].setButtonPos(
						GraphicsUtil.xyToScaled(30)
								+ (Label[0].getWidth() + GraphicsUtil
										.xyToScaled(5)) * 0, GraphicsUtil
								.xyToScaled(35));

				Label[1].setOffsetPos(
						(Label[0].getWidth() - getStringWidth("魏国", size)) / 2,
						GraphicsUtil.xyToScaled(11));

				Label[1].setButtonPos(
						GraphicsUtil.xyToScaled(30)
								+ (Label[0].getWidth() + GraphicsUtil
										.xyToScaled(5)) * 1, GraphicsUtil
								.xyToScaled(35));

				Label[2].setOffsetPos(
						(Label[0].getWidth() - getStringWidth("吴国", size)) / 2,
						GraphicsUtil.xyToScaled(11));

				Label[2].setButtonPos(
						GraphicsUtil.xyToScaled(30)
								+ (Label[0].getWidth() + GraphicsUtil
										.xyToScaled(5)) * 2, GraphicsUtil
								.xyToScaled(35));

				Label[3].setOffsetPos(
						(Label[0].getWidth() - getStringWidth("群雄", size)) / 2,
						GraphicsUtil.xyToScaled(11));

				Label[3].setButtonPos(
						GraphicsUtil.xyToScaled(30)
								+ (Label[0].getWidth() + GraphicsUtil
										.xyToScaled(5)) * 3, GraphicsUtil
								.xyToScaled(35));

				Label[4].setOffsetPos(
						(Label[0].getWidth() - getStringWidth("神将", size)) / 2,
						GraphicsUtil.xyToScaled(11));

				Label[4].setButtonPos(
						GraphicsUtil.xyToScaled(30)
								+ (Label[0].getWidth() + GraphicsUtil
										.xyToScaled(5)) * 4, GraphicsUtil
								.xyToScaled(35));

				Action.setButtonPos(GraphicsUtil.xyToScaled(196),
						GraphicsUtil.xyToScaled(255));

				Back.setButtonPos(GraphicsUtil.xyToScaled(325),
						GraphicsUtil.xyToScaled(255));

				// This must run before initCountry(0) so the first tab's heads already use this
				// mode.
				SgsModeInfo modeInfo = MainActivity.m_CurrentInModeInfo;

				// 模式52时取第一段的nGameExMin作为m_Mode
				if (modeInfo != null) {
					if (modeInfo.getModel() == 52) {
						if (modeInfo.SectionVec != null) {
							m_Mode = modeInfo.SectionVec.firstElement().nGameExMin;
						}
					}
				}
				// Builds tab 0 and then lays it out, in the same order a tab press uses.
				initCountry(0);
				setLabelOn(0);

				StartTimerTask(true, 100, 0);
				// Counts are looked up by goods name; a missing entry counts as none held.
				ToolsInfo tool = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("点将卡");
				if (tool == null) {
					nDianjiangCard = 0;
				}
				else {
					nDianjiangCard = tool.count;
				}
				GraphicsUtil.pt("nDianjiangCard:" + (nDianjiangCard));

				// 1800
				ToolsInfo toolShenfen = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("身份卡");
				if (toolShenfen == null) {
					nShenfenCard = 0;
				}
				else {
					nShenfenCard = toolShenfen.count;
				}

				// The names follow initShen's order, so shenCard[i] belongs to shen[i]. A count is
				// pushed to its head only if the 神将 heads already exist.
				ToolsInfo[] toolsShen = new ToolsInfo[nHeadCount[4]];
				toolsShen[0] = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("神将卡*关羽");

				toolsShen[1] = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("神将卡*吕蒙");

				toolsShen[2] = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("神将卡*周瑜");

				toolsShen[3] = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("神将卡*诸葛亮");

				toolsShen[4] = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("神将卡*曹操");

				toolsShen[5] = MainActivity.mSwitchView.mDealLogicFrame
						.getGoodsByName("神将卡*吕布");

				for (int i = 0; i < toolsShen.length; i++) {
					if (toolsShen[i] == null) {
						GraphicsUtil.pt("shen i:" + i + "is null");
						shenCard[i] = 0;
					}
					else {

						GraphicsUtil.pt("shen i:" + i + ",count:"
								+ toolsShen[i].count);

						shenCard[i] = toolsShen[i].count;
						if (shen != null && shen[i] != null) {
							shen[i].setNum(shenCard[i]);
						}
					}

				}

				// A fresh round resets the role choice to "---". Once a role is excluded, the
				// caption changes and the picker refuses to open.
				if (!MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen) {
					sShenfen = "请屏蔽身份:";
					nShenfenSelect = 0;
					if (frameButton != null) {
						frameButton.setLabel(Shenfen_Array[nShenfenSelect]);
					}

				}
				else {
					sShenfen = "已屏蔽身份:";
				}

				// The live and saved highlights both start hidden, even when a general was chosen
				// earlier.
				ani_x = -1;
				ani_y = -1;

				mSelectedJiang.nLastAni_x = -1;
				mSelectedJiang.nLastAni_y = -1;

				// With a general already chosen, the right panel is rebuilt from mSelectedJiang.
				// The touch listener below returns true, so it consumes every touch on the grid
				// and scrolling stops too.
				if (MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang) {
					sJiang = "已点选武将:";

					selectedJiang = new DianjiangHeadFrame(null, HeadFrame,
							null, getContext());
					if (mSelectedJiang.nLabel == 4) {
						selectedJiang
								.setNum(shenCard[mSelectedJiang.nSelect]);
					}
					selectedJiang.setHeadState(mSelectedJiang.nID,
							mSelectedJiang.Name, mSelectedJiang.nCountry,
							mSelectedJiang.type, mSelectedJiang.vip,
							mSelectedJiang.needPay, m_Mode, Icon);

					// 已点将时拦截列表的触摸
					myscroll.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View arg0, MotionEvent arg1) {
							return true;
						}
					});
				}
				else {
					sJiang = "请点选武将:";
					selectedJiang = null;
				}

			}
			catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		/**
		 * Announces the exit to the table chat, stops the timer and releases the bitmaps, buttons
		 * and heads created in init. The choice record in the outer class is kept for the next
		 * show.
		 */
		@Override
		public void clean() {

			Chat.sendDianJiangTable(Exit_DianJiang_Str);

			super.clean();
			StartTimerTask(false, 0, 0);

			if (titleImg != null) {
				titleImg.recycle();
				titleImg = null;
			}
			
			if( dianjiang_icon != null)
			{
				dianjiang_icon.recycle();
				dianjiang_icon = null;
			}
			
			if( shenfen_icon != null)
			{
				shenfen_icon.recycle();
				shenfen_icon = null;
			}

			if (innerBg != null) {
				if (!innerBg.isRecycled()) {
					innerBg.recycle();
					innerBg = null;
				}
			}

			if (innerBg_right != null) {
				if (!innerBg_right.isRecycled()) {
					innerBg_right.recycle();
					innerBg_right = null;
				}
			}

			if (HeadFrame != null)
				if (!HeadFrame.isRecycled()) {
					HeadFrame.recycle();
					HeadFrame = null;
				}

			if (Label != null) {
				for (byte i = 0; i < nLabelCount; i++) {
					Label[i].clean();
					Label[i] = null;
				}
			}

			if (labelOn != null)
				if (!labelOn.isRecycled()) {
					labelOn.recycle();
					labelOn = null;
				}

			if (labelOff != null)
				if (!labelOff.isRecycled()) {
					labelOff.recycle();
					labelOff = null;
				}

			if (Icon != null) {
				for (int i = 0; i < 4; i++) {
					if (Icon[i] != null)
						if (Icon[i].isRecycled()) {
							Icon[i].recycle();
							Icon[i] = null;
						}
				}
			}

			clearCountry();

			if (dianjiang_icon != null) {
				dianjiang_icon.recycle();
				dianjiang_icon = null;
			}

			if (Ani != null) {
				int count = Ani.length;
				for (int i = 0; i < count; i++) {
					Ani[i].recycle();
					Ani[i] = null;
				}
			}
			if (Action != null) {
				Action.clean();
				Action = null;
			}

			if (Back != null) {
				Back.clean();
				Back = null;
			}

			if (defaultImg != null) {
				defaultImg.recycle();
				defaultImg = null;
			}

			if (frameButton != null) {
				frameButton.clean();
				frameButton = null;
			}

			if (frameButton != null) {
				frameButton.clean();
				frameButton = null;
			}

			if (selectedJiang != null) {
				selectedJiang.clean();
			}
		}

		// 快速购买buyList中的商品，弹出购买确认框时返回true
		public boolean doQuickBuy(int[] buyList) {
			// Looks up each goods id in the quick-buy list, skips unknown ones, sums their prices
			// and joins their names with 、. It returns false when the list is null, no table
			// exists, no id is known, or the total exceeds the player's 元宝; in the last case a
			// non-tourist may be offered a top-up. Otherwise it fills and shows the confirm
			// prompt. For example, prices 10 and 20 with 25 元宝 give 30 > 25, so false.
			TableInside tableInside = MainActivity.mSwitchView.mActivity.mGameTable.m_table;
			if (buyList == null || tableInside == null) {
				GraphicsUtil.pt("doQuickBuy return 1");
				return false;
			}

			int nLen = buyList.length;
			boolean allGoodsNull = true;
			int sumPrice = 0;
			StringBuffer goodsDes = new StringBuffer();
			for (int i = 0; i < nLen; i++) {
				QuickBuyGoods goods = MainActivity.mSwitchView.mDealLogicFrame
						.getQuickBuyGoodsByType(buyList[i]);
				if (goods != null) {
					allGoodsNull = false;
					sumPrice += goods.goodsPrices;
					if (goodsDes.length() > 0)
						goodsDes.append("、");
					goodsDes.append(goods.goodsName);
				}
			}
			if (allGoodsNull) {
				GraphicsUtil.pt("doQuickBuy return 2");
				return false;
			}

			if (sumPrice > MainActivity.MySelfData.yuanBao) {
				GraphicsUtil.pt("doQuickBuy return 3");
				GraphicsUtil.pt("doQuickBuy sumPrice=" + sumPrice);
				GraphicsUtil.pt("doQuickBuy 自己的元宝="
						+ MainActivity.MySelfData.yuanBao);

				if (!Login.bIsTouristLogin
						&& MainActivity.mSwitchView.mTableInside != null) {
					if (MainActivity.mSwitchView.mTableInside
							.needToChargeList()) {
						VerifyPrompt vp = new VerifyPrompt(getContext(), 19,
								null);
						vp.showDialog("您的元宝不足，需要充值么？");
					}
				}
				return false;
			}

			// The kind-17 prompt is stored on the table, so it is created once and reused by later
			// calls. It receives the item names, the chosen general, the role and the id list
			// before it shows the total price and the current balance.
			if (tableInside.quickBuyVP == null)
				tableInside.quickBuyVP = new VerifyPrompt(getContext(), 17,
						null);

			if (selectedJiang != null)
				tableInside.quickBuyVP.setSpSet(selectedJiang.nCardID);
			tableInside.quickBuyVP.setToolsName(goodsDes.toString());

			tableInside.quickBuyVP.nShenfen = nShenfenSelect;
			tableInside.quickBuyVP.buyBaseIdList = buyList;
			tableInside.quickBuyVP.showDialog("是否消费" + sumPrice + "元宝购买"
					+ goodsDes + "?当前余额" + MainActivity.MySelfData.yuanBao);
			return true;
		}
	}

}
