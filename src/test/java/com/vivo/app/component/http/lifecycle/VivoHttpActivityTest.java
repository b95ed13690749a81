package com.vivo.app.component.http.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

/**
 * A request bound to the HTTP lifecycle activity: its default binding outlives pause and stop and
 * ends when the activity is destroyed; one bound to an event ends at that event.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoHttpActivityTest {

    @Test
    public void boundRequestsEndAtTheirLifecycleEvent() {
        ActivityController<VivoHttpActivity> controller = Robolectric.buildActivity(VivoHttpActivity.class).setup();
        PublishSubject<String> response = PublishSubject.create();
        // compose() is the default binding, which completes only on destroy.
        TestObserver<String> untilDestroy = response.compose(controller.get().<String>compose()).test();
        TestObserver<String> untilPause = response.compose(controller.get().<String>bindUntilEvent(ActivityEvent.PAUSE)).test();

        response.onNext("first");
        // Pause ends the pause-bound stream; going on to stop shows that the default binding
        // outlives both.
        controller.pause().stop();
        // Only the destroy-bound observer may receive this value.
        response.onNext("second");

        untilPause.assertValues("first").assertComplete();
        untilDestroy.assertValues("first", "second").assertNotComplete();

        controller.destroy();
        // This value is sent after destroy, so no observer may receive it.
        response.onNext("third");
        untilDestroy.assertValues("first", "second").assertComplete();
    }
}
