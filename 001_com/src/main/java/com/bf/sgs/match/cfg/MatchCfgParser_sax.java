/*
 * Loads rule, match and prize configuration from an XML file into static lists, which are parsed
 * lazily by getMatchList and getPrizeList. parseXML prefers the app's private copy of the file and
 * falls back to the bundled asset under "data/". It feeds the file to a fresh handler instance,
 * whose fields carry state between SAX callbacks: startElement sets section flags and creates
 * objects, characters gathers URL text, and endElement attaches the gathered item lists and adds
 * finished objects. setContext must be called before the first parse. Rules go into
 * Match.sRuleList, matches into mMatchList and prizes into mPrizeList.
 */
package com.bf.sgs.match.cfg;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MatchCfgParser_sax extends DefaultHandler {
	private static final String XML_FILE = "cs_dbs_match_config.xml";
	/**
	 * Static and shared by every parse. It must be set before any getter triggers parseXML, or
	 * opening the file fails.
	 */
	private static Context mContext;
	
	//Match
	private static ArrayList<Match> mMatchList;
	/**
	 * The Match whose element is open. It is null outside a Match, which makes characters ignore
	 * text.
	 */
	Match match;
	/**
	 * Each flag is true between the start and end tags of its URL element, and tells characters
	 * which field gets the text.
	 */
	boolean bRuleUrl;
	boolean bReportUrl;
	boolean bAwardUrl;
	/**
	 * Cleared at each URL start tag, so text from one URL never carries into the next.
	 */
	StringBuilder urlText = new StringBuilder();

	//Prize
	private static ArrayList<Prize> mPrizeList;
	/**
	 * The prize of each kind now being built. Only the one matching the open section flag is used.
	 */
	NormalPrize normalPrize;
	RankPrize rankPrize;
	LuckyPrize luckyPrize;
	ScorePrize scorePrize;
	RankPrizeItem rankPItem;
	ScorePrizeItem scorePItem;
	/**
	 * Collects Item entries. It is replaced at each NormalPrize or LuckyPrize Prize and at each
	 * Rank or Score, so Items go to the most recently opened of these.
	 */
	List<PrizeItem> prizeItemList;
	List<RankPrizeItem> rankPItemList;
	List<ScorePrizeItem> scorePItemList;
	
	/**
	 * Show which prize section is open. Prize and Item test them in the order normal, rank, lucky,
	 * challenge, score.
	 */
	boolean bNormalPrize;
	boolean bRankPrize;
	boolean bLuckyPrize;
	boolean bChallengePrize;
	boolean bScorePrize;
	boolean bPrize;
	
	//GameTime
	GameTime gameTime;
	ArrayList<GameTime> gameTimeItemList;
	
	public MatchCfgParser_sax() {
		super();
	}
	
	public static void setContext(Context cxt) {
		mContext = cxt;
	}
	
	/**
	 * Clears the rule and match lists first, so a re-parse does not duplicate entries. Any
	 * exception is printed and leaves whatever was parsed up to that point.
	 */
	private static void parseXML() {
		try {
			if (null == Match.sRuleList) {
				Match.sRuleList = new ArrayList<MatchRule>();
			}
			Match.sRuleList.clear();

			if (null == mMatchList) {
				mMatchList = new ArrayList<Match>();
			}
			
			mMatchList.clear();
			
			SAXParserFactory sf = SAXParserFactory.newInstance();  
			try {
				// Stops the parser from loading external entities. If the parser rejects these
				// features, parsing goes on with its defaults.
				sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// feature not supported by this parser
			}
			SAXParser sp = sf.newSAXParser();  
			InputStream ins = null;
			try {
				// Reads from the app's private files directory. Any failure here switches to the
				// asset copy.
				ins = mContext.openFileInput(XML_FILE);
				ins.available();
			} catch (Exception e) {
				e.printStackTrace();
				ins = mContext.getAssets().open("data/"+XML_FILE);
			}
			// A fresh handler, so the per-parse fields start empty while results land in the
			// static lists.
			sp.parse(ins, new MatchCfgParser_sax());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the match list is dropped. The next getMatchList reparses, which also clears and
	 * refills sRuleList.
	 */
	public static void reSetMatchList() {
		mMatchList = null;
	}
	
	public static ArrayList<Match> getMatchList() {
		if (null == mMatchList) {
			parseXML();
		}
		
		return mMatchList;
	}
	
	/**
	 * mPrizeList is created only when a prize is seen. With no prizes in the file it stays null,
	 * and each call reparses.
	 */
	public static ArrayList<Prize> getPrizeList() {
		if (null == mPrizeList) {
			parseXML();
		}
		
		return mPrizeList;
	}
	
	@Override  
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {  
		try {
			// With namespace processing off, a parser may report an empty localName and put the
			// tag name in qName.
			if (null != localName && null != qName) {
				if ("".equals(localName) && !"".equals(qName)) {
					localName = qName;
				}
			}
			
			//Rule
			if ("Rule".equals(localName) && attrs.getLength() > 0) {
				MatchRule rule = new MatchRule();
				// A missing or non-numeric attribute throws here. The catch below logs it, and the
				// rule is not added.
				rule.ruleId = Integer.parseInt(attrs.getValue("ruleId"));
				rule.gamePattern = Integer.parseInt(attrs.getValue("gamePattern"));
				rule.maxMatchCntPerDayOfUser = Integer.parseInt(attrs.getValue("maxMatchCntPerDayOfUser"));
				rule.runAwayPunishTime = Integer.parseInt(attrs.getValue("runAwayPunishTime"));
				rule.maxRunAwayTimesPerDay = Integer.parseInt(attrs.getValue("maxRunAwayTimesPerDay"));
				rule.maxMatchCntPerUser = Integer.parseInt(attrs.getValue("maxMatchCntPerUser"));
				
				Match.sRuleList.add(rule);
			}
			//Match
			else if ("Match".equals(localName) && attrs.getLength() > 0) {
				// Assigned before its fields are read. If a later field throws, the partly filled
				// match stays current and is still added when its end tag arrives.
				match = new Match();
				match.mId = Integer.parseInt(attrs.getValue("id"));
				match.mName = attrs.getValue("name");
				match.mType = Byte.parseByte(attrs.getValue("type"));
				match.mGameZone = Integer.parseInt(attrs.getValue("gameZone"));
				// E.g. "101, ,102" gives [101, 102]: blank pieces are skipped and the rest are
				// trimmed.
				String[] prizeIds = attrs.getValue("prizeIds").split(",");
				match.prizeIds = new ArrayList<Integer>();
				for (String pid : prizeIds) {
					if (null != pid && !"".equals(pid.trim())) {
						match.prizeIds.add(new Integer(pid.trim()));
					}
				}
				match.ruleId = Integer.parseInt(attrs.getValue("ruleId"));
				match.setSignUpDate(attrs.getValue("signUpDate"));
				match.setSignUpDate(attrs.getValue("signUpDate"));
				match.setGameDate(attrs.getValue("gameDate"));
				match.setPrizeDate(attrs.getValue("prizeDate"));
				match.picture = Integer.parseInt(attrs.getValue("picture"));
				match.describe = attrs.getValue("describe");
				match.is1v1Ban4Char = Byte.parseByte(attrs.getValue("is1v1Ban4Char"));
			}
			else if ("RuleUrl".equals(localName)) {
				urlText.setLength(0);
				bRuleUrl = true;
			}
			else if ("ReportUrl".equals(localName)) {
				urlText.setLength(0);
				bReportUrl = true;
			}
			else if ("AwardUrl".equals(localName)) {
				urlText.setLength(0);
				bAwardUrl = true;
			}
			//Prize
			else if ("NormalPrize".equals(localName)) {
				bNormalPrize = true;
			}
			else if ("RankPrize".equals(localName)) {
				bRankPrize = true;
			}			
			else if ("LuckyPrize".equals(localName)) {
				bLuckyPrize = true;
			}
			else if ("ChallengePrize".equals(localName)) {
				bChallengePrize = true;
			}	
			else if ("ScorePrize".equals(localName)) {
				bScorePrize = true;
			}
			else if ("Prize".equals(localName) && attrs.getLength() > 0) {
				// The kind is chosen by the first open section flag in the order of the branches
				// below.
				bPrize = true;
				
				if (bNormalPrize) {
					normalPrize = new NormalPrize();
					normalPrize.setId(Integer.parseInt(attrs.getValue("prizeId")));
					normalPrize.setType(Integer.parseInt(attrs.getValue("prizeType")));
					normalPrize.setName(attrs.getValue("prizeName"));
					
					prizeItemList = new ArrayList<PrizeItem>();	
				} 
				else if (bRankPrize) {
					rankPrize = new RankPrize();
					rankPrize.setId(Integer.parseInt(attrs.getValue("prizeId")));
					rankPrize.setType(Integer.parseInt(attrs.getValue("prizeType")));
					
					rankPItemList = new ArrayList<RankPrizeItem>();
				}
				else if (bLuckyPrize) {
					luckyPrize = new LuckyPrize();
					luckyPrize.setId(Integer.parseInt(attrs.getValue("prizeId")));
					luckyPrize.setType(Integer.parseInt(attrs.getValue("prizeType")));
					luckyPrize.setPercent(Integer.parseInt(attrs.getValue("luckyPercent")));
					luckyPrize.setName(attrs.getValue("prizeName"));
					
					prizeItemList = new ArrayList<PrizeItem>();
				}		
				else if (bChallengePrize) {
					// Challenge prizes are added at once, without an item list. endElement does
					// nothing for them.
					ChallengePrize challPrize = new ChallengePrize();
					challPrize.setId(Integer.parseInt(attrs.getValue("prizeId")));
					challPrize.setType(Integer.parseInt(attrs.getValue("prizeType")));
					challPrize.setRwdPnt(Integer.parseInt(attrs.getValue("rewardPercent")));
					challPrize.setName(attrs.getValue("prizeName"));
					
					if (null == mPrizeList) {
						mPrizeList = new ArrayList<Prize>();
					}
					mPrizeList.add(challPrize);
				}	
				else if (bScorePrize) {
					scorePrize = new ScorePrize();
					scorePrize.setId(Integer.parseInt(attrs.getValue("prizeId")));
					scorePrize.setType(Integer.parseInt(attrs.getValue("prizeType")));
					
					scorePItemList = new ArrayList<ScorePrizeItem>();
				}
			}
			else if ("Item".equals(localName) && attrs.getLength() > 0) {
				// Items are kept only inside a prize section, and only when a list has been
				// started.
				if (bNormalPrize || bRankPrize || bLuckyPrize 
						|| bChallengePrize || bScorePrize) {
					PrizeItem prizeitem = new PrizeItem();
					prizeitem.setId(Integer.parseInt(attrs.getValue("itemTypeId")));
					prizeitem.setCnt(Integer.parseInt(attrs.getValue("count")));
					prizeitem.setParam(Integer.parseInt(attrs.getValue("param1")));
					prizeitem.setDesc(attrs.getValue("desc"));
					if (prizeItemList != null) {
						prizeItemList.add(prizeitem);
					}

				}
			}
			else if ("Rank".equals(localName) && attrs.getLength() > 0) {
				rankPItem = new RankPrizeItem();
				// "5,1" gives down 1 and up 5, and "3" gives 3 for both. Any other count is logged
				// and the bounds are left unset.
				String[] ranges = attrs.getValue("rankRange").split(",");
				int[] range = new int[ranges.length];
				for (int i = 0; i < range.length; i++) {
					range[i] = Integer.parseInt(ranges[i]);
				}
				if (range.length == 1) {
					rankPItem.setRangeDown(range[0]);
					rankPItem.setRangeUp(range[0]);
				} else if (range.length == 2) {
					rankPItem.setRangeDown(Math.min(range[0],range[1]));
					rankPItem.setRangeUp(Math.max(range[0],range[1]));
				} else {
					Log.d("match", "Wrong range declaration in Rank: "+attrs.getValue("rankRange"));
				}
				rankPItem.setName(attrs.getValue("prizeName"));
				
				// A fresh list for this rank's Items, attached when the Rank closes.
				prizeItemList = new ArrayList<PrizeItem>();		
			}		
			else if ("Score".equals(localName) && attrs.getLength() > 0) {
				scorePItem = new ScorePrizeItem();
				String[] ranges = attrs.getValue("scoreRange").split(",");
				int[] range = new int[ranges.length];
				for (int i = 0; i < range.length; i++) {
					range[i] = Integer.parseInt(ranges[i]);
				}
				if (range.length == 1) {
					scorePItem.setScoreDown(range[0]);
					scorePItem.setScoreUp(range[0]);
				} else if (range.length == 2) {
					scorePItem.setScoreDown(Math.min(range[0],range[1]));
					scorePItem.setScoreUp(Math.max(range[0],range[1]));
				} else {
					Log.d("match", "Wrong range declaration in Score: "+attrs.getValue("scoreRange"));
				}
				scorePItem.setName(attrs.getValue("prizeName"));
				
				prizeItemList = new ArrayList<PrizeItem>();	
			}
		} catch (Exception e) {
			// Logs the element name and every attribute, to find the entry that failed.
			e.printStackTrace();
			Log.d("match", "localname="+localName);
			for(int i=0;i<attrs.getLength();i++){  
				Log.d("match", String.format("attr[%d], %s=%s", i, attrs.getLocalName(i), attrs.getValue(i)));
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {  
		// Text is kept only inside a Match, and only while a URL flag is set. SAX may split text
		// across several calls, so the pieces are joined and the whole text so far is stored.
		if (null != match) {
			urlText.append(ch, start, length);
			String result = urlText.toString();
			if (bRuleUrl) {
				match.RuleUrl = result;
			}
			if (bReportUrl) {
				match.ReportUrl = result;
			}
			if (bAwardUrl) {
				match.AwardUrl = result;
			}		
		}
	}  
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {  
		try {
			if (null != localName && null != qName) {
				if ("".equals(localName) && !"".equals(qName)) {
					localName = qName;
				}
			}			
			
			if ("Match".equals(localName)) {
				// Adds the match even if a field failed during its start tag.
				mMatchList.add(match);
				// Cleared so that characters ignores text outside a match.
				match = null;
			}
			else if ("RuleUrl".equals(localName)) {
				bRuleUrl = false;
			}
			else if ("ReportUrl".equals(localName)) {
				bReportUrl = false;
			}
			else if ("AwardUrl".equals(localName)) {
				bAwardUrl = false;
			}
			else if ("NormalPrize".equals(localName)) {
				bNormalPrize = false;
			}
			else if ("RankPrize".equals(localName)) {
				bRankPrize = false;
			}
			else if ("LuckyPrize".equals(localName)) {
				bLuckyPrize = false;
			}					
			else if ("ChallengePrize".equals(localName)) {
				bChallengePrize = false;
			}
			else if ("ScorePrize".equals(localName)) {
				bScorePrize = false;
			}	
			else if ("Prize".equals(localName)) {
				// Attaches the list gathered since this Prize opened and adds the prize. Rank and
				// score prizes take their range lists instead of plain items.
				bPrize = false;
				
				if (null == mPrizeList) {
					mPrizeList = new ArrayList<Prize>();
				}
				
				if (bNormalPrize) {
					if (null != normalPrize) {
						normalPrize.setItems(prizeItemList);
					}					
					mPrizeList.add(normalPrize);
				}
				else if (bRankPrize) {
					if (null != rankPrize) {
						rankPrize.setItems(rankPItemList);
					}					
					mPrizeList.add(rankPrize);
				}
				else if (bLuckyPrize) {
					if (null != luckyPrize) {
						luckyPrize.setItems(prizeItemList);
					}
					mPrizeList.add(luckyPrize);
				}
				else if (bChallengePrize) {
					//增加在start处
				}	
				else if (bScorePrize) {
					if (null != scorePrize) {
						scorePrize.setItems(scorePItemList);
					}
					mPrizeList.add(scorePrize);
				}
			}
			else if ("Rank".equals(localName)) {
				// Gives this rank its Items and adds it to the current rank prize's list.
				if (null != rankPItem) {
					rankPItem.setItems(prizeItemList);
				}
				if (null != rankPItemList) {
					rankPItemList.add(rankPItem);
				}
			}
			else if ("Score".equals(localName)) {
				if (null != scorePItem) {
					scorePItem.setItems(prizeItemList);
				}
				if (null != scorePItemList) {
					scorePItemList.add(scorePItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  
	
}
