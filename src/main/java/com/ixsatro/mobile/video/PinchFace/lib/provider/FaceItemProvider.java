/*
 * Builds the layered face image: a chosen suit or a single swapped part becomes a list of part
 * entities, which is flattened into item layers whose images are loaded through Glide, recoloured
 * and then reported. handleSuitChanged, retryLoadCurrentSuit and handlePartChanged each set
 * isLoading and mHandleType, then call reloadAllSuitsBitmapSource, which clears the bitmap map and
 * resets the counters. Every finished or failed layer goes through handleResourceReady, which
 * decrements mTotalCount. When that count reaches zero, the round is reported to the observer and
 * callback, and isLoading is cleared. If a first suit round fails, a default suit built from an
 * asset file and bundled images is loaded instead.
 */
package com.ixsatro.mobile.video.PinchFace.lib.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;
import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceEntityDTO;
import com.ixsatro.mobile.video.PinchFace.lib.utils.BitmapUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.APIConfigFactory;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成捏脸部件提供类
 */
public class FaceItemProvider implements IFaceItemProvider {

    /**
     * Screen density rounded to an int and used as the pixel multiplier for item sizes; for
     * example, 2.75 rounds to 3, so a 100x80 item is loaded at 300x240.
     */
    private final int mDensity;
    private final Context mContext;
    /**
     * Finished layer bitmaps keyed by "partid_itemid"; the map is cleared at the start of every
     * round and read by getSortedBitmaps.
     */
    private final ConcurrentHashMap<String, Bitmap> mCurFaceBitmapMap = new ConcurrentHashMap<>();
    /**
     * Part entities that make up the current face: a suit change replaces the whole list,
     * handlePartChanged edits it in place, and retryLoadCurrentSuit reuses it unchanged.
     */
    private final List<FaceEntityDTO> mCurFaceEntityDTOList = new ArrayList<>();

    private IFaceItemProviderCallback mProviderCallback;
    private IFaceItemProviderObserver mProviderObserver;
    /**
     * Layer loads still outstanding in the current round; the call that brings it to zero ends the
     * round.
     */
    private final AtomicInteger mTotalCount = new AtomicInteger();
    /**
     * Failed loads in the current round; any nonzero value sends the end of the round down the
     * failure path.
     */
    private final AtomicInteger mFailedCount = new AtomicInteger();

    /**
     * Set to 1 by a suit change or retry and to 2 by a part change; isSuitModel reports whether it
     * is 1.
     */
    private int mHandleType = 0;
    /**
     * While set, every public entry point returns silently, so only one round runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Stays true until a round finishes with no failures; while it is true, a failed suit round
     * falls back to the default suit.
     */
    private boolean isFirstLoad = true;
    /**
     * The part passed to handlePartChanged; it is handed to onFaceItemLoadFinished and then
     * cleared.
     */
    private FaceEntityDTO mCurrentChangedDTO;

    private FaceItemProvider(Context context) {
        mContext = context;
        final float density = context.getResources().getDisplayMetrics().density;
        mDensity = Math.round(density);
    }

    public static FaceItemProvider create(Context context) {
        return new FaceItemProvider(context);
    }

    public void setProviderCallback(IFaceItemProviderCallback callback) {
        mProviderCallback = callback;
    }

    @Override
    public void addFaceItemProviderObserver(IFaceItemProviderObserver observer) {
        mProviderObserver = observer;
    }

    @Override
    public void handleSuitChanged(FaceData.RetDataDTO.SuitsDTO.ItemsDTO dto, final List<FaceData.RetDataDTO.PartsDTO> allPartsList) {
        if (isLoading) {
            return;
        }
        if (dto == null || CommonUtils.isListEmpty(dto.getKits()) || CommonUtils.isListEmpty(allPartsList)) {
            ToastUtil.showToast("套装无法渲染，请检查数据");
            return;
        }
        isLoading = true;
        if (mProviderCallback != null) {
            mProviderCallback.onFaceItemLoadStart();
        }
        mHandleType = 1;
        List<FaceEntityDTO> suitItemsList = getSuitItems(dto.getKits(), allPartsList);
        mCurFaceEntityDTOList.clear();
        mCurFaceEntityDTOList.addAll(suitItemsList);
        reloadAllSuitsBitmapSource();
    }

    @Override
    public void retryLoadCurrentSuit() {
        if (isLoading) {
            return;
        }
        if (CommonUtils.isListEmpty(mCurFaceEntityDTOList)) {
            ToastUtil.showToast("数据错误，无法重新渲染套装");
            return;
        }
        isLoading = true;
        if (mProviderCallback != null) {
            mProviderCallback.onFaceItemLoadStart();
        }
        mHandleType = 1;
        reloadAllSuitsBitmapSource();
    }

    @Override
    public void handlePartChanged(FaceEntityDTO dto) {
        if (isLoading) {
            return;
        }
        if (dto == null || TextUtils.isEmpty(dto.getType())) {
            ToastUtil.showToast("该部件无法替换");
            return;
        }

        // Refused while layers are still outstanding, or before any suit has filled the list,
        // because the swap edits an existing list.
        if (mTotalCount.get() > 0 || CommonUtils.isListEmpty(mCurFaceEntityDTOList)) {
            ToastUtil.showToast("部件正在加载中，请稍等");
            return;
        }
        isLoading = true;
        mCurrentChangedDTO = dto;
        if (mProviderCallback != null) {
            mProviderCallback.onFaceItemLoadStart();
        }
        mHandleType = 2;
        // 查找同类型部件的位置，替换之；找不到则追加到末尾
        int index = 0;
        // If no entity has the same type, index ends equal to size, so add appends. Example: with
        // [face, hair, eyes] and a new "hair", index is 1, the old hair is removed and the new one
        // goes in at 1.
        for (FaceEntityDTO faceEntityDTO : mCurFaceEntityDTOList) {
            if (!TextUtils.isEmpty(faceEntityDTO.getType()) && faceEntityDTO.getType().equals(dto.getType())) {
                break;
            }
            index++;
        }
        if (index < mCurFaceEntityDTOList.size()) {
            mCurFaceEntityDTOList.remove(index);
        }
        mCurFaceEntityDTOList.add(index, dto);
        reloadAllSuitsBitmapSource();
    }

    private void reloadAllSuitsBitmapSource() {
        mCurFaceBitmapMap.clear();
        final List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> itemsDTOList = generateItemDTOSByCurrentFaceEntity();
        // The counters are set before any load starts, so callbacks that arrive early still count
        // down from the full total.
        mTotalCount.set(itemsDTOList.size());
        mFailedCount.set(0);
        // With no layers, no callback would ever bring the count to zero, so the round is ended
        // here on the failure path.
        if (CommonUtils.isListEmpty(itemsDTOList)) {
            handleDefaultResourceFinished(itemsDTOList);
            isLoading = false;
            return;
        }
        for (FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO : itemsDTOList) {
            final String bitmapKey = itemsDTO.getGenBitMapKey();
            // An item without an image URL still counts toward the total; it is counted down with
            // an empty key and stores nothing.
            if (StringUtils.isEmpty(itemsDTO.getAlpha())) {
                handleResourceReady("", null, itemsDTOList);
                continue;
            }
            final FillerOverlayGrayBitmapTransform transformation = new FillerOverlayGrayBitmapTransform(mContext, mDensity, itemsDTO);
            if (GlideImageUtils.isContextValid(mContext)) {
                // The request asks for the item size times density and uses the recolouring
                // transform during decoding.
                Glide.with(mContext).asBitmap()
                        .transform(transformation)
                        .load(itemsDTO.getAlpha())
                        .override(itemsDTO.getWidth() * mDensity, itemsDTO.getHeight() * mDensity)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // transformBm is applied again to the delivered bitmap before it
                                // is stored.
                                final Bitmap bitmap = transformation.transformBm(resource);
                                handleResourceReady(bitmapKey, bitmap, itemsDTOList);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // The failure is counted before handleResourceReady, so if this is
                                // the last layer the end-of-round check already sees it.
                                mFailedCount.incrementAndGet();
                                handleResourceReady(bitmapKey, null, itemsDTOList);
                            }
                        });
            }
        }
    }

    /**
     * Flattens each entity's selected item and its subitems into one list, stamping each with its
     * key and part info. Entities without an item are skipped. Subitems take the parent's hex,
     * colorid and color. The result is sorted by the items' natural ordering, and that order
     * becomes the order of the bitmaps handed to the observer.
     */
    private List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> generateItemDTOSByCurrentFaceEntity() {
        final List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> allItemsList = new ArrayList<>();
        for (FaceEntityDTO faceEntityDTO : mCurFaceEntityDTOList) {
            if (faceEntityDTO.getItems() == null) {
                continue;
            }
            final FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO = faceEntityDTO.getItems();
            appendExtraInfoToItemDTO(itemsDTO, faceEntityDTO);
            itemsDTO.setDefaultLocalPic(FaceData.getDefaultLocalPic(faceEntityDTO.getType()));
            allItemsList.add(itemsDTO);
            if (!CommonUtils.isListEmpty(itemsDTO.getSubitems())) {
                for (FaceData.RetDataDTO.PartsDTO.ItemsDTO subItemsDTO : itemsDTO.getSubitems()) {
                    appendExtraInfoToItemDTO(subItemsDTO, faceEntityDTO);
                    subItemsDTO.setHex(itemsDTO.getHex());
                    subItemsDTO.setColorid(itemsDTO.getColorid());
                    subItemsDTO.setColor(itemsDTO.getColor());
                    allItemsList.add(subItemsDTO);
                }
            }
        }
        Collections.sort(allItemsList);
        return allItemsList;
    }

    private void appendExtraInfoToItemDTO(final FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO, final FaceEntityDTO dto) {
        // For example, partid 12 with itemid 5 gives the key "12_5".
        itemsDTO.setGenBitMapKey(dto.getPartid() + "_" + itemsDTO.getItemid());
        itemsDTO.setPartName(dto.getName());
        itemsDTO.setPartid(dto.getPartid());
    }

    /**
     * The count is decremented first, on every call. A bitmap is stored only when the key is
     * non-empty and not yet present and the bitmap is not null; otherwise the call only logs. With
     * duplicate keys the first bitmap is kept. The call that reaches zero picks success or
     * failure.
     */
    private void handleResourceReady(final String bitmapKey, final Bitmap bitmap, final List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> allItemsList) {
        final int remainCount = mTotalCount.decrementAndGet();
        if (!StringUtils.isEmpty(bitmapKey) && !mCurFaceBitmapMap.containsKey(bitmapKey)) {
            if (!TextUtils.isEmpty(bitmapKey) && bitmap != null) {
                mCurFaceBitmapMap.put(bitmapKey, bitmap);
            } else {
                Logcat.e("FaceCanvasView", "handleResourceReady: 添加数据错误： " + bitmapKey);
            }
        } else {
            Logcat.e("FaceCanvasView", "handleResourceReady: 该部件已存在： " + bitmapKey);
        }
        if (remainCount == 0) {
            if (mFailedCount.get() > 0) {
                handleDefaultResourceFinished(allItemsList);
            } else {
                handleSuccessResourceFinished(allItemsList);
                // isFirstLoad is cleared only here, after a round with no failures.
                isFirstLoad = false;
            }
            isLoading = false;
        }
    }

    private void handleSuccessResourceFinished(final List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> allItemsList) {
        if (mProviderObserver != null) {
            // Bitmaps line up by index with the items; an item with no stored bitmap gets null.
            mProviderObserver.onSuitResourceLoadFinished(getSortedBitmaps(allItemsList), allItemsList);
        }
        if (mProviderCallback != null) {
            mProviderCallback.onFaceItemLoadFinished(isSuitModel(), mCurrentChangedDTO);
            mCurrentChangedDTO = null;
        }
    }

    private void handleDefaultResourceFinished(final List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> allItemsList) {
        // The default suit is used only in suit mode and only before any successful round.
        if (isSuitModel() && isFirstLoad) {
            loadDefaultSuit(allItemsList);
        }
        if (mProviderCallback != null) {
            mProviderCallback.onFaceItemLoadFailed(isSuitModel());
        }
    }

    /**
     * Replaces the layer list with items parsed from default_suit.txt; on an exception, the list
     * passed in is kept. It then restarts the count and feeds every item through
     * handleResourceReady, one call at a time, with bitmaps from bundled images. Failures are
     * reset and never counted here, so the last call ends on the success path.
     */
    private void loadDefaultSuit(List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> allItemsList) {
        try {
            String jsonString = APIConfigFactory.readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "default_suit.txt");
            allItemsList = JSON.parseArray(jsonString, FaceData.RetDataDTO.PartsDTO.ItemsDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFailedCount.set(0);
        mTotalCount.set(allItemsList.size());
        mCurFaceBitmapMap.clear();
        if (!CommonUtils.isListEmpty(allItemsList)) {
            for (FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO : allItemsList) {
                handleResourceReady(itemsDTO.getGenBitMapKey(), BitmapUtils.getBitmapByName(mContext, itemsDTO.getDefaultLocalPic(), itemsDTO.getWidth() * Math.round(mDensity), itemsDTO.getHeight() * Math.round(mDensity)), allItemsList);
            }
        }
    }

    private boolean isSuitModel() {
        return mHandleType == 1;
    }

    private Bitmap[] getSortedBitmaps(final List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> allItemsList) {
        if (CommonUtils.isListEmpty(allItemsList)) {
            return new Bitmap[]{};
        }
        final Bitmap[] bitmaps = new Bitmap[allItemsList.size()];
        int index = 0;
        for (FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO : allItemsList) {
            bitmaps[index] = mCurFaceBitmapMap.get(itemsDTO.getGenBitMapKey());
            index++;
        }
        return bitmaps;
    }

    /**
     * For each kit, takes the first part with the same partid; kits with no matching part are
     * dropped, and the result follows kit order.
     */
    private List<FaceEntityDTO> getSuitItems(List<FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO> kits, List<FaceData.RetDataDTO.PartsDTO> originDataList) {
        if (CommonUtils.isListEmpty(kits) || CommonUtils.isListEmpty(originDataList)) {
            return Collections.emptyList();
        }
        final List<FaceEntityDTO> resultList = new ArrayList<>();
        for (FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO kitsDTO : kits) {
            for (FaceData.RetDataDTO.PartsDTO partsDTO : originDataList) {
                if (kitsDTO.getPartid() == partsDTO.getPartid()) {
                    resultList.add(copyToFaceEntity(kitsDTO, partsDTO));
                    break;
                }
            }
        }
        return resultList;
    }

    /**
     * Picks the part item whose itemid matches the kit, skipping it when status is 0 and pay is 1.
     * The kit's colorid and hex are written onto the item object from partsDTO itself, so the
     * input data is changed.
     */
    private FaceEntityDTO copyToFaceEntity(FaceData.RetDataDTO.SuitsDTO.ItemsDTO.KitsDTO kitsDTO, FaceData.RetDataDTO.PartsDTO partsDTO) {
        final FaceEntityDTO entityDTO = FaceEntityDTO.copyProperties(partsDTO);
        for (FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO : partsDTO.getItems()) {
            if (kitsDTO.getItemid() == itemsDTO.getItemid() && (itemsDTO.getStatus() != 0 || itemsDTO.getPay() != 1)) {
                itemsDTO.setColorid(kitsDTO.getColorid());
                itemsDTO.setHex(kitsDTO.getHex());
                entityDTO.setItems(itemsDTO);
                break;
            }
        }
        // 未匹配到可用部件时退回到第一个部件
        if (entityDTO.getItems() == null) {
            FaceData.RetDataDTO.PartsDTO.ItemsDTO itemsDTO = partsDTO.getItems().get(0);
            itemsDTO.setColorid(kitsDTO.getColorid());
            itemsDTO.setHex(kitsDTO.getHex());
            entityDTO.setItems(itemsDTO);
        }
        return entityDTO;
    }
}
