package metrics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The timing report of one web request: each phase's duration from its stamps. */
@RunWith(RobolectricTestRunner.class)
public class RequestMetricsTest {

    @Test
    public void aRequestsPhasesInTheirOrderAreReportedAsTheirDurations() {
        RequestMetrics timing = new RequestMetrics();
        timing.setCallStart(1000);
        timing.setDnsStart(1010);
        timing.setDnsEnd(1030);
        timing.setRequestHeadStart(1100);
        timing.setRequestHeadEnd(1105);
        timing.setResponseHeaderStartTime(1200);
        timing.setResponseHeaderEnd(1210);
        timing.setResponseBodyStart(1220);
        timing.setResponseBodyEnd(1300);
        timing.setCallEnd(1310);
        HashMap map = timing.toMap();
        assertEquals("20", map.get("dns"));
        assertEquals("5", map.get("requestHead"));
        assertEquals("80", map.get("responseBody"));
        assertEquals("310", map.get("call"));
        assertEquals("100", map.get("ttmb"));
        assertEquals("115", map.get("rtst"));
    }
}
