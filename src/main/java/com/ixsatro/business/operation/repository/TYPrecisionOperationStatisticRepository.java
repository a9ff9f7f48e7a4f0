/*
 * Reports operation-slot impressions and clicks through TYDataApi. Ad tracking URL lists are
 * forwarded unchanged, while each slot method fixes a block id and delegates to repImp or repClk.
 * Those build a query fragment of "&key=value" pairs, impressions with act=2011 and clicks with
 * act=3030 plus rseat, then append whatever extra parameters the callback given to the constructor
 * supplies.
 */
package com.ixsatro.business.operation.repository;

import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;

import java.util.List;

public class TYPrecisionOperationStatisticRepository {

    /**
     * May be null, in which case no extra parameters are appended.
     */
    private ITYDataExtraParamCallback mITYDataExtraParamCallback;

    public TYPrecisionOperationStatisticRepository(ITYDataExtraParamCallback callback) {
        mITYDataExtraParamCallback = callback;
    }

    public void repAdImp(List<String> impUrls) {
        TYDataApi.getInstance().reportAdImp(impUrls);
    }

    public void repAdClk(List<String> clkUrls) {
        TYDataApi.getInstance().reportAdClk(clkUrls);
    }

    /**
     * The six slot pairs Bottom, BottomWithShop, Norma, NormaWithShop, Top and TopWithShop map in
     * that order to jxh_001 through jxh_006, and each slot's impression and click share one block
     * id.
     */
    public void repImpBottom(String cont) {
        repImp("jxh_001", cont);
    }

    public void repClkBottom(String rseat, String cont) {
        repClk("jxh_001", rseat, cont);
    }

    public void repImpBottomWithShop(String cont) {
        repImp("jxh_002", cont);
    }

    public void repClkBottomWithShop(String rseat, String cont) {
        repClk("jxh_002", rseat, cont);
    }

    public void repImpNorma(String cont) {
        repImp("jxh_003", cont);
    }

    public void repClkNorma(String rseat, String cont) {
        repClk("jxh_003", rseat, cont);
    }

    public void repImpNormaWithShop(String cont) {
        repImp("jxh_004", cont);
    }

    public void repClkNormaWithShop(String rseat, String cont) {
        repClk("jxh_004", rseat, cont);
    }

    public void repImpTop(String cont) {
        repImp("jxh_005", cont);
    }

    public void repClkTop(String rseat, String cont) {
        repClk("jxh_005", rseat, cont);
    }

    public void repImpTopWithShop(String cont) {
        repImp("jxh_006", cont);
    }

    public void repClkTopWithShop(String rseat, String cont) {
        repClk("jxh_006", rseat, cont);
    }

    /**
     * A null cont becomes empty, e.g. repImp("jxh_001", null) with no callback gives
     * "&block=jxh_001&act=2011&cont=". Values are appended without URL encoding.
     */
    private void repImp(String block, String cont) {
        if (cont == null) {
            cont = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("&block=");
        builder.append(block);
        builder.append("&act=2011");
        builder.append("&cont=");
        builder.append(cont);
        builder.append(mITYDataExtraParamCallback != null ? mITYDataExtraParamCallback.getExtraReportParams() : "");

        TYDataApi.getInstance().reportBiz(builder.toString());
    }

    /**
     * rseat has no null check, so a null rseat is appended as the text "null" by StringBuilder;
     * repClk("jxh_003", "btn", null) gives "&block=jxh_003&act=3030&rseat=btn&cont=" before the
     * extras.
     */
    private void repClk(String block, String rseat, String cont) {
        if (cont == null) {
            cont = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("&block=");
        builder.append(block);
        builder.append("&act=3030");
        builder.append("&rseat=");
        builder.append(rseat);
        builder.append("&cont=");
        builder.append(cont);

        // The extra string is appended as-is with no separator, so it must begin with its own "&"
        // to keep the fragment well formed.
        builder.append(mITYDataExtraParamCallback != null ? mITYDataExtraParamCallback.getExtraReportParams() : "");

        TYDataApi.getInstance().reportBiz(builder.toString());
    }
}
