/*
 * Checks connectivity, then builds the JSON source URL for one match's intelligence data. The URL
 * comes either from an entry of the app-wide match data config or from a fixed default pattern.
 * Only the offline case is reported to the view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class GameIntellingencerPresenter extends BasePresenter<GameIntellingGencerView>{

	public GameIntellingencerPresenter(GameIntellingGencerView mvpView) {
		super(mvpView);
	}


	/**
	 * 加载情报数据
	 */
	public void loadGameIntellingGencerData(String leagueId, String matchid) {
		// When offline, the header view is cleared, a toast asks the user to retry, and no URL is
		// built.
		if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())){
			mvpView.clearHeaderView();
			ToastUtil.showShortToast("请检查网络连接后，刷新重试");
			return;
		}

		// Finds the first config entry whose type is "events". pos stays 0 when none matches, so
		// the matchDataConfigExist flag, not pos, decides the branch below.
		boolean matchDataConfigExist = false;
		int pos = 0;
		if (SSApplication.matchDataConfig != null){
			for(int i=0;i <SSApplication.matchDataConfig.size(); i ++ ) {
				if ("events".equals( SSApplication.matchDataConfig.get(i).getType() )) {
					matchDataConfigExist = true;
					pos = i;
					break;
				}
			}
		}
		String sourceUrl;
		// Falls back to the fixed pattern when there is no config, no events entry, or an events
		// entry with an empty URL. For example, league 8 and match 123 give
		// .../matchData/8/appMatchInfo_123.json.
		if (SSApplication.matchDataConfig == null || !matchDataConfigExist || TextUtils.isEmpty( SSApplication.matchDataConfig.get( pos ).getUrl() )){
			sourceUrl = String.format("%s/matchData/%s/appMatchInfo_%s.json", "https://json.media.example", leagueId, matchid);
		} else {
			// The config URL is a prefix: the match id and ".json" are appended, then any
			// {leagueId} placeholder is filled. For example, prefix ".../{leagueId}/" with league
			// 8 and match 123 gives ".../8/123.json".
			sourceUrl = SSApplication.matchDataConfig.get( pos ).getUrl() + matchid + ".json";
			sourceUrl = sourceUrl.replace( "{leagueId}", leagueId );
		}
	}

}
