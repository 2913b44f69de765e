// Replacement for the maker's unserved Volley extension (com.android.volley.ext): only the members
// that the app calls. Runs on Volley's network thread after the reply is mapped to its object.
package com.android.volley.ext;

public interface ResponsePostProcessor<Q, B, R> {

    /**
     * Works on the mapped reply before it is delivered; what it returns is delivered. A throw
     * turns the reply into an error.
     */
    R process(EnhancedRequest<Q, B, R> request, R responseObj) throws Throwable;

    /**
     * True: a throw from process escapes to Volley's dispatcher; false: it is delivered as the
     * request's error.
     */
    boolean throwProcessError();
}
