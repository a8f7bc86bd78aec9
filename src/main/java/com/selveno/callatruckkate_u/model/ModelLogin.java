/*
 * Login reply: a status, a message and the user's data. They are set only by JSON parsing, since
 * the class has no constructor or setters.
 */
package com.selveno.callatruckkate_u.model;

public class ModelLogin {
    private String status;
    private String message;
    private ModelLoginData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ModelLoginData getData() {
        return data;
    }
}
