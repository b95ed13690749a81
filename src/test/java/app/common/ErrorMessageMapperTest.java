package app.common;

import static org.junit.Assert.assertEquals;

import com.vivo.robust.ChangeQuickRedirect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageMapperTest {

    @After
    public void unpatch() {
        // changeQuickRedirect is static, so a patch left set would take calls in later tests.
        ErrorMessageMapper.changeQuickRedirect = null;
    }

    @Test
    public void mapsCodesBeforeVerifyCodes() {
        // The same verify code Z1006 maps differently under code 1003 than under code 7 (below),
        // so the code is checked before the verify code.
        assertEquals("验证中断，请重试", ErrorMessageMapper.getErrorMessage(1003, "Z1006"));
        assertEquals("刷脸超时，请退出重试", ErrorMessageMapper.getErrorMessage(0, "Z1005"));
        assertEquals("手机安卓系统版本过低，请升级后重试", ErrorMessageMapper.getErrorMessage(0, "Z1004"));
        // A null verify code gives an empty string, not null.
        assertEquals("", ErrorMessageMapper.getErrorMessage(0, null));
    }

    @Test
    public void aLoadedPatchTakesTheCall() {
        ErrorMessageMapper.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodName, Object[] args) {
                // Claims only calls whose second argument is "Z1000". Every other call runs the
                // method's own mapping, as the Z1006 check below shows.
                return "Z1000".equals(args[1]);
            }

            @Override
            public Object accessDispatch(String methodName, Object[] args) {
                return "patched " + args[0];
            }
        };
        assertEquals("patched 7", ErrorMessageMapper.getErrorMessage(7, "Z1000"));
        assertEquals("多次刷脸超时，请退出重试", ErrorMessageMapper.getErrorMessage(7, "Z1006"));
    }
}
