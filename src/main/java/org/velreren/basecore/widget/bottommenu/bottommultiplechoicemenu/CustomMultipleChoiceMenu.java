/*
 * Builds and shows a full-width, bottom-anchored dialog that lists multiple-choice rows under a
 * title, with an optional right-side title action, an optional extra view and a confirm button.
 * Builder setters only store values, and create() reads them all at once: it inflates the layout,
 * sets up the window, applies QyUi rendering, wires the listeners and attaches a RecyclerView. The
 * RecyclerView's adapter tracks each row's toggle by position and keeps a running count of
 * selected rows. Each toggle updates that count, and updateConfrimBtnText switches the confirm
 * text between the selected and unselected strings. showMenu calls create and then show, so each
 * call builds a new dialog.
 */
package org.velreren.basecore.widget.bottommenu.bottommultiplechoicemenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.style.render.qyui.QyUi;

import java.util.List;

import org.velreren.context.theme.ThemeUtils;
import org.velreren.widget.R;

/**
 * A Dialog that only passes the theme through; all of its content is set by Builder.create.
 */
public class CustomMultipleChoiceMenu extends Dialog {

    /**
     * Prefix for the QyUi render keys; create appends "_bg", "_line", "_title" and "_cancel" to it
     * for the container, divider, title and confirm button.
     */
    private static final String COMPONENT_NAME = "base_view_menu_2";

    public CustomMultipleChoiceMenu(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Activity mActivity;
        private String mTitle;
        private View mAddView; // 自定义添加View
        private RelativeLayout.LayoutParams mAddViewLp;
        private String mTitleRightText;
        private Drawable mTitleRightIcon;
        private String mConfirmBtnText;

        /**
         * Used in place of the confirm text once at least one row is selected; null or empty
         * leaves the current text unchanged.
         */
        private String mSelectConfirmBtnText;
        /**
         * Used when the selected count drops to zero or below; null or empty leaves the current
         * text unchanged.
         */
        private String mUnSelectConfirmBtnText;

        private List<MultipleChoiceMenu> mContent;
        private View.OnClickListener mTitleRightClickListener;
        private View.OnClickListener mConfirmBtnClickListener;
        /**
         * Assigned only in create, so updateConfrimBtnText works only on rows built by a create
         * call.
         */
        private TextView mConfirmView;

        /**
         * When true, rows show no checkbox and a click neither toggles nor changes the count; it
         * only reaches mOnItenClickListener.
         */
        private boolean mHideCheckBox;

        private OnItemClickListener mOnItenClickListener;

        /**
         * Zero keeps the dialog theme's window animations.
         */
        private int mAnimationStyle; //显示动画style

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            // The string is resolved at once, so the Activity must already be set.
            mTitle = mActivity.getString(title);
            return this;
        }

        /**
         * Each create adds v to the container with lp, and Android rejects a view that already has
         * a parent.
         */
        public Builder setContentView(View v, RelativeLayout.LayoutParams lp) {
            mAddView = v;
            mAddViewLp = lp;
            return this;
        }

        public Builder setTitleRightText(String titleRightText) {
            mTitleRightText = titleRightText;
            return this;
        }

        /**
         * create shows this icon only when a right-side click listener and a non-empty title are
         * also set.
         */
        public Builder setTitleRightIcon(@DrawableRes int iconResId) {
            mTitleRightIcon = ContextCompat.getDrawable(mActivity, iconResId);
            return this;
        }

        public Builder setTitleRight(@StringRes int titleRightText, @DrawableRes int iconResId,
                                     View.OnClickListener titleRightClickListener) {
            mTitleRightText = mActivity.getString(titleRightText);
            mTitleRightIcon = ContextCompat.getDrawable(mActivity, iconResId);
            mTitleRightClickListener = titleRightClickListener;
            return this;
        }

        public Builder setTitleRight(String titleRightText, @DrawableRes int iconResId,
                                     View.OnClickListener titleRightClickListener) {
            mTitleRightText = titleRightText;
            mTitleRightIcon = ContextCompat.getDrawable(mActivity, iconResId);
            mTitleRightClickListener = titleRightClickListener;
            return this;
        }

        public Builder setConfirmButton(String text, View.OnClickListener listener) {
            mConfirmBtnText = text;
            mConfirmBtnClickListener = listener;
            return this;
        }

        public Builder setSelectConfirmBtnText(String selectConfirmBtnText) {
            mSelectConfirmBtnText = selectConfirmBtnText;
            return this;
        }

        public Builder setUnSelectConfirmBtnText(String unSelectConfirmBtnText) {
            mUnSelectConfirmBtnText = unSelectConfirmBtnText;
            return this;
        }


        /**
         * Must be non-null before create, because building the adapter iterates the list and
         * getItemCount reads its size.
         */
        public Builder setContent(List<MultipleChoiceMenu> content) {
            mContent = content;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mOnItenClickListener = listener;
            return this;
        }

        public Builder setHideCheckBox(boolean hideCheckBox) {
            mHideCheckBox = hideCheckBox;
            return this;
        }

        public Builder setAnimations(@StyleRes int animStyle) {
            mAnimationStyle = animStyle;
            return this;
        }

        /**
         * Reads every builder field in one pass, so setters called after create do not change a
         * dialog that has already been built.
         */
        public CustomMultipleChoiceMenu create() {

            LayoutInflater layoutInflater =
                    (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 实例化一个style的对话框
            CustomMultipleChoiceMenu dialog = new CustomMultipleChoiceMenu(mActivity, R.style.custom_dialog_style);
            // 实例化dialog的布局
            View menuLayout = layoutInflater.inflate(R.layout.custom_bottom_multiplechoice_menu, null);
            dialog.setContentView(menuLayout);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Changes the live window attributes to full width, anchored at the bottom centre.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //宽度
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                //位置
                lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (mAnimationStyle != 0) {
                    dialogWindow.setWindowAnimations(mAnimationStyle); //添加动画效果
                }
            }

            RelativeLayout container = menuLayout.findViewById(R.id.container);

            // Each QyUi call uses the application context, not the Activity, with a key built from
            // COMPONENT_NAME.
            QyUi.with(mActivity.getApplicationContext()).get(container).render(COMPONENT_NAME + "_bg");

            // 设置添加的View
            if (null != mAddView) {
                container.addView(mAddView, mAddViewLp);
            }

            View divider = menuLayout.findViewById(R.id.divider);
            QyUi.with(mActivity.getApplicationContext()).get(divider).render(COMPONENT_NAME + "_line");

            // 设置标题
            TextView title = (TextView) menuLayout.findViewById(R.id.title);
            QyUi.with(mActivity.getApplicationContext()).get(title).render(COMPONENT_NAME + "_title");

            //设置标题右侧按钮
            TextView title_right_operate = menuLayout.findViewById(R.id.title_right_operate);
            // The right-side action is set up only when both the title and the right text are
            // non-empty; the icon also needs a click listener.
            if (!TextUtils.isEmpty(mTitle)) {
                title.setText(mTitle);

                if (!TextUtils.isEmpty(mTitleRightText)) {
                    title_right_operate.setText(mTitleRightText);
                    if (mTitleRightClickListener != null) {
                        // The wrapper reads the builder field when clicked, so it always calls
                        // whatever listener the builder holds at that moment.
                        title_right_operate.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mTitleRightClickListener.onClick(v);
                            }
                        });

                        if (mTitleRightIcon != null) {
                            title_right_operate.setCompoundDrawablePadding(UIUtils.dip2px(mActivity, 4));
                            title_right_operate.setCompoundDrawablesWithIntrinsicBounds(mTitleRightIcon, null, null, null);
                        }
                    }
                }
            }

            // 设置确定按钮
            mConfirmView = menuLayout.findViewById(R.id.confirm_btn);
            QyUi.with(mActivity.getApplicationContext()).get(mConfirmView).render(COMPONENT_NAME + "_cancel");
            // The starting text is always mConfirmBtnText, whatever the initial checked count;
            // only a row toggle switches it to the selected or unselected string.
            mConfirmView.setText(mConfirmBtnText);
            if (mConfirmBtnClickListener != null) {
                mConfirmView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mConfirmBtnClickListener.onClick(v);
                    }
                });
            }

            RecyclerView recyclerView = menuLayout.findViewById(R.id.content_rv);
            recyclerView.setLayoutManager( new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(new MultipleChoiceMenuAdapter());
            recyclerView.addItemDecoration(new DividerItemDecoration());
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // Six or more rows cap the height at 5.5 times dip2px(50); if that returns 100, the
            // list becomes 550 pixels tall and scrolls. Five or fewer rows keep the layout's own
            // height.
            if (mContent != null && mContent.size() > 5){
                params.height = (int) (UIUtils.dip2px(50) * 5.5);
                recyclerView.setLayoutParams(params);
            }

            return dialog;
        }

        /**
         * A positive count picks mSelectConfirmBtnText and zero or less picks
         * mUnSelectConfirmBtnText. For example, with two rows checked, unchecking one leaves the
         * selected text, and unchecking the second switches to the unselected text.
         */
        private void updateConfrimBtnText(int selectNum){
            if (selectNum > 0){
                if (!TextUtils.isEmpty(mSelectConfirmBtnText)){
                    mConfirmView.setText(mSelectConfirmBtnText);
                }
            } else {
                if (!TextUtils.isEmpty(mUnSelectConfirmBtnText)){
                    mConfirmView.setText(mUnSelectConfirmBtnText);
                }
            }
        }
        /**
         * 显示弹窗
         */
        public CustomMultipleChoiceMenu showMenu() {
            // Builds a new dialog on every call and shows it.
            CustomMultipleChoiceMenu menu = this.create();
            menu.show();
            return menu;
        }

        class MultipleChoiceMenuAdapter extends RecyclerView.Adapter<MultipleChoiceMenuAdapter.MultipleChoiceMenuViewHolder> {

             /**
              * Seeded once from the model's checked flags when create builds the adapter; row
              * toggles then change it by one each.
              */
             int selectNum = getSelectNum();

             /**
              * The toggled state of each row by position, so a rebind of a recycled row shows it.
              */
             private final SparseBooleanArray mSelectedStates = new SparseBooleanArray();

            @NonNull
            @Override
            public MultipleChoiceMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                return new MultipleChoiceMenuViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_bottom_multiplechoice_menu_item, parent,false));
            }

            /**
             * Rebinding reads mContent at the given position, so the list must not shrink while
             * the dialog is open.
             */
            @Override
            public void onBindViewHolder(@NonNull MultipleChoiceMenuViewHolder holder, int position) {

                MultipleChoiceMenu menu = mContent.get(position);
                holder.mOperName.setText(menu.getOperName());
                if (mHideCheckBox){
                    holder.mCheckBox.setVisibility(View.GONE);
                }else {
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                    // A row that was never toggled falls back to the model's isChecked; toggles
                    // are stored only in mSelectedStates and are never written back to
                    // MultipleChoiceMenu.
                    holder.mCheckBox.setSelected(mSelectedStates.get(position, menu.isChecked()));
                }
                holder.mOperName.setAlpha(menu.getAlpha());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mHideCheckBox){
                            // The selection is kept per position in the adapter, so a rebind
                            // restores a toggle made here after the row is recycled.
                            holder.mCheckBox.setSelected(!holder.mCheckBox.isSelected());
                            // getLayoutPosition is read at click time rather than using the bound
                            // position, so the stored key matches the row's current place.
                            mSelectedStates.put(holder.getLayoutPosition(), holder.mCheckBox.isSelected());
                            if (holder.mCheckBox.isSelected()){
                                selectNum ++;
                            } else {
                                selectNum --;
                            }
                            // Runs after the count changes, so the button text reflects the count
                            // including this click.
                            updateConfrimBtnText(selectNum);
                        }
                        if (mOnItenClickListener != null) {
                            // Runs after the toggle, so the listener sees the checkbox already
                            // flipped. If the checkbox is hidden, it gets the click alone.
                            mOnItenClickListener.onItemClick(v,holder.getLayoutPosition());
                        }
                    }
                });
                // Must follow setOnClickListener, which makes a view clickable, or a row marked
                // non-clickable would still take clicks.
                holder.itemView.setClickable(menu.isClickable());
            }

            @Override
            public int getItemCount() {
                return mContent.size();
            }

            /**
             * Counts the model's checked flags; an empty list gives zero.
             */
            private int getSelectNum(){

                int selectNum = 0 ;
                for (MultipleChoiceMenu menu : mContent){
                    if (menu.isChecked()){
                        selectNum ++ ;
                    }
                }
                return selectNum;
            }

            class MultipleChoiceMenuViewHolder extends RecyclerView.ViewHolder{

                ImageView mCheckBox;
                TextView mOperName;

                public MultipleChoiceMenuViewHolder(View view) {
                    super(view);

                    mCheckBox  = (ImageView) view.findViewById(R.id.item_checkbox);
                    mOperName = (TextView) view.findViewById(R.id.oper_name);

                }
            }
        }

        /**
         * Reserves one pixel above each row and paints a line there, using a light colour by
         * default and a different constant in night mode.
         */
        class DividerItemDecoration extends RecyclerView.ItemDecoration {

            private Paint mPaint = new Paint();

            public DividerItemDecoration(){

            }
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                canvas.save();
                final int left;
                final int right;
                // When the list clips to its padding, lines are kept inside the padded area, and
                // the save/restore pair undoes this clip after drawing.
                if (parent.getClipToPadding()){
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    canvas.clipRect(left,parent.getPaddingTop(),right,
                            parent.getHeight() - parent.getPaddingBottom());
                } else {
                    left = 0;
                    right = parent.getWidth();
                }

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    //设置颜色
                    int lineColor = 0xffeeeeee;
                    if (ThemeUtils.isAppNightMode(parent.getContext())){
                        lineColor = 0xaffffff;
                    }
                    mPaint.setColor(lineColor);
                    // Draws a band dip2px(1) tall that ends at the child's top edge, above every
                    // visible child including the first.
                    canvas.drawRect(left,child.getTop() - UIUtils.dip2px(1),right,child.getTop(),mPaint);
                }
                canvas.restore();
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A one-pixel gap above each item gives room for the line drawn in onDraw.
                outRect.top =1 ;
            }
        }
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        /**
         * position is the row's layout position when it is clicked.
         */
        void onItemClick(View view, int position);
    }

}
