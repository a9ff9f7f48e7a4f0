/*
 * Recycler adapter that shows share platforms as icon-and-name items, binding each PESharePlatform
 * through a generated view binding. Every holder it creates gets the adapter as its item click
 * listener, and onItemClick passes the holder on to the base class's onViewHolderClick.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.share;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeImmersionDemandShareItemBinding;
import com.ixsatro.businessui.lib.components.share.PESharePlatform;
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder;
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter;

public class ShareListAdapter extends PEBaseRecyclerViewListAdapter<PESharePlatform, ShareListAdapter.ShareItemViewHolder> implements PEBaseRecyclerViewListAdapter.OnItemClickListener<ShareListAdapter.ShareItemViewHolder> {
  public class ShareItemViewHolder extends PEBaseRecyclerBindingViewHolder<PeImmersionDemandShareItemBinding, PESharePlatform>  {
    OnItemClickListener mItemClickListener;

    public ShareItemViewHolder(@NonNull PeImmersionDemandShareItemBinding view) {
      super(view);
    }

    /**
     * Sets the platform icon and name, the icon background returned by getBackRes, and a fixed
     * name color parsed from a hex string.
     */
    public void bind(int position, PESharePlatform data) {
      super.bind(position, data);
      this.getView().iconIv.setImageResource(data.getPlatformIconId());
      setText(this.getView().nameTv, data.getPlatformName());
      this.getView().iconIv.setBackgroundResource(getBackRes());
      this.getView().nameTv.setTextColor(Color.parseColor("#e6ffffff"));
    }

    public void setOnItemClickListener(OnItemClickListener<ShareItemViewHolder> itemClickListener) {
      this.mItemClickListener = itemClickListener;
    }
  }

  /**
   * Inflates without attaching to the parent so the RecyclerView can add the item itself.
   */
  public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ShareItemViewHolder viewHolder = new ShareItemViewHolder(PeImmersionDemandShareItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    viewHolder.setOnItemClickListener(this);
    return viewHolder;
  }

  public void onItemClick(@NonNull ShareItemViewHolder viewHolder) {
    this.onViewHolderClick(viewHolder);
  }

  /**
   * Subclasses can override this to change the icon background that bind applies.
   */
  protected int getBackRes() {
    return R.drawable.pe_immersion_menu_share_item_icon_bk;
  }

  protected int getTextColorRes() {
    return 0;
  }
}
