/*
 * Describes one game mode with its number, class, unlock state, description and sections, plus the
 * section the player picked. is1v1 and is3v3 first test fixed mode numbers. For match-class modes
 * they then look up the Match with matchId in the parsed match list and ask its rule. getModelName
 * searches the global mode list held by MainActivity, so it finds names only after that list is
 * loaded.
 */
package com.bf.sgs.info;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;

import java.util.Vector;

/**
 * One game mode (GameModel of Modes.xml) with its sections, and the section the player is in.
 */
public class SgsModeInfo {
	public int nModel;
	public int nModelClass; // 1 身份, 2 竞技, 4 新手, 5 比赛, 7 国战
	public int nEnable;
	public int matchId;
	public int taskid;
	public int unLockFlag; // 1 可进, 2 未解锁
	public String sModelDesc;
	public String modelBelongDesc;
	public Vector<SgsSectionInfo> SectionVec = new Vector<SgsSectionInfo>();
	/**
	 * Written only through setSection and starts at 0, which getSectionName maps to "".
	 */
	private int nSection;

	static final String[] SECTION_NAMES = { "", "新手场", "初级场", "中级场", "高级场", "精英场", "至尊场" };

	public int getModel() {
		return nModel;
	}

	public int getModelClass() {
		return nModelClass;
	}

	public int getSection() {
		return nSection;
	}

	public void setSection(int section) {
		nSection = section;
	}

	/** Old 1v1 modes 9 and 11, or a match whose rule is 1v1. */
	public boolean is1v1() {
		if (nModel == 9 || nModel == 11)
			return true;
		Match m = getMatch();
		return m != null && m.is1v1();
	}

	/** 3v3 modes 8 and 10, or a match whose rule is 3v3. */
	public boolean is3v3() {
		if (nModel == 8 || nModel == 10)
			return true;
		Match m = getMatch();
		return m != null && m.is3v3();
	}

	/**
	 * A linear scan where the first Match whose mId equals matchId wins; modes of any class other
	 * than 5 never consult the match list.
	 */
	private Match getMatch() {
		if (nModelClass != 5)
			return null;
		for (Match m : MatchCfgParser_sax.getMatchList()) {
			if (m != null && m.mId == matchId)
				return m;
		}
		return null;
	}

	/** The ModelDesc of the loaded mode with this number, or "" if none is loaded. */
	public static String getModelName(int model) {
		if (MainActivity.mSgsModeInfo != null) {
			for (SgsModeInfo m : MainActivity.mSgsModeInfo) {
				if (m != null && m.nModel == model && m.sModelDesc != null)
					return m.sModelDesc;
			}
		}
		return "";
	}

	public static String getSectionName(int section) {
		// Only 1 to 6 index the table, so 0, negatives and 7 or more all give "", while 3 gives
		// "中级场".
		return section > 0 && section < SECTION_NAMES.length ? SECTION_NAMES[section] : "";
	}
}
