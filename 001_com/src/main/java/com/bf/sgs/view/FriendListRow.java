/*
 * Draws one row of a friend list as a custom Android view: a gender avatar, the level, the
 * nickname and, in invite mode, an invite button with a status label. Bitmaps are loaded from
 * assets in onAttachedToWindow and recycled in onDetachedFromWindow, so images exist only while
 * the row is attached. In friend mode, touches set insideFlag and needClose and post
 * Action_OpenMenu or Action_ColseMenu messages to the parent handler. In invite mode, touches go
 * to the ButtonFrame, and a release over it starts an invite through MainActivity.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.InputStream;

public class FriendListRow extends View {
	FriendInfo friendInfo;

	boolean needClose;
	ButtonFrame inviteButton;
	boolean insideFlag = false;
	protected Paint paint = new Paint();
	int fontSize;
	public static final int Type_Friend = 0;
	public static final int Type_Invite = 1;
	int type;
	public static final int Action_Invalid = -1;
	public static final int Action_OpenMenu = 1;
	public static final int Action_ColseMenu = 2;
	public static final int Action_SelfRemove = 3;
	Handler parentHandler;

	Bitmap sex, selectBg;

	public FriendListRow(Context context, FriendInfo item, Handler pHandler) {
		super(context);
		this.setFocusableInTouchMode(true);
		this.setFriendInfo(item);
		// Text size scales with game width relative to 320; for example, a width of 640 gives 640
		// / 320 * 8 = 16.
		fontSize = (int) ((float) MainActivity.nGameWidth / 320 * 8); 
		this.setMinimumWidth(GraphicsUtil.xyToScaled(222));
		this.setMinimumHeight(GraphicsUtil.xyToScaled(30));
		parentHandler = pHandler;
		this.type = Type_Friend;
	}
	
	public boolean isInviteButtonvisible() {
	    if(inviteButton == null)
	        return false;
	    else
	        return inviteButton.getVisible();
	}
	
	/**
	 * Call this before the row is attached, because onAttachedToWindow only builds inviteButton
	 * when type is already Type_Invite.
	 */
	public void setType(int type) {
		this.type = type;
		if(type == Type_Invite){
			this.setMinimumWidth(GraphicsUtil.xyToScaled(282));
			this.setMinimumHeight(GraphicsUtil.xyToScaled(42));
		}
	}

	public synchronized FriendInfo getFriendInfo() {
		return friendInfo;
	}

	public synchronized void setFriendInfo(FriendInfo item) {
		this.friendInfo = item;
	}

	/**
	 * Friend mode trace: the first tap's down sets insideFlag and its up sends Action_OpenMenu. A
	 * second down while insideFlag is still set marks needClose, so the next up sends
	 * Action_OpenMenu and then Action_ColseMenu and clears insideFlag. Every event is consumed by
	 * returning true.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (type == Type_Invite && inviteButton != null) {
				requestFocus();
				inviteButton.doActionDown((int) event.getX(),
						(int) event.getY());
			} else {
				if (insideFlag) {
					needClose = true;
				}
				requestFocus();
				insideFlag = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (type == Type_Invite && inviteButton != null) {
				if(inviteButton.isInside((int) event.getX(),
					(int) event.getY()))
				{
					// state 2: button disabled
					if(inviteButton.getState() != 2)
					{
						// Hiding the button and setting inviteState 1 makes onDraw show the
						// "inviting" label in the button's place.
						inviteButton.setVisible(false);
						friendInfo.inviteState = 1;
						MainActivity.mSwitchView.mDealLogicFrame.inviteOthers(friendInfo.friend_nickname);
					}
				}
			} else {
				if (insideFlag) {
					doSendMessage(Action_OpenMenu);
				}
				if (needClose) {
					insideFlag = false;
					doSendMessage(Action_ColseMenu);
				}
				needClose = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (type == Type_Invite && inviteButton != null) {
				if(inviteButton.getState() != 2)
				{
					inviteButton.doActionMove((int)event.getX(), (int) event.getY());
				}
			} else {
				// Dragging outside the row's bounds clears insideFlag, so the release that follows
				// does not open the menu.
				if (InsideRectangle((int) event.getX(), (int) event.getY(), 0,
						0, this.getWidth(), this.getHeight())) {
					insideFlag = true;
				} else {
					insideFlag = false;
				}
			}
		}
		return true;
	}

	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// On focus loss the button is reset to state 0, except in state 2, where the early return
		// also skips the insideFlag reset and super.onFocusChanged.
		if (!gainFocus) {
			if (type == Type_Invite && inviteButton != null) {
				if(inviteButton.getState() == 2)
				{
					return;
				}
				inviteButton.setState(0);
				postInvalidate();
			}
			if (insideFlag) {
				insideFlag = false;
				postInvalidate();
			}
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		needClose = false;
		// Any load failure is swallowed, which leaves the remaining bitmaps or inviteButton null;
		// drawImage and the null checks on inviteButton skip them.
		try {
			String command = null;
			if (friendInfo.sex == 1) {
				command = "/friend/friend_head_man.png";
			} else {
				command = "/friend/friend_head_woman.png";
			}
			sex = createImage(command, MainActivity.isScaled);
			selectBg = createImage("/friend/friend_rowselect.png",
					MainActivity.isScaled);
			if (type == Type_Invite) {
				
				Bitmap temp = createImage("/friend/friend_invite_1.png",
						MainActivity.isScaled);
				// The grayscale copy of the normal image is passed as the button's third bitmap.
				temp = toGrayscale(temp);
				inviteButton = new ButtonFrame(createImage(
						"/friend/friend_invite_1.png",
						MainActivity.isScaled), createImage(
						"/friend/friend_invite_2.png",
						MainActivity.isScaled),temp);
				// inviteState 6 starts the button in state 2 and also grays the row text in
				// onDraw.
				if (friendInfo.inviteState == 6) {
					inviteButton.setState(2);
				}
				inviteButton.setButtonPos(GraphicsUtil.xyToScaled(215), GraphicsUtil.xyToScaled(0));
			}
		} catch (Exception e) {

		}
	}

    /**
     * Setting saturation to 0 in a ColorMatrix removes all colour. The target is RGB_565, which
     * has no alpha channel, so the source's transparency is not kept. A null input returns null.
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal)        
    {
        Bitmap bmpGrayscale = null;
        if(bmpOriginal == null){
            return bmpGrayscale;
        }
        int width, height;        
        height = bmpOriginal.getHeight();        
        width = bmpOriginal.getWidth();            
      
        bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);        
        Canvas c = new Canvas(bmpGrayscale);        
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();        
        cm.setSaturation(0); 
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);        
        paint.setColorFilter(f);        
        c.drawBitmap(bmpOriginal, 0, 0, paint); 
        
        return bmpGrayscale;
    }
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The parent is told to drop this row before its bitmaps are recycled.
		doSendMessage(Action_SelfRemove);
		if (sex != null) {
			sex.recycle();
			sex = null;
		}
		if (selectBg != null) {
			selectBg.recycle();
			selectBg = null;
		}
		if (type == Type_Invite && inviteButton != null) {
			inviteButton.clean();
			inviteButton = null;
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (friendInfo != null) {
			if (insideFlag)
				drawImage(canvas, selectBg, 0, this.getHeight()
						- selectBg.getHeight() - GraphicsUtil.xyToScaled(2));
			// 玩家头像
			drawImage(canvas, sex, GraphicsUtil.xyToScaled(10), GraphicsUtil.xyToScaled(5));
			
			// Text is white by default and turns gray for friendstate 2 or for an invite row with
			// inviteState 6.
			int color = 0xffffffff;
			if (friendInfo.friendstate == 2) {
				color = 0xff888888;
			}
			if (type == Type_Invite && (friendInfo.inviteState == 6)) {
				color = 0xff888888;
			}
			// 玩家等级
			drawString(canvas, "LV" + friendInfo.level,
					color,
					GraphicsUtil.xyToScaled(55), GraphicsUtil.xyToScaled(18), fontSize);
			// 玩家昵称
			drawString(canvas, friendInfo.friend_nickname,
					color,
					GraphicsUtil.xyToScaled(115), GraphicsUtil.xyToScaled(18), fontSize);
			if (type == Type_Invite && inviteButton != null) {
				inviteButton.onPaint(canvas);
				// The status label shows once the button is hidden or inviteState is positive.
				// States outside 1 to 5 leave temp null, and drawString then draws nothing.
				if(inviteButton.getVisible() == false || friendInfo.inviteState > 0)
				{
					String temp = null;
					color = 0xffE6FFB1;
					switch(friendInfo.inviteState)
					{
						case 1:
							temp = "邀请中";
							break;
						case 2:
							temp = "已邀请";
							break;
						case 3:
							color = 0xff767676;
							temp = "邀请失败";
							break;
						case 4:
							temp = "已接受";
							break;
						case 5:
							temp = "已拒绝";
							color = 0xff767676;
							break;
					}
					drawString(canvas, temp, color, GraphicsUtil.xyToScaled(215), GraphicsUtil.xyToScaled(18), fontSize);
				}
			}
		}
	}

	/**
	 * The parameter shadows the type field; it becomes msg.what, and the row's FriendInfo travels
	 * as msg.obj.
	 */
	private void doSendMessage(int type) {
		Message msg = Message.obtain();
		msg.what = type;
		msg.obj = this.friendInfo;
		parentHandler.sendMessage(msg);
	}

	// 把输入流转成图像
	public Bitmap createImage(InputStream ins) throws IOException {
		Bitmap img = null;
		img = BitmapFactory.decodeStream(ins);
		return img;
	}

	// 使用文件创建图像
	public Bitmap createImage(String file) throws IOException {
		// AssetManager paths are relative, so a leading slash is stripped: "/friend/x.png" becomes
		// "friend/x.png".
		if (file.startsWith("/")) {
			file = file.substring(1, file.length());
		}

		InputStream is = this.getContext().getAssets().open(file);

		return createImage(is);

	}

	// 使用文件创建图像
	public Bitmap createImage(String file, boolean scaled) throws IOException {
		// When scaled is set, the decoded bitmap is passed through GraphicsUtil.ToScaledBitmap.
		if (scaled) {
			Bitmap img = createImage(file);
			return GraphicsUtil.ToScaledBitmap(img);
		} else {
			return createImage(file);
		}
	}

	public void drawImage(Canvas canvas, Bitmap img, int x, int y) {
		if (img == null || img.isRecycled() || canvas == null)
			return;
		// The paint is shared with drawString, which sets its colour, so alpha is reset to opaque
		// before each bitmap is drawn.
		paint.setAlpha(255);
		canvas.drawBitmap(img, x, y, paint);
	}

	public void drawString(Canvas canvas, String str, int color, int x,
			int y, int textSize) {
		if (str == null || str.length() <= 0)
			return;
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null)
			canvas.drawText(str, x, y + paint.getFontMetrics().descent, paint);

	}

	public boolean InsideRectangle(int x, int y, int posx, int posy, int width,
			int height) {
		// Bounds are inclusive at both ends, so x equal to posx + width still counts as inside.
		if (x >= posx && x <= posx + width && y >= posy && y <= posy + height)
			return true;
		else
			return false;
	}
}
