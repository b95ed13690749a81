package com.vivo.expose.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposeTrackerTest {

    private final List<String> labels = new ArrayList<>();
    private final List<HashMap<String, String>> reports = new ArrayList<>();

    @After
    public void clearReporter() {
        ExposeItem.setReporter(null);
    }

    @Test
    public void anExposedListItemIsReportedOnceWithItsAnalytics() throws Exception {
        ExposeItem.setReporter(new ExposeReporter() {
            @Override
            public String getToken() {
                return null;
            }

            @Override
            public HashMap<String, String> getExtraParams() {
                return null;
            }

            @Override
            public void reportStat(String type, HashMap<String, String> datas, String extraParams) {
            }

            @Override
            public void reportItem(ExposeItem item, String identifier) {
            }

            @Override
            public void reportAppData(ExposeAppData appData, boolean needEncrypt) {
            }

            @Override
            public void reportAnalytics(String label, HashMap<String, String> analytics) {
                labels.add(label);
                reports.add(analytics);
            }

            @Override
            public void reportEvent(String eventId, String eventValue, HashMap<String, String> reportParams) {
            }
        });
        ExposeItem item = new ExposeItem("card_list").withEvent("card_expose", "A01|10");
        ExposeAppData card = new ExposeAppData();
        card.putAnalytics("card_id", "62");
        ExposeTracker tracker = new ExposeTracker();

        tracker.recordExposure(item, null, card, () -> card);
        tracker.recordExposure(item, null, card, () -> card);
        tracker.flush();

        assertEquals(1, labels.size());
        assertEquals("card_expose", labels.get(0));
        JSONObject exposure = new JSONObject(reports.get(0).get("exposure"));
        assertEquals("A01|10", exposure.getString("name"));
        JSONArray entries = exposure.getJSONArray("value");
        assertEquals(1, entries.length());
        assertEquals("62", entries.getJSONObject(0).getString("card_id"));
    }

    @Test
    public void aSecondFlushReportsOnlyWhatWasExposedSince() {
        ExposeItem.setReporter((ExposeReporter) Proxy.newProxyInstance(ExposeReporter.class.getClassLoader(),
                new Class<?>[]{ExposeReporter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("reportAnalytics")) {
                        labels.add((String) args[0]);
                    }
                    return null;
                }));
        ExposeItem item = new ExposeItem("card_list").withEvent("card_expose", "A01|10");
        ExposeAppData card = new ExposeAppData();
        card.putAnalytics("card_id", "62");
        ExposeTracker tracker = new ExposeTracker();

        tracker.recordExposure(item, null, card, () -> card);
        tracker.flush();
        tracker.flush();

        assertEquals(1, labels.size());
    }
}
