package code.date;

/**
 * A named point in time whose date code goes into a locally made fingerprint.
 */
public class DateItem {
    private final String name;
    private final long timeMillis;

    public DateItem(String name, long timeMillis) {
        this.name = name;
        this.timeMillis = timeMillis;
    }

    public String getName() {
        return name;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /** The date code of the time (see DateCodeGenerator). */
    public String getCode() {
        // Computed on each call from the time alone; the name plays no part, and equal times give
        // equal codes.
        return DateCodeGenerator.encode(timeMillis);
    }
}
