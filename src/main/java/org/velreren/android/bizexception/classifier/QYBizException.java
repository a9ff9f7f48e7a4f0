package org.velreren.android.bizexception.classifier;

import org.velreren.android.bizexception.BizExceptionKeep;
import org.velreren.android.bizexception.QYException;

/**
 * A business error the code reports on purpose (not a caught system exception).
 */
@BizExceptionKeep
public class QYBizException extends QYException {

    /**
     * Has no Classifier of its own, unlike the caught kinds.
     */
    public QYBizException(Throwable cause) {
        super(cause);
    }
}
