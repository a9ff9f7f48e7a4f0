/*
 * Shows a bottom-anchored dialog that lists an ad's feedback reasons as selectable tags and sends
 * the one the user picks. The static create stores the frame id and feedback bean and then calls
 * show. The overridden show builds the option list from that bean, so the bean must be set before
 * show runs. Picking a tag in the adapter calls back into onSelectedChanged, which enables the
 * confirm button. Confirm either opens the report dialog for the extra report entry, or sends an
 * HTTP GET with the reason's action and on success passes the frame id to the registered listener.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.feedback

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ixsatro.mobile.common.entity.SSBaseEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.net.HttpUtils
import com.ixsatro.mobile.video.sportAd.SportAdEntity.FeedbackBean
import com.ixsatro.mobile.video.sportAd.SportAdEntity.ReasonBean
import com.ixsatro.mobile.video.utils.CommonUtils
import com.ixsatro.mobile.video.utils.DialogUtil
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.view.flowlayout.TagAdapter
import com.ixsatro.mobile.video.view.flowlayout.TagNewFlowLayout

class ADFeedBackDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle),
    View.OnClickListener, AdFeedBackOptionsAdapter.IOnSelectedChangeListener {
    private var mTvFeedBackHint: TextView? = null
    private var mCvFeedBackOptions: TagNewFlowLayout? = null
    private var mBtnConfirm: View? = null

    private var mReportBean: FeedbackBean? = null
    private var mSelectedReasonBean: ReasonBean? = null
    private var mFeedBackOptionsAdapter: TagAdapter<ReasonBean>? = null

    /**
     * Init sets this to -1, and create then replaces it with the caller's frame; when that frame
     * is null, pressing confirm does nothing.
     */
    private var mIdFrame: Int? = null
    private var mIOnAdFeedBackListener: IOnAdFeedBackListener? = null

    companion object {
        private const val TAG = "AnchorListBottomSheetDialog"

        @JvmStatic
        fun create(
            activity: Context?,
            frame: Int?,
            feedbackBean: FeedbackBean?
        ): ADFeedBackDialog? {
            // Returns null instead of a dialog when either argument is null, so callers must check
            // the result.
            if (activity == null || feedbackBean == null) {
                return null
            }
            val anchorListBottomSheetDialog = ADFeedBackDialog(activity)
            anchorListBottomSheetDialog.mIdFrame = frame
            anchorListBottomSheetDialog.mReportBean = feedbackBean
            // Stretches the window to full width and anchors it to the bottom; this step is
            // skipped when the attributes are null.
            val window: Window = anchorListBottomSheetDialog.getWindow()!!
            val params: WindowManager.LayoutParams? = window.getAttributes()
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.setAttributes(params)
                window.setGravity(Gravity.BOTTOM)
            }
            // Showing here triggers initData, which dismisses the dialog at once if the bean has
            // no reasons; the instance is returned either way.
            anchorListBottomSheetDialog.show()
            return anchorListBottomSheetDialog
        }
    }

    init {
        onCreateView()
        // Runs after the view is built and before create assigns the real frame.
        mIdFrame = -1
    }

    private fun onCreateView() {
        setContentView(R.layout.dialog_ad_feed_back)
        initView()
    }

    override fun show() {
        super.show()
        // Data loads only after the window is shown, so a bean with no reasons shows briefly and
        // is then dismissed.
        initData()
    }

    private fun initData() {
        mReportBean?.let { reportInfo ->
            if (CommonUtils.isListEmpty(reportInfo.reason)) {
                dismiss()
                return
            }

            // Copies the reasons into a mutable list so the report entry can be added at the end.
            // For example, two reasons plus an available report give three tags, with the report
            // entry last.
            val array = ArrayList<ReasonBean?>()

            mReportBean?.reason?.forEach { option ->
                array.add(option)
            }

            adapterReasons(array)
            mTvFeedBackHint?.text = mReportBean?.title

            // The dialog registers itself as the selection listener so that a tap can enable the
            // confirm button.
            mFeedBackOptionsAdapter = AdFeedBackOptionsAdapter(array).apply {
                onSelectListener = this@ADFeedBackDialog
            }

            mCvFeedBackOptions?.adapter = mFeedBackOptionsAdapter
            mFeedBackOptionsAdapter?.notifyDataChanged()
        } ?: run {
            dismiss()
        }
    }

    // Appends an extra option that opens the report dialog when report reasons are available
    private fun adapterReasons(array: ArrayList<ReasonBean?>) {
        // Adds the entry only when the report has a non-empty button label and at least one report
        // reason.
        mReportBean?.report?.takeIf {
            !StringUtils.isEmpty(it.button)
                    && !CommonUtils.isListEmpty(it.reason)
        }?.let { report ->
            val reasonBean = ReasonBean().apply {
                this.button = report.button
                // onClick matches this marker action to send the confirm press to the report
                // dialog instead of making an HTTP request.
                this.action = "reportOptions"
            }
            array.add(reasonBean)
        }
    }

    private fun initView() {
        mTvFeedBackHint = findViewById(R.id.tv_ad_feed_back_hint)
        mCvFeedBackOptions = findViewById(R.id.cv_ad_feed_back_options)
        mBtnConfirm = findViewById(R.id.btn_confirm)

        findViewById<View>(R.id.btn_close).setOnClickListener(this)
        mBtnConfirm?.setOnClickListener(this)

        // Confirm stays disabled until a tag is selected.
        mBtnConfirm?.isEnabled = false
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_confirm) {
            // With no selection nothing happens, and the button is disabled in that case anyway.
            mSelectedReasonBean?.let {
                val frame = mIdFrame ?: return
                if (TextUtils.equals(it.action, "reportOptions")) {
                    DialogUtil.dspReportDialog(context,mReportBean?.report,frame,mIOnAdFeedBackListener)
                    dismiss()
                } else {
                    // The selected reason's action string is used as the GET target, with no
                    // parameters.
                    HttpUtils.httpGet(
                        mSelectedReasonBean?.action,
                        null,
                        object : HttpUtils.RequestCallBack<SSBaseEntity?> {
                            override fun onSuccess(t: SSBaseEntity?) {
                                if (null != mIOnAdFeedBackListener) {
                                    mIOnAdFeedBackListener!!.onFeedBackSuccess(mIdFrame!!)
                                }
                                dismiss()
                            }

                            // On failure the error is shown and the dialog stays open, so the user
                            // can press confirm again.
                            override fun onFailure(error: String?) {
                                ToastUtil.showToast(error)
                            }

                            override fun getClassType(): Class<*> {
                                return SSBaseEntity::class.java
                            }
                        })

                }

            }
        } else if (v.id == R.id.btn_close) {
            dismiss()
        }
    }

    fun setIOnAdFeedBackListener(iOnAdFeedBackListener: IOnAdFeedBackListener?) {
        mIOnAdFeedBackListener = iOnAdFeedBackListener
    }

    interface IOnAdFeedBackListener {
        fun onFeedBackSuccess(idFrame: Int)
    }

    /**
     * The adapter calls this on every selection; the latest pick replaces any earlier one, and the
     * button switches to its enabled look.
     */
    override fun onSelectedChanged(get: ReasonBean) {
        this.mSelectedReasonBean = get
        mBtnConfirm?.setBackgroundResource(R.drawable.shape_cor45_00b34a)
        mBtnConfirm?.isEnabled = true
    }
}
