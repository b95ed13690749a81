package com.vivo.vmix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VmixMockActivityTest {

    @Test
    public void viewsLifecycleAndLaunchesGoToThePageHostSetOnIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        View child = new View(host);
        child.setId(View.generateViewId());
        root.addView(child);
        VmixMockActivity mock = new VmixMockActivity();
        mock.setContext(host);
        mock.setLifecycleOwner(host);
        mock.setRootView(root);

        assertSame(child, mock.findViewById(child.getId()));
        assertEquals(Lifecycle.State.RESUMED, mock.getLifecycle().getCurrentState());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        mock.startActivityForResult(intent, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertSame(intent, started.intent);
        assertEquals(7, started.requestCode);
    }
}
