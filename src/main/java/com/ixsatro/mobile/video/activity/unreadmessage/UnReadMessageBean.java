package com.ixsatro.mobile.video.activity.unreadmessage;

/**
 * The user's unread message counts (letters, comments, likes, follows, activity awards), shared
 * by the pages that show the message badge.
 */
public class UnReadMessageBean {

    /**
     * One instance per process, created eagerly. Its fields are plain values with no locking.
     */
    private static final UnReadMessageBean INSTANCE = new UnReadMessageBean();

    private int letterNumber;
    private int commentNumber;
    private int likeNumber;
    private int followNUmber;
    private int activityAwardNumber;
    private boolean showRed;
    private boolean showState;

    public static UnReadMessageBean getIntence() {
        return INSTANCE;
    }

    /** All unread messages together. */
    public int getUnReadNumber() {
        // The sum of all five counts, e.g. 2 letters and 3 likes give 5.
        return letterNumber + commentNumber + likeNumber + followNUmber + activityAwardNumber;
    }

    public void setLetterNumber(int letterNumber) {
        this.letterNumber = letterNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setFollowNUmber(int followNUmber) {
        this.followNUmber = followNUmber;
    }

    public int getActivityAwardNumber() {
        return activityAwardNumber;
    }

    public void setActivityAwardNumber(int activityAwardNumber) {
        this.activityAwardNumber = activityAwardNumber;
    }

    /** The server's red dot (activity awards) or unread award messages. */
    public boolean isActivityAwardRed() {
        // True on the server flag alone even with no awards, and true with 1 award even when
        // showRed is false.
        return showRed || activityAwardNumber > 0;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    /** Whether the badge is shown. */
    public boolean isShowState() {
        // Set on its own; it is not derived from the counts.
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }
}
