package com.braravex.deepcube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.deepcube.live.itemviews.MultiImageTextLinearLayout;
import com.braravex.xiaoning.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LookBigPicActivityTest {

    /** The picture viewer opens at the given picture, counts pages as they change and closes on a tap. */
    @Test
    public void showsPicturesFromTheGivenOneAndClosesOnTap() {
        ArrayList<ImageUrlBean> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageUrlBean bean = new ImageUrlBean();
            bean.img = "file:///nonexistent/big" + i + ".png";
            bean.compress_img = "file:///nonexistent/small" + i + ".png";
            images.add(bean);
        }
        // Position is zero-based, so index 1 shows as "2/3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookBigPicActivity.class)
                .putExtra(LookBigPicActivity.IMAGE_URL_BEANS, images)
                .putExtra(LookBigPicActivity.IMAGE_POSITION, 1);
        // The image files do not exist, so only paging, counting and closing are checked, not
        // loading.
        ActivityController<LookBigPicActivity> controller = Robolectric.buildActivity(LookBigPicActivity.class, intent).setup();
        LookBigPicActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_show_image);
        TextView position = activity.findViewById(R.id.tv_position);

        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", position.getText().toString());
        pager.setCurrentItem(2, false);
        // The page change is handled through the main looper, which must idle before the counter
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", position.getText().toString());

        // Child 0 is always one of the pages the pager holds, whichever page is current.
        View photo = pager.getChildAt(0).findViewById(R.id.photo_view);
        photo.performClick();
        assertTrue(activity.isFinishing());
    }

    /** A picture tapped in a chat message (the live room's picture-and-text item) opens the viewer at it, full screen. */
    @Test
    public void aChatPictureOpensTheViewerAtItFullScreen() {
        // A plain activity hosts the message, so the viewer's start intent can be caught from it.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        MultiImageTextLinearLayout message = (MultiImageTextLinearLayout) LayoutInflater.from(room)
                .inflate(R.layout.cubee_aiball_item_live_multi_image_text, null);
        ImageBean bean = new ImageBean();
        bean.title = "Half time";
        bean.link = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageUrlBean image = new ImageUrlBean();
            image.img = "file:///nonexistent/chat" + i + ".png";
            bean.link.add(image);
        }
        message.setData(bean);
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) message.findViewById(R.id.multiImageView)).getChildAt(0);
        // The second picture of the first row, so the viewer must open at index 1, shown as "2/3".
        firstRow.getChildAt(1).performClick();

        Intent intent = shadowOf(room).getNextStartedActivity();
        assertNotNull(intent);
        LookBigPicActivity viewer = Robolectric.buildActivity(LookBigPicActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_show_image);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_position)).getText().toString());
        // Full screen: the pager fills the decor view, and the counter is still visible.
        View root = viewer.getWindow().getDecorView();
        assertEquals(root.getWidth(), pager.getWidth());
        assertEquals(root.getHeight(), pager.getHeight());
        assertTrue(viewer.findViewById(R.id.tv_position).isShown());
    }
}
