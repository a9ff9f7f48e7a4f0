package com.ixsatro.mobile.common.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The news body job: an article's HTML becomes a list of image, video and text pieces.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsParserTest {

    /**
     * The middle paragraph gives two items, its video first and then its text "Kick-off", so three
     * paragraphs make four items.
     */
    @Test
    public void paragraphsBecomeImageVideoAndTextItemsInOrder() {
        List<NewsItemEntity> items = new NewsParser().parse(
                "<p><img src=\"http://img/1.jpg\"></p><p>Kick-off <video src=\"http://v/2.mp4\"></video></p><p>Full time</p>");
        assertEquals(4, items.size());
        assertEquals(NewsItemEntity.Type.IMG, items.get(0).getType());
        assertEquals("http://img/1.jpg", items.get(0).getUrl());
        assertEquals(NewsItemEntity.Type.VIDEO, items.get(1).getType());
        assertEquals("http://v/2.mp4", items.get(1).getUrl());
        assertEquals(NewsItemEntity.Type.TEXT, items.get(2).getType());
        assertEquals("Full time", items.get(3).getText());
    }

    @Test
    public void textWithoutParagraphsIsOneTextItem() {
        // Input with no paragraph tags still gives exactly one text item holding the whole string.
        List<NewsItemEntity> items = new NewsParser().parse("plain words");
        assertEquals(1, items.size());
        assertEquals("plain words", items.get(0).getText());
    }
}
