/*
 * Holds the validate endpoint's response: a validity flag and the email it refers to.
 */
package com.firebase.ui.auth.util.ui.fieldvalidators;

class EmailValidation {
    public boolean valid;
    public String email;
}
