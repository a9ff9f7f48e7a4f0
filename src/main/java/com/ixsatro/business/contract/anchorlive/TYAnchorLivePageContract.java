/*
 * Pairs a model that loads page data by match id with an observer that receives the outcome. The
 * observer has one success and one failure method for each of two payloads: security-zone data and
 * match-list data.
 */
package com.ixsatro.business.contract.anchorlive;

import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.anchor.TYAnchorMatchListBean;
import com.ixsatro.business.entity.anchor.TYAnchorSecurityBean;

public interface TYAnchorLivePageContract {
    interface IModel {
        /**
         * Declared void, so any loaded data or error has to reach the caller by some other route
         * than a return value.
         */
        void loadData(String matchId);
    }

    /**
     * Each payload has its own success and failure pair, so an implementer has to handle both
     * outcomes for both loads.
     */
    interface ITYObserver {
        /**
         * 加载安全专区数据成功
         * @param data
         */
        void onAnchorSecurityLoaded (TYAnchorSecurityBean data);

        /**
         * 加载安全专区信息失败
         * @param error
         */
        void onAnchorSecurityLoadError(TYHttpError error);

        /**
         * 加载赛事信息成功
         * @param data
         */
        void onAnchorMatchLoaded(TYAnchorMatchListBean data);

        /**
         * 加载赛事信息失败
         * @param error
         */
        void onAnchorMatchLoadFailure(TYHttpError error);
    }
}
