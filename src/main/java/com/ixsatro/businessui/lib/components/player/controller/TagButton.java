/*
 * Binds a container, a button TextView and a tag TextView to one AccountValidityBean.Button
 * without being a view itself. It registers itself as the button's click listener in the
 * constructor and forwards each click with whichever button and index were bound last. setData
 * controls visibility: the container is hidden without a name, and the tag is hidden without tag
 * text.
 */
package com.ixsatro.businessui.lib.components.player.controller;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.AccountValidityBean;

public class TagButton implements View.OnClickListener {

    ViewGroup view;
    TextView tagTv;
    TextView buttonTv;
    private OnButtonClickListener cb;

    private AccountValidityBean.Button button;
    private int index;

    public TagButton(ViewGroup viewGroup, TextView btn, TextView tag) {
        this.view = viewGroup;
        this.buttonTv = btn;
        this.tagTv = tag;
        buttonTv.setOnClickListener(this);
    }

    /**
     * The width is given in dp and converted to pixels, while the text size is applied in dip
     * units. The container must already have layout params or this throws.
     */
    public void setStyle(int width, int textSize) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = PEScreenUtils.INSTANCE.dip2px(view.getContext(), width);
        view.setLayoutParams(params);
        buttonTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setOnButtonClickListener(OnButtonClickListener cb) {
        this.cb = cb;
    }

    public void setData(AccountValidityBean.Button button, int index) {
        // Button and index are stored even when null, so onClick always reports the most recent
        // binding; before any setData these are null and 0.
        this.button = button;
        this.index = index;

        // A null button or an empty name hides the whole container and leaves the tag view as it
        // was.
        if (button == null || TextUtils.isEmpty(button.getButtonName())) {

            view.setVisibility(View.GONE);
        } else {

            buttonTv.setText(button.getButtonName());
            view.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(button.getButtonTag())) {
                tagTv.setText(button.getButtonTag());
                tagTv.setVisibility(View.VISIBLE);
            } else {
                tagTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (cb != null) {
            // The click passes the bound button and index unchanged, so the callback must handle a
            // null button.
            cb.onTagButtonClicked(button, index);
        }
    }

    public interface OnButtonClickListener {
        void onTagButtonClicked(AccountValidityBean.Button button, int index);
    }
}
