/*
 * Holds a response made of a platform string, a code string, a Data payload, a user IP string and
 * a login-rate flag, each behind plain accessors.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

public class IQYMovieJsonBean {

    private String _pf;
    private String code;
    private Data data;
    private String user_ip;
    private boolean _login_rate;

    public String get_pf() {
        return _pf;
    }

    public void set_pf(String _pf) {
        this._pf = _pf;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUser_ip() {
        return user_ip;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because this getter is named is_login_rate, JavaBeans introspection reports the property as
     * _login_rate.
     */
    public boolean is_login_rate() {
        return _login_rate;
    }

    public void set_login_rate(boolean _login_rate) {
        this._login_rate = _login_rate;
    }
}
