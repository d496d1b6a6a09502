// Stand-in for retrofit2.Response under the name the screens use (app.typed.ApiResult); see i.s.
// ApiResultCallAdapterFactory emits it for every service call.
package app.typed;

import retrofit2.Response;

public class ApiResult<T> extends s<T> {

    public ApiResult(Response<T> response) {
        super(response);
    }

    public T getData() {
        return a();
    }

    public T body() {
        return a();
    }

    public T getBody() {
        return a();
    }

    public T getResult() {
        return a();
    }
}
