/*
 * Image helpers: name and extension string functions, splitting a base64 data URL into its payload
 * and an extension, decoding base64 into a Bitmap, saving a Bitmap to the shared image store, and
 * scanning every image in that store. Instance methods use the context given to the constructor.
 * Several methods report failure through return values such as URL_ERROR, "error", false or null
 * instead of throwing.
 */
package com.vivo.ic.webview.util;

import android.content.ContentResolver;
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

/***
 * 图片相关工具类
 */
public class PictureUtil {
    /**
     * Sentinel returned by baseUrlPhotosContent and getFirstContent when parsing fails.
     */
    public String URL_ERROR = "URL_ERROR";

    private Context context;

    /**
     * saveBitmapData rejects names of this many characters or more.
     */
    private static final int LINUX_XATTR_NAME_MAX = 256;

    public PictureUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取文件的扩展名
     */
    public static String getFileExtension(String tempPath) {
        // Returns the text after the last dot, e.g. "a.b.png" gives "png". With no dot,
        // lastIndexOf gives -1, so the whole string comes back.
        return tempPath.substring(tempPath.lastIndexOf(".") + 1);
    }

    /**
     * 获取文件名不含扩展名
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Cuts at the last dot, so "a.b.png" gives "a.b". A name without a dot, or a null or
            // empty name, is returned unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 读取assets中的txt文件
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            // ".txt" is appended here, so callers pass the bare asset name. The whole asset is
            // read into one buffer sized from available() and decoded as UTF-8.
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String result = new String(buffer, "utf-8");
            return result;
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Any failure, such as a missing asset, returns the literal "error".
        return "error";
    }

    /**
     * @return 获取图片内容
     */
    public String baseUrlPhotosContent(String base64) {
        try {
            // Drops everything up to and including the first comma, e.g.
            // "data:image/png;base64,AAAA" gives "AAAA". With no comma, the whole string is
            // returned; null input falls into the catch.
            base64 = base64.substring(base64.indexOf(",") + 1);
            return base64;
        } catch (Exception e) {
            return URL_ERROR;
        }
    }

    /**
     * @return 获得字符串中的头部内容
     */
    public String baseUrlPhotosHead(String type) {
        return getFirstContent(type);

    }

    /**
     * 查询图库中的所有图片信息
     */
    public List<PictureDataModel> demand() {
        List<PictureDataModel> list = new ArrayList<>();
        // 相片URI
        Uri uri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 获取contentResolver
        ContentResolver contentResolver = context.getContentResolver();
        // 查询所有图片
        Cursor cursor = contentResolver.query(uri1, null, null, null, null);
        // Runs once per image row in the external store, so the cost grows with the size of the
        // gallery.
        try {
            while (cursor.moveToNext()) {
                String bitmapName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                // The path column is read as bytes and turned into text below without its last
                // byte.
                byte[] byte_data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // The description column becomes the model's data field, and the name comes from
                // the display name.
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
                PictureDataModel dataModel = new PictureDataModel();
                dataModel.setName(bitmapName);
                dataModel.setData(data);
                dataModel.setDetailed(new String(byte_data, 0, byte_data.length - 1));
                list.add(dataModel);
            }
        } finally {
            // Closes the cursor even if a row throws while being read.
            cursor.close();
        }
        return list;
    }


    /**
     * 判断文件是否存在，不存在则创建目录
     */
    public boolean fileIsExist(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * @return 获取图片头部内容
     */
    public String getFirstContent(String base64) {
        String content = "";
        try {
            // Captures the text between "image/" and ";base64,", e.g. "data:image/jpeg;base64,..."
            // gives ".jpeg". When find() fails, group() throws IllegalStateException, which
            // becomes URL_ERROR.
            Pattern pattern = Pattern.compile("(?<=image/).*(?=;base64,)");
            Matcher matcher = pattern.matcher(base64);
            matcher.find();
            content = "." + matcher.group();
        } catch (Exception e) {
            return URL_ERROR;
        }

        return content;
    }

    /**
     * 是否为图片详情页
     */
    public boolean isPicDetail(String fileName) {
        boolean isDetail = false;
        // Queries the whole store on every call.
        List<PictureDataModel> list = demand();
        if (null == list || list.size() <= 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            // Compares against each display name without its extension; the loop does not break,
            // and the result is true if any row matches.
            if (fileName.equals(getFileNameNoEx(list.get(i).getName()))) {
                isDetail = true;
            }
        }
        return isDetail;
    }

    /**
     * Java文件操作 获取文件扩展名
     */
    public String lastName(File file) {
        if (null == file) {
            return null;
        }
        String fileName = file.getName();
        String tempString = "";
        // The returned extension keeps its dot, e.g. "a.jpg" gives ".jpg"; a name without a dot
        // gives "".
        if (fileName.lastIndexOf(".") == -1) {
            tempString = "";
        } else {
            tempString = fileName.substring(fileName.lastIndexOf("."));
        }
        return tempString;
    }

/**
 * 保存Bitmap
 *
 * @param bitmap
 * @param fileName
 */
    public boolean saveBitmapData(Bitmap bitmap, String fileName, String type) {
        if (bitmap == null) {
            return false;
        }
        //文件名过长
        if (fileName.length() >= LINUX_XATTR_NAME_MAX) {
            return false;
        }
        boolean saveSuccess = saveImage(bitmap, fileName, type);
        return saveSuccess;

    }
    public boolean saveImage(Bitmap bitmap, String displayName, String type) {
        boolean success = false;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            // Places the item under DCIM. This column exists only from Android 10 (API 29).
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            // The type is upper-cased, e.g. "png" becomes "image/PNG".
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + type.toUpperCase());
            Uri uri = this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null uri or stream returns false, as nothing was written.
            if (uri != null) {
                OutputStream outputStream = this.context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // Always writes PNG whatever the type is; PNG is lossless, so the quality of
                    // 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
    /**
     * String转为Bitmap
     */
    public Bitmap stringBitmap(String data) {
        Bitmap bitmap;
        try {
            // Expects bare base64: the ':' and ';' of a data-URL prefix make decode throw, which
            // yields null. Bytes that are not an image also give null from decodeByteArray.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
    public Bitmap stringToBitmap(String content) {
        Bitmap bmp;
        try {
            // Same result as stringBitmap for every input.
            byte[] bytes = Base64.decode(content, Base64.DEFAULT);
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bmp;

    }

}
