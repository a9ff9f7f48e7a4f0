package com.ixsatro.mobile.common.cache.acache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lifetime rule SSCache's answers rest on: a value past its lifetime reads as gone, one
 * without a lifetime stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void expiredValueIsGoneAndTimelessValueStays() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // A lifetime of 0 has run out by the time of the read 20 ms later.
        cache.put("short", "v", 0);
        // With no lifetime given, the value stays until it is removed.
        cache.put("list", new JSONArray().put("m1"));
        Thread.sleep(20);
        assertNull(cache.getAsString("short"));
        assertEquals("m1", cache.getAsJSONArray("list").getString(0));
        cache.remove("list");
        assertNull(cache.getAsJSONArray("list"));
    }
}
