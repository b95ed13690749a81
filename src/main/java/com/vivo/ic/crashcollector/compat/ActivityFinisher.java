package com.vivo.ic.crashcollector.compat;

import android.os.Message;

/**
 * Finishes the activity that a main-thread message which crashed was about, in the way that the
 * running Android version's activity manager allows.
 */
public interface ActivityFinisher {
    void finishFromMessage(Message message);

    /**
     * RomVersionHelper uses this one for launch crashes; the other three serve pause, stop and
     * resume.
     */
    void finishFromToken(Message message);

    void finishFromMessageAlt(Message message);

    void finishFromMessageFallback(Message message);
}
