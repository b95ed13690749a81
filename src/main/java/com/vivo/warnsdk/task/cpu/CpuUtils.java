/*
 * Measures CPU usage from the Linux /proc files by reading cumulative jiffy counters twice, 360 ms
 * apart, and turning the deltas into a percentage. getProcessCpuUsage compares the process's own
 * counters with the sum of all fields on the aggregate cpu line. getTotalCpuUsage compares busy
 * time with busy plus idle time, and switches to the per-core lines when the number of cores
 * listed changes between reads. Both return an int percentage truncated toward zero, and -1 when
 * an exception reaches their catch block; each call blocks its caller for the sleep.
 */
package com.vivo.warnsdk.task.cpu;

import com.vivo.warnsdk.utils.LogX;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CpuUtils {

    /**
     * Example: the process gains 3 jiffies while the aggregate line gains 400, giving 0.75
     * percent, which intValue returns as 0.
     */
    public static int getProcessCpuUsage(int pid) {
        Double rate = 0D;
        RandomAccessFile reader = null;
        RandomAccessFile reader2 = null;
        try {
            reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            // The aggregate line begins with "cpu" and two spaces, so splitting on one space
            // leaves an empty token at index 1; summing from index 2 adds every counter.
            String[] toks = load.split(" ");
            double cpu1 = 0.0D;
            for (int i = 2; i < toks.length; ++i) {
                cpu1 += Double.parseDouble(toks[i]);
            }
            reader2 = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            load = reader2.readLine();
            toks = load.split(" ");
            // Indexes 13 to 16 are the process's user and system times plus those of its
            // waited-for children.
            double app1 = (Double.parseDouble(toks[13])
                    + Double.parseDouble(toks[14])
                    + Double.parseDouble(toks[15])
                    + Double.parseDouble(toks[16]));
            try {
                Thread.sleep(360);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seeking back to the start rereads the file, and the kernel regenerates its contents
            // with current counter values.
            reader.seek(0);
            load = reader.readLine();
            reader.close();
            toks = load.split(" ");
            double cpu2 = 0.0D;
            for (int i = 2; i < toks.length; ++i) {
                cpu2 += Double.parseDouble(toks[i]);
            }
            reader2.seek(0);
            load = reader2.readLine();
            toks = load.split(" ");
            double app2 = (Double.parseDouble(toks[13])
                    + Double.parseDouble(toks[14])
                    + Double.parseDouble(toks[15])
                    + Double.parseDouble(toks[16]));
            // If the aggregate total did not change, the division gives NaN or infinity, new
            // BigDecimal then throws NumberFormatException, and the result is -1.
            rate = 100 * (app2 - app1) / (cpu2 - cpu1);
            LogX.d("CpuUtils", "cpu usage: " + rate);
            BigDecimal b = new BigDecimal(rate);
            // Rounds to two decimals before the int conversion truncates.
            rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception ex) {
            LogX.e("Exception", ex);
            rate = -1D;
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e) {
                    LogX.e("close reader Exception", e);
                }
            }
            if (null != reader2) {
                try {
                    reader2.close();
                } catch (Exception e) {
                    LogX.e("close reader2 Exception", e);
                }
            }
        }
        return rate.intValue();
    }

    public static int getTotalCpuUsage() {
        double usage = -1;
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/stat", "r");
            // readCpuTimes consumes the aggregate line, leaving the reader on the per-core lines
            // that readCpuStatLines collects next.
            long[] cur1 = readCpuTimes(reader);
            long idleCur1 = cur1[0];
            long busyCur1 = cur1[1];
            Set<String> cpuLabels = new HashSet<>();
            // 读取所有核实 cpubusytime systime
            Map<String, String> cpuInfosCur1 = new HashMap<>();
            // cpuLabels is shared by both reads, so it ends up holding every core label seen in
            // either read.
            int cpuCnt1 = readCpuStatLines(reader, cpuLabels, cpuInfosCur1);
            Thread.sleep(360);
            reader.seek(0);
            long[] cur2 = readCpuTimes(reader);
            long idleCur2 = cur2[0];
            long busyCur2 = cur2[1];
            // 读取所有核实 cpubusytime systime
            Map<String, String> cpuInfosCur2 = new HashMap<>();
            int cpuCnt2 = readCpuStatLines(reader, cpuLabels, cpuInfosCur2);
            reader.close();
            // core count changed between reads: sum only the cores present in both reads
            if (cpuCnt1 != cpuCnt2) {
                idleCur1 = busyCur1 = idleCur2 = busyCur2 = 0;
                for (String label : cpuLabels) {
                    if (cpuInfosCur1.containsKey(label) && cpuInfosCur2.containsKey(label)) {
                        // Per-core lines have a single space after the label, so index 4 is idle
                        // and indexes 1-3 and 5-10 count as busy, the readCpuTimes layout shifted
                        // by one.
                        String[] s1 = cpuInfosCur1.get(label).split(" ");
                        idleCur1 += parseLongSafe(s1[4]);
                        busyCur1 += parseLongSafe(s1[1]) + parseLongSafe(s1[2])
                                + parseLongSafe(s1[3]) + parseLongSafe(s1[5])
                                + parseLongSafe(s1[6]) + parseLongSafe(s1[7])
                                + parseLongSafe(s1[8]) + parseLongSafe(s1[9])
                                + parseLongSafe(s1[10]);
                        s1 = cpuInfosCur2.get(label).split(" ");
                        idleCur2 += parseLongSafe(s1[4]);
                        busyCur2 += parseLongSafe(s1[1]) + parseLongSafe(s1[2])
                                + parseLongSafe(s1[3]) + parseLongSafe(s1[5])
                                + parseLongSafe(s1[6]) + parseLongSafe(s1[7])
                                + parseLongSafe(s1[8]) + parseLongSafe(s1[9])
                                + parseLongSafe(s1[10]);
                    }
                }
            }
            long total1 = busyCur1 + idleCur1;
            long total2 = busyCur2 + idleCur2;
            long totalTime = total2 - total1;
            // Zero elapsed time leaves usage at -1. Example: busy grows by 90 and total by 360, so
            // 9000 / 360 = 25; long division truncates, so 89 of 360 gives 24.
            if (totalTime != 0) {
                long busyTime = busyCur2 - busyCur1;
                usage = (int) ((busyTime * 100) / (totalTime));
            }
        } catch (Exception e) {
            LogX.e("getCpuUsageRate catch Exception e ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e2) {
                    LogX.e("close Exception", e2);
                }
            }
        }
        return (int) usage;
    }

    /**
     * On the aggregate line, index 5 is the idle counter and the other nine counters from index 2
     * to 11 are summed as busy. A failure leaves zeros and is only logged.
     */
    private static long[] readCpuTimes(RandomAccessFile reader) {
        long[] times = new long[]{0L, 0L};
        try {
            String load = reader.readLine();
            String[] toks = load.split(" ");
            times[0] = parseLongSafe(toks[5]);
            times[1] = parseLongSafe(toks[2]) + parseLongSafe(toks[3])
                    + parseLongSafe(toks[4]) + parseLongSafe(toks[6])
                    + parseLongSafe(toks[7]) + parseLongSafe(toks[8])
                    + parseLongSafe(toks[9]) + parseLongSafe(toks[10])
                    + parseLongSafe(toks[11]);
        } catch (Exception e) {
            LogX.d("getTotalCpuTime error");
        }
        return times;
    }

    /**
     * Collects consecutive lines starting with "cpu", keyed by their first token, until the first
     * other line or end of file, and returns how many it read.
     */
    private static int readCpuStatLines(
            RandomAccessFile reader, Set<String> cpuLabels, Map<String, String> outMap
    ) throws IOException {
        int count = 0;
        String load;
        while ((load = reader.readLine()) != null) {
            if (!load.toLowerCase().startsWith("cpu")) {
                break;
            }
            String[] s = load.split(" ");
            outMap.put(s[0], load);
            cpuLabels.add(s[0]);
            count++;
        }
        return count;
    }

    /**
     * Unparsable or missing text counts as 0 rather than failing the whole reading.
     */
    private static long parseLongSafe(String v) {
        try {
            return Long.parseLong(v);
        } catch (Exception e) {
            LogX.e("getLong catch Exception e ", e);
        }
        return 0;
    }
}
