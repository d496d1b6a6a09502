// Stand-in for retrofit2.Response under the scrambled name the code uses (app.typed.s); see i.s.
package app.typed;

import okhttp3.Headers;
import retrofit2.Response;

public class s<T> extends i.s<T> {

    public s(Response<T> response) {
        super(response);
    }

    /** headers() */
    public Headers d() {
        return response.headers();
    }

    /** message() */
    public String f() {
        return response.message();
    }
}
