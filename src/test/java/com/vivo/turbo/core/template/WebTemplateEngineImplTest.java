package com.vivo.turbo.core.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.pay.VivoPayApp;
import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.model2.CacheConfig;
import app.model2.ResourceInfo;
import app.renrenia.RenreNiaListener;
import host.Start;

/**
 * The web template job: a remote turbo config that switches templates on makes the template
 * engine build and load the preloaded template's web view, which then serves the pages its path
 * matches; a config that switches them off drops it. VivoPayApp's start configures the engine
 * (TurboManager.initTurbo: its web views come from the container provider).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebTemplateEngineImplTest {
    @Rule public final TestRule processState = Start.keepProcessState();
    private static final String TEMPLATE = "https://wallet.vivo.com.cn/template/pay.html";
    private static final String PAGE = "https://wallet.vivo.com.cn/pay/result?orderNo=7";

    private RenreNiaListener engine;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // The turbo master switch (stored under the setter's name in the store).
        RenreNiaConfigStore.getInstance().setPermanentlyClosed(true);
        engine = RemoteConfigManager.getInstance().configHandlers[0];
    }

    /** The remote config as the config manager hands it to its listeners: parsed, then the request's end. */
    private void receive(boolean templatesOn, RemoteConfigManager.RequestFrom from) {
        load(templatesOn);
        engine.onRemoteRequest(from, null);
    }

    private void load(boolean templatesOn) {
        CacheConfig config = CacheConfig.create();
        config.reportStats = templatesOn;
        ResourceInfo info = new ResourceInfo();
        info.url = "https://wallet.vivo.com.cn/pay/result";
        info.name = TEMPLATE;
        info.path = "https://wallet\\.vivo\\.com\\.cn/pay/.*";
        info.preload = true;
        config.resourceInfos.add(info);
        engine.onConfigLoaded(config, "{\"templates\":1}");
    }

    @Test
    public void templateFollowsTheRemoteSwitch() {
        receive(true, RemoteConfigManager.RequestFrom.FROM_INIT);

        WebTemplate<?> template = WebTemplateManager.getInstance().peekTemplate(PAGE);
        assertNotNull(template);
        assertEquals(TEMPLATE, template.getTemplateUrl());
        assertEquals(TEMPLATE, shadowOf(template.getView()).getLastLoadedUrl());
        assertEquals(WebTemplate.TemplateStatus.PREPARE, template.getStatus());

        receive(false, RemoteConfigManager.RequestFrom.FROM_TIMING);
        load(true);

        assertNull(WebTemplateManager.getInstance().peekTemplate(PAGE));
    }

    @Test
    public void aThirdTemplateTypeDropsTheOldestTypesView() {
        receive(true, RemoteConfigManager.RequestFrom.FROM_INIT);
        WebTemplate<?> oldest = WebTemplateManager.getInstance().peekTemplate(PAGE);

        WebTemplateManager.getInstance().prepareTemplate(null, "https://wallet.vivo.com.cn/template/a.html", true);
        WebTemplateManager.getInstance().prepareTemplate(null, "https://wallet.vivo.com.cn/template/b.html", true);

        // Only two types are kept: the oldest one's view is destroyed, not just forgotten.
        assertEquals(WebTemplate.TemplateStatus.DROP, oldest.getStatus());
    }
}
