/*
 * Holds the data BottomLoginPopup shows and returns: the user name placed in the PHONE tip, the
 * HTML protocol text, and the two action codes passed to the listener.
 */
package org.velreren.basecore.widget.bottomtips;

public class LoginBean {
    private String mUserName;
    private String mProtocol;
    /**
     * Sent for the quick-login button, and for the right button under NORMAL; mOtherLoginAction
     * goes out tagged LoginType.OTHER.
     */
    private int mLoginAction;
    private int mOtherLoginAction;

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public int getLoginAction() {
        return mLoginAction;
    }

    public void setLoginAction(int loginAction) {
        this.mLoginAction = loginAction;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public int getOtherLoginAction() {
        return mOtherLoginAction;
    }

    public void setOtherLoginAction(int otherLoginAction) {
        this.mOtherLoginAction = otherLoginAction;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "mUserName='" + mUserName + '\'' +
                ", mProtocol='" + mProtocol + '\'' +
                ", mLoginAction='" + mLoginAction + '\'' +
                ", mOtherLoginAction='" + mOtherLoginAction + '\'' +
                '}';
    }
}
