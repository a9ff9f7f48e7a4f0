package com.ixsatro.business.operation.callback;

import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;

/**
 * Receives clicks from a precision operation component.
 */
public interface TYPrecisionOperationClickListener {
    /**
     *
     * @param creative 组件的数据
     * @param type 点击类型  0，表示购买 1,表示关闭 2,表示复选框
     */
    void onPrecisionOperationClick(TYAdTemplateBean creative,int type);
    /**
     * Called with the configuration of the protocol link that was tapped.
     */
    void onProtocolConfigClick(TYDataApi.ProtocolConfig config);
}
