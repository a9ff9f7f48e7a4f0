/*
 * Builds an Android dialog that combines an optional image, title, body text and a row or column
 * of generated buttons. The Builder fills a mutable ImageTextConfig and hands that same object to
 * the private constructor. The dialog's fluent setters write into that object too. onCreate
 * requests the window feature, inflates the layout, applies window settings, looks up views and
 * renders everything from config. So most settings only take effect if made before the dialog is
 * created, normally on first show. The token can override the chosen button layout. An optional
 * delay posts a dismiss task, which dismiss() removes.
 */
package com.ixsatro.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsatro.ui.fresco.PESimpleDraweeView
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialog
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogBuilder
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogContentConfig
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogInteractionConfig
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogVisualConfig

/**
 * 图文混排弹窗实现类
 *
 * 规范要求：
 * - 支持图片、标题、内容和按钮的混合排列
 * - 支持不同的按钮布局（水平、垂直、单个）
 * - 支持自动消失功能
 */
class PEAlertDialogImageText private constructor(
    context: Context,
    private val config: ImageTextConfig
) : Dialog(context), IPEAlertDialog, IPEAlertDialogContentConfig, IPEAlertDialogVisualConfig,
    IPEAlertDialogInteractionConfig {

    // UI组件引用
    private lateinit var imageView: PESimpleDraweeView
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var tv_line: View
    private lateinit var horizontalButtonsContainer: LinearLayout
    private lateinit var verticalButtonsContainer: LinearLayout
    // 回调函数
    private var onShowListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    /**
     * Kept as one Runnable instance because removeCallbacks in dismiss() only matches the exact
     * object that was posted; a fresh lambda there would not cancel the pending auto-dismiss.
     */
    private val autoDismissTask = Runnable { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pe_alertdialog_image_text)

        // 设置窗口属性
        initWindowProperties()

        // 初始化UI组件
        initViews()

        // 设置数据
        setupData()
    }

    /**
     * 初始化窗口属性
     */
    private fun initWindowProperties() {
        // A transparent window background lets the layout's own background show, and WRAP_CONTENT
        // sizes the window to the inflated view instead of the theme's default width.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }

        // 设置窗口位置
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER

        // 设置背景暗度
        window?.attributes?.dimAmount = 0.5f

        // 配置对话框属性
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    /**
     * 初始化UI组件
     */
    private fun initViews() {
        imageView = findViewById<PESimpleDraweeView>(R.id.iv_image)
        titleView = findViewById<TextView>(R.id.tv_title)
        contentView=findViewById<TextView>(R.id.tv_content)
        tv_line=findViewById(R.id.tv_line)
        horizontalButtonsContainer = findViewById(R.id.ll_buttons_horizontal)
        verticalButtonsContainer = findViewById(R.id.ll_buttons_vertical)
    }

    /**
     * 设置数据
     */
    private fun setupData() {
        // 设置图片
        setupImage()

        // 设置标题
        setupTitle()

        // 设置内容
        setupContent()

        // 设置按钮
        when (config.token) {
            // The token overrides any layout set through setButtonLayout: alert0301 forces SINGLE
            // and alert0302 forces HORIZONTAL. Other tokens keep the configured layout, whose
            // default is HORIZONTAL.
            PEAlertDialogHelper.Token.alert0301 -> {
                config.buttonLayout = IPEAlertDialog.ButtonLayout.SINGLE
            }
            PEAlertDialogHelper.Token.alert0302 -> {
                config.buttonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL
            }
            else->{}
        }
        setupLine()
        // Buttons are built after the layout override above. Afterwards, a non-null
        // autoDismissMillis posts autoDismissTask on the decor view. For example, 3000 dismisses
        // about three seconds after creation, while null posts nothing.
        setupButtons()

        // 设置自动消失
        config.autoDismissMillis?.let { delay ->
            window?.decorView?.postDelayed(autoDismissTask, delay)
        }
    }

    /**
     * 设置图片
     */
    private fun setupImage() {
        // A null imageRes hides the view with GONE, so no space is reserved. Otherwise the view is
        // loaded and made visible.
        config.imageRes?.let { imgRes ->
            imageView.loadImage(imgRes, 0, 0)
            imageView.visibility = View.VISIBLE

            // 设置图片宽高比
            if (config.aspectRatio > 0) {
                // Height is derived from the width already in the layout params. For example,
                // width 300 px and ratio 1.5 give height 200. A ratio of 0 or less leaves the XML
                // size unchanged.
                val params = imageView.layoutParams
                params.height = (params.width / config.aspectRatio).toInt()
                imageView.layoutParams = params
            }
        } ?: run {
            imageView.visibility = View.GONE
        }
    }

    /**
     * 设置标题
     */
    private fun setupTitle() {
        config.title?.let { title ->
            titleView.text = title
            titleView.visibility = View.VISIBLE

            // 设置标题样式
            when (config.titleStyle) {
                IPEAlertDialog.TitleStyle.LARGE -> {
                    titleView.textSize = 20f
                }
                IPEAlertDialog.TitleStyle.BOLD -> {
                    titleView.setTypeface(null, android.graphics.Typeface.BOLD)
                }
                else -> {}
            }
        } ?: run {
            titleView.visibility = View.GONE
        }
    }

    /**
     * 设置内容
     */
    private fun setupContent() {
        // Same pattern as the title: text shown when non-null, view GONE when null.
        config.content?.let { content ->
            contentView.text = content
            contentView.visibility = View.VISIBLE
        } ?: run {
            contentView.visibility = View.GONE
        }
    }

    /**
     * 设置分割线
     */
    private fun setupLine() {
        // The divider is shown unconditionally, whatever the title, content or button count.
        tv_line.visibility = View.VISIBLE
    }

    /**
     * 设置按钮
     */
    private fun setupButtons() {
        // Both containers are cleared first, so running this again cannot duplicate buttons.
        horizontalButtonsContainer.removeAllViews()
        verticalButtonsContainer.removeAllViews()

        // Any layout value other than these three adds no buttons and leaves both containers as
        // the XML defines them.
        when (config.buttonLayout) {
            IPEAlertDialog.ButtonLayout.VERTICAL -> setupVerticalButtons()
            IPEAlertDialog.ButtonLayout.HORIZONTAL -> setupHorizontalButtons()
            IPEAlertDialog.ButtonLayout.SINGLE -> setupSingleButton()
            else -> {}
        }
    }

    /**
     * 设置垂直按钮布局
     */
    private fun setupVerticalButtons() {
        // A divider goes between each pair of buttons but not after the last. For example, three
        // buttons produce button, line, button, line, button.
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size - 1) {
                val line = createLine(false)
                verticalButtonsContainer.addView(line)
            }
        }
    }

    /**
     * 设置水平按钮布局
     */
    private fun setupHorizontalButtons() {
        // Buttons share the row equally through the weight of 1 set in createButton, with a 1 px
        // vertical line between neighbours.
        horizontalButtonsContainer.visibility = View.VISIBLE
        verticalButtonsContainer.visibility = View.GONE
        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            horizontalButtonsContainer.addView(button)
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size - 1) {
                val line = createLine(true)
                horizontalButtonsContainer.addView(line)
            }
        }
    }

    /**
     * 设置单个按钮布局
     */
    private fun setupSingleButton() {
        // Only the first configured button is used, and any others are ignored. With an empty
        // list, nothing is added, but the vertical container is still made visible.
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        config.buttons.firstOrNull()?.let { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)
        }
    }

    /**
     * 设置网格按钮布局
     */
    private fun setupGridButtons() {
        // 简化处理，网格布局也使用垂直布局
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        setupVerticalButtons()
    }

    /**
     * 创建分割线，水平排列时为竖线，否则为横线
     */
    private fun createLine(isBubble:Boolean): View {
        val textView = View(context)

        // With isBubble true, the line is 1 px wide and MATCH_PARENT (-1) tall, a vertical
        // separator for a row. With false, it is MATCH_PARENT wide and 1 px tall.
        val layoutParams = LinearLayout.LayoutParams(if (isBubble)1 else -1, if (isBubble)-1 else 1)
        textView.layoutParams = layoutParams
        textView.setBackgroundColor(context.resources.getColor(R.color.pec160000))
        return textView
    }
    /**
     * 创建按钮
     */
    private fun createButton(config: ButtonConfig): Button {
        val button = Button(context)
        // Each button is MATCH_PARENT wide and dp45 tall. In the horizontal container, weight 1
        // overrides the width share so every button gets an equal slice.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.dp45)
        )
        params.weight = 1f
        params.gravity=Gravity.CENTER
        button.layoutParams = params
        button.text = config.text
        button.setBackgroundColor(Color.TRANSPARENT)
        button.setTextColor(config.textColor)
        // The parameter named config shadows the dialog's config field here. The button's own
        // callback runs first, then the dialog dismisses if dismissOnClick is true.
        button.setOnClickListener {
            config.onClick?.invoke()
            if (config.dismissOnClick) {
                dismiss()
            }
        }
        return button
    }

    // 实现接口方法
    override fun show() {
        // The listener fires after super.show(). On first show, onCreate has therefore already
        // rendered the content.
        super.show()
        onShowListener?.invoke()
    }

    override fun dismiss() {
        // Any pending auto-dismiss is removed first, so a manual or button dismiss isn't followed
        // by a second dismiss from the timer. peekDecorView returns null if no decor exists yet,
        // and then nothing is removed.
        window?.peekDecorView()?.removeCallbacks(autoDismissTask)
        super.dismiss()
        onDismissListener?.invoke()
    }

    // IPEAlertDialog接口实现
    override fun cancelable(cancelable: Boolean): IPEAlertDialog {
        // Applies to the live dialog at once and also stores the value in config, which
        // initWindowProperties reads during onCreate.
        super.setCancelable(cancelable)
        config.cancelable = cancelable
        return this
    }

    override fun cancelOnTouchOutside(cancel: Boolean): IPEAlertDialog {
        super.setCanceledOnTouchOutside(cancel)
        config.canceledOnTouchOutside = cancel
        return this
    }

    /**
     * Stored as a plain lambda that only the show() override calls; it is not registered with
     * Dialog's DialogInterface listener mechanism.
     */
    override fun setOnShowListener(listener: () -> Unit): IPEAlertDialog {
        this.onShowListener = listener
        return this
    }

    override fun setOnDismissListener(listener: () -> Unit): IPEAlertDialog {
        this.onDismissListener = listener
        return this
    }

    override fun setOnCancelListener(listener: () -> Unit): IPEAlertDialog {
        this.onCancelListener = listener
        // This resolves to Dialog's overload taking DialogInterface.OnCancelListener, not a
        // recursive call. The wrapper reads the field on each cancel, so a later listener replaces
        // the earlier one.
        setOnCancelListener(DialogInterface.OnCancelListener { onCancelListener?.invoke() })
        return this
    }

    /**
     * Only read in setupData during onCreate, so a delay set after the dialog has been created is
     * never scheduled.
     */
    override fun setAutoDismiss(delayMillis: Long): IPEAlertDialog {
        config.autoDismissMillis = delayMillis
        return this
    }

    // IPEAlertDialogContentConfig接口实现
    override fun setTitle(title: String): IPEAlertDialogContentConfig {
        // Stored in config only. setupTitle reads it once in onCreate, so later calls don't update
        // a view that is already created.
        config.title = title
        return this
    }

    override fun setContent(message: String): IPEAlertDialogContentConfig {
        config.content = message
        return this
    }

    override fun setLongContent(content: String): IPEAlertDialogContentConfig {
        // 简化处理
        return this
    }

    override fun setExtraInfo(info: String): IPEAlertDialogContentConfig {
        // 简化处理
        return this
    }

    // IPEAlertDialogVisualConfig接口实现
    override fun setIcon(iconRes: Int): IPEAlertDialogVisualConfig {
        // 简化处理
        return this
    }

    /**
     * The String image source and ratio are both consumed by setupImage during onCreate.
     */
    override fun setImage(imageRes: String, aspectRatio: Float): IPEAlertDialogVisualConfig {
        config.imageRes = imageRes
        config.aspectRatio = aspectRatio
        return this
    }

    override fun setImage(imageRes: Int, aspectRatio: Float): IPEAlertDialogVisualConfig {
        TODO("Not yet implemented")
    }

    override fun setTitleStyle(style: IPEAlertDialog.TitleStyle): IPEAlertDialogVisualConfig {
        config.titleStyle = style
        return this
    }

    override fun setBackground(resId: Int): IPEAlertDialogVisualConfig {
        // 简化处理
        return this
    }

    // IPEAlertDialogInteractionConfig接口实现
    override fun addButton(
        text: String,
        textColor: Int,
        onClick: (() -> Unit)?,
        dismissOnClick: Boolean
    ): IPEAlertDialogInteractionConfig {
        // Appended in call order, which is also the display order, left to right or top to bottom.
        config.buttons.add(ButtonConfig(text, textColor, onClick, dismissOnClick))
        return this
    }

    override fun setButtonLayout(layout: IPEAlertDialog.ButtonLayout): IPEAlertDialogInteractionConfig {
        config.buttonLayout = layout
        return this
    }

    override fun setCheckbox(text: String, onChanged: ((Boolean) -> Unit)?): IPEAlertDialogInteractionConfig {
        // 简化处理
        return this
    }

    override fun setAutoDismissDelay(delayMillis: Long): IPEAlertDialogInteractionConfig {
        config.autoDismissMillis = delayMillis
        return this
    }

    /**
     * 图文混排弹窗构建器
     */
    class Builder(private val context: Context, private val token: PEAlertDialogHelper.Token) : IPEAlertDialogBuilder {
        /**
         * build() hands over this same mutable object, not a copy. Builder calls made after
         * build() therefore still reach the dialog until it is created.
         */
        private val config = ImageTextConfig(token)

        fun setImage(imageRes: String, aspectRatio: Float = 0f): Builder {
            config.imageRes = imageRes
            config.aspectRatio = aspectRatio
            return this
        }

        fun setTitleStyle(style: IPEAlertDialog.TitleStyle): Builder {
            config.titleStyle = style
            return this
        }

        fun setTitle(title: String): Builder {
            config.title = title
            return this
        }

        fun setContent(content: String): Builder {
            config.content = content
            return this
        }

        fun addButton(
            text: String,
            textColor: Int = Color.WHITE,
            onClick: (() -> Unit)? = null,
            dismissOnClick: Boolean = true
        ): Builder {
            config.buttons.add(ButtonConfig(text, textColor, onClick, dismissOnClick))
            return this
        }

        fun setButtonLayout(layout: IPEAlertDialog.ButtonLayout): Builder {
            config.buttonLayout = layout
            return this
        }

        /**
         * setAutoDismiss and setAutoDismissDelay write the same field; whichever is called last
         * wins.
         */
        fun setAutoDismiss(delayMillis: Long): Builder {
            config.autoDismissMillis = delayMillis
            return this
        }

        fun setAutoDismissDelay(delayMillis: Long): Builder {
            config.autoDismissMillis = delayMillis
            return this
        }

        /**
         * 设置是否可取消
         */
        fun cancelable(cancelable: Boolean): Builder {
            config.cancelable = cancelable
            return this
        }

        /**
         * 设置是否在触摸外部时取消
         */
        fun cancelOnTouchOutside(canceled: Boolean): Builder {
            config.canceledOnTouchOutside = canceled
            return this
        }

        // IPEAlertDialogBuilder接口实现
        override fun build(): IPEAlertDialog {
            return PEAlertDialogImageText(context, config)
        }
    }

    companion object Factory

    /**
     * 按钮配置数据类
     */
    private data class ButtonConfig(
        val text: String,
        val textColor: Int,
        val onClick: (() -> Unit)?,
        val dismissOnClick: Boolean
    )
    /**
     * 图文混排配置类
     */
    private data class ImageTextConfig(
        var token: PEAlertDialogHelper.Token,
        var imageRes: String? = null,
        var aspectRatio: Float = 0f,
        var title: String? = null,
        var content: String? = null,
        var titleStyle: IPEAlertDialog.TitleStyle = IPEAlertDialog.TitleStyle.NORMAL,
        var buttons: MutableList<ButtonConfig> = mutableListOf(),
        var buttonLayout: IPEAlertDialog.ButtonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL,
        var cancelable: Boolean = true,
        var canceledOnTouchOutside: Boolean = true,
        var autoDismissMillis: Long? = null
    )
}
