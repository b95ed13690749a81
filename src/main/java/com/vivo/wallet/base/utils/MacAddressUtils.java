/*
 * Obtains a device MAC address string by trying several sources in turn and stores the result in
 * WalletStore. getMacAddress first asks getWlanMacAddress, which runs a shell cat of the wlan0
 * address file and falls back to reading the eth0 address file. It then tries
 * getMachineHardwareAddress, which walks the Java network interfaces and formats their hardware
 * addresses with toMacString. Last comes getMacFromIfconfig, which parses busybox ifconfig output
 * through runCommand. Each method except the command-string helper first passes its arguments to
 * PatchProxy and returns the proxy's result whenever it reports isSupported.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

public class MacAddressUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String readAll(Reader reader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, null, changeQuickRedirect, true, 5516, new Class[]{Reader.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        char[] cArr = new char[4096];
        // Reads in 4096-char chunks until read returns -1 at end of stream; each chunk appends
        // only the count actually read.
        for (int read = reader.read(cArr); read >= 0; read = reader.read(cArr)) {
            sb.append(cArr, 0, read);
        }
        return sb.toString();
    }

    private static String toMacString(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 5510, new Class[]{byte[].class}, String.class);
        int i = 0;
        int i2 = 1;
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (bArr != null && bArr.length != 0) {
            StringBuilder sb = new StringBuilder();
            int length = bArr.length;
            while (i < length) {
                // %02X on a Byte prints a negative byte as its unsigned value, so (byte) 0xAB
                // gives "AB" with no sign, and each pair is followed by a colon.
                sb.append(String.format("%02X:", Byte.valueOf(bArr[i])));
                i += i2;
                i2 = 1;
            }
            if (sb.length() > 0) {
                // Drops the trailing colon, so bytes {0x0A, 0xFF} build "0A:FF:" and become
                // "0A:FF"; null or empty input returns null instead.
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return null;
    }

    // Returns the first output line containing the marker, or null when none does;
    // on error, returns the lines read so far concatenated.
    @SuppressLint({"SecDev_Quality_DR_36"})
    private static String runCommand(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 5514, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str3 = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(str).getInputStream()));
            while (true) {
                String line = bufferedReader.readLine();
                // A matching line is returned whole, marker included, so callers must cut the
                // address out themselves; end of stream with no match yields null.
                if (line == null || line.contains(str2)) {
                    return line;
                }
                str3 = str3 + line;
            }
        } catch (Exception e) {
            LogUtils2.e("MacAddressUtils", "callCmd error:", e);
            return str3;
        }
    }

    private static String getWlan0AddressCommand() {
        return "cat /sys/class/net/wlan0/address";
    }

    public static String getMacAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5506, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The context comes from BaseLib rather than a parameter and is used only by
        // getWlanMacAddress.
        Context applicationContext = BaseLib.getContext().getApplicationContext();
        String str = "";
        LogUtils2.i("MacAddressUtils", "above ard7.0");
        // Each source that passes its emptiness check is called a second time to fetch the value,
        // so a successful source runs its command or interface scan twice; a null from
        // getMachineHardwareAddress counts as empty here.
        if (!TextUtils.isEmpty(getWlanMacAddress(applicationContext))) {
            LogUtils2.i("MacAddressUtils", "above ard7.0 (1)");
            str = getWlanMacAddress(applicationContext);
        } else if (!TextUtils.isEmpty(getMachineHardwareAddress())) {
            LogUtils2.i("MacAddressUtils", "above ard7.0 (2)");
            str = getMachineHardwareAddress();
        } else {
            LogUtils2.i("MacAddressUtils", "above ard7.0 (3)");
            String macFromIfconfig = getMacFromIfconfig();
            if (!TextUtils.isEmpty(macFromIfconfig)) {
                str = macFromIfconfig;
            }
        }
        // The value is written even when every source failed, in which case an empty string is
        // stored.
        WalletStore.putString("com.vivo.wallet.spkey.MAC_ADDRESS_SP_KEY", str, false);
        return str;
    }

    private static String getMacFromIfconfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5508, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // runCommand gives null when no line contains "HWaddr", which the empty check turns into
        // ""; on failure it gives the joined lines read so far, which cannot contain the marker
        // and so pass through unchanged.
        String runCommand = runCommand("busybox ifconfig", "HWaddr");
        // For a matching line, the text after the six-character "HWaddr" is kept with its final
        // character dropped, whatever that character is: "eth0 HWaddr 00:11:22:33:44:55 " yields "
        // 00:11:22:33:44:55", leading space kept.
        return TextUtils.isEmpty(runCommand) ? "" : (runCommand.length() <= 0 || !runCommand.contains("HWaddr")) ? runCommand : runCommand.substring(runCommand.indexOf("HWaddr") + 6, runCommand.length() - 1);
    }

    private static String getWlanMacAddress(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5507, new Class[]{Context.class}, String.class);
        String str = "";
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The comparison always holds because getWlan0AddressCommand returns this same string,
            // so the command is always run.
            if ("cat /sys/class/net/wlan0/address".equals(getWlan0AddressCommand())) {
                // Only the first output line is read and trimmed; a null line or any exec failure
                // leaves str empty, so the eth0 fallback below runs.
                LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(Runtime.getRuntime().exec(getWlan0AddressCommand()).getInputStream()));
                String line = lineNumberReader.readLine();
                if (line != null) {
                    str = line.trim();
                }
            }
        } catch (Exception e) {
            LogUtils2.w("MacAddressUtils", "getMacAddress:" + e);
        }
        if (TextUtils.isEmpty(str)) {
            try {
                // Upper-cases the eth0 file text and keeps 17 characters, the length of six
                // colon-separated hex pairs such as "AA:BB:CC:DD:EE:FF", dropping anything after
                // them; a missing or shorter file throws and str stays empty.
                str = readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e2) {
                LogUtils2.e("MacAddressUtils", "getMacAddress error:", e2);
            }
        }
        return str;
    }

    public static String getMachineHardwareAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5509, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Maps interface name to formatted address; interfaces whose hardware address is null or
        // empty, where toMacString returns null, are left out.
        HashMap hashMap = new HashMap();
        Enumeration<NetworkInterface> enumeration = null;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            LogUtils2.i("MacAddressUtils", "getMachineHardwareAddress Exception:" + e);
        }
        if (enumeration == null) {
            // Returns null, not "", when the interface list cannot be obtained, unlike the empty
            // string returned when no interface has an address.
            return null;
        }
        while (enumeration.hasMoreElements()) {
            NetworkInterface nextElement = enumeration.nextElement();
            String name = nextElement.getName();
            try {
                String macString = toMacString(nextElement.getHardwareAddress());
                if (!TextUtils.isEmpty(macString)) {
                    hashMap.put(name, macString);
                }
            } catch (SocketException e2) {
                LogUtils2.e("MacAddressUtils", "getMachineHardwareAddress error:", e2);
            }
        }
        if (!hashMap.isEmpty()) {
            // wlan0 is preferred; otherwise the first value in HashMap iteration order is
            // returned, which fixes no order among several interfaces, and since only non-empty
            // values were stored the loop returns on its first value.
            if (hashMap.containsKey("wlan0")) {
                return (String) hashMap.get("wlan0");
            }
            for (Object value : hashMap.values()) {
                String str2 = (String) value;
                if (!TextUtils.isEmpty(str2)) {
                    return str2;
                }
            }
            return "";
        }
        return "";
    }

    private static String readFileText(String str) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5515, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads the whole file as text through readAll, then closes the reader.
        FileReader fileReader = new FileReader(str);
        String readAll = readAll(fileReader);
        fileReader.close();
        return readAll;
    }
}
