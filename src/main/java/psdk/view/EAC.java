/*
 * Email-address input that suggests completions. After each text change it rebuilds the adapter's
 * list with the typed text first, followed by the typed text joined to common mail domains. The
 * filter hands that list back unchanged, so the dropdown shows exactly what the text watcher
 * built. The formInit flag is set by init and by setText with non-empty text, and lets one
 * following run of the watcher fill the list without opening the dropdown; each run then clears
 * the flag.
 */
package psdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.R;

public class EAC extends AutoCompleteTextView {
	private boolean formInit = false; // 跳过二次请求标志
	/** 保存自动匹配的邮箱后缀 */
	private String[] emailSuffix = { "@qq.com", "@126.com", "@163.com", "@vip.163.com", "@sina.com", "@sina.cn", "@hotmail.com", "@gmail.com", "@foxmail.com", "@yahoo.com", "@yahoo.com.cn", "@yahoo.cn", "@139.com", "@tom.com",
			"@188.com" };;

	public EAC(Context context, AttributeSet set) {
		super(context, set);
		try {
			// Any exception thrown by init is logged here, so constructing the view from a layout
			// does not fail because of it.
			init(context);
		} catch (Exception e) {
			PBExceptionUtils.printStackTrace(e);
		}
	}

	public EAC(Context context) {
		super(context);
		init(context);
	}

	private void init(final Context context) {
		formInit = true;
		setDropDownBackgroundResource(R.drawable.psdk_phone_autocomplete_input_bg);
		final MyAdapter adapter = new MyAdapter(context);
		setAdapter(adapter);
		addTextChangedListener(new PTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				onAfterTextChange(context, String.valueOf(s), adapter);
			}
		});
		// A threshold of 1 lets suggestions apply from the first typed character.
		setThreshold(1);
		PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
		ColorDrawable color = new ColorDrawable();
		color.setColor(PBUtils.parseColor(bean.liteBgColor));
		setDropDownBackgroundDrawable(color);
		setTextColor(PBUtils.parseColor(bean.textColorLevel1));
		setHintTextColor(PBUtils.parseColor(bean.textColorLevel3));
	}

	private void onAfterTextChange(Context context, String s, MyAdapter adapter) {
		// Empty text returns at once, leaving the previous suggestions and the formInit flag as
		// they were.
		if (PBUtils.isEmpty(s)) {
			return;
		}
		if (adapter.mList != null) {
			adapter.mList.clear();
			adapter.mList.add(s);
		}
		if (s.length() > 0) {
			int length = emailSuffix.length;
			for (int i = 0; i < length; i++) {
				String address = "";
				if (s.contains("@")) {// 输入了"@"符
					if (emailSuffix[i].contains(s.substring(s.indexOf("@") + 1, s.length())))// 输入@+邮箱"前缀"
					{
						address = s.substring(0, s.indexOf("@")) + emailSuffix[i];
						adapter.mList.add(address);
					}
				} else { // 尚未输入@符
					// With no @ every suffix is appended, so "ab" yields 16 entries: the typed
					// text plus 15 addresses.
					address = s + emailSuffix[i];
					adapter.mList.add(address);
				}
			}
			if (adapter.mList != null && adapter.mList.size() == 2 && adapter.mList.get(0).equals(adapter.mList.get(1))) {
				adapter.mList.clear();
			}
		}
		// The dropdown is refreshed and shown only when formInit was not set by init or setText.
		if (context != null && !formInit) {
			adapter.notifyDataSetChanged();
			this.showDropDown();
		}
		formInit = false;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (!PsdkUtils.isEmpty(text.toString()))
			formInit = true;
	}

	@Override
	public void setSelection(int index) {
		super.setSelection(index);
		// Moving the caret past position 0 closes the dropdown.
		if (index > 0)
			this.dismissDropDown();
	}

	/** 自定义的BaseAdapter */
	static class MyAdapter extends BaseAdapter implements Filterable {
		private Context mContext;
		List<String> mList;

		private MyFilter mFilter;

		public MyAdapter(Context mContext) {
			this.mContext = mContext;
			mList = new ArrayList<String>();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are built once as plain TextViews and then reused through convertView.
			if (null == convertView) {
				convertView = new TextView(mContext);
				((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.psdk_a3_text));
				((TextView) convertView).setTextSize(14);
				((TextView) convertView).setPadding(3, 20, 0, 20);
			}
			((TextView) convertView).setText(mList.get(position));
			return convertView;
		}

		@Override
		public Filter getFilter() {
			if (mFilter == null) {
				mFilter = new MyFilter();
			}
			return mFilter;
		}

		/** 自定义的Filter */
		private class MyFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// No filtering happens here: the current list is returned whole, and it is created
				// empty if it was null.
				FilterResults result = new FilterResults();
				if (mList == null)
					mList = new ArrayList<String>();
				result.values = mList; // 模拟的在后台查询数据
				result.count = mList.size();
				return result;
			}

			// 执行过滤后更新界面
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// An empty result invalidates the data set instead of reporting a change.
				if (results.count > 0)
					notifyDataSetChanged();
				else
					notifyDataSetInvalidated();
			}
		}
	}
}
