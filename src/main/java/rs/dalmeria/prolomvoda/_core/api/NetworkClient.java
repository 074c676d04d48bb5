package rs.dalmeria.prolomvoda._core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.storage.UUIDStorage;

/**
 * Builds Retrofit services on the server URL from R.string.server_url. Every request carries the
 * device's "uuid" header. A request that cannot reach the server is reported to the callback
 * (no network, timeout or other failure) and then fails with the IOException.
 */
public class NetworkClient {

    private final BaseActivity mActivity;
    private final Callback mCallback;

    public NetworkClient(BaseActivity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public <T> T createService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        if (!isNetworkConnected()) {
                            mCallback.onNoNetwork();
                            throw new IOException("No network connection");
                        }

                        Request request = chain.request().newBuilder()
                                .header("uuid", UUIDStorage.get(mActivity))
                                .build();
                        try {
                            return chain.proceed(request);
                        } catch (SocketTimeoutException e) {
                            mCallback.onNetworkTimeout();
                            throw e;
                        } catch (IOException e) {
                            mCallback.onErrorUnknown();
                            throw e;
                        }
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mActivity.getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Responses are handed to the main thread, as Retrofit does on a device, since
                // the callers touch views.
                .callbackExecutor(new Executor() {
                    private final Handler mHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mHandler.post(command);
                    }
                })
                .build();

        return retrofit.create(serviceClass);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public interface Callback {
        void onNetworkTimeout();
        void onNoNetwork();
        void onErrorUnknown();
    }
}
