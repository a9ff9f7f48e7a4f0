/*
 * Loads a player ranking list, either from a CDN path looked up in SSApplication.rankDataConfig
 * (getData) or from a URL passed in directly (getNewData), and exposes it through
 * getPlayerRankList. Both paths share playerRankList and the same success handling: a missing or
 * empty list shows the empty view, otherwise the list is rebuilt as one styleType 1 header item
 * followed by the entries. getData depends on rankDataConfig being loaded before it is called.
 */
package com.ixsatro.mobile.video.data.presenter;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankingPresenter extends BasePresenter<RefreshBaseView> {

    private List<PlayerShooterEntity.PlayerRank> playerRankList = new ArrayList<>();

    public PlayerRankingPresenter(RefreshBaseView mvpView) {
        super(mvpView);
    }

    /**
     * letIndex picks the outer config entry and rightIndex a rank entry inside it; a rank url of
     * "x/y" becomes the path "x/y.json". A rightIndex outside the rank list throws
     * IndexOutOfBoundsException, which the catch turns into showError.
     */
    public void getData(int letIndex, int rightIndex) {
        try {
            // Stays empty when any config level is missing or null, and the request below is still
            // sent with that path.
            String realurl = "";
            if(SSApplication.rankDataConfig != null && !SSApplication.rankDataConfig.isEmpty()) {
                if(SSApplication.rankDataConfig.get(letIndex) != null) {
                    List<UpdateAppEntity.JsonConfig> rankConfig = SSApplication.rankDataConfig.get(letIndex).getRank();
                    if(rankConfig != null && !rankConfig.isEmpty()) {
                        if(rankConfig.get(rightIndex) != null) {
                            realurl = rankConfig.get(rightIndex).getUrl() + ".json";
                        }
                    }
                }
            }

            // setPath changes the request object held in SSDasReq itself, so it must be called
            // before get, and any other use of the same request sees this path.
            SSDasReq.CDN_DATA_PLAYER_RANK_GET.setPath(realurl);
            SSDas.getInstance().get(SSDasReq.CDN_DATA_PLAYER_RANK_GET, null, new SSHandler() {
                @Override
                public void onFailed(EResp resp) {
                    if(mvpView != null) {
                        mvpView.showError(null);
                        mvpView.loadMoreComplete(true);
                    }
                }

                @Override
                public void onSuccess(SResp resp) {
                    // The response entity is cast directly, so it must be a PlayerShooterEntity.
                    PlayerShooterEntity playerShooterEntity = (PlayerShooterEntity) resp.getEntity();
                    if(mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }
                    // There is no status check here; a null entity or empty list gives the empty
                    // view, not an error.
                    if(playerShooterEntity == null || playerShooterEntity.retData == null
                            || playerShooterEntity.retData.list == null || playerShooterEntity.retData.list.isEmpty()) {
                        if(mvpView != null) {
                            mvpView.showEmpty();
                        }
                        return;
                    }

                    // The list is rebuilt only while a view is attached; with no view,
                    // playerRankList keeps its previous contents.
                    if (mvpView != null) {
                        playerRankList.clear();
                        // header row placed before the ranking entries
                        PlayerShooterEntity.PlayerRank first = new PlayerShooterEntity.PlayerRank();
                        // The header shifts every entry by one position: 10 returned entries give
                        // 11 items, the header at index 0 and the first entry at index 1.
                        first.styleType = 1;
                        playerRankList.add(first);
                        playerRankList.addAll(playerShooterEntity.retData.list);
                        mvpView.refreshData();
                    }
                }
            });

        } catch (Exception e) {
            if(mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }


    /**
     * Uses HttpUtils with a caller-supplied URL instead of the config lookup, but fills
     * playerRankList exactly as getData does, so either method can refresh the same view.
     */
    public void getNewData(String url) {
        try {
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PlayerShooterEntity>() {
                @Override
                public void onSuccess(PlayerShooterEntity playerShooterEntity) {
                    if(mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }

                    if(playerShooterEntity == null || playerShooterEntity.retData == null
                            || playerShooterEntity.retData.list == null || playerShooterEntity.retData.list.isEmpty()) {
                        if(mvpView != null) {
                            mvpView.showEmpty();
                        }
                        return;
                    }

                    if(mvpView != null) {
                        playerRankList.clear();
                        // header row placed before the ranking entries
                        PlayerShooterEntity.PlayerRank first = new PlayerShooterEntity.PlayerRank();
                        first.styleType = 1;
                        playerRankList.add(first);
                        playerRankList.addAll(playerShooterEntity.retData.list);
                        mvpView.refreshData();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if(mvpView != null) {
                        // Also reached for exceptions raised inside HttpUtils, since the catch
                        // below gives the same calls.
                        mvpView.showError(null);
                        mvpView.loadMoreComplete(true);
                    }
                }

                @Override
                public Class getClassType() {
                    return PlayerShooterEntity.class;
                }
            });
        } catch (Exception e) {
            if(mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }

    /**
     * Returns the live list, which both loading methods clear and refill, so callers see changes
     * without fetching it again.
     */
    public List<PlayerShooterEntity.PlayerRank> getPlayerRankList() {
        return playerRankList;
    }
}
