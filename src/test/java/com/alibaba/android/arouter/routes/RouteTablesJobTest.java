package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import host.Start;

/** The route tables that the start registers: each activity route reaches a page of the manifest, and a route opens its page. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void everyActivityRouteIsAPageOfTheAppAndTheRedPacketRouteOpensItsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routes must be set up before the tables are read.
        Start.bootWithRoutes(app);
        int activities = 0;
        // Only the root tables list groups. Group and provider tables are reached through them or
        // skipped.
        for (String table : RouteTableRegister.registerAll()) {
            if (!table.contains("$$Root$$")) {
                continue;
            }
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(table).newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                Map<String, RouteMeta> routes = new HashMap<>();
                group.newInstance().loadInto(routes);
                for (RouteMeta route : routes.values()) {
                    if (route.getType() == RouteType.ACTIVITY) {
                        activities++;
                        // A null resolve means the destination is not in the manifest. The path
                        // names the failing route.
                        assertNotNull(route.getPath(), app.getPackageManager().resolveActivity(new Intent(app, route.getDestination()), 0));
                    }
                }
            }
        }
        // Guards against an empty registry, which would let the loop above pass with nothing
        // checked.
        assertTrue(activities > 30);

        // the red packet home's old path, as the app's path replacement hands it on, for a signed-in user
        Start.signInToWallet(app);
        Start.fetchUserInfo();
        ARouter.getInstance().build("/personcenter/red_packet").navigation(app);
        Intent page = null;
        // Navigation can finish asynchronously. Poll up to 250 × 20 ms for the started page.
        for (int i = 0; i < 250 && page == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            page = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(page);
        assertEquals(RedPacketHomeActivity.class.getName(), page.getComponent().getClassName());
    }
}
