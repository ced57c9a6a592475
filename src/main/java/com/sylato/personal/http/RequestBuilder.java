/*
 * Builds and queues GsonRequests that report back to one Handler as Messages. Message.what is the
 * caller's code, and obj is the parsed result, or null when the request fails. All requests share
 * the tag, so cancelAll drops every pending request from this builder at once.
 */
package com.sylato.personal.http;

import android.os.Handler;
import android.os.Message;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.Hint;

public class RequestBuilder {

    private RequestQueue queue;

    Handler handler;

    private Object tag;

    public RequestBuilder(Object tag, RequestQueue queue, Handler handler) {
        this.queue = queue;
        this.handler = handler;
        this.tag = tag;
    }

    public void cancelAll() {
        queue.cancelAll(tag);
    }

    /**
     * Without a listener, the result goes to the handler.
     */
    public <T> void request(RestEntity entity, Class<T> cls, int what) {
        request(entity, cls, what, null);
    }

    public <T> void request(RestEntity entity, Class<T> cls, final int what
            , Response.Listener<T> listener) {
        AppLogger.logInfoTagged("params","params="+entity.getParams());
        if (listener == null) {
            // Captures what, so each reply carries the code it was requested with.
            listener = new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    handler.sendMessage(obtainMessage(what, response));
                }
            };
        }
        GsonRequest req = new GsonRequest(entity, cls,
                listener,
                new ErrorListenerAdapter(what));
        // The tag must be set before queueing, or cancelAll cannot reach this request.
        req.setTag(tag);
        queue.add(req);
    }

    final Message obtainMessage(int what, Object obj) {
        // The message has no target here; handler.sendMessage supplies it.
        return Message.obtain(null, what, obj);
    }

    private class ErrorListenerAdapter implements Response.ErrorListener {
        private final int messageWhat;

        public ErrorListenerAdapter(int messageWhat) {
            this.messageWhat = messageWhat;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The null obj is sent before any hint, so receivers must treat a null obj as failure.
            // Other error kinds, such as AuthFailureError, get the message but no hint.
            handler.sendMessage(obtainMessage(messageWhat, null));
            if (error instanceof NoConnectionError) {
                Hint.showShortRes(App.getInstance(), R.string.no_connection_error);
            } else if (error instanceof TimeoutError) {
                Hint.showShortRes(App.getInstance(), R.string.time_out_error);
            } else if (error instanceof ServerError) {
                Hint.showShortRes(App.getInstance(), R.string.server_error);
            } else if (error instanceof ParseError) {
                Hint.showShortRes(App.getInstance(), R.string.parse_error);
            }
        }

    }

}
