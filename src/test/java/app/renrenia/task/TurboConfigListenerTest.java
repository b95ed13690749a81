package app.renrenia.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model2.CacheConfig;
import app.renrenia.RenreNiaConfiguration;
import app.renrenia.RenreNiaListener;

/** The remote turbo config's offline mode switches parallel loading of a page's requests on and off. */
@RunWith(RobolectricTestRunner.class)
public class TurboConfigListenerTest {
    private RenreNiaListener turbo;

    @Before
    public void setUp() {
        RenreNiaConfiguration.getInstance().applyBuilder(new RenreNiaConfiguration.RenreNiaBuilder(
                RuntimeEnvironment.getApplication()).setContainerProvider(CommonWebView::new));
        // The turbo master switch (stored under the setter's name in the store).
        RenreNiaConfigStore.getInstance().setPermanentlyClosed(true);
        turbo = RemoteConfigManager.getInstance().configHandlers[4];
    }

    @After
    public void tearDown() {
        turbo.onReset();
        RenreNiaConfigStore.getInstance().setPermanentlyClosed(false);
    }

    private boolean loadConfig(boolean offlineMode) {
        CacheConfig config = CacheConfig.create();
        config.offlineMode = offlineMode;
        // The config also sets the gates: a memory limit of 1 GB, which every machine passes.
        config.preloadThreads = 1;
        turbo.onConfigLoaded(config, "{\"offline\":1}");
        return RenreNiaConfigStore.getInstance().isParallelLoadEnabled();
    }

    @Test
    public void aLaterConfigTurnsParallelLoadingOffAgain() {
        assertTrue(loadConfig(true));
        assertFalse(loadConfig(false));
    }
}
