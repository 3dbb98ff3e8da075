/*
 * Holds one quest's definition, its links to other quests, and client-side display state.
 * Requirements and rewards are kept in two vectors of inner-class records, and each reward carries
 * its own vector of items. Both top-level vectors start empty for every instance.
 */
package com.bf.sgs.info;

import java.util.Vector;

public class QuestInfo{
	public int		taskId;
	public String	sName;
	public String	sResume;
	public int		nNextTask;
	public int		nPrevTask;
	public int		nOriginTask;
	public String	sReqGameMode;//此任务需要在某些模式游戏中来达成（有资格领取的概念，多个以逗号分开（不赋值则编辑器默认填0表示没有限制））
	public int		nFlag;//flag：0：此任务达成以后只能领取的任务；  1：此任务达成以后，它完成标记清空，完成度会从1开始继续触发，给予一次或多次奖励的日常任务；  2：此任务达成以后，它完成标记不清空，完成度会继续叠加以后完成目标，给予一次的奖励的累积任务；
	public int		nQuestType;//任务类型 0：日常任务 1：成就任务 2：新手任务（多个以逗号分开）
	public int		state;//该项仅供客户端用来显示任务完成状态 0,表示任务不可完成（默认）；1：表示任务可以达成但是没有达成；2：表示任务已经达成可以接受
	public boolean	bShowQuest;//客户端任务显示与隐藏
	public boolean	isLevelTask;//刷任务时，是不是等级达到的任务。是的话，即使任务类型为“成就”任务，也会在成就栏目显示
	
	public Vector<ConditionReq> vConditionReq = new Vector<ConditionReq>();
	public Vector<Reward>		vReward = new Vector<Reward>();
	
	/**
	 * ConditionReq, RewardItem and Reward are inner (non-static) classes, so creating one needs an
	 * enclosing QuestInfo, as in quest.new Reward().
	 */
	public class ConditionReq{
			public int		reqId;
			public int		nConditionFlag;
			public String	sDes;
			public int		nReqType;
			public int		count;
			public int		nCurrentCout;
			public int		param1;
			public int		param2;
			public int		param3;
			public int		param4;
	};
	
	public class RewardItem{
			public int		nItemID;
			public int		nCount;
			public String	Name;
			public String	Des;
			public String	PicList;
	};
	
	public class Reward{
			/**
			 * Each reward has its own item vector, which starts empty, plus the flat amounts nXp
			 * and nTongQian.
			 */
			public Vector<RewardItem>	vRewardItem = new Vector<RewardItem>();
			public int					nXp;
			public int					nTongQian;
	};
}
