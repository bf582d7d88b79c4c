/*
 * Shared single instance; an address passes only when it is non-null and the whole string matches
 * Android's built-in e-mail pattern, so a partial match fails.
 */
package validation;

import android.util.Patterns;

/**
 * Checks the form of an e-mail address (name@domain.tld).
 */
public final class EmailAddressValidator {

    private static final EmailAddressValidator INSTANCE = new EmailAddressValidator();

    private EmailAddressValidator() {
    }

    public static EmailAddressValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
