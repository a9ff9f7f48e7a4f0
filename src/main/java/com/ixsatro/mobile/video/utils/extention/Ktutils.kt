/*
 * Extension helpers that read a TextView's or EditText's text as a String or test it for
 * emptiness; the suffix names the receiver type.
 */
package com.ixsatro.mobile.video.utils.extention

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

/**
 * 注意 扩展函数名的后缀表示目标类型
 */

fun TextView.text_t()  : String{
    return this.text.toString()
}

fun TextView.isEmpty_t() : Boolean {
    return TextUtils.isEmpty(this.text.toString())
}

fun EditText.text_e()  : String {
    return this.text.toString()
}

fun EditText.isEmpty_e() : Boolean {
    return TextUtils.isEmpty(this.text.toString())
}
