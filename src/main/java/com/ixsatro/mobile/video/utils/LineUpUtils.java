package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.video.SSApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineUpUtils {


    public LineUpUtils(int screenWidth, int bgHeight, int imgHeight, int realViewHeight) {
        this.screenWidth = screenWidth;
        this.bgHeight = bgHeight;
        this.imgHeight = imgHeight;
        this.mRealViewHeight = realViewHeight;
    }

    /** The old line-up pages give no separate view height: the pitch image's height stands for it. */
    public LineUpUtils(int screenWidth, int bgHeight, int imgHeight) {
        this(screenWidth, bgHeight, imgHeight, bgHeight);
    }

    /** The width, in pixels, that the old line-up pages give each player's cell. */
    private static final int PLAYER_CELL_WIDTH = 300;

    int screenWidth;
    int bgHeight;
    int imgHeight;
    int mRealViewHeight;

    //单位转换
    public int convertDip2Pix(int dip) {
        return ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), dip);
    }


    //计算这俩主客场的位置
    public List<Map<String, Integer>> LineupsNew(List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> vc2stationBeanXES, boolean bhome) {
        // Turns percentage coordinates (0 to 100) into pixel offsets. It returns one map per
        // station, with keys left, top and first, in input order.
        List<Map<String, Integer>> lis = new ArrayList<>();
        // 单位转换
        float backgroundWidthTmp = convertDip2Pix(808); // 阵容条背景宽度
        float bgHeighttmp = mRealViewHeight;
        // The background height is the real view height scaled by 377/808. For example, 808 px
        // gives about 377 px.
        float bgHeight = bgHeighttmp / backgroundWidthTmp * convertDip2Pix(377); // 阵容条背景高度
        float spaceWidth1920 = convertDip2Pix(10); // 阵容条背景到屏幕左边距离
        float imageWidth = convertDip2Pix(50); // 阵容条上每个球员图片宽度
        float imageHeight = convertDip2Pix(60); // 阵容条上每个球员图片高度
        for (int i = 0; i < vc2stationBeanXES.size(); i++) {
            GameLineEntity.RetDataBean.LineupBean.Vc2stationBean vc2Point = vc2stationBeanXES.get(i);
            Map<String, Integer> map = new HashMap<>();
            // x * screenWidth / 100 uses int division before the float offsets are subtracted. For
            // example, x = 50 on a 1080 px screen gives 540, minus 25 dp and then 10 dp.
            int x = vc2Point.getX();
            int y = vc2Point.getY();
            if (bhome) {
                //主队位置计算
                map.put("left", (int) (x * this.screenWidth / 100 - imageWidth / 2.0f - spaceWidth1920));
                map.put("top", (int) (y * bgHeight / 100));
                map.put("first", vc2Point.getFirst());
                lis.add(map);
            } else {
                //客队的位置计算
                map.put("left", (int) (this.screenWidth - x * this.screenWidth / 100 - imageWidth / 2.0f - spaceWidth1920));
                // The away side is mirrored, measured from the right and bottom edges, and also
                // moved up by half the image height.
                map.put("top", (int) (mRealViewHeight - y * bgHeight / 100 - imageHeight / 2.0f));
                map.put("first", vc2Point.getFirst());
                lis.add(map);
            }
        }
        return lis;
    }


    /**
     * Where each player of a formation such as "442" or "4-2-3-1" stands on his team's half of the
     * pitch, keeper first, then row by row towards the half-way line, each row spread evenly across
     * the width. Each map holds "left" (of the player's cell) and "top" (from the team's goal line).
     */
    public List<Map<String, Integer>> Lineups(String formation) {
        List<Map<String, Integer>> lis = new ArrayList<>();
        if (formation == null) {
            return lis;
        }
        List<Integer> rows = new ArrayList<>();
        rows.add(1);
        for (char c : formation.toCharArray()) {
            if (c > '0' && c <= '9') {
                rows.add(c - '0');
            }
        }
        float rowHeight = Math.max(0, bgHeight / 2f - imgHeight) / rows.size();
        for (int r = 0; r < rows.size(); r++) {
            int players = rows.get(r);
            for (int i = 0; i < players; i++) {
                int centre = screenWidth * (2 * i + 1) / (2 * players);
                Map<String, Integer> map = new HashMap<>();
                map.put("left", centre - PLAYER_CELL_WIDTH / 2);
                map.put("top", (int) (r * rowHeight));
                lis.add(map);
            }
        }
        return lis;
    }

    /**
     * 筛选出 first 为 0 的站位
     */
    public static List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> filterVc2Stations(List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> vc2HomeStation) {
        // Keeps the input order and drops every station whose first is not 0.
        List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> herfs = new ArrayList<>();
        for (int i = 0; i < vc2HomeStation.size(); i++) {
            if (vc2HomeStation.get(i).getFirst() == 0) {
                herfs.add(vc2HomeStation.get(i));
            }
        }
        return herfs;
    }

}
