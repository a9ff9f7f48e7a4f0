/*
 * Turns navigation requests, given as a URI with query parameters or as a JSON object, into
 * Android activity starts for pages registered by key. jumpToWithUri splits the query into the
 * page key, the finish and push-style flags and a JSON of all other parameters, and lets an
 * optional interceptor take over. It handles the external-browser and third-app keys itself and
 * otherwise passes on to jumpToNative or jumpToNativeWithCtx. Those look up the key in the
 * registered page map and start an intent whose action is the registered value, with the parameter
 * JSON as the "params" extra. The keys "first" and "login" go instead to the host's
 * FirstPageJumpInterface, and mainClass must be set for the first-page and popToRoot starts.
 */
package com.velvirel.base.rsenginemodule.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class RSRouter {
    private static volatile RSRouter singleton;
    /**
     * Maps a page key to the intent action string used to open it. registRemotePage fills it and
     * overwrites any earlier value for the same key.
     */
    private HashMap<String, String> pageList;

    /**
     * Fallback activity for jumpToNative when the caller passes none; if both are null, the jump
     * is dropped.
     */
    public Activity curActivity;
    private Class mainClass;
    /**
     * lastUri and lastTs record the last URI accepted by jumpToWithUri and when it was accepted,
     * for its 300 ms repeat filter.
     */
    private String lastUri;
    private long lastTs;

    public void setRSRouterInterceptor(RSRouterInterceptor mRSRouterInterceptor) {
        this.mRSRouterInterceptor = mRSRouterInterceptor;
    }

    private RSRouterInterceptor mRSRouterInterceptor;

    private RSRouter() {
        mainClass = null;
        lastUri = "";
        lastTs = 0;
        pageList = new HashMap<>();
        curActivity = null;
        registLocalPage();
    }

    public static RSRouter shared() {
        if ( singleton == null) {
            synchronized (RSRouter.class) {
                if ( singleton == null) {
                    singleton = new RSRouter();
                }
            }
        }

        return singleton;
    }

    public void registRemotePage(String key, String title)
    {
        pageList.put( key, title);
    }
    public boolean containsPage(String key) {
        return pageList.containsKey(key);
    }

    private String mThirdAppConfigAssets;

    public void setThirdAppConfigAssets(String path) {
        this.mThirdAppConfigAssets = path;
    }

    public String getThirdAppConfigAssets() {
        return this.mThirdAppConfigAssets;
    }

    public void registLocalPage()
    {
    }

    public interface FirstPageJumpInterface
    {
        void onJumpToFirstPageTab( int tab, String params);
        void onLogin();
    }
    /**
     * Host callbacks for the "first" and "login" page keys; while this is null, those keys do
     * nothing.
     */
    public FirstPageJumpInterface mInterface = null;

    public void setMainClass(Class mainClass) {
        this.mainClass = mainClass;
    }
    public void jumpToWithUri(Context context, String uri) {

        long curTs = System.currentTimeMillis();
        // ignore the same uri opened again within 300 ms
        if ( uri != null && uri.length() > 0 && uri.equalsIgnoreCase( this.lastUri) && ( curTs - lastTs )< 300)
            return;

        try{
            if ( uri != null)
            {
                this.lastUri = uri;
                this.lastTs = curTs;
                Uri ui = Uri.parse( uri);
                // Only URIs that contain "://" are routed; others still update lastUri and lastTs
                // but open nothing.
                if ( uri.contains( "://")) {
                    Set<String> keys = ui.getQueryParameterNames();
                    if ( keys != null ) {
                        JSONObject params = new JSONObject();
                        String page_key = "";
                        String v1 = "0";
                        String v2 = "0";
                        Iterator it = keys.iterator();
                        while ( it.hasNext() ) {
                            String key = (String)it.next();
                            String value = ui.getQueryParameter( key);
                            if ( key.equals( "page_key")) {
                                if ( "h5_auto".equals( value) ) {
                                    page_key = "h5";
                                } else {
                                    page_key = value;
                                }
                            } else if ( key.equals( "finish_self")) {
                                v1 = value;
                            } else if ( key.equals( "pushStyle")) {
                                v2 = value;
                            } else {
                                params.put( key, value);
                            }
                        }

                        // An interceptor that returns true has fully handled the jump, so none of
                        // the built-in routing below runs.
                        if (mRSRouterInterceptor != null && mRSRouterInterceptor.jumpToNative(context, page_key, params, v1)) {
                            return;
                        }

                        String sp = params.toString();

                        // "h5_out" hands the url parameter to whatever app can view it, and
                        // "app_skip" tries a third-party app with the spare parameter as the
                        // fallback link.
                        if ( page_key.equals( "h5_out") && context != null) {
                            String url = RSEngine.getString( params, "url");
                            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url));
                            context.startActivity( intent);
                        } else if ( page_key.equals("app_skip") && context != null) {
                            String url = RSEngine.getString( params, "url");
                            String bakUrl = RSEngine.getString( params, "spare");
                            ShopAppUtil.openThirdApp(context, url, bakUrl);
                        } else {

                            String pKey = page_key;
                            // need_login=1 replaces the requested page with the login flow,
                            // whatever page_key was.
                            if ( RSEngine.getInt( params, "need_login") == 1) {
                                pKey = "login";
                            }

                            // A non-activity context goes through the variant that sets
                            // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from
                            // outside an activity.
                            if ( context instanceof Activity) {
                                RSRouter.shared().jumpToNative( (Activity) context, pKey, sp, v1, v2);
                            } else {
                                RSRouter.shared().jumpToNativeWithCtx(context, pKey, sp, v1, v2);
                            }
                        }
                    }
                }
            }
        }catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpToWithJson( Activity att, String json)
    {
        try {
            // Expects the fields jump_type, page_key, finish_self, pushStyle and params. A missing
            // params field makes get throw, and the catch below logs it, so nothing opens.
            JSONObject jsonObject = new JSONObject( json);

            String jump_type = RSEngine.getString( jsonObject, "jump_type");
            String page_key = RSEngine.getString( jsonObject, "page_key");
            String finish_self = RSEngine.getString( jsonObject, "finish_self");
            String pushStyle = RSEngine.getString( jsonObject, "pushStyle");
            Object params = jsonObject.get( "params");
            // Only jump_type "native" navigates, and params is passed on as its JSON text.
            if ( !jump_type.equals( "rn") && jump_type.equals( "native")) {
                RSRouter.shared().jumpToNative( att, page_key, params.toString(), finish_self, pushStyle);
            }

        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpToNative( Activity att, String page_tag, String params, String finish_self, String pushStyle)
    {
        Log.i( "----------", "jumpToNative: " + page_tag);
        Activity curAtt = att;
        if (curAtt == null) {
            curAtt = curActivity;
        }
        if ( curAtt == null)
            return;
        try {
            if ( page_tag.equals( "first"))
            {
                // This checks att rather than the curActivity fallback, so a "first" jump with a
                // null att is dropped.
                if ( att != null && mInterface != null) {
                    att.startActivity(new Intent(att, mainClass));
                    JSONObject jsonObject = new JSONObject( params);
                    mInterface.onJumpToFirstPageTab(RSEngine.getInt( jsonObject, "tab"), params);
                }
                return;
            }
            if ( "login".equals( page_tag) ) {
                jumpLogin();
                return;
            }

            // The registered value becomes the intent action, and a key whose lookup yields an
            // empty string opens nothing.
            String controllerTitle = RSEngine.getString(pageList.get(page_tag));
            Context ctx = curAtt.getApplicationContext();
            if ( !controllerTitle.equals( ""))
            {
                Log.i( "----------", "jumpToNative: start");
                Intent intent = new Intent( controllerTitle);
                intent.putExtra( "params", params);
                // closeCurrentVcAndPush finishes the current activity first and starts from the
                // application context, which needs FLAG_ACTIVITY_NEW_TASK. Otherwise the current
                // activity starts the page and is finished afterwards only when finish_self is
                // "1".
                if("closeCurrentVcAndPush".equalsIgnoreCase(pushStyle)) {
                    curAtt.finish();
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity( intent);
                } else {
                    curAtt.startActivity( intent);
                    if ( finish_self.equals( "1"))
                        curAtt.finish();
                }
                Log.i( "----------", "jumpToNative: end");
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpLogin() {
        FirstPageJumpInterface inter = mInterface;
        if ( inter != null) {
            inter.onLogin();
        }
    }

    /**
     * Same routing as jumpToNative but for any Context: every start sets FLAG_ACTIVITY_NEW_TASK,
     * and no activity is ever finished.
     */
    public void jumpToNativeWithCtx( Context ctx, String page_tag, String params, String finish_self, String pushStyle)
    {
        Log.i( "----------", "jumpToNative: " + page_tag);
        if ( ctx == null)
            return;
        try {
            if ( page_tag.equals( "first"))
            {
                if (ctx != null && mInterface != null) {
                    Intent intent = new Intent( ctx, mainClass);
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                    JSONObject jsonObject = new JSONObject( params);
                    mInterface.onJumpToFirstPageTab(RSEngine.getInt( jsonObject, "tab"), params);
                }
                return;
            }
            if ( "login".equals( page_tag) ) {
                jumpLogin();
                return;
            }

            String controllerTitle = RSEngine.getString(pageList.get(page_tag));
            if ( !controllerTitle.equals( ""))
            {
                Log.i( "----------", "jumpToNative: start");
                Intent intent = new Intent( controllerTitle);
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra( "params", params);
                ctx.startActivity( intent);
                Log.i( "----------", "jumpToNative: end");
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public void pop( Activity ctx) {
        if ( ctx != null) {
            ctx.finish();
        }
    }

    public void popToRoot( Activity ctx) {
        if ( ctx != null) {
            // Starts mainClass on top of ctx without finishing anything or setting flags.
            ctx.startActivity( new Intent( ctx, mainClass));
        }
    }
}
