/*
 * Uploads the results of one automatic skin test as a multipart request and blocks the calling
 * thread until the parsed BaseResult arrives. Callers share one instance. saveAutoSkin builds a
 * RestEntity with text fields and file parts, then queues a GsonRequest on the shared Volley
 * queue. The RequestFuture serves as both the success and the error listener, so a single get call
 * receives either outcome.
 */
package com.sylato.personal.http;

import com.android.volley.toolbox.RequestFuture;
import com.sylato.personal.App;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.AppLogger;

import java.io.File;

/**
 * Requests that block until the reply is in; call them off the main thread, which delivers the
 * reply.
 */
public class RestService {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final RestService instance = new RestService();

    public static RestService getInstance() {
        return instance;
    }

    /**
     * Uploads an automatic skin test: the photo, the photo before calibration, the five processed
     * images (file_0..file_4) and the five scores (brightness, wrinkle, texture, pore, oil) as a
     * JSON array. Gives the reply, or null when the request failed.
     */
    public BaseResult saveAutoSkin(String part, String imageFile, String beforeCaliFile, float[] results, String[] files, String deviceId) {
        RestEntity entity = new RestEntity(ServerHosts.apiBaseUrl + "skin/auto_save");
        entity.addParam("part", part);
        // The scores travel as one JSON array string; for example, {80.5f, 60f} becomes
        // "[80.5,60.0]".
        entity.addParam("scores", GsonRequest.createGson().toJson(results));
        entity.addParam("device_id", deviceId);
        entity.addFile("origin", new File(imageFile));
        entity.addFile("before", new File(beforeCaliFile));
        // Adds one file part per processed image, named by its index: five paths give file_0 to
        // file_4, and an empty array adds none.
        for (int i = 0; i < files.length; i++) {
            entity.addFile("file_" + i, new File(files[i]));
        }
        RequestFuture<BaseResult> future = RequestFuture.newFuture();
        DataAdapter.getRequestQueue(App.getInstance()).add(new GsonRequest<BaseResult>(entity, BaseResult.class, future, future));
        try {
            // get has no timeout, so the thread waits for as long as Volley takes; an error reply
            // or an interruption is caught below and turned into null.
            return future.get();
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
