/*
 * Hosts a top row of scrollable sub-menu tabs above a nested pager of sub-pages, both built from a
 * JSON config. onSetConfig must run before the view first moves in: it fills the names, per-page
 * data maps and default index, which onViewMoveIn hands to the menu and pager only on its first
 * call. After that, menu taps move the pager and page swipes move the menu selection. Visibility
 * changes are broadcast under the TYHotTap notification name with the current index, or -1 on
 * move-out. Refresh, network and playback calls reach the current child only when it is a
 * TYHotTap.
 */
package com.ixsatro.mobile.video.FirstModule.Hot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.scrollMenu.RSScrollMenu;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSViewPager;
import com.ixsatro.mobile.video.FirstModule.FristDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYHotRootTap extends RSBaseVPItem implements RSScrollMenu.RSScrollMenuInterface, RSViewPager.RSViewPagerInterface,FristDataInterface {
    private RSScrollMenu scrollMenu = null;
    private RSViewPager mViewpage;
    private boolean isFirst = true;
    private ArrayList<String> nameArr = new ArrayList<>();
    /**
     * One entry per sub-menu, always set to the parent channelId rather than the item's own
     * menuId, and kept index-aligned with nameArr and dataArr.
     */
    public LinkedList<String> mMenuIdList = new LinkedList<>();

    /**
     * Each map holds "identifier", the class name of the page to build, and "data", the sub-menu
     * JSON object; list positions match menu and pager positions.
     */
    private ArrayList<Map<String, Object>> dataArr = new ArrayList<>();
    /**
     * Index of the page shown first; stays 0 when no item has isDefault 1.
     */
    private int defInd = 0;
    public String channelId = "";//一级频道id
    public TYHotRootTap(Context context) {
        super(context);
        init(context);
    }
    public TYHotRootTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public TYHotRootTap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads menuId from the stored sub-menu JSON at that position; out-of-range indexes, a missing
     * data object or any exception give "".
     */
    public String getSubChannelId(int ind) {
        try {
            if (ind >= 0 && ind < dataArr.size()) {
                JSONObject jo = (JSONObject) dataArr.get(ind).get("data");
                if (jo != null) {
                    return RSEngine.getString(jo, "menuId");
                }
            }
        }
        catch (Exception e){
        }
        return "";
    }

    /**
     * Calls append to the existing lists rather than replacing them, so menu names, ids and page
     * data accumulate across repeated calls.
     */
    public void onSetConfig(Object cfg) {
        if (cfg != null &&  cfg  instanceof JSONObject) {
            try {
                JSONObject jo = (JSONObject) cfg;
                JSONArray subChannelArr = RSEngine.getJArr(jo, "menus");
                channelId = RSEngine.getString(jo, "menuId");
                if (subChannelArr != null && subChannelArr.length() > 0) {
                    for (int i = 0; i < subChannelArr.length(); i++) {
                        JSONObject item = subChannelArr.getJSONObject(i);
                        // Each sub-menu object is tagged with its parent id before being stored,
                        // so the page built from it can read rootChannel.
                        item.put("rootChannel", channelId);
                        int type = RSEngine.getInt(item, "type");
                        String menuName = RSEngine.getString(item, "menuName");

                        nameArr.add(menuName);
                        mMenuIdList.add(channelId);

                        // The last flagged item wins: isDefault 1 on items 1 and 3 leaves defInd
                        // at 3.
                        if (RSEngine.getInt(item, "isDefault") ==1 ){
                            defInd = i;
                        }
                        String cName = "com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap";
                        // Type 11 selects TYEuroCupTap, 12 or 25 selects TyAiCaiTab, and every
                        // other type keeps TYHotTap.
                        if (type == 11) {//欧洲杯
                            cName = "com.ixsatro.mobile.video.FirstModule.Hot.TYEuroCupTap";
                        }
                        if (type == 12 || type == 25) {//爱彩
                            cName = "com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab";
                        }
                        Map<String, Object> dataObj = new HashMap<>();
                        dataObj.put("identifier",cName);
                        dataObj.put("data",item);
                        dataArr.add(dataObj);
                    }
                }
            }
            catch (Exception e){
                // Items added before the failing one stay in all three lists, so the menu still
                // shows a partial set.
                return;
            }
        }
    }


    @Override
    public void onViewMoveIn() {
        Log.i("-------------","onViewMoveIn: TYHotRootTap");
        // The menu and pager get their data only once, on the first move-in, so onSetConfig has to
        // run before then.
        if (isFirst) {
            isFirst = false;
            scrollMenu.setMenuList(nameArr,defInd);
            mViewpage.setData(dataArr,defInd);
            scrollMenu.setSelectInd(defInd, false, false);
        }
        else{
            // Later move-ins re-announce the current page index to TYHotTap listeners, pairing
            // with the -1 sent on move-out.
            if (mViewpage != null && mViewpage.mViewPager.getCurrentItem() >= 0){
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap", mViewpage.mViewPager.getCurrentItem());
            }
        }
    }
    @Override
    public void onViewMoveOut() {
        Log.i("-------------","onViewMoveOut: TYHotRootTap");
        RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap", -1);
    }

    /**
     * Unguarded: with an empty mMenuIdList this get throws, unlike getCurChild, which catches it.
     */
    public String getCurChannelId() {
        return mMenuIdList.get(mViewpage.mViewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        Log.i("-------------","onDestroy: TYHotRootTap");
    }


    // MARK: - 界面UI
    public void init(Context context) {
        FrameLayout topView = new FrameLayout(context);
        // Frames are in 750-wide design units; the 74-unit bar height matches the pager's top
        // margin below.
        topView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 74)));
        GradientDrawable gd = RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT,Color.parseColor("#1B2E49"),Color.parseColor("#429B93"));
        topView.setBackground(gd);
        addView(topView);

        scrollMenu = new RSScrollMenu(context);
        // Starting at y 7 with height 60 leaves 7 units above and below inside the 74-unit bar.
        scrollMenu.setFrame(new RSRect(0, 7, 750, 60));
        scrollMenu.startLeft  = RSScreenUtils.SCREEN_VALUE(52);
        scrollMenu.itemMarginLeft = RSScreenUtils.SCREEN_VALUE(60);
        scrollMenu.norFontSize = 30 ;
        scrollMenu.selFontSize = 30 ;
        scrollMenu.norFontColor = Color.parseColor("#d8ffffff");
        topView.addView(scrollMenu);
        scrollMenu.mInterface = this;

        mViewpage = new RSViewPager(context, 99770);
        FrameLayout.LayoutParams lp = RSEngine.getParentSize();
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(74);
        mViewpage.mViewPager.setLayoutParams(lp);
        addView(mViewpage.mViewPager);
        mViewpage.mInterface = this;
    }

    @Override
    public void onMenuItemSelect(int ind) {
        // Logs a click before switching pages: channel "10" with sub-menu "21" gives rseat=10_21.
        RSDataPost.shared().addEvent("&page=home&block=button&rseat="+channelId+"_"+getSubChannelId(ind)+"&act=3022");
        mViewpage.setCurrentItem(ind);
    }

    @Override
    public void onPageChange(int ind) {
        // Keeps the menu highlight in step with swipes, then tells TYHotTap listeners which page
        // is now showing.
        scrollMenu.setSelectInd(ind, false, true);
        RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap", ind);

    }

    @Override
    public void onPageScroll(int postion) {
    }

    public void doubleRefresh() {
        if(mViewpage != null && mViewpage.mViewPager != null) {
            int currentPosition = mViewpage.mViewPager.getCurrentItem();
            // Pages are found by tag tagStart plus position; only a TYHotTap child is refreshed.
            View childView = mViewpage.mViewPager.findViewWithTag(mViewpage.adp.tagStart + currentPosition);
            if (childView != null && childView instanceof TYHotTap) {//子界面刷新
                ((TYHotTap)childView).doubleRefresh();
            }
        }
    }

    public void switchNetWork(int result) {
        try{
            // getRSBaseVPItem returns only a TYHotTap or null, so the cast holds and a null result
            // is skipped.
            TYHotTap current = (TYHotTap) getRSBaseVPItem();

            if (current != null) {
                current.switchNetWork(result);
            }
        }catch (Exception e){}
    }

    public String getCurChild() {
        try{
            // Joins two values from mMenuIdList with an underscore; any exception, such as an
            // empty list, yields "".
            return mMenuIdList.get(mViewpage.mViewPager.getCurrentItem())+"_"+getCurChannelId();
        }catch (Exception e){

        }
        return "";
    }

    public void playVideo() {
        RSBaseVPItem vp = getRSBaseVPItem();
        if (vp != null && vp instanceof TYHotTap) {
            ((TYHotTap)vp).playVideo();
        }
    }

    /**
     * Returns the current page only when it is a TYHotTap; pages of other classes or a missing
     * view give null.
     */
    public RSBaseVPItem getRSBaseVPItem() {
        if((mViewpage != null) && (mViewpage.mViewPager != null)) {
            int currentPosition = mViewpage.mViewPager.getCurrentItem();
            View childView = mViewpage.mViewPager.findViewWithTag(mViewpage.adp.tagStart + currentPosition);
            if (childView != null && childView instanceof TYHotTap) {//子tab界面
                return  (RSBaseVPItem)childView;
            }
        }
        return null;
    }
}
