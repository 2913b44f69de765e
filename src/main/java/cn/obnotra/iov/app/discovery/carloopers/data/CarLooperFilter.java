package cn.obnotra.iov.app.discovery.carloopers.data;

import java.util.HashMap;

/**
 * The filter of the discovery home's carlooper list: a type and, for MORE, the conditions chosen
 * on the filter screen (sent as JSON). A new filter shows all.
 */
public class CarLooperFilter {
    public CarlooperSearchType mType = CarlooperSearchType.ALL;
    public HashMap<String, String> mValue;

    /**
     * getInt() is the type the server knows.
     */
    public enum CarlooperSearchType {
        ALL(0),
        MAN(1),
        WOMAN(2),
        GROUP(3),
        MORE(4);

        private final int mInt;

        CarlooperSearchType(int value) {
            mInt = value;
        }

        public int getInt() {
            return mInt;
        }
    }
}
