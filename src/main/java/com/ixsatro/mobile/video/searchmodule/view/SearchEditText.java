package com.ixsatro.mobile.video.searchmodule.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box: tells its listener of each text change and focus change, and shows the delete
 * button (setBtnDelete) only while it holds text; the button clears it.
 */
public class SearchEditText extends AppCompatEditText {

    public interface IOnSearchListener {
        void onTextChanged(CharSequence charSequence);

        void onSearchFocusChange(View v, boolean hasFocus);
    }

    private IOnSearchListener mOnSearchListener;
    private View mBtnDelete;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the watcher and the focus listener exist however the view is
     * built, from code or from a layout.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs once the edit is applied, so length() already counts the
                // new text and the button hides as soon as the box empties.
                updateDeleteButton();
                // The listener may be unset, or set back to null, at any time, so each call checks
                // it first.
                if (mOnSearchListener != null) {
                    mOnSearchListener.onTextChanged(s);
                }
            }
        });
        // A view holds a single focus listener. Calling setOnFocusChangeListener again from
        // outside replaces this one, and the search listener stops hearing focus changes.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearchFocusChange(v, hasFocus);
            }
        });
    }

    public void setOnSearchListener(IOnSearchListener listener) {
        this.mOnSearchListener = listener;
    }

    public void setBtnDelete(View btnDelete) {
        this.mBtnDelete = btnDelete;
        if (btnDelete != null) {
            // Clearing goes through the watcher, so the listener receives the empty text and the
            // button hides itself.
            btnDelete.setOnClickListener(v -> setText(""));
        }
        // Matches the button to the text already present, since the watcher only acts on later
        // changes.
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        if (mBtnDelete != null) {
            mBtnDelete.setVisibility(length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
