/*
 * Relays OkHttp call lifecycle events to a wrapped EventListener, and FACTORY installs it on
 * clients so that every call gets a fresh wrapper around a new HttpEventListener. Each override
 * first asks PatchProxy whether to take over, and when it reports isSupported the method returns
 * without calling the base class or the delegate. Otherwise the event goes to the base
 * EventListener, whose methods are empty in OkHttp, and to the delegate. The connection-failure,
 * connection acquire and release, request-header start and request-body events stop at the base
 * class. dnsEnd also logs one resolved address.
 */
package app.net3;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.warnsdk.task.net.okhttp.HttpEventListener;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 事件转发监听器  事件分发器
 */
public class ForwardingEventListener extends EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * OkHttp asks this factory once per Call, so each call gets its own wrapper and its own
     * HttpEventListener instance, and the debug line is written for every call created.
     */
    public static final Factory FACTORY = new Factory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // okhttp3.EventListener.Factory
        public EventListener create(Call call) {
            // When PatchProxy reports isSupported, its result is returned in place of a new
            // wrapper, and nothing is logged.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4858, new Class[]{Call.class}, EventListener.class);
            if (proxy.isSupported) {
                return (EventListener) proxy.result;
            }
            //做监听  事件分发
            LogUtils2.debug("HttpEventListener", "create");
            return new ForwardingEventListener(new HttpEventListener());
        }
    };

    /**
     * Set once from the constructor and called without a null check, so it must be non-null for
     * every event that forwards to it.
     */
    private final EventListener delegate;

    public ForwardingEventListener(EventListener eventListener) {
        this.delegate = eventListener;
    }

    @Override // okhttp3.EventListener
    public void callEnd(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4856, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        // End and failure events call the base class first and the delegate second, while several
        // start events below use the reverse order; the order has no visible effect because the
        // base methods are empty.
        super.callEnd(call);
        this.delegate.callEnd(call);
    }

    @Override // okhttp3.EventListener
    public void callFailed(Call call, IOException iOException) {
        if (PatchProxy.proxy(new Object[]{call, iOException}, this, changeQuickRedirect, false, 4857, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        super.callFailed(call, iOException);
        // A failure of the whole call is forwarded, unlike the connection-level failure below.
        this.delegate.callFailed(call, iOException);
    }

    @Override // okhttp3.EventListener
    public void callStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4838, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        super.callStart(call);
        this.delegate.callStart(call);
    }

    @Override // okhttp3.EventListener
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false, 4844, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class}, Void.TYPE).isSupported) {
            return;
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // The delegate receives the negotiated protocol here, once a route has connected
        // successfully.
        this.delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
    }


    @Override // okhttp3.EventListener
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException iOException) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol, iOException}, this, changeQuickRedirect, false, 4845, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure reaches only the base class, so for a route that fails to connect the
        // delegate gets connectStart with neither connectEnd nor connectFailed.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, iOException);
    }

    @Override // okhttp3.EventListener
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 4841, new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.connectStart(call, inetSocketAddress, proxy);
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override // okhttp3.EventListener
    public void connectionAcquired(Call call, Connection connection) {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 4846, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported) {
            return;
        }
        // Connection acquire and release stop at the base class, so the delegate is never told
        // which pooled connection a call used.
        super.connectionAcquired(call, connection);
    }

    @Override // okhttp3.EventListener
    public void connectionReleased(Call call, Connection connection) {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 4847, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported) {
            return;
        }
        super.connectionReleased(call, connection);
    }


    @Override // okhttp3.EventListener
    public void dnsEnd(Call call, String str, List<InetAddress> list) {
        if (PatchProxy.proxy(new Object[]{call, str, list}, this, changeQuickRedirect, false, 4840, new Class[]{Call.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dnsEnd(call, str, list);
        this.delegate.dnsEnd(call, str, list);
        // 只打印第一个有效的解析地址
        if (list != null && list.size() > 0) {
            // For a list holding null and then two valid addresses, the null is skipped, the
            // second entry is logged, and the loop breaks before the third. If no entry qualifies,
            // the else branch ends the loop with nothing logged. A null or empty list skips the
            // loop entirely.
            Iterator<InetAddress> iterator = list.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    InetAddress inetAddress = iterator.next();
                    if (inetAddress != null && !TextUtils.isEmpty(inetAddress.getHostAddress())) {
                        LogUtils2.error("dnslog", "hostaddress = " + inetAddress.getHostAddress());
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    @Override // okhttp3.EventListener
    public void dnsStart(Call call, String str) {
        if (PatchProxy.proxy(new Object[]{call, str}, this, changeQuickRedirect, false, 4839, new Class[]{Call.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.dnsStart(call, str);
        super.dnsStart(call, str);
    }


    @Override // okhttp3.EventListener
    public void requestBodyEnd(Call call, long j) {
        if (PatchProxy.proxy(new Object[]{call, new Long(j)}, this, changeQuickRedirect, false, 4851, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Request body start and end, and requestHeadersStart, stop at the base class, so
        // requestHeadersEnd is the only request-side event the delegate receives.
        super.requestBodyEnd(call, j);
    }

    @Override // okhttp3.EventListener
    public void requestBodyStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4850, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestBodyStart(call);
    }

    @Override // okhttp3.EventListener
    public void requestHeadersEnd(Call call, Request request) {
        if (PatchProxy.proxy(new Object[]{call, request}, this, changeQuickRedirect, false, 4849, new Class[]{Call.class, Request.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestHeadersEnd(call, request);
        this.delegate.requestHeadersEnd(call, request);
    }

    @Override // okhttp3.EventListener
    public void requestHeadersStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4848, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestHeadersStart(call);
    }

    /**
     * 服务器应答结束
     */
    @Override // okhttp3.EventListener
    public void responseBodyEnd(Call call, long j) {
        if (PatchProxy.proxy(new Object[]{call, new Long(j)}, this, changeQuickRedirect, false, 4855, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.responseBodyEnd(call, j);
        this.delegate.responseBodyEnd(call, j);
    }


    @Override // okhttp3.EventListener
    public void responseBodyStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4854, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.responseBodyStart(call);
        super.responseBodyStart(call);
    }

    @Override // okhttp3.EventListener
    public void responseHeadersEnd(Call call, Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4853, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {

            return;
        }
        // The delegate gets the Response here, before the body is read; responseBodyEnd later
        // reports the byte count.
        super.responseHeadersEnd(call, response);
        this.delegate.responseHeadersEnd(call, response);
    }


    @Override // okhttp3.EventListener
    public void responseHeadersStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4852, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        // responseHeadersStart, responseBodyStart and secureConnectStart reach the delegate before
        // the base class, as connectStart and dnsStart do.
        this.delegate.responseHeadersStart(call);
        super.responseHeadersStart(call);
    }

    @Override // okhttp3.EventListener
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (PatchProxy.proxy(new Object[]{call, handshake}, this, changeQuickRedirect, false, 4843, new Class[]{Call.class, Handshake.class}, Void.TYPE).isSupported) {
            return;
        }
        super.secureConnectEnd(call, handshake);
        this.delegate.secureConnectEnd(call, handshake);
    }

    @Override // okhttp3.EventListener
    public void secureConnectStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 4842, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.secureConnectStart(call);
        super.secureConnectStart(call);
    }
}
