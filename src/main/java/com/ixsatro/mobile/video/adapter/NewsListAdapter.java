/*
 * Binds a list of news items to RecyclerView rows in one of three layouts chosen by each item's
 * type. The view type is the ordinal of the item's type, which must line up with the TEXT, IMG and
 * VIDEO constants for onCreateViewHolder to pick a layout. Binding stores the item as the row's
 * tag, which the click listener reads back, then fills text rows with HTML that has clickable
 * links and image rows with a picture sized once in the constructor.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.parser.NewsItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public  class NewsListAdapter extends SSBaseAdapter<NewsItemEntity> {
    private static final String TAG = "NewsListAdapter";

    private static final int TEXT = 0;//文字
    private static final int IMG  = 1;//图文
    private static final int VIDEO= 2;//视频

    //图片尺寸
    private int imgWidth = 0;
    private int imgHeight = 0;

    public NewsListAdapter(List<NewsItemEntity> list, Context context){
        super(list, context);
        initParams();
    }

    /**
     * The width uses the shorter screen side, so it is the same in either orientation, less
     * padding on both sides; the height keeps a 1.78:1 ratio. E.g. a 1080x1920 screen with 48 px
     * padding gives 984 by 552.
     */
    private void initParams() {
        //计算图片尺寸
        int usableScreenWidth = Math.min(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        int padding = (int) mContext.getResources().getDimension(R.dimen.news_padding);

        imgWidth  = usableScreenWidth - 2 * padding;
        imgHeight = (int) (imgWidth / 1.78);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type must be non-null, since its ordinal is read here.
        return mList.get(position).getType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType){
            case TEXT:      //文字
                // Inflated with a null root, so the layout params of the layout's own root are not
                // applied.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_text, null);
                viewHolder = new ItemHolder(view);
                break;
            case IMG:       //图文
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_img,  null);
                viewHolder = new ItemHolder(view);
                break;
            case VIDEO:     //视频
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_video,null);
                viewHolder = new ItemHolder(view);
                break;
            default:
                break;
        }
        // A view type outside 0 to 2 leaves view null and fails here.
        if (view == null) {
            throw new RuntimeException("unKonw viewType");
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The tag is the item that onBindViewHolder stored on this row.
                NewsItemEntity newsItemEntity = (NewsItemEntity) v.getTag();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItemEntity content = mList.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // The tag is set again on every bind, so a recycled row reports its current item when
        // clicked.
        holder.itemView.setTag(mList.get(position));
        switch (content.getType()) {
            case TEXT://文字
                // The leading "&nbsp" entities indent the first line; the text is parsed as HTML
                // and its links are made clickable.
                String text = "&nbsp&nbsp  " + content.getText();
                itemHolder.text.setText(Html.fromHtml(text));
                itemHolder.text.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case IMG://图片
                //调整图片尺寸
                ViewGroup.LayoutParams params = itemHolder.image.getLayoutParams();

                // The sizes computed in initParams are applied to every image row.
                params.width  = imgWidth;
                params.height = imgHeight;


                //加载图片
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(content.getUrl()))
                        .setAutoPlayAnimations(true)
                        .build();
                // Fresco loads the image from the item's url and plays animated images
                // automatically.
                itemHolder.image.setController(controller);
                break;
            default:
                break;
        }
    }



    public class ItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView  text;

        public ItemHolder(View itemView) {
            super(itemView);
            // findViewById gives null for an id the layout lacks; binding touches text only for
            // text rows and image only for image rows.
            image = (SimpleDraweeView) itemView.findViewById(R.id.img);

            text  = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
