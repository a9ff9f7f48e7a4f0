/*
 * Holds pending gifts in two queues: a user queue capped at MAX_POO_Size (150) and a system queue
 * capped at 50, which a player drains with the peek and poll methods. Adding to a full queue drops
 * the last element before inserting, so neither queue grows past its cap. notifyTask and
 * executeGiftTask remove nothing from the queues; they only call the registered listener's
 * playNextAnim.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.tools;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;

import java.util.Iterator;
import java.util.LinkedList;

public class GiftTasks {
    public static final int MAX_POO_Size = 150;
    private volatile LinkedList<SendGiftEntity> blockingQueue = new LinkedList<>();
    private volatile LinkedList<SendGiftEntity> blockingSysQueue = new LinkedList<>();


    /*
     * 总任务数
     * */
    public int allTaskSize() {
        return blockingQueue.size() + blockingSysQueue.size();
    }

    /*
     * 清除所有任务
     * */
    public void clear() {
        blockingQueue.clear();
        blockingSysQueue.clear();
    }


    /**
     * Returns null when the queue is empty and leaves the head in place.
     */
    public SendGiftEntity peekFirst() {
        return blockingQueue.peek();
    }


    /**
     * Removes and returns the head, or null when the queue is empty.
     */
    public SendGiftEntity getFirstTask() {
        return blockingQueue.pollFirst();
    }

    public SendGiftEntity peekSysFirst() {
        return blockingSysQueue.peek();
    }

    public SendGiftEntity getFirstSysTask() {
        return blockingSysQueue.pollFirst();
    }

    public void notifyTask() {
        executeGiftTask();
    }

    public void addGiftTask(boolean fist, SendGiftEntity sendGiftEntity) {
        // The tail is dropped even when the new gift goes to the front: with 150 queued and fist
        // true, the 150th entry is removed and the new gift becomes the head, so the size stays
        // 150.
        if (blockingQueue.size() >= MAX_POO_Size) {
            blockingQueue.removeLast();
        }

        if (fist) {
            blockingQueue.addFirst(sendGiftEntity);
        } else {
            blockingQueue.addLast(sendGiftEntity);
        }

    }

    public void addSysGiftTask(SendGiftEntity sendGiftEntity) {
        // Same tail-dropping rule at a fixed cap of 50; system gifts always join at the back.
        if (blockingSysQueue.size() >= 50) {
            blockingSysQueue.removeLast();
        }
        blockingSysQueue.addLast(sendGiftEntity);
    }


    /*
     * 通知播放下一个动画
     * */
    public void executeGiftTask() {
        // With no listener set the request is silently dropped.
        if (listener != null) {
            listener.playNextAnim();
        }
    }

    public interface OnPlayNextAnimListener {
        void playNextAnim();
    }


    public OnPlayNextAnimListener listener;

    /*
     * 删除其他人的礼物
     * */
    public void clearOtherGiftMSg() {
        try {
            if (!blockingQueue.isEmpty()) {
                if (SSPreference.getInstance().isLogin()) {
                    // Removal goes through the iterator so the list can be changed during the loop
                    // without a ConcurrentModificationException.
                    Iterator<SendGiftEntity> iter = blockingQueue.iterator();
                    while (iter.hasNext()) {
                        SendGiftEntity entity = iter.next();
                        if (!TextUtils.equals(entity.getTargetId(), SSPreference.getInstance().getUserId())) {
                            iter.remove();
                        }
                    }
                }
            }
            if (!blockingSysQueue.isEmpty()) {
                blockingSysQueue.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
