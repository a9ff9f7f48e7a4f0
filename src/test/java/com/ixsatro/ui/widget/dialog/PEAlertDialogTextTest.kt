package com.ixsatro.ui.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsatro.ui.lib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The text alert dialog as a screen shows it: the token decides which parts show and how the
 * buttons are laid out.
 */
@RunWith(RobolectricTestRunner::class)
class PEAlertDialogTextTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun confirmDialogShowsTwoButtonsSideBySideAndClosesOnClick() {
        val clicks = ArrayList<String>()
        var dismissed = false
        val builder = PEAlertDialogText.Builder(activity, PEAlertDialogHelper.Token.alert0104)
        // alert0104 hides the title, so this text never shows.
        builder.setTitle("ignored for 0104")
            .setContent("您的操作还未点完成确认，是否确认完成操作")
            .addButton("直接返回", Color.GRAY, Runnable { clicks.add("back") })
            .addButton("确定操作", Color.GREEN, Runnable { clicks.add("ok") }, false)
        // The dismiss listener is set before show(), so the dismissal below is seen.
        val dialog = builder.build() as PEAlertDialogText
        dialog.setOnDismissListener { dismissed = true }
        dialog.show()

        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.tv_title).visibility)
        assertEquals("您的操作还未点完成确认，是否确认完成操作", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        val row = dialog.findViewById<LinearLayout>(R.id.ll_buttons_horizontal)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals(View.GONE, dialog.findViewById<LinearLayout>(R.id.ll_buttons_vertical).visibility)
        // two buttons with a divider between them
        assertEquals(3, row.childCount)

        (row.getChildAt(2) as Button).performClick()
        assertEquals(listOf("ok"), clicks)
        // The button added with false does not close the dialog.
        assertTrue(dialog.isShowing)

        (row.getChildAt(0) as Button).performClick()
        assertEquals(listOf("ok", "back"), clicks)
        assertFalse(dialog.isShowing)
        assertTrue(dismissed)
    }

    @Test
    fun singleButtonTokenKeepsOnlyTheFirstButton() {
        // alert0101 lays out one button in the column; the second addButton is dropped.
        val dialog = PEAlertDialogText.Builder(activity, PEAlertDialogHelper.Token.alert0101)
            .setTitle("提示")
            .addButton("知道了")
            .addButton("不会显示")
            .build() as PEAlertDialogText
        dialog.show()

        assertEquals("提示", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        val column = dialog.findViewById<LinearLayout>(R.id.ll_buttons_vertical)
        assertEquals(1, column.childCount)
        assertEquals("知道了", (column.getChildAt(0) as Button).text.toString())
        assertEquals(View.GONE, dialog.findViewById<LinearLayout>(R.id.ll_buttons_horizontal).visibility)
    }
}
