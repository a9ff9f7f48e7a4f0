/*
 * Describes one entry by a string id bid and four ints, and tests it against fixed bid and fr
 * thresholds. Parsing failures print a stack trace and give -1 or false instead of throwing.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

import android.text.TextUtils;

import java.util.Objects;

public class Bid {
	private String bid;
	private int s;
	private int ctype;
	private int fr;
	private int dr;

	public String getBid() {
		return bid;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
	 * both give -1, which cannot be told apart from a stored "-1".
	 */
	public int getBidInt() {
		int result = -1;
		try {
			result = Integer.parseInt(bid);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setS(int s) {
		this.s = s;
	}

	public int getS() {
		return s;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public int getCtype() {
		return ctype;
	}

	public void setFr(int fr) {
		this.fr = fr;
	}

	public int getFr() {
		return fr;
	}

	public void setDr(int dr) {
		this.dr = dr;
	}

	public int getDr() {
		return dr;
	}

	/**
	 * Equality covers bid, fr and dr only, so entries that differ just in s or ctype are equal;
	 * hashCode hashes the same three fields to keep the two consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof Bid)) return false;
		Bid bid1 = (Bid) obj;
		return fr == bid1.fr && dr == bid1.dr
				&& Objects.equals(bid, bid1.bid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(bid, fr, dr);
	}

	public boolean isOver1080P50() {
		return isOver1080P50(this.bid, this.fr);
	}

	/**
	 * Null, empty or unparsable fr gives false; otherwise the parsed value goes to the int
	 * overload.
	 */
	public static boolean isOver1080P50(String bid, String fr) {
		if (TextUtils.isEmpty(fr)) {
			return false;
		} else {
			try {
				return isOver1080P50(bid, Integer.parseInt(fr));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * True when the parsed bid exceeds 600, or equals 600 with fr 50 or 60: ("600", 50) is true,
	 * ("600", 25) false, ("601", 0) true. An empty or non-numeric bid gives false.
	 */
	public static boolean isOver1080P50(String bid, int fr) {
		if (TextUtils.isEmpty(bid)) {
			return false;
		} else {
			try {
				int bidInt = Integer.parseInt(bid);
				if (bidInt > 600) {
					return true;
				} else if (bidInt == 600 && (fr == 50 || fr == 60)) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
}
