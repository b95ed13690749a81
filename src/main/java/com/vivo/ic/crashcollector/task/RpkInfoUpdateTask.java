/*
 * Refreshes the newest record in the stored back-start list with the current extra parameters,
 * stack snippet and rpk package name. The list is rewritten only when at least one of these values
 * differs. Nothing happens unless the shared holder's utilsHelper is set and the file holds at
 * least one entry.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.InitParam;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashFilePaths;
import com.vivo.ic.crashcollector.utils.ObjectReadAndWriteUtil;

import java.io.File;
import java.util.List;

public class RpkInfoUpdateTask implements ITask {
    @Override
    public void execute() {
        if (TaskConstants.collectorInfoHolder.utilsHelper != null) {
            CollectorInfo info;
            File file = new File(CrashFilePaths.getFilePath("vivo.backstart"));
            boolean isChanged = false;
            List list = CollectorInfoHelper.readListFromFile(file, false);
            if (list != null && !list.isEmpty()) {
                // Only the last entry is updated; earlier entries are written back unchanged.
                info = (CollectorInfo) list.get(list.size() - 1);
                String rpkPkgName = CrashCollectorUtils.getRpkPackageName();
                String tagId = CrashCollectorUtils.getStackTraceSnippet();
                InitParam initParam = CrashCollector.getInstance().getInitParam();
                // With no init param or no extra params, the empty string is compared, so a stored
                // non-empty value gets cleared.
                String extraParams = (initParam == null || initParam.getInitExtraParams() == null) ? "" : initParam.getInitExtraParams().getExtraParams();
                if (!extraParams.equals(info.extraParams)) {
                    info.extraParams = extraParams;
                    isChanged = true;
                }
                if (!tagId.equals(info.tagId)) {
                    info.tagId = tagId;
                    isChanged = true;
                }
                if (!rpkPkgName.equals(info.rpkPkgName)) {
                    info.rpkPkgName = rpkPkgName;
                    isChanged = true;
                }
                if (isChanged) {
                    // The whole list, including the edited last entry, is written back under the
                    // same name it was read from.
                    ObjectReadAndWriteUtil.writeObjectListToFile("vivo.backstart", list);
                }
            }
        }
    }

    @Override
    public boolean isPersistTask() {
        return true;
    }
}
