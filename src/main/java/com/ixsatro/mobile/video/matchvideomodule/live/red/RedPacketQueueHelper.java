/*
 * Keeps pending red packets in an unbounded linked deque, used first in, first out. addBeanLimit
 * is the capped insert.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class RedPacketQueueHelper {
     /**
      * Assigned once in the constructor and never cleared, so the null checks below always pass.
      */
     private volatile BlockingQueue<RedPacketBean> mQueue;

     public RedPacketQueueHelper(){
        mQueue=new LinkedBlockingDeque<>();
     }

     //增加一个红包数据
    public void addBean(RedPacketBean giftBean){
        if (mQueue!=null){
            mQueue.offer(giftBean);
        }
    }

    public void addBeanLimit(RedPacketBean giftBean){
        if (mQueue!=null){
            // The size is checked before offer, so the queue can reach 501 beans. An add at size
            // 500 still goes in, while an add at size 501 is silently dropped.
            int size = mQueue.size();
            //超过500条不再加入
            if (size>500){
                return;
            }
            mQueue.offer(giftBean);
        }
    }

     //查看一下队列的长度
    public int getSize(){
        if (mQueue!=null){
           return mQueue.size();
        }
        return 0;
    }

     //去除一个礼物bean的信息
    public RedPacketBean poll(){
        if (mQueue!=null){
            return mQueue.poll();
        }
        return null;
    }

     //得到队列头部的礼物bean
    public RedPacketBean getFirstBean(){
        if (mQueue!=null){
            return mQueue.peek();
        }
        return null;
    }

     //清除队列
    public void clear(){
        if (mQueue!=null){
            mQueue.clear();
        }
    }

}
