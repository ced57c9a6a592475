/*
 * Collects the URL, method, headers, form params and files for one HTTP request, which GsonRequest
 * reads when Volley sends it. The constructor fills in defaults: POST, device params, uid when an
 * author exists, and a gzip Accept-Encoding header. Callers add more before queueing. With no
 * files the params go as an ordinary form; with files, getMultipartBody packs params and files
 * into one body.
 */
package com.sylato.personal.http;

import com.sylato.personal.App;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.DevicesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装http请求实体
 */
public class RestEntity implements Serializable {
    private static final long serialVersionUID = -2329339308310833689L;

    /**
     * Separates multipart parts and is also written into MULTIPART_CONTENT_TYPE, so the header and
     * the body always agree.
     */
    private static final String BOUNDARY = "----RestEntityBoundary7MA4YWxkTrZu0gW";

    public static final String MULTIPART_CONTENT_TYPE = "multipart/form-data; boundary=" + BOUNDARY;

    /**
     * Keys are unique; adding an existing key replaces its value.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    private final Map<String, String> params = new HashMap<String, String>();

    /**
     * Files sent as multipart parts, in order; one part name may repeat (e.g. "imgs[]").
     */
    private final List<Map.Entry<String, File>> files = new ArrayList<Map.Entry<String, File>>();

    public String url;

    public int method;


    public RestEntity(String url) {
        AppLogger.logInfoTagged("url","url="+url);
        this.url = url;
        // Volley POST
        this.method = 1;

        Author author = App.getInstance().getAuthor();
        if (author != null) {
            params.put("uid", author.getUid());
        }
        params.put("client_id", DevicesUtils.getDeviceId(App.getInstance()));
        params.put("phonemodel", DevicesUtils.getDeviceModel());
        // This gzip request is why GsonRequest checks Content-Encoding and inflates the body.
        headers.put("Accept-Encoding", "gzip");
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Returns the live maps, so changes made through them reach the request.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
    
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParams(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void addFile(String key, File file) {
        files.add(new AbstractMap.SimpleEntry<String, File>(key, file));
    }

    public List<Map.Entry<String, File>> getFiles() {
        return files;
    }

    /**
     * The params and files as a multipart/form-data body (see MULTIPART_CONTENT_TYPE).
     */
    public byte[] getMultipartBody() throws IOException {
        // Params come first in HashMap order, which is not fixed, then files in the order they
        // were added. Each part opens with --BOUNDARY and the body ends with --BOUNDARY--. Files
        // are read wholly into memory in 8192-byte chunks.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                    + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
        }
        byte[] buffer = new byte[8192];
        for (Map.Entry<String, File> file : files) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file.getValue());
            try {
                // A read of -1 ends the file, and finally closes the stream even when a read or
                // write throws.
                for (int count; (count = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            // Ends the file part before the next boundary line.
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

}
