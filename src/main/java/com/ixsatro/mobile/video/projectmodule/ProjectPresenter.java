/*
 * Loads a project page's data and reports which list items were on screen. getProjectData checks
 * connectivity and fetches a JSON file whose path is built from the project key. It answers the
 * view through getDataSuccess or getDataError, or closes it through finishSelf when the response
 * code is flagged as unsupported. The two upload methods read a RecyclerView's visible range on
 * the calling thread. A single background thread then turns each visible item into one report
 * entry, and the entries are sent together as one batch.
 */
package com.ixsatro.mobile.video.projectmodule;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.UploadMultiBean;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.UnSupportDialog;

import java.util.List;

import org.json.JSONArray;

public class ProjectPresenter implements ProjectContract.IProjectPresenter {
    private static final String TAG = "ProjectPresenter";

    private final Context mContext;
    private final ProjectContract.IProjectView mIView;

    /**
     * Registers itself with the view during construction, so the view holds its presenter as soon
     * as this object exists.
     */
    public ProjectPresenter(Context context, ProjectContract.IProjectView view) {
        mContext = context;
        mIView = view;
        mIView.setPresenter(this);
    }

    @Override
    public void getProjectData(final String projectKey) {
        // Without a network the request is never sent, and the view gets the localized network
        // error at once.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            mIView.getDataError(mContext.getString(R.string.task_net_error));
            return;
        }

        try {
            String key = projectKey;
            String url = ("https://json.video.example" + "/json/special/appSpecialList_%s.json");
            String requestUrl = String.format(url, key);

            // The path is set on this shared request constant before the get call below, which
            // passes the same constant, so these two steps must stay in this order.
            SSDasReq.CDN_GAMES_DATA_GET
                    .createSSDasReq("", "special/getSpecialList", 1, ProjectInfoBean.class)
                    .setPath(requestUrl);


            HaHttpParams params = HaHttpParams.newParams()
                    .put("appVersion", SSApp.getInstance().getVersion());


            SSDas.getInstance().get(SSDasReq.CDN_GAMES_DATA_GET,
                    params,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp resp) {
                            ProjectInfoBean result = (ProjectInfoBean) resp.getEntity();
                            Logcat.e(TAG, "-------------->> onSuccess()" + result.getResMessage());
                            // An unsupported response shows a dialog instead of data. Both of its
                            // buttons close the view, and neither getDataSuccess nor getDataError
                            // is called.
                            if (Utils.isUnSupport(result.getResCode())) {
                                DialogUtil.showUnSupportDialog(mContext, new UnSupportDialog.ClickCallBack() {
                                    @Override
                                    public void unUpdate() {
                                        mIView.finishSelf();
                                    }

                                    @Override
                                    public void update() {
                                        mIView.finishSelf();
                                    }
                                });
                            } else {
                                mIView.getDataSuccess(result);
                            }
                        }

                        @Override
                        public void onFailed(EResp eResp) {
                            mIView.getDataError("加载失败,请重试");
                            Logcat.e(TAG, "-------------->> onFailed()" + eResp.getErrMsg());
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are reported as a
            // busy-server message; failures that arrive later go through onFailed instead.
            mIView.getDataError("服务器繁忙,稍后重试");
            e.printStackTrace();
            Logcat.e(TAG, "-------------->> Exception()" + e.toString());
        }
    }

    @Override
    public void uploadMatchData(String pageCode, RecyclerView recyclerView, List<MatchEntity.Match> mList, String sourceParams) {
        // The cast requires the list to use a LinearLayoutManager or a subclass; any other layout
        // manager throws here on the calling thread.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 获取可见首条目位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // 获取可见末尾条目位置
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The positions are read before the hand-off, so the background task works on values fixed
        // at call time.
        Dispatcher.runOnSingleThread(() -> {
            // Skips the upload when both positions are 0, which means only the first row is
            // reported as visible.
            if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0f && lastVisibleItemPosition - firstVisibleItemPosition == 0) {
                return;
            }
            try {
                JSONArray jsonArray = new JSONArray();

                // Positions past the end of mList are skipped. For example, first 2 and last 4
                // with 4 matches yields only the entries with rseat "3" and "4", because rseat is
                // the 1-based position.
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    Logcat.d(TAG, "赛程数据上报 " + i);
                    if (i < mList.size()) {
                        UploadMultiBean uploadMultiBean = new UploadMultiBean();
                        uploadMultiBean.page = pageCode;
                        uploadMultiBean.act = "2011";
                        uploadMultiBean.block = "saicheng";
                        uploadMultiBean.rseat = String.valueOf((i + 1));
                        uploadMultiBean.cont = mList.get(i).getMatchId();
                        String uploadParams = uploadMultiBean.getUploadParams();

                        // Each entry is the bean's parameter string with sourceParams appended
                        // directly, with no separator.
                        jsonArray.put(uploadParams + "" + sourceParams);
                    }
                }

                // Nothing is posted when no visible position fell inside the list.
                if (jsonArray.length() > 0) {
                    Logcat.d(TAG, "赛程数据上报 " + jsonArray);
                    RSDataPost.shared().addEventMulti(jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void uploadImportantData(String pageCode, RecyclerView recyclerView, List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> mList, String sourceParams) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 获取可见首条目位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // 获取可见末尾条目位置
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // Same flow as uploadMatchData, except that entries use block "hot_user" and the item's
        // resource id as cont.
        Dispatcher.runOnSingleThread(() -> {
            if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0f && lastVisibleItemPosition - firstVisibleItemPosition == 0) {
                return;
            }
            try {
                JSONArray jsonArray = new JSONArray();

                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    Logcat.d(TAG, "重点运营位数据上报 " + i);
                    if (i < mList.size()) {
                        UploadMultiBean uploadMultiBean = new UploadMultiBean();
                        uploadMultiBean.page = pageCode;
                        uploadMultiBean.act = "2011";
                        uploadMultiBean.block = "hot_user";
                        uploadMultiBean.rseat = String.valueOf((i + 1));
                        uploadMultiBean.cont = String.valueOf(mList.get(i).getRes_id());
                        String uploadParams = uploadMultiBean.getUploadParams();

                        jsonArray.put(uploadParams + "" + sourceParams);
                    }
                }

                if (jsonArray.length() > 0) {
                    Logcat.d(TAG, "重点运营位数据上报 " + jsonArray);
                    RSDataPost.shared().addEventMulti(jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
