/*
 * Reports a consumed amount, wrapping it in a Volume and sending it through the endpoint's consume
 * call.
 */
package rs.dalmeria.prolomvoda._core.api.apiCalls;

import retrofit2.Call;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.model.Volume;

public class ConsumeApi extends API {

    private int amount;

    public ConsumeApi(BaseActivity activity, int amount, ServerResponse serverResponse) {
        super(activity, serverResponse);

        this.amount = amount;
    }

    @Override
    protected Call<?> getCall(BaseActivity activity) {
        Volume volume = new Volume(amount);
        return getServerEndpoint().consume(volume);
    }
}
