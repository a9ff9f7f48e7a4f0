package com.ixsatro.mobile.video.taskmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Tasks and rewards: the task list with its red packet, all tasks, the score centre and its
 * detail, the AiBi balance and its detail, each opened by its page key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class TaskTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSPreference.getInstance().saveUserInfo(JSON.parseObject("{\"resCode\":\"200\",\"userToken\":\"tok\",\"retData\":{"
                + "\"userId\":\"10001\",\"authToken\":\"auth-1\",\"nickName\":\"球迷小李\"}}", UserEntity.class), true);
        SSPreference.getInstance().saveAuthCookie("cookie-1");
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void taskListShowsTodaysProgressAndTasksAndItsRedPacketOpensWithTheAmount() throws Exception {
        server.paths.put("/doTask/enterTaskPage", "{\"resCode\":\"200\",\"resData\":{\"taskCount\":3,\"completedTaskCount\":1,"
                + "\"taskGuideText\":\"再完成2个任务可领红包\",\"taskGuideTextColor\":\"#ED4B3C\",\"userTaskStatus\":1,\"userRedStatus\":0,"
                + "\"openRedJumpUrl\":\"xytynew://event?page_key=red_packet&packet_type=task&packet_id=rp1\",\"taskList\":["
                + "{\"taskName\":\"观看直播10分钟\",\"completedCount\":1,\"needCompleteCount\":1,\"isCompleted\":1,\"taskJumpButtonText\":\"已完成\"},"
                + "{\"taskName\":\"阅读3篇资讯\",\"completedCount\":1,\"needCompleteCount\":3,\"isCompleted\":0,\"taskJumpUri\":\"xytynew://event?page_key=first\",\"taskJumpButtonText\":\"去完成\"}]}}");
        server.paths.put("/getRedCover", "{\"resCode\":\"200\",\"resData\":{\"redCoverPic\":\"\"}}");
        server.paths.put("/openRed", "{\"resCode\":\"200\",\"resData\":{\"isGrabedRed\":1,\"rewardText\":\"0.88元\",\"rewardViewText\":\"去提现\"}}");
        Activity tasks = open("xytynew://event?page_key=task_list");
        RecyclerView list = tasks.findViewById(R.id.rv_task_list);
        LocalServer.idleUntil(() -> frame() && list.getChildCount() == 3);
        TextView progress = list.getChildAt(0).findViewById(R.id.tv_progress);
        assertEquals("今日任务进度1/3", progress.getText().toString());
        assertShown(progress);
        assertEquals("阅读3篇资讯(1/3)", ((TextView) list.getChildAt(2).findViewById(R.id.tv_task_info)).getText().toString());
        assertShown(list.getChildAt(2).findViewById(R.id.tv_task_status));
        assertShown(tasks.findViewById(R.id.tv_right_title));

        // Tapping the packet routes to red_packet, which opens the dialog; opening it shows the amount.
        list.getChildAt(0).findViewById(R.id.iv_aibi_package).performClick();
        LocalServer.idleUntil(() -> frame() && ShadowDialog.getLatestDialog() != null);
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet.isShowing());
        packet.findViewById(R.id.fl_redpackage_container).performClick();
        TextView amount = packet.findViewById(R.id.tv_cash_out_val);
        LocalServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return amount.isShown();
        });
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /openRed")));
        assertEquals("0.88元", amount.getText().toString());
        assertShown(amount);
    }

    @Test
    public void taskListAnsweredWithAnErrorShowsTheErrorView() throws Exception {
        server.paths.put("/doTask/enterTaskPage", "{\"resCode\":\"500\",\"resMessage\":\"系统繁忙\"}");
        // Not the other test's link: the router drops the same link again within 300 ms.
        Activity tasks = open("xytynew://event?page_key=task_list&s2=mine");
        View error = tasks.findViewById(R.id.el_empty);
        LocalServer.idleUntil(() -> frame() && error.isShown() && findShownText(error) != null);
        assertTrue(error.isShown());
        assertEquals(0, ((RecyclerView) tasks.findViewById(R.id.rv_task_list)).getAdapter().getItemCount());
    }

    @Test
    public void taskListAnsweredOkWithoutItsDataShowsTheErrorView() throws Exception {
        server.paths.put("/doTask/enterTaskPage", "{\"resCode\":\"200\"}");
        Activity tasks = open("xytynew://event?page_key=task_list&s2=nodata");
        View error = tasks.findViewById(R.id.el_empty);
        LocalServer.idleUntil(() -> frame() && error.isShown() && findShownText(error) != null);
        assertTrue(error.isShown());
        assertEquals(0, ((RecyclerView) tasks.findViewById(R.id.rv_task_list)).getAdapter().getItemCount());
    }

    @Test
    public void allTasksShowEachGroupWithItsTasks() throws Exception {
        server.paths.put("/task_api/score/user/getMissionDetailAll", "{\"resCode\":\"200\",\"retData\":["
                + "{\"moduleName\":\"每日任务\",\"type\":\"daily\",\"items\":[{\"mName\":\"每日签到\",\"score\":\"10\",\"completed\":1,\"completedCount\":\"1\",\"needCount\":\"1\",\"jumpName\":\"已完成\"},"
                + "{\"mName\":\"观看直播10分钟\",\"score\":\"20\",\"completed\":0,\"completedCount\":\"0\",\"needCount\":\"1\",\"jumpName\":\"去观看\"}]},"
                + "{\"moduleName\":\"活动任务\",\"type\":\"activity\",\"items\":[{\"mName\":\"分享一场比赛\",\"completed\":0,\"completedCount\":\"0\",\"needCount\":\"1\",\"jumpName\":\"去分享\"}]}]}");
        Activity all = open("xytynew://event?page_key=all_task");
        RecyclerView groups = all.findViewById(R.id.rv_task_list);
        LocalServer.idleUntil(() -> frame() && groups.getChildCount() == 2);
        assertEquals("每日任务", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_task_type_title)).getText().toString());
        RecyclerView daily = groups.getChildAt(0).findViewById(R.id.rv_task);
        assertEquals(2, daily.getChildCount());
        TextView info = daily.getChildAt(1).findViewById(R.id.tv_task_info);
        assertEquals("积分+20（0/1）", info.getText().toString());
        assertShown(info);
        assertTrue(!daily.getChildAt(0).findViewById(R.id.tv_task_status).isEnabled());
    }

    @Test
    public void scoreCentreShowsTheScoreTheMenuAndTheTaskGroups() throws Exception {
        server.paths.put("/app_user/app/user/getNewUserInfoGet", "{\"resCode\":\"200\",\"retData\":{\"userId\":\"10001\",\"score\":\"1280\",\"isSign\":\"0\"}}");
        server.paths.put("/matchData/config/AppScoreStaticConfig.json", "{\"resCode\":\"200\",\"retData\":["
                + "{\"type\":\"func\",\"items\":[{\"itemName\":\"积分商城\"},{\"itemName\":\"积分规则\"}]},"
                + "{\"moduleName\":\"每日任务\",\"type\":\"daily\",\"dynamicUrl\":\"https://credit.example/task_api/score/dynamic/daily?userId={userId}\"}]}");
        server.paths.put("/task_api/score/dynamic/daily", "{\"resCode\":\"200\",\"retData\":[{\"items\":["
                + "{\"mName\":\"每日签到\",\"score\":\"10\",\"completed\":1,\"completedCount\":\"1\",\"needCount\":\"1\",\"jumpName\":\"已完成\"}]}]}");
        Activity centre = open("xytynew://event?page_key=task_center");
        RecyclerView groups = centre.findViewById(R.id.rv_integral_task);
        LocalServer.idleUntil(() -> frame() && groups.getChildCount() == 1
                && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_task)).getChildCount() == 1
                && text(centre, R.id.tv_integral_val).contains("1280"));
        assertTrue(text(centre, R.id.tv_integral_val).contains("1280"));
        assertEquals(2, ((RecyclerView) centre.findViewById(R.id.rv_integral_menu)).getChildCount());
        TextView task = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_task)).getChildAt(0).findViewById(R.id.tv_task_title);
        assertEquals("每日签到", task.getText().toString());
        assertShown(task);
    }

    @Test
    public void scoreCentreWithAMenuGroupWithoutItemsStillShowsTheTaskGroups() throws Exception {
        server.paths.put("/app_user/app/user/getNewUserInfoGet", "{\"resCode\":\"200\",\"retData\":{\"userId\":\"10001\",\"score\":\"1280\",\"isSign\":\"0\"}}");
        server.paths.put("/matchData/config/AppScoreStaticConfig.json", "{\"resCode\":\"200\",\"retData\":[{\"type\":\"func\"},"
                + "{\"moduleName\":\"每日任务\",\"type\":\"daily\",\"dynamicUrl\":\"https://credit.example/task_api/score/dynamic/daily?userId={userId}\"}]}");
        server.paths.put("/task_api/score/dynamic/daily", "{\"resCode\":\"200\",\"retData\":[{\"items\":["
                + "{\"mName\":\"每日签到\",\"score\":\"10\",\"completed\":1,\"completedCount\":\"1\",\"needCount\":\"1\",\"jumpName\":\"已完成\"}]}]}");
        Activity centre = open("xytynew://event?page_key=task_center");
        RecyclerView groups = centre.findViewById(R.id.rv_integral_task);
        LocalServer.idleUntil(() -> frame() && groups.getChildCount() == 1
                && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_task)).getChildCount() == 1);
        assertEquals(0, ((RecyclerView) centre.findViewById(R.id.rv_integral_menu)).getChildCount());
        TextView task = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_task)).getChildAt(0).findViewById(R.id.tv_task_title);
        assertEquals("每日签到", task.getText().toString());
        assertShown(task);
    }

    @Test
    public void scoreDetailShowsEachRecordGainedOrSpent() throws Exception {
        server.paths.put("/task_api/score/user/getScoreDetail", "{\"resCode\":\"200\",\"retData\":["
                + "{\"des\":\"每日签到\",\"time\":\"2024-05-01 09:00:00\",\"score\":\"10\",\"status\":1},"
                + "{\"des\":\"兑换观赛券\",\"time\":\"2024-04-30 20:00:00\",\"score\":\"500\",\"status\":0}]}");
        Activity detail = open("xytynew://event?page_key=score_detail");
        RecyclerView list = detail.findViewById(R.id.rv_integral_detail);
        LocalServer.idleUntil(() -> frame() && list.getChildCount() == 2);
        assertEquals("+10", ((TextView) list.getChildAt(0).findViewById(R.id.tv_integral_value)).getText().toString());
        TextView spent = list.getChildAt(1).findViewById(R.id.tv_integral_value);
        assertEquals("-500", spent.getText().toString());
        assertShown(spent);
    }

    @Test
    public void myAiBiShowsTheBalanceAndTheAmountsToWithdraw() throws Exception {
        server.paths.put("/pay/queryWithdrawBalance", "{\"resCode\":\"200\",\"resData\":{\"balance\":12.5,\"expireBalance\":\"0.88\",\"remainCount\":3}}");
        server.paths.put("/json/recommend/pay/withdraw.json", "{\"resCode\":\"200\",\"retData\":{\"data\":{\"withdarwName\":\"提现到支付宝\",\"ruleDesc\":\"提现规则\",\"withdrawContent\":\"1-3个工作日到账\","
                + "\"withdrawList\":[{\"amt\":1,\"desc\":\"新人专享\",\"withdrawPriceId\":\"w1\"},{\"amt\":5,\"withdrawPriceId\":\"w2\"}]}}}");
        Activity aibi = open("xytynew://event?page_key=my_aibi");
        RecyclerView amounts = aibi.findViewById(R.id.rv_withdraw_money_recycler);
        LocalServer.idleUntil(() -> frame() && amounts.getChildCount() == 2);
        assertEquals("12.50", text(aibi, R.id.tv_total_ai_money));
        assertShown(aibi.findViewById(R.id.tv_total_ai_money));
        assertEquals("今日剩余提现次数：3", text(aibi, R.id.tv_withdraw_limit_num));
        assertEquals("5.00元", ((TextView) amounts.getChildAt(1).findViewById(R.id.tv_withdraw_money_num)).getText().toString());
        assertShown(aibi.findViewById(R.id.tv_withdraw_ai_money));
    }

    @Test
    public void myAiBiWithoutABalanceStillShowsTheWithdrawalsLeft() throws Exception {
        server.paths.put("/pay/queryWithdrawBalance", "{\"resCode\":\"200\",\"resData\":{\"expireBalance\":\"0\",\"remainCount\":3}}");
        server.paths.put("/json/recommend/pay/withdraw.json", "{\"resCode\":\"200\",\"retData\":{\"data\":{\"withdarwName\":\"提现到支付宝\",\"ruleDesc\":\"提现规则\","
                + "\"withdrawContent\":\"1-3个工作日到账\",\"withdrawList\":[{\"amt\":1,\"withdrawPriceId\":\"w1\"}]}}}");
        Activity aibi = open("xytynew://event?page_key=my_aibi&s2=nobalance");
        TextView left = aibi.findViewById(R.id.tv_withdraw_limit_num);
        LocalServer.idleUntil(() -> frame() && "今日剩余提现次数：3".contentEquals(left.getText())
                && ((RecyclerView) aibi.findViewById(R.id.rv_withdraw_money_recycler)).getChildCount() == 1);
        assertEquals("今日剩余提现次数：3", left.getText().toString());
        assertShown(left);
    }

    @Test
    public void aiBiDetailShowsEachRecord() throws Exception {
        server.paths.put("/pay/queryOrderList", "{\"resCode\":\"200\",\"resData\":{\"list\":["
                + "{\"title\":\"任务红包\",\"createTime\":\"2024-05-01 10:20:00\",\"statusDesc\":\"已到账\",\"status\":1,\"orderStatus\":1,\"score\":0.88},"
                + "{\"title\":\"提现到支付宝\",\"createTime\":\"2024-04-28 21:05:00\",\"statusDesc\":\"提现成功\",\"status\":0,\"orderStatus\":2,\"score\":5}]}}");
        Activity detail = open("xytynew://event?page_key=my_aibi_detail");
        RecyclerView list = detail.findViewById(R.id.rv_money_detail_recycler);
        LocalServer.idleUntil(() -> frame() && list.getChildCount() >= 2);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_item_money_detail_title);
        assertEquals("任务红包", title.getText().toString());
        assertShown(title);
        assertEquals("提现成功", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_money_detail_status)).getText().toString());
    }

    /** Routes the link from a plain screen, as a card or push does, and starts the page it names. */
    private static Activity open(String uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(uri, intent);
        String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
    }

    private static TextView findShownText(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findShownText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertShown(View v) {
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
    }

    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
