package platinum;

/**
 * Callback for DLNA state changes raised from the native layer through UPnP.onReady.
 */
public interface OnDlnaListener {
    /**
     * 当dlna状态开始改变的时候回调
     *
     * @param state
     * @param errormsg
     */
    void onStartReady(int state, int errormsg);
}
