/*
 * Requests statistics through the endpoint's statistics call. It uses a Query built once, in the
 * constructor, from the query and target strings.
 */
package rs.dalmeria.prolomvoda._core.api.apiCalls;

import retrofit2.Call;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.api.API;
import rs.dalmeria.prolomvoda._core.api.model.Query;

public class StatisticsApi extends API {

    private Query query;

    public StatisticsApi(BaseActivity activity, String query, String target, ServerResponse serverResponse) {
        super(activity, serverResponse);
        this.query = new Query(query, target);
    }

    @Override
    protected Call<?> getCall(BaseActivity activity) {
        return getServerEndpoint().statistics(query);
    }
}
