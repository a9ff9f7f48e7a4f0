/*
 * Shows one page state: an inline loader, a modal loading dialog, a panel with image, message,
 * link and button for no-network, no-content or maintenance, or nothing so content shows through.
 * The constructor inflates the layout, reads XML attributes, then applies the UI type before the
 * state type, because setStateType reads mUIType. setUIType sizes the image container and, for
 * Normal, enables a height-based top margin that runs after a post and again from onSizeChanged.
 * NoContent and Maintenance images are fetched by name through PERemoteResManager, and the name
 * kept in currentImageName lets onConfigurationChanged fetch it again.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.fresco.PESimpleDraweeView
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.dialog.PELoadingDialog

/**
 * 类描述:通用页面状态布局
 */
class PEStateView : PEScreenSizeFrameLayout {
    lateinit var mStateLayout: ConstraintLayout
    /**
     * Created once in initView and dismissed in every state except LoadingDialog and on detach.
     */
    private lateinit var mLoadingDialog: PELoadingDialog
    private lateinit var mLoadingVIew: PELoadingView
    private lateinit var mNormalTextView: PETextView
    private lateinit var mLinkTextView: PETextView
    private lateinit var mButton: PEButton
    private lateinit var mImageView: PESimpleDraweeView
    private lateinit var mImageLayout: FrameLayout
    lateinit var mStateType: StateType
    private lateinit var mUIType: UIType
    /**
     * Caller or XML message; when null or empty, setStateType uses the state's default string
     * instead.
     */
    private var mNormalText: String? = null
    private var mLinkText: String? = null
    private var mOnButtonClickListener: (() -> Unit)? = null
    private var mOnLinkTextClickListener: (() -> Unit)? = null
    // 标记是否需要重新计算边距
    private var needRecalculateMargin = false
    // 当前显示的图片名称，用于配置变更时重新加载
    private var currentImageName: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
        var ta = context.obtainStyledAttributes(attrs, R.styleable.PEStateView)
        var stateTypeIndex = ta.getInt(R.styleable.PEStateView_stateType, 0)
        var uiTypeIndex = ta.getInt(R.styleable.PEStateView_uiType, 0)
        mNormalText = ta.getString(R.styleable.PEStateView_normalText)
        mLinkText = ta.getString(R.styleable.PEStateView_linkText)
        var strButton = ta.getString(R.styleable.PEStateView_buttonText)
        var bVisible = ta.getBoolean(R.styleable.PEStateView_buttonVisible, false)
        ta.recycle()

        // The attribute integers index the enum values by ordinal, so reordering constants in
        // UIType or StateType changes what an XML value selects; 0 gives Normal and Loading.
        mUIType = UIType.values()[uiTypeIndex]
        mStateType = StateType.values()[stateTypeIndex]

        // The UI type goes first: it sizes the image container and sets image visibility, which
        // the state's image handling may then override.
        setUIType(mUIType)
        setStateType(mStateType)
        // Normal text is not applied here; it appears only when setStateType enters NoNet,
        // NoContent or Maintenance.
        if (mLinkText != null) setLinkText(mLinkText!!)
        if (strButton != null) setButtonText(strButton)
        // Without the attribute the button is hidden, which also removes its height from the
        // Normal margin calculation.
        setButtonVisible(bVisible)
    }

    /**
     * Catches the first real height and later resizes, since the posted calculation returns early
     * while height is still 0; the h != oldh check skips repeat passes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h > 0 && h != oldh && needRecalculateMargin) {
            // 视图高度变化时重新计算边距
            updateMarginForViewHeight()
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_stateview, this, true)

        mStateLayout = findViewById(R.id.layout_state)
        mLoadingVIew = findViewById(R.id.iv_loading)
        mLoadingDialog = PELoadingDialog(context)
        mNormalTextView = findViewById(R.id.tv_normal_content)
        mLinkTextView = findViewById(R.id.tv_link_content)
        mButton = findViewById(R.id.btn)
        mImageView = findViewById(R.id.iv_img)
        mImageLayout = findViewById(R.id.layout_img)

        mButton.setOnClickListener {
            notifyButtonClick()
        }
        mLinkTextView.setOnClickListener {
            notifyLinkTextClick()
        }
    }

    /**
     * Each branch sets panel, inline loader and dialog together; every branch except LoadingDialog
     * dismisses the dialog, so leaving that state always closes it.
     */
    fun setStateType(type: StateType) {
        mStateType = type
        when (mStateType) {
            StateType.Loading -> {
                mStateLayout.visibility = View.GONE
                mLoadingVIew.visibility = View.VISIBLE
                dismissLoadingDialog()
            }
            StateType.LoadingDialog -> {
                mStateLayout.visibility = View.GONE
                mLoadingVIew.visibility = View.GONE
                showLoadingDialog()
            }
            StateType.NoNet -> {
                mStateLayout.visibility = View.VISIBLE
                // NoNet uses a bundled drawable and clears currentImageName, so a configuration
                // change does not reload a server image over it.
                currentImageName = null
                mImageView.setImageResource(R.drawable.pe_state_view_nonet)
                // In Small the image stays hidden, matching setUIType.
                if (mUIType != UIType.Small) mImageView.visibility = View.VISIBLE
                mLoadingVIew.visibility = View.GONE
                dismissLoadingDialog()
                if (!TextUtils.isEmpty(mNormalText)) {
                    mNormalTextView.text = mNormalText
                } else {
                    mNormalTextView.text = context.getString(R.string.pe_state_view_msg_no_net)
                }
            }
            StateType.NoContent -> {
                mStateLayout.visibility = View.VISIBLE
                // The name is stored before loading so a configuration change can fetch the same
                // image; Loading and LoadingDialog leave it in place, so that reload can still
                // happen while loading.
                currentImageName = "pe_state_view_nocontent"
                loadStateImage(currentImageName!!)
                mLoadingVIew.visibility = View.GONE
                dismissLoadingDialog()
                if (!TextUtils.isEmpty(mNormalText)) {
                    mNormalTextView.text = mNormalText
                } else {
                    mNormalTextView.text = context.getString(R.string.pe_state_view_msg_no_content)
                }
            }
            StateType.Maintenance -> {
                mStateLayout.visibility = View.VISIBLE
                currentImageName = "pe_state_view_maintenance"
                loadStateImage(currentImageName!!)
                mLoadingVIew.visibility = View.GONE
                dismissLoadingDialog()
                if (!TextUtils.isEmpty(mNormalText)) {
                    mNormalTextView.text = mNormalText
                } else {
                    mNormalTextView.text = context.getString(R.string.pe_state_view_msg_maintenance)
                }
            }
            StateType.Content -> {
                mStateLayout.visibility = View.GONE
                mLoadingVIew.visibility = View.GONE
                dismissLoadingDialog()
                currentImageName = null // 清除图片名称
            }
        }
    }

    /**
     * Calling this after construction resizes the container at once; the params are changed in
     * place and reassigned at the end so the change is applied.
     */
    fun setUIType(type: UIType) {
        mUIType = type
        // 取出imageLayout的布局参数
        val layoutParams = mImageLayout.layoutParams as ConstraintLayout.LayoutParams
        when (mUIType) {
            UIType.Normal -> {
                // Normal模式下，固定宽高，上下边距动态计算
                layoutParams.width = context.resources.getDimension(R.dimen.dp280).toInt()
                layoutParams.height = context.resources.getDimension(R.dimen.dp280).toInt()
                // The other types reset topMargin to 0 and disable recalculation; Normal keeps
                // whatever the last calculation set.
                needRecalculateMargin = true
                // 初次布局时延迟计算边距，确保视图高度已经确定
                post { updateMarginForViewHeight() }
                mImageView.visibility = View.VISIBLE
            }
            UIType.NormalNoMargin -> {
                // NormalNoMargin模式下，保持固定宽高，不动态计算边距，上边距设置为0
                layoutParams.width = context.resources.getDimension(R.dimen.dp280).toInt()
                layoutParams.height = context.resources.getDimension(R.dimen.dp280).toInt()
                layoutParams.topMargin = 0
                needRecalculateMargin = false
                mImageView.visibility = View.VISIBLE
            }
            UIType.Middle -> {
                // Middle模式，使用220dp固定大小的图片
                layoutParams.width = context.resources.getDimension(R.dimen.dp220).toInt()
                layoutParams.height = context.resources.getDimension(R.dimen.dp220).toInt()
                layoutParams.topMargin = 0
                needRecalculateMargin = false
                mImageView.visibility = View.VISIBLE
            }
            UIType.Small -> {
                layoutParams.width = context.resources.getDimension(R.dimen.dp78).toInt()
                layoutParams.height = context.resources.getDimension(R.dimen.dp78).toInt()
                layoutParams.topMargin = 0
                needRecalculateMargin = false
                mImageView.visibility = View.GONE
            }
        }
        // 重新设置布局参数
        mImageLayout.layoutParams = layoutParams
    }

    /**
     * 根据视图高度动态计算并设置上边距
     * 仅在Normal类型下生效
     */
    private fun updateMarginForViewHeight() {
        // Both checks are needed because a pending post can run after the type has changed away
        // from Normal.
        if (!needRecalculateMargin || mUIType != UIType.Normal) return
        var viewHeight = height
        // Before the first layout (or while hidden), height is 0: onSizeChanged runs the
        // calculation once the view has a height; re-posting here spun the main thread forever.
        if (viewHeight <= 0) {
            return
        }
        var layoutParams = mImageLayout.layoutParams as ConstraintLayout.LayoutParams
        // Worked numbers in px, taking the dip2px results as 40, 64, 40 and a 20 minimum: image
        // 560 gives 704 in total; at view height 1600 the remaining 896 centres at 448 but the 15%
        // cap of 240 wins; at height 760 the remaining 56 is at least 40, so topMargin is 28.
        var imageHeight = layoutParams.height
        // 计算文字、间距等所有元素的总高度（与ImageLayout平行的高度）
        val textHeight = PEScreenUtils.dip2px(context, 20f) // 标题文字高度
        // These heights are fixed estimates, not measured from the views; only the button's
        // visibility is read.
        val btnHeight = if (mButton.visibility == View.VISIBLE) PEScreenUtils.dip2px(context, 32f) else 0 // 按钮高度（如果可见）
        val bottomSpacing = PEScreenUtils.dip2px(context, 20f) // 底部预留间距
        val totalContentHeight = imageHeight + textHeight + btnHeight + bottomSpacing
        // 计算剩余空间用于居中
        val remainingSpace = viewHeight - totalContentHeight
        // 最小边距10dp
        val minTopMargin = PEScreenUtils.dip2px(context, 10f)
        // 最大边距不超过视图高度的15%
        val maxTopMargin = (viewHeight * 0.15f).toInt()
        // 计算上边距（让内容在剩余空间中居中，但有上下限制）
        var topMargin = minTopMargin
        // With less than twice the minimum left, the minimum margin is used even if the content
        // then extends past the view.
        if (remainingSpace >= minTopMargin * 2) {
            // 有足够空间时居中
            var centerMargin = remainingSpace / 2
            topMargin = if (centerMargin > maxTopMargin) maxTopMargin else centerMargin
        }
        // 只在边距有变化时才更新布局
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin
            // 重新设置布局参数
            mImageLayout.layoutParams = layoutParams
        }
        mImageLayout.requestLayout()
    }

    /**
     * Storing the text lets later setStateType calls reuse it; an empty title falls back to the
     * state's default message on the next state change.
     */
    fun setNormalText(title: String) {
        mNormalText = title
        mNormalTextView.text = title
    }

    fun setLinkText(title: String) {
        mLinkText = title
        mLinkTextView.text = title
    }

    fun setButtonText(title: String) {
        mButton.text = title
    }

    /**
     * Changing visibility does not recompute the Normal margin by itself; that waits for the next
     * post from setUIType or a height change.
     */
    fun setButtonVisible(visible: Boolean) {
        mButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * With no listener set, the click does nothing.
     */
    private fun notifyButtonClick() {
        if (null != mOnButtonClickListener) {
            mOnButtonClickListener!!.invoke()
        }
    }

    private fun notifyLinkTextClick() {
        if (null != mOnLinkTextClickListener) {
            mOnLinkTextClickListener!!.invoke()
        }
    }

    fun setOnButtonClickListener(listener: (() -> Unit)?) {
        this.mOnButtonClickListener = listener
    }

    fun setOnLinkTextClickListener(listener: (() -> Unit)?) {
        this.mOnLinkTextClickListener = listener
    }

    /**
     * Closes the dialog when the view leaves the window so it is not left showing without this
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissLoadingDialog()
    }

    fun showLoadingDialog() {
        mLoadingDialog.show()
    }

    /**
     * Any exception from dismiss is logged and swallowed, so state switches and detach still
     * finish.
     */
    fun dismissLoadingDialog() {
        try {
            mLoadingDialog.dismiss()
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * 加载状态图片，优先尝试从服务器获取，不使用本地备用方案
     */
    private fun loadStateImage(drawableName: String) {
        // With server images off, NoContent and Maintenance show no image, even though setUIType
        // made it visible.
        if (PERemoteResManager.isServerImageEnabled()) {
            loadImageFromServer(drawableName)
        } else {
            // 如果不使用服务器图片，隐藏图片
            mImageView.visibility = View.GONE
        }
    }

    private fun loadImageFromServer(drawableName: String) {
        val context = context
        // An empty or null URL hides the image rather than leaving an earlier picture showing.
        val imageUrl = PERemoteResManager.getImageUrl(drawableName, context)
        if (!imageUrl.isNullOrEmpty()) {
            // The listener drives visibility: the image is shown once the final image is set and
            // hidden when loading fails.
            val controllerListener = object : ControllerListener<ImageInfo> {
                override fun onSubmit(id: String?, callerContext: Any?) {}
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) { 
                    mImageView.visibility = View.VISIBLE 
                }
                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {}
                override fun onIntermediateImageFailed(id: String?, throwable: Throwable) {}
                override fun onFailure(id: String?, throwable: Throwable) { mImageView.visibility = View.GONE }
                override fun onRelease(id: String?) {}
            }
            mImageView.loadImage(imageUrl, 0, 0, controllerListener)
        } else {
            mImageView.visibility = View.GONE
        }
    }

    /**
     * 处理配置变化，确保切换时图片正确显示
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only NoContent and Maintenance leave a name here, since NoNet and Content clear it; with
        // server images off nothing is reloaded and visibility stays as it was.
        super.onConfigurationChanged(newConfig)
        // 配置变化时重新加载当前显示的图片，确保图片正确显示
        currentImageName?.let { imageName ->
            if (PERemoteResManager.isServerImageEnabled()) {
                loadImageFromServer(imageName)
            }
        }
    }

    /**
     * Image container sizes: Normal and NormalNoMargin use dp280, Middle dp220, Small dp78 with
     * the image hidden.
     */
    enum class UIType {
        Normal, NormalNoMargin, Middle, Small
    }

    /**
     * Loading shows the inline loader, LoadingDialog the modal dialog, Content hides everything,
     * and the other three show the panel.
     */
    enum class StateType {
        Loading, LoadingDialog, Content, NoNet, NoContent, Maintenance
    }
}
