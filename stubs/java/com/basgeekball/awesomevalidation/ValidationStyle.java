// Stand-in for the awesome-validation library (com.basgeekball:awesome-validation), which no
// registry serves: only the style the app uses.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
