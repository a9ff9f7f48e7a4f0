/*
 * A tile that lets the user add one image, shows the upload while it runs, then shows the uploaded
 * image. It has three display states: idle shows the add icon, uploading shows the uploading text
 * and the delete icon, and upload success shows the image and the delete icon. The caller moves
 * the tile between states with setType and supplies the image with setImageUri, because the view
 * never changes its own state. Taps on the add icon, or on the card while idle, go to the
 * listener's onAddClick, and the delete icon calls onDeleteClick. If no listener is set, taps do
 * nothing.
 */
package com.ixsatro.businessui.lib.pages.feedback.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.ui.fresco.PESimpleDraweeView
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PEScreenItemFrameLayout
import com.ixsatro.ui.widget.PETextView

class PEImageSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PEScreenItemFrameLayout(context, attrs, defStyle) {

    private lateinit var mImgAdd: PEIconFontView
    private lateinit var mImgDelete: PEIconFontView
    private lateinit var mImgContent: PESimpleDraweeView
    private var mOnImageSelectListener: OnImageSelectListener? = null
    /**
     * Current state, read by the card's click handler. It starts as TYPE_IDLE, so the first
     * setType in initView shows the add state.
     */
    private var mType: Int = TYPE_IDLE
    private lateinit var mTvUploading: PETextView
    private lateinit var mCardView: CardView

    interface OnImageSelectListener {
        fun onAddClick()
        /**
         * The tile passes itself, so one listener can serve several tiles and still tell which
         * tile was deleted.
         */
        fun onDeleteClick(view: PEImageSelectView)
    }

    fun setOnImageSelectListener(listener: OnImageSelectListener) {
        mOnImageSelectListener = listener
    }

    companion object {
        /**
         * 上传图片
         */
        const val TYPE_IDLE: Int = 0
        const val TYPE_UPLOADING: Int = 1
        const val TYPE_UPLOAD_SUCCESS: Int = 2
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they are declared, so this
     * block must stay below mType, which initView reads.
     */
    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_select_image, this, true)
        mTvUploading = findViewById(R.id.tv_uploading)
        mImgAdd = findViewById(R.id.iv_add)
        mImgDelete = findViewById(R.id.iv_delete)
        mImgContent = findViewById(R.id.iv_content)
        mCardView = findViewById(R.id.card_view)
        mImgAdd.setOnClickListener {
            notifyAddClick()
        }
        // A card tap counts as an add only when the tile is idle, so tapping an uploading or
        // uploaded tile does nothing here.
        mCardView.setOnClickListener {
            if (mType == TYPE_IDLE) {
                notifyAddClick()
            }
        }
        mImgDelete.setOnClickListener {
            notifyDeleteClick()
        }
        // The views must be looked up before this call, because setType writes to all of them.
        setType(mType)
    }

    /**
     * Each known state sets all four visibilities, so the states can be switched in any order. Any
     * other value is still stored in mType but leaves the views as they were, and card taps are
     * then ignored.
     */
    fun setType(type: Int) {
        mType = type
        when (type) {
            TYPE_IDLE -> {
                mImgAdd.visibility = View.VISIBLE
                mImgDelete.visibility = View.GONE
                mTvUploading.visibility = View.GONE
                mImgContent.visibility = View.GONE
                mCardView.setBackgroundResource(R.drawable.pe_bg_select_image_add)
            }
            TYPE_UPLOADING -> {
                mImgAdd.visibility = View.GONE
                mImgDelete.visibility = View.VISIBLE
                mTvUploading.visibility = View.VISIBLE
                mImgContent.visibility = View.GONE
                mCardView.setBackgroundResource(R.drawable.pe_bg_select_image_uploading)
            }
            TYPE_UPLOAD_SUCCESS -> {
                mImgAdd.visibility = View.GONE
                mImgDelete.visibility = View.VISIBLE
                mTvUploading.visibility = View.GONE
                mImgContent.visibility = View.VISIBLE
                // The success state reuses the idle background and does not use the uploading one.
                mCardView.setBackgroundResource(R.drawable.pe_bg_select_image_add)
            }
        }

    }


    /**
     * This does not change the state, so the image stays hidden until setType(TYPE_UPLOAD_SUCCESS)
     * is called.
     */
    fun setImageUri(uri: Uri) {
        mImgContent.setImageURI(uri)
    }

    private fun notifyAddClick() {
        mOnImageSelectListener?.onAddClick()
    }

    private fun notifyDeleteClick() {
        mOnImageSelectListener?.onDeleteClick(this)
    }

}
