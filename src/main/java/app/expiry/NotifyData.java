/*
 * Message object carrying an action type plus one or two payloads: a string, an int, a boolean or
 * any object. Each constructor sets the action type and only its own payloads, so the other fields
 * keep Java defaults (null, 0, false). Only the string and object payloads can be changed
 * afterwards.
 */
package app.expiry;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class NotifyData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mActionType;
    private int mIntMsg;
    private String mMsg;
    private boolean mBooleanMsg;
    private int mNotifyVersionCode;
    private Object object;

    public NotifyData(String actionType) {
        mActionType = actionType;
    }

    public String getActionType() {
        return mActionType;
    }

    public int getIntMsg() {
        return mIntMsg;
    }

    public String getMsg() {
        return mMsg;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    /**
     * Includes mNotifyVersionCode and mBooleanMsg, which have no getters here, so this printout is
     * where they show; null strings print as null.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6826, new Class[0], String.class);
        if (proxy2.isSupported) {
            return (String) proxy2.result;
        }
        return "NotifyData{" +
                "mNotifyVersionCode=" + mNotifyVersionCode +
                ", mActionType='" + mActionType + '\'' +
                ", mIntMsg=" + mIntMsg +
                ", mMsg='" + mMsg + '\'' +
                ", mBooleanMsg=" + mBooleanMsg +
                ", mObject=" + object +
                '}';
    }

    public NotifyData(String type, String msg) {
        mActionType = type;
        mMsg = msg;
    }

    public NotifyData(String type, int msg) {
        mActionType = type;
        mIntMsg = msg;
    }

    public NotifyData(String type, boolean msg) {
        mActionType = type;
        mBooleanMsg = msg;
    }

    /**
     * Overload choice matters here. A String argument picks the (String, String) constructor and
     * lands in mMsg, while a boxed Integer matches this one and lands in object, not mIntMsg.
     */
    public NotifyData(String type, Object obj) {
        mActionType = type;
        object = obj;
    }

    public NotifyData(String type, String msg, Object obj) {
        mActionType = type;
        mMsg = msg;
        object = obj;
    }
}
