/*
 * Shows a fixed-size dialog without a title bar where the player names a new table, sets an
 * optional password, picks extension packs, a minimum level and a move time, then sends a
 * create-table request. showDialog builds a fresh CreatTableView and shows it, and closeDialog
 * dismisses it, drops the view and calls the shared switch view's GC. The inner view takes touches
 * through doActionDown, doActionMove and doActionUp, loads its button images in init, reads the
 * current section's limits, and paints labels and buttons over the DialogBg frame. The chosen
 * extensions are kept as a sum of bit values in nExType.
 */
package com.bf.sgs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.SgsSectionInfo;

public class CreatTableDialog extends Dialog
{
	CreatTableView ctv;

	public CreatTableDialog(Context context)
	{
		super(context);
		// Android requires window features to be requested before content is set, so this runs in
		// the constructor, ahead of setContentView in showDialog.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题  
	}
	
	public void showDialog()
	{
		// A new view is built on every call because closeDialog sets ctv to null, and its 340x300
		// size matches the window layout set below.
		ctv = new CreatTableView(getContext(), 340, 300);
		setContentView(ctv.getInnerView());
		Window win = this.getWindow();
		// 全屏
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.setLayout(340, 300);
		// Colour value 0 is fully transparent, so only what the view paints is visible.
		win.setBackgroundDrawable(new ColorDrawable(0));
		try
		{
			if(isShowing() == false)
				show();
		}
		catch(Exception e)
		{
			// If show() throws, the same teardown as a normal close runs, so no half-built view is
			// kept.
			closeDialog();
		}
	}
	
	public void closeDialog()
	{
		// Errors from dismiss are swallowed so the reference is always dropped and GC always runs
		// afterwards.
		try
		{
			if(isShowing() == true)
				dismiss();
		}
		catch(Exception e)
		{
			
		}
		
		ctv = null;
		MainActivity.mSwitchView.GC();
	}
	
	// 对话框外部面板类
	class CreatTableView extends DialogBg
	{	
		Bitmap inputFrameImg;		// 输入边框图片
		Bitmap buttonSelImg;		// 单选框图片
		Bitmap titleImg;			// 标题图片
		
		EditTextFrame TableName;
		EditTextFrame TablePsd;
		
		ButtonFrame button_Ext_EX;	// EX的radio按钮 
		ButtonFrame button_Ext_Feng;
		ButtonFrame button_Ext_Jun;
		ButtonFrame button_Sure;	// 确定
		ButtonFrame button_Cancel;	// 取消
		ButtonFrame spi_LevelLimit; // 等级下限选择
		ButtonFrame spi_StepInverval;// 出手时间选择
		
		SgsSectionInfo mSgsSectionInfo;
		
		/**
		 * Sum of the selected extension bits (2 = EX, 4 = Feng, 8 = Jun), seeded in init from the
		 * section's nGameExMin; for example a minimum of 1 with EX and Jun selected gives 1+2+8 =
		 * 11.
		 */
		int nExType;
		/**
		 * Otherwise it holds the index picked in the level list, which equals the level itself.
		 */
		int nMinLv;	// 为0就是无限制
		/**
		 * Move-time options in seconds; a pick in the move-time list indexes into this array.
		 */
		final int Step_Inverval_Array[] = {5,10,15,20,25,30};
		
		public CreatTableView(Context context, int w, int h)
		{
			// pos_x and pos_y are still 0 when this runs, so the text fields are placed at the raw
			// offsets.
			super(context, w, h, true, CreatTableDialog.this.getWindow());
			TableName = new EditTextFrame(getContext());
			TableName.setMaxLenth(20);
			TableName.setWatchListen(20);
			TablePsd = new EditTextFrame(getContext());
			TablePsd.setMaxLenth(14);
			TablePsd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			
			this.addToLayout(TableName);
			this.addToLayout(TablePsd);
			this.modifyView(TableName,pos_x+214,pos_y + 90,340,ViewGroup.LayoutParams.WRAP_CONTENT);
			this.modifyView(TablePsd, pos_x+214,pos_y + 172,340,ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// The name field is prefilled with the player's nickname followed by "的房间", within the
			// 20-character limit set above.
			TableName.setText(MainActivity.MySelfData.nickname+"的房间");
			TableName.getFocus();
		}

		/**
		 * Each control is hit-tested separately on release. A radio button first toggles its
		 * selection and then adds or subtracts its bit, so nExType stays in step with the
		 * selection; tapping EX twice adds 2 and then removes 2.
		 */
		protected void doActionUp(int x, int y)
		{
			super.doActionUp(x, y);
			
			if(button_Ext_EX.isInside(x, y) )
			{
				button_Ext_EX.setSelect();
				button_Ext_EX.setState(0);
				if(button_Ext_EX.getSelect() == true)
					nExType += 2;
				else
					nExType -= 2;
			}
			
			if(button_Ext_Feng.isInside(x, y) )
			{
				button_Ext_Feng.setSelect();
				button_Ext_Feng.setState(0);
				if(button_Ext_Feng.getSelect() == true)
					nExType += 4;
				else
					nExType -= 4;
			}
			
			if(button_Ext_Jun.isInside(x, y) )
			{
				button_Ext_Jun.setSelect();
				button_Ext_Jun.setState(0);
				if(button_Ext_Jun.getSelect() == true)
					nExType += 8;
				else
					nExType -= 8;
			}
			
			if(spi_LevelLimit.isInside(x,y))
			{
				spi_LevelLimit.setState(0);
				// A player at level 0 or below gets no picker, and the label stays at its default.
				if(MainActivity.MySelfData.level <= 0)
					return;
				
				// 创建等级限制
				int levelLength= MainActivity.MySelfData.level+1;
				// The list has level+1 entries: index 0 is "无限制" and index i is "i级". At level 3
				// this gives 无限制, 1级, 2级, 3级, and picking 2级 stores nMinLv = 2.
				final CharSequence[] sequences = new CharSequence[levelLength];
				
				for(int i=0;i<levelLength;i++)
					if(i == 0)
						sequences[i] = "无限制";
					else
						sequences[i] = i+"级";
				AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
				builder.setTitle("请设置等级下限"); 
				builder.setIcon(R.drawable.icon);
					builder.setItems(sequences,
						new DialogInterface.OnClickListener(){					
							public void onClick(DialogInterface dialog, int item)
							{
								spi_LevelLimit.setLabel((String)sequences[item]);
								nMinLv = item;
							}
					   	}
					);
				AlertDialog alert = builder.create();
				alert.show();
				alert.getWindow().setLayout(200, 300);
			}
			
			if(spi_StepInverval.isInside(x,y))
			{
				spi_StepInverval.setState(0);
				
				// Labels come from Step_Inverval_Array, so index 2 reads "15秒". On a pick the
				// button label becomes the value followed by " 秒".
				final CharSequence[] sequences = new CharSequence[Step_Inverval_Array.length];
				for(int i=0;i<Step_Inverval_Array.length;i++)
					sequences[i] = Step_Inverval_Array[i]+"秒";
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());  
				builder.setTitle("请设置出手时间"); 
				builder.setIcon(R.drawable.icon);
					builder.setItems(sequences,
						new DialogInterface.OnClickListener(){					
							public void onClick(DialogInterface dialog, int item)
							{
								spi_StepInverval.setLabel(Step_Inverval_Array[item]+" 秒");
							}
					   	}
					);
				AlertDialog alert = builder.create();
				alert.show();
				alert.getWindow().setLayout(200, 300);
			}
				
			if(button_Sure.isInside(x, y) )
			{
				button_Sure.setState(0);
				// 向服务器发送请求
				MainActivity.mSwitchView.mDealLogicFrame.send_CreatTable_Req(TableName.getText().toString(),TablePsd.getText().toString(),nExType,nMinLv,mSgsSectionInfo.nTableUserCntMax,mSgsSectionInfo.nTableUserCntMin);
				CreatTableDialog.this.closeDialog();
				// The waiting tip is shown after the dialog is gone, so it is not hidden behind
				// it.
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("创建房间，请稍候...",0);
			}
			
			if(button_Cancel.isInside(x, y) )
			{
				button_Cancel.setState(0);
				CreatTableDialog.this.closeDialog();
			}
		}
		
		/**
		 * The press is passed to every button so each can update its own pressed state; doActionUp
		 * later resets the hit button with setState(0).
		 */
		protected void doActionDown(int x, int y)
		{
			super.doActionDown(x, y);
			button_Ext_EX.doActionDown(x, y);
			button_Ext_Feng.doActionDown(x, y);
			button_Ext_Jun.doActionDown(x, y);
			button_Sure.doActionDown(x, y);
			button_Cancel.doActionDown(x, y);
			spi_LevelLimit.doActionDown(x,y);
			spi_StepInverval.doActionDown(x, y);
		}

		protected void doActionMove(int x, int y)
		{
			super.doActionMove(x, y);
			button_Ext_EX.doActionMove(x, y);
			button_Ext_Feng.doActionMove(x, y);
			button_Ext_Jun.doActionMove(x, y);
			button_Sure.doActionMove(x, y);
			button_Cancel.doActionMove(x, y);
			spi_LevelLimit.doActionMove(x,y);
			spi_StepInverval.doActionMove(x, y);
		}
		
		/**
		 * super.init loads the frame bitmaps first. The radio image is then cut into five strips
		 * of equal height; a 250px-tall image gives strips starting at y 0, 50, 100, 150 and 200.
		 * Strips 3 to 5 are passed to the constructor and strips 1 and 2 to setType(2, ...).
		 */
		public void init()
		{
			super.init();
			try
			{
				inputFrameImg      = createImage("/common_dialog/dialog_input_frame.png");	
				buttonSelImg       = createImage("/common_button/common_button_radio_select.png");
				titleImg           = createImage("/common_dialog/dialog_title_creat_table.png");
				
				Bitmap pic1 = Bitmap.createBitmap(buttonSelImg,  0, 0, buttonSelImg.getWidth(),buttonSelImg.getHeight()/5);
				Bitmap pic2 = Bitmap.createBitmap(buttonSelImg,  0, buttonSelImg.getHeight()/5, buttonSelImg.getWidth(),buttonSelImg.getHeight()/5);
				Bitmap pic3 = Bitmap.createBitmap(buttonSelImg,  0, buttonSelImg.getHeight()/5*2, buttonSelImg.getWidth(),buttonSelImg.getHeight()/5);
				Bitmap pic4 = Bitmap.createBitmap(buttonSelImg,  0, buttonSelImg.getHeight()/5*3, buttonSelImg.getWidth(),buttonSelImg.getHeight()/5);
				Bitmap pic5 = Bitmap.createBitmap(buttonSelImg,  0, buttonSelImg.getHeight()/5*4, buttonSelImg.getWidth(),buttonSelImg.getHeight()/5);

				button_Ext_EX = new ButtonFrame(pic3,pic4,pic5);
				button_Ext_EX.setType(2, pic1, pic2, null);
				
				button_Ext_Feng = new ButtonFrame(pic3,pic4,pic5);
				button_Ext_Feng.setType(2, pic1, pic2, null);
				
				button_Ext_Jun = new ButtonFrame(pic3,pic4,pic5);
				button_Ext_Jun.setType(2, pic1, pic2, null);
				
				button_Sure = new ButtonFrame(createImage("/common_button/common_button_certain_1.png"),
						  					  createImage("/common_button/common_button_certain_2.png"), 
						  					  null);
				
				button_Cancel = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png"), 
						  						createImage("/common_button/common_button_cancel_2.png"), 
						  						null);
				
				spi_LevelLimit = new ButtonFrame(createImage("/common_dialog/dialog_input_frame.png"), 
						  				 		 createImage("/login/login_entry_button_userlist_1.png"), 
						  				 		 createImage("/login/login_entry_button_userlist_2.png"));
				spi_LevelLimit.setType(3);
				spi_LevelLimit.setButtonPos(pos_x + 210, pos_y + 252);
				spi_LevelLimit.setLabel("无限制");
				this.spi_LevelLimit.setOffsetPos(10, 0);
				
				spi_StepInverval = new ButtonFrame(createImage("/common_dialog/dialog_input_frame.png"), 
												   createImage("/login/login_entry_button_userlist_1.png"), 
												   createImage("/login/login_entry_button_userlist_2.png"));

				spi_StepInverval.setType(3);
				spi_StepInverval.setButtonPos(pos_x + 105, pos_y + 168);
				this.spi_StepInverval.setOffsetPos(5, 0);
				spi_StepInverval.setLabel("30秒");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// The section comes from the current mode at MainActivity.nSectionPos_InArray. Its
			// nGameExMin seeds nExType, and the level limit starts at 0.
			mSgsSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(MainActivity.nSectionPos_InArray);
			nExType   = mSgsSectionInfo.nGameExMin;
			nMinLv    = 0;

		    // Only the extensions whose bit is set in nGameExMax are shown, laid out left to right
		    // 122px apart from pos_x+106. If only Feng and Jun are allowed, Feng sits at 106 and
		    // Jun at 228.
		    int inter    = 122; 
		    int count    = 0;
		    
		    button_Ext_EX.setVisible(false);
		    button_Ext_Feng.setVisible(false);
		    button_Ext_Jun.setVisible(false);

		    if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax, 2) == true)
		    {
		    	button_Ext_EX.setVisible(true);
		    	button_Ext_EX.setButtonPos(pos_x+106+inter*count++, pos_y+210);
		    }
		    
		    if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax, 4) == true)
		    {
		    	button_Ext_Feng.setVisible(true);
		    	button_Ext_Feng.setButtonPos(pos_x+106+inter*count++, pos_y+210);
		    }
		    
		    if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMax, 8) == true)
		    {
		    	button_Ext_Jun.setVisible(true);
		    	button_Ext_Jun.setButtonPos(pos_x+106+inter*count++, pos_y+210);
		    }
		    
		    // Extensions whose bit is in nGameExMin start selected. Their bits are already in
		    // nExType, so deselecting one subtracts it again.
		    if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin, 2) == true)
		    {
		    	button_Ext_EX.setSelect(true);
		    	button_Ext_EX.setState(2, false);
		    }

		    if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin, 4) == true)
		    {
		    	button_Ext_Feng.setSelect(true);
		    	button_Ext_Feng.setState(2, false);
		    }
		    
		    if(DealLogicFrame.IsBitFlagSet(mSgsSectionInfo.nGameExMin, 8) == true)
		    {
		    	button_Ext_Jun.setSelect(true);
		    	button_Ext_Jun.setState(2, false);
		    }


			button_Sure.setButtonPos(pos_x+78, pos_y+426);
			button_Cancel.setButtonPos(pos_x+390, pos_y+426);
		}

		/**
		 * Each bitmap and button is null-checked because init may have stopped partway through its
		 * try block.
		 */
		public void clean()
		{
			super.clean();
			
			if(inputFrameImg!=null)
			{
				inputFrameImg.recycle();
				inputFrameImg=null;
			}
			
			if(buttonSelImg!=null)
			{
				buttonSelImg.recycle();
				buttonSelImg=null;
			}
			
			if(titleImg!=null)
			{
				titleImg.recycle();
				titleImg=null;
			}
	
			if(button_Ext_EX!=null)
			{
				button_Ext_EX.clean();
			}
			if(button_Ext_Feng!=null)
			{
				button_Ext_Feng.clean();
			}
			if(button_Ext_Jun!=null)
			{
				button_Ext_Jun.clean();
			}
			if(button_Sure!=null)
			{
				button_Sure.clean();
			}
			if(button_Cancel!=null)
			{
				button_Cancel.clean();
			}
			if(spi_LevelLimit!=null)
			{
				spi_LevelLimit.clean();
			}
			if(spi_StepInverval!=null)
			{
				spi_StepInverval.clean();
			}
			// Dropping the section means paint must not run after clean, since it reads
			// mSgsSectionInfo.
			mSgsSectionInfo = null;
		}

		public void paint(Canvas canvas)
		{
			super.paint(canvas);
			
			// The title is centred horizontally: with width 340 and a 200px title it is drawn at
			// pos_x+70.
			drawImage(canvas, titleImg,pos_x+(width-titleImg.getWidth())/2, pos_y+8);
			
			this.drawString(canvas, "房间名称", Color.WHITE, pos_x + 82, pos_y + 102, 28);
			this.drawString(canvas, "密码", Color.WHITE, pos_x + 82, pos_y + 192, 28);
			this.drawString(canvas, "等级限制", Color.WHITE, pos_x + 82, pos_y + 268, 28);
			this.drawString(canvas, "出手时间", Color.WHITE, pos_x + 41, pos_y + 176, 14);

			// When both the section's extension minimum and maximum are 1, the extension row label
			// is left out.
			if(mSgsSectionInfo.nGameExMin == 1 && mSgsSectionInfo.nGameExMax == 1)
			{}
			else
			{
				this.drawString(canvas, "扩展包", Color.WHITE, pos_x + 41, pos_y + 218, 14);
				// Each visible radio button gets its name drawn 34px to the right of its x
				// position.
				if(button_Ext_EX.getVisible() == true)
					this.drawString(canvas, "EX", Color.WHITE, button_Ext_EX.getPos_x()+34, pos_y + 218, 14);
				if(button_Ext_Feng.getVisible() == true)
					this.drawString(canvas, "风", Color.WHITE, button_Ext_Feng.getPos_x()+34, pos_y + 218, 14);
				if(button_Ext_Jun.getVisible() == true)
					this.drawString(canvas, "军", Color.WHITE, button_Ext_Jun.getPos_x()+34, pos_y + 218, 14);	
			}
			
			drawImage(canvas, inputFrameImg,pos_x + 105, pos_y + 45);
			drawImage(canvas, inputFrameImg,pos_x + 105, pos_y + 87);
			
			button_Ext_EX.onPaint(canvas);
			button_Ext_Feng.onPaint(canvas);
			button_Ext_Jun.onPaint(canvas);
			button_Sure.onPaint(canvas);
			button_Cancel.onPaint(canvas);
			spi_LevelLimit.onPaint(canvas);
			spi_StepInverval.onPaint(canvas);
		}
	}
}
