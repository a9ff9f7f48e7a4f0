/*
 * Shows a dialog anchored to the bottom that lists stream clarity options, optionally with an ad
 * row, and relays the user's choice to mOnClaritySelectListener. Callers may call setFrom,
 * setClarifyAdInfo and refreshData before the view exists. initAdapter lazily creates a single
 * LiveClarifyUnifiedAdapter that holds the data until initView attaches it to the RecyclerView.
 * Picking a clarity row or a question link forwards to the listener and dismisses. Tapping the ad
 * row dismisses and routes through the host activity. Dismissal clears the listener, so it must be
 * set again before each showing.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity.RetDataBean.CharatyInfoBean
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.BaseActivity
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter.OnItemClickListener
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveClarifyUnifiedAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveClarifyUnifiedAdapter.LiveClarifyADViewHolder
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveClarifyUnifiedAdapter.LiveClarifyFoldViewHolder
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveClarifyUnifiedAdapter.LiveClarifyNormalViewHolder
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter.OnClaritySelectListener
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface
import com.ixsatro.mobile.video.sportAd.BannerADData
import com.ixsatro.mobile.video.sportAd.SportAdUtils
import com.ixsatro.mobile.video.sportAd.TemplateADData
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.CommonUtils
import com.ixsatro.mobile.video.utils.Utils

/**
 * 直播页清晰度列表Dialog
 */
class LiveClarifyListDialog : DialogFragment(), View.OnClickListener, DlnaClarityAdapter.OnClaritySelectListener,
    OnItemClickListener, IOnClarifyQuestionClickListener {
    private var mRvLiveClarityList: RecyclerView? = null
    /**
     * Makes the window setup in onStart run once per instance, not on every restart.
     */
    private var mIsFirst = true
    private var mLiveClarityListAdapter: LiveClarifyUnifiedAdapter? = null
    private var mCurrentFormat: String? = null
    var mOnClaritySelectListener: OnClaritySelectListener? = null
    /**
     * The ad offered by setClarifyAdInfo. mBoundAd is the ad actually given to the adapter on the
     * last refresh, and it is null when that refresh had attachAd false.
     */
    private var mBannerADData: BannerADData? = null
    private var mFrom = 0
    private var mBoundAd: BannerADData? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogFullScreen)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_live_clarity_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        initView()
        // Applies a value that setFrom may have stored before the adapter existed, then redraws
        // with it.
        mLiveClarityListAdapter?.setFrom(mFrom)
        mLiveClarityListAdapter?.notifyDataSetChanged()
    }

    private fun initView() {
        view?.findViewById<View>(R.id.fl_root)?.setOnClickListener(this)
        view?.findViewById<View>(R.id.btn_close)?.setOnClickListener(this)

        mRvLiveClarityList = view?.findViewById(R.id.rl_live_clarity_list)
        initAdapter()
        mRvLiveClarityList?.adapter = mLiveClarityListAdapter
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mRvLiveClarityList?.layoutManager = linearLayoutManager
    }

    /**
     * Idempotent: only the first call creates the adapter and wires both click callbacks. Later
     * calls from refreshData, refreshSelected or initView reuse it, so data pushed early stays in
     * place.
     */
    private fun initAdapter() {
        if (null == mLiveClarityListAdapter) {
            mLiveClarityListAdapter = LiveClarifyUnifiedAdapter()
            mLiveClarityListAdapter?.setOnItemClickListener(this)
            mLiveClarityListAdapter?.setOnClarifyQuestionClickListener(this)
        }
    }

    override fun onStart() {
        super.onStart()
        if (mIsFirst) {
            dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            dialog?.window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // This overwrites the MATCH_PARENT set just above, so the attributes end with
            // WRAP_CONTENT as the width.
            dialog?.window?.attributes?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            mIsFirst = false
        }
    }

    override fun onResume() {
        super.onResume()
        reportAdExplore()
    }

    /**
     * Runs on every resume. It reports the impression URLs of the first template_2 entry only when
     * an ad was bound with a non-empty template_2 and that entry has a non-empty imp list.
     */
    private fun reportAdExplore() {
        if (mBoundAd != null && CommonUtils.isListNotEmpty(mBoundAd?.template_2)) {
            val templateADData: TemplateADData = mBoundAd?.template_2?.get(0) as TemplateADData
            if (CommonUtils.isListNotEmpty(templateADData.imp)) {
                SportAdUtils.report(templateADData.imp)
                Logcat.e("live_clarify","reportAdExplore： dialog ${0}")
            }
        }
        Logcat.e("live_clarify","reportAdExplore： dialog ${1}")
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> {
                // Only the close button notifies the listener. A tap on the root area dismisses
                // silently.
                mOnClaritySelectListener?.onClarifyDialogClose()
                dismiss()
            }

            R.id.fl_root -> {
                dismiss()
            }
        }
    }

    /**
     * Kept in mFrom so onViewCreated can apply it if the adapter did not exist yet.
     */
    fun setFrom(from: Int) {
        mFrom=from
        mLiveClarityListAdapter?.setFrom(from)
    }

    /**
     * Only stores the ad. It shows up on the next refreshData call that has attachAd true.
     */
    fun setClarifyAdInfo(bannerADData: BannerADData?) {
        mBannerADData = bannerADData
    }

    /**
     * Defaults isSupportHdr to false and attachAd to true.
     */
    fun refreshData(
            curFormat: String?,
            newList: List<CharatyInfoBean>?
    ) {
        refreshData(
                curFormat,
                newList,
                false
        )
    }

    /**
     * Defaults attachAd to true.
     */
    fun refreshData(
            curFormat: String?,
            newList: List<CharatyInfoBean>?,
            isSupportHdr : Boolean
    ) {
        refreshData(
                curFormat,
                newList,
                isSupportHdr,
                true
        )
    }

    /**
     * @param curFormat 当前画质
     * @param newList 用于展示的画质列表
     * @param attachAd 是否展示广告
     */
    fun refreshData(
            curFormat: String?,
            newList: List<CharatyInfoBean>?,
            isSupportHdr : Boolean,
            attachAd: Boolean
    ) {
        mCurrentFormat = curFormat
        newList?.let {
            // Marks a row selected only when its format is non-null and equals curFormat. For
            // example, with formats A and B and curFormat B, only B is selected. With curFormat
            // null, no row is selected.
            if (newList.size > 0) {
                for (bean in newList) {
                    bean.isSelected = bean.format != null && bean.format == curFormat
                }
            }
        }
        initAdapter()
        // With attachAd false, mBoundAd becomes null, which also stops reportAdExplore from
        // reporting.
        mBoundAd = if (attachAd) mBannerADData else null
        mLiveClarityListAdapter?.setData(
                newList,
                mBoundAd,
                curFormat,
            isSupportHdr
        )
    }

    /**
     * Updates the adapter's current format without re-marking the isSelected flags set by
     * refreshData.
     */
    fun refreshSelected(nowFormat: String) {
        initAdapter()
        mLiveClarityListAdapter?.apply {
            mCurrentFormat = nowFormat
            setCurrentFormat(nowFormat)
        }
    }

    /**
     * 先移除已有实例，未添加且无同tag的Fragment时再显示
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from removing this instance is only printed. The dialog is then shown only
        // if it is not already added and no fragment with the same tag is present.
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isAdded && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    override fun isCanClaritySelected(): Boolean {
        // With no listener set, selection is allowed.
        return mOnClaritySelectListener?.isCanClaritySelected() ?: true
    }

    override fun onClaritySelect(position: Int, t: CharatyInfoBean) {
        mOnClaritySelectListener?.onClaritySelect(position, t)
        dismiss()
    }

    /**
     * Does nothing here, because onClick already notifies the listener when the close button is
     * pressed.
     */
    override fun onClarifyDialogClose() {

    }

    override fun onClarifyQuestionClick(uri: String, position: Int) {
        mOnClaritySelectListener?.onClarifyQuestionClick(uri, position)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared on every dismissal, so callbacks stop until the caller sets
        // mOnClaritySelectListener again.
        mOnClaritySelectListener = null
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is LiveClarifyNormalViewHolder ||
                holder is LiveClarifyFoldViewHolder) {
            // Normal and fold rows select their bean, which forwards and dismisses. If no bean
            // exists at the position, nothing happens.
            mLiveClarityListAdapter?.getCharatyInfoBeanByPos(position)?.let {
                onClaritySelect(position, it)
            }
        } else if (holder is LiveClarifyADViewHolder) {
            // For the ad row, the dialog closes first. The activity is then forced to portrait
            // only when it is a BaseActivity and the view's tag is a String. If the activity also
            // implements IUnifiedRouterInterface, the jump to that tag runs 200 ms later on the
            // main handler, and any exception from it is printed.
            dismiss()
            val activity = Utils.scanForActivity(view?.context)
            if (activity is BaseActivity && view?.tag is String) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                if (activity is IUnifiedRouterInterface) {
                    Dispatcher.getMainHandler().postDelayed({
                        try {
                            (activity as IUnifiedRouterInterface).jumpToUnified(view?.tag as String)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },200)
                }
            }
        }
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // Long presses are not consumed.
        return false
    }
}
