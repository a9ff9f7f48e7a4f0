/*
 * Maps the two ad callback codes, 0 and 1, to enum constants and back, so integer codes from the
 * ad layer can be handled as typed values.
 */
package com.iqiyi.video.qyplayersdk.cupid.constant;

public enum ADCallback {
    ////////////begin cupid ad callback value//////////////
    AdCallbackShow(0),
    AdCallbackNext(1);    ////////////end cupid ad callback value//////////////

    private final int value;

    ADCallback(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 0 or 1 falls back to AdCallbackShow; for example, 5 returns
     * AdCallbackShow rather than null.
     */
    public static ADCallback getObjectByValue(int callback) {
        switch (callback) {
            case 0:
                return AdCallbackShow;
            case 1:
                return AdCallbackNext;
            default:
                return AdCallbackShow;
        }
    }
}
