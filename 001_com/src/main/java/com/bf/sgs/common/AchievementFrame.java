/*
 * Shows one achievement as a button: setHeadState resolves the picture id and text from the
 * achievement lists in MainActivity, loads the head image from the app assets, picks a label icon
 * by type and resets the state so the bounds match that image. Painting adds the Press image two
 * pixels up and left, and the label at the head's bottom-left. The type field here hides the base
 * class type, which stays 0 from construction, so base painting and bounds use the base default
 * branch.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.InputStream;

public class AchievementFrame extends ButtonFrame{
	public String name = null;
	public int type = 0;
	public int achid = 0;
	public String desc = null;
	public Context mContext;
	public boolean isWujiang = false;
	public Bitmap label_img;
	public AchievementFrame(Bitmap normal,Bitmap press,Bitmap forbid,Context context) {
		super(normal,press,forbid);
		this.mContext = context;
	}
	public AchievementFrame(Context context) {
		super(null,null,null);
		this.mContext = context;
	}
	/**
	 * Scans myAhievement without stopping, so the last entry with a matching ID wins; with no
	 * match or a null list, name and desc keep their previous values.
	 */
	public void getAchievementById(int id)
	{
		if(MainActivity.myAhievement!=null)
		{
			for(int i= 0;i<MainActivity.myAhievement.size();i++)
			{
				if(MainActivity.myAhievement.get(i).ID==id)
				{
					name = MainActivity.myAhievement.get(i).Name;
					desc = MainActivity.myAhievement.get(i).Des;
				}
				
			}
		}
		return;
	}
	/**
	 * Type 1024 takes the first icon and 2048 the second; any other type clears the label, so
	 * onPaint skips it.
	 */
	public void setType(int type,Bitmap[] myAchievementIcon)
	{
		this.type = type;
		switch(type)
		{
			case 1024:
			{
				this.label_img = myAchievementIcon[0];
				break;
			}
			case 2048:
			{
				this.label_img = myAchievementIcon[1];
				break;
			}
			default:
			{
				this.label_img = null;
				break;
			}
				
		}
	}
	public void setHeadState(int achid,int type,int headid,Bitmap[] myAchievementIcon,boolean isWujiang)
	{
		try{
			GraphicsUtil.pt("id:"+achid+",picid:"+headid);
			// A zero picture id is resolved from mSgsAhievement by achievement id; when found, a
			// non-zero characterId there marks a character head and replaces the isWujiang
			// argument.
			if(headid==0&&achid!=0)
	        {
	        	GraphicsUtil.pt("why picid=0");
	        	if(MainActivity.mSgsAhievement!=null)
	        	{
	        		for(int i = 0;i<MainActivity.mSgsAhievement.size();i++)
	        		{
	        			if(MainActivity.mSgsAhievement.get(i).ID==achid)
	        			{
	        				headid = MainActivity.mSgsAhievement.get(i).picId;
	        				isWujiang = (MainActivity.mSgsAhievement.get(i).characterId!=0);
	        				break;
	        			}
	        		}
	        	}
	        	
	        }
			this.achid = achid;
			this.getAchievementById(achid);
			this.isWujiang = isWujiang;
			this.setType(type,myAchievementIcon);
			//head
			try{
				if(!isWujiang)
				{
					this.ButtonStateImg[0] = this.createImage("/achievement/"+headid+".png",MainActivity.isScaled);
				}
				else
				{
			        this.ButtonStateImg[0] = this.createImage("/charactors1/head"+headid+".png",MainActivity.isScaled);
				}
			}catch(Exception e){
				// A missing asset makes the open call throw, and the default picture 0 is loaded
				// instead.
				GraphicsUtil.pt("放默认图片");
				this.ButtonStateImg[0] = this.createImage("/achievement/0.png",MainActivity.isScaled);
			}
					
			// Runs setBound, so width and height, which isInside uses, match the newly loaded head
			// image.
			this.setState(Normal);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	public void clean()
	{
		super.clean();
	}
	
	@Override
	public void onPaint(Canvas paint2) {
		super.onPaint(paint2);
		if(Visible)
		{
			this.drawImage(paint2, this.ButtonStateImg[1], pos_x-2, pos_y-2);
			// Example: a head 80 high with a label 20 high puts the label at pos_y + 60, flush
			// with the head's bottom.
			if(this.label_img!=null&&this.ButtonStateImg!=null&&this.ButtonStateImg[0]!=null)
				this.drawImage(paint2, this.label_img, pos_x, pos_y+this.ButtonStateImg[0].getHeight()-this.label_img.getHeight());
		}
	}
    public Bitmap createImage(InputStream is) throws IOException {
		return BitmapFactory.decodeStream(is);
    }

//使用时的命名规则: / 开头

    public Bitmap createImage(String path) throws IOException {
        String assetsPath = null ;
        // AssetManager paths are relative, so a leading slash is stripped: /achievement/3.png
        // opens achievement/3.png.
        if(path.startsWith("/")){
        	assetsPath = path.substring(1,path.length());
        } else assetsPath = path;
        return createImage(mContext.getAssets().open(assetsPath));
    }
    public Bitmap createImage(String path,boolean isScaled) throws IOException{
        if(isScaled == true){
                return GraphicsUtil.ToScaledBitmap(createImage(path));
        } else {
                return createImage(path);
        }
    }
}
