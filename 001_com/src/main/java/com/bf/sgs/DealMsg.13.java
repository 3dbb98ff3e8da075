package com.bf.sgs;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.xml.SpellDatParser;

/**
 * Handlers for incoming game packets; each reads fields at fixed byte offsets and updates the
 * table or player state.
 */
public class DealMsg {

	void ProcessUpdateHp(GameTable g, byte[] Package){
	
		byte seatid = Package[0];
		Player player = g.GetPlayer(seatid);

		Player killer = g.GetPlayer(Package[2]);
		
		byte hp = Package[1];
		
		// Bytes 3-4 hold the spell id and bytes 5-8 the usage mark, so a packet shorter than 9
		// bytes throws here.
		int SpellID = GraphicsUtil.getShortFromPack(Package,3);
		int usage = GraphicsUtil.getIntFromPack(Package,5);

		Spell sp = SpellDatParser.getSpell(SpellID);
		String spName = "Null";
		if ( sp==null )
		{
		}
		else
		{
			spName = sp.GetName();
		}
		
		GraphicsUtil.pt(String.format("updateHP src=%s murderer=%s hp=%d spell=%s mark=%d",
				(player==null)?"NULL":player.GetCharacterName(),
				(killer==null)?"NULL":killer.GetCharacterName(),
				hp,spName,usage));
		if(player!=null)
		{
			// Usage 32 sets max HP instead of current HP; the hit sound plays only when the new
			// max is lower.
			if(usage==32)
			{
				int hp2=player.GetMaxHp();
				if(hp2>hp)
				{
					SoundManager.playSound("snd/raw_hit_old.ogg", false, false);
				
				}
				
				player.SetMaxHp(hp);			
			}
			else 
			{
				if ( SpellID == 306)
					player.mYeYan = 0;
				
				// Damage path runs only for a living player whose HP actually dropped; equal HP
				// falls to the heal branch with a zero amount, so no heal effect shows.
				if( player.GetCurHp() > hp && player.IsDead() == false )
				{
					g.m_bloodnum=player.GetCurHp()-hp;
					g.his.add(seatid,player.GetCharacterName()+"体力值减少"+g.m_bloodnum+"点",0xffe53030);
					// Index 7 marks the local player; others map to their slot in Players, which
					// can differ from the seat id.
					if(seatid==GameTable.m_me.m_seatId) g.m_daoSeatId =7;
					else
						for(int i=0;i<7;i++)
						{
							if(GameTable.Players[i]!=null&&seatid==GameTable.Players[i].m_seatId)g.m_daoSeatId = (byte)i;
						}
					if(GraphicsUtil.getShortFromPack(Package,3)==11||GraphicsUtil.getShortFromPack(Package,3)==78||GraphicsUtil.getShortFromPack(Package,3)==468)
					{
						g.m_flagSD=true;
						g.A_indexSD=0;
					}
					
					g.m_flagDG=true;
					g.m_aphBloodNum=255;
					g.m_aphDecBloodFlag=true;

					// Clear all hit-type flags first so exactly one damage effect is chosen below.
					g.m_flagHS=g.m_flagLS=g.m_flagPS=g.m_flagTS=false;
					g.A_indexHS = 0;
					g.A_index2=0;
					// A loss above one point picks the heavier sound, e.g. HP 4 to 2 gives
					// m_bloodnum 2 and the second clip.
					if(usage==2)
					{
						if(g.m_bloodnum>1)
						{
							
							SoundManager.playSound("snd/ui/fire2.ogg", false, false);
							
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_huo.ogg", false, false);							
						}
						
						g.m_flagHS=true;
					}
					else if(usage==4)
					{
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/raw_hit_lei.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/ui/thunder.ogg", false, false);
						}
						g.m_flagLS=true;
					}
					else if(usage==10)
					{
						g.m_flagHS=true;
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/ui/fire2.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_huo.ogg", false, false);
						}
					}
					else if(usage==12)
					{
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/raw_hit_lei.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/ui/thunder.ogg", false, false);
						}
						g.m_flagLS=true;
					}
					else if(usage==16)
					{
						g.m_flagTS=true;
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/ui/hit2.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_old.ogg", false, false);
						}
					}
					else
					{
						g.m_flagPS=true;
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/ui/hit2.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_new.ogg", false, false);
						}
					}
				}
				else
				{
					g.m_bloodnum=hp-player.GetCurHp();
					// -1 in byte 2 means no source, and no heal effect or history entry is added.
					if(Package[2]!=-1&&g.m_bloodnum>0&&player.GetCharacterCard()!=null)
					{	
						g.m_flagAB=true;
						if(seatid==GameTable.m_me.m_seatId) g.m_TaoSeatId =7;
						else
							for(int i=0;i<7;i++)
							{
								if(GameTable.Players[i]!=null&&seatid==GameTable.Players[i].m_seatId)g.m_TaoSeatId = (byte)i;
							}
						g.m_aphBloodNum=255;
						g.m_aphAddBloodFlag=true;
						g.his.add(seatid,player.GetCharacterName()+"体力值增加"+g.m_bloodnum+"点",0xff32e536);

					}
				}
				// Set after the branches, which compare the old current HP with the new value.
				player.SetCurHp(hp);
				
			}
		}
	}

	void ProcessPlayerRest(GameTable g, byte[] Package)
	{
		Player player = g.GetPlayer(Package[0]);
		if(player!=null)
		{
			// A positive rest count marks the player dead for that many turns; zero or less
			// revives them.
			if(Package[1]>0)
			{
				player.m_isDead = true;
				player.m_restCnt = Package[1];
			}
			else
			{
				player.m_restCnt = Package[1];
				player.m_isDead = false;
			}

		}
	}

	// spells that are cast automatically unless the current mode is 28
	private int presetAutoCastSpells[] = new int[]{51,52,39,55,59,67,41};
	private boolean autoCastPresetSpells(int spellId)
	{
		boolean result=false;
		boolean inPreSet=false;
		for ( int i : presetAutoCastSpells )
		{
			if ( i == spellId )
			{
				inPreSet = true;
				break;
			}
		}
		// Needs a known mode and skips mode 28 even for preset spells.
		if ( inPreSet && MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.getModel()!=28 )
		{
			MsgUseSpell msg=new MsgUseSpell();
			msg.srcSeatId=GameTable.GetMySeatId();
			msg.spellId= (short) spellId;
			msg.destCount=0;
			msg.useCardCount=0;
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

	void ProcessFirstRolePhase(GameTable g, byte[] Package)
	{
		for(int i = 0; i < Package.length; i++) {
			GraphicsUtil.pt(i+":"+Package[i]);
		}
		Player p = g.GetPlayer(Package[0]);

		if(p!=null)
		{
			p.m_disPlaySeat = 1;
			int n = p.GetSeatID();
			int k = 2;
			// Walks all 8 seats clockwise from the player after p, wrapping 7 to 0, so display
			// positions 2, 3, ... follow seat order with p at 1.
			for(int i = 0,j = n+1; i < 8; i++,j++) {
				if(j > 7)
					j = 0;
				Player p1 = g.GetPlayer(j);
				if(p1 != null && p1 != p) {
					p1.m_disPlaySeat = k;
					k++;
				}
			}

		}

	}

	private void AddShowCard(GameTable g,MsgMoveCard pMsg, int usageAction)
	{
		if(pMsg != null && g != null)
		{
			Player pRole = g.GetPlayer(pMsg.fromId);
			if(pRole != null && pMsg.dataCnt > 0)
			{
				// Slots for ids missing from data or unknown to the table stay null in the array
				// passed on.
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(int i=0; i<t.length; i++)
				{
					if( pMsg.data!=null && i<pMsg.data.length )
					{
						PlayCard pt = g.GetPlayCard(pMsg.data[i]);
						if(pt != null)
						{
							t[i] = pt;
							t[i].setCardInfo(usageAction, pRole,null, pMsg.spellId);
						}
					}
				}
				g.AddShowCard(t, pRole.m_seatId);
			}
		}
	}
}
