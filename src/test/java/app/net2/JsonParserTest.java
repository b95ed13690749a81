package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.pointsdk.net.base.ServerException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope rule of the data loader: only code 0 reaches parseData. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    private final JsonParser<String> parser = new JsonParser<String>() {
        @Override
        protected String parseData(JSONObject jsonObject) {
            return jsonObject.optString("data");
        }
    };

    @Test
    public void codeZeroHandsThePayloadOn() throws Exception {
        assertEquals("card", parser.parse("{\"code\":0,\"data\":\"card\"}"));
    }

    @Test
    public void otherOrMissingCodeFailsWithThatCode() throws Exception {
        assertServerError("{\"code\":10003,\"data\":\"card\"}", 10003);
        // A missing code counts as -1.
        assertServerError("{\"data\":\"card\"}", -1);
    }

    private void assertServerError(String response, int expectedCode) throws Exception {
        try {
            parser.parse(response);
            // fail() throws AssertionError, which the catch below does not take, so a parse that
            // succeeds fails the test.
            fail("no ServerException for " + response);
        } catch (ServerException e) {
            assertEquals(expectedCode, e.getCode());
        }
    }
}
