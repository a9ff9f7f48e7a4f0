/*
 * Shows a red-packet dialog: a cover image the user taps, a shake animation while an open request
 * runs, and then a win or loss result. The factory passes activityType, activityId, fromPage and
 * sourceParams as arguments, and RedPackagePresenter parses them. That presenter makes the two
 * requests and answers through the IRedPackageView callbacks. RedPackageAnimPresenter runs the
 * cover, shake, opening and light animations, and it is released in dismiss. mState is shared by
 * the click handler and the analytics helpers: 0 means cover, 1 means result. RedPackageUIAdapter
 * sets the style in onCreate, adapts view sizes in initView and sizes the window in onStart.
 */
package com.ixsatro.mobile.video.aiBiTask.dialog

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.router.RSRouter
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.aiBiTask.adapter.RedPackageUIAdapter
import com.ixsatro.mobile.video.aiBiTask.bean.RedPackageCoverEntity
import com.ixsatro.mobile.video.aiBiTask.bean.RedPackageInfoEntity
import com.ixsatro.mobile.video.aiBiTask.presenter.RedPackageAnimPresenter
import com.ixsatro.mobile.video.aiBiTask.presenter.RedPackagePresenter
import com.ixsatro.mobile.video.aiBiTask.view.IRedPackageView
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.CommonUtils

class RedPackageDialog: DialogFragment(), View.OnClickListener, IRedPackageView {

    private var mBtnClose: View? = null
    private var mPbLoading: ProgressBar? = null
    private var mFlRedPackageContainer: View? = null
    private var mIvRedPackageBg: ImageView? = null
    private var mTvRedPackageCashOutHint: TextView? = null
    private var mTvRedPackageCashOutVal: TextView? = null
    private var mIvRedPackageLight: ImageView? = null

    private var mMvpPresenter: RedPackagePresenter? = null
    private var mAnimPresenter: RedPackageAnimPresenter? = null
    /**
     * Created at construction so that onCreate can apply the style before any view exists.
     */
    private var mUIAdapter = RedPackageUIAdapter()

    /**mState状态0：摇一摇状态，点击红包容器区域后 -> 摇一摇动画 -> 调用接口 -> 成功response后 执行开包动画 -> 开包动画执行300ms后->触发高亮动画*/
    private var mState = 0
    /**
     * Elapsed-realtime stamp taken when the shake starts. The open-success callback compares it
     * against 1500 ms.
     */
    private var mShakeTimeStartTimes = 0L

    /**
     * Set once the cover request has been issued, so resumes before setup post no exposure event.
     */
    private var mIsInit = false

    companion object {
        @JvmStatic
        fun showCommonRedPackageDialog(
            fragmentManager: FragmentManager,
            activityType: String,
            activityId: String,
            page: String,
            sourceParams: String,
        ) {
            val dialog = RedPackageDialog()
            val bundleArgs = Bundle()
            bundleArgs.putString("activityType", activityType)
            bundleArgs.putString("activityId", activityId)
            bundleArgs.putString("fromPage", page)
            bundleArgs.putString("sourceParams", sourceParams)
            dialog.arguments = bundleArgs
            dialog.show(fragmentManager, RedPackageDialog::class.simpleName)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window size is applied in onStart, when the dialog's window exists.
        mUIAdapter.setWindowSize(dialog?.window)
    }

    override fun onResume() {
        super.onResume()
        if (mIsInit) {
            reportPageExplored()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUIAdapter.setStyle(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_common_redpackage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams()
        initView(view)
        initData()
    }

    private fun initParams() {
        // The presenter must exist and have parsed the arguments before initData issues the cover
        // request and before any report helper reads mFromPage, mActivityId or mSourceParams.
        mMvpPresenter = RedPackagePresenter(this)
        mMvpPresenter?.initParams(arguments)
    }

    private fun initData() {

        mAnimPresenter = RedPackageAnimPresenter()
        mAnimPresenter?.startRedPackageCoverAnim(mFlRedPackageContainer)
        // The spinner stays visible until one of the cover callbacks hides it.
        mPbLoading?.visibility = View.VISIBLE

        mMvpPresenter?.requestRedPackageCover()
        mIsInit = true
    }

    private fun initView(view: View) {
        // Unlike the task award dialog, this one closes on an outside tap or the back key.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        mFlRedPackageContainer = view.findViewById(R.id.fl_redpackage_container)
        mIvRedPackageLight = view.findViewById(R.id.iv_redpackage_light)
        mIvRedPackageBg = view.findViewById(R.id.iv_redpackge_bg)

        mTvRedPackageCashOutVal = view.findViewById(R.id.tv_cash_out_val)
        mTvRedPackageCashOutHint = view.findViewById(R.id.btn_cash_out_hint)
        mPbLoading = view.findViewById(R.id.pb_loading)
        mBtnClose = view.findViewById<View>(R.id.btn_close)
        mBtnClose?.setOnClickListener(this)
        mFlRedPackageContainer?.setOnClickListener(this)
        mTvRedPackageCashOutHint?.setOnClickListener(this)

        // When no context is attached, the size adaptation is skipped and the layout's own sizes
        // remain.
        context?.let {
            mUIAdapter.adapterContentViewSize(
                it,
                mFlRedPackageContainer,
                mIvRedPackageLight,
                mBtnClose,
                view.findViewById(R.id.root_view)
            )
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_close -> {
                dismiss()
            }

            R.id.fl_redpackage_container -> {
                // In the cover state a tap starts the shake and the open request and records the
                // start time. In the result state a tap just closes the dialog.
                if (mState == 0) {
                    mAnimPresenter?.startRedPackageShakeAnim(mFlRedPackageContainer)
                    mMvpPresenter?.requestOpenRedPackage()
                    mShakeTimeStartTimes = SystemClock.elapsedRealtime()
                } else {
                    dismiss()
                }
                // The click is reported after the branch above, which leaves mState unchanged, so
                // the block and rseat describe the state the user tapped in.
                reportPageClicked()
            }

            R.id.btn_cash_out_hint -> {
                dismiss()
                // The target URL is supplied by the presenter.
                RSRouter.shared().jumpToWithUri(context, mMvpPresenter?.getRewardViewUrl())
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        mAnimPresenter?.release()
    }

    override fun onRequestRedPackageCoverSucceed(resData: RedPackageCoverEntity.ResDataDTO) {
        // The callback may arrive after the fragment has been detached, so the UI is touched only
        // while it is still added and has a context.
        if (isAdded && context != null) {
            mPbLoading?.visibility = View.GONE
            mIvRedPackageBg?.let {
                if (CommonUtils.isActivityValid(requireActivity())) {
                    Glide.with(requireActivity())
                        .load(resData.redCoverPic)
                        .dontAnimate()
                        .error(R.drawable.bg_redpackge_cover_def)
                        .into(it)
                }
            }
        }
    }

    override fun onRequestRedPackageCoverFailed() {
        if (isAdded && context != null) {
            mPbLoading?.visibility = View.GONE
            // A failed cover request falls back to the bundled default cover.
            mIvRedPackageBg?.setImageResource(R.drawable.bg_redpackge_cover_def)
        }
    }

    override fun onRequestOpenRedPackageSucceed(resData: RedPackageInfoEntity.ResDataDTO) {
        if (isAdded && context != null) {
            // Example: if the response arrives 1000 ms after the tap, 1000 is not over 1500, so
            // the result is shown 600 ms later, at 1600 ms. If it arrives at 2000 ms, it is shown
            // at once. The delay is a fixed 600 ms, not the time remaining.
            var curTimes = SystemClock.elapsedRealtime()
            // 如果当前摇一摇动画在 最小动画时间(1.5s) 之前执行结束。-》延迟600毫秒之后，再执行开包动画。
            if (curTimes - mShakeTimeStartTimes > 1500) {
                onRequestOpenRedPackageSucceedInner(resData)
            } else {
                Dispatcher.getMainHandler().postDelayed({
                    // The inner method checks isAdded again, because the dialog may have closed
                    // during the 600 ms wait.
                    onRequestOpenRedPackageSucceedInner(resData)
                }, 600)
            }
        }
    }

    private fun onRequestOpenRedPackageSucceedInner(resData: RedPackageInfoEntity.ResDataDTO) {
        if (isAdded && context != null) {
            // Switching to state 1 here makes later taps close the dialog. It also makes the
            // exposure event below use block red_packet_result.
            mState = 1
            mAnimPresenter?.startRedPackageOpeningAnim(mFlRedPackageContainer)

            // 开包动画执行300ms之后，执行后高亮动画。
            mIvRedPackageBg?.postDelayed({
                mAnimPresenter?.startRedPackageLightAnim(mIvRedPackageLight)
            }, 300)

            // Only the value 1 counts as a win; any other value shows the loss background.
            if (resData.isGrabedRed == 1) {
                // 抽到红包
                mIvRedPackageBg?.let {
                    if (CommonUtils.isActivityValid(requireActivity())) {
                        Glide.with(requireActivity())
                            .load(resData.grabedRedBgPic)
                            .placeholder(R.drawable.bg_redpackage_win_def)
                            .into(it)
                    }
                }

                CommonUtils.setTextAndVisible(mTvRedPackageCashOutVal, resData.rewardText)
                // The reward text is placed at about 32% of the background's current height; for a
                // height of 680 px the top margin becomes 220 px. A height of 0, before layout,
                // leaves the margin unchanged.
                if (mTvRedPackageCashOutVal?.layoutParams is ViewGroup.MarginLayoutParams) {
                    var intValue = mIvRedPackageBg?.height
                    if (intValue!! > 0) {
                        (mTvRedPackageCashOutVal?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                            (intValue * 0.32352942f).toInt()
                    }
                }

                // The cash-out hint is shown only on a win, and tapping it routes to the
                // presenter's reward view URL.
                CommonUtils.setTextAndVisible(mTvRedPackageCashOutHint, resData.rewardViewText)
            } else {
                // 未抽到红包
                mIvRedPackageBg?.let {
                    if (CommonUtils.isActivityValid(requireActivity())) {
                        Glide.with(requireActivity())
                            .load(resData.ungrabedRedBgPic)
                            .placeholder(R.drawable.bg_redpackage_loss_def)
                            .into(it)
                    }
                }
            }
            // Exposure is reported once more, now for the result state.
            reportPageExplored()
        }
    }

    override fun onRequestOpenRedPackageFailed() {
        if (isAdded && context != null) {
            // A failed open returns the dialog to the cover state and restarts the cover
            // animation, so the user can tap again.
            mState = 0
            mAnimPresenter?.reStartRedPackageCoverAnim(mFlRedPackageContainer)
        }
    }

    private fun reportPageExplored() {
        // Example in the cover state with fromPage "home":
        // "&page=home&block=red_packet_cover&act=2011&rseat=1&cont=" followed by the activity id
        // and the source params. A null value is written as the text "null" by the string
        // template.
        var eventPairs =
        "&page=${mMvpPresenter?.mFromPage}" +
                "&block=${getBlock()}" +
                "&act=2011" +
                "&rseat=${getRSeat()}" +
                "&cont=${mMvpPresenter?.mActivityId}${mMvpPresenter?.mSourceParams}"
        RSDataPost.shared().addEvent(eventPairs)
    }

    /**
     * This uses the same fields as the exposure event, with act=3030.
     */
    private fun reportPageClicked() {
        var eventPairs =
            "&page=${mMvpPresenter?.mFromPage}" +
                    "&block=${getBlock()}" +
                    "&act=3030" +
                    "&rseat=${getRSeat()}" +
                    "&cont=${mMvpPresenter?.mActivityId}${mMvpPresenter?.mSourceParams}"
        RSDataPost.shared().addEvent(eventPairs)
    }

    private fun getBlock(): String {
        // The block names the cover while mState is 0 and the result for any other state.
        return if(mState == 0) "red_packet_cover" else "red_packet_result"
    }

    private fun getRSeat(): String {
        // In the cover state rseat is "1". In the result state it is "1" for a win, or "2" for a
        // loss or when the presenter holds no mRedPackageInfo.
        return if(mState == 0) "1" else {
            mMvpPresenter?.mRedPackageInfo?.let { info ->
                if (info.isGrabedRed == 1) "1" else "2"
            } ?: "2"
        }
    }
}
