/*
 * Builds and shows a centered alert dialog with an icon, an optional title and content text, a
 * divider line and a row or column of buttons. Builder collects settings into one IconTextConfig,
 * and build() hands that same object to the private constructor; the dialog's chainable interface
 * setters also write into it. Nothing is rendered until onCreate, which Dialog runs on the first
 * show(): it sets the window properties, binds the views, then reads the config to fill the views,
 * picks the button layout from the token and starts the auto-dismiss timer. dismiss() cancels that
 * timer, and show, dismiss and cancel each invoke their stored callback after the framework call.
 */
package com.ixsatro.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialog
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogBuilder
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogContentConfig
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogInteractionConfig
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogVisualConfig

/**
 * 图标+文本对话框
 */
class PEAlertDialogIconText private constructor(
    context: Context,
    private val config: IconTextConfig
) : Dialog(context), IPEAlertDialog, IPEAlertDialogContentConfig, IPEAlertDialogVisualConfig, IPEAlertDialogInteractionConfig {

    private var onShowListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    /**
     * One fixed instance is posted on the decor view when autoDismissMillis is set, so dismiss()
     * can remove exactly this callback by reference.
     */
    private val autoDismissRunnable = Runnable { dismiss() }

    /**
     * Bound in initViews; reading any of these before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var iconView: PEIconFontView
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var tv_line: View
    private lateinit var horizontalButtonsContainer: LinearLayout
    private lateinit var verticalButtonsContainer: LinearLayout

    /**
     * Order matters: the layout must be inflated before initViews can find views, and views must
     * be bound before setupData writes to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pe_alertdialog_icon_text)
        initWindowProperties()
        initViews()
        setupData()
    }

    private fun initWindowProperties() {
        window?.run {
            // The transparent background removes the default dialog frame so only the layout's own
            // drawing shows, and WRAP_CONTENT sizes the window to the layout.
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        // 确保对话框居中显示
        window?.attributes?.gravity = Gravity.CENTER
        // 设置背景透明度
        window?.attributes?.dimAmount = 0.5f
        // Values come from config, so builder or interface setters applied before the first show
        // take effect here.
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    private fun initViews() {
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        tv_line = findViewById(R.id.tv_line)
        horizontalButtonsContainer = findViewById(R.id.ll_buttons_horizontal)
        verticalButtonsContainer = findViewById(R.id.ll_buttons_vertical)
    }

    private fun setupData() {
        // 设置图标
        setupIcon()

        // 设置标题
        setupTitle()

        // 设置内容
        setupContent()

        setupLine()
        // 根据token设置按钮布局
        when (config.token) {
            PEAlertDialogHelper.Token.alert0201 -> {
                config.buttonLayout = IPEAlertDialog.ButtonLayout.SINGLE
            }
            PEAlertDialogHelper.Token.alert0202 -> {
                config.buttonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL
            }
            PEAlertDialogHelper.Token.alert0203 -> {
                config.buttonLayout = IPEAlertDialog.ButtonLayout.VERTICAL
            } else -> {}
        }

        // 设置按钮
        setupButtons()

        // 设置自动关闭
        config.autoDismissMillis?.let {
            // The delay counts from onCreate. With 3000, the dialog dismisses itself about three
            // seconds after its first show unless it was dismissed earlier.
            window?.decorView?.postDelayed(autoDismissRunnable, it)
        }
    }

    private fun setupIcon() {
        iconView.visibility = View.VISIBLE
        // With a null iconRes the icon view stays visible and shows whatever the layout gives it.
        config.iconRes?.let { iconRes ->
            iconView.setIconRes(iconRes)
        }
    }

    private fun setupTitle() {
        if (config.title != null) {
            titleView.text = config.title
            titleView.visibility = View.VISIBLE

            // LARGE sets 18 sp, because TextView.textSize is in sp, and leaves the weight alone.
            // BOLD leaves the size alone. NORMAL and any other style keep the layout's styling.
            when (config.titleStyle) {
                IPEAlertDialog.TitleStyle.LARGE -> {
                    titleView.textSize = 18f
                }
                IPEAlertDialog.TitleStyle.BOLD -> {
                    titleView.setTypeface(null, android.graphics.Typeface.BOLD)
                }
                else -> {

                }
            }
        } else {
            titleView.visibility = View.GONE
        }
    }

    private fun setupContent() {
        if (config.content != null) {
            contentView.text = config.content
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
        }
    }
    private fun setupLine() {
        tv_line.visibility=View.VISIBLE
    }
    private fun setupButtons() {
        // 清空现有的按钮
        horizontalButtonsContainer.removeAllViews()
        verticalButtonsContainer.removeAllViews()

        when (config.buttonLayout) {
            IPEAlertDialog.ButtonLayout.VERTICAL -> {
                setupVerticalButtons()
            }
            IPEAlertDialog.ButtonLayout.HORIZONTAL -> {
                setupHorizontalButtons()
            }
            IPEAlertDialog.ButtonLayout.SINGLE -> {
                setupSingleButton()
            }

            else -> {

            }
        }
    }

    private fun setupVerticalButtons() {
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE

        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)
            // A divider goes between buttons but not after the last one. With three buttons the
            // children are button, line, button, line, button.
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size - 1) {
                verticalButtonsContainer.addView(createLine(false))
            }

        }
    }

    private fun setupHorizontalButtons() {
        horizontalButtonsContainer.visibility = View.VISIBLE
        verticalButtonsContainer.visibility = View.GONE

        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            horizontalButtonsContainer.addView(button)
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size - 1) {
                horizontalButtonsContainer.addView(createLine(true))
            }
        }
    }

    /**
     * Uses the vertical container. Any buttons after the first are ignored, and an empty list
     * leaves the container visible but empty.
     */
    private fun setupSingleButton() {
        // 单按钮模式，使用第一个按钮
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE

        config.buttons.firstOrNull()?.let { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)
        }
    }

    private fun setupGridButtons() {
        // 网格布局，这里简化为垂直布局
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE

        setupVerticalButtons()
    }

    /**
     * When isHorizontal is true the divider is 1 px wide and full height, separating side-by-side
     * buttons. When false it is full width and 1 px high, separating stacked buttons.
     */
    private fun createLine(isHorizontal: Boolean): View {
        return View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                if (isHorizontal) 1 else ViewGroup.LayoutParams.MATCH_PARENT,
                if (isHorizontal) ViewGroup.LayoutParams.MATCH_PARENT else  1
            )
            setBackgroundColor(context.resources.getColor(R.color.pec160000))
        }
    }


    /**
     * The height comes from the dp45 dimension. On click, onClick runs first and the dialog is
     * then dismissed if dismissOnClick is set; with a null onClick the click only dismisses.
     */
    private fun createButton(buttonConfig: ButtonConfig): Button {
        return Button(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.dp45)
            ).apply {
                weight = 1f
                gravity = Gravity.CENTER
            }

            text = buttonConfig.text
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(buttonConfig.textColor)
            setOnClickListener {
                buttonConfig.onClick?.invoke()
                if (buttonConfig.dismissOnClick) {
                    dismiss()
                }
            }
        }
    }

    // IPEAlertDialog interface implementations
    override fun show() {
        // The listener runs after super.show, so on the first show it runs after onCreate has
        // built the views.
        super.show()
        onShowListener?.invoke()
    }

    override fun dismiss() {
        // The pending auto-dismiss callback is removed first so it cannot fire later against an
        // already dismissed dialog.
        window?.decorView?.removeCallbacks(autoDismissRunnable)
        super.dismiss()
        onDismissListener?.invoke()
    }

    override fun cancel() {
        super.cancel()
        onCancelListener?.invoke()
    }

    /**
     * Applies to the live dialog at once and also stores the value, so onCreate's
     * initWindowProperties reapplies this value instead of the builder's.
     */
    override fun cancelable(cancelable: Boolean): IPEAlertDialog {
        super.setCancelable(cancelable)
        config.cancelable = cancelable
        return this
    }

    /**
     * Same pattern as cancelable: applied now and kept in config for initWindowProperties.
     */
    override fun cancelOnTouchOutside(cancel: Boolean): IPEAlertDialog {
        super.setCanceledOnTouchOutside(cancel)
        config.canceledOnTouchOutside = cancel
        return this
    }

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
        return this
    }

    /**
     * Only setupData reads this value, so it takes effect only if set before the first show.
     */
    override fun setAutoDismiss(delayMillis: Long): IPEAlertDialog {
        config.autoDismissMillis = delayMillis
        return this
    }

    /**
     * Title, content, icon and title style are read only in setupData during onCreate.
     */
    override fun setTitle(title: String): IPEAlertDialogContentConfig {
        config.title = title
        return this
    }

    override fun setContent(message: String): IPEAlertDialogContentConfig {
        config.content = message
        return this
    }

    override fun setLongContent(content: String): IPEAlertDialogContentConfig {
        // 暂不支持的功能
        return this
    }

    override fun setExtraInfo(info: String): IPEAlertDialogContentConfig {
        // 暂不支持的功能
        return this
    }

    override fun setIcon(iconRes: Int): IPEAlertDialogVisualConfig {
        config.iconRes = iconRes
        return this
    }

    override fun setImage(imageRes: String, aspectRatio: Float): IPEAlertDialogVisualConfig {
        // 暂不支持的功能
        return this
    }

    override fun setImage(imageRes: Int, aspectRatio: Float): IPEAlertDialogVisualConfig {
        // 暂不支持的功能
        return this
    }

    override fun setTitleStyle(style: IPEAlertDialog.TitleStyle): IPEAlertDialogVisualConfig {
        config.titleStyle = style
        return this
    }

    override fun setBackground(resId: Int): IPEAlertDialogVisualConfig {
        // 暂不支持的功能
        return this
    }

    override fun addButton(text: String, textColor: Int, onClick: (() -> Unit)?, dismissOnClick: Boolean): IPEAlertDialogInteractionConfig {
        // Buttons are appended in call order, which sets their on-screen order and decides which
        // one SINGLE layout shows.
        config.buttons.add(ButtonConfig(text, textColor, onClick, dismissOnClick))
        return this
    }

    override fun setButtonLayout(layout: IPEAlertDialog.ButtonLayout): IPEAlertDialogInteractionConfig {
        config.buttonLayout = layout
        return this
    }

    override fun setCheckbox(text: String, onChanged: ((Boolean) -> Unit)?): IPEAlertDialogInteractionConfig {
        // 暂不支持的功能
        return this
    }

    /**
     * Writes the same field as setAutoDismiss; the two calls have identical effect.
     */
    override fun setAutoDismissDelay(delayMillis: Long): IPEAlertDialogInteractionConfig {
        config.autoDismissMillis = delayMillis
        return this
    }

    companion object Factory

    private data class ButtonConfig(
        val text: String,
        val textColor: Int,
        val onClick: (() -> Unit)?,
        val dismissOnClick: Boolean
    )

    /**
     * Mutable settings shared by the Builder and the dialog; setupData reads them once, and the
     * token may overwrite buttonLayout there.
     */
    private data class IconTextConfig(
        var token: PEAlertDialogHelper.Token,
        var iconRes: Int? = null,
        var title: String? = null,
        var content: String? = null,
        var titleStyle: IPEAlertDialog.TitleStyle = IPEAlertDialog.TitleStyle.NORMAL,
        var buttons: MutableList<ButtonConfig> = mutableListOf(),
        var buttonLayout: IPEAlertDialog.ButtonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL,
        var cancelable: Boolean = true,
        var canceledOnTouchOutside: Boolean = true,
        var autoDismissMillis: Long? = null
    )

    /**
     * 图标+文本对话框构建器
     */
    class Builder(private val context: Context,private val token: PEAlertDialogHelper.Token) : IPEAlertDialogBuilder {
        /**
         * This one instance is passed to every dialog build() creates, so later Builder calls
         * still change what a built dialog reads in onCreate.
         */
        private val config = IconTextConfig(token)

        fun setIcon(iconRes: Int): Builder {
            config.iconRes = iconRes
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

        /**
         * textColor defaults to white and dismissOnClick to true, so a plain addButton("OK") gives
         * a white button that closes the dialog.
         */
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

        fun setAutoDismiss(delayMillis: Long): Builder {
            config.autoDismissMillis = delayMillis
            return this
        }

        fun setAutoDismissDelay(delayMillis: Long): Builder {
            config.autoDismissMillis = delayMillis
            return this
        }

        fun cancelable(cancelable: Boolean): Builder {
            config.cancelable = cancelable
            return this
        }

        fun cancelOnTouchOutside(canceled: Boolean): Builder {
            config.canceledOnTouchOutside = canceled
            return this
        }

        override fun build(): IPEAlertDialog {
            // Each call passes the same config object, so two dialogs built from one Builder share
            // buttons and settings.
            return PEAlertDialogIconText(context, config)
        }
    }

}
