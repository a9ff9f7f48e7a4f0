/*
 * A landscape panel that embeds a GamesWebFragment for the match-filter web page, with a close
 * button added in code. It also declares IMultiModeMenuCloseCallback, the close contract shared
 * with the emoticon panel, where the type constant tells the panels apart. The first
 * showWebViewUrl adds the fragment with the URL and theme as arguments. Later calls only load a
 * new URL. Both the close button and a closePage call from the page's script end in the callback
 * with game_filter and a null bundle.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.utils.ScreenUtils;

/**
 * 功能说明：游戏H5赛事筛选 lan布局
 * <p>
 * <p>
 */
public class LiveH5MenuLanLayout extends FrameLayout {
    private GamesWebFragment mGamesWebFragment;
    /**
     * Read only when the fragment is first added, so setThemeColor must be called before the first
     * showWebViewUrl to take effect.
     */
    private String mThemeColor = "#080029";
    private IMultiModeMenuCloseCallback mIMultiModeMenuCloseCallback;
    private final String TAG="LiveH5MenuLanLayout";

    public LiveH5MenuLanLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveH5MenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveH5MenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This id must match the container id passed to add() in showWebViewUrl.
        setId(R.id.fl_lan_web_container);
        mGamesWebFragment = new GamesWebFragment();
        // jsCallBack is a field initializer, and those run before this constructor body, so it is
        // already non-null here.
        mGamesWebFragment.setIPEJsCallBack(jsCallBack);
        Button iv = new Button(getContext());
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dip2px(getContext(),32),ScreenUtils.dip2px(getContext(),32));
        layoutParams.gravity=Gravity.END;
        layoutParams.setMargins(0, ScreenUtils.dip2px(getContext(),10), ScreenUtils.dip2px(getContext(),10),0);
        iv.setLayoutParams(layoutParams);
        iv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ic_dialog_webview_close));
        addView(iv);
        iv.setOnClickListener(v -> {
            if(mIMultiModeMenuCloseCallback!=null) {
                // The bundle is null for game_filter, so receivers must handle a null bundle.
                mIMultiModeMenuCloseCallback.onMultiModeMenuCloseClick(IMultiModeMenuCloseCallback.game_filter,null);
            }
        });
    }
    /**
     * 设置关闭回调
     *
     * @param IMultiModeMenuCloseCallback
     */
    public void setIMultiModeMenuCloseCallback(IMultiModeMenuCloseCallback IMultiModeMenuCloseCallback) {
        mIMultiModeMenuCloseCallback = IMultiModeMenuCloseCallback;
    }

    /**
     * 设置跳转
     * @param callback
     */
    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback callback){
        // Creates the fragment if needed, so the callback can be stored before the page is shown.
        if (mGamesWebFragment == null) {
            mGamesWebFragment = new GamesWebFragment();
        }
        mGamesWebFragment.setIJumpToFilterH5Callback(callback);
    }
    /**
     * 初始化webview并设置主题，显示URL；已添加时直接加载新URL
     * @param fragmentManager fragmentManager
     * @param urlWeb 跳转链接
     */
    public void showWebViewUrl(FragmentManager fragmentManager, String urlWeb) {
        if (fragmentManager == null) {
            return;
        }
        if (mGamesWebFragment == null) {
            mGamesWebFragment = new GamesWebFragment();
        }
        if (!mGamesWebFragment.isAdded()) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            Bundle bundle = new Bundle();
            bundle.putString("url", urlWeb);
            bundle.putBoolean("isFirstRefresh", true);
            bundle.putBoolean("is_support_refresh", true);
            bundle.putString("fromPage", "1");
            bundle.putString("themeColor", mThemeColor);
            bundle.putBoolean("forceReq", true);
            mGamesWebFragment.setArguments(bundle);
            if (fragment != null) {
               // Removes any fragment left under the same tag, so the container never holds two
               // web fragments.
               fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            fragmentManager.beginTransaction().add(R.id.fl_lan_web_container, mGamesWebFragment, TAG).commitAllowingStateLoss();
            // The commit above is asynchronous, so the fragment's web view may not exist yet. In
            // that case the screen-type setting is skipped.
            if(mGamesWebFragment.getWebView()!=null){mGamesWebFragment.getWebView().setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());}
        } else {
            // Only the URL changes. The theme and the other arguments keep their first values.
            mGamesWebFragment.setWebUrlOutSide(urlWeb);
        }
    }

    PECommonWebViewListener.IPEJsCallBack jsCallBack = new PECommonWebViewListener.IPEJsCallBack() {
        @Override
        public void closePage() {
            super.closePage();
            // Sends a close started by the page through the same callback path as the close
            // button.
            LiveH5MenuLanLayout.this.finish();
        }
    };
    /**
     * Forwards the dismissal to the fragment's onPageFinished when a fragment exists.
     */
    public void onDismiss() {
        if(mGamesWebFragment!=null) {
            mGamesWebFragment.onPageFinished();
        }

    }

    public void setThemeColor(String color) {
        mThemeColor = color;
    }

    public  void finish(){
        if(mIMultiModeMenuCloseCallback!=null) {
            mIMultiModeMenuCloseCallback.onMultiModeMenuCloseClick(IMultiModeMenuCloseCallback.game_filter,null);
        }
    }

    /**
     * Type ids passed to onMultiModeMenuCloseClick. The emoticon panel sends a bundle with
     * from_source and lastPackageIndex, while game_filter sends null.
     */
    public interface IMultiModeMenuCloseCallback {

        /**
         *表情
         */
        int emoticon=273;

        /**
         *赛事筛选
         */
        int game_filter=261;
        /**
         * 关闭
         */
        void onMultiModeMenuCloseClick(int type,Bundle bundle);
    }

    /**
     * May return a fragment that is not yet added to any fragment manager.
     */
    public GamesWebFragment getGamesWebFragment(){
        return mGamesWebFragment;
    }
}
