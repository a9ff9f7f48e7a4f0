/*
 * Shows the result of opening one red packet in a dialog pinned to the bottom of the screen. The
 * header comes from the record passed in, and the list, totals and notice come from a request made
 * through RedOpenResultPresenter. onCreate lays out the views, builds the adapter, sizes the
 * window, fills the header, then starts the request. The RedOpenResultView callbacks (refreshData,
 * showError, hideLoading) then update the view. The `from` flag picks where the amount line comes
 * from: the passed record when non-zero, the loaded result when zero.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedInfoEntity
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.matchvideomodule.live.red.adapter.RedRedResultAdapter
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedOpenResultPresenter
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedOpenResultView
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.UIHelper
import com.ixsatro.mobile.video.utils.Utils
import com.ixsatro.mobile.video.view.EmptyLayout

class RedOpenResultPop(context: Context, private val redId: String?, private val redBean: RedRecordEntity.Data?,
                       private val from: Int = 0) : Dialog(context, R.style.RedDialog), View.OnClickListener, RedOpenResultView {

    /**
     * Holds the constructor context; it is used for the match id lookup and for the
     * destroyed-context checks in the callbacks.
     */
    private val activity : Context
    private var redOpenResultPresenter : RedOpenResultPresenter? = null

    private var rv_red_list : RecyclerView? = null
    private var iv_red_team : SimpleDraweeView? = null
    private var tv_red_team : TextView? = null
    private var iv_red_head : SimpleDraweeView? = null
    private var tv_red_name : TextView? = null
    private var iv_red_member : ImageView? = null
    private var iv_user_profess : ImageView? = null
    private var tv_red_ping : TextView? = null
    private var tv_red_cont : TextView? = null
    private var tv_red_hint : TextView? = null
    private var tv_red_notice : TextView? = null
    private var tv_red_money : TextView? = null

    private var el_empty: EmptyLayout? = null


    private var redRedResultAdapter : RedRedResultAdapter? = null

    /**
     * The presenter is built here, before onCreate, because initView reads its dataList with !!
     * when it builds the adapter; a null list would throw there.
     */
    init {
        this.activity = context
        redOpenResultPresenter = RedOpenResultPresenter(activity, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Height of a 16:9 area as wide as the screen, using integer division: a width of 1080
        // gives 1080/16 = 67, times 9 = 603. The dialog takes the rest of the screen height below
        // that area.
        val videoHeight = 9 * (screenWidth / 16)

        setContentView(R.layout.pop_red_open_result)
        setCancelable(true) //返回键可关闭
        setCanceledOnTouchOutside(true) //触摸弹窗外可以关闭

        // Must follow setContentView, or findViewById would find none of the views.
        initView()

        // Throws if the dialog has no window.
        val window = window!!
        val attributes = window.attributes

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = screenHeight - videoHeight
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes

        // The header is filled from the passed record first, so it shows while the result is still
        // loading.
        setValue()
        getRedResult()
    }

    fun initView() {
        val iv_red_back = findViewById<ImageView>(R.id.iv_red_back)
        iv_red_back?.setOnClickListener(this)

        rv_red_list = findViewById(R.id.rv_red_list)
        redRedResultAdapter = RedRedResultAdapter(context, redOpenResultPresenter?.dataList!!)
        rv_red_list?.adapter = redRedResultAdapter
        rv_red_list?.layoutManager = LinearLayoutManager(context)

        iv_red_team = findViewById(R.id.iv_red_team)
        tv_red_team = findViewById(R.id.tv_red_team)
        iv_red_head = findViewById(R.id.iv_red_head)
        tv_red_name = findViewById(R.id.tv_red_name)
        iv_red_member = findViewById(R.id.iv_red_member)
        iv_user_profess = findViewById(R.id.iv_user_profess)
        tv_red_ping = findViewById(R.id.tv_red_ping)
        tv_red_cont = findViewById(R.id.tv_red_cont)
        tv_red_hint = findViewById(R.id.tv_red_hint)
        tv_red_notice = findViewById(R.id.tv_red_notice)
        tv_red_money = findViewById(R.id.tv_red_money)

        el_empty  = findViewById(R.id.el_empty)
    }

    private fun setValue() {
        // With no record, the header views keep their layout defaults.
        val data = redBean ?: return

        // No camp, or the value "all", hides the camp icon and label; any other value loads
        // redCampIcon and sets the fixed red_zdqm label.
        if (TextUtils.isEmpty(data.redCamp) || "all" == data.redCamp) {
            iv_red_team?.visibility = View.GONE
            tv_red_team?.visibility = View.GONE
        } else {
            iv_red_team?.visibility = View.VISIBLE
            tv_red_team?.text = context.getString(R.string.red_zdqm)
            iv_red_team?.setImageURI(data.redCampIcon)
        }

        iv_red_head?.setImageURI(Utils.parseNull(data.fromAvatar))
        tv_red_name?.text = Utils.parseNull(data.fromNickName)
        UIHelper.setUserVipUI(data.fromUserLevel, iv_red_member, iv_user_profess)
        // A redType of 1 selects red_ping; any other value, including null, selects red_pu.
        if (data.redType == 1) {
            tv_red_ping?.text = context.getString(R.string.red_ping)
        } else {
            tv_red_ping?.text = context.getString(R.string.red_pu)
        }
        tv_red_cont?.text = Utils.parseNull(data.content)

        // Only when from is non-zero is the amount taken from the record. grabStatus 1 or 2 shows
        // grabAmount, and any other status shows red_qg in grey. When from is 0, refreshData sets
        // this line instead.
        if (from != 0) {
            if (data.grabStatus == 1 || data.grabStatus == 2) {//分配了，已领取
                tv_red_money?.text = context.getString(R.string.red_ad2, Utils.rvZeroAndDot(data.grabAmount))
            } else {//来晚了...
                tv_red_money?.setTextColor(context.resources.getColor(R.color.color_999))
                tv_red_money?.text = context.getString(R.string.red_qg)
            }
        }
    }

    fun showWindow() {
        show()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_red_back -> {
                dismiss()
            }
        }
    }

    private fun getRedResult() {
        // The match id is read only when the context is a BaseLiveVideoActivity; otherwise an
        // empty id is sent.
        val matchId: String = if (activity is BaseLiveVideoActivity) activity.matchId else ""
        // The loading state is shown on every call, including retries from errorClickListener.
        el_empty?.showLoading()
        redOpenResultPresenter?.getRedResult(redId, matchId)
    }

    override fun refreshData(redBean: RedInfoEntity.Data) {
        try {
            // Skips all view updates once the context is destroyed.
            if (Utils.isDestroyContext(activity)) {
                return
            }
            // With from 0, a positive myGrabedAmount is shown (for example "0.5" parses to 0.5 >
            // 0). Otherwise red_qg is shown in grey only when the loaded redStatus is 0 and a
            // passed record exists whose redStatus is not 3. In every other case the amount line
            // is hidden.
            if (from == 0) {
                if (Utils.parseDouble(redBean.myGrabedAmount) > 0) {
                    tv_red_money?.text = context.getString(R.string.red_ad2, Utils.rvZeroAndDot(redBean.myGrabedAmount))
                } else {
                    val data = redBean
                    val oldData = this.redBean
                    if (data.redStatus == 0 && oldData != null && oldData.redStatus != 3) {//来晚了...
                        tv_red_money?.setTextColor(context.resources.getColor(R.color.color_999))
                        tv_red_money?.text = context.getString(R.string.red_qg)
                    } else {
                        tv_red_money?.visibility = View.GONE
                    }
                }
            }

            // Fills red_r with the grabbed count, total count, grabbed amount and total amount, in
            // that order.
            tv_red_hint?.text = context?.getString(R.string.red_r,
                Utils.parseNull(redBean.grabedCount),
                Utils.parseNull(redBean.redCount),
                Utils.rvZeroAndDot(redBean.grabedAmount),
                Utils.rvZeroAndDot(redBean.redAmount))

            // The adapter is given the whole loaded entity before it redraws.
            redRedResultAdapter?.setRedInfo(redBean)
            redRedResultAdapter?.notifyDataSetChanged()

            // A listType of 1 selects red_sq; any other value selects red_ss.
            if (redBean.listType == 1) {
                tv_red_notice?.text = context?.getString(R.string.red_sq)
            } else {
                tv_red_notice?.text = context?.getString(R.string.red_ss)
            }
            // The hint and notice are made visible only here, once data has arrived.
            tv_red_hint?.visibility = View.VISIBLE
            tv_red_notice?.visibility = View.VISIBLE
        }catch (e:Exception) {
        }
    }

    override fun refreshData() {

    }

    /**
     * Both branches offer retry through errorClickListener. When the device is offline, a network
     * error image is shown; when it is online, no image is shown.
     */
    override fun showError(error: String?) {
        if (Utils.isDestroyContext(activity)) {
            return
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            el_empty?.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener)
        } else {
            el_empty?.showError(R.string.no_data_refresh, 0, true, errorClickListener)
        }
    }

    override fun showEmpty() {

    }

    /**
     * Hides the empty layout, including its loading state.
     */
    override fun hideLoading() {
        el_empty?.hide()
    }

    /**
     * A retry when offline only shows a toast; when online it repeats the whole request and shows
     * the loading state again.
     */
    private val errorClickListener = EmptyLayout.OnErrorClickListener {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(context.getString(R.string.common_no_net))
        } else {
            getRedResult()
        }
    }

}
