/*
 * Runs the activity-centre panel: it loads the activity list, shows one side tab per activity, and
 * draws the selected activity's content on the right. getActivityList posts a signed request, and
 * dealHttpGet turns the reply into SideFavorableButton tabs, each holding a FavorableContent
 * parsed from its JSON. Selecting a tab copies that content into currentShowContent and posts it
 * to handler. handler rebuilds the scroll area from FavorableRowView rows or loads the web view,
 * while paint draws the first-charge and exchange headers. Row and button taps send request
 * strings tagged with Protocol_* codes, and every successful action triggers sendUpdateReq so the
 * tab is reparsed and redrawn. Shared state is the token, the synchronized favorableButtonList,
 * currentShowContent and the bitmaps that init loads and clean releases; init must run before any
 * row or tab is built, because those read the bitmaps.
 */
package com.bf.sgs.centersubview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.dialog.MyShowTip;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.dialog.WarrDetailDlg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ChrSkinItem;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.pay.MD5;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import library.opengles.ChrHeadBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panel view built on BaseView. The inner classes read its bitmaps, fontSize and
 * currentShowContent directly, so they only work while this panel is initialised.
 */
public class Favorable extends BaseView {
	/**
	 * Activity kinds. SideFavorableButton.setTypeMapping derives them from the server's task_type
	 * text, and entries that map to Invaild are never added to favorableButtonList.
	 */
	public final static int ActivityType_Invaild = -1;			//无效活动
	public final static int ActivityType_FristCharge = 0;		//首充活动
	public final static int ActivityType_ConGet = 1;			//领取类活动
	public final static int ActivityType_ConBuy = 2;			//购买类活动
	public final static int ActivityType_Exchange = 3;			//兑换活动
	public final static int ActivityType_ConPack = 4;			//礼包领取活动
	public final static int ActivityType_ConWeb = 5;			//网页活动

	/**
	 * Row and page states produced by calInActTime. The row and exchange drawing code chooses a
	 * badge image or an action button from these values.
	 */
	public final static int State_Invaild = -1;					//无效状态
	public final static int State_Going = 0;					//进行中
	public final static int State_HaveGet = 1;					//已领取，显示已领取标记
	public final static int State_Over = 2;						//过期
	public final static int State_UnStart = 3;					//未开始
	public final static int State_HaveBuyOver = 4;				//已购买
	
	//协议号
	public final static int Protocol_ActList = 0;				//请求活动列表协议
	/**
	 * Each request carries one of these codes, and dealHttpGet branches on it. ActList goes
	 * through doPostHttpAction; the other codes go through startHttpFrame.
	 */
	public final static int Protocol_UpdateContent = 1;			//请求更新内容部分
	public final static int Protocol_FirstGet = 2;				//首充领取奖励
	public final static int Protocol_AfterAction = 3;			//任务执行之后
	
	/**
	 * Only stores the rectangle. The views are moved to it the next time init calls modifyView.
	 */
	public void setBounds(RectF rect){
		layoutX = (int)rect.left;
		layoutY = (int)rect.top;
		layoutWidth = (int)rect.width();
		layoutHeight = (int)rect.height();
	}
	/**
	 * Panel rectangle in whole pixels, truncated from a RectF. layoutWidth and layoutHeight also
	 * centre the first-charge header, the exchange header and the tip box.
	 */
	int layoutX;
	int layoutY;
	int layoutWidth;
	int layoutHeight;
	int fontSize;
	
	/**
	 * AreaScroll holds the FavorableRowView rows on the right, and leftAreaScroll holds the
	 * SideFavorableButton tabs on the left.
	 */
	ScrollView AreaScroll;
	ScrollView leftAreaScroll;
	LinearLayout AreaLinLayout;
	LinearLayout leftAreaLinLayout;
	ButtonFrame arrowUp;
	ButtonFrame arrowDown;
	/**
	 * Set by dealHttpGet when the list request is rejected or reports zero tasks. paint then shows
	 * the 'coming soon' tip instead of the loading tip.
	 */
	boolean showNoActivity;
	/**
	 * Content area right of the tab strip. It sizes the row background bitmaps and the right-hand
	 * scroll and web views.
	 */
	RectF rectF;
	/**
	 * Tabs in server order. dealHttpGet writes this vector off the UI thread and the handlers read
	 * it, so each traversal locks on the vector itself.
	 */
	Vector<SideFavorableButton> favorableButtonList;
	/**
	 * Item description popup. Every press closes it first, so a tip never survives into the next
	 * tap.
	 */
	public MyShowTip goodsDesTip;
	
	/**
	 * Builds the scroll, web and yuanbao views only. All bitmaps and button frames are loaded
	 * later in init, so nothing here depends on images.
	 */
	public Favorable(Context context, RectF rect){
		super(context);
		goodsDesTip = new MyShowTip(context);
		// Text size scales linearly from a 320-pixel-wide design at size 8. For example, a
		// 960-wide game area gives 960 / 320 * 8 = 24, and the other text sizes subtract scaled
		// offsets from this value.
		fontSize = (int)(MainActivity.nGameWidth / 320f * 8);
		addToLayout(this);
		layoutX = (int)rect.left;
		layoutY = (int)rect.top;
		layoutWidth = (int)rect.width();
		layoutHeight = (int)rect.height();
		AreaScroll = new ScrollView(getContext());
		// setScrollbarFadingEnabled only exists from API level 5, so older devices keep their
		// default scrollbar behaviour.
		if(MainActivity.sdkVersion >= 5)
			AreaScroll.setScrollbarFadingEnabled(false);
		AreaLinLayout = new LinearLayout(getContext());
		AreaLinLayout.setOrientation(LinearLayout.VERTICAL);
		addToLayout(AreaScroll);
		AreaScroll.addView(AreaLinLayout);
		// Right edge and bottom are 5 scaled units inside the game area, and the left edge is 60
		// scaled units in. Example: on a 960x540 game area with a scale of 1, this is 60..955 wide
		// and layoutY..535 high.
		rectF = new RectF(GraphicsUtil.xyToScaled(60),layoutY,MainActivity.nGameWidth - GraphicsUtil.xyToScaled(5),MainActivity.nGameHeight - GraphicsUtil.xyToScaled(5));
		
		leftAreaScroll = new ScrollView(getContext());
		if(MainActivity.sdkVersion >= 5)
			leftAreaScroll.setScrollbarFadingEnabled(true);
		// The tab strip hides its own scrollbar; the arrowUp and arrowDown images painted in paint
		// serve as the scroll hint.
		leftAreaScroll.setVerticalScrollBarEnabled(false);
		leftAreaLinLayout = new LinearLayout(getContext());
		leftAreaLinLayout.setOrientation(LinearLayout.VERTICAL);
		addToLayout(leftAreaScroll);
		leftAreaScroll.addView(leftAreaLinLayout);
		
		// Used only for ActivityType_ConWeb content. JavaScript is enabled for those pages, and
		// the view stays GONE for every other type.
		webAreaShow = new WebView(context);   
		webAreaShow.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webAreaShow.getSettings();  
        webSettings.setJavaScriptEnabled(true);  
        webAreaShow.requestFocus();   

        webAreaShow.setWebChromeClient(new WebChromeClient() {   
            @Override
            public void onProgressChanged(WebView view, int progress) {   
            	super.onProgressChanged(view, progress);
            }   
        });  
        
        // Download links are not fetched by the WebView. The URL goes out as an ACTION_VIEW
        // intent, so an outside app handles the download.
        webAreaShow.setDownloadListener(new DownloadListener() {      
            @Override      
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {      
                Uri uri = Uri.parse(url);   
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MainActivity.mSwitchView.mActivity.startActivity(intent);
            }      
        });   

        // Loading the URL here and returning true keeps link navigation inside this WebView rather
        // than passing it to a browser.
        webAreaShow.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

		addToLayout(webAreaShow);
		// Starts hidden. The handler shows it only when the selected content is ConWeb.
		webAreaShow.setVisibility(View.GONE);
		yuanbaoTip = new YuanbaoAdd(context);
		addToLayout(yuanbaoTip);
	}
	/**
	 * Keeps only the text before the first space of each timestamp. Example: 'X 10:00:00' and 'Y
	 * 23:59:59' give 'X 至 Y'. It returns null if either value is null, and two empty strings give
	 * ' 至 ', which is what rows without time keys end up with.
	 */
	public String genTimeDes(String start_time, String end_time){
		String s = null;
		if(null != start_time && null != end_time){
			String[] start = start_time.split(" ");
			String[] end = end_time.split(" ");
			s = start[0] + " 至 " + end[0];
		}
		return s;
	}
	@Override
	public void init() {
		modifyView(this, layoutX, layoutY, layoutWidth, layoutHeight);

		try {
			// Old tabs are removed so a repeated init does not show them twice. callBackHandler
			// adds them back from favorableButtonList.
			if(leftAreaLinLayout != null)
				leftAreaLinLayout.removeAllViews();

			firstChargeBg = createImage("/activitycenter/favorable_firstcharge_bg.png", MainActivity.isScaled);
			first_WuJiangDragon = createImage("/activitycenter/favorable_firstcharge_wujiang_bg.png", MainActivity.isScaled);
			first_WuJiangLight = createImage("/activitycenter/lvlup_light.png", MainActivity.isScaled);
			charge_pic_1 = createImage("/activitycenter/favorable_button_charge_1.png", MainActivity.isScaled);
			charge_pic_2 = createImage("/activitycenter/favorable_button_charge_2.png", MainActivity.isScaled);
			charge_pic_3 = createImage("/activitycenter/favorable_button_charge_3.png", MainActivity.isScaled);
			
			get_pic_1 = createImage("/activitycenter/favorable_button_get_1.png", MainActivity.isScaled);
			get_pic_2 = createImage("/activitycenter/favorable_button_get_2.png", MainActivity.isScaled);
			get_pic_3 = createImage("/activitycenter/favorable_button_get_3.png", MainActivity.isScaled);
			
			buy_pic_1 = createImage("/activitycenter/favorable_button_buy_1.png", MainActivity.isScaled);
			buy_pic_2 = createImage("/activitycenter/favorable_button_buy_2.png", MainActivity.isScaled);
			buy_pic_3 = createImage("/activitycenter/favorable_button_buy_3.png", MainActivity.isScaled);
			
			exange_pic_1 = createImage("/activitycenter/favorable_button_exange_1.png", MainActivity.isScaled);
			exange_pic_2 = createImage("/activitycenter/favorable_button_exange_2.png", MainActivity.isScaled);
			exange_pic_3 = createImage("/activitycenter/favorable_button_exange_3.png", MainActivity.isScaled);
			
			progressBg = createImage("/activitycenter/favorable_progress_bg.png", MainActivity.isScaled);
			progressValue = createImage("/activitycenter/favorable_progress_value.png", MainActivity.isScaled);
			
			//进行中
			state_going = createImage("/activitycenter/favorable_pic_icon_going.png", MainActivity.isScaled);
			//已领取
			state_haveget = createImage("/activitycenter/favorable_pic_icon_haveget.png", MainActivity.isScaled);
			//已购买
			state_havebuyover = createImage("/activitycenter/favorable_pic_icon_buyover.png", MainActivity.isScaled);
			//已兑换
			state_haveexchangeover = createImage("/activitycenter/favorable_pic_icon_exchangeover.png", MainActivity.isScaled);
			//已过期
			state_over = createImage("/activitycenter/favorable_pic_icon_over.png", MainActivity.isScaled);
			//未开始
			state_unstart = createImage("/activitycenter/favorable_pic_icon_unstart.png", MainActivity.isScaled);
			
			//加号
			symbol_add = createImage("/activitycenter/favorable_symbol_add.png", MainActivity.isScaled);
			symbol_equal = createImage("/activitycenter/favorable_symbol_equal.png", MainActivity.isScaled);
			
			tipXiaoQiao = createImage("/activitycenter/show_tip_xiaoqiao.png", MainActivity.isScaled);
			tipBg = createImage("/activitycenter/show_tip_bg.png", MainActivity.isScaled);
			yuanbaoBg = createImage("/activitycenter/favorable_yuanbao_bg.png", MainActivity.isScaled);
			yuanbaoAdd = createImage("/activitycenter/favorable_yuanbao_pic_add.png", MainActivity.isScaled);
			yuanbaoPic = createImage("/activitycenter/favorable_yuanbao_pic_yuanbao.png", MainActivity.isScaled);
			yuanbaoText = createImage("/activitycenter/favorable_yuanbao_text_yuanbao.png", MainActivity.isScaled);
			yuanbaoTip.setBounds();
			// Anchors the yuanbao widget at the bottom-right of the panel, using the just-loaded
			// images for its size.
			modifyViewPos(yuanbaoTip, layoutWidth - yuanbaoBg.getWidth()+GraphicsUtil.xyToScaled(15), layoutY + layoutHeight - yuanbaoPic.getHeight()+GraphicsUtil.xyToScaled(10));
			
			arrowUp = new ButtonFrame(createImage("/activitycenter/favorable_left_arrow_up.png", MainActivity.isScaled), null, null);
			arrowDown = new ButtonFrame(createImage("/activitycenter/favorable_left_arrow_down.png", MainActivity.isScaled), null, null);
			arrowUp.setButtonPos(GraphicsUtil.xyToScaled(15), 0);
			arrowDown.setButtonPos(GraphicsUtil.xyToScaled(15), layoutHeight - arrowDown.getHeight()+GraphicsUtil.xyToScaled(2));
			
			// Each label has two images: label i uses slots 2i and 2i+1, so label 3 uses slots 6
			// and 7. SideFavorableButton.init indexes the array the same way.
			leftLabelIcon = new Bitmap[leftLabelCount * 2];
			for(int i = 0; i < leftLabelCount; i++){
				leftLabelIcon[i*2] = createImage("/activitycenter/favorable_left_"+i+"_1.png", MainActivity.isScaled);
				leftLabelIcon[i*2 + 1] = createImage("/activitycenter/favorable_left_"+i+"_2.png", MainActivity.isScaled);
			}
			
			// The strip starts half an arrow below the top and is exactly five label heights plus
			// 2 scaled units tall, so five tabs are visible at once.
			modifyView(leftAreaScroll,layoutX, layoutY + arrowUp.getHeight()/2
					, leftLabelIcon[0].getWidth(), (leftLabelIcon[0].getHeight() * 5) + GraphicsUtil.xyToScaled(2));
			
			first_ChargeButton = new ButtonFrame(charge_pic_1, charge_pic_2, charge_pic_3);
			first_GetButton = new ButtonFrame(get_pic_1, get_pic_2, get_pic_3);
			firstWujiang = new ButtonFrame(createImage("skin/headBg.png", MainActivity.isScaled), null, null);

			// The row background is loaded once only to read its natural height. It is then
			// reloaded stretched to the content width minus 45 scaled units, keeping that height,
			// so only the width changes.
			Bitmap temp = createImage("/activitycenter/favorable_row_bg.png", MainActivity.isScaled);
			int height = temp.getHeight();			
			temp.recycle();
			rowBg = creatImageBySize("/activitycenter/favorable_row_bg.png"
					, (int)rectF.width() - GraphicsUtil.xyToScaled(45), height);
			
			temp = createImage("/activitycenter/favorable_row_activity_bg.png", MainActivity.isScaled);
			height = temp.getHeight();			
			temp.recycle();
			// The activity header background is 20 scaled units narrower than a row and keeps its
			// own height.
			activity_Bg = creatImageBySize("/activitycenter/favorable_row_activity_bg.png"
					, rowBg.getWidth()-GraphicsUtil.xyToScaled(20), height);	
			modifyView(AreaScroll,layoutX + GraphicsUtil.xyToScaled(80), layoutY, (int)rectF.width() - GraphicsUtil.xyToScaled(40), (int)rectF.height());
			// The web view gets the same area as the scroll view but 75 scaled units shorter.
			modifyView(webAreaShow,layoutX + GraphicsUtil.xyToScaled(80), layoutY, (int)rectF.width() - GraphicsUtil.xyToScaled(40), (int)rectF.height() - GraphicsUtil.xyToScaled(75));

			// Returning false lets the ScrollView still scroll. The listener only closes the tip
			// on each touch.
			leftAreaScroll.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//防止tip不能关闭
					if(goodsDesTip != null)
						goodsDesTip.closeDialog();
					return false;
				}
			});
			AreaScroll.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//防止tip不能关闭
					if(goodsDesTip != null)
						goodsDesTip.closeDialog();
					
					// Resets every row's pressed button, so a drag that began on a button does not
					// leave it looking pressed. Disabled buttons (state 2) are left alone by
					// setButtonNormal.
					if(AreaLinLayout != null){
						int size = AreaLinLayout.getChildCount();
						for(int i = 0 ; i < size ; i++){
							if(FavorableRowView.class.isInstance(AreaLinLayout.getChildAt(i))){
								FavorableRowView tv =(FavorableRowView) AreaLinLayout.getChildAt(i);
								tv.setButtonNormal();
							}
						}
						return false;
					}
					return false;
				}
			});

			// Requested last, because the reply builds tabs and rows that read leftLabelIcon,
			// rowBg and the button images loaded above.
			getActivityList();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Decides a state from the time window first, then from what is left. Before the start it
	 * returns UnStart; after the end, Over. Inside the window, a nonzero left_nums (negative
	 * included) or the Exchange type gives Going. Otherwise ConGet/ConPack give HaveGet and ConBuy
	 * gives HaveBuyOver, and any other type stays Invaild. Null times give Invaild.
	 */
	public int calInActTime(String start_time, String end_time, int left_nums, int type){
		int state = State_Invaild;
		if(null != start_time && null != end_time){
			long date_start = 0;
			long date_end = 0;
			long date_now = new Date(System.currentTimeMillis()).getTime();
			Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// If the start time fails to parse, the end is never parsed, so both stay 0 and the
			// current time is past the end, giving State_Over. Example: an empty start_time yields
			// Over.
			try {
				date_start = ((Date) formatter.parseObject(start_time)).getTime();
				date_end = ((Date) formatter.parseObject(end_time)).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if(date_now - date_start < 0){
				state = State_UnStart;
			}else if(date_now - date_end > 0){
				state = State_Over;
			}else{
				// Example: a ConBuy row with left_nums 0 inside its window becomes HaveBuyOver. An
				// Exchange page is always Going inside its window, because FavorableContent passes
				// left_nums 0 with the Exchange type.
				if(left_nums != 0 || type == ActivityType_Exchange)
					state = State_Going;
				else{
					if(type == ActivityType_ConGet 
							|| type == ActivityType_ConPack)
						state = State_HaveGet;
					else if(type == ActivityType_ConBuy)
						state = State_HaveBuyOver;
				}
			}
		}
		return state;
	}

	
	/**
	 * Replaces the first-charge warrior portrait. The old bitmap is recycled, then the head for
	 * character id with skin 0 is fetched from headfont.dat. If no bitmaps come back, both the
	 * portrait and the name stay null, and drawFirstCharge keeps showing the loading tip.
	 */
	public void loadWujiangPic(int id){
		if(first_WuJiang != null && !first_WuJiang.isRecycled()){
			first_WuJiang.recycle();
			first_WuJiang = null;
		}
		firstWujiangId = id;
		firstWujiangName = null;
	    ChrSkinItem item = new ChrSkinItem();
	    item.chrId = id;
	    item.skinId = 0;
	    ArrayList<ChrSkinItem> list = new ArrayList<ChrSkinItem>();
	    list.add(item);
	    Vector<Bitmap> bitmaps = ChrHeadBuffer.getBitmaps("game/headfont.dat", list);
	    if (bitmaps != null)
	    {
	    	first_WuJiang = bitmaps.get(0);
	    	// Splitting on the empty pattern breaks the label into single characters, so
	    	// drawFirstCharge can stack them vertically, 19 scaled units apart.
	    	firstWujiangName = ("武将·"+ XmlWarriorHandler.getCharacter(id).getName()).split("");
	    }
	}
	@Override
	public void clean(){
		if(goodsDesTip != null) goodsDesTip.closeDialog();
		if(AreaLinLayout != null) AreaLinLayout.removeAllViews();
		if(leftAreaLinLayout != null)
			leftAreaLinLayout.removeAllViews();
		if(leftLabelIcon != null){
			int size = leftLabelIcon.length;
			for(int i = 0 ; i < size ; i++){
				cleanBitmap(leftLabelIcon[i]);
			}
		}
		cleanBitmap(first_WuJiangDragon);
		cleanBitmap(first_WuJiangLight);
		cleanBitmap(yuanbaoBg);
		cleanBitmap(yuanbaoAdd);
		cleanBitmap(yuanbaoPic);
		cleanBitmap(yuanbaoText);
		cleanBitmap(tipBg);
		cleanBitmap(tipXiaoQiao);

		cleanButton(arrowDown);
		cleanButton(arrowUp);
		
		cleanBitmap(get_pic_1);
		cleanBitmap(get_pic_2);
		cleanBitmap(get_pic_3);
		
		cleanBitmap(charge_pic_1);
		cleanBitmap(charge_pic_2);
		cleanBitmap(charge_pic_3);
		
		cleanBitmap(buy_pic_1);
		cleanBitmap(buy_pic_2);
		cleanBitmap(buy_pic_3);
		
		cleanBitmap(state_going);
		cleanBitmap(state_haveget);
		cleanBitmap(state_over);
		cleanBitmap(state_unstart);
		cleanBitmap(state_havebuyover);
		cleanBitmap(state_haveexchangeover);
		
		cleanBitmap(symbol_add);
		cleanBitmap(symbol_equal);
		cleanBitmap(rowBg);
		cleanBitmap(activity_Bg);
		cleanBitmap(progressBg);
		cleanBitmap(progressValue);
		cleanBitmap(first_WuJiang);
		
		cleanButton(firstWujiang);
		firstWujiangName = null;
		cleanBitmap(firstChargeBg);
		cleanBitmap(redDot);
		cleanButton(first_ChargeButton);
		cleanButton(first_GetButton);
	}
	/**
	 * Built-in tab images loaded in init. An icon id at or above leftLabelCount uses downloaded
	 * images instead.
	 */
	Bitmap[] leftLabelIcon;
	/**
	 * Number of built-in tab labels. Tab icon ids at or above this value are taken from downloaded
	 * zip files.
	 */
	int leftLabelCount = 13;
	
	ButtonFrame first_ChargeButton;
	ButtonFrame first_GetButton;
	ButtonFrame firstWujiang;
	/**
	 * Character id of the first-charge reward. A tap on the portrait opens WarrDetailDlg for this
	 * id.
	 */
	int     firstWujiangId;
	String[] firstWujiangName;

	/**
	 * Comes from the list reply. Its presence tells getActivityList that the list is already
	 * loaded, and every later request appends it as the token parameter.
	 */
	String token;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		//首充相关事件
		if(currentShowContent != null 
				&& currentShowContent.type == ActivityType_FristCharge){
			if(firstWujiang != null && isInside(firstWujiang, x, y)){
				StatisticsData.getInstance().onEventSCWuJaingClick();
				WarrDetailDlg.getInstance(getContext()).showDialog(ChrCfgHandler.getChrCfg(firstWujiangId));
			}
			if(first_ChargeButton != null
					&& first_ChargeButton.getState() != 2
						&& isInside(first_ChargeButton,x,y)){
				StatisticsData.getInstance().onEventSCChongZhiClick();
				first_ChargeButton.setState(2);
				enterChargeUI();
			}
			if(first_GetButton != null
					&& first_GetButton.getState() != 2
						&& isInside(first_GetButton,x,y)){
				StatisticsData.getInstance().onEventSCLingQuClick();
				// Disabled before the request goes out, so repeated taps cannot send several
				// claims while the reply is pending.
				first_GetButton.setState(2);
				//发送首冲领取协议
				StringBuffer sb = new StringBuffer(100);
				sb.append("http://activity.service.example:8000/?");
				sb.append("req=T.A.1.1");
				sb.append("&token=");
				sb.append(this.getToken());
				startHttpFrame(MainActivity.mActivity, sb.toString(), Protocol_FirstGet, 1);
			}
		}
	}

	FavorableContent currentShowContent;
	/**
	 * Selects the tab whose taskKey matches sfb and resets all other tabs to state 0, under the
	 * list lock. Tapping the already-selected tab (state 1) does nothing. flag is false for the
	 * automatic first selection in dealHttpGet, where the content is fresh; it is true for user
	 * taps, which also request an update.
	 */
	public void setActivityType(SideFavorableButton sfb, boolean flag){
		if(favorableButtonList != null){
			synchronized(favorableButtonList){
				SideFavorableButton temp = null;
				int count = favorableButtonList.size();
				for(int i = 0 ; i < count ; i++){
					temp = favorableButtonList.elementAt(i);
					if(temp != null){
						if(temp.taskKey.contentEquals(sfb.taskKey)){
							if(temp.getState() != 1){
								StatisticsData.getInstance().onEventTHLeftClick(sfb.taskKey + "_"+sfb.taskType);
								temp.setState(1);
								// FavorableContent.setRowValue never fills taskKey, so it is
								// copied from the tab here. Later updates and the red-dot check
								// compare against it.
								sfb.favorableContent.taskKey = sfb.taskKey;
								setCurrentShowContent(sfb.favorableContent);
								// The update reply is matched by taskKey against
								// currentShowContent, which setCurrentShowContent has just set.
								if(flag)
									sendUpdateReq(sfb.taskKey);
							}
						}else{
							temp.setState(0);
						}
					}
				}
			}
		}
	}
	/**
	 * Asks for fresh data for one activity. The reply, tagged Protocol_UpdateContent, is reparsed
	 * into the tab with the same key and shown again.
	 */
	public void sendUpdateReq(String taskKey){
		StringBuffer sb = new StringBuffer(100);
		sb.append("http://activity.service.example:8000/?");
		sb.append("req=T.A.2");
		sb.append("&token=");
		sb.append(this.getToken());
		sb.append("&task_key=");
		sb.append(taskKey);
		startHttpFrame(MainActivity.mActivity, sb.toString(), Protocol_UpdateContent, 1);
	}
	/**
	 * Null is ignored. The content is copied into the long-lived currentShowContent, including a
	 * deep copy of the rows, and the source object is posted to handler. Posting moves the view
	 * rebuild onto the handler's thread, since callers include dealHttpGet on a network thread.
	 */
	public void setCurrentShowContent(FavorableContent fc){
		if(fc != null){
			if(currentShowContent == null) 
				currentShowContent = new FavorableContent();
			// copy also rewraps des into desList, which needs activity_Bg to measure against.
			currentShowContent.copy(fc);

			// The message carries fc itself, and its rows are what handler draws. The layout
			// choices in the handler use the copy in currentShowContent.
			Message msg = Message.obtain();
			msg.obj = fc;
			handler.sendMessage(msg);
		}
	}
	//按当前活动类型刷新内容区域的显示
	Handler handler = new Handler(){
		// Rebuilds the right-hand area for the selected type on the thread this Handler was
		// created on. It clears old rows, hides both areas and scrolls to the top, then shows
		// either rows or the web view. FirstCharge and Exchange headers are painted in paint
		// instead.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			FavorableContent fc = (FavorableContent) msg.obj;
			boolean flag = false;
			AreaLinLayout.removeAllViews();
			AreaScroll.setVisibility(View.GONE);
			AreaScroll.smoothScrollTo(0, 0);
			webAreaShow.setVisibility(View.GONE);
			
			// List-style types use the full height minus 70 scaled units.
			if(currentShowContent.type == ActivityType_ConBuy ||
					currentShowContent.type == ActivityType_ConGet ||
					currentShowContent.type == ActivityType_ConPack){
				flag = true;
				modifyView(AreaScroll,layoutX + GraphicsUtil.xyToScaled(80), layoutY, (int)rectF.width() - GraphicsUtil.xyToScaled(35), (int)rectF.height() - GraphicsUtil.xyToScaled(70));
			}else if(currentShowContent.type == ActivityType_Exchange){
				flag = true;
				modifyView(AreaScroll,layoutX + GraphicsUtil.xyToScaled(80), layoutY + GraphicsUtil.xyToScaled(70), (int)rectF.width() - GraphicsUtil.xyToScaled(35), (int)rectF.height()- GraphicsUtil.xyToScaled(150));
			}

			if(flag){
				AreaScroll.setVisibility(View.VISIBLE);
				FavorableContentRow[] fcrList = fc.rowList;
				if(fcrList != null){
					int size = fcrList.length;
					for(int i = 0 ; i < size ; i++){
						FavorableContentRow fcr = fcrList[i];
						// Rows are never reused: every refresh builds new views, which also resets
						// any button disabled by an earlier action.
						FavorableRowView frv = new FavorableRowView(getContext(), currentShowContent.type, 0, 0);
						frv.setRowValue(fcr);
						// Exchange rows stack without a gap; the other types leave 18 scaled units
						// below each row.
						if(currentShowContent.type == Favorable.ActivityType_Exchange)
							frv.setBounds(GraphicsUtil.xyToScaled(0));
						else
							frv.setBounds(GraphicsUtil.xyToScaled(18));
						AreaLinLayout.addView(frv);
						// Set after setRowValue but before the row is first drawn. The last
						// exchange row skips its dotted divider.
						if(i == size - 1) frv.lastFlag = true;
					}
				}
			}

			// For ConWeb, des holds the url taken from task_data.
			if(currentShowContent.type == ActivityType_ConWeb){
				webAreaShow.setVisibility(View.VISIBLE);
				webAreaShow.loadUrl(currentShowContent.des);
			}
		}
	};
	/**
	 * Hit test in the tab's own coordinates. It returns false for a tab whose button has not been
	 * created yet.
	 */
	public boolean isInside(SideFavorableButton acb,int x,int y)
	{
		if(acb == null || acb.button == null)
			return false;

		return acb.button.isInside(x, y);
	}

	/**
	 * Closes the tip on every press, then passes the press to the first-charge buttons. The get
	 * button does not receive it while it is disabled.
	 */
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if(goodsDesTip != null)
			goodsDesTip.closeDialog();

		if(currentShowContent != null 
				&& currentShowContent.type == ActivityType_FristCharge){
			doActionDown(first_ChargeButton, x, y);
			if(first_GetButton != null
					&& first_GetButton.getState() != 2){
				doActionDown(first_GetButton, x, y);
			}
		}
	}
	/**
	 * Feeds moves only to the first-charge buttons, and skips the get button while it is disabled,
	 * as the press handler does.
	 */
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if(currentShowContent != null
				&& currentShowContent.type == ActivityType_FristCharge){
			doActionMove(first_ChargeButton, x, y);
			if(first_GetButton != null
					&& first_GetButton.getState() != 2){
				doActionMove(first_GetButton, x, y);
			}
		}
	}

	/**
	 * One reward row. It is filled through getIntFromJson and getStringFromJson, so missing keys
	 * become 0 or an empty string. For exchange rows, id holds ex_id, goods holds the cost items
	 * (src_goods) and exange_goods holds the items received.
	 */
	public class FavorableContentRow{
		public int id;
		public int prices;
		public int list_prices;
		public String goods;
		public String exange_goods;
		public String name;
		int ntype;               	//类型，1:累计充值
		int my_value;              	//值
		int target_value;          	//目标值
		int left_nums;             	//剩余份数
		public int per_nums;
		public int sale_count;          	//已经卖出总份数
		public int total_count;          	//总共份数
		public String des;               	//描述
		public int enable;              	//1，可以购买  0，不能购买
		public String tips;              	//不能购买时的提示
		public String start_time;         	//活动开始时间  
		public String end_time;           	//活动结束时间
		/**
		 * Field-by-field copy, in which the strings are shared. A null source leaves this row
		 * unchanged.
		 */
		public void copy(FavorableContentRow fcr){
			if(null != fcr){
				this.id = fcr.id;
				this.prices = fcr.prices;
				this.list_prices = fcr.list_prices;
				this.goods = fcr.goods;
				this.exange_goods = fcr.exange_goods;
				this.name = fcr.name;
				this.ntype = fcr.ntype;
				this.my_value = fcr.my_value;
				this.target_value = fcr.target_value;
				this.left_nums = fcr.left_nums;
				this.per_nums = fcr.per_nums;
				this.sale_count = fcr.sale_count;
				this.total_count = fcr.total_count;
				this.des = fcr.des;
				this.enable = fcr.enable;
				this.tips = fcr.tips;
				this.start_time = fcr.start_time;
				this.end_time = fcr.end_time;
			}
		}
	}
	
	/**
	 * One drawn row in the scroll area. It owns a copy of its row data, the computed state, an
	 * optional action button and the item cells. x and y are its drawing origin, always 0,0 as
	 * created by handler.
	 */
	class FavorableRowView extends View{
		public boolean lastFlag;
		int type;
		int x;
		int y;
		
		public FavorableRowView(Context context, int type, int x, int y) {
			super(context);
			this.type = type;
			this.x = x;
			this.y = y;
		}
		/**
		 * Sets the minimum size so the LinearLayout gives the row the background's height plus the
		 * gap.
		 */
		public void setBounds(int space){
			if(rowBg != null){
				setMinimumWidth(rowBg.getWidth());
				setMinimumHeight(rowBg.getHeight() + space);
			}
		}
		/**
		 * Un-presses the button unless it is disabled.
		 */
		public void setButtonNormal(){
			if(action != null && action.getState() != 2){
				action.setState(0);
			}
		}
		/**
		 * Always returns true, so the row takes the whole gesture. On release, every item cell
		 * checks whether the tip for that cell should open, then the button logic runs. Touch
		 * coordinates are in the row's own space, which matches the button and cell positions
		 * because x and y are 0.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int)event.getX();
			int y = (int)event.getY();
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(itemDraw != null){
					int size = itemDraw.length;
					for(int i = 0 ; i < size ; i ++){
						if(itemDraw[i] != null)
							itemDraw[i].doShowRewardTip(x,y);
					}
				}
				if(exchange_itemDraw != null){
					int size = exchange_itemDraw.length;
					for(int i = 0 ; i < size ; i ++){
						if(exchange_itemDraw[i] != null)
							exchange_itemDraw[i].doShowRewardTip(x,y);
					}
				}
			}else if(event.getAction() == MotionEvent.ACTION_DOWN){
				//有的得让tip隐藏
				if(goodsDesTip != null)
					goodsDesTip.closeDialog();
			}

			// A press on an enabled button gives the row focus and shows the pressed state;
			// presses on a disabled button are ignored.
			if(action != null){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					//防止tip不能关闭
					if(goodsDesTip != null)
						goodsDesTip.closeDialog();
					
					if(action.getState() != 2){
						this.requestFocus();
						action.doActionDown(x, y);
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// Acts only when the release lands inside the still-enabled button, so sliding
					// off a pressed button cancels it.
					if(action.getState() != 2
							&& action.isInside(x, y)){
						if(action != null)
							action.setState(0);

						String req = null;
						String str = null;
						StringBuffer sb = null;
						
						// A recharge goal that is not reached yet sends the player to charging
						// instead of a request. Example: ntype 1 with my_value 300 and
						// target_value 500, while Going, opens the charge UI.
						if(fcr != null && fcr.ntype == 1 && fcr.my_value < fcr.target_value
								&& state == State_Going){
							enterChargeUI();
						}else{
							//兑换
							if(type == ActivityType_Exchange){
								if(fcr != null)
									StatisticsData.getInstance().onEventDuiHuaClick(fcr.id+"_"+fcr.name);
								// An exchange needs both the page's task_id and the row's ex_id,
								// which is stored in fcr.id.
								req = new String("T.A.1.4");
								str = new String("兑换中，请稍侯...");
								sb = new StringBuffer(100);
								sb.append("http://activity.service.example:8000/?");
								sb.append("req=");
								sb.append(req);
								sb.append("&token=");
								sb.append(getToken());
								sb.append("&task_id=");
								sb.append(currentShowContent.task_id);
								sb.append("&ex_id=");
								sb.append(fcr.id);
							}else{
								//购买限定
								if(type == ActivityType_ConBuy && fcr.enable == 0){
									// A purchase the server marked unavailable shows its tips
									// text, and no request is sent.
									new PromptDialog(MainActivity.mActivity, fcr.tips, false, 2).showDialog();
									if(action != null) action.setState(0);
									return true;
								}
								// Example: a price of 50 with a balance of 30 shows the yuanbao
								// shortage tip, and no request is sent.
								if(type == ActivityType_ConBuy && MainActivity.MySelfData.yuanBao < fcr.prices){
									MainActivity.mSwitchView.mDealLogicFrame.showYuanBaoTip(true);
									return true;
								}
								// Picks the request code and waiting text for each type. Any other
								// type leaves req null, so no URL is built.
								if(type == ActivityType_ConGet){
									req = new String("T.A.1.2");
									str = new String("领取奖励中，请稍侯...");
								}else if(type == ActivityType_ConBuy){
									req = new String("T.A.1.3");
									str = new String("购买中，请稍侯...");
								}else if(type == ActivityType_ConPack){
									req = new String("T.A.1.5");
									str = new String("礼包领取中，请稍侯...");
								}

								// The URL exists only when a request code was chosen.
								if(req != null && fcr != null){
									sb = new StringBuffer(100);
									sb.append("http://activity.service.example:8000/?");
									sb.append("req=");
									sb.append(req);
									sb.append("&token=");
									sb.append(getToken());
									sb.append("&id=");
									sb.append(fcr.id);
								}
							}
							// Purchases need confirmation: the request, the disabling of the
							// button and the waiting tip all happen in the VerifyPrompt callback.
							// Other types act at once. Either way the button stays disabled until
							// the refresh rebuilds the rows.
							if(type == ActivityType_ConBuy){
								//购买统计
								StatisticsData.getInstance().onEventXSBuyClick();
								final String fStr = str;
								final StringBuffer fSb = sb;
								// Captured copies, because the callback runs later and reads these
								// values then.
								new VerifyPrompt(getContext(), 18, null, new Handler(){

									@Override
									public void handleMessage(Message msg) {
										if(fSb != null)
											startHttpFrame(MainActivity.mActivity, fSb.toString(), Protocol_AfterAction, 1);
										if(action != null) action.setState(2);

										MainActivity.mSwitchView.mDealLogicFrame.ShowTip(fStr, 0);
									}

								}).showDialog("是否确定购买?");
							}else{
								// When no URL was built, the button is still disabled and the tip
								// shown.
								if(sb != null)
									startHttpFrame(MainActivity.mActivity, sb.toString(), Protocol_AfterAction, 1);
								if(action != null) action.setState(2);

								MainActivity.mSwitchView.mDealLogicFrame.ShowTip(str, 0);
							}
						}
					}
				}else if(event.getAction() == MotionEvent.ACTION_MOVE){
					// Moves are ignored once the button is disabled.
					if(action != null && action.getState() == 2) return true;

					action.doActionMove(x, y);
				}
			}
			return true;
		}
		/**
		 * Wrapped description lines for ConPack rows, one line per entry, built in setRowValue.
		 */
		String[] configText;
		/**
		 * Private copy, so the row keeps its values if the parsed content is replaced.
		 */
		FavorableContentRow fcr = new FavorableContentRow(); 
		int      state;
		String timeDes;
		/**
		 * Order matters. The item cells are built first, then the state is computed, then a button
		 * is chosen from the type and state, then the button is positioned against rowBg and
		 * enabled or disabled. Passing null only copies nothing and clears the item lists'
		 * sources; the rest is skipped.
		 */
		public void setRowValue(FavorableContentRow fcr){
			this.fcr.copy(fcr);
			genGoods(fcr);
			if(fcr != null){
				calInActTime(fcr);
				action = null;
				if(type == ActivityType_ConGet){
					// ConGet when Going: a reached target gives a get button. Example: 500 of 500
					// shows 'get'. Below target, only ntype 1 rows get a charge button; other rows
					// get no button, and onDraw shows the going badge instead.
					if(state == State_Going){
						//可领取
						if(fcr.my_value >= fcr.target_value){
							action = new ButtonFrame(get_pic_1, get_pic_2, get_pic_3);
						}else{
							if(fcr.ntype == 1)
								action = new ButtonFrame(charge_pic_1, charge_pic_2, charge_pic_3);
						}
					}
				}else if(type == ActivityType_ConBuy){
					if(state == State_Going){
						action = new ButtonFrame(buy_pic_1, buy_pic_2, buy_pic_3);
						// Sold-out purchases still show a buy button, but it is disabled.
						if(fcr.left_nums <= 0){
							action.setState(2);
						}
					}
				}else if(type == ActivityType_ConPack){
					if(state == State_Going){
						action = new ButtonFrame(get_pic_1, get_pic_2, get_pic_3);
						if(fcr.left_nums <= 0 || fcr.enable == 0){
							action.setState(2);
						}
					}
				}else if(type == ActivityType_Exchange){
					// Exchange rows always get a button. Running out of stock, missing items or
					// being outside the time window disable or hide it later.
					action = new ButtonFrame(exange_pic_1, exange_pic_2, exange_pic_3);
				}
				
				timeDes = genTimeDes(fcr.start_time, fcr.end_time);
				configText = null;
				
				// The ConPack description is split on ';', each part is wrapped to half the
				// activity header's width, and the wrapped lines are rejoined with ';' and split
				// again into configText.
				if(type == ActivityType_ConPack && fcr.des != null){
					//生成描述
					String[] temp = fcr.des.split(";");
					stringBuffer = new StringBuffer();
					for(int i = 0; i < temp.length; i++){
						if(null != activity_Bg){
							displayStr(temp[i], activity_Bg.getWidth()>>1);
						}else{
							displayStr(temp[i], GraphicsUtil.xyToScaled(200));
						}
					}
					GraphicsUtil.pt("换行后="+stringBuffer.toString());
					// A leftover ';' at the end gives no trailing empty line, because split drops
					// trailing empty strings.
					configText = stringBuffer.toString().split(";");
				}

				if(action != null){
					// The button sits 7 scaled units from the row's right edge, centred vertically
					// plus 2 scaled units.
					action.setButtonPos(x + rowBg.getWidth() - action.getWidth()-GraphicsUtil.xyToScaled(7),
							y + (rowBg.getHeight() - action.getHeight())/2 + GraphicsUtil.xyToScaled(2));
					
					// enable 0 disables ConGet and Exchange buttons, but ntype 1 rows that are
					// Going stay active so they can still open charging. Exchange rows never read
					// ntype, so it stays 0 for them.
					if(fcr.enable == 0 && type != ActivityType_ConBuy && type != ActivityType_ConPack){
						action.setState(2);

						if(fcr != null && fcr.ntype == 1 && state == State_Going)
							action.setState(0);
					}
					// Each cost item is compared with the player's stock. A missing item or too
					// few of it disables the exchange. Example: needing 5 while owning 3 disables
					// it, and the cell shows 3/5.
					if(type == ActivityType_Exchange && itemDraw != null){
						int size = itemDraw.length;
						for(int i = 0 ; i < size ; i++){
							if(itemDraw[i] == null) continue;
							// Matches on the item's real baseid, not on the config id used for the
							// name.
							ToolsInfo ti = getGoodsTotalCountByBaseID(itemDraw[i].baseid);

							if(ti == null){
								itemDraw[i].ownCount = 0;
								if(action != null)
									action.setState(2);
							}else{
								GraphicsUtil.pt("name="+ti.GoodsName+",count="+ti.count);
								itemDraw[i].ownCount = ti.count;
								//数量不足状态标识为不可兑换
								if(itemDraw[i].ownCount < itemDraw[i].count)
									if(action != null)
										action.setState(2);
							}
						}
					}
					
				}
			}
		}
		/**
		 * Adds up the count of every stack in the inventory with this baseid. It returns a copy of
		 * the last matching entry with the summed count, or null when nothing matches or the
		 * inventory list is null. Example: stacks of 2 and 3 give count 5.
		 */
		public ToolsInfo getGoodsTotalCountByBaseID(int baseid){
			ToolsInfo good = null;
			Vector<ToolsInfo> Goods = MainActivity.mSwitchView.mDealLogicFrame.Goods;
			int sum = 0;
			if(Goods != null){
				int gsize = MainActivity.mSwitchView.mDealLogicFrame.Goods.size();
				for(int i = 0 ; i < gsize ; i++)
				{
					if(Goods.elementAt(i).baseid==baseid)
					{
						good = new ToolsInfo();
						sum += Goods.elementAt(i).count;
						good.update(Goods.elementAt(i));
						good.setnTableType();
					}
				}
			}else
				return null;
			
			if(good != null){
				good.count = sum;
			}
			return good;
		}
		/**
		 * Computes the row's state from its own times and left_nums, using the row's type.
		 */
		public void calInActTime(FavorableContentRow fcr){
			if(fcr == null) state = State_Invaild;
			state = Favorable.this.calInActTime(fcr.start_time, fcr.end_time, fcr.left_nums, type);
		}
		/**
		 * Draws '·' along one axis. The step is the dot's width when offsetX is set, or its height
		 * plus 3.5 scaled units when offsetY is set. The count is length / step - 2. Example:
		 * length 300 with step 6 draws 48 dots. With both offsets 0 the step is 9999, so the count
		 * is negative and nothing is drawn.
		 */
		public void drawDivideSymbol(Canvas canvas, int x, int y, int lenth, int offsetX, int offsetY){
			int div = 9999;
			if(offsetX != 0){
				div = getStringWidth("·", fontSize);
			}else if(offsetY != 0){
				div = getStringHeight("·", fontSize) + GraphicsUtil.xyToScaled(3.5f);
			}
			// Subtracting 2 keeps the dotted line two steps short of the full length.
			int count = lenth / div - 2;
			for(int i = 0; i < count; i++){
				drawString(canvas, "·", 0xFF332415, x + offsetX*i, y + +offsetY*i, fontSize);
			}
		}
		ButtonFrame action;
		RewardItemDraw[] itemDraw;
		RewardItemDraw[] exchange_itemDraw;
		/**
		 * Draws the row background, then either the exchange layout (cost items, result items,
		 * stock and button) or the list layout (items, labels, progress or price, state badge and
		 * time). The button is painted only in the cases below.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawImage(canvas, rowBg, x, y);
			if(type == ActivityType_Exchange){
				// The last exchange row has no divider under it.
				if(rowBg != null && !lastFlag)
					drawDivideSymbol(canvas, x + GraphicsUtil.xyToScaled(2), rowBg.getHeight() - GraphicsUtil.xyToScaled(1.5f), rowBg.getWidth(), GraphicsUtil.xyToScaled(6), 0);
				if(itemDraw != null){
					int size = itemDraw.length;
					for(int i = 0 ; i < size ; i++){
						if(itemDraw[i] == null) continue;
						itemDraw[i].drawItem(canvas);
						// A plus sign is centred in the gap after every cost item except the last,
						// and an equals sign follows the last one. Example: space 75, cell width
						// 50 and a symbol 10 wide place the plus at pos_x + 50 + 7.
						if(i != size - 1 && symbol_add != null){//加号，等号
							drawImage(canvas, symbol_add, itemDraw[i].pos_x
									+itemDraw[i].rewardItemWidth+ (itemDraw[i].space
											- itemDraw[i].rewardItemWidth
												-symbol_add.getWidth())/2
									, itemDraw[i].pos_y + (itemDraw[i].rewardItemHeight
											- symbol_add.getHeight())/2);
						}else if(symbol_equal != null){
							drawImage(canvas, symbol_equal, itemDraw[i].pos_x
									+ itemDraw[i].rewardItemWidth+ (itemDraw[i].space
											- itemDraw[i].rewardItemWidth -
											symbol_equal.getWidth())/2+ GraphicsUtil.xyToScaled(2)
									, itemDraw[i].pos_y +
											(itemDraw[i].rewardItemHeight
													- symbol_equal.getHeight())/2);
						}
					}
				}
				
				if(exchange_itemDraw != null){
					int size = exchange_itemDraw.length;
					for(int i = 0 ; i < size ; i++){
						if(exchange_itemDraw[i] == null) continue;
						exchange_itemDraw[i].drawItem(canvas);
						// Result items get plus signs between them only, with no equals sign.
						if(i != size - 1 && symbol_add != null){//加号
							drawImage(canvas, symbol_add, exchange_itemDraw[i].pos_x
									+exchange_itemDraw[i].rewardItemWidth+ (exchange_itemDraw[i].space
										- exchange_itemDraw[i].rewardItemWidth
										-symbol_add.getWidth())/2
									, exchange_itemDraw[i].pos_y + (exchange_itemDraw[i].rewardItemHeight - symbol_add.getHeight())/2);
						}
					}
				}
				
				if(fcr != null && rowBg != null){
					//兑换剩余数量
					if(fcr.left_nums <= 0){
						// With nothing left to exchange, the button is hidden and the 'exchanged
						// out' badge takes its place.
						action.setVisible(false);
						if(state_haveexchangeover != null)
						drawImage(canvas, state_haveexchangeover, x + rowBg.getWidth()
								- state_haveexchangeover.getWidth() - GraphicsUtil.xyToScaled(14)
								, y + (rowBg.getHeight()
										- state_haveexchangeover.getHeight())/2);
					}else{
						// The label sits 100 scaled units and the count 12.5 scaled units from the
						// right edge, on the same line.
						drawString(canvas, "剩余可兑数量:", 0xFF731600,x + rowBg.getWidth() - GraphicsUtil.xyToScaled(100), y + GraphicsUtil.xyToScaled(14), fontSize);
						drawString(canvas, ""+fcr.left_nums, 0xFF00FF00, x + rowBg.getWidth() - GraphicsUtil.xyToScaled(12.5f), y + GraphicsUtil.xyToScaled(14), fontSize);
						action.setVisible(true);
						paintButtonFrame(action, canvas);
					}
				}
				// While stock remains, a disabled button needs a reason. Outside the page's time
				// window it is forced off and the time message is shown; otherwise a disabled
				// button means items are short.
				if(fcr.left_nums > 0){
					//数量不足限制按钮状态 不可兑换
					String des = "道具不足";
					// state 0 is State_Going.
					if(currentShowContent != null
							&& currentShowContent.state != 0){
						action.setState(2);
						des = "不在活动时间内";
					}

					// The reason is drawn right-aligned just above the button, 2 scaled units
					// smaller than fontSize.
					if(action != null && action.getState() == 2)
						drawString(canvas, des, 0xFF594B1E,
							action.getPos_x()+action.getWidth() - getStringWidth(des, fontSize-GraphicsUtil.xyToScaled(2)),
									action.getPos_y() - GraphicsUtil.xyToScaled(6), fontSize - GraphicsUtil.xyToScaled(2));
				}
			}else if(type == ActivityType_ConBuy 
					|| type == ActivityType_ConGet
					|| type == ActivityType_ConPack){
				// Vertical dotted divider 115 scaled units from the right edge, separating the
				// items from the status column.
				if(rowBg != null)
					drawDivideSymbol(canvas, x + rowBg.getWidth()
							- GraphicsUtil.xyToScaled(115), y + GraphicsUtil.xyToScaled(10), rowBg.getHeight() - GraphicsUtil.xyToScaled(16), 0, GraphicsUtil.xyToScaled(6));
				if(itemDraw != null){
					int size = itemDraw.length;
					for(int i = 0 ; i < size ; i++){
						if(itemDraw[i] == null) continue;
						itemDraw[i].drawItem(canvas);
						if(i != size - 1 && symbol_add != null){//加号
							// The plus sign is drawn 6 scaled units after each cell except the
							// last.
							drawImage(canvas, symbol_add, itemDraw[i].pos_x+itemDraw[i].rewardItemWidth+GraphicsUtil.xyToScaled(6)
									, itemDraw[i].pos_y + (itemDraw[i].rewardItemHeight - symbol_add.getHeight())/2);
						}
					}
				}
				if(fcr != null && rowBg != null){
					//绘制内容 活动名称 描述
					int color = 0xFF731600;
					int tSize = fontSize - GraphicsUtil.xyToScaled(5);
					if(type != ActivityType_ConPack)
					drawString(canvas, fcr.des, 0xFF332415, x + GraphicsUtil.xyToScaled(6), y + rowBg.getHeight() - GraphicsUtil.xyToScaled(8), tSize);
					String str = null;
					int x_offset = x + rowBg.getWidth() - GraphicsUtil.xyToScaled(100);
					int y_offset = y + GraphicsUtil.xyToScaled(10);
					// Label text by type. ConGet shows the row name, or '完成:' when the name is
					// empty. ConBuy shows the stock left. ConPack shows tips only when enable is
					// 0, centred above the button, and shows nothing when there is no button.
					if(type == ActivityType_ConGet){
						str = new String("完成:");
						if(fcr.name != null && fcr.name.length() > 0)
							str = fcr.name;
					}else if(type == ActivityType_ConBuy){
						str = new String("剩余可购数量:"+fcr.left_nums);
					}else if(type == ActivityType_ConPack){
						// With enable 1, str stays null; the label is drawn only if drawString
						// accepts a null string.
						if(fcr.enable == 0){
							str = fcr.tips;
						}
						color = 0xFFEEEEBA;
							
						// The text is centred on the button's middle: button centre minus half the
						// text width.
						if(action != null){
							x_offset = action.getPos_x() + action.getWidth()/2 - GraphicsUtil.getStringWidth(str, fontSize)/2;
							y_offset = y_offset + GraphicsUtil.xyToScaled(10);
						}else{
							str = null;
						}
					}
					drawString(canvas, str, color,  x_offset,
							y_offset, fontSize);
					//绘制进度 购买价格
					if(type == ActivityType_ConGet){
						// Shows my_value against target_value on the progress bar.
						paintProgress(canvas, fcr.my_value, fcr.target_value);
					}else if(type == ActivityType_ConBuy){
						if(action != null)
						drawString(canvas, "-"+fcr.prices+"元宝", 0xFF594B1E, action.getPos_x()
								+action.getWidth() - getStringWidth("-"+fcr.prices+"元宝", fontSize)
								,action.getPos_y() - GraphicsUtil.xyToScaled(6), fontSize);
					}else if(type == ActivityType_ConPack){
						// Wrapped description lines for ConPack, 16 scaled units apart, in the
						// size they were measured with: fontSize minus 2 scaled units.
						if(configText != null){
							int size = configText.length;
							for(int i = 0; i < size; i++){
								drawString(canvas, configText[i], 0xFFEEEEBA,x + GraphicsUtil.xyToScaled(70),
										y + GraphicsUtil.xyToScaled(20) + GraphicsUtil.xyToScaled(16)*i,fontSize - GraphicsUtil.xyToScaled(2));
							}
						}
					}
					
					//绘制一些提示标记 状态标识
					if(state == State_UnStart){
						// Badges sit 14 scaled units from the right edge and are centred
						// vertically. The bought-out badge is raised 5 scaled units.
						if(state_unstart != null)
						drawImage(canvas, state_unstart, x + rowBg.getWidth()
								- state_unstart.getWidth() - GraphicsUtil.xyToScaled(14)
								, y + (rowBg.getHeight() - state_unstart.getHeight())/2);
					}else if(state == State_HaveGet){
						if(state_haveget != null)
						drawImage(canvas, state_haveget, x + rowBg.getWidth()
								- state_haveget.getWidth() - GraphicsUtil.xyToScaled(14)
								, y + (rowBg.getHeight() - state_haveget.getHeight())/2);
					}else if(state == State_HaveBuyOver){
						if(state_havebuyover != null)
						drawImage(canvas, state_havebuyover, x + rowBg.getWidth()
								- state_havebuyover.getWidth() - GraphicsUtil.xyToScaled(14)
								, y + (rowBg.getHeight() - state_havebuyover.getHeight())/2 - GraphicsUtil.xyToScaled(5));
					}else if(state == State_Over){
						if(state_unstart != null)
						drawImage(canvas, state_over, x + rowBg.getWidth()
								- state_over.getWidth() - GraphicsUtil.xyToScaled(14)
								, y + (rowBg.getHeight() - state_over.getHeight())/2);
					}else if(state == State_Going){
						// A Going row without a button shows the going badge; with a button, only
						// the button is drawn.
						if(action == null){
							if(state_going != null)
							drawImage(canvas, state_going, x + rowBg.getWidth()
									- state_going.getWidth() - GraphicsUtil.xyToScaled(14)
									, y + (rowBg.getHeight() - state_going.getHeight())/2);
						}else{
							paintButtonFrame(action, canvas);
						}
					}
					//绘制点点
					for(int i = 0 ; i < 20 ; i++)
						drawString(canvas, "·", 0xFF332415,x + rowBg.getWidth() - GraphicsUtil.xyToScaled(122), y + GraphicsUtil.xyToScaled(5)*GraphicsUtil.xyToScaled(12)*i, fontSize);
					//绘制 时间段
					drawString(canvas, "活动时间:", 0xFFFFFFFF, x + rowBg.getWidth() - GraphicsUtil.xyToScaled(100), y + rowBg.getHeight() - GraphicsUtil.xyToScaled(20), tSize - GraphicsUtil.xyToScaled(1));
					// timeDes comes from genTimeDes, so it may be null or ' 至 ' when the times are
					// missing.
					drawString(canvas, timeDes, 0xFFFFFFFF, x + rowBg.getWidth() - GraphicsUtil.xyToScaled(100), y + rowBg.getHeight() - GraphicsUtil.xyToScaled(7), tSize - GraphicsUtil.xyToScaled(1));
				}
			}
		}
		/**
		 * Parses 'baseid,count|baseid,count' into item cells. The spacing is 82.5 scaled units, or
		 * 75 for three and 63 for four exchange cost items. Result items continue the row after
		 * the cost items. Example: with 2 cost items, result 0 starts at x + 6 + 2*space.
		 */
		public void genGoods(FavorableContentRow fcr){
			int goodsListSize = 0;
			String[] goodsList;
			String[] value;
			int space = GraphicsUtil.xyToScaled(82.5f);
			int paint_y = GraphicsUtil.xyToScaled(8);

			if(fcr != null && fcr.goods != null){
				// An empty goods string splits into one empty entry. That entry fails the two-part
				// check, so its cell stays unfilled and drawItem returns early.
				goodsList = fcr.goods.split("\\|");
				goodsListSize = goodsList.length;

				if(type == ActivityType_Exchange){
					paint_y = GraphicsUtil.xyToScaled(12);

					// Three or four cost items are packed closer so they fit before the exchange
					// button.
					if(goodsListSize == 3)
						space = GraphicsUtil.xyToScaled(75);
					else if(goodsListSize == 4)
						space = GraphicsUtil.xyToScaled(63);
				}

				if(goodsListSize > 0){
					itemDraw = new RewardItemDraw[goodsListSize];
					for(int i = 0 ; i < goodsListSize ; i++){
						itemDraw[i] = new RewardItemDraw(callBackHandler, this, type);
						itemDraw[i].space = space;
						itemDraw[i].isLeftSide = true;

						value = goodsList[i].split(",");
						// A malformed entry keeps its cell object but leaves it unfilled; it is
						// neither drawn nor clickable.
						if(value == null || value.length != 2) continue;
						int baseid = Integer.parseInt(value[0]);
						ToolsInfo ti = getPfgConfig(baseid);
						// When the exact id is not configured, the id divided by 100 is tried.
						// Example: 123405 falls back to 1234. When neither is found, a named
						// placeholder item is used.
						if(ti == null) ti = getPfgConfig(baseid/100);
						if(null == ti){
							ti = new ToolsInfo();
							ti.GoodsName = "神秘物品";
						}
						ti.baseid = baseid;
						ti.count = Integer.parseInt(value[1]);
						// Pack rows label each cell with the row name instead of the item name.
						if(type == ActivityType_ConPack)
							itemDraw[i].setRewardShowName(fcr.name);
						itemDraw[i].setValue(ti , x + GraphicsUtil.xyToScaled(3)+(i*space), y + paint_y);
					}
				}
			}
			if(fcr != null && fcr.exange_goods != null){
				goodsList = fcr.exange_goods.split("\\|");
				int size = goodsList.length;
				
				if(size > 0){
					exchange_itemDraw = new RewardItemDraw[size];
					for(int i = 0 ; i < size ; i++){
						exchange_itemDraw[i] = new RewardItemDraw(callBackHandler, this, type);
						exchange_itemDraw[i].space = space;
						exchange_itemDraw[i].isLeftSide = false;

						value = goodsList[i].split(",");
						if(value == null || value.length != 2) continue;
						int baseid = Integer.parseInt(value[0]);
						ToolsInfo ti = getPfgConfig(baseid);
						if(ti == null) ti = getPfgConfig(baseid/100);
						if(null == ti){
							ti = new ToolsInfo();
							ti.GoodsName = "神秘物品";
						}
						ti.baseid = baseid;
						ti.count = Integer.parseInt(value[1]);
						// The 6 scaled units, against 3 for cost items, leave room for the equals
						// sign before the first result.
						exchange_itemDraw[i].setValue(ti , x + GraphicsUtil.xyToScaled(6)+((i+goodsListSize)*space), y + paint_y);
					}
				}
			}
		}
		
		String leftStr(String str, int m){
			return str.substring(0, m);
	    }

		String rightStr(String str, int m){
	        return str.substring(m);
	    }

	    /**
	     * Returns the first length i whose prefix is at least w pixels wide, or 0 when the whole
	     * string fits. Example: with 12-pixel characters and w = 100, lengths up to 8 measure 96,
	     * so it returns 9, a 108-pixel line. If w is 0 or less, it returns 0 and the text is not
	     * split.
	     */
	    short countStrPos(String str, int w){
	    	short res = 0;
	    	for(short i = 0; i < str.length(); i++){
	    		if(paint.measureText(str.substring(0, i))>=w){
	    			res = i;
	    			break;
	    		}
	    	}
	    	return res;
	    }

		/**
		 * Recursive wrap. Each full-width prefix is appended with ';', and the rest is wrapped
		 * again until it fits. The text size set here must match the size the lines are drawn at,
		 * or the widths would not match.
		 */
		void displayStr(String s, int w){
			paint.setTextSize(fontSize-GraphicsUtil.xyToScaled(2));
	        short m = countStrPos(s, w);
	        if(m==0){
	        	stringBuffer.append(s+";");
	        } else {
	        	stringBuffer.append(leftStr(s, m)+";");
	        	displayStr(rightStr(s, m), w);
	        }
	    }
		/**
		 * Accumulator for displayStr. setRowValue creates a new one before each wrap.
		 */
		StringBuffer stringBuffer;

		/**
		 * Draws the bar background, then the filled bar clipped to the completed fraction, then
		 * 'current/total', centred and turning green once the target is reached.
		 */
		public void paintProgress(Canvas canvas,int currentValue ,int totalValue){
			if(progressBg!=null && progressBg != null && progressValue != null){
				int t_x = x+ rowBg.getWidth() - progressBg.getWidth() - GraphicsUtil.xyToScaled(6.5f);
				int t_y = GraphicsUtil.xyToScaled(18);
				// Example: 300 of 500 on a 100-pixel bar fills 60 pixels. Values over the target
				// make the clip wider than the image, so the bar is full. A total of 0 gives 0
				// width for a current of 0, and a full bar otherwise, because of float division
				// and int conversion.
				int DesWidth = (int) (progressBg.getWidth()*((float) currentValue/totalValue));
				drawImage(canvas, progressBg, t_x, t_y);
				// save and restore keep the clip from affecting later drawing on this canvas.
				canvas.save();
				canvas.clipRect(t_x, t_y, t_x+DesWidth, progressValue.getHeight()+t_y);
				GraphicsUtil.drawImage(canvas, progressValue, t_x, t_y);
				canvas.restore();
				String str = new String(""+currentValue+"/"+totalValue);
				int color = 0xFFFFFFFF;
				// Green once the goal is reached, otherwise white.
				if(currentValue >= totalValue) color = 0xFF62FF0C;
				drawString(canvas, str, color, t_x + (progressBg.getWidth()-GraphicsUtil.getStringWidth(str, fontSize))/2, 
						t_y+ progressBg.getHeight() - GraphicsUtil.getStringHight(str, fontSize)/2+GraphicsUtil.xyToScaled(1), fontSize );
			}
		}
	}
	
	Bitmap progressBg;
	Bitmap progressValue;
	
	Bitmap activity_Bg;
	/**
	 * One item cell, with a background frame, icons, a count and a name strip. Taps are not
	 * handled here; doShowRewardTip posts to the parent handler with what 991 (description tip at
	 * screen position), 992 (character details) or 993 (skin details).
	 */
	public class RewardItemDraw {
		public void setRewardShowName(String rewardShowName) {
			this.rewardShowName = rewardShowName;
		}
		/**
		 * Required amount and the player's stock. Exchange cost cells compare the two.
		 */
		int count;
		int ownCount;
		boolean isLeftSide;
		int rewardBelong;         //所属活动类型
		int baseid;
		String rewardName;		   //名称
		String rewardShowName;	   //名称
		String rewardDes;		   //描述
		String rewardCount;	   	   //数量
		int rewardType;			   //4,14 取武将id  12,15 取皮肤信息
		int wujiangID;			   //武将id
		int rewardNameStrWidth;		//数量字符串宽度
		ButtonFrame   rewardBg;			//背景图片
		Bitmap[] rewardPic;			//物品图标
		int     rewardItemWidth;    //每个物品格的自身高度，宽度
		int     rewardItemHeight;
		Handler  parentMsg;
		View parent;
		int space;//每个格子的绘制距离
		int pos_x;
		int pos_y;
		public RewardItemDraw(Handler handler, View view, int type)
		{
			parentMsg = handler;
			parent = view;
			rewardBelong = type;
		}
		/**
		 * Copies name, count and type from the item, loads the icons and background, then records
		 * the position. A null item leaves the cell empty. If the background fails to load,
		 * rewardBg stays null and the cell is neither drawn nor clickable.
		 */
		public void setValue(ToolsInfo reward, int x, int y)
		{
			if(null != reward){
				try {
					baseid = reward.baseid;
					rewardName = reward.GoodsName;
					count = reward.count;
					rewardCount = "X"+reward.count;
					rewardNameStrWidth = GraphicsUtil.getStringWidth(rewardCount, fontSize);
					rewardType = reward.nTableType;
							
					if(null != reward.picList
							&& reward.picList.length > 0
							&& null != reward.picList[0])
					{
						// For character items, the id is read from the first picture name after
						// dropping its first character and one leading zero. Example: 'h012' gives
						// '012', then '12', so 12.
						if(rewardType == 4 || rewardType == 14)
						{
							// A picture name of one character leaves an empty string here.
							String str_id = reward.picList[0].substring(1);
							if(str_id.startsWith("0"))
								str_id = str_id.substring(1);
							wujiangID = Integer.parseInt(str_id);
						}
						try
						{
							// Skin items use the item's own baseid as the id passed to the skin
							// dialog.
							if(rewardType == 12 || rewardType == 15)
							{
								wujiangID = baseid;
							}
							// This picture name always uses the package prop image instead of the
							// shop images.
							if(reward.picList[0].contentEquals(String.valueOf(100000)))
							{
								rewardPic = new Bitmap[1];
								rewardPic[0] = createImage("/package/package_prop_04.png", MainActivity.isScaled);
							}else
							{
								int size = reward.picList.length;
								if(size > 0)
								{
									rewardPic = new Bitmap[size];
									for(int i = 0 ; i < size ; i++)
									{
										try
										{
											// Pictures are loaded one by one from /shop/, and a
											// picture that fails leaves only its own slot null.
											rewardPic[i] = createImage("/shop/"+reward.picList[i]+".png", MainActivity.isScaled);
										}catch(IOException e)
										{
											rewardPic[i] = null;
										}
									}
								}else
									rewardPic = null;
							}
						}catch(IOException e)
						{
							e.printStackTrace();
							rewardPic = null;
						}
					}
					else
					{
						rewardPic = null;
					}
					rewardDes = reward.description;
					if(rewardDes == null) rewardDes = new String("暂无描述");
					// A new background frame is loaded for every cell, and the cell size is taken
					// from it.
					rewardBg = new ButtonFrame(createImage("/quest/quest_gain_reward_bg.png", MainActivity.isScaled), null, null);

					rewardItemWidth = rewardBg.getWidth();
					rewardItemHeight = rewardBg.getHeight();

					pos_x = x;
					pos_y = y;
					rewardBg.setButtonPos(pos_x, pos_y);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		public void cleanRes()
		{
			if(rewardBg != null)
				rewardBg.clean();
			if(rewardPic != null)
			{
				int size = rewardPic.length;
				for(int i = 0 ; i < size ; i++)
				{
					cleanBitmap(rewardPic[i]);
				}
				rewardPic = null;
			}
		}
		/**
		 * Acts only on hits inside the background. Character and skin items send their id;
		 * everything else sends its screen-centre position and 'name;description' for the popup.
		 */
		public void doShowRewardTip(int x, int y)
		{

			if(isInside(rewardBg,x, y))
			{
				if(parentMsg != null)
				{
					Message msg = Message.obtain();
					if(rewardType == 4 || rewardType == 14)
					{
						msg.what = 992;
						msg.arg1 = wujiangID;
						parentMsg.sendMessage(msg);
					}
					else
					if(rewardType == 12 || rewardType == 15)
					{
						msg.what = 993;
						msg.arg1 = wujiangID;
						parentMsg.sendMessage(msg);
					}else
					{
						msg = Message.obtain();
						// The view's position on screen is added so the popup can be placed in
						// screen coordinates. Example: a row at screen x 200, a cell at pos_x 3
						// and a width of 50 give arg1 = 228.
						int[] location = new int[2];
						parent.getLocationOnScreen(location);
						msg.what = 991;
						msg.arg1 = location[0]+pos_x + rewardBg.getWidth()/2;
						msg.arg2 = location[1]+pos_y + rewardBg.getHeight()/2;
						// callBackHandler splits on ';'. A description that itself contains ';' is
						// shown only up to its first ';'.
						msg.obj = new String(rewardName+";"+rewardDes);
						
						GraphicsUtil.pt("show_x="+msg.arg1);
						GraphicsUtil.pt("show_y="+msg.arg2);
						parentMsg.sendMessage(msg);
					}
				}
			}
		}
		/**
		 * Draws nothing until setValue has loaded the background. The first icon is centred; later
		 * icons sit at the bottom-left as overlays, except for rewardType 3, where every icon is
		 * centred.
		 */
		public void drawItem(Canvas canvas)
		{
			//背景
			if(rewardBg != null){
				// Border rectangle 1 scaled unit larger on every side than the background.
				fillRect(canvas, 0xFF9C00
						, rewardBg.getPos_x() - GraphicsUtil.xyToScaled(1)
						, rewardBg.getPos_y() - GraphicsUtil.xyToScaled(1)
						, rewardBg.getWidth()+GraphicsUtil.xyToScaled(2)
						, rewardBg.getHeight()+GraphicsUtil.xyToScaled(2), 255);
				paintButtonFrame(rewardBg, canvas);
			}else
				return;
			
			//图标
			if(rewardPic != null)
			{
				int size = rewardPic.length;
				for(int i = 0 ; i < size ; i++)
				{
					if(rewardPic[i] != null)
					{
						// Only the first icon, or every icon of type 3 items, is centred.
						if(i != 0 && rewardType != 3)
						{
							drawImage(canvas, rewardPic[i], pos_x, pos_y + rewardBg.getHeight() - rewardPic[i].getHeight());
						}else
							drawImage(canvas, rewardPic[i]
								, pos_x + ((rewardBg.getWidth() - rewardPic[i].getWidth())/2)
								, pos_y + ((rewardBg.getHeight() - rewardPic[i].getHeight())/2));
					}
				}
			}
			// Exchange cost cells show stock/required: red when short, green when enough. Other
			// cells show 'X' plus the count.
			if(rewardBelong == ActivityType_Exchange && isLeftSide){
				//绘制 拥有数量/总数量
				int color = 0xFFFF5858;
				if(ownCount >= count)
					color = 0xFF62FF0C;
				int strWidth = GraphicsUtil.getStringWidth(""+ownCount+"/"+count, fontSize);
				int paint_x = pos_x + rewardBg.getWidth()-strWidth-GraphicsUtil.xyToScaled(2);
				// Text wider than the cell is left-aligned instead of right-aligned.
				if(strWidth > rewardBg.getWidth())
					paint_x = pos_x;
				
				drawString(canvas, ""+ownCount+"/"+count, color, paint_x,
						pos_y + rewardBg.getHeight()-GraphicsUtil.xyToScaled(8), fontSize);
			}else{
				//数量
				drawString(canvas, rewardCount, 0xFF00FF00
						, pos_x + rewardBg.getWidth()-rewardNameStrWidth-GraphicsUtil.xyToScaled(2)
						, pos_y + rewardBg.getHeight()-GraphicsUtil.xyToScaled(8), fontSize);
			}
			
			//设置名称背景
			int rect_x = rewardBg.getPos_x();
			int rect_y = rewardBg.getPos_y() + rewardBg.getHeight() + GraphicsUtil.xyToScaled(3.5f);
			int rect_w = rewardBg.getWidth();
			int rect_h = GraphicsUtil.xyToScaled(18);
			// Semi-transparent black name strip, 18 scaled units high, 3.5 scaled units below the
			// cell.
			fillRect(canvas, 0xFF000000, rect_x, rect_y, rect_w, rect_h, 150);

			int tFSize = fontSize - GraphicsUtil.xyToScaled(5);
			String  showName = rewardName;
			// Pack rows show the row name set through setRewardShowName.
			if(rewardBelong == ActivityType_ConPack)
				showName = rewardShowName;
			
			drawString(canvas, showName, 0xFFFFF3B2,
					rect_x+(rect_w - GraphicsUtil.getStringWidth(showName, tFSize))/2,
					rect_y+(rect_h - GraphicsUtil.getStringHight(showName, tFSize))/2+GraphicsUtil.xyToScaled(5.5f), tFSize);
			
		}
	}
	/**
	 * Left-side tab for one activity. It is created in dealHttpGet with its parsed
	 * FavorableContent. Its ButtonFrame is built only when the view is attached, so until then the
	 * size getters return 0 and setButtonPos has no effect.
	 */
	public class SideFavorableButton extends View{
		public boolean showTip = false;
		ButtonFrame button;
		String taskKey;
		String taskType;
		public int x;
		public int y;
		public int belongType;
		int   iconType;
		String iconUrl;
		FavorableContent favorableContent;
		public SideFavorableButton(Context context, String key, String type, int iconType, String iconUrl) {
			super(context);
			taskKey = key;
			taskType = type;
			setTypeMapping(type);
			this.iconType = iconType;
			this.iconUrl = iconUrl;
			favorableContent = new FavorableContent();
		}

		/**
		 * A release inside the tab selects it and asks the server for fresh content.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int)event.getX();
			int y = (int)event.getY();

			if(event.getAction() == MotionEvent.ACTION_UP){
				//点击了自己
				if(isInside(this,x,y))
					setActivityType(this, true);
			}
			return true;
		}
		/**
		 * Parses into this tab's content using the type mapped from taskType.
		 */
		public void setContent(JSONObject json){
			if(null != favorableContent)
				favorableContent.setRowValue(json, belongType);
		}
		
		public int getButtonWidth(){
			return button != null ?button.getWidth() : 0;
		}
		
		public int getButtonHeight(){
			return button != null ?button.getHeight() : 0;
		}
		/**
		 * Drives the look: 1 for the selected tab, 0 for the others.
		 */
		public void setState(int state){
			if(button != null)
				button.setState(state);
		}

		/**
		 * Returns -1 while the button does not exist, which setActivityType treats as not
		 * selected.
		 */
		public int getState(){
			return button != null ?button.getState() : -1;
		}
		public void setButtonPos(int x, int y){
			if(button != null)
				button.setButtonPos(x, y);
		}
		/**
		 * The red dot appears only on tabs other than the current one whose showTip is true.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			if(button != null){
				button.onPaint(canvas);
				if(redDot != null 
						&& currentShowContent != null
						&& !currentShowContent.taskKey.contentEquals(taskKey)
						&& showTip)
					GraphicsUtil.drawImage(canvas, redDot
							, button.getPos_x()+button.getWidth() - redDot.getWidth() - GraphicsUtil.xyToScaled(12)
								, button.getPos_y() + GraphicsUtil.xyToScaled(2));
			}
		}
		/**
		 * Checks substrings in a fixed order, and the first match wins. Example: 'xyz_con_pack'
		 * maps to ConPack. Text that matches none gives Invaild, and such tabs are dropped.
		 */
		public void setTypeMapping(String type){
			if(type.contains("first_charge"))
				belongType = ActivityType_FristCharge;
			else if(type.contains("con_get"))
				belongType = ActivityType_ConGet;
			else if(type.contains("con_buy"))
				belongType = ActivityType_ConBuy;
			else if(type.contains("exchange"))
				belongType = ActivityType_Exchange;
			else if(type.contains("con_pack"))
				belongType = ActivityType_ConPack;
			else if(type.contains("con_web"))
				belongType = ActivityType_ConWeb;
			else belongType = ActivityType_Invaild;
		}

		/**
		 * Runs init on every attach. callBackHandler detaches and re-adds all tabs, so each
		 * rebuild recreates the button, reloads its border images and restores state 1 on the
		 * current tab.
		 */
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			init(taskKey, taskType, iconType, iconUrl);
			if(null != button){
				setMinimumWidth(button.getWidth());
				setMinimumHeight(button.getHeight());
			}
		}
		
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
		}
		/**
		 * Loads the two extracted tab images from files/<iconType>/1.png and 2.png and scales both
		 * to 102x67 scaled units. If either file is missing, the button keeps whatever images it
		 * had.
		 */
		public void loadPicInData(){
			File file1 = new File(getContext().getFilesDir().toString()+"/" + iconType + "/1.png");
			try {
				FileInputStream pic1Stream = new FileInputStream(file1);
				File file2 = new File(getContext().getFilesDir().toString()+"/" + iconType + "/2.png");
				FileInputStream pic2Stream = new FileInputStream(file2);
				// Both images are replaced together, so a tab never shows a downloaded normal
				// image with a built-in pressed one.
				button.doConstruct(Bitmap.createScaledBitmap(createImage(pic1Stream), GraphicsUtil.ToScaled(102), GraphicsUtil.ToScaled(67), true)
						, Bitmap.createScaledBitmap(createImage(pic2Stream), GraphicsUtil.ToScaled(102), GraphicsUtil.ToScaled(67), true), null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Extracts every entry of the zip into folderPath, creating the folder first. Each entry
		 * is copied in 1 KB chunks. Any exception stops the rest of the extraction and is only
		 * printed.
		 */
		public void upZipFile(File zipFile, String folderPath){  
			try{  
				File desDir = new File(folderPath);  
				if(!desDir.exists()){  
					desDir.mkdirs();  
				}  
				ZipFile zf = new ZipFile(zipFile);  
				for(Enumeration<?> entries = zf.entries(); entries.hasMoreElements();){  
					ZipEntry entry = ((ZipEntry)entries.nextElement());  
					InputStream in = zf.getInputStream(entry);  
					//压缩文件中每个文件的相对路径
					String str = folderPath + File.separator + entry.getName();        
					
					File file = new File(str);  
					//跳过会解压到目标目录之外的条目
					if(!file.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)){
						in.close();
						continue;
					}
					// Entries are written at folderPath plus their stored name. The parent folder
					// of a nested name must already exist.
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);  
					byte[] buffer = new byte[1024];  
					int len;  
					while ((len = in.read(buffer)) != -1) {  
						out.write(buffer, 0, len);  
						out.flush();
					}  
					out.close();  
					in.close();  
				}  
			}catch(Exception e){  
				e.printStackTrace();  
			}         
		} 
		/**
		 * Fetches the icon zip from iconUrl. In the callback it saves the bytes as
		 * files/<iconType>.zip, extracts them into files/<iconType> and loads the images into the
		 * existing button. If the reply is not a byte array, content stays null, the write throws,
		 * and the error is printed.
		 */
		public void downLoadPic(){
			startHttpFrame(MainActivity.mActivity, iconUrl, 0, 2
					, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					byte[] content = null;
					try{
						content = (byte[])msg.obj;
					}catch(Exception e){
						e.printStackTrace();
						GraphicsUtil.pt("下载失败返回");
					}
					GraphicsUtil.pt("pic_下载完毕");
					try{
						String fileName = new String("/"
								+iconType+".zip");
						// The zip's presence in private storage is what init checks on later
						// attaches to skip the download.
						File file = new File(getContext().getFilesDir().toString() + fileName);

						if(!file.exists()){
							file.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(content);
						fos.close();
						// Extraction must finish before loadPicInData reads 1.png and 2.png.
						upZipFile(new File(getContext().getFilesDir().toString() + fileName)
								, getContext().getFilesDir().toString() + "/" + iconType);
						loadPicInData();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}
		/**
		 * Builds the tab's button. Icon ids below leftLabelCount use built-in label images. Higher
		 * ids use the downloaded zip when it already exists; otherwise the download is started and
		 * label 0 is shown until it finishes. Example: iconType 15 with no 15.zip shows label 0
		 * first. Invaild types get no button.
		 */
		public void init(String key, String type, int iconType, String iconUrl){
			setTypeMapping(type);
			button = null;
			if(belongType == ActivityType_Invaild) return;
			int tempValue = iconType;
			// tempValue drops to label 0, so a fallback image is available even before the
			// download completes.
			if(iconType >= leftLabelCount){
				tempValue = 0;
				try{
					// Only checks whether the zip exists. A missing file throws and starts the
					// download.
					FileInputStream fis = getContext().openFileInput(""+iconType+".zip");//打开文件输入流
					if(fis != null) fis.close();
					
					GraphicsUtil.pt("key="+key+",type="+type+",iconType="+iconType);
					// The empty frame exists before loadPicInData, which fills it from the
					// extracted files.
					button = new ButtonFrame(null, null, null);
					loadPicInData();
				}catch(Exception e){
					downLoadPic();
				}
			}
			// Covers built-in ids and the download case, where the images arrive later through
			// loadPicInData.
			if(button == null)
				button = new ButtonFrame(leftLabelIcon[tempValue*2], leftLabelIcon[tempValue*2+1], null);
			
			// The border images are optional: a load failure is ignored and the tab keeps working.
			try {
				//按钮停靠描边图
				button.setBackGroundImg(createImage("/activitycenter/favorable_left_bg_1.png", MainActivity.isScaled)
						, createImage("/activitycenter/favorable_left_bg_2.png", MainActivity.isScaled), null);
			} catch (Exception e) {
			}
			// Restores the selected look after a re-attach, since the new button starts
			// unselected.
			if(currentShowContent != null
					&& currentShowContent.taskKey.contentEquals(taskKey)){
				button.setState(1);
			}
		}
	}
		
	/**
	 * Yuanbao balance badge in the bottom-right corner. Any release on it opens the charge dialog.
	 */
	public class YuanbaoAdd extends View{
		public YuanbaoAdd(Context context){
			super(context);
		}
		/**
		 * Sized from images loaded in init, so it must be called after they exist.
		 */
		public void setBounds(){
			if(yuanbaoBg != null && yuanbaoPic != null){
				setMinimumWidth(yuanbaoBg.getWidth());
				setMinimumHeight(yuanbaoPic.getHeight() + GraphicsUtil.xyToScaled(6.5f));
			}
		}
		
		/**
		 * Redraws the current balance on every draw, 29 scaled units from the left on the
		 * background.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			if(yuanbaoBg != null){
				int pos_y = GraphicsUtil.xyToScaled(1.5f);
				drawImage(canvas, yuanbaoBg, 0, pos_y);
				drawString(canvas, MainActivity.MySelfData.yuanBao+"", 0xFFD7D5A4, GraphicsUtil.xyToScaled(29), GraphicsUtil.xyToScaled(10)+pos_y, fontSize);
				
				drawImage(canvas, yuanbaoPic, 0, yuanbaoBg.getHeight() - yuanbaoPic.getHeight() + pos_y + GraphicsUtil.xyToScaled(1.8f));
				drawImage(canvas, yuanbaoText, -GraphicsUtil.xyToScaled(1.3f), yuanbaoBg.getHeight() - yuanbaoText.getHeight()+pos_y);
				drawImage(canvas, yuanbaoAdd, yuanbaoBg.getWidth() - yuanbaoAdd.getWidth(),(yuanbaoBg.getHeight() - yuanbaoAdd.getHeight())/2+pos_y);
			}
		}

		/**
		 * Consumes every touch; only the release acts.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP){
				//元宝点击统计，打开充值窗口
				StatisticsData.getInstance().onEventTHYuanBaoClick();
				enterChargeUI();
			}
			return true;
		}
	}
	/**
	 * Runs on the thread that created the panel, which is how network replies and item taps reach
	 * the views. 991 shows the item tip, 992 character details and 993 skin details; any other
	 * value, including the 0 sent by dealHttpGet and getActivityList, rebuilds the tab strip from
	 * favorableButtonList.
	 */
	Handler callBackHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 991){
				// The message text always has one ';', added by doShowRewardTip, so str[1] exists.
				String[] str = ((String)msg.obj).split(";");
				GraphicsUtil.pt("查看物品描述des="+str[1]);
				if(goodsDesTip != null){
					goodsDesTip.setDialogValue(str[0], str[1], msg.arg1, msg.arg2);
					goodsDesTip.showDialog();
				}
			}else if(msg.what == 992)
			{//查看武将信息
				WarrDetailDlg.getInstance(getContext()).showDialog(ChrCfgHandler.getChrCfg(msg.arg1));
			}else if(msg.what == 993)
			{
				SkinDecomDlg.getInstance(getContext()).showDialogFromActCenter(msg.arg1);
			}else{
				// Removing and re-adding detaches each tab, and the re-attach re-runs its init.
				leftAreaLinLayout.removeAllViews();
				if(favorableButtonList != null){
					GraphicsUtil.pt("favorableButtonList长度="+favorableButtonList.size());
					synchronized(favorableButtonList){
						int count = favorableButtonList.size();
						for(int i = 0 ; i < count ; i++){
							SideFavorableButton sfb = favorableButtonList.elementAt(i);
							if(sfb != null){
								leftAreaLinLayout.addView(sfb);
							}
						}
					}
				}
			}
		}
	};
	YuanbaoAdd  yuanbaoTip;

	/**
	 * Shared images, loaded in init and released in clean. Rows, cells and tabs read these fields
	 * directly, so they must not draw after clean.
	 */
	Bitmap state_going;
	Bitmap state_havebuyover;
	Bitmap state_haveget;
	Bitmap state_over;
	Bitmap state_unstart;
	Bitmap state_haveexchangeover;
	Bitmap symbol_add;
	Bitmap symbol_equal;
	Bitmap charge_pic_1;
	Bitmap charge_pic_2;
	Bitmap charge_pic_3;
	
	Bitmap get_pic_1;
	Bitmap get_pic_2;
	Bitmap get_pic_3;

	Bitmap buy_pic_1;
	Bitmap buy_pic_2;
	Bitmap buy_pic_3;
	
	Bitmap exange_pic_1;
	Bitmap exange_pic_2;
	Bitmap exange_pic_3;
	
	Bitmap rowBg;
	Bitmap tipXiaoQiao;
	Bitmap tipBg;
	Bitmap yuanbaoAdd;
	Bitmap yuanbaoBg;
	Bitmap yuanbaoPic;
	Bitmap yuanbaoText;
	Bitmap redDot;
	Bitmap firstChargeBg;
	Bitmap first_WuJiang;
	Bitmap first_WuJiangDragon;
	Bitmap first_WuJiangLight;

	/**
	 * Returns the first tab of the given type, or null. The first-charge reward handler uses it to
	 * find the first-charge tab.
	 */
	public SideFavorableButton getSideFavorableButtonByType(int type){
		//根据类型获取大类别
		if(favorableButtonList != null){
			synchronized(favorableButtonList){
				int count = favorableButtonList.size();
				SideFavorableButton sfb = null;
				for(int i = 0 ; i < count ; i++){
					sfb = favorableButtonList.elementAt(i);
					if(sfb != null && sfb.belongType == type){
						return sfb;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns false and shows the loading tip until the portrait, the images and at least one tab
	 * exist. Otherwise it lays out and paints the first-charge page. The buttons are repositioned
	 * on every frame, because only this method knows the page layout. Exceptions are printed and
	 * true is still returned.
	 */
	boolean drawFirstCharge(Canvas canvas){
		try {
			if(first_ChargeButton == null
					|| firstChargeBg == null
						|| first_WuJiang == null
							|| leftAreaLinLayout == null){
				showTip(canvas, "正在加载武将信息中，请耐心等待哦~");
				return false;
			}
			// Tabs are added by callBackHandler, so this waits until the strip has been filled.
			if(leftAreaLinLayout.getChildCount() <= 0){
				showTip(canvas, "正在加载武将信息中，请耐心等待哦~");
				return false;
			}
			
			SideFavorableButton sfb = favorableButtonList.get(0);
			// Centres the background in the panel, then shifts it right by half a tab's width.
			// Example: a panel 800 wide, a background 600 and a tab 100 give 100 + 50 = 150.
			int paint_x = (layoutWidth - firstChargeBg.getWidth())/2
						+ sfb.getButtonWidth()/2;
			int x = paint_x + GraphicsUtil.xyToScaled(100);
			
			//绘制背景
			drawImage(canvas, firstChargeBg, paint_x, GraphicsUtil.xyToScaled(3));
			// The get button takes the charge button's position, because only one of them is shown
			// at a time.
			first_ChargeButton.setButtonPos(paint_x+ firstChargeBg.getWidth()- first_ChargeButton.getWidth()-
					GraphicsUtil.xyToScaled(30), (layoutHeight - first_ChargeButton.getHeight())/2 + GraphicsUtil.xyToScaled(55));
			first_GetButton.setButtonPos(first_ChargeButton.getPos_x(), first_ChargeButton.getPos_y());
			//绘制武将图
			if(first_WuJiangLight != null && firstChargeBg != null){
				drawImage(canvas, first_WuJiangLight, x+ (first_WuJiang.getWidth()- first_WuJiangLight.getWidth())/2 , GraphicsUtil.xyToScaled(3) + firstChargeBg.getHeight()/4);
				drawImage(canvas, first_WuJiangDragon, x+ (first_WuJiang.getWidth()- first_WuJiangDragon.getWidth())/2 , GraphicsUtil.xyToScaled(3) + firstChargeBg.getHeight()/3);
			}
			drawImage(canvas, first_WuJiang, x, GraphicsUtil.xyToScaled(3) + firstChargeBg.getHeight()/2- GraphicsUtil.xyToScaled(15));
			if(first_WuJiang != null && firstWujiang != null){
				firstWujiang.setButtonPos(x + (first_WuJiang.getWidth()- firstWujiang.getWidth())/2, GraphicsUtil.xyToScaled(3) + firstChargeBg.getHeight()/2);
				paintButtonFrame(firstWujiang, canvas);
			}
			// value 1 means claimed, so the claimed badge is drawn over the portrait.
			if(currentShowContent.value == 1
					&& firstWujiang != null && state_haveget != null){
				drawImage(canvas, state_haveget, firstWujiang.getPos_x() + (first_WuJiang.getWidth()- state_haveget.getWidth())/2 + GraphicsUtil.xyToScaled(6)
						, firstWujiang.getPos_y() + (first_WuJiang.getHeight()- state_haveget.getHeight())/2);
			}
			//绘制武将名称
			if(firstWujiangName != null){
				int size = firstWujiangName.length;
				fillRect(canvas, 0xFF000000, 
						x + first_WuJiang.getWidth()+ GraphicsUtil.xyToScaled(22)
						, GraphicsUtil.xyToScaled(3) + firstChargeBg.getHeight()/2- GraphicsUtil.xyToScaled(10)+ GraphicsUtil.xyToScaled(2)
						, (int)(GraphicsUtil.getStringWidth("好", fontSize)*1.5f)
						, GraphicsUtil.xyToScaled(18)* size, 127);
				for(int i = 0; i < size; i++){
					// Centre alignment is set for each character and reset to left straight after,
					// because the shared paint is used by every other drawString.
					paint.setTextAlign(Paint.Align.CENTER);
					drawString(canvas, firstWujiangName[i], 0xFFB2FFB0, x + first_WuJiang.getWidth()+ GraphicsUtil.xyToScaled(32)
							, GraphicsUtil.xyToScaled(3) + firstChargeBg.getHeight()/2- GraphicsUtil.xyToScaled(10)+ GraphicsUtil.xyToScaled(19)*i, fontSize);
					paint.setTextAlign(Paint.Align.LEFT);
				}
			}
			
			//绘制按钮状态
			first_ChargeButton.setVisible(false);
			first_GetButton.setVisible(false);
			// value -1 shows the charge button, 0 shows the get button, and 1 shows the get button
			// disabled.
			if(currentShowContent.value == -1){
				first_ChargeButton.setVisible(true);
				paintButtonFrame(first_ChargeButton, canvas);
			}else if(currentShowContent.value == 0){
				first_GetButton.setVisible(true);
				paintButtonFrame(first_GetButton, canvas);
			}else if(currentShowContent.value == 1){
				first_GetButton.setState(2);
				paintButtonFrame(first_GetButton, canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Centres the tip background and character image together, then shifts them 20 scaled units
	 * right. The text starts 50 scaled units in.
	 */
	public void showTip(Canvas canvas,String text){
		int showTip_module_x = (layoutWidth-(tipBg.getWidth()+tipXiaoQiao.getWidth())) /2+GraphicsUtil.xyToScaled(20);
		int showTip_module_y = layoutY+GraphicsUtil.xyToScaled(20);
		drawImage(canvas, tipBg, showTip_module_x+GraphicsUtil.xyToScaled(30), showTip_module_y+GraphicsUtil.xyToScaled(30));
		drawImage(canvas, tipXiaoQiao, showTip_module_x, showTip_module_y);
		drawString(canvas, text, 0xFFFFFFFF, showTip_module_x+GraphicsUtil.xyToScaled(50), showTip_module_y+GraphicsUtil.xyToScaled(48.5f), fontSize);
	}
	/**
	 * Called every frame. When there are tabs, it draws the selected page header and the arrows;
	 * rows and web pages draw themselves. With no tabs, it shows 'coming soon' after an empty
	 * reply and 'loading' otherwise.
	 */
	@Override
	public void paint(Canvas canvas){
		if(favorableButtonList != null && favorableButtonList.size() > 0){
			//绘制活动内容
			boolean flag = false;
			if(currentShowContent != null){
				if(currentShowContent.type == ActivityType_FristCharge)
					flag = drawFirstCharge(canvas);
				else if(currentShowContent.type == ActivityType_Exchange)
					drawExange(canvas);
			}

			paintButtonFrame(arrowDown, canvas);
			paintButtonFrame(arrowUp, canvas);
			
			// flag is true only when a first-charge page was drawn.
			if(flag){
				if(getToken() == null)
					showTip(canvas, "正在加载中，请耐心等待哦~");
				else if(currentShowContent == null)
					showTip(canvas, "正在请求分页信息中，请耐心等待哦~");
			}
		}else if(showNoActivity){
			showTip(canvas, "活动即将上线，敬请期待~");
		}else{
			showTip(canvas, "正在加载中，请耐心等待哦~");
		}
	}
	void drawExange(Canvas canvas){
		if(favorableButtonList != null && activity_Bg != null && favorableButtonList.size() > 0){
			SideFavorableButton sfb = favorableButtonList.get(0);
			int paint_x = (layoutWidth - activity_Bg.getWidth())/2
						+ sfb.getButtonWidth()/2;
			drawImage(canvas, activity_Bg, paint_x, GraphicsUtil.xyToScaled(3));
			int tSize = fontSize - GraphicsUtil.xyToScaled(2);
			//绘制活动描述、状态图标和活动时间
			if(null != currentShowContent){
				if(currentShowContent.desList != null){
					int size = currentShowContent.desList.length;
					for(int i = 0; i < size; i++){
						drawString(canvas, currentShowContent.desList[i], 0xFF000000
								, paint_x + GraphicsUtil.xyToScaled(3), GraphicsUtil.xyToScaled(14)+GraphicsUtil.xyToScaled(10.5f) * i
								, tSize - GraphicsUtil.xyToScaled(1.5f));
					}
				}
			
				// Only Going, Over and UnStart have badges. calInActTime gives an Exchange page
				// one of those three, or Invaild when its times are null.
				Bitmap stateBitMap = null;
				//绘制标注
				if(currentShowContent.state == State_Going){
					stateBitMap = state_going;
				}else if(currentShowContent.state == State_Over){
					stateBitMap = state_over;
				}else if(currentShowContent.state == State_UnStart){
					stateBitMap = state_unstart;
				}
				if(null != stateBitMap)
					drawImage(canvas, stateBitMap, paint_x + activity_Bg.getWidth()
							- stateBitMap.getWidth() - GraphicsUtil.xyToScaled(17)
									, GraphicsUtil.xyToScaled(14));
				//活动时间
				drawString(canvas, ("活动时间:"+currentShowContent.timeDes), 0xFFFFFFFF
						, paint_x + activity_Bg.getWidth()
						- GraphicsUtil.xyToScaled(5) 
							- GraphicsUtil.getStringWidth(("活动时间:"+currentShowContent.timeDes)
									, tSize - GraphicsUtil.xyToScaled(3))
									, GraphicsUtil.xyToScaled(3)+activity_Bg.getHeight()-GraphicsUtil.xyToScaled(10)
									, tSize - GraphicsUtil.xyToScaled(3));
			}
		}
	}

	/**
	 * Handles every reply by protocol code, often on a network thread. A rejected reply undoes or
	 * refreshes per code. A list reply rebuilds the tabs, auto-selects the first valid one and
	 * stores the token. An update reply reparses the current tab and shows it again. Action
	 * replies show the server's tips and then refresh.
	 */
	@Override
	protected void dealHttpGet(Object obj, int nType) {
		JSONObject json = null;
		String str = (String)obj;
		GraphicsUtil.pt("优惠活动_httpback="+str);
		try{
			showNoActivity = false;
			json = new JSONObject(str);
			// When NewStartHttp rejects the reply, each code recovers on its own: the list is
			// emptied, the get button is re-enabled, or the tips are shown with a refresh.
			if(NewStartHttp.getInstance().checkState(json, null) == false){
				if(nType == Protocol_ActList){
					showNoActivity = true;
					if(this.favorableButtonList != null) favorableButtonList.clear();
				}else if(nType == Protocol_FirstGet){
					// Re-enables the get button that doActionUp disabled.
					if(first_GetButton != null) first_GetButton.setState(0);
				}else if(nType == Protocol_AfterAction){
					if(null != currentShowContent){
						String tip = getStringFromJson(json, "tips");
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip(tip, 0);
						sendUpdateReq(currentShowContent.taskKey);
					}
				}
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		// The token is stored only after all tabs are built, so getActivityList keeps treating the
		// list as not loaded until then.
		if(nType == Protocol_ActList){
			try{
				if(this.favorableButtonList == null) 
					this.favorableButtonList = new Vector<SideFavorableButton>();
				else favorableButtonList.clear();
				
				int tCount = json.getInt("task_list_count");
				// With zero tasks, the method returns before the strip is refreshed, so 'coming
				// soon' shows once the list is empty.
				if(tCount == 0){
					showNoActivity = true;
					return;
				}

				JSONArray jsonArray = json.getJSONArray("task_list");
				int size = jsonArray.length();
				for(int i = 0; i < size; i++){
					JSONObject parameter = (JSONObject) jsonArray.get(i);
					String taskKey = parameter.getString("task_key");
					String taskType = parameter.getString("task_type");
					
					int iconType = parameter.getInt("icon_id");
					String iconUrl = parameter.getString("icon_url");
					//新建左侧按钮对象
					SideFavorableButton sfb = new SideFavorableButton(getContext(), taskKey, taskType, iconType, iconUrl);
					// Invalid types are skipped. count is the list size, so valid tabs get
					// consecutive slots even when invalid entries sit between them, and the first
					// valid one is selected without an extra update request.
					if(sfb.belongType != ActivityType_Invaild){
						//设置主要内容
						sfb.setContent(parameter);
						//添加容器列表
						int count = favorableButtonList.size();
						// The button does not exist yet, so this call has no effect. The tab's
						// place in the strip comes from its order in the layout.
						sfb.setButtonPos(0, GraphicsUtil.xyToScaled(8) + sfb.getButtonHeight()*count);
						synchronized(favorableButtonList){
							favorableButtonList.add(sfb);
						}
						//初始化第一个
						if(count == 0) setActivityType(sfb, false);
					}
				}
				// Asks callBackHandler to put the new tabs into the strip on its own thread.
				callBackHandler.sendEmptyMessage(0);
				// Read last: a missing token key throws JSONException after the tabs were built,
				// and the token stays null.
				setToken(json.getString("token"));
			}catch(JSONException e){
				e.printStackTrace();
			}
		}else if(nType == Protocol_UpdateContent){
			// Only the current tab is updated. If the user switched tabs before the reply arrived,
			// the reply fills whichever tab is current now.
			if(favorableButtonList != null){
				synchronized(favorableButtonList){
					int count = favorableButtonList.size();
					SideFavorableButton sfb;
					for(int i = 0 ; i < count ; i++){
						sfb = favorableButtonList.elementAt(i);
						if(sfb != null && currentShowContent != null && currentShowContent.taskKey != null
								&& currentShowContent.taskKey.contentEquals(sfb.taskKey)){
							//更新指定内容
							sfb.setContent(json);
							setCurrentShowContent(sfb.favorableContent);
							return;
						}
					}
				}
			}
		}else if(nType == Protocol_FirstGet){
			// Marks the first-charge tab's content as claimed. Empty tips text is shown when the
			// key is missing.
			String tips = getStringFromJson(json, "tips");
			SideFavorableButton sfb = getSideFavorableButtonByType(ActivityType_FristCharge);
			if(null != sfb && null != sfb.favorableContent)
				sfb.favorableContent.value = 1;
			new PromptDialog(MainActivity.mActivity, tips, false, 2).showDialog();
		}else if(nType == Protocol_AfterAction){
			if(null != currentShowContent){
				String tips = getStringFromJson(json, "tips");
				new PromptDialog(MainActivity.mActivity, tips, false, 2).showDialog();
				sendUpdateReq(currentShowContent.taskKey);
			}
		}
	}
	/**
	 * Returns 0 when the key is missing or not a number.
	 */
	public int getIntFromJson(JSONObject parameter, String key)
	{
		int i = 0;
		try {
			i = parameter.getInt(key);
		} catch (JSONException e) {
		}
		return i;
	}
	
	/**
	 * Returns an empty string when the key is missing.
	 */
	public String getStringFromJson(JSONObject parameter, String key)
	{
		String s = "";
		try {
			s = parameter.getString(key);
		} catch (JSONException e) {
		}
		return s;
	}
	/**
	 * With a token, the list is already loaded: the strip is rebuilt and the current tab
	 * refreshed. Otherwise it builds the player JSON, signs it with the MD5.getMD5Str result of
	 * the same values joined in key order plus a fixed suffix, passes it through
	 * NewStartHttp.doAesByCfbPadding, and posts it tagged Protocol_ActList.
	 */
	public void getActivityList(){
		if(getToken() != null){
			GraphicsUtil.pt("有token存在不需要");
			callBackHandler.sendEmptyMessage(0);
			if(currentShowContent != null) sendUpdateReq(currentShowContent.taskKey);
			return;
		}
		
		StringBuffer sb = new StringBuffer();
		JSONObject json = new JSONObject();
		try {
			Date date = new Date(System.currentTimeMillis());
			// 'kk' gives hours 1-24, so 00:30 is written '24:30'. calInActTime parses with 'HH'
			// instead.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
			String time = sdf.format(date);
			String userName = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");

			String phoneNumber;
			// Empty or missing phone and IMSI values are sent as '0', and a negative level as 0.
			if(null == MainActivity.phoneNumber || MainActivity.phoneNumber.equals("")){
				phoneNumber = "0";
			}else{
				phoneNumber = MainActivity.phoneNumber;
			}
			String imsi;
			if(null == MainActivity.IMSI || MainActivity.IMSI.equals("")){
				imsi = "0";
			}else{
				imsi = MainActivity.IMSI;
			}
			int lv;
			if(MainActivity.MySelfData.level < 0){
				lv = 0;
			}else{
				lv = MainActivity.MySelfData.level;
			}

			// Unlike the other values, an empty IMEI is replaced in MainActivity itself, so later
			// code sees '0' too.
			if(MainActivity.imei == null || MainActivity.imei.equals("")){
				MainActivity.imei = "0";
			}

			json.put("area_id", MainActivity.selectAreaID + "");
			json.put("channel", MainActivity.nChannels);
			json.put("ct", 0);
			json.put("imei", MainActivity.imei);
			json.put("imsi", imsi);
			json.put("lv", lv);
			json.put("md", MainActivity.model); 
			json.put("Phone", phoneNumber);
			json.put("pwd", MainActivity.m_tempStr_2);
			json.put("time", time);
			json.put("User_name", userName);
			json.put("v", MainActivity.mActivity.getAppVersionName());
			json.put("vip", MainActivity.MySelfData.vip);
			// The sign input must list the same values in the same order as the JSON keys above;
			// changing either without the other changes the sign.
			StringBuffer ss = new StringBuffer(100);
			ss.append(MainActivity.selectAreaID);
			ss.append(MainActivity.nChannels);
			ss.append(0);
			ss.append(MainActivity.imei);
			ss.append(imsi);
			ss.append(lv);
			ss.append(MainActivity.model);
			ss.append(phoneNumber);
			ss.append(MainActivity.m_tempStr_2);
			ss.append(time);
			ss.append(userName);
			ss.append(MainActivity.mActivity.getAppVersionName());
			ss.append(MainActivity.MySelfData.vip);
			ss.append("SIGN_SALT_PLACEHOLDER");
			json.put("sign", MD5.getMD5Str(ss.toString()));
			sb.append(json);
			
			// The body is the transformed JSON text. getUrl adds the request code and a random r
			// parameter.
			doPostHttpAction(getUrl("T.A.1"), NewStartHttp.doAesByCfbPadding(sb.toString()), Protocol_ActList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends each request on a new thread and reads the whole reply. Only HTTP 200 bodies reach
	 * dealHttpGet, which then runs on this network thread. Error bodies are read and dropped, and
	 * any exception is only printed.
	 */
	public void doPostHttpAction(final String urlPath, final byte[] postData, final int Lable){
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				try {
					URL url = new URL(com.bf.sgs.Def.web(urlPath));
					HttpURLConnection httpurlconnection = (HttpURLConnection)url.openConnection();
					httpurlconnection.setDoOutput(true);
					httpurlconnection.setRequestMethod("POST");
					httpurlconnection.setRequestProperty("Content-Type", 
							"application/x-www-form-urlencoded");
					httpurlconnection.getOutputStream().write(postData);
					GraphicsUtil.pt("postData长度："+postData.length);
					httpurlconnection.getOutputStream().flush();
					httpurlconnection.getOutputStream().close();
					int code = httpurlconnection.getResponseCode();

					// Error replies come from the error stream, which may be null.
					if (code != HttpURLConnection.HTTP_OK)
					{
						in = httpurlconnection.getErrorStream();
					} else 
					{
						in = httpurlconnection.getInputStream();
					}
					if (in == null)
					{
						httpurlconnection.disconnect();
					} else
					{
						// available() never returns a negative value, so the body is always read
						// byte by byte to the end of the stream.
						int size = in.available();
						if ( size >= 0 ) // available() is 0 until the body arrives: the reply was dropped
						{
							ByteArrayOutputStream b = new ByteArrayOutputStream();
							int temp;

							while((temp=in.read()) != -1)
							{
								b.write(temp);
							}
							String result = null;
							result = new String(b.toByteArray(), "UTF-8");
							in.close();
							httpurlconnection.disconnect();
							// The error body is consumed, so the connection closes cleanly, but it
							// is not passed on.
							if(HttpURLConnection.HTTP_OK == code)
							{
								dealHttpGet(result, Lable);
							}
						} else
						{
							in.close();
							httpurlconnection.disconnect();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Builds the activity URL with the request code and a random r value seeded from the clock.
	 */
	public String getUrl(String order)
	{
		StringBuffer sb = new StringBuffer(100);
		sb.append("http://activity.service.example:8000/?");
		Random random = new Random(System.currentTimeMillis());
		sb.append("req=");
		sb.append(order);
		// Math.abs of Integer.MIN_VALUE stays negative, so r can rarely carry a minus sign.
		sb.append("&r="+Math.abs(random.nextInt()));
		return sb.toString();
	}
	/**
	 * Linear search of the shared goods config by configID. Returns null when nothing matches or
	 * the list is null.
	 */
	public ToolsInfo getPfgConfig(int id){
		ToolsInfo ti = null;
		if(MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null){
			int size = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.size();
			for(int i = 0 ; i < size ; i++){
				ti = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.elementAt(i);
				if(ti != null && ti.configID == id) return ti;
			}
			ti = null;
		}
		return ti;
	}
	/**
	 * Opens the charge dialog and closes the activity-centre dialog when one exists, so the charge
	 * dialog is not left behind it.
	 */
	public void enterChargeUI(){
		ChargeDlg.getInstance().showDialog();
		if(null != MainActivity.mActivity.mGameTable.newLobbyInstance &&
				null != MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg){
			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.closeDialog();
		}
	}
	/**
	 * Parsed data for one tab. A tab keeps its own instance, and currentShowContent is a separate
	 * copy of the selected one.
	 */
	public class FavorableContent{
		public int type;
		/**
		 * Only the first-charge type uses value.
		 */
		public int value;                   //首充：-1-未充值，0-未领取，1-已领取
		public String icon_type;
		public String icon_url;
		public int id;
		public int task_id;
		public String start_time;
		public String end_time;
		public String timeDes;
		public String taskKey;
		public String taskType;
		public String des;
		/**
		 * des wrapped for drawExange, one line per entry.
		 */
		public String[] desList;
		public int state;
		FavorableContentRow[] rowList;//具体数据列表
		
		/**
		 * Copies scalar fields and deep-copies rows, then rewraps des into desList rather than
		 * sharing the source's lines. When the source has no rows, this object's previous rowList
		 * stays as it was.
		 */
		public void copy(FavorableContent fc){
			if(null != fc){
				this.taskKey = fc.taskKey;
				this.taskType = fc.taskType;
				this.icon_type = fc.icon_type;
				this.icon_url = fc.icon_url;
				this.type = fc.type;
				this.value = fc.value;
				this.id = fc.id;
				this.task_id = fc.task_id;
				this.start_time = fc.start_time;
				this.end_time = fc.end_time;
				this.timeDes = fc.timeDes;
				this.des = fc.des;
				// Must run after des is copied, because it wraps this object's own des.
				dealTextLine();
				this.state = fc.state;
				
				// Each row is copied into a new FavorableContentRow, so row views never share row
				// objects with the tab's content.
				if(fc.rowList != null && fc.rowList.length > 0){
					int size = fc.rowList.length;
					this.rowList = new FavorableContentRow[size];
					for(int i = 0; i < size ; i++){
						this.rowList[i] = new FavorableContentRow();
						this.rowList[i].copy(fc.rowList[i]);
					}
				}
			}
		}
		String leftStr(String str, int m){
			return str.substring(0, m);
	    }

		String rightStr(String str, int m){
	        return str.substring(m);
	    }

	    /**
	     * Same wrapping rule as FavorableRowView.countStrPos: first prefix length at least w wide,
	     * or 0 when the text fits.
	     */
	    short countStrPos(String str, int w){
	    	short res = 0;
	    	for(short i = 0; i < str.length(); i++){
	    		if(paint.measureText(str.substring(0, i))>=w){
	    			res = i;
	    			break;
	    		}
	    	}
	    	return res;
	    }

		void displayStr(String s, int w){
			// fontSize minus 3.5 scaled units is the size drawExange draws the description at, so
			// the measured widths match what is painted.
			paint.setTextSize(fontSize - GraphicsUtil.xyToScaled(3.5f));
	        short m = countStrPos(s, w);
	        if(m==0){
	        	stringBuffer.append(s+";");
	        } else {
	        	stringBuffer.append(leftStr(s, m)+";");
	        	displayStr(rightStr(s, m), w);
	        }
	    }
		StringBuffer stringBuffer;
		/**
		 * Parses task_data by type. FirstCharge reads value and id and loads the portrait. ConWeb
		 * reads the url. The list types read an array of rows. Exchange reads the page fields and
		 * its exchange_list. A JSON error stops parsing partway and keeps what was read.
		 */
		public void setRowValue(JSONObject json, int type){
			try {
				this.type = type;
				if(type == ActivityType_FristCharge){
					JSONObject j = json.getJSONObject("task_data");
					this.value = j.getInt("value");
					this.id = j.getInt("id");
					// Runs during dealHttpGet, so the portrait is ready before the tab is shown.
					loadWujiangPic(id);
				}else if(type == ActivityType_ConWeb){
					JSONObject j = json.getJSONObject("task_data");
					this.des = j.getString("url");
					final String url = this.des;
					// Posted so the WebView is used on its own thread, since this parse may run on
					// the network thread.
					webAreaShow.post(new Runnable() {
						@Override
						public void run() {
							webAreaShow.loadUrl(url);
						}
					});
				}else if(type == ActivityType_ConBuy || type == ActivityType_ConGet || type == ActivityType_ConPack){
					JSONArray jsonArray = json.getJSONArray("task_data");
					int size = jsonArray.length();
					// An empty array keeps the previous rows instead of clearing them.
					if(size > 0){
						this.rowList = new FavorableContentRow[size];
						for(int i = 0 ;i < size ; i++){
							JSONObject parameter = (JSONObject) jsonArray.get(i);
							rowList[i] = new FavorableContentRow();

							rowList[i].id = getIntFromJson(parameter, "id");
							rowList[i].prices = getIntFromJson(parameter, "prices");
							rowList[i].list_prices = getIntFromJson(parameter, "list_prices");
							rowList[i].goods = getStringFromJson(parameter, "goods");
							rowList[i].name = getStringFromJson(parameter, "name");
							rowList[i].ntype = getIntFromJson(parameter, "ntype");
							rowList[i].my_value = getIntFromJson(parameter, "my_value");
							rowList[i].target_value = getIntFromJson(parameter, "target_value");
							rowList[i].left_nums = getIntFromJson(parameter, "left_nums");
							rowList[i].per_nums = getIntFromJson(parameter, "per_nums");
							rowList[i].sale_count = getIntFromJson(parameter, "sale_count");
							rowList[i].total_count = getIntFromJson(parameter, "total_count");
							rowList[i].des = getStringFromJson(parameter, "des");
							rowList[i].enable = getIntFromJson(parameter, "enable");
							rowList[i].tips = getStringFromJson(parameter, "tips");
							rowList[i].start_time = getStringFromJson(parameter, "start_time");
							rowList[i].end_time = getStringFromJson(parameter, "end_time");
						}
					}
				}else if(type == ActivityType_Exchange){
					JSONObject j = json.getJSONObject("task_data");
					this.task_id = getIntFromJson(j, "task_id");
					this.start_time = getStringFromJson(j, "start_time");
					this.end_time = getStringFromJson(j, "end_time");
					this.des = getStringFromJson(j, "des");
					dealTextLine();
					this.timeDes = genTimeDes(start_time, end_time);
					// Passing left_nums 0 with the Exchange type makes the page Going anywhere
					// inside its window.
					state = calInActTime(start_time, end_time, 0, type);

					JSONArray jsonArray = j.getJSONArray("exchange_list");
					int size = jsonArray.length();
					GraphicsUtil.pt("size="+size);
					if(size > 0){
						this.rowList = new FavorableContentRow[size];
						for(int i = 0 ;i < size ; i++){
							JSONObject parameter = (JSONObject) jsonArray.get(i);
							rowList[i] = new FavorableContentRow();

							// The server's src_goods become the costs in goods, and its goods
							// become the results in exange_goods.
							rowList[i].id = getIntFromJson(parameter, "ex_id");
							rowList[i].left_nums = getIntFromJson(parameter, "left_nums");
							rowList[i].per_nums = getIntFromJson(parameter, "per_nums");
							rowList[i].goods = getStringFromJson(parameter, "src_goods");
							rowList[i].exange_goods = getStringFromJson(parameter, "goods");
							rowList[i].enable = getIntFromJson(parameter, "enable");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Wraps each ';'-separated part of des to 43% of the header width, 100 scaled units when
		 * the header is not loaded. Example: a 600-pixel header gives a 258-pixel wrap width.
		 */
		public void dealTextLine(){
			//生成描述
			if(des != null){
				String[] temp = des.split(";");
				stringBuffer = new StringBuffer();
				for(int i = 0; i < temp.length; i++){
					if(null != activity_Bg){
						displayStr(temp[i], (int)(activity_Bg.getWidth()*0.43f));
					}else{
						displayStr(temp[i], GraphicsUtil.xyToScaled(100));
					}
				}
				GraphicsUtil.pt("换行后="+stringBuffer.toString());
				desList = stringBuffer.toString().split(";");
			}
		}
	}
	
	/**
	 * Shown only for ConWeb content. FavorableContent parsing and the handler both load pages into
	 * it.
	 */
	WebView webAreaShow;
}
