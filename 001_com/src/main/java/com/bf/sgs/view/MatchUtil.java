/*
 * Shows a title-less dialog that hosts MatchView, and packs match requests for sending through
 * MsgFrame.SendPacket. Each static sender builds a small byte buffer, writes its int arguments
 * with GraphicsUtil.insertIntToPack at successive offsets, and passes the buffer with a fixed
 * packet number. The two senders that take no arguments pass null instead of a buffer. MatchView's
 * buttons call these senders directly, so the dialog itself only holds the view and forwards a
 * match id to it.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;

public class MatchUtil extends Dialog{
	/**
	 * Outcome texts for sign-up and withdrawal, kept in a fixed order with the success text first.
	 * The list holds two identical entries, so only position, not text, tells them apart.
	 */
	public static final String[] s_SIGN_RESULT = { "成功","未知错误","拷贝消息（分配内存失败）", "报名失败（插入数据库失败）" ,"报名失败（已经报名）",
		"退赛失败（操作数据库失败）","退赛失败（未报名）","无效的比赛ID","无效的报名类型","超出报名时间","小于等级要求","大于等级要求","文功小于要求","武勋小于要求","勇武小于要求",
		"8人胜率不对","3v3胜率不对","1v1胜率不对","总胜率不对","错误城市","性别不满足","出生范围不对","不是VIP","缺少物品","缺少物品","报名人数已满","临时队伍不存在了","队员已经参加过比赛了",
		"dbs载入队员数据失败","队员报名条件失败,client过滤有问题","离线加载数据失败","离线加载比赛数据失败","离线加载道具数据失败","错误，已经报名，区id不匹配"};

	public MatchUtil(Context context) {
		super(context);
		// The no-title feature has to be requested before setContentView, because Android throws
		// once the content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = new MatchView(context);
		this.setContentView(view);
	}

	MatchView view;
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// A Dialog gets only the touches that no view inside it consumed, such as taps outside the
    	// content, so such a tap closes the dialog. The event is still passed on to the default
    	// handling.
    	dismiss();
    	return super.onTouchEvent(event);
    }
    
    public void  showDialog(){
    	// Skipping a dialog that is already visible avoids resizing and showing it a second time.
    	if( isShowing() == false ){
    		Window win = this.getWindow();
    		// Keeps the keyboard closed when the dialog opens, even though the view holds edit
    		// fields that could take focus.
    		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    		// Half the game width, taken by a right shift, and the full game height; for example,
    		// 1280 by 720 gives 640 by 720.
    		win.setLayout(MainActivity.nGameWidth>>1,MainActivity.nGameHeight);
    		show();
    	}
    }
    
    public void setMatchId(int id){
    	if( view != null ){
    		view.setMatchId(id);
    	}
    }
    
    public static void send_CLIENT_PLAYER_CMPT_INFO_REQ()
    {
    	MsgFrame.SendPacket(null, 21802);
    }

    public static void send_CLIENT_CMPT_INFO_LIST_REQ() 
    {
    	MsgFrame.SendPacket(null, 21804 );
    }

    public static void send_CLIENT_ONE_CMPT_INFO_REQ(int matchId) 
    {
    	byte buf[] = new byte[4];
    	// The buffer is four bytes, the room one int takes in these packets.
    	GraphicsUtil.insertIntToPack(matchId, buf, 0);
    	MsgFrame.SendPacket(buf, 21806);
    }

    public static void send_CLIENT_CMPT_SIGNUP_REQ(int matchId, int signType, int zone, int teamId) 
    {
    	byte buf[] = new byte[13];
    	// The layout is match id, one sign-type byte, zone, then team id, which is 4 + 1 + 4 + 4 =
    	// 13 bytes. The offset returned by each insert becomes the next write position.
    	int nOffset = GraphicsUtil.insertIntToPack(matchId, buf, 0);
    	// Only the low eight bits of signType are sent, so a value of 300 arrives as 44.
    	buf[nOffset] = (byte) signType;
    	nOffset +=1;
    	nOffset = GraphicsUtil.insertIntToPack(zone, buf, nOffset);
    	nOffset = GraphicsUtil.insertIntToPack(teamId, buf, nOffset);
    	MsgFrame.SendPacket(buf, 21808);
    }


    public static void send_CLIENT_CMPT_ENTER_REQ(int matchId, int playerId ) 
    {
    	byte buf[] = new byte[8];
    	GraphicsUtil.insertIntToPack(matchId, buf, 0);
    	// The player id follows the match id at the fixed offset 4.
    	GraphicsUtil.insertIntToPack(playerId, buf, 4);
    	MsgFrame.SendPacket(buf, 21810 );
    }

    public static void send_CLIENT_CMPT_LEAVE_REQ(int matchId) 
    {
    	byte buf[] = new byte[4];
    	GraphicsUtil.insertIntToPack(matchId, buf, 0);
    	MsgFrame.SendPacket( buf, 21812 );
    }


    public static void send_CLIENT_CMPT_NEXT_GAME_REQ(int matchId, int playerId ) 
    {
    	byte buf[] = new byte[8];
    	GraphicsUtil.insertIntToPack(matchId, buf, 0);
    	GraphicsUtil.insertIntToPack(playerId, buf, 4);
    	MsgFrame.SendPacket(buf, 21814 );
    }


    public static void send_CLIENT_CMPT_FETCH_REWARD_REQ( int matchId, int playerId ) 
    {
    	byte buf[] = new byte[8];
    	GraphicsUtil.insertIntToPack(matchId, buf, 0);
    	GraphicsUtil.insertIntToPack(playerId, buf, 4);
    	MsgFrame.SendPacket( buf, 21816 );
    }


    public static void send_CLIENT_ONE_CMPT_PLAYER_INFO_REQ( int matchId ) 
    {
    	byte buf[] = new byte[4];
    	GraphicsUtil.insertIntToPack(matchId, buf, 0);
    	MsgFrame.SendPacket( buf, 21818 );
    }

    public static void send_CLIENT_CMPT_AREA_MULTI_FETCH_REWARD_REQ( int matchId, int playerId )
    {
    	byte buf[] = new byte[8];
    	int nOffset = GraphicsUtil.insertIntToPack( matchId, buf, 0);
    	// Same two-int layout as the enter request, with the second int placed at the offset the
    	// first write returned.
    	GraphicsUtil.insertIntToPack( playerId ,buf, nOffset );
    	MsgFrame.SendPacket( buf, 21823 );
    }


    public static void send_CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REQ( int matchId )
    {
    	byte buf[] = new byte[4];
    	GraphicsUtil.insertIntToPack( matchId, buf, 0);
    	MsgFrame.SendPacket( buf, 21825);
    }

    public static void send_CLIENT_CMPT_CHECK_REWARD_REQ( int matchId) 
    {
    	byte buf[] = new byte[4];
    	GraphicsUtil.insertIntToPack( matchId, buf, 0);
    	MsgFrame.SendPacket( buf, 21827 );
    }

    public static void send_CLIENT_CMPT_QUEUE_AVERAGE_TIME_REQ( int matchId) 
    {
    	byte buf[] = new byte[4];
    	GraphicsUtil.insertIntToPack( matchId, buf, 0);
    	MsgFrame.SendPacket( buf, 21829 );

    }

    public static void send_CLIENT_CMPT_GET_SCORE_RANKS_REQ( int matchId ) 
    {
    	byte buf[] = new byte[4];
    	GraphicsUtil.insertIntToPack( matchId, buf, 0);
    	MsgFrame.SendPacket( buf, 21831 );
    }

}
