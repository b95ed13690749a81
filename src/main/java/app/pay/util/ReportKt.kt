package app.pay.util

import analytics.DataReporter

/** Reports a result flag together with its failure message. */
fun reportResult(success: Boolean, failMsg: String) {
    val params = mutableMapOf<String, String>()
    // The result flag is sent as the string "1" for success and "0" for failure.
    params["result"] = if (success) "1" else "0"
    params["error_msg"] = failMsg
    // The same event id is used for every call; only the result and error_msg params vary.
    DataReporter.trackTraceEventWithParams(
        "00333|242",
        params,
        1
    )
}
