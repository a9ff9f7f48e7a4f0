/*
 * Shows purchasable items in a grid and lets the user pick the ones not yet bought, keeping a
 * running total price. resetData fills the list, and getView binds each row through a
 * ViewHolder4Team kept in the view's tag. Each row's click handler updates the shared
 * selectTeamList, the price field and the item's select flag, then reports the new total to the
 * registered OnGridItemClickListener. The listener must be set before any unbought item is tapped,
 * because every tap on such an item calls it.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.ProductEntity;
import com.ixsatro.mobile.video.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TeamGridAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private static Context mContext;
	/**
	 * Replaced as a whole by resetData; getCount and getView read it by position.
	 */
	private List<ProductEntity.Fans> teamList = new ArrayList<>();
	/**
	 * Items are added or removed as rows are tapped; getSelectData returns this same list, so
	 * callers see later taps too.
	 */
	private List<ProductEntity.Fans> selectTeamList = new ArrayList<>();
	/**
	 * Running sum of getProductNowPrice over the selected items; each step adds or subtracts the
	 * decimal strings, e.g. "12.5" + "3.3" = 15.8, before converting back to float.
	 */
	public float price = 0.0f;
	/**
	 * True until the first tap on an unbought item; that tap makes the tapped item the only
	 * selected one.
	 */
	public boolean isFirstClick = true;
	private OnGridItemClickListener onGridItemClickListener;

	/**
	 * init runs once for each newly inflated row view, and bindDataIntoView runs on every getView,
	 * including for recycled views.
	 */
	public interface InitViewByHolder<T> {
		void init(View view, Context context);

		void bindDataIntoView(int position, T data);
	}

	public TeamGridAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Copies the references into the adapter's own list, so later changes to the caller's list
	 * show only after the next reset.
	 */
	public void resetData(List<ProductEntity.Fans> list) {
		teamList.clear();
		teamList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return teamList.size();
	}

	@Override
	public Object getItem(int position) {
		if (teamList == null) {
			return 0;
		} else {
			return teamList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductEntity.Fans t = teamList.get(position);
		if (null != t) {
			if (null == convertView) {
				// The holder is created only with a new view and stored in its tag, so recycled
				// views skip the findViewById lookups.
				convertView = inflater.inflate(R.layout.item_grid_team_layout, null);
				InitViewByHolder holder = new ViewHolder4Team();
				holder.init(convertView, mContext);
				convertView.setTag(holder);
			}
			InitViewByHolder holder = (InitViewByHolder) convertView.getTag();
			holder.bindDataIntoView(position, t);
		}
		return convertView;
	}

	private class ViewHolder4Team implements InitViewByHolder<ProductEntity.Fans> {

		private LinearLayout teamLl;
		private SimpleDraweeView teamIcon;
		private TextView teamName;
		private ImageView teamPaid;
		private View halfTransparentView;

		@Override
		public void init(View view, Context context) {
			teamLl = (LinearLayout) view.findViewById(R.id.team_ll);
			teamIcon = (SimpleDraweeView) view.findViewById(R.id.team_icon);
			teamName = (TextView) view.findViewById(R.id.team_name);
			teamPaid = (ImageView) view.findViewById(R.id.team_paid);
			halfTransparentView = view.findViewById(R.id.team_half_transparent);
		}

		@Override
		public void bindDataIntoView(int position, final ProductEntity.Fans team) {
			teamIcon.setImageURI(Uri.parse(team.getProductImg()));
			teamName.setText(team.getProductName());
			// getIsBuy of "1" marks an item as bought: it shows the paid badge, and the click
			// handler ignores taps on it.
			if (team.getIsBuy().equals("1")) {
				teamPaid.setVisibility(View.VISIBLE);
			} else {
				teamPaid.setVisibility(View.GONE);
			}

			// The half-transparent overlay is hidden for selected items and shown for unselected
			// ones.
			if (team.isSelect()) {
				halfTransparentView.setVisibility(View.GONE);
			} else {
				halfTransparentView.setVisibility(View.VISIBLE);
			}

			// Set again on every bind so the handler captures the item now shown in this recycled
			// row.
			teamLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!team.getIsBuy().equals("1")) {
						// First tap: selects this item, clears the select flag of every other
						// unbought item and redraws the grid; the price adds only this item.
						if (isFirstClick) {
							isFirstClick = false;
							selectTeamList.add(team);
							BigDecimal sum = new BigDecimal(Float.toString(price));
							BigDecimal value = new BigDecimal(Float.toString(team.getProductNowPrice()));
							price = sum.add(value).floatValue();
							onGridItemClickListener.onGridItemClick(price);
							team.setSelect(true);
							for (ProductEntity.Fans fans : teamList) {
								if (fans.getProductId() != team.getProductId() && !fans.getIsBuy().equals("1"))
									fans.setSelect(false);
							}
							notifyDataSetChanged();
						} else {
							// Later taps use the overlay's visibility as the current state,
							// toggling the list, the price and the flag, and change the overlay
							// directly without redrawing the grid.
							if (halfTransparentView.getVisibility() == View.GONE) {
								selectTeamList.remove(team);
								halfTransparentView.setVisibility(View.VISIBLE);
								BigDecimal sum = new BigDecimal(Float.toString(price));
								BigDecimal value = new BigDecimal(Float.toString(team.getProductNowPrice()));
								price = sum.subtract(value).floatValue();
								onGridItemClickListener.onGridItemClick(price);
								team.setSelect(false);
							} else {
								selectTeamList.add(team);
								BigDecimal sum = new BigDecimal(Float.toString(price));
								BigDecimal value = new BigDecimal(Float.toString(team.getProductNowPrice()));
								price = sum.add(value).floatValue();
								onGridItemClickListener.onGridItemClick(price);
								halfTransparentView.setVisibility(View.GONE);
								team.setSelect(true);
							}

						}
					}

				}
			});
		}
	}

	public List<ProductEntity.Fans> getSelectData() {
		return selectTeamList;
	}

	public interface OnGridItemClickListener {
		void onGridItemClick(float price);
	}

	public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
		this.onGridItemClickListener = onGridItemClickListener;
	}

}
