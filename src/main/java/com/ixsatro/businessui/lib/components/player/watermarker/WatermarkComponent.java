/*
 * Shows a watermark in a layout that a ViewStub inflates lazily. The layout resource is set at
 * construction but inflated only when the watermark is first shown. A position and url passed to
 * showMake before that are stored and replayed right after inflation.
 */
package com.ixsatro.businessui.lib.components.player.watermarker;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.databinding.PeLayoutPlayerWatermarkBinding;

/**
 * 水印展示 组件
 *
 */
public  class WatermarkComponent{
   
    private ViewStub viewStub;
    private Context context;
    private PeLayoutPlayerWatermarkBinding binding;
	private String position;
	private String url;



    public WatermarkComponent(ViewStub vs , Context context) {
        this.viewStub = vs;
        this.context    = context;
        vs.setLayoutResource(R.layout.pe_layout_player_watermark);

    }

    private void checkViewStub(){
        if(null != binding){
            return;
        }
        // binding doubles as the inflated flag, since a ViewStub can be inflated only once.
        View inflate = viewStub.inflate();
        binding = PeLayoutPlayerWatermarkBinding.bind(inflate);
        binding.watermarkWv.setVisibility(View.GONE);
		if(position != null){
			showMake( position,  url);
		}

    }

	public void setWatermarkShow(boolean isShow) {
		// Hiding before inflation does nothing, so hiding never forces inflation.
		if(!isShow && null == binding){
			return;
		}
		checkViewStub();
		binding.watermarkWv.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void showMake(String position, String url) {
		this.position = position;
		this.url = url;
		if(null == binding){
			return;
		}
		binding.watermarkWv.showWatermark(position,url);
	}
}
