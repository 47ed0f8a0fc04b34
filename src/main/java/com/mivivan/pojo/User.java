package com.mivivan.pojo;

/**
 * Login data handed to UserLogin: e-mail and password for an e-mail login, or the account id and
 * names from a social sign-in. The action code tells the backend which kind of login it is.
 */
public class User {

    /**
     * Every field starts as "", so a getter returns null only after a setter was given null.
     */
    private String id = "";
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String password = "";
    /**
     * Codes used with UserLogin are "1", "3" and "4". "2" is registration, which UserRegister
     * sends without a User.
     */
    private String action = "";

    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
