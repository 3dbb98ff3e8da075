package com.bf.sgs;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.GameButton;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.ChrHeadBuffer;
import library.opengles.JavaFont;
import library.opengles.NativeInit;

public class GameTable implements GLSurfaceView.Renderer{
	public static int sWidth,sHeight;
	GL10 gl;
	public static JavaFont sWarrNmFont;
	public static ChrHeadBuffer sHeadsFont;
	public static Player m_me;
	public static byte m_meFigure;
	static Player[] Players = new Player[7];
	public static Vector<Action> m_actions;
	public static short cardW=73;
	int m_taoAph;

	GameButton[] b_button;

	void AddAction(Action ac)
	{
		m_actions.add(ac);
		GraphicsUtil.pt("add act succ");
	}

	/**
	 * Clearing the actions also resets m_taoAph to 0.
	 */
	void DelAction()
	{
		m_taoAph = 0;
		m_actions.clear();
		GraphicsUtil.pt("del act succ");
	}

	/**
	 * Resets the view id and the askTao flag on every seated player and on m_me; null seats are
	 * skipped.
	 */
	void DelView()
	{
		for (int i = 0; i < 7; i++)
		{
			if (Players[i] != null)
			{
				Players[i].m_ViewId = 0;
				Players[i].askTao = false;
			}
		}
		if (m_me != null)
		{
			m_me.m_ViewId = 0;
			m_me.askTao = false;
		}
	}

	/**
	 * Edges count as inside: a point exactly at cardx + w or cardy + h passes.
	 */
	public static boolean InsideRectangle(float x, float y, float cardx,
			float cardy, float w, float h) {
		return (x >= cardx) && (x <= cardx + w) && (y >= cardy)
				&& (y <= cardy + h);
	}
//选将
	Player selChar[]=new Player[15];//选将
	Player selGuoChar[]=new Player[2];//主将/副将
	short selPosX=35,selPosY=70;
	short selOff=100;
	byte selChange=0;
	byte selCount=0;
	int selzlbhFame=0;
	byte buttonIndex2=0;
	public void displaySelChar()
	{
		byte k=0;
		int i=0;
		// Centers at most 8 heads per row; for example, with nGameWidth 800, selOff 100 and
		// selCount 10, the first row starts at x 0.
		selPosX=(short)((MainActivity.nGameWidth-(selCount>8?8:selCount)*selOff)/2);
		if( MainActivity.m_CurrentInModeInfo.nModel==28){
			selPosY = 15;
		}else{
			// With 8 or fewer heads the single row is centered vertically; a second row needs the
			// top position instead.
			selPosY=(short)(selCount<=8?(sHeight-GraphicsUtil.getHeight(478)-GraphicsUtil.getHeight(554))/2:15);
		}

		for (i=0;i<selChar.length;i++)
		{
			int x=0;
			if(i>7)//两列显示
			{
				// Heads past index 7 go to a second row, centered on the selCount-8 remaining
				// heads; in the same example that row starts at (800-200)/2 = 300.
				x=(MainActivity.nGameWidth-(selCount-8)*selOff)/2+(i-8)*selOff;
			}
			else x=selPosX+selOff*i;
			// The second row sits one head background height plus a scaled 10 below the first.
			int y=selPosY+(i>7?GraphicsUtil.getHeight(554)+GraphicsUtil.ToScaled(10):0);
			if(selChar[i]==null || selChar[i].GetCharacterCard()==null)
			{
				// k counts only empty slots, so the level-lock overlays go on the first two empty
				// slots, not on fixed indexes.
				if(k<2 && MainActivity.m_CurrentInModeInfo.nModelClass==1 && !Def.isSingleGame)
				{//5级开放
					if(MainActivity.MySelfData!=null && MainActivity.MySelfData.level<5 && k==0)
					{
						GraphicsUtil.drawImgWithClr(554,x+ GraphicsUtil.ToScaled(10), y,0,1,0, -1);
						GraphicsUtil.drawImage(1495,x+ GraphicsUtil.ToScaled(15), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1495));
						drawScaledString("5级开启", x+ GraphicsUtil.ToScaled(30), y + GraphicsUtil.getHeight(1495) + GraphicsUtil.ToScaled(30), 1.4f, 0xffffff00);
					}
					// Below level 5 the second empty slot shows the level 10 lock; from level 5 to
					// 9 the first empty slot does.
					if(MainActivity.MySelfData!=null  && ((MainActivity.MySelfData.level<5 && k==1) || (MainActivity.MySelfData.level<10 && MainActivity.MySelfData.level>=5 && k==0)))
					{//10级开放
						GraphicsUtil.drawImgWithClr(554,x+ GraphicsUtil.ToScaled(10), y,0,1,0, -1);
						GraphicsUtil.drawImage(1495,x+ GraphicsUtil.ToScaled(15), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1495));
						drawScaledString("10级开启", x+ GraphicsUtil.ToScaled(25), y + GraphicsUtil.getHeight(1495) + GraphicsUtil.ToScaled(30), 1.4f, 0xffffff00);
					}
					k++;
				}
				continue;
			}
			drawBigHead(selChar[i], x,y);
			if(selChar[i].GetCharacterCard().isZLBH)
			{
				GraphicsUtil.drawImage(1533, x, y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
				GraphicsUtil.drawImage(1536, x, y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
				GraphicsUtil.drawImage(1537, x + GraphicsUtil.ToScaled(60), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
				if(selGuoChar[0]!=null)
				{
					if(iszlbhChar(selChar[i].GetCharacterCard(),selGuoChar[0].GetCharacterCard()))	{
						GraphicsUtil.drawImage(1535, (float)(x + GraphicsUtil.ToScaled(45)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)),64);
						GraphicsUtil.drawImage(1534, (float)(x + GraphicsUtil.ToScaled(23)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)+ GraphicsUtil.ToScaled(1)),64);
					}
				}
				if(selGuoChar[1]!=null)
				{
					if(iszlbhChar(selChar[i].GetCharacterCard(),selGuoChar[1].GetCharacterCard()))	{
						GraphicsUtil.drawImage(1535, x + GraphicsUtil.ToScaled(23), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
						GraphicsUtil.drawImage(1534, x + GraphicsUtil.ToScaled(45), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(1));
					}
				}
			}
		}
		// Mode 28 also shows two fixed slots below the list for the 主将 and the 副将, centered as a
		// pair.
		if( MainActivity.m_CurrentInModeInfo.nModel==28){
			byte ii = 0;
			for(ii=0;ii<selGuoChar.length;ii++){
				int x=(MainActivity.nGameWidth-selOff*2)/2;
				int y=selPosY+GraphicsUtil.getHeight(554)+GraphicsUtil.ToScaled(10);
				if(selGuoChar[ii]!=null)
				{
					drawBigHead(selGuoChar[ii], selOff*ii+x,y);
					if(selGuoChar[ii].GetCharacterCard().isZLBH)
					{
						GraphicsUtil.drawImage(1533, selOff*ii+x, y+GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
						GraphicsUtil.drawImage(1536, selOff*ii+x, y+GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
						GraphicsUtil.drawImage(1537, selOff*ii+x + GraphicsUtil.ToScaled(60), y+GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533) + GraphicsUtil.ToScaled(11));
						// The two slots draw the 1535/1534 pair at opposite offsets, and the
						// second slot uses the extra draw argument.
						if(ii==1){//第二个武将
							GraphicsUtil.drawImage(1535, (float)(selOff*ii+x + GraphicsUtil.ToScaled(45)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)),64);
							GraphicsUtil.drawImage(1534, (float)(selOff*ii+x + GraphicsUtil.ToScaled(23)), (float)(y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)+ GraphicsUtil.ToScaled(1)),64);
						}else{
							GraphicsUtil.drawImage(1535, selOff*ii+x + GraphicsUtil.ToScaled(23), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533));
							GraphicsUtil.drawImage(1534, selOff*ii+x + GraphicsUtil.ToScaled(45), y + GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(1533)+ GraphicsUtil.ToScaled(1));
						}
					}
				}else{
					GraphicsUtil.drawImage(554,selOff*ii+x, y);
					String message = "";
					if(ii==0){
						message = "主将";
					}else{
						message = "副将";
					}
					int hei = getFontHeightScrRatio();
					// Draws the slot label vertically, one character per line, centered in the
					// empty head background.
					for(i=0;i<message.length();i++){
						drawStringScrRatio(message.substring(i, i + 1), selOff*ii+x+( GraphicsUtil.getWidth(554)-hei)/2, y +( GraphicsUtil.getHeight(554)-(message.length()*hei))/2+i*hei, 0xffffff00);
					}
				}
			}
			// While both slots are filled and match, selzlbhFame shrinks by a scaled 4 each frame
			// until it is no longer positive, so the two 1530 images slide together. Emptying
			// either slot resets it to cardW and restarts the slide.
			if(selGuoChar[0]!=null && selGuoChar[1]!=null){
				if(selGuoChar[0].GetCharacterCard().isZLBH && selGuoChar[1].GetCharacterCard().isZLBH
						&& iszlbhChar(selGuoChar[0].GetCharacterCard(),selGuoChar[1].GetCharacterCard())){
					int x=(MainActivity.nGameWidth-selOff*2)/2;
					int y=selPosY+GraphicsUtil.getHeight(554)+GraphicsUtil.ToScaled(10);
					int x3 =x+( selOff*2- GraphicsUtil.getWidth(1530)*2)/2;
					GraphicsUtil.drawImage(1530, x3-selzlbhFame, y+ GraphicsUtil.getMidPosY(554, 1530));
					GraphicsUtil.drawImage(1530, (float)(x3+ GraphicsUtil.getWidth(1530))+selzlbhFame, y+ GraphicsUtil.getMidPosY(554, 1530),64);
					GraphicsUtil.drawImage(1531, x+( selOff*2- GraphicsUtil.getWidth(1531))/2, y+ GraphicsUtil.getMidPosY(554,1531));
					if(selzlbhFame>0){
						selzlbhFame -= GraphicsUtil.ToScaled(4);
					}
				}
			}else{
				selzlbhFame = cardW;
			}

		}

		//已选武将
		if(MainActivity.m_CurrentInModeInfo.getModel()!=17 && !MainActivity.m_CurrentInModeInfo.is3v3() && MainActivity.m_CurrentInModeInfo.getModel()!=33&& MainActivity.m_CurrentInModeInfo.getModel()!=38&& MainActivity.m_CurrentInModeInfo.getModel()!=32 && MainActivity.m_CurrentInModeInfo.getModel()!=28) {
			if(m_meFigure!=1)
			{
				if(MainActivity.m_CurrentInModeInfo.getModel()!=52)
				{
					GraphicsUtil.drawImage(997,selPosX+ GraphicsUtil.ToScaled(7), selPosY);
					GraphicsUtil.drawImage(999,selPosX+ GraphicsUtil.ToScaled(7)+ GraphicsUtil.getMidPosX(998, 999), selPosY+ GraphicsUtil.getHeight(998) - GraphicsUtil.getHeight(999));
				}
				// Figure n picks image 1001 + n - 1, so figure 1 uses 1001 itself, the same as the
				// else branch.
				GraphicsUtil.drawImage(1001+m_meFigure-1,GraphicsUtil.getMidPosX(1001),sHeight- GraphicsUtil.ToScaled(60));
			}
			else
				GraphicsUtil.drawImage(1001,GraphicsUtil.getMidPosX(1001),sHeight- GraphicsUtil.ToScaled(60));
		}
		displayMoveSelHead();
	}
	private byte headSelAnimFrm;
	//绘制大头像
	public void drawBigHead(Player p,int x,int y)
	{
		int headBgW = GraphicsUtil.getWidth(554);
		int headW = sHeadsFont.getImgWidth();
		int nx = x + (headBgW-headW)/2;
		int ny=y+GraphicsUtil.getHeight(430);
		// A country outside 1..4 keeps the -1 tint and the 1496 name image.
		int countryBgColor = -1;
		int nm = 1496;
		int fontH = getFontHeightScrRatio(sWarrNmFont);
		if (p.GetCharacterCountry() == 1) {
			countryBgColor = 0xff6195ff;
			nm = 1499;
		} else if (p.GetCharacterCountry() == 2) {
			countryBgColor = 0xffff9c61;
			nm = 1498;
		} else if (p.GetCharacterCountry() == 3) {
			countryBgColor = 0xff9dfd5e;
			nm = 1500;
		} else if (p.GetCharacterCountry() == 4) {
			countryBgColor = 0xff8c8c8c;
			nm = 1497;
		}
		GraphicsUtil.drawImgWithClr(554, x, y,0,1,0, countryBgColor);

		// This condition has no braces, so it governs only the m_figure check below; the m_isSel
		// marker is drawn in every mode.
		if((!MainActivity.m_CurrentInModeInfo.is3v3() && !MainActivity.m_CurrentInModeInfo.is1v1() && MainActivity.m_CurrentInModeInfo.nModel!=28 && MainActivity.m_CurrentInModeInfo.getModel()!=38))
		if(p.m_figure==1)
		{
			GraphicsUtil.drawImage(998, selPosX+ GraphicsUtil.ToScaled(7), selPosY);
		}
		if(p.m_isSel)//选择指示
			GraphicsUtil.drawImage(555, x + GraphicsUtil.ToScaled(7), y - GraphicsUtil.ToScaled(27));

		// A card missing from the head pack falls back to head 0 and skips the availability and
		// ownership shading below.
		if (!(sHeadsFont.existInPack(p.GetCharacterCard())))//不存在此头像，使用默认头像
		{
			sHeadsFont.drawHeadImg(0, nx, y);
		}
			else if(p.m_isCanUse==false)//武将暂不可用
		{
			if( MainActivity.m_CurrentInModeInfo.nModel!=28){
				int chrId = p.GetCharacterCard().GetCardId();
				// A positive avatar id replaces the card id for the head image only; the
				// percentage lookup still uses the card id.
				if (p.GetCharacterCard().getAvatarId() > 0) {
					chrId = p.GetCharacterCard().getAvatarId();
				}
				sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0f);
				GraphicsUtil.drawImage(971, x, y);
				// Lazily creates the shared CommonUtils the first time an unavailable head is
				// drawn.
				if(MainActivity.mActivity.comUtils==null) {
					MainActivity.mActivity.comUtils = new CommonUtils (MainActivity.mActivity);
				}
				int t[] = MainActivity.mActivity.comUtils.getMaxCurCount(p.GetCharacterCard().GetCardId());
				if(t!=null && t[0]!=0) {
					// Integer percentage of t[1] over t[0], truncated; t = {4, 3} shows "75%". The
					// t[0] check above keeps this from dividing by zero.
					drawScaledString(t[1]*100/t[0]+"%", x + headW + (headBgW-headW)/2, GraphicsUtil.getHeight(554) + y, 1.0F, 0xff00cd00);
				}
				// Clips to the head rectangle so the sweeping 1427 image shows only over the head;
				// the clip is then reset to the full screen.
				NativeInit.setClip(x + (headBgW-headW)/2,y,sHeadsFont.getImgWidth(),sHeadsFont.getImgHeight());
				GraphicsUtil.drawImage(1427,175,x + (headBgW-headW)/2,y-GraphicsUtil.getHeight(1427)+p.quickFrame);
				NativeInit.setClip(0,0,sWidth,sHeight);
				// The sweep moves down a scaled 4 per frame until it has fully passed the head.
				// Resetting to -200 starts it well above the clip, which gives a pause before the
				// next pass.
				if(p.quickFrame < sHeadsFont.getImgHeight() + GraphicsUtil.getHeight(1427)) {
					p.quickFrame += GraphicsUtil.ToScaled(4);
				} else {
					p.quickFrame = -200;
				}
			}else{
				int chrId = p.GetCharacterCard().GetCardId();
				if (p.GetCharacterCard().getAvatarId() > 0) {
					chrId = p.GetCharacterCard().getAvatarId();
				}
				sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0f);
			}
		}
		else//武将可用
		{
			int chrId = p.GetCharacterCard().GetCardId();
			if(p.GetCharacterCard().getAvatarId()>0) chrId = p.GetCharacterCard().getAvatarId();
			if(p.m_isOwn ){
				if(p.m_isActive )//激活
					sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, -1, 0.0f, 1.0F);
				else	sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0F);//不激活
			}else
			{
				sHeadsFont.drawHeadImg(chrId, 0, x + (headBgW-headW)/2 , y, 0, 0xff606060, 0.0f, 1.0F);
			}
		}

		GraphicsUtil.drawImage(nm, nx, ny);
		drawStringScrRatio(sWarrNmFont, p.GetCharacterCard().getCountryName(), nx, ny, -1);
		ny+=fontH;
		GraphicsUtil.fillRect(gl, 0xffd3d6f4, nx+(fontH-2)/2, ny, 2, 2);
		ny+=2;
		String name = p.GetCharacterCard().getName();
		for(int u=0;u<name.length();u++){
			String s = name.substring(u, u+1);
			// Only characters at or above 0x80 are drawn, one per line going down, so ASCII in the
			// name is skipped; '&' is excluded explicitly.
			if(s.charAt(0)>=0x80 && s.charAt(0)!='&') {
				drawStringScrRatio(sWarrNmFont, s, nx, ny, -1);
				ny += fontH;
			}
		}

		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel()==28) {
			// In mode 28 the extra drawHp flag is always true; elsewhere it depends on the player
			// having more than one character.
			drawHp(p.GetCharacterCard().getMaxHp(), p.GetCharacterCard().getMaxHp(), x + GraphicsUtil.ToScaled(60), y + GraphicsUtil.ToScaled(90), true, true, true);
		} else {
			drawHp(p.GetCharacterCard().getMaxHp(), p.GetCharacterCard().getMaxHp(), x + GraphicsUtil.ToScaled(60), y + GraphicsUtil.ToScaled(90), true, p.getCharacterCnt()>1);
		}
		if(MainActivity.m_CurrentInModeInfo.getModel()!=17  && !MainActivity.m_CurrentInModeInfo.is3v3() && !Def.isSingleGame)
		{
			if (p.m_isChange&& p.m_isCanUse && MainActivity.m_CurrentInModeInfo.nModel!=28)
			{
				GraphicsUtil.drawImage(225+selChange,x+(headBgW-GraphicsUtil.getWidth(225))/2, y+sHeadsFont.getImgHeight()-GraphicsUtil.getHeight(225));
				GraphicsUtil.drawImage(226+selChange,x+(headBgW-GraphicsUtil.getWidth(226))/2, y+sHeadsFont.getImgHeight()-GraphicsUtil.getHeight(225)+ GraphicsUtil.ToScaled(1));
			}
		}
		if (!p.m_isOwn) {
			GraphicsUtil.drawImage(1481,x+ GraphicsUtil.ToScaled(60), y+ GraphicsUtil.ToScaled(7));
		}
		if (!p.m_isActive && MainActivity.m_CurrentInModeInfo.nModel!=28)
		{
			GraphicsUtil.drawImage(611, x + (headBgW - GraphicsUtil.getWidth(611)) / 2, y + sHeadsFont.getImgHeight() - GraphicsUtil.getHeight(611) + GraphicsUtil.ToScaled(1));
			GraphicsUtil.drawImage(612, x + (headBgW - GraphicsUtil.getWidth(612)) / 2, y + sHeadsFont.getImgHeight() - GraphicsUtil.getHeight(612) + GraphicsUtil.ToScaled(1));
		}
		if (p.m_isSel)
		{
			drawSelLight(x, y);//选将光效
		}
	}
	//选将光效动画参数
	public void drawSelLight(int x, int y){
		int frmAlph = 80;
		int step = 21;
		// Alpha ramps up over frames 0..8 (80 to 248 in steps of 21), then down over 9..16 (234 to
		// 87), and wraps to 0 after 16: a 17-frame pulse, kept in headSelAnimFrm across calls.
		if (headSelAnimFrm >= 0 && headSelAnimFrm <= 8) {
			frmAlph = 80 + headSelAnimFrm*step;
		} else if (headSelAnimFrm <= 16) {
			frmAlph = 255 - (headSelAnimFrm-8)*step;
		}
		headSelAnimFrm += 1;
		if (headSelAnimFrm > 16) {
			headSelAnimFrm = 0;
		}
		GraphicsUtil.drawImage(556,frmAlph,x+GraphicsUtil.ToScaled(6),y-GraphicsUtil.ToScaled(27));
	}

	//绘制小头像
	public static void drawSmallHead(Player p,int x,int y)
	{
		// Does nothing if the player or the head buffer is not ready yet.
		if(p!=null && sHeadsFont!=null)
		{
			int headW = GraphicsUtil.m_smallHeadW;
			int headH = GraphicsUtil.m_smallHeadH;
			int cardId = p.GetCharacterCard().GetCardId();
			if(p.GetCharacterCard().getAvatarId()>0) cardId = p.GetCharacterCard().getAvatarId();
			// The head is drawn at the scaled small-head size, and the country strip is stretched
			// to the same scaled height.
			sHeadsFont.drawHeadImg(cardId, p.GetCharacterCard().getSkinId(), 2, 11, 70, 66, x, y, GraphicsUtil.ToScaled(headW), GraphicsUtil.ToScaled(headH), 0, -1, 0.0f);
			int ny=y;
			int nx= x;
			int nm = 1496;
			if (p.GetCharacterCountry() == 1) {
				nm = 1499;
			} else if (p.GetCharacterCountry() == 2) {
				nm = 1498;
			} else if (p.GetCharacterCountry() == 3) {
				nm = 1500;
			} else if (p.GetCharacterCountry() == 4) {
				nm = 1497;
			}
			GraphicsUtil.drawSpcImage(nm, nx, ny, GraphicsUtil.getWidth(nm), GraphicsUtil.ToScaled(headH));
			int fontH = getFontHeightScrRatio(sWarrNmFont);
			String name = p.GetCharacterCard().getName();
			for (int u = 0; u < name.length(); u++) {
				String s = name.substring(u, u + 1);
				if (s.charAt(0) >= 0x80 && s.charAt(0) != '&') {
					drawStringScrRatio(sWarrNmFont, s, nx, ny, -1);
					ny += fontH;
				}
			}
		}
	}


	/**
	 * true shows name 134 in green and false shows name 135 in yellow; either way the button
	 * returns to its normal state and buttonIndex2 goes back to 0.
	 */
	void setCancel(boolean can) { //设置取消按钮
		b_button[1].setBtnName(can ? 134 : 135);
		b_button[1].setToNormalDirect();
		buttonIndex2 = 0;
		if(can) b_button[1].setBtnCol(0xff83f75a);
		else b_button[1].setBtnCol(0xfff7f55a);
		GraphicsUtil.pt("setcancel"+can);
	}



}
