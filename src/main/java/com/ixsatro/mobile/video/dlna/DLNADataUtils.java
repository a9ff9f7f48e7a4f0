/*
 * Keeps one process-wide, ordered list of discovered DLNA devices, each wrapped in a DlnaDevice
 * and matched by the IP address of its cybergarage Device. Add, update and remove all lock the
 * shared list, copy it, edit the copy, then clear the shared list and refill it from the copy, so
 * each edit replaces the contents in one locked step. updateDlnaShowDataList replaces the whole
 * list from a batch of devices, and the getters expose the live list and its size.
 */
package com.ixsatro.mobile.video.dlna;

import android.text.TextUtils;

import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaDevice;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

import org.cybergarage.upnp.Device;

public class DLNADataUtils {

    /**
     * volatile pairs with the double-checked locking in getInstance so other threads never see a
     * partly built instance.
     */
    private volatile static DLNADataUtils instance;

    /**
     * Every mutating method here locks on this same Vector, so each clear-and-refill sequence
     * cannot interleave with another one from this class.
     */
    private final Vector<DlnaDevice> dlnaDataList;

    private DLNADataUtils() {
        dlnaDataList = new Vector<>();
    }

    public static DLNADataUtils getInstance() {
        if (instance == null) {
            synchronized (DLNADataUtils.class) {
                // Second null check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new DLNADataUtils();
                }
            }
        }
        return instance;
    }

    public void addDlnaDevice(Device device) {
        if (device == null) {
            return;
        }
        try {
            synchronized (dlnaDataList) {
                // getDlnaShowDataList returns this same Vector, so the copy is a snapshot of the
                // current entries taken while the lock is held.
                Vector<DlnaDevice> list = new Vector<>(getDlnaShowDataList());
                if (list != null) {
                    if (list.size() > 0) {
                        boolean isExist = false;
                        for (DlnaDevice dlnaDevice : list) {
                            if (dlnaDevice != null) {
                                Device itemDevice = dlnaDevice.getModel();//旧的Device对象
                                if (itemDevice != null && TextUtils.equals(itemDevice.getIpAddress(), device.getIpAddress())) {
                                    isExist = true;
                                }
                            }
                        }
                        if (!isExist) {
                            DlnaDevice newDlnaDevice = new DlnaDevice(device, false, false);
                            list.add(newDlnaDevice);
                        }
                    } else {
                        DlnaDevice dlnaDevice = new DlnaDevice(device, false, false);
                        list.add(dlnaDevice);
                    }
                    // The refill keeps the shared Vector object itself, so references handed out
                    // earlier see the new contents.
                    dlnaDataList.clear();
                    dlnaDataList.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in the new Device on every entry with a matching IP. The copy holds the same
     * DlnaDevice objects, so setModel changes them in place. An empty list gets the device as a
     * new entry, but a non-empty list with no match is left unchanged.
     */
    public void updateDlnaDevice(Device device) {
        if (device == null) {
            return;
        }
        try {
            synchronized (dlnaDataList) {
                Vector<DlnaDevice> list = new Vector<>(getDlnaShowDataList());
                if (list != null) {
                    if (list.size() > 0) {
                        for (DlnaDevice dlnaDevice : list) {
                            if (dlnaDevice != null) {
                                Device itemDevice = dlnaDevice.getModel();//旧的Device对象
                                if (itemDevice != null && TextUtils.equals(itemDevice.getIpAddress(), device.getIpAddress())) {
                                    dlnaDevice.setModel(device);
                                }
                            }
                        }
                    } else {
                        DlnaDevice dlnaDevice = new DlnaDevice(device, false, false);
                        list.add(dlnaDevice);
                    }
                    dlnaDataList.clear();
                    dlnaDataList.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDlnaDevice(Device device) {
        if (device == null) {
            return;
        }
        try {
            synchronized (dlnaDataList) {
                Vector<DlnaDevice> list = new Vector<>(getDlnaShowDataList());
                if (list != null) {
                    if (list.size() > 0) {
                        // Iterator.remove is used because removing through the list inside a
                        // for-each would throw ConcurrentModificationException; every entry with a
                        // matching IP is removed.
                        Iterator<DlnaDevice> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            DlnaDevice dlnaDevice = iterator.next();
                            if (dlnaDevice != null) {
                                Device itemDevice = dlnaDevice.getModel();//旧的Device对象
                                if (itemDevice != null && TextUtils.equals(itemDevice.getIpAddress(), device.getIpAddress())) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    dlnaDataList.clear();
                    dlnaDataList.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDlnaShowDataList(Vector<Device> newDevices) {
        updateDlnaShowDataList(newDevices);
    }

    /**
     * Wrappers are built before taking the lock and null devices are skipped. The LinkedHashSet
     * keeps input order, and a null batch empties the list.
     */
    public void updateDlnaShowDataList(Vector<Device> newDevices) {
        LinkedHashSet<DlnaDevice> newLinkedHashSet = new LinkedHashSet<>();
        try {
            if (newDevices != null) {
                for (Device newData : newDevices) {
                    if (newData != null) {
                        DlnaDevice dlnaDevice = new DlnaDevice(newData, false, false);
                        newLinkedHashSet.add(dlnaDevice);
                    }
                }
            }
            synchronized (dlnaDataList) {
                dlnaDataList.clear();
                dlnaDataList.addAll(newLinkedHashSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared Vector itself, not a copy.
     */
    public Vector<DlnaDevice> getDlnaShowDataList() {
        return dlnaDataList;
    }

    public void clearDlnaShowDataList() {
        try {
            synchronized (dlnaDataList) {
                if (dlnaDataList != null) {
                    dlnaDataList.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 0 only if an exception was caught.
     */
    public int getDlnaDataSize() {
        try {
            synchronized (dlnaDataList) {
                if (dlnaDataList != null) {
                    return dlnaDataList.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
