/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerUserInfo {
    public String user_type;
    public String passport_id;
    public String passport_cookie;
    public String extend_info;
    public String user_mail;
}
