package com.ixsatro.mobile.video.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.ZoomPanActivity;
import com.ixsatro.mobile.video.data.adapter.FootBallScoreBoardAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.widget.TextView;
import com.ixsatro.mobile.video.data.utils.KnockoutAgainstDialogUtil;
import com.ixsatro.mobile.video.data.widges.KnockoutAgainstUtils;
import java.util.Arrays;

/** The data tab's knockout chart of a cup opens enlarged in the zoom viewer when tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class KnockoutChartTest {

    @Test
    public void aTappedKnockoutChartOpensEnlarged() {
        DataEntity.ScoreEntry cup = new DataEntity.ScoreEntry();
        cup.setItem_type(11);
        cup.setListKnockout(JSON.parseObject("{\"list\":[{\"groupTypeId\":\"1\",\"roundsCode\":\"F\",\"matchUpList\":"
                + "[{\"number\":1,\"homeTeamName\":\"Alpha\",\"guestTeamName\":\"Beta\",\"homeScore\":\"2\",\"guestScore\":\"1\"}]}]}",
                ListKnockoutTableEntity.ListKnockoutEntity.class));
        List<DataEntity.ScoreEntry> rows = new ArrayList<>();
        rows.add(cup);
        Activity dataTab = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(dataTab);
        list.setLayoutManager(new LinearLayoutManager(dataTab));
        list.setAdapter(new FootBallScoreBoardAdapter(dataTab, rows, "1", "1", false));
        dataTab.setContentView(list);
        shadowOf(dataTab.getMainLooper()).idle();

        ViewGroup chart = list.getChildAt(0).findViewById(R.id.fl_root);
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
        View overlay = chart.getChildAt(1);
        overlay.performClick();
        Intent intent = shadowOf(dataTab).getNextStartedActivity();
        assertEquals(ZoomPanActivity.class.getName(), intent.getComponent().getClassName());

        ZoomPanActivity zoom = Robolectric.buildActivity(ZoomPanActivity.class, intent).setup().get();
        HorizontalScrollView scroller = zoom.findViewById(R.id.mHorizontalScrollView);
        View enlarged = scroller.getChildAt(0);
        View safeArea = zoom.findViewById(R.id.fl_safe_area);
        assertEquals(zoom.getWindow().getDecorView().getHeight(), safeArea.getHeight());
        assertEquals(safeArea.getHeight() - safeArea.getPaddingTop() - safeArea.getPaddingBottom(), scroller.getHeight());
        assertTrue(enlarged.getWidth() > 0 && enlarged.getHeight() > 0);
        View back = zoom.findViewById(R.id.back);
        assertTrue(back.isShown() && back.getWidth() > 0);
        back.performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void aShootOutWonAsGuestLightsTheWinnerInThePairDialog() {
        ListKnockoutTableEntity.MatchEntity first = new ListKnockoutTableEntity.MatchEntity();
        first.setNUMMATCHID("901");
        first.setNUMHOMETEAMID("A");
        first.setNUMGUESTTEAMID("B");
        first.setNUMHOMESCORE("1");
        first.setNUMGUESTSCORE("1");
        first.setVC2STATUS("F");
        first.setDATMATCHSTART("1700000000000");
        // Second leg: Beta hosts, Alpha (the pairing's left team) wins the shoot-out as guest.
        ListKnockoutTableEntity.MatchEntity second = new ListKnockoutTableEntity.MatchEntity();
        second.setNUMMATCHID("902");
        second.setNUMHOMETEAMID("B");
        second.setNUMGUESTTEAMID("A");
        second.setNUMHOMESCORE("1");
        second.setNUMGUESTSCORE("1");
        second.setNUMHOMEPSSCORE("3");
        second.setNUMGUESTPSSCORE("4");
        second.setVC2STATUS("F");
        second.setDATMATCHSTART("1700600000000");
        ListKnockoutTableEntity.MatchUpEntity pair = new ListKnockoutTableEntity.MatchUpEntity();
        pair.setHomeTeamId("A");
        pair.setHomeTeamName("Alpha");
        pair.setGuestTeamId("B");
        pair.setGuestTeamName("Beta");
        pair.setHomeScore("2");
        pair.setGuestScore("2");
        pair.setWinnerTeamId("A");
        pair.setMatchList(new ArrayList<>(Arrays.asList(first, second)));

        Activity dataTab = Robolectric.buildActivity(Activity.class).setup().get();
        KnockoutAgainstUtils.getInstance(dataTab).jumpPage(pair);
        shadowOf(dataTab.getMainLooper()).idle();

        RecyclerView legs = KnockoutAgainstDialogUtil.dialog.findViewById(R.id.rv_match_list);
        RecyclerView.Adapter adapter = legs.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(legs, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        TextView left = row.itemView.findViewById(R.id.tv_home_score);
        TextView right = row.itemView.findViewById(R.id.tv_guest_score);
        int lit = dataTab.getResources().getColor(R.color.color_ffffff);
        int dim = dataTab.getResources().getColor(R.color.color_80ffffff);
        assertEquals(lit, left.getCurrentTextColor());
        assertEquals(dim, right.getCurrentTextColor());
        KnockoutAgainstDialogUtil.dialog.dismiss();
    }
}
