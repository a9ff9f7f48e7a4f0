/*
 * Shows related articles as rows with a 16:9 thumbnail, a title, an elapsed-time label and an
 * optional tag badge. Each bind greys the title when the read-record store already holds the
 * article id, and stores the article as the row's view tag. The click listener, registered once
 * per holder, reads that tag to open the article through SSOpen.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.NewsRecordDao;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

public class RelateNewsAdapter extends SSBaseAdapter<ArticleEntity.Article> {

	private int smallImgWidth;//小图的宽度
	private int smallImgHeight;//小图的高度
	private final NewsRecordDao dao = (NewsRecordDao) Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD);

	public RelateNewsAdapter(List<ArticleEntity.Article> list, Context mContext) {
		super(list, mContext);
		initParams();
	}

	/**
	 * Takes the thumbnail height from a dimension resource and derives a 16:9 width with integer
	 * division. For example, a 90px height gives 160px, and a 100px height gives 177px.
	 */
	private void initParams(){
		int screen_width = ScreenUtils.getScreenWidth(mContext);
		int screen_height = ScreenUtils.getScreenHeight(mContext);

		int screen_w = Math.min(screen_width, screen_height);

		smallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height_old);
		smallImgWidth = smallImgHeight * 16 / 9;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_av_small_news, null);
        return new ItemViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		final ArticleEntity.Article content = mList.get(position);
		String id = content.numarticleid;
		// The click listener reads the article from this tag, so it must be set on every bind for
		// a click to open the article currently shown.
		holder.itemView.setTag(content);
		ItemViewHolder avSmallItemHolder = (ItemViewHolder)holder;

		//若已读过,则改变颜色
		if(dao.exist(id)){
			avSmallItemHolder.title.setTextColor(Color.GRAY);
		}else{
			avSmallItemHolder.title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
		}

		avSmallItemHolder.title.setText(content.vc2title);

		// The size is written into the image's existing layout params object, overriding what the
		// layout file declared.
		ViewGroup.LayoutParams lp = avSmallItemHolder.image.getLayoutParams();
		lp.width = smallImgWidth;
		lp.height = smallImgHeight;

		// A new controller on each bind replaces any earlier request on the recycled view, and
		// animated thumbnails start playing automatically.
		DraweeController dc = Fresco.newDraweeControllerBuilder().setUri(content.vc2thumbpicurl).setAutoPlayAnimations(true).build();
		avSmallItemHolder.image.setController(dc);

		// If formatting the publish time throws for any reason, the row falls back to the raw
		// videotime text.
		try{
			avSmallItemHolder.time.setText(TimeUtils.getElapsedTimeStr(content.publish_time));
		}catch(Exception e){
			avSmallItemHolder.time.setText(content.videotime);
		}

		FrescoParamUtils.getInstance().loadFrescoPic(holder.itemView.getContext(), avSmallItemHolder.simpleBenifitView,content.getTag_bg_ixsatro() ,content.getTag_ixsatro());

	}

	/**
	 * 小图的ViewHolder
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {

		SimpleDraweeView image;
		DinProTextView duration;//视频播放时长
		TextView title;
		TextView time;
		SimpleDraweeView simpleBenifitView;


		public ItemViewHolder(final View itemView) {
			super(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
                    // The tag set in onBindViewHolder holds the current article, so this listener
                    // stays correct across recycling without being registered again. Only the
                    // type, id and title are copied into the Content passed to SSOpen.
                    ArticleEntity.Article tag = (ArticleEntity.Article)v.getTag();
					//打开文章
					Content actionEntity = new Content();
					actionEntity.setNew_version_type(tag.vc2type);
					actionEntity.setNumarticleid(tag.numarticleid);
					actionEntity.setVc2title(tag.vc2title);
					SSOpen.OpenContent.open(mContext, actionEntity);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			image = (SimpleDraweeView)itemView.findViewById(R.id.dv_av_small);
			duration = (DinProTextView)itemView.findViewById(R.id.dtv_av_small_duration);
			title = (TextView)itemView.findViewById(R.id.tv_av_small_title);
			time = (TextView)itemView.findViewById(R.id.tv_av_small_time);
			simpleBenifitView = (SimpleDraweeView)itemView.findViewById(R.id.simpleBenifitView);
		}
	}
}
