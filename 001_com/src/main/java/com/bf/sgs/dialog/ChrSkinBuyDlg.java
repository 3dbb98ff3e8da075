/*
 * Shows a full-screen purchase dialog for one character skin. The constructor builds an inner
 * chrSkinBuyView sized to the game width. setSkinItemId hands that view the skin bitmap, name,
 * expiry text and purchasable price options, and init lays out the inflated content and fills the
 * price list. Releasing the confirm button sends the selected option to doQuickBuy, and its
 * Handler updates the expiry text, refreshes the owning ChrSkinDlg and dismisses. The image, name
 * and expiry are copied into widgets only in init, so setSkinItemId must run before init for them
 * to show.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class ChrSkinBuyDlg extends Dialog  {

	chrSkinBuyView mView;
	ChrSkinDlg skinDlg;
	/** 内容区域的固定尺寸 */
	int contentVW = GraphicsUtil.ToScaled(600.0F);
	int contentVH = GraphicsUtil.ToScaled(230.0F);
	
	public ChrSkinBuyDlg(Context context,ChrSkinDlg skinDlg) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = this.getWindow();    
        win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight); 
        win.setBackgroundDrawable(new ColorDrawable(0x00000000)); 
        win.setWindowAnimations(R.style.AchvDetailDlgAnim); 
        WindowManager.LayoutParams params = win.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
        this.skinDlg = skinDlg;
        

    	Resources r = context.getResources();  
    	r.getDisplayMetrics();  
    	// The view is the content height plus a scaled 120 reserved for the button row; init
    	// splits the leftover space into three equal gaps.
    	int btnBorderH = GraphicsUtil.ToScaled(120.0F);
        mView = new chrSkinBuyView(context, MainActivity.nGameWidth, contentVH + btnBorderH,this);
        
        setContentView(mView.getView());

        setCancelable(true);  
	}
	
	
	/**
	 * Shows only when not already showing, and swallows any exception thrown by show().
	 */
	public void showDialog() {
		try {

			if(!isShowing())
				show();
		}catch(Exception e) {
			
		}
	}

	public void closeDialog() {
		try{
			if(isShowing())
				dismiss();
		}catch(Exception e) {
			
		}
	}


	/**
	 * Forwards to the inner view; the call does nothing if the view was never created.
	 */
	public void setSkinItemId(int wchID,Vector<QuickBuyGoods> quickGoodsItem,String expireDate,Bitmap skin,String skinName) {
		if(mView != null)
			mView.setSkinItemId(wchID,quickGoodsItem,expireDate,skin,skinName);
		
	}
	
	class chrSkinBuyView extends DialogBg {

		Bitmap bmSkin;
		
		String expireDate;
		
		String skinName;
		
		Bitmap bmBtnsBg, bmBtnsBgLine;
		
		Bitmap bmContentBg;
		
		Bitmap bmRadioOn,bmRadioOff;
		
		int btnY;
		
		ButtonFrame btnOk,btnClose;
		
		View mContentV;
		ImageView imgSkinItem;
		TextView txtBuyWarn;
		TextView txtSkinName,txtSkinExpire;
		ListView priceListView;
		
		/**
		 * border is the thickness of the gradient bars at top and bottom, gridMargin is the frame
		 * width baked into each side of the content background bitmap, and borderH feeds only the
		 * first button-row estimate in init.
		 */
		int border = GraphicsUtil.ToScaled(4.0F);
		int span = GraphicsUtil.ToScaled(20.0F);
		int gridMargin = GraphicsUtil.ToScaled(8.0F);
		int borderH;
		
		Vector<QuickBuyGoods> priceList;
		ChrSkinBuyDlg mBuyDlg;
		int width;
		int height;
		int viewX,viewY;
		
		public chrSkinBuyView(Context context, int vW, int vH,ChrSkinBuyDlg dlg1) {
			super(context, vW, vH, false, dlg1.getWindow());
			
			mBuyDlg = dlg1;
			width = vW;
			
			height = vH;
			mContentV = View.inflate(context, R.layout.skin_buy, null);
			addToLayout(mContentV);
			
			imgSkinItem = (ImageView)mContentV.findViewById(R.id.imgSkinItem);
			txtBuyWarn = (TextView)mContentV.findViewById(R.id.txtSkinBuyWarn);
			txtSkinName = (TextView)mContentV.findViewById(R.id.txtSkinName);
			txtSkinExpire = (TextView)mContentV.findViewById(R.id.txtSkinExpire);
			priceListView = (ListView)mContentV.findViewById(R.id.listPriceItems);
			priceListView.setOnItemClickListener(onItemClickl);
			borderH = GraphicsUtil.ToScaled(10.0F);
			p = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
		
		/**
		 * A row tap stores its position in the adapter, whose notifyDataSetChanged redraws the
		 * rows so the radio bitmaps follow the selection.
		 */
		AdapterView.OnItemClickListener onItemClickl = new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int pos, long arg3) {
				if(adapterView ==null || adapterView.getAdapter() == null)
					return;
				if(adapterView.getAdapter() instanceof cAdapter) {
					cAdapter ad = (cAdapter)adapterView.getAdapter();
					ad.setSelectedIdx(pos);
				}
				
			}
		};
		
		/**
		 * Stores the data, then decides the warning. A character already present in m_Wujiang
		 * hides it. Otherwise the warning shows only if goodsConfigList has an entry with
		 * nTableType 3 whose characterID equals wchID; with no such entry it stays hidden.
		 */
		public void setSkinItemId(int wchID,Vector<QuickBuyGoods> quickGoodsItem,String expireDate,Bitmap skin,String skinName){
			this.bmSkin = skin;
			this.skinName = skinName;
			this.expireDate = expireDate;		
			this.priceList = quickGoodsItem;
			

			GraphicsUtil.pt("skin buy price items cnt=" + (priceList == null ? 0 : priceList.size()));
			if(MainActivity.mSwitchView.mActivity.m_Wujiang.containsKey(wchID) == true){
				txtBuyWarn.setText("");
				txtBuyWarn.setVisibility(View.GONE);
			}
			else{
				
				boolean isWarn = false;
				for(ToolsInfo tInfo: MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList){
					if (tInfo!=null && tInfo.nTableType == 3 && tInfo.characterID == wchID){
						isWarn = true;
						break;
					}
				}
				if (isWarn){
					txtBuyWarn.setText("您的武将尚未开通，皮肤购买后无法启用。");
					txtBuyWarn.setVisibility(View.VISIBLE);
				}
				else{
					txtBuyWarn.setText("");
					txtBuyWarn.setVisibility(View.GONE);
				}
			}
		}
		
		public void updateExpireDate(String expireDate){
			if(txtSkinExpire != null)
				txtSkinExpire.setText(expireDate);
		}

		public void init() {
			
			try{
				bannerRedHalo = createImage("rank/rank_bottom_bg_0.png",MainActivity.isScaled);
				haloLine = createImage("common_dialog/line_halo.png",MainActivity.isScaled);
				
				bmContentBg= createImage("skin/contentBg.png",MainActivity.isScaled);
				
				bmRadioOn= createImage("/shop/select.png",MainActivity.isScaled);
				bmRadioOff= createImage("/shop/unselect.png",MainActivity.isScaled);

				bmBtnsBg = createImage("/skin/btnBg.png",MainActivity.isScaled);
				bmBtnsBgLine = createImage("/skin/btnBgLine.png",MainActivity.isScaled);
				
				btnClose=new ButtonFrame(
						createImage("/common_button/common_button_close.png",MainActivity.isScaled),
						createImage("/common_button/common_button_close.png",MainActivity.isScaled),
						null);
				
				btnClose.setButtonPos(width-btnClose.getWidth(), btnClose.getHeight()/2);
				
				btnOk = new ButtonFrame(
						createImage("/common_button/common_button_certain_1.png",MainActivity.isScaled),
						createImage("/common_button/common_button_certain_2.png",MainActivity.isScaled),
						null);

				// Layout worked at scale 1 with height 350, contentVH 230 and a 60-high button:
				// span = (350 - 230 - 60) / 3 = 20, viewY = 20 and btnY = 20 + 230 + 20 = 270,
				// leaving 20 below the button. The local span shadows the field of the same name.
				btnY = height - borderH - Math.max(btnOk.getHeight(), bmBtnsBg.getHeight());
				int span = height - contentVH-btnOk.getHeight();
				span /= 3;
				// Centres the content horizontally; for a width of 1280, viewX = (1280 - 600) / 2
				// = 340.
				viewX = ((width - contentVW) >> 1);
				viewY = span;
				btnY = viewY + contentVH + span;
				
				modifyView(mContentV,viewX,viewY,contentVW, contentVH);
				btnOk.setButtonPos((width -btnOk.getWidth()) >> 1, btnY);
				imgSkinItem.setImageBitmap(bmSkin);
				txtSkinName.setText(skinName);
				// A non-empty expiry gets a prefixed label; a null or empty one shows a
				// placeholder label instead.
				if(expireDate != null && !"".equals(expireDate))
					txtSkinExpire.setText("有效期至："+expireDate);
				else
					txtSkinExpire.setText("暂未获得");
				// The adapter reads priceList live, so its row count follows whatever list
				// setSkinItemId stored last.
				priceListView.setAdapter(new cAdapter(getContext()));
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		public void updateExpireDate() {
			
		}

		public void clean() {
			cleanBitmap(bannerRedHalo);
			cleanBitmap(haloLine);

			cleanBitmap(bmBtnsBg);
			cleanBitmap(bmRadioOn);
			cleanBitmap(bmRadioOff);
			

			cleanButton(btnClose);
		}
		
		Paint p;
		public void paint(Canvas canvas) {
			// Dims the whole window with half-transparent black, then draws two horizontal bars
			// whose gradient fades to transparent at both ends.
			canvas.drawColor(0x80000000);
			p.setStyle(Paint.Style.FILL);
			p.setColor(0xFF000000);
			
			//上下边框
			LinearGradient grid = new LinearGradient(
					0,0, width, 0, 
					new int[] { 0x00a49345, 0xffa49345, 0xffa49345, 0x00a49345 }, 
					null,
					Shader.TileMode.REPEAT);
			p.setShader(grid);
	
	        canvas.drawRect(0, 0, width, border, p);
	        canvas.drawRect(0, height - border, width, height, p);
	        p.setShader(null);
			//内容背景图片
			if(bmContentBg != null){
       		 
				// The bitmap carries a gridMargin frame on each side, so the scale maps only its
				// inner area onto the content size. For example, a 616-wide bitmap with gridMargin
				// 8 has a 600-wide inner area, giving scale 1.0. The translate then shifts it left
				// and up by the scaled margin so the frame sits just outside the content
				// rectangle.
				float xMarginScale = (float)contentVW / (float)(bmContentBg.getWidth() - gridMargin*2);
					    		 
				float yMarginScale = (float)contentVH / (float)(bmContentBg.getHeight() - gridMargin*2);
				
				Matrix m = new Matrix();
				m.setScale(xMarginScale, yMarginScale);
				m.postTranslate(viewX - (gridMargin * xMarginScale), viewY - (gridMargin * yMarginScale));
	    		     	     
				canvas.drawBitmap(bmContentBg, m, null);
			}
			// 关闭按钮
			 btnClose.onPaint(canvas);

			 //左边线条
			 canvas.drawBitmap(bmBtnsBgLine, ((width - bmBtnsBg.getWidth())/2) - bmBtnsBgLine.getWidth(), btnY + (btnOk.getHeight() - bmBtnsBgLine.getHeight())/2, null);
			 
			 // Scaling by -1 flips the line about x = 0, so it spans from -lineWidth to 0.
			 // Translating by the right edge of the button background plus lineWidth places it on
			 // that right edge, mirroring the left line.
			 Matrix m = new Matrix();
			 m.setScale(-1, 1);
			 m.postTranslate(((width + bmBtnsBg.getWidth())/2)+bmBtnsBgLine.getWidth(), btnY + (btnOk.getHeight() - bmBtnsBgLine.getHeight())/2);
			 
			 canvas.drawBitmap(bmBtnsBgLine, m, null);
			 
			// 底部按钮背景
			canvas.drawBitmap(bmBtnsBg, (width - bmBtnsBg.getWidth()) >> 1, btnY + (btnOk.getHeight() - bmBtnsBg.getHeight())/2, null);

			btnOk.onPaint(canvas);

		}
		
		/**
		 * Passes the press to both buttons so each can switch to its pressed image.
		 */
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			if(btnClose != null){
				btnClose.doActionDown(x, y);
			}
			
			if(btnOk!=null)
				btnOk.doActionDown(x, y);
			

		}
		
		/**
		 * A release inside the close button dismisses the dialog. A release inside the confirm
		 * button starts a purchase.
		 */
		protected void doActionUp(int x, int y) {
			
			super.doActionUp(x, y);
			
			if(btnClose != null){
				if(btnClose.isInside(x, y)){
					btnClose.setState(0);
					ChrSkinBuyDlg.this.closeDialog();
				}
			}
			
			
			if(btnOk!=null && btnOk.isInside(x, y))
			{
				btnOk.setState(0);
				if(priceListView != null && priceListView.getAdapter() != null 
						&& priceListView.getAdapter() instanceof cAdapter){
					cAdapter ad = (cAdapter)priceListView.getAdapter();
					// The item at selectedIdx is looked up through getItem, which returns null for
					// an empty list, so no purchase is sent then.
					QuickBuyGoods goods = (QuickBuyGoods)ad.getItem(ad.selectedIdx);
					if(goods == null)
						return;
					GraphicsUtil.pt("skin quickbuy baseid="+goods.goodsType+" id="+goods.goodsId+" name="+goods.goodsName);
					// The Handler receives what 0 on success and what 1 on failure, with the
					// failure text in obj.
					MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(goods.goodsType,
							goods.goodsId, 
							new Handler() {
								public void handleMessage(Message msg) {
									if(msg.what == 0) { // ok
										MainActivity.mSwitchView.mDealLogicFrame.ShowTip("购买成功",1);
										// Recomputes the expiry by scanning owned Goods for
										// entries whose baseid / 100 equals the first price
										// option's goodsType; for example, baseid 12305 matches
										// goodsType 123. Only entries with remainingtime above 0
										// count, and the last such match wins. If nothing matches,
										// the text is cleared.
										if(priceList != null && priceList.size() >0 && MainActivity.mSwitchView.mDealLogicFrame.Goods != null){
											String expireDate = "";
											for(ToolsInfo tInfo:MainActivity.mSwitchView.mDealLogicFrame.Goods){
												if(priceList.get(0).goodsType == tInfo.baseid/100){
													if(tInfo.remainingtime > 0){
														if(tInfo.isForever())
															expireDate = "永久";
														else
															expireDate = tInfo.sExpand;
													}
												}
											}
											if(txtSkinExpire != null)
												txtSkinExpire.setText(expireDate);
										}
										if(skinDlg != null)
											skinDlg.updateContent();
										mBuyDlg.dismiss();
									} else if(msg.what == 1) { // fail
										MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String)msg.obj,1);
									}
								}
							});
				}
			}
			
			
		}
		
		/**
		 * Lists the price options with a radio image per row; selectedIdx starts at 0, so the
		 * first option is preselected.
		 */
		class cAdapter extends BaseAdapter {
			int selectedIdx;
			Context mCtx;
			cAdapter(Context ctx) {
				mCtx = ctx;
			}
			
			public void setSelectedIdx(int idx) {
				selectedIdx = idx;
				notifyDataSetChanged();
			}

			public int getCount() {
				
				return priceList == null ? 0 : priceList.size();
			}

			public Object getItem(int position) {
				
				// Any position outside the list, or a null list, yields null instead of throwing.
				return priceList == null || position <0 || position >= priceList.size() ? null
						: priceList.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				try {	
					// Reuses the recycled row when the ListView supplies one and inflates a new
					// row only otherwise.
					if(convertView == null) {
						view=View.inflate(mCtx,R.layout.skin_buy_price_item,null);
					} else {
						view = convertView;
					}
					ImageView imgRadio = (ImageView)view.findViewById(R.id.radioSkinPriceItem);
					TextView txtItem = (TextView)view.findViewById(R.id.txtSkinPriceItemName);
					TextView txtPrice = (TextView)view.findViewById(R.id.txtSkinPriceItemNum);
					QuickBuyGoods goods = (QuickBuyGoods)getItem(position);
						// Rows with no goods keep whatever the recycled view last showed;
						// otherwise only the row at selectedIdx gets the "on" radio bitmap.
						if(goods != null) {
							
							if(imgRadio!= null )
								imgRadio.setImageBitmap(position==selectedIdx ? bmRadioOn : bmRadioOff);
							
							if(txtItem != null)
								txtItem.setText(goods.goodsName);
							
							if(txtPrice != null)
								txtPrice.setText(goods.goodsPrices+"元宝");
						}

				} catch(Exception e) {
					
					e.printStackTrace();
				}
				return view;
			}			
		}
			
	}

}
