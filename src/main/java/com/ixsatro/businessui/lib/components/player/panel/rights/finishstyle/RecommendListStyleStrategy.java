/*
 * Fills up to three album cards of the recommend-list container from a list of related entities
 * and forwards card clicks with their index. setData caches the list in albumList, and
 * onAlbumListItemClick reads it at click time. A click therefore maps to the entity from the most
 * recent setData, not the list seen when listeners were set. Replay hides the whole finished view,
 * then notifies.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle;

import android.view.View;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.panel.rights.DemandPlayFinishComponent;
import com.ixsatro.businessui.lib.databinding.PeLayoutPlayerReplayButtonBinding;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerVideoPlayFinishedBinding;

import java.util.List;

public class RecommendListStyleStrategy implements IFinishStyleStrategy {

    private static final FinishStyleType STYLE_TYPE = FinishStyleType.RECOMMEND_LIST;

    /**
     * Null until setData receives a List. The click handler checks emptiness and size before
     * indexing into it.
     */
    private List<PERelatedRecMatchEntity> albumList;

    @Override
    public FinishStyleType getStyleType() {
        return STYLE_TYPE;
    }

    @Override
    public int getStyleContainerId() {
        return R.id.fl_finish_recommend_list;
    }

    @Override
    public void setData(
            PeViewPlayerVideoPlayFinishedBinding binding,
            Object data
    ) {
        if(!(data instanceof List)){
            return;
        }
        List<PERelatedRecMatchEntity> list = (List<PERelatedRecMatchEntity>) data;
        albumList = list;
        // All three cards are hidden first so cards from an earlier, longer list do not stay
        // visible. For example, a two-entry list after a three-entry one leaves card 3 invisible.
        // INVISIBLE keeps their layout space.
        binding.cvFinishAlbum1.setVisibility(View.INVISIBLE);
        binding.cvFinishAlbum2.setVisibility(View.INVISIBLE);
        binding.cvFinishAlbum3.setVisibility(View.INVISIBLE);
        // albumList is already replaced at this point, so an empty list clears the previous one
        // and later clicks do nothing.
        if(PECommonUtils.INSTANCE.isListEmpty(list)){
            return;
        }
        // Positions 0, 1 and 2 map to cards 1, 2 and 3. For a five-entry list, the loop fills
        // three cards and breaks at position 3.
        int position = 0;
        for (PERelatedRecMatchEntity entity : list) {
            if(position == 0){
                binding.cvFinishAlbum1.setVisibility(View.VISIBLE);
                binding.cvFinishAlbum1.setFinishedAlbumData(entity);
            }else if(position == 1){
                binding.cvFinishAlbum2.setVisibility(View.VISIBLE);
                binding.cvFinishAlbum2.setFinishedAlbumData(entity);
            }else if(position == 2){
                binding.cvFinishAlbum3.setVisibility(View.VISIBLE);
                binding.cvFinishAlbum3.setFinishedAlbumData(entity);
            }else{
               break;
            }
           position++;
        }
    }

    @Override
    public void setupClickListeners(
            PeViewPlayerVideoPlayFinishedBinding binding,
            DemandPlayFinishComponent.DemandPlayFinishListener finishListener
    ) {
        PeLayoutPlayerReplayButtonBinding replayBinding = PeLayoutPlayerReplayButtonBinding.bind(binding.btnFinishRReplay.getRoot());
        replayBinding.btnFinishReplay.setOnClickListener(v -> {
            binding.getRoot().setVisibility(View.GONE);
            if(finishListener != null){
                finishListener.onDemandPlayFinishReplay();
            }
        });
        // The fixed indices 0 to 2 match the card positions used in setData. Because the list is
        // read on click, these listeners need not be rebuilt after new data.
        binding.cvFinishAlbum1.setOnClickListener(v -> onAlbumListItemClick(finishListener, 0));
        binding.cvFinishAlbum2.setOnClickListener(v -> onAlbumListItemClick(finishListener, 1));
        binding.cvFinishAlbum3.setOnClickListener(v -> onAlbumListItemClick(finishListener, 2));
    }

    private void onAlbumListItemClick(
            DemandPlayFinishComponent.DemandPlayFinishListener finishListener,
            int index
    ) {
        // With no listener, card clicks are ignored.
        if(finishListener == null){
            return;
        }
        if(PECommonUtils.INSTANCE.isListEmpty(albumList)){
            return;
        }
        // Guards against cards beyond the list's length. With a two-entry list, index 2 fails this
        // check and nothing is sent.
        if(albumList.size() > index){
            finishListener.onFinishedAlbumItemClick(albumList.get(index), index);
        }
    }

    @Override
    public void show(PeViewPlayerVideoPlayFinishedBinding binding) {
        binding.flFinishRecommendList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(PeViewPlayerVideoPlayFinishedBinding binding) {
        binding.flFinishRecommendList.setVisibility(View.GONE);
    }
    
}
