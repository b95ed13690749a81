/*
 * Captures an Intent's extras Bundle together with a source string; a null Intent leaves extras
 * null, and the source is still recorded.
 */
package app.event2;

import android.content.Intent;
import android.os.Bundle;

public class IntentParams {
    public Bundle extras;
    public String source;

    public IntentParams(Intent intent, String source) {
        if (intent != null) {
            extras = intent.getExtras();
        }
        this.source = source;
    }
}
