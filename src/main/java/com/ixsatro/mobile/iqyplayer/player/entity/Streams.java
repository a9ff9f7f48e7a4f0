/*
 * Holds one stream's description: url, formatType, steamType and streamFormat strings; bitrate,
 * screenSize and aspectRatio also as strings; and chunkSize, fr, bid, dynamicRange and codeFormat
 * as ints, all behind plain accessors with no checks.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

public class Streams {
	private String formatType;
	private String url;
	private int chunkSize;
	/**
	 * Kept as a String, so any numeric comparison needs the caller to parse it.
	 */
	private String bitrate;
	private String streamName;
	private int fr;
	private String screenSize;
	/**
	 * An int here but a String in Bid, so matching the two goes through Bid.getBidInt, which
	 * returns -1 for an unparsable Bid value.
	 */
	private int bid;
	private int dynamicRange;
	private int codeFormat;
	private String aspectRatio;
	private String steamType;
	private String streamFormat;

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public String getStreamName() {
		return streamName;
	}

	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}

	public int getDynamicRange() {
		return dynamicRange;
	}

	public void setDynamicRange(int dynamicRange) {
		this.dynamicRange = dynamicRange;
	}

	public String getFormatType() {
		return formatType;
	}

	public void setFormatType(String formatType) {
		this.formatType = formatType;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public int getFr() {
		return fr;
	}

	public void setFr(int fr) {
		this.fr = fr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public String getSteamType() {
		return steamType;
	}

	public void setSteamType(String steamType) {
		this.steamType = steamType;
	}

	public String getStreamFormat() {
		return streamFormat;
	}

	public void setStreamFormat(String streamFormat) {
		this.streamFormat = streamFormat;
	}

	public int getCodeFormat() {
		return codeFormat;
	}

	public void setCodeFormat(int codeFormat) {
		this.codeFormat = codeFormat;
	}

	public String getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(String aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	/**
	 * Reads 0 when never set.
	 */
	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

}
