package event;

/**
 * EventBus event: automatic bookkeeping was opened, so the pay result page folds its guide away.
 */
public class AutoBillOpenEvent {
}
