/*
 * Maps video quality formats to bitstream codes and back using fixed pairs, and falls back to the
 * 360/200 pair for any value not listed.
 */
package com.ixsatro.mobile.video.utils;

public class VideoFormatToBidUtils {

    public static int getBitStreamFromFormat(int format){
        if(format == 360){
            return 200;
        }else if(format == 480){
            return 300;
        }else if(format == 720){
            return 500;
        }else if(format == 1080){
            return 600;
        }else if(format == 108050 || format == 108060){
            return 610;
        }else if(format == 400000) {  //最高
            return 800;
        }else{
            return 200;
        }
    }

    public static int getFormatFromBitStream(int bit){
        if(bit == 200){
            return 360;
        }else if(bit == 300){
            return 480;
        }else if(bit == 500){
            return 720;
        }else if(bit == 600){
            return 1080;
        }else if(bit == 610) {
            return 108050;
        }else if(bit == 800) {  //最高
            return 400000;
        }else{
            // An unknown code gives 360, matching the 200 default used in the other direction.
            return 360;
        }
    }
}
