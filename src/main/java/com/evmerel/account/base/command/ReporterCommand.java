/*
 * Packs a reporting event into request params: its id, start time, duration and a nested bundle of
 * extra parameters. handleResult is empty, and doCommand cancels the command as soon as the base
 * dispatch returns, so no reply is read.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.utils.AccountLog;

public class ReporterCommand extends Command {

    public String eventId;

    public String startTime;

    public String duration;

    public Bundle singleParams;

    public ReporterCommand(String eventId, String startTime, String duration, Bundle singleParams) {
        this.eventId = eventId;
        this.startTime = startTime;
        this.duration = duration;
        this.singleParams = singleParams;
    }

    @Override
    public void prepareParams(Bundle params) {
        AccountLog.i(tag, "appendParams");
        params.putString("eventId", eventId);
        params.putString("startTime", startTime);
        params.putString("duration", duration);
        params.putBundle("singleParams", singleParams);
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
    }

    @Override
    public void doCommand() {
        super.doCommand();
        // Runs after super.doCommand(), so the request is dispatched before the command is
        // cancelled.
        cancel();
    }

    @Override
    public String getCommandType() {
        return "reporterHelper";
    }
}
