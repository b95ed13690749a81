/*
 * Reacts to a native crash reported through OnNeListener. It first calls execWithTimeout for "NE".
 * Only when the config's reserved value is non-zero and re-crash is enabled does it ask
 * ReCrashStrategy whether this is a repeated crash. For a repeated crash it marks the newest file
 * in the ne folder as a re-crash and rewrites that file with the record's JSON, encrypted when
 * encryption is on. It then starts the re-crash activity.
 */
package com.vivo.ic.crashcollector.crash.ne;

import android.os.Handler;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.ExceptionData;
import com.vivo.ic.crashcollector.strategy.ReCrashStrategy;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.ObjectReadAndWriteUtil;
import com.vivo.ic.crashcollector.utils.OnNeListener;
import com.vivo.security.SecurityCipher;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

public final class NativeCrashCallback implements OnNeListener {

    @Override
    public void onNativeCrash(String path) {
        CrashLog.log("NativeCrashCallBack","onNativeCrash");
        CrashCollectorUtils.execWithTimeout("NE", "");

        ConfigInfo configInfo = ConfigHolder.instance.settings;
        // Missing settings count as a reserved value of 0, which skips all re-crash handling.
        if((configInfo == null ? 0 : configInfo.reserved) != 0 && CrashCollector.getInstance().isRecrashEnbaled() ){
            CrashLog.log("NativeCrashCallBack","recrash Enabled....");
            Handler sendHandler = CrashCollector.getInstance().getSendHandler();
            if(sendHandler != null){
                // Drops pending 1004 messages before the re-crash path runs.
                sendHandler.removeMessages(1004);
                CrashLog.log("NativeCrashCallBack","clear CHECK_IS_SAVED");
            }
            ExceptionData exceptionData = ReCrashStrategy.checkRecrash(ExceptionData.createDefault());
            if(exceptionData != null){
                File neDir = new File(CrashCollectorUtils.getCrashDirectory() + "/ne/");
                if(neDir.exists()){
                    File[] files = neDir.listFiles();
                    if(files != null && files.length != 0 ){
                        // Sorted oldest first by modification time, so the last index holds the
                        // newest crash file.
                        Arrays.sort(files, new FileModifiedComparator());

                        File neFile = files[files.length - 1];
                        CollectorInfo result = CollectorInfoHelper.readNativeErrorFromFile(neFile);
                        // Set before serialising so that the rewritten file carries the re-crash
                        // flag.
                        result.isReCrash = 1;
                        JSONObject rs = result.toJSONObject(result);
                        if(rs != null){
                            String jsonStr ;
                            if(CrashCollector.getInstance().isEncrypt()){
                                jsonStr = rs.toString();
                                // If encoding throws, jsonStr keeps the plain JSON assigned just
                                // above, so the file is still written, unencrypted.
                                try {
                                    SecurityCipher sc = new SecurityCipher(CrashCollector.getInstance().getContext());
                                    jsonStr = sc.encodeString(jsonStr);
                                } catch (Exception e) {
                                    CrashLog.log("SecurityCipherUtil","got JVQException ",e);
                                }

                            }else{
                                jsonStr = rs.toString();
                            }

                            // Overwrites the same file, by name, in the same ne folder it was read
                            // from.
                            ObjectReadAndWriteUtil.writeStringToFile(jsonStr,CrashCollectorUtils.getCrashDirectory()+"/ne/"+neFile.getName());



                        }
                    }
                }
                // Runs whenever checkRecrash returned data, even when no ne file existed or the
                // JSON was null.
                ReCrashStrategy.startRecrashActivity(exceptionData,CrashCollector.getInstance().getContext());

            }

        }
    }
}
