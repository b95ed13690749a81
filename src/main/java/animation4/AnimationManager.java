/*
 * Keeps template groups by integer id and starts, restarts or cancels them through a dispatcher.
 * Starting sends a fresh copy of the template to the dispatcher, and templates themselves are
 * never advanced. The dispatcher can be replaced, so several managers can share one frame loop,
 * with cancellation filtered by the owning manager.
 */
package animation4;

import java.util.HashMap;

public class AnimationManager {
	private AnimationDispatcher dispatcher = new AnimationDispatcher();
	private final HashMap<Integer, AnimationGroup> groups = new HashMap<>();

	// 将该动画添加到默认分组（0）
	public void addAnimation(AnimationConfig config) {
		addAnimation(0, config);
	}

	public void addAnimation(int groupId, AnimationConfig config) {
		if (config == null) {
			return;
		}
		AnimationGroup group = groups.get(groupId);
		if (group == null) {
			group = new AnimationGroup(this);
			groups.put(groupId, group);
		}
		group.addConfig(config);
	}

	public void removeAnimation(int groupId, AnimationConfig config) {
		if (config == null) {
			return;
		}
		AnimationGroup group = groups.get(groupId);
		if (group != null) {
			group.removeConfig(config);
		}
	}

	public void startGroup(int groupId) {
		AnimationGroup group = groups.get(groupId);
		if (group != null) {
			// Both calls post to the same handler, so every group this manager owns is removed
			// before the new copy is added.
			dispatcher.cancelAnimations(this);
			dispatcher.addGroup(group.copy());
		}
	}

	public void startDefaultGroup() {
		startGroup(0);
	}

	public void restartGroup(int groupId) {
		AnimationGroup group = groups.get(groupId);
		if (group != null) {
			// Stops only earlier copies of this group and leaves the manager's other groups
			// running.
			dispatcher.cancelGroup(group);
			dispatcher.addGroup(group.copy());
		}
	}

	public void setFrameListener(FrameListener listener) {
		dispatcher.frameListener = listener;
	}

	public void setFrameRate(int rate) {
		dispatcher.setFrameRate(rate);
	}

	public void cancelGroup(int groupId) {
		AnimationGroup group = groups.get(groupId);
		if (group != null) {
			dispatcher.cancelGroup(group);
		}
	}

	public AnimationManager() {
	}

	public void cancelAll() {
		dispatcher.cancelAnimations(this);
	}

	public void setDispatcher(AnimationDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public AnimationDispatcher getDispatcher() {
		return dispatcher;
	}

	public void addAnimation2(AnimationConfig builder) {
		addAnimation(0, builder);
	}

	public interface FrameListener {
		public void onFrame(long timeSpan);
	}
}
