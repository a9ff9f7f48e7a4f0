/*
 * Builds and shows a dialog anchored to the bottom of the screen that lists BottomMenu options in
 * a RecyclerView, with an optional title and one button below the list. Callers configure Builder
 * through its chained setters and then call create() or showMenu(). create() reads the title,
 * button and auto-dismiss settings at that moment, while the adapter reads mContent,
 * mSelectedPosition and mAutoDismiss from the Builder each time a row binds. Row taps and the
 * button both call dismiss() first when auto-dismiss is on, then call the caller's listener. All
 * colours and backgrounds come from QyUi render keys that share one prefix.
 */
package org.velreren.basecore.widget.bottommenu.bottomoptionmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.style.render.qyui.QyUi;

import java.util.ArrayList;
import java.util.List;

import org.velreren.widget.R;

/**
 * 全局底部菜单选项
 */
public class CustomBottomMenu extends Dialog {
    /**
     * This is the prefix of every QyUi render key here, and a suffix picks the part being styled.
     * For example, "_title" gives "base_view_menu_1_title".
     */
    private static final String COMPONENT_NAME = "base_view_menu_1";


    public CustomBottomMenu(Context context, int themeResId) {
        super(context, themeResId);

    }

    public static class Builder {
        /**
         * As a non-static inner class, the adapter reads the enclosing Builder's fields directly.
         * Builder changes made after create() therefore take effect the next time rows are bound.
         */
        public class CustomBottomAdapter extends RecyclerView.Adapter<CustomBottomAdapter.BottomMenuViewHolder> {

            /**
             * create() sets this right after constructing the adapter. While it is null, a row tap
             * skips the dismiss and only calls the listener.
             */
            private CustomBottomMenu mPopup;

            @NonNull
            @Override
            public CustomBottomAdapter.BottomMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BottomMenuViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bootom_menu_item, parent,
                                false));
            }

            @Override
            public void onBindViewHolder(@NonNull CustomBottomAdapter.BottomMenuViewHolder holder, int position) {
                BottomMenu data = mContent.get(position);
                holder.mOperName.setText(data.getOperName());

                // Rows are recycled, so each optional part is hidden explicitly when it is absent
                // instead of keeping the state a previous item gave it.
                if (!TextUtils.isEmpty(data.getOperDes())) {
                    holder.mOperDes.setVisibility(View.VISIBLE);
                    holder.mOperDes.setText(data.getOperDes());
                } else {
                    holder.mOperDes.setVisibility(View.GONE);
                }

                if (data.getOperMark() != null) {
                    holder.mOperMark.setVisibility(View.VISIBLE);
                    holder.mOperMark.setImageDrawable(data.getOperMark());
                } else {
                    holder.mOperMark.setVisibility(View.GONE);
                }

                // Only the row at mSelectedPosition is marked selected. With the default 0 that is
                // the first row, and a position outside the list selects none.
                if (position == mSelectedPosition) {
                    holder.mOperName.setSelected(true);
                } else {
                    holder.mOperName.setSelected(false);
                }

                // The same mark View instance is added to the row on every bind; it is first
                // removed from any parent it already has.
                if (data.getRightMarkView() != null) {
                    RelativeLayout.LayoutParams params;
                    ViewGroup root = (ViewGroup) holder.itemView;
                    // Existing params are cast to RelativeLayout.LayoutParams and gain the item's
                    // verb rule relative to the name view; a verb never set adds rule 0. Without
                    // params, the View is vertically centred 9dp to the right of the name.
                    if (data.getRightMarkView().getLayoutParams() != null) {
                        params = (RelativeLayout.LayoutParams) data.getRightMarkView().getLayoutParams();
                        params.addRule(data.getVerb(), holder.mOperName.getId());
                    } else {
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.leftMargin = UIUtils.dip2px(9f);
                        params.addRule(RelativeLayout.RIGHT_OF, holder.mOperName.getId());
                    }
                    // addView throws IllegalStateException for a child that still has a parent.
                    // Detaching it first lets a rebind move the View into this row.
                    if (data.getRightMarkView().getParent() instanceof ViewGroup) {
                        ((ViewGroup) data.getRightMarkView().getParent()).removeView(data.getRightMarkView());
                    }
                    root.addView(data.getRightMarkView(), params);
                }

                // A BottomMenu built with COLOR_GOLD renders "base_view_menu_1_item_select_gold".
                // One built without a colour holds 0 and renders
                // "base_view_menu_1_item_select_default".
                int color = data.getSelectColor();
                if (color == BottomMenu.COLOR_GREEN) {
                    QyUi.with(mActivity.getApplicationContext()).get(holder.mOperName).render(COMPONENT_NAME + "_item_select_green");
                } else if (color == BottomMenu.COLOR_GOLD) {
                    QyUi.with(mActivity.getApplicationContext()).get(holder.mOperName).render(COMPONENT_NAME + "_item_select_gold");
                } else {
                    QyUi.with(mActivity.getApplicationContext()).get(holder.mOperName).render(COMPONENT_NAME + "_item_select_default");
                }

                // A fresh listener is set on every bind. The position is read from the holder when
                // the tap happens, not captured from the bind position, so it follows the row if
                // it moves.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss runs before the callback, so with auto-dismiss on, the
                        // listener runs after dismiss() has been called.
                        if (mAutoDismiss && mPopup != null) {
                            if (mPopup.isShowing()) {
                                mPopup.dismiss();
                            }
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
            }


            @Override
            public int getItemCount() {
                return mContent.size();
            }

            private void setPopup(CustomBottomMenu popup) {
                this.mPopup = popup;
            }


            /**
             * Looks up the three child views once per inflated row, so binds reuse them instead of
             * searching the layout again.
             */
            class BottomMenuViewHolder extends RecyclerView.ViewHolder {

                TextView mOperName;
                TextView mOperDes;
                ImageView mOperMark;

                public BottomMenuViewHolder(View itemView) {
                    super(itemView);
                    mOperName = itemView.findViewById(R.id.oper_name);
                    mOperDes = itemView.findViewById(R.id.oper_des);
                    mOperMark = itemView.findViewById(R.id.oper_mark);
                }
            }
        }

        /**
         * These fields are filled by the setters and read both by create() and by the adapter at
         * bind time.
         */
        private Activity mActivity;
        private String mTitle;
        private String mConfirmBtnText;
        private View.OnClickListener mConfirmBtnClickListener;
        /**
         * The list starts empty. setContent(int...) appends to whatever list is current, while
         * setContent(List) replaces it with the caller's list, so a later setContent(int...) adds
         * into that caller-owned list.
         */
        private List<BottomMenu> mContent = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener;
        private int mSelectedPosition = 0;
        /**
         * Row taps and the button both use this flag; when it is true, each one dismisses the
         * dialog before running its callback.
         */
        private boolean mAutoDismiss = true;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        //设置标题文字
        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        //设置点击选项后是否自动消失
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.mAutoDismiss = autoDismiss;
            return this;
        }

        //设置确认按钮文本和点击事件
        public Builder setConfirmBtn(String confirmBtnText, View.OnClickListener confirmBtnClickListener) {
            this.mConfirmBtnText = confirmBtnText;
            this.mConfirmBtnClickListener = confirmBtnClickListener;
            return this;
        }


        //设置确认按钮文本和点击事件
        public Builder setConfirmBtn(@StringRes int confirmBtnTextId, View.OnClickListener confirmBtnClickListener) {
            // The string is resolved through the Activity when this is called, not when the dialog
            // is created.
            this.mConfirmBtnText = mActivity.getString(confirmBtnTextId);
            this.mConfirmBtnClickListener = confirmBtnClickListener;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.mTitle = mActivity.getString(titleId);
            return this;
        }

        //设置选项的内容
        public Builder setContent(List<BottomMenu> content) {
            this.mContent = content;
            return this;
        }

        //设置选项的内容
        public Builder setContent(@StringRes int... contentId) {
            // Each id becomes a BottomMenu that has only a name. For example, setContent(a, b)
            // adds two plain rows after any rows already present.
            for (int id : contentId) {
                this.mContent.add(new BottomMenu(mActivity.getString(id)));
            }
            return this;
        }

        //设置选项点击事件
        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
            return this;
        }

        //设置选中选项的位置，默认为0
        public Builder setSelectedPosition(int selectedPosition) {
            this.mSelectedPosition = selectedPosition;
            return this;
        }

        //创建并且显示popup
        public CustomBottomMenu showMenu() {
            //创建popup
            CustomBottomMenu popup = create();
            //显示popup
            popup.show();
            // The returned dialog is already showing, so the caller can keep it to dismiss later.
            return popup;
        }

        /**
         * 创建popup
         */
        public CustomBottomMenu create() {
            //加载视图容器
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // The theme is passed to the constructor. Gravity and width are set on the window
            // attributes before show(), so the dialog spans the full width at the bottom.
            final CustomBottomMenu popup = new CustomBottomMenu(mActivity, R.style.custom_dialog_style);
            // Inflating with a null parent means the root view's own layout params from the XML
            // are not applied; setContentView gives it the dialog's.
            View layout = inflater.inflate(R.layout.custom_bottom_menu, null);
            popup.setContentView(layout);
            //设置popup宽高，背景和位置
            final Window window = popup.getWindow();
            // If getWindow() returns null, the window keeps its default attributes and background.
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            //设置popup内容
            View container = layout.findViewById(R.id.container);
            QyUi.with(mActivity.getApplicationContext()).get(container).render(COMPONENT_NAME + "_bg");

            TextView mTv = layout.findViewById(R.id.title);
            QyUi.with(mActivity.getApplicationContext()).get(mTv).render(COMPONENT_NAME + "_title");
            // For an empty or null title, the title view keeps the visibility its layout declares.
            if (!TextUtils.isEmpty(mTitle)) {
                mTv.setVisibility(View.VISIBLE);
                mTv.setText(mTitle);
            }
            View line = layout.findViewById(R.id.divider);
            QyUi.with(mActivity.getApplicationContext()).get(line).render(COMPONENT_NAME + "_line");

            //确认按钮设置
            TextView confirmBtn = layout.findViewById(R.id.confirm_btn);
            // The button is styled with the "_cancel" key. A null text leaves it blank, and like a
            // row tap it dismisses before calling its listener.
            QyUi.with(mActivity.getApplicationContext()).get(confirmBtn).render(COMPONENT_NAME + "_cancel");
            confirmBtn.setText(mConfirmBtnText);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击取消按钮是否自动消失，默认为true
                    if (mAutoDismiss) {
                        popup.dismiss();
                    }
                    if (mConfirmBtnClickListener != null) {
                        mConfirmBtnClickListener.onClick(v);
                    }

                }
            });


            // A new adapter is made for each dialog and given that dialog, so row taps can dismiss
            // the right one.
            RecyclerView contentRv = layout.findViewById(R.id.content_rv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            contentRv.setLayoutManager(layoutManager);
            CustomBottomAdapter customBottomAdapter = new CustomBottomAdapter();
            customBottomAdapter.setPopup(popup);
            contentRv.setAdapter(customBottomAdapter);
            return popup;
        }

        /**
         * Draws a 0.5dp band along the top of each child from mDividerStartPosition onward,
         * filling the space getItemOffsets reserves above every item.
         */
        class DividerItemDecoration extends RecyclerView.ItemDecoration {
            private Paint mPaint;
            private int mDividerStartPosition;

            public DividerItemDecoration(int dividerStartPosition, Context context) {
                mPaint = new Paint();
                //默认分割线的颜色 #EEEEEE==#FFEEEEEE
                mPaint.setColor(context != null && context.getResources() != null ? context.getResources().getColor(R.color.base_line_CLR): 0xFFEEEEEE);
                this.mDividerStartPosition = dividerStartPosition;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int left;
                int right;
                c.save();
                // When the RecyclerView clips to its padding, the bands span the padded width and
                // drawing is clipped to the padded area. Otherwise they span the full width.
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    c.clipRect(left, parent.getPaddingTop(), right,
                            parent.getHeight() - parent.getPaddingBottom());
                } else {
                    left = 0;
                    right = parent.getWidth();
                }
                int childCount = parent.getChildCount();
                // i counts attached child Views, not adapter positions, so the start index is
                // measured from the first row currently laid out.
                for (int i = mDividerStartPosition; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    float top = child.getTop();
                    float bottom = child.getTop();
                    // The rect runs from 0.5dp above the child's top down to the top itself, which
                    // is the gap left by the item offset.
                    c.drawRect(left, top - UIUtils.dip2px(0.5f), right, bottom, mPaint);
                }
                c.restore();
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets this offset, including those before mDividerStartPosition, whose
                // gap is left undrawn.
                outRect.top = UIUtils.dip2px(0.5f);
            }
        }

    }

    /**
     * The callback receives the tapped row's View and the holder's layout position, read at click
     * time.
     */
    public interface OnItemClickListener {
        //item点击事件回调
        void onItemClick(View view, int position);
    }
}
