/*
 * Builds a bottom bar with a delete button and a select-all toggle, inflated from a layout, and
 * forwards taps to an OnDelClickListener. Both buttons carry a string tag, "0" or "1", that holds
 * their state. updateNum sets both tags to "1" when every item is selected and to "0" otherwise,
 * and onClick reads them to choose which callback fires. A select-all tap flips its own tag and
 * label before calling back, while the delete button's tag only chooses between clear and delete.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.widget.R;

public class BottomDeleteView extends LinearLayout implements View.OnClickListener{
    private Button mDeleteBtn = null;
    private Button mSelectBtn = null;
    private String mDeleteText;
    private OnDelClickListener mOnDelClickListener = null;
    public interface OnDelClickListener{
        void onDeleteClick();

        void onClearClick();

        void onSelectAllClick();

        void onCancelSelectAllClick();
    }
    public BottomDeleteView(Context context) {
        super(context);
        initView(context);
        initListener();
    }

    public BottomDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A delete tag of "1" (all selected) makes the tap a clear-all, and "0" makes it a normal
        // delete. Any other tag, or no listener, does nothing.
        if(id == R.id.phone_menu_item_delete) {
            if(mOnDelClickListener != null) {
                if("1".equals(view.getTag())) {
                    mOnDelClickListener.onClearClick();
                } else if("0".equals(view.getTag())){
                    mOnDelClickListener.onDeleteClick();
                }
            }
        } else if(id == R.id.phone_menu_item_select_all) {
            // The select button toggles itself here. "1" goes back to "0" with the select-all
            // label and reports a cancel, while "0" goes to "1" with the unselect label and
            // reports select-all. Only this button's tag changes; the delete tag is changed only
            // by updateNum.
            if(mOnDelClickListener != null) {
                if("1".equals(view.getTag())) {
                    view.setTag("0");
                    mSelectBtn.setText(R.string.phone_bottom_select_all_text);
                    mOnDelClickListener.onCancelSelectAllClick();
                } else if("0".equals(view.getTag())){
                    view.setTag("1");
                    mSelectBtn.setText(R.string.phone_bottom_unselect_all_text);
                    mOnDelClickListener.onSelectAllClick();
                }
            }
        }
    }
    /**
     * Inflates into this layout and seeds both tags with "0". If inflation returns null the
     * buttons stay null, so updateNum returns early and initListener attaches no clicks.
     */
    private void initView(Context context) {
        View view = UIUtils.inflateView(context, org.velreren.widget.R.layout.phone_bottom_del_menu_layout, this);
        if(view != null) {
            mDeleteBtn = (Button) view.findViewById(R.id.phone_menu_item_delete);
            mSelectBtn = (Button) view.findViewById(R.id.phone_menu_item_select_all);
            mSelectBtn.setTag("0");
            mDeleteBtn.setTag("0");
        }
    }

    /**
     * The stored text replaces the default delete label in later updateNum calls, both with and
     * without a count.
     */
    public void setDeleteBtnText(String text) {
        mDeleteText = text;
        mDeleteBtn.setText(text);
    }

    /**
     * A positive selectnum gives the red color. With bNeedDeleText set, the label is built by
     * formatting the label text and the count, as a decimal string, into the with-num resource;
     * otherwise only the label text is shown. Zero or negative counts show the plain label in the
     * level-3 color.
     */
    public void updateNum(int selectnum, int maxnum, boolean bNeedDeleText) {
        if(mDeleteBtn == null || mSelectBtn == null) {
            return;
        }
        String btnStr;
        if(selectnum > 0) {
            if(bNeedDeleText){
                if(!StringUtils.isEmpty(mDeleteText)) {
                    btnStr = String.format(getContext().getString(R.string.phone_bottom_delete_text_with_num), mDeleteText, ""+selectnum);
                } else {
                    btnStr = String.format(
                            getContext().getString(R.string.phone_bottom_delete_text_with_num),
                            getContext().getResources().getString(R.string.phone_bottom_delete_text_with_no_num), ""+selectnum);
                }
            } else {
                if(!StringUtils.isEmpty(mDeleteText)) {
                    btnStr = mDeleteText;
                } else {
                    btnStr = getContext().getResources().getString(R.string.phone_bottom_delete_text_with_no_num);
                }
            }
            mDeleteBtn.setTextColor(getContext().getResources().getColor(R.color.base_red1_CLR));
        } else {
            if(!StringUtils.isEmpty(mDeleteText)) {
                btnStr = mDeleteText;
            } else {
                btnStr = getContext().getResources().getString(R.string.phone_bottom_delete_text_with_no_num);
            }
            mDeleteBtn.setTextColor(getContext().getResources().getColor(R.color.base_level3_CLR));
        }
        mDeleteBtn.setText(btnStr);

        // All items count as selected only when selectnum equals maxnum and is positive. For
        // example, 5 of 5 sets both tags to "1", so the next delete tap means clear, while 0 of 0
        // stays "0".
        if(selectnum == maxnum && selectnum > 0) {
            mSelectBtn.setText(R.string.phone_bottom_unselect_all_text);
            mSelectBtn.setTag("1");
            mDeleteBtn.setTag("1");
        } else {
            mSelectBtn.setText(R.string.phone_bottom_select_all_text);
            mSelectBtn.setTag("0");
            mDeleteBtn.setTag("0");
        }
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        mOnDelClickListener = listener;
    }

    /**
     * Clicks are attached only when inflation found both buttons.
     */
    private void initListener() {
        if(mDeleteBtn != null && mSelectBtn != null) {
            mDeleteBtn.setOnClickListener(this);
            mSelectBtn.setOnClickListener(this);
        }
    }
}
