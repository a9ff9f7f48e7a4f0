/*
 * Builds a horizontal row of alternative login entries under a lite login screen and routes taps
 * on those entries. setType must be called first. It stores the host fragment, the third-party
 * login presenter and the page tag, fills mDataList with a password or SMS entry followed by the
 * channels BottomThirdLoginMethod adds, and optionally drops one channel. It then turns the list
 * into adapter items and, while folded, shows at most four of them plus a fold entry. Channel taps
 * pass a fast-click guard and a click pingback, and if the protocol is not yet accepted they pass
 * a confirm dialog, before clickDirect starts the login.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.adapter.LiteItemDecoration;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.PsdkClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.utils.ExceptionUtils;

import psdk.view.PCheckBox;
import psdk.v.PRL;

/**
 * Acts as the adapter's click listener, so every item tap arrives through onClickItem on this
 * instance.
 */
public class LiteOtherLoginView extends PRL implements LiteOtherLoginAdapter.onClickItemListener {

    public static final String TAG = "LiteOtherLoginView-->";
    /**
     * Set only when the inflating context is a LiteAccountActivity, and null otherwise;
     * getItemDistance and many click handlers dereference it.
     */
    private LiteAccountActivity mActivity;
    private RecyclerView otherLoginRv;
    private LiteItemDecoration itemDecoration;
    private LiteOtherLoginAdapter adapter;
    /**
     * Full ordered list of entry keys; setType appends to it and nothing in this class clears it.
     */
    private final List<String> mDataList = new ArrayList<>();
    private PBLiteBaseFragment mBaseFragment;
    private ThirdLoginContract.Presenter mPresenter;
    private String rPage;
    /**
     * 0 means folded, where more than four entries collapse behind a fold item; onClickFold sets
     * it to 1 and nothing here sets it back.
     */
    private int foldType = 0;

    public LiteOtherLoginView(Context context) {
        super(context);
        init(context);
    }

    public LiteOtherLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiteOtherLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: inflates the layout into this view and wires a horizontal
     * list with a spacing decoration whose gap addItemEntity later recalculates.
     */
    private void init(Context context) {
        if (context instanceof LiteAccountActivity) {
            mActivity = (LiteAccountActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.lite_bottom_other_login_layout, this);
        otherLoginRv = findViewById(R.id.psdk_lite_other_login_rv);
        // A layout pass that throws IndexOutOfBoundsException is logged instead of crashing the
        // screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        otherLoginRv.setLayoutManager(linearLayoutManager);
        // mActivity may still be null here if the context was not a LiteAccountActivity.
        adapter = new LiteOtherLoginAdapter(mActivity, this);
        otherLoginRv.setAdapter(adapter);
        // Starting gap of 25dp; every non-empty refresh replaces it with the result of
        // getItemDistance.
        itemDecoration = new LiteItemDecoration(PBUtils.dip2px(25));
        otherLoginRv.addItemDecoration(itemDecoration);
    }

    public void setType(PBLiteBaseFragment fragment, ThirdLoginContract.Presenter presenter, String rpage) {
        // good = 0 falls outside the removal cases, so the full channel list is kept.
        setType(fragment,presenter,0,rpage);
    }

    public void setType(PBLiteBaseFragment fragment, ThirdLoginContract.Presenter presenter, int good, String rpage) {
        // The fields must be set before buildLoginWay runs, because addFirstLoginType checks the
        // type of mBaseFragment.
        mPresenter = presenter;
        mBaseFragment = fragment;
        rPage = rpage;
        buildLoginWay(good);
        updateAdapterItems();
    }

    private void buildLoginWay(int good) {
        addLoginChannel();
        // Only 1, 2, 4 and 5 remove a channel; any other value, including 0, leaves the list as
        // built.
        switch (good) {
            case 1:
            case 2:
            case 4:
            case 5:
                removeChannels(good);
                break;
        }
    }

    private void addLoginChannel() {
        // The first entry is added before the channels, so it always stays among the four entries
        // visible while folded.
        addFirstLoginType();
        BottomThirdLoginMethod.addLoginChannel(mActivity, mDataList);
    }

    private void addFirstLoginType() {
        // Hosts that already take a phone number or SMS code get password login as the
        // alternative; every other host gets SMS login.
        if (mBaseFragment instanceof LiteMobileLoginUI
                || mBaseFragment instanceof AbstractSmsLoginUi
                || mBaseFragment instanceof LiteUpSmsVerifyUI) {
            mDataList.add("LITE_PWD_OTHER");
        } else {
            mDataList.add("LITE_SMS_OTHER");
        }
    }

    /**
     * List.remove(Object) drops only the first match and does nothing if that channel was never
     * added.
     */
    private void removeChannels(int good) {
        switch (good) {
            case 1:
                mDataList.remove("PSDK_WECHAT");
                break;
            case 2:
                mDataList.remove("PSDK_QQ");
                break;
            case 4:
                mDataList.remove("PSDK_SINA");
                break;
            case 5:
                mDataList.remove("PSDK_DOU_YIN");
                break;
        }
    }

    public void updateItemDistance() {
        updateAdapterItems();
    }

    /**
     * Example: with six entries and foldType 0 the row shows entries 0 to 3 plus LITE_FOLD_ITEM,
     * five items in all; with four or fewer entries, or after unfolding, every entry is shown.
     */
    private void updateAdapterItems() {
        List<String> realDataList = new ArrayList<>();
        if ((0 != foldType || mDataList.size() <= 4)) {
            realDataList.addAll(mDataList);
        } else {
            realDataList.addAll(mDataList.subList(0, 4));
            realDataList.add("LITE_FOLD_ITEM");
        }
        addItemEntity(realDataList);
    }

    private void addItemEntity(List<String> dataList) {
        // Type 0 marks the password or SMS entry, 2 the fold entry and 1 any channel; a null or
        // empty list leaves both the spacing and the adapter unchanged.
        if (dataList != null && dataList.size() != 0) {
            List<LiteOtherLoginAdapter.ItemEntity> itemEntities = new ArrayList<>();
            for (String item : dataList) {
                if ("LITE_PWD_OTHER".equals(item) || "LITE_SMS_OTHER".equals(item)) {
                    itemEntities.add(new LiteOtherLoginAdapter.ItemEntity(item, 0));
                } else if ("LITE_FOLD_ITEM".equals(item)) {
                    itemEntities.add(new LiteOtherLoginAdapter.ItemEntity(item, 2));
                } else {
                    itemEntities.add(new LiteOtherLoginAdapter.ItemEntity(item, 1));
                }
            }
            int distance = getItemDistance(itemEntities);
            // Keeps the gap at 15dp or more, since the five-item spread can come out small or
            // negative on narrow widths.
            if (distance < PBUtils.dip2px(15)) {
                distance = PBUtils.dip2px(15);
            }
            itemDecoration.setDistanceDp(distance);
            adapter.setLoginTypes(itemEntities);
        }
    }

    public int getItemDistance(List<LiteOtherLoginAdapter.ItemEntity> itemEntities) {
        // Only a row of exactly five items gets a computed gap; any other size keeps 25dp.
        int distance = PBUtils.dip2px(25);
        // with five items, spread them evenly over the available width
        if (null != itemEntities && itemEntities.size() == 5) {
            int screenWidth = PBUIHelper.getScreenWidth(mActivity);
            int screenHeight = PBUIHelper.getScreenHeight(mActivity);
            // Taking the shorter screen side keeps landscape orientation from widening the gaps.
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            // An open foldable uses 60% of that width; a centered layout then overrides both cases
            // with a fixed 400dp.
            if (PBUIHelper.isFoldDeviceUi(mActivity) && PBUIHelper.isFoldDeviceOpen(mActivity)) {
                screenWidth = (int) (screenWidth * 0.6);
            }
            if (mActivity.isCenterView()) {
                screenWidth = PBUtils.dip2px(400);
            }
            // Example in dp: a 360dp screen with five items gives otherItemSize 4, item width
            // 4*30+76 = 196, padding 64, leaving 100 for four gaps of 25 each.
            int otherItemSize = itemEntities.size() - 1;
            int itemWidth = PBUtils.dip2px(otherItemSize * 30 + 76);
            int screenPadding = PBUtils.dip2px(32) * 2;
            int availableWidth = screenWidth - itemWidth - screenPadding;
            distance = availableWidth / otherItemSize;
        }
        return distance;
    }

    @Override
    public void onClickItem(String s) {
        // Fold, password and SMS entries are handled before the fast-click guard and skip the
        // protocol check; only channel entries go past here.
        if ("LITE_FOLD_ITEM".equals(s)) {
            onClickFold();
            return;
        }
        if ("LITE_PWD_OTHER".equals(s)) {
            onClickPwd();
            return;
        }
        if ("LITE_SMS_OTHER".equals(s)) {
            onClickSms();
            return;
        }
        if (PsdkClickUtils.isFastClick()) {
            PassportLog.d(TAG, "click so fast, so return");
            return;
        }
        // Taps from the up-SMS verify screen count as having accepted the protocol, so they go
        // straight to clickDirect.
        if (mBaseFragment instanceof LiteUpSmsVerifyUI) {
            PBLoginFlow.get().setSelectProtocol(true);
        }
        if (!PBLoginFlow.get().isSelectProtocol()) {
            // Hands the host fragment's protocol checkbox to initCheckBoxInfo before the pingback
            // and dialog steps.
            BottomThirdLoginMethod.initCheckBoxInfo(BottomThirdLoginMethod.getCheckboxView(mBaseFragment));
        }
        // Sent for every channel tap that passes the guard, whether or not the dialog then
        // appears.
        sendClickLoginItemPingBack(s);
        if (!PBLoginFlow.get().isSelectProtocol()) {
            showLoginProtocolDialog(s);
        } else {
            clickDirect(s);
        }
    }

    /**
     * Returns an extra sentence with the channel's display name, formatted into
     * psdk_protocol_add_third_login_msg; any key outside the five cases returns an empty string,
     * so the dialog shows only the default protocol text.
     */
    private String getProtocolAddMsg(String type) {
        String protocolMsg = "";
        String name = "";
        switch (type) {
            case "PSDK_BAIDU":
                name = "百度";
                break;
            case "PSDK_WECHAT":
                name = "微信";
                break;
            case "PSDK_QQ":
                name = "QQ";
                break;
            case "PSDK_SINA":
                name = "微博";
                break;
            case "PSDK_DOU_YIN":
                name = "抖音";
                break;
        }

        if (!PBUtils.isEmpty(name)) {
            protocolMsg = mActivity.getString(R.string.psdk_protocol_add_third_login_msg, name);
        }
        return protocolMsg;
    }

    private void showLoginProtocolDialog(String type) {
        String defProtocol = mActivity.getString(R.string.psdk_default_protocol);
        String protocolMsg = defProtocol + getProtocolAddMsg(type);

        // The first listener handles refusal by pointing at the unchecked box with a bubble, a
        // pingback and a shake; the second ticks the box, records acceptance and continues with
        // the same channel.
        ConfirmDialog.showProtocolDialog(mActivity, protocolMsg, new OnClickListener() {
            @Override
            public void onClick(View v) {
                PToast.showBubble(mActivity, BottomThirdLoginMethod.getCheckboxView(mBaseFragment), R.string.psdk_not_select_protocol_info);
                PBPingback.showBlock(rPage, "pssdkhf-xy");
                PBUIHelper.protocolShakeAnimator(BottomThirdLoginMethod.getProtocolLayout(mBaseFragment));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                View checkView = BottomThirdLoginMethod.getCheckboxView(mBaseFragment);
                if (checkView instanceof PCheckBox) {
                    ((PCheckBox) checkView).setChecked(true);
                }
                // Setting the flag before clickDirect lets later taps skip the dialog.
                PBLoginFlow.get().setSelectProtocol(true);
                clickDirect(type);
            }
        }, rPage, R.string.psdk_lite_login_protocol_dialog_agree);
    }

    private void sendClickLoginItemPingBack(String item) {
        String block = "Passport";
        String rSeat = "";
        // Known channels log under block Passport; any other key, such as the auth entries
        // clickDirect passes to onClickAuth, logs iqauth_btn under block iqauth.
        switch (item) {
            case "PSDK_BAIDU":
                rSeat = "pssdkhf-ph-bd";
                break;
            case "PSDK_QQ":
                rSeat = "pssdkhf-ph-qq";
                break;
            case "PSDK_SINA":
                rSeat = "pssdkhf-ph-sina";
                break;
            case "PSDK_WECHAT":
                rSeat = "pssdkhf-ph-wx";
                break;
            case "PSDK_QR":
                rSeat = "pssdkhf-ph-other";
                break;
            case "PSDK_FINGER":
                rSeat = "pssdkhf-ph-f";
                break;
            case "PSDK_DOU_YIN":
                rSeat = "pssdkhf-dybtn";
                break;
            default:
                rSeat = "iqauth_btn";
                block = "iqauth";
                break;
        }
        PBPingback.clickL(rSeat, block, rPage);
    }

    public void clickDirect(String item) {
        // Clears the stored re-login type before every dispatch, including the default path to
        // BottomThirdLoginMethod.onClickAuth.
        PBSpUtil.setCurReLoginType("");
        switch (item) {
            case "PSDK_BAIDU":
                onClickBaidu();
                break;
            case "PSDK_QQ":
                onClickQQ();
                break;
            case "PSDK_SINA":
                onClickSina();
                break;
            case "PSDK_WECHAT":
                onClickWx();
                break;
            case "PSDK_QR":
                onClickQr();
                break;
            case "PSDK_FINGER":
                onclickFinger();
                break;
            case "PSDK_DOU_YIN":
                onClickDouYin();
                break;
            default:
                BottomThirdLoginMethod.onClickAuth(item, mActivity);
                break;
        }
    }

    /**
     * These SDK logins call the presenter passed to setType, so they need setType to have run with
     * a presenter.
     */
    public void onClickWx() {
        mPresenter.doWeixinLogin(mActivity);
    }

    public void onClickDouYin() {
        mPresenter.doDouYinLogin(mActivity);
    }

    public void onClickQQ() {
        mPresenter.doQQSdkLogin(mActivity);
    }

    public void onClickSina() {
        mPresenter.doSinaWeiboSdkLogin(mActivity);
    }

    private void onClickBaidu() {
        // Turns off the cancel callback, opens the full account activity through PassportHelper,
        // then finishes this lite activity.
        PBLoginFlow.get().setCallCancel(false);
        PassportHelper.toAccountActivity(mActivity, 6);
        mActivity.finish();
    }

    private void onClickSms() {
        PBPingback.clickL("pssdkhf-ph-dx","Passport",rPage);
        // On the no-validate or re-SNS screens, outside a switch-account flow, it returns to the
        // default login; otherwise it opens SMS login with the keyboard shown at once.
        if ((mBaseFragment instanceof LiteNoValidateLoginUI || mBaseFragment instanceof LiteReSnsLoginUI)
                && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            mActivity.jumpToDefaultLogin(true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("sms_open_keyboard_direct", true);
            LiteSmsLoginUI.show(mActivity, bundle);
        }
    }

    private void onClickPwd() {
        PBPingback.clickL("pssdkhf-ph-ps","Passport",rPage);
        LitePhonePwdLoginUI.show(mActivity);
    }

    private void onClickQr() {
        LiteQrLoginUI.show(mActivity);
    }

    private void onClickFold() {
        // Expands only once: after foldType becomes 1 the full list shows and the fold entry is
        // gone. The 200ms delay lets the new items lay out before the list scrolls to the last
        // entry.
        if (0 == foldType) {
            PBPingback.clickL("more_login","Passport",rPage);
            foldType = 1;
            updateAdapterItems();
            otherLoginRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    otherLoginRv.scrollToPosition(mDataList.size() - 1);
                }
            }, 200);
        }
    }

    private void onclickFinger() {
        FingerLoginHelper.requestFingerLoginDirectWithoutCheckHasShow(mActivity, true,true);
    }
}
