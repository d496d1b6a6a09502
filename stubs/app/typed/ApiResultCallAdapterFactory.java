// Retrofit call adapter for the service methods' return type Observable<ApiResult<T>>:
// it runs the call and emits the whole response as an ApiResult, HTTP errors included.
package app.typed;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class ApiResultCallAdapterFactory extends CallAdapter.Factory {

    public static ApiResultCallAdapterFactory create() {
        return new ApiResultCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type item = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (!ApiResult.class.isAssignableFrom(getRawType(item))) {
            return null;
        }
        final Type body = item instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) item) : Object.class;
        return new CallAdapter<Object, Observable<ApiResult<Object>>>() {
            @Override
            public Type responseType() {
                return body;
            }

            @Override
            public Observable<ApiResult<Object>> adapt(final Call<Object> call) {
                return Observable.fromCallable(() -> new ApiResult<>(call.clone().execute()));
            }
        };
    }
}
