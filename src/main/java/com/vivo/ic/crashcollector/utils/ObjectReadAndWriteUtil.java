/*
 * Persists crash-collector objects with Java serialization under a "/recrash/" subfolder, trying
 * the external crash directory first and falling back to the inner one. writeObject and readObject
 * wrap the lower-level writeObjectToFile and readObjectFromFile with that fallback, and
 * deleteObjectFile removes the named file from both locations so neither copy can be read back
 * later. Reads go through a class allow-list, so only java.lang, java.util, this SDK's own package
 * and primitive arrays are deserialized. writeObjectListToFile and writeStringToFile write to a
 * single given path without any fallback.
 */
package com.vivo.ic.crashcollector.utils;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Writer;
import java.util.List;

import vivo.util.VLog;

public abstract class ObjectReadAndWriteUtil {
    public static void writeObject(Object obj, String str) {
        // The inner directory is tried whenever the external write returns false, whatever the
        // cause: an empty directory string, an exception while writing, or an I/O failure.
        if (!writeObjectToFile(obj, CrashCollectorUtils.getExternalCrashDirectory() + "/recrash/", str)) {
            CrashLog.info("ObjectReadAndWriteUtil", "write object no storage permission");
            writeObjectToFile(obj, CrashCollectorUtils.getInnerCrashDirectory() + "/recrash/", str);
        }
    }

    public static Object readObject(String str) {
        Object readObjectFromFile;
        // Without a context neither directory is consulted and the caller gets null.
        if (CrashCollector.getInstance().getContext() == null) {
            VLog.e("CrashSDK ObjectReadAndWriteUtil", "context is null!!!");
            return null;
        }
        String externalCrashDirectory = CrashCollectorUtils.getExternalCrashDirectory();
        readObjectFromFile = readObjectFromFile(externalCrashDirectory + "/recrash/", str);
        // Null covers a missing file, an unreadable or truncated one, and a stream naming a class
        // the allow-list rejects, so any of these sends the read to the inner copy.
        if (readObjectFromFile == null) {
            CrashLog.info("ObjectReadAndWriteUtil", "read object from ex is null");
            readObjectFromFile = readObjectFromFile(CrashCollectorUtils.getInnerCrashDirectory() + "/recrash/", str);
        }
        return readObjectFromFile;
    }

    public static void deleteObjectFile(String fileName) {
        CrashCollector.getInstance().getContext();
        String externalCrashDirectory = CrashCollectorUtils.getExternalCrashDirectory();
        String str = "/recrash/";
        externalCrashDirectory = externalCrashDirectory + str;
        String innerCrashDirectory = CrashCollectorUtils.getInnerCrashDirectory();
        innerCrashDirectory = innerCrashDirectory + str;
        File externalFile = new File(externalCrashDirectory);
        File innerFile = new File(innerCrashDirectory);
        // Both directories are created first if they are missing, so this call leaves them in
        // place even when there was nothing to delete.
        if (!externalFile.exists()) {
            externalFile.mkdirs();
        }
        if (!innerFile.exists()) {
            innerFile.mkdirs();
        }
        str = File.separator;
        File objectFile = new File(externalFile+str+fileName);
        File innerObjectFile = new File(innerFile+str+fileName);
        // Both copies are removed because readObject would otherwise fall back to a stale inner
        // copy once the external one is gone; the results of delete are ignored.
        if (objectFile.exists()) {
            objectFile.delete();
        }
        if (innerObjectFile.exists()) {
            innerObjectFile.delete();
        }
    }

    public static boolean writeObjectToFile(Object obj, String str, String str2) {
        // An empty directory string gives false here, which makes writeObject try its fallback
        // directory.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        String str3 = File.separator;
        file = new File(str+str3+str2);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // FileOutputStream truncates any existing file, so each call replaces the previous
            // object rather than appending to it.
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            // The result is true once writeObject and flush have succeeded; failures while closing
            // after that point do not change it.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e3) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    return true;
                } catch (IOException e4) {
                    return true;
                }
            }
            return true;
        } catch (Exception e5) {
            VLog.w("CrashSDK ObjectReadAndWriteUtil", "writeObjectToFile Exception " + e5);
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e6) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    return false;
                } catch (IOException e7) {
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e8) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e9) {
                }
            }
            throw th;
        }
    }

    public static Object readObjectFromFile(String str, String str2) {
        boolean isEmpty = TextUtils.isEmpty(str);
        String str3 = "ObjectReadAndWriteUtil";
        if (isEmpty) {
            return null;
        }
        File file = new File(str+File.separator + str2);
        if (!file.exists()) {
            return null;
        }
        // A directory with the requested name is treated the same as a missing file and yields
        // null.
        if (file.isFile()) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            Object obj = null;
            try {
                fileInputStream = new FileInputStream(file);
                // Every class descriptor in the stream is checked before it is resolved, so a
                // disallowed type stops the read with InvalidClassException; that is caught by the
                // generic handler below, null is returned and the file is kept.
                objectInputStream = new ObjectInputStream(fileInputStream) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!isAllowedClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "class not allowed");
                        }
                        return super.resolveClass(desc);
                    }
                };
                // obj stays null on every failure path, so the caller cannot tell a rejected class
                // from a missing or corrupt file.
                obj = objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            } catch (EOFException e3) {
                VLog.w("CrashSDK " + str3, "readObjectFromFile " + e3);
                // a truncated file can never be read back, so drop it
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e6) {
                }
            } catch (Exception e11) {
                VLog.w("CrashSDK " + str3, "readObjectFromFile " + e11);
            } finally {
                // On the success path the streams were already closed above, so these calls repeat
                // the close; on failure paths they are the only close.
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                }
            }
            return obj;
        }
        return null;
    }

    private static boolean isAllowedClass(String name) {
        // Array descriptors are normalised to their element name, for example
        // "[Ljava.lang.String;" becomes "java.lang.String" and "[[I" becomes "I".
        String n = name.replaceFirst("^\\[+L?", "").replace(";", "");
        // A one-letter remainder counts only when the original name began with "[", as for a
        // primitive array like "[B"; a bare "I" is rejected, and every other name must start with
        // one of the three allowed package prefixes.
        return (n.length() == 1 && name.startsWith("["))
                || n.startsWith("java.lang.") || n.startsWith("java.util.")
                || n.startsWith("com.vivo.ic.crashcollector.");
    }

    public static void writeObjectListToFile(String fileName, List list) {
        if (CrashCollector.getInstance().getContext() == null) {
            VLog.e("CrashSDK ObjectReadAndWriteUtil", "context is null!!!");
            return;
        }
        // The target path comes from CrashFilePaths rather than the "/recrash/" folders, so this
        // method has no inner-directory fallback.
        File file = new File(CrashFilePaths.getFilePath(fileName));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                VLog.e("CrashSDK ObjectReadAndWriteUtil", String.valueOf(e.getMessage()));
            }
        }
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The file is opened for overwrite, so the whole list is replaced on each call.
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(list);
            objectOutputStream.flush();
            try {
                objectOutputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
            }
        } catch (IOException e2) {
            VLog.w("CrashSDK ObjectReadAndWriteUtil", "writeObjectToFile IOException " + e2);
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e3) {
                    return;
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                    return;
                }
            }
        } catch (Exception e5) {
            VLog.w("CrashSDK ObjectReadAndWriteUtil", "writeObjectToFile Exception ");
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e6) {
                return;
            }
        } catch (Throwable th) {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e7) {
            }
            throw th;
        }
    }

    /**
     * str is the text and str2 the destination path; FileWriter truncates any existing file, and
     * try-with-resources closes it even when write fails.
     */
    public static void writeStringToFile(String str, String str2) {
        try (Writer fileWriter = new FileWriter(str2)) {
            fileWriter.write(str);
            fileWriter.flush();
        } catch (IOException e) {
            CrashLog.error("ObjectReadAndWriteUtil", "writeStringToFile " + e);
        }
    }
}
