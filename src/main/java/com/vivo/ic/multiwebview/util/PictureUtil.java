/*
 * Handles base64 image strings and gallery images: it splits a data URL such as
 * "data:image/png;base64,AAAA" into its type and payload, decodes the payload into a Bitmap, and
 * writes bitmaps as PNG entries under DCIM/ through MediaStore. Gallery reads pull every external
 * image row into PictureDataModel objects, and isPicDetail scans those by file name without
 * extension. Instance methods use the Context passed to the constructor for the ContentResolver
 * and assets. Parse failures come back as the URL_ERROR string or null rather than as exceptions.
 */
package com.vivo.ic.multiwebview.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.vivo.ic.webview.model.PictureDataModel;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片工具：base64 解析、保存到相册、查询相册图片
 */
public class PictureUtil {

    /**
     * Upper bound on the display name length; saveBitmapData rejects names of this many characters
     * or more before anything is written.
     */
    private static final int LINUX_XATTR_NAME_MAX = 256;

    /**
     * Source of the ContentResolver for every gallery query and insert; it must be set through the
     * constructor before any instance method runs.
     */
    private Context context;

    /**
     * Marker string returned by the data URL parsers when the input cannot be split; callers
     * compare against it instead of catching exceptions.
     */
    public String URL_ERROR = "URL_ERROR";

    public PictureUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.png" gives "png"; with no dot lastIndexOf is
     * -1, so the whole name comes back unchanged.
     */
    public static String getFileExtension(String filename){
        return filename.substring(filename.lastIndexOf(".")+1);
    }

    /**
     * Cuts the name at its last dot, e.g. "photo.jpg" gives "photo"; null, empty and dotless names
     * are returned as given.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public static String readAssetsTxt(Context context, String fileName){
        try {
            // The ".txt" suffix is added here, so callers pass the asset name without it.
            InputStream is = context.getAssets().open(fileName+".txt");
            // The buffer is sized from available() and filled with one read call, so the text is
            // whatever that single read returns.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset, yields the literal "error" instead of an
            // exception.
            return "error";
        }
    }

    /**
     *
     * 切出base64串
     * @param data 有头的字符串
     * @return 无头的字符串
     */
    public String baseUrlPhotosContent(String data){
        // Keeps everything after the first comma, e.g. "data:image/png;base64,AAAA" gives "AAAA";
        // with no comma indexOf is -1 and the whole string is returned, while null input lands in
        // the catch.
        try {
            return   data.substring(data.indexOf(",")+1);
        }catch (Exception e){
            return URL_ERROR;
        }

    }

    /**
     * 切出头
     *
     * @param data 有头的字符串
     * @return 图片类型
     */
    public String baseUrlPhotosHead(String data) {
        return getFirstContent(data);
    }

    /**
     * 查询外部存储中的全部图片
     *
     * @return 图片列表
     */
    public List<PictureDataModel> demand() {
        List<PictureDataModel> data = new ArrayList<>();
        // Queries every column of every external image row with no filter or sort, so the cost
        // grows with the size of the gallery.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null);
        while (cursor.moveToNext()) {
            String image_name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            byte[] image_data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));//保存文件的路径
            String high_data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION));
            PictureDataModel p = new PictureDataModel();
            p.setName(image_name);
            p.setData(high_data);
            // The path string is built from every byte of the DATA blob except the last.
            p.setDetailed(new String(image_data, 0, image_data.length - 1));
            data.add(p);
        }
        cursor.close();
        return data;
    }


    /**
     * 文件夹不存在时创建
     *
     * @param filePath 文件夹名
     * @return 文件夹是否存在或已创建
     */
    public boolean fileIsExist(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * 获取开头内容
     *
     * @param description 有头内容
     * @return 图片类型
     */
    public String getFirstContent(String description) {
        try {
            // Lookbehind and lookahead keep only the text between "image/" and ";base64,", so
            // "data:image/jpeg;base64,..." gives "jpeg".
            String pat = "(?<=image/).*(?=;base64,)";
            Pattern pattern = Pattern.compile(pat);
            Matcher matcher = pattern.matcher(description);
            // When nothing matches, find() returns false and group() throws IllegalStateException,
            // which the catch turns into URL_ERROR.
            matcher.find();
            return matcher.group();
        } catch (Exception e) {
            return URL_ERROR;
        }

    }

    /**
     * 判断是否相册图片：只按文件名（不含扩展名）比对，同名图片也会被判为相册图片
     *
     * @param detail 文件名
     * @return 布尔值
     */
    public boolean isPicDetail(String detail) {
        // Each call re-reads the whole gallery through demand(); nothing is cached between calls.
        final List<PictureDataModel> args = demand();
        boolean success = false;
        if (args != null && args.size() > 0) {
            for (int i = 0; i < args.size(); i++) {
                // Only the base name is compared, so "cat" matches both "cat.png" and "cat.jpg";
                // the loop keeps running after the first match, and the result is the same either
                // way.
                if (detail.equals(getFileNameNoEx(args.get(i).getName()))) {
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * 获取文件扩展名，含有"."号
     * @param file 文件对象
     * @return 扩展名，含有"."号
     */
    public String lastName(File file) {
        if (file == null) {
            return null;
        }
        String name = file.getName();
        if(name.lastIndexOf(".")==-1)
            return "";
        // Unlike getFileExtension, the dot is kept, e.g. "a.png" gives ".png"; a name without a
        // dot gives "".
        return name.substring(name.lastIndexOf("."));
    }

    public boolean saveBitmapData(Bitmap bitmap, String name, String type) {
        if (bitmap != null) {
            // A null bitmap or a name of 256 or more characters returns false without touching
            // MediaStore.
            if (name.length() >= LINUX_XATTR_NAME_MAX) return false;
            return saveImage(bitmap, name, type);
        }
        return false;
    }

    public boolean saveImage(Bitmap bitmap, String name, String type) {
        ContentValues values = null;
        try {
            values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            // The type is upper-cased into the MIME string, so "png" becomes "image/PNG".
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + type.toUpperCase());
            // Insert creates the gallery row first; the pixels are written afterwards through the
            // returned uri.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // The bitmap is always encoded as PNG at quality 100, whatever type was given
                    // for the MIME string.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    return true;
                }
            }
            // Reached when no uri or no stream was obtained.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把base串反译成位图
     *
     * @param base base64串
     * @return 位图格式的数据
     */
    public Bitmap stringBitmap(String base) {
        Bitmap bit = null;
        try {
            // Invalid base64 throws IllegalArgumentException and leaves bit null; valid bytes that
            // are not an image make decodeByteArray return null.
            byte[] decode = Base64.decode(base, Base64.DEFAULT);
            bit = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bit;
    }



    /**
     * 把base串反译成位图
     *
     * @param base base64串
     * @return 位图格式的数据
     */
    public Bitmap stringToBitmap(String base) {
        // Same decoding as stringBitmap: null comes back both for bad base64 and for bytes that do
        // not form an image.
        Bitmap bit = null;
        try {
            byte[] decode = Base64.decode(base, Base64.DEFAULT);
            bit = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bit;
    }

}
