/*
 * A dialog fragment anchored full-width at the bottom of the screen, with a text box and a send
 * button for posting a comment. onCreateDialog builds the window and wires the views to the
 * fields. afterTextChanged keeps a remaining-character counter and the send button's state in step
 * with the text, and the send button hands the trimmed text to SendListener. The last typed text
 * is stored in the fragment, so a rebuilt dialog restores it. The limit, the no-limit flag and the
 * hint are all read in onCreateDialog, so they must be set before the dialog is shown.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class IMSendDanmuDialog extends DialogFragment implements TextWatcher, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

	private static final String TAG = "IMSendDanmuDialog";
	private Dialog dialog;
	private String hintText;

	private boolean isSoftKeyboardOpened;

	/**
	 * This is written on every edit, restored in onCreateDialog, and cleared after a send.
	 */
	private String mLastText = "";  //弹幕上一次输入的值
	private RelativeLayout rlInput;
	private EditText et_content;

	private LinearLayout comment_ll;
	private TextView tv_send;


	private TextView tvInputNum;
	private View ic_gift_switch;
	private View ic_choice_team;

	public SendListener sendListener;

	private int mMaxInputLength = 350;
	/**
	 * When true, no LengthFilter is installed and afterTextChanged never changes the send button's
	 * enabled state. The counter still counts down and can go negative.
	 */
	private boolean mNoLimitLength = false;

	public IMSendDanmuDialog() {
	}

	/**
	 * A fragment recreated by the system goes through the no-argument constructor, so the hint and
	 * listener are null in that case.
	 */
	public IMSendDanmuDialog(String mHint, SendListener sendback) {
		this.hintText = mHint;
		this.sendListener = sendback;
		mLastText = "";
	}

	/**
	 * This takes effect only at the next onCreateDialog, which is where the hint is applied.
	 */
	public void setHintText(String hint_text){
		this.hintText = hint_text;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logcat.d(TAG, "-------------onViewCreated-----------------");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window layout is applied in onStart, after the dialog exists, to stretch it across
		// the screen and fit its content height.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logcat.d(TAG, "-------------onCreateDialog-----------------");

		dialog = new Dialog(getActivity(), R.style.Comment_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(getActivity(), R.layout.view_live_bottom_comment_dialog, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);// 外部点击取消

		// 设置宽度为屏宽, 靠近屏幕底部。
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM; // 紧贴底部
		lp.alpha = 1.0f; // 透明度
		// FLAG_DIM_BEHIND is added, but the dim amount is zero, so nothing behind the dialog
		// darkens.
		lp.dimAmount = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		rlInput = view.findViewById(R.id.rl_input);
		rlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs_new);

		//输入评论区域
		et_content = view.findViewById(R.id.et_comment);
		et_content.setHint(hintText);
		tv_send = view.findViewById(R.id.btn_send);
		ic_gift_switch = view.findViewById(R.id.ic_gift_switch);
		ic_gift_switch.setVisibility(View.GONE);
		// 选择球队按钮
		ic_choice_team = view.findViewById(R.id.ic_choice_team);
		ic_choice_team.setVisibility(View.GONE);
		//评论区域
		comment_ll = view.findViewById(R.id.comment_ll);
		comment_ll.setVisibility(View.GONE);

		tvInputNum = view.findViewById(R.id.tv_input_num);
		tvInputNum.setVisibility(View.VISIBLE);
		tvInputNum.setText(String.valueOf(mMaxInputLength));

		tv_send.setVisibility(View.VISIBLE);

		et_content.addTextChangedListener(this);
		tv_send.setOnClickListener(this);

		et_content.setFocusable(true);
		et_content.setFocusableInTouchMode(true);
		et_content.requestFocus();

		et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// setText fires afterTextChanged, which brings the counter and send button in line with
		// the restored text.
		if (TextUtils.isEmpty(mLastText)) {
			et_content.setHint(hintText);
		}else {
			et_content.setText(mLastText);
		}
		Handler handler = new Handler();

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface di) {
				// The Handler was created on the thread that ran onCreateDialog. The keyboard is
				// hidden 200 ms after dismissal.
				handler.postDelayed(() -> hideSoftkeyboard(), 200);
				Logcat.d(TAG, "-----------setOnDismissListener onDismiss----------------");

			}
		});

		// The LengthFilter stops typed input at mMaxInputLength characters.
		if (!mNoLimitLength){
			et_content.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(mMaxInputLength)
			});
		}


		return dialog;
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStop also runs when the app goes to the background with the dialog open, so onDismiss
		// is reported in that case as well.
		if (mIMSendDanmuDialogLifeCycle != null){
			mIMSendDanmuDialogLifeCycle.onDismiss();
		}
	}

	public void cleanText(){
		// et_content is assigned only in onCreateDialog, so this must run after the dialog is
		// created.
		et_content.setText("");
	}

	public void setMaxInputLength(int maxLength){
		 mMaxInputLength = maxLength;
	}

	public void setNoLimitLength(boolean isNoLimitLength){
		this.mNoLimitLength = isNoLimitLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		Logcat.d(TAG, s.toString());
		// With a limit of 350: 10 characters show 340 in grey and enable sending. In no-limit
		// mode, 360 characters show -10 in red. Empty text shows 350 and greys the send text, and
		// it also disables the button unless no-limit mode is on.
		if (s.length() > 0) {
			if (s.length() > mMaxInputLength) {
				tvInputNum.setText((mMaxInputLength-s.length()) + "");
				tvInputNum.setTextColor(Color.parseColor("#ff2a00"));
				if (!mNoLimitLength) {
					tv_send.setEnabled(false);
				}
			} else {
				if (!mNoLimitLength) {
					tv_send.setEnabled(true);
				}
				tvInputNum.setText((mMaxInputLength-s.length()) + "");
				tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
			}
			tv_send.setTextColor(getResources().getColor(R.color.app_color));
		} else {
			tvInputNum.setText(mMaxInputLength+ "");
			tvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
			if (!mNoLimitLength) {
				tv_send.setEnabled(false);
			}
			tv_send.setTextColor(Color.parseColor("#CCCCCC"));
		}
		mLastText = s.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 点击发送按钮
			case R.id.btn_send:
				checkContent();
				break;
		}
	}

	private void checkContent() {
		// Because the text is trimmed, input of only spaces is rejected with a toast. A successful
		// send neither clears the box nor dismisses the dialog.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShortToast("评论内容不能为空");
			return;
		}
		if (sendListener != null) {
			sendListener.sendComment(content);
		}
		mLastText = "";
	}


	@Override
	public void onGlobalLayout() {
		// Keypad height is the root view height minus the visible frame height. For example, 2000
		// - 1200 = 800 counts as open. The two 100 px thresholds give hysteresis, and a value of
		// exactly 100 changes nothing.
		Rect rect = new Rect();
		getView().getWindowVisibleDisplayFrame(rect);
		// r.bottom is the position above soft keypad or device button.
		// if keypad is shown, the r.bottom is smaller than that before.
		int keypadHeight = getView().getRootView().getHeight()
				- (rect.bottom - rect.top);
		if (!isSoftKeyboardOpened && keypadHeight > 100) {
			isSoftKeyboardOpened = true;
			notifyOnSoftKeyboardOpened(keypadHeight);
		} else if (isSoftKeyboardOpened && keypadHeight < 100) {
			isSoftKeyboardOpened = false;
			notifyOnSoftKeyboardClosed();
		}
	}

	private void notifyOnSoftKeyboardClosed() {
		Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");
	}

	private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {

		Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
	}

	public interface SendListener {
		void sendComment(String content);
	}

	protected final SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
		@Override
		public void onSoftKeyboardOpened(int keyboardHeightInPx) {
			Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
		}

		@Override
		public void onSoftKeyboardClosed() {
			Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");
		}
	};

	/**
	 * This returns false until a dialog has been created.
	 */
	public boolean isShow() {
		if (getDialog() != null) {
			return getDialog().isShowing();
		}
		return false;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		Logcat.i(TAG, "DialogFragment.show");
		// The destroyed-manager check runs only above JELLY_BEAN, and in that case the method
		// returns without showing.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()) {
			return;//已经销毁
		}

		try {
			// Flushing pending transactions makes a just-committed fragment with the same tag
			// findable, so a second show is skipped. onShow still fires in that case, and any
			// exception is only logged.
			manager.executePendingTransactions(); // 先执行挂起的 FragmentTransaction
			Fragment fragment = manager.findFragmentByTag(tag);
			if (fragment == null || !fragment.isAdded()) {
				super.show(manager, tag);//避免重复添加导致弹框重叠
			}
			if (mIMSendDanmuDialogLifeCycle != null){
				mIMSendDanmuDialogLifeCycle.onShow();
			}
		}catch (Exception e){
			e.printStackTrace();
			Logcat.d(TAG,"弹幕输入框 打开报错");
		}
	}

	@Override
	public void dismiss() {
		try {
			// Exceptions from dismissal, such as after the state has been saved, are caught and
			// printed.
			super.dismiss();
			Logcat.i(TAG, "DialogFragment.dismiss");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setIMSendDanmuDialogLifeCycle(IMSendDanmuDialogLifeCycle imSendDanmuDialogLifeCycle) {
		mIMSendDanmuDialogLifeCycle = imSendDanmuDialogLifeCycle;
	}

	private IMSendDanmuDialogLifeCycle mIMSendDanmuDialogLifeCycle;

	public interface IMSendDanmuDialogLifeCycle {

		void onShow();

		void onDismiss();
	}


	/**
	 * 隐藏输入法键盘
	 */
	public void hideSoftkeyboard() {
		try {
			if (getActivity() != null) {
				// The activity's focused view is preferred, with et_content as the fallback for
				// the window token. A NullPointerException, for example with et_content unset, is
				// caught and logged.
				View focusView = getActivity().getCurrentFocus() == null ? et_content : getActivity().getCurrentFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			Logcat.w("InputTestManger", "IMSendDanmuDialog hideSoftKeyBroad");
		} catch (NullPointerException e) {
			e.printStackTrace();
			Logcat.w("InputTestManger", "IMSendDanmuDialog hideSoftKeyBroad error" + e.getMessage());
		}
	}



}
