/*
 * Picks the normal rate choices for the rate values 512, 16 and 8. For each value, initFreeRate
 * prefers the list entry matching the current rate when content is not free and the current rate
 * has that value. Otherwise getNormalRate looks for bitrate level 100 at 25 fps, first with HDR
 * type 101 and then with any HDR type of 0 or below. Entries found are collected and sorted by
 * PEPlayerRate's natural order.
 */
package com.ixsatro.businessui.lib.components.player.util;

import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IxsatroRateUtils {

	/**
	 * 获取不同清晰度下的普通码率（512、16、8）
	 */
	public static List<PEPlayerRate> initNormalRate(List<PEPlayerRate> list, PEPlayerRate currentRate, boolean isFree){

		List<PEPlayerRate> mRateList = new ArrayList<PEPlayerRate>();

		PEPlayerRate rate = null;
		// A value with no match yields null and is skipped, so the result holds zero to three
		// entries.
		rate = initFreeRate(512, list, currentRate, isFree);
		if (rate != null) {
			mRateList.add(rate);
		}
		rate = initFreeRate(16, list, currentRate, isFree);
		if (rate != null) {
			mRateList.add(rate);
		}
		rate = initFreeRate(8, list, currentRate, isFree);
		if (rate != null) {
			mRateList.add(rate);
		}

		Collections.sort(mRateList);

		return mRateList;
	}


	private static PEPlayerRate initFreeRate(int defaultValue, List<PEPlayerRate> list, PEPlayerRate currentRate, boolean isFree){

		PEPlayerRate rate = null;
		// Keeping the current pick applies only to paid content; list must not be null on this
		// path.
		if (!isFree && currentRate != null && currentRate.getRate() == defaultValue) {
			for (PEPlayerRate playerRate : list) {
				if (isSamePlayerRate(playerRate,currentRate)) {
					rate = playerRate;
					break;
				}
			}
		}

		if (rate == null) {
			rate = getNormalRate(defaultValue, list);
		}

		return rate;
	}

	public static boolean isSamePlayerRate(PEPlayerRate rate1, PEPlayerRate rate2) {

		// Frame rates count as equal when both are 25 or lower, so 24 and 25 fps match; rate, HDR
		// type and bitrate level must match exactly.
		if (rate1 == rate2) {
			return true;
		} else if (rate1 == null) {
			return false;
		} else if (rate2 == null) {
			return false;
		} else
			return rate1.getRate() == rate2.getRate() &&
					(rate1.getFrameRate() == rate2.getFrameRate()
							|| rate1.getFrameRate() <= 25 && rate2.getFrameRate() <= 25)
					&& rate1.getHdrType() == rate2.getHdrType()
					&& rate1.getBitrateLevel() == rate2.getBitrateLevel();
	}

	public static PEPlayerRate getNormalRate(int defaultValue, List<PEPlayerRate> list) {
		if (list == null) {
			return null;
		}
		// The first pass needs HDR type 101 exactly; the fallback accepts HDR type 0 or below.
		PEPlayerRate rate = findRate(list, defaultValue, 100, 101, 25);
		return rate != null ? rate : findNonHdrRate(list, defaultValue, 100, 25);

	}

	/**
	 * 查找视频属性下的码率
	 */
	public static PEPlayerRate findRate(List<PEPlayerRate> list, int rateValue, int bitrateLevel, int hdrType, int frameRate) {
		if (list == null) {
			return null;
		}
		// The first match in list order wins.
		for (PEPlayerRate playerRate : list) {
			if (playerRate.getRate() == rateValue && playerRate.getBitrateLevel() == bitrateLevel
					&& playerRate.getHdrType() == hdrType
					&& playerRate.getFrameRate() == frameRate) {
				return playerRate;
			}
		}
		return null;
	}

	/**
	 * 查找对应清晰度、码率等级和 fps 下的非 HDR 码率
	 */
	private static PEPlayerRate findNonHdrRate(List<PEPlayerRate> list, int rateValue, int bitrateLevel, int frameRate) {
		if (list == null) {
			return null;
		}
		for (PEPlayerRate playerRate : list) {
			if (playerRate.getRate() == rateValue && playerRate.getBitrateLevel() == bitrateLevel
					&& playerRate.getFrameRate() == frameRate
					&& playerRate.getHdrType() <= 0) {
				return playerRate;
			}
		}
		return null;
	}

}
