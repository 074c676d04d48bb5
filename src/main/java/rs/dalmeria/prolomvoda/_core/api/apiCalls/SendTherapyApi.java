/*
 * Sends the therapy saved in GlobalStorage through the endpoint's sendTherapy call. The therapy is
 * read inside getCall, so the values stored when execute runs are sent, not those present at
 * construction.
 */
package rs.dalmeria.prolomvoda._core.api.apiCalls;

import retrofit2.Call;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.model.therapy.Therapy;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;

public class SendTherapyApi extends API {

    public SendTherapyApi(BaseActivity activity, ServerResponse serverResponse) {
        super(activity, serverResponse);
    }

    @Override
    protected Call<?> getCall(BaseActivity activity) {
        Therapy therapy = GlobalStorage.getTherapy(activity);
        return getServerEndpoint().sendTherapy(therapy);
    }
}
