/*
 * One vendor from the nearest-vendor reply: identity, contact details, category, location, price,
 * experience and rating, each kept as a string exactly as received. Values come from the
 * constructor or from JSON parsing into the same-named fields. Nothing changes them afterwards,
 * because only getters follow.
 */
package com.selveno.callatruckkate_u.model;

public class ModelNearestVendorData {
    private String rating;
    private String summary;
    private String firstname;
    /**
     * Distance is text like every other field, so any comparison or sort by distance must parse it
     * first. A missing key leaves it null.
     */
    private String distance;
    private String price_per_hour;
    /**
     * Coordinates are strings too, so converting them with Double.parseDouble throws on null or on
     * non-numeric text.
     */
    private String latitude;
    private String lastname;
    private String category_id;
    private String vendor_id;
    private String address_line_1;
    private String phone_number;
    /**
     * Two identifiers are stored here, vendor_id and id, and nothing in this class ties one to the
     * other.
     */
    private String id;
    private String vendor_photo;
    private String category;
    private String work_experience;
    private String email;
    private String longitude;
    private String other_services;

    /**
     * Takes eighteen strings in field-declaration order, so swapped arguments still compile
     * without warning. Match each argument to its parameter name. For example, latitude is the
     * sixth argument and longitude the seventeenth, so they are not adjacent.
     */
    public ModelNearestVendorData(String rating, String summary, String firstname, String distance, String price_per_hour, String latitude,
            String lastname, String category_id, String vendor_id, String address_line_1, String phone_number, String id,
            String vendor_photo, String category, String work_experience, String email, String longitude, String other_services) {
        this.rating = rating;
        this.summary = summary;
        this.firstname = firstname;
        this.distance = distance;
        this.price_per_hour = price_per_hour;
        this.latitude = latitude;
        this.lastname = lastname;
        this.category_id = category_id;
        this.vendor_id = vendor_id;
        this.address_line_1 = address_line_1;
        this.phone_number = phone_number;
        this.id = id;
        this.vendor_photo = vendor_photo;
        this.category = category;
        this.work_experience = work_experience;
        this.email = email;
        this.longitude = longitude;
        this.other_services = other_services;
    }

    public String getRating() {
        return rating;
    }

    public String getSummary() {
        return summary;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getDistance() {
        return distance;
    }

    public String getPrice_per_hour() {
        return price_per_hour;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getId() {
        return id;
    }

    public String getVendor_photo() {
        return vendor_photo;
    }

    public String getCategory() {
        return category;
    }

    public String getWork_experience() {
        return work_experience;
    }

    public String getEmail() {
        return email;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOther_services() {
        return other_services;
    }
}
