/*
 * Sends the endpoint's sync request with no arguments. The response goes to the ServerResponse
 * given at construction.
 */
package rs.dalmeria.prolomvoda._core.api.apiCalls;

import retrofit2.Call;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.api.API;

public class SyncApi extends API{

    public SyncApi(BaseActivity activity, ServerResponse serverResponse) {
        super(activity, serverResponse);
    }

    @Override
    protected Call<?> getCall(BaseActivity activity) {
        return getServerEndpoint().sync();
    }


}
