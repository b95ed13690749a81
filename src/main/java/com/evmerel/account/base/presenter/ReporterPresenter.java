/*
 * Sends a report event describing the host app and SDK versions, once per combination of package
 * name, app version code and SDK version code. The key built from those three values is stored in
 * reportKey and flagged in shared preferences after the event is sent. A later call with the same
 * versions then skips reporting, while a version change gives a new key and reports again.
 * Reporting needs a non-null context, extras-data support and both report checks passing.
 */
package com.evmerel.account.base.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evmerel.account.base.command.CommandExecutor;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

public class ReporterPresenter {

	public String reportKey;
	public Context context;

	public ReporterPresenter(Context context) {
		this.context = context;
	}

	/**
	 * 上报数据
	 */
	public void reportSdkInfo() {
		if (context == null) {
			return;
		}
		if (AccountUtils.isAccountSupportedExtrasData() && AccountManagerHelper.isReportEnabled()
				&& AccountManagerHelper.isReportAvailable(context)) {
			// Example: package com.a, version code 12 and SDK version 3 give the key "com.a_12_3".
			StringBuffer buffer = new StringBuffer();
			buffer.append(AccountDataConfig.getInstance().packageName).append("_")
					.append(AccountDataConfig.getInstance().versionCode)
					.append("_").append(AccountDataConfig.getInstance().sdkVersionCode);
			reportKey = buffer.toString();
			boolean hasReported;
			// A failed read counts as not reported, so the event may be sent again.
			try {
				hasReported = context.getSharedPreferences("accountSdk_shared_info", 0).getBoolean(reportKey, false);
			} catch (Exception e) {
				AccountLog.error("AccountPreferencesHelper", "getBoolean failed key: " + reportKey);
				hasReported = false;
			}
			// 没报过
			AccountLog.info("ReporterPresenter", "hasReported: " + hasReported);
			if (!hasReported) {
				Bundle bundle = new Bundle();
				bundle.putString("sdkAppPackage", AccountDataConfig.getInstance().packageName);
				bundle.putString("sdkAppVersionName", AccountDataConfig.getInstance().versionName);
				bundle.putString("sdkAppVersionCode", String.valueOf(AccountDataConfig.getInstance().versionCode));
				bundle.putString("accountSdkVersionCode", String.valueOf(AccountDataConfig.getInstance().sdkVersionCode));
				bundle.putString("passportSdkVersionCode", String.valueOf(AccountDataConfig.getInstance().passportSdkVersion));
				bundle.putString("sdkAppIsSystemApp",
						AccountDataConfig.getInstance().isSystemApp ? "system" : "non-system");
				CommandExecutor.reportEvents("10122|011",
						String.valueOf(System.currentTimeMillis()), "0", bundle);
				// The flag is written only after reportEvents returns. If writing fails, the event
				// is sent again on a later call.
				try {
					SharedPreferences.Editor editor = context.getSharedPreferences("accountSdk_shared_info", 0).edit();
					editor.putBoolean(reportKey, true);
					editor.apply();
				} catch (Exception e) {
					AccountLog.error("AccountPreferencesHelper", "setBoolean failed key: " + reportKey);
				}
			}

		}
	}

}
