/*
 * Carries an IM pass-through notice about games in the same time slot: a JSON address, prompt
 * text, a delay-update flag, a count, a match id and an already parsed JSONObject. It is a passive
 * Serializable bean whose setters and getters store and return each field as given.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: IM透传同时段比赛信息
 */
public class SameTimeGamesMessageEntity implements Serializable{
	private String jsonURL;
	private String prompt;//文案提示
	private boolean isNeedDelayUpdate;//是否需要延迟更新数据
	/**
	 * Kept as a string, so callers must parse it before doing any arithmetic with it.
	 */
	private String count;
	private String matchId;
	private JSONObject sameTimeGemsJson;

	public String getJsonURL() {
		return jsonURL;
	}
	public void setJsonURL(String jsonURL) {
		this.jsonURL = jsonURL;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public JSONObject getSameTimeGemsJson() {
		return sameTimeGemsJson;
	}
	public void setSameTimeGemsJson(JSONObject sameTimeGemsJson) {
		this.sameTimeGemsJson = sameTimeGemsJson;
	}
	public boolean isNeedDelayUpdate() {
		return isNeedDelayUpdate;
	}
	public void setNeedDelayUpdate(boolean needDelayUpdate) {
		isNeedDelayUpdate = needDelayUpdate;
	}
	
}
