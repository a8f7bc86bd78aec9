/*
 * The logged-in user's id, names, email and phone from the login reply. Each field matches a JSON
 * key and is set only by parsing, because the class has no setters.
 */
package com.selveno.callatruckkate_u.model;

public class ModelLoginData {
    private String user_id;
    private String first_name;
    private String last_name;
    private String email;
    private String phone;

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
