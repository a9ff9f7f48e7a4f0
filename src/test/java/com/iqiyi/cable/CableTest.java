package com.iqiyi.cable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cross-process call job as it runs in the calling process: calls through the interface Cable
 * hands out reach one implementation instance per target process.
 */
@RunWith(RobolectricTestRunner.class)
public class CableTest {

    public interface Counter {
        int add(int n);
    }

    public static class CounterImpl implements Counter {
        /**
         * total belongs to one instance, so the running sums asserted below show which instance a
         * call reached.
         */
        private int total;

        @Override
        public int add(int n) {
            total += n;
            return total;
        }
    }

    @Test
    public void callsReachOneInstancePerProcess() {
        String main = Cable.getAppContext().getPackageName();
        // a and b name the same process, so they are expected to share one CounterImpl: b's add(3)
        // continues a's 2 and gives 5.
        Counter a = Cable.of(Counter.class, CounterImpl.class, main);
        Counter b = Cable.of(Counter.class, CounterImpl.class, main);
        // A different process name gets its own instance, which starts from 0.
        Counter other = Cable.of(Counter.class, CounterImpl.class, main + ":push");
        assertEquals(2, a.add(2));
        assertEquals(5, b.add(3));
        assertEquals(1, other.add(1));
    }
}
