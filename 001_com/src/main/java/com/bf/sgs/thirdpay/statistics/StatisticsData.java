/*
 * Sends game analytics through the BaseSdk, GameEvent, TalkingDataGA and MobclickAgent libraries
 * from one lazily created instance. The lifecycle methods pass the current activity to those SDKs.
 * onCreateInit starts BaseSdk and sends the launch reports. The account, level and prop methods
 * fill GameEvent records or key-value maps from MainActivity's static fields. Many click trackers
 * subtract lanchTime, stamped once by onEventLanch, from the current clock and hand that duration,
 * an event ID and a page-prefixed label to onEventNew; an older group calls the private onEvent
 * with only an ID and label. flagStr is a static prefix that the two payment-click methods consume
 * and then reset.
 */
package com.bf.sgs.thirdpay.statistics;

import android.app.Activity;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.renvanex.base.BaseSdk;
import com.renvanex.base.GameEvent;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StatisticsData {
	/**
	 * Used only by the private onEvent helper, as the prefix of its log line.
	 */
	static String TAG = "星桥统计";
	/**
	 * The single instance holds lanchTime and every page prefix, so all trackers measure from the
	 * same launch stamp.
	 */
	private static StatisticsData sInstance = null;
	public static boolean isLogout = false;
	/**
	 * Other code sets this before a payment click. onYanLinPayOKClick and onYanLinPayCanclClick
	 * prepend it once and then reset it to empty, so a second click without a new value sends only
	 * the bare action text.
	 */
	public static String flagStr = "";
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static StatisticsData getInstance() {
		if (sInstance == null)
			sInstance = new StatisticsData();
		return sInstance;
	}

	/**
	 * Private so that getInstance is the only way to obtain an instance, which keeps lanchTime
	 * shared.
	 */
	private StatisticsData()
	{
		
	}

	public void onCreateInit() {

		// BaseSdk receives the activity before the launch reports below are sent through it and
		// GameEvent.
		BaseSdk.init(MainActivity.mActivity);
		// Stamps lanchTime. Any duration tracker called before this point subtracts 0 and reports
		// the full epoch time in milliseconds rather than time since launch.
		getInstance().onEventLanch();
		getInstance().gameLauch();


	}


	/**
	 * Forwards resume to all three SDKs in turn. It is meant to be paired with onPauseInit on the
	 * same activity so each SDK sees matching resume and pause calls.
	 */
	public void onResumeInit(Activity mActivity) {
		
		// 高清 统计接口调用
		TalkingDataGA.onResume(mActivity);
		MobclickAgent.onResume(mActivity);
		BaseSdk.onResume(mActivity);
	
	}

	/**
	 * Mirror of onResumeInit: the same three SDKs receive the pause, in the same order.
	 */
	public void onPauseInit(Activity mActivity) {
		// 高清 统计接口调用
		TalkingDataGA.onPause(mActivity);
		MobclickAgent.onPause(mActivity);
		BaseSdk.onPause(mActivity);
	}

	/**
	 * 启动事件
	 */
	public void gameLauch() {
		GameEvent.LaunchInfo data = new GameEvent.LaunchInfo();
		// nChannels is reported as its decimal text, so a channel number of 50020 becomes the
		// string "50020".
		data.channelName = String.valueOf(MainActivity.nChannels);
		GameEvent.onLaunch(MainActivity.mActivity, data);
		GraphicsUtil.pt("星桥数据：启动事件");
	}


	/**
	 * 登陆事件
	 * 
	 * @param userName
	 * @param failReason
	 */
	public void gameLogin(boolean logType, String userName, String failReason) {
		// Every field except userName and failReason comes from MainActivity statics, so the
		// selected area must be set before a login is reported for the area fields to be
		// meaningful.
		GameEvent.LoginInfo data = new GameEvent.LoginInfo();
		data.userType = "星桥通行证";
		data.userName = userName;
		data.areaId = String.valueOf(MainActivity.selectAreaID);
		data.areaName = MainActivity.AreaName;
		data.channelName = String.valueOf(MainActivity.nChannels);
		// failReason is passed through as given; the record carries no other success or failure
		// marker.
		data.failReason = failReason;
		GameEvent.onLogin(MainActivity.mActivity, data);
		GraphicsUtil.pt("星桥数据：登陆事件");
	}
	
	
	/**
	 * 登出事件
	 */
	public void gameLogout() {

		// The logout report carries a freshly built LoginInfo, so no user or area fields are set
		// beyond that class's own defaults.
		GameEvent.onLoginOut(MainActivity.mActivity, new GameEvent.LoginInfo());
		GraphicsUtil.pt("星桥数据：登出事件");
	}

	/**
	 * 注册事件
	 * 
	 * @param userName
	 */
	public void gameRegister(String userName) {
		// Registration goes through the generic BaseSdk.onEvent map form rather than a GameEvent
		// record. userId and userCode are fixed integers that are boxed into the map.
		Map<String, Object> temmap = new HashMap<String, Object>();
		temmap.put("userName", userName);
		temmap.put("userId", 0);
		temmap.put("userType", "星桥通行证");
		temmap.put("userCode", 1);
		temmap.put("channelName", String.valueOf(MainActivity.nChannels));
		// "6" is the event ID and the second argument is the display label; the map travels as the
		// event's attributes.
		BaseSdk.onEvent(MainActivity.mActivity, "6", "注册事件", temmap);
		GraphicsUtil.pt("星桥数据：注册事件");
		
	}
	
	
	/*
	 * 玩家角色升级事件 playerName 玩家昵称 level 玩家的当前等级
	 */
	public void gameUserLevel(String playerName, String nLevel) {
		// The try exists for the checked UnsupportedEncodingException that URLEncoder.encode
		// declares. UTF-8 is a charset every Java platform must support.
		try {
			URLEncoder.encode(MainActivity.m_tempStr_3,
					"utf-8");
			Map<String, Object> temmap = new HashMap<String, Object>();
			// userName, userId, playerId and both server fields are fixed literals. Only the area
			// fields (from MainActivity) and playerName and level (from the arguments) change
			// between calls.
			temmap.put("userName", "abc");
			temmap.put("userId", 0);
			temmap.put("userType", "星桥通行证");
			temmap.put("areaId", String.valueOf(MainActivity.selectAreaID));
			temmap.put("areaName", MainActivity.AreaName);
			temmap.put("serverId", "未知");
			temmap.put("serverName", "未知");
			temmap.put("playerId", "123");
			temmap.put("playerName", playerName);
			// The level stays a String in the map, exactly as the caller passed it.
			temmap.put("level", nLevel);
			BaseSdk.onEvent(MainActivity.mActivity, "59", "玩家等级",
					temmap);
			GraphicsUtil.pt("星桥数据：玩家等级");
			
			
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 道具消耗
	 */
	public void gamePropsConsume(int nPropsID, int nCount,
			String strPropsCategory, String strPropsType) {
		try {
			// The stored user name is percent-encoded as UTF-8 before reporting. For example, "a
			// b" becomes "a+b", and each non-ASCII character becomes its %XX byte sequence.
			String userName = URLEncoder
					.encode(MainActivity.m_tempStr_3, "utf-8");

			Map<String, Object> temmap = new HashMap<String, Object>();
			// "type" is sent as an empty string and "consume" carries the count; when the call
			// comes through daoJuTJEvent, that count is its nType argument.
			temmap.put("type", "");
			temmap.put("consume", nCount);
			temmap.put("itemId", nPropsID);
			temmap.put("itemType", strPropsCategory);
			temmap.put("itemName", strPropsType);

			temmap.put("userName", userName);
			temmap.put("userId", 0);
			temmap.put("userType", "星桥通行证");

			// The LoginInfo is built only to read its default isUserNew, isGameNew and isAreaNew
			// values into the map; nothing on it is set here.
			GameEvent.LoginInfo data = new GameEvent.LoginInfo();
			temmap.put("isUserNew", data.isUserNew);
			temmap.put("isGameNew", data.isGameNew);
			temmap.put("isAreaNew", data.isAreaNew);

			temmap.put("areaId", String.valueOf(MainActivity.selectAreaID));
			temmap.put("areaName", MainActivity.AreaName);
			temmap.put("serverId", "未知");
			temmap.put("serverName", "未知");
			temmap.put("roomName", "未知");
			BaseSdk.onEvent(MainActivity.mActivity, "61", "道具消耗",
					temmap);
			GraphicsUtil.pt("星桥数据：道具消耗");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * umstr fills both of the last two arguments of umengEvent and all three arguments of
	 * talkingGameEvent. talkstr is passed only as the first argument to umengEvent.
	 */
	public void tongjiUD(String umstr,String talkstr)
	{
		MainActivity.mActivity.umengEvent(talkstr, umstr, umstr);
		MainActivity.mActivity.talkingGameEvent(umstr, umstr, umstr);
		
	}
	
	public void daoJuTJEvent(ToolsInfo practiscTools,int nType)
	{
		// A null tools object sends nothing. Otherwise baseid becomes the item ID, packagetype is
		// converted to text as the category, and GoodsName becomes the item name.
		if(practiscTools!=null)
		{
			StatisticsData.getInstance().gamePropsConsume(practiscTools.baseid, nType, String.valueOf(practiscTools.packagetype), practiscTools.GoodsName);
		}
	}

	/**
	 * Logs "TAG:label" and sends a bare ID and label with no attribute map or duration. This is
	 * the path for the 75xxx click events below.
	 */
	private void onEvent(String eventID, String eventValue) {
		GraphicsUtil.pt(TAG + ":" + eventValue);
		BaseSdk.onEvent(MainActivity.mActivity, eventID, eventValue);
	}
	
	// 开始创建角色
	public void onEventEnterCreateActor() {
		// Like the other 75xxx trackers, this carries no time since launch; compare the 76xxx
		// methods further down, which report a duration.
		onEvent("75101", "开始创建角色");
	}
	// 进入大厅页
	public void onEventEnterHall() {
		onEvent("75102", "进入大厅页");
	}
	// 进入房间页
	public void onEventEnterRoom() {
		onEvent("75103", "进入房间页");
	}
	// 进入游戏页
	public void onEventEnterGame() {
		onEvent("75104", "进入游戏页");
	}

	// 点击聊天
	public void onEventClickChat() {
		onEvent("75201", "点击聊天");
	}
	// 点击签到
	public void onEventClickSignin() {
		onEvent("75202", "点击签到");
	}
	// 点击排行榜
	public void onEventClickRank() {
		onEvent("75203", "点击排行榜");
	}
	// 点击任务
	public void onEventClickTask() {
		onEvent("75204", "点击任务");
	}
	// 点击好友
	public void onEventClickFriend() {
		onEvent("75205", "点击好友");
	}
	// 点击大厅页面的商城
	public void onEventClickShop() {
		onEvent("75206", "点击商城");
	}
	
	
	// 点击房间页面的商城
	public void onEventClickShopFromRoom() {
		// Uses the same ID, 75206, as onEventClickShop. The two reports differ only in their label
		// text, so any analysis split between hall and room has to use the label.
		onEvent("75206", "房间页面-点击商城");
	}
	
	// 点击包裹
	public void onEventClickPackage() {
		onEvent("75207", "点击包裹");
	}
	// 点击战功
	public void onEventClickAchievement() {
		onEvent("75208", "点击战功");
	}
	// 点击个人信息
	public void onEventClickUserCenter() {
		onEvent("75209", "点击个人信息");
	}
	// 点击个人充值
	public void onEventClickShopCharge() {
		onEvent("75210", "点击个充值");
	}
	// 点击单机试玩
	public void onEventClickSingleGame() {
		onEvent("75211", "点击单机试玩");
	}
	// 点击雷达建房
	public void onEventClickRadar() {
		onEvent("75212", "点击雷达建房");
	}
	// 点击武将皮肤
	public void onEventClickSkin() {
		onEvent("75213", "点击武将皮肤");
	}
	
	
	/**
	 * Sends one event whose attribute map holds only "time". The label is moduleName prefixed with
	 * the fixed "高清：" text, so onEventLogin arrives as that text, then flag3, then the login word.
	 */
	public void onEventNew(long duration, String eventID, String moduleName) {

		try {
			// Each report first writes a marker log line through supportChannels.
			supportChannels();
			GraphicsUtil.pt("新加的数据埋点:" + moduleName + duration);
			Map<String, Object> userDataTrack = new HashMap<String, Object>();
			userDataTrack.put("time", duration);
			BaseSdk.onEvent(MainActivity.mActivity, eventID, "高清：" + moduleName,
					userDataTrack);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same as the three-argument form, but it adds a "count" entry next to "time". The radar
	 * success and failure counters use this form.
	 */
	public void onEventNew(long duration, int count, String eventID,
			String moduleName) {
		try {
			supportChannels();
			GraphicsUtil.pt("新加的数据埋点:" + moduleName + duration);
			Map<String, Object> userDataTrack = new HashMap<String, Object>();
			userDataTrack.put("time", duration);
			userDataTrack.put("count", count);
			BaseSdk.onEvent(MainActivity.mActivity, eventID, "高清：" + moduleName,
					userDataTrack);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void supportChannels() {
		GraphicsUtil.pt("新加的数据埋点");

		String[] channels = { "50020" };
		final String channelStr = String.valueOf(MainActivity.nChannels);
	}

	
	/**
	 * Milliseconds since the epoch, recorded by onEventLanch. It stays 0 until that runs, and
	 * nothing else in this class changes it.
	 */
	long lanchTime =0;
	/**
	 * Each page prefix ends with "-", so the action text appended after it reads as page-action,
	 * for example flag3 followed by the login word.
	 */
	String flag1 ="页面1（启动页）-";
	String flag2 ="页面2（单机）-";
	String flag3 ="页面3（登陆页）-";
	String flag4 ="页面4（注册页）-";
	String flag5 ="页面5（创建角色）-";
	String flag6 ="页面6（新手引导）-";
	String flag7 ="页面7（大厅）-";
	String flag8 ="页面8（个人信息页）-";
	String flag9 ="页面9（聊天页）-";
	String flag10 ="页面10（雷达建房）-";
	String flag11 ="页面11（好友）-";
	String flag12 ="页面12（活动）-";
	String flag13 ="页面13（菜单）-";
	/**
	 * flag14 through flag24 are public, so code outside this class can read them; inside this
	 * class only flag23 and flag24 are used, as prefixes for the room-page and shop-charge
	 * trackers.
	 */
	public String flag14 ="页面14（八人军争场）-";
	public String flag15 ="页面15（五人军争场）-";
	public String flag16 ="页面16（1V1快速场）-";
	public String flag17 ="页面17（欢乐成双场）-";
	public String flag18 ="页面18（欢乐3V3场）-";
	public String flag19 ="页面19（国战场）-";
	public String flag20 ="页面20（新1V1场）-";
	public String flag21 ="页面21（1V3虎牢关）-";
	public String flag22 ="页面22（八人标准场）-";
	public String flag23 ="页面23（房间页）-";
	public String flag24 ="页面24（商城）-";
	
	
	
	public void onEventLanch(){
		lanchTime = System.currentTimeMillis();
		GraphicsUtil.pt("页面1（启动页");
		// The launch report itself carries a duration of 0, because lanchTime was stamped on the
		// line above.
		onEventNew(0, "76000", flag1+"启动");
		
	}
	public void onEventGameIn(){
		
		// The duration is the elapsed time since launch. If the launch was stamped at 1,000,000 ms
		// and this runs at 1,045,000 ms, the report carries time 45000.
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76001", flag1+"进入游戏");
		
	}
	public void onEventSingleGame(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76002", flag1+"单机练习");
		
	}
	
	public void onEventSelectArea(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76003", flag1+"选择区服");
		
	}
	
	
	public void onEventNewMode(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76004", flag2+"新手模式");
		
	}
	public void onEventWuJunZheng(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76005", flag2+"五人军争场");
		
	}
	public void onEventBaJunZheng(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76006", flag2+"八人军争场");
		
	}
	
	public void onEventWuBiaoZhun(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76007", flag2+"五人标准场");
		
	}
	public void onEventBaBiaoZhun(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76008", flag2+"八人标准场");
		
	}
	public void onEventRegister(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		// Manual and automatic registration both send ID 76009. Only the label suffix tells them
		// apart.
		onEventNew(duration2, "76009", flag3+"手动注册");
		
	}

	public void onEventAutoRegister(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		// Shares ID 76009 with onEventRegister.
		onEventNew(duration2, "76009", flag3+"自动注册");
		
	}


	public void onEventFindPwd(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76010", flag3+"找回密码");
		
	}
	
	
	public void onEventBindAccount(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76011", flag3+"绑定账号");
		
	}
	
	
	public void onEventHelp(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76012", flag3+"帮助");
		
	}
	public void onEventLogin(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76013", flag3+"登陆");
		
	}
	public void onEventTourist(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76014", flag3+"游客登陆");
		
	}
	public void onEventManual(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76015", flag4+"个性注册");
		
	}
	public void onEventPhone(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76016", flag4+"手机注册");
		
	}
	public void onEventCaptcha(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76017", flag4+"获取验证码");
		
	}
	
	public void onEventRegButton(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76018", flag4+"注册");
		
	}
	
	public void onEventRandom(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76019", flag5+"随机");
		
	}
	public void onEventCreateRole(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76020", flag5+"确定");
		
	}
	
	
	public void onEventTeach(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76021", flag6+"进入教学");
		
	}
	public void onEventTaskReceive(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76022", flag6+"每个任务接受");
		
	}
	public void onEventTaskFinish(){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76023", flag6+"每个任务完成");
		
	}
	
	public void onEventTaskAwards(int taskID){
		
		long duration2 = System.currentTimeMillis()-lanchTime;
		// flag6 already ends with "-", and another "-" is added here. For task 7 the label is the
		// page-6 prefix, then "--7-", then the reward text.
		onEventNew(duration2, "76024",  flag6 +"-"+ taskID + "-"+"每个任务的奖励领取");
		
	}
	
	public void onEventAvatarClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76025",  flag7+"点击头像");
	}
	
	public void onEventChatClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76026",  flag7+"点击聊天");
	}
	public void onEventRadar(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76027",  flag7+"雷达建房");
	}
	
	public void onEventSkin(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76028",  flag7+"收集");
	}
	
	public void onEventBag(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76029",  flag7+"包裹");
	}
	public void onEventZhanGong(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76030",  flag7+"战功");
	}
	public void onEventFriends(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76031",  flag7+"好友");
	}
	public void onEventRank(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76032",  flag7+"排行榜");
		
	}
	public void onEventShop(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76033",  flag7+"商城");
		
	}
	public void onEventSign(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76034",  flag7+"签到");
		
	}
	
	public void onEventQuest(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76035",  flag7+"任务");
		
	}
	
	public void onEventNewComerTask(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76036",  flag7+"新手教学");
		
	}
	public void onEventMenu(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// The IDs for menu, activity centre, level and membership jump to the 7626x range, yet
		// they still carry the hall prefix flag7.
		onEventNew(duration2, "76260",  flag7+"菜单");
		
	}
	
	public void onEventActivityCenter(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76261",  flag7+"活动中心");
		
	}
	public void onEventDTDengJi(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76262",  flag7+"点击等级");
		
	}
	public void onEventDTHuiYuan(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76263",  flag7+"点击会员");
		
	}
	
	/**
	 * The module name comes from the caller and is appended straight after the hall prefix. This
	 * report shares ID 76037 with onEventOLBaJunZheng, so the two are told apart only by label.
	 */
	public void onEventOLGameModule(String module){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,  "76037",flag7+module );
	}
	public void onEventOLBaJunZheng(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76037", flag7+"八人军争场");
	}
	
	public void onEventOLWuJunZheng(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76038", flag7+"五人军争场");
	}
	
	public void onEventOLWuBiaoZhun(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76039", flag7+"五人标准场");
	}
	
	public void onEventOL1V1Quick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76040", flag7+"1V1快速场");
	}
	
	public void onEventOLHappyDouble(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76041", flag7+"欢乐成双");
	}
	
	public void onEventOLHappy3V3(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76042",  flag7+"欢乐3V3");
	}
	
	public void onEventOLGuoZhan(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,  "76043", flag7+"国战");
	}
	public void onEventOLNew1V1(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76044",  flag7+"新1V1场");
	}
	
	
	public void onEventOL1V1HLG(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76045", flag7+"1V1虎牢关");
	}
	
	public void onEventOLBaBiaoZhun(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76046", flag7+"八人标准场");
	}
	
	public void onEventOLShenHuaZaiLin(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76047",  flag7+"神话再临场");
	}
	public void onEventOLMatch(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2, "76048",  flag7+"比赛场");
	}
	
	
	public void onEventPersonZhanGong(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76049",  flag8+"战功");
	}

	public void onEventPersonBag(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76050",  flag8+"包裹");
	}
	
	public void onEventChatPrivate(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76051",  flag9+"私聊");
	}
	public void onEventChatAll(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76052",  flag9+"全部");
	}
	
	public void onEventChatCls(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76053",  flag9+"清屏");
	}
	
	public void onEventChatSend(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76054",  flag9+"发送");
	}
	public void onEventChatEdict(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76055",  flag9+"诏令");
	}

	public void onEventRadarCancle(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76056",  flag10+"取消");
	}
	
	public void onEventRadarSucceed(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76057",  flag10+"成功");
	}
	
	
	public void onEventRadarCreateSucceed(int count){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// count is reported exactly as passed, next to the usual elapsed time; this class keeps no
		// running total.
		onEventNew(duration2,count,"76058",  flag10+"成功局数");
	}
	
	public void onEventRadarCreateFail(int count){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// Same shape as onEventRadarCreateSucceed, with its own ID and the timeout-failure label.
		onEventNew(duration2,count,"76059",  flag10+"超时建房失败次数");
	}
	
	
	public void onEventFindFriends(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76060",  flag11+"查找好友");
	}
	
	public void onEventSearch(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76061",  flag11+"查找");
	}
	
	public void onEventActivityReceive(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76062",  flag12+"每个活动接受");
	}
	
	public void onEventActivityGet(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76063",  flag12+"每个活动领取");
	}
	
	public void onEventGameRecommend(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76064",  flag13+"游戏推荐");
	}
	
	public void onEventGameSetting(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76065",  flag13+"游戏设置");
	}
	public void onEventChangeAccount(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76066",  flag13+"更换账号");
	}
	
	public void onEventBackArea(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76067",  flag13+"返回主页");
	}
	
	public void onEventContactGM(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76068",  flag13+"联系GM");
	}
	
	public void onEventBindPhone(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76305",  flag13+"绑定手机");
	}
	
	public void onEventGetCode(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76306",  flag13+"获取验证码");
	}
	
	public void onEventBindOK(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76307",  flag13+"确定绑定");
	}
	
	
	public void onEventMode(String modeRoomName,String hamlet){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// No page prefix is added here; the whole label is the two caller strings joined, so
		// callers supply the page text themselves.
		onEventNew(duration2,"76180", modeRoomName+hamlet);
	}
	
	
	
	public void onEventExitGame(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// Exit is reported with a bare label and no page prefix, but it still carries the time
		// since launch.
		onEventNew(duration2,"76150", "退出游戏");
	}
	
	public void onEventShopCharge(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// flag24 is the shop-page prefix; the room-page trackers below use flag23.
		onEventNew(duration2,"76160", flag24+"商城充值");
	}
	
	public void onEventDianJiang(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76170", flag23+"点将");
	}
	public void onEventChangeTable(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76171", flag23+"换桌");
	}
	public void onEventInvite(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76172", flag23+"邀请");
	}
	public void onEventBackLobby(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76173", flag23+"返回主页");
	}
	public void onEventPrepare(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76174", flag23+"准备");
	}
	public void onEventTableShop(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76175", flag23+"商城");
	}
	
	public void onEventAutoStart(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76176", flag23+"自动开始");
	}
	
	public void onEventModify(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76177", flag23+"修改");
	}
	
	public void onEventYuanBaoClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76200", flag7+"点击元宝");
	}
	
	public void onEventYongJiuClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// flagSkin and the other page names are declared near the end of the class. Instance field
		// initializers all run during construction, before getInstance returns, so they are set by
		// the time any method reads them.
		onEventNew(duration2,"76202", flagSkin+"抽取永久");
	}
	public void onEventThreeDayClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76203", flagSkin+"试用三天");
	}
	public void onEventCompoundClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76204", flagSkin+"合成");
	}
	public void onEventExplodeClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76205", flagSkin+"分解");
	}
	public void onEventObtainClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76206", flagSkin+"获得皮肤");
	}
	
	public void onYanLinPayOKClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// The static flagStr is prepended as set by outside code. Its reset on the next line makes
		// the prefix apply to one payment click only.
		onEventNew(duration2,"76207", flagStr+"点击充值");
		flagStr  ="";
	}
	
	public void onYanLinPayCanclClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// Same one-shot use of flagStr as onYanLinPayOKClick, with the cancel label.
		onEventNew(duration2,"76208", flagStr+"点击取消");
		flagStr ="";
	}
	
	/**
	 * 皮肤点击事件
	 * @param wjName 武将名称
	 * 
	 */
	public void onEventPiFuClick(String wjName){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// The hero name sits between the skin-page prefix and the suffix. For a name X the label
		// is flagSkin, then "_X", then the count text.
		onEventNew(duration2,"76220", flagSkin+"_"+	wjName+"皮肤点击数");
	}
	
	public void onEventWuJiangClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76221", flagSkin+"点击武将");
	}
	
	public void onEventJiNengClick(int warrTag){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// warrTag 1 selects the skill label and 2 the skin label. Any other value leaves the
		// suffix empty, so the report carries just the skin-page prefix under ID 76222.
		String warrStr="";
		if(warrTag ==1){
			warrStr="点击技能";
		}else if(warrTag ==2){
			warrStr = "点击皮肤";
		}
		
		onEventNew(duration2,"76222", flagSkin+warrStr);
	}
	
	
	
	
	public void onEventTeHuiClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// The 7625x group uses the task-page prefix flagTask.
		onEventNew(duration2,"76250", flagTask+"特惠活动");
	}
	public void onEventDengJiClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76251", flagTask+"等级任务");
	}
	public void onEventMeiRiClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76252", flagTask+"每日签到");
	}
	public void onEventRenWuClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76253", flagTask+"任务");
	}
	public void onEventBaoXiangClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76254", flagTask+"开宝箱");
	}
	public void onEventJiHuoMaClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76255", flagTask+"激活码");
	}
	
	public void onEventTHYuanBaoClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76270", flagTeHui+"点击元宝");
	}
	
	public void onEventTHLeftClick(String leftStr){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// Whatever text the caller passes is appended unchanged after the special-offer page
		// prefix.
		onEventNew(duration2,"76271", flagTeHui+leftStr);
	}
	
	
	
	public void onEventSCWuJaingClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76280", flagShouChong+"点击武将");
	}
	
	public void onEventSCChongZhiClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76281", flagShouChong+"点击充值");
	}
	
	public void onEventSCLingQuClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76282", flagShouChong+"点击领取");
	}
	
	public void onEventDuiHuaClick(String dhStr){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// The exchange item text follows a fixed "兑换:" marker, so one ID, 76290, covers every
		// exchange and the item is recoverable from the label.
		onEventNew(duration2,"76290", flagDuiHuan+"兑换:"+dhStr);
	}
	
	public void onEventXSBuyClick(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76295", flagYouHui+"点击购买");
	}
	
	public void onEventBtnOK2(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// The level-page and membership-page second-level dialogs each report confirm and cancel
		// under separate IDs: 76300/76301 and 76310/76311.
		onEventNew(duration2,"76300", flagDengJi+"二级界面-点击确定");
	}
	
	public void onEventBtnCancel2(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76301", flagDengJi+"二级界面-点击取消");
	}
	public void onEventHuiYuanOK2(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76310", flagHuiYuan+"二级界面-点击确定");
	}
	public void onEventHuiYuanCancel2(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76311", flagHuiYuan+"二级界面-点击取消");
	}
	
	
	
	
	public void onEventKuaiSuYouXiClick(String name){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// Labels in the quick-buy group read as the game-page prefix, ":", the hero name, "_" and
		// the action. For a name X this gives the prefix, then ":X_", then the action text.
		onEventNew(duration2,"76320", flagYouXi+":"+name+"_"+"快速购买武将点击数");
	}
	public void onEventKuaiSuGouMai(String name){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76321", flagYouXi+":"+name+"_"+"点击武将快速购买");
	}
	public void onEventQucikBuyOk(String name){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76322", flagYouXi+":"+name+"_"+"确定快速购买");
	}
	
	public void onEventHuoDeWJ(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		// The hero-recommendation group (76330 to 76333) shares the flagWuJiangTuiJian prefix and
		// differs only by action text.
		onEventNew(duration2,"76330", flagWuJiangTuiJian+"点击获得");
	}
	
	public void onEventGouMaiWJ(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76331", flagWuJiangTuiJian+"点击购买");
	}
	
	public void onEventGuanBiWJ(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76332", flagWuJiangTuiJian+"点击关闭按钮");
	}
	
	public void onEventWJKaPain(){
		long duration2 = System.currentTimeMillis()-lanchTime;
		onEventNew(duration2,"76333", flagWuJiangTuiJian+"点击武将卡片");
	}
	
	
	
	/**
	 * These page names have no trailing "-", unlike flag1 to flag24, so the action text is joined
	 * directly to them, as in flagSkin followed by "合成".
	 */
	String flagSkin="收集页";
	String flagTask="任务页";
	String flagTeHui="特惠活动页";
	String flagShouChong="首充礼包页";
	String flagDuiHuan="活动兑换页";
	String flagYouHui ="限时优惠页";
	String flagDengJi="等级页";
	String flagHuiYuan="会员页";
	String flagYouXi="游戏页";
	String flagWuJiangTuiJian="武将推荐页";
	
	
	
}
