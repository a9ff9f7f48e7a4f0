/*
 * Shows a task-completion reward popup whose background image is loaded from a URL, with close,
 * cancel and confirm buttons. The companion factory stores the image URL and the jump URL in the
 * arguments bundle and shows the fragment. onViewCreated then reads them back, binds the views and
 * starts the image load, in that order. Cancel and confirm dismiss the dialog and post a click
 * event with act=3030, and confirm also routes to the jump URL. Each resume after setup posts an
 * exposure event with act=2011.
 */
package com.ixsatro.mobile.video.aiBiTask.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.router.RSRouter
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.BaseActivity
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity
import com.ixsatro.mobile.video.utils.CommonUtils

class ReceiveTaskAwardDialog : DialogFragment(), View.OnClickListener {

    private var mTaskCompletePopupBgPic: String? = null
    private var mOpenRedJumpUrl: String? = null

    /**
     * Set at the start of initData. Because onViewCreated runs before onResume, the exposure event
     * is posted on the first resume and again on every later one.
     */
    private var mIsInit = false

    private var mIvBg: ImageView? = null

    companion object {
        @JvmStatic
        fun showReceiveTaskAwardDialog(
            fragmentManager: FragmentManager,
            taskCompletePopupBgPic: String,
            openRedJumpUrl: String
        ): ReceiveTaskAwardDialog {
            val dialog = ReceiveTaskAwardDialog()
            val bundleArgs = Bundle()
            bundleArgs.putString("taskCompletePopupBgPic", taskCompletePopupBgPic)
            bundleArgs.putString("openRedJumpUrl", openRedJumpUrl)
            dialog.arguments = bundleArgs
            // The fragment tag is the class's simple name. The returned instance is the dialog
            // already being shown.
            dialog.show(fragmentManager, ReceiveTaskAwardDialog::class.simpleName)
            return dialog
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsInit) {
            reportPageExplored()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_receive_task_award, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams()
        initView(view)
        initData()
    }

    private fun initParams() {
        // These keys must match the ones written by showReceiveTaskAwardDialog. If a key is
        // absent, getString yields null.
        mTaskCompletePopupBgPic = arguments?.getString("taskCompletePopupBgPic")
        mOpenRedJumpUrl = arguments?.getString("openRedJumpUrl")
    }

    private fun initData() {
        mIsInit = true
        mIvBg?.let {
            // The image is requested only while the host activity passes
            // CommonUtils.isActivityValid, and it is loaded as a bitmap into iv_bg.
            if (CommonUtils.isActivityValid(requireActivity())) {
                Glide.with(requireActivity())
                    .asBitmap()
                    .load(mTaskCompletePopupBgPic)
                    .into(it)
            }
        }
    }

    private fun initView(view: View) {
        setStyle(STYLE_NO_TITLE, R.style.common_red_package)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        // Outside taps and the back key both leave the dialog open, so the three buttons are the
        // only way to close it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        mIvBg = view.findViewById(R.id.iv_bg)
        view.findViewById<View>(R.id.btn_close).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> {
                // Closing only dismisses the dialog and posts no analytics event.
                dismiss()
            }
            R.id.btn_cancel -> {
                dismiss()
                // The click event is posted only when the host is a BaseActivity; with any other
                // host the button just dismisses.
                val act: BaseActivity? = activity as? BaseActivity
                if (act != null) {
                    // For a page value "home" this builds
                    // "&page=home&block=task_finish&act=3030&rseat=cancel&cont=1", with the
                    // activity's source params appended at the end.
                    val eventPairs =
                        "&page=${act.page}" +
                            "&block=task_finish" +
                            "&act=3030" +
                            "&rseat=cancel" +
                            "&cont=1" +
                            BaseMvpActivity.getSourceParams(act)
                    RSDataPost.shared().addEvent(eventPairs)
                }
            }

            R.id.btn_confirm -> {
                dismiss()
                // Routing uses the URL read in initParams. The rseat value below is spelled as the
                // receiving side expects it.
                RSRouter.shared().jumpToWithUri(context, mOpenRedJumpUrl)
                val act: BaseActivity? = activity as? BaseActivity
                if (act != null) {
                    val eventPairs =
                        "&page=${act.page}" +
                            "&block=task_finish" +
                            "&act=3030" +
                            "&rseat=recive" +
                            "&cont=1" +
                            BaseMvpActivity.getSourceParams(act)
                    RSDataPost.shared().addEvent(eventPairs)
                }
            }
        }
    }

    /**
     * The exposure event carries the same page, block and source params as the click events, but
     * with act=2011 and no rseat.
     */
    private fun reportPageExplored() {
        val act: BaseActivity? = activity as? BaseActivity
        if (act != null) {
            val eventPairs =
                "&page=${act.page}" +
                    "&block=task_finish" +
                    "&act=2011" +
                    "&cont=1" +
                    BaseMvpActivity.getSourceParams(act)
            RSDataPost.shared().addEvent(eventPairs)
        }
    }
}
