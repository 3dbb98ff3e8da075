package com.bf.sgs;

import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.xml.SpellDatParser;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer{
	public static Player m_me;
	public static byte m_meFigure;
	public static List<PlayCard> PlayCardList; //卡牌链表
	public static Vector<Action>  m_actions;//动作列表
	static Player[] Players =new Player[7];
	MsgGameUsePlayCard msgUsePlayCard;
	byte buQudisCardCount;
	History his=new History();
	int m_isMan;
	boolean m_flagZY=false;
	public boolean m_flagText;
	HistroyUi m_midText;
	public String szmsg;
	Button b_buquEnter;
	//记录出牌历史
	void ProcessGameCardView(byte srcSeatId,byte[] destId , int destCount,int cardId)
	{
		String szDest="";
		// szDest stays empty when there is no target or the first target seat has no player.
		if(destCount>0)
		{
			Player dest=GetPlayer(destId[0]);
			if(dest!=null)
			{
				szDest=dest.GetCharacterName();
			}
		}	
		Player src=GetPlayer(srcSeatId);
		if(src!=null){
			String szSrc=src.GetCharacterName();
			int color = (int)0xFFFFFFFF;
			this.m_isMan=src.GetCharacterGender();
			PlayCard playCard = GetPlayCard(cardId);
			// An unknown card id logs nothing.
			if (playCard==null)
			{
				return ;
			}
			switch(playCard.GetSpellId())
			{
				case 1://[杀]
				{
					String szNews=""+playCard.getColor()+playCard.getNum()+"【杀】";
					if(playCard.m_imgId==42)
					{
						szNews=""+playCard.getColor()+playCard.getNum()+"【火杀】";
					}
					else if(playCard.m_imgId==43)
					{
						szNews=""+playCard.getColor()+playCard.getNum()+"【雷杀】";
					}
					GraphicsUtil.pt("sha xiaoguo0");
					// This check runs before the helper and duel checks; a kill that matches
					// several of them is only logged by the first.
					if(HasShaAction(0))
					{
						this.setView();
						GraphicsUtil.pt("sha xiaoguo1");
						if(destCount==1)
						{
							his.add(srcSeatId, ""+szSrc+"对"+szDest+"使用"+szNews,color);
						}						
					}
					else if(HasAction( m_actions.size() - 2,(int)13, (int)32))//帮刘备得  杀
					{
						his.add(srcSeatId, szSrc+"帮刘备对"+szDest+"出了"+szNews,color);
					}
					else if(HasAction(0, (int)1, (int)8) || HasAction(0, (int)3, (int)68))//决斗中出杀
					{
						his.add(srcSeatId,""+szSrc+"【决斗】中对"+szDest+"使用了"+szNews,color);
					}
					else if(HasAction(0, (int)1, (int)9))//南蛮入侵中出杀
					{
						his.add(srcSeatId, szSrc+"使用了卡牌"+szNews,color);
					}
					else if(HasAction(0, (int)1, (int)14))//借刀杀人中出杀不记录
					{
					}
					
					break;					
				}
				case 2://[闪]
				{					
					// Same second-to-last action check as the kill case, for the dodge a helper
					// plays.
					if(HasAction( m_actions.size()-2,(int)13, (int)43))//帮曹操  闪
					{
						   his.add(srcSeatId,""+szSrc+"帮曹操使用了"+playCard.getColor()+playCard.getNum()+"【闪】",color);
					}					
					else
					{
						   his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【闪】",color);
					}
					break;
				}
				case 3://[桃子]
				{
					his.add(srcSeatId,szSrc+"使用了"+playCard.getColor()+playCard.getNum()+"【桃】",color);
					break;
				}
				case 4://[顺手牵羊]
				{
					this.setView();
					his.add(srcSeatId,szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【顺手牵羊】",color);
					break;
				}
				case 5://[过河拆桥]
				{
					this.setView();
					his.add(srcSeatId,szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【过河拆桥】",color);
					break;
				}
				case 6://[五谷丰登]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【五谷丰登】",color);
					break;
				}
				case 7://[无中生有]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【无中生有】",color);
					break;
				}
				case 8://[决斗]
				{
					this.setView();
					his.add(srcSeatId,szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【决斗】",color);
					break;
				}
				case 9://[南蛮入侵]
				{
					// This branch uses msgUsePlayCard's source seat, not srcSeatId, so
					// msgUsePlayCard must be set before this call. The source gets view 5 and
					// every other seated player gets view 4.
					for(int i=0;i<7;i++)
					{
						if(this.Players[i]!=null){
					        if(msgUsePlayCard.srcSeatId==this.Players[i].m_seatId){
								 Players[i].m_ViewId = 5;
							 }else
							 {
								 Players[i].m_ViewId = 4;
							 }
						
						}
					}
					
					// m_me is not in the Players loop's coverage by assumption, so its view is set
					// separately with the same rule.
					if(msgUsePlayCard.srcSeatId==this.m_me.m_seatId){
						 m_me.m_ViewId = 5;
					 }else
					 {
						 m_me.m_ViewId = 4;
					 }
					this.his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【南蛮入侵】",color);
					break;
				}
				case 10://[万箭齐发]
				{
					for(int i=0;i<7;i++)
					{
						if(this.Players[i]!=null){
					        if(msgUsePlayCard.srcSeatId==this.Players[i].m_seatId){
								 Players[i].m_ViewId = 5;
							 }else
							 {
								 Players[i].m_ViewId = 4;
							 }
						
						}
					}
					
					if(msgUsePlayCard.srcSeatId==this.m_me.m_seatId){
						 m_me.m_ViewId = 5;
					 }else
					 {
						 m_me.m_ViewId = 4;
					 }
					this.his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【万箭齐发】",color);
					break;
				}
				case 11://[闪电]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【闪电】",color);
					break;
				}			
				case 12://[桃园结义]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【桃园结义】",color);
					break;
				}
				case 13://[无懈可击]
				{
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【无懈可击】",color);
					m_midText.AddText(szSrc, "使用了卡牌", "【无懈可击", playCard);
					break;
				}
				case 14://[借刀杀人]
				{
					// Reads destId[1] without checking destCount, so destId needs at least two
					// entries. If that player is missing, nothing is logged for this card.
					Player se=GetPlayer(destId[1]);
					if(se!=null){
					this.setView();
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【借刀杀人】",color);
					his.add(srcSeatId, "指使其对"+se.GetCharacterName()+"使用"+playCard.getColor()+playCard.getNum()+"【杀】",color);
					
					}
					break;
				}
				case 15://[乐不思蜀]
				{
					this.setView();
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【乐不思蜀】",color);
					break;
				}
				case 16://[八卦阵 ]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【八卦阵】",color);
					break;
				}
				case 17://[赤兔]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【赤兔】",color);
					break;
				}
				case 18://[紫騂]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【紫騂】",color);
					break;
				}
				case 19://[大宛]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【大宛】",color);
					break;
				}
				case 20://[绝影]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【绝影】",color);
					break;
				}
				case 21://[的卢]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【的卢】",color);
					break;
				}
				case 22://[爪黄飞电]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【爪黄飞电】",color);
					break;
				}
				case 23://[诸葛连弩]
				{
					his.add(srcSeatId, szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【诸葛连弩】",color);
					break;
				}
				case 24://[雌雄双股剑]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【雌雄双股剑】",color);
					break;
				}
				case 25://[青釭剑]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【青釭剑】",color);
					break;
				}
				case 26://[青龙偃月刀]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【青龙偃月刀】",color);
					break;
				}
				case 27://[丈八蛇矛]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【丈八蛇矛】",color);
					break;
				}
				case 28://[贯石斧]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【贯石斧】",color);
					break;
				}
				case 29://[方天画戟]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【方天画戟】",color);
					break;
				}
				case 30://[麒麟弓]
				{
					his.add(srcSeatId,szSrc+"使用了卡牌"+playCard.getColor()+playCard.getNum()+"【麒麟弓】",color);
					break;
				}
				case 83://[火攻]
				{
					this.setView();
					his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【火攻】",color);
					break;
				}
				case 85://[铁索连环]
				{
					// With no targets, the card is logged as recast rather than used.
					if(destCount<=0)
					{
						his.add(srcSeatId, szSrc+"打出了"+playCard.getColor()+playCard.getNum()+"【铁索连环】进行重铸",color);
					}
					else
					{
						this.setView();
						// szDest already holds destId[0]'s name, so this loop starts at 1. It runs
						// to destId.length, not destCount, and skips players who have no character
						// card.
						for(int i=1;i<destId.length;i++)
						{
							Player pp=GetPlayer(destId[i]);
							if(pp!=null)
							{
								if(pp.GetCharacterCard()!=null){
									szDest=""+szDest+"和"+pp.GetCharacterName();
								}
							}
						}
						his.add(srcSeatId, szSrc+"对"+szDest+"使用了"+playCard.getColor()+playCard.getNum()+"【铁索连环】",color);
						
					}
					
					break;
				}
				
			}
		}	
	}
	//玩家信息
	void ProcessPlayerInfoInGame(byte[] params)
	{	
		m_meFigure = params[1];
		// The count is a signed byte; a negative value skips the loop and adds no cards.
		int cardCount = params[2];
		int cardId;
		// Each card in PlayCardList is compared with every id in params[3..3+cardCount-1], so
		// params must hold at least 3+cardCount bytes. A duplicated id adds the same card to the
		// hand twice.
		Iterator<PlayCard> itt = PlayCardList.iterator();
		PlayCard playCard=null;
		int j;
		while(itt.hasNext())
		{
			playCard = itt.next();
			for(j=0;j<cardCount;j++)
			{
				cardId = params[3+j];
				if(playCard.GetCardId()==cardId)
				{
					m_me.m_handCardList.add(playCard);
				}
			}
		}
	}	
	//玩家状态变化
	void ProcessPlayerFlagChange(byte[] params)
	{
		byte srcSeatId = params[0];
		Player rs = GetPlayer(srcSeatId);
		if(rs!=null)
		{
			// Only a flag value of 1 takes the new state from params[2]; any other value clears
			// the state to 0.
			if(params[1] == (byte)1)
			{
				rs.m_isState = params[2];
			}
			else
			{
				rs.m_isState = 0;
			}
		}
	}
	//获取选色
	void ProcessSelColor(byte[]params)
	{
		for(byte i=0;i<params.length;i++)
		{
			GraphicsUtil.pt("p:"+params[i]);
		}
		int srcSeatId=0;
		// The seat and the suit are each read as a short, at offsets 0 and 2. Suit values 0 to 3
		// map to hearts, diamonds, spades and clubs; other values log nothing.
		srcSeatId=GraphicsUtil.getShortFromPack(params, 0);
		Player p=this.GetPlayer(srcSeatId);
		int s=0;
		if(p!=null){
		s=GraphicsUtil.getShortFromPack(params, 2);
		switch(s)
		{
		case 0:
		{
			 his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是红桃",-1);
			 
			break;
		}
		case 1:
		{
			 his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是方块",-1);
			 
			break;
		}
		case 2:
		{
			his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是黑桃",-1);
			
			break;
		}
		case 3:
		{
			his.add(srcSeatId,p.GetCharacterName()+"猜测的花色是梅花",-1);			
			break;
		}
		}
			 
		}
	}
	//蛊惑质疑答复
	void ProcessGuHuoQuestionRsp(byte[] params){
		Player srcplay=this.GetPlayer(params[0]);
		if(srcplay !=null){
		String Name=srcplay.GetCharacterName();
		// The spell id is a short at offset 1, so params[3] is the question flag: 1 means
		// questioned, anything else means not questioned.
		Spell spell=SpellDatParser.getSpell(GraphicsUtil.getShortFromPack(params, 1));
		if(spell!=null){
		String spellName=spell.GetName();
		if(params[3]==1)
		{
		  his.add(params[0],Name+"对于吉的『蛊惑』"+spellName,-1);
		  his.add(params[0], "表示质疑",-1);
		}else
		{
			his.add(params[0],Name+"对于吉的『蛊惑』"+spellName,-1);
			his.add(params[0], "表示不质疑",-1);
		}
			// The flag is cleared only when both the player and the spell are found.
			m_flagZY=false;
		}
		}
	}
	//弃牌
	void ProcessBuQuDisCardRep(byte[] params){
		// The discard count comes from params[5]; the same byte is shown in the prompt text.
		buQudisCardCount=params[5];
		b_buquEnter.frameId=0;
		szmsg="请弃掉"+params[5]+"张『不屈』状态卡牌";
		m_flagText=true;
	}
	
	//按牌id二分查找卡牌
	public static PlayCard GetPlayCard(int cardId)
	{
		// Binary search: PlayCardList must be sorted by ascending card id, or matches can be
		// missed. Returns null for a null or empty list, and for any id outside the first and last
		// ids.
		if(PlayCardList==null||PlayCardList.size()<=0){
			return null;
		}
		int begin=0;
		int end=PlayCardList.size()-1;
		int center=(begin+end) / 2;
		// Range check up front: an id below the first or above the last card can never match, so
		// the loop is skipped.
		if(cardId<PlayCardList.get(begin).GetCardId()
				||cardId>PlayCardList.get(end).GetCardId())
		{
			return null;
		}
		while(begin<=end)
		{
			if(cardId==PlayCardList.get(center).GetCardId())
			{
				return PlayCardList.get(center);
			}
			if(cardId>PlayCardList.get(center).GetCardId())
			{
				begin=center+1;
			}
			else if(cardId<PlayCardList.get(center).GetCardId())
			{
				end=center-1;
			}
			// Center is recomputed after each narrowing. Example: size 8 gives begin 0, end 7,
			// center 3; if the id is larger, begin becomes 4 and center 5.
			center=(begin+end) / 2;
		}	
		return null;
	}
}
