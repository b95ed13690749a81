package com.vivo.ic.crashcollector.compat;

import android.os.Build;
import android.os.Message;

/**
 * Picks the ActivityFinisher that the running Android version's activity manager allows, and
 * finishes the activity whose main-thread message crashed.
 */
public final class RomVersionHelper implements CrashReporter {
    private final ActivityFinisher finisher;

    /**
     * The finisher is chosen once per instance from SDK_INT, checking the highest level first, so
     * API 27 gets ActivityManagerServiceFinisher and API 22 gets
     * ActivityManagerNativeFinisherWithFlag.
     */
    public RomVersionHelper() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            finisher = new ClientTransactionFinisher();
        } else if (sdk >= 26) {
            finisher = new ActivityManagerServiceFinisher();
        } else if (sdk >= 24) {
            finisher = new ActivityManagerNativeArg1Finisher();
        } else if (sdk >= 21) {
            finisher = new ActivityManagerNativeFinisherWithFlag();
        } else {
            finisher = new ActivityManagerNativeFinisher();
        }
    }

    /**
     * Each lifecycle step always maps to the same finisher method, and only launch goes through
     * the token path.
     */
    @Override
    public void reportLaunchCrash(Message message) {
        finisher.finishFromToken(message);
    }

    @Override
    public void reportPauseCrash(Message message) {
        finisher.finishFromMessage(message);
    }

    @Override
    public void reportStopCrash(Message message) {
        finisher.finishFromMessageAlt(message);
    }

    @Override
    public void reportResumeCrash(Message message) {
        finisher.finishFromMessageFallback(message);
    }
}
