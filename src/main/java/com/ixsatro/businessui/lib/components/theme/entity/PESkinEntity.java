/*
 * Wraps one skin map of string values and reads its entries as raw strings, single parsed colors
 * or ';'-separated color lists, alongside a dark mode flag. The static getMatchSkin picks the skin
 * map for a match from a PEMatchChatRoomCfg and falls back to a built-in default; its result is
 * what the constructor takes. The readers do not throw on a null map or a missing key; they return
 * null or 0 instead.
 */
package com.ixsatro.businessui.lib.components.theme.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.theme.util.PENightThemeUtils;

/**
 * 皮肤
 */
public class PESkinEntity {
	/**
	 * 0 follows the app's night mode, 2 forces dark, and any other value turns dark mode off.
	 */
	private int mDarkMode = 0;

	/**
	 * These are evaluated once when the class loads, so the host API must already provide an app
	 * context by then.
	 */
	public final static int MULTIINTERPRETATION_CONTAINER_CORNERS_PX = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext(), 6);
	public final static int MULTIINTERPRETATION_ITEM_CORNERS_PX = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext(), 4);
	public final static int MULTIINTERPRETATION_ITEM_STROKE_WIDTH_PX = PEScreenUtils.INSTANCE.dip2px(PEBusinessUILib.INSTANCE.getHostApi().getAppContext(), 1);

	/**
	 * May be null, which every reader treats as an empty skin.
	 */
	private ArrayMap<String, String> mSkinData;
	
	public PESkinEntity(ArrayMap<String, String> skinData, int darkMode) {
		this.mSkinData = skinData;
		this.setDarkMode(darkMode);
	}
	
	public String getSkin(String skinKey) {
		if(mSkinData != null) {
			return mSkinData.get(skinKey);
		}
		return null;
		
	}
	
	/**
	 * Returns 0 for a missing, empty or unparseable value, so a caller cannot tell those cases
	 * from a color that parses to 0.
	 */
	public int getColor(String skinKey) {
		if(mSkinData != null) {
			String colorStr = mSkinData.get(skinKey);
			if(!TextUtils.isEmpty(colorStr)) {
				try {
					return PEColorUtils.INSTANCE.parseColor(colorStr);
				} catch(Exception e){
					PEExceptionUtils.INSTANCE.printStackTrace(e);
				}
			}
		}
		return 0;
	}
	
	public int[] getColorList(String key) {
		if(mSkinData != null) {
			String colorStr = mSkinData.get(key);
			if(!TextUtils.isEmpty(colorStr)) {
				// String.split drops trailing empty parts, so "#A;#B;" yields two colors; one bad
				// entry makes the whole result null rather than a partial array.
				String[] colorArray = colorStr.split(";");
				int[] colors = new int[colorArray.length];
				try {
					for(int i = 0; i < colorArray.length; i++) {
						colors[i] = PEColorUtils.INSTANCE.parseColor(colorArray[i]);
					}
					return  colors;
				} catch(Exception e){
					return null;
				}

			}
		}
		return null;
	}

	public void setDarkMode(int darkMode) {
		this.mDarkMode = darkMode;
	}

	/**
	 * True for any nonzero mode, including 2; isDarkMode checks 2 first, so forced dark still
	 * wins.
	 */
	public boolean isDarkModeDisabled() {
		return mDarkMode != 0;
	}

	/**
	 * Mode 0 with app night mode on gives true, mode 2 gives true regardless, and mode 1 gives
	 * false regardless.
	 */
	public boolean isDarkMode(Context context) {
		return 2 == mDarkMode ||
				(!isDarkModeDisabled() && PENightThemeUtils.isAppNightMode(context));
	}

	public static ArrayMap<String, String> getMatchSkin(PEMatchChatRoomCfg config, String matchId, String leagueId, String leagueType) {
		// With a null config the default is taken at once, and since skin is then non-null, none
		// of the config lookups below run, so config is never dereferenced.
		ArrayMap<String, String> skin = config == null ? PESkinEntity.getDefaultSkin() : null;
		if (skin == null) {
			ArrayMap<String, ArrayMap<String, String>> matchIdPicCfg = config.getMatchIdPicCfg();
			if (matchIdPicCfg != null) {
				skin = matchIdPicCfg.get(matchId);
			}
		}

		if (skin == null) {
			ArrayMap<String, ArrayMap<String, String>> leagueIdPicCfg = config.getLeagueIdPicCfg();
			if (leagueIdPicCfg != null) {
				skin = leagueIdPicCfg.get(leagueId);
			}
		}

		if (skin == null) {
			ArrayMap<String, ArrayMap<String, String>> leagueTypePicCfg = config.getLeagueTypePicCfg();
			if(leagueTypePicCfg != null) {
				skin = leagueTypePicCfg.get(leagueType);
			}

			// The SKIN_DEF_LEAGUE_TYPE entry is used only when the league type table exists but
			// has no entry for this type.
			if(skin == null && leagueTypePicCfg != null) {
				skin = leagueTypePicCfg.get(PEMatchChatRoomCfg.SKIN_DEF_LEAGUE_TYPE);
			}
		}

		// Reached when every table is null or lacks the key, so the method never returns null.
		if (skin == null) {
			skin = PESkinEntity.getDefaultSkin();
		}
		return skin;
	}

	/**
	 * Builds a new map on each call, so a caller may change the returned map without affecting
	 * later defaults. It sets only the theme and studio color keys, so picture keys read from it
	 * return null.
	 */
	public static ArrayMap<String, String> getDefaultSkin(){
		ArrayMap<String, String> defSkinData = new ArrayMap<>();
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_THEME_BG_COLOR, "#142D29");
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_STUDIO_BG_COLOR, "#1C486D;#155047");
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_STUDIO_SELECTED_BORDER_COLOR, "#B6FFC6");
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_STUDIO_UNSELECTED_BORDER_COLOR, "#B6F8FF");
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_STUDIO_SELECTED_BG_COLOR, "#1F9E80");
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_STUDIO_UNSELECTED_BG_COLOR, "#1F9E80");
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_STUDIO_SELECTED_RAGE2_COLOR, "#235B54;#0D4040");
		defSkinData.put(PEMatchChatRoomCfg.SKIN_K_STUDIO_UNSELECTED_RAGE2_COLOR, "#206E65;#0F4D4B");
		return defSkinData;
	}

}
