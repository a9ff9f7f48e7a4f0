/*
 * Groups the constants and source-only annotations that describe an exception report: severity
 * levels, module names, sampling parameters and a tag. The IntDef, StringDef and IntRange
 * annotations are retained only in source, so they drive lint checks on the builder setters and
 * leave nothing in compiled code. Each nested holder class throws from its private constructor, so
 * it cannot be instantiated even through reflection.
 */
package org.velreren.android.bizexception;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BizExceptionKeep
public final class QYExceptionConstants {

    /**
     * Message used by the no-argument constructors of QYException and QYRuntimeException.
     */
    public static final String DEFAULT_BIZ_ERROR = "qiyi_biz_exception";

    /**
     * Lets lint flag a level argument outside ExceptionLevel's six values, as on
     * QYExceptionMessageBuilder.setLevel.
     */
    @IntDef({
            ExceptionLevel.LEVEL_BLOCK
            , ExceptionLevel.LEVEL_CRITICAL
            , ExceptionLevel.LEVEL_MAJOR
            , ExceptionLevel.LEVEL_WARNING
            , ExceptionLevel.LEVEL_NORMAL
            , ExceptionLevel.LEVEL_TIP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LevelDef {
    }

    /**
     * Restricts module arguments, as in setModule, to the BizModule names; this is checked only by
     * lint, not at run time.
     */
    @StringDef({
            BizModule.MODULE_REACT
            , BizModule.MODULE_NETWORK_LIB
            , BizModule.MODULE_CARD_V1
            , BizModule.MODULE_CARD_V2
            , BizModule.MODULE_CARD_V3
            , BizModule.MODULE_PLAYER
            , BizModule.MODULE_CLOUD_RECORD
            , BizModule.MODULE_IPV6
            , BizModule.MODULE_PAY
            , BizModule.MODULE_PAY
            , BizModule.MODULE_PAOPAO
            , BizModule.MODULE_WIDGET
            , BizModule.MODULE_CARD_PLAYER
            , BizModule.MODULE_PAGE
            , BizModule.MODULE_ANALYTICS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleDef {
    }

    /**
     * Lower bound 1 for the seed passed to setProportion.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1, to = Integer.MAX_VALUE)
    public @interface SeedRange {
    }

    /**
     * Bounds 1 to 100 for setProportion's range and setRatio's percent.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1, to = 100)
    public @interface PercentRange {
    }

    @BizExceptionKeep
    public static final class ReportControl {

        private ReportControl() {
            throw new IllegalStateException("Utility class");
        }

        /**
         * Sampling defaults used by QYExceptionMessageBuilder: seed 10 over range 100, a pair that
         * reportable passes to QYExceptionUtils.ratioMatch.
         */
        public static final int DEFAULT_MAX_REPORT_RANGE = 100;
        public static final int DEFALUT_REPORT_SEED = 10;
        public static final int MIN_REPORT_SEED = 1;

        public static final boolean BIZ_EXCEPTION_ENABLE = true;
        public static final boolean BIZ_EXCEPTION_RATIO_ENABLE = true;
    }

    @BizExceptionKeep
    public static final class BizModule {

        private BizModule() {
            throw new IllegalStateException("Utility class");
        }

        public static final String MODULE_REACT = "react";
        public static final String MODULE_NETWORK_LIB = "network_lib";
        public static final String MODULE_CARD_V1 = "card_v1";
        public static final String MODULE_CARD_V2 = "card_v2";
        public static final String MODULE_CARD_V3 = "card_v3";
        public static final String MODULE_PLAYER = "player";
        public static final String MODULE_CLOUD_RECORD = "cloud_record";
        public static final String MODULE_IPV6 = "ipv6";
        public static final String MODULE_PAY = "pay";
        public static final String MODULE_PAOPAO = "paopao";
        public static final String MODULE_WIDGET = "widget";
        public static final String MODULE_CARD_PLAYER = "card_player";
        public static final String MODULE_PAGE = "page";
        public static final String MODULE_ANALYTICS = "analytics";
    }

    /**
     * Severity values ordered, per their descriptions, from blocking (0) down to a mere tip (5);
     * QYExceptionMessageBuilder defaults to LEVEL_WARNING (3).
     */
    @BizExceptionKeep
    public static final class ExceptionLevel {

        private ExceptionLevel() {
            throw new IllegalStateException("Utility class");
        }

        /**
         * should block and clean the record when error includes.
         */
        public static final int LEVEL_BLOCK = 0;
        /**
         * show a picture and cannot back when error includes.
         */
        public static final int LEVEL_CRITICAL = 1;
        /**
         * interrupt the action when error includes.
         */
        public static final int LEVEL_MAJOR = 2;
        /**
         * just warning the error and supply a backup data.
         */
        public static final int LEVEL_WARNING = 0x3;
        /**
         * the error not need to notice the error.
         */
        public static final int LEVEL_NORMAL = 0x4;
        /**
         * like toast or dialog.
         */
        public static final int LEVEL_TIP = 0x5;
    }

    @BizExceptionKeep
    public static final class Tag {
        private Tag() {
            throw new IllegalStateException("Utility class");
        }

        /**
         * Tag for reports raised from a catch block; reportable refuses any builder whose tag is
         * empty, so some tag is required.
         */
        public static final String TAG_TRY_CATCH = "try/catch";
    }

}
