/*
 * Builds a fresh Provider for the praise animation on each call: six emoji mipmaps as the random
 * pool, one level image and an empty number list, all passed to BitmapProvider.Builder.
 */
package com.ixsatro.mobile.video.view.praiseView.provider;

import android.content.Context;

import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class BitmapProviderFactory {

    public static Provider getProvider(Context context) {
        // 初始化表情
        List<Integer> drawableList = new ArrayList<>();
        drawableList.add(R.mipmap.ic_emoji_laba);
        drawableList.add(R.mipmap.ic_emoji_omg);
        drawableList.add(R.mipmap.ic_emoji_chuizi);
        drawableList.add(R.mipmap.ic_emoji_like);
        drawableList.add(R.mipmap.ic_emoji_praise);
        drawableList.add(R.mipmap.ic_emoji_jingxi);
        //点赞等级图片的资源集合
        List<Integer> levelDrawableList = new ArrayList<>();
        levelDrawableList.add(R.mipmap.ic_jc_vote);
        //点赞数字的资源集合
        List<Integer> numberDrawableList = new ArrayList<>();

        // Nothing is cached, so every call creates new lists and a new provider.
        return new BitmapProvider.Builder(context).setDrawableArray(drawableList)
                .setNumberDrawableArray(numberDrawableList).setLevelDrawableArray(levelDrawableList).build();
    }
}
