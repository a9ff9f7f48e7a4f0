/*
 * Shows a list of TemplateADData ads as a horizontally paging RSBanner with a row of page dots
 * over its bottom-right corner. setFocusData wraps each ad in a map with "identifier" and "mod"
 * entries, hands the list to the banner and sizes the dot row. The banner then calls back into
 * onBannerPageChange, which sends the shown ad's first impression URL and moves the selected dot,
 * and into onBannerItemClick, which opens the ad's uri and sends its first click URL. Auto-paging
 * starts on attach and stops on detach, and only runs when more than one ad is loaded.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.PinchFace.view.PinchFaceBasicActivity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserFocusAdBanner extends FrameLayout implements RSBanner.RSBannerInterface {

    /**
     * Both views are created together in addBannerView and replaced each time it runs; every other
     * method checks them for null before use.
     */
    private RSBanner banner = null;
    private UserFocusAdPageControl pageControl = null;

    public UserFocusAdBanner(Context contex) {
        super(contex);
        init(contex);
    }

    public UserFocusAdBanner(Context contex, AttributeSet set) {
        super(contex, set);
        init(contex);
    }

    public UserFocusAdBanner(Context contex, AttributeSet set, int def) {
        super(contex, set, def);
        init(contex);
    }

    private void init(Context context) {
        addBannerView();
    }

    /**
     * Builds a new banner and a new dot row and adds them as children, but never removes old
     * children, so a caller that rebuilds (as UserInfoViewGroup does) calls removeAllViews first
     * or two banners would be stacked.
     */
    public void addBannerView(){
        banner = new RSBanner(getContext(), false, 750, 430, 0);
        // 动画移动值
        banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
        banner.setLayoutParams(RSEngine.getParentSize());
        banner.requestDisallowInterceptTouchEvent(true);
        // 注册 item
        banner.registedBannerItem("banner_item", "com.ixsatro.mobile.video.usermodule.adapter.view.UserFocusAdBannerItem");
        // 设置监听
        banner.mInterface = this;
        // 加入banner，放到最下面
        addView(banner);

        // 创建分页器
        pageControl = new UserFocusAdPageControl(getContext());
        // The dot row is SCREEN_VALUE(10) tall and pinned bottom-right. Its bottom margin is
        // SCREEN_VALUE(430-320) = SCREEN_VALUE(110), measured against the 430 banner height given
        // above.
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(10));
        param.bottomMargin = RSScreenUtils.SCREEN_VALUE(430-320);
        param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        param.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        pageControl.setLayoutParams(param);
        // 加入分页器
        pageControl.setVisibility(GONE);
        addView(pageControl);
    }




    /**
     * A null or empty list is ignored, so the ads already loaded stay on screen. Each ad becomes a
     * map whose "mod" entry is read back by onBannerItemClick and onBannerPageChange through
     * banner.dataList.
     */
    public void setFocusData(List<TemplateADData> focusLists) {
        if(banner != null && pageControl != null && !CommonUtils.isListEmpty(focusLists)) {
            ArrayList<Map<String, Object>> items = new ArrayList<>();
            for(int i =0;i < focusLists.size();i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("identifier", "banner_item");
                item.put("mod", focusLists.get(i));
                items.add(item);
            }
            // 是否滚动 Banner
            int state = items.size() <= 1 ? -1 : 4;
            // 设置允许滚动
            banner.setCanScroll(items.size() > 1);
            // 设置数据
            banner.setData(items,state, false);
            // 是否需要更新分页器
            if(pageControl.getChildCount() != items.size()) {
                // Dots are removed only when the count changes. setPageCount likewise rebuilds
                // only when its own stored count differs, so an equal count keeps the existing
                // dots and just moves the selection.
                pageControl.removeAllViews();
            }
            // 配置分页器
            pageControl.setPageCount(items.size(), 0, false);
            if(items.size() > 1) {
                pageControl.setVisibility(VISIBLE);
            }else{
                pageControl.setVisibility(GONE);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops both the animation and the paging task so a banner off screen does not keep
        // turning pages.
        pauseBanner();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paging restarts only if more than one ad is loaded; see resumeBanner.
        resumeBanner();

    }

    @Override
    public void onBannerItemClick(Object content, int index, float x, float y) {
        // The index is checked against banner.dataList, the list set in setFocusData, before it is
        // read. Entries whose "mod" value is not a TemplateADData are ignored.
        if(banner != null && !CommonUtils.isListEmpty(banner.dataList) && index >= 0 && index < banner.dataList.size()) {
            Map<String, Object> item = banner.dataList.get(index);
            if(item.containsKey("mod")) {
                Object object = item.get("mod");
                if(object instanceof TemplateADData){
                    TemplateADData it = (TemplateADData) object;
                    // Navigation runs first. After that, only the first URL in the click list is
                    // reported; any later entries are never sent.
                    jumpUri(it.getUri());
                    List<String> clk = it.getClk();
                    if (clk != null && clk.size() > 0) {
                        SportAdUtils.adSportReport(clk.get(0));
                    }
                }
            }
        }
    }


    /**
     * Scans the query parameters for "page_key". The value "face_make" takes the pinch-face path.
     * Any other uri is opened through BaseViewUtils, with s2/s3 query text appended and report
     * parameters added. Any exception from parsing or navigation is caught and printed, so a bad
     * uri just does nothing.
     */
    private void jumpUri(String uri) {
        try {
            // 优先增加一下判断
            Uri parse = Uri.parse(uri);
            Set<String> queryParameterNames = parse.getQueryParameterNames();
            // Stays empty when the uri has no page_key, which sends it down the generic path.
            String pageKey = "";
            if(queryParameterNames != null) {
                for (String key:queryParameterNames){
                    //获取URL里所有参数
                    String parameter = parse.getQueryParameter(key);  //获取参数的值
                    if(key.equals("page_key")){
                        pageKey = parameter;
                    }
                }
            }

            if (!TextUtils.isEmpty(pageKey) && "face_make".equals(pageKey)) {
                jumpPinchFace(uri);
            } else {
                BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(uri+"&s2=my.home&s3=p-gbtc-1", "my.home", "operate_position"));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    //跳捏脸的的特殊逻辑
    private void jumpPinchFace(String uri) {
        if (!Utils.jumpLogin(getContext())) {
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
            SSApplication.getInstance();
            PinchFaceInfoEntity pinchFaceInfoEntity = SSApplication.pinchFaceInfoEntity;
            if (pinchFaceInfoEntity != null && pinchFaceInfoEntity.getRetData() !=null) {
                //没有头像的情况跳到捏脸引导页
                String virtualAvatar = pinchFaceInfoEntity.getRetData().getInfo().getVirtualAvatar();
                if (TextUtils.isEmpty(virtualAvatar)) {
                    PinchFaceBasicActivity.startActivity(getContext(),"my.home","operate_position");
                } else {
                    pinchFaceInfoEntity.getRetData().getConfig().getUri().replace("need_login=1", "need_login=0");
                    BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(uri + "&s2=my.home&s3=p-gbtc-1",  "my.home", "operate_position"));
                }
            }
        }
    }

    @Override
    public void onBannerPageChange(int oldPosition, int newPosition) {
        // 上报印象
        if(banner != null && !CommonUtils.isListEmpty(banner.dataList) && newPosition >= 0 && newPosition < banner.dataList.size()) {
            Map<String, Object> item = banner.dataList.get(newPosition);
            if(item.containsKey("mod")) {
                Object object = item.get("mod");
                if(object instanceof TemplateADData){
                    List<String> imp = ((TemplateADData) object).getImp();
                    if(imp != null && imp.size() > 0) {
                        SportAdUtils.adSportReport(imp.get(0));
                    }
                }
            }
        }
        // 更新分页变化
        if (pageControl != null) {
            // This runs even when the position is outside the data list; setSelectedIndex ignores
            // negative values and tags that no dot has.
            pageControl.setSelectedIndex(newPosition);
        }
    }

    /**
     * Public so a host can stop paging without detaching the view; it is also called from
     * onDetachedFromWindow.
     */
    public void pauseBanner() {
        if(banner != null) {
            banner.pauseAnim();
            // 暂停
            banner.pauseTask();
        }
    }

    /**
     * A single ad is never animated, which matches the -1 state and disabled scrolling set in
     * setFocusData. An empty data list does nothing.
     */
    private void resumeBanner() {
        if(banner != null && !CommonUtils.isListEmpty(banner.dataList)) {
            if(banner.dataList.size() > 1) {
                banner.resumeAnim();
                // 启动
                banner.startTask();
            }
        }
    }

    /**
     * A row of dots, one per page, each a FrameLayout tagged 8800 + index. The selected dot is
     * wider (itemSelWidth) and uses selDrawable. The tags let setSelectedIndex find dots without
     * keeping a list of them, so setPageCount must have built the dots first.
     */
    public static class UserFocusAdPageControl extends LinearLayout {

        /**
         * selInd is the dot drawn as selected and curCount is the number of dots last built. Both
         * keep their values through removeAllViews, so setPageCount rebuilds only if the new total
         * differs from curCount.
         */
        private int selInd = 0;
        private int curCount = 0;

        // 非选中颜色
        public int norColor = Color.parseColor("#80FFFFFF");
        public int selColor = Color.parseColor("#FFFFFFFF");

        /**
         * All sizes are screen-scaled with SCREEN_VALUE. Every dot gets space as its left margin,
         * the first one included.
         */
        public int space         = RSScreenUtils.SCREEN_VALUE(12);
        public int itemHeight      = RSScreenUtils.SCREEN_VALUE(10);
        public int itemNorWidth = RSScreenUtils.SCREEN_VALUE(8);
        public int itemSelWidth = RSScreenUtils.SCREEN_VALUE(20);

        private Drawable norDrawable = null;
        private Drawable selDrawable = null;

        public UserFocusAdPageControl(Context context) {
            super(context);
            init(context);
        }

        public UserFocusAdPageControl(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public UserFocusAdPageControl(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        public void init(Context context) {
            setGravity(Gravity.CENTER);
        }

        /**
         * The drawables are built on the first call, or again when isReset is true, so a later
         * change to norColor or selColor needs isReset. A total below 1 leaves the dots as they
         * are. The same count as last time only moves the selection. A new count adds total fresh
         * dots without removing the old ones, so the caller clears the children first.
         */
        public void setPageCount(int total, int selected, boolean isReset) {

            if(isReset || norDrawable == null) {
                norDrawable = RSDrawableFactory.getColorGradient(norColor, RSScreenUtils.SCREEN_VALUE(3), false);
                selDrawable = RSDrawableFactory.getColorGradient(selColor, RSScreenUtils.SCREEN_VALUE(3), false);
            }
            if(total >= 1) {

                if(curCount == total) {
                    // 调整选择位置
                    setSelectedIndex(selected);
                }else {
                    // 数量发生变化
                    if (selected >= 0) {
                        selInd = selected;
                    }
                    // 更新数量
                    curCount = total;

                    FrameLayout item;
                    LinearLayout.LayoutParams itemParam;
                    for (int i = 0; i < total; i++) {

                        item = new FrameLayout(getContext());
                        // With total 3 and selInd 1, the widths are SCREEN_VALUE(8), (20) and (8),
                        // and the tags are 8800, 8801 and 8802.
                        itemParam = new LinearLayout.LayoutParams((i == selInd) ? itemSelWidth : itemNorWidth, itemHeight);

                        item.setBackground((i == selInd) ? selDrawable : norDrawable);
                        itemParam.leftMargin  = space;
                        item.setTag(8800+i);
                        item.setLayoutParams(itemParam);

                        addView(item);
                    }
                }

            }
        }

        /**
         * Ignores the current index and negative values. The old dot shrinks to itemNorWidth with
         * norDrawable and the new dot widens with selDrawable. selInd is updated even when no dot
         * has the new tag, for example an index past the last dot.
         */
        public void setSelectedIndex(int selected) {

            // 不等于之前选中索引，并且有效
            if(selected != selInd && selected >= 0) {

                // 取消选择
                View view = findViewWithTag(8800+selInd);
                if(view != null) {
                    // 设置不选中
                    view.setBackground(norDrawable);
                    // The width is changed in place on the existing params. The requestLayout on
                    // the new dot below, when that dot exists, starts the re-layout that applies
                    // both widths.
                    view.getLayoutParams().width = itemNorWidth;
                    view.invalidate();
                }
                selInd = selected;
                // 更新选择
                view = findViewWithTag(8800+selInd);
                if(view != null) {
                    // 设置选中
                    view.setBackground(selDrawable);
                    view.getLayoutParams().width = itemSelWidth;
                    view.requestLayout();
                }

            }

        }


    }

}
