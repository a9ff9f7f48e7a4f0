/*
 * Holds the arguments of one video menu tab and applies pending router parameters as the default
 * selections in that tab's filter lists. initArguments reads the bundle and then looks up the
 * tab's menu entry by first_index. When type is 1 it reads the static list cached by
 * WebisodeVideoPresenter, and otherwise the list cached by HomeVideoPresenter, so the matching
 * requestMenuList must already have succeeded. setAllDefaultSelectedByRouterParams reads the
 * shared static VideoHomePresenter.sVideoRouterParams and flags matching items through
 * checkAndSetDefaults and checkAndSetSubDefaults. It then nulls the shared parameters so they are
 * applied once.
 */
package com.ixsatro.mobile.video.FirstModule.video.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoBaseView;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;

import java.util.List;

public class HomeVideoListPresenter extends BasePresenter<IVideoBaseView> {
    private String mChid;
    private int mFirstIndex;
    private int mMenu0Id;

    private int mType;
    private HomeVideoMenuEntity.MenusDTO mListDTO;
    private boolean mIsDefaultCurrentTab;

    private String mShowStyle;
    public HomeVideoListPresenter(IVideoBaseView mvpView) {
        super(mvpView);
    }
    public void initArguments(Bundle bundle) {
        if (null != bundle) {
            mFirstIndex = bundle.getInt("first_index");
            mMenu0Id = bundle.getInt("menu_id");
            mChid = bundle.getString("chid");
            mIsDefaultCurrentTab = bundle.getBoolean("isDefaultCurrentTab");
            mShowStyle = bundle.getString("showStyle");
            mType = bundle.getInt("type");

            // Type 1 selects the webisode menu cache, and any other value, including the default 0
            // when the key is absent, selects the home cache.
            if (mType == 1) {
                mListDTO = WebisodeVideoPresenter.getListDTOByIndex(mFirstIndex);
            } else {
                mListDTO = HomeVideoPresenter.getListDTOByIndex(mFirstIndex);
            }

            // The lookup returns null for an unloaded cache or an out-of-range index, and in that
            // case the menu_id from the bundle is kept.
            if (mListDTO != null) {
                mMenu0Id = mListDTO.getMenuId();
            }
        }
    }

    public boolean getIsDefaultCurrentTab() {
        return mIsDefaultCurrentTab;
    }

    public int getMenu0Id() {
        return mMenu0Id;
    }

    public String getChid() {
        return mChid;
    }

    public HomeVideoMenuEntity.MenusDTO getListDTO() {
        return mListDTO;
    }

    public int getFirstIndex() {
        return mFirstIndex;
    }

    /**
     * Returns -1 when initArguments resolved no menu entry.
     */
    public int getMenusType() {
        if (mListDTO != null) {
            return mListDTO.getType();
        }

        return -1;
    }

    public String getShowStyle() {
        return mShowStyle;
    }

    //设置启动参数
    public void setAllDefaultSelectedByRouterParams() {
        // These early returns leave sVideoRouterParams set, so a later call can still apply it
        // once the list or the season is available.
        if (mListDTO == null || CommonUtils.isListEmpty(mListDTO.getSelectList())) return;
        if (VideoHomePresenter.sVideoRouterParams == null || StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getSeason())) return;

        HomeVideoMenuEntity.MenusDTO m1 = null;
        HomeVideoMenuEntity.MenusDTO m2 = null;
        List<HomeVideoMenuEntity.MenusDTO> selectList = mListDTO.getSelectList();
        // If several entries share a type, the last one in the list is the one used.
        for (HomeVideoMenuEntity.MenusDTO menu : selectList) {
            if (menu.getType() == 3) {
                m1 = menu;
            } else if (menu.getType() == 2) {
                m2 = menu;
            }
        }

        if (m1 != null) {
            HomeVideoMenuEntity.MenusDTO selectMenu = checkAndSetDefaults(m1.getList(), VideoHomePresenter.sVideoRouterParams.getSeason());
            if (selectMenu != null) {
                List<HomeVideoMenuEntity.MenusDTO> subList = selectMenu.getSubList();
                // Team and rank are matched only inside the sublist of the season item that was
                // picked, and only if at least one of them is non-empty.
                if (!StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getTeam()) || !StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getRank())) {
                    HomeVideoMenuEntity.MenusDTO m4 = null;
                    HomeVideoMenuEntity.MenusDTO m5 = null;
                    for (HomeVideoMenuEntity.MenusDTO menu : subList) {
                        if (menu.getType() == 4) {
                            m4 = menu;
                        } else if (menu.getType() == 5) {
                            m5 = menu;
                        }
                    }

                    if (m4 != null) {
                        checkAndSetSubDefaults(m4.getList(), VideoHomePresenter.sVideoRouterParams.getTeam());
                    }
                    if (m5 != null) {
                        checkAndSetSubDefaults(m5.getList(), VideoHomePresenter.sVideoRouterParams.getRank());
                    }
                }
            }
        }
        // The type-2 group is matched against the router's type value whether or not a season
        // group was found.
        if (m2 != null) {
            checkAndSetDefaults(m2.getList(), VideoHomePresenter.sVideoRouterParams.getType());
        }

        // Reached only when a season was present, which consumes the shared parameters for every
        // tab that reads them.
        VideoHomePresenter.sVideoRouterParams = null;
    }
    /**
     * 判断参数是否改变，如果改变需要更新默认选中状态
     */
    private HomeVideoMenuEntity.MenusDTO checkAndSetDefaults(List<HomeVideoMenuEntity.MenusDTO> list, String newId) {
        if (!CommonUtils.isListEmpty(list) && !StringUtils.isEmpty(newId)) {
            int newDefaultItemPos = -1;
            int oldDefaultItemPos = 0;
            for (int i = 0; i < list.size(); i++) {
                HomeVideoMenuEntity.MenusDTO selectItem = list.get(i);
                // The old flag is read before setIsDefault("0") clears it; if several items were
                // flagged, the last one wins.
                if (selectItem.getIsDefaultItem()) {
                    oldDefaultItemPos = i;
                }
                selectItem.setIsDefault("0");
                if (TextUtils.equals(selectItem.getId(), newId) || TextUtils.equals(selectItem.getName(), newId)) {
                    newDefaultItemPos = i;
                }
            }
            if (newDefaultItemPos < 0) {
                newDefaultItemPos = oldDefaultItemPos;
            }
            HomeVideoMenuEntity.MenusDTO selectMenu = list.get(newDefaultItemPos);
            selectMenu.setIsDefault("1");
            return selectMenu;
        }

        return null;
    }

    /**
     * Same algorithm as checkAndSetDefaults, and the caller ignores its return value.
     */
    private HomeVideoMenuEntity.MenusDTO checkAndSetSubDefaults(List<HomeVideoMenuEntity.MenusDTO> list, String newId) {
        if (!CommonUtils.isListEmpty(list) && !StringUtils.isEmpty(newId)) {
            int newDefaultItemPos = -1;
            int oldDefaultItemPos = 0;
            for (int i = 0; i < list.size(); i++) {
                HomeVideoMenuEntity.MenusDTO selectItem = list.get(i);
                if (selectItem.getIsDefaultItem()) {
                    oldDefaultItemPos = i;
                }
                selectItem.setIsDefault("0");
                if (TextUtils.equals(selectItem.getId(), newId) || TextUtils.equals(selectItem.getName(), newId)) {
                    newDefaultItemPos = i;
                }
            }
            if (newDefaultItemPos < 0) {
                newDefaultItemPos = oldDefaultItemPos;
            }
            HomeVideoMenuEntity.MenusDTO selectMenu = list.get(newDefaultItemPos);
            selectMenu.setIsDefault("1");
            return selectMenu;
        }

        return null;
    }
}
