/*
 * Carries a target page plus match, article, video and live identifiers for a local web page, and
 * lets Android pass it between components as a Parcelable.
 */
package com.ixsatro.businessui.lib.pages.webview.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class NewLocalPage implements Parcelable {

    /**
     * 目标页面
     */
    public String page;
    public String matchId; //赛事Id
    public String articleId; //文章Id
    public String qipuId; //视频
    public boolean live; //直播间参数

    public NewLocalPage() {
    }

    // 只有 matchId 和 articleId 参与序列化
    protected NewLocalPage(Parcel in) {
        matchId = in.readString();
        articleId = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.matchId);
        dest.writeString(this.articleId);
    }

    public static final Creator<NewLocalPage> CREATOR = new Creator<NewLocalPage>() {
        @Override
        public NewLocalPage createFromParcel(Parcel in) {
            return new NewLocalPage(in);
        }

        @Override
        public NewLocalPage[] newArray(int size) {
            return new NewLocalPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
