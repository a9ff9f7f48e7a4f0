/*
 * Declares the bitmap lookups the praise animation draws from: a random emoji, a level image by
 * index, and a count image.
 */
package com.ixsatro.mobile.video.view.praiseView.provider;

import android.graphics.Bitmap;

public interface Provider {

    //比如图片资源集合中包含表情1，表情2，表情3，那么就是随机去取这3个表情中的其中一个
    Bitmap randomBitmap();

    //比如levels传入0，表示的是位置0的点赞数的图片，例如传入2，表示位置2的点赞数图片
    Bitmap getLevelBitmap(int levels);

    //获得动态点赞数图片时候会调用这里，比如我点赞数传入的是123，然后获得的就是显示123的图片
    Bitmap getNumberBitmap(int num);
}
