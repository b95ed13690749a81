package flow;

/**
 * Marks an activity that stands in a flow between two screens (the SDK and login transfers, the
 * cashier): it holds no members, the activities only declare it.
 */
public interface FlowShader {
}
