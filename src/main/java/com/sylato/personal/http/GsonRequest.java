/*
 * Sends one RestEntity through Volley and parses the reply into an object of responseClass with
 * Gson. The constructor takes the method and URL from the entity and installs a retry policy.
 * Volley later calls getParams, getHeaders, getBodyContentType and getBody, all of which read that
 * same entity. parseNetworkResponse inflates gzip bodies, parses the JSON and yields either a
 * success or a ParseError. deliverResponse hands a success to the listener, while errors go to the
 * error listener given to the constructor.
 */
package com.sylato.personal.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.sylato.personal.http.api.Cosmetic;
import com.sylato.personal.http.api.CosmeticTypeAdapter;
import com.sylato.personal.http.api.ImageInfoData;
import com.sylato.personal.http.api.ImageInfoTypeAdapter;
import com.sylato.personal.utils.AppLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Volley adapter for JSON requests that will be parsed into Java objects by
 * Gson.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson;
    private final Class<T> responseClass;
    private final Response.Listener<T> listener;
    private RestEntity entity;

    /**
     * Make a request for the given entity and return a parsed object from JSON.
     *
     * @param responseClass Relevant class object, for Gson's reflection
     * @param listener      Listener to receive the response
     * @param errorListener Error listener
     */
    public GsonRequest(RestEntity entity, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(entity.method, entity.url, errorListener);
        this.responseClass = responseClass;
        gson = createGson();
        this.entity = entity;
        this.listener = listener;

        // Each attempt waits 15000 ms. retry increments the count first and throws once it exceeds
        // 2, so failures one and two retry and the third rethrows, for at most three attempts.
        RetryPolicy policy = new RetryPolicy() {
            private int retryCount;

            @Override
            public int getCurrentTimeout() {
                return 15000;
            }

            @Override
            public int getCurrentRetryCount() {
                return retryCount;
            }

            @Override
            public void retry(VolleyError volleyError) throws VolleyError {
                if (++retryCount > 2) throw volleyError;
            }
        };
        setRetryPolicy(policy);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return entity.getParams();

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return entity.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // Must agree with getBody: without files it is the default form encoding of getParams;
        // with files it is the multipart type whose boundary getMultipartBody writes.
        return entity.getFiles().isEmpty() ? super.getBodyContentType() : RestEntity.MULTIPART_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return entity.getFiles().isEmpty() ? super.getBody() : entity.getMultipartBody();
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a file read failure is wrapped in one
            // and the request ends at the error listener.
            throw new AuthFailureError("cannot read a file to upload", e);
        }
    }

    /**
     * Creates gson instance.
     *
     * @return Gson
     */
    public static Gson createGson() {
        // Static, so other code can parse with the same date format and the same Cosmetic and
        // ImageInfoData adapters.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gsonBuilder.registerTypeAdapter((Type) Cosmetic.class, (Object) new CosmeticTypeAdapter());
        gsonBuilder.registerTypeAdapter((Type) ImageInfoData.class, (Object) new ImageInfoTypeAdapter());
        return gsonBuilder.create();
    }

    //将gzip压缩的返回json解压出来
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {

            // Holds the Content-Encoding header. Only the exact value gzip goes through
            // decompressBody; anything else is decoded with the charset taken from the headers.
            String cacheKey = response.headers.get("Content-Encoding");
            String json;
            if (!TextUtils.isEmpty(cacheKey) && cacheKey.equals("gzip")) {
                json = decompressBody(response.data);
            } else {
                json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            }

            AppLogger.logWarn("NetWork " + cacheKey + ": " + json);
            // A JsonSyntaxException below becomes a ParseError, which RequestBuilder reports with
            // its parse_error hint.
            result = Response.success(gson.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        // Receives only parsed successes; RequestBuilder's default listener posts them to its
        // handler.
        listener.onResponse(response);
    }

    private int readShort(byte[] data) {
        // Joins two bytes big-endian. The mask stops a negative low byte from spreading sign bits:
        // 0x1f, 0x8b gives 0x1f00 | 0x8b = 8075, while without the mask it would be -117.
        return data[0] << 8 | data[1] & 0xff;
    }

    /**
     * Inflates only when the first two bytes match the gzip magic, so a body labelled gzip but
     * sent plain is still read as text. bytes must hold at least two entries.
     */
    private String decompressBody(byte[] bytes) {
        // gzip data starts with the bytes 0x1f 0x8b
        boolean isGzip = readShort(new byte[]{bytes[0], bytes[1]}) == 8075;
        String line;
        StringBuilder responseStr = new StringBuilder();
        try {
            BufferedReader reader;
            InputStream inputStream = new ByteArrayInputStream(bytes);
            if (isGzip) {
                inputStream = new GZIPInputStream(inputStream);
            }
            // Lines are joined without their line breaks, which JSON does not need between tokens;
            // the reader uses the platform default charset.
            reader = new BufferedReader(new InputStreamReader(inputStream), 1000);
            line = reader.readLine();
            while (line != null) {
                responseStr.append(line);
                line = reader.readLine();
            }
            //关闭流
            inputStream.close();
        } catch (Exception e) {
            // After a read or inflate failure, the text gathered so far is what gets returned.
            e.printStackTrace();
        }
        return responseStr.toString();
    }

}
