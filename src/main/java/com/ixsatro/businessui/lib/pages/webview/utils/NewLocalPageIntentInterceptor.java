/*
 * Copies the calling activity's NewLocalPage into an outgoing Intent under EXTRA_NEW_LOCAL_PAGE.
 * The copy happens only when every guard in intercept passes. If any guard fails, the intent is
 * left unchanged.
 */
package com.ixsatro.businessui.lib.pages.webview.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * NewLocalPage が保持されている画面から遷移する可能性のある画面に対して
 * NewLocalPage を渡すためのヘルパークラス。
 *
 */
public final class NewLocalPageIntentInterceptor {
	public static final String EXTRA_NEW_LOCAL_PAGE = "extra_new_local_page";

	private NewLocalPageIntentInterceptor() {}

	/**
	 * Matched against the activity's simple class name, so a subclass with a different name is not
	 * matched even if it extends one of these.
	 */
	private static final Set<String> TARGET_SIMPLE_NAMES = new HashSet<>(Arrays.asList(
			"LiveVideoActivity",
			"ForwardPageActivity",
			"BackPlayNoFootballVideoActivity",
			"BackPlayVideoActivity",
			"VarietyShowVideoActivity",
			"NewContinuousPlayActivity",
			"AnimationLiveActivity",
			"PEDemandActivity"
	));

	/**
	 * The activity must be listed here and implement INewLocalPageHolder. The Aiqiyi check must be
	 * false and the held page must be non-null.
	 */
	public static void intercept(Activity activity, Intent intent) {
		if (intent == null) {
			return;
		}
		String simpleName = activity.getClass().getSimpleName();
		if (!TARGET_SIMPLE_NAMES.contains(simpleName)) {
			return;
		}
		if (!( activity instanceof INewLocalPageHolder )) {
			return;
		}
		// Aiqiyi 版は対象外
		if (PEBusinessLib.INSTANCE.isAiqiyi()) {
			return;
		}

		NewLocalPage p = ((INewLocalPageHolder) activity).getNewLocalPage();
		if (p == null) {
			return;
		}
		intent.putExtra(EXTRA_NEW_LOCAL_PAGE, p);
	}
}
