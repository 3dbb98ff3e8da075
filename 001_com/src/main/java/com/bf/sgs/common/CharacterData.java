/*
 * Keeps a rolling history of character IDs in config under one label, stored as a Java-serialized
 * CharacterStack encoded in Base64. recordTuijianAction reloads the stored stack, pushes an ID and
 * writes it back. getCharacterId reads the history as an int array and reuses the stack once it
 * has been loaded. countSamecharId sorts that array and reports each ID seen at least four times
 * to the logic frame's own recordTuijianAction.
 */
package com.bf.sgs.common;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.thirdpay.pay.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CharacterData
{
	final String recommendStackLabel="characterStackLabel";//武将训练记录
	CharacterStack recommendStack;
	public CharacterStack getRecommendStack() {
		return recommendStack;
	}

	/**
	 * 战法训练记录
	 * @param wujiangID
	 */
	public void recordTuijianAction(int wujiangID)
	{	
		// The stack is reloaded from config on every call, replacing the one in memory. If
		// decoding fails the stack stays null, so nothing is pushed and writeRecommendRecord
		// leaves the stored value as it was.
		String res_str=ConfigAbout.Readconfig(recommendStackLabel);
		
		if(res_str==null||res_str.length()<=0)
		{
			recommendStack=new CharacterStack();		
		}
		else
		{
			recommendStack=genRecommendRecord(res_str);
		}
		if(recommendStack!=null) recommendStack.push(wujiangID);
		writeRecommendRecord();					
	}
	
	//获取战法列表
	public int[] getCharacterId()//recommend stack
	{
		String res_str=ConfigAbout.Readconfig(recommendStackLabel);
		int m[];
		
		// With no stored record a two-element array of zeros comes back, even if a stack is
		// cached. countSamecharId never reports an ID from that array.
		if(res_str==null)
		{
			m=new int[2];
			return m;
		}
		if(recommendStack==null)
		{
			recommendStack=genRecommendRecord(res_str);
		}
		if(recommendStack==null)
		{
			m=new int[2];
			return m;
		}
		m=recommendStack.getAllElementToInt();
		return m;
	}
	
	/**
	 * 统计武将训练次数
	 */
	public void countSamecharId()//数相同的个数
	{
		int m_list[]=getCharacterId();//getrecommendstack
		int last=-1;
		int count=0;
		quicksort(m_list, 0, m_list.length-1);
		for(int i=0;i<m_list.length;i++)
		{
			// count is the number of equal neighbours in the current run, so count>=3 means four
			// copies. For example, sorted [7,7,7,7,7] reports 7 at i=2, and last stops a second
			// report at i=3.
			if((i<m_list.length-1/*最后一个不用判断*/)&&m_list[i]==m_list[i+1])
			{
				++count;
				//至少战法本要训练3次以上才提示
				if(count>=3&&last!=m_list[i+1])
				{
					MainActivity.mSwitchView.mDealLogicFrame.recordTuijianAction(m_list[i+1]);
					last=m_list[i+1];
				}
			}
			else count=0;
		}
	}
	
	
    static void quicksort(int s[], int l, int r)  
    {  
        if (l < r)  
        {  
            int i = partition(s, l, r);  
            quicksort(s, l, i - 1);  
            quicksort(s, i + 1, r);  
        }  
    }  
    /**
     * Fills the hole left by the pivot alternately, from the right with smaller values and from
     * the left with larger ones, then puts the pivot in the last hole. For example, [3,1,4]
     * becomes [1,3,4] and 1 is returned.
     */
    static int partition(int s[], int l, int r)  
    {  
        int pivot = s[l]; //第一个元素作为枢轴 
        while (l < r) //从表的两端交替地向中间扫描      
        {
        	 while (l < r && s[r] >= pivot ) r--;  
             if (l < r) s[l++] = s[r]; //采用交换的方式处理下一个元素
             while (l < r && s[l] <= pivot ) l++;  
             if (l < r) s[r--] = s[l];
    		}  
        s[l] = pivot;  
        return l; //l为轴值记录的最终位置             
    }  
	/**
	 * 序列化存储
	 */
	public void writeRecommendRecord()
	{
		if(recommendStack!=null)
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();   
			ObjectOutputStream os;
			try 
			{
				os = new ObjectOutputStream(out);
				os.writeObject(recommendStack);
				String str = new String(Base64.encode(out.toByteArray()));
				os.close();
				out.close();
				ConfigAbout.WriteConfig(recommendStackLabel, str);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}		
	}
	/**
	 * 生成记录
	 * @return
	 */
	public CharacterStack genRecommendRecord(String str)
	{
		// This local shadows the field, so the field is not changed here and callers assign the
		// result. Any decode, read or cast failure gives null.
		CharacterStack recommendStack=null;
		ObjectInputStream ois;
		byte[] mByte = Base64.decode(str);
		ByteArrayInputStream bis = new ByteArrayInputStream(mByte);
		try 
		{
			ois = new ObjectInputStream(bis);
			recommendStack = (CharacterStack) (ois.readObject());
			ois.close();
			bis.close();		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			recommendStack=null;
		}
		return recommendStack;
	}
}
