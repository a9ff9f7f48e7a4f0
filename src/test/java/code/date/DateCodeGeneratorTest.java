package code.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateCodeGeneratorTest {

    private static long dayMillis(long day) {
        return day * DayConverter.ONE_DAY_MILLIS + 13 * 3600_000L; // 13:00 UTC that day
    }

    @Test
    public void dayConverterCountsWholeDaysSinceEpoch() {
        assertEquals(Long.valueOf(0), DayConverter.toDayNumber(0L));
        assertEquals(Long.valueOf(16546), DayConverter.toDayNumber(dayMillis(16546)));
        // The last millisecond of day 16547 minus one still counts as day 16546: the conversion
        // truncates.
        assertEquals(Long.valueOf(16546), DayConverter.toDayNumber(16547 * DayConverter.ONE_DAY_MILLIS - 1));
    }

    /** Undoes the pair swap and the hex step, then takes out the two random digits. */
    private static String reversedDigits(String code) {
        char[] c = code.toCharArray();
        // Pairs are swapped back first. In a five-character code the last character has no partner
        // and stays put.
        for (int i = 0; i + 1 < c.length; i += 2) {
            char t = c[i];
            c[i] = c[i + 1];
            c[i + 1] = t;
        }
        String six = String.format("%06d", Integer.parseInt(new String(c), 16));
        boolean[] random = new boolean[6];
        // The first digit seeds the position of the first random digit, and that digit seeds the
        // next. Position 0 and slots already taken are skipped.
        int from = six.charAt(0) - '0';
        for (int k = 0; k < 2; k++) {
            int p = from % 6;
            while (p == 0 || random[p]) {
                p = (p + 1) % 6;
            }
            random[p] = true;
            from = six.charAt(p) - '0';
        }
        StringBuilder rest = new StringBuilder().append(six.charAt(0));
        for (int i = 1; i < 6; i++) {
            if (!random[i]) rest.append(six.charAt(i));
        }
        return rest.toString();
    }

    @Test
    public void encodeHidesTheDayCountBehindRandomDigits() {
        // 4000 days past the base: one cycle of 3650 days plus 350, "0350" with 4 added to the
        // thousands digit -> "4350", reversed "0534"
        for (int run = 0; run < 30; run++) {
            String code = DateCodeGenerator.encode(dayMillis(DateCodeGenerator.BASE_DAY + 4000));
            assertEquals(5, code.length());
            assertTrue(code, code.matches("[0-9a-f]{5}"));
            assertEquals("0534", reversedDigits(code));
        }
        // within the first cycle the day count is only padded: 123 -> "0123", reversed "3210"
        assertEquals("3210", reversedDigits(DateCodeGenerator.encode(dayMillis(DateCodeGenerator.BASE_DAY + 123))));
    }
}
