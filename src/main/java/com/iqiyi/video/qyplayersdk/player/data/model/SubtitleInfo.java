/*
 * Groups the current subtitle and all available subtitles in two parallel forms. One is Subtitle
 * objects. The other is the Gson models, SubTitleItemGson for the current choice and SubTitleGson
 * for all languages. Each pair is set independently, and nothing keeps the two in step.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.List;

/**
 * SubtitleInfo
 */
public class SubtitleInfo {
    private Subtitle mCurrentSubtitle;
    private List<Subtitle> mAllSubtitles;
    private SubTitleGson mAllSubTitles;
    private SubTitleItemGson mCurrentSubTitle;

    /**
     * Leaves all four fields null until the setters run.
     */
    public SubtitleInfo(){

    }

    public SubtitleInfo(Subtitle t, List<Subtitle> subs) {
        mCurrentSubtitle = t;
        mAllSubtitles = subs;
    }

    /**
     * The current subtitle stays null until setCurrentSubtitle is called.
     */
    public SubtitleInfo(List<Subtitle> subs) {
        mAllSubtitles = subs;
    }

    public Subtitle getCurrentSubtitle() {
        return mCurrentSubtitle;
    }

    public void setCurrentSubtitle(Subtitle t) {
        mCurrentSubtitle = t;
    }

    public List<Subtitle> getAllSubtitles() {
        return mAllSubtitles;
    }

    public void setAllSubtitles(List<Subtitle> subs) {
        mAllSubtitles = subs;
    }


    /**
     * This differs from getAllSubtitles only by the capital T. It returns the SubTitleGson form,
     * not the List of Subtitle.
     */
    public SubTitleGson getAllSubTitles() {
        return mAllSubTitles;
    }

    public void setAllSubTitles(SubTitleGson allSubTitles) {
        mAllSubTitles = allSubTitles;
    }

    public SubTitleItemGson getCurrentSubTitle() {
        return mCurrentSubTitle;
    }

    public void setCurrentSubTitle(SubTitleItemGson currentSubTitle) {
        mCurrentSubTitle = currentSubTitle;
    }

    /**
     * Prints only the two Subtitle-based fields. The SubTitleGson and SubTitleItemGson values are
     * left out.
     */
    @Override
    public String toString() {
        return "SubtitleInfo{" +
                "mCurrentSubtitle=" + mCurrentSubtitle +
                ", mAllSubtitles=" + mAllSubtitles +
                '}';
    }
}
