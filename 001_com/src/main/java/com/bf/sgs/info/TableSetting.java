package com.bf.sgs.info;

import library.opengles.CTexture;

/**
 * The settings used when creating or editing a table.
 */
public class TableSetting {
	public int		tbl_id;
	public CTexture tableName;
	
	public int gamemode;			/*///				1			身份模式
	///				2			战役模式
	///              3           研究模式
	///              4           练兵模式
	*/
	
	public boolean is_lookon ; // 是否可以围观
	public boolean is_chat ;  // 是否可以聊天
	public boolean is_two_treacherous ;  // 是否可以双内
	public boolean is_1v1_ban_4char ;   
	
	public int		step_inverval; //出牌时间间隔
	public short min_level; // 能加入的最小等级
	public short max_level; // 能加入的最大等级
	public String tbl_new_pw; // 桌子密码
	public String tbl_new_name; // 桌子名字
	
	// 扩展设置, 0x00000001: 此桌不进行游戏 是观战房间
	public int		m_new_ExType;
}
