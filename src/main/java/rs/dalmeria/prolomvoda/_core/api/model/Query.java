package rs.dalmeria.prolomvoda._core.api.model;

/**
 * Request body for the statistics endpoint: the period query and its type ("daily", ...).
 */
public class Query {

    private String query;
    private String target;

    public Query(String query, String target) {
        this.query = query;
        this.target = target;
    }
}
