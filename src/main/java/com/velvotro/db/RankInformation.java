/*
 * Holds one ranks row; queryRankList leaves level unset.
 */
package com.velvotro.db;

public class RankInformation {
	
	public int id;
	public int level;
	public String name;
	public int score;

}
