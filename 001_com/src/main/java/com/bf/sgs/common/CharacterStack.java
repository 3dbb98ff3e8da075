/*
 * Wraps a Stack of character IDs as a Serializable record that stays bounded. Every push first
 * trims a stack of 80 or more down to its newest 60, so it never holds more than 80.
 */
package com.bf.sgs.common;

import java.io.Serializable;
import java.util.List;
import java.util.Stack;

public class CharacterStack implements Serializable
{
	private static final long serialVersionUID=-6089296460070270115L;
	private Stack<Integer> recommendStack;
	public CharacterStack()
	{
		recommendStack=new Stack<Integer>();
	}
	public Stack<Integer> getRecommendStack()
	{
		return recommendStack;
	}
	
	public  void push(int t)
	{
		if(recommendStack==null) return;
		checkClean();
		recommendStack.push(t);
	}
	//最先添加的数据
	public int firstElement()
	{
		if(recommendStack==null) return -1;
		return recommendStack.firstElement();
	}	
	//获取全部数据
	public List getAllElement()
	{
		if(recommendStack==null) return null;
		return recommendStack.subList(0,recommendStack.size());
	}
	public int[] getAllElementToInt()
	{
		  int allInt[] = new int[recommendStack.size()];  
		for(int i=0;i<recommendStack.size();i++)
		{
			allInt[i]=recommendStack.get(i);
		}
		return allInt;
	}
	private void checkClean()
	{
		if(recommendStack!=null&&recommendStack.size()>=80)
		{
			// Keeps indices 20 to 79. For example, 80 IDs shrink to the 60 newest, and the new
			// push then makes 61.
			List m_list=recommendStack.subList(20, 80);
			recommendStack=new Stack<Integer>();
			recommendStack.addAll(m_list);			
		}
	}
}
