/*
 * Runs animation groups on the main thread's Choreographer. addGroup, cancelAnimations and
 * cancelGroup post their changes to a main-looper Handler, so the group list changes only on that
 * thread and in call order. While any group remains, each frame callback reposts itself, and
 * groups whose advance reports completion are removed. When the list empties, the loop stops until
 * the next add.
 */
package animation4;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;

import app.debug.Logger;
import app.debug.Trace2;

public class AnimationDispatcher {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<AnimationGroup> groups = new ArrayList<>();
	/**
	 * Minimum gap between processed frames in milliseconds; 0 processes every vsync.
	 */
	protected float frameInterval = 0;
	private long lastFrameTime = 0;
	private boolean scheduled = false;
	protected AnimationManager.FrameListener frameListener = null;

	private final Choreographer.FrameCallback frameCallback = (timeNs) -> {
		doFrame(timeNs);
	};

	private void doFrame(long timeNs) {
		if (!scheduled) {
			return;
		}
		long timeMs = timeNs;
		// The nanosecond difference is converted to milliseconds; frames that arrive sooner than
		// frameInterval are skipped but still keep the callback posted.
		if ((timeMs - lastFrameTime) / 1e6 >= frameInterval) {
			lastFrameTime = timeNs;
			groups.removeIf(group -> group.advance(timeNs));
			if (frameListener != null) {
				frameListener.onFrame(0);
			}
		}

		if (!groups.isEmpty()) {
			postFrameCallback2();
		} else {
			scheduled = false;
		}
	}

	public void setFrameRate(int rate) {
		if (rate > 0) {
			// Rounded down, so 60 fps gives 16 ms; rates above 1000 give 0.
			frameInterval = (float) Math.floor(1000f / (float) rate);
		} else {
			frameInterval = 0;
		}
	}

	private void addGroupNow(AnimationGroup group) {
		groups.add(group);
		group.start();

		// The flag keeps a second callback from being posted while one is already pending.
		if (!scheduled) {
			scheduled = true;
			postFrameCallback2();
		}
	}

	public void addGroup(AnimationGroup group) {
		handler.post(() -> addGroupNow(group));
	}

	private void removeGroupsNow(AnimationManager manager, Runnable endListener) {
		try {
			groups.removeIf((group) -> group.getManager() == manager);
			if (endListener != null) {
				endListener.run();
			}
		} catch (Exception e) {
			Logger.error("AnimationDispatcher", "removeAnimationGroups exception: " + e);
		}
	}

	public void cancelAnimations(AnimationManager manager, Runnable endListener) {
		handler.post(() -> removeGroupsNow(manager, endListener));
	}

	public void cancelAnimations(AnimationManager manager) {
		cancelAnimations(manager, null);
	}

	private void removeGroupNow(AnimationGroup group) {
		try {
			// Matches on parent, so this removes the running copies made from the given template
			// group, not the template itself.
			groups.removeIf((animationGroup) -> animationGroup.getParent() == group);
		} catch (Exception e) {
			Logger.error("AnimationDispatcher", "removeAnimationGroup exception: " + e);
		}
	}

	public void cancelGroup(AnimationGroup group) {
		handler.post(() -> removeGroupNow(group));
	}

	private void postFrameCallback2() {
		Trace2.traceBegin("[LightEffect]AnimationDispatcher#postFrameCallback");
		Choreographer.getInstance().postFrameCallback(frameCallback);
		Trace2.traceEnd();
	}


}
