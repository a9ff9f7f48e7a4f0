package com.iqiyi.sdk.android.livechat;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;
import com.velreren.protobuf.nano.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The chat message job: a gzipped protobuf batch of room messages becomes the JSON array the room
 * code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void gzippedProtobufBatchBecomesJsonMessages() throws Exception {
        ChatMessage.ChatMessageProto batch = new ChatMessage.ChatMessageProto();
        ChatMessage.ChatMessageProto.SubChatMessageProto m = new ChatMessage.ChatMessageProto.SubChatMessageProto();
        m.id = 101;
        m.nk = "fan";
        // ct holds JSON text, and the output holds it as a nested object, read with getJSONObject
        // below.
        m.ct = "{\"text\":\"goal!\"}";
        m.ex = "plain";
        // ts is set but not asserted.
        m.ts = 1700000000000L;
        batch.msg = new ChatMessage.ChatMessageProto.SubChatMessageProto[]{m};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer. Reading the bytes before the close would
        // give a truncated stream.
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(MessageNano.toByteArray(batch));
        }

        // The result is JSON text for an array with one object per entry of batch.msg.
        JSONArray out = new JSONArray(Utils.uncompressProtobufGzip(bytes.toByteArray()));
        JSONObject msg = out.getJSONObject(0);
        assertEquals(101, msg.getLong("id"));
        assertEquals("fan", msg.getString("nk"));
        assertEquals("goal!", msg.getJSONObject("ct").getString("text"));
        assertEquals("plain", msg.getString("ex"));
    }
}
