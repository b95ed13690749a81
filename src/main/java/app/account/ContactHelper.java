/*
 * Lets a caller pick a phone contact and look up phone numbers. pickContact opens the system
 * picker, and the Intent that comes back goes to handleContactResult. That method runs a
 * PickContactTask on the thread pool to read the picked row's name and number, then hands both to
 * a ResultCallback on the main thread. queryContactName turns an 11-character number into a
 * contact name, and getSimNumbers reads the numbers for SIM ids 0 and 1 from the telephony
 * provider. Most methods first ask PatchProxy whether a replacement handles the call; when its
 * result is supported, that result is returned and the body is skipped.
 */
package app.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ContactHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Phone data URI. Picking from it yields the URI of a phone-number row, so queryContact can
     * read display_name and data1 (the number column) from that row.
     */
    private static final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    /**
     * Holds the most recent pick task. handleContactResult cancels it before starting another, so
     * a slow earlier query cannot deliver after a newer pick.
     */
    private AsyncTask<Uri, Void, Map<String, String>> queryTask;

    /**
     * Receives the name first, then the number. Both are null when the query failed, and both are
     * empty strings when the picked row was not found.
     */
    public interface ResultCallback {
        void onResult(String str, String str2);
    }

    /**
     * doInBackground runs the query on a worker thread and onPostExecute delivers on the main
     * thread. The callback is held only through a WeakReference, so once nothing else holds it the
     * result is dropped without notice.
     */
    public static class PickContactTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ResultCallback> callbackRef;

        public PickContactTask(ResultCallback callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        /**
         * Reads only the first row of contactUri[0]. A null cursor or no row gives a map with an
         * empty key and an empty value. Any exception is logged and gives null, and the cursor is
         * closed on every path, including rethrown errors.
         */
        public Map<String, String> queryContact(Uri... contactUri) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{contactUri}, this, changeQuickRedirect, false, 2226, new Class[]{Uri[].class}, Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Cursor c = null;
            try {
                c = BaseLib.getContext().getContentResolver().query(contactUri[0], null, null, null, null);
                Map<String, String> singletonMap = c == null || !c.moveToFirst() ? Collections.singletonMap("", "") : Collections.singletonMap(c.getString(c.getColumnIndex("display_name")), DeviceInfo.getStringColumn(c, "data1"));
                if (c != null) {
                    c.close();
                }
                return singletonMap;
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable("NumberManager", "querty contact fail, errmsg: ", e);
                if (c != null) {
                    c.close();
                }
                return null;
            } catch (Throwable th) {
                if (c != null) {
                    c.close();
                }
                throw th;
            }
        }

        /**
         * Passes the map's single entry to the callback as name and number. A null map, or an
         * exception while reading the entry, becomes onResult(null, null). Nothing is delivered
         * once the callback has been collected.
         */
        public void deliverResult(Map<String, String> result) {
            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2227, new Class[]{Map.class}, Void.TYPE).isSupported && this.callbackRef != null) {
                ResultCallback callback = this.callbackRef.get();
                if (callback != null) {
                    try {
                        if (result != null) {
                            // next() on an empty map would throw NoSuchElementException; the catch
                            // below turns that into a null result.
                            Map.Entry<String, String> pair = result.entrySet().iterator().next();
                            callback.onResult(pair.getKey(), pair.getValue());
                            return;
                        }
                        LogUtils2.logError("NumberManager", "pick contact map is null");
                        callback.onResult(null, null);
                    } catch (Exception e) {
                        LogUtils2.logError("NumberManager", "pick contact exception:" + e.getMessage());
                        callback.onResult(null, null);
                    }
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 2229, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // The arguments are the array given to executeOnExecutor, so the cast depends on
            // callers passing a Uri array, as handleContactResult does.
            return queryContact((Uri[]) objArr);
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2228, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // AsyncTask does not call onPostExecute for a cancelled task, so a cancelled pick
            // never reaches its callback.
            deliverResult((Map) result);
        }
    }

    public ContactHelper(Context context2) {
        // Keeps only the application context, so the helper does not hold on to the Activity or
        // other component passed in.
        this.context = context2.getApplicationContext();
    }

    @SuppressLint({"SecDev_Quality_DR_17"})
    private String normalizePhone(String phoneNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNum}, this, changeQuickRedirect, false, 2225, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(phoneNum)) {
            return phoneNum;
        } else {
            String str = phoneNum.trim().replace("-", "");
            int length = str.length();
            if (length <= 11) {
                return phoneNum;
            }
            return str.substring(length - 11, length);
        }
    }

    public String getEmptyValue() {
        return "";
    }

    public String getLocalNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2223, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return WalletAccountUtils.getCachedPhoneNumber(this.context);
    }

    /**
     * Maps SIM id to normalized number for ids 0 and 1 that have a non-empty number; when an id
     * appears twice, its last row wins. Errors are logged, and whatever was collected before them
     * is returned, so the body never returns null.
     */
    public Map<Integer, String> getSimNumbers() {
        Cursor cursor = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2224, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        HashMap hashMap = new HashMap();
        try {
            Uri MYPHONE = Uri.parse("content://telephony/siminfo");
            // The selection "0=0" is always true, so every row is read; only the two listed
            // columns are fetched.
            cursor = this.context.getContentResolver().query(MYPHONE, new String[]{"sim_id", "number"}, "0=0", new String[0], null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String number = DeviceInfo.getStringColumn(cursor, "number");
                    int simId = DeviceInfo.getIntColumn(cursor, "sim_id");
                    if ((simId == 0 || simId == 1) && !TextUtils.isEmpty(number)) {
                        hashMap.put(Integer.valueOf(simId), this.normalizePhone(number));
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils2.logError("NumberManager", "getSIM2 number fail,error: " + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return hashMap;
    }

    /**
     * A null Intent is only logged and the callback is never invoked. Tasks run on the thread pool
     * and could overlap, so the previous task is cancelled first and only the latest reaches its
     * callback.
     */
    public void handleContactResult(int requestCode, Intent data, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), data, callback}, this, changeQuickRedirect, false, 2221, new Class[]{Integer.TYPE, Intent.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            LogUtils2.logError("NumberManager", "queryContact request code incorrect or data is null");
            return;
        }
        if (!(this.queryTask == null || this.queryTask.isCancelled())) {
            this.queryTask.cancel(true);
        }
        this.queryTask = new PickContactTask(callback);
        // data.getData() is the picked row's URI and becomes contactUri[0] in queryContact.
        this.queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[]{data.getData()});
    }

    public void pickContact(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2219, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                // Request code 204 identifies this pick when the Activity's onActivityResult
                // receives it; that result Intent is what handleContactResult consumes. With no
                // picker app installed, the call only logs and no callback follows.
                activity.startActivityForResult(new Intent("android.intent.action.PICK", phoneUri), 204);
            } catch (ActivityNotFoundException e) {
                LogUtils2.logError("NumberManager", "pickContect activity not found!");
            }
        }
    }

    /**
     * Only 11-character numbers are looked up; null, empty or any other length returns "". The
     * number is matched exactly against the stored number column, both bare and with four
     * '+'-prefixed variants, so stored numbers with spaces or hyphens do not match. The first
     * matching row's name wins, and an error is logged and returns the name read so far, normally
     * "".
     */
    public String queryContactName(String phoneNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 2222, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Cursor cursor = null;
        String str = "";
        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                int length = phoneNumber.length();
                if (length == 11) {
                    cursor = this.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"display_name"}, "data1 IN (?,?,?,?,?)", new String[]{phoneNumber, "+86" + phoneNumber, "+886" + phoneNumber, "+852" + phoneNumber, "+853" + phoneNumber}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        str = DeviceInfo.getStringColumn(cursor, "display_name");
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return str;
            }
            if (cursor != null) {
                cursor.close();
            }
            return "";
        } catch (Exception e) {
            LogUtils2.logError("NumberManager", "queryContactName error:" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            return str;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}
