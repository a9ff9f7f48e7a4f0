/*
 * A progress dialog that inflates its content in onCreate from one of two layouts, chosen by the
 * flag passed to setIsLoginStyle. Set that flag and the text from setDisplayedText before the
 * dialog is created, because onCreate reads both. show and dismiss log exceptions from the
 * framework instead of throwing them, and dismiss clears the text, view and style flag.
 */
package org.velreren.basecore.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.widget.R;

/**
 * @Description:加载等待对话框
 */
public class MyLoadingDialog extends ProgressDialog
{
	private String displayedText;
	private View loadingView;
	private boolean isLoginStyle;
	private Context context;
	/**
	 * When true, the login-style layout uses rsimg as its progress drawable instead of the default
	 * toast image; only the three-argument constructor sets it.
	 */
	private boolean isQRlogin = false;
	private int rsimg;

	public MyLoadingDialog(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public MyLoadingDialog(Context context,boolean isQRlogin,int rsimg)
	{
		super(context);
		this.context = context;
		this.isQRlogin =isQRlogin;
		this.rsimg = rsimg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getWindow()==null) return;
		View v = null;
		// Both branches turn off dimming; the login style uses the toast template and tints its
		// ProgressBar, while the other uses a footer layout whose textView1 takes the text.
		if(isLoginStyle)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			loadingView = UIUtils.inflateView(context, R.layout.phone_custom_view_toast_template, null);
			v = loadingView.findViewById(R.id.phone_custom_toast_text);
			int id = R.drawable.phone_toast_progress_img;
			if(isQRlogin)
				id = rsimg;
			((ProgressBar)loadingView.findViewById(R.id.phone_custom_toast_img))
			.setIndeterminateDrawable(context.getResources().getDrawable(id));
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			loadingView = UIUtils.inflateView(context, R.layout.lab_footer, null);
			v = loadingView.findViewById(R.id.textView1);
		}
		loadingView.setVisibility(View.VISIBLE);
		if(v instanceof TextView && displayedText!=null) 
			((TextView)v).setText(displayedText);
		setContentView(loadingView);
	}
	
	@Override
	public void dismiss()
	{
		try {
			super.dismiss();
		} catch (Exception e) {
			DebugLog.e("MyLoadingDialog", "dismiss:",e);
		}
		// Cleared even when the base dismiss threw, so a reused instance needs its text and style
		// set again.
		loadingView = null;
		displayedText = null;
		isLoginStyle = false;
	}

	
	public void setDisplayedText(String displayedText)
	{
		this.displayedText = displayedText;
	}

	public void show()
	{
		try {
			super.show();
		} catch (Exception e) {
			DebugLog.e("MyLoadingDialog", "show:",e);
		}
	}

	public void setIsLoginStyle(boolean isLoginStyle)
	{
		this.isLoginStyle = isLoginStyle;
	}

}
