/*
 * Builds one head button for the general-picking list: setHeadState loads a scaled head image and
 * its grayscale copy, stores the card fields, then calls setType, which reads them. setType runs
 * its gates in order: the shield list, the table-name shield list, the type's bit in TypeDJ, the
 * mode 52 ban list, and then the payment and VIP checks. Each gate sets state 0 or 2, and some
 * return early. onPaint adds the type label and, for negative types, a count badge with the value
 * from setNum.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DianjiangHeadFrame extends ButtonFrame {

	public int nCardID;
	public String Name;
	public int nCountry;
	//0:配有点将符的可选将 
	//1:配有玉玺符的可选将
	//2:配有烽火符的可选将
	//3:配有神巫符的可选将
	//4:配有霹雳符的可选将
	//5:配有天罚符的可选将
	//6:配有丹青符的可选将
	//7:配有凤仪符的可选将
	//8:配有祁连符的可选将
	public int type;
	/**
	 * Drawn at the head's bottom-left; setType picks it from the array it is given according to
	 * type, or sets it to null.
	 */
	public Bitmap label_img;	
	public Bitmap Numbg; 
	/**
	 * When 1, setType lets the switch's state stand only if the player owns this card or meets the
	 * VIP level; setHeadState forces it to 1 whenever vip is 1 or more.
	 */
	public int needPay;
	public int vip;
	public int cardNum;//拥有元宝将的数量

	
	public Context mContext;
	
	/**
	 * The field stores the list reference once, when the frame is built, so this frame never sees
	 * a later replacement list, though it does see changes to the list's contents.
	 */
	List<Integer> shield_ids_DJ = MainActivity.mSwitchView.mDealLogicFrame.shield_ids;
	/**
	 * Matched against nCardID as text, and only when the current table name contains "标准".
	 */
	String[] temp_YJ_Shield_IDs = { "168", "165", "172", "163" };

	
	public DianjiangHeadFrame(Bitmap buttonNorImg, Bitmap buttonDownImg,
			Bitmap buttonObImg, Context context) {		
		super(buttonNorImg, buttonDownImg, buttonObImg);
		
		mContext = context;
	}
	
	public DianjiangHeadFrame(Context context) {		
		super(null, null, null);
		
		mContext = context;
	}

	//设置符后状态
	public void setType(int Type,int TypeDJ,Bitmap[] label_img2)
	{		
		//包裹界面中屏蔽新加的武将
		if (shield_ids_DJ != null) {
			// A shield match sets state 2 and returns before type is stored, so type and label_img
			// keep their previous values.
			for (int i = 0; i < shield_ids_DJ.size(); i++) {
				if (shield_ids_DJ.get(i) == nCardID) {
					GraphicsUtil.pt("包裹中被屏蔽的武将名字和ID:" + Name + "  " + nCardID);
					setState(2);
					return;
				}
			}
		}
		
		//包裹界面中屏蔽新加的武将
		if (TableInside.m_Table_name != null) {
			if (TableInside.m_Table_name.contains("标准")) {
				for (int i = 0; i < temp_YJ_Shield_IDs.length; i++) {
					if (temp_YJ_Shield_IDs[i].equals(nCardID + "")) {
						GraphicsUtil.pt("屏蔽新加的2012新武将名字和ID:" + Name + "  " + nCardID);
						setState(2);
						return;
					}
				}
			}
		}
		
		// Each case stores a label or null and tests one bit of TypeDJ: a set bit gives state 0
		// and a clear bit gives state 2. Type 0 sets state 0 with no bit test, and a type outside
		// -4..8 leaves the state as it was.
		type = Type;
		
		switch(Type)
		{
		case -4:
			label_img = null;
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x10000))
				setState(0);
			else
				setState(2);
			break;
			
		case -3:
			label_img = null;
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x8000))
				setState(0);
			else
				setState(2);
			break;
			
		case -2:
			label_img = null;
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x4000))
				setState(0);
			else
				setState(2);
			break;
			
		case -1:
			label_img = null;
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x2000))
				setState(0);
			else
				setState(2);
			break;
			
		case 0:
			label_img = null;
			setState(0);
			break;
			
		case 1:
			label_img = label_img2[0];
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x4))
				setState(0);
			else
				setState(2);
			break;
			
		case 2:
			label_img = label_img2[1];
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x10))
			{
				
				GraphicsUtil.pt("huo...");
				
				setState(0);
			}
			else
			{
				GraphicsUtil.pt("no huo...");
				
				setState(2);
			}
			break;
			
		case 3:
			label_img = label_img2[2];
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x100))
				setState(0);
			else
				setState(2);
			break;
			
		case 4:
			label_img = label_img2[3];
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x400))
				setState(0);
			else
				setState(2);
			break;
			
		case 5:
			label_img = label_img2[4];
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x20))
			{
				GraphicsUtil.pt("lin...");
				setState(0);
			}
			else
			{
				GraphicsUtil.pt("no lin...");
				setState(2);
			}
			break;
			
		case 6:
			label_img = label_img2[3];
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x200))
				setState(0);
			else
				setState(2);
			break;
			
		case 7:
			label_img = label_img2[5];
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x40))
				setState(0);
			else
				setState(2);
			break;
		case 8:
			label_img = null;
			if(DealLogicFrame.IsBitFlagSet(TypeDJ, 0x2000000))
				setState(0);
			else
				setState(2);
			break;
		}	
		
		// 模式52下禁用列表中的武将不可选
		if (MainActivity.m_CurrentInModeInfo != null) {
			if (MainActivity.m_CurrentInModeInfo.getModel() == 52) {
				// In mode 52 a banned card becomes state 2 even when its type bit allowed it.
				int[] ids = DianJiang.getInstance().happy1V1BanList;

				if (ids != null) {
					int len = ids.length;
					for (int i = 0; i < len; i++) {
						if (ids[i] == nCardID) {
							setState(2);
							return;
						}
					}
				}
			}
		}
		
		//结尾需求屏蔽 
		boolean isShield = false;
		// If the player owns the card, the method returns here with the switch's state and skips
		// the VIP check; otherwise the shield starts on.
		if(needPay == 1){
			if(MainActivity.mSwitchView.mActivity.m_Wujiang != null && MainActivity.mSwitchView.mActivity.m_Wujiang.get(nCardID) != null){
				GraphicsUtil.pt("needpay not null");
				return;
			}else{
				isShield = true;
				GraphicsUtil.pt("id:"+nCardID+",name:"+Name+"needpay");
			}
		}
		
		// A VIP requirement overrides the needPay result. For example, with vip 3 a player at VIP
		// 2 gives state 2, while a player at VIP 3 keeps the switch's state.
		if(MainActivity.MySelfData != null){	
			if(vip>=1){
				if(MainActivity.MySelfData.vip>=(vip)){
					isShield = false;
					GraphicsUtil.pt("in here ?");
				}else{
					isShield = true;
					GraphicsUtil.pt("id:"+nCardID+",name:"+Name+"needvip");
				}					
			}
		}
		if(isShield){
			setState(2);	
		}
	}
	
	//先获取数据，然后设置头像和状态
	public void setHeadState(int ID,String name,int country,int type,int vip,int needpay,int TypeDJ,Bitmap[] label_img2)
	{
		// The catch prints any exception, so a failure leaves the fields set only up to that
		// point.
		try{
		nCardID = ID;
		Name = name;
		nCountry = country;
		try {		
			// A missing asset, such as ID 57 giving "dianjiang/head57.png", throws IOException,
			// and the code falls back to head000.png.
			ButtonStateImg[0] = creatImageBySize("/dianjiang/head" + ID +".png", GraphicsUtil.ToScaled(99), GraphicsUtil.ToScaled(62));			
		} catch (IOException e) {
			ButtonStateImg[0] = creatImageBySize("/dianjiang/head000.png", GraphicsUtil.ToScaled(99), GraphicsUtil.ToScaled(62));			
			e.printStackTrace();
		}	
		// Slot 2 holds a desaturated copy, the same index that setType passes to setState for an
		// unavailable head.
		ButtonStateImg[2] = toGrayscale(ButtonStateImg[0]);
		
		//条目的数量bg
		Numbg = createImage("/dianjiang/numbg.png", MainActivity.isScaled);
		
		this.vip = vip;
		this.needPay = needpay; 
		if(this.vip>=1){
			GraphicsUtil.pt("Name="+Name+",vip="+this.vip);
			needPay = 1;
		}
		GraphicsUtil.pt("id:"+nCardID+",name:"+Name+",v:"+vip+",needpay:"+needPay);
		
		setType(type,TypeDJ,label_img2);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the source through a zero-saturation colour matrix onto a new RGB_565 bitmap.
	 */
	public  Bitmap toGrayscale(Bitmap bmpOriginal)
    {
		if (bmpOriginal == null)
			return null;
		
		
        int height = bmpOriginal.getHeight();
        int width = bmpOriginal.getWidth();   

		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmpGrayscale);

		Paint paint = new Paint();
		// Strips the colour from the original bitmap
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);

		// makes a colour filter using the above coloUr matrix
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		// applies that colour filter to the paint object
		paint.setColorFilter(f);

		// draws the original image using the paint settings passed in
		c.drawBitmap(bmpOriginal, 0, 0, paint);

        return bmpGrayscale;
    }
	
	public Bitmap createImage(InputStream fis) throws IOException {

		return BitmapFactory.decodeStream(fis);
	}
	
	/**
	 * Asset paths are relative, so the code drops one leading slash before opening the file.
	 */
	public Bitmap createImage(String id) throws IOException {
		if (id.startsWith("/")) {
			id = id.substring(1, id.length());
		}

		return createImage(mContext.getAssets().open(id));
	}
	
	public Bitmap createImage(String id, boolean enforceToScale)
			throws IOException {
		Bitmap bmpSrc = createImage(id);

		if (enforceToScale) {
			bmpSrc = GraphicsUtil.ToScaledBitmap(bmpSrc);
		}

		return bmpSrc;
	}
	
	//根据资源得到指定大小的位图
	public Bitmap creatImageBySize(String ImageAddress,int Width,int Height) throws IOException
	{
		// The scale ignores the source's aspect ratio.
		Bitmap bitmap = createImage(ImageAddress);
		bitmap = Bitmap.createScaledBitmap(bitmap, Width, Height, true);
		return bitmap;
	}
	
	@Override
	public void clean() {		
		
		super.clean();
	}
	
	public void setNum(int num)
	{
		cardNum = num;
	}
	
	@Override
	public void onPaint(Canvas g) {

		super.onPaint(g);
		
		if(Visible)
		{
			drawImage(g, ButtonStateImg[1], pos_x - GraphicsUtil.ToScaled(2), pos_y - GraphicsUtil.ToScaled(2));
			
			if(label_img!=null&&ButtonStateImg!=null && ButtonStateImg[0]!=null)
			{
				// Aligns the bottom edges: with a 62-pixel head and a 20-pixel label, the label
				// goes at pos_y + 42.
				drawImage(g, label_img, pos_x, pos_y+ButtonStateImg[0].getHeight()-label_img.getHeight());
			}
			
			// Types -4..-1 show a badge with cardNum near the bottom-left corner.
			if(type<0)
			{
				drawImage(g, Numbg, pos_x, pos_y+ButtonStateImg[0].getHeight()-Numbg.getHeight());
				drawString(g,cardNum+"", -32768, pos_x+GraphicsUtil.ToScaled(12), pos_y+ButtonStateImg[0].getHeight()-GraphicsUtil.ToScaled(15), GraphicsUtil.ToScaled(13));
			}
		}	
		
	}
}
