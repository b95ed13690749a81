/*
 * Holds the configs of one animation set and steps them all against a shared clock. The dispatcher
 * calls start once and then advance on each processed frame with that frame's time. advance
 * accumulates elapsed milliseconds, computes each running config's fraction, wraps it for repeats
 * and feeds the listeners. It returns true once no config is still running. copy produces the
 * instance the dispatcher actually runs and keeps a link back to its template.
 */
package animation4;

import android.animation.ObjectAnimator;

import java.util.ArrayList;

public class AnimationGroup {
	private ArrayList<AnimationConfig> configs = new ArrayList<>();
	private AnimationManager manager;
	private long lastTime = 0;
	private long totalTime = 0;
	private AnimationGroup parent = null;

	public AnimationGroup(AnimationManager manager) {
		this.manager = manager;
	}

	private float wrapFraction(AnimationConfig config, float fraction) {
		if (fraction <= 1f) {
			return fraction;
		}

		// With fraction 2.3, RESTART returns 0.3, and the other mode returns 0.3 on even passes;
		// with 1.3 it returns 1 - 0.3 = 0.7 on odd passes. Without repeats the value is clamped to
		// 1.
		if (config.repeatCount > 0 || config.repeatCount == ObjectAnimator.INFINITE) {
			if (config.repeatMode == ObjectAnimator.RESTART) {
				return fraction - (float) Math.floor(fraction);
			}
			int steps = (int) Math.floor(fraction);
			if (steps % 2 == 0) {
				return fraction - (float) Math.floor(fraction);
			}
			return 1f - (fraction - (float) Math.floor(fraction));
		}
		return 1f;
	}

	/**
	 * Finite repeats end at fraction >= repeatCount + 1. INFINITE never ends.
	 */
	private boolean isFinished(AnimationConfig config, float fraction) {
		if (fraction < 1f) {
			return false;
		}
		if (config.repeatCount > 0) {
			// A repeatCount of 2 ends at fraction 3, after three passes.
			return fraction >= config.repeatCount + 1f;
		}
		return config.repeatCount != ObjectAnimator.INFINITE;
	}

	public void start() {
		for (AnimationConfig config : configs) {
			config.running = true;
			config.elapsed = 0;
			if (config.startListener != null) {
				config.startListener.onStart();
			}
		}
	}

	public void addConfig(AnimationConfig config) {
		if (config != null) {
			if (configs.contains(config)) {
				return;
			}
			configs.add(config);
		}
	}

	public void removeConfig(AnimationConfig config) {
		if (config != null) {
			configs.remove(config);
		}
	}


	public boolean advance(long timeNs) {
		int timeSpan = 0;
		if (lastTime != 0) {
			// The first frame only records lastTime, so timing starts at 0 from it; later gaps are
			// truncated to whole milliseconds.
			timeSpan = (int) ((timeNs - lastTime) / 1e6);
			totalTime += timeSpan;
		}
		lastTime = timeNs;

		boolean finish = true;
		for (AnimationConfig config : configs) {
			if (!config.running) {
				continue;
			}
			float fraction = totalTime < config.startTime ? 0 : (totalTime - config.startTime) * 1f / config.duration;
			if (config.progressListener != null) {
				config.progressListener.onProgress(config.interpolator.getInterpolation(wrapFraction(config, fraction)));
			} else if (config.updateListener != null) {
				config.updateListener.onUpdate(config.interpolator.getInterpolation(wrapFraction(config, fraction)), timeSpan);
			}
			if (isFinished(config, fraction)) {
				config.running = false;
				if (config.endListener != null) {
					config.endListener.onEnd();
				}
			} else {
				finish = false;
			}
		}
		return finish;
	}

	public AnimationGroup copy() {
		AnimationGroup group = new AnimationGroup(manager);
		// Shares the same config objects, so running flags are common to the template and every
		// copy.
		group.configs.addAll(configs);
		group.parent = this;
		return group;
	}

	public AnimationGroup getParent() {
		return parent;
	}

	public AnimationManager getManager() {
		return manager;
	}
}
