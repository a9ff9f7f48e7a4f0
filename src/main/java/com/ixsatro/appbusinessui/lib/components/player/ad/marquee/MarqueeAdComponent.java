/*
 * Shows a one-line scrolling text ad taken from an AdLivePushEntity inside an inflated layout.
 * showAdComponent walks the Adm list and uses the first creative that has a non-empty title. The
 * underlined see link is shown only when a creative has a uri or landurl. The text then rolls for
 * the creative's loop count. When rolling finishes, the text is stopped and cleared and the
 * listener's onCloseAd is called, leaving removal of the view to the host.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.marquee;

import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.businessui.lib.components.player.entity.AdLivePushEntity;
import com.ixsatro.ui.widget.PEMarqueeView;

/**
 * @Description 跑马灯广告
 *
 */
public class MarqueeAdComponent extends RelativeLayout implements PEWeakHandler.IHandler {
    private static final String TAG = "MarqueeAdComponent";

    public void setOnMarqueeAdComponentListener(MarqueeAdComponent.OnMarqueeAdComponentListener onMarqueeAdComponentListener) {
        this.mOnMarqueeAdComponentListener = onMarqueeAdComponentListener;
    }

    /**
     * Set either directly or through the setter. When it is null, the end of rolling only clears
     * the text.
     */
    public OnMarqueeAdComponentListener mOnMarqueeAdComponentListener;

    private Context mContext;
    private View mView;
    private RelativeLayout mRootLayout;
    private PEMarqueeView mAdContentTv;
    private TextView mAdSeeTv;

    /**
     * handler事件
     */
    private PEWeakHandler mWeakHandler;

    private String title;

    /**
     * After showAdComponent this holds the last entry the loop examined. If no entry had a title,
     * that entry may be null or lack a creative.
     */
    private AdLivePushEntity.AdmBean mAdmBean;
    private AdLivePushEntity mAdLivePushEntity;

    public MarqueeAdComponent(Context context) {
        this(context, null);
    }

    public MarqueeAdComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeAdComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.pe_layout_marquee_ad_component, this);
        mWeakHandler = new PEWeakHandler(this);
        initView();
    }

    private void initView() {
        mRootLayout = mView.findViewById(R.id.layout_root);
        mAdContentTv = mView.findViewById(R.id.ad_content_tv);
        mAdSeeTv = mView.findViewById(R.id.ad_see_tv);
        mAdSeeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAdSeeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * 显示跑马灯广告
     *
     * @param adLivePushEntity 广告数据
     */
    public void showAdComponent(AdLivePushEntity adLivePushEntity) {
        // A null entity, null retData, or null or empty Adm list returns early and leaves whatever
        // is currently shown untouched.
        if (adLivePushEntity == null
                || adLivePushEntity.getRetData() == null
                || adLivePushEntity.getRetData().getAdm() == null
                || adLivePushEntity.getRetData().getAdm().isEmpty()) {
            return;
        }
        mAdLivePushEntity = adLivePushEntity;
        // Entries without a creative are skipped. The loop ends at the first creative with a
        // title.
        for (int i = 0; i < adLivePushEntity.getRetData().getAdm().size(); i++) {
            mAdmBean = adLivePushEntity.getRetData().getAdm().get(i);
            if (mAdmBean == null || mAdmBean.getCreative() == null) {
                continue;
            }
            title = mAdmBean.getCreative().getTitle();
            String uri = mAdmBean.getCreative().getUri();
            String landurl = mAdmBean.getCreative().getLandurl();
            int loop = mAdmBean.getCreative().getLoop();
            // The see link's visibility is updated for every creative the loop reaches, so it ends
            // up matching the last one checked.
            if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(landurl)) {
                mAdSeeTv.setVisibility(GONE);
            } else {
                mAdSeeTv.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(title)) {
                mAdContentTv.setText(title);
                mAdContentTv.setShortEnableRoll(true);
                mAdContentTv.setRollCount(loop);
                mAdContentTv.continueRoll();
                // Each call replaces this listener, so only the most recently shown ad triggers
                // onCloseAd.
                mAdContentTv.setOnRollFinishListener(new PEMarqueeView.OnRollFinishListener() {
                    @Override
                    public void rollFinish() {
                        mAdContentTv.stopRoll();
                        mAdContentTv.clearCanvas();
                        if (mOnMarqueeAdComponentListener != null) {
                            mOnMarqueeAdComponentListener.onCloseAd();
                        }
                    }
                });
                // Later entries are ignored once a titled creative is shown. If none has a title,
                // the text and roll listener stay as they were.
                return;
            }
        }
    }

    /**
     * Lets the host reset the scroll position of the rolling text, for example after a layout
     * change.
     */
    public void onMarqueeAdResetXLocation() {
        if (mAdContentTv != null) {
            mAdContentTv.resetXLocation();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Implemented by the host to remove or hide the component once the text has rolled its loop
     * count.
     */
    public interface OnMarqueeAdComponentListener {
        /**
         * 跑马灯关闭
         */
        void onCloseAd();
    }
}
