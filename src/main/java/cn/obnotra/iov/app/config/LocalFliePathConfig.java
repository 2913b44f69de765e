package cn.obnotra.iov.app.config;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.util.FileUtils;

import java.io.File;

/**
 * Where the app keeps its local files.
 */
public final class LocalFliePathConfig {
    private static final String OUTTER_SHARE_IMAGE_DIR = "share_image";

    private LocalFliePathConfig() {
    }

    /**
     * The folder of the pictures handed to the outside share platforms, in the app's cache; made
     * when missing.
     */
    public static String getOutterShareImageDirPath() {
        File dir = new File(KartorApplication.getInstance().getCacheDir(), OUTTER_SHARE_IMAGE_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A new file name in that folder, named by the current time.
     */
    public static String createOutterShareImageFilePath() {
        return FileUtils.joinPath(getOutterShareImageDirPath(), System.currentTimeMillis() + ".png");
    }
}
