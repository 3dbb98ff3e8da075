package com.bf.sgs.info;

/**
 * State codes for friends and group ids. The values are compared as plain ints, so they must stay
 * distinct within each set.
 */
public class FriendInfo {
	// 0 表示未邀请， 1 表示已经发送邀请发送信息，但未收到确认包 2 表示已经发送带确认的邀请，3 表示发送邀请失败 4 表示邀约接受成功 5 表示邀约接受失败  6 对方不接受组队
	public static final int InviteState_HavenotInvite = 0;
	public static final int InviteState_InviteSendOver = 1;
	public static final int InviteState_InviteSucces = 2;
	public static final int InviteState_InviteFailed = 3;
	public static final int InviteState_InviteAccept  = 4;
	public static final int InviteState_InviteRefuse = 5;
	public static final int InviteState_InviteUnable = 6;
	//好友状态标示	
	public static final int FriendState_online = 1;//在线
	public static final int FriendState_offline = 2;//离线
	public static final int FriendState_gaming = 3;//游戏中
	public static final int FriendState_lookon = 4;//围观中
	/**
	 * Group ids do not form a range. 100, 200 and 7323 are special groups, 1 is the normal friend
	 * group, and -1 means no group.
	 */
	public static final int GROUP_ID_BlackList = 100;    // 黑名单ID
    public static final int GROUP_ID_FriendRequest = 200; //好友请求ID
    public static final int GROUP_ID_FriendFind = 7323; // 搜寻的好友ID
    public static final int GROUP_ID_Friend = 1;
	public static final int GROUP_ID_Invalid = -1;
	
	public int friendid;
	public String friend_nickname;
	public int sex;
	public int vip;// 0 表示不是vip
	public int	level;
	public int wpct;
	public int group_id;
	public int official_title_id;//大将军等
	public int inviteState;       //邀请的状态与逻辑有关的 0 未邀请
	public int tongqian;//铜钱
	public int	wpct1v1;			// 玩家1v1战斗力
	public int	wpct3v3;			// 玩家3v3战斗力
	public int	wpctshenfen		;// 玩家身份战斗力
	/**
	 * 0 is unknown and is not among the FriendState_ constants.
	 */
	public int	friendstate;	//好友状态 要根据状态 显示头像颜色 (0未知 ，1在线，2离线，3游戏中，4围观中)
}
