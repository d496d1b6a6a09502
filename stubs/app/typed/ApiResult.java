// Stand-in for retrofit2.Response under the name the code gives it (app.typed.ApiResult): it wraps the
// real retrofit2.Response. ApiResultCallAdapterFactory emits it for every service call.
package app.typed;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ApiResult<T> {

    private final Response<T> response;

    public ApiResult(Response<T> response) {
        this.response = response;
    }

    public T getData() {
        return response.body();
    }

    public T body() {
        return response.body();
    }

    public T getBody() {
        return response.body();
    }

    public T getResult() {
        return response.body();
    }

    public int code() {
        return response.code();
    }

    public ResponseBody errorBody() {
        return response.errorBody();
    }

    public Headers headers() {
        return response.headers();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String message() {
        return response.message();
    }
}
