package cn.obnotra.iov.app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Writes the bitmap to the file, as a JPEG when the name ends in .jpg, else as a PNG. False
     * when it could not be written.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        Bitmap.CompressFormat format = filePath.endsWith(".jpg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "not saved: " + filePath, e);
            return false;
        }
    }

    /**
     * Deletes the files in the folder (not its sub folders), keeping the folder.
     */
    public static void deleteAllFileInPath(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Deletes what the folder holds, sub folders too, keeping the folder.
     */
    public static void deleteDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
