/*
 * Turns base64 image data into PNG or single-page PDF files on external storage. The save methods
 * write into a persistent folder, announce the file to the media scanner and report the result
 * through BaseInterface.callbackWithResult. The share methods write into a temp folder that they
 * wipe first, then open the system share chooser, and they only log the outcome. Every path builds
 * a name from the prefix, an underscore and createTimestamp, checks it with resolveInside, and
 * then writes it with writeBase64ToFile or writePdf. Both folder paths are fixed once, when the
 * class loads.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.service.h5.jsinterface.BaseInterface;

import app.calbeno.weex.CallbackWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ImageManager {
    private static volatile ImageManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * imageDir is the external storage root plus a folder name chosen by the app variant, followed
     * by a trailing separator; tmpDir is the same path plus "tmp" and another separator.
     */
    private static final String imageDir;
    private static final String tmpDir;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(File.separator);
        sb.append(AppVariant.isVivoPayApp() ? "vivoScenePay" : "wallet");
        sb.append(File.separator);
        imageDir = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(Environment.getExternalStorageDirectory());
        sb2.append(File.separator);
        sb2.append(AppVariant.isVivoPayApp() ? "vivoScenePay" : "wallet");
        sb2.append(File.separator);
        sb2.append("tmp");
        sb2.append(File.separator);
        tmpDir = sb2.toString();
    }

    private ImageManager() {
    }

    /**
     * Decodes the string with decodeBase64 and writes the raw bytes unchanged. It returns false
     * for null input or an IOException. An IllegalArgumentException from bad base64 is not caught
     * here and goes to the caller.
     */
    private boolean writeBase64ToFile(String base64, File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base64, file}, this, changeQuickRedirect, false, 13764, new Class[]{String.class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (base64 == null) {
            return false;
        }
        try {
            byte[] bytes = decodeBase64(base64);
            OutputStream outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (IOException e) {
            LogUtils2.error("ImageManager", "Base64ToImage " + e);
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. For dir "/s/wallet" and the name
     * "../a.png", the target becomes "/s/a.png", which does not start with "/s/wallet/", so an
     * IOException is thrown. The appended separator keeps a sibling folder such as "/s/wallet2"
     * from passing the prefix test.
     */
    private File resolveInside(File dir, String fileName) throws IOException {
        File target = new File(dir, fileName);
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("invalid file name: " + fileName);
        }
        return target;
    }

    /**
     * Deletes depth first, so each directory is already empty when its own delete runs. A path
     * that is neither a file nor a directory, such as one that does not exist, is left alone, and
     * failed deletes are not reported.
     */
    private void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 13763, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be listed; in that case, and for an
            // empty directory, it deletes the directory directly.
            if (children == null || children.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < children.length; i++) {
                deleteRecursively(children[i]);
            }
            file.delete();
        }
    }

    /**
     * Returns a content URI from FileProvider, or null if the file does not exist. The authority
     * is the package name plus ".service.h5.FileProvider", and it must match a declared provider
     * whose paths cover the file, otherwise getUriForFile throws IllegalArgumentException.
     */
    private Uri getFileUri(Context context, File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, file}, this, changeQuickRedirect, false, 13769, new Class[]{Context.class, File.class}, Uri.class);
        return proxy.isSupported ? (Uri) proxy.result : file.exists() ? FileProvider.getUriForFile(context, context.getPackageName() + ".service.h5.FileProvider", file) : null;
    }

    public static ImageManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13751, new Class[0], ImageManager.class);
        if (proxy.isSupported) {
            return (ImageManager) proxy.result;
        }
        // Uses double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from creating two instances.
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"SecDev_Intent_06"})
    private void startShareIntent(Context context, Uri uri, boolean isImage) {
        if (PatchProxy.proxy(new Object[]{context, uri, new Byte(isImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13761, new Class[]{Context.class, Uri.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType(isImage ? "image/png" : "application/pdf");
        intent.setClipData(ClipData.newRawUri("", uri));
        // grant read and write access to the shared URI
        intent.addFlags(3);
        // The chooser lets the user pick the target app, and its title depends on isImage.
        context.startActivity(Intent.createChooser(intent, isImage ? "分享图片" : "分享pdf"));
        LogUtils2.info("ImageManager", "shareImage success");
    }

    /**
     * Needs a non-null context and non-empty base64; otherwise it reports failure with a null
     * result. Any exception along the way, including from decoding or from resolveInside, also
     * ends in a failure callback.
     */
    public void saveBase64ToPdf(Context context, String base64, BaseInterface baseInterface, CallbackWrapper callbackWrapper, String namePrefix) {
        if (PatchProxy.proxy(new Object[]{context, base64, baseInterface, callbackWrapper, namePrefix}, this, changeQuickRedirect, false, 13759, new Class[]{Context.class, String.class, BaseInterface.class, CallbackWrapper.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(base64)) {
            LogUtils2.info("ImageManager", "saveBase64ToPdf start");
            JSONObject jSONObject = new JSONObject();
            try {
                File file = new File(imageDir);
                // mkdir creates only the last folder level, so the parent folder must already
                // exist.
                if (!file.exists() && !file.isDirectory()) {
                    file.mkdir();
                }
                // For the prefix "bill", the name comes out in the form
                // "bill_yyyyMMdd_HHmmss.pdf"; two saves within the same second get the same name.
                String fileName = namePrefix + "_" + createTimestamp() + ".pdf";
                String filePath = resolveInside(file, fileName).getPath();
                boolean success = writePdf(decodeBase64(base64), new File(filePath));
                LogUtils2.info("ImageManager", "saveBase64ToPdf isSuccess " + success);
                if (success) {
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + filePath)));
                    jSONObject.put("name", fileName);
                }
                // On success the page receives a JSON object holding the file name, such as
                // {"name":"bill_yyyyMMdd_HHmmss.pdf"}; on failure it receives null.
                baseInterface.callbackWithResult(callbackWrapper, success, success ? jSONObject.toString() : null);
            } catch (Exception e) {
                LogUtils2.error("ImageManager", "saveBase64ToPdf err: " + e.getMessage());
                baseInterface.callbackWithResult(callbackWrapper, false, null);
            }
            return;
        }
        LogUtils2.info("ImageManager", "context is null or bas64ImageStr is null or Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
        baseInterface.callbackWithResult(callbackWrapper, false, null);
    }

    /**
     * Decodes the bytes as a bitmap and draws it onto one page of a PdfDocument. It returns false
     * for null arguments or an IOException. If the bytes cannot be decoded into a bitmap, the
     * exception from bitmap.getWidth is not caught here and goes to the caller.
     */
    public boolean writePdf(byte[] bytes, File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes, file}, this, changeQuickRedirect, false, 13760, new Class[]{byte[].class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean success = false;
        if (bytes != null && file != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                PdfDocument pdfDocument = new PdfDocument();
                // The page is sized to the bitmap's pixel dimensions, so the source and
                // destination rectangles below match and the image is drawn at scale 1.
                PdfDocument.Page startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
                Canvas canvas = startPage.getCanvas();
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                pdfDocument.finishPage(startPage);
                pdfDocument.writeTo(new FileOutputStream(file));
                pdfDocument.close();
                success = true;
            } catch (IOException e) {
                LogUtils2.info("ImageManager", "base64StringToPDF err");
            }
        }
        return success;
    }

    /**
     * For "data:image/png;base64,QUJD", only "QUJD" is decoded. Other data URI types keep their
     * prefix and go to Base64.decode unchanged. A flag of 0 is Base64.DEFAULT, and invalid input
     * throws IllegalArgumentException.
     */
    public byte[] decodeBase64(String base64) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 13766, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // strip a data URI prefix if present
        if (base64.startsWith("data:image/")) {
            base64 = base64.split(",")[1];
        }
        return Base64.decode(base64, 0);
    }

    /**
     * Formats the current time with the default locale and time zone as 14 digits, yyyyMMddHHmmss.
     * Inserting "_" at index 8 then gives yyyyMMdd_HHmmss.
     */
    @NonNull
    public StringBuffer createTimestamp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13762, new Class[0], StringBuffer.class);
        if (proxy.isSupported) {
            return (StringBuffer) proxy.result;
        }
        String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        StringBuffer stringBuffer = new StringBuffer(format);
        stringBuffer.insert(8, "_");
        return stringBuffer;
    }

    /**
     * Works like saveBase64ToPdf, but writes the decoded bytes as they are under a .png name
     * without re-encoding them. Its guard checks only for null, so an empty string reaches
     * writeBase64ToFile.
     */
    public void saveBase64ToImage(Context context, String base64, BaseInterface baseInterface, CallbackWrapper callbackWrapper, String namePrefix) {
        if (PatchProxy.proxy(new Object[]{context, base64, baseInterface, callbackWrapper, namePrefix}, this, changeQuickRedirect, false, 13754, new Class[]{Context.class, String.class, BaseInterface.class, CallbackWrapper.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && base64 != null) {
            LogUtils2.info("ImageManager", "saveBase64ToImage start");
            JSONObject jSONObject = new JSONObject();
            try {
                File file = new File(imageDir);
                if (!file.exists() && !file.isDirectory()) {
                    file.mkdir();
                }
                StringBuilder nameBuilder = new StringBuilder();
                nameBuilder.append(namePrefix);
                nameBuilder.append("_");
                nameBuilder.append(createTimestamp());
                nameBuilder.append(".png");
                String fileName = nameBuilder.toString();
                String filePath = resolveInside(file, fileName).getPath();
                boolean success = writeBase64ToFile(base64, new File(filePath));
                LogUtils2.info("ImageManager", "saveBase64ToImage isSuccess " + success);
                if (success) {
                    StringBuilder uriBuilder = new StringBuilder();
                    uriBuilder.append("file://");
                    uriBuilder.append(filePath);
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(uriBuilder.toString())));
                    baseInterface.callbackWithResult(callbackWrapper, true, null);
                    jSONObject.put("name", fileName);
                }
                // The page receives {"name": fileName} on success and null on failure.
                baseInterface.callbackWithResult(callbackWrapper, success, success ? jSONObject.toString() : null);
            } catch (Exception e) {
                LogUtils2.info("ImageManager", "saveBase64ToImage err:" + e.getMessage());
                baseInterface.callbackWithResult(callbackWrapper, false, null);
            }
            return;
        }
        LogUtils2.info("ImageManager", "context is null or bas64ImageStr is null or Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
        baseInterface.callbackWithResult(callbackWrapper, false, null);
    }

    /**
     * Writes the image into tmpDir and opens the share chooser. It calls no callback; every
     * failure is only logged.
     */
    public void shareImage(Context context, String base64, String namePrefix) {
        if (PatchProxy.proxy(new Object[]{context, base64, namePrefix}, this, changeQuickRedirect, false, 13752, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && base64 != null) {
            LogUtils2.info("ImageManager", "shareImage start");
            try {
                File file = new File(tmpDir);
                // Clearing tmpDir first means only the file from the latest share remains on disk.
                deleteRecursively(file);
                if (!file.exists() && !file.isDirectory()) {
                    // mkdirs also creates any missing parent folders, unlike the mkdir used by the
                    // save methods.
                    file.mkdirs();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(namePrefix);
                sb.append("_");
                sb.append(createTimestamp());
                sb.append(".png");
                String fileName = sb.toString();
                File imageFile = resolveInside(file, fileName);
                boolean written = writeBase64ToFile(base64, imageFile);
                LogUtils2.info("ImageManager", "shareImage isSuccess" + written);
                if (written) {
                    // This runs only after a successful write, so the file exists and getFileUri
                    // returns a URI.
                    startShareIntent(context, getFileUri(context, imageFile), true);
                }
            } catch (Exception e) {
                LogUtils2.info("ImageManager", "shareImage err:" + e.getMessage());
            }
            return;
        }
        LogUtils2.info("ImageManager", "context is null or bas64ImageStr is null or Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
    }

    /**
     * The same flow as shareImage, but the decoded bytes are rendered into a one-page PDF by
     * writePdf.
     */
    public void sharePdf(Context context, String base64, String namePrefix) {
        if (PatchProxy.proxy(new Object[]{context, base64, namePrefix}, this, changeQuickRedirect, false, 13753, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && base64 != null) {
            LogUtils2.info("ImageManager", "sharePdf isSuccess start");
            try {
                File file = new File(tmpDir);
                deleteRecursively(file);
                if (!file.exists() && !file.isDirectory()) {
                    file.mkdirs();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(namePrefix);
                sb.append("_");
                sb.append(createTimestamp());
                sb.append(".pdf");
                String fileName = sb.toString();
                // Decoding happens before the path check, so bad base64 is logged through the
                // catch below without any file being written.
                byte[] bytes = decodeBase64(base64);
                File pdfFile = resolveInside(file, fileName);
                boolean written = writePdf(bytes, pdfFile);
                LogUtils2.info("ImageManager", "sharePdf isSuccess" + written);
                if (written) {
                    startShareIntent(context, getFileUri(context, pdfFile), false);
                }
            } catch (Exception e) {
                LogUtils2.info("ImageManager", "shareImage err: " + e.getMessage());
            }
            return;
        }
        LogUtils2.info("ImageManager", "context is null or bas64ImageStr is null or Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
    }
}
