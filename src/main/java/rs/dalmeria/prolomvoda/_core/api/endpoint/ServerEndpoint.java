/*
 * Declares the server calls as a Retrofit interface. Each method posts to a relative path and
 * returns a Call that the caller must execute or enqueue, and any argument is serialized as the
 * request body.
 */
package rs.dalmeria.prolomvoda._core.api.endpoint;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rs.dalmeria.prolomvoda._core.api.model.AskDoctor;
import rs.dalmeria.prolomvoda._core.api.model.Query;
import rs.dalmeria.prolomvoda._core.api.model.ResponseModel;
import rs.dalmeria.prolomvoda._core.api.model.Statistics;
import rs.dalmeria.prolomvoda._core.api.model.Sync;
import rs.dalmeria.prolomvoda._core.api.model.Volume;
import rs.dalmeria.prolomvoda._core.api.model.therapy.Therapy;

public interface ServerEndpoint {

    /**
     * Sends no body; the reply carries the intro pages, indications, articles and texts.
     */
    @POST("sync")
    Call<Sync> sync();

    @POST("statistics")
    Call<Statistics> statistics(@Body Query query);

    @POST("consume")
    Call<ResponseModel> consume(@Body Volume volume);

    @POST("therapy")
    Call<ResponseModel> sendTherapy(@Body Therapy therapy);

    @POST("ask")
    Call<ResponseModel> askDoctor(@Body AskDoctor askDoctor);

}
