/*
 * One address entry: an id, the address text and a default flag kept as a String, all read-only
 * with no setters.
 */
package com.selveno.callatruckkate_u.model;

public class ModelGetAddressData {
    private String address_id;
    private String user_address;
    private String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getIs_default() {
        return is_default;
    }
}
