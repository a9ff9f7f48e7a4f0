/*
 * Draws one tennis match row: a title line, home and guest names, two score labels around a centre
 * separator, and a bottom divider. setData calls updateDataFromIM on the XAMLTennisModel, reads
 * fields from its tennisSingleJos JSON, and lets the status value choose how scores and separator
 * look. A click posts clickString to RSDataPost and then routes to uri, each only when non-empty.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchlist.models.XAMLTennisModel;

import org.json.JSONObject;

public class XAMLTennisSingleCell extends RefTableBaseItem {
    public static final int viewType = 111000995;

    public XAMLTennisModel mModel;
    public JSONObject mi;

    public TextView titLab = null;
    public TextView hNameLab = null;
    public TextView gNameLab = null;

    public TextView hScoreLab = null;
    public TextView gScoreLab = null;

    public TextView vsLab = null;
    /**
     * Public and never assigned by setData. The click handler posts it only when it holds text.
     */
    public String clickString = "";
    /**
     * Filled from the "uri" field on each setData. The click handler routes to it only when
     * non-empty.
     */
    public String uri = "";
    public XAMLTennisSingleCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLTennisSingleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLTennisSingleCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 94)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));

        // The title spans x 50 to 700 (50 + 650) and is centred, so it sits over the middle of the
        // 750-wide row.
        titLab = RSUIFactory.textView(context, new RSRect(50, 0, 650, 26, true), "", TYFont.shared().regular, 20, Color.parseColor("#A8333333"));
        titLab.setSingleLine();
        titLab.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addView(titLab);


        // The home name is 260 wide at left 62 and right-aligned, so its text ends at 322, where
        // hScoreLab starts. Long names are cut with an ellipsis.
        hNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#333333"));
        FrameLayout.LayoutParams hNameLp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(260),ViewGroup.LayoutParams.WRAP_CONTENT);
        hNameLp.leftMargin = RSScreenUtils.SCREEN_VALUE(62);
        hNameLp.topMargin = RSScreenUtils.SCREEN_VALUE(45);
        hNameLab.setLayoutParams(hNameLp);
        hNameLab.setSingleLine();
        hNameLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        hNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(hNameLab);

        hScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(getContext()), 32, Color.parseColor("#333333"));
        hScoreLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        FrameLayout.LayoutParams hScoreLp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40),ViewGroup.LayoutParams.WRAP_CONTENT);
        // The home score occupies 322 to 362 and the guest score 388 to 428. Each is 13 from the
        // separator's centre at 375 (325 + 100 / 2), so the ":" or "VS" sits between them.
        hScoreLp.leftMargin = RSScreenUtils.SCREEN_VALUE(322);
        hScoreLp.topMargin = RSScreenUtils.SCREEN_VALUE(42);
        hScoreLab.setLayoutParams(hScoreLp);
        hScoreLab.setSingleLine();
        addView(hScoreLab);

        vsLab = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        vsLab.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        FrameLayout.LayoutParams vsLp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(100),ViewGroup.LayoutParams.WRAP_CONTENT);
        vsLp.leftMargin = RSScreenUtils.SCREEN_VALUE(325);
        vsLp.topMargin = RSScreenUtils.SCREEN_VALUE(35);
        vsLab.setLayoutParams(vsLp);
        vsLab.setSingleLine();
        addView(vsLab);

        gScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(getContext()), 32, Color.parseColor("#333333"));
        gScoreLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        FrameLayout.LayoutParams gScoreLp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40),ViewGroup.LayoutParams.WRAP_CONTENT);
        gScoreLp.leftMargin = RSScreenUtils.SCREEN_VALUE(388);
        gScoreLp.topMargin = RSScreenUtils.SCREEN_VALUE(42);
        gScoreLab.setLayoutParams(gScoreLp);
        gScoreLab.setSingleLine();
        addView(gScoreLab);



        // The RSRect frame is replaced by gNameLp below. That keeps left 428 and width 260 but
        // uses top 45 and wrap-content height, matching hNameLab. The name therefore starts
        // exactly where gScoreLab ends (388 + 40).
        gNameLab = RSUIFactory.textView(context, new RSRect(428, 40, 260, 38, true), "", TYFont.shared().regular, 22, Color.parseColor("#333333"));
        gNameLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        FrameLayout.LayoutParams gNameLp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(260),ViewGroup.LayoutParams.WRAP_CONTENT);
        gNameLp.leftMargin = RSScreenUtils.SCREEN_VALUE(428);
        gNameLp.topMargin = RSScreenUtils.SCREEN_VALUE(45);
        gNameLab.setLayoutParams(gNameLp);
        gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        gNameLab.setSingleLine();
        addView(gNameLab);

        FrameLayout line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        // A 1-high divider at y 93 fills the last row of the 94-high cell.
        line.setLayoutParams(RSEngine.getFrame(0, 93, 750, 1, true));
        addView(line);


        setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // The event is posted before navigation. Both steps read the fields as set by the
                // latest bind.
                if(clickString!=null && clickString.length()>0){
                    RSDataPost.shared().addEvent(clickString);
                }
                if(uri!=null && uri.length()>0){
                    RSRouter.shared().jumpToWithUri(getContext(),uri);
                }

            }
        });

    }

    public void refreshData() {
        setData(mModel, false, mIndex);
    }

    @Override
    public void setData(Object model, boolean isMustRefresh, int position) {
        super.setData(model, isMustRefresh, position);
        if (model instanceof XAMLTennisModel) {
            mModel = (XAMLTennisModel) model;
            mModel.updateDataFromIM();
            mi = mModel.tennisSingleJos;
            uri = RSEngine.getString(mi, "uri");
            int status = RSEngine.getInt(mi, "status");
            String statusDesc = RSEngine.getString(mi, "statusDesc");
            String typeName = RSEngine.getString(mi, "typeName");
            String nowSet = RSEngine.getString(mi, "nowSet");
            String title ;
            // The current set is shown only for status 1 with a non-empty nowSet. For example,
            // typeName "T", nowSet "S2" and statusDesc "D" give "T S2 D"; any other case gives "T
            // D".
            if(status == 1 && nowSet != null && nowSet.length() > 0){
                title = typeName+" "+nowSet;
            }else{
                title = typeName;
            }
            title = title+" "+statusDesc;
            titLab.setText(title);
            hNameLab.setText(RSEngine.getString(mi, "homeTeamName"));
            gNameLab.setText(RSEngine.getString(mi, "guestTeamName"));
            // Cells are reused and status 1 turns the separator orange, so its colour is reset to
            // dark grey on every bind. The 0/3 branch relies on this reset.
            vsLab.setTextColor(Color.parseColor("#333333"));
            // Status 1 shows both scores as the raw JSON strings, in orange with a ":" separator.
            if (status == 1) {
                vsLab.setText(":");
                gScoreLab.setText(RSEngine.getString(mi, "guestTeamScore"));
                hScoreLab.setText(RSEngine.getString(mi, "homeTeamScore"));
                hScoreLab.setTextColor(Color.parseColor("#F46F2C"));
                gScoreLab.setTextColor(Color.parseColor("#F46F2C"));
                vsLab.setTextColor(Color.parseColor("#F46F2C"));
                // Visibility is set back to VISIBLE because an earlier bind with status 0 or 3 may
                // have left the score labels GONE.
                gScoreLab.setVisibility(VISIBLE);
                hScoreLab.setVisibility(VISIBLE);
                vsLab.setTypeface(TYFont.shared().semibold);
            }else if(status == 0 || status == 3){
                vsLab.setText("VS");
                gScoreLab.setText("");
                hScoreLab.setText("");
                gScoreLab.setVisibility(GONE);
                hScoreLab.setVisibility(GONE);
                vsLab.setTypeface(TYFont.shared().semibold);
            }else if (status == 2) {
                vsLab.setText(":");
                int hScore = RSEngine.getInt(mi,"homeTeamScore");
                int gScore = RSEngine.getInt(mi,"guestTeamScore");
                if(hScore>gScore){
                    hScoreLab.setTextColor(Color.parseColor("#333333"));
                    gScoreLab.setTextColor(Color.parseColor("#54333333"));
                }else if(hScore<gScore){
                    gScoreLab.setTextColor(Color.parseColor("#333333"));
                    hScoreLab.setTextColor(Color.parseColor("#54333333"));
                }else{
                    hScoreLab.setTextColor(Color.parseColor("#333333"));
                    gScoreLab.setTextColor(Color.parseColor("#333333"));
                }
                // The labels show the parsed int values, not the raw strings used in the status 1
                // branch.
                gScoreLab.setText(gScore+"");
                hScoreLab.setText(hScore+"");
                gScoreLab.setVisibility(VISIBLE);
                hScoreLab.setVisibility(VISIBLE);
                vsLab.setTypeface(TYFont.shared().semibold);
            }
        }

    }


    @Override
    protected void onItemDetached() {

    }

}
