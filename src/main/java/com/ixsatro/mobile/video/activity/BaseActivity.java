package com.ixsatro.mobile.video.activity;

import com.ixsatro.mobile.common.mutexlogout.RequestRet;
import com.ixsatro.mobile.common.mutexlogout.RetResultObserver;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService;
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder;
import com.ixsatro.businessui.lib.pages.webview.utils.NewLocalPageIntentInterceptor;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.base.ActivityManager;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;

import java.util.UUID;

/**
 * Base of the app's screens: reads the router arguments (mParams) and the report source (s2/s3)
 * of the page, keeps the optional title bar (a layout's R.id.toolbar with its back button, title
 * and right button), hands the page's NewLocalPage on to the screens it starts, and closes
 * groups of open activities.
 */
public class BaseActivity extends AppCompatActivity implements INewLocalPageHolder, RetResultObserver {

    private static final String MAIN_ACTIVITY = "com.ixsatro.mobile.video.activity.MainActivity";

    /** The router arguments that started this page. */
    public ParamUtils.Params mParams = new ParamUtils.Params();
    /** This page's key in the click reports ("&page=..."). */
    public String page = "";
    public String mTrackId = "";
    /** Whether closing this page returns to the home page when that is not open. */
    public boolean backMainActitiy = false;
    /** Whether the page is in the foreground (between onResume and onPause). */
    public boolean isFront = false;

    protected Toolbar toolbar;
    protected TextView title;
    protected ImageView back;
    private ImageView rightButton;

    @SuppressWarnings("deprecation")
    private ProgressDialog progressDialog;
    private NewLocalPage newLocalPage;
    private IExtraTask extraTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().pushActivity(this);
        RequestRet.getInstance().registerDownloadObserver(this);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                mParams = ParamUtils.resolveParams(intent);
            } catch (Exception e) {
                mParams = new ParamUtils.Params();
            }
            String trackId = intent.getStringExtra("trackId");
            if (trackId != null) {
                mTrackId = trackId;
            }
            backMainActitiy = intent.getBooleanExtra("backMainActitiy", backMainActitiy);
            if (intent.hasExtra(NewLocalPageIntentInterceptor.EXTRA_NEW_LOCAL_PAGE)) {
                newLocalPage = intent.getParcelableExtra(NewLocalPageIntentInterceptor.EXTRA_NEW_LOCAL_PAGE);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (needSystemWindowInsetsChangeListener()) {
            listenSystemWindowInsets();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        runExtraTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
        ActivityManager.getInstance().popActivity(this);
        RequestRet.getInstance().deregisterDownloadObserver(this);
    }

    @Override
    public void finish() {
        if (backMainActitiy && !isMainExit()) {
            Intent intent = new Intent();
            intent.setClassName(this, MAIN_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    /** The plain back handling, for subclasses that override onBackPressed. */
    public void onBackPressedBase() {
        super.onBackPressed();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        NewLocalPageIntentInterceptor.intercept(this, intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        NewLocalPageIntentInterceptor.intercept(this, intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public NewLocalPage getNewLocalPage() {
        return newLocalPage;
    }

    public void setNewLocalPage(NewLocalPage page) {
        this.newLocalPage = page;
    }

    /** Runs the task on this page when it is (or next comes) to the foreground. */
    public void setExtraTask(IExtraTask task) {
        this.extraTask = task;
        if (isFront) {
            runExtraTask();
        }
    }

    private void runExtraTask() {
        IExtraTask task = extraTask;
        extraTask = null;
        if (task != null) {
            task.run(this);
        }
    }

    // ---- report source -------------------------------------------------------------------

    /** "&s2=..&s3=.." of this page. */
    public String getSourceParams() {
        return "&s2=" + Utils.parseNull(mParams.S2) + "&s3=" + Utils.parseNull(mParams.S3);
    }

    public static String getSourceParams(Context context) {
        return getSourceBlock(context) + getSourceRseat(context);
    }

    /** "&s2=" and the block the page containing the context was opened from. */
    public static String getSourceBlock(Context context) {
        ParamUtils.Params params = paramsOf(context);
        return "&s2=" + (params == null ? "" : Utils.parseNull(params.S2));
    }

    /** "&s3=" and the seat the page containing the context was opened from. */
    public static String getSourceRseat(Context context) {
        ParamUtils.Params params = paramsOf(context);
        return "&s3=" + (params == null ? "" : Utils.parseNull(params.S3));
    }

    private static ParamUtils.Params paramsOf(Context context) {
        Activity activity = Utils.scanForActivity(context);
        return activity instanceof BaseActivity ? ((BaseActivity) activity).mParams : null;
    }

    public static String genSessionID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- open activities ----------------------------------------------------------------

    public static Activity getTopActivity() {
        return ActivityManager.getInstance().getLastActivity();
    }

    /** The activity to start a page from: the top one, or the home page when nothing else is open. */
    public static Activity filterMainActivity() {
        return getTopActivity();
    }

    public static void finishAll() {
        for (Activity activity : ActivityManager.getInstance().getActivities()) {
            activity.finish();
        }
    }

    /** Closes every activity but those of the given simple class name. */
    public static void finishAllEx(String keepSimpleName) {
        for (Activity activity : ActivityManager.getInstance().getActivities()) {
            if (!activity.getClass().getSimpleName().equals(keepSimpleName)) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivityOutMain() {
        finishAllEx("MainActivity");
    }

    /** Closes every activity but the home page and the given one. */
    public static void finishOtherActivityOutMain(Activity keep) {
        for (Activity activity : ActivityManager.getInstance().getActivities()) {
            if (activity != keep && !activity.getClass().getSimpleName().equals("MainActivity")) {
                activity.finish();
            }
        }
    }

    public void finishAllActivityOutStart() {
        finishAllEx(getClass().getSimpleName());
    }

    /** Leaves this page and all others but the home page, e.g. when the login has expired. */
    public void onExitPageWithOutMain() {
        finishAllActivityOutMain();
    }

    /** Sets this page's report key from the report map, once the fields its key reads (getPageExtra) are known. */
    protected void initPage() {
        page = IxsaTroReportUtils.getPage(this);
    }

    /** What a page adds to its report key; none by default. */
    public String getPageExtra() {
        return "";
    }

    /** What a page reports as the content it shows; none by default. */
    protected String getCont() {
        return "";
    }

    /** The server ended this login (it was used elsewhere): pages that hold the user's session override this. */
    @Override
    public void onLoginChanged(String message) {
    }

    @Override
    public void onRequestUpgrade(String message) {
    }

    /** This page's part of a report or DLNA query: its key and where it was reached from. */
    protected String getUploadPageStr() {
        return "&page=" + page + "&s2=" + (mParams.S2 != null ? mParams.S2 : "") + "&s3=" + (mParams.S3 != null ? mParams.S3 : "");
    }

    /** Reports the rows that a list of this page shows once it has come to rest (see {@link CommonScroolListener}). */
    public void uploadData(CommonScroolListener listener) {
    }

    /** Closes the login screens that are open. */
    public void finishLoginActivity() {
        for (Activity activity : ActivityManager.getInstance().getActivities()) {
            if (activity.getClass().getSimpleName().contains("Login")) {
                activity.finish();
            }
        }
    }

    /** Whether the home page is open. */
    public boolean isMainExit() {
        return ActivityManager.getInstance().hasMainActivity();
    }

    /** Whether the basic-mode home page is open. */
    public boolean isBasicHomeExit() {
        return ActivityManager.getInstance().hasActivity("BasicHomeActivity");
    }

    public boolean isTopActivity() {
        return getTopActivity() == this;
    }

    public boolean isFinished() {
        return isFinishing() || isDestroyed();
    }

    // ---- page helpers --------------------------------------------------------------------

    public boolean isLogin() {
        return LoginUtils.isLogin();
    }

    /** A modal "busy" dialog with the message; dismissDialog closes it. */
    @SuppressWarnings("deprecation")
    public void showDialog(String message) {
        if (isFinished()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    /** Whether there is a network; without one the user is told so. */
    public boolean checkNetStatus() {
        if (RSNetUtils.isNetworkConnected(getApplicationContext())) {
            return true;
        }
        ToastUtil.showToast(getString(R.string.common_no_net));
        return false;
    }

    public void keepScreenLight(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Full screen: hides the status and navigation bars until the user swipes them back. */
    public void hideFullScreenNavigation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void showFullScreenNavigation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Closes the floating player window, for pages that play themselves. */
    public void dismissFloating() {
        PEFloatingViewService.onFloatingDestroy();
        PEFloatingViewService.dismiss();
    }

    // ---- system bars ---------------------------------------------------------------------

    /** Pages that draw behind the system bars return true: they then get onSystemWindowInsetsChange. */
    protected boolean needSystemWindowInsetsChangeListener() {
        return false;
    }

    /** The space the status/navigation bars and a display cutout take on each side, whenever it changes. */
    protected void onSystemWindowInsetsChange(int left, int top, int right, int bottom) {
    }

    private void listenSystemWindowInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            onSystemWindowInsetsChange(Math.max(bars.left, cutout.left), Math.max(bars.top, cutout.top),
                    Math.max(bars.right, cutout.right), Math.max(bars.bottom, cutout.bottom));
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }

    // ---- title bar -----------------------------------------------------------------------

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initActionBar();
    }

    /** Binds the layout's title bar, if it has one: the back button closes the page. */
    public void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.toolbar_title);
        back = findViewById(R.id.toolbar_back);
        rightButton = findViewById(R.id.toolbar_right);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        if (title != null) {
            title.setText(getTitle());
        }
    }

    /** A light title bar: white with black text, dark status bar icons. */
    protected void initActionBar2() {
        initActionBar();
        setActionBarBg(R.color.white);
        setTitleColors(R.color.black);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    public void initActionBar2(String text) {
        initActionBar2();
        setTitle(text);
    }

    /** The light bar with the given title; not through initActionBar2(), which screens override to call this. */
    public void initActionBarBlack(String text) {
        initActionBar();
        setActionBarBg(R.color.white);
        setTitleColors(R.color.black);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setTitle(text);
    }

    @Override
    protected void onTitleChanged(CharSequence text, int color) {
        super.onTitleChanged(text, color);
        if (title != null) {
            title.setText(text);
        }
    }

    public void setActionBarBg(int colorOrRes) {
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(isResource(colorOrRes) ? ContextCompat.getColor(this, colorOrRes) : colorOrRes);
    }

    public void setTitleColors(int colorRes) {
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setBackIcon(int drawableRes) {
        if (back != null) {
            back.setImageResource(drawableRes);
        }
    }

    public void setRightIcon(int drawableRes) {
        if (rightButton != null) {
            rightButton.setImageResource(drawableRes);
        }
    }

    public void setRightVisibility(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    public void setRightClick(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public View rightView() {
        return rightButton;
    }

    /** Resource ids have a package byte (0x01..0x7f); plain colours such as 0 or 0xff000000 do not. */
    private static boolean isResource(int value) {
        return (value >>> 24) >= 0x01 && (value >>> 24) <= 0x7f;
    }
}
