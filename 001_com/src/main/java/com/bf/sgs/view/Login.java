/*
 * Drives the login flow across three screens: server area selection, the login entry form and mode
 * selection. It swaps each screen's view in and out of the activity's base container and records
 * the active screen in the shared `mDealLogicFrame.currentView`. When no server list is loaded, it
 * polls for one on a timer. Responses return through `dealHttpGet`, which parses them into
 * `MainActivity.m_AreaInfo`, caches the raw text on success and falls back to the cache or a
 * bundled asset on failure. On first creation it also reports device details and fetches
 * announcements, and prompt dialogs are shown through a Handler.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.HttpFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.thirdpay.pay.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends BaseView {
	/**
	 * These step values are compared with both `nStep` and `mDealLogicFrame.currentView`; a
	 * `currentView` of -1 means no login screen has been shown yet.
	 */
	public static final int View_SelectArea = 0;	//选择服务器
	public static final int View_LoginEntry = 1;	//登录界面
	public static final int View_SelectMode = 2;	//选择模式
	public static final int View_LoginRegister = 3;
	public static boolean bIsTouristLogin;
	PromptDialog mPrompt;
	public Login_SelectArea mSelectArea;
	public Login_Entry mLoginEntry;
	Login_SelectMode mSelectMode;
	MyWebView moregame;
	MainActivity Activity;
	/**
	 * Holds the screen that `init` and `setStep` will show, using one of the `View_` constants
	 * above.
	 */
	int nStep;
	/**
	 * The same name is used for the app-private cache file, the copy on external storage and the
	 * bundled asset under `data/`.
	 */
	String localServeListName = "areaInfo_new.txt";
	  /**
	   * Message 1 shows the prompt, creating it on first use, with `arg1 == 1` as the boolean flag
	   * and `arg2` as the style. Message 2 closes the prompt if one exists. The no-argument
	   * Handler binds to the looper of the thread that builds this view, so `showDialog` and
	   * `closeDialog` may be called from other threads.
	   */
	  Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 1){
					if(mPrompt==null)mPrompt = new PromptDialog(getContext());
					boolean flag = false;
					if(msg.arg1==1)flag = true;
					mPrompt.setValue((String)msg.obj, flag, msg.arg2);
					mPrompt.showDialog();
				}else if(msg.what == 2){
					if(mPrompt!=null)mPrompt.closeDialog();
				}
			}
	  };
	/**
	 * Nulls are ignored. If adding throws, for example because the view still has a parent, the
	 * view is detached from the container and from any other ViewGroup parent, then added once
	 * more. A second failure is only logged.
	 */
	protected void addToLayout(View v) {
		if(v!=null)try{
			Activity.baseContainer.addView(v);
		}catch(Exception ex){
			ex.printStackTrace();
			removeFromLayout(v);
			if(v.getParent() instanceof ViewGroup)((ViewGroup)v.getParent()).removeView(v);
			try{
				Activity.baseContainer.addView(v);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	protected void removeFromLayout(View v) {
		if(v!=null)try{
			Activity.baseContainer.removeView(v);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Links the switch view's progress to the game table's start value. The server list is
	 * requested only while no area array exists. Device reporting and the announcement fetch run
	 * only while `hasshowAction` is false; the announcement callback sets it to true, so later
	 * constructions skip both.
	 */
	public Login(Context context,MainActivity resActivity,int step) {
		super(context);
		GraphicsUtil.pt("create login");
		
		Activity = resActivity;
		MainActivity.mSwitchView.pgs= Activity.mGameTable.m_start;
		nStep = step;
		if(MainActivity.m_AreaInfo==null){
			GraphicsUtil.pt("!!!!!!!!!!!send");
			getServerList();
			GraphicsUtil.pt("!!!!!!!!!!!send over");
		}
		if(!MainActivity.hasshowAction){
			getPhoneInfo();
			getNewGongGao();
		}
	}
	/**
	 * 游戏进入时的首次判断
	 */
	public void checkDoGameStart(){
		GraphicsUtil.pt("currentView="+MainActivity.mSwitchView.mDealLogicFrame.currentView);
		// Shows the area screen only when no login screen has been shown yet.
		if(MainActivity.mSwitchView.mDealLogicFrame.currentView==-1){
			MainActivity.mSwitchView.mLoginModule.showLoginArea();
		}
	}
	
	/**
	 * 判断是否显示文字
	 * @return
	 */
	public boolean isShowText(){
		return 	MainActivity.mSwitchView.mDealLogicFrame.currentView==-1;
		
	}

    /**
     * Only one polling timer exists at a time; `getServerList` replaces it on every call.
     */
    Timer serListTimer;
    /**
     * 定时更新服务器列表
     */
	public void getServerList() {
		// A cancelled `java.util.Timer` cannot schedule new tasks, so any earlier timer is
		// cancelled and a fresh one is created, which also stops a previous poll.
		if (serListTimer == null) {
			serListTimer = new Timer();
		}else{
			serListTimer.cancel();
			serListTimer = new Timer();
		}
		TimerTask timerTask = new TimerTask() {
			// Runs on the timer thread, requesting with type 0, which `dealHttpGet` routes to the
			// area-list parser. Polling stops once `m_AreaInfo` holds at least one entry; the
			// check reads whatever array earlier responses have already stored.
			public void run() {
				startHttpFrame(Activity,"http://game-server.example:8080/sgs/2.0/serverlist_new.asp?type=" + MainActivity.nChannels + "&v=" + Activity.getAppVersionName() + "&c=0", 0,-1);
				GraphicsUtil.pt("定时器刷新服务器列表中...");
				if (MainActivity.m_AreaInfo != null) {
					if (MainActivity.m_AreaInfo.length > 0) {
						serListTimer.cancel();
					}
				}
			}
		};
		// The first request fires after 1 ms, then one every 2000 ms until cancelled.
		serListTimer.schedule(timerTask, 1, 2000);
	}
	
	
	
	/**
	 * `nType` 1 is ignored, 2 is the download-link response from `needTuiJian`, and every other
	 * type, including the poll's 0, is parsed as the server list.
	 */
	protected void dealHttpGet(Object result,int nType){
		super.dealHttpGet(result, nType);
		String Str = (String)result;
		if(Str!=null)GraphicsUtil.pt("Str:"+Str.toString());
		// Maps the no-network text to the failure marker that `dealHttpGetAreaInfo` checks for, so
		// that case reads the cached list.
		if(Str=="没有网络")Str="失败啦";
		switch(nType)
		{
		case 1:
			break;
		case 2:
			String HD_url=null,STD_url=null;
			try{
				// Expects a JSON array of objects with `type` and `url`: type 0 is the HD link and
				// type 1 the standard one, and a later entry of the same type overwrites an
				// earlier one. If either link is missing or parsing fails, it returns before
				// writing the flag.
				JSONArray jsonArray = new JSONArray(Str);
				int size = jsonArray.length();
				for(int i=0;i<size;++i){
					JSONObject parameter = (JSONObject)jsonArray.get(i);
					int aType = parameter.getInt("type");
					String aUrl = parameter.getString("url");
					if(aType==0){
						HD_url = aUrl;
					}else if(aType==1){
						STD_url = aUrl;
					}
				}
				if(HD_url==null || STD_url==null){
					return;
				}
			}catch(Exception e){
				e.printStackTrace();
				return;
			}
				
			// Writing this key makes `needTuiJian` stop requesting links on later visits, even
			// when no prompt ends up being shown.
			ConfigAbout.WriteConfig("needTuiJian", "123");
			
			// The order is HD link, standard link, then null; this array goes unchanged to
			// `UpdateDown`.
			Uri[] uri = {Uri.parse(HD_url),Uri.parse(STD_url),null};
			// Scales game size by density. For example, 320 × 1.5 = 480 is below 550 and shows the
			// prompt, while 400 × 1.5 = 600 does not.
			float trueWidth = MainActivity.nGameWidth * MainActivity.nGameDensity;  
			float trueHeight = MainActivity.nGameHeight * MainActivity.nGameDensity;  
			GraphicsUtil.pt("trueWidth="+trueWidth);
			GraphicsUtil.pt("trueHeight="+trueHeight);
			if(trueWidth<550){
				String newStr;
				newStr="您的屏幕分辨率较低，可能无法完美适配HD版本，是否下载试用普通版本？";
				AlertDialog ShortCut = new AlertDialog.Builder(getContext())
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						// Opens the download dialog with both links and the current app version;
						// the negative button does nothing.
						public void onClick(DialogInterface dialog, int whichButton) {
							int poxValue = 0;
							UpdateDown ud = new UpdateDown(getContext(),5,poxValue,MainActivity.mSwitchView.mActivity);
							ud.setText2("欢迎下载标清版本体验");
							ud.setVersion( MainActivity.mSwitchView.mActivity.getAppVersionName());
							ud.setUri(uri);
							ud.showDialog("是否下载标清版?");
						}
					}).create();
				ShortCut.setTitle("温馨提示");
				ShortCut.setIcon(R.drawable.icon);
				ShortCut.setMessage(newStr);
				ShortCut.show();
				// The size is set after `show()`, once the window exists. Integer division runs
				// first, so a width of 800 gives 800/3 = 266, then ×2 = 532.
				ShortCut.getWindow().setLayout(MainActivity.nGameWidth/3*2,MainActivity.nGameHeight);//适当调整大小
				
			}
			break;
		default:
			try{
				dealHttpGetAreaInfo(Str);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Unknown values only update `nStep` and show nothing.
	 */
	public void setStep(int Value){
		nStep = Value;
		if(nStep==View_SelectArea)showLoginArea();
		else if(nStep==View_LoginEntry)showLoginEntry();
		else if(nStep==View_SelectMode)showLoginSelMode();
	}
	public Login_Entry getmLoginEntry() {
		return mLoginEntry;
	}
	public void showGongGao()
	{
		if (MainActivity.hasshowAction==false) {
		}
	}
	/**
	 * `GameTable.s_status` and the switch view's `currentView` are reset on every call. The view
	 * swap and the follow-up work run only when the area screen is not already current, so
	 * repeated calls do not add the view twice.
	 */
	public void showLoginArea(){
		nStep = View_SelectArea;
		if(GameTable.s_status != 0)
			GameTable.s_status = 0;
		MainActivity.mSwitchView.currentView = 0;
		if(MainActivity.mSwitchView.mDealLogicFrame.currentView!=View_SelectArea)
		{
			if(mLoginEntry!=null)
			{
				removeFromLayout(mLoginEntry.getView());
			}
			if(mSelectMode!=null)
			{
				removeFromLayout(mSelectMode.getView());
			}
			// The area screen object is kept and reused when returning to this step.
			if(mSelectArea==null){
				mSelectArea = new Login_SelectArea(getContext(),Activity);
			}	
			addToLayout(mSelectArea.getView());
			
			MainActivity.mSwitchView.mDealLogicFrame.currentView = View_SelectArea;
			MainActivity.mSwitchView.loadSelectAreaData();
			
			// The `first_time_launch` key is written only when it is absent or empty.
			String read = ConfigAbout.Readconfig("first_time_launch");
			if(read==null||"".equals(read)){
				 ConfigAbout.WriteConfig("first_time_launch", "yes");
			 }
			
			needTuiJian();
		}
		
	}
	
	/**
	 * For the channel IDs and ranges listed here nothing happens. Every other channel requests
	 * download links (type 2) only while the `needTuiJian` config value is empty.
	 */
	private void needTuiJian(){
		if(MainActivity.nChannels==10021||MainActivity.nChannels==10022||MainActivity.nChannels==50003||MainActivity.nChannels==50004||
				(MainActivity.nChannels>=60001&&MainActivity.nChannels<=60999)||(MainActivity.nChannels>=61001&&MainActivity.nChannels<=61999)
				||(MainActivity.nChannels>=65001&&MainActivity.nChannels<=65999)||MainActivity.nChannels==10065){
		 }else{
			 String sss = ConfigAbout.Readconfig("needTuiJian");
       	 if(sss==null||sss.length()==0){
       		startHttpFrame(Activity,"http://game-server.example/download/sgs/android/?c="+MainActivity.nChannels,2,1);
       	 }
          
		 }
	}
	/**
	 * Stops the message service, hides the rank view and closes the area screen's dialogs and the
	 * 1v1 dialog before showing the entry form.
	 */
	public void showLoginEntry(){
		nStep = View_LoginEntry;
		if(MainActivity.mSwitchView.mDealLogicFrame.currentView!=View_LoginEntry)
		{
			MainActivity.mSwitchView.msgframe.StopService();
			// Because the reference is cleared here, the check below always builds a new
			// `Login_Entry`, so the form starts fresh on each visit.
			mLoginEntry = null;
			removeNewRankView();

			if(mSelectArea!=null)
			{
				removeFromLayout(mSelectArea.getView());
				if(mSelectArea.mGongGaoDlg!=null)
					mSelectArea.mGongGaoDlg.closeDialog();
				if(mSelectArea.mSelectAreaDlg!=null)
					mSelectArea.mSelectAreaDlg.closeDialog();
			}
			Happy1v1Dlg.closeDialogStatic();
			if(mSelectMode!=null)
				removeFromLayout(mSelectMode.getView());
			if(mLoginEntry==null)mLoginEntry= new Login_Entry(getContext(),Activity);
			addToLayout(mLoginEntry.getView());
			MainActivity.mSwitchView.mDealLogicFrame.currentView = View_LoginEntry;
			showGongGao();
			
		}
	}
	/**
	 * The login timer is cancelled even when the mode screen is already showing. `currentView` is
	 * set before the views are swapped, and the mode screen object is reused.
	 */
	public void showLoginSelMode(){
		nStep = View_SelectMode;
		if(Login_Entry.logintime!=null){
		   Login_Entry.logintime.cancel();
		}
		if(MainActivity.mSwitchView.mDealLogicFrame.currentView!=View_SelectMode)
		{
			MainActivity.mSwitchView.mDealLogicFrame.currentView = View_SelectMode;
			if(mSelectArea!=null){		
				removeFromLayout(mSelectArea.getView());
			}
			if(mLoginEntry!=null){		
				removeFromLayout(mLoginEntry.getView());
			}
			if(mSelectMode==null){
				mSelectMode = new Login_SelectMode(getContext(),Activity);
			}
			addToLayout(mSelectMode.getView());
			
			mSelectMode.setAnimation(R.anim.push_left_in);
			showGongGao();
		}
	}
	/**
	 * Does nothing if the entry screen has not been built. It ticks the agreement option first
	 * when unticked, so `actionLogin` runs with it set.
	 */
	public void doAccountLogin(String UserName,String Pwd){
		if(mLoginEntry!=null){
			if(!Login_Entry.is_Agree_Select){
				mLoginEntry.setAgreeSelect();
			}
			mLoginEntry.actionLogin(UserName,Pwd);
		}
	}
	
	/**
	 * Only posts a message to the handler; the dialog is built and shown on the handler's thread.
	 */
	public void showDialog(String Msg,boolean bBack,int nStyle){
		Message msg = Message.obtain();  
		msg.what=1;
		msg.obj = Msg;
		if(bBack)msg.arg1 = 1;
		else msg.arg1 = 0;
		msg.arg2 = nStyle;
		handler.sendMessage(msg);    
	}
	
	/**
	 * Only posts message 2; if no prompt has been created, the handler does nothing.
	 */
	public void closeDialog()
	{
		handler.sendEmptyMessage(2);
	}

	/**
	 * 解析服务器列表：联网成功时写入缓存文件，失败时读取缓存文件
	 * @param strResult
	 */
	private synchronized void dealHttpGetAreaInfo(String strResult) {
		int index = 0, count = 0;
		String SDfilePath = "/sdcard/sgsupdate/" + localServeListName;
		if (strResult != null) {
			String content = strResult;
			GraphicsUtil.pt(strResult);
			// Counts `|,|` separators, moving one character past each match. For example,
			// `A|…|0|,|B|…|1` gives a count of 1.
			while (strResult.indexOf("|,|", index) != -1) {
				index = strResult.indexOf("|,|", index) + 1;
				count++;
			}
			GraphicsUtil.pt("count=" + count);
			// A response with no separator at all is treated as a failure and replaced by the
			// marker, so the cache path is taken.
			if (count <= 0){
					strResult = "失败啦";
			}
			if (strResult.contains("失败啦")) {
				// 读取缓存文件
				String netState = Activity.NetStateCheck();
				String sDStateString = Environment.getExternalStorageState();
				if (mSelectArea != null) {
					mSelectArea.setFreshListButton(true, netState);
				}
				try {
					GraphicsUtil.pt("网络读取失败，读本地文件..");
					// `openFileInput` throws when the private cache is absent, which leads to the
					// catch below that reads the bundled asset.
					FileInputStream inStream = Activity
							.openFileInput(localServeListName);
					if (inStream == null) {
						GraphicsUtil.pt("读取data文件失败，读取sd卡中的文件");
						if (sDStateString.equals("mounted")) {
							inStream = new FileInputStream(SDfilePath);
						}
					}
					if (inStream != null) {
						GraphicsUtil.pt("读取文件");
						// `available()` is taken as the whole file length, and the bytes are read
						// in one call.
						int length = inStream.available();
						byte[] data = new byte[length];
						inStream.read(data);
						// 获取data文件转化为String
						strResult = EncodingUtils.getString(data, "UTF-8");
					} else {
						GraphicsUtil.pt("读取data文件");
						InputStream is = getContext().getAssets().open(
								"data/" + localServeListName);
						int lenght = is.available();
						byte[] buffer = new byte[lenght];
						is.read(buffer);
						// 获取data文件转化为String
						strResult = EncodingUtils.getString(buffer, "UTF-8");
						is.close();
					}
					inStream.close();
				} catch (Exception e2) {
					// 读取默认缓存文件
					try {
						GraphicsUtil.pt("读取data文件");
						InputStream is = getContext().getAssets().open(
								"data/" + localServeListName);
						int lenght = is.available();
						byte[] buffer = new byte[lenght];
						is.read(buffer);
						// 获取data文件转化为String
						strResult = EncodingUtils.getString(buffer, "UTF-8");
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				// 写入缓存文件
				try {
					FileOutputStream os = Activity.openFileOutput(
							localServeListName, Context.MODE_PRIVATE);
					byte[] b =  content.getBytes();
					os.write(b);
					os.close();

					if (Environment.getExternalStorageState().equals("mounted")) {
						File file = new File(SDfilePath);
						if (!file.exists())// 判断文件是否存在，不存在就创建
							file.createNewFile();

						FileOutputStream stream = new FileOutputStream(file);
						stream.write(content.getBytes());
						stream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// On the success path, `index` already sits past the last separator, so this loop adds
			// nothing. When the first pass found no separator, `index` and `count` are still 0,
			// and this pass counts the separators in the cached text.
			while (strResult.indexOf("|,|", index) != -1) {
				index = strResult.indexOf("|,|", index) + 1;
				count++;
			}
			GraphicsUtil.pt("count=" + count);
			// The array is replaced as a whole, and one record is parsed per counted separator.
			// Each field is cut at the next `|` and that prefix is dropped before the next field
			// is read.
			MainActivity.m_AreaInfo = new AreaInfo[count];
			for (int i = 0; i < count; i++) {
				MainActivity.m_AreaInfo[i] = new AreaInfo();

				index = strResult.indexOf("|");
				MainActivity.m_AreaInfo[i].Name = strResult.substring(0, index);
				GraphicsUtil.pt("name=" + MainActivity.m_AreaInfo[i].Name);
				strResult = strResult.substring(index + 1, strResult.length());

				index = strResult.indexOf("|");
				MainActivity.m_AreaInfo[i].IP = strResult.substring(0, index);
				GraphicsUtil.pt("IP=" + MainActivity.m_AreaInfo[i].IP);
				strResult = strResult.substring(index + 1, strResult.length());

				index = strResult.indexOf("|");
				String Ports = strResult.substring(0, index);
				GraphicsUtil.pt("ports:" + Ports);
				// Ports are comma-separated and trimmed before parsing. For example, `8001, 8002`
				// becomes `[8001, 8002]`.
				String[] Array = Ports.split(",");
				if (MainActivity.m_AreaInfo[i].Port == null) {
					MainActivity.m_AreaInfo[i].Port = new int[Array.length];
				}
				for (int j = 0; j < Array.length; j++) {
					MainActivity.m_AreaInfo[i].Port[j] = Integer.parseInt(Array[j]
							.trim());
				}
				strResult = strResult.substring(index + 1, strResult.length());

				index = strResult.indexOf("|");
				MainActivity.m_AreaInfo[i].AreaID = Integer.parseInt(strResult
						.substring(0, index));
				GraphicsUtil.pt("AreaID=" + MainActivity.m_AreaInfo[i].AreaID);
				strResult = strResult.substring(index + 1, strResult.length());

				index = strResult.indexOf("|");
				MainActivity.m_AreaInfo[i].GameVersion = Short.parseShort(strResult
						.substring(0, index));
				GraphicsUtil.pt("GameVersion=" + MainActivity.m_AreaInfo[i].GameVersion);
				strResult = strResult.substring(index + 1, strResult.length());

				index = strResult.indexOf("|");
				MainActivity.m_AreaInfo[i].icon = Short.parseShort(strResult
						.substring(0, index));
				GraphicsUtil.pt("icon=" + MainActivity.m_AreaInfo[i].icon);
				strResult = strResult.substring(index + 1, strResult.length());

				// The last field runs to the next `|,|`, or to the end of the text when there is
				// none. Skipping the three separator characters then places the string at the next
				// record's name.
				index = strResult.indexOf("|,|");
				if (index == -1) {
					index = strResult.length();
				}
				MainActivity.m_AreaInfo[i].bActivities = Integer.parseInt(strResult
						.substring(0, index));
				GraphicsUtil.pt("bActivities=" + MainActivity.m_AreaInfo[i].bActivities);
				index = strResult.indexOf("|,|");
				if (index != -1) {
					strResult = strResult.substring(index + 3, strResult.length());
				}
			}
			// Message 0 tells the area screen that `m_AreaInfo` has been rebuilt.
			if (mSelectArea != null && mSelectArea.mHandler != null) {
				mSelectArea.mHandler.sendEmptyMessage(0);
			}
		} else {
			GraphicsUtil.pt("result is null");
		}
	}
	/**
	 * Returns the first non-loopback address of the first interface that has one, which may be an
	 * IPv6 address despite the variable name. It returns null when no such address exists or when
	 * listing interfaces throws.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipv4 = inetAddress.getHostAddress().toString();
						return ipv4;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("sgs", ex.toString());
		}
		return null;
	}
	
	
	TelephonyManager tm;
	
	/**
	 * Stores device ID, model, subscriber ID and line number in `MainActivity` statics, strips
	 * spaces from the model and records the SDK level. It then sends a report with request code
	 * `L.I.1`. Any exception, such as a missing permission, is logged and the report is skipped;
	 * the `imei` field sends `MainActivity.UUID`.
	 */
	public void getPhoneInfo(){
		try{
			tm = (TelephonyManager)Activity.getSystemService(Context.TELEPHONY_SERVICE);
			
			MainActivity.imei = tm.getDeviceId(); //IMEI
			Build bd = new Build();
			MainActivity.model=bd.MODEL;
			MainActivity.IMSI= tm.getSubscriberId();
			MainActivity.phoneNumber=tm.getLine1Number();

            GraphicsUtil.pt("imei:"+MainActivity.imei+",model"+MainActivity.model+",imsi"+MainActivity.IMSI);
            MainActivity.model=MainActivity.model.replace(" ", "");
            MainActivity.sdkVersion=Integer.valueOf(Build.VERSION.SDK);
            
            NewStartHttp nsh = NewStartHttp.getInstance();
            JSONArray jsonArray = new JSONArray();
            nsh.putValueToJson(jsonArray, "gameid", "100000");
            nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);	
          //这里有一个判空处理操作
            String mac = null;
            if (Activity != null){
            	mac = Activity.getMacAddress();
            }
            // The placeholder keeps the `mac` field present when the address cannot be read.
            if(mac==null){
            	mac="get_mac_faild";
            }
            
            nsh.putValueToJson(jsonArray, "mac", mac);
            nsh.putValueToJson(jsonArray, "channel", String.valueOf(MainActivity.nChannels));
            nsh.putValueToJson(jsonArray, "m", MainActivity.model);
            nsh.putValueToJson(jsonArray, "clienttype", "1");	
            nsh.putValueToJson(jsonArray, "appversion", MainActivity.mActivity.getAppVersionName());
            nsh.putValueToJson(jsonArray, "osversion", String.valueOf(MainActivity.sdkVersion));
            nsh.putValueToJson(jsonArray, "os", "android");
            // Sends `0` when `checkApnForProxy` returns true, and `1` otherwise.
            nsh.putValueToJson(jsonArray, "nettype", 
            		HttpFrame.checkApnForProxy()? "0":"1");
           
	        nsh.setCallBack(nsh.new HttpCallBack() {      
	            @Override
	            public void dealHttpBack(String result) {
	            	GraphicsUtil.pt("dealHttpBack="+result);
	            	try{
	            		JSONObject json = new JSONObject(result);
	        			// The reply is only passed to `checkState`; parse failures are ignored.
	        			nsh.checkState(json, null);
	        		}catch(Exception ex){
	        			
	        		}
	            }
	        },"L.I.1",jsonArray);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	 /**
	  * Requests announcements with code `C.N.1`, sending the selected area ID. Nothing changes
	  * unless `checkState` accepts the reply.
	  */
	 public void getNewGongGao()
	 {
		 NewStartHttp nsh = NewStartHttp.getInstance();
	      JSONArray jsonArray = new JSONArray();
	      nsh.putValueToJson(jsonArray, "gameid", "100000");//游戏id
	      nsh.putValueToJson(jsonArray, "areaid", String.valueOf(MainActivity.selectAreaID));	
	      nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);	

	      nsh.putValueToJson(jsonArray, "channel", String.valueOf(MainActivity.nChannels));
	       
	      nsh.setCallBack(nsh.new HttpCallBack() {      
	          @Override
	          public void dealHttpBack(String result) {
	          	GraphicsUtil.pt("dealHttpBack="+result);
	          	
	          	try{
	          		JSONObject json = new JSONObject(result);
	      			if(nsh.checkState(json, null)){
	      				 JSONArray ja = json.getJSONArray("content");
	      				 int size = ja.length();
	      				 StringBuffer stringBuffer=new StringBuffer();
	      				 for(int i=0;i<size;++i){
	      						JSONObject parameter = (JSONObject)ja.get(i);
	      						if(i==0){
	      							// The `s` value of the first entry sets the type for the whole
	      							// reply. When it is 1, only the first `tip` is kept.
	      							GongGaoType=parameter.getInt("s");
	      							GraphicsUtil.pt("GongGaoType="+GongGaoType);
	      							if(GongGaoType==1){
	      								stringBuffer.append(parameter.getString("tip"));
	      								break;
	      							}
	      						}
      							stringBuffer.append(parameter.getString("tip"));
	      						// With type 0, all tips are joined with `|,,|`. For example, tips
	      						// a, b and c give `a|,,|b|,,|c`.
	      						if(GongGaoType==0){
	      							if(i!=size-1){
	      								stringBuffer.append("|,,|");
	      							}
	      						}
	      					}
	      				//type字段 s=0表示活动公告，s=1表示系统公告
	      				 MainActivity.m_tempStr_GongGao = stringBuffer.toString();
		      				// Setting this flag makes later `Login` constructions skip the device
		      				// report and the announcement fetch.
		      				MainActivity.hasshowAction=true;
		      				
		      				Login_SelectArea.md5_gonggao_str = ConfigAbout.Readconfig("md5_gonggao_str");
		      				// The MD5 of the whole raw reply is compared with the stored hash, so
		      				// the dialog opens only when the reply differs from the last one
		      				// shown. The new hash is then kept in memory and in config.
		      				if (!MD5.getMD5Str(result).equals(Login_SelectArea.md5_gonggao_str)) {
		      					if (mGongGaoDlg == null) {
		      						mGongGaoDlg = new GongGaoDlg(Activity);
		      					}
		      					mGongGaoDlg.showDialog();
		      				
		      					Login_SelectArea.md5_gonggao_str = MD5.getMD5Str(result);
		      					// 插入本地数据
		      					ConfigAbout.WriteConfig("md5_gonggao_str",
		      							MD5.getMD5Str(result));
		      				}
		      				// Refreshes an already existing announcement view with the new text
		      				// even when the dialog is not reopened.
		      				if (GongGaoDlg.mGongGaoView != null) {
								GongGaoDlg.mGongGaoView
										.genGongGao(MainActivity.m_tempStr_GongGao);
							}
	      			}
	      		}catch(Exception ex){
	      			ex.printStackTrace();
	      		}
	          }
	      },"C.N.1",jsonArray);    
      
 }
	 
	 /**
	  * Created lazily by the announcement callback and reused afterwards.
	  */
	 public GongGaoDlg mGongGaoDlg;
	 public GongGaoDlg.GongGaoView mGongGaoView;
	 /**
	  * Holds the `s` value of the first entry in the latest announcement reply: 0 joins all tips
	  * and 1 keeps only the first.
	  */
	 public static int GongGaoType=0;
	@Override
	public void init() {
		GraphicsUtil.pt("login init");
		if(MainActivity.mSwitchView.mDealLogicFrame.currentView==-1){
			GraphicsUtil.pt("先返回了");
		}
		if(nStep==View_SelectArea)showLoginArea();
		else if(nStep==View_LoginEntry)showLoginEntry();
		else if(nStep==View_SelectMode)showLoginSelMode();
	}
	
	@Override
	public void paint(Canvas g) {
		
	}
	
	/**
	 * Posts a close request, then drops the references to all three screens and the prompt so the
	 * next visit builds them again.
	 */
	public void clean(){
		GraphicsUtil.pt("login clean");
		closeDialog();
		mSelectArea = null;
		mLoginEntry = null;
		mSelectMode = null;
		mPrompt = null;
		MainActivity.mSwitchView.GC();
	}
	
	/**
	 * Detaches all three screens but keeps the objects, unlike `clean`, so the `show` methods can
	 * reattach them.
	 */
	public void removeAllViews(){
		if(mLoginEntry!=null)
		{
			removeFromLayout(mLoginEntry.getView());
		}
		if(mSelectMode!=null)
		{
			removeFromLayout(mSelectMode.getView());
		}
		if(mSelectArea!=null){
			removeFromLayout(mSelectArea.getView());						
		}
	}
	/**
	 * Makes the game view visible, hides and empties the flipper, then detaches the rank view and
	 * drops it so it is rebuilt when needed.
	 */
	public void removeNewRankView(){
		MainActivity.mActivity.game.setVisibility(View.VISIBLE);
		MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
		MainActivity.mViewFlipper.removeAllViews();
		if (MainActivity.mSwitchView.mRankView != null) {		
			MainActivity.mSwitchView.mRankView.setVisibility(View.GONE);
			removeFromLayout(MainActivity.mSwitchView.mRankView.getView());
			MainActivity.mSwitchView.mRankView = null;
			
		}

	}
}
