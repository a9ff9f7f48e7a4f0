/*
 * Shows an H5 cashier page in a bottom-anchored PopupWindow whose web view is wired to client,
 * chrome, JS-bridge and jump-action listeners. The constructor reads the Bundle, inflates the
 * layout, sets up the web view and loads a URL that convertSpecialUrl and setWebUrl build from the
 * source URL plus user, token, device and skin parameters. Links the page opens go through
 * handleShouldOverrideUrlLoading, which sends them to the browser, native content pages, payment
 * apps, native payment or the Alipay H5 interceptor. The window registers itself on EventBus and
 * with a keyboard monitor when built, and dismiss undoes both. Pay-success events close it and
 * login-state events reload it.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.paymodule.PayBizUtils;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.KeyBoardMonitorInActivity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the close button, lifts the content above the soft keyboard through keyboard-height
 * callbacks, and reports payment state changes as a data event.
 */
public class CashierPubPopUpWindow extends PopupWindow implements View.OnClickListener, KeyBoardMonitorInActivity.KeyboardHeightListener, AppPayManager.AppPayStateInterface {

	/**
	 * Host activity, used for dialogs, starting intents, permission and chooser requests, and
	 * reading mParams in onPayStateChange.
	 */
	private BaseActivity context;
	protected PECommonBaseWebView mWebView;
	/**
	 * setWebUrl clears this on the first load; webViewOnResume reloads only once it is false.
	 */
	private boolean isFirstLoading = true;
	/**
	 * Starting pull-to-refresh state from the bundle. handleLoadEnd, handleErrorState and the H5
	 * header parameter later overwrite it.
	 */
	private boolean isSupportRefresh = false;
	public static final String WEB_URL = "url";
	public static final String TITLE = "title";
	/**
	 * One request code shared by the storage permission request and the file chooser activity.
	 */
	private static final int CHOOSE_PHOTO = 1;
	private AllowSwipeRefreshLayout mSuperSwipeRefreshLayout;
	private ValueCallback<Uri> mUploadMessage;
	private KeyBoardMonitorInActivity mKeyBoardMonitorInActivity;
	private View mRootView;
	/**
	 * Falls back to 70% of the screen height in getDataFromIntent. The window itself is sized from
	 * the constructor's heightWindow argument.
	 */
	private int mDialogHeight;
	private String mUrl;
	/**
	 * Set when control returns from an Alipay interception or a download. Either one stops
	 * webViewOnResume from reloading the page.
	 */
	private boolean isFromAliPay, isDownload;
	/**
	 * Source URL from the bundle. convertSpecialUrl normalizes it in place, and the share methods
	 * use it as the share URL.
	 */
	public String srcUrl;
	private String mTitle;
	private boolean isWebTitle;
	private String action;
	/**
	 * Fetched lazily from the bottom-sheet callback by getTrackid and cached once non-empty.
	 */
	private String mTrickId;
	private String mFromPage;
	private String mThemeColor;
	/**
	 * Set by parseUri when the raw URL contains isHalfShop=1. It makes convertSpecialUrl add the
	 * callback's half-shop query parameters.
	 */
	private boolean mIsHalfShop;
	private IWebViewBottomSheetDialogCallback mIWebViewBottomSheetDialogCallback;
	private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
	private View layout;
	/**
	 * A value of "7" makes checkNeedRefresh return false.
	 */
	private String pageType = "";
	private int buyFromType = 1;
	private IPopupTouchCallback mIPopupTouchCallback;
	/**
	 * True only while the last reported progress is at least 100. callJsShare uses it to decide
	 * whether to ask the page for share data.
	 */
	public boolean isLoadComplete = false;

	public CashierPubPopUpWindow(BaseActivity activity, Bundle bundle, int heightWindow, IWebViewBottomSheetDialogCallback calback) {

		super(activity);
		this.context = activity;
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must run before initView, which reads mFromPage, mThemeColor and isSupportRefresh from
		// the bundle.
		getDataFromIntent(bundle);

		int parentHeight = ScreenUtils.getScreenHeight(context);
		// A non-positive height falls back to 70% of the screen. For example, a screen height of
		// 2000 gives a window of 1400 pixels.
		if (heightWindow <= 0) {
			heightWindow = (int) (parentHeight * 0.7f);
		}
		layout = LayoutInflater.from(activity).inflate(R.layout.dialog_webview_bottom_sheet, null);
		setContentView(layout);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(heightWindow);
		// The popup neither takes focus nor handles outside touches, so it is closed only through
		// btn_close, dismiss, the JS closePage call or a pay-success event.
		setFocusable(false);
		setOutsideTouchable(false);
		setAnimationStyle(R.style.BottomDialogAnimation);


		// setWindowLayoutType exists only from API 23, so older devices keep the default popup
		// window type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
		}
		// Both registrations are undone in dismiss. show re-registers only the EventBus one.
		mKeyBoardMonitorInActivity = new KeyBoardMonitorInActivity();
		mKeyBoardMonitorInActivity.registerKeyboardHeightListener(context, this);
		EventBus.getDefault().register(this);

		// The callback is stored before setWebUrl because convertSpecialUrl asks it for half-shop
		// parameters.
		setIWebViewBottomSheetDialogCallback(calback);

		// initView assigns mWebView, so it must run before initWebView and setWebUrl.
		initView();
		initWebView(mWebView.getWebView());
		setWebUrl();

		// Returns false so every touch still goes through normal dispatch; the interceptor only
		// tells the touch callback that a touch happened.
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Logcat.e("广告广告", "点击过11111=");
				if (mIPopupTouchCallback != null) {
					Logcat.e("广告广告", "点击过222222=");
					mIPopupTouchCallback.hasTouch();
				}
				return false;
			}
		});

	}

	/**
	 * Re-registers on EventBus because dismiss unregisters it, which lets a dismissed instance be
	 * shown again.
	 */
	public void show(View parentView) {

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

	}

	private void initView() {

		layout.findViewById(R.id.btn_close).setOnClickListener(this);

		mWebView = layout.findViewById(R.id.fl_common_web);
		// Each call passes a different listener interface: page client, chrome client, JS bridge
		// and jump actions.
		mWebView.setCommonWebViewListener(mWebViewClient);
		mWebView.setCommonWebViewListener(mWebChromeClient);
		mWebView.setCommonWebViewListener(jsCallBack);
		mWebView.setCommonWebViewListener(jumpActionCallBack);

		mWebView.setFromPage(mFromPage, mThemeColor);

		mRootView = layout.findViewById(R.id.cv_root_view);

		mSuperSwipeRefreshLayout = layout.findViewById(R.id.ll_game_sub_web_view_layout);
		mSuperSwipeRefreshLayout.setEnablePulling(isSupportRefresh);

		// No header or footer views are used; the layout only toggles pulling and clears its
		// header.
		mSuperSwipeRefreshLayout.setHeaderView(null);
		mSuperSwipeRefreshLayout.setFooterView(null);

		mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);

		//先设置默认的
		int bgColor = R.color.color_080029;
		// An unparsable theme color throws inside parseColor and leaves bgColor at its earlier
		// value.
		if (!StringUtils.isEmpty(mThemeColor)) {
			try {
				bgColor = Color.parseColor(mThemeColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(bgColor);

		mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// Without a network connection the pull header is cleared and no reload starts.
				if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
					ToastUtil.showToast(context.getString(R.string.common_no_net));
					mSuperSwipeRefreshLayout.clearHeaderView();
					return;
				}

				// Refreshing rebuilds the whole URL, so fresh user and token values are sent
				// again.
				setWebUrl();
			}

			@Override
			public void onPullDistance(int distance) {

			}

			@Override
			public void onPullEnable(boolean enable) {
			}

			@Override
			public void onRefreshComplete() {
			}

		});

		mWebView.setCommonWebViewListener(new PECommonWebViewListener.IScrollListener() {
			@Override
			public void onScrollChanged(int scrollY) {
				super.onScrollChanged(scrollY);
				// Pulling is allowed only when the page is scrolled to the top, so scrolling
				// inside the page does not start a refresh.
				if (scrollY == 0) {
					mSuperSwipeRefreshLayout.setEnabled(true);
				} else {
					mSuperSwipeRefreshLayout.setEnabled(false);
				}
			}
		});

		//由H5参数控制是否允许下拉刷新
		mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
			@Override
			public void onRefreshHeaderChanged(int showRefreshHeader) {
				Logcat.d(TAG, "onRefreshHeaderChanged showRefHeader=" + showRefreshHeader);
				// Switches to the UI thread before touching the refresh layout. A value of 0
				// enables pulling; any other value disables it.
				context.runOnUiThread(() -> {
					if (mSuperSwipeRefreshLayout != null) {
						if (showRefreshHeader == 0) {//0:允许下拉刷新
							mSuperSwipeRefreshLayout.setEnablePulling(true);
						} else {//其他:禁止下拉刷新
							mSuperSwipeRefreshLayout.setEnablePulling(false);
						}
					}
				});
			}
		});

	}


	/**
	 * Returns false for action "content_manage", for a web view that reports isNotRefresh, or for
	 * pageType "7". A null pageType or action gives true.
	 */
	public boolean checkNeedRefresh() {

		if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "content_manage")) {
			return false;
		}

		if (mWebView != null && mWebView.isNotRefresh()) {
			return false;
		}

		if ("7".equals(this.pageType)) {
			return false;
		}

		return !"7".equals(pageType);
	}

	/**
	 * Resumes the web view and reloads the page only when refresh is allowed and it is neither the
	 * first load nor a return from Alipay or a download. pageIn runs whenever the web view exists.
	 */
	private void webViewOnResume() {

		if (mWebView == null) {
			return;
		}
		if (checkNeedRefresh()) {

			Logcat.d(TAG, "onResume-------------- refresh" + isFromAliPay + isDownload + isFirstLoading);

			mWebView.onResume();

			if (isFromAliPay || isDownload) {

			} else {
				if (!isFirstLoading) {
					//不是支付宝回跳也不是下载返回时重新加载
					Logcat.d(TAG, "onResume-------------- refresh2");
					setWebUrl();
				}
			}
		}
		mWebView.pageIn();
	}


	private String convertSpecialUrl() {
		if (TextUtils.isEmpty(srcUrl)) {
			return "";
		}

		if (!srcUrl.startsWith("http:") && !srcUrl.startsWith("https:")) {
			srcUrl = "http://" + srcUrl;
		}

		if (!srcUrl.contains("?")) {
			srcUrl = srcUrl + "?";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(srcUrl);

		if (srcUrl.endsWith("?")) {
			sb.append("userId=");
		} else {
			sb.append("&userId=");
		}
		sb.append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

		sb.append("&app_token=").append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN));

		sb.append("&deviceToken=").append(RSDeviceUtil.shared().UUID);

		// 增加AuthToken
		sb.append("&authToken=").append(SSPreference.getInstance().getAuthCookie());

		// The boolean tells the callback whether the source URL already carries matchId or
		// articleId.
		if (mIsHalfShop && mIWebViewBottomSheetDialogCallback != null) {

			boolean isHasVarMatchIdOrArtId = false;
			if (srcUrl.contains("matchId") || srcUrl.contains("articleId")) {
				isHasVarMatchIdOrArtId = true;
			}
			sb.append(mIWebViewBottomSheetDialogCallback.getHalfShopQueryParams(isHasVarMatchIdOrArtId));

		}

		return sb.toString();
	}

	/**
	 * A null bundle leaves every field at its default; only the height fallback still applies.
	 */
	private void getDataFromIntent(Bundle bundle) {
		if (bundle != null) {
			srcUrl = parseUri(bundle);
			action = bundle.getString("action");
			pageType = bundle.getString("pageType");
			mDialogHeight = bundle.getInt("dialog_height");
			mFromPage = bundle.getString("from_page");
			mThemeColor = bundle.getString("theme_color");
			isSupportRefresh = bundle.getBoolean("is_support_refresh");
		}
		int parentHeight = ScreenUtils.getScreenHeight(context);
		if (mDialogHeight <= 0) {
			mDialogHeight = (int) (parentHeight * 0.7f);
		}
	}

	/**
	 * 解析Uri
	 *
	 * @param bundle
	 * @return
	 */
	private String parseUri(Bundle bundle) {
		String url = bundle.getString(WEB_URL);
		if (StringUtils.isEmpty(url)) {
			return url;
		} else if (url.toLowerCase(Locale.ROOT).startsWith("http")) {
			//判断是否是标准http协议，是的话，不用解析
			mIsHalfShop = url.contains("isHalfShop=1");
			return url;
		} else if (url.startsWith("xytynew://")) {
			try {
				Uri parseUri = Uri.parse(url);
				mIsHalfShop = url.contains("isHalfShop=1");

				String queryParameter = parseUri.getQueryParameter("url");
				return queryParameter;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}


	/**
	 * Marks the web view as half-screen, routes downloads to mDownloadListener and passes the web
	 * view to SensorsDataUploadUtil.
	 */
	private void initWebView(WebView webview) {

		mWebView.setScreenType(PEExtendedWebView.ScreenType.Half.getValue());

		Logcat.d(TAG, "初始化网页initWebView");

		webview.setDownloadListener(mDownloadListener);

		SensorsDataUploadUtil.getInstance().webViewSupport(webview, false, true);


	}

	/**
	 * isFirstLoading is cleared before the empty check, so even an empty URL counts as the first
	 * load.
	 */
	private void setWebUrl() {

		isFirstLoading = false;

		mUrl = convertSpecialUrl();//自己组装下URL,加上一些参数

		Logcat.d(TAG, "加载H5路径=" + srcUrl);

		if (TextUtils.isEmpty(mUrl)) {
			return;
		}

		// The login-free task URL also gets uid and platform parameters.
		if (mUrl.contains("http://task.example/task_api/duiba/loginFree")) {
			if (mUrl.contains("?")) {
				mUrl = mUrl + "&uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
			} else {
				mUrl = mUrl + "?" + "uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";

			}
		}
		if (!TextUtils.isEmpty(iqiyiuid)) {

			if (mUrl.contains("?")) {
				mUrl = mUrl + "&iqiyiuid=" + iqiyiuid;
			} else {

				mUrl = mUrl + "?" + "iqiyiuid=" + iqiyiuid;
			}
		}
		// isNeedSkin is 1 only when mFromPage is "1", and 0 otherwise, including when it is null.
		if (mUrl.contains("?")) {
			mUrl = mUrl + "&isNeedSkin=" + ("1".equals(mFromPage) ? 1 : 0);
		} else {
			mUrl = mUrl + "?" + "isNeedSkin=" + ("1".equals(mFromPage) ? 1 : 0);
		}

		mWebView.loadUrl(mUrl, true);
	}


	/**
	 * Returns null when no trackid is cached and no callback is set. onPayStateChange then appends
	 * the text "null".
	 */
	private String getTrackid() {
		if (StringUtils.isEmpty(mTrickId)) {
			if (mIWebViewBottomSheetDialogCallback != null) {
				mTrickId = mIWebViewBottomSheetDialogCallback.getTrickId();
			}
		}
		return mTrickId;
	}


	/**
	 * The Alipay SDK's PayTask checks whether the URL is an H5 payment it can take over. If so,
	 * its callback sets isFromAliPay and loads the result's return URL on the UI thread; if not,
	 * the URL is loaded normally.
	 */
	private void setPayTask(final String url) {
		final PayTask task = new PayTask(context);
		boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
			@Override
			public void onPayResult(final H5PayResultModel result) {
				//支付宝反馈状态
				isFromAliPay = true;
				String returnUrl = result.getReturnUrl();
				if (!TextUtils.isEmpty(returnUrl)) {
					//回调不在主线程，切到主线程加载
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mWebView.loadUrl(returnUrl, false);
						}
					});
				}
			}
		});


		/**
		 * 判断是否拦截成功，拦截成功则无需任何处理
		 */
		if (!isIntercepted) {
			mWebView.loadUrl(url, false);
		}
	}


	public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback IJumpToFilterH5Callback) {
		mIJumpToFilterH5Callback = IJumpToFilterH5Callback;
	}

	public void setIWebViewBottomSheetDialogCallback(IWebViewBottomSheetDialogCallback IWebViewBottomSheetDialogCallback) {
		mIWebViewBottomSheetDialogCallback = IWebViewBottomSheetDialogCallback;
	}

	public void setIPopupTouchCallback(IPopupTouchCallback popupTouchCallback) {
		mIPopupTouchCallback = popupTouchCallback;
	}

	/**
	 * Shown when starting an alipay-scheme intent throws. The positive button opens the client
	 * download page in a browser.
	 */
	private void showHint() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("未检测到支付宝客户端，请安装后重试。")
				.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri alipayUrl = Uri.parse("https://d.alipay.com");
						context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Forwards page events: link loads go to the routing method, and finish and error go to the
	 * refresh-state handlers.
	 */
	private final PECommonWebViewListener.IWebViewClient mWebViewClient = new PECommonWebViewListener.IWebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return handleShouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(String title) {
			handleLoadEnd();
		}

		@Override
		public void errorState() {
			handleErrorState();
		}

		@Override
		public void onPageStarted() {

		}
	};

	/**
	 * 网页加载出错
	 */
	private void handleErrorState() {
		// After a load error, pulling is turned off until a later load finishes.
		mSuperSwipeRefreshLayout.clearHeaderView();
		mSuperSwipeRefreshLayout.setEnablePulling(false);
	}

	/**
	 * 网页加载成功
	 */
	private void handleLoadEnd() {

		// A finished load always re-enables pulling, overriding isSupportRefresh and the H5 header
		// parameter.
		mSuperSwipeRefreshLayout.clearHeaderView();
		mSuperSwipeRefreshLayout.setEnablePulling(true);
	}

	/**
	 * 处理点击回调
	 *
	 * @param url
	 * @return
	 */
	private boolean handleShouldOverrideUrlLoading(WebView view, String url) {
		Logcat.d(TAG, "点击回调处理-----" + url);
		isFromAliPay = false;
		if (url.contains("link=out_link")) {
			SSOpen.openBrowser(context, url);
			return true;
		}
		if (url.contains("inner_link")) {
			handleUrl(url);
			return false;
		}

		// If no app handles the alipay scheme, startActivity throws and the install hint is shown
		// instead.
		if (url.startsWith("alipays:") || url.startsWith("alipay")) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception e) {
				showHint();
			}
			return true;
		}
		if (url.startsWith("weixin://wap/pay?")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
			return true;
		}

		//先调起原生支付
		if (PayBizUtils.pay(context, url, this)) {
			return true;
		}

		// The "http" prefix also covers https. Non-web schemes that reach this point are consumed
		// without loading.
		if (url.startsWith("http") || url.startsWith("https")) {
			setPayTask(url);
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Called by the JS closePage bridge.
	 */
	public void finish() {
		dismiss();
	}

	/**
	 * After a 100 ms delay, the keyboard height becomes the root view's bottom margin, which
	 * pushes the content above the keyboard; a height of 0 restores it. The root view's layout
	 * params must be FrameLayout.LayoutParams for the cast to work.
	 */
	@Override
	public void onKeyboardHeightChanged(final int height) {
		mRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
				layoutParams.bottomMargin = height;
				mRootView.setLayoutParams(layoutParams);
				mRootView.requestFocus();
			}
		}, 100);

	}

	/**
	 * Builds a query-style event string starting with act=5000 and adds it through RSDataPost.
	 * Null or empty s2, s3, orderId, matchId and articleId become empty values. resultCode is sent
	 * as state and source as err_msg. Any exception, such as a null mParams, is swallowed, and no
	 * event is sent.
	 */
	@Override
	public void onPayStateChange(int payWay, int resultCode, int source, int payType, String matchId, String articleId, String orderId) {
		try {
			String s2 = context.mParams.S2 == null || context.mParams.S2.length() <= 0 ? "" : context.mParams.S2;
			final StringBuilder urlSB = new StringBuilder();
			urlSB.append("&act=5000");
			urlSB.append("&s2=") .append(s2);
			String s3 = context.mParams.S3 == null || context.mParams.S3.length() <= 0 ? "" : context.mParams.S3;
			urlSB.append("&s3=") .append(s3);
			urlSB.append("&type=") .append(payWay);
			urlSB.append("&state=") .append(resultCode);
			urlSB.append("&err_msg=") .append(source);
			urlSB.append("&page=") .append("shop");
			String oidStr = orderId == null || orderId.length() <= 0 ? "" : orderId;
			urlSB.append("&oid=").append(oidStr);
			urlSB.append("&trackid=") .append(getTrackid());
			urlSB.append("&pay=") .append(payType);
			String mId = matchId == null || matchId.length() <= 0 ? "" : matchId;
			urlSB.append("&matchid=") .append(mId);
			String artId = articleId == null || articleId.length() <= 0 ? "" : articleId;
			urlSB.append("&artid=").append(artId);
			RSDataPost.shared().addEvent(urlSB.toString());
		} catch (Exception e) {

		}
	}

	public interface IOnDialogDismissListener {

		void onDismiss(DialogInterface dialog);

	}

	/**
	 * 事件总线接受处理
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(MessageEvent messageEvent) {
		String messType = messageEvent.getmTag();
		switch (messType) {
			case "cancle_auto_renew_product":
			case "user_logout":
			case "user_convergence":
			case "login_success":
				Logcat.d(TAG, "刷新列表");
				mWebView.reload();
				break;
			case "has_pay_success_action":
			case "pay_success_action":
			case "pay_success_finished":
				Logcat.d(TAG, "支付成功--刷新列表");
				dismiss();
				break;
		}
	}

	public boolean isHalfShop() {
		return mIsHalfShop;
	}

	/**
	 * Holds the callback from onShowFileChooser until a handleImage method delivers the chosen
	 * file.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private ValueCallback<Uri> mSingleFileCallback;
	private String iqiyiuid;

	/**
	 * Only delegates to checkPermission, which opens the file chooser once storage write
	 * permission is held.
	 */
	private void recordVideo() {
		checkPermission();
	}

	private static final String TAG = "CashierPubPopUpWindow";
	private final PECommonWebViewListener.IWebChromeClient mWebChromeClient = new PECommonWebViewListener.IWebChromeClient() {
		@Override
		public void loadEnd() {
			handleLoadEnd();
		}


		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress at or above 100 marks the page as loaded; anything lower clears the flag,
			// so a new load resets it.
			if (newProgress >= 100) {
				isLoadComplete = true;
			} else {
				isLoadComplete = false;
			}
		}

		@Override
		public void onReceivedTitle(String title) {

		}

		// The dialog cannot be cancelled, so OK, which calls result.confirm, is the only way to
		// close it. Returning true tells the web view the alert is handled here.
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			Logcat.d(TAG, "onJsAlert");
			Dialog okDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.tip)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							(dialog, which) -> result.confirm()
					).create();
			okDialog.setCanceledOnTouchOutside(false);
			okDialog.setCancelable(false);
			okDialog.show();
			return true;
		}


		// Returning true takes ownership of the callback, which must later receive a value (or
		// null) from a handleImage method.
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			Logcat.d(TAG, "运行方法 onShowFileChooser4");
			mUploadCallbackAboveL = filePathCallback;
			recordVideo();
			return true;
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			mSingleFileCallback = valueCallback;
			openAlbum();
		}

	};


	PECommonWebViewListener.IPEJsCallBack jsCallBack = new PECommonWebViewListener.IPEJsCallBack() {
		@Override
		public void closePage() {
			// A JS closePage request dismisses the window through finish.
			super.closePage();

			finish();
		}

		@Override
		public void buy(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean) {
			super.buy(jsBridgeBean);

		}

		@Override
		public void pay(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean) {
			super.pay(jsBridgeBean);

		}
	};

	PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBack = new PECommonWebViewListener.IPEJsJumpActionCallBack() {
		@Override
		public void buy(JsonObject params) {
			// A buy jump goes through the same URL routing as a link the page opens.
			super.buy(params);
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				handleShouldOverrideUrlLoading(mWebView.getWebView(), uri);
			}
		}

		@Override
		public void reAuth(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				// These jump actions pass the requested uri and the current page URL to the
				// filter-H5 callback.
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}

		}

		@Override
		public void refresh(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}


		}

		@Override
		public void noticeSetting(JsonObject params) {

		}

		@Override
		public void sendMessage(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}


		}

		@Override
		public void sendGift(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}


		}

		@Override
		public void showGift(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}


		}

		@Override
		public void sendEmoji(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}


		}

		@Override
		public void setShowAnchor(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}


		}

		// Returns the callback's result, or false when there are no params or no callback.
		@Override
		public boolean toLogin(JsonObject params) {
			super.toLogin(params);
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				if (mIJumpToFilterH5Callback != null) {
					return mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
				}

			}
			return false;
		}

		@Override
		public void jumpTab(JsonObject params) {
			if (params != null) {
				String uri = PETypeConversionUtils.getString(params, "uri");
				mIJumpToFilterH5Callback.jumpToFilterH5(uri, mWebView.getCurrentUrl());
			}

		}
	};


	/**
	 * When the permission is missing, it only requests it and returns; openAlbum runs directly
	 * only when the permission is already granted.
	 */
	public void checkPermission() {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_PHOTO);
		} else {
			openAlbum();
		}
	}

	/**
	 * Accepts any openable file type. The result goes to the host activity with request code
	 * CHOOSE_PHOTO.
	 */
	public void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		context.startActivityForResult(Intent.createChooser(intent, null), CHOOSE_PHOTO);
	}

	/**
	 * Wraps the chosen Uri in a one-element array. A missing or empty Uri is passed as null, which
	 * ends the web view's file request with no file.
	 */
	private void handleImageOnkitKat(Intent data) {
		Uri imagePath = data.getData();
		if (mUploadCallbackAboveL != null) {
			if (imagePath != null && !TextUtils.isEmpty(imagePath.toString())) {
				mUploadCallbackAboveL.onReceiveValue(new Uri[]{imagePath});
			} else {
				mUploadCallbackAboveL.onReceiveValue(null);
			}
		}
	}

	/**
	 * Behaves the same as handleImageOnkitKat and feeds the same stored callback.
	 */
	private void handleImageBeforeKitKat(Intent intent) {
		Uri selectedFile = intent.getData();
		if (mUploadCallbackAboveL != null) {
			if (selectedFile != null && !TextUtils.isEmpty(selectedFile.toString())) {
				mUploadCallbackAboveL.onReceiveValue(new Uri[]{selectedFile});
			} else {
				mUploadCallbackAboveL.onReceiveValue(null);
			}
		}
	}

	/**
	 * Asks the page for share data only after it has fully loaded and on API 19 or later, where
	 * evaluateJavascript exists. Otherwise, and on any exception thrown here, it falls back to the
	 * default share.
	 */
	public void callJsShare() {
		try {
			boolean canShare = false;
			if (isLoadComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				canShare = true;
			}
			if (canShare) {
				mWebView.getWebView().evaluateJavascript("javascript:nativeShare()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						// An empty result or the text "null" means the page returned no share
						// data.
						if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
							share();
						} else {
							JSONObject shareInfo = JSON.parseObject(value);
							String h5_share_title = shareInfo.getString("share_title");
							String h5_share_desc = shareInfo.getString("share_desc");
							String h5_share_icon = shareInfo.getString("share_icon");

							UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
							ShareEntity shareEntity = new ShareEntity();
							// Each empty title, description or icon from the page falls back to
							// the global H5 share config.
							shareEntity.setShare_icon(StringUtils.defaultIfEmpty(h5_share_icon, h5ShareCfg.getShare_icon()));
							shareEntity.setShare_desc(StringUtils.defaultIfEmpty(h5_share_desc, h5ShareCfg.getShare_desc()));
							shareEntity.setShare_title(StringUtils.defaultIfEmpty(h5_share_title, h5ShareCfg.getShare_title()));
							shareEntity.setShare_url(srcUrl);
							// The type becomes share_type_news unless the new entity already
							// reports type "2".
							if (!"2".equals(shareEntity.getShare_type())) {
								shareEntity.setShare_type("share_type_news");
							}
							shareEntity.setShare_stat_type(6);

							ShareDialog.showDialog(context, shareEntity);
						}
					}
				});
			} else {
				share();
			}

		} catch (Exception e) {
			share();
		}
	}

	/**
	 * Builds the share purely from the global H5 share config, with the normalized srcUrl as the
	 * link.
	 */
	private void share() {
		UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
		ShareEntity shareEntity = new ShareEntity();
		shareEntity.setShare_icon(h5ShareCfg.getShare_icon());
		shareEntity.setShare_desc(h5ShareCfg.getShare_desc());
		shareEntity.setShare_title(h5ShareCfg.getShare_title());
		shareEntity.setShare_url(srcUrl);
		if (!"2".equals(shareEntity.getShare_type())) {
			shareEntity.setShare_type("share_type_news");
		}
		shareEntity.setShare_stat_type(6);

		ShareDialog.showDialog(context, shareEntity);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_close == id) {
			dismiss();
		}
	}

	/**
	 * Hands the download URL to an external viewer and sets isDownload so the next resume does not
	 * reload the page.
	 */
	private DownloadListener mDownloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
									long contentLength) {
			isDownload = true;
			Logcat.d(TAG, " mDownloadListener  url------" + url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);

		}
	};

	/**
	 * The EventBus unregister is guarded by isRegistered, so a second dismiss skips it.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (mKeyBoardMonitorInActivity != null) {
			mKeyBoardMonitorInActivity.unregisterKeyboardHeightListener(context);
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void handleUrl(String inputUrl) {
		//inner_link 的值用 || 分隔，按段数映射到 Content 的各字段
		Uri uri = Uri.parse(inputUrl);
		Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
		Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
		Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());

		String uriQuery = uri.getQuery();
		String uriQueryStr = uri.getQueryParameter("inner_link");
		Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));
		Content content = new Content();
		if (!TextUtils.isEmpty(uriQueryStr)) {
			if ("login".equals(uriQueryStr)) {
				content.setNew_version_type("login");
			} else {
				// Example: inner_link "123||news" splits into ["123","news"], giving type "news"
				// with article, action and match ids all "123". A value made only of separators,
				// such as "||", gives an empty array and falls to the h5 branch. More than four
				// parts leaves the Content blank.
				String[] array = uriQueryStr.split("\\|\\|");
				if (array == null || array.length == 0) {
					content.setNew_version_type("h5");
					content.setVc2clickgourl(inputUrl);
				} else {
					if (array.length == 1) {
						Logcat.d(TAG, array[0]);
						content.setNew_version_type(array[0]);
						// With a single part, that part becomes the type and the link target is
						// the URL's host plus path, without scheme or query.
						content.setVc2clickgourl(uri.getHost() + uri.getPath());
					} else if (array.length == 2) {
						Logcat.d(TAG, array[0] + "," + array[1]);
						content.setNew_version_type(array[1]);
						content.setNumarticleid(array[0]);
						content.setNew_version_action(array[0]);
						content.setMatchId(array[0]);
					} else if (array.length == 3) {
						content.setNew_version_type(array[1]);
						content.setNumarticleid(array[0]);
						content.setNew_version_action(array[0]);
						content.setMatchId(array[0]);
						content.setLeague_type(array[2]);
					} else if (array.length == 4) {
						// Four parts are read as product id, fast-buy flag, price and product
						// name; the fast-buy part also becomes the type.
						Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
						redirectBuyBean.setProductId(array[0]);
						redirectBuyBean.setFast_buy(array[1]);
						redirectBuyBean.setPrice(array[2]);
						redirectBuyBean.setProductName(array[3]);


						content.setNew_version_type(array[1]);
						content.setRedirectBuyBean(redirectBuyBean);
					}

				}
			}
		} else if (!TextUtils.isEmpty(uriQuery)) {
			// Without an inner_link value, a query containing "login" or "h5" anywhere picks the
			// type. Otherwise an empty Content is opened.
			if (uriQuery.contains("login")) {
				content.setNew_version_type("login");
			} else if (uriQuery.contains("h5")) {
				content.setNew_version_type("h5");
				content.setVc2clickgourl(inputUrl);
			}
		}
		SSOpen.OpenContent.open(context, content);
	}
}
