/*
 * Relays requests from this app to a separately installed hybrid service over a bound AIDL
 * interface and delivers each result to the caller's callback on the main thread. Every entry
 * point posts its work to one background HandlerThread, so the request set, callback map, queue
 * and bind status are read and written only there. submitRequest checks and saves a request, then
 * queues it while the service binds or sends it at once. On connection a registerClient call
 * installs the reply stub and the queue is drained. Each sent request also gets a delayed timeout
 * message that reports -1 unless a reply cancels it first.
 */
package sdk.hybrid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.hybrid.aidl.HybridClient;
import app.hybrid.aidl.HybridServer;

import vivo.util.VLog;

public class HybridManager {
    private static final String TAG = "SDK.HybridManager";
    /**
     * Package that the bind intent targets and getPlatformInfo inspects; initHybrid may replace it
     * with a value from the app's own manifest meta-data.
     */
    private static String hybridPackage = "com.vivo.hybrid";
    private static HybridManager instance;
    private Context context;
    /**
     * Serial handler on HybridSDK_Thread; it runs all state changes and carries timeout messages
     * whose what is a request id.
     */
    private Handler workHandler;
    /**
     * Created by the first initHybrid call on the main looper; until then dispatchCallback only
     * logs, so a request rejected before any valid one has run gets no callback.
     */
    private Handler callbackHandler;
    private ServiceConnection serviceConnection;
    private HybridServer hybridServer;
    /**
     * Requests saved but not yet finished; submitRequest rejects a request already in this set
     * with -5.
     */
    private Set<HybridRequest> pendingRequests;
    /**
     * Callback per saved request; a request submitted with a null callback has no entry, so its
     * results are dropped.
     */
    private Map<HybridRequest, H5Client.Callback2> callbacks;
    /**
     * Requests saved while the service is not bound; drained on connection, or all failed together
     * by onBindFailed.
     */
    private List<HybridRequest> queuedRequests;
    private Map<String, H5Client.Callback2> stringCallbacks;
    // 0 = not bound, 1 = binding, 2 = bound
    private int bindStatus;
    private static String clientKeyPrefix = "hybridClient";
    /**
     * Generated once by getClientKey and reused in the bind intent, the registration and every
     * message.
     */
    private String clientKey;

    /**
     * Starts the worker thread. Runnables posted to workHandler run directly and never reach
     * handleMessage, so only the Message objects built by scheduleTimeout arrive here, and each
     * one means its request timed out.
     */
    private HybridManager() {
        this.pendingRequests = new HashSet();
        this.callbacks = new HashMap();
        this.queuedRequests = new ArrayList();
        this.stringCallbacks = new HashMap();
        this.bindStatus = 0;
        HandlerThread handlerThread = new HandlerThread("HybridSDK_Thread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message msg) {
                Object obj = msg.obj;
                if (obj instanceof HybridRequest) {
                    HybridRequest request = (HybridRequest)obj;
                    // Reports -1; because executeCallback then removes the callback, a reply
                    // arriving after the timeout finds nothing to call.
                    HybridManager.this.executeCallback(request, -1, (String)null, (Bundle)null);
                }
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    static synchronized HybridManager getInstance() {
        if (HybridManager.instance == null) {
            HybridManager.instance = new HybridManager();
        }
        return HybridManager.instance;
    }

    /**
     * Runs on the worker. A result of 0 means the call went out and the answer will come through
     * the registered stub; -7 (no server) or -8 (remote call failed) ends the request at once
     * through executeCallback.
     */
    private void executeRequest(HybridRequest request) {
        VLog.i(TAG, "execute request = " + request);
        int ecode = 0;
        if (this.hybridServer == null) {
            VLog.e(TAG, "execute request failed! mHybridServer = " + this.hybridServer);
            ecode = -7;
        } else {
            ecode = this.executeRemote(request);
        }

        if (ecode != 0) {
            this.executeCallback(request, ecode, (String)null, (Bundle)null);
        }

    }

    /**
     * Posts to the main looper and calls the method of whichever interface the object implements,
     * checked in the order ResponseCallback, FdCallback, FdArrayCallback; an object implementing
     * only Callback2 receives nothing.
     */
    private void dispatchCallback(final H5Client.Callback2 callback, final int code, final String data, final Bundle extra) {
        if (this.callbackHandler != null) {
            this.callbackHandler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        if (callback instanceof H5Client.ResponseCallback) {
                            ((H5Client.ResponseCallback)callback).onFailure(code, data);
                        } else if (callback instanceof H5Client.FdCallback) {
                            // FdCallback gets the descriptor and response text from the extras
                            // under fixed keys; with no extras both arguments are null.
                            if (extra != null) {
                                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)extra.getParcelable("parcel_file_desc");
                                String jsonData = extra.getString("response_params");
                                ((H5Client.FdCallback)callback).onResult(code, jsonData, parcelFileDescriptor);
                            } else {
                                ((H5Client.FdCallback)callback).onResult(code, (String)null, (ParcelFileDescriptor)null);
                            }
                        } else if (callback instanceof H5Client.FdArrayCallback) {
                            if (extra != null) {
                                // A Parcelable[] cannot be cast to ParcelFileDescriptor[] as a
                                // whole, so elements are cast one by one. For example, two entries
                                // yield fds of length 2; a missing key or a missing Bundle yields
                                // a null array.
                                Parcelable[] data = extra.getParcelableArray("parcel_file_descs");
                                if (data != null) {
                                    int len = data.length;
                                    ParcelFileDescriptor[] fds = new ParcelFileDescriptor[len];

                                    for (int i = 0; i < len; ++i) {
                                        fds[i] = (ParcelFileDescriptor)data[i];
                                    }

                                    ((H5Client.FdArrayCallback)callback).onFdArray(code, fds);
                                } else {
                                    ((H5Client.FdArrayCallback)callback).onFdArray(code, (ParcelFileDescriptor[])null);
                                }
                            } else {
                                ((H5Client.FdArrayCallback)callback).onFdArray(code, (ParcelFileDescriptor[])null);
                            }
                        }
                    } else {
                        VLog.w(TAG, "Callback is null.");
                    }

                }
            });
        } else {
            VLog.e(TAG, "main thread has not init");
        }

    }

    /**
     * Any code other than -600 removes both the callback and the pending entry, so the same
     * request can be submitted again and later replies for it are ignored. After -600 the request
     * stays pending, so resubmitting it still gets -5.
     */
    private void executeCallback(HybridRequest request, int code, String data, Bundle extra) {
        H5Client.Callback2 callback = null;
        // code -600 keeps the request and its callback registered for further responses
        if (-600 == code) {
            callback = this.callbacks.get(request);
        } else {
            callback = this.callbacks.remove(request);
            this.pendingRequests.remove(request);
        }

        VLog.i(TAG, "executeCallback, request = " + request + ", responseCode = " + code + ", callback = " + callback);
        if (callback != null) {
            this.dispatchCallback(callback, code, data, extra);
        }

    }

    /**
     * Stamps the client package and timeout on the request before it is serialized or scheduled,
     * since scheduleTimeout reads the delay back through getTimeout.
     */
    private void saveRequest(HybridRequest request, H5Client.Callback2 callback, long timeout) {
        request.setClientPkg(this.context.getPackageName());
        request.setTimeout(timeout);
        this.pendingRequests.add(request);
        if (callback != null) {
            VLog.d(TAG, "saveRequests request key=" + request.getRequestKey());
            this.callbacks.put(request, callback);
        } else {
            VLog.d(TAG, "saveRequests callback is null.");
        }

    }

    /**
     * The registerClient request goes to registerClient instead of sendMessage and gets no
     * timeout; every other request is sent as JSON under the client key.
     */
    private int executeRemote(HybridRequest request) {
        VLog.d(TAG, "executeRemote()");
        String methodName = request.getRequestKey();
        if ("registerClient".equals(methodName)) {
            return this.registerClient();
        } else {
            VLog.d(TAG, "normal request");
            // Scheduled before the send so that a reply on a binder thread, which calls
            // removeTimeout at once, always finds the message to cancel.
            this.scheduleTimeout(request);

            try {
                this.hybridServer.sendMessage(this.getClientKey(), request.toJsonString());
                return 0;
            } catch (RemoteException e) {
                VLog.e(TAG, "executeRemote exception: ", e);
                // Cancels the timeout so no timeout message stays queued after the -8 result.
                this.removeTimeout(request);
                return -8;
            }
        }
    }

    /**
     * The request id becomes the message what, which is how removeTimeout finds it again;
     * removeMessages drops every message with that id.
     */
    private void scheduleTimeout(HybridRequest request) {
        Message msg = this.workHandler.obtainMessage(request.getId());
        msg.obj = request;
        this.workHandler.sendMessageDelayed(msg, request.getTimeout());
    }

    /**
     * Reads version data of the installed server package. When the package is missing or the
     * lookup throws, the returned object keeps its defaults, so getVersionCode is 0; onBindFailed
     * uses that to choose -2 over -3.
     */
    static HybridPlatformInfo getPlatformInfo(Context context) {
        HybridPlatformInfo platformInfo = new HybridPlatformInfo();
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                packageInfo = packageManager.getPackageInfo(hybridPackage, 128);
            } catch (PackageManager.NameNotFoundException e) {
                VLog.e(TAG, "getHybridPlatformInfo -- NameNotFoundException: ", e);
            } catch (RuntimeException e) {
                VLog.e(TAG, "getHybridPlatformInfo -- RuntimeException: ", e);
            }
        } else {
            VLog.e(TAG, "Null of PackageManager.");
        }

        if (packageInfo != null) {
            platformInfo.setVersionName(packageInfo.versionName);
            platformInfo.setVersionCode(packageInfo.versionCode);
            Bundle bundle = packageInfo.applicationInfo.metaData;
            if (bundle != null) {
                Object platformVersion = bundle.get("platformVersion");
                Object platformVersionName = bundle.get("platformVersionName");
                if (platformVersion != null) {
                    // Parsed from the string form; a value that is not an integer throws
                    // NumberFormatException, which is not caught here.
                    platformInfo.setPlatformVersion(Integer.valueOf(platformVersion.toString()));
                }

                if (platformVersionName != null) {
                    platformInfo.setPlatformVersionName(platformVersionName.toString());
                }
            }
        } else {
            VLog.e(TAG, "Null of PackageInfo.");
        }

        return platformInfo;
    }

    /**
     * Registers an anonymous stub under the client key. Its methods run on binder threads: each
     * rebuilds the request from the echoed JSON, cancels its timeout at once, and posts
     * executeCallback to the worker so the maps are touched only there.
     */
    private int registerClient() {
        try {
            this.hybridServer.registerClient(this.getClientKey(), new HybridClient.HybridClientStub() {
                public void onEvent(String jsonData, int code, Bundle extras) {
                    final HybridRequest request = HybridRequest.fromJson(jsonData);
                    // An unparseable reply is logged and dropped; its timeout stays queued and
                    // later reports -1.
                    if (request == null) {
                        VLog.e(HybridManager.TAG, "callback data exception, requestJson = " + jsonData);
                    } else {
                        HybridManager.this.removeTimeout(request);
                        HybridManager.this.workHandler.post(new Runnable() {
                            public void run() {
                                // The rebuilt request finds its callback only if it equals the
                                // stored one as a HashMap key. onEvent passes the Bundle for the
                                // descriptor callbacks, while onMessage below passes text with no
                                // Bundle.
                                HybridManager.this.executeCallback(request, code, (String)null, extras);
                            }
                        });
                    }

                }

                public void onMessage(String jsonData, int code, String data) {
                    final HybridRequest request = HybridRequest.fromJson(jsonData);
                    if (request == null) {
                        VLog.e(HybridManager.TAG, "callback data exception, requestJson = " + jsonData);
                    } else {
                        HybridManager.this.removeTimeout(request);
                        HybridManager.this.workHandler.post(new Runnable() {
                            public void run() {
                                HybridManager.this.executeCallback(request, code, data, (Bundle)null);
                            }
                        });
                    }

                }
            }, 103010);
            return 0;
        } catch (RemoteException e) {
            VLog.e(TAG, "executeRemote exception: ", e);
            return -8;
        }
    }

    /**
     * Prefers the application context so the long-lived singleton does not hold an Activity;
     * returns the given context when it has none.
     */
    private Context resolveAppContext(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                return appContext;
            }
        }

        return context;
    }

    /**
     * Only the first accepted submit sets the context, server package and main-thread handler;
     * later contexts are ignored.
     */
    private void initHybrid(Context ctx) {
        if (this.context == null) {
            this.context = this.resolveAppContext(ctx);
            // Must follow the line above, since getServerPackage calls
            // this.context.getPackageManager().
            hybridPackage = this.getServerPackage(ctx);
            this.callbackHandler = new Handler(this.context.getMainLooper()) {};
        }

    }

    /**
     * Called from binder threads as well as the worker; Handler.removeMessages may be called from
     * any thread.
     */
    private void removeTimeout(HybridRequest request) {
        this.workHandler.removeMessages(request.getId());
    }

    /**
     * Looks up the calling app's own meta-data for a server package override; a missing or empty
     * value keeps the current hybridPackage.
     */
    private String getServerPackage(Context context) {
        ApplicationInfo appInfo = null;

        try {
            appInfo = this.context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            VLog.e(TAG, "initHybrid -- NameNotFoundException: ", e);
        }

        if (appInfo != null) {
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                String serverPackage = bundle.getString("com.vivo.hybrid.ServerPackage", (String)null);
                if (!TextUtils.isEmpty(serverPackage)) {
                    return serverPackage;
                }
            }
        }

        return hybridPackage;
    }

    /**
     * Creates the ServiceConnection once and binds only from state 0, so submits arriving while a
     * bind is in progress just join the queue.
     */
    private void connectToServer() {
        if (this.serviceConnection == null) {
            this.serviceConnection = new ServiceConnection() {
                // Called on the main thread, so the work is posted to the worker. Setting status 2
                // first also turns the pending 3-second check into a no-op, and registration runs
                // before the queued requests so the stub exists before any of their replies.
                public void onServiceConnected(ComponentName name, final IBinder service) {
                    HybridManager.this.workHandler.post(new Runnable() {
                        public void run() {
                            HybridManager.this.bindStatus = 2;
                            HybridManager.this.hybridServer = HybridServer.HybridServerStub.asInterface(service);
                            VLog.i(HybridManager.TAG, "onServiceConnected -- mHybridServer = " + HybridManager.this.hybridServer);
                            // Never saved, so it has no callback and a failed registration shows
                            // only in the log.
                            HybridRequest request = new HybridRequest("registerClient");
                            request.setClientPkg(HybridManager.this.context.getPackageName());
                            HybridManager.this.executeRequest(request);
                            // executeRequest does not touch the queue, so the count taken here
                            // stays valid through the loop.
                            int count = HybridManager.this.queuedRequests.size();

                            for (int i = 0; i < count; ++i) {
                                HybridRequest queuedRequest = HybridManager.this.queuedRequests.get(i);
                                HybridManager.this.executeRequest(queuedRequest);
                            }

                            HybridManager.this.queuedRequests.clear();
                        }
                    });
                }

                // Only clears the connection; requests already sent are not failed here and still
                // end through their timeout messages. The next submit sees status 0 and binds
                // again.
                public void onServiceDisconnected(ComponentName name) {
                    HybridManager.this.workHandler.post(new Runnable() {
                        public void run() {
                            VLog.i(HybridManager.TAG, "onServiceDisconnected");
                            HybridManager.this.hybridServer = null;
                            HybridManager.this.bindStatus = 0;
                        }
                    });
                }
            };
        }

        VLog.i(TAG, "connectToServer -- mBindStatus = " + this.bindStatus);
        if (this.bindStatus == 0) {
            this.bindStatus = 1;
            Intent intent = new Intent("com.vivo.hybrid.main.BindHybrid");
            intent.setPackage(hybridPackage);
            intent.putExtra("client_key", this.getClientKey());
            boolean bindResult = this.context.bindService(intent, this.serviceConnection, 65);
            VLog.i(TAG, "connectToServer -- bindService = " + bindResult);
            // A refused bind fails the whole queue at once.
            if (!bindResult) {
                this.bindStatus = 0;
                this.onBindFailed();
            } else {
                // If no connection arrives within 3000 ms the bind counts as failed; a later
                // onServiceConnected still sets status 2 and registers.
                this.workHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (HybridManager.this.bindStatus == 1) {
                            HybridManager.this.bindStatus = 0;
                            HybridManager.this.onBindFailed();
                        }

                    }
                }, 3000L);
            }
        }

    }

    /**
     * Builds the key once as package@random UUID, or with the hybridClient prefix if called before
     * a context is set, and returns that same value afterwards.
     */
    private String getClientKey() {
        if (!TextUtils.isEmpty(this.clientKey)) {
            return this.clientKey;
        } else {
            if (this.context != null) {
                this.clientKey = this.context.getPackageName() + "@" + UUID.randomUUID().toString();
            } else {
                this.clientKey = clientKeyPrefix + "@" + UUID.randomUUID().toString();
            }

            VLog.i(TAG, "get ClientKey = " + this.clientKey);
            return this.clientKey;
        }
    }

    /**
     * Fails every queued request with one code: -3 when the server package reports a versionCode
     * above 0, else -2. For example, with no server installed the versionCode is 0, so each queued
     * callback receives -2.
     */
    private void onBindFailed() {
        VLog.e(TAG, "Bind service failed.");
        int versionCode = getPlatformInfo(this.context).getVersionCode();
        int count = this.queuedRequests.size();

        for (int i = 0; i < count; ++i) {
            HybridRequest queuedRequest = this.queuedRequests.get(i);
            this.executeCallback(queuedRequest, versionCode > 0 ? -3 : -2, (String)null, (Bundle)null);
        }

        this.queuedRequests.clear();
    }

    /**
     * Entry point from H5Client; all checks and state changes run on the worker, so they do not
     * race with replies or bind events.
     */
    void submitRequest(final Context ctx, final HybridRequest request, final H5Client.Callback2 callback, final long timeout) {
        this.workHandler.post(new Runnable() {
            public void run() {
                int resultCode = 0;
                // Checks in order: a null context gives -6, a null request or empty key gives -4,
                // a request already pending gives -5. Rejections go straight to dispatchCallback
                // and leave the maps and the earlier request's callback untouched.
                if (ctx == null) {
                    resultCode = -6;
                } else if (request != null && !TextUtils.isEmpty(request.getRequestKey())) {
                    if (HybridManager.this.pendingRequests.contains(request)) {
                        resultCode = -5;
                    }
                } else {
                    resultCode = -4;
                }

                if (resultCode != 0) {
                    VLog.e(HybridManager.TAG, "execute check failed! resultCode = " + resultCode);
                    HybridManager.this.dispatchCallback(callback, resultCode, (String)null, (Bundle)null);
                } else {
                    HybridManager.this.initHybrid(ctx);
                    HybridManager.this.saveRequest(request, callback, timeout);
                    // Any status other than 2 queues the request; connectToServer starts a bind
                    // only from status 0.
                    if (HybridManager.this.bindStatus != 2) {
                        HybridManager.this.queuedRequests.add(request);
                        HybridManager.this.connectToServer();
                    } else {
                        HybridManager.this.executeRequest(request);
                    }
                }

            }
        });
    }
}
