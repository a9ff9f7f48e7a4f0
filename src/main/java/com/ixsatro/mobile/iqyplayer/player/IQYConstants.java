/*
 * Builds a decoder configuration JSON string whose decoder_type comes from a provider that can be
 * set. That provider is held statically, so setting it affects every later call.
 */
package com.ixsatro.mobile.iqyplayer.player;

public class IQYConstants {
    private static int codec_type = 2;
    private static int codec_type_basic = 4;
    /**
     * Stays null until setIQYDataProvider is called, and in that case the non-basic value is used.
     */
    private static IIQYDataProvider mIIQYDataProvider;
    public static void setIQYDataProvider(IIQYDataProvider provider){
        mIIQYDataProvider = provider;
    }

    /**
     * With no provider, or with a provider reporting false, decoder_type is 2. With a provider
     * reporting true it is 4.
     */
    public static String getIQYDecoderType(){
        int decoder_type;
        if(mIIQYDataProvider != null && mIIQYDataProvider.isBasicAppMode()){
            decoder_type = codec_type_basic;
        }else{
            decoder_type = codec_type;
        }

        // The five video entries, with bid 100 to 500, all share the same decoder_type. The audio
        // entries are fixed.
        String decoderType = "{\"video_decoder\": [{\"bid\":100,\"encoder_type\":0,\"decoder_type\":" + decoder_type
                + ",\"v_flag\":0,\"pano_type\":1},{\"bid\":200,\"encoder_type\":0,\"decoder_type\":" + decoder_type
                + ",\"v_flag\":0,\"pano_type\":1},{\"bid\":300,\"encoder_type\":0,\"decoder_type\":" + decoder_type
                + ",\"v_flag\":0,\"pano_type\":1},{\"bid\":400,\"encoder_type\":0,\"decoder_type\":" + decoder_type
                + ",\"v_flag\":0,\"pano_type\":1},{\"bid\":500,\"encoder_type\":0,\"decoder_type\":" + decoder_type
                + ",\"v_flag\":0,\"pano_type\":1}],\"audio_decoder\":[{\"aac_decoder_type\":0,\"a_flag\":0},{\"ac3_decoder_type\":4,\"a_flag\":1}]}";

        return decoderType;
    }
}
