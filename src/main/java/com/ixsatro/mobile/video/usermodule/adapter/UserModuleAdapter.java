/*
 * Feeds a RecyclerView with UserModuleBean items, and each item is drawn by the delegate whose
 * isForViewType accepts its type field. The constructor registers every delegate once. The inner
 * delegates share the adapter's context and report params, plus the hasRedHot flag that setRedHot
 * updates and the center delegate reads at bind time. Helper methods look up, replace or insert
 * items and then notify the view, and a static helper reduces member cards to package and VIP
 * expiry flags. Several delegates hold their own nested RecyclerView and give it a new adapter on
 * each bind.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UserMemberAssetsEntity;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserPersonCenterViewPager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.OperationImageView;

import java.util.ArrayList;
import java.util.List;

public class UserModuleAdapter extends MultiItemTypeAdapter<UserModuleBean>
{
    /**
     * Report parameters passed to the delegates and used for show events.
     */
    private ParamUtils.Params mParams;

    /**
     * Red-dot state set from outside; ModelCenterDelegate reads it each time it binds.
     */
    boolean hasRedHot = false;

    public UserModuleAdapter(Context context, List<UserModuleBean> datas, ParamUtils.Params param)
    {
        super(context, datas);
        this.mParams = param;
        // For the delegates defined in this class, each registration key equals the type value its
        // isForViewType accepts; for example, ModelCenterDelegate is registered under 1 and
        // matches type 1.
        addItemViewDelegate(7, new UserDelegateNew(mContext));
        addItemViewDelegate(0, new ModelLNewDelegate());
        addItemViewDelegate(1, new ModelCenterDelegate());
        addItemViewDelegate(2, new ADDelegate());
        addItemViewDelegate(10, new UserContentHorSmallDelegate(mContext,param));
        addItemViewDelegate(11, new UserContentHorBigDelegate(mContext,param));
        addItemViewDelegate(12, new UserContent4Delegate(mContext,param));
        addItemViewDelegate(13, new UserContent6Delegate(mContext,param));
        //兴趣管理
        addItemViewDelegate(6, new UserInterestDelegate(mContext,param));
        addItemViewDelegate(8, new BottomDelegate());
        addItemViewDelegate(9, new WorkModelDelegate());
    }

    /**
     * Stores the flag without notifying the adapter, so the new value only appears when a center
     * item is next bound, for example after refreshUserUI or a data change.
     */
    public void setRedHot(boolean hasRed)
    {
        Logcat.d("yzj","UserModuleAdapter setRedHot old=" + hasRedHot   + " new=" + hasRed);
        if(hasRedHot != hasRed)
        {
            hasRedHot = hasRed;
        }
    }

    /**
     * Returns a new list without any entry whose code is "recommendLottery", keeping the other
     * entries in order; the input list is not modified.
     */
    private List<UserMemberAssetsEntity> deleteLottery(List<UserMemberAssetsEntity> memberAssets)
    {
        List<UserMemberAssetsEntity> list = new ArrayList<>();
        for (UserMemberAssetsEntity index : memberAssets)
        {
            if ("recommendLottery".equals(index.code))
                continue;

            list.add(index);
        }
        return list;
    }

    /**
     * Folds all cards into one result. A null or empty list gives a new entity with its default
     * fields. Otherwise both expired flags start true, and any unexpired card of the matching
     * level clears one of them: level "3" counts as a package, "1" or "2" as VIP, and other levels
     * are ignored. Example: cards {level 1, expired "true"} and {level 2, expired "false"} give
     * isHadVip true and isVipExpired false, while isPkgExpired stays true because no level 3 card
     * was seen.
     */
    public static CardListExpiredEntity isVipExpired(List<UserMemberCardEntity> memberCardList)
    {
        if (CommonUtils.isListEmpty(memberCardList))
            return new CardListExpiredEntity();

        CardListExpiredEntity cardList = new CardListExpiredEntity();
        cardList.isPkgExpired = true;
        cardList.isVipExpired = true;
        for (UserMemberCardEntity entity : memberCardList)
        {
            String vipLevel = entity.getVipLevel();
            if ("3".equals(vipLevel))
            {
                cardList.isHadPkg = true;
                // Expiry is compared with the string "true"; any other value, including null,
                // counts as not expired.
                if (!"true".equals(entity.getExpired()))
                    cardList.isPkgExpired = false;
            }
            else if ("1".equals(vipLevel) || "2".equals(vipLevel))
            {
                cardList.isHadVip = true;
                if (!"true".equals(entity.getExpired()))
                    cardList.isVipExpired = false;
            }
        }
        return cardList;
    }

    /**
     * Returns the first item with the given type, or null when the list is null or has no such
     * item.
     */
    public UserModuleBean getModule(int type)
    {
        List<UserModuleBean> mDatas = getDatas();
        if (mDatas == null)
            return null;
        for (UserModuleBean moduleBean : mDatas)
        {
            if (type == moduleBean.type)
            {
                return moduleBean;
            }
        }
        return null;
    }

    public void refreshUserUI()
    {
        if (CommonUtils.isListEmpty(mDatas))
            return;

        // Refreshes only when at least two items exist; it rebinds positions 0 and 1, so a list
        // with a single item is left alone.
        if (mDatas.size() > 1) {
            notifyItemRangeChanged(0, 1);
            notifyItemRangeChanged(1, 1);
        }
    }

    /**
     * Null or empty input is ignored, so this cannot clear the list; otherwise the given list
     * object becomes the adapter's data and every item rebinds.
     */
    public void updateModule(List<UserModuleBean> beans)
    {
        if (beans == null || beans.isEmpty())
        {
            return;
        }

        mDatas = beans;
        notifyDataSetChanged();
    }

    /**
     * Does nothing while the list is null or empty. A negative position appends; otherwise
     * List.add inserts, which throws IndexOutOfBoundsException for a position above the current
     * size.
     */
    public void addModule(int position, UserModuleBean data)
    {

        List<UserModuleBean> mDatas = getDatas();
        if (mDatas == null || mDatas.isEmpty())
        {
            return;
        }
        if (position >= 0)
        {
            mDatas.add(position, data);
        } else
        {
            mDatas.add(data);
        }

        notifyDataSetChanged();
    }

    /**
     * Treats a null list or two or fewer items as having no modules.
     */
    public boolean isNoModule()
    {
        List<UserModuleBean> mDatas = getDatas();
        if (mDatas == null || mDatas.size() <= 2)
        {
            return true;
        }
       return false;
    }
    /**
     * Binds the member center section: a title from memberBean.text and a pager fed with its data
     * beans plus two red-dot flags.
     */
    private  class ModelCenterDelegate implements ItemViewDelegate<UserModuleBean>
    {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_m_center;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 1 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean t, int position) {
            if(t == null)
            {
                return;
            }
            Logcat.d("yzj","ModelCenterDelegate convert position=" + position);
            UserModuleNewEntity.RetDataBean.MemberBean memberBean = t.memberBean;
            holder.setVisible(R.id.ll_user_title,true);
            holder.setText(R.id.tv_user_title, Utils.parseNull(memberBean.text));
            holder.setVisible(R.id.tv_user_title_more,false);


            UserPersonCenterViewPager rvCenter = (UserPersonCenterViewPager) holder.getView(R.id.rv_user_center);
            List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> dataBeans = memberBean.data;

            // Red dot from the data: set by scanning the member assets for the first
            // "recommendLottery" entry and checking its isRedMark; the loop stops at that entry
            // whether or not it is marked.
            boolean isRedHot = false;
            if(t.userInfo != null && !CommonUtils.isListEmpty(t.userInfo.memberAssets))
            {
                List<UserMemberAssetsEntity> list = t.userInfo.memberAssets;
                for (UserMemberAssetsEntity entity : list)
                {
                    if("recommendLottery".equals(entity.code))
                    {
                       if(entity.isRedMark == 1)
                       {
                            isRedHot = true;
                       }
                        break;
                    }
                }
            }
            // Passes the data-driven flag and the adapter's hasRedHot as separate arguments, so
            // the pager receives each one on its own.
            rvCenter.setCenterData(dataBeans,isRedHot,mParams,hasRedHot);
        }
    }

    /**
     * Shows the work modules in a three-column grid inside the item, with the title area hidden.
     */
    private class WorkModelDelegate implements ItemViewDelegate<UserModuleBean>
    {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 9 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean t, int position)
        {
            holder.setVisible(R.id.ll_user_title,false);
            RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rv_user_model);
            // The layout manager is created once per recycled view. Later binds set a new adapter
            // built with this item's list.
            if(rvContent.getLayoutManager() == null)
            {
                rvContent.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            List<UserModuleEntity.RetDataBean.ListBean> list = t.retDataBean.list;
            if(rvContent.getAdapter() == null)
            {
                UserWorkModuleAdapter adapter = new UserWorkModuleAdapter(mContext,list);
                rvContent.setAdapter(adapter);
            }
            else
            {
                rvContent.setAdapter(new UserWorkModuleAdapter(mContext,list));
            }
        }
    }

    /**
     * Shows the item's first big-banner ad as a tappable image.
     */
    private class ADDelegate implements ItemViewDelegate<UserModuleBean>
    {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_ad;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 2 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean t, int position) {
            Logcat.d("yzj","ADDelegate convert position=" + position);


            OperationImageView ivIcon = (OperationImageView) holder.getView(R.id.iv_ad_module_icon);
            ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
            // The height is set on each bind to the screen-scaled value that RSScreenUtils returns
            // for 162.
            layoutParams.height = RSScreenUtils.SCREEN_VALUE(162);
            ivIcon.setLayoutParams(layoutParams);
            String imgUrl = null;
            // Kept in a one-element array so the click lambda, which can only capture effectively
            // final locals, can read the value assigned below.
            final String[] clickAdUrl = {null};
            //点击命令
            List<String> clk;
            //展示命令
            List<String> imp;
            String jumpUri = null;
            final List<TemplateADData> bigBannerADLists = t.getBigBannerADLists();
            // Only the first ad, its first image and its first click URL are used; with no ad, the
            // image loads an empty URL and shows the placeholder drawable.
            if(bigBannerADLists != null && bigBannerADLists.size() > 0)
            {
                TemplateADData templateADData = bigBannerADLists.get(0);
                if(templateADData != null)
                {
                    //跳转地址
                    jumpUri = templateADData.getUri();
                    //图片
                    List<String> img = templateADData.getImg();
                    if(img != null && img.size() > 0 )
                    {
                        imgUrl = img.get(0);
                    }
                    clk = templateADData.getClk();
                    if(clk != null && clk.size() > 0)
                    {
                        clickAdUrl[0] = clk.get(0);
                    }
                    imp = templateADData.getImp();
                    if(imp != null && imp.size() > 0)
                    {
                        // Every impression URL is reported on each bind, so scrolling the view
                        // back into sight reports them again.
                        for (int i = 0; i < imp.size(); i++)
                        {
                            SportAdUtils.adSportReport(imp.get(i));
                        }
                    }
                }
            }
            //加载图片
            ivIcon.setUrl(Utils.parseNull(imgUrl),R.drawable.shape_eee_bg);
            //跳转
            final String finalJumpUri = jumpUri;
            // On tap, the click URL is reported when present, then the jump URI is opened with
            // page and position parameters added.
            ivIcon.setOnClickListener(view ->
            {
                if(!TextUtils.isEmpty(clickAdUrl[0]))
                {
                    SportAdUtils.adSportReport(clickAdUrl[0]);
                }
                BaseViewUtils.intentToJumpUri(mContext,IxsaTroReportParamUtils.addJumpUriParams(finalJumpUri,"my.home","operate_position"));

            });
        }
    }

    /**
     * Draws a static footer layout; there is nothing to bind.
     */
    private class BottomDelegate implements ItemViewDelegate<UserModuleBean>
    {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_model_no_more;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 8 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean t, int position) {

        }
    }

    /**
     * Shows the member assets as a horizontal strip, with the title area and divider hidden.
     */
    private class ModelLNewDelegate  implements ItemViewDelegate<UserModuleBean>
    {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 0 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean t, int position)
        {
            if(t == null)
            {
                return;
            }
            Logcat.d("yzj","ModelLNewDelegate convert position=" + position);
            holder.setVisible(R.id.user_title_margin_view,false);
            holder.setVisible(R.id.ll_user_title,false);
            holder.setVisible(R.id.v_user_model,false);
            RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rv_user_model);
            // The layout manager is created once per recycled view; the adapter below is replaced
            // on every bind.
            if(rvContent.getLayoutManager() == null)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvContent.setLayoutManager(layoutManager);
            }
            // Lottery entries are removed before both reporting and display, so the reported
            // positions match the strip.
            List<UserMemberAssetsEntity> list = deleteLottery(t.topTextList);
            if(!CommonUtils.isListEmpty(list))
            {
                for (int i = 0; i < list.size(); i++)
                {
                    if(list.get(i) != null)
                    {
                        // Positions are reported starting from 1; for example, the third asset
                        // reports "3" along with its id.
                        IxsaTroReportUtils.pageTabShow(mParams,"my.home","property",String.valueOf(i+1),String.valueOf(list.get(i).id));
                    }
                }
            }
            // The adapter gets the filtered list together with the whole item.
            UserModuleLNewAdapter adapter = new UserModuleLNewAdapter(mContext, list,t);
            rvContent.setAdapter(adapter);

        }
    }

}
