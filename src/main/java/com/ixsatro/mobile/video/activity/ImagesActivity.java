/*
 * Shows one article's pictures as a swipeable gallery, with an overlay holding the title, the
 * 1-based index, the total and the description, plus a comment box and a share button. onCreate
 * finds the article id, wires the listeners and calls requestData. A successful response replaces
 * both pictureList and the adapter's data, returns the pager to page 0 and stores the ids of the
 * neighbouring articles. When a drag ends at the first or last page, onPageScrollStateChanged
 * calls requestData again with the matching neighbour id. The shared isLoading flag stops a second
 * fetch from starting while one is in flight.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.adapter.ImagesPageAdapter;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.photoview.HackyViewPager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay's own views give the text, counts and swipe-driven height, and the comment row swaps
 * with the send button as the field fills or empties.
 */
public class ImagesActivity extends BaseActivity {
    private static final String TAG = "ImagesActivity";

    /**
     * Mirrors the adapter's current data. onPageSelected indexes into it, and edge detection
     * compares currentPosition with its last index, so both must be replaced together.
     */
    private List<ContentDetailEntity.Picture> pictureList = new ArrayList<>();
    private ImagesPageAdapter imagesPageAdapter;
    private ViewPager mViewPager;
    private LinearLayout overLayBottomLl;
    private TextView overlayTitleTv;
    private DinProTextView overlayCurrentCountTv;
    private DinProTextView overlayTotalCountTv;
    private TextView overlayContentTv;
    private RelativeLayout overLayRl;
    private TextView heightTv;
    private ScrollView scrollView;
    /**
     * Each requestData call site assigns one of these three values right after the call. onSuccess
     * then reads it to choose between the previous-gallery tip, the next-gallery tip or no tip.
     */
    private static final String UP_IMAGES = "up_images";
    private static final String DOWN_IMAGES = "down_images";
    private static final String CURRENT_IMAGES = "current_images";
    private String requestType;
    private TextView imagesTips;
    private RelativeLayout mRlLoading;
    private ImageView mLoadingDots;
    private LinearLayout commentLl;
    private EditText commentEt;
    private Button sendButton;
    private LinearLayout sendCommentLl;
    private ImageView commentDetail;
    private ImageView shareIv;
    private SSOpen.EntryEntity entryEntity;
    private ShareEntity shareInfo;

    /**
     * True from the start of a request until success, failure or a thrown exception. While it is
     * set, requestData returns at once, so edge swipes made during a fetch are dropped.
     */
    private boolean isLoading;

    private String mArticleId;
    /**
     * Neighbour ids come from the last successful response and stay null until the first one
     * arrives.
     */
    private String mUpArticleId;
    private String mDownArticleId;
    private ContentDetailEntity contentDetailEntity;
    private ImageView back;
    /**
     * All four heights are in pixels. currentHeight is recomputed on each touch-down, and the
     * other three are fixed in onCreate from dp values.
     */
    private int currentHeight;
    private int offsetHeight;
    private int maxHeight;
    private int minHeight;
    private float startY;
    private float startX;

    private int currentPosition;
    /**
     * Set true on DRAGGING and false on SETTLING, so it is still true at IDLE only when a drag
     * ended without the pager settling, as happens when it cannot move past the first or last
     * page.
     */
    private boolean isScrollEdge;
    private boolean onScrollVertical;

    /**
     * Any message hides the tip. A neighbour load posts one after 2000 ms so the tip stays briefly
     * visible, and the initial load posts one at once.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            imagesTips.setVisibility(View.GONE);
        }
    };

    /**
     * Shortcut with no return-to-main flag and no page-report parameters.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entryEntity) {
        startActivity(ctx, entryEntity, false, null, null);
    }

    /**
     * NEW_TASK lets ctx be a non-Activity context. The flag is stored under "backMainActitiy",
     * which onCreate copies into the inherited field, and the page name and id are attached by
     * IxsaTroReportParamUtils.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entryEntity, boolean bool, String pageName, String pageId) {
        Intent intent = new Intent(ctx, ImagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entryEntity);
        intent.putExtra("backMainActitiy", bool);

        ctx.startActivity(IxsaTroReportParamUtils.addPageParams(intent, pageName, pageId));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        initTitleBar();

        // There are two launch paths: a JSON "params" extra carrying "article_id", or a serialized
        // EntryEntity when params is null or empty.
        String params = getIntent().getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            // The EntryEntity extra must be present on this path, since getId is called on it
            // directly.
            entryEntity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
            mArticleId = entryEntity.getId();
        } else {
            try {
                // A parse failure is only printed, so mArticleId stays null and entryEntity stays
                // null as well.
                JSONObject jsonObject = JSONObject.parseObject(params);
                mArticleId = jsonObject.getString("article_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without the extra, the inherited default of backMainActitiy is kept.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        // Converts dp to pixels for this screen. The overlay is kept between 141 and 288 dp tall,
        // and 70 dp is added to the measured text height.
        minHeight = ScreenUtils.dip2px(this, 141);
        maxHeight = ScreenUtils.dip2px(this, 288);
        offsetHeight = ScreenUtils.dip2px(this, 70);


        back = (ImageView) findViewById(R.id.title_bar_left_imagview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.image_scrollview);
        imagesTips = (TextView) findViewById(R.id.images_tips);
        overlayTitleTv = (TextView) findViewById(R.id.images_detail_title);
        overlayCurrentCountTv = (DinProTextView) findViewById(R.id.images_detail_current_count);
        overlayTotalCountTv = (DinProTextView) findViewById(R.id.images_detail_total_count);
        overlayContentTv = (TextView) findViewById(R.id.images_detail_overlay_content);
        heightTv = (TextView) findViewById(R.id.images_detail_height);
        mRlLoading = (RelativeLayout)findViewById(R.id.loading);
        mLoadingDots = (ImageView)findViewById(R.id.page_loading);

        commentLl = (LinearLayout) findViewById(R.id.comment_ll);
        commentEt = (EditText) findViewById(R.id.comment_et);
        commentDetail = (ImageView) findViewById(R.id.images_comment);
        shareIv = (ImageView) findViewById(R.id.images_share);


        sendButton = (Button) findViewById(R.id.comment_send);
        // The login check runs before the empty check, so a logged-out user is sent to login even
        // with an empty field.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = commentEt.getText().toString().trim();
                if (TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                    LoginUtils.login(ImagesActivity.this);
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast("请输入评论");
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden and the field cleared before posting. Clearing
                    // triggers afterTextChanged, which restores the comment row.
                    inputMethodManager.hideSoftInputFromWindow(commentEt.getWindowToken(), 0); //强制隐藏键盘
                    commentEt.setText("");

                    addComment(content);
                }
            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int start, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, even whitespace, shows the send button in place of the
                // comment/share row. Trimming happens only on send.
                if (editable.toString().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    commentLl.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    commentLl.setVisibility(View.VISIBLE);
                }
            }
        });

        commentDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SSOpen.EntryEntity entity;
                // When launched through "params" there is no entry entity, so a minimal one is
                // built from the gallery title and the current article id.
                if (entryEntity == null) {
                    entity = new SSOpen.EntryEntity();
                    entity.setTitle("图集");
                    entity.setId(mArticleId);
                } else {
                    entity = entryEntity;
                }
                // shareInfo may still be null here if no response has arrived yet.
                IntentUtils.startCommentActivity(ImagesActivity.this, entity, shareInfo);
            }
        });

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计
                MobclickAgent.onEvent(ImagesActivity.this, "V400_50003");
                if (shareInfo != null) {
                    // A share type of "2" is kept. Any other value is overwritten, and the stat
                    // type is always set to 2 before the dialog opens.
                    if (!"2".equals(shareInfo.getShare_type())) {
                        shareInfo.setShare_type("share_type_news");
                    }
                    shareInfo.setShare_stat_type(2);
                    ShareDialog.showDialog(ImagesActivity.this, shareInfo);
                } else {
                    ToastUtil.showShortToast(R.string.share_no_data);
                }
            }
        });

        overLayRl = (RelativeLayout) findViewById(R.id.images_detail_overlay_rl);
        overLayBottomLl = (LinearLayout) findViewById(R.id.images_detail_overlay_bottom_ll);

        // The overlay starts collapsed at minHeight, and later only the vertical drags in its
        // touch listener change it.
        ViewGroup.LayoutParams overParams = overLayBottomLl.getLayoutParams();
        overParams.height = minHeight;
        overLayBottomLl.setLayoutParams(overParams);

        mViewPager = (HackyViewPager) findViewById(R.id.viewpager);
        imagesPageAdapter = new ImagesPageAdapter(ImagesActivity.this);

        imagesPageAdapter.setOnPhotoItemClickListener(new ImagesPageAdapter.OnPhotoItemClickListener() {
            @Override
            public void onPhotoItemClick(int position) {
                // Tapping a photo toggles the whole overlay, including the title, counts and
                // bottom panel.
                if (overLayRl.getVisibility() == View.VISIBLE) {
                    overLayRl.setVisibility(View.GONE);
                } else {
                    overLayRl.setVisibility(View.VISIBLE);
                }
            }
        });
        mViewPager.setAdapter(imagesPageAdapter);

        // Reads the optional starting page, default 0. The first successful load calls
        // setCurrentItem(0, false), so that load returns the pager to page 0.
        if (getIntent() != null) {
            currentPosition = getIntent().getIntExtra("position", 0);
            mViewPager.setCurrentItem(currentPosition);
        }

        overLayBottomLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                final int action = ev.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // heightTv holds the current description as hidden measuring text, so its
                        // height plus the offset is the expanded height that fits the text. At
                        // density 2 (min 282, max 576, offset 140 px), a 100 px text gives 240 and
                        // is raised to 282, 300 px gives 440 as is, and 500 px gives 640 and is
                        // capped at 576.
                        currentHeight = heightTv.getHeight() + offsetHeight;
                        Logcat.d("YYQ", "currentHeight = " + currentHeight);
                        Logcat.d("YYQ", "overLayBottomLl = " + overLayBottomLl.getHeight());
                        onScrollVertical = false;
                        startX = ev.getX();
                        startY = ev.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float moveX = ev.getX();
                        float moveY = ev.getY();
                        // 计算位移,当X轴的位移大于Y轴位移时,说明是左右滑动
                        float relative_move_X = moveX - startX;
                        float relative_move_Y = moveY - startY;

                        float absX = Math.abs(relative_move_X);
                        float absY = Math.abs(relative_move_Y);
                        Logcat.d("PTR", "absY=" + absY + "   relativeY = " + relative_move_Y + "  cY=" + moveY + "   startY = " + startY);
                        // Only moves that are mostly vertical and longer than 50 px count. A
                        // downward move collapses the panel to minHeight, and an upward move
                        // expands it to currentHeight clamped into [minHeight, maxHeight].
                        if (absY > absX && absY > 50) {
                            if (relative_move_Y > 0) {
                                // 手指向下移动
                                Logcat.d("PTR", "下滑");
                                ViewGroup.LayoutParams params = overLayBottomLl.getLayoutParams();
                                params.height = minHeight;
                                overLayBottomLl.setLayoutParams(params);
                                onScrollVertical = true;
                            } else if (relative_move_Y < 0) {
                                // 手指向上移动
                                Logcat.d("PTR", "上滑");
                                    ViewGroup.LayoutParams params = overLayBottomLl.getLayoutParams();
                                    if (currentHeight >= maxHeight) {
                                        params.height = maxHeight;
                                    } else if (currentHeight <= minHeight) {
                                        params.height = minHeight;
                                    } else {
                                        params.height = currentHeight;
                                    }
                                    overLayBottomLl.setLayoutParams(params);
                                    onScrollVertical = true;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // After a vertical drag, the release is consumed so it is not also handled
                        // as a tap.
                        if (onScrollVertical) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        // A one-element array lets the anonymous listener update this value from inside its
        // callbacks.
        final int[] mPositionOffsetPixels = {0};
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logcat.d("YYQ", "onPageScrolled   ===   positionOffset = " + positionOffset + "  positionOffsetPixels = " + positionOffsetPixels + "  position = " + position);
                // An offset of 0 means the pager rests exactly on a page. IDLE checks this so a
                // half-finished swipe does not trigger a neighbour load.
                mPositionOffsetPixels[0] = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                Logcat.d("YYQ", "onPageSelected   ===   position = " + position);
                currentPosition = position;

                pictureList.get(position);
                overlayTitleTv.setText(pictureList.get(position).getPicTitle());
                // The displayed count is 1-based: page 0 shows "1".
                overlayCurrentCountTv.setText(position + 1 + "");
                overlayContentTv.setText(pictureList.get(position).getPicDesc());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Reaching IDLE after a drag with no SETTLING and zero offset means the
                        // user pushed against an end of the list. With 5 pictures, position 4
                        // requests the next article and position 0 the previous one.
                        if (isScrollEdge&&mPositionOffsetPixels[0] ==0) {

                            Logcat.d("YYQ", "currentPosition   ===   currentPosition = " + currentPosition + "   isScrollEdge = " + isScrollEdge + "   size = " + pictureList.size());
                            Logcat.d("YYQ", "currentPosition   ===   mDownArticleId = " + mDownArticleId + "   mUpArticleId = " + mUpArticleId);
                            // For a gallery of one picture, position 0 is also size - 1, so this
                            // branch wins and the next article is loaded, never the previous.
                            if (currentPosition == pictureList.size() - 1) {
                                Logcat.d("YYQ", "－－－－－－－－currentPosition－－－－－－－－  mDownArticleId = "+ mDownArticleId);
                                requestData(mDownArticleId);
                                requestType = DOWN_IMAGES;
                            } else if (currentPosition == 0) {
                                Logcat.d("YYQ", "－－－－－－－－currentPosition－－－－－－－－  mUpArticleId = "+ mUpArticleId);
                                requestData(mUpArticleId);
                                requestType = UP_IMAGES;
                            }

                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrollEdge = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrollEdge = false;
                        break;
                }

                Logcat.d("YYQ", "onPageScrollStateChanged   ===   state = " + state);
            }
        });

        // Loads the article the screen was opened for. requestType "current_images" means no tip
        // is shown.
        requestData(mArticleId);
        requestType = "current_images";
        // Registers the article id and title with ConfigEntity, using "图集" when there is no entry
        // entity.
        ConfigEntity.setState(mArticleId, (entryEntity == null ? "图集" : entryEntity.getTitle()),"i","","");
    }

    private void initTitleBar() {
        setTitle("图集");
        setActionBarBg(R.color.white);
    }

    private void requestData(final String mid) {

        // Overlapping requests are dropped rather than queued, and their requestType assignment
        // still happens at the call site.
        if (isLoading) return;

        Reporter.getInstance().reportServer(mid);
        isLoading = true;
        mRlLoading.setVisibility(View.VISIBLE);
        // The URL is the base address saved in preferences followed by the id and ".json", so id
        // "123" becomes base + "123.json".
        String req_url = SSPreference.getInstance().getString(SSPreference.PrefID.IMAGES_DETAIL_URL) + mid + ".json";
        Logcat.d(TAG, req_url);
        // The shared CONTENT_DETAIL_GET descriptor has its path overwritten before every request.
        SSDasReq.CONTENT_DETAIL_GET.setPath(req_url);
        try {
            SSDas.getInstance().get(SSDasReq.CONTENT_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    // The spinner and flag are cleared before any content checks, so every early
                    // return below still leaves the screen usable.
                    mRlLoading.setVisibility(View.GONE);
                    isLoading = false;
                    contentDetailEntity = (ContentDetailEntity) sResp.getEntity();
                    if (contentDetailEntity == null) {
                        return;
                    }

                    ContentDetailEntity.RetData retData = contentDetailEntity.getRetData();
                    if (retData == null) {
                        return;
                    }

                    // Share info is taken from any response that has retData, even when resCode is
                    // not "200".
                    shareInfo = retData.getShare();
                    if (contentDetailEntity.getResCode().equals("200")) {

                        List<ContentDetailEntity.Picture> list = retData.getPictures_list();
                        // An empty picture list keeps the current pictures, article id and
                        // neighbour ids unchanged.
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        pictureList.clear();
                        pictureList.addAll(list);

                        imagesPageAdapter.resetData(list);
                        // Jumps to the first picture without animation. onPageSelected may not
                        // fire when the pager is already on page 0, so the overlay is filled
                        // directly below.
                        mViewPager.setCurrentItem(0, false);

                        if (requestType.equals(UP_IMAGES)) {
                            imagesTips.setVisibility(View.VISIBLE);
                            imagesTips.setText("您已进入上一图集");
                            handler.sendEmptyMessageDelayed(0, 2000);
                        } else if (requestType.equals(DOWN_IMAGES)) {
                            imagesTips.setVisibility(View.VISIBLE);
                            imagesTips.setText("您已进入下一图集");
                            handler.sendEmptyMessageDelayed(0, 2000);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                        // The current id and neighbours are updated only here. A failed or empty
                        // neighbour fetch leaves the user on the same article with the same
                        // neighbours.
                        mArticleId = mid;
                        mUpArticleId = retData.getUp_articleId();
                        mDownArticleId = retData.getDown_articleId();
                        overlayTitleTv.setText(list.get(0).getPicTitle());
                        overlayCurrentCountTv.setText("1");
                        overlayTotalCountTv.setText(list.size() + "");
                        overlayContentTv.setText(list.get(0).getPicDesc());
                        // The first description is also copied into the measuring view used for
                        // drag heights. Other pages do not update it.
                        heightTv.setText(list.get(0).getPicDesc());
                        // opened via "params" there is no entry entity to update
                        if (entryEntity != null) {
                            // Keeps the entity used by the comment screen pointing at the article
                            // now shown, with its title.
                            entryEntity.setId(mArticleId);
                            entryEntity.setTitle(retData.getArticle_detail().getVc2title());
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eResp.getErrMsg());
                    // Clearing the flag lets a later edge swipe retry the same neighbour.
                    isLoading = false;
                    mRlLoading.setVisibility(View.GONE);
                }
            }, true);
        } catch (Exception e) {
            // Covers exceptions thrown while issuing the request, which reach neither callback.
            mRlLoading.setVisibility(View.GONE);
            isLoading = false;
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    private void addComment(String comment) {
        // Posts a top-level comment for the article currently shown: the reply id is empty, and
        // device and type are fixed.
        HttpParams params = SSHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        params.put("articleId", mArticleId);
        params.put("content", comment);
        params.put("device", "app");
        params.put("type", "A");
        params.put("replyCommentId", "");
        try {
            SSDas.getInstance().newPost(SSDasReq.GAMES_COMMENT_ADD_NEW, params, new SSHandler() {

                @Override
                public void onSuccess(SResp sResp) {
                    CommentEntity entity = (CommentEntity) sResp.getEntity();
                    // Shows whatever message the server returns. The gallery itself is not
                    // refreshed after commenting.
                    ToastUtil.showLongToast(entity.getResMessage());
                }

                @Override
                public void onFailed(EResp eresp) {
                    // Shows the network-failure toast for any failed response.
                    ToastUtil.showShortToast("网络链接失败，请重试");
                    Logcat.d(TAG, "onFailed = " + eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending hide-tip messages so the handler does not touch the views after the
        // activity is gone.
        handler.removeMessages(0);
        mViewPager.removeAllViews();
        // Detaches the pager's and scroll view's children before the base class finishes
        // destroying the activity.
        scrollView.removeAllViews();

        scrollView = null;
        System.gc();
        super.onDestroy();
    }
}
