package com.selveno.callatruckkate_u.model;

/**
 * Named only as the element type of a list field in TimeDatePickActivity; it carries nothing.
 */
public class ModelDate {
}
