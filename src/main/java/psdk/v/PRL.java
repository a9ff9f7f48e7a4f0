/*
 * A RelativeLayout that reads a background type and an optional corner radius from its XML
 * attributes and passes both to PBUIHelper.showBgByType, which applies the background once at
 * construction.
 */
package psdk.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;

public class PRL extends RelativeLayout {
    public PRL(Context context) {
        this(context, null);
    }

    public PRL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PRL, defStyleAttr, 0);
        int bgType = typedArray.getInt(R.styleable.PRL_show_rl_type, 0);
        int radiusDimension = typedArray.getDimensionPixelSize(R.styleable.PRL_show_rl_radius, 0);

        // A radius of zero or less selects the overload without a radius; zero is also the default
        // when the attribute is absent.
        if (radiusDimension <= 0) {
            PBUIHelper.showBgByType(context, this, bgType);
        } else {
            PBUIHelper.showBgByType(context, this, bgType, radiusDimension);
        }
        typedArray.recycle();
    }

}
