/*
 * Each constructor resolves the url through DynamicDomainManager and turns off caching. When
 * Volley asks for the query, getQueryMap takes the pairs from the overridable buildQueryParams
 * and, if asked, appends a checksum computed over exactly those pairs. shouldPostProcess lets the
 * post processor see only successful replies. deliverResponse and deliverError hand the outcome to
 * the callback, but only while it still accepts replies.
 */
package cn.obnotra.iov.httpclient.appserver;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.VolleyError;
import com.android.volley.ext.EnhancedRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A request to the app server. A url without a scheme is a path on the app server's current
 * domain (DynamicDomainManager). The query string comes from the QueryParams object's public
 * fields (key from @QueryParam, else the field's name; null fields are left out). The reply goes
 * to the callback: onSuccess for code 0, onFailure for the server's refusal, onError otherwise.
 */
public class AppServerRequest<Q, B, R extends AppServerResJO> extends EnhancedRequest<Q, B, R> {

    /**
     * Fixed at construction; decides whether getQueryMap appends the "checksum" pair.
     */
    private final boolean mNeedChecksum;
    private final AppServerTaskCallback<Q, B, R> mTaskCallback;

    public AppServerRequest(int method, String url, Q queryParams, boolean needChecksum, B body,
                            Class<R> resClass, AppServerTaskCallback<Q, B, R> taskCallback) {
        super(method, DynamicDomainManager.getAppServerUrl(url), queryParams, body, resClass);
        mNeedChecksum = needChecksum;
        mTaskCallback = taskCallback;
        // Replies are not cached, so each send goes to the server.
        setShouldCache(false);
    }

    public AppServerRequest(int method, String url, Q queryParams, boolean needChecksum,
                            Class<R> resClass, AppServerTaskCallback<Q, B, R> taskCallback) {
        // Same as the full constructor, with no body.
        this(method, url, queryParams, needChecksum, null, resClass, taskCallback);
    }

    public AppServerRequest(int method, String url, boolean needChecksum, B body,
                            Class<R> resClass, AppServerTaskCallback<Q, B, R> taskCallback) {
        // Same as the full constructor, with no query object; buildQueryParams then returns an
        // empty map.
        this(method, url, null, needChecksum, body, resClass, taskCallback);
    }

    /**
     * The query's pairs before the checksum is added.
     */
    protected Map<String, String> buildQueryParams(Q queryParams) {
        Map<String, String> params = new LinkedHashMap<>();
        if (queryParams == null) {
            return params;
        }
        // getFields yields public fields, inherited ones too. Static ones are skipped so constants
        // are not sent. The LinkedHashMap keeps the order in which the fields came.
        for (Field field : queryParams.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            QueryParam annotation = field.getAnnotation(QueryParam.class);
            try {
                Object value = field.get(queryParams);
                if (value != null) {
                    params.put(annotation != null ? annotation.key() : field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                // Rethrown unchecked so that getQueryMap needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    /**
     * Final, so subclasses change the pairs only through buildQueryParams and the checksum always
     * covers what is sent.
     */
    @Override
    protected final Map<String, String> getQueryMap() {
        Map<String, String> params = buildQueryParams(getQueryParams());
        if (mNeedChecksum) {
            // The sum is computed before its own pair is added, so it never covers itself. A field
            // keyed "checksum" would be overwritten here.
            params.put("checksum", checksum(params));
        }
        return params;
    }

    /**
     * MD5 (hex) of the pairs sorted by key, written as k=v joined with '&'.
     */
    public static String checksum(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts by key, so field order does not change the sum: {b=2, a=1} is hashed
        // as "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number. %032x pads leading zeros, so the
            // 16-byte digest always gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected boolean shouldPostProcess(R response) {
        // Refusals skip the post processor and reach onFailure unchanged.
        return response.isSuccess();
    }

    @Override
    protected void deliverResponse(R response) {
        // A callback whose acceptResp is false gets nothing, neither success nor failure.
        if (mTaskCallback == null || !mTaskCallback.acceptResp()) {
            return;
        }
        if (response.isSuccess()) {
            mTaskCallback.onSuccess(getQueryParams(), getBodyObject(), response);
        } else {
            mTaskCallback.onFailure(getQueryParams(), getBodyObject(), response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mTaskCallback != null && mTaskCallback.acceptResp()) {
            // Passes on the underlying cause when Volley wrapped one, else the VolleyError itself.
            mTaskCallback.onError(error.getCause() != null ? error.getCause() : error);
        }
    }
}
