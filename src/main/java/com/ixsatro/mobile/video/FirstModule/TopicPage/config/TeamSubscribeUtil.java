/*
 * Keeps one process-wide list of subscribed team id strings that other code fills, queries and
 * edits by id. Each mutating method and the lookup hold the list's own monitor, which Vector also
 * uses for its methods. Compound steps such as clear followed by addAll therefore happen as one
 * unit.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.config;

import android.text.TextUtils;

import java.util.List;
import java.util.Vector;

public class TeamSubscribeUtil {

    // 防止在子线程对列表内容操作，进行的锁定
    private final Vector<String> mSubscribeDataList = new Vector<>();

    private static volatile TeamSubscribeUtil instance = null;

    private TeamSubscribeUtil() {
    }

    public static TeamSubscribeUtil getInstance() {
        if (instance == null) {
            synchronized (TeamSubscribeUtil.class) {
                if (instance == null) {
                    instance = new TeamSubscribeUtil();
                }
            }
        }
        return instance;
    }



    // 设置内容
    public void setSubscribeDataListList(List<String> subscribeDataList) {
        try {
            synchronized (mSubscribeDataList) {
                if (subscribeDataList != null) {
                    // A null argument leaves the current ids untouched; otherwise all old ids are
                    // replaced, and duplicates in the input are kept.
                    mSubscribeDataList.clear();
                    mSubscribeDataList.addAll(subscribeDataList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 获得列表内容(不能在其他地方直接增删内容)
    public List<String> getSubscribeDataList() {
        // Returns the live list, not a copy, so code that iterates it should hold its monitor.
        return mSubscribeDataList;
    }


    // 检查当前需要判断的ID是否在容器内
    public boolean isContainsTeamID(String team_id) {
        if (TextUtils.isEmpty(team_id)) {
            return false;
        }

        synchronized (mSubscribeDataList) {
            return mSubscribeDataList.contains(team_id);
        }
    }


    // 添加一个其他地方传入的teamID
    public void addTeamID(String teamID) {
        if (TextUtils.isEmpty(teamID)){
            return;
        }
        try {
            synchronized (mSubscribeDataList) {
                // There is no duplicate check, so the same id can be stored more than once.
                mSubscribeDataList.add(teamID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 移除一个其他地方传入的teamid
    public void removeTeamID(String teamID) {
        if (TextUtils.isEmpty(teamID)) {
            return;
        }
        try {
            synchronized (mSubscribeDataList) {
                // Each remove call drops one copy. For [a, b, a] and id a, it returns true twice
                // and then false, leaving [b].
                while (mSubscribeDataList.remove(teamID)) {
                    // keep removing until no copy of teamID remains
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清空列表内容
    public void clearAllTeamID() {
        mSubscribeDataList.clear();
    }

}
