package app.breakpoint;

/**
 * Single callback that receives a BreakPointInfo describing a breakpoint to apply.
 */
public interface BreakPointListener {
    void onBreakPointChange(BreakPointInfo gridOp);
}
