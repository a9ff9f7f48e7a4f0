/*
 * Binds each important-info entry to a card with an image and a title, and turns a tap into a
 * report event followed by navigation. The click builds a Content object from the entry, using the
 * attached article's id and title when one is present. It records the tap under block "hot_user"
 * with the 1-based position and tags the jump URI with the same page code and block. It then opens
 * the content through BaseViewUtils, or through SSOpen if that call returns false.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectMatchBean;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.SSOpen;

import java.util.List;

public class ImportantAdapter extends RecyclerView.Adapter<ImportantAdapter.MyViewHolder> {
    private static final String TAG = "ImportantAdapter";
    private final Context mContext;
    /**
     * Held by reference; getItemCount and the click handler read it directly, so changes to it
     * must be followed by the matching notify calls.
     */
    private final List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> mList;
    private String mProjectID;
    private String sourceParams;

    public ImportantAdapter(Context context, List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> list, String projectID, String sourceParams) {
        mContext = context;
        mList = list;

        this.mProjectID = projectID;
        this.sourceParams = sourceParams;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.important_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        String pic_url = mList.get(position).getPic_url();
        // An empty URL still calls setImageURI with "", so a recycled holder does not keep the
        // previous item's picture.
        if (!TextUtils.isEmpty(pic_url)) {
            holder.icon.setImageURI(pic_url);
        } else {
            holder.icon.setImageURI("");
        }

        holder.title.setText(mList.get(position).getTitle());

        // Only the last item gets the extra right margin of dimen_10; in a list of 5, that is the
        // item at position 4.
        if (position == mList.size() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            holder.itemView.setLayoutParams(layoutParams);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entry at click time, using the position captured when this holder
                // was bound.
                ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity listEntity = mList.get(position);

                Logcat.e(TAG, "重点运营位跳转 ----->> 跳转：" + listEntity.getJump_type());

                Content content = new Content();
                content.setNew_version_type(listEntity.getJump_type());
                // The jump URL fills both the action and the click URL. It also serves as the
                // article id until an attached article overrides it below.
                content.setNew_version_action(listEntity.getJump_url());

                content.setNumarticleid(listEntity.getJump_url());
                content.setVc2clickgourl(listEntity.getJump_url());

                content.setVc2title(listEntity.getTitle());
                content.setJump_uri(listEntity.getJump_uri());

                // An attached article replaces the id and title taken from the entry itself.
                ProjectArticleBean article = listEntity.getArticle();
                if (article != null) {
                    content.setNumarticleid(article.getNumarticleid());
                    content.setVc2title(article.getVc2title());
                }

                ProjectMatchBean match = listEntity.getMatch();
                if (match != null) {
                    content.setLeague_type(match.getLeague_type());
                }

                // Posted before navigation with the 1-based position and the entry's resource id;
                // the third item with res id 88 sends "3" and "88".
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(
                        IxsaTroReportUtils.getProjectPageCode(mProjectID),
                        "hot_user",
                        "" + (position + 1),
                        "" + listEntity.getRes_id(),
                        sourceParams));


                //jump_uri 增加上报参数
                content.setJump_uri(IxsaTroReportParamUtils.addJumpUriParams(content.getJump_uri(), IxsaTroReportUtils.getProjectPageCode(mProjectID), "hot_user"));

                // When the jump URI is not handled, the content is opened directly, with s2 and s3
                // carrying the page code and block.
                if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                    content.s2 = IxsaTroReportUtils.getProjectPageCode(mProjectID);
                    content.s3 = "hot_user";

                    SSOpen.OpenContent.open(mContext, content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;
        TextView title;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.img_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
