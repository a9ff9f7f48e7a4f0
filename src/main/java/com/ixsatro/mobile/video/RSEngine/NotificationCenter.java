/*
 * Keeps an ordered list of observers for each string key and delivers each posted object to them
 * synchronously on the posting thread. addObserver, removeObserver and postNotification all lock
 * the same map, so registration and delivery never interleave. A key's list is created on its
 * first add and stays in the map even after it is emptied.
 */
package com.ixsatro.mobile.video.RSEngine;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NotificationCenter {

    private static final NotificationCenter instance = new NotificationCenter();
    /**
     * The map also serves as the lock object for every method.
     */
    private HashMap<String, ArrayList<NotificationCenterProtocol>> kvList = new HashMap<>();

    /**
     * The constructor is private, so shared() returns the only instance.
     */
    private NotificationCenter() {

    }

    public static NotificationCenter shared() {
        return instance;
    }

    /**
     * ArrayList accepts duplicates, so adding the same observer twice under one key makes it
     * receive each post twice.
     */
    public void addObserver(String key, NotificationCenterProtocol observer) {
        try {
            synchronized (kvList) {
                Log.e("ntc ","NotificationCenter addObserver observer = " + observer +
                                " kvList =" + kvList.size() + " key =" + key);


                if(kvList.containsKey(key)){
                    ArrayList<NotificationCenterProtocol> list = kvList.get(key);
                    list.add(observer);

                    for(NotificationCenterProtocol tmp : list){
                        Log.e("ntc ","NotificationCenter addObserver all tmp = " + tmp );
                    }
                }else{
                    ArrayList<NotificationCenterProtocol> list = new ArrayList<>();
                    list.add(observer);
                    kvList.put(key, list);
                }
            }
        }catch (Exception e){}
    }

    /**
     * ArrayList.remove drops only the first matching entry, so an observer added twice must be
     * removed twice. An unknown key or observer is ignored.
     */
    public void removeObserver(String key, NotificationCenterProtocol observer) {
        try {
            synchronized (kvList) {
                if(kvList.containsKey(key)){
                    ArrayList<NotificationCenterProtocol> list = kvList.get(key);
                    list.remove(observer);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Observers are invoked while the map lock is held, over a snapshot of the list, so an observer
     * that calls addObserver or removeObserver on the same key affects only later posts.
     */
    public void postNotification(String key, Object obj) {
        try {
           synchronized (kvList){
                // A key that was never registered is ignored, and obj goes unchanged to each
                // observer.
                if(kvList.containsKey(key)){
                    ArrayList<NotificationCenterProtocol> list = kvList.get(key);
                    Log.e("ntc ","NotificationCenter postNotification list size = " + list.size() + " key =" + key);

                    for(NotificationCenterProtocol tmp : list){
                        Log.e("ntc ","NotificationCenter postNotification all tmp = " + tmp );
                    }
                    // Observers that throw are dropped from the list
                    Iterator<NotificationCenterProtocol> iterator = new ArrayList<>(list).iterator();
                    while (iterator.hasNext()) {
                        NotificationCenterProtocol tmp = iterator.next();
                        try {
                            Log.e("ntc ", "NotificationCenter postNotification tmp = " + tmp);
                            tmp.onGetNotification(key, obj);
                        }catch (Exception e){
                            // The observer is removed from the live list, not the snapshot, so the
                            // snapshot's remaining observers still receive this post.
                            list.remove(tmp);
                            e.printStackTrace();
                        }
                    }

                    for(NotificationCenterProtocol tmp : list){
                        Log.e("ntc ","NotificationCenter postNotification all end tmp = " + tmp );
                    }
                }
           }
        }catch (Exception e){e.printStackTrace();}
    }
}
