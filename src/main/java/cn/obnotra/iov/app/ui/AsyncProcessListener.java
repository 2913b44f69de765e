package cn.obnotra.iov.app.ui;

/**
 * Told when a background step starts and ends.
 */
public interface AsyncProcessListener {
    void onProcessStart();

    void onProcessEnd();
}
