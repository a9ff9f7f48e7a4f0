package com.ixsatro.mobile.video.buz.ad;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the iFly DSP ad request (IFlyAdManager.request): the ads delivered (batch_ma), each
 * with its picture, title, landing page and the impression and click tracking urls.
 */
public class IflyAdEntity extends SSBaseEntity implements Serializable {
    /**
     * Null when the answer has no ads; readers check it before iterating.
     */
    private List<AdBean> batch_ma;

    public List<AdBean> getBatch_ma() {
        return batch_ma;
    }

    public void setBatch_ma(List<AdBean> batch_ma) {
        this.batch_ma = batch_ma;
    }

    public static class AdBean implements Serializable {
        private String image;
        private String title;
        private String landing_url;
        /**
         * An ad can carry several tracking urls in each array; either array may be null when
         * unset.
         */
        private String[] impr_url;
        private String[] click_url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLanding_url() {
            return landing_url;
        }

        public void setLanding_url(String landing_url) {
            this.landing_url = landing_url;
        }

        public String[] getImpr_url() {
            // Returns the stored array itself; writing into it changes this ad.
            return impr_url;
        }

        public void setImpr_url(String[] impr_url) {
            this.impr_url = impr_url;
        }

        public String[] getClick_url() {
            return click_url;
        }

        public void setClick_url(String[] click_url) {
            this.click_url = click_url;
        }
    }
}
