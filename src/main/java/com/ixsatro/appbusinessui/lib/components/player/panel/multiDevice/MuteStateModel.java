/*
 * Tracks which of three video sources (match, term or anchor) is current and which was last. It
 * keeps a mute LiveData for each source, plus a switch state and a same-source flag for observers.
 * Switching through setCurVideoVoice mutes the last source's LiveData unless change is true, and
 * restoreLastVideo and restoreMatchVideo unmute it again. The last source changes only through
 * setLastVideoVoice, setLastVideoMatchVoice, restoreMatchVideo and reset. Every setValue call is
 * subject to LiveData's main-thread rule.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsatro.base.lib.utils.PELogUtils;

public class MuteStateModel extends ViewModel {
    private static final String TAG = "muteStateModel";
    private static final boolean DEBUG = PELogUtils.INSTANCE.isDebug();

    //赛事静音按钮状态,默认为不静音
    private MutableLiveData<Boolean> liveMuteState;
    //主播静音按钮状态，默认为静音
    private MutableLiveData<Boolean> anchorMuteState;
    //term 静音按钮状态，默认为静音
    private MutableLiveData<Boolean> termMuteState;
    // 判断上次和这次是不是相同, 如果相同 isSameLastVideoVoice为true，反之为false
    private MutableLiveData<Boolean> isSameLastVideoVoice;

    //直播间静音按钮开关状态
    private MutableLiveData<Integer> liveMuteSwitchState;

    /**
     * These are source ids compared with == against lastVideoVoice and curVideoVoice; any other
     * value matches none of the branches in setOtherVideoMuteStatus.
     */
    public static int VOICE_MATCH = 0;
    public static int VOICE_TERM = 1;
    public static int VOICE_ANCHOR = 2;

    /**
     * Both start at VOICE_MATCH.
     */
    private int lastVideoVoice = VOICE_MATCH;
    private int curVideoVoice = VOICE_MATCH;

    public MuteStateModel(){
        liveMuteState = new MutableLiveData<>(false);
        termMuteState = new MutableLiveData<>(true);
        anchorMuteState = new MutableLiveData<>(true);
        liveMuteSwitchState = new MutableLiveData<>(0);
        isSameLastVideoVoice = new MutableLiveData<>(false);
    }

    /**
     * Picks the LiveData by lastVideoVoice, not by curVideoVoice.
     */
    private void setOtherVideoMuteStatus(boolean mute) {
        boolean log = DEBUG;
        if (log) {
            log("setOtherVideoMuteStatus lastVideoVoice " + lastVideoVoice + " mute " + mute);
        }
        if (lastVideoVoice == VOICE_MATCH) {
            liveMuteState.setValue(mute);
        } else if (lastVideoVoice == VOICE_TERM) {
            termMuteState.setValue(mute);
        } else if (lastVideoVoice == VOICE_ANCHOR) {
            anchorMuteState.setValue(mute);
        }
    }

    public void setLastVideoVoice() {
        setLastPlayerType(curVideoVoice);
    }

    public  void setLastVideoMatchVoice() {
        setLastPlayerType(VOICE_MATCH);
    }

    public void setCurVideoVoice(boolean change, int newVideo) {
        // Switching to the source already recorded as last only raises the flag; the current
        // source and the mute states stay as they are.
        if(lastVideoVoice == newVideo){
            isSameLastVideoVoice.setValue(true);
            return;
        }
        isSameLastVideoVoice.setValue(false);
        setCurrentPlayerType(newVideo);
        if (change) return;
        // Example: with last at VOICE_MATCH, setCurVideoVoice(false, VOICE_ANCHOR) sets current to
        // 2 and liveMuteState to true; a later restoreLastVideo sets current back to 0 and
        // liveMuteState to false.
        setOtherVideoMuteStatus(true);
    }

    private void setCurrentPlayerType(int curVideoVoice) {
        boolean log = DEBUG;
        if (log) log("setCurrentPlayerType from " + this.curVideoVoice + " to " + curVideoVoice);
        this.curVideoVoice = curVideoVoice;
    }

    private  void setLastPlayerType(int newLastPlayerType) {
        boolean log = DEBUG;
        if (log) log("setLastPlayerType from " + this.lastVideoVoice + " to " + newLastPlayerType);
        this.lastVideoVoice = newLastPlayerType;
    }

    public void setCurMatchVideoVoice(boolean change, int matchType){
        // Unlike setCurVideoVoice, this early return leaves isSameLastVideoVoice untouched.
        if(lastVideoVoice == matchType){
            return ;
        }
        setCurVideoVoice(change,matchType);

    }

    //返回比赛静音状态
    public MutableLiveData<Boolean> getLiveMuteState() {
        return liveMuteState;
    }

    //返回主播静音状态
    public MutableLiveData<Boolean> getAnchorMuteState() {
        return anchorMuteState;
    }

    //返回 term 静音状态
    public MutableLiveData<Boolean> getTermMuteState() {
        return termMuteState;
    }

    public MutableLiveData<Boolean> getIsSameLastVideoVoice() {
        return isSameLastVideoVoice;
    }


    public void restoreLastVideo() {
        setCurrentPlayerType(lastVideoVoice);
        setOtherVideoMuteStatus(false);
    }


    public void restoreMatchVideo() {
        setCurrentPlayerType(VOICE_MATCH);
        // Current is already VOICE_MATCH here, so last also becomes VOICE_MATCH and the unmute
        // below always lands on liveMuteState.
        setLastPlayerType(curVideoVoice);
        setOtherVideoMuteStatus(false);
    }

    public void reset() {
        setCurrentPlayerType(VOICE_MATCH);
        // Only liveMuteState is cleared; the term and anchor states keep their values.
        setLastPlayerType(curVideoVoice);
        if (liveMuteState != null) {
            liveMuteState.setValue(false);
        }
    }

    public int getLastVideoVoice() {
        return lastVideoVoice;
    }

    public int getCurVideoVoice() {
        return curVideoVoice;
    }


    /**
     *
     * @param isOpen true：打开状态  false:关闭状态
     */
    public void setLiveMuteSwitchState(boolean isOpen) {
        if(liveMuteSwitchState!=null){
            // The switch state stays 0 until the first call, then holds 1 for open and 2 for
            // closed.
            liveMuteSwitchState.setValue(isOpen?1:2);
        }
    }

    /**
     * @param muteState true：静音 false:不静音
     */
    public void setAnchorMuteState(boolean muteState) {
        if(anchorMuteState!=null){
            anchorMuteState.setValue(muteState);
        }
    }
    public void setLiveMuteState(boolean muteState) {
        if(liveMuteState!=null){
            liveMuteState.setValue(muteState);
        }
    }

    public boolean isLiveMute() {
        // An autoboxed true is the cached Boolean.TRUE, so this reference check matches any value
        // set from a boolean; a null value counts as not muted.
        return liveMuteState!=null && liveMuteState.getValue()==Boolean.TRUE;
    }

    public MutableLiveData<Integer> getLiveMuteSwitchState(){
        return liveMuteSwitchState;
    }

    private void log(String msg){
        PELogUtils.INSTANCE.d(TAG,msg);
    }
}
