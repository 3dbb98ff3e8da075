package com.bf.sgs.info;

import com.bf.sgs.common.StringExpand;

/**
 * One row of the table list sent for a room.
 */
public class TableListRowInfo {

	public int tableid; // 桌子id
	public int maxusercount;
	public int	curusercount;
  	public int	ishavepw; // 是否有密码 
	public int	 tblinfo_len;
	public int	 max_level ;  // 能进入桌子的最大等级，和最小等级
	public int	 min_level ;
	
	public int step_inverval; //时间间隔
	public int	tablestate;

	public int	gamemode ; /*编号     中文名
	///				1			身份模式
	///				2			战役模式
	///              3           研究模式
	///              4           练兵模式
	*/
	public int	matchId ; /*娱乐模式的编号
	 */
	public int		lookon; 
	public StringExpand matchState;  //赛事的状态 
	
	public int		isforbid_chat	;	//是否禁止聊天
	public int		istwo_treacherous;	//是否是双内
	public int		is1v1_ban_4char;	//1v1是否禁止4char
	public int		usingzhidingka_time; //使用指定卡的时间
	public int		had_used_gaimingka;	//是否使用了改名卡
	public int	game_ex; // 游戏经验
	public String	show_tableid; // 字符串桌子号
	public String		tableName; // 桌子名
}
