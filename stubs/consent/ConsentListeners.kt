// Stand-ins for Google UMP's consent listeners as the merged classes implement them (UMP is not
// served). The form error is F4.h, UMP's FormError under its other name; a consent form's error
// is consentsdk.ConsentFormError.
package consent

typealias FormFailure = F4.h

interface UpdateSuccessListener {
    fun clearPending()
}

interface FailureListener {
    fun wireListener(failure: FormFailure?)
}

interface ConsentInfoUpdateListener {
    fun onConsentFormError(error: consentsdk.ConsentFormError?)
}
