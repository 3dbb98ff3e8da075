/*
 * Plain record of an achievement's fields, with a method that copies another record's values into
 * this one.
 */
package com.bf.sgs.info;

import com.bf.sgs.GraphicsUtil;

public class Achievement {
	public int ID;
	public String Name;
	public int flags;
	public String Des;
	public int picId;
	public int point;
	public int characterId;
	public int category;
	public int unlockAchievement;
	public int unlockLevel;
	
	public void setValue(Achievement achi)
	{
		// A null source sets ID to 0 and a fixed placeholder name, and leaves the other fields as
		// they were.
		if(achi == null)
		{
			ID = 0;
			Name = "未启用";
		}else
		{
			GraphicsUtil.pt("achi:" + achi.ID + "," + achi.Name);

			// unlockAchievement and unlockLevel are not copied here.
			ID = achi.ID;
			Name = achi.Name;
			flags = achi.flags;
			Des = achi.Des;
			picId = achi.picId;
			point = achi.point;
			characterId = achi.characterId;
			category = achi.category;
		}
	}
}
