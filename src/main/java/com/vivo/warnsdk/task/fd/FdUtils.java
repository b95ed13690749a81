/*
 * Static helpers that read descriptor data from the process's procfs entries for FdTask. listFds
 * lists /proc/<pid>/fd and getMaxFdCount reads the soft open-file limit from /proc/<pid>/limits.
 * countFdTypes resolves each descriptor link and tallies it by prefix, and mapToJson and
 * topTypesJson turn that tally into report strings. topTypesJson depends on the descending order
 * that countFdTypes leaves in its LinkedHashMap.
 */
package com.vivo.warnsdk.task.fd;

import android.system.Os;
import android.text.TextUtils;

import com.vivo.warnsdk.constants.WarnSdkConstant;
import com.vivo.warnsdk.utils.LogX;
import com.vivo.warnsdk.utils.ShellUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FdUtils {

    /**
     * Each entry is a symbolic link, one per open descriptor. File.listFiles returns null if the
     * directory cannot be read, and FdTask treats that as a failed sample.
     */
    public static File[] listFds() {
        int pid = android.os.Process.myPid();
        File dir = new File("/proc/" + pid + "/fd");
        File[] fds = dir.listFiles();
        return fds;
    }

    /**
     * 把Map转换为json格式
     */
    public static String mapToJson(Map<String, Integer> inMap) {
        // Returns an empty string when the conversion throws.
        String resultJson = "";
        try {
            JSONObject object = new JSONObject(inMap);
            resultJson = object.toString();
        } catch (Exception e) {
            LogX.e("FdUtils", "map2json exception");
        }
        return resultJson;
    }

    /**
     * Returns an empty map for null or empty input; otherwise it returns a LinkedHashMap ordered
     * by count, highest first.
     */
    public static Map<String, Integer> countFdTypes(File[] lists) {
        Map<String, Integer> map = new HashMap<>();
        if (lists != null && lists.length != 0) {
            File[] files = lists;
            int num = lists.length;

            for (int i = 0; i < num; ++i) {
                File f = files[i];
                try {
                    String path = f.getAbsolutePath();
                    // If a descriptor closes between listing and this call, readlink throws; that
                    // entry is logged and skipped.
                    String link = Os.readlink(path);
                    if (!TextUtils.isEmpty(link)) {
                        String[] types = WarnSdkConstant.FD.FD_TYPES;
                        int typeCount = types.length;

                        for (int j = 0; j < typeCount; ++j) {
                            String type = types[j];
                            // Only the first matching prefix in FD_TYPES is counted, and links
                            // that match none are left out, so the counts can sum to less than the
                            // descriptor total.
                            if (link.startsWith(type)) {
                                if (map.containsKey(type)) {
                                    map.put(type, map.get(type) + 1);
                                } else {
                                    map.put(type, 1);
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogX.e("FdUtils", "readlink error : " + f.getAbsolutePath());
                }
            }

            // 按数量从多到少排序
            List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
                    return entry2.getValue() - entry1.getValue();
                }
            });
            // The LinkedHashMap keeps the sorted order for callers that iterate it.
            map = new LinkedHashMap<>();
            Iterator<Map.Entry<String, Integer>> iterator = list.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    /**
     * Takes at most the first three keys in iteration order; a map of four types yields a JSON
     * array of its first three names. Null gives an empty string and an empty map gives [].
     */
    public static String topTypesJson(Map<String, Integer> fdMap) {
        if (fdMap == null) {
            return "";
        }
        int size = fdMap.size();
        int minValue = Math.min(size, 3);
        JSONArray jsonArray = new JSONArray();
        int count = 0;
        for (Map.Entry<String, Integer> entry : fdMap.entrySet()) {
            if (count < minValue) {
                jsonArray.put(entry.getKey());
            } else {
                break;
            }
            count++;
        }
        return jsonArray.toString();
    }

    /**
     * Returns the field as a string, or an empty string when the file, the line or the field
     * cannot be read.
     */
    public static String getMaxFdCount() {
        String limit = "";

        RandomAccessFile reader = null;

        try {
            reader = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/limits", "r");
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.contains("Max open files")) {
                    // 按单个空格切分后，第 14 段为软限制
                    String[] tmps = line.split(" ");
                    // An index past the end of the split array throws and is handled like any read
                    // error, which leaves limit empty.
                    limit = tmps[14];
                    break;
                }
            }
        } catch (Exception e) {
            LogX.e("FdUtils", "getMaxFDCount error");
        } finally {
            // The reader is closed on every path, including after an exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return limit;
    }

    /**
     * 通过 shell 命令 readlink 获取链接目标
     */
    private static String readLinkShell(String cmd) {
        // Runs readlink on the given path through ShellUtils and returns its success output, or an
        // empty string when there is none.
        cmd = "readlink " + cmd;
        ShellUtils.CommandResult result = ShellUtils.execCommand(cmd, false);
        if (TextUtils.isEmpty(result.successMsg)) {
            LogX.e("FdUtils", "readLink : error");
            return "";
        } else {
            LogX.d("FdUtils", "readLink : " + result.successMsg);
            return result.successMsg;
        }
    }


}
