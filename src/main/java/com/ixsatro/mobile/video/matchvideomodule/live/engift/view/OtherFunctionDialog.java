/*
 * Shows a full-width sheet pinned to the bottom of the screen, holding function shortcuts in a
 * four-column grid. The constructor inflates the layout, sizes the window and then builds a fixed
 * list of items, each with an integer type code, a label and an icon. The hideExpertBlockedItems
 * flag drops the first two of these items. A nested RecyclerView adapter binds each item. On a tap
 * it passes that item's type code to the IOtherFunctionListener given to the constructor, then
 * dismisses the whole dialog. show() declines to open on a destroyed context and records an
 * analytics event for logged-in users.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OtherFunctionDialog extends Dialog {
    private Context mContext;
    private RecyclerView mRecyclerView;
    IOtherFunctionListener listener;

    boolean giftEffectOn;

    private String giftSwitch;
    private boolean hideExpertBlockedItems;

    /**
     * Delegates with hideExpertBlockedItems set to false, so all six items are shown.
     */
    public OtherFunctionDialog(@NonNull Context context, IOtherFunctionListener listener, boolean giftEffectOn, String giftSwitch) {
        this(context, listener, giftEffectOn, giftSwitch, false);
    }

    public OtherFunctionDialog(@NonNull Context context, IOtherFunctionListener listener, boolean giftEffectOn, String giftSwitch, boolean hideExpertBlockedItems) {
        super(context, R.style.BottomDialogStyleForLuckDraw);
        this.mContext = context;
        this.giftEffectOn = giftEffectOn;
        this.giftSwitch = giftSwitch;
        this.hideExpertBlockedItems = hideExpertBlockedItems;

        // The layout must be set before initDialog, because initView looks up the RecyclerView
        // inside it.
        setContentView(R.layout.dialog_other_function);
        initDialog(listener);
    }

    private void initDialog(IOtherFunctionListener listener) {
        Window window = this.getWindow();
        // Full width, wrap-content height and bottom gravity pin the sheet to the lower edge of
        // the screen. Clearing the decor view padding lets it reach both sides.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        // setCanceledOnTouchOutside(true) also turns cancelable back on, so after these two calls
        // the dialog can be cancelled both by an outside tap and by the back key.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        initView(listener);

    }

    public void setListener(IOtherFunctionListener listener) {
        this.listener = listener;
    }

    private void initView(IOtherFunctionListener listener) {
        mRecyclerView = findViewById(R.id.recyclerView);

        // With all six items the grid shows a row of four and a row of two. With the two items
        // hidden, the remaining four fill a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);

        mRecyclerView.setLayoutManager(layoutManager);

        List<FunctionBean> list = new ArrayList<>();

        // Type codes 1 to 6 are what the listener receives on a tap. The effect toggle's label and
        // icon reflect giftEffectOn as passed at construction and do not change while the dialog
        // is open.
        FunctionBean functionBean_effect = new FunctionBean();
        functionBean_effect.setType(1);
        functionBean_effect.setName(giftEffectOn ? "道具效果开" : "道具效果关");
        functionBean_effect.setPic(giftEffectOn ? R.mipmap.ic_player_controller_gift_switch_open : R.mipmap.ic_player_controller_gift_switch_off);

        FunctionBean functionBean1 = new FunctionBean();
        functionBean1.setType(2);
        functionBean1.setName("投屏");
        functionBean1.setPic(R.mipmap.ic_dialog_toupin);

        FunctionBean functionBean2 = new FunctionBean();
        functionBean2.setType(3);
        functionBean2.setName("举报");
        functionBean2.setPic(R.mipmap.ic_dialog_report);

        FunctionBean functionBean3 = new FunctionBean();
        functionBean3.setType(4);
        functionBean3.setName("分享");
        functionBean3.setPic(R.mipmap.ic_player_controller_share);

        FunctionBean functionBean4 = new FunctionBean();
        functionBean4.setType(5);
        functionBean4.setName("刷新");
        functionBean4.setPic(R.mipmap.ic_dialog_refresh);

        FunctionBean functionBean5 = new FunctionBean();
        functionBean5.setType(6);
        functionBean5.setName("意见反馈");
        functionBean5.setPic(R.mipmap.ic_dialog_feedback);

        // Add order sets grid order. When hideExpertBlockedItems is true, the effect toggle (type
        // 1) and the screen-casting item (type 2) are left out, so the report item becomes the
        // first cell.
        if (!hideExpertBlockedItems) {
            list.add(functionBean_effect);
            list.add(functionBean1);
        }
        list.add(functionBean2);
        list.add(functionBean3);
        list.add(functionBean4);
        list.add(functionBean5);

        FunctionAdapter adapter = new FunctionAdapter(mContext, list);
        // The adapter keeps the listener passed to the constructor. It is set once here, before
        // the adapter is attached.
        adapter.setListener(listener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * This is a non-static inner class, so its call to dismiss() closes the enclosing dialog.
     */
    class FunctionAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<FunctionBean> mData = new ArrayList<>();
        IOtherFunctionListener listener;

        public FunctionAdapter(Context context, List<FunctionBean> data) {
            this.context = context;
            this.mData = data;
        }

        public void setListener(IOtherFunctionListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_function, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            FunctionBean functionBean = mData.get(position);

            VH vh = (VH) holder;
            if (functionBean != null) {
                vh.tv_function_name.setText(functionBean.getName());
                vh.iv_function_img.setImageResource(functionBean.getPic());
            }
            // The click handler is set again on every bind and captures this position's bean, so a
            // recycled view reports the type of the item it currently shows. With no listener set,
            // a tap does nothing and the dialog stays open.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && functionBean != null) {
                        listener.clickOtherFuntion(functionBean.getType());
                        dismiss();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView iv_function_img;
            TextView tv_function_name;

            public VH(@NonNull View itemView) {
                super(itemView);
                tv_function_name = itemView.findViewById(R.id.tv_function_name);
                iv_function_img = itemView.findViewById(R.id.iv_function_img);

            }
        }
    }


    class FunctionBean {
        private String name;
        /**
         * Holds a drawable resource id that setImageResource unboxes, so every bean needs one set
         * before it is bound.
         */
        private Integer pic;
        private int type;

        public FunctionBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getPic() {
            return pic;
        }

        public void setPic(Integer pic) {
            this.pic = pic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    @Override
    public void show() {
        // Returns without showing when Utils reports the context as destroyed. The event below is
        // posted only when show proceeds and the user is logged in.
        if (Utils.isDestroyContext(getContext())) {
            return;
        }
        super.show();

        if (SSPreference.getInstance().isLogin()) {
            RSDataPost.shared().addEvent("&page=400&block=giftwindow&act=2011");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
