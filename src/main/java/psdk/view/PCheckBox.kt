/*
 * Check box that swaps its icon with its checked state by passing a dark and a light drawable to
 * PBUtils.setCheckBoxBg. It sends a click pingback each time it is set to checked, including calls
 * made from code.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import org.velreren.android.video.ui.account.R

class PCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    private var rPage: String? = null
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        if (checked) {
            PBUtils.setCheckBoxBg(
                this,
                R.drawable.psdk_base_selected_36_icon_dark,
                R.drawable.psdk_base_selected_36_icon
            )
            // Uses the page given to setRPage as the pingback's last argument. It falls back to
            // "pssdkhf-ph" when no page was set or the page is empty.
            if (!PBUtils.isEmpty(rPage)) {
                PBPingback.click("pssdkhf-xy","Passport",rPage)
            } else {
                PBPingback.click("pssdkhf-xy","Passport","pssdkhf-ph")
            }
        } else {
            PBUtils.setCheckBoxBg(
                this,
                R.drawable.psdk_base_select_36_icon_dark,
                R.drawable.psdk_base_select_36_icon,
            )
        }
    }

    fun setRPage(page: String?) {
        rPage = page
    }
}
