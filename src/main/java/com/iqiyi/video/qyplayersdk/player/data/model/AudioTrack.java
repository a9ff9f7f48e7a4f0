/*
 * Describes one selectable audio track for the player. Language code, type and sound channel are
 * fixed at construction, while description texts, volume gain, EQ arrays, a UI drawable, sort
 * order and selection and switching flags are set later through setters. The constructor resolves
 * the language code to a label once, through the static LANGUAGE_DESCRIPTIONS table, and that
 * label stays put because the code is final. Instances can be serialized, with the drawable left
 * out, and copied with clone, which shares arrays and references with the original.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.io.Serializable;

import org.velreren.basecore.utils.ExceptionUtils;

public final class AudioTrack implements Serializable, Cloneable {
    /**
     * 语言, 1普通话、2粤语、3英语、4法语、5韩语、6日语, 101南非荷兰语, 102阿尔巴尼亚语, 103阿拉伯语, 104亚美尼亚语, 105阿塞拜疆语,
     * 106白俄罗斯语, 107波斯尼亚语, 108保加利亚语, 109缅甸语, 111加泰罗尼亚语, 112克罗地亚语, 113捷克语, 114丹麦语, 115荷兰语,
     * 117爱沙尼亚语, 118波斯语, 119芬兰语, 121盖尔语, 122德语, 123希腊语, 124古吉拉特语, 125希伯来语, 126印地语, 127匈牙利语,
     * 128冰岛语, 129印度尼西亚语, 130意大利语, 132高棉语, 134老挝语, 135拉脱维亚语, 136立陶宛语, 137马其顿语, 138马来西亚语,
     * 140蒙古语, 141挪威语, 142波兰语, 143葡萄牙语, 144旁遮普语, 145罗马尼亚语, 146俄语, 147塞尔维亚语, 148信德语,
     * 149斯洛伐克语, 150斯洛文尼亚语, 151索马里语, 152西班牙语, 153斯瓦西里语, 154瑞典语, 155泰米尔语, 156鞑靼语, 157泰语,
     * 158土耳其语, 159乌克兰语, 160乌尔都语, 161越南语, 162威尔士语, 163意第绪语, 164约鲁巴语, 166四川话, 167陕西话, 168闽南语,
     * 169上海话, 170其他
     */
    private final int mLanguage;

    /**
     * Filled only by the constructor from LANGUAGE_DESCRIPTIONS. It is null when the language code
     * has no entry there, e.g. 7 or 110, and toString then prints "null".
     */
    private final String mLanguageDescription;

    /**
     * 类型，见 TYPE_* 常量
     */
    private final int mType;

    /**
     * 扩展字段
     */
    private String mExtendInfo;

    /**
     * 声道，见 CHANEL_* / CHANNEL_* 常量
     */
    private final int mSoundChannel;

    /**
     * 音轨描述
     */
    private String mAudioTrackDesc;

    /**
     * 音轨音量增益
     */
    private int   mIQHimeroVolumeGain;

    /**
     * 记录speaker eq
     */
    private float[] mSpeakerEQ;

    /**
     * 记录headphone eq
     */
    private float[] mHeadphoneEQ;

    /**
     * 记录UI可展示的图片
     */
    private transient Drawable mDrawableResource;

    /**
     * 记录UI可展示的TypeItem，见 SHOW_TYPE_* 常量
     */
    private int mShowType;

    /**
     * 是否选中
     */
    private boolean mIsSelected;

    /**
     * 标示是否切换完成
     */
    private boolean mChangedFinish;

    /**
     * 记录切换状态，是否切换类型的时候，isChanging等于true，否则是false
     */
    private boolean mChanging;

    /**
     * 记录當前播放的track
     */
    private boolean isCurrent;

    /**
     * 记录切换的目标Track
     */
    private boolean isTarget;

    /**
     * UI 展示入口
     */
    private int     mShowEntrance;

    /**
     *  后台排序
     */
    private int  mSort;

    /**
     * 后台下发的语言文案
     */
    private String mLanguageDesFromServer;

    /**
     * An explicit value keeps Java serialization from computing one from the class shape, so
     * compatible field changes do not make tracks serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Values for mShowType; a new track reads as SHOW_TYPE_DEFAULT because an unset int field is
     * 0.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_DOLBY = 1;
    public static final int SHOW_TYPE_IQHIMERO = 2;
    /**
     * Has no SHOW_TYPE_ prefix, but it continues the same 0–5 numbering as the show-type values
     * around it.
     */
    public static final int IMAX_DTS = 3;
    public static final int SHOW_TYPE_HIRES = 4;
    public static final int SHOW_TYPE_SURROUND = 5;

    /**
     * Values for mType. 3 and 5 are not assigned here, and TYPE_AUDIO_VIVID = 6 is declared
     * further down.
     */
    public static final int TYPE_NORMAL_AAC = 0;
    public static final int TYPE_DOLBY = 1;
    public static final int TYPE_MULTIPLE_TRACKS_AAC = 2;
    public static final int TYPE_HIRES = 4;

    /**
     * CHANEL_* and CHANNEL_* share one number space for mSoundChannel: 1–7 here, 9–10 next, and
     * 11–12 for Audio Vivid below.
     */
    public static final int CHANEL_STEREO = 1;
    public static final int CHANEL_5_1 = 2;
    public static final int CHANEL_7_1 = 3;
    public static final int CHANEL_PANORAMA = 4;
    public static final int CHANEL_ENHANCE = 5;
    public static final int CHANEL_EARPHONE_AUDIO = 6;
    public static final int CHANEL_SURROUND_SOUND = 7;

    public static final int CHANNEL_ACCOMPANIMENT = 9;
    public static final int CHANNEL_VOCAL = 10;

    // Audio Vivid
    public static final int TYPE_AUDIO_VIVID = 6;
    // AudioVivid_5.1
    public static final int CHANNEL_AUDIO_VIVID_51 = 11;
    // AudioVivid_7.1.4
    public static final int CHANNEL_AUDIO_VIVID_714 = 12;

    /**
     * Maps language codes to display labels. It is private and only filled in the static block, so
     * its contents do not change after class initialization.
     */
    private static final SparseArray<String> LANGUAGE_DESCRIPTIONS;
    static {
        // Capacity 70 covers the 69 entries put below, so the table does not have to grow while it
        // is filled.
        LANGUAGE_DESCRIPTIONS = new SparseArray<>(70);
        LANGUAGE_DESCRIPTIONS.put(1, "普通话");
        LANGUAGE_DESCRIPTIONS.put(2, "粤语");
        LANGUAGE_DESCRIPTIONS.put(3, "英语");
        LANGUAGE_DESCRIPTIONS.put(4, "法语");
        LANGUAGE_DESCRIPTIONS.put(5, "韩语");
        LANGUAGE_DESCRIPTIONS.put(6, "日语");
        LANGUAGE_DESCRIPTIONS.put(101, "南非荷兰语");
        LANGUAGE_DESCRIPTIONS.put(102, "阿尔巴尼亚语");
        LANGUAGE_DESCRIPTIONS.put(103, "阿拉伯语");
        LANGUAGE_DESCRIPTIONS.put(104, "亚美尼亚语");
        LANGUAGE_DESCRIPTIONS.put(105, "阿塞拜疆语");
        LANGUAGE_DESCRIPTIONS.put(106, "白俄罗斯语");
        LANGUAGE_DESCRIPTIONS.put(107, "波斯尼亚语");
        LANGUAGE_DESCRIPTIONS.put(108, "保加利亚语");
        LANGUAGE_DESCRIPTIONS.put(109, "缅甸语");
        LANGUAGE_DESCRIPTIONS.put(111, "加泰罗尼亚语");
        LANGUAGE_DESCRIPTIONS.put(112, "克罗地亚语");
        LANGUAGE_DESCRIPTIONS.put(113, "捷克语");
        LANGUAGE_DESCRIPTIONS.put(114, "丹麦语");
        LANGUAGE_DESCRIPTIONS.put(115, "荷兰语");
        LANGUAGE_DESCRIPTIONS.put(117, "爱沙尼亚语");
        LANGUAGE_DESCRIPTIONS.put(118, "波斯语");
        LANGUAGE_DESCRIPTIONS.put(119, "芬兰语");
        LANGUAGE_DESCRIPTIONS.put(121, "盖尔语");
        LANGUAGE_DESCRIPTIONS.put(122, "德语");
        LANGUAGE_DESCRIPTIONS.put(123, "希腊语");
        LANGUAGE_DESCRIPTIONS.put(124, "古吉拉特语");
        LANGUAGE_DESCRIPTIONS.put(125, "希伯来语");
        LANGUAGE_DESCRIPTIONS.put(126, "印地语");
        LANGUAGE_DESCRIPTIONS.put(127, "匈牙利语");
        LANGUAGE_DESCRIPTIONS.put(128, "冰岛语");
        LANGUAGE_DESCRIPTIONS.put(129, "印度尼西亚语");
        LANGUAGE_DESCRIPTIONS.put(130, "意大利语");
        LANGUAGE_DESCRIPTIONS.put(132, "高棉语");
        LANGUAGE_DESCRIPTIONS.put(134, "老挝语");
        LANGUAGE_DESCRIPTIONS.put(135, "拉脱维亚语");
        LANGUAGE_DESCRIPTIONS.put(136, "立陶宛语");
        LANGUAGE_DESCRIPTIONS.put(137, "马其顿语");
        LANGUAGE_DESCRIPTIONS.put(138, "马来西亚语");
        LANGUAGE_DESCRIPTIONS.put(140, "蒙古语");
        LANGUAGE_DESCRIPTIONS.put(141, "挪威语");
        LANGUAGE_DESCRIPTIONS.put(142, "波兰语");
        LANGUAGE_DESCRIPTIONS.put(143, "葡萄牙语");
        LANGUAGE_DESCRIPTIONS.put(144, "旁遮普语");
        LANGUAGE_DESCRIPTIONS.put(145, "罗马尼亚语");
        LANGUAGE_DESCRIPTIONS.put(146, "俄语");
        LANGUAGE_DESCRIPTIONS.put(147, "塞尔维亚语");
        LANGUAGE_DESCRIPTIONS.put(148, "信德语");
        LANGUAGE_DESCRIPTIONS.put(149, "斯洛伐克语");
        LANGUAGE_DESCRIPTIONS.put(150, "斯洛文尼亚语");
        LANGUAGE_DESCRIPTIONS.put(151, "索马里语");
        LANGUAGE_DESCRIPTIONS.put(152, "西班牙语");
        LANGUAGE_DESCRIPTIONS.put(153, "斯瓦西里语");
        LANGUAGE_DESCRIPTIONS.put(154, "瑞典语");
        LANGUAGE_DESCRIPTIONS.put(155, "泰米尔语");
        LANGUAGE_DESCRIPTIONS.put(156, "鞑靼语");
        LANGUAGE_DESCRIPTIONS.put(157, "泰语");
        LANGUAGE_DESCRIPTIONS.put(158, "土耳其语");
        LANGUAGE_DESCRIPTIONS.put(159, "乌克兰语");
        LANGUAGE_DESCRIPTIONS.put(160, "乌尔都语");
        LANGUAGE_DESCRIPTIONS.put(161, "越南语");
        LANGUAGE_DESCRIPTIONS.put(162, "威尔士语");
        LANGUAGE_DESCRIPTIONS.put(163, "意第绪语");
        LANGUAGE_DESCRIPTIONS.put(164, "约鲁巴语");
        LANGUAGE_DESCRIPTIONS.put(166, "四川话");
        LANGUAGE_DESCRIPTIONS.put(167, "陕西话");
        LANGUAGE_DESCRIPTIONS.put(168, "闽南语");
        LANGUAGE_DESCRIPTIONS.put(169, "上海话");
        LANGUAGE_DESCRIPTIONS.put(170, "其他");
    }

    /**
     * Passes "" as the extend info, so tracks built this way return an empty string from
     * getExtendInfo rather than null.
     */
    public AudioTrack(int language, int type, int soundChannel) {
        this(language, type, soundChannel, "");
    }

    /**
     * The extend value is stored as given, so a null extend stays null; language, type and channel
     * are final and cannot change after this point.
     */
    public AudioTrack(int language, int type, int soundChannel, String extend) {
        // Starts the description as "" so getAudioTrackDesc is non-null until a caller sets null
        // explicitly.
        this.mAudioTrackDesc = "";
        this.mLanguage = language;
        this.mType = type;
        this.mSoundChannel = soundChannel;
        this.mExtendInfo = extend;
        // SparseArray.get yields null for codes absent from the table: language 3 gives "英语", but
        // 110 gives null.
        this.mLanguageDescription = LANGUAGE_DESCRIPTIONS.get(language);
    }

    public int getLanguage() {
        return this.mLanguage;
    }

    public int getType() {
        return this.mType;
    }

    public int getSoundChannel() {
        return this.mSoundChannel;
    }

    public String getExtendInfo() {
        return this.mExtendInfo;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    /**
     * Server-supplied label kept apart from mLanguageDescription. Neither getter falls back to the
     * other, so callers choose which one to show.
     */
    public String getLanguageDesFromServer() {
        return mLanguageDesFromServer;
    }

    public void setLanguageDesFromServer(String languageDesFromServer) {
        mLanguageDesFromServer = languageDesFromServer;
    }

    public void setExtendInfo(String extendInfo) {
        this.mExtendInfo = extendInfo;
    }

    /**
     * Returns the table label chosen at construction, which may be null for unlisted codes.
     */
    public String getLanguageDescription() {
        return this.mLanguageDescription;
    }

    public String getAudioTrackDesc() {
        return this.mAudioTrackDesc;
    }

    public void setAudioTrackDesc(String audioTrackDesc) {
        this.mAudioTrackDesc = audioTrackDesc;
    }

    /**
     * Plain int that stays 0 until setIQHimeroVolumeGain is called; no range is enforced.
     */
    public int getIQHimeroVolumeGain() {
        return this.mIQHimeroVolumeGain;
    }


    public void setIQHimeroVolumeGain(int IQHimeroVolumeGain) {
        this.mIQHimeroVolumeGain = IQHimeroVolumeGain;
    }


    /**
     * Both EQ arrays are stored and returned by reference, so edits through a getter are visible
     * to every holder of the array, clones included.
     */
    public float[] getSpeakerEQ() {
        return mSpeakerEQ;
    }

    public void setSpeakerEQ(float[] equalizer) {
        this.mSpeakerEQ = equalizer;
    }

    public float[] getHeadphoneEQ() {
        return mHeadphoneEQ;
    }

    public void setHeadphoneEQ(float[] equalizer) {
        this.mHeadphoneEQ = equalizer;
    }


    /**
     * The field is transient, so Java serialization does not write it and a deserialized track
     * reads back null; a clone shares the same Drawable instance.
     */
    public Drawable getDrawableResource() {
        return mDrawableResource;
    }


    public void setDrawableResource(Drawable resource) {
        this.mDrawableResource = resource;
    }


    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }

    /**
     * The selection and switching flags below are independent booleans. No method keeps them
     * consistent, so a track can be current and target, or changing and finished, at the same
     * time.
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public boolean isChangedFinish() {
        return mChangedFinish;
    }

    public void setChangedFinish(boolean changeFinish) {
        this.mChangedFinish = changeFinish;
    }

    public boolean isChanging() {
        return mChanging;
    }

    public void setChanging(boolean changing) {
        this.mChanging = changing;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isTarget() {
        return isTarget;
    }

    public void setTarget(boolean target) {
        isTarget = target;
    }

    public int getShowEntrance() {
        return mShowEntrance;
    }

    public void setShowEntrance(int showEntrance) {
        this.mShowEntrance = showEntrance;
    }

    /**
     * Shallow copy through Object.clone. Final fields and all references, including the EQ arrays
     * and the Drawable, are shared with the original; only the primitive fields become independent
     * afterwards.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            // Cannot throw here because the class implements Cloneable. The catch only satisfies
            // the checked exception, and on that path the method would return null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return o;
    }

    /**
     * Prints only the language, its label, the type, the extend info and the channel; flags, EQ
     * arrays, gain and sort are left out.
     */
    @Override
    public String toString() {
        return "AudioTrack{" +
                "mLanguage=" + this.mLanguage +
                ", mLanguageDescription=" + this.mLanguageDescription +
                ", mType=" + this.mType +
                ", mExtendInfo='" + this.mExtendInfo + '\'' +
                ", mSoundChannel=" + this.mSoundChannel +
                '}';
    }
}
