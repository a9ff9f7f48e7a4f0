/*
 * Describes one selectable audio track. The language code, track type and sound channel are fixed
 * when the track is built. The language code is looked up once in a static code-to-name table to
 * get the display language. Everything else is mutable state that callers set and read through
 * plain accessors, with no checks or links between fields: the server description, sort order, EQ
 * and gain values, icon, display style, and the selection and switching flags. Instances are
 * serializable except for the icon, and clone() gives a shallow copy.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.io.Serializable;

import org.velreren.basecore.utils.ExceptionUtils;

/**
 *   音轨的基本信息：
 *   <p/> 主要字段：语种(language)，类型(type)，声道(soundChannel)
 */
public final class AudioTrack implements Serializable, Cloneable
{
    /**
     * Pinned version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 普通AAC
     */
    public static final int TYPE_NORMAL_AAC = 0;

    /**
     * 杜比
     */
    public static final int TYPE_DOLBY = 1;

    /**
     * 多音轨
     */
    public static final int TYPE_MULTIPLE_TRACKS_AAC = 2;

    /**
     * HIRES音轨
     */
    public static final int TYPE_HIRES = 4;

    /**
     * Audio Vivid音轨
     */
    public static final int TYPE_AUDIO_VIVID = 6;

    /**
     * 声道
     */
    // 5.1声道
    public static final int CHANEL_5_1 = 2;
    // 7.1声道
    public static final int CHANEL_7_1 = 3;
    // VR
    public static final int CHANEL_PANORAMA = 4;
    // 流畅声场
    public static final int CHANEL_ENHANCE = 5;
    // 耳机音频(双声道)
    public static final int CHANEL_EARPHONE_AUDIO = 6;
    // 环绕声
    public static final int CHANEL_SURROUND_SOUND = 7;

    /**
     * Type values and channel values are separate code spaces that share numbers. TYPE_HIRES and
     * CHANEL_PANORAMA are both 4, and TYPE_AUDIO_VIVID and CHANEL_EARPHONE_AUDIO are both 6. A
     * value therefore only means something together with the field it came from.
     */
    public static final int CHANNEL_VOCAL = 10;
    public static final int CHANNEL_ACCOMPANIMENT = 9;
    /**
     * Audio Vivid 5.1
     */
    public static final int CHANNEL_AUDIO_VIVID_51 = 11;
    /**
     * Audio Vivid 7.1.4
     */
    public static final int CHANNEL_AUDIO_VIVID_714 = 12;

    /**
     * 立体声
     */
    public static final int CHANEL_STEREO = 1;

    /**
     * Values for mShowType: 0, 1 and 2 match that field's own note, and 4 and 5 extend it. They
     * reuse numbers from the type constants but are a distinct set, used only through setShowType
     * and getShowType.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_DOLBY = 1;
    public static final int SHOW_TYPE_IQHIMERO = 2;
    public static final int SHOW_TYPE_HIRES = 4;
    public static final int SHOW_TYPE_SURROUND = 5;

    /**
     * 存放语言编码、语言名的集合
     */
    private static final SparseArray<String> LANGUAGE_DESCRIPTIONS;
    /**
     * Runs once at class load, before any constructor, so the constructor's lookup always sees the
     * full table.
     */
    static
    {
        // The block adds 69 codes; 70 is only the initial capacity, and SparseArray grows if more
        // are put. Keys are inserted in ascending order, so each put appends instead of shifting
        // the backing arrays. Codes are not contiguous: 1 to 6, then 101 upward with gaps such as
        // 110, 116, 120 and 165.
        LANGUAGE_DESCRIPTIONS = new SparseArray<String>(70);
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
        // Code 170 has its own label, but a code missing from the table gets no label at all
        // (null), not this one.
        LANGUAGE_DESCRIPTIONS.put(170, "其他");
    }

    /**
     * Language, type and channel are final and cannot change after construction.
     * mLanguageDescription is derived from mLanguage once and is never recomputed either.
     */
    private final int mLanguage;
    private final String mLanguageDescription;
    private final int mType;
    /**
     * Unlike the other constructor inputs, the extend info is not final and can be replaced later
     * through setExtendInfo.
     */
    private String mExtendInfo;
    private final int mSoundChannel;
    // 指定语种下的排序
    private int mSort;

    // 返回的语言描述
    private String mLanguageDesFromServer;

    /**
     * Starts as the empty string, while mLanguageDesFromServer starts as null, so callers reading
     * the two descriptions must handle different unset values.
     */
    private String mAudioTrackDesc = "";

    // IQ-Himero的动态调频的音量dB值
    private int mIQHimeroVolumeGain;
    // 杜比和IQ-Himero数字化扬声器的EQ参数值
    private float[] mSpeakerEQ;
    // 杜比和IQ-Himero数字化耳机的EQ值
    private float[] mHeadphoneEQ;

    // 每个音轨对应的图标资源
    private transient Drawable mDrawableResource;

    // 每个音轨的展示样式类型，默认：0，杜比：1，IQ-Himero：2
    private int mShowType;

    // 是否选中当前音轨
    private boolean mIsSelected;

    // 是否切换音轨完成
    private boolean mChangedFinish;

    // 是否正在切换音轨中
    private boolean mChanging;

    // 是否是当前音轨
    private boolean isCurrent;

    // 是否是目标音轨
    private boolean isTarget;

    // 音轨入口展示情况
    private int mShowEntrance;
    /**
     * 构造方法
     */
    public AudioTrack(final int language, final int type, final int soundChannel)
    {
        // Delegates with an empty extend info, so tracks built this way return "" rather than null
        // from getExtendInfo.
        this(language, type, soundChannel, "");
    }

    /**
     * 构造方法
     *
     * @param language             语言
     * @param type                 类型，TYPE_NORMAL_AAC，TYPE_DOLBY
     * @param soundChannel         声道，CHANEL_STEREO，CHANEL_5_1
     * @param extendInfo           扩展字段，附加一些额外信息
     */
    public AudioTrack(final int language, final int type, final int soundChannel, final String extendInfo)
    {
        this.mLanguage = language;
        this.mType = type;
        this.mSoundChannel = soundChannel;
        this.mExtendInfo = extendInfo;

        // SparseArray.get returns null for a code not in the table. For example, language 2 gives
        // "粤语" while language 7 gives null. The server-supplied description is kept in its own
        // field and never replaces this value.
        mLanguageDescription = LANGUAGE_DESCRIPTIONS.get(language);
    }

    public int getLanguage()
    {
        return this.mLanguage;
    }

    public int getType()
    {
        return this.mType;
    }

    public int getSoundChannel()
    {
        return this.mSoundChannel;
    }

    public String getExtendInfo()
    {
        return this.mExtendInfo;
    }

    /**
     * Order within a language; the value is only stored here, and any sorting by it happens in
     * callers.
     */
    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public void setLanguageDesFromServer(String desc) {
        mLanguageDesFromServer = desc;
    }

    public String getLanguageDesFromServer() {
        return mLanguageDesFromServer;
    }

    public void setExtendInfo(String extendInfo)
    {
        this.mExtendInfo = extendInfo;
    }

    /**
     * 获取语言描述
     */
    public String getLanguageDescription()
    {
        return mLanguageDescription;
    }

    public String getAudioTrackDesc()
    {
        return mAudioTrackDesc;
    }

    public void setAudioTrackDesc(String audioTrackDesc)
    {
        this.mAudioTrackDesc = audioTrackDesc;
    }

    public int getIQHimeroVolumeGain()
    {
        return mIQHimeroVolumeGain;
    }

    public void setIQHimeroVolumeGain(int iqHimeroVolumeGain)
    {
        this.mIQHimeroVolumeGain = iqHimeroVolumeGain;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show through this track and
     * through any clone that shares it.
     */
    public float[] getSpeakerEQ()
    {
        return mSpeakerEQ;
    }

    public void setSpeakerEQ(float[] speakerEQ)
    {
        // Keeps the caller's array reference without copying; the same holds for the headphone EQ
        // setter.
        this.mSpeakerEQ = speakerEQ;
    }

    public float[] getHeadphoneEQ()
    {
        return mHeadphoneEQ;
    }

    public void setHeadphoneEQ(float[] headphoneEQ)
    {
        this.mHeadphoneEQ = headphoneEQ;
    }

    /**
     * Null after deserialization because the field is transient, so the icon has to be set again
     * on a deserialized track.
     */
    public Drawable getDrawableResource()
    {
        return mDrawableResource;
    }

    public void setDrawableResource(Drawable drawableResource)
    {
        this.mDrawableResource = drawableResource;
    }

    public int getShowType()
    {
        return mShowType;
    }

    public void setShowType(int showType)
    {
        this.mShowType = showType;
    }

    /**
     * The selected, changing, changed-finish, current and target flags are independent booleans.
     * Nothing here clears one when another is set, so callers must keep them consistent
     * themselves.
     */
    public boolean isSelected()
    {
        return mIsSelected;
    }

    public void setSelected(boolean selected)
    {
        this.mIsSelected = selected;
    }

    public boolean isChangedFinish()
    {
        return mChangedFinish;
    }

    public void setChangedFinish(boolean changedFinish)
    {
        this.mChangedFinish = changedFinish;
    }

    public boolean isChanging()
    {
        return mChanging;
    }

    public void setChanging(boolean changing)
    {
        this.mChanging = changing;
    }


    public boolean isCurrent()
    {
        return isCurrent;
    }

    public void setCurrent(boolean current)
    {
        isCurrent = current;
    }

    public boolean isTarget()
    {
        return isTarget;
    }

    public void setTarget(boolean target)
    {
        isTarget = target;
    }

    public int getShowEntrance()
    {
        return mShowEntrance;
    }

    public void setShowEntrance(int mShowEntrance)
    {
        this.mShowEntrance = mShowEntrance;
    }

    /**
     * Shallow copy through Object.clone: primitive and final fields are copied, but the EQ arrays,
     * icon and strings are shared with the original. Since the class implements Cloneable the
     * exception branch is not expected; if it ran, the method would log the error and return null.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            ExceptionUtils.printStackTrace(e);
        }

        return clone;
    }

    /**
     * Covers only the five construction-time fields. The extend info is wrapped in single quotes,
     * so an empty value shows as '' and a null one as 'null'.
     */
    @Override
    public String toString()
    {
        return "AudioTrack{" + "mLanguage=" + mLanguage +
               ", mLanguageDescription=" + mLanguageDescription  +
               ", mType=" + mType +
               ", mExtendInfo=" + "\'" + mExtendInfo + "\'" +
               ", mSoundChannel=" + mSoundChannel  + "}";
    }
}
