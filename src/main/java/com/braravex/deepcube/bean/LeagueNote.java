/*
 * Plain data holder pairing a note string with a list of integer league ids.
 */
package com.braravex.deepcube.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class LeagueNote extends BaseBean{
	public String note;

	public List<Integer> league_ids;
}
