package reflect;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts a directory first on the native library path of an app's class loader (the path list of a
 * BaseDexClassLoader), so that System.loadLibrary finds the libraries in it.
 */
public class ClassLoaderInjector {

    @SuppressWarnings("unchecked")
    public static void inject(ClassLoader loader, File dir) throws Exception {
        // Every member is reached by reflection; if any lookup fails, the exception goes to the
        // caller and the path lists may be left half changed.
        Object pathList = ReflectUtils.getField(loader, "pathList").get(loader);
        Field dirsField = ReflectUtils.getField(pathList, "nativeLibraryDirectories");
        // A copy, so the loader's own list is replaced, not changed in place.
        List<File> dirs = new ArrayList<>((List<File>) dirsField.get(pathList));
        // Calling again with the same directory changes nothing.
        if (dirs.contains(dir)) {
            return;
        }
        // At the front, so its libraries are found before those of the other directories.
        dirs.add(0, dir);
        dirsField.set(pathList, dirs);
        // The lookup elements are rebuilt from the app directories, then the system ones; setting
        // only the directory list would not change where libraries are found.
        List<File> all = new ArrayList<>(dirs);
        all.addAll((List<File>) ReflectUtils.getField(pathList, "systemNativeLibraryDirectories").get(pathList));
        Method make = ReflectUtils.getMethod(pathList, "makePathElements", List.class);
        ReflectUtils.getField(pathList, "nativeLibraryPathElements").set(pathList, make.invoke(null, all));
    }
}
