// Stand-in for the awesome-validation library (com.basgeekball:awesome-validation), which no
// registry serves: a custom rule over a field's text.
package com.basgeekball.awesomevalidation.utility.custom;

public interface SimpleCustomValidation {
    boolean compare(String input);
}
