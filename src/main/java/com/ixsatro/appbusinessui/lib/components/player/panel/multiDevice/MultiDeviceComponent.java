/*
 * Shows a multi-device login tip inside a ViewStub that is inflated only when first needed, and
 * reports its two buttons to an OnMultiDeviceListener. setData caches the PopupInfo and renders it
 * only if the views already exist. The first setVisibility call with a value other than GONE
 * inflates the stub through checkVS, which then renders the cached data. getVisibility reports
 * GONE until inflation.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerTipMultiDeviceBinding;
import com.ixsatro.businessui.lib.components.player.entity.PopupInfo;

public class MultiDeviceComponent {
    private final ViewStub vsRoot;
    private PeLayoutPlayerTipMultiDeviceBinding binding;

    public interface OnMultiDeviceListener {
        void onMultiDeviceLoginNewAccountClick(PopupInfo popupInfo);
        void onMultiDeviceWithDeviceManagerClick();
    }

    private OnMultiDeviceListener multiDeviceListener;
    private PopupInfo popupInfo;

    public MultiDeviceComponent(ViewStub vsRoot, OnMultiDeviceListener multiDeviceListener) {
        this.vsRoot = vsRoot;
        // The layout must be set before the stub is inflated, which happens later in checkVS.
        this.vsRoot.setLayoutResource(R.layout.pe_layout_player_tip_multi_device);
        this.multiDeviceListener = multiDeviceListener;
    }

    /**
     * Guarded by binding because a ViewStub can be inflated only once; a second inflate would
     * throw.
     */
    private void checkVS() {
        if (binding != null)
            return;
        binding = PeLayoutPlayerTipMultiDeviceBinding.bind(vsRoot.inflate());
        if (popupInfo != null) {
            refreshData(popupInfo);
        }
    }

    public void setVisibility(int visibility) {
        // Hiding before inflation does nothing, so a hide call never creates the views.
        if (visibility == View.GONE && binding == null)
            return;
        checkVS();
        binding.mutilDeviceFl.setVisibility(visibility);
    }

    public int getVisibility() {
        if (binding == null)
            return View.GONE;
        return binding.mutilDeviceFl.getVisibility();
    }

    public void setData(PopupInfo popupInfo) {
        this.popupInfo = popupInfo;
        // A null clears the cache for later inflation but leaves text that is already rendered
        // unchanged.
        if (popupInfo == null)
            return;
        if (binding == null)
            return;
        refreshData(popupInfo);
    }

    private void refreshData(PopupInfo popupInfo) {
        binding.manageDescTv.setText(popupInfo.text1);
        // Hidden first, so a refresh with empty text2 removes a bubble left by earlier data.
        binding.mutilDeviceRightBubbleTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(popupInfo.text2)) {
            binding.mutilDeviceRightBubbleTv.setText(popupInfo.text2);
            binding.mutilDeviceRightBubbleTv.setVisibility(View.VISIBLE);
        }
        binding.mutilDeviceLeftBgTv.setBorder(1, 4, new int[]{binding.getRoot().getResources().getColor(com.ixsatro.ui.lib.R.color.pec000501), binding.getRoot().getResources().getColor(com.ixsatro.ui.lib.R.color.pec000601)});
        // The listeners are replaced on each refresh and capture the PopupInfo passed to that
        // refresh.
        binding.mutilDeviceRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiDeviceListener != null) {
                    multiDeviceListener.onMultiDeviceLoginNewAccountClick(popupInfo);
                }
            }
        });
        binding.mutilDeviceLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiDeviceListener != null) {
                    multiDeviceListener.onMultiDeviceWithDeviceManagerClick();
                }
            }
        });
    }
}
