/*
 * Activity base class that republishes each lifecycle callback as an ActivityEvent on a
 * BehaviorSubject, so RxJava streams can be stopped at a chosen event. bindUntilEvent passes that
 * subject and event to LifecycleUtils to build the transformer, and compose binds to DESTROY.
 * CREATE, START and RESUME are emitted after the superclass call, while PAUSE, STOP and DESTROY
 * are emitted before it, so subscribers learn of teardown before the superclass runs it.
 */
package com.vivo.app.component.http.lifecycle;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

import image.LifecycleTransformer;
import image.LifecycleTransformerProvider;
import image.LifecycleUtils;

public class VivoHttpActivity extends AppCompatActivity implements LifecycleTransformerProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a binding made late
     * still sees the current stage.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return LifecycleUtils.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> compose() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Overrides must call super, otherwise CREATE is never pushed to the subject.
     */
    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

}
