/*
 * Turns a sampled report builder into an IQYThrowable wrapper ready to report. createException
 * drops missing or unsampled builders, then branches on isCaught: uncaught errors become business
 * exceptions and caught ones runtime exceptions. Each branch first tries an overridable
 * createExtends hook and then falls back to a default. For caught errors the default walks the
 * static classifier list, where the first match either builds a typed exception or vetoes the
 * report through a shared Abandoned flag.
 */
package org.velreren.android.bizexception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

import org.velreren.android.bizexception.classifier.QYBizException;
import org.velreren.android.bizexception.classifier.QYClassCastException;
import org.velreren.android.bizexception.classifier.QYClassNotFoundException;
import org.velreren.android.bizexception.classifier.QYConcurrentException;
import org.velreren.android.bizexception.classifier.QYIllegalStateException;
import org.velreren.android.bizexception.classifier.QYIndexOutofBoundsException;
import org.velreren.android.bizexception.classifier.QYInflateException;
import org.velreren.android.bizexception.classifier.QYNullPointerException;
import org.velreren.android.bizexception.classifier.QYOutOfMemoryError;
import org.velreren.android.bizexception.classifier.QYResourcesException;

@BizExceptionKeep
public class QYExceptionFactory<T extends IQYExceptionMessageBuilder> {

    /**
     * Shared by every factory instance and filled once at class load; order matters because
     * matchException stops at the first classifier that matches.
     */
    protected static LinkedList<IQYExceptionClassifier> sBaseClassifierList = new LinkedList<>();

    static {
        sBaseClassifierList.add(new QYClassCastException.Classifier());
        sBaseClassifierList.add(new QYClassNotFoundException.Classifier());
        sBaseClassifierList.add(new QYConcurrentException.Classifier());
        sBaseClassifierList.add(new QYIndexOutofBoundsException.Classifier());
        sBaseClassifierList.add(new QYInflateException.Classifier());
        sBaseClassifierList.add(new QYIllegalStateException.Classifier());
        sBaseClassifierList.add(new QYNullPointerException.Classifier());
        sBaseClassifierList.add(new QYOutOfMemoryError.Classifier());
        sBaseClassifierList.add(new QYResourcesException.Classifier());
    }

    /**
     * Mutable flag passed through the hooks and classifiers so any of them can veto a report; each
     * create call makes a fresh one.
     */
    @BizExceptionKeep
    public static class Abandoned {
        private boolean abandoned = false;

        public void abandon() {
            this.abandoned = true;
        }

        public boolean abandoned() {
            return abandoned;
        }
    }

    @Nullable
    public final IQYThrowable createException(T builder) {
        // Returns null when the builder is missing or not sampled in, or the report is abandoned,
        // so callers must null-check before calling report.
        if (builder == null || !builder.reportable()) {
            return null;
        }

        // Example: with setThrowable(e, false), the base hook returns null without abandoning, so
        // the result is a QYBizException; with caught true, the result is a classifier's type or,
        // failing a match, a QYRuntimeException.
        if (!builder.isCaught()) {
            return createBizException(builder);
        } else {
            return createRuntimeException(builder);
        }
    }

    private IQYThrowable createBizException(@NonNull T builder) {
        Abandoned abandoned = new Abandoned();
        IQYThrowable ret = createExtendsBizException(builder, abandoned);
        // The default is built only when the hook returned nothing and did not abandon; a hook
        // that abandons makes the whole call return null.
        if (ret == null && !abandoned.abandoned()) {
            ret = createDefaultBizException(builder);
        }
        return ret;
    }

    private IQYThrowable createRuntimeException(@NonNull T builder) {
        Abandoned abandoned = new Abandoned();
        // The same Abandoned object reaches the classifier pass, so a veto from either the hook or
        // a classifier ends with null.
        IQYThrowable ret = createExtendsRuntimeException(builder, abandoned);
        if (ret == null && !abandoned.abandoned()) {
            ret = createDefaultRuntimeException(builder, abandoned);
        }
        return ret;
    }

    @NonNull
    private IQYThrowable createDefaultBizException(@NonNull T builder) {
        IQYThrowable ret = new QYBizException(builder.getThrowable());
        ret.setBizMessage(builder.buildBizMessage());
        return ret;
    }

    @Nullable
    private IQYThrowable createDefaultRuntimeException(@NonNull T builder, Abandoned abandoned) {
        // When a classifier abandons the report, null is returned and the generic
        // QYRuntimeException fallback is not built.
        IQYThrowable ret = matchException(builder, sBaseClassifierList, abandoned);
        if (ret == null && !abandoned.abandoned()) {
            ret = new QYRuntimeException(builder.getThrowable());
            ret.setBizMessage(builder.buildBizMessage());
        }
        return ret;
    }

    @Nullable
    protected final IQYThrowable matchException(T builder, List<IQYExceptionClassifier> classifierList, Abandoned abandoned) {
        if (builder == null || classifierList == null || classifierList.isEmpty()) {
            return null;
        }

        IQYThrowable ret = null;
        for (IQYExceptionClassifier classifier : classifierList) {
            if (classifier.match(builder)) {
                if (classifier.abandoned(builder)) {
                    abandoned.abandon();
                } else {
                    ret = classifier.newException(builder.getThrowable(), builder.buildBizMessage());
                }
                break;
            }
        }
        return ret;
    }

    /**
     * Extension points for subclasses: return a custom wrapper, or call abandoned.abandon() and
     * return null to suppress the report; the base versions defer to the defaults.
     */
    @Nullable
    protected IQYThrowable createExtendsBizException(@NonNull T builder, Abandoned abandoned) {
        return null;
    }

    @Nullable
    protected IQYThrowable createExtendsRuntimeException(@NonNull T builder, Abandoned abandoned) {
        return null;
    }
}
