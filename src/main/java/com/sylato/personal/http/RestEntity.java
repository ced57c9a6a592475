package com.sylato.personal.http;

import com.sylato.personal.App;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.DevicesUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装http请求实体
 */
public class RestEntity implements Serializable {
    private static final long serialVersionUID = -2329339308310833689L;

    private final Map<String, String> headers = new HashMap<String, String>();

    private final Map<String, String> params = new HashMap<String, String>();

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
        headers.put("Accept-Encoding", "gzip");
    }

    public void setMethod(int method) {
        this.method = method;
    }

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

}
