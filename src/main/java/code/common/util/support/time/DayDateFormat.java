package code.common.util.support.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 只保留日期的格式 (UTC)，格式化后再解析即得到当天零点
 */
public final class DayDateFormat {
    private DayDateFormat() {
    }

    /**
     * SimpleDateFormat 不是线程安全的，多线程共用此实例时需要自行同步。
     */
    public static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
