/*
 * Sends share requests described by a ShareEntity to WeChat, QQ and Weibo, and also starts WeChat
 * login and WeChat mini programs, all through one process-wide SNSManager instance. init stores
 * the contexts. The WeChat and Weibo SDK handles are then created lazily on first use through
 * getIWXAPI and getIWBAPI, and only after init has supplied a context. Each public share method
 * stores the entity and its statistics type in shared fields, builds a platform message and picks
 * a thumbnail. When the icon URL is not in Fresco's disk cache, it shows a progress dialog and
 * fetches the image asynchronously before sending. Results come back through onWXShare,
 * onWbActivityResult or the QQ listener, which show a toast and report an analytics event through
 * setShareSuccess.
 */
package com.ixsatro.mobile.video.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.base.ActivityManager;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.PhotoHelper;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ThirdPartKeyManager;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Every share flow uses the same instance fields, so starting a new share overwrites shareEntity,
 * stat_type, isCancel and progressDialog for any flow whose thumbnail fetch is still pending.
 */
public class SNSManager
{
    private static final String TAG = "SNSManager";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SNSManager instance;

    /**
     * Shown only while a thumbnail is being fetched from the network. Each new fetch replaces it
     * after dismissing the previous one, and onWXShare drops the reference.
     */
    private ProgressDialog progressDialog;

    /**
     * Compared against ShareEntity.getShare_type(). The share methods also compare that value
     * against the literal strings "2", "3" and "4".
     */
    public static final String SHARE_TYPE_NEWS = "share_type_news";
    public static final String SHARE_TYPE_IMAGE = "share_type_image";
    public static final String SHARE_TYPE_VIDEO = "share_type_video";

    public static final String SHARE_CHANNEL_TIMELINE = "timeline";
    public static final String SHARE_CHANNEL_SESSION = "session";
    public static final String SHARE_CHANNEL_QQ = "qq";
    public static final String SHARE_CHANNEL_SINA = "sina";
    public static final String SHARE_CHANNEL_SAVE_IMG = "save_img";

    /*****微博相关设置******/
    public static final String WB_APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * Used, together with the app key and scope, to build the AuthInfo that initWb registers with
     * the Weibo SDK.
     */
    public static final String WB_REDIRECT_RUL = "https://api.weibo.com/oauth2/default.html";
    public static final String WB_USER_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";

    /**
     * Stays null until checkWbInit runs initWb, which needs init to have set mBaseContext first.
     */
    private IWBAPI mIWBAPI;
    /**
     * Kept as passed to init and used for dialogs, resources, analytics and the QQ Activity cast.
     * mBaseContext is used for SDK registration.
     */
    private Context mContext;
    private Context mBaseContext;
    /**
     * These two flags make initWx and initWb run at most once each, whether or not the
     * registration succeeded.
     */
    private boolean mIsWxInited;
    private boolean mIsWbInited;
    /**
     * Set only when the agreement check passes, and not read anywhere in this class.
     */
    private boolean mIsInited;

    private IWXAPI iwxapi;

    private Tencent qqAPI;


    /**
     * Passed as the second argument to PhotoHelper.imageCompressL for every thumbnail taken from
     * the disk cache or the network. The preview path passes its own literal 30 to BitmapUtils
     * instead.
     */
    private int maxKb = 30;

    /**
     * Returns the same instance after the first call. init must be called on that instance before
     * getIWXAPI or getIWBAPI can create their handles.
     */
    public static SNSManager getInstance()
    {
        if (instance == null)
        {
            instance = new SNSManager();
        }
        return instance;
    }

    /**
     * Both contexts are stored before the agreement check, so lazy SDK setup works even when the
     * check fails and only mIsInited stays false. An exception thrown by the check is logged and
     * swallowed.
     */
    public void init(Context context)
    {
        this.mContext = context;
        this.mBaseContext = context.getApplicationContext();
        try {
            if (!AgreeMentChecker.check()) {
                return;
            }
            mIsInited = true;
        }catch (Exception e){
            Logcat.e(TAG ,"SNSManager.onAppStart error = " + e.toString());
        }
    }

    /**
     * Creates the WeChat API on the application context, registers the app id from
     * ThirdPartKeyManager and sets the flag so that later calls skip this.
     */
    private void initWx()
    {
        iwxapi = WXAPIFactory.createWXAPI(mBaseContext, null);
        iwxapi.registerApp(ThirdPartKeyManager.getInstance().getWxAppId());
        mIsWxInited = true;
        Logcat.e("Privacy", "SNSManager initWX");
    }

    /**
     * Does nothing before init has been called or after the first successful setup. Every WeChat
     * path goes through this method via getIWXAPI.
     */
    private void checkWxInit() {
        if (mBaseContext != null && !mIsWxInited)
            initWx();
    }

    private void checkWbInit() {
        if (mBaseContext != null && !mIsWbInited)
            initWb();
    }


    /**
     * The AuthInfo is built with mContext, and the API is registered with the application context.
     * Registration reports back asynchronously to a listener that only logs. mIsWbInited is set
     * right away, so a failed registration is not attempted again.
     */
    private void initWb()
    {
        AuthInfo authInfo = new AuthInfo(mContext, WB_APP_KEY, WB_REDIRECT_RUL, WB_USER_SCOPE);
        mIWBAPI = WBAPIFactory.createWBAPI(mContext);

        mIWBAPI.registerApp(mBaseContext, authInfo, new SdkListener()
        {
            @Override
            public void onInitSuccess()
            {
                Logcat.d("sns", "web onInitSuccess");
            }

            @Override
            public void onInitFailure(Exception e)
            {
                Logcat.d("sns", "web onInitFailure");
            }
        });
        mIsWbInited = true;
        Logcat.e("Privacy", "SNSManager initWB");
    }

    /**
     * Can return null when init has not yet been called. The Weibo share methods check for that
     * and return without doing anything.
     */
    public IWBAPI getIWBAPI()
    {
        checkWbInit();
        return mIWBAPI;
    }

    /**
     * Hands the returned intent to the Weibo SDK, which calls one of the three callbacks below. It
     * does nothing when no Weibo handle exists yet. On success the analytics event uses the
     * stat_type of the latest share.
     */
    public void onWbActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        if (mIWBAPI != null)
        {
            getIWBAPI().doResultIntent(data, new WbShareCallback()
            {
                @Override
                public void onComplete()
                {
                    Logcat.d("sns", "wb share onComplete");
                    ToastUtil.showShortToast("已分享到微博");
                    setShareSuccess(stat_type);
                }

                @Override
                public void onError(UiError uiError)
                {
                    Logcat.d("sns", "wb share onError");
                    ToastUtil.showShortToast("分享到微博出错了");
                }

                @Override
                public void onCancel()
                {
                    Logcat.d("sns", "wb share onCancel");
                    ToastUtil.showShortToast("已取消");
                }
            });
        }
    }


    /**
     * Stops onWXShare from handling more than one response for the same share. share2Weixin resets
     * it to false each time.
     */
    private boolean isWxSuccess;

    /**
     * -1 means not yet known. Once it becomes 1 or 0, the answer is cached for the life of the
     * singleton.
     */
    private int isInstallWx = -1;// 是否安装微信 1 为安装 0 为未安装

    /**
     * 检测是否安装微信
     *
     * @return false 未安装微信 true 安装微信
     */
    public boolean isWXInstalled(Context context)
    {
        // Asks the SDK only while the answer is unknown. A null handle, meaning init has not run,
        // leaves the value at -1 so that the next call asks again, and this call returns false.
        if (isInstallWx == -1)
        {
            if (getIWXAPI() != null)
            {
                if (getIWXAPI().isWXAppInstalled())
                {
                    isInstallWx = 1;
                } else
                {
                    isInstallWx = 0;

                }
            }
        }
        return isInstallWx == 1;
    }


    /**
     * 打开微信小程序
     *
     * @param originalId
     */
    public void launchWxMiniProgram(String originalId, String pagePath) {
        // Uses the same cached install check as sharing, then sends a launch request for the given
        // original id and page path.
        if (!isWXInstalled(mContext)) {
            ToastUtil.showShortToast(SSApplication.getInstance().getString(R.string.un_install_wx));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = pagePath;
        req.miniprogramType = 0; // 正式版
        getIWXAPI().sendReq(req);
    }


    /**
     * 正在被分享的对象
     */
    ShareEntity shareEntity;

    /**
     * 正在分享的类型
     */
    private int stat_type = -1;

    /**
     * Maps stat_type 0 to 4 to one analytics event each. Any other value, including the initial
     * -1, reports nothing.
     */
    private void setShareSuccess(int stat_type) {
        if (stat_type == 0) {
            MobclickAgent.onEvent(mContext, "V400_50001_1");
        } else if (stat_type == 1) {
            MobclickAgent.onEvent(mContext, "V400_50002_1");
        } else if (stat_type == 2) {
            MobclickAgent.onEvent(mContext, "V400_50003_1");
        } else if (stat_type == 3) {
            MobclickAgent.onEvent(mContext, "V400_50004_1");
        } else if (stat_type == 4) {
            MobclickAgent.onEvent(mContext, "V400_50005_1");
        }

    }

    /**
     * The request state is the current time in milliseconds written as a decimal string.
     */
    public void WXLogin() {
        if (!isWXInstalled(mContext)) {
            ToastUtil.showShortToast("还没有安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "" + System.currentTimeMillis();
        getIWXAPI().sendReq(req);
    }

    /**
     * The order matters: first reset the duplicate guard, then store the entity, then reject a
     * null or empty share URL with a toast before anything else runs. This URL check applies to
     * image shares as well, even though the WeChat image message does not use the URL.
     */
    public void share2Weixin(ShareEntity shareInfo, final boolean timeLine) {
        isWxSuccess = false;
        shareEntity = shareInfo;
        if (TextUtils.isEmpty(shareEntity.getShare_url())) {
            ToastUtil.showShortToast("分享失败:缺失参数~");
            return;
        }
        stat_type = shareInfo.getShare_stat_type();
        checkWxInit();
        doShare2Weixin(shareEntity, timeLine);
    }

    private boolean isCancel;
    /**
     * Chooses the message type as follows. A session share with type "2" becomes a mini program,
     * SHARE_TYPE_NEWS becomes a web page, SHARE_TYPE_IMAGE, "3" or "4" become an image built from
     * the entity's bitmap, and anything else becomes a video using share_url. For example, a
     * timeline share with type "2" matches none of the first three branches and is sent as a
     * video.
     */
    private void doShare2Weixin(ShareEntity shareInfo, final boolean toTimeline) {
        shareEntity = shareInfo;
        //如果没有安装微信，直接退出。
        if (!isWXInstalled(mContext)) {
            ToastUtil.showShortToast("分享失败，请先安装微信app哦");
            return;
        }
        // The bitmap is taken off the entity so that the entity no longer holds it once the share
        // has started. The local copy feeds the image object and the preview thumbnail.
        final Bitmap bitmap = shareInfo.bitmap;
        shareInfo.bitmap = null;
        final WXMediaMessage wxMediaMessage;
        if (!toTimeline && "2".equals(shareInfo.getShare_type())) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = shareInfo.getShare_new_url();
            miniProgramObj.miniprogramType = 0; // 正式版
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
            miniProgramObj.path = shareInfo.getShare_new_url();
            wxMediaMessage = new WXMediaMessage(miniProgramObj);
        } else if (SHARE_TYPE_NEWS.equals(shareInfo.getShare_type())) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareInfo.getShare_url();
            wxMediaMessage = new WXMediaMessage(webpage);
        } else if (SHARE_TYPE_IMAGE.equals(shareInfo.getShare_type())
                || "3".equals(shareInfo.getShare_type())
                || "4".equals(shareInfo.getShare_type())) {
            WXImageObject wxImageObject = new WXImageObject(bitmap);
            wxMediaMessage = new WXMediaMessage(wxImageObject);
        } else { // 分享视频
            WXVideoObject wXVideoObject = new WXVideoObject();
            wXVideoObject.videoUrl = shareInfo.getShare_url();
            wxMediaMessage = new WXMediaMessage(wXVideoObject);
        }
        wxMediaMessage.title = shareInfo.getShare_title();
        wxMediaMessage.description = shareInfo.getShare_desc();
        // Picks the thumbnail in this order: the entity's own bitmap when preview is on, then the
        // default icon when there is no icon URL, then Fresco's disk cache, then a network fetch.
        if (shareInfo.isPreView() && bitmap != null) {
            // The preview bitmap is scaled with thumbBmp to 300×300 and then turned into bytes by
            // bmpToByteArray.
            wxMediaMessage.thumbData = BitmapUtils.bmpToByteArray(BitmapUtils.thumbBmp(bitmap, 300, 300), 30);
            sendSeq(toTimeline, wxMediaMessage);
            return;
        }
        if (TextUtils.isEmpty(shareInfo.getShare_icon())) {
            wxMediaMessage.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            sendSeq(toTimeline, wxMediaMessage);
            return;
        }
        // Looks up the disk cache with the icon URL string as the key. A hit is sent right away
        // without showing a dialog.
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(shareInfo.getShare_icon()));
        if (resource != null) {
            File file = resource.getFile();
            if (file != null) {
                //使用本地缓存连接显示图片
                Bitmap realBitmap = PhotoHelper.imageCompressL(PhotoHelper.getBitmap(file, ScreenUtils.dip2px(mContext, 300)), maxKb);
                wxMediaMessage.setThumbImage(realBitmap);
            } else {
                // A cache entry with no file falls back to the bundled default icon.
                wxMediaMessage.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            }
            sendSeq(toTimeline, wxMediaMessage);
            return;
        } else {
            // Resets the cancel flag before the dialog appears. The dialog's cancel listener sets
            // it, so that a result arriving later is dropped.
            isCancel = false;
            // ProgressDialog.show() needs a window from an Activity context. If creating or
            // showing it throws, the error is printed and the fetch goes ahead without a dialog.
            try {
                dismissDialog();
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍等...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(dialog -> {
                    dialog.dismiss();
                    isCancel = true;
                });
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Builds a request for the icon URL that allows a full network fetch, with
            // auto-rotation and local thumbnail previews enabled.
            final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareInfo.getShare_icon()))
                    .setAutoRotateEnabled(true)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();
            // CallerThreadExecutor runs these callbacks on whichever pipeline thread delivers the
            // result, so the dialog and the send happen on that thread.
            Fresco.getImagePipeline().fetchDecodedImage(request, this)
                    .subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            Logcat.i("sys", "dataSubscriber on success");

                            // A cancelled share stops here without sending. The cancel listener
                            // has already dismissed the dialog.
                            if (isCancel) {
                                return;
                            }
                            dismissDialog();
                            // A successful fetch with a null bitmap still sends, using the default
                            // icon.
                            if (bitmap == null) {
                                wxMediaMessage.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                            } else {
                                Bitmap realBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                                wxMediaMessage.setThumbImage(realBitmap);
                            }
                            sendSeq(toTimeline, wxMediaMessage);
                        }

                        // A failed fetch also sends, using the default icon, so the user still
                        // reaches WeChat.
                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            dismissDialog();
                            Logcat.i("sys", "dataSubscriber on FailureImpl");
                            wxMediaMessage.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                            sendSeq(toTimeline, wxMediaMessage);
                        }
                    }, CallerThreadExecutor.getInstance());
        }
    }



    /**
     * Closes the current dialog if it is showing. Any exception, such as one from a window that is
     * already gone, is printed rather than thrown.
     */
    public void dismissDialog()
    {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the message in a send request and hands it to the WeChat SDK. The boolean returned by
     * sendReq is only logged. The actual result arrives later through onWXShare.
     */
    private void sendSeq(boolean toTimeline, final WXMediaMessage wxMediaMessage)
    {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 将webpage信息填充到WXMediaMessage对象中
        req.message = wxMediaMessage;
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction是用于唯一标识一个请求。
        // A mini program message goes to the chat session even when toTimeline is true.
        if (wxMediaMessage.mediaObject instanceof WXMiniProgramObject) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        }
        boolean isSend = getIWXAPI().sendReq(req);
        Logcat.e(TAG, "sendShareReq " + isSend);
    }

    /**
     * Sets up WeChat on first use. Returns null if init has not been called.
     */
    public IWXAPI getIWXAPI()
    {
        checkWxInit();
        return iwxapi;
    }

    /**
     * Clears the dialog reference, then handles only the first response after each share2Weixin
     * call. ERR_OK reports analytics for stat_type. Cancel, denied authorisation and any other
     * error code each show their own toast.
     */
    public void onWXShare(SendMessageToWX.Resp resp)
    {
        progressDialog = null;
        if (isWxSuccess) {
            Logcat.d(TAG,"微信回调。。调用过了");
            return;
        }
        isWxSuccess = true;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            setShareSuccess(stat_type);
            ToastUtil.showShortToast("已分享到微信");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showShortToast("已取消");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            ToastUtil.showShortToast("未授权");
        } else {
            ToastUtil.showShortToast("分享失败");
        }
    }



    /**
     * Synchronized so that the Tencent instance is created once, with the app id, mContext and the
     * app's FileProvider authority. The permission-granted flag is set again on every call.
     */
    public synchronized Tencent getQQAPI()
    {
        if (qqAPI == null)
        {
            qqAPI = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.ixsatro.mobile.video.fileprovider");
        }
        Tencent.setIsPermissionGranted(true);
        return qqAPI;
    }

    /**
     * Same rules as share2Weixin: a null or empty share URL shows a toast and returns before
     * stat_type is set.
     */
    public void share2QQ(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        if (TextUtils.isEmpty(shareEntity.getShare_url())) {
            ToastUtil.showShortToast("分享失败:缺失参数");
            return;
        }
        stat_type = shareEntity.getShare_stat_type();
        doShare2QQ(shareEntity);
    }

    /**
     * Image types send request type 5 with the entity's local image path. Every other type sends
     * request type 1 with the summary, icon URL and target URL. Both variants add the title and
     * the app name.
     */
    private void doShare2QQ(ShareEntity shareInfo) {
        Bundle params = new Bundle();
        if (SHARE_TYPE_IMAGE.equals(shareInfo.getShare_type()) || "3".equals(shareInfo.getShare_type()) || "4".equals(shareInfo.getShare_type())) {
            //图片分享
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", shareInfo.local_image_url);
        } else {
            params.putInt("req_type", 1);
            params.putString("summary", shareInfo.getShare_desc());
            params.putString("imageUrl", shareInfo.getShare_icon());
            params.putString("targetUrl", shareInfo.getShare_url());
        }
        params.putString("title", shareInfo.getShare_title());
        shareInfo.bitmap = null;
        params.putString("appName", mContext.getString(R.string.app_name));
        // The QQ share needs an Activity. When mContext is any other kind of context, nothing is
        // sent and no toast is shown.
        if(mContext instanceof  Activity){
            getQQAPI().shareToQQ((Activity) mContext, params, new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    setShareSuccess(stat_type);
                    ToastUtil.showShortToast("已分享到QQ");
                }

                @Override
                public void onError(com.tencent.tauth.UiError uiError) {
                    ToastUtil.showShortToast("分享失败");
                }

                @Override
                public void onCancel() {
                    ToastUtil.showShortToast("已取消");
                }

                @Override
                public void onWarning(int i) {
                    // Only warning code -19 is shown to the user, as a prompt to grant read access
                    // to the shared file.
                    if (i == -19) {
                        ToastUtil.showToast("请授权手Q访问分享的文件的读取权限!");
                    }
                }
            });

        }
    }

    public static void writeAccessToken(Oauth2AccessToken mAccessToken)
    {
    }


    /**
     * Rejects a null or empty share URL, even for image shares. Image types go to
     * doShare2WeiboForImage, and news and every other type go to doShare2Weibo.
     */
    public void share2Weibo(ShareEntity shareEntity) {
        SNSManager.this.shareEntity = shareEntity;
        if (TextUtils.isEmpty(shareEntity.getShare_url())) {
            ToastUtil.showShortToast("分享失败:缺失参数");
            return;
        }
        stat_type = shareEntity.getShare_stat_type();
        if (SHARE_TYPE_NEWS.equals(shareEntity.getShare_type())) {
            doShare2Weibo(shareEntity);
        } else if (SHARE_TYPE_IMAGE.equals(shareEntity.getShare_type())|| "3".equals(shareEntity.getShare_type()) || "4".equals(shareEntity.getShare_type())) {
            doShare2WeiboForImage(shareEntity);
        } else {
            doShare2Weibo(shareEntity);
        }
    }

    /**
     * Calling getIWBAPI also creates the Weibo handle on first use. The message carries only the
     * image, taken from the entity's bitmap, which is then cleared from the entity.
     */
    public void doShare2WeiboForImage(ShareEntity shareEntity) {
        if (getIWBAPI() == null) {
            return;
        }

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = shareEntity.bitmap;
        shareEntity.bitmap = null;
        imageObject.setImageData(bitmap);
        weiboMultiMessage.imageObject = imageObject;
        requestWeiboSDK(weiboMultiMessage);
    }

    /**
     * Builds a web page object with a random id (a UUID with its dashes removed) and an action
     * URL. The action URL is the Weibo-specific URL when present, otherwise share_url. The
     * thumbnail goes through the same icon, cache and fetch steps as the WeChat share.
     */
    public void doShare2Weibo(final ShareEntity shareEntity) {
        if (getIWBAPI() == null) {
            return;
        }
        checkWbInit();
        final WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString().replace("-", "");
        mediaObject.title = shareEntity.getShare_title();
        mediaObject.description = shareEntity.getShare_desc();
        if (!TextUtils.isEmpty(shareEntity.getShare_weibo_url())) {
            mediaObject.actionUrl = shareEntity.getShare_weibo_url();
        } else {
            mediaObject.actionUrl = shareEntity.getShare_url();
        }
        // For example, title "A" and description "B" give "【A】B". A null value is formatted as the
        // text "null".
        mediaObject.defaultText = String.format("【%s】%s", shareEntity.getShare_title(), shareEntity.getShare_desc());

        if (TextUtils.isEmpty(shareEntity.getShare_icon())) {
            mediaObject.thumbData = getWbThumbData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            sendWeiboMessage(mediaObject);
            return;
        }
        // Uses the same cache key as the WeChat path, so an icon cached for one platform is also
        // found for the other.
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(shareEntity.getShare_icon()));
        if (resource != null) {
            File file = resource.getFile();
            if (file != null) {
                //使用本地缓存连接显示图片
                Bitmap realBitmap = PhotoHelper.imageCompressL(PhotoHelper.getBitmap(file, ScreenUtils.dip2px(mContext, 300)), maxKb);
                mediaObject.thumbData = getWbThumbData(realBitmap);
            } else {
                mediaObject.thumbData = getWbThumbData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            }
            sendWeiboMessage(mediaObject);
            return;
        } else {
            isCancel = false;
            try {
                dismissDialog();
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍等...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        isCancel = true;
                    }
                });
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareEntity.getShare_icon()))
                    .setAutoRotateEnabled(true)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();
            Fresco.getImagePipeline().fetchDecodedImage(request, this)
                    .subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            Log.i("sys", "dataSubscriber on onNewResultImpl success");

                            // When the user has cancelled the dialog, the result is dropped and
                            // nothing is sent to Weibo.
                            if (isCancel) {
                                return;
                            }
                            dismissDialog();
                            if (bitmap == null) {
                                mediaObject.thumbData = getWbThumbData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                            } else {
                                Bitmap realBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                                mediaObject.thumbData = getWbThumbData(realBitmap);
                            }
                            sendWeiboMessage(mediaObject);
                        }

                        // A failed fetch still sends, with the default icon as the thumbnail.
                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            dismissDialog();
                            Log.i("sys", "dataSubscriber on FailureImpl");
                            mediaObject.thumbData = getWbThumbData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                            sendWeiboMessage(mediaObject);
                        }
                    }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 80. It returns null for a null or recycled bitmap, or
     * if compression throws, and the stream is closed in every case.
     */
    private byte[] getWbThumbData(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try
        {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return out.toByteArray();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The text part of the message repeats the media object's title, so the post shows the share
     * title twice: once as text and once on the card.
     */
    private void sendWeiboMessage(MediaObject mediaObject) {
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = mediaObject.title;
        weiboMultiMessage.textObject = textObject;
        weiboMultiMessage.mediaObject = mediaObject;
        requestWeiboSDK(weiboMultiMessage);
    }

    /**
     * Sends a news post that has an image, a text part and a web page card. The image comes from
     * the icon URL through the disk cache or the bitmap memory cache, and falls back to the
     * default icon.
     */
    public void doShare2Weibo4News(final ShareEntity shareEntity) {
        if (getIWBAPI() == null) {
            return;
        }
        checkWbInit();
        final ImageObject imageObject = new ImageObject();
        if (TextUtils.isEmpty(shareEntity.getShare_icon())) {
            imageObject.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            sendWeiboMessage4News(imageObject, shareEntity);
            return;
        }
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(shareEntity.getShare_icon()));
        if (resource != null) {
            File file = resource.getFile();
            if (file != null) {
                //使用本地缓存连接显示图片
                Bitmap realBitmap = PhotoHelper.imageCompressL(PhotoHelper.getBitmap(file, ScreenUtils.dip2px(mContext, 300)), maxKb);
                imageObject.setImageData(realBitmap);
            } else {
                imageObject.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            }
            sendWeiboMessage4News(imageObject, shareEntity);
            return;
        } else {
            isCancel = false;
            try {
                dismissDialog();
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍等...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        isCancel = true;
                    }
                });
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareEntity.getShare_icon()))
                    .setAutoRotateEnabled(true)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();
            // Unlike the other paths, this one reads only Fresco's bitmap memory cache. An icon
            // that is not in memory arrives as a null bitmap and takes the default-icon branch.
            Fresco.getImagePipeline().fetchImageFromBitmapCache(request, this)
                    .subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            Logcat.d(TAG,"dataSubscriber on onNewResultImpl  success");
                            if (isCancel) {
                                return;
                            }
                            dismissDialog();
                            if (bitmap == null) {
                                imageObject.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                            } else {
                                Bitmap realBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                                imageObject.setImageData(realBitmap);
                            }
                            sendWeiboMessage4News(imageObject, shareEntity);
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            dismissDialog();
                            Logcat.e(TAG,"dataSubscriber on FailureImpl");
                            imageObject.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                            sendWeiboMessage4News(imageObject, shareEntity);
                        }
                    }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * The text is the title in brackets: a title of "A" gives "【A】". A blank or null description
     * is replaced by a fixed app string, which is then used as both the card title and its
     * description. The card thumbnail is the default icon, whatever image was fetched.
     */
    private void sendWeiboMessage4News(ImageObject imageObject, ShareEntity shareEntity) {
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = "【" + shareEntity.getShare_title() + "】";
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();
        String shareDesc = shareEntity.getShare_desc();
        if (shareDesc == null || TextUtils.isEmpty(shareDesc.trim()))
        {
            shareDesc = "来自示例应用";
        }
        mediaObject.title = shareDesc;
        mediaObject.description = shareDesc;

        mediaObject.thumbData = getWbThumbData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
        // The Weibo-specific URL takes priority, with share_url as the fallback, the same as in
        // doShare2Weibo.
        if (!TextUtils.isEmpty(shareEntity.getShare_weibo_url())) {
            mediaObject.actionUrl = shareEntity.getShare_weibo_url();
        } else {
            mediaObject.actionUrl = shareEntity.getShare_url();
        }
        mediaObject.defaultText = "来自示例应用";

        weiboMultiMessage.textObject = textObject;
        weiboMultiMessage.mediaObject = mediaObject;
        weiboMultiMessage.imageObject = imageObject;
        requestWeiboSDK(weiboMultiMessage);
    }

    /**
     * Shares from the top Activity tracked by ActivityManager. If there is none, or it is
     * finishing, the message is dropped without any toast.
     */
    private void requestWeiboSDK(WeiboMultiMessage weiboMultiMessage) {
        Activity lastActivity = ActivityManager.getInstance().getLastActivity();
        checkWbInit();
        if (lastActivity != null && !lastActivity.isFinishing())
        {
            getIWBAPI().shareMessage(lastActivity, weiboMultiMessage, false);
        }
    }

    /**
     * Only logs the error code and message. Share results are handled by onWXShare.
     */
    public void onWeixinResp(BaseResp resp) {
        Logcat.e(TAG, "onWeixinResp resp code " + resp.errCode + " errStr " + resp.errStr);
    }

}
