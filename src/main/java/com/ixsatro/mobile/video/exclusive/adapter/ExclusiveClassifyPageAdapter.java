/*
 * Gives a ViewPager2 one fragment per ExclusiveTabEntity, choosing the fragment class from the
 * first screen's page type and the tab's own type. setData and setPageType only store values, so
 * both must be in place before the pager asks for fragments. setData does not notify the pager.
 * Every fragment created here carries the page type under "first_page_type" in its arguments.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTabEntity;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveOptionFinalFragment;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveOptionsLeagueFragment;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveOptionsTeamFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属选项fragment适配器
 */
public class ExclusiveClassifyPageAdapter extends FragmentStateAdapter {
    private List<ExclusiveTabEntity> mEntityList;

    /** 区分专属活动第一页接口返回的pageType */
    private String mPageType;

    public ExclusiveClassifyPageAdapter(@NonNull FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        mEntityList = new  ArrayList<>();

    }

    public void setData(List<ExclusiveTabEntity> entityList){
        mEntityList.clear();
        if(!CommonUtils.isListEmpty(entityList)) {
            mEntityList.addAll(entityList);
        }
    }
    public void setPageType(String pageType){
        mPageType = pageType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // For example, page type "3" with tab types "1", "2", "3" gives league, team and final
        // fragments in that order, while page type "2" with tab types "1", "2" gives league then
        // final.
        if(TextUtils.equals(mPageType,"2")){
            //type :  1:选联赛  2:最终页
            String type  = mEntityList.get(position).getType();
            switch (type){
                case "1":
                    fragment = new ExclusiveOptionsLeagueFragment();
                    break;
                case "2":
                    fragment = new ExclusiveOptionFinalFragment();
                    break;
                default:
                    // A tab type not listed for its page type gets a plain empty Fragment, so the
                    // page count still matches getItemCount.
                    fragment = new Fragment();
                    break;
            }
        }else if(TextUtils.equals(mPageType,"3")){
            //选队伍形式
            //type :  1:选联赛  2:选球队   3:最终页
            String type  = mEntityList.get(position).getType();
            switch (type){
                case "1":
                    fragment = new ExclusiveOptionsLeagueFragment();
                    break;
                case "2":
                    fragment = new ExclusiveOptionsTeamFragment();
                    break;
                case "3":
                    fragment = new ExclusiveOptionFinalFragment();
                    break;
                default:
                    fragment = new Fragment();
                    break;
            }
        }else{
            //直接跳到最终页面展示
            fragment = new ExclusiveOptionFinalFragment();
        }
        Bundle bundle = new Bundle();
        // Set in every branch, including the blank Fragment, and null when setPageType was never
        // called.
        bundle.putString("first_page_type",mPageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The page count follows the tab list even in the fallback branch, so an empty list shows
        // no pages.
        return mEntityList.size();
    }
}
