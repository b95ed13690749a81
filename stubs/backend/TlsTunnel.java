package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The https side of the backend's stand-in (see WalletServer): the JVM's https proxy. A CONNECT
 * for a host is answered, the TLS is ended here with a certificate for that host, signed by a
 * certificate authority made at start (with the JDK's keytool) and made the JVM's trust store,
 * and the plain requests are handed on to the stand-in's http port.
 */
class TlsTunnel {
    private static final String PASSWORD = "changeit";

    private final File dir;
    private final int httpPort;
    private final ServerSocket socket;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();

    TlsTunnel(int httpPort) throws IOException {
        this.httpPort = httpPort;
        // one authority for the whole JVM: its default TLS context keeps the trust store it first read,
        // so the tunnels of later Robolectric sandboxes sign with the same authority
        dir = new File(System.getProperty("java.io.tmpdir"), "wallet-server-" + ProcessHandle.current().pid());
        if (dir.mkdirs()) {
            keytool("-genkeypair", "-alias", "ca", "-keyalg", "EC", "-dname", "CN=wallet stand-in CA",
                    "-ext", "bc:c", "-validity", "3650", "-keystore", "ca.p12");
            keytool("-exportcert", "-alias", "ca", "-rfc", "-file", "ca.pem", "-keystore", "ca.p12");
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore", "trust.p12");
            // one key for every host, whose request the authority signs once for each host: a host's first
            // connection then waits for one keytool run, not five, and a client's read timeout is not reached
            keytool("-genkeypair", "-alias", "host", "-keyalg", "EC", "-dname", "CN=wallet stand-in host", "-keystore", "host.p12");
            keytool("-certreq", "-alias", "host", "-file", "host.csr", "-keystore", "host.p12");
        }
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread accept = new Thread(this::accept, "wallet-server-tls");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    /** The trust store holding the stand-in's certificate authority. */
    File trustStore() {
        return new File(dir, "trust.p12");
    }

    private void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storetype", "PKCS12", "-storepass", PASSWORD));
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** A TLS context with a certificate for the host, signed by the stand-in's authority. */
    private synchronized SSLContext contextFor(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context != null) {
            return context;
        }
        String pem = host.replaceAll("[^a-zA-Z0-9.-]", "_") + ".pem";
        if (!new File(dir, pem).exists()) {
            keytool("-gencert", "-alias", "ca", "-infile", "host.csr", "-outfile", pem, "-rfc",
                    "-ext", "SAN=dns:" + host, "-validity", "3650", "-keystore", "ca.p12");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "host.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        keys.setKeyEntry("host", keys.getKey("host", PASSWORD.toCharArray()), PASSWORD.toCharArray(),
                new Certificate[] {certificate(pem), certificate("ca.pem")});
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        contexts.put(host, context);
        return context;
    }

    private Certificate certificate(String file) throws Exception {
        try (InputStream in = new FileInputStream(new File(dir, file))) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> tunnel(client), "wallet-server-tunnel");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers one CONNECT, ends its TLS and pipes the plain bytes to the http port and back. */
    private void tunnel(Socket client) {
        try {
            String head = readHead(client.getInputStream());
            String[] request = head.split("\r\n")[0].split(" ");
            if (request.length < 2 || !"CONNECT".equals(request[0])) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            String host = request[1].contains(":") ? request[1].substring(0, request[1].lastIndexOf(':')) : request[1];
            client.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            SSLSocket tls = (SSLSocket) contextFor(host).getSocketFactory().createSocket(client, host, client.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            Thread back = new Thread(() -> pipe(plain, tls), "wallet-server-tunnel-back");
            back.setDaemon(true);
            back.start();
            pipe(tls, plain);
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == '\r' || b == '\n') && "\r\n\r\n".charAt(matched) == b ? matched + 1 : 0;
        }
        return head.toString("ISO-8859-1");
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed the connection
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
