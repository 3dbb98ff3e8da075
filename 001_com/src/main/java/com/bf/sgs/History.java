/*
 * Keeps log entries, each a text with a color, in a list of all entries plus per-player lists, and
 * maps role ids to labels and colors that depend on the current mode.
 */
package com.bf.sgs;

import android.graphics.Color;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class History
{
	List<Hy> mTotalHis = new ArrayList<Hy>();
	List<Hy> mMyHis = new ArrayList<Hy>();
	List<Hy>[] mOthersHis = new List[7];
	
	public History()
	{
		for(int i=0; i<mOthersHis.length; ++i){
			mOthersHis[i] = new ArrayList<Hy>();
		}
	}
	
	void add(int seat, String msg, int clor)
	{
		// The seat is matched to its index in GameTable.Players; an index of 7 or more, or a seat
		// no player holds (index left at 8), sends the entry to mMyHis instead of mOthersHis.
		// mTotalHis receives the same Hy object.
		int mysea = 8;
		int i=0; 
		for(i=0; i<GameTable.Players.length; ++i){
			if( GameTable.Players[i] == null )
				continue;
			if( GameTable.Players[i].m_seatId == seat){
				mysea = i;
				break;
			}
		}
		
		Hy hy = new Hy(msg, clor);
		mTotalHis.add(hy);
		if( mysea < mOthersHis.length)
			mOthersHis[mysea].add(hy);
		else
			mMyHis.add(hy);
	}
	
	void clean()
	{
		mTotalHis.clear();
		mMyHis.clear();
		for(int i=0; i<mOthersHis.length; ++i){
			mOthersHis[i].clear();
		}
	}
	
	public static String getFigure( int figid){
		String str= "\u672a\u77e5";
		if( MainActivity.m_CurrentInModeInfo.getModel() == 17 )
		{
			switch(figid){
			case 1:
				str= "\u5415\u5e03";
				break;
			case 2:
				str= "\u5148\u950b";
				break;
			case 3:
				str= "\u4e2d\u575a";
				break;
			case 4:
				str= "\u5927\u5c06";
				break;
			}
		}
		else
		{
			switch(figid){
			case 1:
				str= "\u4e3b\u516c";
				break;
			case 2:
				str= "\u5fe0\u81e3";
				break;
			case 3:
				str= "\u53cd\u8d3c";
				break;
			case 4:
				str= "\u5185\u5978";
				break;
			}
		}
		
		return str;
	}
	
	public static int getFigureColor(int fig)
	{
		int clr = Color.YELLOW;
		// Modes 17 and 28 always give yellow; otherwise 1 gives red, 2 keeps yellow, 3 green, 4
		// blue and anything else white.
		if( MainActivity.m_CurrentInModeInfo.getModel() != 17 && MainActivity.m_CurrentInModeInfo.getModel() != 28 )
		{
			switch(fig){
			case 1:
				clr = Color.RED;
				break;
			case 2:
				break;
			case 3:
				clr = Color.GREEN;
				break;
			case 4:
				clr = Color.BLUE;
				break;
			default:
				clr = Color.WHITE;
				break;
			}
		}
		return clr;
	}
	
	class Hy
	{
		String str;
		int clor;
		public Hy(String s, int c)
		{
			str= s;
			clor= c;
		}
	}
}
