package com.bf.sgs.common;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.SwitchView;

public class DealLogicFrame {
	MainActivity mActivity;
	public static boolean bSearchRoom = false;
	
	int nCurrentPageID;
	public static String sRoomNumberPrefix;
	
	/**
	 * 判断 flag 与掩码 i 是否有共同的置位，例如flag是0x03、i是0x02时返回true
	 * 
	 * @param flag
	 * @param i
	 * @return
	 */
	public static boolean IsBitFlagSet(int flag, int i) {
		int t = 0;
		t = flag & i;
		return t != 0;
	}
	
	/**
	 * Reply layout: a 2-byte result code comes first. The table id, seat ids, 4 skipped bytes and
	 * a 50-byte name follow only on success (code 1).
	 */
	private void deal_CreatTable_Rep(byte[] Package){
		MainActivity.mActivity.onEventEnd("发起创建桌子协议到协议返回时间差", "117");
		int index=0;
		int result = GraphicsUtil.getShortFromPack(Package, index);
		index += 2;
		GraphicsUtil.pt("创建桌子结果,result=" + result);
		
		// For failure codes, the dialog is shown when the lobby exists. Otherwise, when
		// currentView is 2, a tip is shown and the player is sent back to the lobby.
		switch (result){		
		case 1:
			if (mActivity.mGameTable.newLobbyInstance != null){
				mActivity.mGameTable.newLobbyInstance.closeDialog();
			}
			
			int tableid = GraphicsUtil.getIntFromPack(Package, index);
			index+=4;
			GraphicsUtil.pt("桌子ID=" + tableid);
			
			byte seatid[] = new byte[4];
			seatid[0] = Package[index++];
			seatid[1] = Package[index++];
			seatid[2] = Package[index++];
			seatid[3] = Package[index++];
			GraphicsUtil.pt("位置ID=" + seatid[0] + "," + seatid[1] + ","+ seatid[2] + "," + seatid[3]);
			
			// 跳过座位信息后的4个字节
			index+=4;
			String TableName = GraphicsUtil.getStringFromPack(Package,	50, index);
			index+=50;
			
			GraphicsUtil.pt("桌子名称=" + TableName);
			MainActivity.mSwitchView.showTableInsideScreen(true, true, SwitchView.EnterGame);
			
			// The table info request is sent only after the switch to the in-table screen, so the
			// reply lands on that screen.
			send_TableInfo_Req(1);	
			
			StatisticsData.getInstance().onEventEnterRoom();
			StatisticsData.getInstance().tongjiUD("进入房间", "106");
			
			break;
		case 3:
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，扩展包设置错误！", false,1);
			}
			

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，扩展包设置错误！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}
			
			break;
		case 4:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，重复桌子名！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，重复桌子名！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			
			
			
			break;
		case 5:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，没有空桌子！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，没有空桌子！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}
			
			break;
		case 6:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，桌子绑定到分页失败！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，桌子绑定到分页失败！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
		case 7:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，游戏服务器已关闭！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，游戏服务器已关闭！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
		case 8:
			
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，你已经在桌子上了！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，你已经在桌子上了！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			
			break;
		case 10:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，你正在旁观！",false,1);
			}
		
			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，你正在旁观！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
			
		case 11:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("操作失败，无效的用户！",false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("操作失败，无效的用户！,即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
			
		// Codes 29 and 30 both mean the player does not meet the mode or channel requirements.
		case 30:
		case 29:
			String tipAppend;
			tipAppend="，请尝试切换频道或者选择其他模式游戏";
			
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.showDialog("您不满足在" + MainActivity.ModeName+"模式\\"+ MainActivity.SectionName+"频道游戏的条件"+tipAppend, false,1);
			}

			else if (MainActivity.mSwitchView.currentView == 2) {
				ShowTip("您不满足在" + MainActivity.ModeName + "模式\\"+ MainActivity.SectionName+"频道游戏的条件"+tipAppend+",即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}

			break;
			
		default:
			
			if (mActivity.mGameTable.newLobbyInstance != null)	{
				mActivity.mGameTable.newLobbyInstance.showDialog("创建桌子失败：错误代码 =" + result,false,1);
			}
			
			else if (MainActivity.mSwitchView.currentView == 2) {// 一定是2的时候才显示，否则显示在普通界面会切换界面
				ShowTip("创建桌子失败：错误代码 =" + result + ",即将返回大厅", 0);
				if (MainActivity.mSwitchView.mTableInside != null) {
					MainActivity.mSwitchView.mTableInside.backToLobby(true);
				}
			}
			
			break;
		} // switch
	}
	
	private void deal_Update_TableAttrib_Ntf(byte[] Package){
		int index = 0;
		int page_id = GraphicsUtil.getIntFromPack(Package, index);
		index += 4;		
		// Updates for a page other than the one on screen are dropped entirely, so nCurrentPageID
		// must already be set by deal_AddTableList_Ntf.
		if (nCurrentPageID == page_id)	{
			GraphicsUtil.pt("page_id="+page_id);
			
			//桌子数量
			int tablecount = (GraphicsUtil.getShortFromPack(Package, index)&0xffff);			
			index+=2;
			GraphicsUtil.pt("update_tablecount="+tablecount);
			
			int len;
			int dirty;
			int table_id;
			TableListRowInfo tlri = null;
			int pre_index;
			
			for (int i = 0; i < tablecount; i++) {				
				pre_index = index;				
				len = GraphicsUtil.getShortFromPack(Package, index)&0xffff;
				index+=2;
				GraphicsUtil.pt(i+"_len="+len);
				
				dirty = GraphicsUtil.getShortFromPack(Package, index)&0xffff;
				index+=2;
				GraphicsUtil.pt(i+"_dirty="+dirty);
				
				table_id = GraphicsUtil.getIntFromPack(Package, index);
				index+=4;
				GraphicsUtil.pt(i+"_table_id="+table_id);
				
				if(dirty == 0){
					if (mActivity.mGameTable.newLobbyInstance != null) {
						mActivity.mGameTable.newLobbyInstance.delTable(table_id);
					}

				}else {
					
					// Bit 1 of dirty marks a new table that carries every field. Then each field
					// is read no matter which other bits are set, and the row is added rather than
					// updated.
					boolean IsNeedTest = true;
					
					if (IsBitFlagSet(dirty, 1)){
						IsNeedTest = false;
					}
					
					if (mActivity.mGameTable.newLobbyInstance != null){
						tlri = mActivity.mGameTable.newLobbyInstance.getTableListRowByTableId(table_id);
						if (!IsNeedTest){
							tlri = new TableListRowInfo();
							tlri.tableid=table_id;
						}
						// The update names a table that this page does not show, so its record is
						// skipped without reading any fields.
						if (tlri == null) {
							index = pre_index + len;
							continue;
						}
					}else{
						index = pre_index + len;
						continue;
					}

					// The field checks below must stay in this order and match the server's
					// layout. A field is present only when its bit is set, or when bit 1 forces
					// all fields, so reading one out of turn shifts every later offset.
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 2))) {
						tlri.tableName = GraphicsUtil.getStringFromPack(
								Package, 50, index).trim();
						index += 50;
						GraphicsUtil.pt("名字改变_tlri.tableName=" + tlri.tableName);
					}

					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 4))) {
						tlri.ishavepw = Package[index++] & 0xFF;
						GraphicsUtil.pt("密码改变_tlri.ishavepw=" + tlri.ishavepw);
					}

					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 8))) {
						// Version 20000 sends game_ex as 4 bytes and other versions send 2 bytes.
						// Every offset after this field depends on that width.
						if (Def.GAMEVRESION == 20000) {
							tlri.game_ex = GraphicsUtil.getIntFromPack(Package, index) & 0xFFFFFFFF;
							index += 4;
						} else {
							tlri.game_ex = GraphicsUtil.getShortFromPack(Package, index) & 0xFFFF;
							index += 2;
						}
						GraphicsUtil.pt("扩展包改变_tlri.game_ex=" + tlri.game_ex);
					}

					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 16))) {
						tlri.curusercount = Package[index++] & 0xFF;
						GraphicsUtil.pt("当前人数改变_tlri.curusercount="+ tlri.curusercount);
					}

					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 32))) {
						tlri.maxusercount = Package[index++] & 0xFF;
						GraphicsUtil.pt("最大人数改变_tlri.maxusercount="+ tlri.maxusercount);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 64))) {					
						tlri.lookon = Package[index++] & 0xFF;
						GraphicsUtil.pt("旁观改变_tlri.lookon="+tlri.lookon);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 128))) {					
						tlri.tablestate = Package[index++] & 0xFF;
						GraphicsUtil.pt("桌子状态改变_tlri.tablestate="
								+ tlri.tablestate);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 256))) {	
						tlri.step_inverval = Package[index++] & 0xFF;
						GraphicsUtil.pt("出手时间改变_tlri.step_inverval="+ tlri.step_inverval);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 512))) {	
						tlri.gamemode = Package[index++] & 0xFF;
						GraphicsUtil.pt("游戏模式改变_tlri.gamemode="+ tlri.gamemode);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 1024))) {	
						tlri.isforbid_chat = Package[index++] & 0xFF;
						GraphicsUtil.pt("聊天模式改变_tlri.isforbid_chat="+ tlri.isforbid_chat);
					}
					
					if (!IsNeedTest
							|| (IsNeedTest && IsBitFlagSet(dirty, 2048))) {	
						tlri.istwo_treacherous = Package[index++] & 0xFF;
						GraphicsUtil.pt("双内状态改变_tlri.istwo_treacherous="
								+ tlri.istwo_treacherous);
					}
					
					// Only version 20000 sends the 4096 field. On other versions this bit is
					// ignored and the record carries no byte for it.
					if (Def.GAMEVRESION == 20000) {
						if (!IsNeedTest
								|| (IsNeedTest && IsBitFlagSet(dirty, 4096))) {
							tlri.is1v1_ban_4char = Package[index++] & 0xFF;
							GraphicsUtil.pt("4禁状态改变_tlri.istwo_treacherous="
											+ tlri.istwo_treacherous);
						}
					}

					if (!IsNeedTest && mActivity.mGameTable.newLobbyInstance != null) {
						mActivity.mGameTable.newLobbyInstance.addTableList(tlri);
					}
				}
		
				// Each record is skipped by its declared len, so changed fields this client does
				// not read are passed over. This also puts index right after a deleted or skipped
				// record.
				index = pre_index + len;
			}//for
		}
		
	}
	
	private void deal_AddTableList_Ntf(byte[] Package) {
		int index = 0;
		int page_id = GraphicsUtil.getIntFromPack(Package, index);
		index += 4;
		
		// nCurrentPageID equal to -1 means no page has been received yet. A different page id
		// clears the lobby list before the new rows are added, and the same page id appends to it.
		if (nCurrentPageID == -1)
		{
			GraphicsUtil.pt("第一次进入");
			nCurrentPageID = page_id;		
		}
		else if (nCurrentPageID != page_id)	{
			GraphicsUtil.pt("进入不同分页");
			if (mActivity.mGameTable.newLobbyInstance != null) {
				mActivity.mGameTable.newLobbyInstance.InitTableList();
			} 
			else {
				GraphicsUtil.pt("mLobby为空？");
			}		
			nCurrentPageID = page_id;
		}
		else {
			GraphicsUtil.pt("同一分页");
		}
		
		// A room search always starts from an empty list, even when the page id has not changed.
		if (bSearchRoom && mActivity.mGameTable.newLobbyInstance != null){
			mActivity.mGameTable.newLobbyInstance.InitTableList();
		}
		
		GraphicsUtil.pt("page_id="+page_id);			
		GraphicsUtil.pt("nCurrentPageID="+nCurrentPageID);
		
		//桌子数量
		int tablecount = (GraphicsUtil.getShortFromPack(Package, index)&0xffff);			
		index+=2;
		GraphicsUtil.pt("tablecount="+tablecount);
		
		int start_index;
		TableListRowInfo tl;
		
		boolean bNeedDo = true;
		
		for (int i = 0; i < tablecount; i++) {
			start_index = index;			
			GraphicsUtil.pt(i+"start_index="+start_index);
			
			tl = new TableListRowInfo();
			
			tl.tblinfo_len = Package[index++] & 0xFF;
			GraphicsUtil.pt(i+"_tl.tblinfo_len="+tl.tblinfo_len);
			
			tl.tableid = GraphicsUtil.getIntFromPack(Package, index);
			index+=4;
			GraphicsUtil.pt(i+"_tl.tableid="+tl.tableid);
			
			// The room number prefix is taken only from the first table in the packet. This needs
			// a table id of at least 3 decimal digits, or substring throws.
			if (bNeedDo){
				bNeedDo = false;
				sRoomNumberPrefix = String.valueOf(tl.tableid).substring(0, 3);
				GraphicsUtil.pt("sRoomNumberPrefix="+sRoomNumberPrefix);
			}
			
			// Version 20000 sends game_ex as 4 bytes and other versions send 2 bytes. The
			// extra-field block below also differs by version.
			if (Def.GAMEVRESION == 20000) {
				tl.game_ex = GraphicsUtil.getIntFromPack(Package, index);
				index += 4;
			} else {
				tl.game_ex = GraphicsUtil.getShortFromPack(Package, index);
				index += 2;
			}
			GraphicsUtil.pt(i+"_tl.game_ex=" + tl.game_ex);
			
		
			tl.ishavepw=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.ishavepw="+tl.ishavepw);
			
			tl.curusercount=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.curusercount="+tl.curusercount);
			
			tl.maxusercount=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.maxusercount="+tl.maxusercount);			
	
			tl.lookon=Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.lookon="+tl.lookon);
			
			tl.tablestate =Package[index++]&0xFF;
			GraphicsUtil.pt(i+"_tl.tablestate="+tl.tablestate);
				
			if (Def.GAMEVRESION == 20000){
				tl.gamemode=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.gamemode="+tl.gamemode);
				
				tl.step_inverval=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.step_inverval="+tl.step_inverval);
				
				tl.isforbid_chat=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.isforbid_chat="+tl.isforbid_chat);
				
				tl.istwo_treacherous = Package[index++] & 0xFF;
				
				tl.is1v1_ban_4char = Package[index++] & 0xFF;
				
				tl.min_level=Package[index++]&0xFF;
				
				tl.max_level=Package[index++]&0xFF;
					
				tl.had_used_gaimingka = Package[index++]&0xFF;
				
				tl.usingzhidingka_time = GraphicsUtil.getIntFromPack(Package, index);
				index+=4;

			}else{
				tl.gamemode=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.gamemode="+tl.gamemode);
				
				tl.step_inverval=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.step_inverval="+tl.step_inverval);				
			
				tl.min_level=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.min_level="+tl.min_level);
				
				tl.max_level=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.max_level="+tl.max_level);					
				tl.isforbid_chat=Package[index++]&0xFF;
				GraphicsUtil.pt(i+"_tl.isforbid_chat="+tl.isforbid_chat);
			}
			
			GraphicsUtil.pt("end_index="+index);	
			
			// The table name takes whatever remains of the record after the fixed fields, so
			// tblinfo_len counts its own length byte. For example, a version-20000 record is
			// 1+4+4+5+8+4 = 26 fixed bytes, so tblinfo_len 46 leaves 20 name bytes. If the fixed
			// layout above changes, this length goes wrong with it.
			int StrLen = tl.tblinfo_len - (index - start_index);	

			GraphicsUtil.pt(i+"_StrLen="+StrLen);	
			tl.tableName = GraphicsUtil.getStringFromPack(Package, StrLen, index).trim();
			index+=StrLen;
			
			GraphicsUtil.pt(i+"_tl.tableName="+tl.tableName);
			
			
			// Before version 20000, the "(双内)" name suffix is the only sign of the double-inner
			// flag. From version 20000 on the flag comes in its own byte and the suffix is only
			// stripped.
			if (Def.GAMEVRESION != 20000) {
				if (tl.tableName.endsWith("(双内)")) {
					tl.istwo_treacherous = 1;
					int pos = tl.tableName.lastIndexOf("(");
					tl.tableName = tl.tableName.substring(0, pos);
				} else {
					tl.istwo_treacherous = 0;
				}
			} else {
				if (tl.tableName.endsWith("(双内)")) {
					int pos = tl.tableName.lastIndexOf("(");
					tl.tableName = tl.tableName.substring(0, pos);
				}
			}
			
			// A search result is always added. Otherwise show_type 1 adds every table and
			// show_type 2 adds only tables whose tablestate is 1.
			if (mActivity.mGameTable.newLobbyInstance != null){
				if (bSearchRoom)
				{
					mActivity.mGameTable.newLobbyInstance.addTableList(tl);
				}
				else if (NewLobby.show_type == 1)
				{
					mActivity.mGameTable.newLobbyInstance.addTableList(tl);
				}
				else if ( (NewLobby.show_type == 2) && (tl.tablestate == 1) )
				{
					mActivity.mGameTable.newLobbyInstance.addTableList(tl);
				}
			}
						
		}//for
	}
		
		
		
}
