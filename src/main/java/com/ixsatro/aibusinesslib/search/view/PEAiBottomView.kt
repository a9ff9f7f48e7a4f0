/*
 * Hosts a bottom bar that setType puts into one of four states: an input row, an input row with a
 * loading animation, a content row with a send button, or a login prompt. The layout is inflated
 * and its children are looked up once in init. The view itself is the click listener for those
 * children and forwards each tap to mListener. Text setters fill the rows, and setInputContent
 * also stores the question that the send button later passes on.
 */
package com.ixsatro.aibusinesslib.search.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ixsatro.mobile.aibusiness.lib.R
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView

class PEAiBottomView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
) :
        LinearLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Receives the forwarded clicks; while it is null, taps do nothing.
     */
    var mListener: OnBottomClickListener? = null

    var bottom_inputbox_lay: RelativeLayout? = null

    var bottom_inputbox_text: TextView? = null

    var bottom_inputbox_tip: TextView? = null

    var bottom_load: PESizeSimpleDraweeView? = null

    var bottom_login_lay: RelativeLayout? = null

    var bottom_login_text: TextView? = null

    var bottom_content_lay: RelativeLayout? = null

    var bottom_cotent_text: TextView? = null

    var bottom_content_send: TextView? = null

    var bottom_ai_tip: TextView? = null

    /**
     * Question last set by setInputContent; the send button hands it to onSendMsgClick. It starts
     * empty.
     */
    var curQuestion = ""

    interface OnBottomClickListener {
        fun onLoadClick()

        fun onLoginClick()

        fun onSendClick()

        fun onSendMsgClick(question: String)
    }

    /**
     * Children are found by id in the inflated layout; an id missing from it leaves its field
     * null, which the ?. calls below tolerate.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.pe_item_ai_search_bottom, this)
        bottom_inputbox_lay = findViewById(R.id.bottom_inputbox_lay)
        bottom_inputbox_text = findViewById(R.id.bottom_inputbox_text)
        bottom_inputbox_tip = findViewById(R.id.bottom_inputbox_tip)

        bottom_load = findViewById(R.id.bottom_load)

        bottom_login_lay = findViewById(R.id.bottom_login_lay)
        bottom_login_text = findViewById(R.id.bottom_login_text)

        bottom_content_lay = findViewById(R.id.bottom_content_lay)
        bottom_cotent_text = findViewById(R.id.bottom_content_text)
        bottom_content_send = findViewById(R.id.bottom_content_send)
        bottom_ai_tip = findViewById(R.id.bottom_ai_tip)

        // bottom_ai_tip gets no listener, so taps on it are not forwarded.
        bottom_inputbox_lay?.setOnClickListener(this)
        bottom_inputbox_text?.setOnClickListener(this)
        bottom_inputbox_tip?.setOnClickListener(this)

        bottom_load?.setOnClickListener(this)
        bottom_login_lay?.setOnClickListener(this)
        bottom_login_text?.setOnClickListener(this)

        bottom_content_lay?.setOnClickListener(this)
        bottom_cotent_text?.setOnClickListener(this)
        bottom_content_send?.setOnClickListener(this)
    }

    /**
     * Dispatches by view id: taps on the input row or the content row both call onSendClick, and
     * the loading animation calls onLoadClick. The login row calls onLoginClick, and only the send
     * button passes curQuestion through onSendMsgClick.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.bottom_inputbox_lay || id == R.id.bottom_inputbox_text || id == R.id.bottom_inputbox_tip) {
            //输入框的点击事件
            mListener?.run {
                mListener?.onSendClick()
            }
        } else if (id == R.id.bottom_content_lay || id == R.id.bottom_content_text) {
            //文本框的点击事件
            mListener?.run {
                mListener?.onSendClick()
            }
        } else if (id == R.id.bottom_load) {
            //加载的点击
            mListener?.run {
                mListener?.onLoadClick()
            }
        } else if (id == R.id.bottom_login_lay || id == R.id.bottom_login_text) {
            //登陆的点击事件
            mListener?.run {
                mListener?.onLoginClick()
            }
        } else if(id == R.id.bottom_content_send) {
            mListener?.run {
                mListener?.onSendMsgClick(curQuestion)
            }
        }
    }

    /**
     * Shows the views of the chosen state first; LOAD then also starts the bundled animation.
     */
    fun setType(key: PEBottomToken) {
        when (key) {
            PEBottomToken.INPUT -> showInput()
            PEBottomToken.CONTENT -> showContent()
            PEBottomToken.LOGIN -> showLogin()
            PEBottomToken.LOAD -> showLoad()
        }

        //LOAD样式
        if (key == PEBottomToken.LOAD) {
            val uri: Uri = Uri.parse("res:///" + R.raw.pe_ai_search_load)
            bottom_load?.run {
                setImageURI(uri)
            }
            val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true).build()
            // A second controller with auto-play replaces the one setImageURI just created, taking
            // it as the old controller, so the animation plays without a separate start call.
            val controller: PipelineDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setOldController(bottom_load?.controller)
                    .setAutoPlayAnimations(true).build() as PipelineDraweeController
            bottom_load?.run {
                setController(controller)
            }
        }
    }

    /**
     * Content state shows only the content row of the three rows. bottom_load and the tip keep
     * whatever visibility the last state gave them.
     */
    private fun showContent() {
        bottom_content_lay?.run {
            setVisibility(View.VISIBLE)
        }
        bottom_login_lay?.run {
            setVisibility(View.GONE)
        }
        bottom_inputbox_lay?.run {
            setVisibility(View.GONE)
        }
    }

    /**
     * Login state works like showContent but with the login row visible; bottom_load and the tip
     * are left as they were.
     */
    private fun showLogin() {
        bottom_login_lay?.run {
            setVisibility(View.VISIBLE)
        }
        bottom_inputbox_lay?.run {
            setVisibility(View.GONE)
        }
        bottom_content_lay?.run {
            setVisibility(View.GONE)
        }
    }

    /**
     * Input state shows the input row with its tip and hides the loading animation.
     */
    private fun showInput() {
        bottom_inputbox_lay?.run {
            setVisibility(View.VISIBLE)
        }
        bottom_login_lay?.run {
            setVisibility(View.GONE)
        }
        bottom_content_lay?.run {
            setVisibility(View.GONE)
        }
        bottom_load?.run {
            setVisibility(View.GONE)
        }
        bottom_inputbox_tip?.run {
            setVisibility(View.VISIBLE)
        }
    }

    /**
     * Load state reuses the input row but swaps the tip for the loading animation.
     */
    private fun showLoad() {
        bottom_inputbox_lay?.run {
            setVisibility(View.VISIBLE)
        }
        bottom_login_lay?.run {
            setVisibility(View.GONE)
        }
        bottom_content_lay?.run {
            setVisibility(View.GONE)
        }
        bottom_load?.run {
            setVisibility(View.VISIBLE)
        }
        bottom_inputbox_tip?.run {
            setVisibility(View.GONE)
        }
    }

    /**
     * Sets the content row's text and the question sent by the send button, so the two match.
     */
    fun setInputContent(content: String) {
        curQuestion = content
        bottom_cotent_text?.run {
            setText(content)
        }
    }

    /**
     * Changes only the input row's text; curQuestion is left as it was.
     */
    fun setInputboxContent(content: String) {
        bottom_inputbox_text?.run {
            setText(content)
        }
    }

    fun setInputboxTip(tip: String) {
        bottom_inputbox_tip?.run {
            setText(tip)
        }
    }

    fun setBottomAiTip(tip: String) {
        bottom_ai_tip?.run {
            setText(tip)
        }
    }

    /**
     * Builds a rounded border. The gradient layer sits underneath, and the solid layer is inset by
     * the border width on each side, so only a ring of gradient shows around it.
     */
    private fun setupGradientBorder(view: View) {
        val gradientColors = intArrayOf(
                resources.getColor(com.ixsatro.ui.lib.R.color.pec000501),
                resources.getColor(com.ixsatro.ui.lib.R.color.pec000601)
        )
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = resources.getDimension(com.ixsatro.ui.lib.R.dimen.dp6)

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        backgroundDrawable.cornerRadius = resources.getDimension(com.ixsatro.ui.lib.R.dimen.dp6)
        backgroundDrawable.setColor(resources.getColor(com.ixsatro.ui.lib.R.color.pec340900))

        val borderDrawable = LayerDrawable(arrayOf<Drawable>(gradientDrawable, backgroundDrawable))
        val borderWidth = resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp1) // 设置合适的边框宽度
        borderDrawable.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth)

        view.setBackground(borderDrawable)
    }

    /**
     * Chooses the state for setType; each constant maps to one show function.
     */
    enum class PEBottomToken {
        INPUT,
        LOAD,
        CONTENT,
        LOGIN,
    }
}
