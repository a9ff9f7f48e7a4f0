/*
 * Converts share data between ShareInfoBean, org.json JSONObject, ShareEntity and
 * OtherInfoBean.ShareInfo forms, builds the item lists for the share popup, and starts a share on
 * a chosen platform. A typical path parses a JSONObject into a ShareInfoBean and turns it into a
 * ShareEntity with buildShareEntity. buildDataListShare then gives the platform items to show, and
 * shareToPlatForm takes one of the TYPE_ constants together with that entity. buildShareInfoBean
 * maps a ShareEntity back into a ShareInfoBean. The class holds no state; every method is static
 * and returns new objects.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.fenrenor.XAPlugin.livevideomodule.model.OtherInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareUtils {

    /**
     * Platform codes accepted by shareToPlatForm; any other value makes that method do nothing.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_WEIXIN_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_WEIBO = 4;

    /**
     * 分享信息bean
     */
    public static <T> ShareEntity buildShareEntity(T type) {
        // A null source gives null rather than an empty entity, so the result can be null.
        if (type == null) {
            return null;
        }

        ShareEntity shareEntity = new ShareEntity();

        if (type instanceof ShareInfoBean) {
            ShareInfoBean shareInfoBean = (ShareInfoBean) type;
            shareEntity.setIsCopyLink(shareInfoBean.getIsCopyLink());
            shareEntity.setIsQQFriend(shareInfoBean.getIsQQFriend());
            shareEntity.setIsQQZone(shareInfoBean.getIsQQZone());
            shareEntity.setIsWeibo(shareInfoBean.getIsWeibo());
            shareEntity.setIsWeixinCircle(shareInfoBean.getIsWeixinCircle());
            shareEntity.setIsWeixinFriend(shareInfoBean.getIsWeixinFriend());
            shareEntity.setShare_desc(shareInfoBean.getShareDesc());
            shareEntity.setShare_icon(shareInfoBean.getShareIcon());
            shareEntity.setShare_new_url(shareInfoBean.getShareNewUrl());
            shareEntity.setShare_title(shareInfoBean.getShareTitle());
            // The share type is stored in ShareEntity in string form; buildShareInfoBean parses it
            // back with Integer.valueOf.
            shareEntity.setShare_type(String.valueOf(shareInfoBean.getShareType()));
            shareEntity.setShare_url(shareInfoBean.getShareUrl());
            shareEntity.setShare_weibo_url(shareInfoBean.getShareWeiboUrl());
            shareEntity.setContent_id(shareInfoBean.getContent_id());
            shareEntity.setShareUpload(shareInfoBean.getmDataTag());
        } else if (type instanceof JSONObject) {
            // The org.json object is serialised to text and re-parsed with fastjson into a
            // ShareInfoBean, then the recursive call takes the ShareInfoBean branch above.
            ShareInfoBean shareInfoBean = JSON.parseObject(type.toString(), ShareInfoBean.class);
            return buildShareEntity(shareInfoBean);
        }
        // Reached for a ShareInfoBean, and also for any other non-null type, which gets back an
        // entity with no fields set.
        return shareEntity;
    }

    /**
     * 分享信息bean
     */
    public static <T> ShareEntity copayShareEntity(T type) {
        if (type == null) {
            return null;
        }

        ShareEntity shareEntity = new ShareEntity();

        // A ShareEntity source is copied field by field into a new instance, so setting fields on
        // the result does not change the source object.
        if (type instanceof ShareEntity) {
            ShareEntity newShareEntity = (ShareEntity) type;
            shareEntity.setIsCopyLink(newShareEntity.getIsCopyLink());
            shareEntity.setIsQQFriend(newShareEntity.getIsQQFriend());
            shareEntity.setIsQQZone(newShareEntity.getIsQQZone());
            shareEntity.setIsWeibo(newShareEntity.getIsWeibo());
            shareEntity.setIsWeixinCircle(newShareEntity.getIsWeixinCircle());
            shareEntity.setIsWeixinFriend(newShareEntity.getIsWeixinFriend());
            shareEntity.setShare_desc(newShareEntity.getShare_desc());
            shareEntity.setShare_icon(newShareEntity.getShare_icon());
            shareEntity.setShare_new_url(newShareEntity.getShare_new_url());
            shareEntity.setShare_title(newShareEntity.getShare_title());
            shareEntity.setShare_type(String.valueOf(newShareEntity.getShare_type()));
            shareEntity.setShare_url(newShareEntity.getShare_url());
            shareEntity.setShare_weibo_url(newShareEntity.getShare_weibo_url());
            shareEntity.setContent_id(newShareEntity.getContent_id());
            shareEntity.setShareUpload(newShareEntity.getShareUpload());
        } else if (type instanceof JSONObject) {
            ShareInfoBean shareInfoBean = JSON.parseObject(type.toString(), ShareInfoBean.class);
            return buildShareEntity(shareInfoBean);
        }
        // Any other non-null type returns an entity with no fields set.
        return shareEntity;
    }

    /**
     * 赛程信息分享bean
     */
    public static ShareEntity copayShareEntity(OtherInfoBean.ShareInfo type) {
        if (type == null) {
            return null;
        }

        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setIsCopyLink(type.getIsCopyLink());
        shareEntity.setIsQQFriend(type.getIsQQFriend());
        shareEntity.setIsQQZone(type.getIsQQZone());
        shareEntity.setIsWeibo(type.getIsWeibo());
        shareEntity.setIsWeixinCircle(type.getIsWeixinCircle());
        shareEntity.setIsWeixinFriend(type.getIsWeixinFriend());
        shareEntity.setShare_desc(type.getShareDesc());
        shareEntity.setShare_icon(type.getShareIcon());
        shareEntity.setShare_new_url(type.getShareNewUrl());
        shareEntity.setShare_title(type.getShareTitle());
        shareEntity.setShare_type(String.valueOf(type.getShareType()));
        shareEntity.setShare_url(type.getShareUrl());
        // Unlike the other builders, this one sets neither content id nor share upload, so those
        // keep ShareEntity's defaults.
        shareEntity.setShare_weibo_url(type.getShareWeiboUrl());
        return shareEntity;
    }

    /**
     * 负反馈数据
     */
    public static List<String> buildNegativeDatas() {

        // A new list with the same three feedback labels, in this order, is built on each call.
        List<String> data = new ArrayList<>();
        data.add("不喜欢看");
        data.add("质量不佳");
        data.add("不感兴趣");
        return data;
    }

    /**
     * 生成popwindow分享的数据结构
     */
    public static List<SharePopupWindow.MenuItem> buildDataListShare(JSONObject whichShared) {
        // Returns null, not an empty list, when no JSON is given; with JSON the list can still be
        // empty if no platform flag is set.
        List<SharePopupWindow.MenuItem> menuItems = new ArrayList<>();
        if (whichShared != null) {
            ShareInfoBean shareInfoBean = JSON.parseObject(whichShared.toString(), ShareInfoBean.class);
            AppPayManager.getInstance().init(SSApplication.getInstance().getApplicationContext());
            //分享
            String isWeixinFriend = shareInfoBean.getIsWeixinFriend();
            String isWeixinCircle = shareInfoBean.getIsWeixinCircle();
            String isQQFriend = shareInfoBean.getIsQQFriend();
            String isWeibo = shareInfoBean.getIsWeibo();

            // A flag counts only when it equals exactly "1", and TextUtils.equals treats a null
            // flag as not equal. Items are added in the fixed order WeChat, Moments, QQ, Weibo, so
            // flags "1", "0", "1", null give two items, WeChat then QQ. The copy-link and QQ-zone
            // flags produce no items here.
            if (TextUtils.equals(isWeixinFriend, "1")) {
                menuItems.add(new SharePopupWindow.MenuItem("微信", "", R.drawable.hfjj_share_wx));
            }
            if (TextUtils.equals(isWeixinCircle, "1")) {
                menuItems.add(new SharePopupWindow.MenuItem("朋友圈", "", R.drawable.hfjj_share_pyq));
            }
            if (TextUtils.equals(isQQFriend, "1")) {
                menuItems.add(new SharePopupWindow.MenuItem("QQ", "", R.drawable.hfjj_share_qq));
            }
            if (TextUtils.equals(isWeibo, "1")) {
                menuItems.add(new SharePopupWindow.MenuItem("微博", "", R.drawable.hfjj_share_wb));
            }
            return menuItems;
        }
        return null;
    }

    /**
     * 其他设置
     */
    public static List<SharePopupWindow.MenuItem> buildDataListOther(boolean isSeeLater, boolean isHasDislike) {
        // The watch-later item is always first, and isSeeLater only picks its icon (collected when
        // true). The not-interested item is added second only when isHasDislike is true, so the
        // list holds one or two items.
        List<SharePopupWindow.MenuItem> menuItems = new ArrayList<>();
        //稍后看
        int drawable = R.drawable.icon_state_uncollect;
        if (isSeeLater) {
            drawable = R.drawable.icon_state_collect;
        }
        menuItems.add(new SharePopupWindow.MenuItem("稍后看", "", drawable));


        if (isHasDislike) {
            menuItems.add(new SharePopupWindow.MenuItem("不感兴趣", "", R.drawable.icon_state_no_interst));
        }
        return menuItems;
    }

    /**
     * Single-item variant labelled as favourite instead of watch later, with the same icon choice
     * driven by isSeeLater.
     */
    public static List<SharePopupWindow.MenuItem> buildDataListOther(boolean isSeeLater) {
        List<SharePopupWindow.MenuItem> menuItems = new ArrayList<>();
        //收藏
        int drawable = R.drawable.icon_state_uncollect;
        if (isSeeLater) {
            drawable = R.drawable.icon_state_collect;
        }
        menuItems.add(new SharePopupWindow.MenuItem("收藏", "", drawable));
        return menuItems;
    }

    /**
     * 调用第三方sdk分享
     */
    public static void shareToPlatForm(Context context, int type, ShareEntity shareEntity) {
        // shareEntity must not be null, because its getters are called for tracking. Each branch
        // that shares runs the same steps in order: it adds task score 4, hands the entity to
        // SNSManager, tracks a chooseSharingMethods event labelled with the platform name, and
        // reports through ShareResultApi. The score and the report follow the share call with no
        // check of its outcome here.
        switch (type) {
            case TYPE_WEIXIN:
                TaskScoreUtils.addTaskScore(4);
                // The false flag is the only difference from the circle branch below, which passes
                // true.
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
                ShareResultApi.shareResult(shareEntity);
                break;
            case TYPE_WEIXIN_CIRCLE:
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
                ShareResultApi.shareResult(shareEntity);
                break;
            case TYPE_QQ:
                // Only QQ checks that its client is installed; when it is not, a toast is shown
                // and no score, tracking or report happens.
                boolean isQQClientAvailable = Utils.isQQClientAvailable(context);
                if (isQQClientAvailable) {
                    TaskScoreUtils.addTaskScore(4);
                    SNSManager.getInstance().share2QQ(shareEntity);
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
                    ShareResultApi.shareResult(shareEntity);
                } else {
                    ToastUtil.showShortToast("请先安装qq客户端");
                }
                break;
            case TYPE_WEIBO:
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
                ShareResultApi.shareResult(shareEntity);
                break;
        }
    }

    public static ShareInfoBean buildShareInfoBean(ShareEntity shareEntity) {

        // shareEntity must not be null, and its share_type must be a numeric string, since
        // Integer.valueOf throws NumberFormatException otherwise; for example "2" becomes 2.
        ShareInfoBean shareInfoBean = new ShareInfoBean();

        shareInfoBean.setIsCopyLink(shareEntity.getIsCopyLink());
        shareInfoBean.setIsQQFriend(shareEntity.getIsQQFriend());
        shareInfoBean.setIsQQZone(shareEntity.getIsQQZone());
        shareInfoBean.setIsWeibo(shareEntity.getIsWeibo());
        shareInfoBean.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
        shareInfoBean.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
        shareInfoBean.setShareDesc(shareEntity.getShare_desc());
        shareInfoBean.setShareIcon(shareEntity.getShare_icon());
        shareInfoBean.setShareNewUrl(shareEntity.getShare_new_url());
        shareInfoBean.setShareTitle(shareEntity.getShare_title());
        shareInfoBean.setShareType(Integer.valueOf(shareEntity.getShare_type()));
        shareInfoBean.setShareUrl(shareEntity.getShare_url());
        // defaultIfEmpty swaps a null or empty Weibo URL for the fixed fallback URL, so this field
        // is never empty. The share upload value is not mapped back.
        shareInfoBean.setShareWeiboUrl(org.apache.commons.lang3.StringUtils.defaultIfEmpty(shareEntity.getShare_weibo_url(), "http://m.video.example/play/14559208.html?source=weibo_h5"));
        shareInfoBean.setContent_id(shareEntity.getContent_id());

        return shareInfoBean;
    }
}
