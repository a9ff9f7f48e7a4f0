/*
 * Shows the available login channels as pages of up to five items in a ViewPager, with a row of
 * indicator dots, and turns a tap on an item into the matching login action. The constructor
 * connects the pager to a LiteOwvPageAdapter built over mSparseArray, so the adapter sees whatever
 * page lists buildDatas later stores there. setInitDatas must run before any tap. It saves the
 * presenter, fragment and rpage that the click handlers use, builds the channel list from the
 * cached order or a default order, splits it into pages and adds the dots. The page-change
 * listener keeps the dot styles in step with the selected page, and the host context must be a
 * LiteAccountActivity because init casts it and the actions launch from or finish that activity.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pui.lite.PBLiteBaseFragment;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.lite.viewpager.LiteOwvPageAdapter;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.util.PsdkClickUtils;
import com.iqiyi.pui.util.XiaomiHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.v.OWV;

/**
 * 第三方登录方式视图，分页展示，带页码指示点
 */
public class LiteOwvView extends RelativeLayout implements LiteOwvPageAdapter.onClickItemListener {
    public static final String TAG = "LiteOwvView-->";
    //登录方式数据列表
    private List<String> mDataList;
    /**
     * Built over mSparseArray and given this view as its item listener, so taps come back through
     * onClickItem with the tapped channel key.
     */
    private LiteOwvPageAdapter mPageAdater;
    private ViewPager mViewPgaer;


    /**
     * Each instance converts these sizes from dp once: a selected dot is 7dp wide and the others
     * 3dp, all 3dp high, with a 3dp gap before every dot except the first.
     */
    private final int DEFAULT_RADIUS = PBUtils.dip2px(2f);
    private final int SELECT_POINT_WIDTH = PBUtils.dip2px(7f);
    private final int NORMAL_POINT_WIDTH = PBUtils.dip2px(3f);
    private final int DEFAULT_POINT_HEIGHT = PBUtils.dip2px(3f);
    private final int DEFAULT_LEFT_MARGIN = PBUtils.dip2px(3f);
    /**
     * Colour of an unselected dot; both gradient stops use it, so the dot is a flat fill.
     */
    public static final int POINT_DEFAULT_COLOR = 0xffd8d8d8;
    /**
     * Default stops of the selected-dot gradient, replaced by greenBtnStartColor and
     * greenBtnEndColor from the UI bean when those are non-empty.
     */
    public static final int POINT_DEFAULT_SELECT_START_COLOR = 0xff00cc36;
    public static final int POINT_DEFAULT_SELECT_END_COLOR = 0xff16e09d;
    private GradientDrawable mNormalDrawable;
    private GradientDrawable mSelectDrawable;

    /**
     * 每页最多展示的登录方式数
     */
    public static final int MAX_COUNT = 5;
    public static final int MAX_COUNT_WITHOUT_APPLE = 2;
    /**
     * isOutOfBound counts a PSDK_APPLE entry as this many slots instead of one when it checks
     * whether a page still fits within MAX_COUNT.
     */
    public static final int MAX_APPLE_OCCUPY = 3;

    //LiteOwv隐藏登录方式，默认不隐藏
    public static final int LITE_LOGIN_DEFAULT = 0;
    //隐藏微信
    public static final int LITE_LOGIN_WITHOUT_WX = 1;
    //隐藏QQ
    public static final int LITE_LOGIN_WITHOUT_QQ = 2;
    //隐藏邮件
    public static final int LITE_LOGIN_WITHOUT_EMAIL = 3;
    //隐藏新浪微博
    public static final int LITE_LOGIN_WITHOUT_SINA = 4;
    /**
     * 每页的登录方式
     */
    private SparseArray<List<String>> mSparseArray;

    /**
     * Channel keys held in mDataList and in the page lists and passed back to onClickItem; the
     * cached JSON uses its own lower-case names, which addLoginType maps to these keys.
     */
    public static final String PSDK_SINA = "PSDK_SINA";
    public static final String PSDK_IQIYI = "PSDK_IQIYI";
    public static final String PSDK_PHONE_PWD = "PSDK_PHONE_PWD";
    public static final String PSDK_EMAIL = "PSDK_EMAIL";
    public static final String PSDK_QQ = "PSDK_QQ";
    public static final String PSDK_WECHAT = "PSDK_WECHAT";
    public static final String PSDK_BAIDU = "PSDK_BAIDU";
    public static final String PSDK_XIAOMI = "PSDK_XIAOMI";
    public static final String PSDK_QR = "PSDK_QR";
    public static final String PSDK_APPLE = "PSDK_APPLE";

    /**
     * One dot view per page, in page order; changeIndecator indexes it with the pager position.
     */
    private List<View> mPointList;
    /**
     * Set by casting the constructor context; used to start other screens and to finish the lite
     * screen after a jump.
     */
    private LiteAccountActivity mActivity;
    /**
     * Set in setInitDatas; the wechat, qq and non-HD sina handlers call it, so a tap before
     * setInitDatas throws NullPointerException there.
     */
    private ThirdLoginContract.Presenter mPresenter;
    /**
     * Set in setInitDatas and dismissed after the phone, email and QR pages are shown.
     */
    private PBLiteBaseFragment mBaseFragment;
    /**
     * Created in setInitDatas from the activity, after the channel pages are built.
     */
    private OWV mOwv;
    /**
     * Page name sent with each click pingback.
     */
    private String mRpage;

    /**
     * Every constructor ends here or in the four-argument one, so init runs once per instance.
     */
    public LiteOwvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiteOwvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public LiteOwvView(Context context) {
        this(context, null);
    }

    public LiteOwvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shortcut that passes LITE_LOGIN_DEFAULT, so no channel is hidden.
     */
    public void setInitDatas(PBLiteBaseFragment baseFragment, ThirdLoginContract.Presenter presenter, String rpage) {
        setInitDatas(baseFragment, presenter, LITE_LOGIN_DEFAULT, rpage);
    }

    /**
     * hidenLoginWay takes one of the LITE_LOGIN_* values, and any other value hides nothing. The
     * presenter, fragment and rpage are stored before buildDatas so they are in place when a tap
     * arrives.
     */
    public void setInitDatas(PBLiteBaseFragment baseFragment, ThirdLoginContract.Presenter presenter, int hidenLoginWay, String rpage) {
        this.mPresenter = presenter;
        this.mBaseFragment = baseFragment;
        this.mRpage = rpage;
        buildDatas(hidenLoginWay);
        mOwv = new OWV(mActivity);
    }

    /**
     * A context that is not a LiteAccountActivity fails this cast with ClassCastException. The dot
     * row is not added here because the page count is unknown until buildDatas runs; the drawables
     * are created now so changeIndecator can use them.
     */
    private void init(Context context) {
        mActivity = (LiteAccountActivity) context;
        mViewPgaer = new ViewPager(context);
        mDataList = new ArrayList<>();
        mSparseArray = new SparseArray<>();
        mPageAdater = new LiteOwvPageAdapter(mActivity, mSparseArray, this);
        mViewPgaer.setAdapter(mPageAdater);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mViewPgaer, layoutParams);
        mPointList = new ArrayList<>();
        initSelectDrawable();
        initNormalDrawable();
        // Only selection changes are handled and scroll progress is ignored, so the dots switch
        // when the pager reports a newly selected page.
        mViewPgaer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeIndecator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds one dot per page in mSparseArray to a horizontal row pinned to the bottom centre. The
     * row is added after the pager, so it is drawn over it. The WRAP_CONTENT params are
     * placeholders that changeIndecator(0) replaces at once, marking the first page as selected.
     */
    private void initPoint(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams normalLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // For example, 7 channels make two pages, so two dots are added here.
        for (int i = 0; i < mSparseArray.size(); i++) {
            View point = new View(context);
            mPointList.add(point);
            linearLayout.addView(point, normalLayoutParams);
        }
        addView(linearLayout);
        changeIndecator(0);
    }

    private GradientDrawable getNormalDrawable() {
        return mNormalDrawable;
    }

    private void initNormalDrawable() {
        // Both stops use the same grey, so the bottom-left to top-right gradient draws a plain
        // rounded bar.
        mNormalDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{POINT_DEFAULT_COLOR, POINT_DEFAULT_COLOR});
        mNormalDrawable.setGradientType(GradientDrawable.RECTANGLE);
        mNormalDrawable.setCornerRadius(DEFAULT_RADIUS);
    }

    private void initSelectDrawable() {
        // Each gradient stop falls back to its default constant when the UI bean leaves that
        // colour empty, so a bean that sets only the start colour still gets the default end
        // colour.
        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();
        int start = POINT_DEFAULT_SELECT_START_COLOR;
        if (!PBUtils.isEmpty(psdkUIBean.greenBtnStartColor)) {
            start = PBUtils.parseColor(psdkUIBean.greenBtnStartColor);
        }
        int end = POINT_DEFAULT_SELECT_END_COLOR;
        if (!PBUtils.isEmpty(psdkUIBean.greenBtnEndColor)) {
            end = PBUtils.parseColor(psdkUIBean.greenBtnEndColor);
        }

        // One drawable instance is shared as the background of the selected dot, whichever page
        // that is.
        mSelectDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{start, end});
        mSelectDrawable.setGradientType(GradientDrawable.RECTANGLE);
        mSelectDrawable.setCornerRadius(DEFAULT_RADIUS);
    }

    private GradientDrawable getSelectedDrawable() {
        return mSelectDrawable;
    }

    /**
     * Restyles every dot for the given page: the selected one gets the wide gradient drawable and
     * the others the narrow grey one. With no dots it does nothing, and with a single page the
     * only dot is hidden. For page 1 of 3, dot 0 is 3dp wide, dot 1 is 7dp and dot 2 is 3dp, and
     * dots 1 and 2 each have a 3dp left margin.
     */
    private void changeIndecator(int curSelectPage) {
        int cout = mPointList.size();
        if (cout == 0) {
            PBLog.d(TAG, "point view is null ,so return");
            return;
        }
        if (cout == 1) {
            mPointList.get(0).setVisibility(INVISIBLE);
            PBLog.d(TAG, "point view size is 1  ,so invisible");
            return;
        }
        for (int i = 0; i < cout; i++) {
            View pointView = mPointList.get(i);
            if (curSelectPage == i) {
                pointView.setLayoutParams(buildSelectLayoutParams(i));
                setBgDrawable(pointView, getSelectedDrawable());
            } else {
                pointView.setLayoutParams(buildNormalLayoutParams(i));
                setBgDrawable(pointView, getNormalDrawable());
            }
        }
    }

    /**
     * Index 0 gets no left margin so the row starts flush; every later dot gets the 3dp gap.
     */
    private LinearLayout.LayoutParams buildSelectLayoutParams(int index) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SELECT_POINT_WIDTH, DEFAULT_POINT_HEIGHT);
        if (index != 0) {
            layoutParams.leftMargin = DEFAULT_LEFT_MARGIN;
        }
        return layoutParams;
    }

    /**
     * Same rule as buildSelectLayoutParams, but the dot is only 3dp wide.
     */
    private LinearLayout.LayoutParams buildNormalLayoutParams(int index) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(NORMAL_POINT_WIDTH, DEFAULT_POINT_HEIGHT);
        if (index != 0) {
            layoutParams.leftMargin = DEFAULT_LEFT_MARGIN;
        }
        return layoutParams;
    }

    /**
     * setBackground exists from API 16; older versions use setBackgroundDrawable instead.
     */
    private void setBgDrawable(View pointView, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pointView.setBackground(drawable);
        } else {
            pointView.setBackgroundDrawable(drawable);
        }
    }


    /**
     * 从缓存中解析登录方式
     */
    private void addLoginChannel() {
        // The cached value is a JSON array of channel names, and its order becomes the display
        // order: ["qq","wechat"] yields PSDK_QQ then PSDK_WECHAT if both checks pass. An empty
        // value or a parse failure falls back to the fixed default order.
        String data = PassportSpUtils.getThirdLoginMsg();
        if (PBUtils.isEmpty(data)) {
            addLoginChannelDefault();
            return;
        }
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                String channel = array.getString(i);
                addLoginType(channel);
            }
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
            addLoginChannelDefault();
        }
    }

    private void addLoginType(String type) {
        // Empty and unknown names are skipped. A name listed twice is added twice, because the
        // checkAdd methods don't look for an existing entry, and each name still has to pass its
        // own availability check.
        if (PBUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "iqiyi":
                checkAddIqiyi();
                break;
            case "wechat":
                checkAddWx();
                break;
            case "qq":
                checkAddQQ();
                break;
            case "weibo":
                checkAddSina();
                break;
            case "baidu":
                checkAddBaidu();
                break;
            case "xiaomi":
                checkAddXiaomi();
                break;
            default:
                break;
        }
    }

    /**
     * 获取不到缓存时，使用默认的登录方式
     */
    private void addLoginChannelDefault() {
        // The default order is iqiyi, xiaomi, wechat, qq, weibo and baidu, and each is added only
        // when its check passes.
        checkAddIqiyi();
        checkAddXiaomi();
        checkAddWx();
        checkAddQQ();
        checkAddSina();
        checkAddBaidu();
    }

    /**
     * 构造登录方式数据并分页
     */
    private void buildDatas(int hidenLoginWayType) {
        // Channels are added first, then at most one is removed according to hidenLoginWayType.
        // List.remove(Object) drops the first match and does nothing when the key is absent.
        addLoginChannel();
        switch (hidenLoginWayType) {
            case LITE_LOGIN_DEFAULT: {
                break;
            }
            case LITE_LOGIN_WITHOUT_WX: {
                mDataList.remove(PSDK_WECHAT);
                break;
            }
            case LITE_LOGIN_WITHOUT_QQ: {
                mDataList.remove(PSDK_QQ);
                break;
            }
            case LITE_LOGIN_WITHOUT_EMAIL: {
                mDataList.remove(PSDK_EMAIL);
                break;
            }
            case LITE_LOGIN_WITHOUT_SINA: {
                mDataList.remove(PSDK_SINA);
                break;
            }

        }
        // With up to MAX_COUNT channels, page 0 is mDataList itself, so that page and the field
        // share one list. Beyond that, the loop runs count / MAX_COUNT + 1 times. A page whose end
        // would pass count takes the remainder from i * MAX_COUNT to count, so 7 channels give
        // page 1 the entries at indices 5 and 6.
        int count = mDataList.size();
        if (count <= MAX_COUNT) {
            mSparseArray.append(0, mDataList);
        } else {
            for (int i = 0; i <= count / MAX_COUNT; i++) {
                if (count >= (i + 1) * MAX_COUNT) {
                    ArrayList<String> arrayList = new ArrayList<>(MAX_COUNT);
                    arrayList.addAll(mDataList.subList(i, MAX_COUNT));
                    mSparseArray.put(i, arrayList);
                } else {
                    ArrayList<String> arrayList = new ArrayList<>(count % MAX_COUNT);
                    arrayList.addAll(mDataList.subList(i * MAX_COUNT, count));
                    mSparseArray.put(i, arrayList);
                }
            }
        }
        // The dots are built from the finished pages, then the adapter is told to reread
        // mSparseArray.
        initPoint(mActivity);
        mPageAdater.notifyDataSetChanged();
    }

    /**
     * 包装苹果登录，超出时单独一页显示
     */
    private void wrapperApple(SparseArray<List<String>> list) {
        // Moves PSDK_APPLE from the last page onto a page of its own when isOutOfBound says the
        // last page cannot hold it. The new page is appended at key sparseSize, so the keys stay
        // contiguous. A null or empty array is logged and left unchanged.
        if (list == null || list.size() == 0) {
            PassportLog.d(TAG, "wrapperApple sparseArray is null or size == 0");
            return;
        }
        int sparseSize = list.size();
        List<String> last = list.get(sparseSize - 1);
        if (isOutOfBound(last)) {
            last.remove(PSDK_APPLE);
            List<String> appleList = new ArrayList<>();
            appleList.add(PSDK_APPLE);
            list.append(sparseSize, appleList);
        }
    }

    /**
     * 判断是苹果登录是否已经超出
     */
    private boolean isOutOfBound(List<String> lastList) {
        if (lastList == null || lastList.size() == 0) {
            return true;
        }
        // A page without PSDK_APPLE is never out of bound.
        if (!lastList.contains(PSDK_APPLE)) {
            return false;
        }
        int lastCount = lastList.size();
        // Worked example: a last page of 4 entries that includes PSDK_APPLE needs 4 + 3 - 1 = 6
        // slots, which is more than 5, while one of 3 entries needs 5 and fits.
        return lastCount + MAX_APPLE_OCCUPY - 1 > MAX_COUNT;
    }

    /**
     * Added only when the SDK login switch is on and InterflowSdk reports support in this
     * activity.
     */
    private void checkAddIqiyi() {
        if (PL.client().sdkLogin().isIqiyiLoginEnable()
                && InterflowSdk.isIqiyiSupport(mActivity)) {
            mDataList.add(PSDK_IQIYI);
        }
    }

    /**
     * Needs both the SDK switch and a MIUI system.
     */
    private void checkAddXiaomi() {
        if (PL.client().sdkLogin().isXiaomiSdkLoginEnable()
                && PsdkUtils.isMIUI()) {
            mDataList.add(PSDK_XIAOMI);
        }
    }

    /**
     * OtherWayViewUtil decides visibility; the false argument is passed through unchanged.
     */
    private void checkAddWx() {
        if (OtherWayViewUtil.showWeixin(mActivity, false)) {
            mDataList.add(PSDK_WECHAT);
        }
    }

    private void checkAddQQ() {
        if (OtherWayViewUtil.showQQLite(mActivity)) {
            mDataList.add(PSDK_QQ);
        }
    }

    private void checkAddSina() {
        if (OtherWayViewUtil.showWeiboLite(mActivity)) {
            mDataList.add(PSDK_SINA);
        }
    }

    /**
     * Requires both the SDK switch and an agreed protocol; both values are logged whichever way
     * the check goes.
     */
    private void checkAddBaidu() {
        boolean isEnable = PL.client().sdkLogin().isBaiduSdkLoginEnable();
        boolean isProtocol = PBUtils.isProtocolAgreed();
        PBLog.d(TAG, "checkAddBaidu, isSdkEnable : " + isEnable + "isProtocol : " + isProtocol);
        if (isEnable && isProtocol) {
            mDataList.add(PSDK_BAIDU);
        }
    }

    private void checkAddEmail() {
        // In a package that PsdkUtils.isIqiyiPackage accepts, email is always added; otherwise it
        // is added only when the constants bean exists and enables email on the lite page.
        if (PsdkUtils.isIqiyiPackage(PB.app())) {
            mDataList.add(PSDK_EMAIL);
        } else {
            PsdkContantsBean contantsBean = PsdkBaseController.getInstance().getContantsBean();
            if (contantsBean != null && contantsBean.isShowEmailLoginOnLite) {
                mDataList.add(PSDK_EMAIL);
            }
        }
    }

    private void checkAddQr() {
        // Adds the QR entry with no condition.
        mDataList.add(PSDK_QR);
    }

    private void checkAddApple() {
        // Gated by a stored flag read through PassportSpUtils.
        if (PassportSpUtils.isShowAppleLogin()) {
            mDataList.add(PSDK_APPLE);
        }
    }

    /**
     * 点击具体子VIEW
     */
    @Override
    public void onClickItem(String action) {
        // Taps inside the fast-click window are dropped before anything else happens. Otherwise
        // the re-login type is cleared and a generic icon pingback is sent before the switch on
        // the key; an unmatched key does nothing more.
        if (PsdkClickUtils.isFastClick()) {
            PassportLog.d(TAG, "click so fast, so return");
            return;
        }
        PBSpUtil.setCurReLoginType("");
        PassportPingback.clickL("pssdkhf-tpicon", "Passport", mRpage);
        switch (action) {
            case PSDK_IQIYI: {
                onClickIqiyi();
                break;
            }
            case PSDK_WECHAT: {
                onClickWx();
                break;
            }
            case PSDK_QQ: {
                onClickQQ();
                break;
            }
            case PSDK_SINA: {
                onClickSina();
                break;
            }
            case PSDK_BAIDU: {
                onClickBaidu();
                break;
            }
            case PSDK_EMAIL: {
                onClickEmailPwdLogin();
                break;
            }
            case PSDK_PHONE_PWD: {
                onClickPhonePwdLogin();
                break;
            }
            case PSDK_QR: {
                onClickQr();
                break;
            }
            case PSDK_XIAOMI: {
                onClickXiaomi();
                break;
            }
            case PSDK_APPLE: {
                onClickApple();
                break;
            }
        }
    }

    private void onClickXiaomi() {
        // Without available network info a toast is shown and neither the pingback nor the login
        // starts.
        if (PsdkUtils.getAvailableNetWorkInfo(mActivity) == null) {
            PToast.toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        PassportPingback.clickL("pssdkhf-otxm", "Passport", mRpage);
        XiaomiHandler xiaomiHandler = new XiaomiHandler(mActivity);
        xiaomiHandler.doXiaomiLogin();
    }

    private void onClickApple() {
        // Same network check as onClickXiaomi; it then opens the account activity with page code
        // 52 and closes this screen.
        if (PsdkUtils.getAvailableNetWorkInfo(mActivity) == null) {
            PToast.toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        PBPingback.clickL("pssdkhf-otapp", "Passport", mRpage);
        PassportHelper.toAccountActivity(mActivity, 52);
        mActivity.finish();
    }

    public void onClickWx() {
        // Delegates to the presenter stored by setInitDatas.
        mPresenter.doWeixinLogin(mActivity);
    }

    public void onClickQQ() {
        mPresenter.doQQSdkLogin(mActivity);
    }

    public void onClickSina() {
        // The HD package opens the account activity with page code 39 and closes this screen; any
        // other package uses the presenter's SDK login.
        if (PsdkUtils.isQiyiHdPackage(mActivity)) {
            PassportHelper.toAccountActivity(mActivity, 39);
            mActivity.finish();
        } else {
            mPresenter.doSinaWeiboSdkLogin(mActivity);
        }
    }

    private void onClickBaidu() {
        // Unlike onClickXiaomi and onClickApple, this makes no network check before opening the
        // account activity with page code 6 and finishing this screen.
        PassportHelper.toAccountActivity(mActivity, 6);
        mActivity.finish();
    }

    /**
     * 跳转手机号密码登录
     */
    private void onClickPhonePwdLogin() {
        // The lite page is shown before the fragment is dismissed; both depend on setInitDatas
        // having set mBaseFragment.
        LitePhonePwdLoginUI.show(mActivity);
        mBaseFragment.dismiss();
    }

    /**
     * 跳转邮件密码登录
     */
    private void onClickEmailPwdLogin() {
        // Same order as the phone-password jump: show the email page, then dismiss the current
        // fragment.
        LiteEmailPwdLoginUI.show(mActivity);
        mBaseFragment.dismiss();
    }

    /**
     * 点击扫码登录
     */
    private void onClickQr() {
        // Shows the QR page and then dismisses the current fragment, as the other password-page
        // jumps do.
        LiteQrLoginUI.show(mActivity);
        mBaseFragment.dismiss();
    }

    /**
     * 点击爱奇艺
     */
    private void onClickIqiyi() {
        // The interflow screen receives the current LoginFlow's S2, S3 and S4 values as rpage,
        // block and rseat, plus the activity's landscape flag, and then this lite screen finishes.
        Bundle bundle = new Bundle();
        LoginFlow loginFlow = LoginFlow.get();
        bundle.putString("rpage", loginFlow.getS2());
        bundle.putString("block", loginFlow.getS3());
        bundle.putString("rseat", loginFlow.getS4());
        bundle.putBoolean("key_landscape", mActivity.isLandscapeMode());
        InterflowActivity.start(mActivity, bundle, null);
        mActivity.finish();
    }
}
