package com.norvabex.cupid;

import android.text.TextUtils;

public class AdSlotBean {

    public int plt = 0;

    public String azt;


    /**
     * The slot is kept as given, even when empty; only the two-argument form substitutes a
     * default.
     */
    public AdSlotBean(String azt) {
        this.azt = azt ;
        this.plt = 0;
    }

    public AdSlotBean(String azt , int plt){
        // platform 1 with no slot falls back to the default slot "604"
        if( plt == 1 &&TextUtils.isEmpty(azt)) {
            azt = "604";
        }

        this.azt = azt ;
        this.plt = plt ;
    }
}
