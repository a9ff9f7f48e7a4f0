/*
 * Builds and shows a centred dialog whose layout is picked by a Token. The Builder fills an
 * OperationConfig, and build() hands that same object to the dialog. onCreate reads it once to
 * bind views and lay out the image, title, content, extra info, checkbox and buttons. Each token
 * branch in setupData sets image size and corner rounding and chooses which ButtonType entries
 * become views; entries a branch does not handle are dropped. Every clickable piece follows one
 * rule: run onClick, then dismiss if dismissOnClick is set, and dismiss clears any pending
 * auto-dismiss before firing its callback.
 */
package com.ixsatro.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.ixsatro.ui.constant.PE_STYLE_BUTTON_LARGE
import com.ixsatro.ui.fresco.PESimpleDraweeView
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.PEButton
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.dialog.PEAlertDialogHelper.Token
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialog
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogBuilder
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogContentConfig
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogInteractionConfig
import com.ixsatro.ui.widget.dialog.control.IPEAlertDialogVisualConfig

/**
 * The config is held by reference, not copied, so the Builder that built this dialog and the
 * dialog's own fluent setters write into the same fields.
 */
class PEAlertDialogOperation private constructor(
    context: Context,
    private val config: OperationConfig
) : Dialog(context), IPEAlertDialog, IPEAlertDialogContentConfig,
    IPEAlertDialogVisualConfig, IPEAlertDialogInteractionConfig{

    /**
     * Bound in initViews during onCreate; reading any of these before the dialog is first shown
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imageView: PESimpleDraweeView
    private lateinit var llContent: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var ivIconTop: PEIconFontView
    private lateinit var contentView: TextView
    private lateinit var extraInfoView: TextView
    private lateinit var tv_line: View
    private lateinit var horizontalButtonsContainer: LinearLayout
    private lateinit var verticalButtonsContainer: LinearLayout
    private lateinit var checkboxContainer: LinearLayout
    private lateinit var checkboxView: CheckBox
    private lateinit var checkboxTextView: TextView
    private lateinit var ivIconBottom: PEIconFontView
    /**
     * Kotlin callbacks kept apart from Dialog's own listener slots: the show and dismiss overrides
     * invoke the first two, and the cancel one is wrapped into a DialogInterface.OnCancelListener.
     */
    private var onShowListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    /**
     * A single shared instance, so dismiss can remove exactly the callback that setupData posted.
     */
    private val autoDismissRunnable = Runnable { dismiss() }
    /**
     * Chooses how setupData renders a ButtonConfig: BUTTON as a fixed-width PEButton, BUTTON_TEXT
     * as a transparent Button, BUTTON_TEXT_LINE as text between two lines, and the CLOSE types as
     * click handlers on the top or bottom icon, where the button text is not shown.
     */
    enum class ButtonType{
        BUTTON,//普通按钮
        BUTTON_TEXT,
        BUTTON_TEXT_LINE,
        BUTTON_CLOSE_TOP,
        BUTTON_CLOSE_BOTTOM,
    }
    /**
     * Order matters: the no-title feature must be requested before setContentView, views can only
     * be found after it, and setupData needs every lateinit view bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pe_alertdialog_operation)
        initWindowProperties()
        initViews()
        setupData()
    }

    /**
     * A transparent window background lets the layout's own shape show, and WRAP_CONTENT sizes the
     * window to the dialog content.
     */
    private fun initWindowProperties() {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)

        // 设置背景暗淡度
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.dimAmount = 0.5f
        // 设置是否可取消
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    private fun initViews() {
        imageView = findViewById(R.id.iv_image)
        llContent = findViewById(R.id.ll_content)
        titleView = findViewById(R.id.tv_title)
        ivIconTop = findViewById(R.id.iv_icon_top)
        contentView = findViewById(R.id.tv_content)
        extraInfoView = findViewById(R.id.tv_extra_info)
        tv_line = findViewById(R.id.tv_line)
        horizontalButtonsContainer = findViewById(R.id.ll_buttons_horizontal)
        verticalButtonsContainer = findViewById(R.id.ll_buttons_vertical)
        checkboxContainer = findViewById(R.id.ll_checkbox_container)
        checkboxView = findViewById(R.id.cb_agreement)
        checkboxTextView = findViewById(R.id.tv_checkbox_text)
        ivIconBottom = findViewById(R.id.iv_icon_bottom)
    }

    /**
     * setupImage, setupTitle and setupContent run first, so the token branches below can override
     * what they set, such as the image height or the content visibility.
     */
    private fun setupData() {
        setupImage()
        setupTitle()
        setupContent()
        // Both containers start empty, so only views added below appear; vertical is the default
        // and only alert0406 hides it.
        horizontalButtonsContainer.removeAllViews()
        verticalButtonsContainer.removeAllViews()
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        // A token with no branch gets only the shared image, title and content setup and an empty
        // vertical container.
        when (config.token) {
            PEAlertDialogHelper.Token.alert0401 -> {
                // The fixed dp128 height replaces any height that setupImage derived from
                // aspectRatio.
                imageView.layoutParams.height= context.resources.getDimensionPixelSize(R.dimen.dp128)
                // Corner radii go top-left, top-right, bottom-right, bottom-left, so only the top
                // two corners get dp14 and the image meets the content with square corners.
                imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadii(
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(),
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(), 0f, 0f)
                (llContent.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW,R.id.iv_image)
                (contentView.layoutParams as LinearLayout.LayoutParams).topMargin=context.resources.getDimensionPixelSize(R.dimen.dp21)

                // Extra info is filled in only by alert0401 and alert0402.
                setupExtraInfo()
                // Only BUTTON and BUTTON_CLOSE_TOP entries are rendered here; text, text-line and
                // bottom-close entries are skipped.
                config.buttons.forEach {
                    when(it.buttonType){
                        // createButtonType already added the button with margins dp13 top and dp24
                        // bottom. This swaps the bottom margin for dp9, so two stacked buttons sit
                        // dp9 plus dp13, that is dp22, apart.
                        ButtonType.BUTTON->{
                            (createButtonType(it).layoutParams as LinearLayout.LayoutParams).bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp9)
                        }
                        ButtonType.BUTTON_CLOSE_TOP->{
                            createButtonTypeTop(it)
                        }
                        else ->{

                        }
                    }
                }
                // The checkbox row is set up only for this token; other tokens keep whatever
                // visibility the layout declares for it.
                setupCheckbox()
            }
            // Same as alert0401, except the image keeps its layout or aspect-ratio height, buttons
            // keep the dp13/dp24 margins, and there is no checkbox.
            PEAlertDialogHelper.Token.alert0402 -> {
                imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadii(
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(),
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(), 0f, 0f)
                (llContent.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW,R.id.iv_image)
                (contentView.layoutParams as LinearLayout.LayoutParams).topMargin=context.resources.getDimensionPixelSize(R.dimen.dp21)
                setupExtraInfo()
                config.buttons.forEach {
                    when(it.buttonType){
                        ButtonType.BUTTON->{
                            createButtonType(it)
                        }
                        ButtonType.BUTTON_CLOSE_TOP->{
                            createButtonTypeTop(it)
                        }
                        else ->{

                        }
                    }
                }
            }
            // Like alert0402 but without setupExtraInfo, so extraInfoView is never given text.
            PEAlertDialogHelper.Token.alert0403 -> {
                imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadii(
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(),
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(), 0f, 0f)
                (llContent.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW,R.id.iv_image)
                (contentView.layoutParams as LinearLayout.LayoutParams).topMargin=context.resources.getDimensionPixelSize(R.dimen.dp21)
                config.buttons.forEach {
                    when(it.buttonType){
                        ButtonType.BUTTON->{
                            createButtonType(it)
                        }
                        ButtonType.BUTTON_CLOSE_TOP->{
                            createButtonTypeTop(it)
                        }
                        else ->{

                        }
                    }
                }
            }
            // The image becomes a horizontally centred dp236 by dp128 block, dp51 from the top,
            // with no corner rounding. Content and extra info are hidden, leaving the title as the
            // only text.
            PEAlertDialogHelper.Token.alert0404 -> {
                val layoutParams = (imageView.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.height=context.resources.getDimensionPixelSize(R.dimen.dp128)
                layoutParams.width=context.resources.getDimensionPixelSize(R.dimen.dp236)
                layoutParams.topMargin=context.resources.getDimensionPixelSize(R.dimen.dp51)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE)
                contentView.visibility=View.GONE
                extraInfoView.visibility=View.GONE
                (llContent.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW,R.id.iv_image)
                // This is the only branch that renders BUTTON_TEXT and BUTTON_TEXT_LINE; all
                // entries go into the vertical container in list order.
                config.buttons.forEach {
                    when(it.buttonType){
                        ButtonType.BUTTON->{
                            (createButtonType(it).layoutParams as LinearLayout.LayoutParams).bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp16)
                        }
                        ButtonType.BUTTON_CLOSE_TOP->{
                            createButtonTypeTop(it)
                        }
                        ButtonType.BUTTON_TEXT->{
                            createButtonTypeText(it)
                        }
                        ButtonType.BUTTON_TEXT_LINE->{
                            createButtonTypeTextLine(it)
                        }
                        else ->{

                        }
                    }
                }

            }
            // A tall dp240 image with the title hidden; this branch supports the bottom close icon
            // instead of the top one.
            PEAlertDialogHelper.Token.alert0405 -> {
                imageView.layoutParams.height= context.resources.getDimensionPixelSize(R.dimen.dp240)
                imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadii(
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(),
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat(), 0f, 0f)
                (contentView.layoutParams as LinearLayout.LayoutParams).topMargin=context.resources.getDimensionPixelSize(R.dimen.dp16)
                (llContent.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW,R.id.iv_image)
                titleView.visibility= View.GONE
                config.buttons.forEach {
                    when(it.buttonType){
                        ButtonType.BUTTON->{
                            createButtonType(it)
                        }
                        ButtonType.BUTTON_CLOSE_BOTTOM->{
                            createButtonTypeBottom(it)
                        }
                        else ->{

                        }
                    }
                }
            }
            // An image-only layout: dp310 tall with all four corners rounded, and title, content
            // and both button containers hidden, so the bottom close icon is the only control.
            PEAlertDialogHelper.Token.alert0406 -> {
                imageView.layoutParams.height= context.resources.getDimensionPixelSize(R.dimen.dp310)
                imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadius(
                    context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat())
                titleView.visibility= View.GONE
                contentView.visibility= View.GONE
                verticalButtonsContainer.visibility=View.GONE
                horizontalButtonsContainer.visibility= View.GONE
                config.buttons.forEach {
                    when(it.buttonType){
                        ButtonType.BUTTON_CLOSE_BOTTOM->{
                            createButtonTypeBottom(it)
                        }
                        else ->{

                        }
                    }
                }

            }
            else ->{}
        }
        // The delay counts from onCreate, which runs inside the first show. A null value posts
        // nothing.
        config.autoDismissMillis?.let {
            window?.decorView?.postDelayed(autoDismissRunnable, it)
        }
    }

    /**
     * With aspectRatio > 0, the height is the layout width divided by the ratio and truncated,
     * e.g. width 600 px and ratio 1.5 give 400 px. The width is read from the layout params as
     * they stand. A null imageRes hides the view.
     */
    private fun setupImage() {
        config.imageRes?.let { res ->
            imageView.loadImage(res, 0, 0)
            imageView.visibility = View.VISIBLE
            if(config.aspectRatio > 0) {
                val layoutParams = imageView.layoutParams
                layoutParams.height =
                    (layoutParams.width / config.aspectRatio).toInt()
                imageView.layoutParams = layoutParams
            }
        } ?: run {
            imageView.visibility = View.GONE
        }
    }

    /**
     * LARGE sets 20 sp, since the textSize setter works in sp, and BOLD sets a bold typeface;
     * other styles keep the layout defaults. A null title hides the view.
     */
    private fun setupTitle() {
        config.title?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
            when(config.titleStyle) {
                IPEAlertDialog.TitleStyle.LARGE -> titleView.textSize = 20f
                IPEAlertDialog.TitleStyle.BOLD -> titleView.setTypeface(null, Typeface.BOLD)
                else -> {}
            }
        } ?: run {
            titleView.visibility = View.GONE
        }
    }

    /**
     * A null content hides the view; alert0404 and alert0406 hide it again whatever the config
     * says.
     */
    private fun setupContent() {
        config.content?.let {
            contentView.text = it
            contentView.visibility = View.VISIBLE
        } ?: run {
            contentView.visibility = View.GONE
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

    /**
     * Each check change is forwarded with its new state to onCheckboxChanged; when that is null,
     * changes are ignored.
     */
    private fun setupCheckbox() {
        config.checkboxText?.let { text->
            checkboxTextView.text = text
            checkboxContainer.visibility = View.VISIBLE
            checkboxView.setOnCheckedChangeListener { _, isChecked ->
                config.onCheckboxChanged?.invoke(isChecked)
            }
        } ?: run {
            checkboxContainer.visibility = View.GONE
        }
    }
    /**
     * Only ever makes the separator visible; nothing here hides it again.
     */
    private fun setupLine(){
        tv_line.visibility = View.VISIBLE
    }

    /**
     * Builds plain Buttons by buttonLayout rather than by token; other layout values leave both
     * containers empty.
     */
    private fun setupButtons() {
        horizontalButtonsContainer.removeAllViews()
        verticalButtonsContainer.removeAllViews()

        when(config.buttonLayout) {
            IPEAlertDialog.ButtonLayout.VERTICAL -> setupVerticalButtons()
            IPEAlertDialog.ButtonLayout.HORIZONTAL -> setupHorizontalButtons()
            IPEAlertDialog.ButtonLayout.SINGLE -> setupSingleButton()
            else -> {}
        }
    }

    private fun setupVerticalButtons() {
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE

        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)
            // indexOf uses data-class equality, so equal ButtonConfigs all report the first index.
            // For example, in a list of two identical entries, both get a separator after them.
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size - 1)//根据数量添加线
                verticalButtonsContainer.addView(createLine(false))
        }
    }

    /**
     * In this row the separators are 1 px wide and span the full height between side-by-side
     * buttons.
     */
    private fun setupHorizontalButtons() {
        horizontalButtonsContainer.visibility = View.VISIBLE
        verticalButtonsContainer.visibility = View.GONE

        config.buttons.forEach { buttonConfig ->
            val button = createButton(buttonConfig)
            horizontalButtonsContainer.addView(button)
            if (config.buttons.indexOf(buttonConfig) != config.buttons.size - 1)//根据数量添加线
                horizontalButtonsContainer.addView(createLine(true))
        }
    }

    /**
     * Adds only the first entry, as a dp232-wide PEButton; an empty list leaves the container
     * empty.
     */
    private fun setupSingleButton() {
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        config.buttons.firstOrNull()?.let { buttonConfig ->
            val button = createPEButton(buttonConfig)
            verticalButtonsContainer.addView(button)
        }
    }

    /**
     * Same as setupSingleButton, but the first entry becomes a transparent plain Button.
     */
    private fun setupSinglePEButton() {
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE

        config.buttons.firstOrNull()?.let { buttonConfig ->
            val button = createButton(buttonConfig)
            verticalButtonsContainer.addView(button)
        }
    }

    private fun setupGridButtons() {
        verticalButtonsContainer.visibility = View.VISIBLE
        horizontalButtonsContainer.visibility = View.GONE
        setupVerticalButtons() // 简化实现，可改为网格布局
    }
    /**
     * With horizontal=true the result is a 1 px wide, length-tall bar for between side-by-side
     * buttons. With false it is length wide and 1 px tall, e.g. createLine(false, dp86 pixels)
     * gives a dp86-wide rule.
     */
    private fun createLine(horizontal:Boolean, length:Int=ViewGroup.LayoutParams.MATCH_PARENT): View {
        val line = View(context).apply {
            layoutParams =  LinearLayout.LayoutParams(
                    if (horizontal) 1 else length,
                    if (horizontal) length else 1
            )
            setBackgroundColor(resources.getColor(R.color.pec160000))
        }
        return line
    }
    /**
     * The height is dp45. MATCH_PARENT width with equal weight 1 makes a horizontal row split
     * evenly, so three buttons each get a third.
     */
    private fun createButton(buttonConfig: ButtonConfig): Button {
        return Button(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.dp45)
            ).apply {
                weight = 1f
                gravity = Gravity.CENTER
            }

            text = buttonConfig.text
            setBackgroundColor(Color.TRANSPARENT)//不要背景
            setTextColor(buttonConfig.textColor)

            // onClick runs before the dismiss, so the callback still sees the dialog showing.
            setOnClickListener {
                buttonConfig.onClick?.invoke()
                if (buttonConfig.dismissOnClick) {
                    dismiss()
                }
            }
        }
    }
    private fun setupPEButtons() {
        horizontalButtonsContainer.removeAllViews()
        verticalButtonsContainer.removeAllViews()
        when(config.buttonLayout) {
            IPEAlertDialog.ButtonLayout.VERTICAL -> setupVerticalButtons()
            IPEAlertDialog.ButtonLayout.HORIZONTAL -> setupHorizontalButtons()
            IPEAlertDialog.ButtonLayout.SINGLE -> setupSingleButton()
            else -> {}
        }
    }
    /**
     * The width is fixed at dp232 and the height wraps. setTextColor comes after onPEStyleToken,
     * so the config colour is the last one applied.
     */
    private fun createPEButton(buttonConfig: ButtonConfig): PEButton {
        return PEButton(context).apply {
            val width=this.context.resources.getDimensionPixelSize(R.dimen.dp232)
            layoutParams = LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = buttonConfig.text
            setStyleBackgroundColor(Color.parseColor("#88ff00"))
            onPEStyleToken(PE_STYLE_BUTTON_LARGE)
            setTextColor(buttonConfig.textColor)

            setOnClickListener {
                buttonConfig.onClick?.invoke()
                if (buttonConfig.dismissOnClick) {
                    dismiss()
                }
            }
        }
    }
    /**
     * Adds the button to the vertical container itself and returns it, so callers can still change
     * the same layout params before the first layout pass.
     */
    private fun createButtonType(buttonConfig: ButtonConfig): PEButton {
        return  createPEButton(buttonConfig).apply {
            val layoutParams = (layoutParams as LinearLayout.LayoutParams)
            layoutParams.topMargin=context.resources.getDimensionPixelSize(R.dimen.dp13)
            layoutParams.bottomMargin=context.resources.getDimensionPixelSize(R.dimen.dp24)
            verticalButtonsContainer.addView(this)
        }
    }
    /**
     * Turns the layout's top icon into a close control; the entry's text and colour are not used.
     */
    private fun createButtonTypeTop(buttonConfig: ButtonConfig){
        ivIconTop.visibility= View.VISIBLE
        ivIconTop.setOnClickListener {
            buttonConfig.onClick?.invoke()
            if (buttonConfig.dismissOnClick) {
                dismiss()
            }
        }

    }
    /**
     * The bottom-icon counterpart of createButtonTypeTop, with the same click rule.
     */
    private fun createButtonTypeBottom(buttonConfig: ButtonConfig){
        ivIconBottom.visibility= View.VISIBLE
        ivIconBottom.setOnClickListener {
            buttonConfig.onClick?.invoke()
            if (buttonConfig.dismissOnClick) {
                dismiss()
            }
        }
    }
    /**
     * Renders BUTTON_TEXT as a transparent dp45-high Button stacked in the vertical container.
     */
    private fun createButtonTypeText(buttonConfig: ButtonConfig){
        val button = createButton(buttonConfig)
        verticalButtonsContainer.addView(button)
    }
    /**
     * Builds a row: a dp86 line, a dp68-wide clickable text, then another dp86 line, inset dp18 on
     * each side and vertically centred.
     */
    private fun createButtonTypeTextLine(buttonConfig: ButtonConfig){
        val container = LinearLayout(context).apply {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.leftMargin = context.resources.getDimensionPixelSize(R.dimen.dp18)
            layoutParams.rightMargin = context.resources.getDimensionPixelSize(R.dimen.dp18)
            this.layoutParams =layoutParams
            orientation = LinearLayout.HORIZONTAL
            gravity=Gravity.CENTER_VERTICAL
        }
        container.addView(createLine(false,context.resources.getDimensionPixelSize(R.dimen.dp86)))
        val button = createTextView(buttonConfig).apply {
            val layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp68),
                ViewGroup.LayoutParams.WRAP_CONTENT
                )
            layoutParams.gravity=Gravity.CENTER_HORIZONTAL
            setLayoutParams(layoutParams)
            setOnClickListener {
                buttonConfig.onClick?.invoke()
                if (buttonConfig.dismissOnClick) {
                    dismiss()
                }
            }
        }
        container.addView(button)
        container.addView(createLine(false,context.resources.getDimensionPixelSize(R.dimen.dp86)))
        verticalButtonsContainer.addView(container)

    }
    /**
     * Sets only text and colour; the caller supplies the layout params and the click handler.
     */
    private fun createTextView(buttonConfig: ButtonConfig): TextView {
        return TextView(context).apply {
            text = buttonConfig.text
            setTextColor(buttonConfig.textColor)
        }
    }
    /**
     * Mutable so that both the Builder and the dialog setters write into one instance. token is
     * the only required field, and a null autoDismissMillis means no auto-dismiss.
     */
    private data class OperationConfig(
        var token: Token,
        var imageRes: String? = null,
        var aspectRatio: Float = 0f,
        var title: String? = null,
        var imageTopRes: Int? = null,
        var content: String? = null,
        var extraInfo: String? = null,
        var imageBottomRes:Int? = null,
        var checkboxText: String? = null,
        var onCheckboxChanged: ((Boolean) -> Unit)? = null,
        var buttons: MutableList<ButtonConfig> = mutableListOf(),
        var buttonLayout: IPEAlertDialog.ButtonLayout = IPEAlertDialog.ButtonLayout.HORIZONTAL,
        var titleStyle: IPEAlertDialog.TitleStyle = IPEAlertDialog.TitleStyle.NORMAL,
        var cancelable: Boolean = true,
        var canceledOnTouchOutside: Boolean = true,
        var autoDismissMillis: Long? = null
    )

    /**
     * As a data class, two entries with equal fields compare equal, which affects the separator
     * check in the button loops.
     */
    private data class ButtonConfig(
        val text: String,
        val textColor: Int,
        val onClick: (() -> Unit)?,
        val buttonType: ButtonType,
        val dismissOnClick: Boolean
    )
    /**
     * super.show runs onCreate on first display, so the callback fires after the layout has been
     * built.
     */
    override fun show() {
        super.show()
        onShowListener?.invoke()
    }

    /**
     * Removing the runnable first stops a pending auto-dismiss from firing after a manual close.
     * Dialog.cancel also ends in dismiss, so cancels reach onDismissListener too.
     */
    override fun dismiss() {
        window?.decorView?.removeCallbacks(autoDismissRunnable)
        super.dismiss()
        onDismissListener?.invoke()
    }

    /**
     * Updates the live dialog and the config, so the re-apply in onCreate keeps the same value.
     */
    override fun cancelable(cancelable: Boolean): IPEAlertDialog {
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
     * Only stored here; the show override invokes it after super.show.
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
     * The inner call passes a DialogInterface.OnCancelListener, so it resolves to Dialog's own
     * method instead of this override. The wrapper reads the field when the cancel happens, so a
     * later call replaces the callback.
     */
    override fun setOnCancelListener(listener: () -> Unit): IPEAlertDialog {
        this.onCancelListener = listener
        setOnCancelListener(DialogInterface.OnCancelListener { onCancelListener?.invoke() })
        return this
    }

    /**
     * Only stored. The runnable is posted just once, in onCreate, so a delay set after the first
     * show has no effect.
     */
    override fun setAutoDismiss(delayMillis: Long): IPEAlertDialog {
        config.autoDismissMillis = delayMillis
        return this
    }
    /**
     * Like the other content setters, this writes config, which onCreate reads only once.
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
        TODO("Not yet implemented")
    }

    override fun setExtraInfo(info: String): IPEAlertDialogContentConfig {
        return this
    }

    override fun setIcon(iconRes: Int): IPEAlertDialogVisualConfig {
        return this
    }

    /**
     * The image URL or path and its ratio are applied by setupImage, and some tokens then replace
     * the height.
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
        return this
    }

    /**
     * Always records ButtonType.BUTTON, so under alert0406 such buttons are skipped.
     */
    override fun addButton(
        text: String,
        textColor: Int,
        onClick: (() -> Unit)?,
        dismissOnClick: Boolean
    ): IPEAlertDialogInteractionConfig {
        config.buttons.add(ButtonConfig(text, textColor, onClick,ButtonType.BUTTON, dismissOnClick))
        return this
    }
    /**
     * A call with four arguments resolves to the override above, because Kotlin prefers the
     * candidate that needs no default values; this overload is used only when buttonType is
     * passed.
     */
    fun addButton(
       text: String,
       textColor: Int,
       onClick: (() -> Unit)?,
       dismissOnClick: Boolean,
       buttonType: ButtonType=ButtonType.BUTTON
   ):IPEAlertDialogInteractionConfig {
        config.buttons.add(ButtonConfig(text, textColor, onClick,buttonType, dismissOnClick))
        return this
    }
    override fun setButtonLayout(layout: IPEAlertDialog.ButtonLayout): IPEAlertDialogInteractionConfig {
        config.buttonLayout = layout
        return this
    }

    /**
     * The checkbox row is shown only when the token is alert0401.
     */
    override fun setCheckbox(
        text: String,
        onChanged: ((Boolean) -> Unit)?
    ): IPEAlertDialogInteractionConfig {
        config.checkboxText = text
        config.onCheckboxChanged = onChanged
        return this
    }
    /**
     * Writes the same field as setAutoDismiss, so whichever is called last wins.
     */
    override fun setAutoDismissDelay(delayMillis: Long): IPEAlertDialogInteractionConfig {
        config.autoDismissMillis = delayMillis
        return this
    }
    companion object Factory {
    }

    /**
     * build does not copy the config, so every dialog built from one Builder shares it, and later
     * Builder calls still change dialogs that have not yet been shown.
     */
    class Builder(private val context: Context, private val token: Token) : IPEAlertDialogBuilder{
        private val config = OperationConfig(token)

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

        fun setTopImage(imageRes: Int, aspectRatio: Float = 0f): Builder {
            config.imageTopRes = imageRes
            return this
        }

        fun setBottomImage(imageRes: Int, aspectRatio: Float = 0f): Builder {
            config.imageBottomRes = imageRes
            return this
        }

        fun setContent(content: String): Builder {
            config.content = content
            return this
        }

        fun setExtraInfo(info: String): Builder {
            config.extraInfo = info
            return this
        }

        /**
         * Defaults are white text, the BUTTON type and dismiss on click; the token then decides
         * whether this type is rendered at all.
         */
        fun addButton(
            text: String,
            textColor: Int = Color.WHITE,
            onClick: (() -> Unit)? = null,
            buttonType:ButtonType=ButtonType.BUTTON,
            dismissOnClick: Boolean = true
        ): Builder {
            config.buttons.add(ButtonConfig(text, textColor, onClick,buttonType, dismissOnClick))
            return this
        }

        fun setButtonLayout(layout: IPEAlertDialog.ButtonLayout): Builder {
            config.buttonLayout = layout
            return this
        }

        fun setCheckbox(text: String, onChanged: ((Boolean) -> Unit)? = null): Builder {
            config.checkboxText = text
            config.onCheckboxChanged = onChanged
            return this
        }

        /**
         * setAutoDismiss and setAutoDismissDelay write the same field, so the last call wins.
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
         * Stored only; onCreate applies it to the window.
         */
        fun cancelable(cancelable: Boolean): Builder {
            config.cancelable = cancelable
            return this
        }

        fun cancelOnTouchOutside(canceled: Boolean): Builder {
            config.canceledOnTouchOutside = canceled
            return this
        }

        /**
         * Each call makes a new dialog around the same config object.
         */
        override fun build(): IPEAlertDialog {
            return PEAlertDialogOperation(context, config)
        }
    }
}
