/*
 * An event that formats its mFrom field into toString; nothing in this class assigns mFrom.
 */
package app.event2;

public class SecurityGuestDialogEvent {
    private String mFrom;

    @Override
    public String toString() {
        return "SecurityGuestDialogEvent{mFrom='" + this.mFrom + '\'' + '}';
    }
}
