/*
 * Sends the given AskDoctor model through the endpoint's askDoctor call. The result reaches the
 * supplied ServerResponse through API.execute.
 */
package rs.dalmeria.prolomvoda._core.api.apiCalls;

import retrofit2.Call;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.model.AskDoctor;

public class AskDoctorApi extends API {

    private AskDoctor askDoctor;

    public AskDoctorApi(BaseActivity activity, AskDoctor askDoctor, ServerResponse serverResponse) {
        super(activity, serverResponse);
        this.askDoctor = askDoctor;
    }

    @Override
    protected Call<?> getCall(BaseActivity activity) {
        return getServerEndpoint().askDoctor(askDoctor);
    }
}
