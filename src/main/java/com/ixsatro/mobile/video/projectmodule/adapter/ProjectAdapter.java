/*
 * Picks a row layout for each project-page list item and registers one delegate per layout key;
 * the base adapter asks each delegate's isForViewType, which calls getItemType. getItemType maps
 * the item's res_content_style, and for style 2 the article's image count, to one of the TYPE_
 * keys, falling back to TYPE_NONE. setZanNum fills and wires the like and comment counters for the
 * image delegates, which receive this adapter. jumpContent turns a clicked item into a Content and
 * opens it, first through a jump URI and otherwise through SSOpen.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * @Detail 多图 单图 文字布局
 */
public class ProjectAdapter extends MultiItemTypeAdapter<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private static final String TAG = ProjectAdapter.class.getSimpleName();

    /**
     * Layout keys passed to addItemViewDelegate and returned by getItemType; a delegate claims an
     * item only when getItemType yields its own key, so a new style needs both a case in
     * getItemType and a registered delegate.
     */
    public static final int TYPE_BIG_IMG = 14;
    public static final int TYPE_SMALL_IMG = 13;
    public static final int TYPE_IMG_COLLECTION = 16;
    public static final int TYPE_IMG_THREE = 17;
    public static final int TYPE_MATCH = 15;
    private static final int TYPE_TITLE = 12;
    private static final int TYPE_NONE = 11;

    private String sourceParams;

    /**
     * Keys 16 and 17 get separate PImgCollectionViewDelegate instances built with the same
     * arguments.
     */
    public ProjectAdapter(Context context, List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> mList, String mProjectId, String BKNUM, String sourceParams) {
        super(context, mList);

        this.sourceParams = sourceParams;
        //标题
        addItemViewDelegate(TYPE_TITLE, new PTitleDelegate());
        //大图
        addItemViewDelegate(TYPE_BIG_IMG, new ProjectBigViewDelegate(mContext, mProjectId, sourceParams, this));
        //小图
        addItemViewDelegate(TYPE_SMALL_IMG, new ProjectSmallViewDelegate(mContext, mProjectId, sourceParams, this));
        //4格图
        addItemViewDelegate(TYPE_IMG_COLLECTION, new PImgCollectionViewDelegate(mContext, mProjectId, sourceParams, this));
        //3格图
        addItemViewDelegate(TYPE_IMG_THREE, new PImgCollectionViewDelegate(mContext, mProjectId, sourceParams, this));
        //比赛卡片
        PMatchViewDelegate matchViewDelegate = new PMatchViewDelegate(mContext, mProjectId, sourceParams, "main-body");
        // The match delegate is handed the same list instance that the base adapter holds, not a
        // copy.
        matchViewDelegate.setListEntityList(mList);
        addItemViewDelegate(TYPE_MATCH, matchViewDelegate);

        // Fallback for unknown styles and for style 5 without match data; its convert binds
        // nothing, so such rows show only the empty layout.
        addItemViewDelegate(TYPE_NONE, new NoneItemDelegate());


    }

    /**
     * Returns the layout key for an item, and every isForViewType in these delegates compares
     * against it. For example, style 1 gives 14, style 4 gives 16, style 6 gives 12, and style 3
     * or any unlisted style gives 11. Style 2 depends on the article's inum: "4" gives 17, while
     * "2", an empty value or no article gives 13.
     */
    public static int getItemType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item) {

        int realResContent_style = TYPE_NONE;
        int realStyle = item.getRes_content_style();
        switch (realStyle) {
            case 1://大图 视频
                realResContent_style = TYPE_BIG_IMG;
                break;
            case 2:
                //小图文 根据数量
                realResContent_style = checkWhichStyle(item);
                break;
            // Style 5 becomes a match card only when match data is present; otherwise the key
            // stays TYPE_NONE.
            case 5:
                if(item.getMatch() != null) {
                    realResContent_style = TYPE_MATCH;
                }
                break;
            case 4://4格图
                realResContent_style = TYPE_IMG_COLLECTION;
                break;
            case 6:
                realResContent_style = TYPE_TITLE;
                break;
            default:
                break;
        }
        return realResContent_style;
    }

    /**
     * 点赞
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * Shows the comment and like counts as formatted by Utils.getWhichCount, or blanks them when
     * empty. It then installs the like and comment click handlers on this holder; each bind
     * replaces the previous listeners.
     */
    public void setZanNum(ViewHolder holder, ProjectArticleBean article, String mArticleType, String mProjectId) {
        String commentNum = article.getComment_number();
        if (!TextUtils.isEmpty(commentNum)) {
            String comment = Utils.getWhichCount(commentNum);
            holder.setText(R.id.tv_collection_comment, comment);
        } else {
            holder.setText(R.id.tv_collection_comment, "");
        }

        String zanNum = article.like_number;

        if (!TextUtils.isEmpty(zanNum)) {
            String zan = Utils.getWhichCount(zanNum);
            holder.setText(R.id.tv_collection_zan, zan);
        } else {
            holder.setText(R.id.tv_collection_zan, "");
        }

        // The network helper is created on the first like and shared by all rows. The isGood check
        // stops a second like for the same article object, because isGood is set to true before
        // the request is sent.
        holder.getView(R.id.ll_collection_zan).setOnClickListener(view -> {
            if (goodCollectAttentionNetUtils == null) {
                goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
            }
            if (article.isGood)
                return;
            TextView collectionZan = (TextView) holder.getView(R.id.tv_collection_zan);
            ImageView collectionZanIV = (ImageView) holder.getView(R.id.iv_collection_zan);
            collectionZanIV.setSelected(true);
            // The count is raised locally instead of waiting for the server; for example,
            // like_number "99" becomes 100 and is stored back as "100" before the label is
            // refreshed.
            long newZan = Utils.parseLong(article.like_number) + 1;
            collectionZan.setClickable(false);

            article.like_number = String.valueOf(newZan);
            article.isGood = true;
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            goodCollectAttentionNetUtils.good_api(userId, article.getNumarticleid(), "app", mArticleType, GoodCollectAttentionNetUtils.STATE.GOOD);
            collectionZan.setText(Utils.getWhichCount(String.valueOf(article.like_number))); // 点赞后直接刷新

            //发送赞上报
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getZanDataParam(IxsaTroReportUtils.getProjectPageCode(mProjectId), "main_body", "likes", "2020", article.getNumarticleid(), "1", "1"));
            GDSAnimUtil.showGoodAnim(mContext, GDSAnimUtil.getRSRect(view), GDSAnimUtil.getViewGroup(mContext));
        });

        // Only sends a report event for the comment tap; no screen is opened here.
        holder.getView(R.id.ll_collection_comment).setOnClickListener(view -> {
            //评论
            String s = "&page=" + IxsaTroReportUtils.getProjectPageCode(mProjectId)
                    + "&act=3030&cont=" + article.getNumarticleid() + "&block=main_body" + "&rseat=c_button";
            RSDataPost.shared().addEvent(s + BaseActivity.getSourceParams(mContext));
        });
    }

    /**
     * Splits style 2 into the three-image layout when the article reports at least three images.
     * Otherwise, including a null item, a null article or an empty inum, it picks the small-image
     * layout; inum must parse as an int.
     */
    private static int checkWhichStyle(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity) {
        if (listEntity != null) {
            ProjectArticleBean article = listEntity.getArticle();
            if (article != null) {
                String inum = article.getInum();
                if (!TextUtils.isEmpty(inum) && Integer.valueOf(inum) >= 3) {
                    return TYPE_IMG_THREE;
                }
            }
        }
        return TYPE_SMALL_IMG;
    }

    /**
     * Header row for style 6, showing only the item's title.
     */
    private class PTitleDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.project_title_item_layout;
        }

        @Override
        public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
            Logcat.d(TAG, "标题布局" + item.getRes_content_style());
            return getItemType(item) == TYPE_TITLE;
        }

        @Override
        public void convert(ViewHolder holder, ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, int position) {
            holder.getConvertView().setTag(listEntity.getTitle());
            holder.setText(R.id.tv_title, listEntity.getTitle());
        }
    }

    /**
     * Catch-all delegate for items that no other key claims.
     */
    private class NoneItemDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.type_none_view;
        }

        @Override
        public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
            Logcat.d(TAG, "默认布局" + item.getRes_content_style());
            return getItemType(item) == TYPE_NONE;
        }

        @Override
        public void convert(ViewHolder holder, ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, int position) {


        }
    }

    /**
     * Opens the target of a clicked item. Items whose jump_uri contains "image" are ignored.
     */
    public static void jumpContent(Context mContext, final ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, String mProjectId) {
        Logcat.e(TAG, " ----->> 跳转：" + listEntity.getJump_type());
        if (!TextUtils.isEmpty(listEntity.getJump_uri())
                && listEntity.getJump_uri().contains("image")) {
            return;
        }
        Content content = new Content();
        content.setNew_version_type(listEntity.getJump_type());
        content.setNumarticleid(listEntity.getJump_url());
        content.setVc2clickgourl(listEntity.getJump_url());
        content.setVc2title(listEntity.getTitle());
        content.setNew_version_action(listEntity.getJump_url());
        content.setJump_uri(listEntity.getJump_uri());
        // Article data wins over the item's own fields, so numarticleid and the title set from
        // jump_url and the item title above are overwritten when an article exists.
        ProjectArticleBean articleBean = listEntity.getArticle();
        if (articleBean != null) {
            content.setNumarticleid(articleBean.getNumarticleid());
            content.setVc2title(articleBean.getVc2title());
        }
        MatchEntity.Match match = listEntity.getMatch();
        if (match != null) {
            content.setLeague_type(match.getLeague_type());
        }
        content.setSeekToPosition(0);
        // Project page code and the "main_body" block are appended to the jump URI before it is
        // tried.
        content.setJump_uri(IxsaTroReportParamUtils.addJumpUriParams(content.getJump_uri(), IxsaTroReportUtils.getProjectPageCode(mProjectId), "main_body"));
        // SSOpen is used only when intentToJumpUri reports that it did not handle the content; s2
        // and s3 carry the same page code and block for that path.
        if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
            content.s2 = IxsaTroReportUtils.getProjectPageCode(mProjectId);
            content.s3 = "main_body";
            SSOpen.OpenContent.open(mContext, content);
        }
    }
}
