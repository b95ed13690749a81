package event;

/**
 * EventBus event: the user info request has ended, web pages showing it may reload.
 */
public class UpdateH5Data {
}
