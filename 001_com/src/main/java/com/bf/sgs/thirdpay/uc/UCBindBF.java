/*
 * Exchanges a UC SDK session id for a game login ticket over HTTP, and asks for an automatic
 * account binding first when the account is not linked yet. PostGettoken builds the authorize
 * query and starts a request tagged LOGIN_UC. The reply comes back through dealHttpGet:
 * return_code 0 goes to bf_360Login, and -10500401 sends the returned content to
 * PostAutoBindingBf, whose BIND_UC reply also ends in bf_360Login. bf_360Login stores the ids and
 * ticket in fields (ptid and token are static, so every instance shares them) and calls the login
 * entry. A progress dialog is shown before the authorize request and dismissed when its reply is
 * handled.
 */
package com.bf.sgs.thirdpay.uc;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.Login;
import com.bf.sgs.GraphicsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UCBindBF extends BaseView{

	protected static final String RESPONSE_TYPE_CODE = "code";
	/**
	 * Static, so the user id and ticket set by the last bf_360Login can be read from any class
	 * without holding this instance.
	 */
	public static String ptid;
	public static String token;
	public String Url;
	public String accountid;
	public String bfid;
	public String content;

	/**
	 * Chooses between the test host and the production host in both request builders.
	 */
	public boolean isTest = false;
	
	/**
	 * These tags are passed to startHttpFrame and come back as nType in dealHttpGet, where they
	 * pick the branch that parses the reply.
	 */
	final int LOGIN_UC = 5;
	final int BIND_UC = 6;
	
	public ProgressDialog mProgressDialog;
	public  String nickName;
	public String tipErr = "";
	private String logStr = "华为登陆：";
	
	public UCBindBF(Context context){
		super(context);
	}
	public void loginUC(){
		
	}

	/**
	 * Example: code "abc" and companyid "6" give
	 * "...authorize&sid=abc&companyid=6&clientip=...&appid=...&areaid=...", with the values
	 * appended as given.
	 */
	public void PostGettoken(String code,String companyid,String clientip,int appid,int areaid) {
		showProgressDialog(MainActivity.mActivity);
		if(isTest){
			Url = "http://testlogin.gamehost.example/openapi/index.php?r=thirdasc/authorize&";
		}else{
			Url = "http://login.gamehost.example/openapi/index.php?r=thirdasc/authorize&";
		}
		// The base URL goes through Def.web before the query parameters are appended.
		Url = Def.web(Url);
		StringBuffer buffer = new StringBuffer(Url);
		buffer.append("sid=" + code);
		buffer.append("&companyid=" + companyid);
		buffer.append("&clientip=" + clientip);
		buffer.append("&appid=" + appid);
		buffer.append("&areaid=" + areaid);
		GraphicsUtil.pt(logStr+"=====发出登陆请求 请求Url为 ："+buffer.toString());
		startHttpFrame(MainActivity.mActivity,buffer.toString(),LOGIN_UC,1);
	}
	
	
	/**
	 * A reply that does not parse as JSON returns early, so the dialog stays open and
	 * super.dealHttpGet is not called for it.
	 */
	@Override
	protected void dealHttpGet(Object retStr, int nType) {
		String s = (String) retStr;
		try {
			new JSONObject(s);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		GraphicsUtil.pt("http_return_login="+s);

		switch (nType)
		{
		case LOGIN_UC:
			//关闭等待窗口
			dismissProgressDialog();
			//解析返回数据
			try {
				GraphicsUtil.pt(logStr+" ======星河通行证返回 数据 为   "+retStr.toString());
				
				JSONObject jobj = new JSONObject(retStr.toString());
				int return_code = jobj.getInt("return_code");
				// Zero means the account is already bound, so the reply already carries the login
				// data.
				if(return_code==0)
				{
					GraphicsUtil.pt(logStr+"===账号已绑定");
					bf_360Login(jobj);
				}
				else{
					//没有对应的平台账号
					if(return_code == -10500401)
					{
						tipErr = "====账号未绑定";
						GraphicsUtil.pt(tipErr);
						JSONObject data = jobj.getJSONObject("data");
						content = data.getString("content");
						GraphicsUtil.pt(logStr+"==== content :"+content);
						// The adult flag is always passed as 1 here.
						PostAutoBindingBf(content,1);//成年人访问
					}
					
					else
					{
						String ss = jobj.getString("return_message");
						GraphicsUtil.pt(logStr+"========= 错误描述 ："+ss);
						// Any other return code only logs return_message and shows a generic
						// failure tip.
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("登陆失败,请稍候再试.", 0);
					}
				}

			} catch (JSONException e) {
				// A missing key (for example no data or content) ends up here, after the dialog
				// has already been dismissed.
				e.printStackTrace();

			}
			break;
		// Ends the timing event that PostAutoBindingBf began; the event name and id must match the
		// ones passed to onEventBegin.
		case BIND_UC:
			//结束计时
			MainActivity.mActivity.onEventEnd("自动生成边锋通行证绑定登录时间差", "122");
			//解析返回数据
			try {
				
				JSONObject j2 = new JSONObject(retStr.toString());
				int return_code = j2.getInt("return_code");
				if(return_code==0)
				{
					bf_360Login(j2);
				}
				else {
					String ss = j2.getString("return_message");
					tipErr = "绑定失败，失败code为："+return_code+" 失败描述为 ："+ss;
					GraphicsUtil.pt(tipErr);
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(ss, 0);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		}

		// Runs for both request types after the reply has been handled.
		super.dealHttpGet(retStr, nType);
	}

	//自动绑定
	public void PostAutoBindingBf(String content,int isadult) {
		//开始计时
		MainActivity.mActivity.onEventBegin("自动生成边锋通行证绑定登录时间差", "122");
		//链接
		if(isTest){
			Url = "http://testlogin.gamehost.example/openapi/index.php?r=thirdasc/autobind&";
		}else{
			Url = "http://login.gamehost.example/openapi/index.php?r=thirdasc/autobind&";
		}
		// Uses the same host choice and URL handling as PostGettoken, but with the autobind route.
		Url = Def.web(Url);
		StringBuffer buffer = new StringBuffer(Url);
		buffer.append("content=" + content);
		buffer.append("&isadult=" + isadult);//0--未成年人，1--成年人
		GraphicsUtil.pt(logStr+"=====发出绑定请求 请求Url为 ："+buffer.toString());
		// The reply is routed to the BIND_UC branch of dealHttpGet.
		startHttpFrame(MainActivity.mActivity,buffer.toString(),BIND_UC,1);
	}
	
	//用返回的参数登录
	private void bf_360Login(JSONObject jobj) throws JSONException {
		//提示可以登录到游戏
		tipErr = "===返回成功，账号已绑定";
		GraphicsUtil.pt(tipErr);
		// All five keys must be present in data; a missing one throws to dealHttpGet's catch,
		// leaving the fields read before it already updated.
		JSONObject data = jobj.getJSONObject("data");

		ptid = data.getString("inputUserId");
		GraphicsUtil.pt(logStr+"===星河通行证：inputUserId="+ptid);
		bfid = data.getString("bfid");
		nickName = data.getString("nickname");
		accountid = data.getString("accountid");
		token = data.getString("ticket");
		
		GraphicsUtil.pt(logStr+"=====ticket 为：******");
		Login.bIsTouristLogin = false;
		// Both flags are cleared before login is attempted; the login only runs when the login
		// module and its entry exist, and otherwise nothing more happens.
		Def.isSingleGame = false;
		//直接登陆
		if(MainActivity.mSwitchView.mLoginModule != null 
				&& MainActivity.mSwitchView.mLoginModule.mLoginEntry!=null)
			MainActivity.mSwitchView.mLoginModule.mLoginEntry.actionLogin(ptid, token);
	
	}

	@Override
	public void init() {
		
		
	}

	@Override
	public void paint(Canvas canvas) {
		
		
	}

	@Override
	public void clean() {
		
		
	} 
	/**
	 * The dialog is created once and reused, and later calls only show it if it is hidden, so
	 * repeated requests never stack dialogs.
	 */
	public void showProgressDialog(Context activity)
	{
		if (mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		if(!mProgressDialog.isShowing())
		{mProgressDialog.show();}
	}

	/**
	 * Does nothing when no dialog was ever created or it is already hidden.
	 */
	public void dismissProgressDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}
	
}
