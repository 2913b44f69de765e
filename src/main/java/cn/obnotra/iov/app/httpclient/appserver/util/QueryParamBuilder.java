/*
 * Fluent builder over an insertion-ordered map, so pairs come out in the order they were put. Each
 * value goes through String.valueOf, and a repeated key overwrites its value but keeps its first
 * position.
 */
package cn.obnotra.iov.app.httpclient.appserver.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a query string's pairs by hand; a null value leaves its key out.
 */
public final class QueryParamBuilder {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public static QueryParamBuilder create() {
        return new QueryParamBuilder();
    }

    public QueryParamBuilder putTokenData(String userId, String sessionId) {
        return put("uid", userId).put("sid", sessionId);
    }

    public QueryParamBuilder putTimestamp() {
        // Whole seconds since the epoch, truncated; e.g. 1500 ms gives 1.
        return put("timestamp", System.currentTimeMillis() / 1000);
    }

    public QueryParamBuilder put(String key, Object value) {
        if (value != null) {
            mParams.put(key, String.valueOf(value));
        }
        return this;
    }

    public Map<String, String> build() {
        // Returns the builder's own map, not a copy, so later puts still show in it.
        return mParams;
    }
}
