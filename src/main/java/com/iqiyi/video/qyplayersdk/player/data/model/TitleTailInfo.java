/*
 * Immutable pair of optional title and tail descriptors plus first and last flags, with helpers
 * that test each descriptor's type code.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * 片头/片尾 信息
 */
public class TitleTailInfo {

    public final TitleInfo titleInfo;
    public final TailInfo tailInfo;
    public final boolean isFirst;
    public final boolean isLast;

    public TitleTailInfo(TitleInfo titleInfo, TailInfo tailInfo, boolean isFirst, boolean isLast) {
        this.titleInfo = titleInfo;
        this.tailInfo = tailInfo;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    //是否是特殊头
    public boolean isSpecialTitle(){
        // A missing titleInfo counts as not special. Otherwise only type 1 qualifies.
        if(null == titleInfo){
            return false;
        }
        return titleInfo.type == 1;
    }

    //是否是特殊片尾
    public boolean isSpecialTail(){
        // Tails use type 2 as the special marker, not 1. A null tailInfo gives false.
        if(null == tailInfo){
            return false;
        }
        return tailInfo.type == 2;
    }

}
