package com.velreren.switcher;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The switch config: a server answer is stored by its dotted paths and read back by the app. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCenterTest {

    @Before
    public void setUp() {
        SwitchCenter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void answerIsStoredAndReadByPath() {
        // Switches nest under content.switchs, one node per app name; bi_full sits beside switchs,
        // not inside it.
        SwitchCenter.parseSwitchData("{\"code\":0,\"content\":{\"switchs\":{\"android_tech\":{\"pad\":\"1\",\"n\":\"42\"},"
                + "\"m_qiyi_android_tech\":{\"pad\":\"2\"}},\"bi_full\":{\"x\":\"full\"}}}");
        ISwitchReader reader = SwitchCenter.reader();
        assertEquals("2", reader.getValueForMQiyiAndroidTech("pad"));
        // a key missing under m_qiyi_android_tech falls back to android_tech
        assertEquals(42, reader.getValueForMQiyiAndroidTechAsInt("n"));
        assertEquals("full", reader.getBiAbNodeWithBiFullNode("x"));
        // A node that is an object reads back as its JSON text.
        assertEquals("{\"pad\":\"2\"}", reader.getValue("switchs", "m_qiyi_android_tech"));
    }

    @Test
    public void refreshDropsStaleKeysAndAFailedAnswerKeepsThem() {
        SwitchCenter.parseSwitchData("{\"code\":0,\"content\":{\"a\":\"1\",\"b\":\"2\"}}");
        // A refresh replaces the stored answer, so b, absent now, must go.
        SwitchCenter.parseSwitchData("{\"code\":0,\"content\":{\"a\":\"3\"}}");
        // A nonzero code and an unparsable answer both leave the stored values as they were.
        SwitchCenter.parseSwitchData("{\"code\":1,\"content\":{\"a\":\"9\"}}");
        SwitchCenter.parseSwitchData("not json");
        assertEquals("3", SwitchCenter.reader().getValue("a"));
        // A key that is not stored reads as the empty string, not null.
        assertEquals("", SwitchCenter.reader().getValue("b"));
    }
}
