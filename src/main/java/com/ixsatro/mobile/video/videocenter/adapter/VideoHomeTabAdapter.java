/*
 * Builds custom tab views for a tab bar from menu entries. When an entry has a selected icon the
 * tab shows an image loaded through Glide; otherwise it shows the menu name as text. setItem draws
 * a tab's first look, treating the entry flagged as default as selected and type 16 entries as
 * dark. changeTabStyleColor later redraws every tab that has a custom view, using a given color
 * and dark flag and taking selection from the live tab state. Both paths go through setItemInner,
 * so the image-or-text rule is the same in both.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;

public class VideoHomeTabAdapter extends SSVideoBaseTabAdapter<VideoMenuEntity.RetDataDTO.ListDTO> {
    @Override
    public View getItem(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.item_ixsatro_first_menu, container, false);
    }

    @Override
    public void setItem(View view, int index) {
        if (view == null) return;
        VideoMenuEntity.RetDataDTO.ListDTO dto = getItemData(index);
        // At first draw, selection comes from the entry's isDefault flag equal to 1, not from the
        // tab's own state.
        boolean isSelected = dto.getIsDefault() == 1;
        boolean isDarkStyle = dto.getType() == 16;
        setItemInner(view, dto, getColorStateList(), isSelected, isDarkStyle);
    }

    private void setItemInner(View view, VideoMenuEntity.RetDataDTO.ListDTO dto, ColorStateList color, boolean isSelected, boolean curIsDark) {
        if (dto != null) {
            TextView tvMenuName = view.findViewById(R.id.tv_menu_name);
            ImageView imgMenuLogo = view.findViewById(R.id.iv_menu_logo);
            // A non-empty selected icon switches the tab to image mode, where getCurrentImg picks
            // the image for the selected and dark combination and the text color is not used.
            if (!StringUtils.isEmpty(dto.getSelectedIcon())) {
                tvMenuName.setVisibility(View.GONE);
                imgMenuLogo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(view.getContext(), dto.getCurrentImg(isSelected, curIsDark), imgMenuLogo,
                        R.mipmap.ic_ssport_default_holder, R.mipmap.ic_ssport_default_holder);
            } else {
                tvMenuName.setVisibility(View.VISIBLE);
                imgMenuLogo.setVisibility(View.GONE);
                tvMenuName.setText(dto.getMenuName());
                tvMenuName.setTextColor(color);

                // Only text tabs change typeface, bold when selected and normal otherwise.
                if (isSelected)
                    tvMenuName.setTypeface(Typeface.DEFAULT_BOLD);
                else
                    tvMenuName.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public void changeTabStyleColor(ColorStateList color, boolean curIsDark) {
        // Does nothing until a tab layout is attached or when no color is given.
        if (mTabLayout != null && color != null) {
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null && tab.getCustomView() != null) {
                    View view = tab.getCustomView();
                    // Tab index i is used as the data index, so tab order must match the adapter's
                    // data order.
                    setItemInner(view, getItemData(i), color, tab.isSelected(), curIsDark);
                }
            }
        }
    }
}
