package cn.obnotra.iov.app.discovery;

/**
 * What a discovery search looks through; getString() is the name the server knows it by.
 */
public enum SearchType {
    CARLOOPER("carlooper"),
    GROUP("group"),
    ACTIVE("activity"),
    TOPIC("topic");

    private final String mString;

    SearchType(String string) {
        mString = string;
    }

    public String getString() {
        return mString;
    }
}
