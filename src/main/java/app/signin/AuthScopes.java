package app.signin;

import app.core.ScopeFlags;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
    /**
     * Built once at class initialization, before the static block below runs.
     */
    public static final ScopeFlags defaultFlags = new ScopeFlags(3);

    /**
     * Builds the profile and email scopes without keeping them.
     */
    static {
        new Scope("profile");
        new Scope("email");
    }
}
