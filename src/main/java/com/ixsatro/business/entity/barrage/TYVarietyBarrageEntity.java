/*
 * Holds a response payload that extends TYBaseEntiy. Its retData is a two-level ArrayMap: each
 * outer String key maps to an inner ArrayMap, and each inner String key maps to a list of
 * TYVartyBarrageBean items.
 */
package com.ixsatro.business.entity.barrage;

import android.util.ArrayMap;

import com.ixsatro.business.entity.TYBaseEntiy;

import java.util.List;

public class TYVarietyBarrageEntity extends TYBaseEntiy {

    private ArrayMap<String, ArrayMap<String, List<TYVartyBarrageBean>>> retData;

    public void setRetData(ArrayMap<String, ArrayMap<String, List<TYVartyBarrageBean>>> retData) {
        this.retData = retData;
    }

    public ArrayMap<String, ArrayMap<String, List<TYVartyBarrageBean>>> getRetData() {
        return retData;
    }
}
