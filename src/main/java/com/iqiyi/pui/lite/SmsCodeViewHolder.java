/*
 * Drives a six-box entry field for an SMS code, one digit per EditText, each with a matching
 * underline view. currentInput is the shared cursor. The text watchers move it forward as boxes
 * fill and back as they empty. The key listener and getFocus read it to pick the box that gets
 * digits or deletions. Multi-digit input keeps its first digit in the current box, and the rest
 * waits in mPasteCode or tmpCode until the watchers hand it on one box at a time.
 */
package com.iqiyi.pui.lite;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;

/**
 * This class can find all the elements in view and
 * control them like TouchListener.
 *
 */

public class SmsCodeViewHolder {

    public static final String TAG = "SmsCodeViewHolder--> ";
    public static final int MSG_CLEAR = 0;
    /**
     * While true, a delete key press resets the underline views through clearHandler and removes
     * no digit.
     */
    public boolean isErrorPending = false;
    public ArrayList<EditText> editTexts;
    public ArrayList<View> vcodeLines;
    public int currentInput;
    public TextView tvSmsPhone;
    public TextView tvVerifyCode;
    /**
     * Digits still to spread over the following boxes after a paste; afterTextChanged takes one
     * per filled box and sets it to null when drained.
     */
    public String mPasteCode;
    /**
     * Holds digits two to six of a six-character insertion caught by the input filter, until the
     * first box has been filled.
     */
    private String tmpCode = "";

    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearHandler.sendEmptyMessage(MSG_CLEAR);
        }
    };

    private ISmsCodeUI iSmsCodeUI;

    /**
     * When errors occur, a listener is used to delay the handler's work on resetting
     * all the block views, so as to prevent the jitter occurs between users' input.
     */
    public Handler clearHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_CLEAR) {
                // Drops any queued clearRunnable, so a clear done here is not repeated later.
                removeCallbacks(clearRunnable);

                for (View line : vcodeLines) {
                    // Every underline is re-enabled and unselected whether or not its box holds a
                    // digit; the EditText contents are not touched.
                    line.setEnabled(true);
                    line.setSelected(false);
                }

                isErrorPending = false;

            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Boxes and underlines are added in the same order, so index i of editTexts matches index i of
     * vcodeLines; both are indexed by currentInput.
     */
    public SmsCodeViewHolder(View root, ISmsCodeUI iSmsCodeUI) {

        this.iSmsCodeUI = iSmsCodeUI;
        editTexts = new ArrayList<EditText>();
        vcodeLines = new ArrayList<View>();
        currentInput = 0;

        /* initialize view widgets */
        editTexts.add((EditText) root.findViewById(R.id.enter_pwd_block1));
        editTexts.add((EditText) root.findViewById(R.id.enter_pwd_block2));
        editTexts.add((EditText) root.findViewById(R.id.enter_pwd_block3));
        editTexts.add((EditText) root.findViewById(R.id.enter_pwd_block4));
        editTexts.add((EditText) root.findViewById(R.id.enter_pwd_block5));
        editTexts.add((EditText) root.findViewById(R.id.enter_pwd_block6));

        vcodeLines.add(root.findViewById(R.id.vcode_line1));
        vcodeLines.add(root.findViewById(R.id.vcode_line2));
        vcodeLines.add(root.findViewById(R.id.vcode_line3));
        vcodeLines.add(root.findViewById(R.id.vcode_line4));
        vcodeLines.add(root.findViewById(R.id.vcode_line5));
        vcodeLines.add(root.findViewById(R.id.vcode_line6));
        /**
         * assign for each block's view by using an Iterator
         */

        for (EditText editText : editTexts) {
            // Each box gets its own watcher instance, so the lengths recorded before one box's
            // edit are not mixed with another's.
            editText.addTextChangedListener(new MyTextWatcher());

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        // Opens the keyboard for the box at currentInput, which is not necessarily
                        // the view that gained focus.
                        iSmsCodeUI.showKeyboard(getFocus());
                    }
                }
            });
            editText.setKeyListener(new KeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }

                @Override
                public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
                    return false;
                }

                @Override
                public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (isErrorPending) {
                            clearHandler.sendEmptyMessage(MSG_CLEAR);
                        } else {
                            if (currentInput == 0)
                                return true;
                            // Empties the last filled box, and that box's watcher then steps
                            // currentInput back; with currentInput 6 this clears index 5.
                            editTexts.get(currentInput - 1).setText(null);
                        }

                        return true;
                    }

                    if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        // Hardware digit keys go to the box at currentInput, e.g. KEYCODE_7 minus
                        // KEYCODE_0 gives 7; a full box rejects it through the length filter.
                        getFocus().getText().append("" + (keyCode - KeyEvent.KEYCODE_0));
                    }

                    return false;
                }

                @Override
                public boolean onKeyOther(View view, Editable text, KeyEvent event) {
                    return false;
                }

                @Override
                public void clearMetaKeyState(View view, Editable content, int states) {

                }
            });

            editText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // A single non-digit rejects the whole insertion by returning an empty
                    // replacement.
                    for (int i = start; i < end; i++) {
                        if (!Character.isDigit(source.charAt(i))) {
                            return "";
                        }
                    }

                    // When end is 6, as when 123456 is pasted into a box, tmpCode becomes 23456,
                    // and the LengthFilter after this one cuts the text to 1.
                    if (end == 6) {
                        tmpCode = String.valueOf(source.subSequence(1, end));
                    }


                    return null;
                }
            }, new InputFilter.LengthFilter(1)});
        }
        // when touched, launch softKeyboard and request the view focus.

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSmsCodeUI.showKeyboard(getFocus());
            }
        };

        root.findViewById(R.id.enter_pwd_edits).setOnClickListener(onClickListener);

        tvSmsPhone = root.findViewById(R.id.tv_sms_phone);
        tvVerifyCode = root.findViewById(R.id.tv_verify_code);
        tvVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSmsCodeUI.onClickRetry();
            }
        });
    }

    /**
     * It always return a editText which is going to be edited
     *
     * @return a editText view
     */

    public EditText getFocus() {

        // currentInput reaches 6 once every box is filled; the last box is returned then, so the
        // index stays in 0 to 5.
        if (currentInput > 5) {
            return editTexts.get(currentInput - 1);
        }

        return editTexts.get(currentInput);
    }

    /**
     * when paste the SMS, showKeyboard the EditText
     *
     * @param data
     */
    public void onPasteSms(String data) {

        PBLog.d(TAG,"the parse date is : ",data);
        //only use first digit
        char digit = data.charAt(0);

        // data must be non-empty; everything after the first digit is queued, e.g. 482913 puts 4
        // here and 82913 in mPasteCode.
        if (data.length() > 1) {
            mPasteCode = data.substring(1);
        }

        EditText editText = getFocus();
        // Setting the text fires this box's watcher, which advances currentInput and pulls the
        // queued digits into the next boxes.
        editText.setText(String.valueOf(digit));
        editText.setSelection(editText.getText().length());
    }

    private class MyTextWatcher implements TextWatcher {

        //the editable's length after change
        int after;
        //the toBeReplaced editText's length
        int count;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saved because afterTextChanged gets no lengths: count is the number of chars
            // replaced and after is the number inserted.
            this.after = after;
            this.count = count;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (FontUtils.isElderModel() && iSmsCodeUI != null) {
                iSmsCodeUI.onTextChange();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // 先记录输入框的内容长度是否等于输入后长度减一，否则修改上一框的内容，光标错乱
            if (after == count + 1) {
                // Growth by exactly one, as when an empty box gets a digit (count 0, after 1),
                // disables the underline at currentInput; swapping one digit for another (1 and 1)
                // matches neither branch.
                vcodeLines.get(currentInput).setEnabled(false);
                // The sixth digit notifies the UI before currentInput moves to 6, so the callback
                // still sees 5.
                if (currentInput == 5) {
                    iSmsCodeUI.onSmsCodeFill();
                    currentInput++;
                } else {
                    currentInput++;

                    getFocus().requestFocus();

                    // tmpCode is handed over only right after the first box filled and when no
                    // paste is queued; it is then cleared so it is used once.
                    if (mPasteCode == null && !PBUtils.isEmpty(tmpCode) && currentInput == 1 && tmpCode.length() == 5) {
                        mPasteCode = tmpCode;
                        tmpCode = "";
                    }

                    if (mPasteCode != null && mPasteCode.length() > 0) {
                        char digit = mPasteCode.charAt(0);
                        if (mPasteCode.length() > 1) {
                            mPasteCode = mPasteCode.substring(1);
                        } else {
                            mPasteCode = null;
                        }


                        // Setting the next box runs that box's watcher inside this call, so a
                        // queue of 23456 fills boxes two to six through nested callbacks.
                        getFocus().setText(String.valueOf(digit));
                    }

                }

            } else if (after == count - 1) {

                /*
                 * Whenever currentInput equals 0, there's no need to
                 * -- the variable.
                 */
                if (currentInput != 0)
                    currentInput--;
                // A box losing its digit (count 1, after 0) steps back one, so the underline and
                // focus land on the box just emptied; at 0 the cursor stays put.
                vcodeLines.get(currentInput).setEnabled(true);
                getFocus().requestFocus();
            }
        }
    }

}
