package login;

/**
 * EventBus event: the home screen is to finish.
 */
public class FinishHomeEvent {
}
