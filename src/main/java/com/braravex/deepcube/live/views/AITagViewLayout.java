/*
 * Shows a horizontal row of hot tags that starts hidden and turns visible once a non-empty tag
 * list is loaded, here from the JSON string in the json field during construction. Tapping a tag
 * reveals the content panel and puts that tag's text in it. Each tag id is stored in a
 * comma-separated preference string and reported to the statistics endpoint only when that string
 * does not yet contain it. One RequestTask carries the network calls and is cancelled when the
 * view leaves the window.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.commonlib.util.JsonUtility;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.adapter.HotTagsAdapter;
import com.braravex.deepcube.live.bean.LiveHotTagsBean;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

import java.util.HashMap;
import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

/**
 * 类说明：实况界面的热门标签view
 *
 */
public class AITagViewLayout extends LinearLayout{
    private TextView mTvTitle;
    private RecyclerView mRvList;
    private TextView mTvButton;
    //填充内容layout
    private ViewGroup mContentLayout;
    //内容部分的textview
    private TextView mTvContent;
    //adapter
    private HotTagsAdapter mAdapter;

    /**
     * Shared by both request methods; each call sets its URL on this same object before initPOST,
     * and onDetachedFromWindow cancels it.
     */
    private RequestTask mRequestTask;

    public AITagViewLayout(Context context){
        this(context,null);
    }

    /**
     * 构造函数
     */
    public AITagViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AITagViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Created before initView and initListener run, so the tag click handler can already reach
        // postStatistics through it.
        mRequestTask=new RequestTask(context);
        //默认不可见
        setVisibility(GONE);

        //初始化view
        initView(LayoutInflater.from(context).inflate(R.layout.cubee_aiball_layout_live_tags,this));
        //初始化事件
        initListener();
    }

    /**
     * 初始化view
     * */
    private void initView(View rootView){
        mTvTitle=(TextView) rootView.findViewById(R.id.tv_title);
        mRvList=(RecyclerView) rootView.findViewById(R.id.rv_list);
        mContentLayout=(ViewGroup) rootView.findViewById(R.id.contentLayout) ;
        // inflate with this as root attaches the layout and returns this, so findViewById on the
        // view itself searches the same tree as rootView.
        mTvContent=(TextView) findViewById(R.id.tv_content);
        mTvButton=(TextView) findViewById(R.id.tv_button);

        // The content panel stays hidden until the first tag tap makes it visible.
        mContentLayout.setVisibility(GONE);
    }

    /**
     * 初始化事件
     * */
    private void initListener(){
        mAdapter=new HotTagsAdapter(getContext());
        // Tags are laid out in one horizontally scrolling row, and the adapter reports taps back
        // through OnTagClickListener.
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnTagClickListener(new HotTagsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(LiveHotTagsBean.HotTagBean bean) {
                if(!BaseTools.isFastDoubleClick()){
                    return;
                }

                //显示内容
                if(mContentLayout.getVisibility() == GONE){
                    mContentLayout.setVisibility(View.VISIBLE);
                }
                // Only the latest tapped tag's content is shown; each tap overwrites the previous
                // text.
                mTvContent.setText(bean.content);


                // Clicked ids are kept as one string with each id followed by a comma. If it holds
                // "23248,", tapping id 22625 saves "23248,22625," and reports 22625, while a later
                // tap on either id finds it and skips both the save and the report.
                String clickd_ids=PersonSharePreference.getClickHotTagIDs(getContext());
                if(!clickd_ids.contains(bean.word_id+",")){
                    //保存点击标签
                    PersonSharePreference.saveClickHotTagID(getContext(),clickd_ids+bean.word_id+",");
                    //数据上报
                    postStatistics(bean.word_id);

                }
            }
        });

        // Field initializers run right after super() returns, so json is already set when the
        // constructor reaches this point. The view becomes visible only when the parsed list has
        // at least one item; otherwise it stays GONE.
        LiveHotTagsBean  bean= JsonUtility.convertJS2Obj(json,LiveHotTagsBean.class);
        if(bean!=null&&bean.list!=null&&bean.list.size()>0){
            mAdapter.setData(bean.list);
            setVisibility(VISIBLE);
        }

    }


    private void getWordList(String[]ids){
        if(ids!=null&&ids.length>0){
            Map<String,String> params=new HashMap<>();
            params.put("word_items", JsonUtility.obj2JOStr(ids));


            mRequestTask
                    .setUrl("http://api.hotwords.example/api/word/list")
                    .initPOST(params, new DataTaskListener() {
                        @Override
                        public void success(String msg) {
                            LiveHotTagsBean  bean= JsonUtility.convertJS2Obj(msg,LiveHotTagsBean.class);
                            if(bean!=null&&bean.list!=null&&bean.list.size()>0){
                                mAdapter.setData(bean.list);
                                setVisibility(VISIBLE);
                            }
                        }

                        @Override
                        public void fail(TaskError error) {

                        }
                    });

        }

    }

    /**
     * 设置按钮的点击监听
     * */
    public void setButtonClickListener(OnClickListener listener){
        // mTvButton is looked up during construction, so this can be called at any time after the
        // view is created.
        mTvButton.setOnClickListener(listener);
    }

    /**
     * 上报统计
     * */
    private void postStatistics(int word_id){
        // The id goes out as a string form field. Success and failure are both ignored, so a
        // failed report is not retried, and the id has already been saved as clicked.
        Map<String,String> params=new HashMap<>();
        params.put("word_id",""+word_id);
        mRequestTask
                .setUrl("http://api.hotwords.example/api/word/statistics")
                .initPOST(params, new DataTaskListener() {
                    @Override
                    public void success(String msg) {

                    }

                    @Override
                    public void fail(TaskError error) {

                    }
                });


    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the shared request task when the view leaves the window, including a statistics
        // report started by a tag tap.
        mRequestTask.cancelTask();
    }

    /***json数据**/
    //------------------------------------------------------
    private String json="{\n" +
            "\t\t\"list\": [{\n" +
            "\t\t\t\"word_id\": 23248,\n" +
            "\t\t\t\"tag\": \"鲁尼卧底失误\",\n" +
            "\t\t\t\"content\": \"15/16赛季英超第十轮，曼联主场0:0战平曼城，鲁尼本场比赛在传球准确率、触球次数、丢失球权次数三项统计方面都是曼联非门将首发球员当中最差的。他全场28次丢失球权，传球准确率勉强超过一半，触球次数更是比提前下场的马塔还要少。\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"word_id\": 23247,\n" +
            "\t\t\t\"tag\": \"鲁尼卧底失误\",\n" +
            "\t\t\t\"content\": \"15/16赛季英超第四轮，曼联客场1:2不敌斯旺西，比赛中鲁尼曾几次无限接近于成为球队的救世主，然而他却将机会悉数浪费，两次单刀甚至都没有考验到对方门将，更是有一次在队友压上时的非受迫性丢球直接导致被打反击。\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"word_id\": 22625,\n" +
            "\t\t\t\"tag\": \"穆里尼奥攻击同僚\",\n" +
            "\t\t\t\"content\": \"在2015/16赛季英超首轮比赛中，切尔西2:2战平斯旺西。伤停补时阶段，阿扎尔受伤倒地，裁判示意队医进场。时任队医的伊娃和体能教练乔恩·费恩冲入赛场为阿扎尔疗伤。穆里尼奥大发雷霆，认为队医进场治疗时间太长，耽误了宝贵的时间。赛后穆里尼奥表示伊娃和费恩“十分冲动天真”，之后伊娃就再也没有出现在切尔西一线队的教练席上，不久后被俱乐部解雇。\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"word_id\": 22222,\n" +
            "\t\t\t\"tag\": \"穆里尼奥嘲讽不断\",\n" +
            "\t\t\t\"content\": \"“他总喜欢偷窥别的球队别的球员，这种人在自己家里也会拿着高倍望远镜去看看其他家庭发生了什么。”穆里尼奥一直喜欢口水仗，但2005年10月的这一次他对对手的人身攻击达到了顶点。穆里尼奥之后为此道歉，但他和温格的仇恨延续至今。\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}]\n" +
            "\t}";
}
