/*
 * Builds the app's single HTTP stack: one OkHttpClient with a 50 MB disk cache, cache-only
 * requests while offline, JSON and bearer-token headers, full body logging and 60-second timeouts,
 * all wrapped in a Retrofit instance whose MemberApiService is handed out by getApiService.
 * Requests go through subscribe, which runs the call on the RxJava IO scheduler, delivers results
 * on the Android main thread and registers the observer with SubscriptionRegistry under a
 * caller-chosen key so it can be cancelled later. setBaseUrl swaps the shared service for one
 * aimed at another host while reusing the same client settings.
 */
package com.belrozo.memberapp.api.client;

import com.belrozo.memberapp.api.MemberApiService;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.NetworkUtils;
import com.google.gson.GsonBuilder;

import app.typed.ApiResultCallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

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

    /**
     * Read once from UrlConfig when the class loads; the field is not final, but retrofit is built
     * from it in the constructor, so assigning a new value after the singleton exists changes
     * nothing.
     */
    public static String BASE_URL = UrlConfig.getYyjBaseUrl();
    /**
     * Tag passed to LogUtils for every line the logging interceptor prints.
     */
    public String TAG = "HttpMethods";
    public static final String CACHE_DIR_NAME = "yygj";
    private static final int CONNECT_TIMEOUT_SECONDS = 60;
    private static final int READ_TIMEOUT_SECONDS = 60;
    private static final int WRITE_TIMEOUT_SECONDS = 60;

    private Retrofit retrofit;
    private Retrofit tempRetrofit;
    private MemberApiService apiService;

    private int delaySeconds = 0;

    private OkHttpClient.Builder clientBuilder;

    /**
     * The holder class is initialised on the first call, so the constructor runs then, and
     * AppApplication.getInstance() must already return the application because the cache directory
     * comes from it.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //用于创建单例对象
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * Proxies are always created from the constructor's retrofit, so a service obtained here keeps
     * BASE_URL even after setBaseUrl.
     */
    public <T> T create2(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private ApiClient() {
        clientBuilder = new OkHttpClient.Builder();
        //设置缓存
        File file = new File(AppApplication.getInstance().getExternalCacheDir(), CACHE_DIR_NAME);
        // 1024 * 1024 * 50 = 52,428,800 bytes, so the cache is capped at 50 MiB.
        Cache cache = new Cache(file, 1024 * 1024 * 50);

        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // While offline the request is forced to be answered from the cache; when nothing
                // is cached, OkHttp replies with status 504, which ProgressSubscriber reports as a
                // network problem.
                if (!NetworkUtils.isNetworkAvailable()) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                Response response = chain.proceed(request);
                if (!NetworkUtils.isNetworkAvailable()) {
                    int maxAge = 0;
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("yygj")
                            .build();
                } else {
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("yygj")
                            .build();
                }
                return response;
            }
        };
        // Application interceptors run in the order they are added, so this cache interceptor sees
        // each request before the header, logging and connection interceptors below.
        clientBuilder
                .cache(cache)
                .addInterceptor(cacheInterceptor);

        //设置拦截器
        clientBuilder
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();
                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("Accept", "application/json")
                                .header("Content-Type", "application/json; charset=utf-8")
                                .method(original.method(), original.body());
                        // The account is looked up on every request, so a login or logout takes
                        // effect on the next call without rebuilding the client; with no account,
                        // the request goes out without an Authorization header.
                        if (Account.getAccount(AppApplication.getInstance()) != null){
                            requestBuilder.header("Authorization", "Bearer " + Account.getAccount(AppApplication.getInstance()).getAuthToken());
                        }
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });

        //请求日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.log(TAG, message);
            }
        });
        // BODY level prints request and response lines, headers and full bodies through LogUtils.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(loggingInterceptor);

        clientBuilder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // A failed connection is not retried automatically, so the error reaches the subscriber's
        // onError at once.
        clientBuilder.retryOnConnectionFailure(false);

        clientBuilder.sslSocketFactory(SslHelper.getSocketFactory(), SslHelper.getTrustManager()).hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Defers every hostname check to the platform's default HttpsURLConnection
                // verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        // Added after the logging interceptor, so the Connection header it sets does not appear in
        // the logged request.
        if (android.os.Build.VERSION.SDK != null && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            clientBuilder.addInterceptor(new ConnectionCloseInterceptor());
        }

        // The Gson passed in is lenient, so slightly malformed JSON responses are still parsed.
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(ApiResultCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        // Must follow the Retrofit build, because create2 reads the retrofit field.
        apiService = create2(MemberApiService.class);
    }

    /**
     * 设置请求主机地址
     */
    public ApiClient setBaseUrl(String url) {
        // Rebuilds the client from the shared builder but uses Retrofit's default Gson converter,
        // which is not lenient; because the instance is a singleton, every later getApiService
        // caller gets the new host until this is called again.
        tempRetrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(ApiResultCallAdapterFactory.create())
                .baseUrl(url)
                .build();
        apiService = tempRetrofit.create(MemberApiService.class);
        return this;
    }

    public MemberApiService getApiService() {
        return apiService;
    }

    /**
     * @param o:       用于标识唯一的订阅
     * @param subscribe："订阅" 事件
     */
    public void subscribe(Object o, Observable observable, DisposableObserver subscribe) {
        // The work is subscribed on IO and observed on the main thread; with delaySeconds at 0,
        // delay adds no wait but still emits on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay((long) delaySeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(subscribe);
        // The observer is stored under key o, so a later call with the same key replaces it in the
        // registry.
        SubscriptionRegistry.getInstance().subscribe(o, subscribe);
    }

}
