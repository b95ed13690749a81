/*
 * Command that opens the app store's update screen through AppStoreGuide.openAppStore and always
 * returns Boolean.FALSE; the outcome is carried only by the report sent inside that method.
 */
package com.vivo.upgradelibrary.appstore;

import com.vivo.upgradelibrary.utils.ContentProviderAppStoreCommand;

public final class AppStoreGuideOpenCommand extends ContentProviderAppStoreCommand {
    public final AppStoreGuide guide;

    public AppStoreGuideOpenCommand(AppStoreGuide appStoreGuide) {
        this.guide = appStoreGuide;
    }

    @Override
    public final Boolean execute() {
        AppStoreGuide.openAppStore(this.guide);
        return Boolean.FALSE;
    }
}
