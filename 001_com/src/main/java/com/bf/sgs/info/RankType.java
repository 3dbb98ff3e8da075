/*
 * Describes one ranking list by its id, rankname and value_name strings.
 */
package com.bf.sgs.info;

public class RankType {
	public int rankid;
	public String value_name;
	public String rankname;
}
