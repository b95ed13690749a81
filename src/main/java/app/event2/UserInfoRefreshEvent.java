package app.event2;

/**
 * Posted on the EventBus once the user's info has been fetched again; web pages that show it are
 * told that it changed.
 */
public class UserInfoRefreshEvent {
}
