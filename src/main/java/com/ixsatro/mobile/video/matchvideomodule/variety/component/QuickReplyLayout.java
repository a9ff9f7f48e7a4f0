/*
 * Frame view holding a close button and a vertical RecyclerView of quick-reply phrases inflated
 * from layout_quick_reply. setData installs a QuickReplyAdapter with the phrase list and makes
 * this view its click listener. A tapped item arrives as an Object, is cast to String, and is
 * passed to the ICommentQuickReplyListener. The close button goes to the separate
 * ISameTermGoalsListener. QuickReplyDialog sets both listeners to itself.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.adapter.QuickReplyAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.ICommentQuickReplyListener;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

public class QuickReplyLayout extends FrameLayout implements EmptyLayout.OnErrorClickListener, IOnItemClickListener {

    private QuickReplyAdapter quickReplyAdapter;
    private ImageView iv_close;
    private RecyclerView rv_fast_list;
    private ISameTermGoalsListener itemClickListener;
    private ICommentQuickReplyListener quickReplyListener;
    private Activity activity;
    private int isLan;

    public QuickReplyLayout(Context context) {
        super(context);
        init(context,null);
    }

    public QuickReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public QuickReplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public void setData(Activity activity, List<String> listData , int isLan){
        this.isLan = isLan;
        this.activity = activity;
        // The adapter is built only on the first call. Later calls update isLan and activity but
        // leave the shown list unchanged.
        if(quickReplyAdapter == null){
            quickReplyAdapter = new QuickReplyAdapter();
            quickReplyAdapter.setData(listData);
            quickReplyAdapter.setIOnItemClickListener(this);
            rv_fast_list.setAdapter(quickReplyAdapter);
        }

    }
    private void init(Context context,AttributeSet attrs){
        View.inflate(context, R.layout.layout_quick_reply, this);
        iv_close = findViewById(R.id.iv_close);
        rv_fast_list = findViewById(R.id.rv_fast_list);
        // A LinearLayoutManager built with only a context lays items out vertically.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv_fast_list.setLayoutManager(manager);
        initListener();
    }

    public void initListener(){
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on close does nothing until setOnCloseClickListener has supplied a
                // listener.
                if(itemClickListener != null){
                    itemClickListener.close();
                }
            }
        });
    }




    public void setOnCloseClickListener(ISameTermGoalsListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setOnClickListener(ICommentQuickReplyListener itemClickListener){
        this.quickReplyListener = itemClickListener;
    }

    @Override
    public void onErrorClick() {

    }

    @Override
    public void onItemClickListener(int type, int position, Object object) {
        // The adapter must pass the phrase text as the object, since it is cast to String.
        // setOnClickListener must have been called first, because no null check is made.
        quickReplyListener.onPromptSendClick((String) object);
    }

    public void homeStatus(boolean hadPeople){

    }
    public void onDestoryView(){
    }
}
