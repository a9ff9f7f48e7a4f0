/*
 * Maps a package type code to a Chinese period label, as the comment above the method lists. A
 * null or unknown code gives an empty string.
 */
package com.ixsatro.mobile.video.utils;

public class TicketTypeUtil {
    //	1、2 赛季; 3 年; 4 季; 5、7 月; 6 场
    public static String getTicketType(String pkgType){
        String ticketType = "";
        if("1".equals(pkgType) || "2".equals(pkgType)){
            ticketType = "赛季";
        }else if("3".equals(pkgType)){
            ticketType = "年";
        }else if("4".equals(pkgType)){
            ticketType = "季";
        }else if("5".equals(pkgType) || "7".equals(pkgType)){
            ticketType = "月";
        }else if("6".equals(pkgType)){
            ticketType = "场";
        }
        return ticketType;
    }
}
