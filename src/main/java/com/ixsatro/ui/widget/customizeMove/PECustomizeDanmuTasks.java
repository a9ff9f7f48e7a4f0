/*
 * Holds pending barrage entities in four capped FIFO queues and hands them out by peek or poll.
 * Template-0 items go to the top, centre or bottom queue according to Loop 1, 2 or 3, and
 * template-1 items go to the overlay queue. addTask routes each entity, makes room in a full queue
 * by dropping its newest entry, appends the new one, then calls the listener's createNextAnim so
 * the consumer can pull work. allTaskSize counts only the three blocking queues.
 */
package com.ixsatro.ui.widget.customizeMove;

import com.ixsatro.base.lib.utils.PELogUtils;

import java.util.LinkedList;

public class PECustomizeDanmuTasks {

    private volatile LinkedList<PECustomizeDanMuEntity> blockingTopQueue = new LinkedList<>();

    private volatile LinkedList<PECustomizeDanMuEntity> blockingCenterQueue = new LinkedList<>();

    private volatile LinkedList<PECustomizeDanMuEntity> blockingBottomQueue = new LinkedList<>();

    private volatile LinkedList<PECustomizeDanMuEntity> overlayQueue = new LinkedList<>();

    /**
     * Per-queue cap; each of the four queues holds at most 150 entries.
     */
    public static final int MAX_POO_Size = 150;


    /**
     * The overlay queue is not included in this count.
     */
    public int allTaskSize(){
        return blockingTopQueue.size() + blockingCenterQueue.size() + blockingBottomQueue.size();
    }
    public void clear(){
        blockingTopQueue.clear();
        blockingCenterQueue.clear();
        blockingBottomQueue.clear();
        overlayQueue.clear();
    }


    /**
     * Returns null on an empty queue and leaves the head in place.
     */
    public PECustomizeDanMuEntity peekTopFirst(){
        return blockingTopQueue.peek();
    }


    /**
     * Removes and returns the head, or returns null when empty.
     */
    public PECustomizeDanMuEntity getTopFirstTask() {
        return blockingTopQueue.pollFirst();
    }


    public PECustomizeDanMuEntity peekCenterFirst(){
        return blockingCenterQueue.peek();
    }


    public PECustomizeDanMuEntity getCenterFirstTask() {
        return blockingCenterQueue.pollFirst();
    }


    public PECustomizeDanMuEntity  peekBottomFirst(){
        return blockingBottomQueue.peek();
    }


    public PECustomizeDanMuEntity getBottomFirstTask() {
        return blockingBottomQueue.pollFirst();
    }

    public PECustomizeDanMuEntity peekOverlayFirst(){
        return overlayQueue.peek();
    }


    public PECustomizeDanMuEntity getOverlayFirstTask() {
        return overlayQueue.pollFirst();
    }

    public void notifyTask(){
        executeTask();
    }
    public void addTask(PECustomizeDanMuEntity taskTemp){
        if (taskTemp == null){
            return;
        }
        PELogUtils.INSTANCE.e("弹幕主流程", "addTask添加任务");
        if (taskTemp.getTemplate() == 0){
            if (taskTemp.getLoop() == 1){
                // A full queue drops its most recently added entry, not its oldest. With 150
                // entries, entry 150 is removed and the new one is appended, so the count stays at
                // 150.
                if (blockingTopQueue.size() >= MAX_POO_Size){
                    blockingTopQueue.removeLast();
                }
                blockingTopQueue.addLast(taskTemp);
            }else if (taskTemp.getLoop() == 2){
                if (blockingCenterQueue.size() >= MAX_POO_Size){
                    blockingCenterQueue.removeLast();
                }
                blockingCenterQueue.addLast(taskTemp);
            }else if (taskTemp.getLoop() == 3){
                if (blockingBottomQueue.size() >= MAX_POO_Size){
                    blockingBottomQueue.removeLast();
                }
                blockingBottomQueue.addLast(taskTemp);
            }
        }else if (taskTemp.getTemplate() == 1){
            if (overlayQueue.size() >= MAX_POO_Size){
                overlayQueue.removeLast();
            }
            overlayQueue.addLast(taskTemp);
        }else {
            // Only an unknown template returns here. A template-0 entity whose Loop is outside 1
            // to 3 is not queued, but it still reaches notifyTask.
            return;
        }
        notifyTask();
    }

    /**
     * Set by the consumer; while it is null, added tasks are queued without any notification.
     */
    public OnPlayNextAnimListener listener;

    public interface OnPlayNextAnimListener{
        void playNextAnim();
        void createNextAnim();
    }

    /**
     * Calls only createNextAnim; playNextAnim is never called from this class.
     */
    public void executeTask() {
        if (listener != null) {
            listener.createNextAnim();
        }
    }
}
