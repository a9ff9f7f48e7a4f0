/*
 * Connects the library's share requests to the app's SNSManager and ShareDialog. Each share path
 * first converts the library PEShareEntity into the app's ShareEntity through convertShareEntity,
 * and does nothing when that yields null. getPlatformList decides which targets to offer by
 * combining the entity's per-platform flags with an installation check for each platform.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.components.share.PESharePlatform;
import com.ixsatro.businessui.lib.host.PEShareContract;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PEPEShareContractImpl implements PEShareContract {
    @Override
    public void shareInit(Context context) {
        SNSManager.getInstance().init(context);
    }

    @Override
    public void share2Weixin(String rpage, String rseat, PEShareEntity mShareEntity) {
        ShareEntity shareEntity = convertShareEntity(mShareEntity);
        if (shareEntity != null) {
            // The boolean picks the target: false here for the chat share, true in
            // share2WeixinCircle for the circle variant.
            SNSManager.getInstance().share2Weixin(shareEntity, false);
        }
    }

    @Override
    public void share2WeixinCircle(String rpage, String rseat, PEShareEntity mShareEntity) {
        ShareEntity shareEntity = convertShareEntity(mShareEntity);
        if (shareEntity != null) {
            SNSManager.getInstance().share2Weixin(shareEntity, true);
        }
    }

    @Override
    public void share2QQ(String rpage, String rseat, PEShareEntity mShareEntity) {
        // The client check comes before conversion, so when the app is missing no JSON work is
        // done and only a toast asks the user to install it.
        if (Utils.isQQClientAvailable(SSApplication.getInstance())) {
            ShareEntity shareEntity = convertShareEntity(mShareEntity);
            if (shareEntity != null) {
                SNSManager.getInstance().share2QQ(shareEntity);
            }
        }else{
            ToastUtil.showToast("请先安装qq客户端");
        }
    }

    @Override
    public void share2QZone(String rpage, String rseat, PEShareEntity mShareEntity) {

    }

    @Override
    public void share2Weibo(String rpage, String rseat, PEShareEntity mShareEntity) {
        ShareEntity shareEntity = convertShareEntity(mShareEntity);
        if (shareEntity != null) {
            SNSManager.getInstance().share2Weibo(shareEntity);
        }
    }

    @Override
    public void share2ZFB(String rpage, String rseat, PEShareEntity mShareEntity) {

    }

    @Override
    public void share2COPYLIKE(String rpage, String rseat, PEShareEntity mShareEntity) {

    }

    @Override
    public void showShareDialog(Context context, String rpage, String rseat, PEShareEntity mShareEntity) {
        ShareEntity shareEntity = convertShareEntity(mShareEntity);
        if (shareEntity != null) {
            // The dialog receives the converted entity, so any preview bitmap has already been
            // loaded by convertShareEntity.
            ShareDialog.showDialog(context, shareEntity);
        }
    }

    @Override
    public void shareCancel(Context context, PEShareEntity mShareEntity) {

    }

    @Override
    public Collection<PESharePlatform> getPlatformList(PEShareEntity shareEntity, Object snsInfo) {
        List<PESharePlatform> peSharePlatformArrayList = new ArrayList<>();

        // A null entity yields an empty list rather than null.
        if (shareEntity == null) {
            return peSharePlatformArrayList;
        }

        // Each platform needs both its flag equal to the string "1" and a passing installation
        // check; e.g. isWeibo "1" with the app missing adds nothing. The result follows the order
        // of the checks: wb, qq, wx, wxpyq.
        if ("1".equals(shareEntity.getIsWeibo())) {
            if(AppUtils.checkPlatformUsed(SSApplication.getInstance().getApplicationContext(), "xlwb")){
                peSharePlatformArrayList.add(PESharePlatform.wb);
            }
        }

        if ("1".equals(shareEntity.getIsQQFriend())) {
            if(AppUtils.checkPlatformUsed(SSApplication.getInstance().getApplicationContext(), "qq")){
                peSharePlatformArrayList.add(PESharePlatform.qq);
            }
        }

        if ("1".equals(shareEntity.getIsWeixinFriend())) {
            if(AppUtils.checkPlatformUsed(SSApplication.getInstance().getApplicationContext(), "wechat")){
                peSharePlatformArrayList.add(PESharePlatform.wx);
            }
        }

        if ("1".equals(shareEntity.getIsWeixinCircle())) {
            if(AppUtils.checkPlatformUsed(SSApplication.getInstance().getApplicationContext(), "wechatpyq")){
                peSharePlatformArrayList.add(PESharePlatform.wxpyq);
            }
        }

        return peSharePlatformArrayList;
    }

    public ShareEntity convertShareEntity(PEShareEntity shareEntity) {
        if (shareEntity == null) {
            return null;
        }
        // The conversion is a fastjson round trip, so only fields whose JSON names match between
        // the two classes carry over; the rest keep their ShareEntity defaults.
        String jsonStr = JSON.toJSONString(shareEntity);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ShareEntity tyShareEntity = JSON.parseObject(jsonStr, ShareEntity.class);
        if (tyShareEntity != null) {
            // For a preview share, the bitmap is rebuilt from the source entity's local_image_url
            // when it is missing or recycled; decodeFile returns null if the file cannot be
            // decoded, which leaves bitmap null.
            if (tyShareEntity.isPreView() && (tyShareEntity.bitmap == null || tyShareEntity.bitmap.isRecycled())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                tyShareEntity.bitmap = BitmapFactory.decodeFile(shareEntity.local_image_url, options);
            }
        }

        return tyShareEntity;
    }
}
