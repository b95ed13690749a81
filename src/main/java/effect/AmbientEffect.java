package effect;

import android.content.Context;

/**
 * The light effects' name for app.effect3.AmbientEffect: the same effect, with the view size kept
 * from the last setBounds and the id, label and draw-listener names that the light effects call.
 */
public class AmbientEffect extends app.effect3.AmbientEffect {

  protected int viewWidth;
  protected int viewHeight;

  /** Set through setVibrancy; the ambient light gives its new nodes vibrancy while it is on. */
  protected boolean vibrancyEnabled;
  private int vibrancyStyle;

  public AmbientEffect(Context context) {
    super(context);
  }

  /**
   * Keeps the view size; onSizeChanged runs first when the size differs from the last bounds.
   */
  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    // The old size is what onSizeChanged receives. Both values start at 0, so the first non-empty
    // bounds always count as a change.
    int oldWidth = viewWidth;
    int oldHeight = viewHeight;
    viewWidth = right - left;
    viewHeight = bottom - top;
    if (viewWidth != oldWidth || viewHeight != oldHeight) {
      onSizeChanged(viewWidth, viewHeight, oldWidth, oldHeight);
    }
    // The super call comes last, so onSizeChanged sees the new size before the base class takes
    // the bounds.
    super.setBounds(left, top, right, bottom);
  }

  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
  }

  public void refresh() {
    notifyChanged();
  }

  public void stopAnimation() {
    stop();
  }

  public void addRenderer(DrawNode node) {
    addNode(node);
  }

  public String getId() {
    return getName();
  }

  public void setLabel(String label) {
    setText(label);
  }

  public void setLabelPosition(float x, float y) {
    setTextPosition(x, y);
  }

  public void addAnimation(int groupId, animation4.AnimationConfig config) {
    addEffectAt(groupId, config);
  }

  public void addAnimation(animation4.AnimationConfig config) {
    addEffect(config);
  }

  public void addRenderNode(DrawNode node) {
    addNode(node);
  }

  public void setFps(int fps) {
    getNode().setFrameRate(fps);
  }

  /**
   * This only records the flag and the style. It makes no call on the effect or its nodes.
   */
  public void setVibrancy(boolean enable, int styleType) {
    vibrancyEnabled = enable;
    vibrancyStyle = styleType;
  }

  public boolean hasVibrancyEffect() {
    return vibrancyEnabled;
  }

  public int getVibrancyStyle() {
    return vibrancyStyle;
  }

  public void setDrawListener(PreDrawListener listener) {
    setPreDrawListener(listener);
  }
}
