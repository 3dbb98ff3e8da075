/*
 * Reads the character configuration XML with SAX into two static lists shared by the whole app:
 * one ChrCfg per item element, and one ChrGradeRule per Rule element, whose nested chr elements
 * supply its experience table. The lists are built lazily: getChrCfgs or getChrGradeRules parses
 * on first use, and the lookup helpers go through getChrCfgs. A downloaded chrCfg.xml in the app
 * files directory is preferred over the bundled asset.
 */
package com.bf.sgs.xml;

import android.content.Context;

import com.bf.sgs.ChrCfg;
import com.bf.sgs.ChrGradeRule;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析 chrCfg.xml 文件获取 武将实体ChrCfg信息
 *
 */
public class ChrCfgHandler extends DefaultHandler{
	static final String XML_FILE = "data/chrCfg.xml";
	static final String NODE_ITEM = "item";
	static final String NODE_Rule = "Rule";
	static final String NODE_chr = "chr";
	
	static final String ATTR_id = "id";
	static final String ATTR_name = "name";
	static final String ATTR_figure = "figure";
	static final String ATTR_idGz = "idGz";
	static final String ATTR_id3v3 = "id3v3";
	static final String ATTR_id1v1 = "id1v1";
	static final String ATTR_Country = "country";
	static final String ATTR_grade = "grade";
	static final String ATTR_hot = "hot";
    static final String ATTR_cv = "cv";
	static final String ATTR_permission = "permission";
	static final String ATTR_rule_id = "Id";
	static final String ATTR_rule_chr = "Chr";
	static final String ATTR_chr_level = "level";
	static final String ATTR_chr_totalexp = "totalexp";
	
	/**
	 * Must be set before the first parse, since the asset fallback opens through it.
	 */
	static Context mContext;
	static ArrayList<ChrCfg> mChrCfgs;
	static ArrayList<ChrGradeRule> sChrGradeRules;
	
	public static void setContext(Context ctx) {
		mContext = ctx;
	}

	/**
	 * The first open only probes that the downloaded file exists; if it is missing, openFileInput
	 * throws and the asset copy is read instead. Any parse error is logged, and the lists keep
	 * whatever the handler had added before it.
	 */
	static void parseXML(){
		try  {  
			// 优先读取本地下载的文件，失败时读取assets中的文件
			InputStream is = null;
			try {
				FileInputStream fis = MainActivity.mActivity.openFileInput("chrCfg.xml");
				if (fis != null) {
					fis.close();
				}
				is = MainActivity.mActivity.openFileInput("chrCfg.xml");
			} catch (Exception e1) {
				e1.printStackTrace();
				is = mContext.getAssets().open(XML_FILE);
			}
			
		    //创建解析工厂 
		    SAXParserFactory factory = SAXParserFactory.newInstance();  
		    //从解析工厂获取解析器  
		    SAXParser parser = factory.newSAXParser();  
		    //编写处理器 
		    ChrCfgHandler handler = new ChrCfgHandler();  
		    //把事件源和处理器绑定
		    parser.parse(is,handler);  
		    
		}  catch(Exception e){  
		    	e.printStackTrace();
		} 
	}
	
	/**
	 * If parsing failed before startDocument ran, the list stays null and every call retries the
	 * parse.
	 */
	public static ArrayList<ChrCfg> getChrCfgs(){
		if (mChrCfgs == null) {
			parseXML();
		}
		return mChrCfgs;
	}
	public static ArrayList<ChrGradeRule> getChrGradeRules(){
		if (sChrGradeRules == null) {
			parseXML();
		}
		return sChrGradeRules;
	}

	@Override
	public void startDocument() throws SAXException {
		if (mChrCfgs == null) {
			mChrCfgs = new ArrayList<ChrCfg>();
		}
		mChrCfgs.clear();
		
		if (sChrGradeRules == null) {
			sChrGradeRules = new ArrayList<ChrGradeRule>();
		}
		sChrGradeRules.clear();
		
	}
	
	String getString(Attributes attributes, String name) {
		return getString(attributes, name, "");
	}
	/**
	 * Returns the default when the attribute is absent; present values are trimmed.
	 */
	String getString(Attributes attributes, String name, String defStr) {
		String str = defStr;
		if (attributes != null && name != null
				&& attributes.getIndex(name) >= 0) {

			str = attributes.getValue(name).trim();
		}
		return str;
	} 
	
	int parseInt(Attributes attributes, String name) {
		return parseInt(attributes, name, 0);
	}
	/**
	 * Falls back to defValue when the attribute is absent or not an integer, so grade="abc" yields
	 * 0.
	 */
	int parseInt(Attributes attributes, String name, int defValue) {
		int value = defValue;
		if (attributes != null && name != null
				&& attributes.getIndex(name) >= 0) {
			try {
				String valueStr = attributes.getValue(name).trim();
				value = Integer.parseInt(valueStr);
			} catch (Exception e) {
			}
		}
		return value;
	} 
	/**
	 * Per-parse state: the rule being built and the experience values collected from its chr
	 * children.
	 */
	ChrGradeRule crtGradeRule;
	ArrayList<Integer> gradeExps;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (NODE_ITEM.equals(localName)) {
			int id = parseInt(attributes, ATTR_id);
			String name = getString(attributes, ATTR_name);
			
			int figure = parseInt(attributes, ATTR_figure);
			int idGz = parseInt(attributes, ATTR_idGz);
			int id3v3 = parseInt(attributes, ATTR_id3v3);
			int id1v1 = parseInt(attributes, ATTR_id1v1);
			int country = parseInt(attributes, ATTR_Country);
			int grade = parseInt(attributes, ATTR_grade);
			int hot = parseInt(attributes, ATTR_hot);
			int perm = parseInt(attributes, ATTR_permission);
            String cv = getString(attributes, ATTR_cv);
            
			ChrCfg chr = new ChrCfg();
			chr.id = id;
			chr.name = name;
            chr.idFigure = figure;
			chr.country = country;
            chr.idGz = idGz;
			chr.id1v1 = id1v1;
			chr.id3v3 = id3v3;
			chr.grade = grade;
			// The byte casts wrap values outside -128..127, so a hot of 200 is stored as -56.
			chr.hot = (byte) hot;
			chr.permission = (byte) perm;
            chr.cv = cv;
			mChrCfgs.add(chr);
		} else if (NODE_Rule.equals(localName)) {
			crtGradeRule = new ChrGradeRule();
			crtGradeRule.ruleId = (byte) parseInt(attributes, ATTR_rule_id);
			// apply chrIds
			if (attributes.getIndex(ATTR_rule_chr) >= 0) {
				String[] applys = attributes.getValue(ATTR_rule_chr).split(",");
				if (applys != null) {
					ArrayList<Integer> applyChrs = new ArrayList<Integer>();
					for (String c : applys) {
						try {
							int id = Integer.parseInt(c.trim());
							applyChrs.add(id);
						} catch (NumberFormatException e) {
						}
					}

					crtGradeRule.applyChrIds = new int[applyChrs.size()];
					for (int i = 0; i < applyChrs.size(); i++) {
						crtGradeRule.applyChrIds[i] = applyChrs.get(i);
					}
				}
			}

			if (gradeExps == null) {
				gradeExps = new ArrayList<Integer>();
			}
			// Cleared at each Rule so values from the previous rule are not carried over.
			gradeExps.clear();
		} else if (NODE_chr.equals(localName)) {
			// A chr element seen before any Rule has no list to join and is ignored.
			if (gradeExps == null) {
				return;
			}
			int exp = parseInt(attributes, ATTR_chr_totalexp);
			gradeExps.add(exp);
		}
	}
	@Override
	public void endDocument() throws SAXException {
		try {
			if (sChrGradeRules != null) {
				int i = 0;
				for (ChrGradeRule r : sChrGradeRules) {
					if (r != null) {
						GraphicsUtil
								.pt(String.format("ChrGradeRule [%d]%s", i++,
										r.toString()));
					}
				}
			}
			if (mChrCfgs != null && sChrGradeRules != null) {
				for (ChrCfg r : mChrCfgs) {
					if (r != null) {
						r.getGradeRule();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (NODE_Rule.equals(localName)) {
			if (crtGradeRule != null && gradeExps != null) {
				int min = 0;

				// 经验值从小到大排序
				for (int i = 0; i < gradeExps.size() - 1; i++) {
					for (int j = i + 1; j < gradeExps.size(); j++) {
						int ei = gradeExps.get(i);
						int ej = gradeExps.get(j);
						if (ei > ej) {
							min = ei;
							gradeExps.set(i, ej);
							gradeExps.set(j, min);
						}
					}
				}

				// Index k of expPerLevel holds the k-th smallest total, whatever order the chr
				// elements were written in.
				crtGradeRule.expPerLevel = new int[gradeExps.size()];
				for (int i = 0; i < gradeExps.size(); i++) {
					crtGradeRule.expPerLevel[i] = gradeExps.get(i);
				}
			}
			sChrGradeRules.add(crtGradeRule);
		}
	}
	

	/**
	 * Linear search by id that never returns null. An unknown id gets a fresh ChrCfg with that id
	 * and isReadXml false, while a missing list returns one without touching isReadXml.
	 */
	public static ChrCfg getChrCfg(int chrId) {
		try {
			ArrayList<ChrCfg> mChars = ChrCfgHandler.getChrCfgs();
			if (mChars == null) {
				ChrCfg chrCfg = new ChrCfg();
				chrCfg.id = chrId;
				return chrCfg;
			}

			for (ChrCfg chrCfg : mChars) {
				if (chrCfg != null && chrCfg.id == chrId) {
					return chrCfg;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ChrCfg chrCfg = new ChrCfg();
		chrCfg.id = chrId;
		chrCfg.isReadXml = false;
		return chrCfg;
	}
	
	/**
	 * 获取武将数据的拷贝
	 */
	public static ChrCfg getChrCfgClone(int chrId){
		// getChrCfg never returns null, so a null result here means clone threw.
		ChrCfg c = getChrCfg(chrId);
		ChrCfg clone = null;
		if (c == null) return null;
		try {
			clone = (ChrCfg) c.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
	
	/**
	 * Returns the id of the first ChrCfg whose idGz matches, or 0 when none does or the list is
	 * missing.
	 */
	public static int getGZChrCfg(int idGz) {
		ArrayList<ChrCfg> mChars = ChrCfgHandler.getChrCfgs();
		if (mChars == null) {
			return 0;
		}

		for (ChrCfg chrCfg : mChars) {
			if (chrCfg != null && chrCfg.idGz == idGz) {
				return chrCfg.id;
			}
		}
		return 0;
	}
}
