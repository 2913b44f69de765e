package cn.obnotra.iov.httpclient.volley;

import cn.obnotra.iov.app.sys.AppHelper;

import com.android.volley.RequestQueue;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, made on first use with the application's context.
 */
public final class VolleyRequestManager {
    private static VolleyRequestManager sInstance;

    private final RequestQueue mRequestQueue;

    private VolleyRequestManager() {
        mRequestQueue = Volley.newRequestQueue(AppHelper.getInstance().getContext());
    }

    public static synchronized VolleyRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new VolleyRequestManager();
        }
        return sInstance;
    }

    /**
     * Sends the request at once; postProcessor, when given, works on the reply on Volley's thread
     * before the request delivers it. connectNow is the caller's flag and changes nothing here.
     */
    public <Q, B, R> void execute(boolean connectNow, EnhancedRequest<Q, B, R> request,
                                  ResponsePostProcessor<Q, B, R> postProcessor) {
        request.setPostProcessor(postProcessor);
        mRequestQueue.add(request);
    }
}
