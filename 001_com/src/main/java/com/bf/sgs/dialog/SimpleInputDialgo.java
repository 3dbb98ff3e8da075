/*
 * A borderless Android dialog built around one text field that, by an integer type code, collects
 * a password, a new nickname, a point amount to exchange, a room number or a feedback message.
 * showDialog sizes the window from the scaled game width and installs a fresh CheckPsd view.
 * CheckPsd sets up the EditTextFrame in its constructor, loads images and places buttons in init,
 * draws the layout for its type in paint, and passes touches to its buttons. On confirm,
 * doActionUp checks the text, then sends a MsgFrame packet, opens a VerifyPrompt or starts an HTTP
 * GET, and closes the dialog.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.HttpFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;

import java.net.URLEncoder;

public class SimpleInputDialgo extends Dialog{
	CheckPsd checkPsd;
	int size;
	int nDialogWidth,nDialogHeight;
	/**
	 * The title feature is requested here, before any setContentView call, because Android rejects
	 * window features requested after content is set.
	 */
	public SimpleInputDialgo(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	int tableid;
	/**
	 * Only the type 2 branch of doActionUp reads tableid, so this must be called before such a
	 * dialog is confirmed.
	 */
	public void setTableId(int nTableid){
		tableid = nTableid;
	}
	/**
	 * size is the font size, scaled from a 320-wide design: a game width of 640 gives 640/320*8 =
	 * 16. Heights are design units, 248 for feedback and 178 otherwise. Each call builds a new
	 * CheckPsd, and a failure in show() closes the dialog.
	 */
	public void showDialog(int type,String label){
		Window mWindow = this.getWindow();
		size = (int)(MainActivity.nGameWidth/320f*8);
		nDialogWidth = GraphicsUtil.xyToScaled(306);
		if(type == 6){
			nDialogHeight = GraphicsUtil.xyToScaled(248);
		}else{
			nDialogHeight = GraphicsUtil.xyToScaled(178);
		}
		mWindow.setLayout(nDialogWidth, nDialogHeight);
		checkPsd = new CheckPsd(getContext(), nDialogWidth,nDialogHeight, type,label);

		setContentView(checkPsd.getInnerView());
    	// A transparent window background leaves only what DialogBg draws visible.
    	mWindow.setBackgroundDrawable(new ColorDrawable(0));
    	
    	try{
    		if (!isShowing())
    			show();
    	}catch (Exception ex){
    		closeDialog();
    	}
	}
	/**
	 * Dismiss errors are swallowed, and when the dialog is not showing the method does nothing.
	 */
	public void closeDialog(){
		try{
			if(isShowing())
				dismiss();
		}catch (Exception ex){
			
		}
	}
	/**
	 * The dialog's content view. Every branch keys on type: 0 to 2 password, 3 nickname, 4 point
	 * exchange, 5 room lookup, 6 feedback.
	 */
	class CheckPsd extends DialogBg{
		EditTextFrame psd;
		ButtonFrame action,back;
		String Label;
		int type = -1;
		Bitmap inputFrameImg,titleImg,linImg;
		ButtonFrame[] radioSelectFeedBackKind;
		/**
		 * The index of the chosen entry, not its text, is sent as the kind parameter of the
		 * feedback request.
		 */
		String[] strFeedBackKind = {"bug","建议","投诉"};
		/**
		 * Index of the selected feedback radio. init sets it to 0 and doActionUp keeps it in step
		 * with the one selected button.
		 */
		int nFeedBackSelectKindNumber;
		public CheckPsd(Context context,int nWidth,int nHeight,int type,String s) {
			super(context,nWidth,nHeight,true,SimpleInputDialgo.this.getWindow());
			this.type = type;
			this.Label = s;
			psd = new EditTextFrame(getContext());
			// Types 0 to 2 get a masked field of at most 14 characters. Type 4 replaces the field
			// with one built from the font size, and that replacement is what addToLayout adds.
			if(type <= 2){
				psd.setMaxLenth(14);
				psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else if(type == 3){
				psd.setHint("不超过6位中文字符");
				psd.setMaxLenth(12);
				psd.setWatchListen(12);
			}else if(type == 4){
				psd = new EditTextFrame(context, size, 5);
				psd.setMaxCount((int)MainActivity.MySelfData.dianJuan);
				psd.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(type == 5){
				psd.setMaxLenth(12);
				psd.setWatchListen(12);
				psd.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(type == 6){
				psd.setHint("如果提供您的QQ等联系方式，可以帮助我们客服人员更好地向您了解情况，尽快解决您的问题。官方群：100000001\t100000002\t100000003");
				psd.setSingleLine(false);
				psd.setMaxLenth(140);
			}
			addToLayout(psd);

			// The field starts 72 design units below the dialog top, or 96 for type 4 to leave
			// room for the two text lines paint draws above it.
			int y;
			y = pos_y+GraphicsUtil.xyToScaled(72);
			if(type ==4){
				y = pos_y+GraphicsUtil.xyToScaled(96);
			}
			modifyView(psd, pos_x+GraphicsUtil.xyToScaled(80),y,GraphicsUtil.xyToScaled(160),LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		int innerBg_x,innerBg_y;int nRemainHeight;
		Bitmap innerBg;
		/**
		 * Any image-loading exception closes the dialog and returns before any button or field is
		 * positioned.
		 */
		@Override
		public void init() {
			super.init();
			try {
				inputFrameImg = createImage("/common_dialog/dialog_input_frame.png",MainActivity.isScaled);
				if(type == 3){
					titleImg = createImage("/common_dialog/dialog_title_change_name.png",MainActivity.isScaled);
				}else if(type == 4){
					titleImg = createImage("/common_dialog/dialog_title_exchange.png",MainActivity.isScaled);
				}else if(type == 5){
					titleImg = createImage("/common_dialog/dialog_title_findroom.png",MainActivity.isScaled);
				}else if(type == 6){
					// Each radio is centred in one third of the dialog width, x = (W/3)*i + (W/3 -
					// w)/2. With W = 306 and w = 20 that gives 41, 143 and 245.
					int length = strFeedBackKind.length;
					radioSelectFeedBackKind = new ButtonFrame[length];
					for(int i =0;i<length;i++){
						radioSelectFeedBackKind[i] = new ButtonFrame(createImage("/shop/select.png",MainActivity.isScaled),createImage("/shop/select.png",MainActivity.isScaled),null);
						radioSelectFeedBackKind[i].setType(2, createImage("/shop/unselect.png",MainActivity.isScaled), createImage("/shop/unselect.png",MainActivity.isScaled), null);
						radioSelectFeedBackKind[i].setGroupId(i);
						radioSelectFeedBackKind[i].setLabel(strFeedBackKind[i], 0, 0, 0, size);
						// The bounds are widened by the label's text width, so the label sits
						// inside the button's area.
						radioSelectFeedBackKind[i].setBound(radioSelectFeedBackKind[i].getWidth()+getStringWidth(strFeedBackKind[i], size), radioSelectFeedBackKind[i].getHeight());
						radioSelectFeedBackKind[i].setButtonPos((((nDialogWidth/3)*i)+(((nDialogWidth/3)-radioSelectFeedBackKind[i].getWidth())/2)), pos_y+GraphicsUtil.xyToScaled(37));
					}
					// The frame behind the multi-line field is 80 design units narrower than the
					// dialog and half its height.
					innerBg = drawInnerBg(nDialogWidth-GraphicsUtil.xyToScaled(80),nDialogHeight/2);
					titleImg = createImage("/common_dialog/dialog_title_feedback.png",MainActivity.isScaled);
					nFeedBackSelectKindNumber = 0;
					radioSelectFeedBackKind[nFeedBackSelectKindNumber].setSelect();
				}else{
					titleImg = createImage("/common_dialog/dialog_title_check.png",MainActivity.isScaled);
				}
				
				linImg = createImage("/common_dialog/dialog_div_line.png",MainActivity.isScaled);
				Bitmap backImg;
				if(type == 6){
					backImg = createImage("/common_button/common_button_submit_1.png",MainActivity.isScaled);
					action = new ButtonFrame(backImg,createImage("/common_button/common_button_submit_2.png",MainActivity.isScaled),null);
				}else{
					backImg = createImage("/common_button/common_button_certain_1.png",MainActivity.isScaled);
					action = new ButtonFrame(backImg,createImage("/common_button/common_button_certain_2.png",MainActivity.isScaled),null);
				}
				backImg = createImage("/common_button/common_button_cancel_1.png",MainActivity.isScaled);
				back = new ButtonFrame(backImg,createImage("/common_button/common_button_cancel_2.png",MainActivity.isScaled),null);
				// The field's max count is set to the current dianJuan value for every type, not
				// just the exchange type.
				if(psd!=null)
					psd.setMaxCount((int)MainActivity.MySelfData.dianJuan);
			} catch (Exception e) {
				e.printStackTrace();
				SimpleInputDialgo.this.closeDialog();
				return;
			}
			// The text is cleared on every init. Type 4 then starts at "1" so the amount is never
			// blank at first.
			psd.setText("");
			if(type == 6){
				action.setButtonPos(GraphicsUtil.xyToScaled(42), GraphicsUtil.xyToScaled(190));
				back.setButtonPos(GraphicsUtil.xyToScaled(170), GraphicsUtil.xyToScaled(190));
			}else{
				action.setButtonPos(GraphicsUtil.xyToScaled(42), GraphicsUtil.xyToScaled(110));
				back.setButtonPos(GraphicsUtil.xyToScaled(170), GraphicsUtil.xyToScaled(110));
			}
			if(type == 4){
				psd.setText("1");
				action.setButtonPos(GraphicsUtil.xyToScaled(42), GraphicsUtil.xyToScaled(132));
				back.setButtonPos(GraphicsUtil.xyToScaled(170), GraphicsUtil.xyToScaled(132));
			}else if(type == 6){
				// nRemainHeight is the gap between the radios' bottom and the submit button's top.
				// innerBg is centred in that gap and the field is inset 5 units on each side. For
				// example, at scale 1, a radio bottom of 57, a button top of 190 and a frame
				// height of 124 give y = 57 + (133 - 124)/2 = 61.
				nRemainHeight = action.getPos_y()-(radioSelectFeedBackKind[0].getPos_y()+radioSelectFeedBackKind[0].getHeight());
				psd.setGravity(Gravity.LEFT|Gravity.TOP);
				innerBg_x = (nDialogWidth-innerBg.getWidth())/2;
				innerBg_y = radioSelectFeedBackKind[0].getPos_y()+radioSelectFeedBackKind[0].getHeight()+(nRemainHeight-innerBg.getHeight())/2;
				modifyView(psd, innerBg_x+GraphicsUtil.xyToScaled(5), innerBg_y+GraphicsUtil.xyToScaled(5), innerBg.getWidth()-GraphicsUtil.xyToScaled(10), innerBg.getHeight()-GraphicsUtil.xyToScaled(10));
			}
		}
		
		/**
		 * Edges count as inside, since all four comparisons include equality.
		 */
		private boolean InsideRectangle(int screenX,int screenY, int regionX, int regionY, int w, int h){
			if((screenX >= regionX) && (screenX <= regionX + w) && (screenY >= regionY) && (screenY <= regionY + h)){
				return true;
			}
			return false;
		}
		@Override
		public void clean() {
			super.clean();
			if(inputFrameImg!=null){
				inputFrameImg.recycle();
				inputFrameImg = null;
			}
			if(titleImg!=null){
				titleImg.recycle();
				titleImg = null;
			}
			if(linImg!=null){
				linImg.recycle();
				linImg = null;
			}
			action.clean();
			back.clean();
			if(radioSelectFeedBackKind!=null){
				for(int i =0;i<radioSelectFeedBackKind.length;i++){
					radioSelectFeedBackKind[i].clean();
				}
			}
			if(innerBg!=null && !innerBg.isRecycled()){
				innerBg.recycle();
				innerBg = null;
			}
			MainActivity.mSwitchView.GC();
		}
		
		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			//画标题
			GraphicsUtil.drawImage(canvas, titleImg, pos_x+(width-titleImg.getWidth())/2,pos_y+GraphicsUtil.xyToScaled(4));
			
			// Type 4 shows the 1:1 exchange note and the current dianJuan balance above the
			// divider, then the labelled input frame.
			if(type == 4){
				GraphicsUtil.drawString(canvas, "点卷元宝1比1兑换", 0xffd6d29f, pos_x+(width-GraphicsUtil.getStringWidth("点卷元宝1比1兑换", size+2))/2, pos_y+GraphicsUtil.xyToScaled(37), size+2);
				GraphicsUtil.drawString(canvas, "您的点卷:"+MainActivity.MySelfData.dianJuan, 0xffd6d29f, pos_x+(width-GraphicsUtil.getStringWidth("您的点卷:"+MainActivity.MySelfData.dianJuan, size))/2, pos_y+GraphicsUtil.xyToScaled(57), size);
				
				GraphicsUtil.drawImage(canvas, linImg, pos_x+(width-linImg.getWidth())/2,pos_y+GraphicsUtil.xyToScaled(79));
				
				GraphicsUtil.drawString(canvas, "点卷", 0xffd6d29f, pos_x+GraphicsUtil.xyToScaled(38), pos_y+GraphicsUtil.xyToScaled(103), size);
				
				GraphicsUtil.drawImage(canvas, inputFrameImg, pos_x+GraphicsUtil.xyToScaled(76), pos_y+GraphicsUtil.xyToScaled(92));
			}else if(type==6){
				if(radioSelectFeedBackKind!=null){
					int count=radioSelectFeedBackKind.length;
					for(byte i=0;i<count;i++){
						radioSelectFeedBackKind[i].onPaint(canvas);
					}
					if(innerBg!=null){
						drawImage(canvas, innerBg, innerBg_x, innerBg_y);
					}
				}
			}else{
				if(Label!=null)
					GraphicsUtil.drawString(canvas, Label, 0xffd6d29f, pos_x+GraphicsUtil.xyToScaled(38), pos_y+GraphicsUtil.xyToScaled(37), size);
				
				GraphicsUtil.drawImage(canvas, linImg, pos_x+(width-linImg.getWidth())/2,pos_y+GraphicsUtil.xyToScaled(57));
				
				GraphicsUtil.drawString(canvas, "输入", 0xffd6d29f, pos_x+GraphicsUtil.xyToScaled(38), pos_y+GraphicsUtil.xyToScaled(80), size);
				
				GraphicsUtil.drawImage(canvas, inputFrameImg, pos_x+GraphicsUtil.xyToScaled(76), pos_y+GraphicsUtil.xyToScaled(70));
			}
			
			action.onPaint(canvas);
			back.onPaint(canvas);
		}
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			action.doActionDown(x, y);
			back.doActionDown(x, y);
			if(radioSelectFeedBackKind!=null){
				int size=radioSelectFeedBackKind.length;
				for(int i=0;i<size;i++){
					radioSelectFeedBackKind[i].doActionDown(x,y);
				}
			}
		}
		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			action.doActionMove(x, y);
			back.doActionMove(x, y);
			if(radioSelectFeedBackKind!=null){
				int size=radioSelectFeedBackKind.length;
				for(int i=0;i<size;i++){
					radioSelectFeedBackKind[i].doActionMove(x,y);
				}
			}
		}
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if(action.isInside(x, y)){
				action.setSelect();
				action.setState(0);
				if(type == 6){
					if(psd.getText().length()<10){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("输入不能少于10个字", 1);
						return;
					}
				}else{
					if(psd.getText().length() <= 0){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("输入栏不能为空", 1);
						return;
					}
				}
				
				// Types below 2 show a waiting dialog and send the login packet. Type 2 sends a
				// sit-down request with the stored table id and the entered text.
				if(type<2){
					if (MainActivity.mSwitchView.mLoginModule != null)
						MainActivity.mSwitchView.mLoginModule.showDialog("登陆中请稍候..",true,3);
					send_Login_ReturnKey();
				}else if(type == 2){
					MainActivity.mSwitchView.mDealLogicFrame.send_SitDown_Req(1, tableid, psd.getText().toString(),255);
				}else if(type == 3){
					// The nickname must pass checkNicNamePass, differ from the current nickname,
					// and the rename item must be found. If any of these fails, nothing is sent
					// and the dialog stays open.
					String sName = psd.getText().toString();
					if(!MainActivity.mSwitchView.mDealLogicFrame.checkNicNamePass(sName)){
						return;
					}
					
					if(MainActivity.MySelfData!=null && MainActivity.MySelfData.nickname!=null && MainActivity.MySelfData.nickname.contentEquals(sName)){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称和您现在的昵称重复", 0);
						return;
					}
					
					ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("更名换姓");
					if(gi == null){
						GraphicsUtil.pt("直接返回");
						return;
					}
					// The packet carries the item ID and baseid, a zero short, and the new name in
					// a 40-byte field, sent with message code 20811.
					byte[] p = new byte[50];
					int nIndex=0;
					nIndex = GraphicsUtil.insertIntToPack(gi.ID, p, nIndex);
					nIndex = GraphicsUtil.insertIntToPack(gi.baseid, p, nIndex);
					nIndex = GraphicsUtil.insertShortToPack((short)0, p, nIndex);
					nIndex = GraphicsUtil.insertStringToPack(psd.getText().toString(), 40, p, nIndex);
					MsgFrame.SendPacket(p,20811);
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请求提交中，请稍后", 0);
				}else if(type == 4){
					// Text that does not parse leaves num at 0, which the <= 0 check rejects. No
					// exchange is sent from here; a VerifyPrompt with code 11 asks the user to
					// confirm the amount.
					int num = 0;
					try{
						num = Integer.parseInt(psd.getText().toString());
					}catch(Exception e){
						
					}
					if(num<=0){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("点卷不能为0", 0);
						return;
					}
					if(num>MainActivity.MySelfData.dianJuan){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("点卷不足", 0);
						return;
					}
					VerifyPrompt vp = new VerifyPrompt(getContext(),11,null);
					vp.setSpSet(num);
					vp.showDialog("兑换"+num+"点卷为"+num+"元宝？");
				}else if(type == 5){
					if(psd.getText().toString().length()<=0){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("房间号不能为空", 0);
						return;
					}
					
					
					// The room id is the optional prefix plus the input, left-padded with zeros to
					// four digits. "37" becomes prefix + "0037", while input of four or more
					// digits is not padded.
					StringBuffer sb = new StringBuffer();
					if(DealLogicFrame.sRoomNumberPrefix != null){
						sb.append(DealLogicFrame.sRoomNumberPrefix);
					}
					
					// pad the room number to four digits
					int len = psd.getText().toString().length();
					for(int i =len;i<4;i++){
						sb.append("0");
					}
					sb.append(psd.getText().toString());
					GraphicsUtil.pt("send room_id="+sb.toString());
					// The room packet holds the int 1 followed by the id in a 48-byte field, sent
					// as message 20407.
					byte[] p = new byte[52];
					int nIndex = 0;
					nIndex = GraphicsUtil.insertIntToPack(1, p, nIndex);
					nIndex = GraphicsUtil.insertStringToPack(sb.toString(), 48, p, nIndex);
					MsgFrame.SendPacket(p, 20407);
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("房间查询中，请稍后", 0);
				}else if(type == 6){
					// The GET carries the kind index, the text encoded in gb2312, an account name
					// (the last login name if a login entry exists, else m_tempStr_3), netstate 0
					// or 1 from the proxy check, and the device model and SDK version. An encoding
					// error is only printed, and the dialog still closes below.
					try{
						StringBuffer sb = new StringBuffer("http://203.0.113.29:5002/sgs/2.0/feedback.asp?");
						sb.append("kind=" + nFeedBackSelectKindNumber);
						sb.append("&content=" + URLEncoder.encode(psd.getText().toString(), "gb2312"));
						if (MainActivity.mSwitchView.mLoginModule != null && MainActivity.mSwitchView.mLoginModule.mLoginEntry != null)
							sb.append("&account=" + MainActivity.mSwitchView.mLoginModule.mLoginEntry.getLastLoginName());
						else
							sb.append("&account=" + MainActivity.m_tempStr_3);
						sb.append("&netstate=" + (HttpFrame.checkApnForProxy() ? 0: 1));
						sb.append("&mode=android");
						sb.append("&other=" + URLEncoder.encode("model_" + MainActivity.model+"_sdkversion_"+MainActivity.sdkVersion, "gb2312"));
						startHttpFrame(MainActivity.mSwitchView.mActivity, sb.toString(), 0,1);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				// Reached only after a branch has sent or handed off its request, so every
				// completed confirm closes the dialog.
				SimpleInputDialgo.this.closeDialog();
			}
			// Cancel closes the dialog without sending anything.
			if(back.isInside(x, y)){
				back.setSelect();
				back.setState(0);
				SimpleInputDialgo.this.closeDialog();
			}
			// Each radio's hit area reaches 17 design units past its edges on every side. Tapping
			// the radio already selected stops the loop; tapping another moves the selection, so
			// exactly one stays selected.
			if(radioSelectFeedBackKind!=null){
				int size=radioSelectFeedBackKind.length;
				for(int i=0;i<size;i++){
					if(InsideRectangle(x, y, radioSelectFeedBackKind[i].getPos_x()-GraphicsUtil.xyToScaled(17), radioSelectFeedBackKind[i].getPos_y()-GraphicsUtil.xyToScaled(17), radioSelectFeedBackKind[i].getWidth()+GraphicsUtil.xyToScaled(34), radioSelectFeedBackKind[i].getHeight()+GraphicsUtil.xyToScaled(34))){
						if(i==nFeedBackSelectKindNumber){
							break;
						}else{
							radioSelectFeedBackKind[i].setSelect(true);
							radioSelectFeedBackKind[nFeedBackSelectKindNumber].setSelect(false);
							nFeedBackSelectKindNumber=i;
						}
					}
				}
			}
		}
		/**
		 * The packet is 1 + 48 + 128 = 177 bytes: the type byte, m_tempStr in a 48-byte field, and
		 * the trimmed text in a 128-byte field, sent as message 20204.
		 */
		private void send_Login_ReturnKey(){
			byte[] pack = new byte[1+48+128];
			int nIndex = 0;
			pack[nIndex++] = (byte)type;
			nIndex = GraphicsUtil.insertStringToPack(MainActivity.m_tempStr, 48, pack, nIndex);
			nIndex = GraphicsUtil.insertStringToPack(psd.getText().toString().trim(), 128, pack, nIndex);
			MsgFrame.SendPacket(pack, 20204);
		}

		@Override
		protected void dealHttpGet(Object retStr,int nType) {
			if(nType==0){
				String result=(String) retStr;
				GraphicsUtil.pt("http_result="+result);
				if(result.contentEquals("0")){
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("非常感谢您的反馈，我们会尽快解决您的问题！祝您游戏愉快 ！", 1);
				}else{
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("发送反馈信息失败，请检查您的网络设置", 1);
				}
			}
			super.dealHttpGet(retStr,nType);
		}

	}
}
