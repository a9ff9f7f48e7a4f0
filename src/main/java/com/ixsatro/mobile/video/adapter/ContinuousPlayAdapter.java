/*
 * Shows a vertical list of articles as a fixed header row at position 0, content rows after it
 * and, when there are at least three entries, a spacer footer in the last position. Content rows
 * load an image, title, keyword tags and publish date. Taps on the image, share, comment and the
 * two overlays are passed to listeners registered through the setters, and all taps are gated by
 * the shared clickable flag. Binding the second-to-last row records its height in itemHeight, and
 * the footer uses that height to size itself. All listeners must be set before rows can be tapped,
 * because the handlers call them directly.
 */
package com.ixsatro.mobile.video.adapter;

import com.ixsatro.mobile.video.utils.Utils;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.widget.tagview.OnTagClickListener;
import com.ixsatro.mobile.video.widget.tagview.Tag;
import com.ixsatro.mobile.video.widget.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class ContinuousPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ContinuousPlayAdapter";

    /**
     * View types chosen in getItemViewType; position 0 is always TOP_TYPE and BOTTOM_TYPE exists
     * only for the last position of a list of three or more.
     */
    private final static int TOP_TYPE = 0;
    private final static int CONTENT_TYPE = 1;
    private final static int BOTTOM_TYPE = 2;

    /**
     * The adapter's own list, filled by addAll, so later changes to the list passed to the
     * constructor do not reach it.
     */
    private List<ArticleEntity.Article> mList = new ArrayList<>();
    private Context mContext;
    private OnItemOverlayClickListener onItemOverlayClickListener;
    private OnItemBottomOverlayClickListener onItemBottomOverlayClickListener;
    private OnItemCommentClickListener onItemCommentClickListener;
    private OnItemShareClickListener onItemShareClickListener;
    private OnItemImageClickListener onItemImageClickListener;

    /**
     * Pixel height of the row bound at position size-2. It stays 0 until that row is bound after
     * layout, and the footer falls back to 320dp while it is 0.
     */
    private int itemHeight;
    /**
     * When false, every tap handler in this adapter does nothing, including tag taps.
     */
    private boolean clickable = true;

    public ContinuousPlayAdapter(Context context, List<ArticleEntity.Article> list) {
        mContext = context;
        mList.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // For size 5, position 0 is TOP, positions 1 to 3 are CONTENT and 4 is BOTTOM; for size 2,
        // position 0 is TOP and 1 is CONTENT, with no footer.
        if(mList.size() >= 3){
            if(position == 0){
                return TOP_TYPE;
            }else if(position == mList.size()-1){
                return BOTTOM_TYPE;
            }else{
                return CONTENT_TYPE;
            }
        }else{
            if(position == 0){
                return TOP_TYPE;
            }else{
                return CONTENT_TYPE;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TOP_TYPE){
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // top and bottom rows get explicit params in onBindViewHolder.
            return new ContinuousTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_continuous_play_top, null));
        }else if(viewType == BOTTOM_TYPE){
            return new ContinuousBottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_continuous_play_bottom, null));
        }else{
            return new ContinuousViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_continuous_play, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ContinuousViewHolder){
            final ContinuousViewHolder continuousViewHolder = (ContinuousViewHolder) holder;
            // Stores the bound article on the row view so code holding only the view can reach its
            // data.
            holder.itemView.setTag(mList.get(position));

            // getHeight is 0 on a view not yet laid out, and on a recycled holder it returns the
            // height it was last laid out with.
            if(position == mList.size()-2){
                itemHeight = holder.itemView.getHeight();
                Logcat.d(TAG, "itemHeight = " + itemHeight);
            }
            // Requests the image at screen width and at the 16:9 height that the holder
            // constructor set on the player container.
            FrescoUtils.loadImageURI(continuousViewHolder.videoImage, mList.get(position).getVc2picurl(),
                    ScreenUtils.getScreenWidth(mContext), continuousViewHolder.videoImage.getLayoutParams().height, false);
            continuousViewHolder.videoTitle.setText(mList.get(position).getVc2title());
            String[] keywords = Utils.splitKeywords(mList.get(position).getVc2keyword());
            if (keywords.length > 0) {
                continuousViewHolder.showNewsTag(position, keywords);
            } else {
                continuousViewHolder.videotagview.removeAllTags();
            }
            continuousViewHolder.videoTime.setText(TimeUtils.getDateFormat(mList.get(position).getPublish_time(), TimeUtils.FORMAT_MM_DD));

            // Handlers are replaced on every bind and capture the position of that bind; each one
            // re-reads mList at that position when tapped.
            continuousViewHolder.defaultRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickable){
                        onItemImageClickListener.onItemImageClick(continuousViewHolder.ratioRelativeLayout, mList.get(position));
                    }
                }
            });

            continuousViewHolder.videoShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickable){
                        onItemShareClickListener.onItemShareClick(mList.get(position));
                    }
                }
            });

            continuousViewHolder.videoComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickable){
                        onItemCommentClickListener.onItemCommentClick(mList.get(position));
                    }
                }
            });

            continuousViewHolder.itemBottomOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickable){
                        onItemBottomOverlayClickListener.onItemBottomOverlayClick(position);
                    }
                }
            });

            continuousViewHolder.itemOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickable){
                        onItemOverlayClickListener.onItemOverlayClick(position);
                    }
                }
            });
        }else if(holder instanceof ContinuousBottomViewHolder){
            ContinuousBottomViewHolder continuousBottomViewHolder = (ContinuousBottomViewHolder) holder;
            // Landscape swaps the roles of the screen width and height. The cast requires the
            // adapter to have been built with an Activity context.
            if(ScreenUtils.isScreenLanscape((Activity) mContext)){
                int bottomHeight ;
                if(itemHeight > 0){
                    // Footer height is screen length minus the content row height, the 44dp header
                    // and the status bar. For example, 1920 minus 600 minus 132 (44dp at density
                    // 3) minus 72 gives 1116px.
                    bottomHeight = ScreenUtils.getScreenWidth(mContext)- itemHeight - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                }else{
                    bottomHeight = ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext, 320) - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                }
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ScreenUtils.getScreenHeight(mContext), bottomHeight);
                continuousBottomViewHolder.bottomRl.setLayoutParams(rl);
            }else{
                int bottomHeight ;
                if(itemHeight > 0){
                    bottomHeight = ScreenUtils.getScreenHeight(mContext)-itemHeight - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                }else{
                    bottomHeight = ScreenUtils.getScreenHeight(mContext)-ScreenUtils.dip2px(mContext, 320) - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                }
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), bottomHeight);
                continuousBottomViewHolder.bottomRl.setLayoutParams(rl);
            }
        }else if(holder instanceof ContinuousTopViewHolder){
            ContinuousTopViewHolder continuousTopViewHolder = (ContinuousTopViewHolder) holder;
            // Header is full width and 44dp tall, which matches the 44dp subtracted when sizing
            // the footer.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.dip2px(mContext, 44));
            continuousTopViewHolder.topRl.setLayoutParams(rl);
        }
    }

    @Override
    public int getItemCount() {
        // mList is initialised at declaration and never reassigned, so the null branch is not
        // reached.
        return mList!=null?mList.size():0;
    }

    /**
     * Appends to the existing entries rather than replacing them, then redraws every row.
     */
    public void resetData(List<ArticleEntity.Article> data){
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Articles are added only when mList holds exactly two entries; for any other size, list stays
     * empty and nothing changes.
     */
    public void addData(List<ArticleEntity.Article> data){
        if(data == null)
            return;
        List<ArticleEntity.Article> list = new ArrayList<>();
        if(mList.size() == 2){
            for (ArticleEntity.Article article:data) {
                // With mList [A,B] and data [B',C,D], where B' has B's id: B is removed and B'
                // appended, giving [A,B']; then C and D are added, giving [A,B',C,D], and
                // positions 2 to 3 are reported as inserted.
                if(mList.get(1).getNumarticleid().equals(article.getNumarticleid())){
                    mList.remove(1);
                    mList.add(article);
                }else{
                    list.add(article);
                }
            }
        }
        mList.addAll(list);
        notifyItemRangeInserted(2, list.size());
    }

    public void setOnItemOverlayClickListener(OnItemOverlayClickListener onItemOverlayClickListener) {
        this.onItemOverlayClickListener = onItemOverlayClickListener;
    }

    public void setOnItemBottomOverlayClickListener(OnItemBottomOverlayClickListener onItemBottomOverlayClickListener) {
        this.onItemBottomOverlayClickListener = onItemBottomOverlayClickListener;
    }

    public void setOnItemCommentClickListener(OnItemCommentClickListener onItemCommentClickListener) {
        this.onItemCommentClickListener = onItemCommentClickListener;
    }

    public void setOnItemShareClickListener(OnItemShareClickListener onItemShareClickListener) {
        this.onItemShareClickListener = onItemShareClickListener;
    }

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener;
    }

    /**
     * Lets the host block all row and tag taps, for example while another view handles input.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public class ContinuousViewHolder extends RecyclerView.ViewHolder{
        public TextView videoTitle;
        public TagView videotagview;
        public ImageView videoShare;
        public ImageView videoComment;
        public SimpleDraweeView videoImage;
        public FrameLayout fl;
        public DinProTextView videoTime;
        public View itemOverlay;
        public View itemBottomOverlay;
        public RelativeLayout defaultRl;
        public RelativeLayout ratioRelativeLayout;
        public int index;
        public ContinuousViewHolder(View view) {
            super(view);
            fl = (FrameLayout) view.findViewById(R.id.continuous_item_fl);
            defaultRl = (RelativeLayout) view.findViewById(R.id.continuous_item_default_rl);
            ratioRelativeLayout = view.findViewById(R.id.video_player);
            ViewGroup.LayoutParams layoutParams = ratioRelativeLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(mContext);
            // Integer division runs before the multiplication: a width of 1080 gives 1080/16 = 67,
            // times 9 = 603px rather than 607.
            layoutParams.height = layoutParams.width / 16 * 9;
            ratioRelativeLayout.setLayoutParams(layoutParams);
            videoImage = (SimpleDraweeView) view.findViewById(R.id.continuous_item_default_image);
            videoTitle = (TextView) view.findViewById(R.id.continuous_item_title);
            videoTime = (DinProTextView) view.findViewById(R.id.continuous_item_time);
            videoShare = (ImageView) view.findViewById(R.id.continuous_item_share);
            videoComment = (ImageView) view.findViewById(R.id.continuous_item_comment);
            itemOverlay = view.findViewById(R.id.continuous_item_overlay);
            itemBottomOverlay = view.findViewById(R.id.continuous_item_bottom_overlay);
            videotagview = (TagView) view.findViewById(R.id.videotagview);
        }

        /**
         * Tags are matched to ids by index: the tag at position i opens the id at index i of the
         * article's keyword id string.
         */
        public void showNewsTag(final int pos, String[] vc2keywords) {
            videotagview.removeAllTags();
            videotagview.addTags(vc2keywords);
            videotagview.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(int position, Tag tag) {
                    // Ids are read at tap time from the article at pos. A tap whose index has no
                    // matching id is ignored.
                    String[] keywordIds = Utils.splitKeywords(mList.get(pos).getNumkeywordid());
                    if (keywordIds.length > 0 && position < keywordIds.length) {
                        if (clickable) {
                            IntentUtils.startTagViewActivity(mContext, keywordIds[position], tag.text, "");
                        }
                    }
                }
            });
        }
    }

    public class ContinuousTopViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout topRl;
        public ContinuousTopViewHolder(View view) {
            super(view);
            topRl = (RelativeLayout) view.findViewById(R.id.continuous_item_top_rl);
        }
    }

    /**
     * The footer exists only to take up the height computed in onBindViewHolder; noData is looked
     * up but not changed here.
     */
    public class ContinuousBottomViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout bottomRl;
        private TextView noData;

        public ContinuousBottomViewHolder(View view) {
            super(view);
            bottomRl = (RelativeLayout) view.findViewById(R.id.continuous_item_bottom_rl);
            noData = (TextView) view.findViewById(R.id.continuous_item_bottom_no_data);
        }
    }

    /**
     * Receives the adapter position captured at bind time, not the article.
     */
    public interface OnItemOverlayClickListener{
        public void onItemOverlayClick(int pos);
    }

    public interface OnItemBottomOverlayClickListener{
        public void onItemBottomOverlayClick(int pos);
    }

    public interface OnItemCommentClickListener{
        public void onItemCommentClick(ArticleEntity.Article article);
    }

    public interface OnItemShareClickListener{
        public void onItemShareClick(ArticleEntity.Article article);
    }
    public interface OnItemImageClickListener{
        public void onItemImageClick(ViewGroup containerView, ArticleEntity.Article article);
    }
}
