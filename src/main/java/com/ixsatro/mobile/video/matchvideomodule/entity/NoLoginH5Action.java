/*
 * Decides whether a login link opened inside an H5 page is held back while the user is logged out,
 * and separately wraps a single uri string.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * 描述：h5未登陆拦截
 */
public class NoLoginH5Action {
    /**
     * Not read by isNeedRetainAction, which takes its uri as a parameter.
     */
    private String uri;

        public NoLoginH5Action(String uriStr){
                this.uri = uriStr;
        }

        //允许拦截且当前页面地址不为空时，未登录状态下拦截h5内的登录协议
        public static boolean isNeedRetainAction(String uriStr, String homeWebPage, boolean canH5Intercept){
                // Example: interception allowed, homeWebPage non-empty, user logged out and uriStr
                // holding "page_key=login" gives true; failing any step returns false.
                if(canH5Intercept && !StringUtils.isEmpty(homeWebPage)){
                        if(!LoginUtils.isLogin()){                   //未登录拦截
                                if(!StringUtils.isEmpty(uriStr)){  //拦截登陆协议
                                        // Case-sensitive substring match, so the marker may appear
                                        // anywhere in uriStr.
                                        if (uriStr.contains("page_key=login")){
                                                return true;
                                        }
                                }
                        }
                }

                return false;
        }

        public String getUri() {
                return uri;
        }

        public void setUri(String uri) {
                this.uri = uri;
        }
}
