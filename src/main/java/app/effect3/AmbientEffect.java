/*
 * A RenderTree that owns an AnimationManager and forwards registration, grouping, playback and
 * cancellation of effects to it, logging each play and stop with the tree's name. The render-mode
 * fields are only stored here for callers to read. isHardwareRequired always returns true, so
 * EffectBinder draws it only on hardware-accelerated canvases.
 */
package app.effect3;

import android.content.Context;

import animation4.AnimationConfig;
import animation4.AnimationDispatcher;
import animation4.AnimationManager;
import app.debug.Logger;
import app.render.RenderTree;

public class AmbientEffect extends RenderTree {

  protected int renderMode;

  /**
   * Paired with renderMode; both are set together through setRenderMode.
   */
  protected boolean softwareOnly = false;

  /**
   * Set by EffectAttacher.attach to the drawable slot it used, 0 to 3.
   */
  private int position;

  /**
   * Created with the effect and never reassigned; every playback call below goes through this one
   * manager.
   */
  private final AnimationManager player = new AnimationManager();

  public AmbientEffect(Context context) {
    super(context);
  }

  public AnimationDispatcher getNode() {
    return player.getDispatcher();
  }

  public void addEffectAt(int index, AnimationConfig e) {
    player.addAnimation(index, e);
  }

  public void addEffect(AnimationConfig e) {
    player.addAnimation2(e);
  }

  public void setListener(AnimationManager.FrameListener listener) {
    player.setFrameListener(listener);
  }

  public boolean isSoftwareOnly() {
    return softwareOnly;
  }

  public int getRenderMode() {
    return renderMode;
  }

  /**
   * A subclass that returns false is also drawn on software canvases, per EffectBinder.draw.
   */
  public boolean isHardwareRequired() {
    return true;
  }

  public void playGroup(int groupId) {
    Logger.debug("BaseCanvasEffect", "play groupId:" + groupId + " id:" + getName());
    player.startGroup(groupId);
  }

  public void play() {
    Logger.debug("BaseCanvasEffect", "play id:" + getName());
    player.startDefaultGroup();
  }

  public void playTogether(int groupId) {
    Logger.debug("BaseCanvasEffect", "playTogether groupId:" + groupId + " id:" + getName());
    player.restartGroup(groupId);
  }

  public void addEffectToGroup(int groupId, AnimationConfig config) {
    player.removeAnimation(groupId, config);
  }

  public void setRenderMode(boolean softwareOnly, int mode) {
    this.softwareOnly = softwareOnly;
    this.renderMode = mode;
  }

  public void removeEffect(AnimationConfig e) {
    player.removeAnimation(0, e);
  }

  public void removeNode(AnimationDispatcher node) {
    player.setDispatcher(node);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void stop() {
    Logger.debug("BaseCanvasEffect", "stop id:" + getName());
    player.cancelAll();
  }

  public void stopGroup(int groupId) {
    Logger.debug("BaseCanvasEffect", "stop groupId:" + groupId + " id:" + getName());
    player.cancelGroup(groupId);
  }
}
