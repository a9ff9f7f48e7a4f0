package com.velreren.protobuf.nano;

public class ChatMessage {
    public static String ChatMessageProto;

    public static class ChatMessageProto {
        public String msg;

        public static class SubChatMessageProto {
            public String id;
            public String r;
            public String t;
            public String st;
            public String u;
            public String nk;
            public String ic;
            public String ct;
            public String ex;
            public String ts;
        }
    }
}
