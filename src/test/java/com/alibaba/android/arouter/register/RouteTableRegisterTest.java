package com.alibaba.android.arouter.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.service.verifypwd.PwdInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Set;

/**
 * The route tables that the start registers before ARouter.init, where no dex can be scanned.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTableRegisterTest {

    @Test
    public void registeredTablesResolveTheirRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter.init compares the app's version name with the last one it saw; the manifest
        // built here gives none.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Set<String> tables = RouteTableRegister.registerAll();
        assertTrue(tables.contains("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi"));
        ARouter.init(app);
        // ARouter's own interceptor service is reached only through its registered root table.
        assertNotNull(ARouter.getInstance().navigation(InterceptorService.class));
        // an app route reaches its activity through its module's root and group tables
        Postcard card = ARouter.getInstance().build("/verify_pwd/pwdinput_activity");
        LogisticsCenter.completion(card);
        assertEquals(PwdInputActivity.class, card.getDestination());
    }
}
