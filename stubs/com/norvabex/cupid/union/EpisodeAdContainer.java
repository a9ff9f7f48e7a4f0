/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.union;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.norvabex.cupid.Cupid.CupidAdEventListener;
import com.norvabex.cupid.Cupid.IAdnLoadReceiver;
import com.norvabex.unionsdk.QiNativeAd;
import java.util.List;

public class EpisodeAdContainer {
    public EpisodeAdContainer(Context p0) {
    }

    public void destroy() {
        
    }

    public void destroyAd(int p0) {
        
    }

    public int noticeAdnServerAdm(String p0) {
        return 0;
    }

    public QiNativeAd getQiNativeAd(int p0) {
        return null;
    }

    public void registerViewForInteraction(int p0, ViewGroup p1, List<View> p2, List<View> p3, View p4, CupidAdEventListener p5) {
        
    }

    public void addViewForInteraction(String p0, String p1, String p2, ViewGroup p3, List<View> p4, List<View> p5, CupidAdEventListener p6) {
        
    }

    public void clearViewForInteraction(String p0, String p1, String p2) {
        
    }

    public void setAdnLoadReceiver(IAdnLoadReceiver p0) {
        
    }
}
