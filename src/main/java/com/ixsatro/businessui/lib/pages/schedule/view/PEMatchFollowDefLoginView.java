/*
 * Shows a grid of hot-match tags for the user to pick and follow, plus a login button and a "完成"
 * submit button whose label carries the chosen count. The constructors inflate the layout, style
 * both buttons, wire their clicks and build the six-span RecyclerView grid with its adapter, drag
 * support and click listeners. setData turns the tab entities into one flat list of header, tag
 * and more-link rows, each tagged with a row width, and hands it to the adapter. Tag clicks
 * recount the adapter's tags to update the submit label. Submit either starts login or sends the
 * adapter's tag list to the view model. setPEMatchFollowedViewModel must be called before submit,
 * onLoginSuccess or a successful login from a login row, because mViewModel is used there without
 * a null check.
 */
package com.ixsatro.businessui.lib.pages.schedule.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedHotEntity;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchChannelAdapter;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEMatchBottomListener;
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel;
import com.ixsatro.businessui.lib.pages.schedule.utils.PEScheduleFuncUtils;
import com.ixsatro.businessui.lib.pages.schedule.utils.PESpacesItemDecorationNew;
import com.ixsatro.businessui.lib.widget.tagselection.ItemDragHelperCallBack;
import com.ixsatro.businessui.lib.widget.tagselection.OnItemDragListener;
import com.ixsatro.ui.base.PEBaseReportFragment;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PEMatchFollowDefLoginView extends FrameLayout {

    private Context context;
    /**
     * Bound to the looper of the thread that constructs the view.
     */
    Handler handler = new Handler(Looper.myLooper());

    public PEMatchFollowDefLoginView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PEMatchFollowDefLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PEMatchFollowDefLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PEMatchFollowDefLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private PEButton followed_login;
    private PERecyclerView mRecyclerView;

    /**
     * Called by every constructor. mRecyclerView and followed_submit are looked up here before
     * initTagView runs, because the grid setup reads mRecyclerView. The click lambdas read
     * mAdapter only when clicked, and initTagView has created it by then.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pe_fragment_match_follow_def_login, this, true);
        followed_login = view.findViewById(R.id.btn_schedule_followed_login);
        // One three-colour array is shared by the login and submit buttons so both get the same
        // background.
        int bgColors[] = new int[]{getResources().getColor(com.ixsatro.ui.lib.R.color.pec000300),
                getResources().getColor(com.ixsatro.ui.lib.R.color.pec000400),
                getResources().getColor(com.ixsatro.ui.lib.R.color.pec000400)};
        followed_login.setStyleBackgroundColor(new RectF(0, 0, 1, 0), bgColors);

        followed_submit = view.findViewById(R.id.btn_schedule_followed_submit);
        followed_submit.setStyleBackgroundColor(new RectF(0, 0, 1, 0), bgColors);
        // Sets the initial login-button visibility from passport state; onResume repeats this
        // check later.
        if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
            followed_login.setVisibility(GONE);
        } else {
            followed_login.setVisibility(VISIBLE);
        }
        followed_submit.setOnClickListener((v) -> {
            // Operation type 11 is the value setData stamps on every row, so this asks for the
            // tags of the whole list.
            ArrayList<PEMatchFollowTagEntity> unSelectedTagList = mAdapter.getUNSelectedTagList(11);

            // When logged out, submit only starts login and its success callback is empty. Hiding
            // the login button and reloading happen through onLoginSuccess.
            if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(@Nullable String s) {

                    }
                });
            } else {
                followed_login.setVisibility(GONE);
                // A null or empty tag list sends no follow request.
                if (unSelectedTagList != null && unSelectedTagList.size() > 0) {
                    mViewModel.matchFollow(unSelectedTagList);
                }
            }
        });
        followed_login.setOnClickListener((v) -> {
            // The click is reported only when the enclosing fragment is a PEBaseReportFragment,
            // since its page context is needed. Login starts either way.
            Fragment fragment = PEScheduleFuncUtils.findFragmentFromView(PEMatchFollowDefLoginView.this);
            if (fragment instanceof PEBaseReportFragment) {
                ManualReporter.INSTANCE.reportViewClick("LOGIN", String.valueOf(1), "", "",
                        new HashMap(),
                        null, ((PEBaseReportFragment) fragment).getMPageContext());
            }
            PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                @Override
                public void onSuccess(@Nullable String s) {

                }
            });
        });

        mRecyclerView = view.findViewById(R.id.rv_match_list_content);
        // Starts at zero selected and half opacity, the same reset setData applies after new data.
        followed_submit.setText("完成 (已选择0个)");
        followed_submit.setAlpha(0.5f);
        initTagView();
    }

    private FragmentManager fragmentManager = null;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private PEMatchFollowedViewModel mViewModel = null;

    public void setPEMatchFollowedViewModel(PEMatchFollowedViewModel model) {
        this.mViewModel = model;
    }

    private IPEMatchBottomListener matchBottomListener;

    public void setListener(IPEMatchBottomListener matchBottomListener) {
        this.matchBottomListener = matchBottomListener;
    }

    /**
     * Host lifecycle hook that re-syncs the login button after the passport state may have changed
     * elsewhere.
     */
    public void onResume() {
        if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
            followed_login.setVisibility(GONE);
        } else {
            followed_login.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the login button and reloads the follow list through the view model, which must
     * already be set.
     */
    public void onLoginSuccess() {
        followed_login.setVisibility(GONE);
        mViewModel.getFollowList();
    }

    /**
     * Forwards to the bottom listener only when one has been set.
     */
    private void refreshData() {
        if (matchBottomListener != null) {
            matchBottomListener.refreshData();
        }
    }

    private ArrayList listData = new ArrayList();

    /**
     * Flattens tabs in order. A tab with no groups is skipped entirely. For example, a tab with a
     * name, three groups and a more link gives a header at pos 0 with groupID 0 and groupCount 3.
     * Its tags follow at pos 1–3 with parentGroupID 0, and the more row sits at pos 4. A null list
     * leaves the adapter and submit visibility unchanged but still resets the label.
     */
    public void setData(List<PEMatchFollowedHotEntity.TabsEntity> list) {
        if (list != null) {
            ArrayList<PEMatchFollowTagEntity> tmp = new ArrayList<>();
            // index counts only the tabs that produced rows and links each tag to its header. pos
            // is the running position in the flat list.
            long index = 0;
            int pos = 0;
            for (PEMatchFollowedHotEntity.TabsEntity entity : list) {
                if (entity.groups != null && !entity.groups.isEmpty()) {
                    // Without a tabName there is no header row, but the tab's tags and more link
                    // are still added.
                    if (entity.tabName != null) {
                        PEMatchFollowTagEntity tmpModel11 = new PEMatchFollowTagEntity();
                        tmpModel11.itemViewType = 4;
                        tmpModel11.itemLineCount = 1;
                        tmpModel11.itemOperationType = 11;
                        tmpModel11.name = entity.tabName;
                        tmpModel11.groupID = index;
                        tmpModel11.subDesc = entity.tabDesc;
                        tmpModel11.index = pos;
                        if (entity.groups != null && !entity.groups.isEmpty()) {
                            tmpModel11.groupCount = entity.groups.size();
                        }
                        tmp.add(tmpModel11);
                        pos++;
                    }
                    if (entity.groups != null && !entity.groups.isEmpty()) {
                        for (PEMatchFollowTagEntity _entity : entity.groups) {
                            // A tabType containing "team" gives lineCount 3, which the span lookup
                            // turns into span 2, so three tags fit per row. Any other type gives
                            // lineCount 2, which becomes span 3, so two tags fit per row. The
                            // input entities are modified in place, not copied.
                            if (entity.tabType.contains("team")) {
                                _entity.itemLineCount = 3;
                            } else {
                                _entity.itemLineCount = 2;
                            }
                            _entity.itemViewType = 1;
                            _entity.itemOperationType = 11;
                            _entity.index = pos;
                            _entity.parentGroupID = index;
                            pos++;
                            tmp.add(_entity);
                        }
                    }
                    // The more-link row spans the full width and carries the tab's uri and
                    // tabType, but no parentGroupID.
                    if (entity.moreLink != null) {
                        PEMatchFollowTagEntity tmpModel77 = new PEMatchFollowTagEntity();
                        tmpModel77.name = entity.moreLink.title;
                        tmpModel77.uri = entity.moreLink.uri;
                        tmpModel77.itemOperationType = 11;
                        tmpModel77.itemLineCount = 1;
                        tmpModel77.itemViewType = 6;
                        tmpModel77.tabType = entity.tabType;
                        tmpModel77.index = pos;
                        pos++;
                        tmp.add(tmpModel77);
                    }
                    // Advances only after a tab with groups, so groupIDs stay consecutive over the
                    // tabs that were kept.
                    index++;
                }

            }
            // With no rows the adapter keeps its previous data; only the submit button is hidden.
            if (tmp.size() > 0) {
                setTagData(tmp);
                followed_submit.setVisibility(VISIBLE);
            } else {
                followed_submit.setVisibility(GONE);
            }

        }
        followed_submit.setText("完成 (已选择0个)");
        followed_submit.setAlpha(0.5f);
    }

    // ******************上面是热门赛事相关
    // 数据
    private ArrayList<PEMatchFollowTagEntity> labelSelectionItems = null;
    private PEButton followed_submit = null;
    private ItemTouchHelper mHelper = null;
    private PEMatchChannelAdapter mAdapter = null;

    /**
     * Stores the list and pushes it straight to the adapter, which the constructor has already
     * created.
     */
    public void setTagData(ArrayList<PEMatchFollowTagEntity> labelSelectionItems) {
        this.labelSelectionItems = labelSelectionItems;
        initTagData();
    }

    public void initTagData() {
        if (mAdapter != null) {
            mAdapter.setData(labelSelectionItems);
        }
    }

    /**
     * Order matters: context must be set before the grid setup, and the adapter must exist before
     * initTagListener, which skips everything when mAdapter is null.
     */
    public void initTagView() {
        context = getContext();
        this.initTagRecyclerView();
        this.initNavigationView();
        this.initTagRefreshView();
        this.initTagAdapter();
        this.initTagListener();
    }

    // 初始化 RecyclerView
    public void initTagRecyclerView() {
        if (context != null && mRecyclerView != null) {
            // The divider's last argument is 6dp converted to pixels for this screen.
            PESpacesItemDecorationNew divider = new PESpacesItemDecorationNew(0, 0, 0, 0, PEScreenUtils.INSTANCE.dip2px(context, 6));
            // Adds 48dp of bottom padding. Together with clipToPadding(false) below, the last rows
            // can scroll into that padded area instead of being cut off at it.
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), (int) context.getResources().getDimension(com.ixsatro.ui.lib.R.dimen.dp48));
            mRecyclerView.addItemDecoration(divider);
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
        }
    }

    // 初始化 Views
    public void initNavigationView() {

    }

    private void bindAdapter() {

    }

    private void initTagRefreshView() {

    }

    private void initTagAdapter() {
        mAdapter = new PEMatchChannelAdapter();

        // The grid has six spans per row, so span sizes of 6, 3, 2 and 1 give one, two, three and
        // six items per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 6);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter reports each row's itemLineCount, which setData assigned as 1 for
                // headers and more links and 2 or 3 for tags.
                int itemLineCount = mAdapter.getItemLineCount(position);
                switch (itemLineCount) {
                    case 1: {
                        return 6;
                    }
                    case 2: {
                        return 3;
                    }
                    case 6: {
                        return 1;
                    }

                    default: {

                    }
                }
                // The default covers lineCount 3 and any other unlisted value, giving span 2 or
                // three items per row.
                return 2;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The same listener goes to the touch-helper callback and to the adapter, so moves and
        // drag starts from either source go through onChannelDragListener.
        ItemDragHelperCallBack mHelperCallBack = new ItemDragHelperCallBack(onChannelDragListener);
        mAdapter.setOnChannelDragListener(onChannelDragListener);
        mHelper = new ItemTouchHelper(mHelperCallBack);
        mHelper.attachToRecyclerView(mRecyclerView);
        // A null item animator turns off the default add, remove and change animations.
        mRecyclerView.setItemAnimator(null);
    }

    private void initTagListener() {
        if (mAdapter != null) {
            // The count is recomputed from the adapter on every tag click rather than tracked
            // here. When it is zero the button drops back to half opacity.
            mAdapter.setOnItemTagClickListener(new PEMatchChannelAdapter.OnItemTagClickListener() {
                @Override
                public void onTagClick(int position, PEMatchFollowTagEntity item, RecyclerView.ViewHolder view) {
                    int selectLen = 0;
                    selectLen = mAdapter.getUNSelectedTagCount(item.itemOperationType);

                    if (followed_submit != null) {
                        String txt = "完成 (已选择" + selectLen + "个)";
                        followed_submit.setText(txt);
                        if (selectLen == 0) {
                            followed_submit.setAlpha(0.5f);
                        } else {
                            followed_submit.setAlpha(1.0f);
                        }
                    }
                }
            });
            mAdapter.setOnItemTitleClickListener(new PEMatchChannelAdapter.OnItemTitleClickListener() {
                @Override
                public void onTitleTagClick(int position, PEMatchFollowTagEntity parent, List<PEMatchFollowTagEntity> items) {
                    int selectLen = 0;
                    // Title clicks recount using the parent row's operation type and update the
                    // label the same way tag clicks do.
                    selectLen = mAdapter.getUNSelectedTagCount(parent.itemOperationType);
                    if (followed_submit != null) {
                        String txt = "完成 (已选择" + selectLen + "个)";
                        followed_submit.setText(txt);
                        if (selectLen == 0) {
                            followed_submit.setAlpha(0.5f);
                        } else {
                            followed_submit.setAlpha(1.0f);
                        }
                    }
                }
            });
            // A more-row click when logged out starts login and returns without navigating. When
            // logged in, it routes to the row's uri only if the uri is non-empty.
            mAdapter.setonItemMoreClickListener(new PEMatchChannelAdapter.OnItemMoreClickListener() {
                @Override
                public void onTagClick(int position, PEMatchFollowTagEntity item, RecyclerView.ViewHolder view) {
                    if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                        PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                            @Override
                            public void onSuccess(@Nullable String s) {

                            }
                        });
                        return;
                    }
                    if (!TextUtils.isEmpty(item.uri)) {
                        PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(), PEBizUtils.replaceUri(item.uri, ""));
                    }
                }
            });
            // A login-row click when logged out starts login, and on success logs the result and
            // reloads the follow list. When already logged in, the click does nothing.
            mAdapter.setOnItemLoginClickListener(new PEMatchChannelAdapter.OnItemLoginClickListener() {
                @Override
                public void onTagClick(int position, PEMatchFollowTagEntity item, RecyclerView.ViewHolder view) {
                    if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                        PEBusinessUILib.INSTANCE.getHostApi().getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                            @Override
                            public void onSuccess(@Nullable String s) {
                                // this here is the anonymous Callback, so the log tag is that
                                // class's simple name.
                                PELogUtils.INSTANCE.d(this.getClass().getSimpleName(), "用户登录成功----->>>" + s);
                                mViewModel.getFollowList();
                            }
                        });
                        return;
                    }
                }
            });
        }
    }

    /**
     * onItemMove moves the item in the list returned by getData and then notifies the adapter. For
     * example, moving 1 to 3 in [A,B,C,D] removes B to give [A,C,D], then inserts B at index 3 to
     * give [A,C,D,B].
     */
    private final OnItemDragListener onChannelDragListener = new OnItemDragListener() {
        @Override
        public void onItemMove(int starting, int ending) {
            if (mAdapter != null) {
                List<PEMatchFollowTagEntity> list = mAdapter.getData();
                PEMatchFollowTagEntity item = list.get(starting);
                list.remove(starting);
                list.add(ending, item);
                mAdapter.notifyItemMoved(starting, ending);

            }
        }

        @Override
        public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
            // A drag can start only once initTagAdapter has created mHelper.
            if (mHelper != null) {
                mHelper.startDrag(viewHolder);
            }
        }
    };
}
