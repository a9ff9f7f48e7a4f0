/*
 * Receives clicks from the operation card: a creative with an int click type, or a protocol
 * config; the base component passes types 0, 1 and 2.
 */
package com.ixsatro.appbusinessui.lib.components.operation.callback;

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.data.PEDataApi;

public interface PEPrecisionOperationClickListener {
    void onPrecisionOperationClick(PEAdTemplateBean creative, int clickType);

    void onProtocolConfigClick(PEDataApi.ProtocolConfig config);
}
