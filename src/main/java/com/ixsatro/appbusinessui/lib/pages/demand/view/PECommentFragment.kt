/*
 * Hosts a comment view that setData builds and then shows a pop-up topic PK panel inside a
 * container supplied by the hosting activity. setData replaces the root's children with a new
 * PECommentView and calls initData1, which attaches a topic/vote click listener and looks up the
 * pop container. setData then copies the article ids from the detail entity into the view model
 * and the view. A click on an entry of type "H" opens the topic detail page, and any other entry
 * hides the container and shows the PK panel. isShowTopicPop is set true when the show animation
 * starts and set false only when the hide animation ends.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.ixsatro.appbusinessui.lib.databinding.PeFragmentCommentBinding
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.comment.tioic.PETopicPKView
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentModel
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PETopIcAndVsAdapter

open class PECommentFragment : PEBaseBizVmFragment<PeFragmentCommentBinding, PECommentModel>() {
    /**
     * Replaced with a new listener on every initData1 call.
     */
    var topIcAndVsListener: PETopIcAndVsAdapter.TopIcAndVsListener? = null
    /**
     * Stays null unless the hosting activity is a PEDemandActivity. While it is null, showTopicPop
     * and the hide step in the click handler do nothing.
     */
    private var mPopContainer: FrameLayout? = null
    /**
     * True from showContainer until the hide animation's end callback runs, so it stays true while
     * the panel is sliding out.
     */
    var isShowTopicPop = false
    /**
     * Null until the first setData call, and replaced on each later call. Calls made through it
     * before then are skipped.
     */
    var peCommentView:PECommentView? = null

    override fun getViewBinding(): PeFragmentCommentBinding {
        return PeFragmentCommentBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<PECommentModel> {
       return  PECommentModel::class.java
    }

    override fun initParams() {
        super.initParams()
        // The context and arguments reach the view model only when they are non-null, so a
        // detached fragment or one without arguments skips those steps.
        context?.let {
            mViewModel.setContext(it)
        }
        arguments?.let {
            mViewModel.initParams(it)
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun setListener() {

    }

    /**
     * Relies on setData having assigned peCommentView first. If it has not, showTopicItem and the
     * listener registration are skipped.
     */
    fun initData1(isSeries: Boolean) {
        topIcAndVsListener = object : PETopIcAndVsAdapter.TopIcAndVsListener {
            override fun onTopicAndVsClick(topicVoteEntry: PETopicVoteEntry?, position: Int) {
                topicVoteEntry?.let {
                   // A null articleId or qipuid is passed as an empty string. Every non-"H" type,
                   // including a null type, opens the PK panel instead.
                   if ("H" == it.type) {
                       PEBusinessLib.getRouterApi().jumpTopicDetail(requireContext(), it.articleId?:"", it.qipuid?:"","")
                   } else {
                       mPopContainer?.run {
                           hideContainer(this)
                       }
                       showTopicPop(it, position)
                   }
                }
            }
        }
        peCommentView?.showTopicItem(isSeries)
        peCommentView?.setTopIcAndVsListener(topIcAndVsListener!!)
        val activity = requireActivity()
        // Any other activity type gives a null container, which turns off the topic pop-up.
        val pActivity = (if (activity is PEDemandActivity) activity else null)
        mPopContainer = pActivity?.getPopContainer()

    }

    fun setData(detailInfo: PEDemandInfoDetailEntity?) {
        // Returns before doing anything when the fragment has no context, so the current view
        // stays.
        context ?:    return
        peCommentView =  context?.let { PECommentView(it) }
        // Clears earlier children so that repeated setData calls do not stack comment views.
        mBinding.root.removeAllViews()
        peCommentView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        peCommentView?.setDataType("17","V")
        mBinding.root.addView(peCommentView)
        // True only when retData.isSeries equals 1. A null detailInfo or retData gives false.
        var isSeries =     detailInfo?.retData?.isSeries==1
        initData1(isSeries)
        // When detailInfo is null, the view model keeps its earlier ids and the view is not given
        // data.
        detailInfo?.let {
            // The ids are kept on the view model so that showTopicPop can pass them to the PK view
            // later.
            mViewModel.aId = it.retData?.commonBaseInfo?.value
            mViewModel.qpId = it.retData?.commonBaseInfo?.qipuid
            peCommentView?.setActivityData(mViewModel.aId,mViewModel.qpId)
            peCommentView?.setData(mViewModel.aId, mViewModel.qpId)
        }

    }

    fun onFoldStateChanged(isExpanded: Boolean) {
        peCommentView?.onFoldStateChanged(isExpanded)
    }

    /**
     * Reuses the single container: it drops any earlier panel and adds a fresh PETopicPKView that
     * fills the container. The panel's close button runs the hide animation.
     */
    fun showTopicPop(data: PETopicVoteEntry, position: Int) {
        mPopContainer?.run {
            removeAllViews()
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val pePkView = PETopicPKView(context)
            pePkView.setActivityData(mViewModel.aId, mViewModel.qpId)
            pePkView.topCornerRadiusDp = 10f
            pePkView.showCommentItemPKinfo(true)
            pePkView.setData(data, position)
            addView(pePkView, layoutParams)
            pePkView.setOnCloseListener {
                hideContainer(this)
            }
            showContainer(this)
        }
    }


    /**
     * The view is made visible before the slide-in starts, and clearAnimation stops any animation
     * still running on it.
     */
    private fun showContainer(view: View) {
        val amStarIn = AnimationUtils.loadAnimation(view.context, com.ixsatro.ui.lib.R.anim.pe_push_up_in)
        view.visibility = View.VISIBLE
        view.clearAnimation()
        view.startAnimation(amStarIn)
        this.isShowTopicPop = true
        notifyShowPETopicPKView(true)
    }

    /**
     * 隐藏topic View
     */
    private fun hideContainer(view: ViewGroup) {
        // Visibility, children and the flag are reset only in onAnimationEnd, so the container
        // stays visible and filled until the slide-out finishes.
        val amEndOut = AnimationUtils.loadAnimation(view.context, com.ixsatro.ui.lib.R.anim.pe_push_up_out)
        view.clearAnimation()
        view.startAnimation(amEndOut)
        amEndOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                view.removeAllViews()
                this@PECommentFragment.isShowTopicPop = false
                notifyShowPETopicPKView(false)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * The body is empty, so show and hide changes are recorded only in isShowTopicPop.
     */
    internal fun notifyShowPETopicPKView(show: Boolean) {}

}
