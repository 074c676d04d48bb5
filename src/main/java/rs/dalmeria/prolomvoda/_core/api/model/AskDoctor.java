package rs.dalmeria.prolomvoda._core.api.model;

/**
 * Request body for the ask endpoint. The field names are the JSON keys the server reads.
 */
public class AskDoctor {

    private String name;
    private String email;
    private String question;

    public AskDoctor(String name, String email, String question) {
        this.name = name;
        this.email = email;
        this.question = question;
    }
}
