package rs.dalmeria.prolomvoda._core.api;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Wraps one Retrofit call; enqueue sends it asynchronously.
 */
public class APICall<T> {

    private final Call<T> mCall;

    public APICall(Call<T> call) {
        mCall = call;
    }

    public void enqueue(Callback<T> callback) {
        mCall.enqueue(callback);
    }
}
