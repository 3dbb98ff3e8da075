/*
 * Shows a full-screen card promoting one general, chosen in showDialog by matching the recommend
 * stack's IDs against the vRecommendGeneralInfo list, or else by one random pick from that list.
 * showDialog sets showRgi before calling show(), and the inner view's init, paint and touch
 * handlers all read it. Init uses it to pick the portrait, the action button and the wrapped text,
 * and paint uses it to draw the percentage and the button label. Touches lead to buying (after a
 * VerifyPrompt confirmation), recruiting, a detail dialog or closing. closeDialog(true) tweens
 * onlyForAni's position and scale while paint draws only the portrait, then dismisses.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.RecommendStack;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.RecommendGeneralInfo;
import com.bf.sgs.module.TextureModule;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.GraphicsUtil;

import java.util.Random;
import java.util.Vector;

public class RecommendDialog extends Dialog {
    /**
     * View that draws the card and takes touches; it is built in the constructor and becomes the
     * dialog's content.
     */
    RecommendView rv;

    // 模糊背景
    Bitmap blurBg = null;

    Bitmap percentImg;// 百分比
    Bitmap[] digitList;// 数字图标
    Bitmap showBg;// 显示背景
    Bitmap showText;// 显示文字
    Bitmap bmBtnBg;// 购买按钮背景
    Bitmap generalImg;// 武将图像
    /**
     * Four frame images, loaded in init only when showRgi is set, and passed to
     * RndPickWarrDlg.getWarriorImg to compose the portrait.
     */
    Bitmap[] bmWarrFrame;
    Bitmap bmBld;
    Bitmap[] bmCnty;
    ButtonFrame btnAction;
    ButtonFrame btnBack;
    /**
     * General chosen by showDialog; null means nothing qualified, and init, paint and the touch
     * handlers then skip general-specific work.
     */
    RecommendGeneralInfo showRgi;
    /**
     * Lines produced by dealTextLine after wrapping showRgi.text to the text panel width.
     */
    String[] showTextContent;
    /**
     * Cleared when the close animation completes, so the blurred background stops being drawn just
     * before dismiss.
     */
    boolean needPaintBg;
    /**
     * Carries the portrait's animated position and scale. closeDialog tweens it with types 3 and
     * 4, whose targets are a position pair and a scale, and paintGeneral reads it.
     */
    TextureModule onlyForAni;
    /**
     * Resting top-left of the portrait, set in init; it is also the tap box that opens the detail
     * dialog.
     */
    int generalImg_x, generalImg_y;
    /**
     * Set by closeDialog(true); while true, paint draws only the background and the moving
     * portrait.
     */
    boolean paintCloseAni;
    
    int fontSize;

    public RecommendDialog(Context context) {
        super(context);
        rv = new RecommendView(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Font scales with width at 8 per 320 pixels, e.g. width 960 gives 960 / 320 * 8 = 24.
        fontSize = (int)(MainActivity.nGameWidth / 320f * 8);
        getWindow().setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);
        setContentView(rv.getView());
        // Back key cannot dismiss; the dialog closes only through closeDialog, i.e. the close
        // button, an action or an error.
        setCancelable(false);
    }

    public void showDialog() {
        try {
            // State from a previous showing is reset so that a failed search leaves showRgi null.
            paintCloseAni = false;
            showRgi = null;
            // 弹出动画
            getWindow().setWindowAnimations(android.R.style.Animation_Toast);

            RecommendStack localList = MainActivity.mSwitchView.mDealLogicFrame.getRecommendStack();
            Vector<RecommendGeneralInfo> vRgi = MainActivity.mSwitchView.mDealLogicFrame.vRecommendGeneralInfo;

            // 首先通过比较本地记录,得到推荐条件的武将
            while (localList.peek() != -1) {
                int generalID = localList.peek();
                GraphicsUtil.pt("tj_本地取出武将id=" + generalID);
                if (vRgi != null) {
                    int nCount = vRgi.size();
                    for (int i = 0; i < nCount; i++) {
                        RecommendGeneralInfo rgi = vRgi.get(i);
                        // needRecommend is tested again after setPermission, and only a general
                        // still flagged after that call is shown.
                        if (rgi.ID == generalID && rgi.needRecommend) {
                            rgi.setPermission();
                            if (rgi.needRecommend) {
                                GraphicsUtil.pt("tj_通过比较本地记录,推荐条件的武将ID=" + generalID);
                                showRgi = rgi;
                                break;
                            }
                        }
                    }
                }
                // Each examined ID is popped whether or not it matched, so it is not offered from
                // the stack again.
                localList.pop();

                if (showRgi != null) {
                    break;
                }
            }

            if (showRgi == null) {// 和本地的没对上,单纯读取本地配置

                GraphicsUtil.pt("tj_和本地的没对上,单纯读取本地配置");

                if (vRgi != null) {// 随机取一个
                    int nCount = vRgi.size();
                    Random rand = new Random(System.currentTimeMillis());
                    // abs of the remainder keeps the index within 0..nCount-1, e.g. nextInt -17
                    // with 5 entries gives -2, hence index 2. Only one random entry is tried; if
                    // it fails the checks, nothing is shown.
                    int s = Math.abs(rand.nextInt() % nCount);
                    RecommendGeneralInfo rgi = vRgi.get(s);

                    if (rgi != null) {
                        GraphicsUtil.pt("tj_随机_随机到的武将名=" + rgi.Name);
                    }

                    if (rgi != null && rgi.needRecommend) {
                        rgi.setPermission();
                        if (rgi.needRecommend) {
                            showRgi = rgi;
                        }
                    }
                }
            }

            if (showRgi == null) {
                GraphicsUtil.pt("tj_没有符合条件的，不显示");
                return;
            }

            // Avoids calling show() on an already visible dialog.
            if (!isShowing()) {
                show();
            }
        } catch (Exception e) {
            // Any failure during selection closes without the animation.
            closeDialog(false);
        }
    }

    /**
     * Asks for confirmation with the price, the name and the balance captured now; the handler
     * runs when the prompt reports back.
     */
    public void actionBuy() {
        if (showRgi != null) {
            final int price = showRgi.price;
            final String s1 = showRgi.Name;
            final long yuanBao = MainActivity.MySelfData.yuanBao;

            VerifyPrompt prompt = new VerifyPrompt(getContext(), 18, null, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // The balance is checked again when the prompt reports back, against the live
                    // yuanBao value rather than the captured one.
                    if (MainActivity.MySelfData.yuanBao >= showRgi.price) {// 购买
                        // The purchase is handed to dxHandler as message 110, with the general ID
                        // and nType 2 left in CommonUtils for it to read.
                        CommonUtils.cardID = showRgi.ID;
                        CommonUtils.nType = 2;
                        Message message = new Message();
                        message.what = 110;
                        MainActivity.dxHandler.sendMessage(message);
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        closeDialog(true);
                    } else {
                        // Too few yuanBao: the tip is shown and the card closes at once, without
                        // the animation.
                        MainActivity.mSwitchView.mDealLogicFrame.showYuanBaoTip(true);
                        closeDialog(false);
                    }
                }
            });

            prompt.showDialog("是否消耗" + price + "元宝购买" + s1 + "武将永久权限?您的元宝:" + yuanBao);
        }
    }

    /**
     * false dismisses at once; true switches the exit animation and flies the portrait to the
     * screen centre before dismissing from the tween callback.
     */
    public void closeDialog(boolean yesOrNo) {
        try {
            if (isShowing()) {
                paintCloseAni = yesOrNo;
                if (yesOrNo == false) {
                    dismiss();
                } else {
                    getWindow().setWindowAnimations(R.style.RecommendAnim);

                    // Top-left that centres the portrait at 1.8x scale, e.g. width 960 and image
                    // width 169 gives (960 - 304.2) / 2, truncated to 327.
                    int nTX = (int)((MainActivity.nGameWidth - 1.8f * generalImg.getWidth()) / 2);
                    int nTY = (int)((MainActivity.nGameHeight - 1.8f * generalImg.getHeight()) / 2);

                    // The parallel stage snaps the portrait to its rest position and scale 1, then
                    // moves it to the centre while growing to 1.8 over 420 units. The next tween,
                    // 360 units with the same target, only holds it there before the completion
                    // callback runs. Updates come from DealLogicFrame.tweenManager.
                    Timeline.createSequence()
                            .beginParallel()
                            .push(Tween.set(onlyForAni, 3).target(generalImg_x, generalImg_y))
                            .push(Tween.set(onlyForAni, 4).target(1.0f))
                            .push(Tween.to(onlyForAni, 3, 420).target(nTX, nTY))
                            .push(Tween.to(onlyForAni, 4, 420).target(1.8f)).end()
                            .push(Tween.to(onlyForAni, 3, 360).target(nTX, nTY))
                            .setCallback(new TweenCallback() {

                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    if (type == TweenCallback.COMPLETE) {
                                        GraphicsUtil.pt("tj_complete");
                                        needPaintBg = false;
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        dismiss();
                                    }
                                }
                            }).start(DealLogicFrame.tweenManager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every call, whether or not the dialog was showing.
        MainActivity.mSwitchView.GC();
    }

    public class RecommendView extends BaseView {
        public RecommendView(Context context) {
            super(context);
            addToLayout(this);
        }

        @Override
        protected void doActionUp(int x, int y) {
            // Type 1 starts the purchase flow; type 2 opens the random pick dialog and closes this
            // one without animation; other types do nothing.
            if (isInside(btnAction, x, y)) {
                btnAction.setState(0);

                if (showRgi != null) {
                    if (showRgi.type == 1) {// 购买武将
                        StatisticsData.getInstance().onEventGouMaiWJ();
                        actionBuy();
                    } else if (showRgi.type == 2) {// 获得武将
                        StatisticsData.getInstance().onEventHuoDeWJ();
                        RndPickWarrDlg.getInstance(getContext()).showDialog();
                        closeDialog(false);
                    }
                }
            }

            // The close button uses the animated close.
            if (isInside(btnBack, x, y)) {
                closeDialog(true);
                StatisticsData.getInstance().onEventGuanBiWJ();
            }

            if (generalImg != null) {
                // The hit box uses the resting position and unscaled size, matching what paint
                // shows when no close animation runs.
                if (x >= generalImg_x
                        && x <= generalImg_x + generalImg.getWidth()
                        && y >= generalImg_y
                        && y <= generalImg_y + generalImg.getHeight()) {
                    if (showRgi != null) {
                        WarrDetailDlg.getInstance(getContext()).showDialog(ChrCfgHandler.getChrCfg(showRgi.ID));
                        StatisticsData.getInstance().onEventWJKaPain();
                        closeDialog(false);
                    }
                }
            }
        }

        @Override
        protected void doActionDown(int x, int y) {
            // Press and move are forwarded to both buttons so each can track its pressed state.
            doActionDown(btnAction, x, y);
            doActionDown(btnBack, x, y);
        }

        @Override
        protected void doActionMove(int x, int y) {
            doActionMove(btnAction, x, y);
            doActionMove(btnBack, x, y);
        }

        /**
         * Splits showRgi.text on ';', wraps each segment by measured width into ';'-terminated
         * pieces in stringBuffer, then splits again to get the display lines. The width is the
         * text panel's width minus 25 scaled units, or 100 scaled units when no panel image is
         * loaded.
         */
        public void dealTextLine() {
            if (showRgi == null || showRgi.text == null) {
                return;
            }

            String[] strs = showRgi.text.split(";");
            stringBuffer = new StringBuffer();
            for (int i = 0; i < strs.length; i++) {
                if (showText != null) {
                    displayStr(strs[i], showText.getWidth() - GraphicsUtil.xyToScaled(25));
                } else {
                    displayStr(strs[i], GraphicsUtil.xyToScaled(100));
                }
            }

            GraphicsUtil.pt("换行后=" + stringBuffer.toString());
            showTextContent = stringBuffer.toString().split(";");
        }

        String leftStr(String str, int maxLength) {
            return str.substring(0, maxLength);
        }

        String rightStr(String str, int start) {
            return str.substring(start);
        }

        StringBuffer stringBuffer;

        /**
         * Returns the first prefix length whose measured width reaches maxLength, or 0 when the
         * whole string is narrower; so 0 means the string fits on one line.
         */
        short countStrPos(String str, int maxLength) {
            int length = str.length();
            short i = 0;
            short position = 0;
            while (i < length) {
                if (paint.measureText(str.substring(0, i)) >= maxLength) {
                    position = i;
                    break;
                }
                i++;
            }
            return position;
        }

        /**
         * Recursive wrap: e.g. ten characters 10 px wide with maxLength 35 stop at prefix 4 (40
         * px), giving lines of 4, 4 and 2 characters.
         */
        void displayStr(String str, int maxLength) {
            // The paint size is set before measuring so that countStrPos measures at this size.
            paint.setTextSize(fontSize - GraphicsUtil.xyToScaled(3.5f));
            short position = countStrPos(str, maxLength);
            if (position == 0) {
                stringBuffer.append(str + ";");
            } else {
                stringBuffer.append(leftStr(str, position) + ";"); // 左边自动换行
                displayStr(rightStr(str, position), maxLength);
            }
        }

        /**
         * Makes the window fullscreen with a transparent background and no dim, then loads the
         * images. Portrait, action button and panel text are loaded only when showRgi is set, so
         * the general must be chosen before this runs.
         */
        @Override
        public void init() {
            needPaintBg = true;
            setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);
            Window w = RecommendDialog.this.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0));
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.dimAmount = 0f;
            w.setAttributes(lp);

            try {
                blurBg = createImage("skin/blurBg.png", MainActivity.isScaled);

                digitList = new Bitmap[10];
                for (int i = 0; i < 10; i++) {
                    digitList[i] = createImage("skin_decom/num_" + i + ".png",
                            MainActivity.isScaled);
                }
                percentImg = createImage("recommend_ui/num_percent.png",
                        MainActivity.isScaled);

                showBg = createImage("recommend_ui/showbg.png",
                        MainActivity.isScaled);

                btnBack = new ButtonFrame(
                        createImage("recommend_ui/close.png", MainActivity.isScaled),
                        createImage("recommend_ui/close_2.png", MainActivity.isScaled),
                        null);

                bmBtnBg = createImage("skin_decom/decomBg.png", MainActivity.isScaled);

                if (showRgi != null) {// 武将的图像
                    bmWarrFrame = new Bitmap[4];// 四种颜色框
                    bmWarrFrame[0] = createImage("warr/frm0.png");
                    bmWarrFrame[1] = createImage("warr/frm1.png");
                    bmWarrFrame[2] = createImage("warr/frm2.png");
                    bmWarrFrame[3] = createImage("warr/frm3.png");

                    bmBld = createImage("warr/bld.png");

                    bmCnty = new Bitmap[5];// 国家标志
                    for (int i = 0; i < bmCnty.length; i++) {
                        bmCnty[i] = createImage("warr/cnty" + i + ".png");
                    }

                    Bitmap temp = RndPickWarrDlg.getWarriorImg(getContext(),
                            showRgi.ID, bmWarrFrame, bmBld, bmCnty);

                    // The composed portrait is scaled to 169x240 scaled units, and the source is
                    // recycled because only the scaled copy is kept.
                    generalImg = Bitmap.createScaledBitmap(temp,
                            GraphicsUtil.ToScaled(169), GraphicsUtil.ToScaled(240), true);

                    temp.recycle();

                    if (showRgi.type == 1) {// 购买
                        btnAction = new ButtonFrame(createImage(
                                "/activitycenter/favorable_button_buy_1.png",
                                MainActivity.isScaled), createImage(
                                "/activitycenter/favorable_button_buy_2.png",
                                MainActivity.isScaled), null);
                        showText = createImage("recommend_ui/text.png", MainActivity.isScaled);
                    } else if (showRgi.type == 2) {// 获得武将
                        btnAction = new ButtonFrame(createImage(
                                "/recommend_ui/get_1.png",
                                MainActivity.isScaled), createImage(
                                "/recommend_ui/get_2.png",
                                MainActivity.isScaled), null);
                        showText = createImage("recommend_ui/text_2.png", MainActivity.isScaled);
                    } else {
                        btnAction = null;
                        showText = null;
                    }
                }

                dealTextLine();

                // The portrait rests 15 and 40 scaled units inside the card's top-left corner, the
                // card being centred on screen.
                generalImg_x = (MainActivity.nGameWidth - showBg.getWidth())
                        / 2
                        + GraphicsUtil.xyToScaled(15);
                generalImg_y = (MainActivity.nGameHeight - showBg.getHeight())
                        / 2
                        + GraphicsUtil.xyToScaled(40);

                // The animation holder starts at the rest position and scale 1, matching the
                // values the close tween first sets.
                onlyForAni = new TextureModule(-1);
                onlyForAni.setScale(1.0f);
                onlyForAni.setPos(generalImg_x, generalImg_y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void clean() {

            cleanBitmap(blurBg);
            cleanBitmap(percentImg);
            cleanBitmap(showBg);
            cleanBitmap(showText);
            cleanBitmap(bmBtnBg);

            cleanButton(btnAction);
            cleanButton(btnBack);
            cleanBitmap(generalImg);

            if (bmWarrFrame != null) {
                for (Bitmap b : bmWarrFrame) {
                    cleanBitmap(b);
                }
            }
            cleanBitmap(bmBld);

            if (bmCnty != null) {
                for (Bitmap b : bmCnty) {
                    cleanBitmap(b);
                }
            }

            if (digitList != null) {
                for (int i = 0, c = digitList.length; i < c; i++) {
                    cleanBitmap(digitList[i]);
                }
            }

            if (MainActivity.mActivity.mGameTable.newLobbyInstance != null
                    && MainActivity.mActivity.mGameTable.newLobbyInstance
                            .getBottomFunctionModule() != null
                    && MainActivity.mActivity.mGameTable.newLobbyInstance
                            .getBottomFunctionModule().skinButton != null) {
                MainActivity.mActivity.mGameTable.newLobbyInstance
                        .getBottomFunctionModule().skinButton.setLight();
            }
        }

        private void paintGeneral(Canvas canvas) {
            // Scale is applied first, then translation, so the image grows from its top-left
            // corner placed at the animated position.
            Matrix m = new Matrix();
            m.setScale(onlyForAni.getScale(), onlyForAni.getScale());
            m.postTranslate(onlyForAni.getX(), onlyForAni.getY());
            canvas.drawBitmap(generalImg, m, paint);
        }

        @Override
        public void paint(Canvas canvas) {
            // Nothing is drawn until the background, card and panel images exist, which includes
            // any showRgi type other than 1 or 2.
            if (blurBg == null || showBg == null || showText == null) {
                return;
            }

            // Stretches the blurred background to exactly fill the game area.
            Matrix m = new Matrix();
            m.setScale((float) MainActivity.nGameWidth / blurBg.getWidth(),
                    (float) MainActivity.nGameHeight / blurBg.getHeight());

            if (needPaintBg) {
                canvas.drawBitmap(blurBg, m, null);
            }

            // During the close animation only the moving portrait is drawn over the background.
            if (paintCloseAni) {
                paintGeneral(canvas);
                return;
            }

            int startX = (MainActivity.nGameWidth - showBg.getWidth()) / 2;
            int startY = (MainActivity.nGameHeight - showBg.getHeight()) / 2;

            drawImage(canvas, showBg, startX, startY);

            // 武将可点击,所以放在上层
            paintGeneral(canvas);

            int nextX = startX + showBg.getWidth() - showText.getWidth()
                    - GraphicsUtil.xyToScaled(18);
            int nextY = startY + GraphicsUtil.xyToScaled(55);
            drawImage(canvas, showText, nextX, nextY);

            if (showRgi != null) {
                // 百分比
                int px = nextX + GraphicsUtil.xyToScaled(40);
                drawNum(showRgi.percent, px, nextY, canvas);

                // The text box is 16 scaled units high per line, capped at 4 lines, filled at
                // alpha 127. All lines are still drawn, 15 units apart, and the button sits below
                // the capped height.
                if (showTextContent != null && btnAction != null) {
                    int rectHeight = 0;
                    int size = showTextContent.length;
                    if (size > 4) {
                        size = 4;
                    }

                    rectHeight = GraphicsUtil.xyToScaled(16) * size;
                    fillRect(canvas, 0xff3e3217, nextX,
                            nextY + showText.getHeight() + GraphicsUtil.xyToScaled(8),
                            showText.getWidth(), rectHeight, 127);

                    for (int i = 0; i < showTextContent.length; i++) {
                        drawString(canvas, showTextContent[i], 0xffbcc990, nextX
                                + GraphicsUtil.xyToScaled(3),
                                nextY + showText.getHeight()
                                        + GraphicsUtil.xyToScaled(17)
                                        + GraphicsUtil.xyToScaled(15) * i, fontSize
                                        - GraphicsUtil.xyToScaled(2));
                    }

                    // The action button is centred horizontally under the text panel; its
                    // background image is drawn at the same position.
                    int nOne = (showText.getWidth() - btnAction.getWidth()) / 2 + nextX;
                    int nTwo = nextY + showText.getHeight()
                            + GraphicsUtil.xyToScaled(17) + GraphicsUtil.xyToScaled(16) * size;
                    btnAction.setButtonPos(nOne, nTwo);

                    // 按钮背景
                    drawImage(canvas, bmBtnBg, btnAction.getPos_x(), btnAction.getPos_y());

                    String text = null;
                    if (showRgi.type == 1) {
                        text = "元宝(" + showRgi.price + ")";
                    } else if (showRgi.type == 2) {
                        text = "前往武将招募";
                    }
                    // The label is centred under the button, showing the price for type 1.
                    int len = GraphicsUtil.getStringWidth(text, fontSize);
                    int tx = btnAction.getPos_x() + (btnAction.getWidth() - len) / 2;
                    int ty = btnAction.getPos_y() + btnAction.getHeight()
                            + GraphicsUtil.xyToScaled(7.5f);
                    drawString(canvas, text, 0xffff5a5a, tx, ty, fontSize);
                }
            }

            // The close button is pinned near the card's top-right corner.
            btnBack.setButtonPos(startX + showBg.getWidth()
                    - btnBack.getWidth() - GraphicsUtil.xyToScaled(15),
                    startY + GraphicsUtil.xyToScaled(2.5f));

            paintButtonFrame(btnAction, canvas);
            paintButtonFrame(btnBack, canvas);
        }

        /**
         * Draws digits from most significant to least, each shifted by the digit width minus a
         * small overlap, then the percent sign. E.g. 47: the first loop gives 2 digits and divisor
         * 100; the second draws 47/10 = 4 and then 7/1 = 7, and the sign goes at step 2. Zero is
         * handled separately because the loop would draw no digit.
         */
        public void drawNum(int number, int z, int w, Canvas canvas) {
            if (number < 0) {
                return;
            }

            int relief = GraphicsUtil.xyToScaled(3);// 缩进
            if (number == 0) {
                drawImage(canvas, digitList[0], z, w);
                drawImage(canvas, percentImg, z + digitList[0].getWidth() - relief, w);
            } else {
                int leftnumber = 1;// 最高位的除数
                int translate = 0;// 位数
                int nTemp;
                nTemp = number;
                while (nTemp != 0) {
                    nTemp /= 10;
                    translate++;
                    leftnumber *= 10;
                }

                for (int i = 0; i < translate; i++) {
                    leftnumber /= 10;
                    drawImage(canvas, digitList[number / leftnumber],
                            (digitList[0].getWidth() - relief) * i + z, w);
                    number %= leftnumber;
                }

                drawImage(canvas, percentImg, (digitList[0].getWidth() - relief) * translate + z, w);
            }
        }
    }
}
