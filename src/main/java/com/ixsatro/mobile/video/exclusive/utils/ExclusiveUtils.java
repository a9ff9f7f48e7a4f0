package com.ixsatro.mobile.video.exclusive.utils;

import android.content.Context;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.share.ShareDialog;

/**
 * Helpers of the exclusive (followed team / player) pages.
 */
public class ExclusiveUtils {

    /** Opens the share dialog for an exclusive's topic or vote; nothing without share info. */
    public static void share(Context context, ExclusiveDetailsAllEntity.ShareInfo shareInfo, String articleId) {
        if (shareInfo == null) {
            return;
        }
        ShareEntity shareEntity = new ShareEntity();
        // The content id comes from the caller's articleId, not from the share info.
        shareEntity.setContent_id(articleId);
        shareEntity.setShare_icon(shareInfo.shareIcon);
        shareEntity.setShare_title(shareInfo.shareTitle);
        shareEntity.setShare_desc(shareInfo.shareDesc);
        shareEntity.setShare_url(shareInfo.shareUrl);
        shareEntity.setShare_new_url(shareInfo.shareNewUrl);
        shareEntity.setShare_weibo_url(shareInfo.shareWeiboUrl);
        shareEntity.setShare_type(shareInfo.shareType);
        // Each channel flag is copied by hand; a flag added to ShareInfo but not copied here never
        // reaches the dialog.
        shareEntity.setIsCopyLink(shareInfo.isCopyLink);
        shareEntity.setIsQQFriend(shareInfo.isQQFriend);
        shareEntity.setIsQQZone(shareInfo.isQQZone);
        shareEntity.setIsWeibo(shareInfo.isWeibo);
        shareEntity.setIsWeixinCircle(shareInfo.isWeixinCircle);
        shareEntity.setIsWeixinFriend(shareInfo.isWeixinFriend);
        ShareDialog.showDialog(context, shareEntity);
    }
}
