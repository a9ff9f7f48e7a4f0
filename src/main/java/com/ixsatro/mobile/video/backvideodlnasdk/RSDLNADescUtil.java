/*
 * Process-wide, lazily created singleton that runs description downloads on a fixed pool of five
 * threads, so at most five run at once and the rest wait in the pool's queue.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RSDLNADescUtil
{

    private volatile static RSDLNADescUtil singleton = null;
    private ExecutorService executorService = Executors.newFixedThreadPool(5);

    public static RSDLNADescUtil shared()
    {
        // Double-checked locking; volatile on singleton makes the instance built by one thread
        // fully visible to the others.
        if(singleton == null)
        {
            synchronized (RSDLNADescUtil.class)
            {
                if(singleton == null)
                {
                    singleton = new RSDLNADescUtil();
                }
            }
        }
        return singleton;
    }

    private RSDLNADescUtil()
    {

    }

    /**
     * 下载描述文件
     */
    public void getDescription(final String uuid, String url, RSDLNADescThread.DescResultInterface intf)
    {
        synchronized (executorService)
        {
            executorService.execute(new RSDLNADescThread(uuid, url, intf));
        }
    }
}
