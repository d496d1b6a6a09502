package com.belrozo.memberapp.api.client;

import com.belrozo.memberapp.api.MemberApiService;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.utils.LogUtils;
import com.google.gson.GsonBuilder;

import e.a.b0;

import g.c0;
import g.e0;
import g.w;
import g.z;

import app.typed.t;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Api请求客户端
 */
public class ApiClient {

    public static String BASE_URL = UrlConfig.getYyjBaseUrl();
    public String TAG = "HttpMethods";
    public static final String CACHE_DIR_NAME = "yygj";
    private static final int CONNECT_TIMEOUT_SECONDS = 60;
    private static final int READ_TIMEOUT_SECONDS = 60;
    private static final int WRITE_TIMEOUT_SECONDS = 60;

    private t retrofit;
    private t tempRetrofit;
    private MemberApiService apiService;

    private int delaySeconds = 0;

    private z.b_2 clientBuilder;

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //用于创建单例对象
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public <T> T create2(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.a(service);
    }

    public t getRetrofit() {
        return retrofit;
    }

    private ApiClient() {
        clientBuilder = new z.b_2();
        //设置缓存
        File file = new File(AppApplication.getInstance().getExternalCacheDir(), CACHE_DIR_NAME);
        // Cache size is 1024 * 1024 * 50 = 52428800 bytes (50 MB) under the external cache
        // directory.
        g.c_2 cache = new g.c_2(file, 1024 * 1024 * 50);

        w cacheInterceptor = new w() {
            @Override
            public e0 intercept(w.a_2 chain) throws IOException {
                c0 request = chain.S();
                // With no network, the request is forced to a cache-only policy, so only cached
                // responses can come back.
                if (!NetworkUtils.isNetworkAvailable()) {
                    request = request.f().a(g.d_2.o).a();
                }
                e0 response = chain.a(request);
                if (!NetworkUtils.isNetworkAvailable()) {
                    int maxAge = 0;
                    // The rebuilt response is discarded; the original response is returned, so
                    // these header changes never reach the caller.
                    response.l()
                            .b("Cache-Control", "public, max-age=" + maxAge)
                            .b("yygj")
                            .a();
                } else {
                    // 60 * 60 * 24 * 28 = 2419200 seconds, i.e. four weeks.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response.l()
                            .b("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .b("yygj")
                            .a();
                }
                return response;
            }
        };
        clientBuilder
                .a(cache)
                .a(cacheInterceptor);

        //设置拦截器
        clientBuilder
                .a(new w() {
                    @Override
                    public e0 intercept(w.a_2 chain) throws IOException {
                        c0 original = chain.S();
                        // Request customization: add request headers
                        c0.a_2 requestBuilder = original.f()
                                .a("Accept", "application/json")
                                .a("Content-Type", "application/json; charset=utf-8")
                                .a(original.e(), original.a());
                        // The Authorization header is added only when an account exists; the
                        // account is looked up again to read its token.
                        if (Account.getAccount(AppApplication.getInstance()) != null){
                            requestBuilder.a("Authorization", "Bearer " + Account.getAccount(AppApplication.getInstance()).getAuthToken());
                        }
                        c0 request = requestBuilder.a();
                        return chain.a(request);
                    }
                });

        //请求日志拦截器
        g.l0.a_2 loggingInterceptor = new g.l0.a_2(new g.l0.a_2.b_2() {
            @Override
            public void a(String message) {
                LogUtils.log(TAG, message);
            }
        });
        // Logs full request and response bodies through LogUtils.
        loggingInterceptor.a(g.l0.a_2.a_3.BODY);
        clientBuilder.a(loggingInterceptor);

        clientBuilder.b(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.d(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.e(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.c(false);

        clientBuilder.a(SslHelper.getSocketFactory(), SslHelper.getTrustManager()).a(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Hostname checking delegates to the platform default verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        // The connection-close interceptor is added only when the SDK level is above 13.
        if (android.os.Build.VERSION.SDK != null && android.os.Build.VERSION.SDK_INT > 13) {
            clientBuilder.a(new ConnectionCloseInterceptor());
        }

        // The main instance uses a lenient Gson; setBaseUrl builds its converter with default
        // settings instead.
        retrofit = new t.b_2()
                .a(clientBuilder.a())
                .a(i.x.a.a_2.a(new GsonBuilder().setLenient().create()))
                .a(i.w.a.h_2.a())
                .a(BASE_URL)
                .a();

        apiService = create2(MemberApiService.class);
    }

    /**
     * 设置请求主机地址
     */
    public ApiClient setBaseUrl(String url) {
        // Replaces the service for all later getApiService calls; retrofit and create2 still use
        // the original base URL.
        tempRetrofit = new t.b_2()
                .a(clientBuilder.a())
                .a(i.x.a.a_2.a())
                .a(i.w.a.h_2.a())
                .a(url)
                .a();
        apiService = tempRetrofit.a(MemberApiService.class);
        return this;
    }

    public MemberApiService getApiService() {
        return apiService;
    }

    /**
     * @param o:       用于标识唯一的订阅
     * @param subscribe："订阅" 事件
     */
    public void subscribe(Object o, b0 observable, e.a.z0.e_2 subscribe) {
        // Work runs off the main thread and results arrive on the main thread, after waiting
        // delaySeconds (0 by default).
        observable
                .c(e.a.d1.b_2.b())
                .f(e.a.d1.b_2.b())
                .a(e.a.s0.d.a_2.a())
                .d((long) delaySeconds)
                .a(subscribe);
        // The key o identifies the subscription; subscribing again with the same key replaces the
        // earlier subscriber in the registry.
        SubscriptionRegistry.getInstance().subscribe(o, subscribe);
    }

}
