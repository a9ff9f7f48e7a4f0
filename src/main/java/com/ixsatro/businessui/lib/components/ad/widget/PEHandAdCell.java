/*
 * Shows one image ad inside this frame, bound through setData. setData hides the cell when there
 * is no bean or its image list is empty; otherwise it keeps the bean, loads the first image and
 * sends an impression report at most once per cell instance. Tapping the image routes to the
 * bean's final URL after rewriting it with "news", then reports the click to the host ad API.
 * Tapping close hides the cell and notifies the registered OnAdListener. Every constructor calls
 * init first, because setData relies on the views init looks up.
 */
package com.ixsatro.businessui.lib.components.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

/**
 * 手盘信息广告，可通过 setData 设值
 */
public class PEHandAdCell extends FrameLayout {

    public View view;
    /**
     * 广告数据模型
     */
    public PEAdTemplateBean mModel = null;
    /**
     * 广告图片
     */
    public PESimpleDraweeView mIvAdImage = null;

    /**
     * 广告关闭按钮
     */
    public FrameLayout mBtnAdClose = null;

    /**
     * 广告标注
     */
    public TextView mAdFlag = null;

    /**是否要上报标识，防止重复上报*/
    private boolean mNeedReport = true;

    public PEHandAdCell(Context context) {
        super(context);
        init(context);
    }

    public PEHandAdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PEHandAdCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    public void init(Context context) {

        // With this cell as root, inflate attaches the layout to the cell and returns the cell
        // itself, so hiding view hides the whole ad.
        view = LayoutInflater.from(context).inflate(R.layout.pe_layout_handle_ad, this);

        //获取view
        mIvAdImage = view.findViewById(R.id.iv_handle_ad_image);
        mBtnAdClose = view.findViewById(R.id.bt_handle_ad_close);
        mAdFlag = view.findViewById(R.id.tv_handle_ad_flag);

        //设值监听
        mIvAdImage.setOnClickListener(view -> {
            // Any exception from building the URL, routing or reporting is printed here instead of
            // escaping the click handler.
            try {
                // Until a setData call succeeds, mModel is null and taps on the image do nothing.
                if (mModel != null) {
                    String jumpUrl = mModel.getFinalUrl();

                    jumpUrl = PEBizUtils.replaceUri(jumpUrl, "news");
                    PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(), jumpUrl);
                    PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdClick(mModel);
                }
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
        });
        mBtnAdClose.setOnClickListener(view -> {
            // The cell is hidden even when no listener is set; notifyAdClose skips a null
            // listener.
            setVisibility(GONE);
            notifyAdClose();
        });
    }

    /**
     * 设置数据
     */
    public void setData(PEAdTemplateBean point) {

        // An empty image list counts as no data; mModel then keeps any earlier bean, so a later
        // image tap still routes to it.
        if (point == null || !PECommonUtils.INSTANCE.isListNotEmpty(point.getImg())) {
            view.setVisibility(GONE);
            return;
        }

        mModel = point;
        view.setVisibility(VISIBLE);

        // Only the first image in the list is shown.
        mIvAdImage.setImageURI(point.getImg().get(0));

        //需要上报
        if (mNeedReport) {
            // The flag is cleared before reporting and nothing shown resets it, so rebinding the
            // same cell with new data sends no further impressions.
            mNeedReport = false;
            PEBusinessLib.INSTANCE.getHostApi().getDataAPI().reportAdImp(point.imp);

            PELogUtils.INSTANCE.d("AdCell", "onAdShow handle report " + hashCode());
        }

    }

    /**
     * 通知：广告关闭
     */
    private void notifyAdClose() {
        if (mAdListener != null) {
            mAdListener.onCloseClick();
        }
    }

    /** 广告数据监听器 */
    private OnAdListener mAdListener = null;

    public void setOnAdListener(OnAdListener mAdListener) {
        this.mAdListener = mAdListener;
    }

    /* 广告数据沟通监听器 */
    public interface OnAdListener {

        /** 广告关闭 */
        void onCloseClick();

    }

}
