/*
 * Collects the fields of one exception report through chained setters and turns them into a
 * serialized business message and a sampling decision. buildBizMessage builds the message once
 * from level, module, tag, description and the sampling pair, unless setMessage supplied one.
 * reportable rolls the sampling decision once and caches it. Because both results are cached,
 * setters called after the first buildBizMessage or reportable call no longer change them.
 */
package org.velreren.android.bizexception;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.velreren.android.bizexception.biz.QYExceptionBizMessage;
import org.velreren.android.bizexception.biz.QYExceptionBizMessageDetail;
import org.velreren.android.bizexception.utils.QYExceptionUtils;

@BizExceptionKeep
public class QYExceptionMessageBuilder implements IQYExceptionMessageBuilder {

    protected QYExceptionBizMessage mBizMessage;

    protected Throwable mThrowable;
    protected boolean mCaught;
    protected int mLevel = QYExceptionConstants.ExceptionLevel.LEVEL_WARNING;
    protected String mModule;
    protected String mTag;
    protected String mDesc;

    protected int mSeed = QYExceptionConstants.ReportControl.DEFALUT_REPORT_SEED;
    protected int mRange = QYExceptionConstants.ReportControl.DEFAULT_MAX_REPORT_RANGE;

    /**
     * 0:不需要上报;
     * 1:需要上报;
     * -1;未指定;
     */
    private int mReportable = -1;

    @Override
    public QYExceptionMessageBuilder setLevel(@QYExceptionConstants.LevelDef int level) {
        mLevel = level;
        return this;
    }

    @Override
    public QYExceptionMessageBuilder setModule(@QYExceptionConstants.ModuleDef String module) {
        mModule = module;
        return this;
    }

    @Override
    public QYExceptionMessageBuilder setTag(String tag) {
        mTag = tag;
        return this;
    }

    @Override
    public QYExceptionMessageBuilder setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    @Override
    public QYExceptionMessageBuilder setThrowable(Throwable e, boolean caught) {
        mThrowable = e;
        mCaught = caught;
        return this;
    }

    @Override
    public QYExceptionMessageBuilder setMessage(QYExceptionBizMessage bizMessage) {
        mBizMessage = bizMessage;
        return this;
    }

    @Override
    public IQYExceptionMessageBuilder setProportion(@QYExceptionConstants.SeedRange int seed, @QYExceptionConstants.PercentRange int range) {
        mSeed = seed;
        mRange = range;
        return this;
    }

    @Override
    @Nullable
    public String buildBizMessage() {
        // A message given through setMessage is used as is: no detail is built for it and no
        // proportion is set on it here.
        if (mBizMessage == null) {
            QYExceptionBizMessageDetail detail = buildDetail();
            if (detail != null) {
                detail.setProportion(mSeed, mRange);
            }
            // Cached in mBizMessage so later calls serialize the same object; a subclass
            // buildMessage returning null makes this method return null.
            mBizMessage = buildMessage(detail);
        }
        if (mBizMessage != null) {
            return mBizMessage.serialize();
        } else {
            return null;
        }
    }

    /**
     * Overridable; a subclass may return a richer detail or null, in which case setProportion is
     * skipped.
     */
    protected QYExceptionBizMessageDetail buildDetail() {
        return new QYExceptionBizMessageDetail(mDesc);
    }

    protected QYExceptionBizMessage buildMessage(QYExceptionBizMessageDetail detail) {
        QYExceptionBizMessage message = new QYExceptionBizMessage();
        message.setLevel(mLevel)
                .setModule(mModule)
                .setTag(mTag)
                .setDetail(detail);
        return message;
    }

    @Override
    @QYExceptionConstants.PercentRange
    public boolean reportable() {
        // Decided once: an empty module or tag means never report; otherwise ratioMatch(seed,
        // range) runs once and its answer is kept, so repeated calls agree and sampling is not
        // re-rolled.
        if (mReportable < 0) {
            if (TextUtils.isEmpty(mModule)
                    || TextUtils.isEmpty(mTag)) {
                mReportable = 0;
            } else {
                mReportable = QYExceptionUtils.ratioMatch(mSeed, mRange) ? 1 : 0;
            }
        }
        return mReportable > 0;
    }

    @Override
    @Nullable
    public Throwable getThrowable() {
        return mThrowable;
    }

    @Override
    public boolean isCaught() {
        return mCaught;
    }
}
