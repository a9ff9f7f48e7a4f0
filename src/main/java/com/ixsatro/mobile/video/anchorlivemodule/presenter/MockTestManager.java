/*
 * Produces canned live-room data for exercising the room's UI without a server. Some builders fill
 * a LiveMessageEntity field by field, and others parse embedded JSON with fastjson. Builders that
 * take a listener or view push the message into it, either directly or through
 * LIMessageDispatcher. The rest return the entity or the raw JSON text to the caller. The class
 * has no fields, and each random-driven method creates its own Random, so calls share no state and
 * can run in any order.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.liveInteraction.LIMessageDispatcher;
import com.ixsatro.mobile.video.paymodule.entity.OrderSuccessEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The static helpers build payment, gift and order entities and adjust a chat-type list, so they
 * need no instance. The instance methods build or deliver live-room messages and JSON payloads.
 */
public class MockTestManager {

    /**
     * Each call returns a separate PayEntry built by its no-argument constructor with nothing set,
     * so its fields hold whatever that constructor leaves in them.
     */
    public static PayEntry getPayEntity() {
        PayEntry payEntry = new PayEntry();
        return payEntry;
    }


    /**
     * Only the detail list is filled on the new SendInfo; every other property keeps the value
     * SendInfo's constructor gives it.
     */
    public static GiftBagEntity.SendInfo getGift() {
        GiftBagEntity.SendInfo sendInfo = new GiftBagEntity.SendInfo();
        sendInfo.setDetailInfoNew(getDetailInfoList());
        return sendInfo;
    }

    /**
     * Returns a new modifiable ArrayList holding exactly two beans, the short description first
     * and the long one second, so list index 0 and 1 always map to those two entries in that
     * order.
     */
    private static List<GiftBagEntity.SendInfo.DetailInfoNewBean> getDetailInfoList() {
        List<GiftBagEntity.SendInfo.DetailInfoNewBean> detailInfoNewBeans = new ArrayList<>();

        GiftBagEntity.SendInfo.DetailInfoNewBean detailInfoNewBean1 = new GiftBagEntity.SendInfo.DetailInfoNewBean();
        detailInfoNewBean1.setContentDesc("hasdjkflksdjflaksdj");
        detailInfoNewBean1.setGiftbagTypeDesc("黄金大礼包");
        GiftBagEntity.SendInfo.DetailInfoNewBean detailInfoNewBean2 = new GiftBagEntity.SendInfo.DetailInfoNewBean();
        detailInfoNewBean2.setContentDesc("lwjeoifajweifjalksdjflkwejflakjdslkfjwelkfjalskdjflkwejflksdjflkwejfldskjflkwfjew");
        detailInfoNewBean2.setGiftbagTypeDesc("钻石大礼包");

        detailInfoNewBeans.add(detailInfoNewBean1);
        detailInfoNewBeans.add(detailInfoNewBean2);
        return detailInfoNewBeans;
    }

    /**
     * Builds a success-shaped response: result code "200" as a string, plus one ResData holding a
     * two-entry entity list, a two-entry virtual list and a jump URL.
     */
    public static OrderSuccessEntity getOrderQuery() {
        OrderSuccessEntity successEntity = new OrderSuccessEntity();
        successEntity.setResCode("200");

        OrderSuccessEntity.ResData resData = new OrderSuccessEntity.ResData();

        // Both entries of this list carry the same title string, so code that distinguishes
        // entries by title sees two equal rows here.
        List<OrderSuccessEntity.OrderGiftBag> giftBags = new ArrayList<>();
        OrderSuccessEntity.OrderGiftBag giftBag1 = new OrderSuccessEntity.OrderGiftBag();
        giftBag1.setTitle("me拉上大魁放假了科技风");
        OrderSuccessEntity.OrderGiftBag giftBag2 = new OrderSuccessEntity.OrderGiftBag();
        giftBag2.setTitle("me拉上大魁放假了科技风");
        giftBags.add(giftBag1);
        giftBags.add(giftBag2);
        resData.setJumpUrl("xdjslkdfjalsdjfsd");
        resData.setEntity(giftBags);

        // The virtual list gets two entries with distinct titles, unlike the entity list above.
        List<OrderSuccessEntity.OrderGiftBag> giftBagVirtuals = new ArrayList<>();
        OrderSuccessEntity.OrderGiftBag giftBagVirtual1 = new OrderSuccessEntity.OrderGiftBag();
        giftBagVirtual1.setTitle("lkefjweifjsldfwe");
        OrderSuccessEntity.OrderGiftBag giftBagVirtual2 = new OrderSuccessEntity.OrderGiftBag();
        giftBagVirtual2.setTitle("fjlksdjflkdjsklfjwef");
        giftBagVirtuals.add(giftBagVirtual1);
        giftBagVirtuals.add(giftBagVirtual2);
        resData.setJumpUrl("xdjslkdfjalsdjfsd");
        resData.setVirtual(giftBagVirtuals);
        // ResData is attached only after both lists and the jump URL are set on it.
        successEntity.setResData(resData);
        return successEntity;
    }

    //7106 弹幕消息
    public void buildDanmuMessage7106(TencentLiveIMManager.MsgListenser mIMListener) {
        // Builds a type 7106 message with a notice text, a colour and is_full "0", but no extra
        // block. It goes straight to the listener's queryWinningResults rather than through
        // LIMessageDispatcher. With a null listener nothing is delivered and the message is
        // discarded.
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(7106);
        message.setNotice_text("一大波僵..弹幕即将来袭~~");
        message.setDm_color("#00ee4422");
        message.setIs_full("0");
        if (mIMListener != null) {
            mIMListener.queryWinningResults(message);
        }
    }

    /**
     * Builds a type 2010 message whose nickname is a fixed prefix followed by the counter, so i =
     * 3 ends the nickname in "3". The message is routed through
     * LIMessageDispatcher.dispatchLiveMessage with false as its last argument. A null listener
     * skips dispatch.
     */
    public void buildLiveMessage2010(TencentLiveIMManager.MsgListenser mIMListener, int i) {
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(2010);

        // Falls back to a fresh MessageExtra when the new message has none, so the nickname setter
        // below never runs on null.
        LiveMessageEntity.MessageExtra extra = message.getExtra();
        if (message.getExtra() == null) {
            extra = new LiveMessageEntity.MessageExtra();
        }
        message.setExtra(extra);

        extra.setNick_name("顿顿小动物：" + i);
        message.setText("来了");
        message.setIs_full("0");

        if (mIMListener != null) {
            LIMessageDispatcher.dispatchLiveMessage(mIMListener, message, false);
        }
    }

    /**
     * 构建一条消息
     */
    public LiveMessageEntity buildMessage() {
        String mokeJsonStr = "{\n" +
                "  \"extra\": {\n" +
                "    \"avatar\": \"\",\n" +
                "    \"camp\": \"11081\",\n" +
                "    \"isPkg\": \"0\",\n" +
                "    \"isSportVipNormal\": \"1\",\n" +
                "    \"isSportVipPro\": \"0\",\n" +
                "    \"nick_name\": \"test_user_a\",\n" +
                "    \"pkgFlag\": \"0\",\n" +
                "    \"uid\": \"1713490553987737sys\",\n" +
                "    \"user_level\": \"VIP\",\n" +
                "    \"user_level_plus\": \"\"\n" +
                "  },\n" +
                "  \"h5_uri\": \"xytynew://event?page_key=h5\\u0026title=鉴彩\\u0026jump_action=h5_pop\\u0026need_portrait=1\\u0026url=http%3A%2F%2Fapp-test.lottery-tool.example\\u0026action=content_manage\\u0026showWebTitle\",\n" +
                "  \"sender_id\": \"1713490553987737sysios\",\n" +
                "  \"dm_text\": \"抽福袋,有好礼，本活动有脉动提供\",\n" +
                "  \"text\": \"抽福袋,有好礼，本活动有脉动提供\",\n" +
                "  \"dm_color\": \"#ffffffff\",\n" +
                "  \"hd_text\": \"抽福袋,有好礼，本活动有脉动提供\",\n" +
                "  \"type\": 5116\n" +
                "}";

        // fastjson's JSON.parseObject maps matching keys onto LiveMessageEntity's properties and
        // by default skips keys with no matching property. Malformed text makes it throw instead
        // of returning. Each call parses anew, so every caller gets its own entity.
        LiveMessageEntity entity = JSON.parseObject(mokeJsonStr, LiveMessageEntity.class);
        return entity;
    }

    /**
     * Uses the same payload shape as buildMessage but with a shorter text and type 5111, parsed
     * the same way into a new entity on each call.
     */
    public LiveMessageEntity buildMessag2() {
        String mokeJsonStr2 = "{\n" +
                "  \"extra\": {\n" +
                "    \"avatar\": \"\",\n" +
                "    \"camp\": \"11081\",\n" +
                "    \"isPkg\": \"0\",\n" +
                "    \"isSportVipNormal\": \"1\",\n" +
                "    \"isSportVipPro\": \"0\",\n" +
                "    \"nick_name\": \"test_user_a\",\n" +
                "    \"pkgFlag\": \"0\",\n" +
                "    \"uid\": \"1713490553987737sys\",\n" +
                "    \"user_level\": \"VIP\",\n" +
                "    \"user_level_plus\": \"\"\n" +
                "  },\n" +
                "  \"h5_uri\": \"xytynew://event?page_key=h5\\u0026title=鉴彩\\u0026jump_action=h5_pop\\u0026need_portrait=1\\u0026url=http%3A%2F%2Fapp-test.lottery-tool.example\\u0026action=content_manage\\u0026showWebTitle\",\n" +
                "  \"sender_id\": \"1713490553987737sysios\",\n" +
                "  \"dm_text\": \"，本活动有脉动提供\",\n" +
                "  \"text\": \"，本活动有脉动提供\",\n" +
                "  \"dm_color\": \"#ffffffff\",\n" +
                "  \"hd_text\": \"，本活动有脉动提供\",\n" +
                "  \"type\": 5111\n" +
                "}";
        LiveMessageEntity entity = JSON.parseObject(mokeJsonStr2, LiveMessageEntity.class);
        return entity;
    }

    /**
     * Builds, without delivering, a type 1202 message whose badges follow the counter. isPkg is
     * "1" when i is a multiple of 3, user_level_plus is "VIPPLUS" when i is a multiple of 4, and
     * user_level is always "VIP". For example, i = 12 turns both badges on, i = 6 only isPkg, i =
     * 8 only user_level_plus, and i = 0 both, since zero is a multiple of every divisor.
     */
    public LiveMessageEntity buildTopComingMessage(TencentLiveIMManager.MsgListenser mIMListener, int i) {
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(1202);

        LiveMessageEntity.MessageExtra extra = message.getExtra();
        if (message.getExtra() == null) {
            extra = new LiveMessageEntity.MessageExtra();
            extra.setUser_level("VIP");
        }
        // i % 3 is 0 also for negative multiples such as -3, so those get isPkg "1" as well.
        extra.setIsPkg(String.valueOf(i % 3 == 0 ? 1 : 0));
        // The ternary mixes a String and an int, so its result is boxed to Object and
        // String.valueOf renders the int branch as the text "0", not an empty string.
        extra.setUser_level_plus(String.valueOf(i % 4 == 0 ? "VIPPLUS" : 0));
        extra.setUser_level("VIP");
        message.setExtra(extra);

        extra.setNick_name("顿顿小动物：" + i);
        message.setText("加入直播间");
        message.setIs_full("0");

        return message;

    }

    /**
     * Builds a type 1202 entry message like buildTopComingMessage but without any badge fields,
     * using a different nickname prefix plus i. It returns the message to the caller instead of
     * delivering it.
     */
    public LiveMessageEntity buildBottomComingMessage(TencentLiveIMManager.MsgListenser mIMListener, int i) {
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(1202);

        LiveMessageEntity.MessageExtra extra = message.getExtra();
        if (message.getExtra() == null) {
            extra = new LiveMessageEntity.MessageExtra();
        }
        message.setExtra(extra);

        extra.setNick_name("猪猪猪猪：" + i);
        message.setText("加入直播间");
        message.setIs_full("0");

        return message;
    }

    /**
     * Chooses one of six text/nickname pairs from the counter and a random divisor, then
     * dispatches a type 2001 message through LIMessageDispatcher.
     */
    public void buildLiveMessage2001(TencentLiveIMManager.MsgListenser mIMListener, int i) {
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(2001);

        LiveMessageEntity.MessageExtra extra = message.getExtra();
        if (extra == null) {
            extra = new LiveMessageEntity.MessageExtra();
        }
        message.setExtra(extra);

        final Random random = new Random();
        // The divisor is nextInt(10) + 1, so it lies in 1..10 and is never zero. For non-negative
        // i the remainder falls in 0..9, and only 1..5 select the specific pairs. For example, i =
        // 7 with a draw of 4 gives divisor 5 and 7 % 5 = 2, picking the second pair with text
        // ending in "7". A divisor of 1 always yields 0, and negative i gives a remainder of zero
        // or below, so both fall to the final branch.
        int random1 = i % (random.nextInt(10) + 1);

        if (random1 == 1) {
            message.setText("恭喜XXX" + i + "中大奖了");
            extra.setNick_name("王子");
        } else if (random1 == 2) {
            message.setText("哈哈" + i);
            extra.setNick_name("老李");
        } else if (random1 == 3) {
            message.setText("厉害了我的哥" + i);
            extra.setNick_name("朱某某");
        } else if (random1 == 4) {
            message.setText("我也要抽" + i);
            extra.setNick_name("993993933");
        } else if (random1 == 5) {
            message.setText("实名羡慕，要不你送给我吧，嘻嘻嘻" + i);
            extra.setNick_name("要不还是我删了吧");
        } else {
            message.setText("恭喜XXX" + i + "中大奖了");
            extra.setNick_name("朕不死尔等皆太子");
        }
        // Every branch shares this colour. The emoticon type is the raw counter i, not the
        // remainder used for the choice above.
        message.setDm_color("#8800aa00");
        message.setEmoticonType(i);


        if (mIMListener != null) {
            LIMessageDispatcher.dispatchLiveMessage(mIMListener, message, false);
        }
    }


    /**
     * 构建一条消息
     */
    public void buildLiveMessage1001(WeakReference<LiveRoomContract.View> mView, TencentLiveIMManager.MsgListenser imListener) {
        // The message built here is typed 2020. Its text and nickname come from a single random
        // draw with no counter involved.
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(2020);

        LiveMessageEntity.MessageExtra extra = message.getExtra();
        if (extra == null) {
            extra = new LiveMessageEntity.MessageExtra();
        }
        message.setExtra(extra);

        final Random random = new Random();
        // The draw lies in 1..10. Values 1 to 5 each select a pair, and 6 to 10, half of all
        // draws, use the final pair. The drawn value also ends up in the text and as the emoticon
        // type, so a draw of 3 gives text ending in "3" and emoticon type 3.
        int i = random.nextInt(10) + 1;

        if (i == 1) {
            message.setText("恭喜XXX" + i + "中大奖了");
            extra.setNick_name("王子");
        } else if (i == 2) {
            message.setText("哈哈" + i);
            extra.setNick_name("老李");
        } else if (i == 3) {
            message.setText("厉害了我的哥" + i);
            extra.setNick_name("朱某某");
        } else if (i == 4) {
            message.setText("我也要抽" + i);
            extra.setNick_name("993993933");
        } else if (i == 5) {
            message.setText("实名羡慕，要不你送给我吧，嘻嘻嘻" + i);
            extra.setNick_name("要不还是我删了吧");
        } else {
            message.setText("恭喜XXX" + i + "中大奖了");
            extra.setNick_name("朕不死尔等皆太子");
        }
        message.setDm_color("#8800aa00");
        message.setEmoticonType(i);

        // The view is held through a WeakReference, so it receives the message only while it has
        // not been cleared. When both the view and the listener are present, each receives the
        // same message object with false.
        if (mView != null && mView.get() != null) {
            mView.get().setChatMessage(message, false);
        }
        if (imListener != null) {
            imListener.setChatMessage(message, false);
        }
    }


    /**
     * 构建一条系统消息
     */
    public void buildLiveMessageSystem(WeakReference<LiveRoomContract.View> mView, TencentLiveIMManager.MsgListenser imListener) {
        // Typed 1001. Unlike the chat builder above, none of these texts include the drawn number.
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(1001);

        LiveMessageEntity.MessageExtra extra = message.getExtra();
        if (extra == null) {
            extra = new LiveMessageEntity.MessageExtra();
        }
        message.setExtra(extra);

        final Random random = new Random();
        // Only draws 1, 3 and 5 have their own branch. The other seven of ten, including 2 and 4,
        // use the final pair, whose text equals its nickname.
        int i = random.nextInt(10) + 1;

        if (i == 1) {
            message.setText("恭喜XXX中大奖了");
            extra.setNick_name("王子");
        } else if (i == 3) {
            message.setText("厉害了我的哥");
            extra.setNick_name("朱某某");
        } else if (i == 5) {
            message.setText("实名羡慕，要不你送给我吧，嘻嘻嘻");
            extra.setNick_name("要不还是我删了吧");
        } else {
            message.setText("朕不死尔等皆太子");
            extra.setNick_name("朕不死尔等皆太子");
        }
        message.setDm_color("#8800aa00");
        message.setEmoticonType(i);

        // Delivers to both targets just like buildLiveMessage1001, each guarded against a null or
        // cleared reference.
        if (mView != null && mView.get() != null) {
            mView.get().setChatMessage(message, false);
        }
        if (imListener != null) {
            imListener.setChatMessage(message, false);
        }
    }

    /**
     * Sets only dm_text, with no plain text and no extra block, using the same i % (1..10) choice
     * as buildLiveMessage2001. The result is handed to the listener's
     * showWinningResultsFullScreen.
     */
    public void buildDanmuMessage9106(TencentLiveIMManager.MsgListenser mIMListener, int i) {
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(9106);


        final Random random = new Random();
        // For example, i = 9 with a draw of 8 gives divisor 9 and a remainder of 0, which selects
        // the final text; i = 9 with a draw of 3 gives 9 % 4 = 1, which selects the first.
        int random1 = i % (random.nextInt(10) + 1);

        if (random1 == 1) {
            message.setDm_text("恭喜XXX" + i + "中大奖了");
        } else if (random1 == 2) {
            message.setDm_text("哈哈" + i);
        } else if (random1 == 3) {
            message.setDm_text("厉害了我的哥" + i);
        } else if (random1 == 4) {
            message.setDm_text("我也要抽" + i);
        } else if (random1 == 5) {
            message.setDm_text("实名羡慕，要不你送给我吧，嘻嘻嘻" + i);
        } else {
            message.setDm_text("恭喜XXX" + i + "中大奖了");
        }
        message.setDm_color("#8800aa00");
        message.setEmoticonType(i);

        if (mIMListener != null) {
            mIMListener.showWinningResultsFullScreen(message);//全屏弹幕
        }
    }


    /**
     * Builds the message exactly as buildDanmuMessage9106 does, including the type value 9106. It
     * differs only in handing the message to showWinningResults instead of the full-screen
     * variant.
     */
    public void buildDanmuMessage9105(TencentLiveIMManager.MsgListenser mIMListener, int i) {
        LiveMessageEntity message = new LiveMessageEntity();
        message.setType(9106);


        final Random random = new Random();
        int random1 = i % (random.nextInt(10) + 1);

        if (random1 == 1) {
            message.setDm_text("恭喜XXX" + i + "中大奖了");
        } else if (random1 == 2) {
            message.setDm_text("哈哈" + i);
        } else if (random1 == 3) {
            message.setDm_text("厉害了我的哥" + i);
        } else if (random1 == 4) {
            message.setDm_text("我也要抽" + i);
        } else if (random1 == 5) {
            message.setDm_text("实名羡慕，要不你送给我吧，嘻嘻嘻" + i);
        } else {
            message.setDm_text("恭喜XXX" + i + "中大奖了");
        }
        message.setDm_color("#8800aa00");
        message.setEmoticonType(i);

        if (mIMListener != null) {
            mIMListener.showWinningResults(message);//弹幕
        }
    }

    /**
     * Returns raw type 2605 JSON text, or an empty string. Two independent draws decide the
     * result: template in 0..1 and loop in 0..3. Template 0 with loop 0 returns "" before any JSON
     * is built, one draw pair in eight. Template 0 with loop 1 to 3 uses the first image, and
     * template 1 uses the second image whatever loop is. Callers have to handle the empty result
     * before parsing.
     */
    public String get2605() {
        final Random random = new Random();
        int loop = random.nextInt(4);
        int template = random.nextInt(2);
        String image = "";
        if (template == 0) {
            if (loop == 0) {
                return "";
            } else if (loop == 1 || loop == 2 || loop == 3) {
                image = "https://pic.cdn.example/resource/image/go/staticMaterial/20251105/banner-1762328127641.webp";
            }
        } else {
            image = "https://pic.cdn.example/resource/image/go/staticMaterial/20251105/banner-1762328127793.webp";
        }

        // template goes in as a JSON number, while loop goes in as a quoted string under the
        // capitalised key "Loop". Both URI fields are empty strings. The rid wraps
        // System.currentTimeMillis() between two fixed segments, so calls made in different
        // milliseconds produce different rid values.
        String mokeJsonString = "{\n" +
                "    \"type\": 2605,\n" +
                "    \"template\": " + template + ",\n" +
                "    \"image\": \"" + image + "\",\n" +
                "    \"uri_android\": \"" + "" + "\",\n" +
                "    \"landurl_android\": \"" + "" + "\",\n" +
                "    \"duration\": 10,\n" +
                "    \"Loop\": \"" + loop + "\",\n" +
                "    \"closeAble\": true,\n" +
                "    \"rid\": \"16af0925-6b6c-" + System.currentTimeMillis() + "-930d1655cc10\",\n" +
                "    \"height\": 88,\n" +
                "    \"scale\": \"1.05\",\n" +
                "    \"switchAble\": true\n" +
                "}";
        return mokeJsonString;
    }

    /**
     * Edits the chat-type list in place and returns the same list. Every entry typed "5" is
     * renamed to type "13". A new type "14" entry is inserted at an index equal to the number of
     * entries typed "7". For example, types [7, 5, 3] become [7, 14, 13, 3], while [5, 7] becomes
     * [13, 14, 7]. An empty list gets the new entry at index 0.
     */
    public static List<UpdateAppEntity.JsonConfig> mockPrivacyChat(List<UpdateAppEntity.JsonConfig> chatTypeList) {
        int insertPosition = 0;
        // A null list throws NullPointerException here, before anything is changed.
        for (UpdateAppEntity.JsonConfig entity : chatTypeList) {
            // The "7" check runs before the rename, and a renamed entry becomes "13", so renamed
            // entries never count toward the insert index. Each duplicate "7" adds one.
            if ("7".equals(entity.getType())) {
                insertPosition++;
            }

            if ("5".equals(entity.getType())) {
                entity.setType("13");
                entity.setName("大厅");
            }
        }

        UpdateAppEntity.JsonConfig privacySqChat = new UpdateAppEntity.JsonConfig();
        privacySqChat.setType("14");
        privacySqChat.setName("私聊");

        // The count can never exceed the list size, so this index is always valid. List.add(int,
        // E) shifts later entries one place right. A list that does not support add, such as an
        // unmodifiable one, makes this call throw UnsupportedOperationException after the renames
        // have already happened.
        chatTypeList.add(insertPosition, privacySqChat);

        return chatTypeList;
    }

    /**
     * Parses a type 1023 payload with portrait and landscape images and per-platform URIs. The rid
     * has System.currentTimeMillis() spliced into its middle, so it changes between calls made in
     * different milliseconds.
     */
    public LiveMessageEntity buildLiveBoxMsg() {
        String mokeJsonString = "{\n" +
                "  \"type\": 1023,\n" +
                "  \"image\": \"https://pic.cdn.example/resource/image/go/staticMaterial/20250808/box-1754622033270.png\",\n" +
                "  \"image_land\": \"https://pic.cdn.example/resource/image/go/staticMaterial/20250808/box-1754622033270.png\",\n" +
                "  \"uri_android\": \"xytynew://event?page_key=h5&title=&url=https://m.match-live.example/h5App/codeLottery.html?matchId=3675664&userId=YOUR_USER_ID&app_token=&deviceToken=YOUR_DEVICE_TOKEN&authToken=YOUR_AUTH_TOKEN&jump_action=h5_pop\",\n" +
                "  \"uri_ios\": \"xytynew://event?page_key=h5u0026title=u0026url=https%3A%2F%2Fwww.baidu.com\",\n" +
                "  \"duration\": 130,\n" +
                "  \"duration\": 10,\n" +
                "  \"needAdBadge\": true,\n" +
                "  \"closeAble\": true,\n" +
                "  \"rid\": \"36b44c89-bcb7-4b" + System.currentTimeMillis() + "8d-a79f-4c8d8e5be711\"\n" +
                "}";
        LiveMessageEntity entity = JSON.parseObject(mokeJsonString, LiveMessageEntity.class);
        // Forces needAdBadge to true after parsing, so the returned entity has the badge on
        // whatever the JSON held for that key.
        entity.setNeedAdBadge(true);
        return entity;
    }

    /**
     * Parses a type 1022 payload carrying three portrait images and one landscape image. The rid
     * is a fixed string, so every call yields the same rid, and needAdBadge comes only from the
     * JSON.
     */
    public LiveMessageEntity buildILRLiveBoxMsg() {
        String mokeJsonString = "{\n" +
                "  \"type\": 1022,\n" +
                "  \"image\": \"https://www.video-portal.example/resource/rec/7ad444d74d3dfc79203f0bf7b8a4d547.png\",\n" +
                "  \"image2\": \"https://www.video-portal.example/resource/rec/7ad444d74d3dfc79203f0bf7b8a4d547.png\",\n" +
                "  \"image3\": \"https://www.video-portal.example/resource/rec/7ad444d74d3dfc79203f0bf7b8a4d547.png\",\n" +
                "  \"image_land\": \"https://www.video-portal.example/resource/rec/9f3c418ff42a407fd814c159b4b86e5b.png\",\n" +
                "  \"uri_android\": \"xytynew://event?page_key=h5&title=&url=https://m.match-live.example/h5App/codeLottery.html?matchId=3675664&userId=YOUR_USER_ID&app_token=&deviceToken=YOUR_DEVICE_TOKEN&authToken=YOUR_AUTH_TOKEN&jump_action=h5_pop\",\n" +
                "  \"uri_ios\": \"xytynew://event?page_key=h5u0026title=u0026url=https%3A%2F%2Fwww.baidu.com\",\n" +
                "  \"duration\": 630,\n" +
                "  \"needAdBadge\": true,\n" +
                "  \"closeAble\": true,\n" +
                "  \"rid\": \"36b44c89-bcb7-4b8d-a79f-4c8d8e5be711\"\n" +
                "}";
        LiveMessageEntity entity = JSON.parseObject(mokeJsonString, LiveMessageEntity.class);
        return entity;
    }

    /**
     * Returns unparsed type 1018 JSON with a title, empty Android and iOS URIs, loop 5, duration
     * 10, no ad badge and closable true. Every call returns an equal string.
     */
    public String build1018Msg() {
        String mokeJsonString = "{\n" +
                "    \"type\": 1018,\n" +
                "    \"title\": \"因场外因素 比赛暂时推迟02\",\n" +
                "    \"uri_android\": \"\",\n" +
                "    \"uri_ios\": \"\",\n" +
                "    \"loop\": 5,\n" +
                "    \"duration\": 10,\n" +
                "    \"needAdBadge\": false,\n" +
                "    \"closeAble\": true\n" +
                "}";

        return mokeJsonString;
    }

    /**
     * Returns compact type 2024 JSON with a one-card cardList whose display block gives a picture
     * width and display type 2, a bottom picture and an activity display time of 30.
     */
    public String get2024() {
        String mokeJsonString = "{\"cardList\":[{\"cardId\":0,\"cardType\":3,\"interactiveUri\":\"xytynew://event?page_key=h5&title=&url=https%3A%2F%2Fwww.video-portal.example%2Fresource%2Fh5-iqiyi-app%2FcodeLotteryNew.html%3FmatchId%3D3675664&jump_action=h5_pop\",\"displayInfo\":{\"picWidth\":144,\"picUrl\":\"https://pic.cdn.example/resource/rec/b6f59ca7abd53fa0f3d357cb66440a85.png\",\"displayType\":2},\"camp\":\"\"}],\"activityId\":2024,\"extra\":{\"uid\":\"sys_auto\"},\"type\":2024,\"sender_id\":\"sys_sender_id_auto\",\"matchId\":\"3675664\",\"activityBottomPic\":\"https://pic.cdn.example/resource/rec/3df447a72096fd3c4eab9ddc6ea92d3b.png\",\"activityDisplayTime\":30}";
        return mokeJsonString;
    }

    /**
     * Returns one-line type 2601 JSON with a title, empty URIs, duration 15, the ad badge on,
     * closable, and a fixed rid.
     */
    public String get2601() {
        String mokeJsonString = "{\"type\":2601,\"title\":\"哇！有进球了！快来看看\",\"uri_android\":\"\",\"uri_ios\":\"\",\"duration\":15,\"needAdBadge\":true,\"closeAble\":true,\"rid\":\"16af0925-6b6c-42cd-8488-930d1655cc10\"}";
        return mokeJsonString;
    }

    /**
     * Returns type 7109 JSON with activityId 9, activityType "scoreDraw", an h5_uri, a system
     * sender and a matchId given as a string.
     */
    public String get7109() {
        String mokeJsonString = "{\n" +
                "  \"activityId\": 9,\n" +
                "  \"h5_uri\": \"xytynew://event?page_key=h5&title=&url=https://m.match-live.example/h5App/codeLottery.html?matchId=3675664&userId=YOUR_USER_ID&app_token=&deviceToken=YOUR_DEVICE_TOKEN&authToken=YOUR_AUTH_TOKEN&jump_action=h5_pop\",\n" +
                "  \"extra\": {\n" +
                "    \"uid\": \"sys_auto\"\n" +
                "  },\n" +
                "  \"type\": 7109,\n" +
                "  \"activityType\": \"scoreDraw\",\n" +
                "  \"sender_id\": \"sys_sender_id_auto\",\n" +
                "  \"matchId\": \"3747219\"\n" +
                "}";
        return mokeJsonString;
    }

    /**
     * Returns type 8001 JSON whose msgContent is an object keyed by id strings rather than an
     * array. The first entry carries a realTimeScore block. The second carries a subMatchList of
     * eight sub-matches, each pairing a status code of "0", "1" or "2" with its own statusDesc.
     * Unlike most payloads here, type is a quoted string.
     */
    public String get8001() {
        String mokeJsonString = "{\n" +
                "    \"msgContent\": {\n" +
                "        \"3936550\": {\n" +
                "            \"matchStatus\": \"2\",\n" +
                "            \"homeTeamPsScore\": \"\",\n" +
                "            \"leagueType\": \"1\",\n" +
                "            \"realTimeScore\": {\n" +
                "                \"hfScores\": \"2\",\n" +
                "                \"hrNum\": \"0\",\n" +
                "                \"gcNum\": \"13\",\n" +
                "                \"hyNum\": \"2\",\n" +
                "                \"gyNum\": \"1\",\n" +
                "                \"grNum\": \"0\",\n" +
                "                \"hcNum\": \"8\",\n" +
                "                \"gfScores\": \"1\"\n" +
                "            },\n" +
                "            \"homeTeamScore\": \"2\",\n" +
                "            \"matchTime\": \"完场\",\n" +
                "            \"guestTeamScore\": \"2\",\n" +
                "            \"liveStatus\": \"1\",\n" +
                "            \"liveStatus_v2\": \"2\",\n" +
                "            \"liveStatus_v3\": \"1\",\n" +
                "            \"liveStatus_v3_desc\": \"延时直播中\",\n" +
                "            \"matchId\": \"3936550\",\n" +
                "            \"guestTeamPsScore\": \"\"\n" +
                "        },\n" +
                "        \"1200035024\": {\n" +
                "            \"matchStatus\": \"1\",\n" +
                "            \"leagueType\": \"2\",\n" +
                "            \"subMatchList\": [\n" +
                "                {\n" +
                "                    \"guestScore\": \"22\",\n" +
                "                    \"homeScore\": \"1\",\n" +
                "                    \"statusDesc\": \"直播中\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4112540\",\n" +
                "                    \"status\": \"1\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"guestScore\": \"9\",\n" +
                "                    \"homeScore\": \"3\",\n" +
                "                    \"statusDesc\": \"已结束\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4112542\",\n" +
                "                    \"status\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"guestScore\": \"2\",\n" +
                "                    \"homeScore\": \"1\",\n" +
                "                    \"statusDesc\": \"已结束\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4118893\",\n" +
                "                    \"status\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"guestScore\": \"0\",\n" +
                "                    \"homeScore\": \"2\",\n" +
                "                    \"statusDesc\": \"已结束\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4118892\",\n" +
                "                    \"status\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"guestScore\": \"2\",\n" +
                "                    \"homeScore\": \"0\",\n" +
                "                    \"statusDesc\": \"已结束\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4115542\",\n" +
                "                    \"status\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"guestScore\": \"0\",\n" +
                "                    \"homeScore\": \"2\",\n" +
                "                    \"statusDesc\": \"已结束\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4102146\",\n" +
                "                    \"status\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"guestScore\": \"0\",\n" +
                "                    \"homeScore\": \"20\",\n" +
                "                    \"statusDesc\": \"直播中\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4118910\",\n" +
                "                    \"status\": \"1\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"guestScore\": \"2\",\n" +
                "                    \"homeScore\": \"0\",\n" +
                "                    \"statusDesc\": \"未开始\",\n" +
                "                    \"matchTime\": \"\",\n" +
                "                    \"subMatchId\": \"4118897\",\n" +
                "                    \"status\": \"0\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"matchTime\": \"\",\n" +
                "            \"liveStatus\": \"1\",\n" +
                "            \"matchId\": \"1200035034\"\n" +
                "        }\n" +
                "    },\n" +
                "    \"livingSize\": 11,\n" +
                "    \"qiyiRoomId\": \"9001000007163449\",\n" +
                "    \"type\": \"8001\",\n" +
                "    \"roomId\": \"match_overall_1_app\"\n" +
                "}";
        return mokeJsonString;
    }

    /**
     * Returns single-line type 8003 JSON: livingSize 7 and a livingMatchList holding one match
     * with base info, picture info, classified room info with jump links, one sub-match and common
     * base info. The type is numeric here.
     */
    public String get8003() {
        String mokeJsonString = "{\"livingSize\":7,\"livingMatchList\":[{\"matchBaseInfo\":{\"leagueEnname\":\"中国网球公开赛\",\"guestTeamName\":\"\",\"dualMatchPic\":\"\",\"isHighlight\":\"0\",\"isIosPre\":0,\"tvIsShowMoment\":\"1\",\"giftSwitch\":\"1\",\"advance\":0,\"homeTeamIcon\":\"\",\"isOttPre\":0,\"matchRoomStartTime\":\"2024-08-01 15:45\",\"isFree\":\"0\",\"subTitle\":\"中网测试比赛A类\",\"dualMatchNewPic\":\"\",\"isSpecial\":\"0\",\"leagueId\":\"1200000020\",\"tvIsShowTime\":\"1\",\"isAiRecLottery\":0,\"isMatchGuess\":0,\"cycleTime\":60,\"fillerqpid\":\"9001000099845823\",\"homeTeamPsScore\":\"\",\"recLotteryIcon\":\"\",\"homeTeamCall\":\"0\",\"firstOrEnd\":\"\",\"guestTeamPsScore\":\"\",\"homeTeamBackground2\":\"#3266ff\",\"leagueTitle\":\"网球\",\"matchRoomStartTimeStamp\":\"1722498300\",\"qipuid\":\"9001000103036423\",\"resInfo\":{\"androidShortPic\":\"https://image.match-live.example/images/resources/2024/6/27/f6a0bdb4-78e6-4bf1-9109-7c2d6270989d.webp\",\"iosLongPic\":\"https://image.match-live.example/images/resources/2024/6/27/c6ce84ff-dc77-4119-a331-f33a5232aad0.webp\",\"androidJumpUri\":\"xytynew://event?jump_action=h5_pop&page_key=h5&pop_style=middle&title=%E6%A0%87%E9%A2%98&url=https%3A%2F%2Fm.match-live.example%2Factivity%2FlotteryNew%2FplActLottery_242.html\",\"iosShortPic\":\"https://image.match-live.example/images/resources/2024/6/27/13baaeb7-5e90-44a6-b221-60cdfea72d59.webp\",\"iosJumpUri\":\"xytynew://event?jump_action=h5_pop&page_key=h5&pop_style=middle&title=%E6%A0%87%E9%A2%98&url=https%3A%2F%2Fm.match-live.example%2Factivity%2FlotteryNew%2FplActLottery_242.html\",\"androidLongPic\":\"https://image.match-live.example/images/resources/2024/6/27/706bedf1-622c-40fa-847d-8a00546bd283.webp\"},\"guestTeamBackground2\":\"#DA3700\",\"homeTeamBackground1\":\"#00Bfff\",\"recLotteryDarkIcon\":\"\",\"guestTeamBackground1\":\"#FF6D4C\",\"guestTeamScore\":\"0\",\"newState\":\"1\",\"status\":\"1\",\"black_url\":\"\",\"isEn\":\"0\",\"isYue\":\"0\",\"leagueType\":\"2\",\"isCanBuy\":\"1\",\"changeRoom\":\"0\",\"pictureMark\":\"https://image.match-live.example/images/shop//04/6a/046a7fff276e469211427af4143c6951.png\",\"dualMatchPicRight\":\"\",\"title\":\"中网测试比赛A类1\",\"dualMatchPicHeight\":\"\",\"guestTeamCall\":\"0\",\"startTimeStamp\":\"1722498300\",\"isBigClubs\":\"0\",\"isReview\":\"0\",\"startTime\":\"08月01日 15:45\",\"dualMatchPicWidth\":\"\",\"aiRecLotteryIcon\":\"\",\"matchId\":\"3936550\",\"dualMatchPicLeft\":\"\",\"isCanLive\":\"1\",\"statusDesc\":\"视频直播中\",\"isFlowLimit\":0,\"isReserve\":\"\",\"isRecLottery\":0,\"guestTeamIcon\":\"\",\"url\":\"\",\"homeTeamScore\":\"0\",\"leagueChname\":\"中国网球公开赛\",\"winTeamId\":\"\",\"aiRecLotteryDarkIcon\":\"\",\"homeTeamName\":\"中网测试比赛A类1\",\"isAndroidPre\":0},\"picInfo\":{\"customTypeMarkerPad\":\"\",\"recommendPic3\":\"\",\"recommendPic2\":\"\",\"payTypeMarker\":\"\",\"recommendPicOrigin\":\"\",\"recommendPic1\":\"\",\"liveCoverQipu\":\"\",\"customTypeMarker\":\"\",\"contentTypeMarker\":\"\",\"videoCover\":\"\",\"videoCoverQipu\":\"\",\"contentTypeMarker2\":\"\",\"liveCover\":\"\",\"payTypeMarker2\":\"\"},\"matchChatRoomInfos\":[],\"specialBaseInfo\":{\"contentDate\":\"\",\"publishTime\":\"08月01日 15:45\",\"subTitle\":\"\",\"pictureMark\":\"\",\"playTime\":\"\",\"publishTimeStamp\":\"1722498300\",\"tagName\":\"\",\"title\":\"\",\"contentSummary\":\"\"},\"matchClassifyRoomInfos\":[{\"narrator1Name\":\"中文解说\",\"matchRoomPayType\":\"0\",\"lineInfos\":[],\"language\":\"ch\",\"matchRoomId\":\"29528\",\"title\":\"中文\",\"type\":0,\"roomOrder\":\"1\",\"room\":\"ch_room_1\",\"matchRoomlang\":\"ch\",\"isDefault\":\"0\",\"narrator1Id\":\"54\",\"narrator1Pic\":\"https://image.match-live.example/images/shop//f5/f8/f5f8de226796b907fe814447726870d5.png\",\"qipuId\":\"9001000103036423\",\"isScheduleShow\":0,\"matchId\":\"1200035032\",\"isTrySee\":\"1\",\"jumpInfo\":{\"ixsatroPC\":\"https://www.match-live.example/live/1200035032/0\",\"ixsatroIOSLivedUri\":\"xytynew://event?page_key=lived1&match_id=1200035032&league_type=2\",\"ixsatroAndroidUri\":\"xytynew://event?page_key=living1&match_id=1200035032&league_id=1200000020&room=ch_room_1&league_type=2\",\"iqiyiPC\":\"https://www.video-portal.example/resource/pcw/live/2fgt9bslap7\",\"qipuid\":\"9001000103036423\",\"ixsatroH5\":\"https://m.match-live.example/live/1200035032/0\",\"iqiyiH5\":\"https://www.video-portal.example/resource/wap/live/2fgt9bslap7\",\"ixsatroAndroidLivedUri\":\"xytynew://event?page_key=lived1&match_id=1200035032&league_type=2\",\"ixsatroIOSUri\":\"xytynew://event?page_key=living1&match_id=1200035032&league_id=1200000020&room=ch_room_1&league_type=2\",\"iqiyiPca\":\"https://www.video-portal.example/resource/pca/#/lives?qipuId=2fgt9bslap7\"},\"order\":\"2\"}],\"picInfoV2\":{\"ixsatroPc\":{},\"iqiyiApp\":{},\"iqiyiIpad\":{},\"iqiyiPc\":{},\"iqiyiOtt\":{},\"ixsatroApp\":{}},\"matchRoomInfos\":[],\"pageNo\":0,\"subMatchBaseInfo\":[{\"leagueEnname\":\"ITF Australia F4, Men Singles\",\"leagueType\":\"2\",\"guestTeamName\":\"守屋宏纪\",\"typeName\":\"男单\",\"roundName\":\"\",\"title\":\"男单\",\"type\":\"1\",\"homeTeamIcon\":\"https://www.video-portal.example/resource/tennis/team/50154.jpg\",\"startTimeStamp\":\"1710812400\",\"leagueId\":\"9789\",\"startTime\":\"09:40\",\"bestOf\":\"3\",\"homeTeamId\":\"50154\",\"roundId\":\"\",\"matchId\":\"4174528\",\"statusDesc\":\"直播中\",\"nowSet\":\"第三盘\",\"genderName\":\"男\",\"guestTeamIcon\":\"https://www.video-portal.example/resource/tennis/team/36834.png\",\"guestTeamId\":\"36834\",\"homeTeamScore\":\"1\",\"leagueChname\":\"ITF澳大利亚F4 男单\",\"leagueTitle\":\"ITF澳大利亚F4 男单\",\"homeTeamName\":\"今井慎太郎\",\"guestTeamScore\":\"1\",\"status\":\"1\"}],\"commonBaseInfo\":{\"qipuid\":\"9001000103036423\",\"style\":\"5\",\"type\":\"living\",\"payInfo\":{\"isSpecificRight\":\"1\",\"isFree\":\"0\",\"isPublic2Right\":\"\",\"isSingleRight\":\"1\",\"isPublicRight\":\"\"},\"value\":\"1200035032\",\"key\":\"1200035032\",\"reviewShow\":1,\"status\":\"\"},\"matchShowRoomInfos\":[],\"matchAllRoomInfos\":[],\"matchId\":\"1200035032\",\"jumpInfo\":{\"ixsatroPC\":\"https://www.match-live.example/live/1200035032/0\",\"ixsatroIOSLivedUri\":\"xytynew://event?page_key=lived1&match_id=1200035032&league_type=2\",\"ixsatroAndroidUri\":\"xytynew://event?page_key=living1&match_id=1200035032&league_id=1200000020&room=&league_type=2\",\"iqiyiPC\":\"https://www.video-portal.example/resource/pcw/live/2fgt9bslap7\",\"qipuid\":\"9001000103036423\",\"ixsatroH5\":\"https://m.match-live.example/live/1200035032/0\",\"iqiyiH5\":\"https://www.video-portal.example/resource/wap/live/2fgt9bslap7\",\"ixsatroAndroidLivedUri\":\"xytynew://event?page_key=lived1&match_id=1200035032&league_type=2\",\"ixsatroIOSUri\":\"xytynew://event?page_key=living1&match_id=1200035032&league_id=1200000020&room=&league_type=2\",\"iqiyiPca\":\"https://www.video-portal.example/resource/pca/#/lives?qipuId=2fgt9bslap7\"}}],\"type\":8003}";
        return mokeJsonString;
    }

    /**
     * Returns ad-style JSON with clk and imp arrays of tracking URLs, one image, a landing URL,
     * duration as the string "10" and template "0". The __TIMESTAMP__ and __MILL_TIME__
     * placeholders stay literal in the returned text, so whatever consumes it has to substitute
     * them.
     */
    public String getBaoKuang() {

        String mokeJsonString = "{\"clk\":[\"https://show.ad-service.example/r?client_ts=__TIMESTAMP__&client_ms=__MILL_TIME__&t=click&rid=8f9e3bd4-6d8c-43f4-9287-297fa298135c&uid=83128877252506d5fe94887db94d82dc&cid=632&pt=1&os=1&ip=192.168.4.192&ts=1688378875&sign=13828ab5a1399b8a7b5f7692ae767c1f\"],\"ctype\":0,\"duration\":\"10\",\"img\":[\"http://static.match-live.example/images/resources/show/staticMaterial/20210810/admin-1628573260065.jpg\"],\"imp\":[\"https://show.ad-service.example/r?client_ts=__TIMESTAMP__&client_ms=__MILL_TIME__&t=deliver&rid=8f9e3bd4-6d8c-43f4-9287-297fa298135c&uid=83128877252506d5fe94887db94d82dc&cid=632&pt=1&os=1&p=nan&k=nan&l=nan&ip=192.168.4.192&ts=1688378875&sign=bbd034deaf06621bea032fc42373506b\"],\"index\":0,\"landurl\":\"http://show.ad-service.example/c/VnaEz2\",\"report\":false,\"template\":\"0\",\"title\":\"\"}";
        return mokeJsonString;
    }

    /**
     * Returns type 5105 JSON with a full extra block, two separate h5 URI fields, a sender and a
     * text. It has no dm_text or hd_text, unlike the payloads in buildMessage.
     */
    public String getH5TestData() {
        String mokeJsonString = "{\n" +
                "  \"extra\": {\n" +
                "    \"avatar\": \"\",\n" +
                "    \"camp\": \"10135\",\n" +
                "    \"isPkg\": \"0\",\n" +
                "    \"isSportVipNormal\": \"1\",\n" +
                "    \"isSportVipPro\": \"0\",\n" +
                "    \"nick_name\": \"测试用户B\",\n" +
                "    \"pkgFlag\": \"0\",\n" +
                "    \"uid\": \"1713168224405828sys\",\n" +
                "    \"user_level\": \"VIP\",\n" +
                "    \"user_level_plus\": \"\"\n" +
                "  },\n" +
                "  \"h5_iqy_uri\": \"iqytynew://event?page_key=h5&title=&url=https%3A%2F%2Fwww.video-portal.example%2Fresource%2Fh5App%2FcodeLotteryNew.html%3FmatchId%3D3936550&jump_action=h5_pop&need_portrait=1\",\n" +
                "  \"h5_uri\": \"xytynew://event?page_key=h5&title=标题&url=https%3A%2F%2Fm.match-live.example%2Fh5App%2FcodeLotteryNew.html%3FmatchId%3D3936550&jump_action=h5_pop&need_portrait=1\",\n" +
                "  \"sender_id\": \"18C4F8FD1956E45D34B4F7A8E64D467Aios\",\n" +
                "  \"text\": \"进球时刻111，尽情喜力。喜力啤酒与你一起尽享此刻\",\n" +
                "  \"type\": 5105\n" +
                "}";
        return mokeJsonString;
    }

    /**
     * Returns type 5010 JSON with an image, two alternative URLs and staySeconds 10.
     */
    public String getILRShoppingCart() {
        String mokeJsonString = "{\n" +
                "  \"type\": 5010,\n" +
                "  \"img\": \"https://image.match-live.example/images/resources/2024/4/18/91510106-32f7-450a-b1f5-93a841d939cd.png\",\n" +
                "  \"iqiyiUrl\": \"https://m.match-live.example/activity/lotteryNew/plActLottery_693.html\",\n" +
                "  \"url\": \"xytynew://event?jump_action=h5_pop&page_key=h5&title=%E6%A0%87%E9%A2%98&url=https%3A%2F%2Fm.match-live.example%2Factivity%2FlotteryNew%2FplActLottery_693.html\",\n" +
                "  \"staySeconds\": 10\n" +
                "}";
        return mokeJsonString;
    }

    /**
     * Returns the smallest payload here: type 2021 with a numeric living value of 2 and a matchId
     * string.
     */
    public String getImBusData() {
        String mokeJsonString = "{\"type\":2021,\"living\":2,\"matchId\":\"3747219\"}";
        return mokeJsonString;
    }

    /**
     * Returns type 5099 JSON with a single card of cardType 1 and displayType 1 that carries its
     * own text and colours, plus activityId 1084 and a 60-second display time. The card's
     * interactiveUri and the top-level activityJumpUri use the func scheme with different
     * func_name values.
     */
    public String getInteractionTestData() {
        String mokeJsonString = "{\n" +
                "  \"cardList\": [\n" +
                "    {\n" +
                "      \"cardId\": 218,\n" +
                "      \"cardType\": 1,\n" +
                "      \"interactiveUri\": \"xytynew://func?func_name=send_message&content=这是互动卡片折叠弹幕demo001&fold=1\",\n" +
                "      \"displayInfo\": {\n" +
                "        \"displayType\": 1,\n" +
                "        \"bgColor\": \"#5440AE\",\n" +
                "        \"text\": \"折叠弹幕\",\n" +
                "        \"textColor\": \"#FFFFFF\"\n" +
                "      },\n" +
                "      \"camp\": \"\"\n" +
                "    },\n" +
                "  ],\n" +
                "  \"activityId\": 1084,\n" +
                "  \"extra\": {\n" +
                "    \"uid\": \"sys_auto\"\n" +
                "  },\n" +
                "  \"type\": 5099,\n" +
                "  \"sender_id\": \"sys_sender_id_auto\",\n" +
                "  \"matchId\": \"3936550\",\n" +
                "  \"activityBottomPic\": \"https://www.video-portal.example/resource/rec/0134b746c8b80d53873e1ed53e2782aa.webp\",\n" +
                "  \"activityJumpUri\": \"xytynew://func?func_name=send_ddmessage&content=这是互动卡片折叠弹幕demo001&fold=1\",\n" +
                "  \"activityDisplayTime\": 60\n" +
                "}";
        return mokeJsonString;
    }

    public String getMarqueeTestData() {
        String mokeJsonString = "{\n" +
                "\t\"type\": 1018,\n" +
                "\t\"title\": \"英超2022-2023赛季火热预售中，点击购买\",\n" +
                "\t\"uri_android\": \"xytynew://event?page_key=h5_pop\\u0026title=鉴彩\\u0026url=http%3A%2F%2Fapp-test.lottery-tool.example\\u0026action=content_manage\\u0026showWebTitle=0\",\n" +
                "\t\"uri_ios\": \"xytynew://event?page_key=h5_pop\\u0026title=鉴彩\\u0026url=http%3A%2F%2Fapp-test.lottery-tool.example\\u0026action=content_manage\\u0026showWebTitle=0\",\n" +
                "\t\"loop\": 3,\n" +
                "\t\"duration\": 6,\n" +
                "\t\"needAdBadge\": true\n" +
                "}";

        return mokeJsonString;
    }
}
