// Replacement for the maker's unserved Volley extension (com.android.volley.ext): a Volley request
// that carries query and body objects, sends the body as JSON, maps the JSON reply onto the
// request's result class with Gson and runs the request's ResponsePostProcessor on it.
package com.android.volley.ext;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public abstract class EnhancedRequest<Q, B, R> extends Request<R> {

    private static final Gson GSON = new Gson();

    private final String mBaseUrl;
    private final Q mQueryParams;
    private final B mBody;
    private final Class<R> mResClass;
    private ResponsePostProcessor<Q, B, R> mPostProcessor;

    public EnhancedRequest(int method, String url, Q queryParams, B body, Class<R> resClass) {
        super(method, url, null);
        mBaseUrl = url;
        mQueryParams = queryParams;
        mBody = body;
        mResClass = resClass;
    }

    public Q getQueryParams() {
        return mQueryParams;
    }

    public B getBodyObject() {
        return mBody;
    }

    public void setPostProcessor(ResponsePostProcessor<Q, B, R> postProcessor) {
        mPostProcessor = postProcessor;
    }

    /**
     * The query string's pairs; none by default.
     */
    protected Map<String, String> getQueryMap() {
        return Collections.emptyMap();
    }

    /**
     * Whether the post-processor runs on this mapped reply.
     */
    protected boolean shouldPostProcess(R response) {
        return true;
    }

    @Override
    public String getUrl() {
        Uri.Builder builder = Uri.parse(mBaseUrl).buildUpon();
        for (Map.Entry<String, String> entry : getQueryMap().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody == null) {
            return null;
        }
        // A String body is already the text to send.
        String text = mBody instanceof String ? (String) mBody : GSON.toJson(mBody);
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<R> parseNetworkResponse(NetworkResponse response) {
        R result;
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            result = GSON.fromJson(json, mResClass);
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
        // An empty reply, e.g. one cut off after its headers, maps onto nothing.
        if (result == null) {
            return Response.error(new ParseError(response));
        }
        if (mPostProcessor != null && shouldPostProcess(result)) {
            try {
                result = mPostProcessor.process(this, result);
            } catch (Throwable t) {
                if (mPostProcessor.throwProcessError()) {
                    throw new RuntimeException(t);
                }
                return Response.error(new VolleyError(t));
            }
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }
}
