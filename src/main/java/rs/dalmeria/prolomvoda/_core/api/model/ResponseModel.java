/*
 * Carries only the success flag that a server call returns, read through isSuccess.
 */
package rs.dalmeria.prolomvoda._core.api.model;

public class ResponseModel {

    public ResponseModel(boolean status) {
        this.success = status;
    }

    public boolean isSuccess() {
        return success;
    }

    private boolean success;

}
