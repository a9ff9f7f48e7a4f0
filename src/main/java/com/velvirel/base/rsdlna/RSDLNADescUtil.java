/*
 * Lazily created singleton that runs description fetches on a fixed pool of five threads, so at
 * most five downloads run at once and later requests wait in the queue.
 */
package com.velvirel.base.rsdlna;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RSDLNADescUtil
{
    /**
     * volatile lets the double-checked locking in shared publish a fully constructed instance to
     * other threads.
     */
    private volatile static RSDLNADescUtil singleton;

    private ExecutorService executorService = Executors.newFixedThreadPool(5);

    public static RSDLNADescUtil shared(){
        if(singleton == null){
            synchronized (RSDLNADescUtil.class){
                if(singleton == null){
                    singleton = new RSDLNADescUtil();
                }
            }
        }
        return singleton;
    }

    private RSDLNADescUtil(){}

    public void getDescription(String uuid, String descUrl,
                               RSDLNADescThread.DescResultInterface result){
        synchronized (executorService){
            RSDLNADescThread task = new RSDLNADescThread(uuid, descUrl,result);
            executorService.execute(task);
        }
    }
}
