/*
 * Describes the preview sprite sheets of one video and maps a playback position to a sheet file
 * and to a cell inside it. A sheet holds h_size columns by t_size rows of frames, and each frame
 * covers mInterval units of progress; for the "avif" type a file spans only t_size frames. parse
 * fills in the URL, rule, interval and type from JSON. The caller must then set the duration and
 * base path and call initIndexSize before the URL and path methods give usable results. Sheet
 * indexes are 1-based and cells inside a sheet are 0-based.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class PreviewImage implements Serializable {
    public static final String AVIT_TYPE = "avif";
    /**
     * 预览图类型  avif
     */
    public String mPreImgType = "";
    /**
     *  预览图url
     */
    public String pre_img_url = "";
    /**
     * 预览图间隔
     */
    public int mInterval = 10;
    /**
     * 预览图规则 如 10-10
     */
    public String mRule;
    /**
     * avt = rule.split("-")[1];
     */
    public int t_size;
    /**
     * aht = rule.split("-")[0];
     */
    public int h_size;
    /**
     * 实际存储文件名
     */
    public String mBaseName;

    /**
     * 存储目录路径
     */
    public String mBasePath;
    /**
     * 视频时长
     */
    public int mDuration;
    /**
     * 视频保存数量上限
     */
    public int indexSize;

    /**
     * Frame count for the whole video, set by initItemCount; it stays 0 until then, as indexSize
     * does until initIndexSize.
     */
    public int mItemCount;

    private static final String TAG = "PreviewImage";

    public PreviewImage basePath(String basePath) {
        this.mBasePath = basePath;
        return this;
    }

    /**
     * Sets indexSize, the number of sheet files, to the duration divided by the span one file
     * covers, rounded up. Unusable inputs only log and leave indexSize as it was.
     */
    public void initIndexSize() {
        if (mRule != null && mDuration > 0 && mInterval > 0 && t_size > 0 && h_size > 0) {
            int total = mInterval * t_size * h_size;
            // For "avif", interval 10 and t_size 10 give a span of 100, so a duration of 250 needs
            // 3 files.
            if (AVIT_TYPE.equals(mPreImgType)) {
                total = mInterval * t_size;
            }
            // Ceiling division: a duration of 2500 with total 1000 gives indexSize 3. A rule
            // without "-" leaves the sizes at 0 and is skipped by the check above.
            int temp = mDuration % total;
            int start = mDuration / total;
            if (temp != 0) {
                start++;
            }
            indexSize = start;
        } else {
            PlayerSdkLog.d(TAG," please check rule duration and interval ");
        }
    }

    /**
     * Rounds the duration up to whole intervals, e.g. duration 95 and interval 10 give 10. It
     * needs a non-null rule but not the sizes parsed from it.
     */
    public void initItemCount(){
        if (mRule != null && mDuration > 0 && mInterval > 0) {
            int total = mInterval;
            int temp = mDuration % total;
            int start = mDuration / total;
            if (temp != 0) {
                start++;
            }
            mItemCount = start;
        } else {
            PlayerSdkLog.d(TAG," please check rule duration and interval ");
        }
    }

    public PreviewImage baseName(String baseName) {
        this.mBaseName = baseName;
        return this;
    }

    public PreviewImage duration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public PreviewImage preImgUrl(String url) {
        this.pre_img_url = url;
        return this;
    }

    public PreviewImage interval(int interval) {
        this.mInterval = interval;
        return this;
    }

    public PreviewImage preImgType(String preImgType) {
        this.mPreImgType = preImgType;
        return this;
    }

    /**
     * "10-5" gives h_size 10 and t_size 5, and parts after the second are ignored. Both parts must
     * be integers or parseInt throws NumberFormatException. A rule without "-" keeps whatever
     * sizes were set before.
     */
    public PreviewImage rule(String rule) {
        this.mRule = rule;
        if (mRule != null && mRule.contains("-")) {
            String[] strings = mRule.split("-");
            if (strings != null && strings.length > 1) {
                this.h_size = Integer.parseInt(strings[0]);
                this.t_size = Integer.parseInt(strings[1]);
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "PreviewImage{" +
                "pre_img_url='" + pre_img_url + "'" +
                "pre_img_type='" + mPreImgType + "', " +
                "interval=" + mInterval + "', " +
                "rule='" + mRule +
                '\'' + '}';
    }

    /**
     * 从json解析预览图信息，videoId作为存储文件名
     */
    public static PreviewImage parse(String videoId, JSONObject jsonObject) {

       // Missing keys fall back to an empty rule, URL and type and an interval of 10. An empty
       // rule leaves the sizes at 0, so the index methods treat the object as unconfigured.
       String rule = jsonObject.optString("rule", "");
       int interval = jsonObject.optInt("interval", 10);
       String imgUrl = jsonObject.optString("pre_img_url", "");
       String pre_img_type = jsonObject.optString("pre_img_type","");

        PlayerSdkLog.d(TAG, " parse img url = ", imgUrl);
        // The duration and base path are not in the JSON, so duration() and basePath() still have
        // to be called.
        PreviewImage build = new PreviewImage();
        build.baseName(videoId)
                .rule(rule)
                .interval(interval)
                .preImgUrl(imgUrl)
                .preImgType(pre_img_type);
        return build;
    }



    /**
     * 根据index, 获取预览图url
     */
    public String getImageUrl(int index) {
        // Before initIndexSize runs, indexSize is 0, so every index returns an empty string.
        if (index <= 0 || index > indexSize) {
            return "";
        }
        String tempUrl = pre_img_url;
        int dotIndex = tempUrl.lastIndexOf('.');
        if (dotIndex == -1) {
            return "";
        }
        // Inserts "_" and the index before the last dot, so ".../a.jpg" with index 2 becomes
        // ".../a_2.jpg".
        return tempUrl.substring(0, dotIndex) + "_" + index + tempUrl.substring(dotIndex, tempUrl.length());
    }

    /**
     * 预览图后缀
     */
    public String getSuffix() {

        if (TextUtils.isEmpty(pre_img_url) || pre_img_url.indexOf('.') == -1) {
            return "";
        }
        return pre_img_url.substring(pre_img_url.lastIndexOf('.'), pre_img_url.length());
    }

    /**
     * 查看当前进度所对应的下标的图片是否存在
     */
    public boolean imageExists(int currentProgress) {
        int index = getIndex(currentProgress);
        File previewImageFile = new File(getSaveImgPath(index));
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.v("previewImg", " check image exists : ", previewImageFile.exists(), " path--->", previewImageFile.getAbsolutePath());
        }
        return previewImageFile.exists();
    }

    /**
     * 查看当前下标的图片是否存在
     */
    public boolean checkImageExistsUsingIndex(int index) {
        File previewImageFile = new File(getSaveImgPath(index));
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.v("previewImg", " checkImageExistsUsingIndex exists : ", previewImageFile.exists(), " path--->", previewImageFile.getAbsolutePath());
        }
        return previewImageFile.exists();
    }

    /**
     * 获取当前进度所对应的下标
     */
    public int getIndex(int progress) throws RuntimeException {
        if (mRule != null && mDuration > 0 && mInterval > 0 && t_size > 0 && h_size > 0) {
            int total = mInterval * t_size * h_size;
            if (AVIT_TYPE.equals(mPreImgType)) {
                total = mInterval * t_size;
            }

            // Progress at or past the duration is clamped to the duration, so it lands on the last
            // sheet. With a span of 1000, progress 1500 gives 2 and 1000 gives 1, while progress 0
            // gives 0, which getImageUrl rejects.
            int temp = progress >= mDuration ? mDuration % total : progress % total;
            int start = progress >= mDuration ? mDuration / total : progress / total;
            if (temp != 0) {
                start++;
            }
            return start;
        }
        // With an unusable configuration, debug builds throw and release builds return 0.
        if (PlayerSdkLog.isDebug()) {
            throw new RuntimeException("please check rule duration and interval");
        }
        return 0;
    }

    public String getSaveImgName(int index) {
        return mBaseName + "_" + index + getSuffix();
    }

    public String getSaveImgPath(int index) throws RuntimeException {
        if (TextUtils.isEmpty(mBasePath)) {
            if (PlayerSdkLog.isDebug()) {
                throw new RuntimeException("please set basePath !");
            }
        }
        // mBasePath is joined without a separator, so it must end with one. For example,
        // "/cache/", base name "123", index 2 and suffix ".jpg" give "/cache/123/123_2.jpg", with
        // one folder per video.
        return mBasePath + mBaseName + File.separator + getSaveImgName(index);
    }


    /**
     * With interval 10 and rule "10-10", progress 1234 gives 1234 % 1000 = 234, then cell 23. As
     * "avif" it gives 1234 % 100 = 34, then cell 3.
     */
    public int getSmallIndex(int currentVvProgress) {
        if (mInterval <= 0 || t_size <= 0 || h_size <= 0) {
            return 0;
        }
        int prevSmallIndex = currentVvProgress % (mInterval * t_size * h_size);
        if ("avif".equals(mPreImgType)) {
            prevSmallIndex = currentVvProgress % (mInterval * t_size);
        }
        return prevSmallIndex / mInterval;
    }

    public int getSmallXIndex(int progress) {
        // Frames run along h_size first. Sizes or an interval of 0 give 0.
        if (mInterval <= 0 || t_size <= 0 || h_size <= 0) {
            return 0;
        }
        // In the same example, cell 23 with h_size 10 is column 3. Unlike getSmallIndex, this
        // ignores the "avif" span.
        return progress % (mInterval * t_size * h_size) / mInterval % h_size;
    }

    public int getSmallYIndex(int progress) {
        if (mInterval <= 0 || t_size <= 0 || h_size <= 0) {
            return 0;
        }
        // Row of the same cell: 23 / 10 = 2, also without the "avif" span.
        return progress % (mInterval * t_size * h_size) / mInterval / h_size;
    }

    /**
     * Splits a cell from getSmallIndex, which does use the "avif" span, into a column and a row;
     * cell 23 with h_size 10 gives column 3 and row 2.
     */
    public int getSmallXIndexBySmallIndex(int smallIndex) {
        if (h_size <= 0) {
            return 0;
        }
        return smallIndex % h_size;
    }

    public int getSmallYIndexBySmallIndex(int smallIndex) {
        if (h_size <= 0) {
            return 0;
        }
        return smallIndex / h_size;
    }
}
