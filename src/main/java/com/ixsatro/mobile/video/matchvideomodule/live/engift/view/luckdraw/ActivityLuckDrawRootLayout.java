/*
 * Builds the content of the lucky-draw result dialog. It shows the prize according to prizeType:
 * "2" shows a redraw hint with a close button, and "1" shows an address block with a share button.
 * The address comes from the AddressCacheUtil cache, with the phone number masked. Clicks are
 * routed to the IActivityLuckDrawEventListener, and most of them also post a tracking event. Both
 * setLuckDrawData and updateAddress catch any exception and only print it, so bad data leaves the
 * views partly updated.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.luckdraw;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawEventListener;
import com.ixsatro.mobile.video.utils.AddressCacheUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class ActivityLuckDrawRootLayout extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private ImageView iv_prize, iv_share, iv_close;
    private TextView tv_prize_name, tv_explain, tv_determine, tv_msg;
    private LinearLayout ll_address;
    private TextView tv_name_phone, tv_address, tv_address_detail;
    /**
     * Must be set before any click arrives, because onClick calls it without a null check.
     */
    IActivityLuckDrawEventListener iActivityLuckDrawEventListener;
    /**
     * matchId is refreshed from the activity on each click. pType holds the prizeType from the
     * last setLuckDrawData and decides whether the confirm button shows a toast.
     */
    String matchId = "", pType = "";

    /**
     * A snapshot of the cached address taken by the last updateAddress call. The confirm toast
     * reads it to decide which message to show.
     */
    AddressEntity.Address mAddress = null;

    public ActivityLuckDrawRootLayout(Context context) {
        this(context, null);
    }

    public ActivityLuckDrawRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityLuckDrawRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setActivityLuckDrawEventListener(IActivityLuckDrawEventListener iActivityLuckDrawEventListener) {
        this.iActivityLuckDrawEventListener = iActivityLuckDrawEventListener;
    }

    public void init() {
        // inflate attaches the layout to this view and returns this view, so rootView is this
        // layout itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_activity_luck_draw, this);
        initView();
        setListerner();
    }

    private void initView() {
        iv_prize = rootView.findViewById(R.id.iv_prize);
        iv_share = rootView.findViewById(R.id.iv_share);
        iv_close = rootView.findViewById(R.id.iv_close);
        tv_prize_name = rootView.findViewById(R.id.tv_prize_name);
        tv_explain = rootView.findViewById(R.id.tv_explain);
        ll_address = rootView.findViewById(R.id.ll_address);
        tv_name_phone = rootView.findViewById(R.id.tv_name_phone);
        tv_address = rootView.findViewById(R.id.tv_address);
        tv_address_detail = rootView.findViewById(R.id.tv_address_detail);
        tv_determine = rootView.findViewById(R.id.tv_determine);
        tv_msg = rootView.findViewById(R.id.tv_msg);
    }

    private void setListerner() {
        iv_share.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_determine.setOnClickListener(this);
        ll_address.setOnClickListener(this);
    }

    /**
     * A null bean or a null prizeInfo throws inside the try and is only printed. A prizeType other
     * than "1" or "2" changes nothing except pType.
     */
    public void setLuckDrawData(LuckDrawEntity.LuckDrawBean luckDrawBean) {

        try {
            LuckDrawEntity.LuckDrawBean.PrizeInfo prizeInfo = luckDrawBean.prizeInfo;
            LuckDrawEntity.LuckDrawBean.PrizeProcess prizeProcess = luckDrawBean.prizeProcess;
            pType = prizeInfo.prizeType;

            // Type "2" hides the address block and share button, shows the close button, and tells
            // the user how many more props give another draw.
            if ("2".equals(prizeInfo.prizeType)) {
                GlideUtils.loadImage(getContext(), prizeInfo.showPicLarge, iv_prize);
                tv_prize_name.setText("恭喜获得" + prizeInfo.prizeName + " x" + prizeInfo.winningCount);
                tv_explain.setText("再用" + prizeProcess.propsCount + "个道具，还可以再抽1次奖");
                tv_explain.setVisibility(VISIBLE);
                ll_address.setVisibility(GONE);
                iv_close.setVisibility(VISIBLE);
                iv_share.setVisibility(GONE);
                tv_msg.setText("可到我的-爱豆中查看");
            } else if ("1".equals(prizeInfo.prizeType)) {
                tv_explain.setVisibility(GONE);
                ll_address.setVisibility(VISIBLE);

                iv_close.setVisibility(GONE);
                iv_share.setVisibility(VISIBLE);
                GlideUtils.loadImage(getContext(), prizeInfo.physicalPrizeWinningShareButtonPic, iv_share);
                GlideUtils.loadImage(getContext(), prizeInfo.showPicLarge, iv_prize);
                tv_prize_name.setText("恭喜获得" + prizeInfo.prizeName + " x" + prizeInfo.winningCount);
                tv_msg.setText("我们将根据您的收件地址，尽快为您邮寄奖品~");
                updateAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so the dialog can refresh the block through toUpdateAddress after the address is
     * edited. An address counts as present only when it has a non-null province name; otherwise a
     * prompt is shown in black text.
     */
    public void updateAddress() {

        try {

            if (rootView != null) {
                mAddress = AddressCacheUtil.shared().mAddress;
                if (mAddress != null && mAddress.getProvinceName() != null) {
                    String sendName = mAddress.getConsignee();
                    String phone = mAddress.getTel();
                    String phoneNumberDesensitized = desensitizedPhoneNumber(phone);
                    // The original comment means "consignee and masked phone number".
                    tv_name_phone.setText(sendName + " " + phoneNumberDesensitized);                                                    //收货人和脱敏后的电话

                    tv_address.setText(mAddress.getProvinceName() + mAddress.getCityName() + mAddress.getDistrictName());                                //省市区
                    tv_address.setTextColor(getContext().getResources().getColor(R.color.color_666));
                    tv_address_detail.setText(mAddress.getAddress());                                                    //详细地址
                } else {
                    tv_name_phone.setText("");
                    tv_address.setText("请填写您的收件地址");
                    tv_address.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                    tv_address_detail.setText("");                                                    //详细地址
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps the first three and the last four word characters and replaces everything between them
     * with four stars, so "13812345678" becomes "138****5678". Strings shorter than seven
     * characters do not match and are returned unchanged, as are null and "".
     */
    private static String desensitizedPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }
        return phoneNumber;
    }

    /**
     * Posts a tracking event with the given seat and match id, then asks for the horizontal dialog
     * to be dismissed through EventBus. Any exception, such as a null activity, is swallowed.
     */
    public void report(BaseLiveVideoActivity liveVideoActivity, int seat) {
        try {
            String param = "&page=400&block=propfloating&rseat=" + seat + "&cont=" + liveVideoActivity.matchId + "&act=3030";
            RSDataPost.shared().addEvent(param);
            EventBus.getDefault().post(new MessageEvent("dialog_dismiss_horatal", 0));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // matchId is refreshed before the switch so the tracking events below carry the current
        // match id. If the context is not a BaseLiveVideoActivity, the previous value, initially
        // "", is kept.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            matchId = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                iActivityLuckDrawEventListener.toClose();
                break;
            case R.id.tv_determine:
                // Only physical prizes (pType "1") get a toast, and its text depends on whether an
                // address was found. The dialog closes in every case.
                if ("1".equals(pType)) {
                    ToastUtil.showShortToast(mAddress != null && mAddress.getProvinceName() != null ? "我们会尽快为您邮寄奖品~" : "可在“我的-设置-账号与安全”中填写收件地址~");
                }
                iActivityLuckDrawEventListener.toClose();
                break;
            // The share request is handed to the listener first, and the tracking event is posted
            // afterwards.
            case R.id.iv_share:
                iActivityLuckDrawEventListener.toSharePic();
                String param = "&page=400&block=fenxiang&rseat=" + 1 + "&cont=" + matchId + "&act=3030";
                RSDataPost.shared().addEvent(param);
                break;
            // Opening the address screen does not refresh this view. The new address appears only
            // when updateAddress is called again.
            case R.id.ll_address:
                iActivityLuckDrawEventListener.toChoiceAddress();
                String param1 = "&page=400&block=tianxiedizhi&rseat=" + 1 + "&cont=" + matchId + "&act=3030";
                RSDataPost.shared().addEvent(param1);
                break;
            default:
                break;
        }
    }
}
