/*
 * Shows the signed-in user's profile from SSPreference and lets the user change avatar, nickname,
 * signature, sex, birthday and region through dialogs that are created on first use. Each dialog
 * callback passes an integer type code and a value to the presenter's updateInfo, and
 * updateSuccess uses the same code to refresh the matching view and write the value back to
 * SSPreference. Avatar picks go through PhotoHelper, which receives onSaveInstanceState and
 * onActivityResult from this activity, and continue through uploadUserIcon to uploadSuccess.
 * Province and city lists for the region dialog are parsed from an asset on a worker thread, and
 * mHandler carries the results back to the main thread.
 */
package com.ixsatro.mobile.video.phmodule.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.phmodule.presenter.HomePagerEditPresenter;
import com.ixsatro.mobile.video.phmodule.view.module.GetJsonDataUtil;
import com.ixsatro.mobile.video.phmodule.view.module.bean.JsonBean;
import com.ixsatro.mobile.video.phmodule.view.overlay.UserEditAreaDialog;
import com.ixsatro.mobile.video.phmodule.view.overlay.UserEditBirthdayDialog;
import com.ixsatro.mobile.video.phmodule.view.overlay.IUserInfoEditListener;
import com.ixsatro.mobile.video.phmodule.view.overlay.UserEditNameDialog;
import com.ixsatro.mobile.video.phmodule.view.overlay.UserEditSexDialog;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.PermissionsChecker;
import com.ixsatro.mobile.video.utils.PhotoHelper;
import com.ixsatro.mobile.video.utils.SportNoLevelUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * @function 个人资料编辑页面
 */

public class HomePagerEditActivity extends BaseMvpActivity<HomePagerEditPresenter> implements View.OnClickListener, IHomePagerEditView {

    private static final String TAG = "HomePagerEditPresenter";
    private SSTitleBar mLoginTitleBar;

    /**
     * Built in initView from the saved-state bundle so a pick in progress can be restored after
     * recreation; the activity forwards onSaveInstanceState and onActivityResult to it.
     */
    private PhotoHelper photoHelper;
    private UserEditNameDialog userEditNameDialog;       // 修改昵称弹窗
    private UserEditNameDialog userEditSignDialog;       // 修改个签弹窗
    private UserEditSexDialog userEditSexDialog;         // 修改性别弹窗
    private UserEditBirthdayDialog userEditBirthdayDialog;  // 修改生日弹窗
    private UserEditAreaDialog userEditAreaDialog;   //修改居住地弹窗

    private SimpleDraweeView iv_user_head;
    private ImageView tag_user_icon;
    private TextView tv_user_username;
    private TextView tv_user_sign;
    private TextView tv_user_sex;
    private TextView tv_user_birthday;
    private TextView tv_user_area;
    private TextView tv_user_uid;
    private TextView tv_user_head_upload;

    //json地址解析器 start
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: entry i holds the cities of province i, or an empty list
     * when that province has none.
     */
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    /**
     * Region string read from SSPreference in initData, shown in tv_user_area and handed to the
     * area dialog when it is first built.
     */
    private String areaIds = "";
    /**
     * cName is set by convertCity when an id matches; the success handler shows "pName-cName" only
     * when both are non-empty.
     */
    private String pName, cName;
    /**
     * Worker that runs initJsonData; keeping it here means repeated MSG_LOAD_DATA messages start
     * at most one parse.
     */
    private Thread thread;
    //json地址解析器 end

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Created in onCreate; the avatar click path and onRequestPermissionsResult both use it.
     */
    private PermissionsChecker checker;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }

                    Logcat.e(TAG,"加载地址数据");
                    break;

                // Posted by initJsonData once the lists are filled; an existing area dialog gets
                // the new lists here, and one built later gets them in editArea.
                case MSG_LOAD_SUCCESS:
                    if (userEditAreaDialog != null){
                        userEditAreaDialog.setData(options1Items,options2Items);
                    }
                    // Example: "A" and "B" give "A-B"; if either is empty, the text set in
                    // initData stays.
                    if (!TextUtils.isEmpty(pName) && !TextUtils.isEmpty(cName)) {
                        String area = pName + "-" + cName;
                        tv_user_area.setText(area);
                    }
                    Logcat.e(TAG,"加载地址数据成功");
                    break;

                // Posted by parseData on a parse exception; only logged, and the area lists keep
                // whatever parseData returned.
                case MSG_LOAD_FAILED:
                    Logcat.e(TAG,"加载地址数据失败");

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which writes into those views.
        setContentView(R.layout.activity_home_pager_edit);
        initView(savedInstanceState);
        initData();
        checker = new PermissionsChecker(this);
        // Page id matching the one reported in initView and in the reportCommonEvent calls.
        page = "my.setting.profile";
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkNetStatus();
    }

    @Override
    protected HomePagerEditPresenter createPresenter() {
        return new HomePagerEditPresenter(this);
    }


    private void initView(Bundle savedInstanceState) {
        // Reports entry to the profile page under the same id used by the edit events below.
        UploadUtil.getInstance().enterOriPageUpLoad("my.setting.profile", "");
        mLoginTitleBar = findViewById(R.id.login_title_bar);
        mLoginTitleBar.setTitleText(getString(R.string.user_edit));

        iv_user_head = findViewById(R.id.iv_user_head);
        // The method reference and the plain listener both route to onClick, so the avatar image
        // and the upload label share one case.
        iv_user_head.setOnClickListener(this::onClick);
        tag_user_icon = findViewById(R.id.tag_user_icon);
        tv_user_username = findViewById(R.id.tv_user_username);
        tv_user_sign = findViewById(R.id.tv_user_sign);
        tv_user_sex = findViewById(R.id.tv_user_sex);
        tv_user_birthday = findViewById(R.id.tv_user_birthday);
        tv_user_area = findViewById(R.id.tv_user_area);
        tv_user_uid = findViewById(R.id.tv_user_uid);
        tv_user_head_upload = findViewById(R.id.tv_user_head_upload);
        tv_user_head_upload.setOnClickListener(this);

        findViewById(R.id.ll_user_name).setOnClickListener(this);
        findViewById(R.id.ll_user_sign).setOnClickListener(this);
        findViewById(R.id.ll_user_sex).setOnClickListener(this);
        findViewById(R.id.ll_user_birthday).setOnClickListener(this);
        findViewById(R.id.ll_user_area).setOnClickListener(this);

        // Configured to auto-rotate, crop, use quality 80 and a 100 KB maximum file size; the
        // resulting file arrives in done.
        photoHelper = new PhotoHelper(this, savedInstanceState)
                .autoRotate(true).quality(80).maxFileSizeKB(100).cropping(true)
                .callback(new PhotoHelper.CallBack() {
                    @Override
                    public void done(File file) {

                        // A null file means there is nothing to upload, so no request and no
                        // report are sent.
                        if (file == null) {
                            return;
                        }

                        Logcat.e(TAG, "图片选择完毕== " + file.getAbsolutePath());
                        // The presenter uploads the file; uploadSuccess is the view callback that
                        // then shows the returned URL in iv_user_head.
                        mvpPresenter.uploadUserIcon(file);

                        IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting.profile", "touxiang");

                    }

                    @Override
                    public void error(Exception e) {

                    }
                });
    }

    private void initData() {

        // A stored photo URL switches the label to "更换头像" (change avatar).
        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL))){
            tv_user_head_upload.setText("更换头像");
        }

        SportNoLevelUtil.isSportNoLevel(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SPORTNOLEVEL), tag_user_icon, null, null, null, null);

        Utils.loadHeader(iv_user_head);

        String userName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        tv_user_username.setText(Utils.parseNull(userName));

        String birthday = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_BIRTHDAY);
        tv_user_birthday.setText(TextUtils.isEmpty(birthday) ? getString(R.string.user_sex):birthday);

        tv_user_sign.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SIGN));

        areaIds =  SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AREA);

        // Shows the stored region; the next step posts MSG_LOAD_DATA so the province asset is
        // parsed in the background.
        tv_user_area.setText(TextUtils.isEmpty(areaIds) ? getString(R.string.user_sex):areaIds);
        // 解析地址

        mHandler.sendEmptyMessage(MSG_LOAD_DATA);


        tv_user_uid.setText(getString(R.string.user_edit_id, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)));

        // Sex is stored as a code: "1" shows the male label, "2" the female label, and anything
        // else, including empty, shows user_sex; editSex writes these same codes.
        String sex = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SEX);
        if ("1".equals(sex)) {
            tv_user_sex.setText(getString(R.string.user_sex_m));
        } else if ("2".equals(sex)) {
            tv_user_sex.setText(getString(R.string.user_sex_w));
        } else {
            tv_user_sex.setText(getString(R.string.user_sex));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_head_upload:
            case R.id.iv_user_head:
                // Returns without opening the picker when the check fails;
                // onRequestPermissionsResult replays this click once request code 0 comes back
                // fully granted.
                if(!PermissionsChecker.checkPermissions(checker)) {
                    return;
                }
                showModifyUserIcon();
                break;

            case R.id.ll_user_name:
                editName();
                break;

            case R.id.ll_user_sign:
                editSign();
                break;

            case R.id.ll_user_sex:
                editSex();
                break;

            case R.id.ll_user_birthday:
                editBirthday();
                break;

            case R.id.ll_user_area:
                editArea();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled; after every permission is granted, performClick on the
        // upload label re-enters onClick, so the permission check and the picker run again.
        if(requestCode == 0 && checker.hasAllPermissionsGranted(grantResults)) {
            checker.allPermissionsGranted();
            if(tv_user_head_upload != null) {
                tv_user_head_upload.performClick();
            }
        }
    }

    @Override
    public void refreshData() {

    }

    private void editName() {
        // The dialog is built once and reused; setParams below reloads its hint and current value
        // from SSPreference on every open, so it shows the last saved nickname.
        if (userEditNameDialog == null) {
            userEditNameDialog = new UserEditNameDialog(this, new IUserInfoEditListener() {
                @Override
                public void setValue(String name) {
                    // Type 1 tells updateSuccess to update the nickname view and
                    // PREF_USER_NICKNAME; value and display text are the same string.
                    mvpPresenter.updateInfo(1, "nickName", name, name);
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting.profile", "nicheng");
                }
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME),15);
        }
        userEditNameDialog.setParams(0, null, getString(R.string.user_edit_hint7), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        userEditNameDialog.show();
    }

    private void editSign() {
        if (userEditSignDialog == null) {
            userEditSignDialog = new UserEditNameDialog(this, new IUserInfoEditListener() {
                @Override
                public void setValue(String name) {
                    // Reuses UserEditNameDialog for the signature; type 2 routes the result to
                    // tv_user_sign and PREF_USER_SIGN.
                    mvpPresenter.updateInfo(2, "signature", name, name);
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting.profile", "qianming");
                }
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SIGN), 30);
        }
        userEditSignDialog.setParams(1, getString(R.string.user_edit_hint9), getString(R.string.user_edit_hint8), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SIGN));
        userEditSignDialog.show();
    }

    private void editSex() {
        if (userEditSexDialog == null) {
            userEditSexDialog = new UserEditSexDialog(this, new IUserInfoEditListener() {
                @Override
                public void setValue(String sex) {
                    // Maps the chosen label back to a stored code: the female label gives "2", the
                    // male label "1", and anything else "0", while the label itself is kept as
                    // showValue. Example: picking the male label sends updateInfo(3, "sex", "1",
                    // label); updateSuccess shows the label and stores "1", which initData later
                    // turns back into the same label.
                    String value = "0";
                    if (getString(R.string.user_sex_w).equals(sex)) {
                        value = "2";
                    } else if (getString(R.string.user_sex_m).equals(sex)) {
                        value = "1";
                    }
                    mvpPresenter.updateInfo(3, "sex", value, sex);
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting.profile", "xingbie");
                }
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SEX));
        }
        userEditSexDialog.show();
    }

    private void editBirthday() {
        if (userEditBirthdayDialog == null) {
            userEditBirthdayDialog = new UserEditBirthdayDialog(this, (Date date, View v) -> {
                if (date != null) {
                    // The date is formatted by TimeUtils.convertLongDate and shown at once, before
                    // the presenter replies; updateSuccess then sets the same text and saves it. A
                    // null date changes nothing.
                    String s = TimeUtils.convertLongDate(date.getTime());
                    tv_user_birthday.setText(s);
                    mvpPresenter.updateInfo(4, "birthday", s, s);

                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting.profile", "shengri");
                }
            }, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_BIRTHDAY));
        }
        userEditBirthdayDialog.show();
    }

    private void editArea() {
        if (userEditAreaDialog == null) {
            userEditAreaDialog = new UserEditAreaDialog(this, (area, areaId) -> {
                // Type 5 sends the area text as both the stored value and the display text, so
                // PREF_USER_AREA holds text that initData can show directly.
                mvpPresenter.updateInfo(5, "region", area, area);
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting.profile", "diqu");
            }, areaIds);

            Logcat.e(TAG,"是否有地址数据" + options1Items);
            // If parsing has not finished, these lists may still be empty; the MSG_LOAD_SUCCESS
            // handler later pushes the filled lists to this dialog.
            userEditAreaDialog.setData(options1Items,options2Items);
        }
        userEditAreaDialog.show();
    }

    private void showModifyUserIcon() {
        if (photoHelper != null) {
            photoHelper.choosePhoto();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending load messages so none is handled after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (photoHelper != null) {
            // PhotoHelper writes its state before the base class saves the bundle; the constructor
            // in initView reads it back from savedInstanceState.
            photoHelper.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoHelper != null) {
            // Forwarded so PhotoHelper can handle the results of activities it started and deliver
            // the file to done.
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void closeLoadingDialog() {
        dismissDialog();
    }

    @Override
    public void updateSuccess(int type, String value, String showValue) {
        ToastUtil.showCommonToast(0,getString(R.string.user_edit_s));
        if (type == 1) {
            tv_user_username.setText(value);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, value);
        }
        if (type == 2) {
            tv_user_sign.setText(value);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_SIGN, value);
        }
        if (type == 3) {
            tv_user_sex.setText(showValue);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_SEX, value);
        }
        if (type == 4) {
            tv_user_birthday.setText(showValue);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_BIRTHDAY, value);
        }
        if (type == 5) {
            tv_user_area.setText(showValue);
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_AREA, value);
        }

    }

    @Override
    public void updateError() {
        ToastUtil.showCommonErrorToast(getString(R.string.user_edit_e));
    }

    @Override
    public void uploadSuccess(String avatarUrl) {
        ToastUtil.showCommonToast(0,getString(R.string.user_edit_s));
        // SimpleDraweeView loads the returned URL into the avatar view itself.
        iv_user_head.setImageURI(avatarUrl);
    }

    //地址转换器 start
    // 解析数据
    private void initJsonData() {//解析数据


        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据

        // An empty or malformed asset yields an empty or partial list; with "[]" the loop below
        // does nothing and MSG_LOAD_SUCCESS still posts empty lists.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         *
         */

        options1Items = jsonBean;
        // options1Items now points at the parsed list; each pass appends exactly one entry to
        // options2Items, so index i of both lists refers to the same province.
        for (int i=0;i<jsonBean.size();i++){//遍历省份

            ArrayList<JsonBean.CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // A province without a city list adds an empty entry to options2Items.
            if (jsonBean.get(i).getCityList() == null) {
                options2Items.add(CityList);
                continue;
            }

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                JsonBean.CityBean CityName = jsonBean.get(i).getCityList().get(c);

                CityName.getName();
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                ArrayList<String> city_Area = new ArrayList<>();

                for (JsonBean.AreaBean area : CityName.getArea()) city_Area.add(area.areaName);

                Province_AreaList.add(city_Area);

                CityList.add(CityName);//添加城市
            }


            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

        }

        // Runs on the worker thread, so the view update is handed back through mHandler instead of
        // being done here.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Copies each AreaBean's id and areaName into a new CityBean; when an id equals the given id,
     * cName takes that name for the success handler. A null list gives an empty result, and a null
     * id sets nothing.
     */
    private List<JsonBean.CityBean> convertCity(ArrayList<JsonBean.AreaBean> city_areaList,String id){
        List<JsonBean.CityBean> firstLevel = new ArrayList<>();
        if (city_areaList != null) {
            for (JsonBean.AreaBean pArea : city_areaList) {
                JsonBean.CityBean city = new JsonBean.CityBean();
                city.id = pArea.id;
                city.setName(pArea.areaName);

                firstLevel.add(city);
                if(id != null && id.equals(city.id)) {
                    cName = city.getName();
                }
            }
        }

        return firstLevel;
    }
    /**
     * Parses the string as a JSON array and converts each element with Gson into a JsonBean,
     * keeping the array order.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as invalid JSON or a non-object element whose optJSONObject is
            // null, stops the loop, posts MSG_LOAD_FAILED and leaves the entities parsed so far in
            // the returned list.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    //地址转换器 end
}
