package com.braravex.deepcube.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.config.ServerCodeType;
import com.braravex.deepcube.greendao.bean.DaoMaster;
import com.braravex.deepcube.live.AiBallManager;
import com.braravex.deepcube.live.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HallCacheTest {

    /** A hall message is parsed, cached and read back as a live item; clearing the cache empties it. */
    @Test
    public void hallMessagesAreCachedReadBackAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Code 2049 is expected to parse into a hall item with the data text and seq.
        String frame = "{\"code\":2049,\"seq\":\"s1\",\"time\":1700000000,\"data\":\"Goal for the home side\"}";
        LiveBean parsed = LiveDataSplit.getServerToLiveData(app, frame);
        assertEquals(2049, parsed.item_type);
        assertEquals("Goal for the home side", parsed.data);

        // The raw frame is stored together with the parsed bean.
        LiveDataSplit.insertHallData(app, parsed, frame);
        final List<List<LiveBean>> read = new ArrayList<>();
        // The cache is read back asynchronously and arrives here as a read_hall_cache message on
        // the main looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ServerCodeType.read_hall_cache) {
                    read.add((List<LiveBean>) msg.obj);
                }
            }
        };
        // Polls for up to 5 seconds. Each round asks again and idles the looper so posted messages
        // are delivered.
        long end = System.currentTimeMillis() + 5000;
        while (read.isEmpty() && System.currentTimeMillis() < end) {
            DBManager.getInstance(app).queryHallDataList(handler);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("nothing read back", !read.isEmpty());
        LiveBean back = read.get(0).get(0);
        assertEquals("Goal for the home side", back.data);
        assertEquals("s1", back.seq);

        AiBallManager.getInstance(app).clearAllCache();
        // Opens the same database by name to count rows without going through the manager.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, "deepcube_matcg_msg", null);
        try {
            assertEquals(0, new DaoMaster(helper.getReadableDatabase()).newSession().getHallDataCacheDao().count());
        } finally {
            helper.close();
        }
    }
}
