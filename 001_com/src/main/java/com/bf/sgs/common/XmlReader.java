/*
 * Parses XML configuration files with SAX and loads their rows into shared static collections on
 * MainActivity, DealLogicFrame, DianJiang and the switch view's objects; all work happens in the
 * constructor and nothing is returned. The constructor opens the stream from assets or from
 * private app storage and hands it to the inner handler, which picks a file kind from the path by
 * substring match. startElement builds one record per matching element, endElement closes flagged
 * sections, and characters collects element text for the role-name and skill files. Checked parser
 * and IO errors are printed and swallowed, so rows added before a failure stay loaded.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Color;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.AchvCriteriaEntry;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.RecommendGeneralInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.SignInSevenInfo;
import com.bf.sgs.info.ToolsInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Loaded data lives only in the shared collections; a constructed XmlReader holds no state of its
 * own.
 */
public class XmlReader {
	
	
	// 读取assets目录下
	public XmlReader(Context context, String path) {
		// A missing asset or malformed XML is only printed, so the caller cannot tell a failed
		// load from a successful one. Runtime exceptions thrown by the handler, such as
		// NumberFormatException, are not caught here and leave the constructor.
		try {
			// 创建数据文件解析工厂类对象
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			// 创建数据文件的解析器对象
			SAXParser saxParser = saxParserFactory.newSAXParser();
			// 创建处理类对象
			ContentHandler contentHandler = new ContentHandler(path);
			// 通过file得到数据文件流

			InputStream is = context.getAssets().open(path);
			// 开始解析数据文件流
			saxParser.parse(is, contentHandler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// 读取包目录下
	public XmlReader(Context context, String path, int i)
	{
		// Works the same as the asset constructor but reads from the app's private file storage
		// through openFileInput. The int argument only selects this overload; its value is never
		// read.
		try {
			// 创建数据文件解析工厂类对象
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			// 创建数据文件的解析器对象
			SAXParser saxParser = saxParserFactory.newSAXParser();
			// 创建处理类对象
			ContentHandler contentHandler = new ContentHandler(path);
			// 通过file得到数据文件流

			InputStream is = context.openFileInput(path);
			// 开始解析数据文件流
			saxParser.parse(is, contentHandler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 创建数据文件解析处理类,该类中重写了三个回调方法
	class ContentHandler extends DefaultHandler {

		/**
		 * The first matching substring wins, so the order of checks matters; for example
		 * "data/Modes.xml" yields type 2. An unmatched path keeps type 0 and every callback then
		 * does nothing. Types 1, 2, 5, 6, 8, 9 and 12 reset nothing here, so their rows are added
		 * to whatever the target collections already hold. The reset branches assume
		 * MainActivity.mSwitchView and mDealLogicFrame are non-null.
		 */
		public ContentHandler(String path) {
			type = 0;//未定义的类型为0
			if (path.contains("LevelExperience.xml")) {
				type = 1;
			} else if (path.contains("Modes")) {
				type = 2;
			} else if (path.contains("Quest.xml")) {
				type = 3;
				// The quest list is emptied first, so a parse replaces earlier tasks instead of
				// appending to them.
				if (MainActivity.mSgsQuest == null)
					MainActivity.mSgsQuest = new Vector<QuestInfo>();
				else
					MainActivity.mSgsQuest.clear();
			}else if (path.contains("Achievement.xml")) {
				type = 4;
				// Achievements and their criteria are reset together, because criteria refer to
				// achievement IDs from the same file.
				if (MainActivity.mSgsAhievement == null)
					MainActivity.mSgsAhievement = new Vector<Achievement>();
				MainActivity.mSgsAhievement.clear();
				if (MainActivity.mSgsAchvCrits == null)
					MainActivity.mSgsAchvCrits = new Vector<AchvCriteriaEntry>();
				MainActivity.mSgsAchvCrits.clear();
			}else if (path.contains("Skills.xml")) {
				type = 5;
			}else if (path.contains("client_goods_tips.xml")) {
				type = 6;
			}else if (path.contains("PackageCfg.xml")) {
				type = 7;
				if(MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList==null) 
					MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList=new Vector<ToolsInfo>();
				MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.clear();
			}else if (path.contains("CreateRoleRandomName.xml")) {
				type = 8;
			}else if (path.contains("dbs_levelexp.xml")){
				type = 9;
			}else if (path.contains("dbs_clientserverpub.xml")){
				// Items are ignored until a loginturnprize element opens, so flag starts false.
				if(MainActivity.mSwitchView.mDealLogicFrame.vSignInSevenInfo==null)
					MainActivity.mSwitchView.mDealLogicFrame.vSignInSevenInfo=new Vector<SignInSevenInfo>();
				else
					MainActivity.mSwitchView.mDealLogicFrame.vSignInSevenInfo.clear();
				type = 10;
				flag = false;
			}else if (path.contains("Recommend.xml")){
				if(MainActivity.mSwitchView.mDealLogicFrame.vRecommendGeneralInfo==null)
					MainActivity.mSwitchView.mDealLogicFrame.vRecommendGeneralInfo=new Vector<RecommendGeneralInfo>();
				else
					MainActivity.mSwitchView.mDealLogicFrame.vRecommendGeneralInfo.clear();
				type = 11;
			}else if (path.contains("cs_dbs_gs_mobilehappy1v1.xml")){
				type = 12;
			}
			else type = 0;
		}
		
		/**
		 * A missing attribute gives -(1<<30) = -1073741824 when def is 0 and 1<<30 = 1073741824
		 * when def is 1. Any other def gives 0. Text that does not parse as an int gives 0
		 * whatever def is. Callers pass 0 for lower bounds and 1 for upper bounds, so an absent
		 * limit becomes an almost unbounded range.
		 */
		public int getInt(Attributes attrs,String attr,int def)
		{
			int ret = 0;
			String tmp = attrs.getValue(attr);
			if (tmp==null){
				if (def == 0)
					ret = -(1<<30);
				else if (def == 1)
					ret = (1<<30);
			}else{
                try {
                    ret = Integer.parseInt(tmp);
                } catch (Exception ignored) {
                }
			}
			return ret;
		}
		
		/**
		 * Passes def 2, so a missing attribute reads as 0.
		 */
		public int getInt(Attributes attrs,String attr)
		{
			return getInt(attrs,attr,2);
		}
		
		/**
		 * An absent or unparsable EtrEsc gives 999.
		 */
		public float getEscape(Attributes attrs)
		{
			float ret = 999;
			String tmp = attrs.getValue("EtrEsc");
			if (tmp!=null)
                try {
                    ret = Float.parseFloat(tmp);
                } catch (Exception ignored) {
                }
			return ret;
		}
		
		/**
		 * An absent or unparsable EtrWin gives 0.
		 */
		public float getWinPercent(Attributes attrs)
		{
			float ret = 0;
			String tmp = attrs.getValue("EtrWin");
			if (tmp!=null)
                try {
                    ret = Float.parseFloat(tmp);
                } catch (Exception ignored) {
                }
			return ret;
		}

		// 一个标签元素解析结束时回调该方法
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// For type 10, closing loginturnprize stops item collection. For type 12, closing
			// guide compares the saved "happyGuideTextCompare" text with the text genHappyGuid
			// builds from the guide just loaded.
			super.endElement(uri, localName, qName);
			if (type==10){
				if (localName.contentEquals("loginturnprize")){
					flag = false;
				}
			}
			else if (type == 12){
				if (localName.contentEquals("guide")){
					// Cleared first, so equal texts, or a null result from genHappyGuid, leave no
					// flicker.
					DealLogicFrame.happyGuideNeedFlicker = false;
					String oldHappyGuideRecLang = ConfigAbout.Readconfig("happyGuideTextCompare");
					// A missing or empty saved text counts as changed, so the flicker is turned
					// on.
					if (oldHappyGuideRecLang!=null && oldHappyGuideRecLang.length()>0){
						String newHappyGuideRecLang = MainActivity.mSwitchView.mDealLogicFrame.genHappyGuid();
						if (newHappyGuideRecLang!=null && !oldHappyGuideRecLang.contentEquals(newHappyGuideRecLang))
							DealLogicFrame.happyGuideNeedFlicker = true;
					}
					else 
						DealLogicFrame.happyGuideNeedFlicker = true;
				}
			}
		}

		// 正式开始解析数据文件中的一个标签元素时回调该方法
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// Each element is handled on its own; child rows attach to the last parent added, so
			// the parent must come first in the document.
			super.startElement(uri, localName, qName, attributes);
			
			// subtype is set by a WenGuan, WuGuan or YongGuan element and stays set for the
			// Levelinfo elements that follow. A Levelinfo before any group finds subtype 0 and is
			// dropped. A LevelExperienceInfo is created for every element but kept only for
			// Levelinfo.
			if(type == 1) {
				LevelExperienceInfo lei = new LevelExperienceInfo();
				if(localName.startsWith("WenGuan"))
					subtype = 1;
				else if(localName.startsWith("WuGuan"))
					subtype = 2;
				else if(localName.startsWith("YongGuan"))
					subtype = 3;

				if(localName.startsWith("Levelinfo")) {
					// A missing Level or Exp makes parseInt throw NumberFormatException, which
					// escapes the parse.
					lei.nLevel = Integer.parseInt(attributes.getValue("Level"));
					lei.nExp = Integer.parseInt(attributes.getValue("Exp"));
					lei.Title = attributes.getValue("Title");
					
					switch(subtype) {
						case 1:
							MainActivity.WenGuanVec.add(lei);
							break;
						case 2:
							MainActivity.WuGuanVec.add(lei);
							break;
						case 3:
							MainActivity.YongGuanVec.add(lei);
							break;
						default:
							break;
					}
				}
			}else if (type == 2) {
				// GameModel: modeSkipped remembers a disabled mode, so the SectionS elements that
				// follow it are dropped.
				if(localName.startsWith("GameModel")) {
					SgsModeInfo tmpe = new SgsModeInfo();
					tmpe.nEnable = Integer.parseInt(attributes.getValue("Enable"));
					modeSkipped = tmpe.nEnable != 1;
					if(tmpe.nEnable == 1){
						tmpe.nModelClass = Integer.parseInt(attributes.getValue("ModelClass"));
						tmpe.nModel = Integer.parseInt(attributes.getValue("Model"));
						tmpe.sModelDesc = attributes.getValue("ModelDesc");
						tmpe.modelBelongDesc = attributes.getValue("ModelBelongDesc");
						MainActivity.mSgsModeInfo.add(tmpe);
                        // Only class-5 modes read MatchID. An unparsable value becomes -1, and an
                        // absent one leaves the field's default.
                        if (tmpe.nModelClass == 5) {
                            if (attributes.getValue("MatchID") != null) {
                                try {
                                    tmpe.matchId = Integer.parseInt(attributes.getValue("MatchID"));
                                } catch (Exception e) {
                                    tmpe.matchId = -1;
                                }
                            }
                        }

					}
				}else if(localName.startsWith("SectionS")) {
					// Enable is parsed even when the section is then dropped, so every SectionS
					// needs a numeric Enable.
					SgsSectionInfo tmpesection = new SgsSectionInfo();
					tmpesection.nEnable = Integer.parseInt(attributes.getValue("Enable"));
					if(tmpesection.nEnable == 1 && !modeSkipped){
						tmpesection.nSection = Integer.parseInt(attributes.getValue("Section"));
						tmpesection.sUsingGoods = attributes.getValue("usingGoods");
						tmpesection.sErrorTips = attributes.getValue("ErrorTips");
						// Minimums use def 0 and maximums use def 1, so a missing bound is wide
						// open; for example, no TableUserCntMax gives 1073741824. vip uses def 2,
						// so a missing vip is 0.
						tmpesection.nGameExMin = getInt(attributes,"gameExMin",0);
						tmpesection.nGameExMax = getInt(attributes,"gameExMax",1);
						tmpesection.nTableUserCntMin = getInt(attributes,"TableUserCntMin",0);
						tmpesection.nTableUserCntMax = getInt(attributes,"TableUserCntMax",1);	
						tmpesection.nEtrLevelMin = getInt(attributes,"EtrLevelMin",0);
						tmpesection.nEtrLevelMax = getInt(attributes,"EtrLevelMax",1);	
						tmpesection.nEtrCivilMin = getInt(attributes,"EtrCivilMin",0);
						tmpesection.nEtrCivilMax = getInt(attributes,"EtrCivilMax",1);	
						tmpesection.nEtrMillitaryMin = getInt(attributes,"EtrMillitaryMin",0);
						tmpesection.nEtrMillitaryMax = getInt(attributes,"EtrMillitaryMax",1);	
						tmpesection.nEtrPkMin = getInt(attributes,"EtrPkMin",0);
						tmpesection.nEtrPkMax = getInt(attributes,"EtrPkMax",1);	
						tmpesection.vip = getInt(attributes,"vip",2);
						tmpesection.EtrEsc = getEscape(attributes);
						tmpesection.EtrWinPercent = getWinPercent(attributes);
						// A section attaches to the last mode added, so it must follow its enabled
						// GameModel (a disabled mode's sections are skipped); a section before any
						// GameModel throws on an empty vector.
						MainActivity.mSgsModeInfo.elementAt(MainActivity.mSgsModeInfo.size()-1).SectionVec.add(tmpesection);
					}
				}
				
			} else if(type == 3) {
				
				// qi is new for every element but is stored only for Task. Child elements use it
				// only to create inner-class instances and attach them to mSgsQuest.lastElement().
				// A child before any Task throws NoSuchElementException.
				QuestInfo qi = new QuestInfo();
				// The length check makes this match only the exact name "Task". The same check at
				// Reward keeps RewardItem, which also starts with "Reward", out of that branch.
				if(localName.startsWith("Task") && localName.length() == 4) {
					qi.taskId = Integer.parseInt(attributes.getValue("id"));  
					qi.sName = attributes.getValue("name");
					qi.sResume = attributes.getValue("resume");
					qi.nFlag = Integer.parseInt(attributes.getValue("flag"));
					qi.nPrevTask= Integer.parseInt(attributes.getValue("prevTask"));
					qi.nNextTask= Integer.parseInt(attributes.getValue("nextTask"));
					qi.nOriginTask= Integer.parseInt(attributes.getValue("originTask"));
					qi.sReqGameMode = attributes.getValue("reqGameMode");
                    // islevelTask is optional; a missing or bad value reads as 0, so the task is
                    // not a level task.
                    int value = 0;
                    try {
                        value = Integer.parseInt(attributes.getValue("islevelTask"));
                    } catch (Exception ignored) {
                    }

					// Level tasks are always marked as shown; other tasks keep bShowQuest's
					// default.
					if(value == 1){
						qi.isLevelTask = true;
						qi.bShowQuest = true;
					}
					else
						qi.isLevelTask = false;
					
					MainActivity.mSgsQuest.add(qi);
				}
				
				if(localName.startsWith("ConditionReq")) {
					QuestInfo.ConditionReq cr = qi.new ConditionReq();
					cr.reqId = Integer.parseInt(attributes.getValue("reqId"));
					cr.nReqType = Integer.parseInt(attributes.getValue("reqType"));
					cr.nConditionFlag = Integer.parseInt(attributes.getValue("conditionFlag"));
					cr.count= Integer.parseInt(attributes.getValue("count"));
					cr.sDes = attributes.getValue("desc");
					
					cr.param1 = Integer.parseInt(attributes.getValue("param1"));
					cr.param2 = Integer.parseInt(attributes.getValue("param2"));
					cr.param3 = Integer.parseInt(attributes.getValue("param3"));
					cr.param4 = Integer.parseInt(attributes.getValue("param4"));
					
					MainActivity.mSgsQuest.lastElement().vConditionReq.add(cr);
				}
				
				if(localName.startsWith("Reward") && localName.length() == 6) {
					QuestInfo.Reward rw = qi.new Reward();
					rw.nXp = Integer.parseInt(attributes.getValue("xp"));
					rw.nTongQian= Integer.parseInt(attributes.getValue("tongQian"));
					MainActivity.mSgsQuest.lastElement().vReward.add(rw);
				}
				
				
				// Attaches to the last Reward of the last Task, so it must follow a Reward
				// element.
				if(localName.startsWith("RewardItem")) {
					QuestInfo.RewardItem ri = qi.new RewardItem();
					ri.nItemID = Integer.parseInt(attributes.getValue("itemId"));
					ri.nCount = Integer.parseInt(attributes.getValue("count"));
					ri.Name = attributes.getValue("name");
					ri.PicList = attributes.getValue("pic");
					ri.Des = attributes.getValue("des");
					if (ri.Des == null)
						ri.Des = "暂无描述";
					MainActivity.mSgsQuest.lastElement().vReward.lastElement().vRewardItem.add(ri);
				}
				
			} else if(type == 4) {
				
				// Any missing or bad field throws inside the try and the achievement is skipped
				// silently; achv then still points at the previous achievement.
				if(localName.startsWith("Achievement")) {
					try {
						Achievement av = new Achievement();
						
						av.ID = Integer.parseInt(attributes.getValue("Id"));
						av.Name = attributes.getValue("name");
						av.flags = Integer.parseInt(attributes.getValue("flags"));
						av.Des = attributes.getValue("desc");
						av.picId = Integer.parseInt(attributes.getValue("picId"));
						av.characterId = Integer.parseInt(attributes.getValue("characterId"));
						av.category = Integer.parseInt(attributes.getValue("category").trim());
						av.unlockAchievement= Integer.parseInt(attributes.getValue("unlockAchievement").trim());
						av.unlockLevel= Integer.parseInt(attributes.getValue("unlockLevel").trim());
						
						av.point= Integer.parseInt(attributes.getValue("point"));
						
						
						if (MainActivity.mSgsAhievement == null)
							MainActivity.mSgsAhievement = new Vector<Achievement>();
						
						MainActivity.mSgsAhievement.add(av);
						
						// Remembered so that the CriteriaEntry elements after it get its ID.
						achv = av;
					} catch (Exception ignored) {
					}
					
				}
				
				if(localName.startsWith("CriteriaEntry")) {
					try {
				
						AchvCriteriaEntry crit = new AchvCriteriaEntry();
						
						crit.ID = Integer.parseInt(attributes.getValue("Id"));
						crit.count = Integer.parseInt(attributes.getValue("count"));
						crit.flag = Integer.parseInt(attributes.getValue("flag"));
						
						// A criterion before any achievement keeps the default achvId.
						if (achv != null)
							crit.achvId = achv.ID;
						
						if (MainActivity.mSgsAchvCrits == null)
							MainActivity.mSgsAchvCrits = new Vector<AchvCriteriaEntry>();
						
						MainActivity.mSgsAchvCrits.add(crit);
					
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if(type == 5) {
				// On a parse failure subtype and skill_Name keep the previous skill's values, so
				// its Describe text is stored under the old ID.
				if(localName.startsWith("Skill")) {
					try {
						subtype = Integer.parseInt(attributes.getValue("ID"));  
						skill_Name = attributes.getValue("Name");
					}catch(Exception ignored){}
				}
				
				// Cleared on every other start element, so characters stores only text that comes
				// before the next child element opens.
				if(localName.startsWith("Describe") )
					m_localName = localName;
				else
					m_localName = null;
			}else if (type == 6){
				// tipcount sets the number of tip slots. When it is 0 or less, m_SE keeps the
				// previous goods' array.
				try{
					if (localName.contentEquals("goods")){
						subtype = Integer.parseInt(attributes.getValue("ID"));  
						tmpValue = Integer.parseInt(attributes.getValue("tipcount"));
						if(tmpValue>0)
							m_SE = new StringExpand[tmpValue];
					}
					// Tips fill the array from the end. With tipcount 3, the first tip goes to
					// index 2, then 1, then 0; the array is then stored under the goods ID. Extra
					// tips hit index -1 and are printed and skipped.
					if (localName.contentEquals("tip") && m_SE!=null){
						
						String color = attributes.getValue("color");
						// "r,g,b" such as "255,0,0" becomes Color.rgb(255,0,0); any other part
						// count gives 0. A missing color throws and the tip is skipped.
						String[] cList = color.split(",");
						int value_Color = 0;
						if (cList!=null && cList.length==3)
							value_Color = Color.rgb(Integer.parseInt(cList[0]), Integer.parseInt(cList[1]),Integer.parseInt(cList[2]));
						String str = attributes.getValue("tipdesc");  
	
						m_SE[tmpValue-1] = new  StringExpand();
						m_SE[tmpValue-1].string = str;
						m_SE[tmpValue-1].color = value_Color;
						tmpValue--;
						
						if (tmpValue == 0)
							MainActivity.mSwitchView.mActivity.m_GoodsTip.put(subtype,m_SE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			else if(type == 7) {//读取道具配置文件
				// Uses def 2, so a missing numeric attribute reads as 0.
				if (localName.contentEquals("goods")){
					ToolsInfo ti = new ToolsInfo();
					ti.configID= getInt(attributes,"ID",2);
					ti.GoodsName= attributes.getValue("name");
					ti.nTableType= getInt(attributes,"type",2);
					// Type 6 is stored as 5.
					if(ti.nTableType == 6)
						ti.nTableType--;
					ti.configText= attributes.getValue("text");
					ti.maxCount = getInt(attributes,"maxCount",2);
					attributes.getValue("returngoods");
					ti.goodsActionType= getInt(attributes,"canuse",2);
					String pic = attributes.getValue("pic");
					// A goods element without pic throws NullPointerException out of the parse.
					ti.picList = pic.split(";");
					ti.characterID = getInt(attributes,"character",2);
					ti.value= getInt(attributes,"value",2);
					if (ti.nTableType == 12)
					{
						// nTableType (12 or 14) is passed as def and is neither 0 nor 1, so
						// missing attributes read as 0.
						ti.subId = (byte) getInt(attributes,"subId",ti.nTableType);
						ti.skinId= getInt(attributes,"skinID",ti.nTableType);
						ti.generalId= getInt(attributes,"generalID",ti.nTableType);
						ti.hot = (byte) getInt(attributes,"hot",ti.nTableType);
						ti.compose= getInt(attributes,"compose",ti.nTableType);
						ti.decompose = getInt(attributes,"decompose",ti.nTableType);
						ti.randomPick= getInt(attributes,"randomPick",ti.nTableType);
						ti.price= getInt(attributes,"price",ti.nTableType);
						ti.exp= getInt(attributes,"exp",ti.nTableType);
						ti.score = getInt(attributes,"score",ti.nTableType);
						ti.grade= getInt(attributes,"grade",ti.nTableType);
					}
					else if (ti.nTableType == 14)
					{
						ti.generalId= getInt(attributes,"generalID",ti.nTableType);
						ti.compose= getInt(attributes,"compose",ti.nTableType);
						ti.decompose = getInt(attributes,"decompose",ti.nTableType);
						ti.randomPick= getInt(attributes,"randomPick",ti.nTableType);
					}
					ti.tip = attributes.getValue("tip"); 
					try{
						ti.description = attributes.getValue("dec"); 
					}catch(Exception e){
					}
					if(MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList == null)
						MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList = new Vector<ToolsInfo>();
					MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.add(ti);
				}
			}else if (type == 8){
				m_localName = localName;
			}else if (type == 9){
				// Levels are stored zero-based: level="1" totalexp="100" puts key 0 with value
				// 100. A missing level gives key -1.
				if (localName.contentEquals("levelinfo")){
					int level = getInt(attributes,"level",2)-1;
					int totalexp = getInt(attributes,"totalexp",2);
					DealLogicFrame.userTotalExp.put(level, totalexp);
				}
			}else if (type == 10){//签到配置表
				// flag is set here and cleared in endElement, so only items inside loginturnprize
				// are read.
				if (localName.contentEquals("loginturnprize")){
					flag = true;
				}
				if(flag && localName.startsWith("item") ){
					SignInSevenInfo ssi = new SignInSevenInfo();
					// A missing loginday reads as 0.
					ssi.loginday = getInt(attributes,"loginday");
					ssi.dealAllGoods(1, attributes.getValue("goods"));
					MainActivity.mSwitchView.mDealLogicFrame.vSignInSevenInfo.add(ssi);
				}
			}else if (type == 11){//推荐
				if (localName.contentEquals("General")){
					RecommendGeneralInfo rgi = new RecommendGeneralInfo();
					rgi.ID = getInt(attributes,"ID");
					rgi.percent = getInt(attributes,"percent");
					rgi.text = attributes.getValue("text");
					// Logs every recommendation as it is read.
					GraphicsUtil.pt(String.format("tj_id=%d,percent=%d,text=%s", rgi.ID,rgi.percent,rgi.text));
					MainActivity.mSwitchView.mDealLogicFrame.vRecommendGeneralInfo.add(rgi);
				}
			}else if (type == 12){//欢乐场提示语句
                try {
                    // The color is parsed the same way as goods tips; each text element is
                    // appended to happyGuide in document order.
                    if (localName.contentEquals("text")) {
                        String color = attributes.getValue("color");
                        String[] cList = color.split(",");
                        int value_Color = 0;
                        if (cList != null && cList.length == 3)
                            value_Color = Color.rgb(Integer.parseInt(cList[0]), Integer.parseInt(cList[1]), Integer.parseInt(cList[2]));
                        String str = attributes.getValue("tipdesc");
                        StringExpand se = new StringExpand();
                        se.string = str;
                        se.color = value_Color;
                        MainActivity.mSwitchView.mDealLogicFrame.happyGuide.addValue(se);
                    } else if (localName.contentEquals("banchr")) {
                        // "3,7,x" gives {3,7,0}, because non-numeric entries stay 0. The array
                        // replaces DianJiang's ban list. An empty list attribute splits to one
                        // empty part and gives {0}.
                        String str = attributes.getValue("list");
                        if (str != null) {
                            String[] list = str.split(",");
                            if (list != null) {
                                int size = list.length;
                                if (size > 0) {
                                    int[] temp = new int[size];
                                    for (int i = 0; i < size; i++) {
                                        try {
                                            temp[i] = Integer.parseInt(list[i]);
                                        } catch (NumberFormatException ignored) {
                                        }
                                    }
                                    DianJiang.getInstance().happy1V1BanList = temp;
                                }
                            }
                        }
                    } else if (localName.contentEquals("lobbyshow")) {
                        try {
                            // A missing or bad money keeps the previous happyModeMoney.
                            DealLogicFrame.happyModeMoney = Integer.parseInt(attributes.getValue("money"));
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}

		// 正式解析数据文件中的一个标签元素内容时回调该方法,解析完的内容放到一个缓冲器中,start传的是开始位置,length是长度
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// SAX may split one element's text across several calls. Each call sees one chunk
			// only, and a later chunk overwrites the value stored from an earlier one.
			super.characters(ch, start, length);
			// For type 8, m_localName is the name of the last element opened, so text is routed by
			// that name.
			if (type == 8){//处理创建角色的名字
				if (m_localName!=null){

                    // Names are dropped when no role-creation object exists yet.
                    if (MainActivity.mSwitchView.mDealLogicFrame.mCreatRole != null) {
                        String str = new String(ch, start, length).trim();
                        // The length test uses the raw chunk, so a one-character chunk such as a
                        // lone newline is skipped. Longer whitespace passes and stores an empty
                        // string.
                        if (length > 1) {
                            if (m_localName.contentEquals("familyname")) {
                                // familyname and location are split on commas into arrays;
                                // malename and femalename are kept as one string.
                                MainActivity.mSwitchView.mDealLogicFrame.mCreatRole.familyname = str.split("\\,");
                            } else if (m_localName.contentEquals("malename")) {
                                MainActivity.mSwitchView.mDealLogicFrame.mCreatRole.malename = str;
                            } else if (m_localName.contentEquals("femalename")) {
                                MainActivity.mSwitchView.mDealLogicFrame.mCreatRole.femalename= str;
                            } else if (m_localName.contentEquals("location")) {
                                MainActivity.mSwitchView.mDealLogicFrame.mCreatRole.locationname = str.split("\\,");
                            }

                        }
                    }
				}
			}
			else if (m_localName!=null){
				String skill =	new String(ch, start, length).trim();
				
				// The chunk must be longer than five characters. The entry is stored as
				// "name:text;", for example ID 4 with name "A" and text "abcdef" gives
				// "A:abcdef;".
				if (length > 5 && skill != null && skill.trim().length() >= 0){
					if (MainActivity.mSwitchView.mActivity.m_Skill == null)
						MainActivity.mSwitchView.mActivity.m_Skill = new HashMap<Integer,String>();
					MainActivity.mSwitchView.mActivity.m_Skill.put(subtype, skill_Name + ":" + skill + ";");
				}
			}
		}

		/**
		 * Fixed by the constructor for the whole parse; 0 turns every callback into a no-op.
		 */
		int type = 0;
		/**
		 * Holds the level group (1 to 3) for type 1, the skill ID for type 5 and the goods ID for
		 * type 6.
		 */
		int subtype;//type的第一级下的标记。可以为任意的值
		/**
		 * Counts the tip slots still free in m_SE for the current goods.
		 */
		int tmpValue;
		/**
		 * The element name that decides where characters sends text; null means ignore the text.
		 */
		String m_localName;
		/**
		 * The tip array being filled for the current goods; it stays set between goods elements.
		 */
		StringExpand[] m_SE;
		String skill_Name;
		/**
		 * The last achievement parsed successfully; it gives following criteria their achvId.
		 */
		Achievement achv;
		/**
		 * Set at loginturnprize start, cleared at its end and in the constructor.
		 */
		boolean flag;//签到配置表是否进入读中奖组信息标志
		/**
		 * True after a disabled GameModel until the next GameModel; it starts false.
		 */
		boolean modeSkipped;
	};

}
