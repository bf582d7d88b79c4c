/*
 * Retrofit call that sends an email as a query parameter to user/email/validate and returns an
 * EmailValidation body.
 */
package com.firebase.ui.auth.util.ui.fieldvalidators;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface BackendService {
    @GET(value = "user/email/validate")
    Call<EmailValidation> validateEmail(@Query(value = "email") String email);
}
