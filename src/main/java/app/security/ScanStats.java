/*
 * Sends security-center analytics events through DataReporter, each as one event with the current
 * time text and a string parameter map.
 */
package app.security;

import androidx.collection.ArrayMap;

import analytics.DataReporter;

import com.vivo.wallet.base.utils.TimeUtils;

/**
 * 安全中心操作打点
 */
public class ScanStats {


    /**
     * 安全中心item点击打点
     * @param sort
     * @param detailId
     * @param buttonText
     */
    public static void reportDetailClick(int sort,int detailId,String buttonText) {
        // Capacity 3 fits the three parameters, and the ints are turned into strings because the
        // map holds only strings.
        ArrayMap<String, String> paramsArray = new ArrayMap<>(3);
        paramsArray.put("sort", String.valueOf(sort));
        paramsArray.put("detail_id", String.valueOf(detailId));
        paramsArray.put("button_text", buttonText);

        // Each method uses its own event ID, so click events and sort events are reported apart.
        DataReporter.trackSingleEvent("00075|033",
                TimeUtils.getCurrentTimeMillisText(),
                "0",
                paramsArray
        );
    }

    /**
     * 安全中心排序与排序后安全item点击率
     * @param sort
     * @param detailId
     */
    public static void reportSortDetail(int sort,int detailId) {
        // Same shape as reportDetailClick without button_text, and sent under its own event ID.
        ArrayMap<String, String> paramsArray = new ArrayMap<>(3);
        paramsArray.put("sort", String.valueOf(sort));
        paramsArray.put("detail_id", String.valueOf(detailId));

        DataReporter.trackSingleEvent("00074|033",
                TimeUtils.getCurrentTimeMillisText(),
                "0",
                paramsArray
        );
    }
}
