/*
 * Builds the chat dialog's content. At the top is a single-line text input with a send button.
 * Below it, three panels sit at the same spot: an emotion grid, an instant-message list and a
 * scrolling chat log, and setTagId leaves exactly one of them visible. Sending typed text or
 * clicking an instant message passes the text to Chat.sendChatInTable and then dismisses the
 * owning ChatInput dialog. The constructor works out the whole layout once from the DialogBg title
 * and border sizes. The inner background bitmap is only created in init, and paint draws it.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

public class ChatDlgView extends DialogBg{
	/**
	 * Tab ids accepted by setTagId; each one selects which content panel is visible.
	 */
	static final byte ID_EMOTION = 0;
	static final byte ID_INST	= 1;
	static final byte ID_LOG		= 2;
	
	static final int  BG_COLOR	= 0xff151812;

	/**
	 * The array is static, so every instance shares it and EmotionAdapter reads it directly; each
	 * constructor call reloads all slots, and a slot whose image fails to load stays null.
	 */
	public static final int NUM_OF_EMOTIONS	= 50;
	public static Bitmap[] mBmEmotions = new Bitmap[NUM_OF_EMOTIONS];
		
    ChatInput mDlg;

    int WIDTH, HEIGHT;
    Bitmap mBmTitle;
    Tab mTab;
    TextViewWithPic mTxtPicView;
    ButtonFrame mBtnSend;
    int txtSendX, txtSendY;
    
    EditText mTxtToSend;

    int contentX, contentY;
    int contentW, contentH;
    Bitmap innerBg;
	    
    LinearLayout mGridLo;
	GridView mGridEmotion;

	LinearLayout mListLo;
	ListView mListInstMsg;
	
	ScrollView mScrollText;
	
	public static final String[] m_quickChat = {
		"能不能快一点儿呀，兵贵神速啊",
		"主公，别开枪，自己人",
		"小内再不跳，后面还怎么玩儿啊",
		"你们怎么忍心就这么让我酱油了",
		"我，我惹你们了吗",
		"姑娘，你真是条汉子",
		"三十六计，走为上，容我去去便回",
		"人心散了，队伍不好带啊",
		"昏君，昏君啊",
		"风吹鸡蛋壳，牌去人安乐",
		"小内啊，您老悠着点儿",
		"不好意思，刚才卡了",
		"你可以打的再烂一点儿吗",
		"哥们儿，给力点儿行吗",
		"哥，交个朋友吧",
		"妹子，交个朋友吧",
	};
	
	// Truncates input so the text never exceeds NUM_CHARS characters
	InputFilter[] filters = new InputFilter[]
	{
		new InputFilter(){

			// With 25 characters already present and 8 more typed, 33 > 30, so only the first 5
			// characters of the new text are kept. Returning null accepts the input unchanged.
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				return source.length() + dest.length() <= NUM_CHARS ? null : source.subSequence(0, NUM_CHARS - dest.length());
			}
			
		}
	};
	
	final static byte SPAN_ELEMENTS = 4;
	final static byte NUM_CHARS = 30;
	
	/**
	 * Everything below runs inside one try block, so if one image fails to load, the rest of the
	 * layout is skipped and the later fields stay null.
	 */
	public ChatDlgView (Context context, int w, int h, ChatInput dlg){
		super(context, w, h, true, dlg.getWindow());
		
		mDlg = dlg;
		WIDTH = w;
		HEIGHT = h;
		
		mTab = new Tab(context, this);
		mTxtPicView = new TextViewWithPic(getContext());
		
		try {
			mBmTitle = createImage("/chat/chat_title.png", MainActivity.isScaled);
			
		    mBtnSend = new ButtonFrame(
		    createImage("/chat/btn_send00.png", MainActivity.isScaled), 
		    createImage("/chat/btn_send01.png", MainActivity.isScaled), 
		    createImage("/chat/btn_send02.png", MainActivity.isScaled));
		    
		    // Builds zero-padded three-digit names, e.g. i=7 gives "/chat/face007.png" and i=42
		    // gives "/chat/face042.png". Each load has its own try, so one missing face leaves
		    // only that slot empty.
		    for(int i = 1; i <= mBmEmotions.length; i++){
		    	String name = "";
		    	if(i < 10){
		    		name = "00" + i + ".png";
		    	}else if(i < 100){
		    		name = "0" + i + ".png";
		    	}else if(i < 1000){
		    		name = i + ".png";
		    	}
		    	
		    	try {
					mBmEmotions[i - 1] = createImage("/chat/face" + name, MainActivity.isScaled);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }

		    // For WIDTH 600, a border of 10 and a button 80 wide: txtSendX is 14, and the input
		    // width is 600 - 80 - 28 - 4 = 488. That leaves room for the button plus a 4-pixel gap
		    // on the right.
		    txtSendX = getBorderW() + 4;
		    txtSendY = getTitleH() + 4;
		    
		    int txtSendW = WIDTH - mBtnSend.getWidth() - txtSendX * 2 - 4;
		    
		    Bitmap chatInput = createImage("chat/chat_input.png", MainActivity.isScaled);
		    mTxtToSend = new EditText(getContext());
		    mTxtToSend.setWidth(txtSendW);
		    mTxtToSend.setHeight(chatInput.getHeight());
		    mTxtToSend.setMaxWidth(txtSendW);
		    mTxtToSend.setBackgroundDrawable(new BitmapDrawable(chatInput));
		    mTxtToSend.setTextColor(0xffffffff);
		    mTxtToSend.setSingleLine();
		    mTxtToSend.setHint("请大家文明发言:)");
		    mTxtToSend.setFilters(filters);
		    mTxtToSend.setPadding(0, 0, 0, 0);
		    
		    addToLayout(mTxtToSend);
		    modifyViewPos(mTxtToSend, txtSendX, txtSendY);
		    
		    // This is only a provisional y; the first paint realigns the button once the EditText
		    // has a measured height.
		    mBtnSend.setButtonPos(txtSendX + txtSendW + 4, txtSendY);
		    
		    // The content area starts 6 pixels below the input and has the same side margin. Its
		    // height leaves space for the bottom border, the tab strip and 4 more pixels.
		    contentX = txtSendX;
		    contentY = txtSendY + 4 + chatInput.getHeight() + 6;
		    contentW = WIDTH - contentX * 2;
		    contentH = HEIGHT - contentY - getBorderH() - mTab.getHeigth() - 4;
			
		    GraphicsUtil.pt("chat: chatInput.h=" + chatInput.getHeight() + " send.h=" + mBtnSend.getHeight());
		    GraphicsUtil.pt("chat: titleH=" + getTitleH() + " borderW=" + getBorderW() + " borderH=" + getBorderH());
		    GraphicsUtil.pt("chat: editText.h=" + mTxtToSend.getHeight() + " measuredH=" + mTxtToSend.getMeasuredHeight());
		    GraphicsUtil.pt("chat: editText.h=" + mTxtToSend.getTextSize() );
		    
			mGridLo = new LinearLayout(getContext());
			mGridLo.setOrientation(LinearLayout.VERTICAL);
			
		    mGridEmotion = new GridView(getContext());
		    mGridEmotion.setNumColumns(GridView.AUTO_FIT);
		    
		    // The column width is the first emotion's width plus 20 pixels of padding, with 45
		    // used when that bitmap is missing.
		    if (mBmEmotions != null && mBmEmotions[0] != null) mGridEmotion.setColumnWidth(20 + mBmEmotions[0].getWidth());
		    else mGridEmotion.setColumnWidth(45);
		    
		    mGridEmotion.setVerticalSpacing(10);
	        mGridEmotion.setAdapter(new EmotionAdapter(getContext(), this));
	        mGridEmotion.setOnItemClickListener(mOnEmotionClk);
	        mGridEmotion.setBackgroundColor(BG_COLOR);
	        
			mListLo = new LinearLayout(getContext());
			mListLo.setOrientation(LinearLayout.VERTICAL);

		    mListInstMsg = new ListView(getContext());
	        // The list starts with the entries for warrior id 0; ChatInput.updateInstantList swaps
	        // them later.
	        updateInstantListAdapter(0);
	    	mListInstMsg.setOnItemClickListener(mOnInstClk);
	    	mListInstMsg.setBackgroundColor(BG_COLOR);
	    	
    		// ScrollView accepts a single child, so the log text view is wrapped in a vertical
    		// LinearLayout.
    		mScrollText = new ScrollView(getContext());
    		LinearLayout scrllLo = new LinearLayout(getContext());
    		scrllLo.setOrientation(LinearLayout.VERTICAL);
    		scrllLo.addView(mTxtPicView);
    		mScrollText.addView(scrllLo);
    		mScrollText.setBackgroundColor(BG_COLOR);

	    	// Each panel is shrunk by the inner border on both sides so it fits inside the inner
	    	// background.
	    	if(mGridEmotion != null)
	    		mGridEmotion.setLayoutParams(new ViewGroup.LayoutParams(contentW - getInnerBorderW() * 2, contentH - getInnerBorderH() * 2));
	    	if(mListInstMsg != null)
	    		mListInstMsg.setLayoutParams(new ViewGroup.LayoutParams(contentW - getInnerBorderW() * 2, contentH - getInnerBorderH() * 2));
	    	if(mScrollText != null)
	    		mScrollText.setLayoutParams(new ViewGroup.LayoutParams(contentW - getInnerBorderW() * 2, contentH - getInnerBorderH() * 2));
	    	
	    	// All three panels are added at the same position, so only their visibility decides
	    	// which one is seen.
	    	mGridLo.addView(mGridEmotion);
            addToLayout(mGridLo);
	        modifyViewPos(mGridLo, contentX + getInnerBorderW(), contentY + getInnerBorderH());
	        
	        mListLo.addView(mListInstMsg);
	        addToLayout(mListLo);
	        modifyViewPos(mListLo, contentX + getInnerBorderW(), contentY + getInnerBorderH());
	        
	        addToLayout(mScrollText);
	        modifyViewPos(mScrollText, contentX + getInnerBorderW(), contentY + getInnerBorderH());

	        // The tab strip sits at the bottom edge of the content area and overlaps it by 4
	        // scaled units.
	        mTab.setPos(contentX + getInnerBorderW(), contentY + contentH - GraphicsUtil.ToScaled(4f));
	        
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	    
	/**
	 * Must run before painting, because innerBg is sized to the content area and is only created
	 * here.
	 */
	public void init()
	{
		super.init();
		
		innerBg = drawInnerBg(contentW, contentH, false);
		
	}
	
	public void clean()
	{
		super.clean();
	}

	/**
	 * Appends the emotion code from EmotionAdapter.getItem (e.g. "#11" for the first face) to the
	 * input, then moves the cursor to the end.
	 */
	AdapterView.OnItemClickListener mOnEmotionClk = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {			
			
			if(mTxtToSend != null){
				 String str = (String) parent.getItemAtPosition(position);
				 
				 mTxtToSend.setText(mTxtToSend.getText().toString() + str);
				 mTxtToSend.setSelection(mTxtToSend.getText().toString().length());

			}
		}

	};
	
	/**
	 * A click sends the message straight away, without using the input field, and then closes the
	 * dialog.
	 */
	AdapterView.OnItemClickListener mOnInstClk = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(mTxtToSend != null){
				InstantListElement elment = (InstantListElement) parent.getItemAtPosition(position);		
								 
				String msg = elment.text;
				// Type 1 is sent as plain text. Other types get a "{type:id:param}" prefix, e.g.
				// type 2, id 5, param 0 and text "hi" give "{2:5:0}hi".
				if(elment.type != 1){
					 msg = String.format("{%d:%d:%d}%s", elment.type, elment.id, elment.param, elment.text);
				}
				
				Chat.sendChatInTable(msg);
				
				if(mDlg != null){
					mDlg.dismiss();
				}

			}

		}
	};
	
	
	/**
	 * Set on the first paint, after which the send button is not repositioned again.
	 */
	boolean bShowed = false;	
	byte tagId = 0;
	
	/**
	 * Ids outside 0..2 are ignored. The time spent switching the panels and the tab is logged.
	 */
	void setTagId(int tagId_){
		if (tagId_ >= 0 && tagId_ <= 2) {
			long t0 = System.currentTimeMillis();
			this.tagId = (byte)tagId_;
			if(tagId == ID_EMOTION){
				mGridLo.setVisibility(View.VISIBLE);
				mListLo.setVisibility(View.GONE);
				mScrollText.setVisibility(View.GONE);
			}else if(tagId == ID_INST){
				mGridLo.setVisibility(View.GONE);
				mListLo.setVisibility(View.VISIBLE);
				mScrollText.setVisibility(View.GONE);
			}else if(tagId == ID_LOG){
				mGridLo.setVisibility(View.GONE);
				mListLo.setVisibility(View.GONE);
				mScrollText.setVisibility(View.VISIBLE);
			}
			long t1 = System.currentTimeMillis();

			if(mTab != null) mTab.setTagId(tagId_);
			
			long t2 = System.currentTimeMillis();
			GraphicsUtil.pt("chat: v.setTag=" + (t1 - t0) + " tab.setTag=" + (t2 - t1));
		}
	}
	
    private ArrayAdapter<InstantListElement> makeListAdapter(int warrId){
    	ArrayAdapter<InstantListElement> aa = null;
    	
    	try {
    		SoundCfgHandler h = new SoundCfgHandler(getContext());
			aa = new ArrayAdapter<InstantListElement>
			(getContext(), R.layout.chat_inst_msg, R.id.txt_chat_inst_row, h.getInstantList(warrId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aa;
	}
    
    /**
     * Returns null if the adapter constructor throws, which leaves the list with no adapter.
     */
    private InstantListAdapter makeSpecialListAdapter(int warrId){
    	InstantListAdapter aa = null;
    	
    	try {
			aa = new InstantListAdapter(getContext(), warrId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aa;
	}
    
    public void updateInstantListAdapter(int warrId){
    	try {
			if(mListInstMsg != null) mListInstMsg.setAdapter(makeSpecialListAdapter(warrId));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }

    /**
     * Returns null when the list is absent, its adapter is null, or the adapter is not an
     * InstantListAdapter; the cast or call failure is caught here.
     */
    public ArrayList<InstantListElement> getInstantList(){
    	try{
    		
    		if(mListInstMsg != null){
    			InstantListAdapter aa = (InstantListAdapter)mListInstMsg.getAdapter();
    			return aa.getInstantList();
    		}
    		
    	}catch(Exception e){
			e.printStackTrace();
		}
    	
    	return null;
    }
    
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
	public void paint(Canvas canvas) {
		super.paint(canvas);
		
		try {
			// Centres the title in the title strip; e.g. WIDTH 600 and a title 200 wide give x =
			// 200.
			canvas.drawBitmap(mBmTitle, ((WIDTH - mBmTitle.getWidth()) >> 1), (getTitleH() - mBmTitle.getHeight()) >> 1, paint);
			if (mBtnSend != null){
				// The EditText is only measured after layout, so on the first paint the button is
				// moved down until its bottom lines up with the input's bottom, plus 4 pixels.
				if (!bShowed)
                {
					int fontH = mTxtToSend.getMeasuredHeight();
                    GraphicsUtil.pt("chat: edittext's h=" + fontH);
                    int off = 4;
                    mBtnSend.setButtonPos(mBtnSend.getPos_x(), txtSendY + fontH - mBtnSend.getHeight() + off);
                    
                    bShowed = true;
                }
				mBtnSend.onPaint(canvas);
				
				// State 2 is a cooldown held for 10000 ms after Chat.s_timeLastSent. Once the
				// cooldown ends, state 0 is restored only if the button is still in state 2. The
				// change shows on the next paint.
				if(System.currentTimeMillis() - Chat.s_timeLastSent < 10000)
					mBtnSend.setState(2);
				else if(mBtnSend.getState() == 2)
					mBtnSend.setState(0);
			}
			
			drawImage(canvas, innerBg, contentX, contentY);
			if(mTab != null) mTab.paint(canvas);
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		
		// While the button is cooling down, presses are not forwarded to it.
		if(mBtnSend != null && mBtnSend.getState() != 2 ) mBtnSend.doActionDown(x, y);
	}
	
	/**
	 * A release inside an active send button sends the trimmed text only if it is non-empty. It
	 * then clears the field, hides the soft keyboard and dismisses the dialog even when nothing
	 * was sent. The tab always receives the up event.
	 */
	protected void doActionUp(int x, int y) {
		
		if(mBtnSend != null && mBtnSend.getState() != 2
				&& mBtnSend.isInside(x, y)){
	    	mBtnSend.setState(0);
	    	if(mTxtToSend != null){
	    		String msg = this.mTxtToSend.getText().toString().trim();
	    		
	    		if(msg != null && !"".equals(msg)) {
	    			Chat.sendChatInTable(msg);
	    			mTxtToSend.getText().clear();
	    		}
	    	
	    		
	    		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
	                    Context.INPUT_METHOD_SERVICE); 
	    		
	    		imm.hideSoftInputFromWindow(mTxtToSend.getWindowToken(),0);

	    		mDlg.dismiss();
	    	}
		}
		
		if(mTab != null) mTab.doActionUp(x, y);
	}
	
	/**
	 * Null or blank messages are dropped before they reach the log view.
	 */
	public void addChatLog(String msg){
		if(msg != null && !"".equals(msg.trim())){
			if(mTxtPicView != null) mTxtPicView.appendText(msg);
		}
	}

	public void clearChatLog(){
		if(mTxtPicView != null) mTxtPicView.clearChatLog();
	}

}
