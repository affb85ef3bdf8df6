/*
 * Builds prefixed resource names and resolves them through ResUtil. Layout, view and drawable
 * lookups use the fixed cyrorel_ prefix. String lookups use a prefix chosen by the billing
 * version, and the config lookups also insert the game id.
 */
package com.cyrorel.util;

import com.cyrorel.data.DataCache;
import com.cyrorel.utils.ResUtil;

public class Res {

	private static final String PREFIX = "cyrorel_";
	private static final String PREFIX_BUTTERFLY = "cyrorel_b_";

	/**
	 * The three butterfly billing versions use cyrorel_b_; every other version uses cyrorel_.
	 */
	public static final String getPrefix() {
		String prefix = null;
		switch (DataCache.getInstance().billingVersion) {
		case BUTTERFLY_GOOGLE:
		case BUTTERFLY_GOOGLE_JAPAN:
		case BUTTERFLY_MORE_PAYMENT:
			prefix = PREFIX_BUTTERFLY;
			break;

		default:
			prefix = PREFIX;
			break;
		}
		return prefix;
	}

	public static final int getLayoutId(String name) {
		return ResUtil.getLayoutId(PREFIX + name);
	}

	public static final int getConfigLayoutId(String name) {
		// For gameId 109 and name "pay", the layout looked up is cyrorel_109_pay.
		String prefix = PREFIX + DataCache.getInstance().gameId + "_";
		return ResUtil.getLayoutId(prefix + name);
	}

	public static final int getViewId(String name) {
		return ResUtil.getViewId(PREFIX + name);
	}

	public static final int getDrawableId(String name) {
		return ResUtil.getDrawableId(PREFIX + name);
	}

	public static final int getStringId(String name) {
		return ResUtil.getStringId(getPrefix() + name);
	}

	public static final String getString(String name) {
		String prefix = getPrefix();

		final String psn = DataCache.getInstance().gameId;

		// gameId must be numeric: a non-numeric value throws NumberFormatException. For name "ok"
		// and gameId 109 in a butterfly version, the key is cyrorel_b_109_ok; otherwise
		// cyrorel_b_ok.
		if (Integer.valueOf(psn) == 109) {
			return ResUtil.getString(getPrefix()+ DataCache.getInstance().gameId +"_" + name);
		} else {
			return ResUtil.getString(prefix + name);
		}
	}

	// 用于读取带游戏ID前缀（如snailbilling_<gameId>_）的资源
	public static final String getConfigString(String name) {
		// Uses the version prefix, so a butterfly version with gameId 109 and name "tip" looks up
		// cyrorel_b_109_tip.
		String prefix = getPrefix() + DataCache.getInstance().gameId + "_";
		return ResUtil.getString(prefix + name);
	}

}
