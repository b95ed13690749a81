/*
 * Applies a patch with the PatcherV2 engine. It uses the channel-aware call when the file named by
 * versionName carries valid channel info, and the plain patch call otherwise. versionName,
 * packageName and downloadPath are passed straight through.
 */
package com.vivo.upgradelibrary.common.patch;

import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.patcher.v2.PatcherV2;
import com.vivo.patcher.v2.UnsupportedChannelException;
import com.vivo.upgradelibrary.common.bean.TaskConfig;

import java.io.File;

public final class PatcherV2Impl extends AbstractPatcher {
	@Override
	public final int applyPatch(TaskConfig upgradeConfig) {
		// The versionName field is used as a file path here, and that file is read for channel
		// info.
		File installedApkFile = new File(upgradeConfig.versionName);
		ChannalInfo channelInfo = ChannelReaderUtil.readChannel(installedApkFile, "");
		// -99 survives only when applyChannelPatch throws UnsupportedChannelException.
		int ret = -99;

		if (null != channelInfo && channelInfo.isRight()) {
			try {
				ret = PatcherV2.applyChannelPatch(upgradeConfig.versionName, upgradeConfig.packageName, upgradeConfig.downloadPath, channelInfo);
			} catch (UnsupportedChannelException e) {
				e.printStackTrace();
			}
		} else {
			ret = PatcherV2.patch(upgradeConfig.versionName, upgradeConfig.packageName, upgradeConfig.downloadPath);
		}

		return ret;
	}
}
