/*
 * Stand-in for the live-chat SDK's generated protobuf-nano messages, part of an IM service that
 * can't be had here: ChatMessageProto holds repeated SubChatMessageProto (field 1); a sub-message
 * holds id, r, t, st, u, nk, ic, ct, ex and ts as fields 1 to 10.
 */
package com.velreren.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChatMessage {

    public static final class ChatMessageProto extends MessageNano {

        public SubChatMessageProto[] msg = new SubChatMessageProto[0];

        public static ChatMessageProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatMessageProto(), data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (SubChatMessageProto m : msg) {
                output.writeMessage(1, m);
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            for (SubChatMessageProto m : msg) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, m);
            }
            return size;
        }

        @Override
        public ChatMessageProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    SubChatMessageProto m = new SubChatMessageProto();
                    input.readMessage(m);
                    SubChatMessageProto[] grown = new SubChatMessageProto[msg.length + 1];
                    System.arraycopy(msg, 0, grown, 0, msg.length);
                    grown[msg.length] = m;
                    msg = grown;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static final class SubChatMessageProto extends MessageNano {
            public long id;
            public int r;
            public int t;
            public int st;
            public long u;
            public String nk = "";
            public String ic = "";
            public String ct = "";
            public String ex = "";
            public long ts;

            /**
             * Writes all ten fields even when they hold zero or "". Code generated by
             * protobuf-nano skips fields at their default value, so the bytes differ but parse to
             * the same message.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt64(1, id);
                output.writeInt32(2, r);
                output.writeInt32(3, t);
                output.writeInt32(4, st);
                output.writeInt64(5, u);
                output.writeString(6, nk);
                output.writeString(7, ic);
                output.writeString(8, ct);
                output.writeString(9, ex);
                output.writeInt64(10, ts);
            }

            @Override
            protected int computeSerializedSize() {
                return CodedOutputByteBufferNano.computeInt64Size(1, id)
                        + CodedOutputByteBufferNano.computeInt32Size(2, r)
                        + CodedOutputByteBufferNano.computeInt32Size(3, t)
                        + CodedOutputByteBufferNano.computeInt32Size(4, st)
                        + CodedOutputByteBufferNano.computeInt64Size(5, u)
                        + CodedOutputByteBufferNano.computeStringSize(6, nk)
                        + CodedOutputByteBufferNano.computeStringSize(7, ic)
                        + CodedOutputByteBufferNano.computeStringSize(8, ct)
                        + CodedOutputByteBufferNano.computeStringSize(9, ex)
                        + CodedOutputByteBufferNano.computeInt64Size(10, ts);
            }

            @Override
            public SubChatMessageProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        case 8: id = input.readInt64(); break;
                        case 16: r = input.readInt32(); break;
                        case 24: t = input.readInt32(); break;
                        case 32: st = input.readInt32(); break;
                        case 40: u = input.readInt64(); break;
                        case 50: nk = input.readString(); break;
                        case 58: ic = input.readString(); break;
                        case 66: ct = input.readString(); break;
                        case 74: ex = input.readString(); break;
                        case 80: ts = input.readInt64(); break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                    }
                }
            }
        }
    }
}
