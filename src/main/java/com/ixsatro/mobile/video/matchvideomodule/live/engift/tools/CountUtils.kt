/*
 * Shows a gift count as digit images, looking up a mipmap named icon_gift_ plus each digit at
 * runtime and setting it on one or two ImageViews inside a row that is made visible.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.tools

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

class CountUtils {

    companion object{

        fun resetCountRes(context: Context,count:Int,llGiftCountRoot: LinearLayout,imgGiftCountOne: ImageView,imgGiftCountSecond: ImageView){
            // Counts under 10 use one image, e.g. 7 loads icon_gift_7; the second view goes
            // INVISIBLE, keeping its space.
            if(count<10){
                var resID = context.resources.getIdentifier("icon_gift_$count", "mipmap", context.packageName)
                llGiftCountRoot.setVisibility(View.VISIBLE)
                imgGiftCountOne.setVisibility(View.VISIBLE)
                imgGiftCountSecond.setVisibility(View.INVISIBLE)
                imgGiftCountOne.setImageResource(resID)
            }else{
                var str = count.toString()
                // Only two-digit counts are drawn, e.g. 25 loads icon_gift_2 and icon_gift_5; 100
                // or more leaves all views as they were.
                if(str.length == 2){
                    llGiftCountRoot.setVisibility(View.VISIBLE)
                    var first =str.get(0)
                    var second =str.get(1)
                    var firstID = context.resources.getIdentifier("icon_gift_$first", "mipmap", context.packageName)
                    var secondID = context.resources.getIdentifier("icon_gift_$second", "mipmap", context.packageName)
                    imgGiftCountOne.setImageResource(firstID)
                    imgGiftCountSecond.setImageResource(secondID)
                    imgGiftCountOne.setVisibility(View.VISIBLE)
                    imgGiftCountSecond.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
