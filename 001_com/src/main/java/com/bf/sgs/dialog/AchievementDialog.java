/*
 * Shows the player's achievements in an Android dialog: a scrollable grid of frames three to a
 * row, an animated marker on the selected frame, the picture and name of the achievement in use,
 * the total points, and a word-wrapped description of the selected entry. AchievementView is the
 * dialog content. Its constructor builds the scroll view that holds ShowView, and its init loads
 * images, creates one frame per list entry and lays out the grid. Touching a ShowView frame moves
 * the marker and rebuilds the description. The Select button sends the chosen ID and closes the
 * dialog. displayStr and its helpers share paint, size and sb, so sb must be emptied before a new
 * description is built.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.common.AchievementFrame;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;

public class AchievementDialog extends Dialog {
/**
 * Grid view placed inside the scroll layout; it is created by the AchievementView constructor, so
 * amv must exist before showDialog resizes it.
 */
ShowView sv;
/**
 * Achievement whose description is shown and whose ID the Select button sends; static, so it is
 * shared by every dialog instance.
 */
public	static Achievement current;
	/**
	 * Collects wrapped description lines, each ending in ';', which are later split into sdesc.
	 */
	StringBuffer sb = new StringBuffer();
	Paint paint =new Paint();
	String[] sdesc;
	/**
	 * Text size in pixels, set in showDialog.
	 */
	int size;
	AchievementFrame[] achi;
	AchievementView amv;
	/**
	 * When false, the Select button is hidden and Close is moved to the middle of the dialog.
	 */
	static	boolean	bMySelf;
	Bitmap	myAchiPic;
	Context context;
	/**
	 * Frame index into ShowView.Ani, advanced by the timer.
	 */
	int		tCount;
	int		myheight=0;
	int		ach_x, ach_y;
	/**
	 * -1 means no frame has been chosen yet, so setShowAchievement puts the marker on the first
	 * frame.
	 */
	int ani_x = -1;
	int ani_y = -1;
	int		nCurrentSelect;
	ScrollView		myScrollView;
	LinearLayout	mylayout;
	public AchievementDialog(Context context, boolean isme) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
	    this.context=context;
		bMySelf = isme;
		GraphicsUtil.pt("here...");
	}

	public void showDialog() {
		// Scales 8 by game width over 320; a width of 640 gives 640/320*8 = 16.
		size = (int) ((float) MainActivity.nGameWidth/320f*8);
		Window win = getWindow();
		amv = new AchievementView(getContext(), GraphicsUtil.xyToScaled(435), GraphicsUtil.xyToScaled(285));
		win.setLayout(GraphicsUtil.xyToScaled(435), GraphicsUtil.xyToScaled(285));
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(amv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Dialog的窗口背景成透明
		// Row count is the list size divided by 3 and rounded up; 7 achievements give 3 rows.
		int		count=0;
		if(MainActivity.myAhievement!=null){
			if(MainActivity.myAhievement.size()%3==0)
				count=MainActivity.myAhievement.size()/3;
			else
				count=MainActivity.myAhievement.size()/3+1;
		}
		myheight=GraphicsUtil.xyToScaled(59)*count;
		GraphicsUtil.pt(myheight+", my sv height");
		// sv is enlarged only when the rows exceed 188 scaled units; shorter grids keep ShowView's
		// minimum height of 180.
		if(myheight>GraphicsUtil.xyToScaled(188)){
			ViewGroup.LayoutParams p = sv.getLayoutParams();  
		    p.height = myheight; 
		    sv.setLayoutParams(p);
		}
		// Errors from show() are ignored.
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
		}
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
	}

	class ShowView extends BaseView {
		Bitmap Ani[];
		public ShowView(Context context) {
			super(context);
			setMinimumHeight(GraphicsUtil.xyToScaled(180));
			setMinimumWidth(GraphicsUtil.xyToScaled(250));
		}
		/**
		 * Recycles the marker frames, then closes the dialog.
		 */
		public void clean() {
			if(Ani!=null){
				int count=Ani.length;
				for (int i = 0; i < count; i++) {
					Ani[i].recycle();
					Ani[i]=null;
				}
			}
			
			closeDialog();
		}
		/**
		 * Loads ach_select0 to ach_select10 and scales each to 55 by 55 scaled units; a failed
		 * load is printed and that slot is left as it was.
		 */
		public void init() {
			Ani=new Bitmap[11];
			for (int i = 0; i < Ani.length; i++) {
				try {
					Ani[i] = super.createImage("/achievement/ach_select"+i+".png");
					   Ani[i] = Bitmap.createScaledBitmap(Ani[i],
					   GraphicsUtil.xyToScaled(55), GraphicsUtil.xyToScaled(55), false);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * Moves the marker to the frame under the finger but leaves current and the description
		 * unchanged.
		 */
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if(achi!=null){
				for (int i = 0; i < achi.length; i++) {
					if(achi[i].isInside(x, y))
					 if (achi[i] != null && achi[i].isInside(x, y)) {
				        ani_x = achi[i].getPos_x();
				        ani_y = achi[i].getPos_y();
						 nCurrentSelect = i;
						GraphicsUtil.pt("nCurrentSelect:" + nCurrentSelect);
				    }
				}
			}
		}
		/**
		 * Selects the frame that was touched. current changes only when the index lies within the
		 * list. sb is cleared first because displayStr appends to it.
		 */
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			GraphicsUtil.pt("x:" + x + ",y:" + y);
			if(achi!=null){
				for (int i = 0; i < achi.length; i++) {
					if(achi[i]==null)continue;
					 if (achi[i].isInside(x,y)) {
					  ani_x = achi[i].getPos_x();
				     ani_y = achi[i].getPos_y();
				     nCurrentSelect = i;
				     GraphicsUtil.pt("i:" + i);
				     GraphicsUtil.pt("size:" + MainActivity.myAhievement.size());
				     if (MainActivity.myAhievement.size() > i) current =  MainActivity.myAhievement.get(i);
				     sb.delete(0, sb.length());
					 // The description is wrapped to 170 scaled units and split on ';' into the
					 // lines that AchievementView.paint draws.
					 displayStr(current.Name + ":   " + current.Des,  GraphicsUtil.xyToScaled(170));
					sdesc=sb.toString().split(";");
				}
			}
			}
		}
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
		}
		/**
		 * Draws each non-null frame, then the marker frame Ani[tCount] offset 3 left and 4 up from
		 * the selected frame's position.
		 */
		public void paint(Canvas canvas) {
			if(achi!=null){
				for (int i = 0; i <achi.length; i++) {
					if(achi[i]!=null)
						paintButtonFrame(achi[i],canvas);
					if(Ani!=null){
					    drawImage(canvas, Ani[tCount], ani_x-GraphicsUtil.xyToScaled(3), ani_y-GraphicsUtil.xyToScaled(4));
					}
				}
			}
		}
	}

	/**
	 * Dialog content: background, title, points, the achievement in use, the description box, and
	 * the Select and Close buttons.
	 */
	public	class AchievementView extends DialogBg{
		/** 已有的背景 **/
		Bitmap achieveBg,currentBg,line,titleImg,Icon[];
		/** 关闭按钮 **/
		ButtonFrame Select,Close;
		Bitmap innerBg;
		/**
		 * Builds a 166 by 220 scroll view at (250, 42) in scaled units. It holds a LinearLayout,
		 * which holds the ShowView grid.
		 */
		public	AchievementView(Context context,int w,int h){
		super(context,w,h,true,AchievementDialog.this.getWindow());
		myScrollView=new ScrollView(context);
		mylayout=new LinearLayout(context);
		myScrollView.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(166), GraphicsUtil.xyToScaled(220)));	
	    mylayout.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(160), GraphicsUtil.xyToScaled(220)));
		sv=new ShowView(context);
		addToLayout(myScrollView);
		modifyViewPos(myScrollView, GraphicsUtil.xyToScaled(250),GraphicsUtil.xyToScaled(42) );
		myScrollView.addView(mylayout);
		mylayout.addView(sv);
		}
		protected int doTimerTask(){
			   // Taking the count modulo 11 keeps tCount within ShowView's 11 marker frames.
			   tCount=(tCount+1)%11;
			if (tCount > 10000) tCount = 0;
			   return super.doTimerTask();
		}
		public	void	init(){
			super.init();
			// Starts the timer that drives doTimerTask and the marker animation.
			StartTimerTask(true, 100, 0);
			try {
				achieveBg = createImage("/achievement/bg.png",MainActivity.isScaled);
				currentBg = createImage("/achievement/current_bg.png",MainActivity.isScaled);
				line= createImage("/achievement/autobox_line.png",MainActivity.isScaled);
				titleImg = createImage("/common_dialog/achievement_title.png",MainActivity.isScaled);
				Icon=new Bitmap[2];
				Icon[0]= createImage("/achievement/ji.png",MainActivity.isScaled);
				Icon[1]= createImage("/achievement/bai.png",MainActivity.isScaled);
				if(MainActivity.myAhievement!=null){
					GraphicsUtil.pt("buweikong!!!");
					// The array is allocated only once, and its length is fixed by the list size
					// at that time.
					if (achi==null)
						achi=new AchievementFrame[MainActivity.myAhievement.size()];
					current = null;
					for (int i = 0; i < MainActivity.myAhievement.size(); i++) {
						// Every frame first gets the normal background. The frame whose ID equals
						// the player's cur_achid is rebuilt with currentBg and becomes current.
						achi[i]=new AchievementFrame(null, achieveBg, null, getContext());
					  if (MainActivity.MySelfData.cur_achid == MainActivity.myAhievement.get(i).ID) {
					    achi[i] = new AchievementFrame(null, currentBg, null, getContext());
						current =MainActivity.myAhievement.get(i);
					  }
					  // A characterId of 0 shows the achievement's picId image; any other value
					  // shows that character's head, with the final flag set to true.
					  if(MainActivity.myAhievement.get(i).characterId==0)
						achi[i].setHeadState(MainActivity.myAhievement.get(i).ID, MainActivity.myAhievement.get(i).flags, MainActivity.myAhievement.get(i).picId, Icon, false);
                      else
                        achi[i].setHeadState(MainActivity.myAhievement.get(i).ID, MainActivity.myAhievement.get(i).flags, MainActivity.myAhievement.get(i).characterId, Icon, true);
					}
					if(MainActivity.myUsingAchieve!=null){
						if(MainActivity.myUsingAchieve.characterId==0){
							try{
								// If this picture fails to load, the 0.png image is used instead.
								myAchiPic = createImage("/achievement/"+MainActivity.myUsingAchieve.picId+".png",MainActivity.isScaled);
							}catch(Exception e){
								myAchiPic = createImage("/achievement/"+0+".png",MainActivity.isScaled);
							}
						}
						else{
							myAchiPic = createImage("/charactors"+1+"/head" +MainActivity.myUsingAchieve.characterId+".png",MainActivity.isScaled);
						}
					}
					else{
						myAchiPic = createImage("/achievement/"+0+".png",MainActivity.isScaled);
					}
					// If no ID matched, the first entry becomes current, so the list must not be
					// empty here.
					if(current==null)
						current=MainActivity.myAhievement.get(0);
					displayStr(current.Name + ":   " + current.Des, GraphicsUtil.xyToScaled(170));
					sdesc = sb.toString().split(";");
					}
				Select = new ButtonFrame(createImage("/common_button/select_achieve00.png",MainActivity.isScaled),createImage("/common_button/select_achieve01.png",MainActivity.isScaled), null); 
				Close = new ButtonFrame(createImage("/common_button/common_button_close_big_1.png",MainActivity.isScaled),createImage("/common_button/common_button_close_big_2.png",MainActivity.isScaled), null); 
				innerBg = drawInnerBg(GraphicsUtil.xyToScaled(200), GraphicsUtil.xyToScaled(110));
				// With Select shown, the two buttons sit at x 35 and 140; without it, Close alone
				// sits at x 87, all at y 230.
				if(!bMySelf){
					Select.setVisible(false);
					Close.setButtonPos(GraphicsUtil.xyToScaled(87), GraphicsUtil.xyToScaled(230));
				}
				else{
					Select.setVisible(true);
					Select.setButtonPos(GraphicsUtil.xyToScaled(35), GraphicsUtil.xyToScaled(230));
					Close.setButtonPos(GraphicsUtil.xyToScaled(140), GraphicsUtil.xyToScaled(230));
				}
				setShowAchievement();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Lays frames out three per row. Index i goes to column i%3 and row i/3, so i=4 lands at x
		 * = width+7, y = (height+9)+5 in scaled units.
		 */
		private void setShowAchievement() {
		int p_x = 0;
	    int p_y = GraphicsUtil.xyToScaled(5);
	    int offset_x = GraphicsUtil.xyToScaled(7);
	    int offset_y = GraphicsUtil.xyToScaled(9);
	    int changeRowLimit = 3;
	    if (achi != null) {
		  for (int i = 0; i < achi.length; i++) {
			  if (achi[i] == null) continue;
		        // 每行排列三个
		      achi[i].setVisible(true);
		      achi[i].setButtonPos( (achi[i].getWidth() + offset_x) * (i % changeRowLimit) + p_x, 
		        		(achi[i].getHeight() + offset_y) * (i / changeRowLimit) + p_y);
		  
		    // With no selection yet, the first frame gets the marker. Otherwise the frame matching
		    // cur_achid takes it, and a scroll to that frame's y is posted so it runs after
		    // layout.
		    if (ani_x == -1) {
		        ani_x = achi[i].getPos_x();
		        ani_y = achi[i].getPos_y();
		        nCurrentSelect=i;
		      } else {
		        if (achi[i].achid == MainActivity.MySelfData.cur_achid) {
		            final int c = i;
		            nCurrentSelect = i;
		          ani_x = achi[i].getPos_x();
		          ani_y = achi[i].getPos_y();
		          myScrollView.post(new Runnable() {
		              @Override
		              public void run() {
		                  myScrollView.scrollTo(0, 
		                		  achi[c].getPos_y());
		              }
		          });
		      }
		      }
		  }
	    }
		}
		/**
		 * Recycles the loaded bitmaps, stops the timer with the same arguments it was started
		 * with, and then asks the switch view to GC.
		 */
		public	void	clean(){
			super.clean();
			if(achieveBg!=null&&!achieveBg.isRecycled()){
				achieveBg.recycle();
				achieveBg=null;
			}
			if(myAchiPic!=null){
				myAchiPic.recycle();myAchiPic=null;
			}
			if(Icon!=null){
				for (int i = 0; i < Icon.length; i++) {
					if(Icon[i]!=null&&Icon[i].isRecycled()){
						Icon[i].recycle();
						Icon[i]=null;
					}
				}
			}
			if(titleImg!=null){
				titleImg.recycle();
				titleImg=null;
			}
			StartTimerTask(false, 100, 0);
			MainActivity.mSwitchView.GC();
		}
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if(titleImg!=null)
				drawImage(canvas, titleImg,pos_x+ ((width-titleImg.getWidth())/2),pos_y+ GraphicsUtil.xyToScaled(4));
			drawImage(canvas, line, GraphicsUtil.xyToScaled(240), GraphicsUtil.xyToScaled(30));
			drawString(canvas, "启用称号", 0xffd6d29f, GraphicsUtil.xyToScaled(100), GraphicsUtil.xyToScaled(60), size);
			drawString(canvas, "总点数", 0xffd6d29f, GraphicsUtil.xyToScaled(100), GraphicsUtil.xyToScaled(80), size);
			drawString(canvas, MainActivity.sumpoint+"", 0xffffff00, GraphicsUtil.xyToScaled(145), GraphicsUtil.xyToScaled(80), size);
			GraphicsUtil.drawImage(canvas, innerBg, GraphicsUtil.xyToScaled(35), GraphicsUtil.xyToScaled(100));
			drawImage(canvas, myAchiPic, pos_x + GraphicsUtil.xyToScaled(37), pos_y + GraphicsUtil.xyToScaled(45));
			if(MainActivity.myUsingAchieve!=null&&myAchiPic!=null&&Icon!=null&&Icon[0]!=null&&MainActivity.myUsingAchieve.characterId!=0){
				// For a character-head picture, flag 0x0400 overlays Icon[0] and 0x0800 overlays
				// Icon[1] at the picture's bottom-left corner.
				if(MainActivity.myUsingAchieve.flags==0x0400)
					drawImage(canvas, Icon[0], pos_x+GraphicsUtil.xyToScaled(37), pos_y +GraphicsUtil.xyToScaled(45)+myAchiPic.getHeight()-Icon[0].getHeight());
				else if(MainActivity.myUsingAchieve.flags==0x0800)
					drawImage(canvas, Icon[1], pos_x+GraphicsUtil.xyToScaled(37), pos_y +GraphicsUtil.xyToScaled(45)+myAchiPic.getHeight()-Icon[0].getHeight());	
				}
			drawImage(canvas, achieveBg, pos_x + GraphicsUtil.xyToScaled(35), pos_y + GraphicsUtil.xyToScaled(45));
			if (sdesc!=null) {
			for (int i = 0; i < sdesc.length; i++) {
					// Description lines start at y 115 and step by 1.5 times the text size; size
					// 16 gives a 24 px step. The first line shares its row with current.Name,
					// drawn below.
					drawString(canvas, sdesc[i], 0xFFFFFFFF, GraphicsUtil.xyToScaled(45), (size * 3 / 2) * i + GraphicsUtil.xyToScaled(115), size);
				}
			}
			if(MainActivity.myUsingAchieve!=null)
				drawString(canvas,MainActivity.myUsingAchieve.Name, 0xffffff00,  GraphicsUtil.xyToScaled(158), GraphicsUtil.xyToScaled(60), size);
			else
				drawString(canvas,"无", 0xffffff00,  GraphicsUtil.xyToScaled(158), GraphicsUtil.xyToScaled(60), size);
			if (current!=null)
				drawString(canvas, current.Name + ":", 0xffffff00, GraphicsUtil.xyToScaled(45), GraphicsUtil.xyToScaled(115), size);
			paintButtonFrame(Select, canvas);
			paintButtonFrame(Close, canvas);
		}
	
		/**
		 * Select sends current's ID through the logic frame and closes the dialog; Close only
		 * closes it.
		 */
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if(Select.isInside(x, y)){
				Select.setSelect(true);
				if (current!=null)
				MainActivity.mSwitchView.mDealLogicFrame.send_UserSelectUsingAch(current.ID);
				closeDialog();
			}else if(Close.isInside(x, y)){
				Close.setSelect(true);
				closeDialog();
			}
		}
	
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			GraphicsUtil.pt("x:" + x + ",y:" + y);
		}
	
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			// Move positions are passed to both buttons as down events.
			Close.doActionDown(x, y);
			Select.doActionDown(x, y);
		}

	}
	
	/**
	 * 括弧中英文混排的描述框自动折行功能函数
	 * @param str  待显示的全部描述内容
	 * @param w   最终可以放下描述的宽度
	 **/
	
	void displayStr(String str, int w) {
		// Sets the paint size before measuring so the wraps match the drawn text. countStrPos
		// gives the cut position. At 0 the remaining text is appended as the last line; otherwise
		// the left part is appended and the right part is wrapped recursively.
		paint.setTextSize(size);
		short m = countStrPos(str, w);

		if (m == 0)
			sb.append(str+";");
		else
			sb.append(leftStr(str, m)+";");

		if (m != 0)
			displayStr(rightStr(str, m),w);
	

	}
	
	 /**
     * 括弧中英文混排的描述框自动折行功能函数
     * @param str  待显示的纯文本
     * @param w   循环一次必须放下的文字宽度
     * @return m,循环一次必须截取的字符串位置
     **/


    short countStrPos(String str, int w) {
        // Returns the smallest i whose first i characters measure at least w. With 10 px
        // characters and w=170 this gives 17. Only prefixes shorter than the full string are
        // measured, so the result is 0 when each of those prefixes is narrower than w.
        short m = 0;
        for (short i = 0; i < str.length(); i++) {
        	
            if (paint.measureText(str.substring(0, ((i)))) >= w) {//如果当前的i个字符的宽度>=w  说明符合条件
                m = ((i));
                break;//退出当前条件循环
            }
        }
        return m;
    }

    /**
     * 取中英文混排字符串左边的字符
     *
     * @param str 原字符串
     * @param m   截取位置
     **/
    String leftStr(String str, int m) {
        String leftStr = "";
        // Characters before index m, which make up the current line.
        leftStr = str.substring(0, ((m)));

        return leftStr;
    }

    /**
     * 取中英文混排字符串右边的字符
     *
     * @param str 原字符串
     * @param m   截取位置
     **/
    String rightStr(String str, int m) {
        String rightStr = "";
        // Characters from index m on, which are wrapped next.
        rightStr = str.substring(((m)));
        return rightStr;
    }
}
