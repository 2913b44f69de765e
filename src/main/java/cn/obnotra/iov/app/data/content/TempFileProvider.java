/*
 * Lends other apps writable JPEG files in this app's cache. openFile turns the numeric last
 * segment of a content uri into a path through getTempFilePath, which the app also calls to find
 * the same file once the other app has written it. Query, insert, delete and update do nothing,
 * and getType calls every file a JPEG.
 */
package cn.obnotra.iov.app.data.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends other apps (the camera) a file of this app to write into: content://AUTHORITY/CODE is
 * the app's cache file "temp_CODE.jpg", opened for reading and writing.
 */
public class TempFileProvider extends ContentProvider {
    public static final String AUTHORITY = "cn.mitenix.yuxiang.kartor3.tempfile";

    /**
     * The file a captured photo is written to.
     */
    public static final int CODE_CAPTURE_IMAGE = 101;
    public static final Uri CONTENT_URI_CAPTURE_IMAGE =
            Uri.parse("content://" + AUTHORITY + "/" + CODE_CAPTURE_IMAGE);

    /**
     * The path of the temporary file of that code.
     */
    public static String getTempFilePath(Context context, int code) {
        // The external cache is used when getExternalCacheDir returns non-null, otherwise the
        // internal cache; for example, code 101 gives ".../temp_101.jpg". The result can differ
        // between calls if external storage comes or goes.
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "temp_" + code + ".jpg").getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        // No setup is needed here, because each path is worked out when it is asked for.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int code;
        try {
            // A segment that isn't a whole number, or a uri with no segment at all, throws
            // NumberFormatException and is reported as a missing file.
            code = Integer.parseInt(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(getTempFilePath(getContext(), code));
        // The requested mode is ignored. The file is created if absent and truncated if present,
        // so each open starts with an empty file and no bytes of an earlier photo are left over.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
