/*
 * Adapts this app to the passport SDK's client callbacks. It gives the SDK one listener and one
 * SDK-login object, answers region queries with fixed values, and turns the SDK's requests to show
 * web content into launches of WebViewActivity. The share, pingback, billboard and tips hooks do
 * nothing.
 */
package com.ixsatro.mobile.video.login.passport;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.psdk.base.PB;
import com.ixsatro.mobile.video.activity.WebViewActivity;

public class GphoneClient implements IClient {
    /**
     * Both objects are built once in the constructor, and listener() and sdkLogin() hand back
     * these same instances on every call.
     */
    private final GphoneListener gphoneListener;
    private final GphoneSdkLogin gphoneSdkLogin;

    public GphoneClient() {
        gphoneListener = new GphoneListener();
        gphoneSdkLogin = new GphoneSdkLogin();
    }

    @Override
    public boolean handleLaunchWxMiniAppResp(Bundle bundle) {
        return false;
    }

    @Override
    public void handleWeixinShareReq(Activity activity, String str) {

    }

    @Override
    public void handleWeixinShareResp(int i) {

    }

    @Override
    public IListener listener() {
        return gphoneListener;
    }

    /**
     * The passed activity is ignored. The page opens from the application context with a fixed
     * address and the title "在线客服" (online customer service).
     */
    @Override
    public void startOnlineServiceActivity(Activity activity) {
        jump2Webview("在线客服","https://cserver.iqiyi.com/mobile/app.html",false);
    }

    @Override
    public void pingback(String str) {
    }

    @Override
    public ISdkLogin sdkLogin() {
        return gphoneSdkLogin;
    }

    @Override
    public void showBillboard(Activity activity) {
    }

    @Override
    public void showTipsDialog(Activity activity, String str, int i) {

    }
    /**
     * Routes on the bundle's "action" string. "webview" opens the bundle's own "url" with its
     * "title", and "transition" opens a fixed page with no title. A null bundle, an empty action
     * or any other action value does nothing.
     */
    @Override
    public void clientAction(Bundle bundle) {
        if(bundle == null) return;
        String action = bundle.getString("action");
        if(TextUtils.isEmpty(action)) return;
        switch (action){
            case "webview":
                jump2Webview(bundle.getString("title"),bundle.getString("url"),true);
                break;
            case "transition":
                jump2Webview(null,"https://m.iqiyi.com/m5/security/transition.html?isHideNav=1&f=VERIFYID",false);
                break;
        }
    }

    /**
     * A null or empty url returns before anything is launched. The activity is started from
     * PB.app() rather than from a caller's activity, and the remaining arguments are fixed.
     */
    private void jump2Webview(String title, String url, boolean toBack){
      try{
          if(TextUtils.isEmpty(url)) return;
          WebViewActivity.startActivity(PB.app(),url,false,title,true,"content_manage");
      }catch (Exception e){

      }
    }

    /**
     * These are fixed region answers: not Taiwan mode, not global mode, and the IP always counts
     * as mainland.
     */
    @Override
    public boolean isTaiwanMode() {
        return false;
    }

    @Override
    public boolean isGlobalMode(){return false;}

    @Override
    public boolean isMainlandIP() {
        return true;
    }
}
