/*
 * Static helpers that hash data with SHA-256 into upper-case hex, read X.509 certificates from an
 * APK's META-INF signature blocks, and read one meta-data key from an unpacked archive. Other
 * helpers find native library directories in the class loader's text, check the network and build
 * one-key JSON. Both hash methods share bytesToHex for their output. Most failures are logged
 * through SecLog and turned into an empty string or null instead of being thrown. reportSoCData
 * finds the application Context through reflection on ActivityThread and passes it, with fixed
 * arguments, to CipherReport.report.
 */
package app.seckey.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityUtils {

    /**
     * Each byte is masked to 0..255 so negative bytes don't sign-extend, then padded to two
     * digits. Byte 10 gives "a", padded to "0A"; byte -1 gives "ff", which becomes "FF" after the
     * final toUpperCase. An empty array yields an empty string.
     */
    public static String bytesToHex(byte[] sha256Value) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < sha256Value.length; i++) {
            String hex = Integer.toHexString(sha256Value[i] & 0xFF);
            if (hex.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(hex);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Reads the archive without installing it. Returns "" when the APK can't be parsed or has no
     * meta-data; otherwise returns what Bundle.getString gives for the key, which is null when the
     * key is absent.
     */
    public static String getSubstrateMetaData(Context context, String apkpath) {
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkpath, PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS);
        if (pi == null) {
            return "";
        }
        Bundle bundle = pi.applicationInfo.metaData;
        if (bundle == null) {
            return "";
        }
        return bundle.getString("com.saurik.substrate.main");
    }

    /**
     * Streams the file through the digest in 20 KiB chunks, so the file is never held in memory
     * whole. A non-regular file, or any read or digest failure, yields "". The stream is closed in
     * finally on both the success and failure paths.
     */
    public static String sha256File(File file) {
        if (!file.isFile()) {
            return "";
        }
        FileInputStream fileInputStream = null;
        MessageDigest MD;
        byte buffer[] = new byte[20 * 1024];
        int len;
        try {
            MD = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(file);
            while ((len = fileInputStream.read(buffer)) != -1) {
                MD.update(buffer, 0, len);
            }
            return SecurityUtils.bytesToHex(MD.digest());
        } catch (Exception e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }catch (IOException e) {
                    SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
                }
            }
        }
        return "";
    }

    public static String buildJson(String name, Object obj) {
        JSONObject json = new JSONObject();
        try {
            json.put(name, obj);
        }catch (JSONException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return json.toString();
    }

    /**
     * Hashes the whole array in one update. Any failure, including a null array, is logged and
     * yields "".
     */
    public static String sha256Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
            return SecurityUtils.bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        } catch (Exception e) {
            SecLog.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return "";
    }

    /**
     * Returns true when the active network reports connected. It also returns true when
     * ACCESS_NETWORK_STATE is not granted. It returns false when there is no active network, when
     * that network is not connected, or when any Throwable is thrown.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                SecLog.info("SecurityKey", "granted permission ACCESS_NETWORK_STATE");
                NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            } else {
                SecLog.error("SecurityKey", "not granted permission " + android.Manifest.permission.ACCESS_NETWORK_STATE);
                return true;
            }
        }catch (Throwable throwable) {
        }
        return false;
    }

    public static void reportSoCData(String soCBase64) {
        try {
            // Gets the current ActivityThread and then its Application by reflection, so the
            // caller needs no Context. Returns quietly if either lookup yields null, and reports
            // only when the result is a Context.
            Object acThread = ReflectUtils.invokeStaticMethod("android.app.ActivityThread", "currentActivityThread",
                    new Class[]{}, new Object[]{});
            if (acThread == null) {
                return;
            }

            Object objContext = ReflectUtils.invokeMethodByName("android.app.ActivityThread", "getApplication", acThread,
                    new Class[]{}, new Object[]{});
            if (objContext == null) {
                return;
            }

            if (objContext instanceof Context) {
                CipherReport.report((Context)objContext, 7, 0, 0x533e, 0xb6, soCBase64);
                SecLog.info("SecurityKey", "loadSoCData end");
            }
        }catch (Throwable throwable) {
            SecLog.error("SecurityKey", "Error: " + throwable.getMessage(), throwable);
        }
    }

    public static String[] getNativeLibraryDirs() {
        ClassLoader classLoader = SecurityUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }

        // Parses the class loader's toString. For text ending "nativeLibraryDirectories=[/a,
        // /b]]", the prefix and every "]" are removed, leaving "/a, /b". Splitting on "," gives
        // "/a" and " /b", with the leading space kept. Returns null when there is no class loader
        // or the text lacks that marker.
        String pathList = classLoader.toString();
        int i = pathList.indexOf("nativeLibraryDirectories");
        if (i != -1) {
            String dirs = pathList.substring(i).
                    replace("nativeLibraryDirectories=[", "").
                    replaceAll("]", "");
            String[] array = dirs.split(",");
            return array;
        }
        return null;
    }

    private static Certificate[] parseCertificates(InputStream inputStream) throws CertificateException {
        // Collects every certificate in the stream, so one PKCS#7 signature block can yield
        // several certificates.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
        Collection<? extends Certificate> collection = certificateFactory.generateCertificates(inputStream);
        Certificate[] certificates = collection.toArray(new Certificate[collection.size()]);
        return certificates;
    }

    // 读取 APK 中 META-INF 下 RSA/DSA 签名块的证书
    public static Signature[] readApkSignatures(String path) {
        ZipFile zipFile = null;
        Signature[] certs = null;

        try {
            // Returns null without opening anything when the path is empty or the file doesn't
            // exist.
            if (TextUtils.isEmpty(path) || !(new File(path)).exists()) {
                return null;
            }

            zipFile = new ZipFile(path);
            Enumeration enumeration = zipFile.entries();
            if (enumeration == null) {
                return null;
            }

            List list = new ArrayList();

            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry)enumeration.nextElement();
                if (zipEntry == null || zipEntry.isDirectory()) {
                    continue;
                }

                String name = zipEntry.getName();
                // Keeps only files under META-INF/ that end in .RSA or .DSA, upper or lower case.
                // For example, "META-INF/CERT.RSA" is parsed, while "META-INF/CERT.SF" and
                // "lib/x.rsa" are skipped.
                if (TextUtils.isEmpty(name) || !name.startsWith("META-INF/")
                        || !name.endsWith(".RSA") && !name.endsWith(".DSA")
                        && !name.endsWith(".rsa") && !name.endsWith(".dsa")) {
                    continue;
                }

                InputStream inputStream = zipFile.getInputStream(zipEntry);
                Certificate[] certificates = parseCertificates(inputStream);
                // Each matching entry adds one array. The arrays are flattened below in zip entry
                // order.
                list.add(certificates);
                inputStream.close();
            }

            // Each certificate becomes a Signature built from its encoded bytes. With no matching
            // entry, certs stays null and only a log line is written.
            if (list.size() > 0) {
                List listSignatures = new ArrayList();
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    Certificate[] certificates = (Certificate[])iterator.next();
                    for (Certificate certificate : certificates) {
                        listSignatures.add(new Signature(certificate.getEncoded()));
                    }
                }

                Signature[] signatures = new Signature[listSignatures.size()];
                signatures = (Signature[])listSignatures.toArray(signatures);
                certs = signatures;
            } else {
                SecLog.error("SecurityKey", "Package " + path + " has no certificates; ignoring!");
            }
        } catch (IOException e) {
            SecLog.error("SecurityKey", "IOException", e);
        } catch (Throwable throwable) {
            SecLog.error("SecurityKey", "Error: " + throwable.getMessage(), throwable);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Null when the path check, zip reading or parsing failed, or when no entry matched.
        return certs;
    }

    public static byte[] truncateTo80Bytes(byte[] input) {
        // Returns the input array itself when it is null or at most 80 bytes. A 100-byte array
        // yields a new array holding its first 80 bytes.
        if (input == null || input.length <= 80) {
            return input;
        }
        byte[] truncated = new byte[80];
        System.arraycopy(input, 0, truncated, 0, 80);
        return truncated;
    }
}
