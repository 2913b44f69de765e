package cn.obnotra.iov.app.manager;

import java.io.File;

import cn.obnotra.iov.app.sys.AppHelper;

/**
 * Where the sounds of push messages are kept: "name.mp3" files in the app's folder on external
 * storage.
 */
public final class PushSoundManager {
    private static final String SOUND_DIR = "push_sound";

    private PushSoundManager() {
    }

    /**
     * The folder of the push sounds; null while external storage is not available.
     */
    public static String getSdCardPath() {
        File dir = AppHelper.getInstance().getContext().getExternalFilesDir(SOUND_DIR);
        return dir == null ? null : dir.getPath();
    }
}
