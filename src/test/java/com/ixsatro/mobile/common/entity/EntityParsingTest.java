package com.ixsatro.mobile.common.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/**
 * Server answers parsed into the entity classes the way SSDas does it, and the type codes they
 * carry.
 */
public class EntityParsingTest {

    @Test
    public void ordersAnswerParsesNestedOrdersAndStatusCodes() {
        // Orders sit in retData.orderList, each with its items under list. The orderStatus "R"
        // maps onto the enum constant of that name.
        OrdersEntity e = JSON.parseObject("{\"resCode\":\"200\",\"retData\":{\"pageNext\":\"2\",\"orderList\":["
                + "{\"orderId\":\"o1\",\"list\":[{\"productName\":\"Pass\",\"price\":\"9.9\",\"orderStatus\":\"R\"}]}]}}",
                OrdersEntity.class);
        assertTrue(e.isOK());
        OrdersEntity.Order order = e.getRetData().getOrderList().get(0);
        assertEquals("o1", order.getOrderId());
        OrdersEntity.SubOrderItem item = order.getList().get(0);
        assertEquals("Pass", item.getProductName());
        assertEquals(OrdersEntity.Status.R, item.getOrderStatus());
    }

    @Test
    public void typeCodesMapIgnoringCaseAndUnknownFallsBack() {
        // "Video" finds VIDEO, so the lookup ignores case. An unknown code gives UNKOWN, but a
        // null display type gives null.
        assertEquals(MainContentEntity.Type.VIDEO, MainContentEntity.Type.get("Video"));
        assertEquals(MainContentEntity.Type.UNKOWN, MainContentEntity.Type.get("nothing-like-it"));
        assertNull(MainContentEntity.DisplayType.get(null));

        Content content = new Content();
        // The version type "none" yields to the vc2 type, here "news", which maps to NEWS.
        content.setNew_version_type("none");
        content.setNew_vc2type("news");
        assertEquals(MainContentEntity.Type.NEWS, content.getNew_version_type());
    }

    @Test
    public void shareUrlFillsTheShareFields() {
        ShareEntity share = new ShareEntity();
        // Query values are URL-decoded: %20 gives a space and %3A%2F%2F gives "://". shareStatType
        // is read as an int, and an absent image stays null.
        share.parseEntity("app://share?func_name=share&shareTitle=Final%20day&shareUrl=http%3A%2F%2Fx%2F1&shareStatType=3");
        assertEquals("Final day", share.getShare_title());
        assertEquals("http://x/1", share.getShare_url());
        assertEquals(3, share.getShare_stat_type());
        assertNull(share.getShare_image());
    }
}
