/*
 * Response model for a user's sign-up statistics, carried in retData rather than resData, as a
 * string map plus an h5Uri.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.Map;

public class SignUpUserEntity extends SSBaseEntity implements Serializable {
    private SignUpUserBean retData;

    public SignUpUserBean getRetData() {
        return retData;
    }

    public void setRetData(SignUpUserBean retData) {
        this.retData = retData;
    }
    public class SignUpUserBean{
        /**
         * user : {"total_sign_up":"55","total_hit":"8","winning_rate":"67.2%"}
         */

        public Map<String,String> user;
        public String h5Uri;
    }

}
