/*
 * Builds and shows a centered, text-only alert dialog whose layout variant is chosen by a
 * PEAlertDialogHelper.Token from alert0101 to alert0110. A Builder fills a mutable TextConfig and
 * passes that same instance to the private constructor, and the dialog's fluent setters write into
 * it as well. On first creation, onCreate inflates the layout, applies window and cancel settings,
 * binds the views and then renders everything from the config, so the config must be complete
 * before the first show. Show and dismiss also fire optional Kotlin callbacks, and dismiss cancels
 * any pending auto-dismiss.
 */
package com.ixsatro.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialog
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogBuilder
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogContentConfig
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogInteractionConfig

/**
 * 文字样式弹窗实现类
 * 
 * 实现 0101-0110 的弹窗类型
 */
class PEAlertDialogText private constructor(
    context: Context,
    private val config: TextConfig
) : Dialog(context), 
    IPEAlertDialog,
    IPEAlertDialogContentConfig,
    IPEAlertDialogInteractionConfig {

    /**
     * These view fields are bound in initViews during onCreate; touching any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var longContentView: TextView
    private lateinit var extraInfoView: TextView
    private lateinit var horizontalButtonsContainer: LinearLayout
    private lateinit var verticalButtonsContainer: LinearLayout

    /**
     * Divider above the buttons; some tokens move it with a top margin, and setupLine always makes
     * it visible.
     */
    private lateinit var tv_line: View

    /**
     * Plain callbacks kept apart from Dialog's own listener interfaces; show and dismiss invoke
     * the first two directly after the superclass call.
     */
    private var onShowListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    /**
     * Held in a field so the same instance can be posted in setupData and removed in dismiss; a
     * fresh lambda would not match in removeCallbacks.
     */
    private val autoDismissRunnable = Runnable { dismiss() }


    /**
     * The title feature must be requested before setContentView, and the views must be bound
     * before setupData reads them, so these steps cannot be reordered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pe_alertdialog_text)
        initWindowProperties()
        initViews()
        setupData()
    }

    /**
     * The transparent background lets the inflated layout draw its own shape instead of the
     * default dialog frame, and dimAmount 0.5 darkens the screen behind at half strength.
     */
    private fun initWindowProperties() {
        // 设置背景透明
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        // 设置宽度自适应
        window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // 设置居中显示
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.gravity = Gravity.CENTER
        window?.attributes?.dimAmount = 0.5f

        // 应用配置
        setCancelable(config.cancelable)
        // Cancel flags are copied from the config here, so values set through cancelable or
        // cancelOnTouchOutside before creation are kept.
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    /**
     * Each id must exist in pe_alertdialog_text, and tv_content and tv_line must sit in a
     * LinearLayout because setupData casts their layout params.
     */
    private fun initViews() {
        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        longContentView = findViewById(R.id.tv_long_content)
        extraInfoView = findViewById(R.id.tv_extra_info)
        tv_line = findViewById<View>(R.id.tv_line)
        horizontalButtonsContainer = findViewById(R.id.ll_buttons_horizontal)
        verticalButtonsContainer = findViewById(R.id.ll_buttons_vertical)
    }

    /**
     * Title and content are applied first, then the token branch hides or adjusts views, so the
     * token wins: for alert0103 the title stays hidden even when one was set. Each branch also
     * overwrites config.buttonLayout, so a layout chosen through setButtonLayout only survives for
     * tokens that fall into the empty else branch.
     */
    private fun setupData() {
        // 设置标题
        setupTitle()
        
        // 设置内容
        setupContent()

        // 按弹窗类型调整视图和按钮布局
        when (config.token) {
            // Title, content and one button; the long text and extra info rows are removed from
            // the layout.
            PEAlertDialogHelper.Token.alert0101 -> {
                longContentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                config.buttonLayout = IPEAlertDialog.ButtonLayout.SINGLE
            }

            PEAlertDialogHelper.Token.alert0102 -> {
                longContentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                config.buttonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL
            }

            // With no title, the content gets a dp27 top margin to keep space below the dialog's
            // top edge.
            PEAlertDialogHelper.Token.alert0103 -> {
                titleView.visibility = View.GONE
                longContentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                contentView.apply {
                    (layoutParams as LinearLayout.LayoutParams).topMargin = context.resources.getDimension(R.dimen.dp27).toInt()
                }
                config.buttonLayout = IPEAlertDialog.ButtonLayout.SINGLE
            }

            PEAlertDialogHelper.Token.alert0104 -> {
                titleView.visibility = View.GONE
                longContentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                contentView.apply {
                    (layoutParams as LinearLayout.LayoutParams).topMargin = context.resources.getDimension(R.dimen.dp27).toInt()
                }
                config.buttonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL
            }

            PEAlertDialogHelper.Token.alert0105 -> {
                longContentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                config.buttonLayout = IPEAlertDialog.ButtonLayout.VERTICAL
            }

            // Content plus the extra info row, with the divider pushed down by dp14; buttons are
            // stacked vertically.
            PEAlertDialogHelper.Token.alert0106 -> {
                longContentView.visibility = View.GONE
                setupExtraInfo()
                tv_line.apply {
                    (layoutParams as LinearLayout.LayoutParams).topMargin = context.resources.getDimension(R.dimen.dp14).toInt()
                }
                config.buttonLayout = IPEAlertDialog.ButtonLayout.VERTICAL
            }

            // Alert0107 to alert0109 swap the short content for the scrollable long text and
            // differ only in button layout.
            PEAlertDialogHelper.Token.alert0107 -> {
                contentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                setupLongContent()
                config.buttonLayout = IPEAlertDialog.ButtonLayout.SINGLE
            }

            PEAlertDialogHelper.Token.alert0108 -> {
                contentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                setupLongContent()
                config.buttonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL
            }

            PEAlertDialogHelper.Token.alert0109 -> {
                contentView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
                setupLongContent()
                config.buttonLayout = IPEAlertDialog.ButtonLayout.VERTICAL
            }

            // Like alert0106, but the extra info text takes the pec010300 color, the content gets
            // the dp27 top margin and the divider a dp16 margin, with buttons side by side.
            PEAlertDialogHelper.Token.alert0110 -> {
                longContentView.visibility = View.GONE
                setupExtraInfo()
                extraInfoView.apply {
                    setTextColor(PEColorUtils.getColorRes(context, R.color.pec010300))
                }
                contentView.apply {
                    (layoutParams as LinearLayout.LayoutParams).topMargin = context.resources.getDimension(R.dimen.dp27).toInt()
                }
                tv_line.apply {
                    (layoutParams as LinearLayout.LayoutParams).topMargin = context.resources.getDimension(R.dimen.dp16).toInt()
                }
                config.buttonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL
            }

            else -> {}
        }

        // After the divider is shown and buttons are built, a non-null autoDismissMillis is posted
        // on the decor view; for example, 3000 dismisses the dialog about three seconds after
        // creation unless dismiss runs first and removes the runnable.
        setupLine()

        // 设置按钮
        setupButtons()

        // 设置自动消失
        config.autoDismissMillis?.let { millis ->
            window?.decorView?.postDelayed(autoDismissRunnable, millis)
        }
    }

    /**
     * A null title hides the row entirely rather than leaving an empty gap; setupContent and
     * setupExtraInfo follow the same rule.
     */
    private fun setupTitle() {
        config.title?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
        } ?: run {
            titleView.visibility = View.GONE
        }
    }

    private fun setupContent() {
        config.content?.let {
            contentView.text = it
            contentView.visibility = View.VISIBLE
        } ?: run {
            contentView.visibility = View.GONE
        }
    }

    /**
     * Used only by the long-text tokens; text taller than dp200 is limited to that height and
     * scrolls inside the view through ScrollingMovementMethod.
     */
    private fun setupLongContent() {
        config.longContent?.let {
            longContentView.text = it
            longContentView.visibility = View.VISIBLE
            
            // 设置最大高度200dp
            longContentView.maxHeight = context.resources.getDimensionPixelSize(R.dimen.dp200)
            
            // 应用滚动效果
            longContentView.movementMethod = ScrollingMovementMethod()
        } ?: run {
            longContentView.visibility = View.GONE
        }
    }

    private fun setupExtraInfo() {
        config.extraInfo?.let {
            extraInfoView.text = it
            extraInfoView.visibility = View.VISIBLE
        } ?: run {
            extraInfoView.visibility = View.GONE
        }
    }

    private fun setupLine() {
        tv_line.visibility = View.VISIBLE
    }

    /**
     * Both containers are emptied first so a repeat call does not duplicate buttons; a layout
     * without a branch here leaves both containers empty.
     */
    private fun setupButtons() {
        // 清除现有按钮
        horizontalButtonsContainer.removeAllViews()
        verticalButtonsContainer.removeAllViews()

        // 根据布局类型设置按钮
        when (config.buttonLayout) {
            IPEAlertDialog.ButtonLayout.VERTICAL -> setupVerticalButtons()
            IPEAlertDialog.ButtonLayout.HORIZONTAL -> setupHorizontalButtons()
            IPEAlertDialog.ButtonLayout.SINGLE -> setupSingleButton()
            else -> {}
        }
    }

    /**
     * Buttons are interleaved with full-width one-pixel dividers, with none after the last; three
     * buttons give five children: button, line, button, line, button.
     */
    private fun setupVerticalButtons() {
        // 显示垂直按钮容器
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE

        // 添加按钮和分隔线
        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)

            //如果不是最后一个添加分隔线
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size-1) {
                val line = createLine(false)
                verticalButtonsContainer.addView(line)
            }

        }
    }

    /**
     * Same interleaving as setupVerticalButtons, but with one-pixel-wide, full-height dividers
     * between side-by-side buttons.
     */
    private fun setupHorizontalButtons() {
        // 显示水平按钮容器
        horizontalButtonsContainer.visibility = View.VISIBLE
        verticalButtonsContainer.visibility = View.GONE

        // 添加按钮和分隔线
        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            horizontalButtonsContainer.addView(button)

            //如果不是最后一个添加分隔线
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size-1) {
                val line = createLine(true)
                horizontalButtonsContainer.addView(line)
            }
        }
    }

    /**
     * Only the first configured button is shown and any others are ignored; an empty list shows no
     * button.
     */
    private fun setupSingleButton() {
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        // 添加唯一按钮
        config.buttons.firstOrNull()?.let { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)
        }
    }

    /**
     * Shows the vertical container, then delegates to setupVerticalButtons, which sets the same
     * visibility again.
     */
    private fun setupGridButtons() {
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        // 网格布局暂时按垂直布局处理
        setupVerticalButtons()
    }

    /**
     * 创建按钮分隔线
     */
    private fun createLine(isHorizontal: Boolean): View {
        return View(context).apply {
            // With isHorizontal true the divider is 1 pixel wide and as tall as its container;
            // otherwise it is as wide as the container and 1 pixel tall.
            layoutParams = LinearLayout.LayoutParams(
                if (isHorizontal) 1 else LinearLayout.LayoutParams.MATCH_PARENT,
                if (isHorizontal) LinearLayout.LayoutParams.MATCH_PARENT else 1
            )
            setBackgroundColor(context.resources.getColor(R.color.pec160000))
        }
    }

    /**
     * Each button gets a fixed dp45 height and weight 1, so in the horizontal container the
     * buttons share its width.
     */
    private fun createButton(buttonConfig: ButtonConfig): Button {
        return Button(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.dp45)
            )
            (layoutParams as LinearLayout.LayoutParams).weight = 1f
            (layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
            text = buttonConfig.text
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(buttonConfig.textColor)
            // The button's own callback runs before the dialog is dismissed, so it still sees the
            // dialog showing; with dismissOnClick false the dialog stays open.
            setOnClickListener {
                buttonConfig.onClick?.run()
                if (buttonConfig.dismissOnClick) {
                    dismiss()
                }
            }
        }
    }

    // 实现监听器基础方法
    override fun show() {
        // super.show creates the dialog on first use, so the show callback fires after onCreate
        // has rendered the config.
        super.show()
        onShowListener?.invoke()
    }

    /**
     * Removing the pending auto-dismiss first means a manual dismiss is not followed by a second,
     * delayed one. The dismiss callback runs after every dismiss call, including auto-dismiss and
     * button clicks.
     */
    override fun dismiss() {
        window?.decorView?.removeCallbacks(autoDismissRunnable)
        super.dismiss()
        onDismissListener?.invoke()
    }

    // 实现 IPEAlertDialog 接口
    override fun cancelable(cancelable: Boolean): IPEAlertDialog {
        // Updates both the live dialog and the config, because initWindowProperties reapplies the
        // config value during onCreate.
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
     * Replaces any earlier callback; only one of each kind is kept.
     */
    override fun setOnShowListener(listener: () -> Unit): IPEAlertDialog {
        this.onShowListener = listener
        return this
    }

    override fun setOnDismissListener(listener: () -> Unit): IPEAlertDialog {
        this.onDismissListener = listener
        return this
    }

    /**
     * The stored cancel listener runs when the dialog is cancelled by back press or an outside
     * touch.
     */
    override fun setOnCancelListener(listener: () -> Unit): IPEAlertDialog {
        this.onCancelListener = listener
        // Registers a Dialog listener that reads the field at cancel time, so a later call
        // replacing the callback takes effect without registering again.
        setOnCancelListener(DialogInterface.OnCancelListener { onCancelListener?.invoke() })
        return this
    }

    // 实现 IPEAlertDialogContentConfig 接口
    override fun setTitle(title: String): IPEAlertDialogContentConfig {
        // Content setters only change the config; the views read it in setupData during onCreate,
        // so changes made after the dialog has been created are not shown.
        config.title = title
        return this
    }

    override fun setContent(content: String): IPEAlertDialogContentConfig {
        config.content = content
        return this
    }

    override fun setLongContent(content: String): IPEAlertDialogContentConfig {
        config.longContent = content
        return this
    }

    override fun setExtraInfo(info: String): IPEAlertDialogContentConfig {
        config.extraInfo = info
        return this
    }

    // 实现 IPEAlertDialogInteractionConfig 接口
    override fun setAutoDismiss(delayMillis: Long): IPEAlertDialog {
        // Must be set before the dialog is created, since the delay is only posted in setupData.
        // It returns the dialog interface, unlike setAutoDismissDelay, which stores the same value
        // but returns the interaction config.
        config.autoDismissMillis = delayMillis
        return this@PEAlertDialogText
    }

    override fun addButton(
        text: String,
        textColor: Int,
        onClick: (() -> Unit)?,
        dismissOnClick: Boolean
    ): IPEAlertDialogInteractionConfig {
        // The Kotlin lambda is wrapped in a Runnable to match ButtonConfig; buttons appear on
        // screen in the order they are added.
        config.buttons.add(ButtonConfig(text, textColor, onClick?.let { Runnable(it) }, dismissOnClick))
        return this
    }

    /**
     * Takes effect only for tokens outside alert0101 to alert0110, because setupData overwrites it
     * for those.
     */
    override fun setButtonLayout(layout: IPEAlertDialog.ButtonLayout): IPEAlertDialogInteractionConfig {
        config.buttonLayout = layout
        return this
    }

    override fun setCheckbox(
        text: String,
        onChanged: ((Boolean) -> Unit)?
    ): IPEAlertDialogInteractionConfig {
        TODO("Not yet implemented")
    }

    override fun setAutoDismissDelay(delayMillis: Long): IPEAlertDialogInteractionConfig {
        config.autoDismissMillis = delayMillis
        return this@PEAlertDialogText
    }

    // Builder 类
    class Builder(private val context: Context,private val token: PEAlertDialogHelper.Token) : IPEAlertDialogBuilder {
        /**
         * The Builder owns this config until build passes the same instance to the dialog, so
         * builder calls made after build still change that dialog's config.
         */
        private val config = TextConfig(token)


        fun setTitle(title: String): Builder {
            config.title = title
            return this
        }

        fun setContent(content: CharSequence): Builder {
            config.content = content
            return this
        }

        fun setLongContent(content: String): Builder {
            config.longContent = content
            return this
        }

        fun setExtraInfo(info: String): Builder {
            config.extraInfo = info
            return this
        }

        /**
         * By default a button has white text, no click action, and dismisses the dialog on click.
         */
        fun addButton(
            text: String,
            textColor: Int = Color.WHITE,
            onClick: Runnable? = null,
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

        /**
         * Returns the dialog before it is created; its views are only built on the first show.
         */
        override fun build(): IPEAlertDialog {
            return PEAlertDialogText(context, config)
        }
    }

    /**
     * Mutable state shared by the Builder, the dialog's setters and rendering; null text fields
     * hide their rows, and a null autoDismissMillis means no auto-dismiss.
     */
    data class TextConfig(
        var token: PEAlertDialogHelper.Token,
        var title: String? = null,
        var content: CharSequence? = null,
        var longContent: String? = null,
        var extraInfo: String? = null,
        var buttons: MutableList<ButtonConfig> = mutableListOf(),
        var buttonLayout: IPEAlertDialog.ButtonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL,
        var cancelable: Boolean = true,
        var canceledOnTouchOutside: Boolean = true,
        var autoDismissMillis: Long? = null
    )

    /**
     * Immutable description of one button; a null onClick means a click only dismisses, and only
     * when dismissOnClick is true.
     */
    data class ButtonConfig(
        val text: String,
        val textColor: Int,
        val onClick: Runnable?,
        val dismissOnClick: Boolean
    )
}
