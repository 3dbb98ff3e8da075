/*
 * Shows the startup logo screen while checking the server for newer copies of Quest.xml and
 * Config.zip. The constructor requests a manifest, and dealHttpGet handles every reply by nType: 0
 * is the manifest, 1 is the Quest.xml text and 2 is the Config.zip bytes. A file is fetched when
 * its manifest MD5 differs from the one saved under Qmd5 or Xmd5, or when the file is missing
 * locally. Meanwhile init loads the logos, a timer advances nCurrentPos, and paint hands over to
 * the game view after the last logo.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;

public class Welcome extends BaseView
{
	int mCount = 1;	//图片数目
	int nTime = 3000;
	int nCurrentPos;	//当前显示图片序号
	boolean showOther = false;
	Bitmap Logo[];
	Bitmap LogoBg;
	/**
	 * Set once paint has switched to the game view, so that switch runs only once.
	 */
	boolean switchFlag = false;
	MainActivity mMa;
	/**
	 * Set from the manifest before a download starts and read in its callback; the zip callback
	 * rejects the bytes while ZipMd5 is null.
	 */
	String ZipMd5,QuestMd5;  //记录MD5值，用来判断成功下载文件后写入XML
	/**
	 * Marks that a mismatch already started a download, which skips the missing-file check for
	 * that type.
	 */
	boolean Qflag = false;	//是否需要重新下载
	boolean Mflag = false;

	public class MyXmlInfo
	{
		public String Type;
		public String Md5;
		public String Url;

		public MyXmlInfo(String _Type,String _Md5,String _Url)
		{
			Type = _Type;
			Md5 = _Md5;
			Url = _Url;
		}
		public MyXmlInfo()
		{
			Type = "";
			Md5 = "";
			Url = "";
		}
	}

	MyXmlInfo[] xmlInfo;

	/**
	 * Returns 32 lower-case hex characters; masking with 0xff keeps each byte in 0..255, so -1
	 * prints as ff.
	 */
	private static String md5Hex(byte[] data) throws Exception
	{
		byte[] d = MessageDigest.getInstance("MD5").digest(data);
		StringBuilder sb = new StringBuilder();
		for(byte b : d)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

    public Welcome(Context context,MainActivity ma)
    {        
        super(context);
        this.addToLayout(this);
        mMa = ma;
        // The reply to this query comes back through dealHttpGet with nType 0.
        String url = "http://mobile.game.example:8080/sgs/2.0/getxml_byzip.asp" + "?type=" + MainActivity.nChannels + "&v=" + ma.getAppVersionName() + "&c=0";
        startHttpFrame(mMa,url, 0, 1);	//通知获取xml的Md5值		
        GraphicsUtil.init();
    }
    /**
     * A null reply is ignored. Replies for nType 0 and 1 are strings, and one containing either
     * failure marker is dropped without touching any saved MD5.
     */
    protected void dealHttpGet(Object retStr, int nType)
    {
		if (retStr != null)
		{
			String str = null;
			if(nType != 2)
			{
				str=(String)retStr;
				GraphicsUtil.pt(str);
				if (str.contains("失败啦") || str.contains("没有网络")) 
				{
					return;
				}
			}
			if(nType == 0)
			{
				try 
				{
					// Manifest layout is a result code, then records of type|md5|url, each ending
					// in |,|. For 0|quest|abc|u1|,|zip|def|u2|,| the code is 0 and two records
					// follow; a non-zero code leaves count at 0, so nothing is read or fetched.
					int index = str.indexOf('|');
					int result=Integer.parseInt(str.substring(0, index));
					str = str.substring(index + 1);
					int count = 0;
					if(result==0)
					{
						while(str.indexOf("|,|",index) != -1)
						{
							count++;
							index = str.indexOf("|,|",index) + 1;
						}
					}
					GraphicsUtil.pt("count:" + count);
					xmlInfo = new MyXmlInfo[count];
					for(int i = 0;i < count;i++)
					{
						xmlInfo[i] = new MyXmlInfo();
						// Takes one record off the front of str, then skips the three-character
						// terminator.
						index = str.indexOf("|");
						xmlInfo[i].Type = str.substring(0, index);
						GraphicsUtil.pt("type:" + xmlInfo[i].Type);
						str = str.substring(index + 1);
						index = str.indexOf("|");
						xmlInfo[i].Md5 = str.substring(0, index);
						GraphicsUtil.pt("md5:" + xmlInfo[i].Md5);
						str = str.substring(index + 1);
						index = str.indexOf("|,|");
						xmlInfo[i].Url = str.substring(0, index);
						GraphicsUtil.pt("url:" + xmlInfo[i].Url);
						str = str.substring(index + 3);
					}
					for(int i = 0;i < count;i++)
						if(xmlInfo[i].Type.contentEquals("quest"))
						{
							MainActivity.mSwitchView.mDealLogicFrame.sQuestUrl = xmlInfo[i].Url;
							String Qmd5 = ConfigAbout.Readconfig("Qmd5");
							// No stored digest, or a different one, triggers the download;
							// QuestMd5 is kept so the nType 1 callback can save it.
							if(Qmd5 == null || Qmd5.length() <= 0 || !Qmd5.contentEquals(xmlInfo[i].Md5))
							{
								GraphicsUtil.pt("需要加载,下载xml文件去");
								QuestMd5 = xmlInfo[i].Md5;
								startHttpFrame(mMa, xmlInfo[i].Url, 1, 1);  //获取xml文件
								Qflag = true;
							}
							if(!Qflag)
							{
								// A matching digest does not prove the file is still there, so a
								// missing file is fetched again.
								File QFile = new File( mMa.getApplication().getFilesDir().getPath() + "/Quest.xml");
								if(!QFile.exists())
								{
									GraphicsUtil.pt("文件不存在");
									startHttpFrame(mMa, xmlInfo[i].Url, 1, 1);  //获取xml文件
								}
							}
						}
						else if(xmlInfo[i].Type.contentEquals("zip"))
						{
							String Xmd5 = ConfigAbout.Readconfig("Xmd5");
							if(Xmd5 == null || Xmd5.length() <= 0 || !Xmd5.contentEquals(xmlInfo[i].Md5))
							{
								GraphicsUtil.pt("需要加载,下载zip文件去");
								ZipMd5 = xmlInfo[i].Md5;
								startHttpFrame(mMa, xmlInfo[i].Url, 2, 2);  //获取zip文件
								Mflag = true;
							}
							if(!Mflag)
							{
								File QFile = new File(mMa.getApplication().getFilesDir().getPath() + "/Config.zip");
								if( !QFile.exists())
								{
									GraphicsUtil.pt("文件不存在");
									// Set here as well, since the callback discards the zip while
									// ZipMd5 is null.
									ZipMd5 = xmlInfo[i].Md5;
									startHttpFrame(mMa, xmlInfo[i].Url, 2, 2);  //获取zip文件
								}
							}
						}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					GraphicsUtil.pt("下载xml nType="+nType);
					String Name="";
					if(nType==1)
					{
						Name = "Quest.xml";
					}
					else
					if(nType==2)
					{
						Name = "Config.zip";
					}
					if(Name.length() > 0)
					{
						if(nType == 1)
						{
							// Qmd5 is updated only after the write succeeds; a failure reaches the
							// outer catch, which stores 0 so the next manifest check sees a
							// mismatch.
							OutputStream os = mMa.openFileOutput(Name, Context.MODE_PRIVATE);
							OutputStreamWriter osw = new OutputStreamWriter(os);
							osw.write((String)retStr);
							osw.close();
							os.close();
		    				ConfigAbout.WriteConfig("Qmd5", QuestMd5);	//写入MD5成功
						}
						else
						if(nType == 2)
						{
			                byte[] m = null;
			                try
			                {
			                	// A reply that is not a byte array fails the cast and resets Xmd5
			                	// to 0, which forces a later re-download.
			                	m=(byte[])retStr;
			                }
			                catch(Exception e)
			                {
		        				e.printStackTrace();
			        			ConfigAbout.WriteConfig("Xmd5", "0");	//保存MD5失败
			                	return;
			                }
			                GraphicsUtil.pt("xml(zip)_下载完毕");
			                try
			                {
				                // Keeps the bytes only if their MD5 matches the manifest value,
				                // ignoring case and surrounding spaces.
				                if(ZipMd5 == null || !ZipMd5.trim().equalsIgnoreCase(md5Hex(m)))
				                {
				                	ConfigAbout.WriteConfig("Xmd5", "0");	//保存MD5失败
				                	return;
				                }
				                File file = new File(mMa.getFilesDir().toString() + "/" + Name);
				                if(!file.exists())
				                	file.createNewFile();
				                FileOutputStream out =new FileOutputStream(file);
				                out.write(m);
				                out.close();
				                // Unpacks into the files directory; Xmd5 is saved only after
				                // writing and unpacking both succeed.
				                MainActivity.upZipFile(new File(mMa.getFilesDir().toString()+ "/" + Name), mMa.getFilesDir().toString() + "/");
				                GraphicsUtil.pt("在data下载解压完毕");
				                ConfigAbout.WriteConfig("Xmd5", ZipMd5);	//保存MD5成功
			                }
			                catch(Exception e)
			                {
		        				e.printStackTrace();
			        			ConfigAbout.WriteConfig("Xmd5", "0");	//保存MD5失败
			                }
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					if(nType==1)
					{
						ConfigAbout.WriteConfig("Qmd5", "0");	//保存MD5失败
					}
					if(nType==2)
					{
						ConfigAbout.WriteConfig("Xmd5", "0");	//保存MD5失败
					}
				}
			}
		}
    }

    /**
     * Picks a logo folder by channel number, falling back to /logo, scales the background to the
     * full game size and loads mCount logos. A load failure is swallowed, leaving null bitmaps
     * that paint skips.
     */
    public void init()
    {
    	switchFlag = false;
    	Logo = new Bitmap[mCount];
    	try
        {   
    		String path = "/logo";
    		if(MainActivity.nChannels == 10021 || MainActivity.nChannels == 50003)		//安卓平台
    			path = "/logo/anzhuo";
    		else
    		if(MainActivity.nChannels == 10022 || MainActivity.nChannels == 50004)		//安智
    			path = "/logo/anzhi";
    		else
    		if(MainActivity.nChannels == 10028   || MainActivity.nChannels == 50009)		//N多
    			path = "/logo/nduo";
    		else
    		if(MainActivity.nChannels == 10029  || MainActivity.nChannels == 50010)
    			path = "/logo/youyi";
    		else
    		if(MainActivity.nChannels == 61024)		//电信
    			path = "/logo/dianxin";
    		else
    		if(MainActivity.nChannels == 10055 || MainActivity.nChannels == 50013)		//软件宝
    			path = "/logo/ApplicationBao";
    		else
    		if(MainActivity.nChannels == 60029 || MainActivity.nChannels == 61029)
    			path = "/logo/lovecity";
    		else
    		if(MainActivity.nChannels == 10072 || MainActivity.nChannels == 50014)		//木蚁  
    			path = "/logo/woodant";
    		LogoBg = createImage("/logo/logo_bg.png");
    		LogoBg=Bitmap.createScaledBitmap(LogoBg, MainActivity.nGameWidth, MainActivity.nGameHeight, false);
            for(int i=0;i<mCount;i++)
            	Logo[i] = createImage(path + "/logo_" + (i+1) + ".png",MainActivity.isScaled);
        }
        catch (Exception e){}
    	nCurrentPos = 0;
    	StartTimerTask(true, 3000, 3000);
    }

    /**
     * Stops the timer, then recycles the logos; paint checks Logo for null, so later frames skip
     * them.
     */
    public void clean()
    {
    	GraphicsUtil.pt("welcome_clean_1");
    	StartTimerTask(false, 0, 0);
    	if(Logo!=null)
        {
            for(int i=0;i<mCount;i++)
            {
            	if(Logo[i]!=null)
            	{
            		Logo[i].recycle();
            		Logo[i] = null;
            	}
            }
            Logo = null;
        }
    	GraphicsUtil.pt("welcome_clean_2");
    }

    /**
     * While the app is in the background the sequence is held at frame 0, so the logos replay when
     * it returns.
     */
    protected int doTimerTask()
	{
    	if(!MainActivity.onBackGround)
    		nCurrentPos++;
    	else
    		nCurrentPos = 0;
		GraphicsUtil.pt("nCurrentPos="+nCurrentPos);
		return super.doTimerTask();
	}
    
    public void paint(Canvas canvas)
    {
    	// Frame 0 centres the first logo over the background; an 800-wide game and a 200-wide logo
    	// give x = (800-200)/2 = 300.
    	if(nCurrentPos == 0)
    	{
    		drawImage(canvas,LogoBg,0,0);
    		if(Logo!=null && Logo[0]!=null)
    			drawImage(canvas, Logo[0],(MainActivity.nGameWidth-Logo[0].getWidth())/2,(MainActivity.nGameHeight-Logo[0].getHeight())/2);
    	}
    	else
    	{
    		GraphicsUtil.fillRect(canvas,0xffffffff, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight, 255);
    		if(nCurrentPos < mCount && Logo!=null && Logo[nCurrentPos]!=null)
    		{
    			drawImage(canvas, Logo[nCurrentPos],(MainActivity.nGameWidth-Logo[nCurrentPos].getWidth())/2,(MainActivity.nGameHeight-Logo[nCurrentPos].getHeight())/2);
    		}
    	}
    	// Runs once after the last logo: it shows the game view, hides the view flipper and stops
    	// the timer; when textures need reloading it first sets GameTable.s_status to 8 and opens
    	// the login screen.
    	if(switchFlag == false && nCurrentPos >= mCount)
        {
        	if(Def.bNeedReloadTextures){
            	GameTable.s_status = 8;
            	MainActivity.mSwitchView.showLoginScreen(0);
            	mMa.game.setVisibility(View.VISIBLE);
            	MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
            }else{
            	mMa.game.setVisibility(View.VISIBLE);
            	MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
            }
			 StartTimerTask(false, 0, 0);
            switchFlag = true;
        }
    }
}
