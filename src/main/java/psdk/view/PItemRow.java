/*
 * Builds a settings-style row by inflating psdk_item_row_layout into this PLL container. It keeps
 * references to the title, subtitle and right icon views, then applies the left_title and
 * right_sub_title attributes through the same setters callers use later.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import psdk.v.PTV;
import psdk.v.PLL;

public class PItemRow extends PLL {
    private PTV titleTv;
    private PTV subTitleTv;
    private ImageView rightIcon;

    public PItemRow(Context context) {
        this(context, null);
    }

    public PItemRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PItemRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as the root attaches the layout and returns this, so the lookups
        // below search the row's own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.psdk_item_row_layout, this);
        if (contentView != null) {
            titleTv = contentView.findViewById(R.id.psdk_item_row_left_title);
            subTitleTv = contentView.findViewById(R.id.psdk_item_row_right_title);
            rightIcon = contentView.findViewById(R.id.psdk_item_row_right_icon);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PItemRow, defStyleAttr, 0);
        // getString returns null when the attribute is absent; the setters then leave the layout's
        // text unchanged.
        String title = typedArray.getString(R.styleable.PItemRow_left_title);
        String subTitle = typedArray.getString(R.styleable.PItemRow_right_sub_title);
        typedArray.recycle();

        setTitle(title);
        setSubTitleTv(subTitle);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so this cannot clear text that is already set.
        if (titleTv != null && !PBUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public void setSubTitleTv(String subTitle) {
        if (subTitleTv != null && !PBUtils.isEmpty(subTitle)) {
            subTitleTv.setText(subTitle);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE, and does nothing if the icon was not
     * found in the layout.
     */
    public void setRightIconVisibility(int visibility) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visibility);
        }
    }
}
