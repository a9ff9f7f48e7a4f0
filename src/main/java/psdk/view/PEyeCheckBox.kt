/*
 * Check box that passes the eye-preview drawables when checked, and the no-preview drawables when
 * not, to PBUtils.setCheckBoxBg, each as a dark and a light variant.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.iqiyi.psdk.base.utils.PBUtils
import org.velreren.android.video.ui.account.R

class PEyeCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    /**
     * Calls super first, so the checked state is updated before the icon is swapped.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        if (checked) {
            PBUtils.setCheckBoxBg(
                this,
                R.drawable.psdk_lite_eye_preview_dark,
                R.drawable.psdk_lite_eye_preview_light
            )
        } else {
            PBUtils.setCheckBoxBg(
                this,
                R.drawable.psdk_lite_eye_no_preview_dark,
                R.drawable.psdk_lite_eye_no_preview_light
            )
        }
    }
}
