/*
 * Base for one-shot Retrofit requests tied to an activity. A subclass supplies the Call in
 * getCall; every shown subclass builds it from getServerEndpoint. execute enqueues the call
 * through APICall and passes a 2xx body, or a generic message for any other status, to the
 * ServerResponse. Timeouts, missing connectivity and unknown failures that NetworkClient reports
 * become an Error with a string and an icon, delivered on the UI thread.
 */
package rs.dalmeria.prolomvoda._core.api;

import android.debug.LogCat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.endpoint.ServerEndpoint;

public abstract class API<T> {

    private BaseActivity activity;
    private ServerResponse<T> serverResponse;

    public API(BaseActivity activity, ServerResponse<T> serverResponse) {
        this.activity = activity;
        this.serverResponse = serverResponse;
    }

    public void execute() {
        // With no activity the request is dropped and no callback runs.
        if (activity == null) {
            LogCat.debug("API - execute(). Activity == NULL");
            return;
        }

        // An unchecked cast, because getCall returns Call<?> and the shown subclasses extend the
        // raw type.
        Call<T> call = (Call<T>) getCall(activity);

        new APICall<T>(call).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful covers status codes 200 to 299. Any other status reaches onError
                // with icon 0, meaning no icon.
                if (response.isSuccessful()) {
                    if (serverResponse != null) {
                        serverResponse.onSuccess(response.body());
                    }
                } else {

                    if (serverResponse != null) {
                        serverResponse.onError("Status from server is not OK", 0);
                    }
                }

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
    }

    protected abstract Call<?> getCall(BaseActivity activity);

    /**
     * Each call builds a new NetworkClient whose error callback is bound to this request's
     * ServerResponse.
     */
    protected ServerEndpoint getServerEndpoint() {
        return getNetworkClient(serverResponse).createService(ServerEndpoint.class);
    }

    private NetworkClient getNetworkClient(ServerResponse serverResponse) {
        return new NetworkClient(activity, getNetworkErrorCallback(serverResponse));
    }

    private NetworkClient.Callback getNetworkErrorCallback(final ServerResponse callback) {
        return new NetworkClient.Callback() {
            @Override
            public void onNetworkTimeout() {
                showError(Error.NETWORK_TIMEOUT, callback);
            }

            @Override
            public void onNoNetwork() {
                showError(Error.NO_NETWORK, callback);
            }

            @Override
            public void onErrorUnknown() {
                showError(Error.UNKNOWN, callback);
            }
        };
    }

    /**
     * Posts to the activity's UI thread before resolving the string, so onError from network
     * failures always runs on the main thread.
     */
    private void showError(final Error error, final ServerResponse callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String message = activity.getString(error.message);
                if (callback != null) {
                    callback.onError(message, error.icon);
                }
            }
        });
    }

    /**
     * In onError, icon is a drawable resource id, or 0 for a non-2xx response.
     */
    public interface ServerResponse<T> {
        void onSuccess(T model);
        void onError(String message, int icon);
    }

    /**
     * NETWORK_TIMEOUT and UNKNOWN share the same message and icon; only NO_NETWORK differs.
     */
    public enum Error {
        NO_NETWORK(R.string.Network_connection_is_not_available, R.drawable.ic_error_network),
        NETWORK_TIMEOUT(R.string.A_network_error_occurred_please_try_later, R.drawable.ic_error_unknown),
        UNKNOWN(R.string.A_network_error_occurred_please_try_later, R.drawable.ic_error_unknown);

        public int message;
        public int icon;

        Error(int message, int icon) {
            this.message = message;
            this.icon = icon;
        }
    }
}
