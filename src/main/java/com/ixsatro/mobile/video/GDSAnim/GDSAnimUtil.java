/*
 * Static helpers that put short-lived animated views over a screen region: a burst of emoji images
 * thrown out from a target rectangle, and a small label that rises from it. getRSRect builds such
 * a rectangle from a view's on-screen position, and getViewGroup returns the activity's content
 * view as a container. Each animated view is added centred on the rectangle's middle and removes
 * itself when its animation ends.
 */
package com.ixsatro.mobile.video.GDSAnim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

public class GDSAnimUtil {
    /**
     * Base radius of the burst in scaled screen units. It limits the edge adjustments below and is
     * the lower bound of each emoji's random travel distance.
     */
    private static final float arcRadius = RSScreenUtils.SCREEN_VALUE(200);

    /**
     * 赞动画
     */
    public static void showGoodAnim(Context ctx, RSRect tarRect, ViewGroup parentView) {

        int[] emojiIds = new int[] {
                R.drawable.emoji01,
                R.drawable.emoji02,
                R.drawable.emoji03,
                R.drawable.emoji03,
                R.drawable.emoji04,
                R.drawable.emoji05,
                R.drawable.emoji06,
                R.drawable.emoji07,
                R.drawable.emoji08,
                R.drawable.emoji09,
                R.drawable.emoji10,
                R.drawable.emoji11,
                R.drawable.emoji12,
                R.drawable.emoji13,
                R.drawable.emoji14,
                R.drawable.emoji15,
                R.drawable.emoji16,
                R.drawable.emoji17,
                R.drawable.emoji18,
                R.drawable.emoji19,
                R.drawable.emoji20,
                R.drawable.emoji21,
                R.drawable.emoji22,
                R.drawable.emoji23,
                R.drawable.emoji24,
                R.drawable.emoji25,
                R.drawable.emoji26,
                R.drawable.emoji27,
                R.drawable.emoji28,
                R.drawable.emoji29,
                R.drawable.emoji30,
                R.drawable.emoji31,
                R.drawable.emoji32,
        };

        float tarMX = tarRect.left + arcRadius;
        float leftMinX = RSScreenUtils.SCREEN_VALUE(20); // 左边起始点
        float rightMaxX = RSScreenUtils.SCREEN_VALUE(730); // 右边起始点

        float StartDegree = 180; // 起始角度
        float endDegree = -0; // 终点角度

        // Near the left limit the start angle is pulled in. Taking arcRadius as 200, leftMinX as
        // 20 and left as 120: diff is 100, asin(0.5) is 30 degrees, mvDegree is 60 and StartDegree
        // becomes 120. This branch needs left - radius < leftMinX, which keeps diff/radius below
        // 1.
        if (tarRect.left - arcRadius < leftMinX) { // 与父view左边距的距离小于半径
            float diff = tarRect.left - leftMinX;
            float sin = (diff) / arcRadius;  //计算出需要旋转的角度
            float tharcSin = (float) Math.asin(sin);  //得到的是弧度需要把弧度转换成角度

            float mvDegree = 90 - radiansToDegrees(tharcSin);
            StartDegree = 180 - mvDegree;

        } else if (tarMX > rightMaxX) {
            float diff = rightMaxX - tarRect.left;
            float sin = (diff) / arcRadius;  //计算出需要旋转的角度
            float tharcSin = (float) Math.asin(sin);  //得到的是弧度需要把弧度转换成角度

            float mvDegree = 90 - radiansToDegrees(tharcSin);
            endDegree = endDegree - mvDegree;

        }

        // With no edge adjustment this is 180 - 0, so each of the 8 steps is 22.5 degrees. After
        // the right-edge example it is 180 - 60 = 120, giving 15 degrees per step.
        float degreeSpace = Math.abs(StartDegree) - Math.abs(endDegree);
        int animNum = 8;
        float spaceDegree = degreeSpace / animNum; // 每个view移动的角度差

        boolean inTop = false;
        if (tarRect.top < arcRadius) {
            inTop = true;
        }
        final int insWidth = 60;
        float tarX = tarRect.left + tarRect.width / 2;
        float tarY = tarRect.top + tarRect.height / 2;
        float imgSize = RSScreenUtils.SCREEN_VALUE(insWidth);
        // The loop runs animNum + 3 times, making 11 views. The angle falls from endDegree by
        // spaceDegree on each pass and reaches -225 in the unadjusted case at i = 10.
        for (int i = 0; i <= animNum + 2; i++) {
            float degree = endDegree - spaceDegree * i;
            // 随机移动距离
            int minR = (int)Math.floor(arcRadius); //最小值
            int maxR = minR * 2; // 最大值
            int randomValue = RSEngine.getRandomInt(minR, maxR);


            // 移动目标点
            float X = tarX + randomValue * (float) Math.cos(degreesToRadians(degree));
            float Y = randomValue * (float) Math.sin(degreesToRadians(degree));
            // Screen y grows downward. For angles between 0 and -180 the sine is at most 0, so
            // near the top the offset is added to throw emojis below the target; otherwise it is
            // subtracted to throw them above.
            if (inTop) {
                Y = tarY - Y;
            } else {
                Y = tarY + Y;
            }

            int randomIdx = RSEngine.getRandomInt(0, 33);
            GDSAnimImage animEmoji = new GDSAnimImage(ctx);
            animEmoji.setImageResource(emojiIds[randomIdx]);
            // The image starts centred on the target, so the translation of X - tarX, Y - tarY in
            // showGoodAnim moves its centre to the computed point.
            animEmoji.setLayoutParams(RSEngine.getFrame((int)(tarX - imgSize / 2), (int)(tarY - imgSize / 2), (int)imgSize, (int)imgSize, false));

            parentView.addView(animEmoji);
            animEmoji.showGoodAnim(500, tarX, tarY, X, Y);
        }
    }

    /**
     * 加一动画
     */
    public static void showAddOneAnim(Context ctx, String add, RSRect tarRect, ViewGroup parentView) {
        float size = RSScreenUtils.SCREEN_VALUE(44);

        GDSAnimLabel addLabel = new GDSAnimLabel(ctx);
        addLabel.setText(add);
        addLabel.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#16E05A"), Color.parseColor("#16E05A"), size / 2));
        addLabel.setTextColor(Color.WHITE);
        addLabel.setGravity(Gravity.CENTER);

        int tarx = tarRect.left + tarRect.width / 2;
        int tary = tarRect.top + tarRect.height / 2;
        // The label is a square of 44 scaled units centred on the target. Its animation then moves
        // it up by SCREEN_VALUE(50), since endY - startY is that amount negated.
        addLabel.setLayoutParams(RSEngine.getFrame((int)(tarx - size / 2), (int)(tary - size / 2), (int)size, (int)size, false));
        addLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(28));
        addLabel.setTypeface(TYFont.shared().regular);
        parentView.addView(addLabel);

        addLabel.showAddOneAnim(400, tarRect.top, tarRect.top - RSScreenUtils.SCREEN_VALUE(50));
    }

    public static RSRect getRSRect(View view) {
        // Only the top-left corner comes from the view. The size defaults to 28 by 28 scaled
        // units, not the view's measured size.
        return getRSRect(view, RSScreenUtils.SCREEN_VALUE(28), RSScreenUtils.SCREEN_VALUE(28));
    }

    public static RSRect getRSRect(View view, int w, int h) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];//获取点赞按钮所在屏幕的位置x坐标
        int y = location[1];//获取点赞按钮所在屏幕的位置y坐标
        Logcat.d("GDSAnimUtil", "动画 点赞控件所在位置x=" + x + ",y=" + y);
        return new RSRect(x, y, w, h, false);
    }

    public static ViewGroup getViewGroup(Context ctx) {
        return (ViewGroup) Utils.scanForActivity(ctx).findViewById(android.R.id.content);
    }

    /**
     * 将角度转换为弧度
     * @param degrees 角度
     */
    public static float degreesToRadians(float degrees) {
        // For example, 180 degrees gives Math.PI as a float.
        return (float)(degrees / 180.0F * Math.PI);
    }

    /**
     * 将弧度转换为角度
     * @param radians 弧度
     */
    public static float radiansToDegrees(float radians) {
        return (float)(radians * 180.0F / Math.PI);
    }
}
