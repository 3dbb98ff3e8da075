/*
 * Shows a full-screen dialog with a rotating radar sweep while the player is matched with nearby
 * players. The constructor builds the view, and the view's init loads the bitmaps, starts a timer
 * tick, asks for the device location and starts the sweep. The sweep reposts itself each cycle and
 * spawns short-lived dots inside the radar circle. Location and server callbacks (dealAfterGetPos,
 * dealRadarMatchRep, dealRadarNTF) change the static currentState. paint and TopDraw read that
 * state to choose which buttons, hint text and countdown to show.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;
import com.tencent.tencentmap.lbssdk.TencentMapLBSApi;

import java.io.IOException;
import java.util.Random;

/**
 * Outer dialog. Its fields hold the bitmaps and views that the inner view classes draw and update.
 */
public class RadarCreatGame extends Dialog {
	Handler loopGenPoint;
	Runnable loopRunnable;
	RadarCreatGameView rcgv;
	int fontSize;
	Bitmap radarBg, radarLight, radarPoint;
	Bitmap[] countDownBitmap;
	Bitmap countDownBitmapBg;
	int showTextCountDown, timeoutCountDown;
	RadarLight radarLightView;
	RotateAnimation rorareAnimation;
	ButtonFrame cancelButton, closeButton, tryAgainButton;
	TopDraw topDraw;

	/**
	 * Number of dots spawned in each sweep cycle.
	 */
	int radarPointCount = 5;
	/**
	 * Length of one sweep cycle in milliseconds. It is used both for the rotation duration and for
	 * the dot-spawning period, so dots stay in step with the light.
	 */
	int radarLightScanTime = 3000;

	public static final int Radar_Invalid = 0;
	public static final int Radar_Scan = 1;
	public static final int Radar_ScanFaild = 2;
	public static final int Radar_MatchPlayer = 3;
	public static final int Radar_MatchSuccess = 4;
	public static final int Radar_MatchFaild = 5;
	/**
	 * Static, so the state is shared by every instance. paint, TopDraw.draw and the touch handler
	 * all branch on it.
	 */
	public static int currentState = Radar_Invalid;

	public RadarCreatGame(final Context context) {

		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		parentWindow = getWindow();

		rcgv = new RadarCreatGameView(context);
		parentWindow.setLayout(MainActivity.nGameWidth,
				MainActivity.nGameHeight);

		setContentView(rcgv.getView());
		parentWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Scales an 8-pixel font from a 320-wide reference layout. For example, a game width of
		// 960 gives 8 * 3.0 = 24.
		fontSize = (int) (8 * (MainActivity.nGameWidth / 320f));

		radarLightView = new RadarLight(context);

		topDraw = new TopDraw(context);
	}

	/**
	 * Both coordinates at exactly 0 are treated as "no location found", which moves to the failure
	 * screen and stops the sweep. In both branches the radar request is still sent with flag 0,
	 * and location updates are turned off.
	 */
	public void dealAfterGetPos() {
		if (MainActivity.mSwitchView.mDealLogicFrame.longitude == 0d
				&& MainActivity.mSwitchView.mDealLogicFrame.latitude == 0d) {
			currentState = Radar_ScanFaild;
			if (rcgv != null)
				rcgv.stopScan();
		} else {
			currentState = Radar_Scan;
		}
		MainActivity.mSwitchView.mDealLogicFrame.sendRadarReq(
				MainActivity.MySelfData.nickname, 0);
		TencentMapLBSApi.getInstance().removeLocationUpdate();
	}

	/**
	 * Only result 0 changes state. randomRet 0 means success and starts the visible countdown from
	 * matchCount, which doTimerTask then lowers by one per tick. Any other randomRet means
	 * failure. A nonzero result leaves the state untouched.
	 */
	public void dealRadarMatchRep(int result, int randomRet, int matchCount) {
		if (result == 0 && randomRet == 0) {
			currentState = Radar_MatchSuccess;
			timeoutCountDown = matchCount;
		} else if (result == 0) {
			currentState = Radar_MatchFaild;
			if (rcgv != null)
				rcgv.stopScan();
		}
	}

	/**
	 * With result 0, randomRet 0 shows a tip and closes the dialog, and randomRet 1 switches to
	 * the failure screen. Every other combination is ignored.
	 */
	public void dealRadarNTF(int result, int randomRet) {
		if (result == 0 && randomRet == 0) {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
					"匹配成功，准备进入游戏...", 0);
			closeDialog();
		} else if (result == 0 && randomRet == 1) {
			currentState = Radar_MatchFaild;
			if (rcgv != null)
				rcgv.stopScan();
		}
	}

	EditText longitudeInput, latitudeInput;
	Button matchGame;
	Window parentWindow;

	/**
	 * Picks the hint by 5-tick bands: counts 0–4, 5–9 and 10–14 give three different messages.
	 * Because doTimerTask wraps the counter back to 0 at 15, the null branch is not reached during
	 * normal ticking.
	 */
	public String getStringFromList() {
		if (showTextCountDown < 5) {
			return "正在为您寻找附近的小伙伴";
		} else if (showTextCountDown < 10) {
			return "开启GPS定位能更准确的寻找";
		} else if (showTextCountDown < 15) {
			return "叫上小伙伴，一起三国杀吧";
		}
		return null;
	}

	/**
	 * If show throws, the dialog is torn down through closeDialog instead of being left half-open.
	 */
	public void showDialog() {
		try {
			if (!isShowing())
				show();
		} catch (Exception r) {
			closeDialog();
		}
	}

	/**
	 * Resets the shared state before dismissing, so a reopened dialog does not start in a stale
	 * state. Exceptions from dismissal are swallowed, and mSwitchView.GC runs whether or not
	 * dismissal succeeded.
	 */
	public void closeDialog() {
		try {
			currentState = Radar_Invalid;
			TencentMapLBSApi.getInstance().removeLocationUpdate();
			if (isShowing())
				dismiss();
		} catch (Exception r) {

		}
		MainActivity.mSwitchView.GC();
	}

	/**
	 * View that only paints the radar-light bitmap. The rotation applied in startScan turns this
	 * view.
	 */
	public class RadarLight extends View {

		public RadarLight(Context context) {
			super(context);
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			if (radarLight != null) {
				GraphicsUtil.drawImage(canvas, radarLight, 0, 0);
			}
		}

	}

	/**
	 * One blip on the radar. Its layout size comes from the radarPoint bitmap, so it can only be
	 * built after init has loaded that bitmap.
	 */
	public class RadarPoint extends View {
		final RadarPoint self;

		public RadarPoint(Context context) {
			super(context);
			setLayoutParams(new ViewGroup.LayoutParams(radarPoint.getWidth(),
					radarPoint.getHeight()));

			self = this;
		}

		/**
		 * Posts the removal as a later message instead of removing the view directly inside the
		 * animation-end callback that calls this method. The parent check skips points that are
		 * already detached.
		 */
		public void removeSelf() {
			Handler h = new Handler();
			h.post(new Runnable() {

				@Override
				public void run() {
					if (getParent() != null)
						((ViewGroup) self.getParent()).removeView(self);
				}
			});
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// The dot stays fully visible for 1000 ms, then fades to transparent over 500 ms.
			// fillAfter keeps it invisible until the end callback removes it.
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(500);
			aa.setFillAfter(true);
			aa.setStartOffset(1000);
			setAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					removeSelf();
				}
			});
			aa.startNow();
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			clearAnimation();
		}

		@Override
		public void draw(Canvas canvas) {
			if (radarPoint != null) {
				GraphicsUtil.drawImage(canvas, radarPoint, 0, 0);
			}
		}

	}

	/**
	 * Overlay placed on the same rectangle as the radar light. It draws the match countdown only
	 * while the match has succeeded and the countdown has not passed below 0.
	 */
	public class TopDraw extends View {

		public TopDraw(Context context) {
			super(context);
		}

		@Override
		public void draw(Canvas canvas) {
			if (currentState == Radar_MatchSuccess && timeoutCountDown >= 0
					&& rcgv != null) {
				// Centres the countdown background horizontally within the radar image and places
				// it 15 scaled pixels above the radar's bottom edge. The coordinates are relative
				// to this overlay.
				rcgv.drawCountDown(
						(radarBg.getWidth() - countDownBitmapBg.getWidth()) / 2,
						radarBg.getHeight() - countDownBitmapBg.getHeight()
								- GraphicsUtil.xyToScaled(15f),
						timeoutCountDown, canvas);
			}
		}

	}

	/**
	 * The content view of the dialog. It owns layout, painting, touch handling and the timer.
	 */
	class RadarCreatGameView extends BaseView {
		public RadarCreatGameView(Context context) {
			super(context);
			addToLayout(this);
			setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);

			longitudeInput = new EditText(context);
			longitudeInput.setInputType(InputType.TYPE_CLASS_PHONE);
			longitudeInput.setSingleLine();
			latitudeInput = new EditText(context);
			latitudeInput.setInputType(InputType.TYPE_CLASS_PHONE);
			latitudeInput.setSingleLine();
			matchGame = new Button(context);
			longitudeInput.setTextColor(Color.RED);
			latitudeInput.setTextColor(Color.RED);
            if(MainActivity.sdkVersion >= 11)
            {
            	longitudeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    			latitudeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            }
			matchGame.setText("匹配");
			// loopRunnable calls genRadarPoint, which reposts loopRunnable. Together they form the
			// repeating spawn cycle that stopScan and clean break.
			loopGenPoint = new Handler();
			loopRunnable = new Runnable() {

				@Override
				public void run() {
					genRadarPoint();
				}
			};
		}

		public void addRadarPoint(Point point) {
			RadarPoint rp = new RadarPoint(getContext());
			addToLayout(rp);
			modifyViewPos(rp, point.x, point.y);
		}

		/**
		 * Schedules radarPointCount dots at random delays within one cycle, then schedules the
		 * next cycle. Each iteration reseeds the shared Random with the current time plus 9876543
		 * * i and draws a delay of 1 to 3000 ms. The delayed runnables all share that generator
		 * and draw from it in the order they fire.
		 */
		public void genRadarPoint() {
			Random rand = new Random();
			for (int i = 0; i < radarPointCount; i++) {
				long seed = System.currentTimeMillis() + 9876543 * i;
				rand.setSeed(seed);
				int rt = rand.nextInt(radarLightScanTime) + 1;
				GraphicsUtil.pt("时间=" + rt);
				Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						Point pt = null;
						// Rejection sampling: random screen positions are drawn until
						// judgeInCircle accepts one.
						do {
							pt = new Point();
							pt.x = rand.nextInt(MainActivity.nGameWidth);
							pt.y = rand.nextInt(MainActivity.nGameHeight);
						} while (!judgeInCircle(pt));
						addRadarPoint(pt);
					}
				}, rt);
			}
			loopGenPoint.postDelayed(loopRunnable, radarLightScanTime);
		}

		/**
		 * Accepts only points strictly inside a circle that is 30 scaled pixels smaller than the
		 * radar image. The centre is at half the screen width and at 11 + half the radar height -
		 * 10 scaled pixels. For example, with a 300×300 radar and unscaled values, the centre y is
		 * 151 and the limit is 120, so a point 100 pixels right of the centre passes. A point
		 * exactly on the limit is rejected, and so is every point while radarBg is null.
		 */
		public boolean judgeInCircle(Point p) {
			if (radarBg != null) {
				double r = Math.hypot(p.x - MainActivity.nGameWidth / 2, p.y
						- (GraphicsUtil.xyToScaled(11f) + radarBg.getHeight() / 2 - GraphicsUtil.xyToScaled(10f)));
				if (r > (radarBg.getWidth() / 2 - GraphicsUtil.xyToScaled(30f)))
					return false;
				else if (r < (radarBg.getWidth() / 2 - GraphicsUtil.xyToScaled(30f))) {
					GraphicsUtil.pt("圆内");
					GraphicsUtil.pt("x=" + p.x + ",y=" + p.y);
					return true;
				}
			}
			return false;
		}

		@Override
		public void init() {
			if (parentWindow != null) {
				parentWindow.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
				parentWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// Sets Scan before the location request goes out, so the sweep screen shows while
			// waiting.
			currentState = Radar_Scan;
			MainActivity.mSwitchView.mDealLogicFrame.getLatAndLongi();
			try {
				countDownBitmap = new Bitmap[10];
				for (int i = 0; i < 10; i++) {
					countDownBitmap[i] = createImage("/lobby/game_countdown_" + i + ".png",MainActivity.isScaled);
				}
				countDownBitmapBg = createImage("/lobby/game_countdown_bg.png",MainActivity.isScaled);
				radarBg = createImage("/signin/radar_bg.png",MainActivity.isScaled);
				radarPoint = createImage("/signin/radar_point.png",MainActivity.isScaled);
				radarLight = createImage("/signin/radar_light.png",MainActivity.isScaled);
				tryAgainButton = new ButtonFrame(createImage("/common_button/new_common_button_retry_1.png",MainActivity.isScaled),
										createImage("/common_button/new_common_button_retry_2.png",MainActivity.isScaled), null);
				closeButton = new ButtonFrame(createImage("/common_button/new_common_button_close_1.png",MainActivity.isScaled),
								createImage("/common_button/new_common_button_close_2.png",MainActivity.isScaled), null);
				cancelButton = new ButtonFrame(createImage("/common_button/new_common_button_cancel_1.png",MainActivity.isScaled),
								createImage("/common_button/new_common_button_cancel_2.png",MainActivity.isScaled), null);
				// Places all three buttons on one row, 19.5 scaled pixels below the radar.
				// Try-again ends 20 scaled pixels left of the centre line, close starts 20 right
				// of it, and cancel is centred.
				tryAgainButton.setButtonPos(MainActivity.nGameWidth / 2
						- tryAgainButton.getWidth() - GraphicsUtil.xyToScaled(20f),
						GraphicsUtil.xyToScaled(11f) + radarBg.getHeight()
								+ GraphicsUtil.xyToScaled(19.5f));
				closeButton.setButtonPos(MainActivity.nGameWidth / 2 + GraphicsUtil.xyToScaled(20f),
						GraphicsUtil.xyToScaled(11f) + radarBg.getHeight()
								+ GraphicsUtil.xyToScaled(19.5f));
				cancelButton.setButtonPos((MainActivity.nGameWidth - cancelButton
						.getWidth()) / 2, GraphicsUtil.xyToScaled(11f)
						+ radarBg.getHeight() + GraphicsUtil.xyToScaled(19.5f));
				// The timer and startScan run only if every image loaded. An IOException skips
				// both.
				controlTimeTask(true);
				showTextCountDown = 0;
				startScan();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Setting timeoutCountDown to -1 hides the countdown until a match succeeds. The light
		 * view and the overlay are added and then placed over the radar area.
		 */
		public void startScan() {
			timeoutCountDown = -1;
			addToLayout(radarLightView);
			addToLayout(topDraw, 99);
			modifyView(radarLightView,
					(MainActivity.nGameWidth - radarLight.getWidth()) / 2, GraphicsUtil.xyToScaled(11f),
					radarLight.getWidth(), radarLight.getHeight());
			modifyView(topDraw, (MainActivity.nGameWidth - radarLight.getWidth()) / 2, GraphicsUtil.xyToScaled(11f),
					radarLight.getWidth(), radarLight.getHeight());
			// Rotates counter-clockwise about the light's centre over one cycle. It repeats
			// indefinitely, so the sweep and the dot spawning share the same 3000 ms period.
			rorareAnimation = new RotateAnimation(0f, -359f,
					radarLight.getWidth() / 2, radarLight.getHeight() / 2);
			rorareAnimation.setDuration(radarLightScanTime);
			rorareAnimation.setFillAfter(true);
			rorareAnimation.setFillBefore(false);
			radarLightView.setAnimation(rorareAnimation);
			rorareAnimation.startNow();
			rorareAnimation.setRepeatCount(Animation.INFINITE);
			genRadarPoint();
		}

		/**
		 * Removes the sweep views and stops future cycles. Dots already posted for the current
		 * cycle are on separate handlers and still fire.
		 */
		public void stopScan() {
			radarLightView.clearAnimation();
			removeFromLayout(radarLightView);
			removeFromLayout(topDraw);
			if (loopGenPoint != null)
				loopGenPoint.removeCallbacks(loopRunnable);
		}

		/**
		 * Draws the countdown background, then the number's digits one by one, from most
		 * significant, using flag as the place value. For 12: count is 2 and flag is 100. The
		 * first digit uses flag 10, giving digit 1 and remainder 2. The second uses flag 1, giving
		 * digit 2. For 0: count is forced to 1, so a single "0" is drawn.
		 */
		public void drawCountDown(int x, int y, int number, Canvas canvas) {
			int cy;
			if (number >= 0 && countDownBitmapBg != null) {
				drawImage(canvas, countDownBitmapBg, x, y);
				cy = y
						+ (countDownBitmapBg.getHeight() - countDownBitmap[0]
								.getHeight()) / 2;
				// count = number of digits, flag = 10^count
				int flag = 1;
				int count = 0;
				int numberT = number;
				int width = 0;
				if (numberT != 0) {
					while (numberT != 0) {
						numberT /= 10;
						count++;
						flag *= 10;
					}
				} else {
					count = 1;
					flag *= 10;
				}
				// The horizontal centring assumes a width of two digits whenever there is more
				// than one digit.
				if (count > 1) {
					width = countDownBitmap[0].getWidth() * 2;
				} else {
					width = countDownBitmap[0].getWidth();
				}
				x = x + (countDownBitmapBg.getWidth() - width) / 2;
				for (int i = 0; i < count; i++) {
					flag /= 10;
					drawImage(canvas, countDownBitmap[number / flag],
							x + countDownBitmap[0].getWidth() * i, cy);
					number = number % flag;
				}
			}
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// Cancel during MatchPlayer or MatchSuccess sends the radar request with flag 1. In
			// any other state it only stops location updates. Either way the dialog closes.
			if (isInside(cancelButton, x, y)) {
				cancelButton.setState(0);
				if (currentState == Radar_MatchPlayer
						|| currentState == Radar_MatchSuccess) {
					MainActivity.mSwitchView.mDealLogicFrame.sendRadarReq(
							MainActivity.MySelfData.nickname, 1);
				} else {
					TencentMapLBSApi.getInstance().removeLocationUpdate();
				}
				closeDialog();
			}

			if (isInside(closeButton, x, y)) {
				closeButton.setState(0);
				closeDialog();
			}

			// Try-again returns to Scan, restarts the sweep and requests the location again.
			if (isInside(tryAgainButton, x, y)) {
				currentState = Radar_Scan;
				startScan();
				tryAgainButton.setState(0);
				MainActivity.mSwitchView.mDealLogicFrame.getLatAndLongi();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			doActionDown(cancelButton, x, y);
			doActionDown(closeButton, x, y);
			doActionDown(tryAgainButton, x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			doActionMove(cancelButton, x, y);
			doActionMove(closeButton, x, y);
			doActionMove(tryAgainButton, x, y);
		}

		/**
		 * Stops the timer, the animation and the spawn loop before releasing bitmaps and buttons,
		 * so no pending work draws with released bitmaps.
		 */
		@Override
		public void clean() {
			StartTimerTask(false, 0, 0);
			if (radarLightView != null)
				radarLightView.clearAnimation();
			if (loopGenPoint != null)
				loopGenPoint.removeCallbacks(loopRunnable);
			if (countDownBitmap != null) {
				int len = countDownBitmap.length;
				for (int i = 0; i < len; i++) {
					cleanBitmap(countDownBitmap[i]);
				}
			}
			cleanBitmap(countDownBitmapBg);
			cleanBitmap(radarBg);
			cleanBitmap(radarLight);
			cleanBitmap(radarPoint);
			cleanButton(cancelButton);
			cleanButton(closeButton);
			cleanButton(tryAgainButton);
		}

		public void controlTimeTask(boolean flag) {
			StartTimerTask(flag, 1000, 0);
		}

		/**
		 * Each tick lowers the match countdown until it reaches -1, which hides TopDraw. It also
		 * cycles the hint counter through 0–14.
		 */
		@Override
		protected int doTimerTask() {
			if (timeoutCountDown >= 0)
				timeoutCountDown--;
			showTextCountDown++;
			if (showTextCountDown >= 15) {
				showTextCountDown = 0;
			}
			return super.doTimerTask();
		}

		/**
		 * Draws the radar, then chooses the buttons and text by state. Scan, MatchPlayer and
		 * MatchSuccess show cancel with the rotating hint. ScanFaild and MatchFaild show retry and
		 * close with a failure message. Any other state draws no buttons or text.
		 */
		@Override
		public void paint(Canvas canvas) {
			String strDes = "";

			if (radarBg != null) {
				drawImage(canvas, radarBg, (MainActivity.nGameWidth - radarBg.getWidth())
						/ 2, GraphicsUtil.xyToScaled(11f));
				if (currentState == Radar_Scan
						|| currentState == Radar_MatchPlayer) {
					tryAgainButton.setVisible(false);
					closeButton.setVisible(false);
					cancelButton.setVisible(true);
					paintButtonFrame(cancelButton, canvas);
					strDes = getStringFromList();
				} else if (currentState == Radar_ScanFaild
						|| currentState == Radar_MatchFaild) {
					strDes = "扫描周围的小伙伴失败请重试";
					tryAgainButton.setVisible(true);
					closeButton.setVisible(true);
					cancelButton.setVisible(false);
					paintButtonFrame(tryAgainButton, canvas);
					paintButtonFrame(closeButton, canvas);
				} else if (currentState == Radar_MatchSuccess) {
					strDes = getStringFromList();
					tryAgainButton.setVisible(false);
					closeButton.setVisible(false);
					cancelButton.setVisible(true);
					paintButtonFrame(cancelButton, canvas);
				} else {
					strDes = null;
				}
				if (strDes != null) {
					// The text is centred horizontally, 4.5 scaled pixels below the radar's bottom
					// edge.
					drawString(
							canvas,
							strDes,
							Color.GRAY,
							(MainActivity.nGameWidth - getStringWidth(strDes, fontSize))
									/ 2,
							GraphicsUtil.xyToScaled(11f) + radarBg.getHeight()
									+ GraphicsUtil.xyToScaled(4.5f), fontSize);
				}
			}
		}
	}

}
