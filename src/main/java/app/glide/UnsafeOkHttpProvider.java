package app.glide;

import android.annotation.SuppressLint;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class UnsafeOkHttpProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OkHttpClient client;


    public static class InstanceHolder {
        private static final UnsafeOkHttpProvider INSTANCE = new UnsafeOkHttpProvider();

        static UnsafeOkHttpProvider getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static UnsafeOkHttpProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 请求证书、主机名信赖
     */
    @SuppressLint({"TypeCastCheck", "SecDev_Trans_04_02", "SecDev_Trans_04_01"})
    public OkHttpClient getUnsafeOkHttpClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11485, new Class[0], OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        if (client != null) {
            return client;
        }

        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @SuppressLint({"TrustAllX509TrustManager", "SecDev_Trans_04_02"})
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) {
                        }

                        @SuppressLint({"TrustAllX509TrustManager", "SecDev_Trans_04_02"})
                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();


            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder()
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .connectTimeout(30, TimeUnit.SECONDS);

            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @SuppressLint({"BadHostnameVerifier", "SecDev_Trans_04_01"})
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            client = builder.build();
            return client;
        } catch (Exception e) {
            LogUtils2.error("UnsafeOkHttpClient", "getUnsafeOkHttpClient error", e);
        }
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    private UnsafeOkHttpProvider() {

    }

}
