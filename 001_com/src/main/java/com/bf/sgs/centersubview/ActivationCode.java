/*
 * Shows an activation-code panel: a text field, a girl image and a claim button centred in the
 * bounds given by the caller. init loads the images and places the field and button, and clean
 * frees them and hides the field. Releasing the claim button checks the login type and that the
 * field is not empty, then shows a waiting dialog and sends an HTTP GET with the area id, the
 * URL-encoded user name, the code and a random number. The reply comes through dealHttpGet to the
 * callback Handler, which closes the dialog and shows the server's message.
 */
package com.bf.sgs.centersubview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.Login;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONObject;

/**
 * 激活码
 * 
 */
public class ActivationCode extends BaseView {

	int startX;
	int startY;
	int layoutX;
	int layoutY;
	int layoutWidth;
	int layoutHeight;
	int fontSize;
	int inputWidth;
	int inputHeight;

	Bitmap girlImg;
	ButtonFrame gainBtnBg;
	Bitmap gainText;

	EditTextFrame codeInput;
	PromptDialog tips;

	/**
	 * The reply is JSON. A code other than 1 shows its "msg". Otherwise "tips" is shown, and the
	 * field is cleared only when status is 1. Parse errors are printed and the dialog stays
	 * closed.
	 */
	Handler callback = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String actCode = (String) msg.obj;
			GraphicsUtil.pt("actCode="+actCode);
			
			try {
				tips.closeDialog();
				
				JSONObject jo = new JSONObject(actCode);
				int code = jo.getInt("code");
				if(code != 1){
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(jo
							.getString("msg"), 0);
					return;
				} else {
					int status = jo.getInt("status");
					if(status == 1) {
						codeInput.setText("");
					}
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(jo
							.getString("tips"), 0);	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public ActivationCode(Context context, RectF layoutchili) {
		super(context);
		addToLayout(this);

		// Font size scales 8 by the game width relative to 320, so a width of 640 gives 16.
		fontSize = (int) (MainActivity.nGameWidth / 320.0f * 8);

		codeInput= new EditTextFrame(context);
		codeInput.setSingleLine();
		codeInput.setHint("点击输入激活码，领取礼品");
		codeInput.setTextColor(Color.BLACK);
		codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
		addToLayout(codeInput);
		// The field stays hidden until init has positioned it.
		codeInput.setVisibility(View.INVISIBLE);


		layoutX = (int) layoutchili.left;
		layoutY = (int) layoutchili.top;
		layoutWidth = (int) layoutchili.width();
		layoutHeight = (int) layoutchili.height();

		inputWidth = GraphicsUtil.xyToScaled(300f);
		inputHeight = GraphicsUtil.xyToScaled(30f);
	}

	/**
	 * Only stores the new bounds; they take effect the next time init runs.
	 */
	public void setBounds(RectF chili) {

		layoutX = (int) chili.left;
		layoutY = (int) chili.top;
		layoutWidth = (int) chili.width();
		layoutHeight = (int) chili.height();
	}

	@Override
	protected void doActionUp(int mousex, int mousey) {
		super.doActionUp(mousex, mousey);

		if (isInside(gainBtnBg, mousex, mousey)) {
			gainBtnBg.setState(0);

			// Tourist logins are refused before the field is read or any dialog appears.
			if (Login.bIsTouristLogin == true) {
				MainActivity.mSwitchView.mDealLogicFrame
						.ShowTip("由于您是游客身份登录，「激活码」领取功能未开放", 0);
				return;
			}

			String sCode = codeInput.getText().toString();
			
			if (sCode.length() <= 0) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("激活码不能为空", 0);
				return;
			}

			// One dialog is created lazily and reused on later claims; callback and clean both
			// close it.
			if (tips == null) {
				Context context = getContext();
				tips = new PromptDialog(context, "领取中......", true, 2);
			} else {
				tips.setValue("领取中......", true, 2);
			}
			tips.showDialog();

			DealLogicFrame dealLogicFrame = MainActivity.mSwitchView.mDealLogicFrame;
			StringBuffer hb = new StringBuffer("http://mobile.example:8000/?");
			hb.append("req=A.1.1");// 请求操作
			hb.append("&area_id="+MainActivity.selectAreaID);//大区id

			// If encoding throws, name stays "default" and, when the name fails, the code is sent
			// unencoded.
			String name = "default";
			try {
				name = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");
				sCode = URLEncoder.encode(sCode, "utf-8");
			} catch (UnsupportedEncodingException e) {

			}
			
			hb.append("&user_name=" + name);// 用户名
			hb.append("&code=" + sCode);// 激活码
			
			// The random value comes from a Random seeded with the current time, giving a value
			// that changes between requests.
			long seed = System.currentTimeMillis();
			Random rd = new Random(seed);
			int ran = Math.abs(rd.nextInt());
			hb.append("&random=" + ran);

			// The response is delivered later through dealHttpGet, not returned here.
			startHttpFrame(MainActivity.mActivity, hb.toString(), 0, 1);// 请求返回
		}
	}

	@Override
	protected void doActionDown(int mousex, int mousey) {
		super.doActionDown(mousex, mousey);
		doActionDown(gainBtnBg, mousex, mousey);
	}

	@Override
	protected void doActionMove(int mousex, int mousey) {
		super.doActionMove(mousex, mousey);
		doActionMove(gainBtnBg, mousex, mousey);
	}

	@Override
	public void init() {
		try {
			modifyView(this, layoutX, layoutY, layoutWidth, layoutHeight);
			gainBtnBg = new ButtonFrame(createImage(
					"/activitycenter/activitycenter_button_bg_1.png",
					MainActivity.isScaled),
					createImage("/activitycenter/activitycenter_button_bg_2.png",
							MainActivity.isScaled), null);
			gainText = createImage("/activitycenter/activitycenter_button_text_get.png",
					MainActivity.isScaled);

			girlImg = createImage(
					"/activitycenter/activitycenter_actcode_girl.png",
					MainActivity.isScaled);

			// Centres the field plus the image horizontally: a layoutWidth of 800, inputWidth of
			// 300 and image width of 200 give startX=150.
			int contentWidth = inputWidth + girlImg.getWidth();
			startX = (layoutWidth - contentWidth) / 2;
			startY = (layoutHeight - GraphicsUtil.xyToScaled(45f)) / 2;

			// The field is added to the shared layout, so it is offset by layoutX/layoutY.
			// Painting uses startX/startY alone, relative to this view.
			modifyView(codeInput,
					startX + layoutX + GraphicsUtil.xyToScaled(15f),
					startY + layoutY,
					inputWidth - GraphicsUtil.xyToScaled(40f),
					inputHeight);
			
			gainBtnBg.setButtonPos(
					startX + (inputWidth - gainBtnBg.getWidth()) / 2,
					startY + GraphicsUtil.xyToScaled(40f));

			codeInput.setVisibility(View.VISIBLE);
			codeInput.setText("");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void clean() {

		cleanButton(gainBtnBg);
		cleanBitmap(gainText);
		cleanBitmap(girlImg);

		// The field belongs to the shared layout rather than to this view, so it is hidden
		// explicitly.
		codeInput.setVisibility(View.INVISIBLE);
		if (tips != null) {
			tips.closeDialog();
		}
	}

	@Override
	public void paint(Canvas canvas) {

		// Draws the backing rectangle under the text field at the input size.
		GraphicsUtil.fillRect(canvas, 
				0xffd0c3b0,
				startX, 
				startY, inputWidth, inputHeight, true);
		paintButtonFrame(gainBtnBg, canvas);

		if (girlImg != null) {
			drawImage(canvas, girlImg, startX + inputWidth
					+ GraphicsUtil.xyToScaled(2f), (layoutHeight - girlImg.getHeight()) / 2);
		}

		if (gainBtnBg != null && gainText != null) {
			drawImage(canvas, gainText, gainBtnBg.getPos_x()
					+ (gainBtnBg.getWidth() - gainText.getWidth()) / 2,
					gainBtnBg.getPos_y()
							+ (gainBtnBg.getHeight() - gainText.getHeight())
							/ 2);
		}
	}

	@Override
	protected void dealHttpGet(Object obj, int nType) {
		// Hands the HTTP result to callback through its message queue instead of handling it on
		// the calling thread; nType travels as msg.what but callback ignores it.
		Message msg = Message.obtain();
		msg.obj = obj;
		msg.what = nType;
		callback.sendMessage(msg);
	}
}
