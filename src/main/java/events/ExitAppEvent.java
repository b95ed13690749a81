package events;

/**
 * EventBus event: the upgrade library asks the app to exit (a forced upgrade was refused).
 */
public class ExitAppEvent {
}
