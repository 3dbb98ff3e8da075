/*
 * Shows an achievement dialog as a canvas view over a native layout. The canvas part draws the
 * background, title, a back button, a points line and a row of eight category tabs. The layout
 * holds a loading row and eight five-column GridViews, one per category. init loads the skin
 * bitmaps, requests the user's achievement info and builds one adapter per category. It also
 * starts a Timer task that loads every achievement icon into two static vectors and then posts
 * HANDLER_SHOW_GRIDS, so the handler swaps the loading row for the grids. Tab taps switch the
 * visible grid, item taps show an unlock tip or a detail dialog, and clean recycles bitmaps under
 * the same lock the loader uses.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.MyAchievement;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Canvas view of the achievement dialog; mDlg is the owning dialog, which the back button
 * dismisses.
 */
class AchievDlgViewVer2 extends BaseView {

	AchievDlgVer2 mDlg;

	/**
	 * Cleared in the constructor and in init, and set by the icon loader when it finishes; paint
	 * draws the tabs, and doActionUp accepts tab taps, only while it is true.
	 */
	static boolean bAchIconsLoaded = false;
	/**
	 * Shared by every instance and replaced with new vectors on each init; the loader thread
	 * writes them under achvIconLock while getView reads them to find cell icons.
	 */
	static Vector<BitmapWithId> listRawAchv;
	static Vector<BitmapWithId> listChrAchv;

	/**
	 * Guards bIconsCleaned and the icon vectors between the loader thread and clean; once
	 * bIconsCleaned is true the loader recycles each new icon instead of storing it.
	 */
	private final Object achvIconLock = new Object();
	private boolean bIconsCleaned = false;

	Bitmap bmBg;
	Bitmap bmTitleBg;
	Bitmap bmContentBg;
	Bitmap bmTabOn;
	Bitmap bmTabOff;

	Bitmap bmDefaultAchv;
	Bitmap bmAchvFrame;
	Bitmap bmAchvFrameCrt;
	Bitmap bmLabelJi;
	Bitmap bmLabelBai;
	Bitmap bmAchvLock;
	Bitmap bmAchvNmBg;
	Bitmap bmButtonsBg;
	Bitmap bmBtnArrow;

	Bitmap bmTitle;
	Bitmap bmTabPnt;

	ButtonFrame btnBack;

	int width;
	int height;

	int titleX, titleY;// 标题的位置
	int gridX, gridY;// GridView左上角的位置
	int gridW, gridH;// GridView的大小
	int gridMargin;// GridView内边的空余量
	/**
	 * How far the selected-tab pointer bitmap reaches down over its tab.
	 */
	int tabPntOffY;

	int btnY;
	int textSize;
	int transformedTextSize;

	/**
	 * Created on the first item click and reused for later clicks.
	 */
	AchievDetailDlg infoDlg;

	/**
	 * Each value is an index shared by gridViews, mBtnsCategory, categoryNames and mCategoryArrs,
	 * so the order of those arrays must match these values.
	 */
	private final static byte CATEGORY_1V1 = 2;
	private final static byte CATEGORY_3V3 = 1;
	private final static byte CATEGORY_TOTAL = 0;// 综合
	private final static byte CATEGORY_WEI = 3;
	private final static byte CATEGORY_SHU = 4;
	private final static byte CATEGORY_WU = 5;
	private final static byte CATEGORY_QUN = 6;
	private final static byte CATEGORY_ACTIVITIES = 7;// 活动
	private final static byte CATEGORY_NUM = 8;// 分类的数目

	/**
	 * Row i lists the Achievement.category values shown in grid i; an achievement appears in a
	 * grid only if its category equals one entry of that row exactly.
	 */
	int[][] mCategoryArrs = {
			{ 65537 },
			{ 3 },
			{ 5 },
			{ 32776, 136, 8200, 16392, 262152 },
			{ 32784, 144, 8208, 16400, 262160 },
			{ 32800, 160, 8224, 16416, 262176 },
			{ 32832, 192, 8256, 16448, 262208 },
			{ 4096, 4097 } };

	GridView[] gridViews = new GridView[CATEGORY_NUM];
	private final String[] categoryNames = { "综合", "3v3", "1v1", " 魏 ", " 蜀 ", " 吴 ", " 群 ", "活动" };
	ButtonFrame[] mBtnsCategory = new ButtonFrame[CATEGORY_NUM];

	LinearLayout loGrids;
	LinearLayout loProgress;
	LinearLayout loContent;

	/**
	 * Builds the loading row and the grids but attaches no adapters; init does that. Clearing
	 * bAchIconsLoaded here keeps the tabs hidden until the loader finishes.
	 */
	public AchievDlgViewVer2(Context context, int w, int h, AchievDlgVer2 dlg) {
		super(context);
		addToLayout(this);
		setLayout(w, h);
		width = w;
		height = h;
		mDlg = dlg;
		gridMargin = GraphicsUtil.ToScaled(6.0F);
		tabPntOffY = GraphicsUtil.ToScaled(10.0F);

		bAchIconsLoaded = false;

		loProgress = new LinearLayout(context);
		loProgress.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar progBar = new ProgressBar(context);
		TextView progInfo = new TextView(context);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pm.gravity = Gravity.CENTER;
		loProgress.addView(progBar, pm);
		loProgress.addView(progInfo, pm);
		progInfo.setText("努力加载中……");

		loGrids = new LinearLayout(context);
		loGrids.setOrientation(LinearLayout.HORIZONTAL);
		// All grids sit side by side in one horizontal layout and share one click listener;
		// invokeGridViewById keeps just one of them visible.
		for (int i = 0; i < gridViews.length; i++) {
			gridViews[i] = new GridView(context);
			gridViews[i].setNumColumns(5);
			gridViews[i].setGravity(Gravity.CENTER);
			gridViews[i].setVerticalScrollBarEnabled(true);
			gridViews[i].setOnItemClickListener(gridItemClickListner);
			loGrids.addView(gridViews[i], pm);
		}

		// loContent holds both the loading row and the grids; init later moves and sizes it to the
		// grid rectangle with modifyView.
		loContent = new LinearLayout(context);
		loContent.addView(loProgress, pm);
		loContent.addView(loGrids, pm);
		loContent.setGravity(Gravity.CENTER);
		addToLayout(loContent);
	}

	/**
	 * Recomputes bCurrent for every item of every grid against the player's current achievement
	 * id, then refreshes each grid so the current-frame bitmap moves; bObtained is left as it was.
	 */
	public void updateContent() {
		if (gridViews != null) {
			for (int i = 0; i < gridViews.length; i++) {
				if (gridViews[i] != null) {
					ListAdapter adapter = gridViews[i].getAdapter();
					if (adapter != null) {
						if (adapter instanceof AchvGridAdapter) {
							AchvGridAdapter ga = (AchvGridAdapter) adapter;
							if (ga.listAchItems != null) {
								for (int j = 0; j < ga.listAchItems.size(); j++) {
									AchvGridAdapter.cAchvInfo info = ga.listAchItems.get(j);
									if (info != null) {
										info.bCurrent = (info.achv.ID == MainActivity.MySelfData.cur_achid);
									}
								}
							}
							ga.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	// 显示、隐藏指定的GridView
	private void invokeGridViewById(int idx) {
		// An out-of-range idx changes nothing; otherwise the chosen grid becomes VISIBLE and the
		// others GONE, so hidden grids take no room in the horizontal layout.
		if (gridViews != null && idx >= 0 && idx < gridViews.length) {
			for (int i = 0; i < gridViews.length; i++) {
				if (gridViews[i] != null) {
					gridViews[i].setVisibility(i == idx ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	@Override
	public void init() {
		// Any exception is printed and the rest of the setup is skipped.
		try {
			bmBg = createImage("shop/shop_bg.png", MainActivity.isScaled);
			bmTitleBg = createImage("skin/titleBg.png", MainActivity.isScaled);
			bmContentBg = createImage("skin/contentBg.png", MainActivity.isScaled);
			bmTabOn = createImage("skin/tabOn.png", MainActivity.isScaled);
			bmTabOff = createImage("skin/tabOff.png", MainActivity.isScaled);
			bmTabPnt = createImage("skin/tabPnt.png", MainActivity.isScaled);

			// Asks for the player's achievement info; the adapters built below read
			// MainActivity.myAhievement as it stands at that moment to decide the obtained and
			// locked state.
			MainActivity.mSwitchView.mDealLogicFrame.send_UserAchinfo_Req(MainActivity.MySelfData.nickname);

			bmTitle = createImage("/common_dialog/achievement_title.png", MainActivity.isScaled);
			bmDefaultAchv = createImage("/achievement/0.png", MainActivity.isScaled);
			bmAchvFrame = createImage("/achievement/bg.png", MainActivity.isScaled);
			bmAchvFrameCrt = createImage("/achievement/current_bg.png", MainActivity.isScaled);
			bmLabelJi = createImage("/achievement/ji.png", MainActivity.isScaled);
			bmLabelBai = createImage("/achievement/bai.png", MainActivity.isScaled);
			bmAchvLock = createImage("/achievement/lock.png", MainActivity.isScaled);
			bmAchvNmBg = createImage("/achievement/nameBg.png", MainActivity.isScaled);
			bmButtonsBg = createImage("/rank/rank_top_bg_1.png", MainActivity.isScaled);
			bmBtnArrow = createImage("/achievement/btn_arrow.png", MainActivity.isScaled);

			// Turns the arrow a quarter turn counter-clockwise; paint draws it just left of the
			// back button.
			Matrix matrix = new Matrix();
			matrix.setRotate(-90);
			Bitmap temp = Bitmap.createBitmap(bmBtnArrow, 0, 0, bmBtnArrow.getWidth(), bmBtnArrow.getHeight(), matrix,
					true);
			bmBtnArrow = temp;

			btnBack = new ButtonFrame(createImage("/achievement/btn_back.png", MainActivity.isScaled),
					createImage("/achievement/btn_back.png", MainActivity.isScaled), null);
			// On devices reporting "mx2" the back button sits one and a half widths in from the
			// right and one height down; elsewhere it is flush right and centred in the title bar.
			if (Build.DEVICE.equalsIgnoreCase("mx2")) {
				btnBack.setButtonPos((int) (width - btnBack.getWidth() * 1.5), btnBack.getHeight());
			} else {
				btnBack.setButtonPos(width - btnBack.getWidth(), (bmTitleBg.getHeight() - btnBack.getHeight()) >> 1);
			}

			textSize = (int) getResources().getDimension(R.dimen.achiv_text_20);

			bAchIconsLoaded = false;
			synchronized (achvIconLock) {
				bIconsCleaned = false;
			}
			if (!bAchIconsLoaded) {
				// New vectors are made before the adapters exist, so the adapters look icons up in
				// these same vectors at getView time and see icons as they arrive.
				listRawAchv = new Vector<BitmapWithId>();
				listChrAchv = new Vector<BitmapWithId>();

				// The grids stay hidden until the loader posts HANDLER_SHOW_GRIDS.
				loProgress.setVisibility(View.VISIBLE);
				loGrids.setVisibility(View.GONE);

				// 在后台线程加载成就图标，加载完成后通知显示GridView
				Timer timer = new Timer();
				// Runs at once on the Timer's own thread. A characterId above zero takes
				// precedence: characterId 12 loads "/charactors1/head12.png" into listChrAchv with
				// id 12, otherwise picId 7 loads "/achievement/7.png" into listRawAchv with id 7.
				// A failed load is logged and skipped, and that cell keeps bmDefaultAchv.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (MainActivity.mSgsAhievement != null) {
							for (Achievement achv : MainActivity.mSgsAhievement) {
								if (achv != null) {
									Bitmap bm = null;
									String pic = "";
									try {
										pic = "/achievement/" + achv.picId + ".png";
										if (achv.characterId > 0) {
											pic = "/charactors1/head" + achv.characterId + ".png";
										}
										bm = createImage(pic, MainActivity.isScaled);
									} catch (Exception e) {
										Log.d(this.getClass().getSimpleName(), "Error creating image: " + pic);
									}

									if (bm != null) {
										BitmapWithId bmId = new BitmapWithId();
										bmId.img = bm;
										// Checked under the lock so that an icon finished after
										// clean is recycled rather than left in a vector that
										// clean has already emptied.
										synchronized (achvIconLock) {
											if (bIconsCleaned) {
												cleanBitmap(bm);
											} else if (achv.characterId > 0) {
												bmId.id = achv.characterId;
												listChrAchv.add(bmId);
											} else {
												bmId.id = achv.picId;
												listRawAchv.add(bmId);
											}
										}
									}
								}
							}
						}

						// Set and posted even when the list is null or every load failed, so the
						// grids are always shown in the end.
						bAchIconsLoaded = true;
						mHandler.sendEmptyMessage(HANDLER_SHOW_GRIDS);
					}
				}, 0);
			}

			// 参数
			titleX = (width - bmTitle.getWidth()) >> 1;
			// Example with title height 40, textSize 20 and gridMargin 6: titleY is 20 and gridY
			// is 20 + 60 + 20 + 6 = 106; with an 80 px title bar, gridY becomes 80 + 20 + 6 = 106.
			// The textSize strip above the grid holds the points line.
			titleY = bmTitle.getHeight() >> 1;
			gridX = textSize;
			gridY = titleY + (bmTitle.getHeight() * 3 / 2) + textSize + gridMargin;
			if (bmTitleBg != null) {
				titleY = (bmTitleBg.getHeight() - bmTitle.getWidth()) >> 1;
				gridY = bmTitleBg.getHeight() + textSize + gridMargin;
			}
			// Leaves a textSize margin on both the left and the right.
			gridW = width - gridX * 2;
			// 计算GridView的高度，让最后一个按钮“活动”距离底部的空余一定的gridMargin
			gridH = height - gridY - gridMargin - bmTabOff.getHeight();

			// Each tab gets the on image as its first image set and the off image as its type-2
			// set.
			for (int i = 0; i < mBtnsCategory.length; i++) {
				mBtnsCategory[i] = new ButtonFrame(bmTabOn, bmTabOn, bmTabOn);
				mBtnsCategory[i].setType(2, bmTabOff, bmTabOff, bmTabOff);
			}

			btnY = height - mBtnsCategory[0].getHeight();
			// The gaps are spread evenly before, between and after the tabs: with gridW 1000, tab
			// width 100 and 8 tabs, btnSpan is (1000 - 800) / 9 = 22, and tab i starts at gridX +
			// 22 + 122 * i. Tabs wider than gridW make btnSpan negative, so they overlap.
			int btnSpan = (gridW - bmTabOn.getWidth() * CATEGORY_NUM) / (CATEGORY_NUM + 1);
			int startX = gridX + btnSpan;
			for (int i = 0; i < mBtnsCategory.length; i++) {
				mBtnsCategory[i].setButtonPos(startX + (bmTabOn.getWidth() + btnSpan) * i, btnY);
			}

			// Each adapter filters MainActivity.mSgsAhievement in its constructor, so the
			// achievement list must be loaded before init runs.
			for (int i = 0; i < gridViews.length; i++) {
				gridViews[i].setVerticalSpacing(textSize);
				AchvGridAdapter adapter = new AchvGridAdapter(mCategoryArrs[i]);
				gridViews[i].setAdapter(adapter);
			}

			modifyView(loContent, gridX, gridY, gridW, gridH);

			// 打开对话框后，默认显示的页面
			invokeGridViewById(0);
			// Tab 0 starts selected, matching grid 0 as the one shown.
			for (int i = 0; i < mBtnsCategory.length; i++) {
				mBtnsCategory[i].setSelect((i == 0) ? true : false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		cleanBitmap(bmAchvFrameCrt);
		cleanBitmap(bmAchvFrame);
		cleanBitmap(bmDefaultAchv);
		cleanBitmap(bmTitle);
		cleanBitmap(bmAchvNmBg);
		cleanBitmap(bmAchvLock);
		cleanBitmap(bmButtonsBg);
		cleanBitmap(bmBtnArrow);
		cleanBitmap(bmBg);
		cleanBitmap(bmTitleBg);
		cleanBitmap(bmContentBg);
		cleanBitmap(bmTabOff);
		cleanBitmap(bmTabOn);
		cleanBitmap(bmTabPnt);
		synchronized (achvIconLock) {
		bIconsCleaned = true;
		if (listRawAchv != null) {
			ArrayList<BitmapWithId> bmsToRemove = new ArrayList<BitmapWithId>();
			for (BitmapWithId bm : listRawAchv) {
				if (bm != null) {
					cleanBitmap(bm.img);
					bmsToRemove.add(bm);
				}
			}
			for (BitmapWithId bm : bmsToRemove) {
				if (bm != null) {
					listRawAchv.remove(bm);
				}
			}
		}
		if (listChrAchv != null) {
			ArrayList<BitmapWithId> bmsToRemove = new ArrayList<BitmapWithId>();
			for (BitmapWithId bm : listChrAchv) {
				if (bm != null) {
					cleanBitmap(bm.img);
					bmsToRemove.add(bm);
				}
			}
			for (BitmapWithId bm : bmsToRemove) {
				if (bm != null) {
					listChrAchv.remove(bm);
				}
			}
		}
		}
		for (int i = 0; i < mBtnsCategory.length; i++) {
			cleanButton(mBtnsCategory[i]);
		}
		cleanButton(btnBack);

		// Detaching drops each grid's item list; init builds fresh adapters.
		for (int i = 0; i < gridViews.length; i++) {
			gridViews[i].setAdapter(null);
		}
	}

	/**
	 * Bound to the looper of the thread that builds the view, so the loader thread's message
	 * changes visibility on that thread rather than on the Timer thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_SHOW_GRIDS:
				if (loGrids != null) {
					loGrids.setVisibility(View.VISIBLE);
				}
				if (loProgress != null) {
					loProgress.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The only message code the handler acts on.
	 */
	private static final byte HANDLER_SHOW_GRIDS = 0;

	@Override
	public void paint(Canvas canvas) {

		// Fills the canvas with black, then layers the background, content panel, back button,
		// arrow, points text and, once the icons are loaded, the tabs.
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);

		drawBgNew(canvas, bmTitle, bmTitleBg, bmBg);
		if (bmContentBg != null && !bmContentBg.isRecycled()) {
			// The panel is scaled so that its inner part, inside gridMargin on each side, matches
			// the grid rectangle, then shifted out by the scaled margin. Example: gridW 900, panel
			// width 312, margin 6 gives a scale of 900 / 300 = 3 and a margin of 18, so it is
			// drawn from gridX - 18 and spans 936 px.
			float xZoomRate = (float) gridW / (bmContentBg.getWidth() - gridMargin * 2);// 缩放的比例
			float yZoomRate = (float) gridH / (bmContentBg.getHeight() - gridMargin * 2);// 缩放的比例
			int gridMarginZoomedX = (int) (gridMargin * xZoomRate);
			int gridMarginZoomedY = (int) (gridMargin * yZoomRate);
			Matrix m = new Matrix();
			m.setScale(xZoomRate, yZoomRate);
			m.postTranslate(gridX - gridMarginZoomedX, gridY - gridMarginZoomedY);
			canvas.drawBitmap(bmContentBg, m, null);
		}
		btnBack.onPaint(canvas);
		canvas.drawBitmap(bmBtnArrow, btnBack.getPos_x() - bmBtnArrow.getWidth(),
				btnBack.getPos_y() + (btnBack.getHeight() - bmBtnArrow.getHeight()) / 2, this.paint);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(Color.GREEN);

		canvas.drawText("战功点数：" + MainActivity.sumpoint, gridX, gridY - paint.descent(), paint);

		if (bAchIconsLoaded) {
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextAlign(Paint.Align.CENTER);

			// Labels on the selected tab use a quarter of the tab width as text size and others a
			// fifth; for a 100 px tab that is 25 and 20. The selected tab also gets the pointer
			// bitmap and green text, and unselected labels are raised 5 px.
			int fontHB = bmTabOn.getWidth() / 4, fontHS = bmTabOn.getWidth() / 5, fontH;
			for (int i = 0; i < mBtnsCategory.length; i++) {
				if (mBtnsCategory[i] != null) {
					mBtnsCategory[i].onPaint(canvas);
					if (mBtnsCategory[i].getSelect()) {
						canvas.drawBitmap(bmTabPnt, mBtnsCategory[i].getPos_x()
								+ (mBtnsCategory[i].getWidth() - bmTabPnt.getWidth()) / 2, mBtnsCategory[i].getPos_y()
								- bmTabPnt.getHeight() + tabPntOffY, null);
					}
					fontH = (mBtnsCategory[i].getSelect() ? fontHB : fontHS);
					textPaint.setTextSize(fontH);
					ChrSkinDlgView.drawText(canvas, categoryNames[i],
							(mBtnsCategory[i].getSelect()) ? Color.GREEN : 0xffd8d1bd,
							mBtnsCategory[i].getPos_x() + mBtnsCategory[i].getWidth() / 2,
							(int) (mBtnsCategory[i].getPos_y() + (mBtnsCategory[i].getHeight() - fontH) / 2 - textPaint
									.ascent()) - (mBtnsCategory[i].getSelect() ? 0 : 5), textPaint);
				}

			}
		}

	}

	/**
	 * Only the back button tracks presses; tabs react on release alone.
	 */
	protected void doActionDown(int x, int y) {
		doActionDown(btnBack, x, y);
	}

	protected void doActionUp(int x, int y) {
		// The back button dismisses the dialog; a tab not selected shows its grid.
		if (btnBack != null && btnBack.isInside(x, y)) {
			btnBack.setState(0);
			mDlg.dismiss();
		}
		// Tab taps are ignored while the icons load, and tapping the tab that is already selected
		// does nothing. The back-button branch does not return, so the tab loop still runs after a
		// dismiss.
		for (int i = 0; bAchIconsLoaded && i < mBtnsCategory.length; i++) {
			if (mBtnsCategory[i] != null && !mBtnsCategory[i].getSelect() && mBtnsCategory[i].isInside(x, y)) {
				invokeGridViewById(i);
				for (int j = 0; j < mBtnsCategory.length; j++)
					mBtnsCategory[j].setSelect(j == i);
				break;
			}
		}
	}

	/**
	 * Mirrors the lock drawn in getView. A prerequisite achievement not yet obtained (no entry
	 * with markType 1) gives a tip naming it. With no prerequisite, an unlockLevel of at least the
	 * player's level gives a level tip, e.g. unlockLevel 10 at level 10. Only otherwise is the
	 * detail dialog shown. When a prerequisite is set and met, the level is not checked.
	 */
	AdapterView.OnItemClickListener gridItemClickListner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			boolean bShowJiayuan = false;

			if (infoDlg == null) {
				infoDlg = new AchievDetailDlg(getContext());
			}

			Object obj = parent.getItemAtPosition(position);
			if (obj != null && obj instanceof AchvGridAdapter.cAchvInfo) {
				AchvGridAdapter.cAchvInfo item = (AchvGridAdapter.cAchvInfo) obj;

				bShowJiayuan = false;
				// 判断成就是否已解锁，未解锁则只进行提示

				if (item.achv.unlockAchievement > 0) {
					boolean exist2 = false;
					for (MyAchievement ac : MainActivity.myAhievement) {
						if (ac != null && ac.ID == item.achv.unlockAchievement && ac.markType == 1) {
							exist2 = true;
							break;
						}
					}
					if (!exist2) {
						bShowJiayuan = true;

						String unlockAchName = "";
						// If no achievement has the prerequisite's ID, the tip shows an empty
						// name.
						if (MainActivity.mSgsAhievement != null) {
							for (Achievement ac : MainActivity.mSgsAhievement) {
								if (ac.ID == item.achv.unlockAchievement) {
									unlockAchName = ac.Name;
									break;
								}
							}
						}
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("需要完成战功：" + unlockAchName, 1);
					}
				} else if (item.achv.unlockLevel >= MainActivity.MySelfData.level) {
					bShowJiayuan = true;
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("需要等级：" + item.achv.unlockLevel, 1);
				}

				if (!bShowJiayuan) {
					infoDlg.updateInfo(item.achv, item.bCurrent, item.bObtained);
					infoDlg.show();
				}
			}
		}
	};

	/**
	 * Pairs a loaded icon with the characterId or picId it was loaded for, so getView can find it.
	 */
	class BitmapWithId {
		int id;
		Bitmap img;
	}

	/**
	 * Supplies one grid's cells. Each item records whether the achievement is obtained and whether
	 * it is the current one, and each cell is an icon composed from the shared vectors above a
	 * name label.
	 */
	class AchvGridAdapter extends BaseAdapter {

		class cAchvInfo {
			Achievement achv;
			boolean bObtained;// 成就是否达成
			boolean bCurrent;// 成就是否当前成就
			cAchvInfo() {
				bObtained = false;
				bCurrent = false;
			}
		}

		/**
		 * getView compares these tags by reference. They are built at run time for each adapter
		 * instance, so only cells made by this same adapter are reused.
		 */
		private final String TAG_LAYOUT = AchvGridAdapter.class.getName() + "layout";
		private final String TAG_IMG = AchvGridAdapter.class.getName() + "imageV";
		private final String TAG_TXT = AchvGridAdapter.class.getName() + "textV";

		private Vector<cAchvInfo> listAchItems;
		private int[] categories;

		/**
		 * Keeps achievements whose category matches an entry in categories, e.g. with {3} a
		 * category-3 entry is kept and a category-5 entry skipped. bCurrent comes from cur_achid,
		 * and bObtained from any MyAchievement with the same ID and markType 1. A null or empty
		 * categories array leaves the list empty.
		 */
		AchvGridAdapter(int[] categories) {
			this.categories = categories;
			listAchItems = new Vector<cAchvInfo>();
			GraphicsUtil.pt("achv 1adapter list.size=" + listAchItems.size() + " total="
					+ MainActivity.mSgsAhievement.size());
			if (MainActivity.mSgsAhievement != null && categories != null && categories.length > 0) {
				for (Achievement ach : MainActivity.mSgsAhievement) {
					if (ach != null) {
						boolean bValidCategory = false;
						for (int cat : categories) {
							if (cat == ach.category) {
								bValidCategory = true;
								break;
							}
						}

						if (bValidCategory) {
							cAchvInfo cAchv = new cAchvInfo();
							cAchv.achv = ach;
							cAchv.bCurrent = (MainActivity.MySelfData != null
									&& MainActivity.MySelfData.cur_achid == ach.ID);

							if (MainActivity.myAhievement != null) {
								for (MyAchievement myAch : MainActivity.myAhievement) {
									if (myAch != null) {
										if (myAch.ID == ach.ID && myAch.markType == 1) {
											cAchv.bObtained = true;
											break;
										}
									}
								}
							}
							listAchItems.add(cAchv);
						}
					}
				}
			}
		}

		@Override
		public int getCount() {
			return listAchItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions give null, which getView shows as the default image with a
			// placeholder name.
			return (position >= 0 && position < listAchItems.size()) ? listAchItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout loGridItem;
			ImageView imgV;
			TextView txtV;
			// A recycled cell is reused only if it carries this adapter's layout tag; its image
			// and text views are found again by their own tags.
			if (convertView != null && convertView.getTag() == TAG_LAYOUT) {
				loGridItem = (LinearLayout) convertView;
				imgV = (ImageView) convertView.findViewWithTag(TAG_IMG);
				txtV = (TextView) convertView.findViewWithTag(TAG_TXT);
			} else {
				loGridItem = new LinearLayout(getContext());
				loGridItem.setOrientation(LinearLayout.VERTICAL);
				imgV = new ImageView(getContext());
				txtV = new TextView(getContext());

				LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pm.gravity = Gravity.CENTER;
				loGridItem.addView(imgV, pm);
				loGridItem.addView(txtV, pm);

				loGridItem.setTag(TAG_LAYOUT);
				imgV.setTag(TAG_IMG);
				txtV.setTag(TAG_TXT);

				txtV.setBackgroundResource(R.drawable.achv_nm_bg);
				txtV.setTextColor(Color.WHITE);
				// Keeps the name label at least four characters of its own text size wide.
				txtV.setMinWidth((int) (txtV.getTextSize() * 4));
				txtV.setGravity(Gravity.CENTER);
			}

			cAchvInfo itemInfo = (cAchvInfo) this.getItem(position);
			if (itemInfo == null) {
				imgV.setImageBitmap(AchievDlgViewVer2.this.bmDefaultAchv);
				txtV.setText("No Achivment");
			} else {
				// Items not obtained are drawn through a zero-saturation filter, so their icon,
				// frame and label appear grey; the lock overlay is drawn without it.
				Paint paint0 = new Paint();
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);// 绝对灰色
				paint0.setColorFilter(new ColorMatrixColorFilter(cm));

				Paint paint1 = new Paint();

				Paint paint = (itemInfo.bObtained) ? paint1 : paint0;

				Bitmap base = AchievDlgViewVer2.this.bmDefaultAchv;
				Bitmap frame = AchievDlgViewVer2.this.bmAchvFrame;
				if (itemInfo.bCurrent) {
					frame = AchievDlgViewVer2.this.bmAchvFrameCrt;
				}

				imgV.setMinimumWidth(frame.getWidth());
				imgV.setMinimumHeight(frame.getHeight());

				GraphicsUtil.pt("achv anim name=" + itemInfo.achv.Name);
				// Icons are matched by characterId or picId as the loader stored them; one not
				// loaded yet leaves bmDefaultAchv in this cell's composite.
				if (itemInfo.achv.characterId > 0) {
					if (listChrAchv != null) {
						for (BitmapWithId bitmapWithId : listChrAchv) {
							if (bitmapWithId != null) {
								if (bitmapWithId.id == itemInfo.achv.characterId) {
									base = bitmapWithId.img;
									break;
								}

							}
						}
					}
				} else {
					if (listRawAchv != null) {
						for (BitmapWithId bitmapWithId : listRawAchv) {
							if (bitmapWithId != null) {
								if (bitmapWithId.id == itemInfo.achv.picId) {
									base = bitmapWithId.img;
									break;
								}

							}
						}
					}
				}

				// A new bitmap the size of the frame is made on every call, with a scaled 75 px
				// square as the fallback size.
				Bitmap bm = Bitmap.createBitmap(frame == null ? GraphicsUtil.ToScaled(75.0F) : frame.getWidth(),
						frame == null ? GraphicsUtil.ToScaled(75.0F) : frame.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bm);

				// Centres the icon in the frame, e.g. a 70 px icon in a 90 px frame is drawn at
				// offset 10.
				if (base != null) {
					canvas.drawBitmap(base, (bm.getWidth() - base.getWidth()) / 2,
							(bm.getHeight() - base.getHeight()) / 2, paint);
				}
				canvas.drawBitmap(frame, 0, 0, paint);

				// flags is compared for exact equality, so a value with any other bits set draws
				// neither label.
				if (itemInfo.achv.flags == 0x400) {
					canvas.drawBitmap(AchievDlgViewVer2.this.bmLabelJi, 0, 0, paint);
				} else if (itemInfo.achv.flags == 0x800) {
					canvas.drawBitmap(AchievDlgViewVer2.this.bmLabelBai, 0, 0, paint);
				}

				// 画锁
				if (MainActivity.myAhievement != null && itemInfo.achv.unlockAchievement > 0) {
					boolean exist2 = false;
					for (MyAchievement ac : MainActivity.myAhievement) {
						if (ac != null && ac.ID == itemInfo.achv.unlockAchievement && ac.markType == 1) {
							exist2 = true;
							break;
						}

					}
					if (!exist2) {
						canvas.drawBitmap(AchievDlgViewVer2.this.bmAchvLock, canvas.getWidth()
								- AchievDlgViewVer2.this.bmAchvLock.getWidth(), canvas.getHeight()
								- AchievDlgViewVer2.this.bmAchvLock.getHeight(), null);
					}
				} else {
					if (itemInfo.achv.unlockLevel >= MainActivity.MySelfData.level) {
						canvas.drawBitmap(AchievDlgViewVer2.this.bmAchvLock, canvas.getWidth()
								- AchievDlgViewVer2.this.bmAchvLock.getWidth(), canvas.getHeight()
								- AchievDlgViewVer2.this.bmAchvLock.getHeight(), null);
					}
				}

				imgV.setImageBitmap(bm);
				txtV.setText(itemInfo.achv.Name);
			}
			return loGridItem;
		}

	}
}
