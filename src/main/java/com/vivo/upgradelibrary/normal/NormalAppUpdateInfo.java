package com.vivo.upgradelibrary.normal;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * The answer of the normal (in-app) upgrade check, the kind that UpgrageModleHelper has the
 * checks create.
 */
public class NormalAppUpdateInfo extends AppUpdateInfo {
}
