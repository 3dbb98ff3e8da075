/*
 * A settings dialog that loads stored options through ConfigAbout, shows them as four toggle
 * buttons and two or three seek bars, and writes every change straight back to the config.
 * showDialog builds a fresh SettingView, whose constructor creates the seek bars and calls
 * ReadGameSetting; init then builds the buttons and reads the config again so they match the
 * stored values. The public getters answer from the buttons when they exist and otherwise from the
 * pre* fields filled by ReadGameSetting. The AI speed, whether loaded or chosen on its slider, is
 * turned into a delay and passed to SingleGame.SetAiSpeed.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.SeekBar;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.GraphicsUtil;

public class GameSetting extends Dialog {

	/**
	 * Falls back to the last value read from config while the button is still null, as it is
	 * before SettingView.init has built it; the next three getters follow the same rule.
	 */
	public boolean getAutoTarget() {
		if (button_AutoSelectTarget == null)
			return preAutoTarget;
		return button_AutoSelectTarget.getSelect();
	}

	public boolean getIPhint() {
		if (button_IPhint == null)
			return preIPhint;
		return button_IPhint.getSelect();
	}

	/**
	 * Always reports false; ReadGameSetting reads the LevelMatch key but does not keep its value.
	 */
	public boolean getLevelMatch() {
		return false;
	}

	public boolean getHandOutShock() {
		if (button_HandOutShock == null)
			return preHandOutShock;
		return button_HandOutShock.getSelect();
	}

	public boolean getEnableSilence() {
		if (button_Silence == null)
			return preSilence;
		return button_Silence.getSelect();
	}

	/**
	 * Follows the music seek bar, which has the SeekBar default range of 0 to 100; ReadGameSetting
	 * uses 30 when nothing is stored.
	 */
	public int getMusicValue() {
		return musicValue;
	}

	public int getSoundValue() {
		return soundValue;
	}

	/**
	 * Values last loaded by ReadGameSetting; the getters use them while the matching button does
	 * not exist.
	 */
	boolean preAutoTarget;
	boolean preIPhint;
	boolean preLevelMatch;
	boolean preHandOutShock;
	boolean preSilence;

	public int presoundValue, premusicValue;

	ButtonFrame button_AutoSelectTarget;
	ButtonFrame button_IPhint;
	ButtonFrame button_HandOutShock;
	ButtonFrame button_Silence;
	SeekBar skAiSpeed;
	SettingView sv;
	String tag_LevelMatch = "LevelMatch";

	/**
	 * Longest AI delay in milliseconds: speed 0 maps to 3000 ms, which setValue passes on as 3.0
	 * seconds.
	 */
	static final int MAX_AI_SPEED = 3000;
	public int preAiSpeed;
	/**
	 * Slider value from 0 to 100; a higher value gives a shorter AI delay.
	 */
	public int aiSpeed;

	public GameSetting(Context context, MainActivity activity) {
		super(context);
		ma = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable at construction; showDialog later turns on cancel-on-outside-touch.
		setCancelable(false);
	}

	MainActivity ma;

	SeekBar music, soundEffect;
	
	public int musicValue, soundValue;
	/**
	 * Label text size, computed in showDialog from the game width.
	 */
	int size;

	public void showDialog() {
		setCanceledOnTouchOutside(true);
		// Scales a size of 8 from a 320-pixel base width: a 640-wide game gives 16, and a 960-wide
		// one gives 24.
		size = (int) (MainActivity.nGameWidth / (float) 320 * 8);
		Window win = getWindow();
		// A new view is built on every call, so ReadGameSetting runs again and the dialog always
		// opens with the stored values.
		sv = new SettingView(getContext(), GraphicsUtil.xyToScaled(306.0F),
				GraphicsUtil.xyToScaled(290.0F));
		win.setLayout(GraphicsUtil.xyToScaled(306.0F),
				GraphicsUtil.xyToScaled(290.0F));
		setContentView(sv.getInnerView());

		// Transparent window background, so the window adds nothing behind what SettingView
		// paints.
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// If show throws, closeDialog dismisses the dialog and drops the half-built view.
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
			closeDialog();
		}
	}

	/**
	 * Errors from dismiss are swallowed, so the view reference is still dropped and GC is still
	 * requested.
	 */
	public void closeDialog() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
		}

		sv = null;
		MainActivity.mSwitchView.GC();
	}

	/**
	 * Every toggle follows the same rule: a missing key takes its default, the string "true"
	 * selects it, and anything else deselects it. Each button update is skipped while the buttons
	 * are null.
	 */
	public void ReadGameSetting() {

		try {

			// Defaults when a key is absent: auto target on, hand-out shock on, silence off, music
			// 30, sound 70, and AI speed 50.
			String autoSelectTarget = ConfigAbout.Readconfig("AutoTarget");
			String IPhint = ConfigAbout.Readconfig("IPhint");
			String HandOutShock = ConfigAbout.Readconfig("HandOutShock");
			String Silence = ConfigAbout.Readconfig("Silence");
			ConfigAbout.Readconfig(tag_LevelMatch);

			if (autoSelectTarget == null) {
				if (button_AutoSelectTarget != null)
					button_AutoSelectTarget.setSelect(true);
				preAutoTarget = true;
			} else {
				if (autoSelectTarget.contentEquals("true")) {
					if (button_AutoSelectTarget != null)
						button_AutoSelectTarget.setSelect(true);
					preAutoTarget = true;
				} else {
					if (button_AutoSelectTarget != null)
						button_AutoSelectTarget.setSelect(false);
					preAutoTarget = false;
				}
			}

			if (IPhint == null) {
				// without a saved value the hint defaults to on for VIP users only
				if (MainActivity.MySelfData.vip > 0) {
					if (button_IPhint != null)
						button_IPhint.setSelect(true);
					preIPhint = true;
				} else {
					if (button_IPhint != null)
						button_IPhint.setSelect(false);
					preIPhint = false;
				}
			} else {
				if (IPhint.contentEquals("true")) {
					if (button_IPhint != null)
						button_IPhint.setSelect(true);
					preIPhint = true;
				} else {
					if (button_IPhint != null)
						button_IPhint.setSelect(false);
					preIPhint = false;
				}
			}

			if (HandOutShock == null) {
				if (button_HandOutShock != null)
					button_HandOutShock.setSelect(true);
				preHandOutShock = true;
			} else {
				if (HandOutShock.contentEquals("true")) {
					if (button_HandOutShock != null)
						button_HandOutShock.setSelect(true);
					preHandOutShock = true;
				} else {
					if (button_HandOutShock != null)
						button_HandOutShock.setSelect(false);
					preHandOutShock = false;
				}
			}

			if (Silence == null) {
				if (button_Silence != null)
					button_Silence.setSelect(false);
				preSilence = false;
			} else if (Silence.contentEquals("true")) {
				if (button_Silence != null)
					button_Silence.setSelect(true);
				preSilence = true;
			} else {
				if (button_Silence != null)
					button_Silence.setSelect(false);
				preSilence = false;
			}

			// Readconfig is called again for the value rather than reusing the result of the null
			// check.
			if (ConfigAbout.Readconfig("Music") == null) {
				premusicValue = 30;
				musicValue = 30;
			} else {
				// A non-numeric stored value throws here, and the catch block below handles it.
				musicValue = Integer
						.valueOf(ConfigAbout.Readconfig("Music"));
				premusicValue = musicValue;
			}
			if (ConfigAbout.Readconfig("Sound") == null) {
				presoundValue = 70;
				soundValue = 70;
			} else {
				soundValue = Integer
						.valueOf(ConfigAbout.Readconfig("Sound"));
				presoundValue = soundValue;
			}
			

			// Bars are null only before SettingView's constructor creates them. A setProgress that
			// changes the value fires onProgressChanged, which writes that value back to config.
			if (music != null)
				music.setProgress(musicValue);
			if (soundEffect != null)
				soundEffect.setProgress(soundValue);

			if (ConfigAbout.Readconfig("AiSpeed") == null) {
				preAiSpeed = 50;
				aiSpeed = 50;
			} else {
				// trim removes spaces around the stored number before parsing, so " 80 " reads as
				// 80.
				aiSpeed = preAiSpeed = Integer.valueOf(ConfigAbout
						.Readconfig("AiSpeed").trim());
			}

			if (skAiSpeed != null)
				skAiSpeed.setProgress(aiSpeed);
		} catch (Exception e) {
			e.printStackTrace();
			musicValue = 30;
			soundValue = 70;

			if (music != null)
				music.setProgress(musicValue);
			if (soundEffect != null)
				soundEffect.setProgress(soundValue);
			if (button_AutoSelectTarget != null)
				button_AutoSelectTarget.setSelect(true);
			preAutoTarget = true;

			preIPhint = false;
			preHandOutShock = false;
			preSilence = false;
			premusicValue = 30;
			presoundValue = 70;
			aiSpeed = 50;
			if (skAiSpeed != null)
				skAiSpeed.setProgress(aiSpeed);
		}
		// Runs on both paths, so SingleGame always receives the delay for the current aiSpeed.
		setValue();
	}

	// maps the 0-100 speed setting to an AI delay in seconds
	private void setValue() {
		// For example, aiSpeed 50 gives res 0.5, and 0.5 * 3000 / 1000 = 1.5; aiSpeed 0 gives 3.0.
		float res = ((float)(100-aiSpeed))/100f;
		float aiS = res*MAX_AI_SPEED/1000f;
		// aiSpeed 100 gives 0, which is raised to 0.1, so the delay passed on is never zero or
		// negative.
		if (aiS<=0) aiS = 0.1f;
		SingleGame.SetAiSpeed(aiS);
	}

	/**
	 * Panel content: paints the labels and toggle buttons on its canvas, routes touch events to
	 * the buttons, and listens to every seek bar.
	 */
	class SettingView extends DialogBg implements
			android.widget.SeekBar.OnSeekBarChangeListener {
		Bitmap buttonSelImg, linImg, titleImg;

		public SettingView(Context context, int w, int h) {
			super(context, w, h, true, GameSetting.this.getWindow());
			// The seek bars are real Android widgets placed into the layout at scaled coordinates,
			// while the buttons are drawn on the canvas.
			music = new SeekBar(getContext());
			soundEffect = new SeekBar(getContext());
			this.addToLayout(music);
			this.addToLayout(soundEffect);
			modifyView(music, GraphicsUtil.xyToScaled(100.0F),
					GraphicsUtil.xyToScaled(178.0F),
					GraphicsUtil.xyToScaled(180.0F),
					GraphicsUtil.xyToScaled(26.0F));
			music.setPadding(7, 0, 7, 0);
			modifyView(soundEffect, GraphicsUtil.xyToScaled(100.0F),
					GraphicsUtil.xyToScaled(207.0F),
					GraphicsUtil.xyToScaled(180.0F),
					GraphicsUtil.xyToScaled(26.0F));
			soundEffect.setPadding(7, 0, 7, 0);
			music.setOnSeekBarChangeListener(this);
			soundEffect.setOnSeekBarChangeListener(this);
			
			// The AI-speed bar exists only in single-player mode; otherwise skAiSpeed stays null
			// and its label is not painted.
			if(Def.isSingleGame){
				skAiSpeed = new SeekBar(getContext());
				this.addToLayout(skAiSpeed);
				modifyView(skAiSpeed, GraphicsUtil.xyToScaled(100.0F),
						GraphicsUtil.xyToScaled(236.0F),
						GraphicsUtil.xyToScaled(180.0F),
						GraphicsUtil.xyToScaled(26.0F));
				skAiSpeed.setPadding(7, 0, 7, 0);
				skAiSpeed.setOnSeekBarChangeListener(this);
			}
			
			// The buttons do not exist yet, so this call fills only the pre* fields and the seek
			// bars.
			ReadGameSetting();
		}

		@Override
		public void init() {
			super.init();
			try {
				titleImg = createImage(
						"/common_dialog/dialog_title_setting.png",
						MainActivity.isScaled);

				linImg = createImage("/common_dialog/dialog_div_line.png",
						MainActivity.isScaled);
				buttonSelImg = createImage(
						"/common_button/common_button_radio_select.png",
						MainActivity.isScaled);
				// The radio image is cut into five equal horizontal bands; a 200-px-tall image
				// gives 40-px bands starting at 0, 40, 80, 120 and 160.
				Bitmap buttonSelImg1 = Bitmap.createBitmap(buttonSelImg, 0, 0,
						buttonSelImg.getWidth(), buttonSelImg.getHeight() / 5);
				Bitmap buttonSelImg2 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight() / 5, buttonSelImg.getWidth(),
						buttonSelImg.getHeight() / 5);
				Bitmap buttonSelImg3 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight() / 5 * 2,
						buttonSelImg.getWidth(), buttonSelImg.getHeight() / 5);
				Bitmap buttonSelImg4 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight() / 5 * 3,
						buttonSelImg.getWidth(), buttonSelImg.getHeight() / 5);
				Bitmap buttonSelImg5 = Bitmap.createBitmap(buttonSelImg, 0,
						buttonSelImg.getHeight() / 5 * 4,
						buttonSelImg.getWidth(), buttonSelImg.getHeight() / 5);
				// All four buttons share the same five frames: frames 3 and 4 go to the
				// constructor, and frames 1, 2 and 5 go to setType(2, ...).
				button_AutoSelectTarget = new ButtonFrame(buttonSelImg3,
						buttonSelImg4, null);
				button_AutoSelectTarget.setType(2, buttonSelImg1,
						buttonSelImg2, buttonSelImg5);
				button_Silence = new ButtonFrame(buttonSelImg3,
						buttonSelImg4, null);
				button_Silence.setType(2, buttonSelImg1,
						buttonSelImg2, buttonSelImg5);
				
				button_IPhint = new ButtonFrame(buttonSelImg3,
						buttonSelImg4, null);
				button_IPhint.setType(2, buttonSelImg1, buttonSelImg2,
						buttonSelImg5);
				
				button_HandOutShock = new ButtonFrame(buttonSelImg3,
						buttonSelImg4, null);
				button_HandOutShock.setType(2, buttonSelImg1,
						buttonSelImg2, buttonSelImg5);

			} catch (Exception e) {
			}

			// Silence sits at x 105 from the panel's left and the other three at 145, stacked 25
			// to 30 scaled units apart.
			button_Silence.setButtonPos(pos_x + GraphicsUtil.xyToScaled(105.0F), pos_y
					+ GraphicsUtil.xyToScaled(38.0F));

			button_AutoSelectTarget.setButtonPos(pos_x + GraphicsUtil.xyToScaled(145.0F),
					pos_y + GraphicsUtil.xyToScaled(63.0F));

			button_HandOutShock.setButtonPos(pos_x + GraphicsUtil.xyToScaled(145.0F), pos_y
					+ GraphicsUtil.xyToScaled(93.0F));
			
			button_IPhint.setButtonPos(pos_x + GraphicsUtil.xyToScaled(145.0F), pos_y
					+ GraphicsUtil.xyToScaled(123.0F));
			
			
			// Reads the config again now that the buttons exist, so their selection shows the
			// stored values.
			ReadGameSetting();
		}

		@Override
		public void clean() {
			super.clean();
			if (titleImg != null) {
				titleImg.recycle();
				titleImg = null;
			}
			if (buttonSelImg != null) {
				buttonSelImg.recycle();
				buttonSelImg = null;
			}
			if (linImg != null) {
				linImg.recycle();
				linImg = null;
			}
			MainActivity.mSwitchView.GC();
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			
			// A button in state 2 ignores taps. Otherwise a release inside it toggles the
			// selection, resets its state to 0, and stores "true" or "false" under its config key.
			if (button_AutoSelectTarget.getState() != 2) {
				if (button_AutoSelectTarget.isInside(x, y)) {
					String Anim;
					button_AutoSelectTarget.setSelect();
					button_AutoSelectTarget.setState(0);
					if (button_AutoSelectTarget.getSelect()) {
						Anim = "true";
					} else
						Anim = "false";
					ConfigAbout.WriteConfig("AutoTarget", Anim);
				}
			}
			
			if (button_IPhint.getState() != 2) {
				if (button_IPhint.isInside(x, y)) {
					String IPhint;
					button_IPhint.setSelect();
					button_IPhint.setState(0);
					if (button_IPhint.getSelect()) {
						IPhint = "true";
					} else
						IPhint = "false";
					ConfigAbout.WriteConfig("IPhint", IPhint);
				}
			}
			
			if (button_HandOutShock.getState() != 2) {
				if (button_HandOutShock.isInside(x, y)) {
					String HandOutShock;
					button_HandOutShock.setSelect();
					button_HandOutShock.setState(0);
					if (button_HandOutShock.getSelect()) {
						HandOutShock = "true";
					} else
						HandOutShock = "false";
					ConfigAbout.WriteConfig("HandOutShock", HandOutShock);
				}
			}
			
			// The silence toggle has no state-2 check and takes effect at once. Muting sets
			// silentFlag and releases the sound players; unmuting restarts in-game music when view
			// 3 is current and out-of-game music otherwise.
			if (button_Silence.isInside(x, y)) {
				button_Silence.setSelect();
				button_Silence.setState(0);
				ConfigAbout.WriteConfig("Silence",
						button_Silence.getSelect() ? "true" : "false");
				if (button_Silence.getSelect()) {
					MainActivity.silentFlag = true;
					GraphicsUtil.pt("silence:"+MainActivity.silentFlag);
					SoundManager.releasePlayerList();
				} else {
					MainActivity.silentFlag = false;
					if(MainActivity.mSwitchView.currentView == 3)
						Speaker.playMusicInGame();
					else
						Speaker.playMusicOutGame();
				} 
			}
		}

		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);

			// Press and move are forwarded to the same buttons under the same state-2 guard used
			// on release.
			button_Silence.doActionDown(x, y);
			
			if (button_AutoSelectTarget.getState() != 2)
				button_AutoSelectTarget.doActionDown(x, y);
			
			if (button_IPhint.getState() != 2)
				button_IPhint.doActionDown(x, y);

			if (button_HandOutShock.getState() != 2)
				button_HandOutShock.doActionDown(x, y);
		}

		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);

			button_Silence.doActionMove(x, y);
			
			if (button_AutoSelectTarget.getState() != 2)
				button_AutoSelectTarget.doActionMove(x, y);
			
			if (button_IPhint.getState() != 2)
				button_IPhint.doActionMove(x, y);

			if (button_HandOutShock.getState() != 2)
				button_HandOutShock.doActionMove(x, y);
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);

			// The title and divider are centred horizontally in the panel at x = pos_x + (width -
			// image width) / 2.
			drawImage(canvas, titleImg, pos_x + (width - titleImg.getWidth())
					/ 2, pos_y + GraphicsUtil.xyToScaled(4.0F));
			drawImage(
					canvas,
					linImg,
					pos_x + (width - linImg.getWidth()) / 2,
					pos_y + GraphicsUtil.xyToScaled(191.0F));

			drawString(canvas, "静音", Color.rgb(214, 210, 159), pos_x
					+ GraphicsUtil.xyToScaled(38.0F), pos_y
					+ GraphicsUtil.xyToScaled(47.0F), size);

			drawString(
					canvas,
					"自动选中目标",
					Color.rgb(214, 210, 159),
					pos_x + GraphicsUtil.xyToScaled(38.0F),
					pos_y + GraphicsUtil.xyToScaled(77.0F), size);

			drawString(
					canvas,
					"出牌振动提示",
					Color.rgb(214, 210, 159),
					pos_x + GraphicsUtil.xyToScaled(38.0F),
					pos_y + GraphicsUtil.xyToScaled(107.0F), size);

			drawString(
					canvas,
					"相同IP提醒",
					Color.rgb(214, 210, 159),
					pos_x + GraphicsUtil.xyToScaled(38.0F),
					pos_y + GraphicsUtil.xyToScaled(137.0F), size);
			
			drawString(canvas, "音量", Color.rgb(214, 210, 159), pos_x
					+ GraphicsUtil.xyToScaled(38.0F), pos_y
					+ GraphicsUtil.xyToScaled(194.0F), size);

			drawString(canvas, "音效", Color.rgb(214, 210, 159), pos_x
					+ GraphicsUtil.xyToScaled(38.0F), pos_y
					+ GraphicsUtil.xyToScaled(222.0F), size);

			// The AI-speed label is drawn only when the matching seek bar was created.
			if(Def.isSingleGame)
				drawString(canvas, "单机速度", Color.rgb(214, 210, 159), pos_x
					+ GraphicsUtil.xyToScaled(38.0F), pos_y
					+ GraphicsUtil.xyToScaled(250.0F), size);
			
			button_AutoSelectTarget.onPaint(canvas);

			button_Silence.onPaint(canvas);
			
			button_IPhint.onPaint(canvas);

			button_HandOutShock.onPaint(canvas);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Each change is written to config immediately, including setProgress calls from
			// ReadGameSetting that change the value.
			if (seekBar == music) {
				musicValue = progress;
				float res = ((float)musicValue)/100f;
				GraphicsUtil.pt("music res="+res);
				ConfigAbout.WriteConfig("Music", musicValue + "");
			} else if (seekBar == soundEffect) {
				soundValue = progress;
				float res = ((float)soundValue)/100f;
				ConfigAbout.WriteConfig("Sound", soundValue + "");
			}else if(seekBar == skAiSpeed){
				aiSpeed = progress;
				// Same mapping as setValue, with MAX_AI_SPEED written as 3000: progress 80 gives
				// 0.2 * 3 = 0.6 seconds.
				float res = (100-aiSpeed)/100f;
				float aiS = res*3000f/1000f;
				if (aiS<=0) aiS = 0.1f;
				SingleGame.SetAiSpeed(aiS);
				ConfigAbout.WriteConfig("AiSpeed", aiSpeed + "");
			}
			// Called after a change on any bar, including the AI-speed bar.
			SoundManager.updateVolume();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}
}
