/*
 * A panel view that inflates a layout with a title, a close button, an upper tappable area and a
 * content area whose inner container hosts a video list fragment. Taps on the close button and the
 * upper area are passed on to listeners the caller sets, and updateLayout rearranges the upper and
 * content areas for tablet, unfolded foldable or phone screens by rewriting their constraints.
 * setFragmentManager must be called before addFragment, which fills the list container. The same
 * manager is used on detach to remove whatever fragment is in that container.
 */
package com.ixsatro.businessui.lib.pages.demand.component

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PERatioSizeLinearLayout
import com.ixsatro.ui.widget.PETextView

class PEDemandTagListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Used only for its id: this is the container addFragment replaces into and
     * onDetachedFromWindow searches for a fragment to remove.
     */
    private lateinit var mVideoList: FrameLayout
    private lateinit var mCloseButton: PEIconFontView
    private lateinit var mTitleView: PETextView
    private lateinit var mRootLayout: ConstraintLayout
    private lateinit var mContentLayout: PERatioSizeLinearLayout
    private lateinit var mUpView: View
    /**
     * Both listeners are nullable, so a tap that arrives before a listener is set does nothing.
     */
    private var closeListener: (() -> Unit)? = null
    private var mOnUpAreaClickListener: OnUpAreaClickListener? = null
    /**
     * Stays null until setFragmentManager is called; while it is null, addFragment throws and
     * onDetachedFromWindow skips removal.
     */
    private var fragmentManager: FragmentManager? = null

    init {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout; the
        // findViewById calls that follow only find them because they run after this line.
        LayoutInflater.from(context).inflate(R.layout.pe_demand_tag_list, this, true)
        mRootLayout = findViewById(R.id.root_layout)
        mContentLayout = findViewById(R.id.content_layout)
        mTitleView = findViewById(R.id.tv_title)
        mCloseButton = findViewById(R.id.button_close)
        mCloseButton.setOnClickListener {
            closeListener?.invoke()
        }

        mVideoList = findViewById(R.id.rv_more_list)
        mUpView = findViewById(R.id.player_up_view)
        mUpView.setOnClickListener {
            mOnUpAreaClickListener?.onUpAreaClick()
        }

    }

    fun setTitle(title: String) {
        mTitleView.setText(title)
    }

    /***
     * 重新布局
     * isPad:平板
     * isFoldExpanded:折叠屏展开
     */
    fun updateLayout(isPad: Boolean, isFoldExpanded: Boolean) {
        // Deferred with post so the change runs later on the UI thread's queue. Cloning
        // mRootLayout keeps the current constraints of every view other than up and content.
        post {
            val constraintSet = ConstraintSet()
            constraintSet.clone(mRootLayout)
            val up = mUpView.id
            val content = mContentLayout.id

            // 清除旧约束
            constraintSet.clear(up)
            // clear drops all constraints of both views, including their sizes, so every branch
            // sets width, height and each connection again; setDimensionRatio(up, null) also
            // removes any ratio left by an earlier call.
            constraintSet.clear(content)

            constraintSet.setDimensionRatio(up, null)
            if (isPad) {
                constraintSet.connect(up, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(up, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                // Height 0 with top and bottom tied to the parent makes each view fill the full
                // parent height.
                constraintSet.constrainHeight(up, 0)

                constraintSet.connect(content, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.constrainHeight(content, 0)

                // 设置水平宽度为 0（匹配约束）
                constraintSet.constrainWidth(up, 0)
                constraintSet.constrainWidth(content, 0)

                // 链式水平对齐
                constraintSet.connect(up, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                // Linking up's end to content's start and back forms a horizontal chain; with both
                // widths at 0, the weights split the parent width, e.g. 1000 px gives up 700 px
                // and content 300 px.
                constraintSet.connect(up, ConstraintSet.END, content, ConstraintSet.START)
                constraintSet.connect(content, ConstraintSet.START, up, ConstraintSet.END)
                constraintSet.connect(content, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                // 按权重分配宽度
                constraintSet.setHorizontalWeight(up, 0.7f)
                constraintSet.setHorizontalWeight(content, 0.3f)

            } else {
                if (isFoldExpanded) {
                    // 折叠屏展开：左右排列，up 与 content 均占满高度
                    constraintSet.connect(
                        up, ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        up, ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                    )
                    constraintSet.constrainHeight(up, 0)

                    constraintSet.connect(
                        content, ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        content, ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                    )
                    constraintSet.constrainHeight(content, 0)

                    // up：宽度由高度按 9:16 计算
                    constraintSet.constrainWidth(up, 0)
                    // The W prefix solves width from height at width:height 9:16, so a 1600 px
                    // tall parent gives up a width of 900 px; content then spans from up's end to
                    // the parent's end.
                    constraintSet.setDimensionRatio(up, "W,9:16")

                    // 水平约束：up 靠左，content 占据 up 右侧的剩余宽度
                    constraintSet.connect(
                        up, ConstraintSet.START,
                        ConstraintSet.PARENT_ID, ConstraintSet.START
                    )
                    constraintSet.constrainWidth(content, 0)
                    constraintSet.connect(
                        content, ConstraintSet.START,
                        up, ConstraintSet.END
                    )
                    constraintSet.connect(
                        content, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )

                    // 通过权重占满剩余空间
                    constraintSet.setHorizontalWeight(content, 1f)

                } else {
                    // 非折叠屏展开：上下排列，视频宽高比16:9，content 位于其下方
                    constraintSet.connect(
                        up, ConstraintSet.START,
                        ConstraintSet.PARENT_ID, ConstraintSet.START
                    )
                    constraintSet.connect(
                        up, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )
                    constraintSet.connect(
                        up, ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                    )

                    constraintSet.constrainWidth(up, 0)
                    constraintSet.constrainHeight(up, 0)
                    // Width is tied to both parent edges but height only to the top, so the ratio
                    // derives height from width: a 1600 px wide parent gives up a height of 900
                    // px.
                    constraintSet.setDimensionRatio(up, "16:9")

                    constraintSet.connect(
                        content, ConstraintSet.TOP,
                        up, ConstraintSet.BOTTOM
                    )
                    constraintSet.connect(
                        content, ConstraintSet.START,
                        ConstraintSet.PARENT_ID, ConstraintSet.START
                    )
                    constraintSet.connect(
                        content, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )
                    // Content starts at up's bottom and reaches the parent's bottom, so it takes
                    // the height that remains, e.g. 2400 − 900 = 1500 px.
                    constraintSet.connect(
                        content, ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                    )
                    constraintSet.constrainWidth(content, 0)
                    constraintSet.constrainHeight(content, 0)
                }
            }

            // 应用约束
            constraintSet.applyTo(mRootLayout)
        }
    }

    fun setFragmentManager(fm: FragmentManager) {
        this.fragmentManager = fm
    }

    /**
     * 在指定容器中添加/替换 Fragment
     * @param fragment 要添加的 Fragment 实例
     */
    fun addFragment(fragment: Fragment, tagId: String?, tagName: String?, isSeries: Boolean) {
        // Throws IllegalStateException if setFragmentManager has not been called first.
        val fm =
            fragmentManager ?: throw IllegalStateException("FragmentManager 未初始化，请先调用 setFragmentManager()")
        val args = Bundle()

        // The arguments are attached to the fragment before the transaction commits, so the
        // fragment can read them once it is created. url is URL_QUERY_TAG_VIDEO_LIST_NAME when
        // isSeries is true, otherwise URL_QUERY_TAG_VIDEO_LIST_ID.
        args.putInt("videoListPageType", 4)
        args.putString("parentMenuId", tagId)
        args.putString("selfMenuId", tagName)
        args.putString("url",
            if (isSeries) PEUrlConstants.URL_QUERY_TAG_VIDEO_LIST_NAME else PEUrlConstants.URL_QUERY_TAG_VIDEO_LIST_ID)

        val transaction = fm.beginTransaction()
        fragment.arguments = args
        // replace removes any fragment already in the container, so repeated calls leave only the
        // latest fragment.
        transaction.replace(mVideoList.id, fragment)
        transaction.commit()
    }

    fun setOnCloseListener(listener:() -> Unit) {
        this.closeListener = listener
    }

    interface OnUpAreaClickListener {
        fun onUpAreaClick()
    }

    /**
     * Passing null clears the listener, and later taps on the upper area are then ignored.
     */
    fun setOnUpAreaClickListener(listener: OnUpAreaClickListener?) {
        this.mOnUpAreaClickListener = listener
    }


    /**
     * 移除之前添加的 Fragment
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PELogUtils.d("YZJLOG","PEDemandTagListView onDetachedFromWindow")
        val fm = fragmentManager
        if (fm != null) {
            val transaction = fm.beginTransaction()
            // If the container holds no fragment, the transaction is committed with nothing in it.
            fm.findFragmentById(mVideoList.id)?.let {
                transaction.remove(it)
            }
            // commitAllowingStateLoss lets the removal go through without throwing even when the
            // host's state has already been saved.
            transaction.commitAllowingStateLoss()
        }
    }
}
