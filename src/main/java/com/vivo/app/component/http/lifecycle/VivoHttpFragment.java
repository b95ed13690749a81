/*
 * Fragment base class that pushes the matching FragmentEvent into a BehaviorSubject from each
 * lifecycle callback, from onAttach through onDetach. bindUntilEvent passes that subject to
 * LifecycleUtils to build a transformer that ends a stream at the chosen event. Creating stages
 * emit after the superclass call and teardown stages emit before it, the same order the activity
 * base uses.
 */
package com.vivo.app.component.http.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

import image.LifecycleTransformer;
import image.LifecycleTransformerProvider;
import image.LifecycleUtils;

public class VivoHttpFragment extends Fragment implements LifecycleTransformerProvider<FragmentEvent> {
    /**
     * The BehaviorSubject replays the latest event to each new subscriber, so a stream bound
     * mid-lifecycle still knows the current stage.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return LifecycleUtils.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> compose() {
        // compose ends streams at DESTROY_VIEW rather than DESTROY, tying work to the view, which
        // can be destroyed and recreated while the fragment instance lives on, for example on the
        // back stack.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW comes from onViewCreated, which runs only when onCreateView returned a view,
        // so a fragment without a view never emits it.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // PAUSE and every later event are emitted before super, so subscribers are notified while
        // the fragment is still in its previous state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        // DETACH is the last event the subject ever receives for this fragment.
        super.onDetach();
    }
}
