/*
 * Forwards one security event. prepareParams copies the event's type, id, content, time,
 * importance flag and package name into typed bundle entries. handleResult only logs the returned
 * status and then cancels the command.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.securityevent.BaseSecurityEvent;
import com.evmerel.account.base.utils.AccountLog;

public class SecurityEventCommand extends Command {

    /**
     * Final, so every prepareParams call on this command reads the same event object.
     */
    public final BaseSecurityEvent securityEvent;

    public SecurityEventCommand(BaseSecurityEvent securityEvent) {
        this.securityEvent = securityEvent;
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        int stat = result.getInt("stat", 0);
        AccountLog.e("security_event_client_SecurityEventCommand", "callBack commandID:" + commandId + ", stat : " + stat);
        // Called for every status, success or not, right after the status is logged.
        cancel();
    }

    @Override
    public void doCommand() {
        super.doCommand();
    }

    @Override
    public String getCommandType() {
        return "securityEvent";
    }

    @Override
    public void prepareParams(Bundle params) {
        params.putInt("event_type", securityEvent.getEventType());
        params.putString("event_id", securityEvent.eventId);
        params.putString("content", securityEvent.content);
        params.putLong("event_time", securityEvent.eventTime);
        params.putBoolean("importance", securityEvent.isImportant());
        params.putString("pkg_name", securityEvent.pkgName);
    }
}
