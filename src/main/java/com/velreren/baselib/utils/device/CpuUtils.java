/*
 * Reads CPU facts for the running device from Linux sysfs and procfs files, caching most results
 * in static fields so each file is normally read once per process. Core counting lists
 * /sys/devices/system/cpu, and online checks run cat on each core's online file; getOnlineCpuNum
 * combines the two. The frequency getters query core 0 after an isOnline check and divide the raw
 * value by 1024. CPU time sampling reads /proc/stat and this process's /proc/<pid>/stat, and
 * getProcessCpuRate turns two samples into a percentage. Name and model lookups scan /proc/cpuinfo
 * and fall back to a system property or Build.HARDWARE.
 */
package com.velreren.baselib.utils.device;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.velreren.baselib.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.utils.ExceptionUtils;

/**
 * Cpu 相关的工具类<br/>
 * 支持功能: <br/>
 * 1. 获得cpu的核数 <br/>
 * 2. 获得cpu当前频率 <br/>
 * 3. 获得cpu最大频率 <br/>
 * 4. 获得cpu最小频率 <br/>
 * 5. 获得cpu的状态 <br/>
 */
public class CpuUtils {
    private static String TAG = "CpuUtils";

    /**
     * Per-core online cache keyed by core index: 1 means online, 0 means offline or unreadable,
     * and a missing key means not yet checked.
     */
    private static SparseArray<Integer> sCpuOnlineMap = new SparseArray<Integer>();

    /**
     * Stays -1 until getNumCores stores a positive count; a stored 0 is not treated as cached.
     */
    private static int sCpuCoreNum = -1;

    /**
     * Cached value from getMaxCpuFreq; -1 means not read yet, and a failed read leaves it at -1 so
     * the next call reads again.
     */
    private static int sMaxCpuFreq = -1;

    /**
     * Cached value from getMinCpuFreq, with the same -1 rule as sMaxCpuFreq.
     */
    private static int sMinCpuFreq = -1;

    /**
     * Null until getCpuModel resolves a value; after that it is returned without rereading
     * /proc/cpuinfo.
     */
    private static String sCpuModel = null;

    /**
     * Core index queried by every frequency getter.
     */
    private static int CPU_DEFAULT_INDEX = 0;

    /**
     * get online cpu's number
     *
     * @return
     */
    public static int getOnlineCpuNum() {
        int ret = 0;
        int num = getNumCores();
        // Each index below the core count is probed with isOnline, so the first call starts one
        // cat process per core and later calls are answered from sCpuOnlineMap.
        for (int i = 0; i < num; i++) {
            if (isOnline(i)) {
                ret++;
            }
        }

        return ret;
    }

    /**
     * Counts cores that isOnline did not report as online, including cores whose state could not
     * be read; for example, 8 cores with 6 online gives 2.
     */
    public static int getOfLinefCpuNum() {
        return getNumCores() - getOnlineCpuNum();
    }

    /**
     * get cpu's status
     *
     * @param index
     * @return
     */
    public static boolean isOnline(int index) {
        // A cached answer is returned first; the -1 default tells an unchecked index apart from a
        // cached 0.
        if (sCpuOnlineMap.get(index, -1) > -1) {
            return sCpuOnlineMap.get(index) == 1;
        }

        InputStream is = null;
        BufferedReader br = null;
        try {
            // Runs cat as a child process and joins its output lines without separators, so only
            // output that is exactly "1" counts as online.
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu" + index + "/online"};
            ProcessBuilder pb = new ProcessBuilder(args);
            Process proc = pb.start();
            is = proc.getInputStream();
            br = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            String ret = "";
            String temp = null;
            while ((temp = br.readLine()) != null) {
                ret += temp;
            }
            if (ret.equals("1")) {
                sCpuOnlineMap.put(index, 1);
                return true;
            }
        } catch (IOException ex) {
            DebugLog.e(TAG, ex.getMessage().toString());
        } finally {
            FileUtils.silentlyCloseCloseable(is);
            FileUtils.silentlyCloseCloseable(br);
        }

        // An IOException, an empty output or any value other than "1" all end here, so that core
        // is reported offline for the rest of the process.
        sCpuOnlineMap.put(index, 0);
        return false;
    }

    /**
     * get the max frequency of the cpu
     *
     * @return
     */
    public static int getMaxCpuFreq() {
        // Only a successful parse fills the cache; a failure returns 0 and leaves the field at -1.
        if (sMaxCpuFreq > -1) {
            return sMaxCpuFreq;
        }

        int ret = 0;
        InputStream is = null;
        String[] args = {"/system/bin/cat",
                "/sys/devices/system/cpu/cpu" + CPU_DEFAULT_INDEX
                        + "/cpufreq/cpuinfo_max_freq"};

        if (!isOnline(CPU_DEFAULT_INDEX)) {
            args[1] = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        }

        try {
            ProcessBuilder pb = new ProcessBuilder(args);
            Process proc = pb.start();
            is = proc.getInputStream();
            // Output is read in 24-byte chunks and each chunk is decoded whole; unfilled buffer
            // bytes decode to NUL characters, which trim() removes along with the newline because
            // it strips every character up to U+0020.
            byte[] b = new byte[24];
            String text = "";
            while (is.read(b) != -1) {
                text += new String(b);
            }
            // Integer division by 1024 truncates: a raw 1800000 yields 1757.
            ret = Integer.parseInt(text.trim()) / 1024;
            sMaxCpuFreq = ret;
            return ret;
        } catch (IOException ex) {
            DebugLog.e(TAG, ex.getMessage());
            return ret;
        } catch (NumberFormatException ex) {
            DebugLog.e(TAG, ex.getMessage());
            return ret;
        } finally {
            FileUtils.silentlyCloseCloseable(is);
        }

    }

    /**
     * get the min frequency of the cpu
     *
     * @return
     */
    public static int getMinCpuFreq() {
        // Uses the same read-once rule as getMaxCpuFreq, applied to cpuinfo_min_freq.
        if (sMinCpuFreq > -1) {
            return sMinCpuFreq;
        }

        int ret = 0;
        InputStream is = null;
        String[] args = {"/system/bin/cat",
                "/sys/devices/system/cpu/cpu" + CPU_DEFAULT_INDEX
                        + "/cpufreq/cpuinfo_min_freq"};

        if (!isOnline(CPU_DEFAULT_INDEX)) {
            args[1] = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
        }
        try {
            ProcessBuilder pb = new ProcessBuilder(args);
            Process proc = pb.start();
            is = proc.getInputStream();
            byte[] b = new byte[24];
            String text = "";
            while (is.read(b) != -1) {
                text += new String(b);
            }
            // For example, a raw 300000 yields 292.
            ret = Integer.parseInt(text.trim()) / 1024;
            sMinCpuFreq = ret;
            return ret;
        } catch (IOException ex) {
            DebugLog.e(TAG, ex.getMessage());
            return ret;
        } catch (NumberFormatException ex) {
            DebugLog.e(TAG, ex.getMessage());
            return ret;
        } finally {
            FileUtils.silentlyCloseCloseable(is);
        }

    }

    /**
     * get current frequency
     *
     * @return
     */
    public static int getCurCpuFreq() {
        // Not cached: every call rereads scaling_cur_freq, and a core 0 that is offline or
        // unreadable yields 0.
        int ret = 0;
        if (!isOnline(CPU_DEFAULT_INDEX)) {
            return ret;
        }
        FileReader fr = null;
        BufferedReader br = null;
        try {
            // Opens the file directly instead of starting cat; only its first line is parsed, then
            // divided by 1024 like the other frequency getters.
            fr = new FileReader(
                    "/sys/devices/system/cpu/" + "cpu" + CPU_DEFAULT_INDEX + "/cpufreq/scaling_cur_freq");
            br = new BufferedReader(fr);
            String text = br.readLine().trim();
            ret = Integer.parseInt(text) / 1024;
            return ret;
        } catch (FileNotFoundException ex) {
            DebugLog.e(TAG, ex.getMessage());
            return ret;
        } catch (IOException ex) {
            DebugLog.e(TAG, ex.getMessage());
            return ret;
        } catch (NumberFormatException ex) {
            DebugLog.e(TAG, ex.getMessage());
            return ret;
        } finally {
            FileUtils.silentlyCloseCloseable(fr);
            FileUtils.silentlyCloseCloseable(br);
        }
    }

    /**
     * get cpu name
     *
     * @return
     */
    public static String getCpuName() {
        // CPU_NAME is assigned on each return path below, so later calls skip the file scan.
        if (CPU_NAME != null) {
            return CPU_NAME;
        }
        String cpuInfoPath = "/proc/cpuinfo";
        String[] cpuInfo = null;
        String hardware = "";
        FileReader fr = null;

        try {
            fr = new FileReader(cpuInfoPath);
        } catch (FileNotFoundException e1) {
            ExceptionUtils.printStackTrace(e1);
            hardware = OSUtils.getSystemProperty(RO_HARDWARE, "");
            CPU_NAME = TextUtils.isEmpty(hardware) ? UNKNOWN : hardware;
            if (!TextUtils.isEmpty(CPU_NAME)) {
                CPU_NAME = CPU_NAME.trim();
            }
            return CPU_NAME;
        }

        BufferedReader in = new BufferedReader(fr);
        String line = "";
        try {
            while ((line = in.readLine()) != null) {
                // The first line that contains "Hardware" anywhere decides the name: the trimmed
                // text after its last colon, so "Hardware\t: ABC123" gives "ABC123".
                if (line.contains("Hardware")) {
                    cpuInfo = line.split(":");
                    if (cpuInfo.length > 0) {
                        CPU_NAME = cpuInfo[cpuInfo.length - 1];
                        if (!TextUtils.isEmpty(CPU_NAME)) {
                            CPU_NAME = CPU_NAME.trim();
                        }
                        return CPU_NAME;
                    } else {
                        CPU_NAME = OSUtils.getSystemProperty(RO_HARDWARE, "");
                        CPU_NAME = TextUtils.isEmpty(CPU_NAME) ? UNKNOWN : CPU_NAME;
                        if (!TextUtils.isEmpty(CPU_NAME)) {
                            CPU_NAME = CPU_NAME.trim();
                        }
                        return CPU_NAME;
                    }
                }
            }
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        // Reached when no line mentions Hardware or reading fails, and uses the same property
        // fallback as the open failure above.
        hardware = OSUtils.getSystemProperty(RO_HARDWARE, "");
        CPU_NAME = TextUtils.isEmpty(hardware) ? UNKNOWN : hardware;
        if (!TextUtils.isEmpty(CPU_NAME)) {
            CPU_NAME = CPU_NAME.trim();
        }
        return CPU_NAME;
    }

    /**
     * get cpu core number
     *
     * @return
     */
    public static int getNumCores() {
        // Only positive counts are cached, so an empty listing is scanned again on the next call.
        if (sCpuCoreNum > 0) {
            return sCpuCoreNum;
        }
        try {
            File dir = new File("/sys/devices/system/cpu/");

            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches requires the whole name to match, so cpu0 through cpu9 are
                    // counted, while cpufreq, cpuidle and cpu10 are not.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });

            // listFiles returns null when the directory cannot be listed, and that case is stored
            // as 1 core.
            sCpuCoreNum = (files != null ? files.length : 1);
            return sCpuCoreNum;
        } catch (SecurityException ex) {
            DebugLog.e(TAG, ex.getMessage());
        }

        // A SecurityException returns 1 without caching it.
        return 1;
    }

    /**
     * Percentage of total CPU time used by this process over a 360 ms window, taken from two
     * samples of getTotalCpuTime and getAppCpuTime; the calling thread blocks for that window. For
     * example, a process delta of 9 ticks against a total delta of 300 gives "3.00".
     */
    public static String getProcessCpuRate() {
        float totalCpuTime1 = getTotalCpuTime();

        float processCpuTime1 = getAppCpuTime();

        try {
            // An interrupt ends the wait early; it is logged and the second sample is taken at
            // once.
            Thread.sleep(360);
        } catch (InterruptedException e) {
            DebugLog.e(TAG, e.getMessage());
        }

        float totalCpuTime2 = getTotalCpuTime();
        float processCpuTime2 = getAppCpuTime();

        float cpuRate = 100 * (processCpuTime2 - processCpuTime1)
                / (totalCpuTime2 - totalCpuTime1);
        return new DecimalFormat("##0.00").format(cpuRate);
    }

    /**
     * Sums the first seven counters of the aggregate cpu line in /proc/stat, or returns 0 on a
     * read or parse failure.
     */
    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            // The line starts with "cpu" followed by two spaces, so split(" ") leaves an empty
            // token at index 1; indices 2 to 8 then hold user, nice, system, idle, iowait, irq and
            // softirq.
            cpuInfos = load.split(" ");

            return Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3])
                    + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6])
                    + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7])
                    + Long.parseLong(cpuInfos[8]);
        } catch (IOException ex) {
            DebugLog.e(TAG, ex.getMessage());
        } catch (NumberFormatException ex) {
            DebugLog.e(TAG, ex.getMessage());
        } finally {
            FileUtils.silentlyCloseCloseable(reader);
        }

        return 0;
    }

    /**
     * Returns this process's CPU ticks from /proc/<pid>/stat, or 0 on failure.
     */
    public static long getAppCpuTime() {

        String[] cpuInfos = null;

        BufferedReader reader = null;

        try {

            int pid = android.os.Process.myPid();

            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);

            String load = reader.readLine();

            cpuInfos = load.split(" ");

            // Zero-based tokens 13 to 16 are utime, stime, cutime and cstime, so the sum includes
            // time used by waited-for children.
            return Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])

                    + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);

        } catch (IOException ex) {

            DebugLog.e(TAG, ex.getMessage());

        } catch (final NumberFormatException e) {

            ExceptionUtils.printStackTrace(e);

        } finally {
            FileUtils.silentlyCloseCloseable(reader);

        }

        return 0;

    }

    /**
     * get cpu model name
     *
     * @return
     */
    public static String getCpuModel() {
        if (sCpuModel != null) {
            return sCpuModel;
        }

        try {
            for (String line : readFileLines("/proc/cpuinfo")) {
                String[] ss = line.split(":");
                // The first line with exactly one colon whose key is Hardware or model name wins,
                // so "model name : ARMv7 Processor rev 4" gives "ARMv7 Processor rev 4"; lines
                // with more colons are skipped.
                if (2 == ss.length) {
                    String n = ss[0].trim();
                    String v = ss[1].trim();
                    if (TextUtils.equals("Hardware", n)
                            || TextUtils.equals("model name", n)) {
                        sCpuModel = v;
                        return sCpuModel;
                    }
                }
            }
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        }

        // With no match or a read error, Build.HARDWARE is used and an empty value becomes "-";
        // this result is cached as well, so the file is not read again.
        sCpuModel = StringUtils.isEmpty(Build.HARDWARE) ? "-" : Build.HARDWARE;
        return sCpuModel;
    }

    /**
     * 逐行读取文件
     *
     * @param path
     * @return
     * @throws IOException
     */
    public static List<String> readFileLines(String path) throws IOException {
        List<String> result = new ArrayList<String>();
        File f = new File(path);

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));

            String line = "";
            while ((line = reader.readLine()) != null) {
                // Empty lines are dropped, so the list holds only lines with content.
                if (line.isEmpty()) {
                    continue;
                }

                result.add(line);
            }
        } catch (IOException e) {
            // Rethrows the error wrapped, so callers see an IOException whose cause is the
            // original one.
            throw new IOException(e);
        } finally {
            FileUtils.silentlyCloseCloseable(reader);
        }
        return result;
    }

    /**
     * Cache for getCpuName; null means the name has not been resolved yet.
     */
    private static String CPU_NAME = null;

    /**
     * Fallback name used when neither /proc/cpuinfo nor ro.hardware supplies one.
     */
    private static final String UNKNOWN = "unknown";

    /**
     * System property key that getCpuName reads as its fallback source.
     */
    private static final String RO_HARDWARE = "ro.hardware";
}
