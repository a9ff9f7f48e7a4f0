/*
 * Renders a RecyclerView of live-match chat and push items. Each LiveBean's item_type chooses the
 * layout in onCreateView and the binding branch in onBindData, while the base class supplies
 * header rows and its own types 9001–9003. Every insert or remove helper edits mBeans and then
 * notifies at the list index plus getHeaderCount(), so the data list and the adapter positions
 * stay in step. Three items (the recommendation to replace, the last barrage and the last mutual
 * news) are tracked by reference and found with lastIndexOf to swap or delete them in place.
 */
package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.deepcube.live.bean.FormBean;
import com.braravex.deepcube.live.bean.FormationBean;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.deepcube.live.bean.IMPushBean;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.bean.LiveBarrageBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.bean.MatchFocusBean;
import com.braravex.deepcube.live.bean.Music;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.deepcube.live.bean.NewsListBean;
import com.braravex.deepcube.live.bean.ScheduleAllBean;
import com.braravex.deepcube.live.bean.TextPushBean;
import com.braravex.deepcube.live.constract.AiBallPresenterImpl;
import com.braravex.deepcube.live.itemviews.AudioLinearLayout;
import com.braravex.deepcube.live.itemviews.ContentPushLinearLayout;
import com.braravex.deepcube.live.itemviews.EventDataView;
import com.braravex.deepcube.live.itemviews.FootballTeamRankView;
import com.braravex.deepcube.live.itemviews.FromSourceLayout;
import com.braravex.deepcube.live.itemviews.ImagesBannerView;
import com.braravex.deepcube.live.itemviews.LiveBarrageItemView;
import com.braravex.deepcube.live.itemviews.LiveHelpView;
import com.braravex.deepcube.live.itemviews.LiveItemMutualNewsView;
import com.braravex.deepcube.live.itemviews.LiveRecommendLayout;
import com.braravex.deepcube.live.itemviews.LiveTextCatalogView;
import com.braravex.deepcube.live.itemviews.LiveTextView;
import com.braravex.deepcube.live.itemviews.MatchCastView;
import com.braravex.deepcube.live.itemviews.MatchFocusView;
import com.braravex.deepcube.live.itemviews.MultiImageTextLinearLayout;
import com.braravex.deepcube.live.itemviews.NewsImagesView;
import com.braravex.deepcube.live.itemviews.NewsListLinearLayout;
import com.braravex.deepcube.live.itemviews.NewsView;
import com.braravex.deepcube.live.itemviews.QATextButtonsView;
import com.braravex.deepcube.live.itemviews.ScheduleViewView;
import com.braravex.deepcube.live.itemviews.ScienceAnalyzeView;
import com.braravex.deepcube.live.itemviews.TextButtonsStrView;
import com.braravex.deepcube.live.itemviews.TextButtonsView;
import com.braravex.deepcube.live.itemviews.VideoLinearLayout;
import com.braravex.deepcube.live.itemviews.WordEntryLinearLayout;
import com.braravex.deepcube.live.views.LiveFeedbackView;
import com.braravex.deepcube.live.views.MatchGuideView;
import com.braravex.deepcube.util.DateUtils;
import com.braravex.xiaoning.R;

import java.util.Date;
import java.util.List;

/**
 * 直播推送聊天数据
 */

public class LiveAdapter extends BaseRecyclerAdapter<LiveBean> {
    private AiBallPresenterImpl mAiBallPresenter;

    //待替换的推荐数据
    public LiveBean mRefreshRecommend;
    //最后一条动态信息
    public LiveBean mLastBarrageBean;

    //最后一条互动新闻
    public LiveBean mLastMutualNews;
    //动态信息刷新标记
    public boolean isRefreshBarrage = false;

    /**
     * The untyped list goes to the base class, which holds it as mBeans; init() then clears the
     * barrage and mutual-news tracking before any item is bound.
     */
    public LiveAdapter(Context context,List datas ) {
        super(context, datas);
        init();
    }

    /**
     * Resets only the barrage and mutual-news tracking; mRefreshRecommend keeps whatever reference
     * it already holds.
     */
    public void init(){
        isRefreshBarrage = false;
        mLastBarrageBean = null;
        mLastMutualNews = null;

    }

    /**
     * Stores the presenter so it can be read back through getAiBallPresenter; the adapter itself
     * makes no calls on it.
     */
    public void setPresenter(AiBallPresenterImpl aiBallPresenter){
        mAiBallPresenter = aiBallPresenter;
    }

    public AiBallPresenterImpl getAiBallPresenter(){
        return mAiBallPresenter;
    }


    /**
     *  刷新推荐信息
     */
    public void refreshRecommend(LiveBean liveBean) {
        // With no recommendation marked for replacement there is nothing to find, so the call does
        // nothing.
        if(mRefreshRecommend == null){
            return;
        }
        // lastIndexOf matches with equals and takes the last occurrence, so if equal beans appear
        // twice only the later one is replaced; -1 means the marked bean is no longer in the list.
        int positionInBeans = mBeans.lastIndexOf(mRefreshRecommend);
        if(positionInBeans < 0){
            return;
        }
        mBeans.set(positionInBeans,liveBean);
        // The list index is turned into an adapter position by adding the header rows, e.g. index
        // 4 with 1 header notifies position 5.
        notifyItemChanged(positionInBeans + getHeaderCount());

    }

    /**
     *  删除最后一条动态信息
     */
    public void removeLastBarrageItem() {
        // Nothing is removed until a barrage item has been recorded in mLastBarrageBean.
        if(mLastBarrageBean != null){
            // The tracked bean is looked up by equals from the end of the list, so the most recent
            // matching entry is the one removed.
            int positionInBeans = mBeans.lastIndexOf(mLastBarrageBean);
            mBeans.remove(positionInBeans);
            notifyItemRemoved(positionInBeans + getHeaderCount());
            // Clearing the reference makes a second call a no-op instead of removing another item.
            mLastBarrageBean = null;
        }
    }

    /**
     * Swaps the tracked barrage item for the new bean in the same row, so the list length and the
     * other positions are unchanged.
     */
    public void refreshBarrage(LiveBean liveBean) {
        if(mLastBarrageBean != null){
            int positionInBeans = mBeans.lastIndexOf(mLastBarrageBean);
            mBeans.set(positionInBeans,liveBean);
            notifyItemChanged(positionInBeans + getHeaderCount());
            // The field moves to the new bean after the swap; the next refresh or removal looks up
            // this bean, not the one just replaced.
            mLastBarrageBean = liveBean;
            isRefreshBarrage = false;
        }
    }

    /**
     *  删除最后一条互动新闻
     */
    public void removeLastMutualNewsItem() {


        // Mirrors removeLastBarrageItem for the tracked mutual-news item, with the reference
        // cleared only when a removal actually happens.
        if(mLastMutualNews != null){
            int lasMutualPosition = mBeans.lastIndexOf(mLastMutualNews);
            Logger.i("info","====lasMutualPosition=" + lasMutualPosition);

            // Only an index above 0 is removed; both a miss (-1) and a match at index 0 leave the
            // list and the field untouched.
            if(lasMutualPosition > 0){
                mBeans.remove(lasMutualPosition);
                notifyItemRemoved(lasMutualPosition + getHeaderCount());
                mLastMutualNews = null;
            }
        }


    }

    /**
     * 删除列表项
     * @param adapterPosition
     */
    public void notifyItemRemovedByAdapterPosition(int adapterPosition){
        // Adapter positions include the header rows, so they are subtracted to reach the bean,
        // e.g. adapter position 4 with 1 header removes index 3 and notifies 4.
        mBeans.remove(adapterPosition - getHeaderCount());
        notifyItemRemoved(adapterPosition);
    }

    /**
     * 删除列表项
     * @param listPosition
     */
    public void notifyItemRemovedByListPosition(int listPosition){
        // A negative index, such as a -1 from a lastIndexOf miss, is ignored instead of being
        // passed to remove.
        if(listPosition < 0){
            return;
        }
        mBeans.remove(listPosition);
        notifyItemRemoved(listPosition + getHeaderCount());
    }

    /**
     * 添加列表项
     * @param liveBean
     */
    public void notifyItemInsert(LiveBean liveBean){
        if(liveBean == null){
            return;
        }
        // Appends at the end; after the add the new bean sits at size - 1, e.g. 5 beans and 1
        // header notify position 5.
        mBeans.add(liveBean);
        notifyItemInserted(mBeans.size() - 1 + getHeaderCount());
    }

    /**
     * 添加列表项
     * @param liveBeans
     */
    public void notifyItemRangeInsert(List<LiveBean> liveBeans){
        if(liveBeans == null || liveBeans.size() == 0){
            return;
        }
        // The size is read before addAll because it is the list index of the first new bean, e.g.
        // old size 5, 1 header and 3 new beans notify 3 rows starting at position 6.
        int oldSize = mBeans.size();
        mBeans.addAll(liveBeans);
        notifyItemRangeInserted(oldSize + getHeaderCount(),liveBeans.size());
    }



    /**
     * Returns the base class's type for rows it owns and the bean's item_type for data rows; any
     * exception during the lookup yields 10009.
     */
    @Override
    public int getItemViewType(int position) {
        try{
            if(position < 0 && position > (mBeans.size() + getHeaderCount())){
                return 0;
            }
            // The base class is asked first so that header and other base-owned rows keep their
            // own types.
            int superType = super.getItemViewType(position);
            switch (superType){
                //基类给出的类型，直接返回
                case 9001:
                case 9002:
                case 9003:
                    break;
                default:
                    //根据真实业务类型，从集合获取
                    position = position - getHeaderCount();
                    superType = mBeans.get(position).item_type;
                    break;
            }

            return superType;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception; 10009 has no case in onCreateView, so such a row gets
        // the plain text layout from the default branch.
        return 10009;

    }

    /**
     * Maps each view type to a layout. Several types share a layout, and onBindData casts itemView
     * to a view class chosen by type, so each layout's root view must be the class that onBindData
     * expects for that type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Every branch wraps the view in the inner ViewHolder, so each row also gets the optional
        // from-source section bound in onBindData.
        switch (viewType){
                case 273:
                case 9093:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text_send,parent,false));
                    break;
                case 9092:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_time,parent,false));
                    break;
                case 2049:
                case 9094:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text,parent,false));
                    break;
                case 2048://比赛事件，有事件实体类
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_event,parent,false));
                    break;
                case 2053:
                case 2070:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_text_button,parent,false));
                    break;

                case 9091://新消息
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_new_msg,parent,false));
                    break;
                case 2056://赛程
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_schedule,parent,false));
                    break;
                case 2054://新闻
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_news,parent,false));
                    break;
                case 2055:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_news_list,parent,false));
                    break;

                case 2052://科学分析
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_sciencs_analyze_list,parent,false));
                    break;

                case 20540000:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_news_images,parent,false));
                    break;

                case 2050:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_images,parent,false));
                    break;

                case 2051:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_football_team_rank,parent,false));
                    break;
                case 4096://帮助按钮类型
                           holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_help_btn,parent,false));
                    break;
                case 9098:
                case 9099:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_text_str_button,parent,false));
                    break;
                case 2059:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_text_button_qa,parent,false));
                    break;
                case 2186:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_content_push,parent,false));
                    break;
                case 2190:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_multi_image_text,parent,false));
                    break;
                case 2191:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_recommend_content,parent,false));
                    break;
                case 2189:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_barrage,parent,false));
                    break;
                case 2170:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_video_play,parent,false));
                    break;
                case 2180:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_audio,parent,false));
                    break;
               case 2049002:
                   holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_word_entry, parent, false));
                   break;

                case 2187:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_match_focus,parent,false));
                    break;

                case 2511:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text_catalog,parent,false));
                    break;

                case 2056002:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_match_cast_home,parent,false));
                    break;

                case 2056003:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_match_cast_away,parent,false));
                    break;
            case 3001:
                holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_match_guide,parent,false));
                break;
            case 4097:
                holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_feedback,parent,false));
                break;
            case 9100:
                holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_mutual_news,parent,false));
                break;
                // Unlisted types, including the 10009 error type, fall back to the plain live-text
                // layout and are then left unbound by onBindData's default branch.
                default:
                    holder = new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text,parent,false));
                    break;
            }
            return holder;
    }

    /**
     * position indexes mBeans directly, so it must be a list index, not an adapter position that
     * still counts the headers.
     */
    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, int type) {
        // Every branch casts itemView and the bean's data to the types it expects; any mismatch or
        // null throws, is caught below, and leaves the row only partly bound.
        try{
            // The from-source section is filled before the type-specific data, always with isReset
            // false.
            if(holder instanceof ViewHolder){

                ((ViewHolder) holder).setCommandData(mBeans.get(position),false);
            }
            // Branches are selected by the type argument, which is expected to match the type
            // returned by getItemViewType for this row.
            switch (type){
                case 2048://比赛事件，有事件实体类
                    EventDataView mLive_event_info = (EventDataView) holder.itemView;
                    EventBean mEventData = (EventBean) mBeans.get(position).data;

                    if(mEventData != null){
                        mLive_event_info.setData(mEventData);
                    }
                    break;
                case 2056://赛程
                    ScheduleViewView mLayoutScheduleView =  (ScheduleViewView) holder.itemView;
                    ScheduleAllBean scheduleAllBean = (ScheduleAllBean) mBeans.get(position).data;
                    mLayoutScheduleView.setData(scheduleAllBean);
                    break;
                case 2053:
                case 2070:
                    TextButtonsView textButtonsView = (TextButtonsView) holder.itemView;
                    textButtonsView.setDatas(mBeans.get(position));
                    break;
                case 2059:
                    QATextButtonsView qaTextButtonsView = (QATextButtonsView) holder.itemView;
                    qaTextButtonsView.setDatas(mBeans.get(position));
                    break;

                case 273:
                case 9093:
                case 9094:
                    ((LiveTextView)holder.itemView).setData((String) mBeans.get(position).data,type);
                    break;
                case 2049://纯文本或带链接的推送文本
                    LiveTextView liveTextView = (LiveTextView) holder.itemView;
                    // data may be a plain String or a TextPushBean; only a TextPushBean carries a
                    // link, so plain text keeps the empty link.
                    String link = "";
                    String text;
                    if(mBeans.get(position).data instanceof String){
                        text = (String) mBeans.get(position).data;
                    }else{
                        text = ((TextPushBean) mBeans.get(position).data).getMsg();
                        link = ((TextPushBean) mBeans.get(position).data).link;
                    }
                    liveTextView.setData(text,2049,link);
                    break;
                case 9098:
                case 9099:
                    TextButtonsStrView textButtonsStrView = (TextButtonsStrView) holder.itemView;
                    textButtonsStrView.setDatas(mBeans.get(position));
                    break;
                case 9092:
                    TextView mTvTime = (TextView) holder.itemView.findViewById(R.id.tv_time);
                    // time is multiplied into milliseconds for Date, e.g. 60 becomes 60000; the
                    // 1000L literal keeps the product in long arithmetic, so an int time of over
                    // about 2.1 million seconds does not overflow.
                    mTvTime.setText(DateUtils.getTimestampString(new Date(mBeans.get(position).time * 1000L)));
                    break;

                case 2054:
                    NewsBean mNewsData = (NewsBean) mBeans.get(position).data;
                    ((NewsView)holder.itemView).setData(mNewsData);
                    break;

                case 2055:
                    NewsListBean mNewsListData = (NewsListBean) mBeans.get(position).data;
                    ((NewsListLinearLayout)holder.itemView).setData(mNewsListData);
                    break;

                case 2050:
                    ImageBean mImageData = (ImageBean) mBeans.get(position).data;
                    ((ImagesBannerView)holder.itemView).setData(mImageData);
                    break;

                case 2051:
                    // The rank view receives the inner data field of the FormBean, not the bean
                    // itself.
                    FormBean mFormData = (FormBean) mBeans.get(position).data;
                    ((FootballTeamRankView)holder.itemView).setData(mFormData.data);
                    break;

                case 2052://科学分析列表
                    List leftWordList = (List) mBeans.get(position).data;
                    ((ScienceAnalyzeView)holder.itemView).setData(leftWordList);
                    break;

                case 20540000://新闻图片
                    NewsBean mNewsImageData = (NewsBean) mBeans.get(position).data;
                    ((NewsImagesView)holder.itemView).setData(mNewsImageData);
                     break;

                case 2186://内容推送
                    IMPushBean mPushData = (IMPushBean) mBeans.get(position).data;
                    ((ContentPushLinearLayout)holder.itemView).setData(mPushData);
                    break;
                case 2511://目录列表
                    List catalogList = (List) mBeans.get(position).data;
                    ((LiveTextCatalogView)holder.itemView).setData(catalogList);
                    break;

                case 2190://多行图文
                    ImageBean imageBean = (ImageBean) mBeans.get(position).data;
                    ((MultiImageTextLinearLayout)holder.itemView).setData(imageBean);
                    break;

                case 2191:
                ((LiveRecommendLayout)holder.itemView).setData(mBeans.get(position),LiveAdapter.this);
                break;
            case 2189://弹幕
                LiveBarrageBean liveBarrageBean = (LiveBarrageBean) mBeans.get(position).data;
                ((LiveBarrageItemView)holder.itemView).setData(LiveAdapter.this,holder,liveBarrageBean);
                break;
            case 2180://音频
                Music music = (Music) mBeans.get(position).data;
                ((AudioLinearLayout)holder.itemView).setData(LiveAdapter.this,music);
                break;
                case 2170:
                    LiveVideoBean videoBean = (LiveVideoBean) mBeans.get(position).data;
                    ((VideoLinearLayout)holder.itemView).setData(videoBean);
                    break;
            case 2049002:

                ((WordEntryLinearLayout)holder.itemView).setData(mBeans.get(position));
                break;
            case 2187:
                MatchFocusBean matchFocusBean = (MatchFocusBean) mBeans.get(position).data;
                ((MatchFocusView)holder.itemView).setData(matchFocusBean);
                //没有break，继续执行下面帮助类型的设置
            case 4096://帮助按钮类型
                HelpBean mHelpData = (HelpBean) mBeans.get(position).data;
                ((LiveHelpView)holder.itemView).setData(mHelpData,2049);
                break;
            case 2056002:
            case 2056003:
                FormationBean formationBean = (FormationBean) mBeans.get(position).data;
                ((MatchCastView)holder.itemView).setData(formationBean);
                break;
            case 3001:
                List explainList = (List) mBeans.get(position).data;
                ((MatchGuideView)holder.itemView).setData(explainList);
                break;
                case 4097:

                    ((LiveFeedbackView)holder.itemView).setData(mBeans.get(position));
                    break;
                case 9100:
                ((LiveItemMutualNewsView)holder.itemView).setData(this, holder,mBeans.get(position));
                    break;
                default:
                    break;


            }
        }catch (Exception e){
            // Only the stack trace is printed; the holder keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * 比赛直播ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null when the inflated layout has no layout_from_source view; setCommandData checks for
         * this.
         */
        private final FromSourceLayout mLayoutFromSource;
        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutFromSource =  (FromSourceLayout) itemView.findViewById(R.id.layout_from_source);

        }

        /**
         * 设置命令模式数据
         * @param liveBean
         * @param isReset
         */
         void setCommandData(LiveBean liveBean, boolean isReset){
            // Does nothing for layouts without the from-source section, so every view type can
            // safely use the same holder class.
            if(mLayoutFromSource != null)mLayoutFromSource.setData(liveBean,isReset);
        }

    }


}
