package rs.dalmeria.prolomvoda._core.api.model.therapy;

/**
 * The user part of the therapy body: the stored name and gender.
 */
public class User {

    private String name;
    private String gender;

    public User(String name, String gender) {
        this.name = name;
        this.gender = gender;
    }
}
