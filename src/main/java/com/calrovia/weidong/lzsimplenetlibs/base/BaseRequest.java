/*
 * Builds and runs one HTTP call. URL parameters and JSON body fields are gathered on the instance,
 * getUrl joins the domain, the subclass path and the encoded parameters, and execute sends the
 * call on a shared pool thread. The response object is created by reflection from
 * getResponseClassName and filled with the raw body. It is parsed only on a 2xx status, and the
 * outcome is posted to the callback on the main thread. Subclasses supply the path and may name
 * another BaseResponse subclass to parse into.
 */
package com.calrovia.weidong.lzsimplenetlibs.base;

import android.os.Handler;
import android.os.Looper;

import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;
import com.calrovia.weidong.lzsimplenetlibs.net.dispatcher.DefaultApiDispatcher;
import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request: URL parameters and a JSON body, sent with HttpURLConnection on a worker thread; the
 * answer is parsed into the class named by getResponseClassName and handed to the callback on the
 * main thread.
 */
public abstract class BaseRequest {
    /**
     * Cached pool: each execute runs on an idle thread or a new one, so calls run in parallel and
     * can finish in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Callbacks are posted to the main looper so they can touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Null until setDomain is called; getDomain then falls back to the dispatcher's domain, read
     * afresh at each call.
     */
    private String domain;
    private String requestMethod = "POST";
    /**
     * Insertion order is kept, so parameters appear in the URL in the order they were added; a
     * repeated key replaces its value in place.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final JSONObject body = new JSONObject();

    public BaseRequest() {
    }

    public abstract String getUrlWithoutProtocol();

    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }

    public String getDomain() {
        return domain != null ? domain : DefaultApiDispatcher.getDomain();
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void addUrlParams(String key, String value) {
        urlParams.put(key, value);
    }

    /**
     * JSONObject.put rejects non-finite numbers with JSONException, which is rethrown here as an
     * unchecked IllegalArgumentException.
     */
    public void addValue(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addStringValue(String key, String value) {
        addValue(key, value);
    }

    public void addBoolValue(String key, boolean value) {
        addValue(key, value);
    }

    public void addLongValue(String key, long value) {
        addValue(key, value);
    }

    public void addIntValue(String key, int value) {
        addValue(key, value);
    }

    public String getUrl() {
        // resolve substitutes the base URL from the system property when that property is set;
        // otherwise it keeps the domain.
        String base = DefaultApiDispatcher.resolve(getDomain());
        String path = getUrlWithoutProtocol();
        if (base.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        StringBuilder url = new StringBuilder(base).append(path);
        // The first parameter takes '?' unless the path already holds a query. For example, path
        // "/v1/list?page=1" with q="a b" gives "/v1/list?page=1&q=a+b", because URLEncoder writes
        // a space as '+'. A null value is written as the text null.
        char sep = url.indexOf("?") < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> param : urlParams.entrySet()) {
                url.append(sep).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    public String dictToBody() {
        return body.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(IRequestCallBack callBack) {
        // Everything below runs on a pool thread; only the posted lambdas run on the main thread.
        EXECUTOR.execute(() -> {
            BaseResponse response;
            try {
                // The named class must be a BaseResponse with a public no-argument constructor. A
                // fresh instance per call keeps calls from sharing parsed state.
                response = (BaseResponse) Class.forName(getResponseClassName()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            int code;
            String message;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod(requestMethod);
                // Only POST writes the body, as UTF-8 JSON. Any other method sends the URL alone,
                // and the body fields go unused.
                if ("POST".equals(requestMethod)) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(dictToBody().getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getResponseCode sends the request and waits for the status line, bounded by the
                // 15-second timeouts set above.
                code = connection.getResponseCode();
                // A status of 400 or above has its body on the error stream, which may be null and
                // is then stored as an empty string.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                response.setContent(in == null ? "" : read(in));
                message = connection.getResponseMessage();
                connection.disconnect();
                // Only a 2xx status is parsed. parse may throw ProtocolException, which is caught
                // below: with JsonResponse, a 200 status whose envelope holds code 401 reports
                // 401.
                if (code >= 200 && code < 300) {
                    response.parse(response.getContent());
                    MAIN.post(() -> callBack.onRequestSuccess(response));
                    return;
                }
            } catch (ProtocolException e) {
                // Here the code and message come from the parsed body, not from the HTTP status
                // line.
                code = e.getCode();
                message = e.getMessage();
            } catch (Exception e) {
                // -1 marks a failure with no usable status, such as a timeout. The exception text
                // becomes the content only when no body was read.
                code = -1;
                message = e.toString();
                if (response.getContent() == null) {
                    response.setContent(message);
                }
            }
            // A non-2xx status also arrives here without an exception, carrying its HTTP code and
            // reason phrase, for example 404. The lambda needs effectively final copies of both
            // values.
            int errorCode = code;
            String errorMessage = message;
            MAIN.post(() -> callBack.onRequestError(errorCode, errorMessage, response));
        });
    }

    /**
     * Reads to the end of the stream in 4 KB chunks, closes it, then decodes all bytes as UTF-8 at
     * once, so a multi-byte character split across chunks stays intact.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
