/*
 * Base card record: an id fixed at construction, an image file name and an extra type code.
 */
package com.bf.sgs;

public class Card {
	String m_imageName;		//卡牌图片
	int m_id;
	int type;
	int m_nExType;
	
	public Card(int id){ 
		m_id = id;
	}
	public int GetCardId(){return m_id;}
	public int GetExType(){ return m_nExType;}
	public String GetImageFileName(){ return m_imageName;}
	public void setImageName(String str){ this.m_imageName = str;}
}
