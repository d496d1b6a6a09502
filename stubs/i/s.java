// Stand-in for retrofit2.Response under the scrambled name the code uses (i.s); it wraps the real
// retrofit2.Response. app.typed.s and app.typed.ApiResult extend it, so one object serves all three names.
package i;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class s<T> {

    protected final Response<T> response;

    public s(Response<T> response) {
        this.response = response;
    }

    /** body() */
    public T a() {
        return response.body();
    }

    /** code() */
    public int b() {
        return response.code();
    }

    /** errorBody() */
    public ResponseBody c() {
        return response.errorBody();
    }

    /** isSuccessful() */
    public boolean e() {
        return response.isSuccessful();
    }
}
