/*
 * Empty marker event that PwdInputPresenter posts on the EventBus after each set-password request
 * fails or gets a response.
 */
package app.pwd.event;

public class PwdRequestDoneEvent {
}
