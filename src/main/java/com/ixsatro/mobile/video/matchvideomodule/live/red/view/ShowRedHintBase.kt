/*
 * A FrameLayout that shows one red-packet hint banner over a live video screen, with a portrait
 * layout and a landscape layout inflated from one resource. onShow stores the LiveMessageEntity
 * from a RedPacketBean, fills both layouts' text, and shows the layout that matches the
 * orientation; setScreenShow can switch layouts later. A tap on either banner goes through a
 * debounced listener that runs the lock, permission, login and message checks in order, posts a
 * tracking event, builds a RedOpenPop from the message and then asks the host to show the next
 * packet. isOpenRed is true while that popup is up, and its dismiss listener clears it; most
 * actions happen only when the host context is a BaseLiveVideoActivity.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.view

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity
import com.ixsatro.mobile.video.anchorlivemodule.module.RedPackageEntity
import com.ixsatro.mobile.video.matchvideomodule.live.red.RedPacketBean
import com.ixsatro.mobile.video.matchvideomodule.live.red.overlay.RedOpenPop
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.UIHelper
import com.ixsatro.mobile.video.utils.Utils
import com.ixsatro.mobile.video.view.NoMoreClickListener

class ShowRedHintBase : FrameLayout, View.OnClickListener {
    val TAG = javaClass.simpleName
    /**
     * Set by onShow and cleared by onClose and onDestroy; only onShow and onClose also change
     * visibility.
     */
    private var isShow: Boolean = false
    /**
     * Replaced on every onShow; while false, a tap on the banner shows a toast and does nothing
     * else.
     */
    private var isCanRed: Boolean = false
    /**
     * True from the moment the popup is shown until its dismiss listener runs; setOpenRed can also
     * set it from outside.
     */
    private var isOpenRed: Boolean = false
    /**
     * The constructor's Context; the lock check, screen change, next-packet and manage actions run
     * only when it is a BaseLiveVideoActivity.
     */
    private var activity: Context? = null
    /**
     * The message of the packet on screen, replaced on each onShow (possibly with null) and read
     * by the tap handler, setScreenShow and convertRedBean.
     */
    private var liveMessageEntity: LiveMessageEntity? = null

    private var iv_red_head: SimpleDraweeView? = null
    private var tv_red_name: TextView? = null
    private var iv_red_member: ImageView? = null
    private var iv_user_profess: ImageView? = null
    private var tv_red_type: TextView? = null
    private var tv_red_cont: TextView? = null

    /**
     * Landscape views show only the avatar, name and content, with no badges or type label.
     */
    private var iv_red_head2: SimpleDraweeView? = null
    private var tv_red_name2: TextView? = null
    private var tv_red_cont2: TextView? = null

    /**
     * A new popup is built on every accepted tap, and closeRedOpen dismisses the latest one.
     */
    private var redOpenPop: RedOpenPop? = null

    private var rl_red_hint_p: RelativeLayout? = null
    private var rl_red_hint_l: RelativeLayout? = null

    /**
     * Shared by both banner containers; OnMoreClick stops at the first check that fails.
     */
    private val onMoreClickListener: NoMoreClickListener = object : NoMoreClickListener() {
        override fun OnMoreClick(view: View) {
            var cont = ""
            val liveActivity = activity
            if(liveActivity is BaseLiveVideoActivity) {
                // In landscape with the player locked, the tap is refused before any other check.
                if (context != null && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && liveActivity.giraffePlayer.isLock()) {
                     //如果是横屏 并且是屏幕锁定的情况下，不能点击
                    ToastUtil.showShortToast(context.getString(R.string.red_sp))
                    return
                }
                // matchId becomes the cont value of the tracking event; for any other host, cont
                // stays empty.
                cont = liveActivity.matchId

            }
            if (!isCanRed) {
                ToastUtil.showLongToast(context.getString(R.string.red_mqx))
                return
            }

            // This stops the tap when Utils.jumpLogin returns true; the lock and isCanRed checks
            // run before it, whatever the login state.
            if(Utils.jumpLogin(activity)) {
                return
            }

            if(liveMessageEntity == null) {
                return
            }

            // Block and rseat differ by orientation, and cont is appended as it is, e.g. "&cont="
            // followed by the matchId.
            if (context != null && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=4&act=3030&cont=${cont}")
            } else {
                RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=openred&act=3030&cont=${cont}")
            }

            if(activity is BaseLiveVideoActivity) {
                (activity as BaseLiveVideoActivity).changeScreen()
            }

            // activity is set in the only constructor, so the popup is built here, and the !!
            // below depends on that.
            redOpenPop = activity?.let { RedOpenPop(it, convertRedBean()) }
            redOpenPop?.setOnDismissListener {
                isOpenRed = false
            }
            if(redOpenPop!!.isShowing) {
                return
            }
            // The flag is raised before the popup shows, and the dismiss listener above lowers it.
            isOpenRed = true
            redOpenPop?.showWindow()
            // Runs after the popup is shown so the host can move on to the next packet while this
            // one is open.
            closeCur()
        }

        override fun OnMoreErrorClick() {

        }
    }

    /**
     * The views are inflated at once, so every field is bound before onShow is called.
     */
    constructor(context: Context) : super(context) {
        activity = context;
        init()
    }

    /**
     * iv_red_more goes to onClick, while both banner containers use the debounced listener.
     */
    fun init() {
        LayoutInflater.from(context).inflate(R.layout.item_red_show_hint, this)
        var iv_red_more: ImageView = findViewById(R.id.iv_red_more)
        iv_red_more.setOnClickListener(this)

        var tv_red_open: TextView? = findViewById(R.id.tv_red_open)

        iv_red_head = findViewById(R.id.iv_red_head)
        tv_red_name = findViewById(R.id.tv_red_name)
        iv_red_member = findViewById(R.id.iv_red_member)
        iv_user_profess = findViewById(R.id.iv_user_profess)
        tv_red_type = findViewById(R.id.tv_red_type)
        tv_red_cont = findViewById(R.id.tv_red_cont)

        rl_red_hint_p = findViewById(R.id.rl_red_hint_p)
        rl_red_hint_p?.setOnClickListener(onMoreClickListener)

        rl_red_hint_l = findViewById(R.id.rl_red_hint_l)
        rl_red_hint_l?.setOnClickListener(onMoreClickListener)

        iv_red_head2 = findViewById(R.id.iv_red_head2)
        tv_red_name2 = findViewById(R.id.tv_red_name2)
        tv_red_cont2 = findViewById(R.id.tv_red_cont2)
    }

    private fun closeCur() {
        if(activity is BaseLiveVideoActivity) {
            (activity as BaseLiveVideoActivity).showNextRedPacket()
        }
    }

    /**
     * Fills the Data only when the message, its extra and its red_packet are all non-null;
     * otherwise it returns an empty Data.
     */
    private fun convertRedBean(): RedRecordEntity.Data {
        val data = RedRecordEntity.Data()
        if (liveMessageEntity != null && liveMessageEntity!!.extra != null && liveMessageEntity!!.red_packet != null) {
            val extra: LiveMessageEntity.MessageExtra? = liveMessageEntity!!.extra
            val redmessage: RedPackageEntity? = liveMessageEntity!!.red_packet
            data.fromNickName = extra?.nick_name
            data.fromAvatar = extra?.avatar
            // The level shown in the popup comes from both level fields, combined by
            // UIHelper.setVipLive.
            data.fromUserLevel = UIHelper.setVipLive(extra?.user_level, extra?.user_level_plus)
            data.redType = redmessage?.red_type!!
            data.redCamp = redmessage?.can_grab_camp
            data.redCampIcon = redmessage?.red_camp_icon
            data.redCampName = redmessage?.red_camp_name
            data.content = redmessage?.content
            data.redId = redmessage?.red_id
            data.channel = redmessage?.channel
        }
        return data
    }

    /**
     * setValue must run before setScreenShow, because the avatar load there reads the message that
     * setValue stores.
     */
    fun onShow(redPacketBean: RedPacketBean, isPortrait: Boolean, isCanRed: Boolean) {
        isShow = true
        this.isCanRed = isCanRed
        visibility = View.VISIBLE
        setValue(redPacketBean)
        setScreenShow(isPortrait)
    }

    /**
     * Only the visible layout's avatar is loaded, so after a rotation this must be called again to
     * fill the other one.
     */
    fun setScreenShow(isPortrait: Boolean) {
        if (isPortrait) {
            rl_red_hint_p?.visibility = View.VISIBLE
            rl_red_hint_l?.visibility = View.GONE
        } else {
            rl_red_hint_p?.visibility = View.GONE
            rl_red_hint_l?.visibility = View.VISIBLE
        }

        if (liveMessageEntity != null && liveMessageEntity!!.extra != null) {
            if (isPortrait) {
                if (iv_red_head != null) {
                    iv_red_head?.setImageURI(Utils.parseNull(liveMessageEntity?.extra?.avatar))
                }
            } else {
                if (iv_red_head2 != null) {
                    iv_red_head2?.setImageURI(Utils.parseNull(liveMessageEntity?.extra?.avatar))
                }
            }
        }

    }

    /**
     * The badges are hidden first so they don't carry over from the last packet; a null message is
     * still stored, and the old text stays in the views.
     */
    private fun setValue(redPacketBean: RedPacketBean) {
        iv_red_member?.visibility = View.GONE
        iv_user_profess?.visibility = View.GONE
        liveMessageEntity = redPacketBean.liveMessageEntity
        if (redPacketBean.liveMessageEntity == null) {
            return
        }
        if (redPacketBean.liveMessageEntity!!.extra != null) {
            val info: LiveMessageEntity.MessageExtra? = redPacketBean.liveMessageEntity!!.extra
            if (info != null) {
                tv_red_name?.text = Utils.parseNull(info.nick_name)
                tv_red_name2?.text = Utils.parseNull(info.nick_name)
                // The badges show only on exact matches, "VIP" in user_level and "VIPPLUS" in
                // user_level_plus; a null field hides them.
                if ("VIP".equals(info.user_level)) {
                    iv_red_member?.visibility = View.VISIBLE
                } else {
                    iv_red_member?.visibility = View.GONE
                }
                if ("VIPPLUS".equals(info.user_level_plus)) {
                    iv_user_profess?.visibility = View.VISIBLE
                } else {
                    iv_user_profess?.visibility = View.GONE
                }
            }
        }

        if (redPacketBean.liveMessageEntity!!.red_packet != null) {
            val redmessage: RedPackageEntity? = redPacketBean.liveMessageEntity!!.red_packet
            if (redmessage != null) {
                // red_type 1 picks the red_ping label and any other value picks red_pu; only the
                // portrait layout has this label.
                if (redmessage.red_type == 1) {
                    tv_red_type?.text = context.getString(R.string.red_ping)
                } else {
                    tv_red_type?.text = context.getString(R.string.red_pu)
                }
                tv_red_cont?.text = Utils.parseNull(redmessage.content)

                tv_red_cont2?.text = Utils.parseNull(redmessage.content)
            }
        }

    }

    /**
     * Only hides the view; the stored message and any open popup stay as they are.
     */
    fun onClose() {
        isShow = false
        visibility = View.GONE
    }

    fun isShow(): Boolean {
        return isShow
    }

    fun onDestroy() {
        isShow = false
    }

    /**
     * 设置红包打开状态
     */
    fun setOpenRed(openRed: Boolean) {
        // Only records the state; it doesn't show or dismiss the popup.
        isOpenRed = openRed
    }

    /**
     * 红包打开状态
     */
    fun isOpenRed(): Boolean {
        return isOpenRed
    }

    /**
     * Only iv_red_more is routed here; it opens the host's red-packet management on rl_live_base.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_red_more) {
            val liveActivity = activity
            if(liveActivity is BaseLiveVideoActivity) {
                liveActivity.showRedManage(liveActivity.rl_live_base, true)
            }
        }
    }

    /**
     * Does nothing before the first accepted tap; otherwise the popup's dismiss listener then
     * clears isOpenRed.
     */
    fun closeRedOpen() {
        redOpenPop?.dismiss()
    }
}
