/*
 * Sets up the app at start-up through three static entry points. init sets the RSEngine network
 * token and VIP status, registers the router interceptor and initialises the API config, and runs
 * only until its static flag is set. initFrescoConfig builds Fresco's image pipeline with a custom
 * bitmap memory cache supplier. initDelayed starts the IM presenter, gift downloads and the pay
 * and share managers, then prunes old news read records. Callers choose when each runs, and init
 * and initDelayed share no state.
 */
package com.ixsatro.mobile.video;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.NewsRecordDao;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.LiveIMPresenter;
import com.ixsatro.mobile.video.config.APIConfigFactory;
import com.ixsatro.mobile.video.init.SSRouterInterceptor;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.NewDownLoadGiftManager;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;

/**
 * 对应用的初始化进行管理。
 * 初始化分为两部分，
 * 一部分为应用启动时初始化的，
 * 另外一部分可以延时进行。
 */
public final class SSAppInit {
	
	private static final String TAG = "SSAppInit";

	/**
	 * Set only at the end of init, so if any step throws first, the next call runs every step
	 * again.
	 */
	private static boolean inited;

    public static void init(Context context) {
		if (inited) {
			return;
		}

		Logcat.d(TAG, "initialize modules start.");
		long time = System.currentTimeMillis();
		Logcat.d("启动测试", "SSInit:"+(System.currentTimeMillis() - time) + "毫秒");
		// 设置RSEngine的Token
		RSNetUtils.shared().authToken = SSApp.getInstance().getUserAuthToken();
		// Called after authToken is assigned, so it acts on the current user's token.
		RSNetUtils.shared().refAuthToken();
		RSDeviceUtil.shared().VIP_STATUS = IxsaTroReportParamUtils.getVIPStatus();
		//注册RSRouter拦截器
		RSRouter.shared().setRSRouterInterceptor(new SSRouterInterceptor());
		APIConfigFactory.init();

		Logcat.d(TAG, "is Debug : "+ SSAppInfo.getAppMetaDataBoolean(context,"debug", true));

		inited = true;
		// The elapsed time covers every step from the token set-up to the flag being set.
		Logcat.d(TAG, "启动测试 initialize modules end. time used: " + (System.currentTimeMillis() - time) + "ms");
    }

	public static void initFrescoConfig(Context context){
		// The activity manager is passed to the custom supplier that gives Fresco its bitmap
		// memory cache parameters.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Downsampling and the disk cache are both switched on in the same builder before build()
		// creates the config that Fresco is initialised with.
		Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
						.setBitmapMemoryCacheParamsSupplier(new CustomBitmapMemoryCacheParamsSupplier(activityManager))
						.setDownsampleEnabled(true).setDiskCacheEnabled(true)
						.build());


	}
    /**
     * 延时执行的初始化
     */
    public static void initDelayed(Context context) {
		 // Starts the IM presenter, the live rooms' and the interactive room's gift lists and packages
		 // (the rooms read the lists that this loads), payment and social-share managers, then deletes
		 // news read records older than 7 days.
		 new LiveIMPresenter(context).start();
		 // Unlike init, this method keeps no flag, so each call creates and starts another
		 // LiveIMPresenter and repeats both gift downloads.
		 NewDownLoadGiftManager.getInstance().downloadGiftWithAll();
		 NewDownLoadGiftManager.getInstance().downloadLiveGiftWithAll();
		 AppPayManager.getInstance().init(context);
		 SNSManager.getInstance().init(context);
		 ((NewsRecordDao)Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD)).deleteBefore7Days();
    }
}
