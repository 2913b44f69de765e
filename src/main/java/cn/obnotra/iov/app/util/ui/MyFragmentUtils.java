package cn.obnotra.iov.app.util.ui;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Fragment helpers.
 */
public final class MyFragmentUtils {

    private MyFragmentUtils() {
    }

    /**
     * The manager of the fragments nested in the given one.
     */
    public static FragmentManager getChildFragmentManager(Fragment fragment) {
        return fragment.getChildFragmentManager();
    }
}
