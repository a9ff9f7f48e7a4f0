/*
 * Shows the red record in redBean as a bottom dialog below the live player, and lets the user open
 * it through RedOpenPresenter. Tapping the open button checks network and login, starts a loading
 * ring and calls the presenter. The presenter answers through the RedOpenView callbacks
 * openSuccess, openError and showAd. On success the result is written back into redBean, the open
 * face flips out, the result face flips in, and the listener is told to refresh. dismiss stops
 * both animators and the loading ring and frees the decoded background bitmaps.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.overlay

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.common.entity.RedResultEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedOpenPresenter
import com.ixsatro.mobile.video.matchvideomodule.live.red.presenter.RedOpenView
import com.ixsatro.mobile.video.sportAd.SportAdUtils
import com.ixsatro.mobile.video.utils.BitmapTools
import com.ixsatro.mobile.video.utils.BitmapUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.UIHelper
import com.ixsatro.mobile.video.utils.Utils
import com.ixsatro.mobile.video.view.CircularProgressView

/**
 * Match and camp ids come from activity only when it is a BaseLiveVideoActivity; for any other
 * context they fall back to empty strings. onRedOpenListener is optional and is only called after
 * a successful open.
 */
class RedOpenPop(private var activity: Context, private var redBean : RedRecordEntity.Data?, private var onRedOpenListener : OnRedOpenListener? = null) : Dialog(activity,R.style.RedDialog2),View.OnClickListener,RedOpenView {

    /**
     * Stays null until openSuccess stores the server's id, so "more" tapped before a successful
     * open passes null to RedOpenResultPop.
     */
    private var redId : String?=null
    /**
     * Both animators are loaded in setAnimators; mRightOutSet rotates rl_red_open away and
     * mLeftInSet rotates rl_red_result in.
     */
    private var mLeftInSet:Animator?=null
    private var mRightOutSet:Animator?=null


    private var ic_red_bg : SimpleDraweeView?=null
    private var iv_red_team : SimpleDraweeView?=null
    private var tv_red_team : TextView?=null
    private var iv_red_head : SimpleDraweeView?=null
    private var tv_red_name : TextView?=null
    private var iv_red_member: ImageView? = null

    /**
     * setValue fills this second set of views with the same sender, camp, type and content values
     * as the first set.
     */
    private var iv_red_team2 : SimpleDraweeView?=null
    private var tv_red_team2 : TextView?=null
    private var iv_red_head2 : SimpleDraweeView?=null
    private var tv_red_name2 : TextView?=null
    private var iv_red_member2: ImageView? = null

    private var iv_red_def_bg : ImageView?=null
    private var iv_red_Bg : ImageView?=null

    private var iv_user_profess: ImageView? = null
    private var tv_red_type : TextView?=null
    private var tv_red_cont : TextView?=null
    private var iv_user_profess2: ImageView? = null
    private var tv_red_type2 : TextView?=null
    private var tv_red_cont2 : TextView?=null


    private var tv_red_money : TextView?=null
    private var tv_red_more : TextView?=null

    private var rl_red_result : RelativeLayout?=null

    private var rl_red_open : RelativeLayout?=null
    private var iv_red_open : ImageView?=null

    private var iv_rd_loading : CircularProgressView?=null

    /**
     * Built at construction with this as its view, so presenter results come back through
     * openSuccess, openError and showAd.
     */
    private var redOpenPresenter : RedOpenPresenter?=RedOpenPresenter(activity, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width and height are swapped when needed so the shorter side is the width. For 1920x1080
        // this gives width 1080, height 1920 and videoHeight 1080/16*9 = 67*9 = 603 in integer
        // math, so the dialog is 1317 pixels tall.
        var windowWidth = ScreenUtils.getScreenWidth(context)
        var windowHeight = ScreenUtils.getScreenHeight(context)
        if (windowWidth > windowHeight) {
            val tempS = windowWidth
            windowWidth = windowHeight
            windowHeight = tempS
        }
        val videoHeight = windowWidth / 16 * 9

        // initView must run after setContentView because it looks up every view by id.
        setContentView(R.layout.pop_red_open)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()

        // Fill the area below the 16:9 player
        val dialogWindow = window
        val attr = dialogWindow!!.attributes
        attr.width = LinearLayout.LayoutParams.MATCH_PARENT
        attr.height = windowHeight - videoHeight
        attr.gravity = Gravity.BOTTOM
        dialogWindow.attributes = attr
        // Runs after initView because it writes into the views that were just looked up.
        setValue()

        // The match id is empty when the dialog is not shown over a BaseLiveVideoActivity.
        RSDataPost.shared().addEvent("&page=400&block=openred&act=2011&cont=${getMatchId()}")
    }



    fun initView(){

        iv_red_def_bg = findViewById(R.id.iv_red_def_bg)
        iv_red_Bg = findViewById(R.id.iv_red_Bg)
        // Decodes the two backgrounds sampled down to 310x365 dp and 310x110 dp. If decoding
        // throws, the full drawables are used instead.
        try {
            val bitmapDef = BitmapTools.decodeSampledBitmapFromResource(activity?.resources, R.drawable.ic_red_open, ScreenUtils.dip2px(activity, 310), ScreenUtils.dip2px(activity, 365))
            val bitmapTop = BitmapTools.decodeSampledBitmapFromResource(activity?.resources, R.drawable.ic_red_open_r, ScreenUtils.dip2px(activity, 310), ScreenUtils.dip2px(activity, 110))
            iv_red_def_bg?.setImageBitmap(bitmapDef)
            iv_red_Bg?.setImageBitmap(bitmapTop)
        }catch (e: Exception){
            e.printStackTrace()
            iv_red_def_bg?.setImageResource(R.drawable.ic_red_open)
            iv_red_Bg?.setImageResource(R.drawable.ic_red_open_r)
        }

        val ic_red_close = findViewById<View>(R.id.ic_red_close)
        ic_red_close?.setOnClickListener(this@RedOpenPop)

        rl_red_result = findViewById(R.id.rl_red_result)
        rl_red_open = findViewById(R.id.rl_red_open)
        iv_red_open = findViewById<ImageView>(R.id.iv_red_open)
        iv_red_open?.setOnClickListener(this@RedOpenPop)


        ic_red_bg = findViewById(R.id.ic_red_bg)
        iv_red_team = findViewById(R.id.iv_red_team)
        tv_red_team = findViewById(R.id.tv_red_team)
        iv_red_head  = findViewById(R.id.iv_red_head)
        tv_red_name = findViewById(R.id.tv_red_name)
        iv_red_member = findViewById(R.id.iv_red_member)
        iv_user_profess = findViewById(R.id.iv_user_profess)
        tv_red_type = findViewById(R.id.tv_red_type)
        tv_red_cont = findViewById(R.id.tv_red_cont)

        iv_rd_loading = findViewById(R.id.iv_rd_loading)

        iv_red_team2 = findViewById(R.id.iv_red_team2)
        tv_red_team2 = findViewById(R.id.tv_red_team2)
        iv_red_head2  = findViewById(R.id.iv_red_head2)
        tv_red_name2 = findViewById(R.id.tv_red_name2)
        iv_red_member2 = findViewById(R.id.iv_red_member2)
        iv_user_profess2 = findViewById(R.id.iv_user_profess2)
        tv_red_type2 = findViewById(R.id.tv_red_type2)
        tv_red_cont2 = findViewById(R.id.tv_red_cont2)

        tv_red_money = findViewById(R.id.tv_red_money)
        tv_red_more = findViewById(R.id.tv_red_more)
        tv_red_more?.setOnClickListener(this@RedOpenPop)
        // Assigning flags replaces all existing paint flags with the underline flag, which is why
        // anti-aliasing is switched back on next.
        tv_red_more?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_red_more?.paint?.isAntiAlias = true


        // Both calls need rl_red_open and rl_red_result to be found already, so they stay at the
        // end of initView.
        setAnimators()
        setCameraDistance()
    }

    private fun setAnimators() {
        mRightOutSet = AnimatorInflater.loadAnimator(context, R.animator.rotate_out_anim) as AnimatorSet
        mLeftInSet = AnimatorInflater.loadAnimator(context, R.animator.rotate_in_anim) as AnimatorSet
        mRightOutSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }
        })
        // When the result face finishes rotating in, the open face is removed from layout.
        // Android's Animator cancel also ends the set, so dismiss reaches this too.
        mLeftInSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rl_red_open?.visibility = View.GONE
            }
        })
    }

    private fun setCameraDistance() {
        // The distance is scaled by screen density, so at density 3 it becomes 48000. A large
        // camera distance keeps the 3D rotation from looking stretched.
        val distance = 16000
        val scale = context.resources.displayMetrics.density * distance
        rl_red_open?.cameraDistance = scale
        rl_red_result?.cameraDistance = scale
    }

    private fun setValue(){
        // With no record, the views keep their layout defaults and no ad request is made.
        if(redBean==null){
            return
        }

        // An empty camp or "all" hides both team rows. Otherwise both team icons load redCampIcon.
        if(TextUtils.isEmpty(redBean?.redCamp) || "all".equals(redBean?.redCamp)){
            iv_red_team?.visibility = View.GONE
            tv_red_team?.visibility = View.GONE
            tv_red_team2?.visibility = View.GONE
            iv_red_team2?.visibility = View.GONE
        }else{
            iv_red_team?.visibility = View.VISIBLE
            tv_red_team?.text = context.getString(R.string.red_zdqm)
            iv_red_team?.setImageURI(redBean?.redCampIcon)

            iv_red_team2?.visibility = View.VISIBLE
            tv_red_team2?.text = context.getString(R.string.red_zdqm)
            iv_red_team2?.setImageURI(redBean?.redCampIcon)
        }

        iv_red_head?.setImageURI(Utils.parseNull(redBean?.fromAvatar))
        tv_red_name?.text = Utils.parseNull(redBean?.fromNickName)
        iv_red_head2?.setImageURI(Utils.parseNull(redBean?.fromAvatar))
        tv_red_name2?.text = Utils.parseNull(redBean?.fromNickName)

        UIHelper.setUserVipUI(redBean?.fromUserLevel, iv_red_member, iv_user_profess)
        UIHelper.setUserVipUI(redBean?.fromUserLevel, iv_red_member2, iv_user_profess2)

        // redType 1 selects the red_ping labels and red_csq link text; every other value,
        // including null, selects red_pu and red_css.
        if(redBean?.redType==1){
            tv_red_type?.text = context.getString(R.string.red_ping)
            tv_red_type2?.text = context.getString(R.string.red_ping)
            tv_red_more?.text = context.getString(R.string.red_csq)
        }else{
            tv_red_type?.text = context.getString(R.string.red_pu)
            tv_red_type2?.text = context.getString(R.string.red_pu)
            tv_red_more?.text = context.getString(R.string.red_css)
        }

        tv_red_cont?.text = Utils.parseNull(redBean?.content)
        tv_red_cont2?.text = Utils.parseNull(redBean?.content)


        // Only channel 3, after parsing, asks for ad data; the reply arrives in showAd.
        if(Utils.parseInt(redBean?.channel)==3){
            redOpenPresenter?.getADData(getMatchId())
        }
    }

    fun showWindow() {
        super.show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ic_red_close -> {
                dismiss()
            }
            // The tap event is posted before the checks, so it is logged even when there is no
            // network or the user is sent to log in.
            R.id.iv_red_open -> {
                RSDataPost.shared().addEvent("&page=400&block=openred&rseat=1&act=3030&cont=${getMatchId()}")
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)){
                    ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net))
                    return
                }

                // When jumpLogin returns true the open stops here, and the user must tap again
                // after logging in.
                if(Utils.jumpLogin(activity)){
                    return
                }
                startAnim()
            }
            R.id.tv_red_more -> {
                RSDataPost.shared().addEvent("&page=400&block=openred&rseat=2&act=3030&cont=${getMatchId()}")
                // Result type 1 is passed. The new dialog is kept on the live activity so the
                // activity can reach it after this one is dismissed.
                val redOpenResultPop = RedOpenResultPop(activity, redId, redBean,1)
                redOpenResultPop?.show()
                if(activity!=null && activity is BaseLiveVideoActivity){
                    (activity as BaseLiveVideoActivity).redOpenResultPop = redOpenResultPop
                }
                dismiss()
            }
        }
    }


    private fun startAnim(){
        if(redBean==null){
            return
        }
        // The button background and loading ring change before the request, and openError does not
        // change the background back.
        iv_red_open?.setBackgroundResource(R.drawable.ic_red_xzd)
        iv_rd_loading?.visibility = View.VISIBLE
        iv_rd_loading?.setProgress(100, 1000)

        // The camp id can be null if the selected team has no teamTeamId, and it is empty when no
        // team is selected.
        val campId = getCampId()
        val matchId = getMatchId()
        redOpenPresenter?.openRed(redBean?.redId, campId, matchId)
    }

    private fun getMatchId(): String{
        var matchId = ""
        if(activity!=null && activity is BaseLiveVideoActivity){
            // Falls back to an empty string for any context that is not a BaseLiveVideoActivity.
            matchId = (activity as BaseLiveVideoActivity).matchId
        }
        return matchId
    }

    private fun getCampId(): String?{
        var campId: String? = ""
        if(activity!=null && activity is BaseLiveVideoActivity){
            if((activity as BaseLiveVideoActivity).mSelectTeamEntity!=null){
                campId = (activity as BaseLiveVideoActivity).mSelectTeamEntity?.teamTeamId
            }
        }
        return campId
    }

    interface OnRedOpenListener {
        open fun onRedRefresh()
    }


    override fun openSuccess(redResultEntity: RedResultEntity) {
        // A reply that arrives after the activity is destroyed is ignored, so the views, animation
        // and listener are left alone.
        if(Utils.isDestroyContext(activity)){
            return
        }
        // The result is filled before the flip starts, so the amount is already on the face as it
        // rotates in.
        redId = redResultEntity.resData.redId
        setResult(redResultEntity.resData)
        iv_rd_loading?.visibility = View.GONE
        iv_rd_loading?.closeAnim()
        iv_rd_loading?.clearAnimation()
        startOpenAnim()

        // The listener runs after the flip has started.
        onRedOpenListener?.onRedRefresh()
    }

    private fun setResult(data: RedResultEntity.RetDataBean?){
        // Writing the amount and status into redBean lets a later RedOpenResultPop, which gets the
        // same object, see the outcome. A null status is stored as 0.
        redBean?.grabAmount = data?.grabAmount
        redBean?.grabStatus = data?.grabStatus ?: 0
        // Status 1 or 2 shows the amount with trailing zeros trimmed in gold; any other status
        // shows the grey red_qg text.
        if(data?.grabStatus == 1 || data?.grabStatus == 2){
            tv_red_money?.text = context.getString(R.string.red_ad2, Utils.rvZeroAndDot(data?.grabAmount))
            tv_red_money?.setTextColor(context.resources.getColor(R.color.color_DAB365))
        }else{
            tv_red_money?.setTextColor(context.resources.getColor(R.color.color_999))
            tv_red_money?.text = context.getString(R.string.red_qg)
        }
    }


    fun startOpenAnim(){
        mRightOutSet?.setTarget(rl_red_open)
        // The result face is made visible before both sets start together, so it can be drawn
        // while rotating in.
        rl_red_result?.visibility = View.VISIBLE
        mLeftInSet?.setTarget(rl_red_result)
        mRightOutSet?.start()
        mLeftInSet?.start()
    }

    /**
     * Only the loading ring is stopped; the open face stays in place.
     */
    override fun openError(){
        if(Utils.isDestroyContext(activity)){
            return
        }
        iv_rd_loading?.clearAnimation()
        iv_rd_loading?.visibility = View.GONE
        iv_rd_loading?.closeAnim()
    }



    override fun showAd(title: String, iconUrl: String?, imp: MutableList<String>?) {
        if(Utils.isDestroyContext(activity)){
            return
        }
        ic_red_bg?.setImageURI(iconUrl)
        // A non-empty ad title replaces the content on the first content view only; tv_red_cont2
        // keeps redBean's content.
        if(!TextUtils.isEmpty(title)){
            tv_red_cont?.text = title
        }
        // Impression urls are reported as soon as the ad is applied.
        SportAdUtils.report(imp)
    }


    override fun dismiss() {
        // Animators and the loading ring are stopped after the window is dismissed, then the
        // decoded bitmaps are cleared. After this the dialog's backgrounds are not restored if it
        // is shown again.
        super.dismiss()
        mRightOutSet?.cancel()
        mLeftInSet?.cancel()
        rl_red_open?.clearAnimation()

        iv_rd_loading?.clearAnimation()
        iv_rd_loading?.closeAnim()

        BitmapUtils.clearBitmap(iv_red_def_bg)
        BitmapUtils.clearBitmap(iv_red_Bg)
    }


}
