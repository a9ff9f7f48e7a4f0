/*
 * Shows a scrolling list of reward tasks loaded by AiBiTaskPresenter, and turns taps on its rows
 * and on the top-right title into navigation and analytics events. onCreate builds the views,
 * attaches an AiBiTaskAdapter with this activity as its click listener, then starts a load. The
 * presenter answers through onRequestTaskInfoSucceed or onRequestTaskInfoFailed, and both end any
 * pull-to-refresh. Loads also start on every resume and on each pull, the pull only when
 * isNetConnect is true. Every tracked action builds a query string from page, a block name and an
 * rseat value, appends getSourceParams and hands it to RSDataPost.
 */
package com.ixsatro.mobile.video.aiBiTask.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.router.RSRouter
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity
import com.ixsatro.mobile.video.aiBiTask.adapter.AiBiTaskAdapter
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntity.ResDataDTO
import com.ixsatro.mobile.video.aiBiTask.bean.IEntity
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskPresenter
import com.ixsatro.mobile.video.utils.StatusBarUtil
import com.ixsatro.mobile.video.utils.StringUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.view.EmptyLayout
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter

import java.util.ArrayList

class AiBiTaskActivity : BaseMvpActivity<AiBiTaskPresenter>(), IAiBiTaskView,
    View.OnClickListener, IOnItemClickListener {
    private var mRefreshLayout: SuperSwipeRefreshLayout? = null
    private var mRvTaskList: RecyclerView? = null
    private var mTaskAdapter: AiBiTaskAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aibi_task)
        initArguments()
        initView()
        initData()
    }

    fun initArguments() {
    }

    fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        initActionBar()
        mRefreshLayout = findViewById<SuperSwipeRefreshLayout>(R.id.rank_list_view_frame)
        if (mRefreshLayout != null) {
            mRefreshLayout!!.setHeaderView(null)
        }
        if (mRefreshLayout != null) {
            mRefreshLayout!!.setTargetScrollWithLayout(true)
        }
        if (mRefreshLayout != null) {
            mRefreshLayout!!.setOnPullRefreshListener(object : OnPullRefreshListenerAdapter() {
                override fun onRefresh() {
                    // When isNetConnect is false no request is sent and neither presenter callback
                    // will come, so the header is cleared here instead of by
                    // onRequestTaskInfoSucceed or onRequestTaskInfoFailed.
                    if (!isNetConnect) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout!!.clearHeaderView()
                        }
                        return
                    }
                    mvpPresenter.requestTaskInfo()
                }

                override fun onRefreshComplete() {}
            })
        }
        initRefreshView(findViewById<EmptyLayout>(R.id.el_empty))

        mRvTaskList = findViewById<RecyclerView>(R.id.rv_task_list)
        val manager = LinearLayoutManager(applicationContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        if (mRvTaskList != null) {
            mRvTaskList!!.setLayoutManager(manager)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        if (toolbar != null) {
            toolbar!!.setBackgroundColor(Color.TRANSPARENT)
        }
        setBackIcon(R.mipmap.ic_back_white)
        val tvRight = findViewById<TextView>(R.id.tv_right_title)
        if (tvRight != null) {
            tvRight.visibility = View.VISIBLE
        }
        if (tvRight != null) {
            tvRight.setText(R.string.act_desc)
        }
        if (tvRight != null) {
            tvRight.setOnClickListener(this)
        }
    }

    fun initData() {
        mTaskAdapter =
            AiBiTaskAdapter()
        // Set before the adapter is attached, so every row tap is routed into onItemClickListener
        // below.
        mTaskAdapter!!.mIOnItemClickListener = this
        if (mRvTaskList != null) {
            mRvTaskList!!.setAdapter(mTaskAdapter)
        }
        // retryLoading shows the loading view and sends the first request; it runs only after the
        // adapter is on the RecyclerView, so the reply has an adapter to fill.
        retryLoading()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the one right after onCreate, so the task list is
        // requested again whenever the screen comes back to the foreground.
        mvpPresenter.requestTaskInfo()
    }

    override fun createPresenter(): AiBiTaskPresenter {
        return AiBiTaskPresenter(this)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.tv_right_title -> {
                // The rule link comes from the presenter's last loaded data; mTaskInfoData is
                // nullable, and when it is null, null is passed on to the router.
                RSRouter.shared().jumpToWithUri(this, mvpPresenter.mTaskInfoData?.activityRuleUrl)
                var dataPost = "&page=" + page + "&block=license&act=3030&rseat=1&cont=1" +
                        BaseMvpActivity.getSourceParams(this)
                RSDataPost.shared().addEvent(dataPost)
            }
        }
    }

    override fun onRequestTaskInfoSucceed(
        resData: ArrayList<IEntity>,
        taskGuideTextColor: String
    ) {
        hide()
        if (mRefreshLayout != null) {
            mRefreshLayout!!.clearHeaderView()
        }

        // The colour is given to the adapter before setData, so it is already set when the new
        // rows are bound.
        if (mTaskAdapter != null) {
            mTaskAdapter!!.mUnCompletedColor = taskGuideTextColor
        }
        if (mTaskAdapter != null) {
            mTaskAdapter!!.setData(resData)
        }
    }

    override fun retryLoading() {
        super.retryLoading()
        showLoading()
        mvpPresenter.requestTaskInfo()
    }

    /**
     * A failed load also ends any pull and swaps in the error view; the adapter is not touched.
     */
    override fun onRequestTaskInfoFailed() {
        if (mRefreshLayout != null) {
            mRefreshLayout!!.clearHeaderView()
        }
        showNewError()
    }

    override fun onItemClickListener(viewType: Int, position: Int, obj: Any) {
        if (viewType == IOnItemClickListener.VIEW_TASK_READ_PACKAGE) {
            // rseat records which branch ran: 1 when userTaskStatus is not 1 (a toast is shown), 2
            // when the task is done but userRedStatus is not 1 (openRedJumpUrl is opened), 3 when
            // both are 1. For example userTaskStatus 1 with userRedStatus 0 gives rseat=2 plus a
            // navigation. If obj is not a ResDataDTO, rseat stays 0 and the event is still posted.
            var rseat = 0
            if (obj is ResDataDTO) {
                val resDataDTO = obj
                if (resDataDTO.userTaskStatus == 1) {
                    //一阅读完成
                    if (resDataDTO.userRedStatus == 1) {
                        rseat = 3
                    } else {
                        rseat = 2
                        RSRouter.shared().jumpToWithUri(this, resDataDTO.openRedJumpUrl)
                    }
                } else {
                    rseat = 1
                    ToastUtil.showToast(resDataDTO.incompleteClickRedToast)
                }
            }
            var dataPost = "&page=" + page + "&block=red_packet&act=3030&rseat=" + rseat + "&cont=1" +
                    BaseMvpActivity.getSourceParams(this)
            RSDataPost.shared().addEvent(dataPost)
        } else if (viewType == IOnItemClickListener.VIEW_TASK_CASH_OUT) {
            // Cash-out acts only when obj is a ResDataDTO; it then opens withdrawalJumpUrl and
            // posts a draw event with rseat 1.
            if (obj is ResDataDTO) {
                RSRouter.shared().jumpToWithUri(this, obj.withdrawalJumpUrl)
                var pageParams =  "&page="+page+"&block=draw&act=3030&rseat=1&cont=1" +
                        BaseMvpActivity.getSourceParams(this)
                RSDataPost.shared().addEvent(pageParams)
            }
        } else if (viewType == IOnItemClickListener.VIEW_TASK_HEADER_CLICK_AREA) {
            if (obj is ResDataDTO){
                RSRouter.shared().jumpToWithUri(this, obj.headPicJumpUri)
            }
        } else if (viewType == IOnItemClickListener.VIEW_TASK_STATUS) {
            // Task rows carry a TaskListDTO rather than a ResDataDTO; a row with an empty
            // taskJumpUri neither navigates nor posts an event.
            if (obj is ResDataDTO.TaskListDTO) {
                if (!StringUtils.isEmpty(obj.taskJumpUri)) {
                    RSRouter.shared().jumpToWithUri(this, obj.taskJumpUri)

                    // cont carries the row's taskType, so events from different tasks can be told
                    // apart.
                    var dataPost = "&page=" + page + "&block=list&act=3030&rseat=do_task&cont=" + obj.taskType +
                            BaseMvpActivity.getSourceParams(this)
                    RSDataPost.shared().addEvent(dataPost)
                }

            }
        }

    }
}
