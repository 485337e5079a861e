/*
 * Sign-in options object that holds no state, with INSTANCE as a shared value. equals treats any
 * two DefaultOptions as equal, and hashCode returns the same number for every instance, so the two
 * agree as the equals and hashCode contract requires.
 */
package app.signin;

import java.util.Arrays;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

/**
 * Default sign-in options with every optional value unset.
 */
public final class DefaultOptions implements Api.ApiOptions.Optional {
    public static final DefaultOptions INSTANCE = new DefaultOptions();

    // All optional values are unset, so every comparison is between nulls.
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof DefaultOptions)) return false;
        return Objects.equal(null, null)
            && Objects.equal(null, null)
            && Objects.equal(null, null)
            && Objects.equal(null, null)
            && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Every slot holds a fixed value, so the result is one constant; editing a slot changes it
        // for all instances alike.
        Object[] fields = new Object[9];
        Boolean unset = Boolean.FALSE;
        fields[0] = unset;
        fields[1] = unset;
        fields[2] = null;
        fields[3] = unset;
        fields[4] = unset;
        fields[5] = null;
        fields[6] = null;
        fields[7] = null;
        fields[8] = null;
        return Arrays.hashCode(fields);
    }
}
