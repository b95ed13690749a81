package guide;

/**
 * Handed to the bookkeeping module with its bill guide dialog; the callers give it no members.
 */
public interface BillGuideCallback {
}
