package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class CollectListEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * Has a getter but no setter in this class. Null when the response has no favourites.
         */
        private List<FavoritesBean> favorites;

        public List<FavoritesBean> getFavorites() {
            return favorites;
        }

        /** The favourites saved in one time frame. */
        public static class FavoritesBean implements Serializable {
            private String timeFrame;
            /**
             * The items are cms.RetDataBean, a different class that shares its simple name with
             * the enclosing RetDataBean. That is why the fully qualified name is needed here.
             */
            private List<com.ixsatro.mobile.common.entity.cms.RetDataBean> favoritesArr;

            public String getTimeFrame() {
                return timeFrame;
            }

            public void setTimeFrame(String timeFrame) {
                this.timeFrame = timeFrame;
            }

            public List<com.ixsatro.mobile.common.entity.cms.RetDataBean> getFavoritesArr() {
                return favoritesArr;
            }
        }
    }
}
