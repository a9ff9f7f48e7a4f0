package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.dowload;

public class ProcessInterceptor implements okhttp3.Interceptor {
}
