/*
 * Maps character experience to a level using ascending thresholds in expPerLevel.
 */
package com.bf.sgs;

public class ChrGradeRule {
	public byte ruleId;
	public int expPerLevel[];
	public int[] applyChrIds;
	public int getLevel(int exp) {
		if (null == expPerLevel || exp <= 0) {
			return 0;
		}
		// Level i covers experience from threshold i-1 up to threshold i. With {100, 300}, exp 50
		// gives 0, 150 gives 1, and 300 or more gives 2.
		for (int i = 0; i <= expPerLevel.length; i++) {
			int expLow  = i <= 0                ? 0 : expPerLevel[i - 1];
			int expHigh = i >= expPerLevel.length ? Integer.MAX_VALUE : expPerLevel[i];
			if (exp >= expLow && exp < expHigh) {
				return i;
			}
		}
		return 0;
	}
	public String toString() {
		return String.format("ID=%d applyChrIds=%s expPerLevel=%s", ruleId, intArrToString(applyChrIds), intArrToString(expPerLevel));
	}
	String intArrToString(int[] arr) {
		if (arr != null) {
			String s = "[";
			for (int i = 0; i < arr.length; i++) {
				s += arr[i];
				if (i != arr.length - 1) {
					s += ", ";
				}
			}
			s += "]";
			return s;
		}
		return "null";
	}
}
