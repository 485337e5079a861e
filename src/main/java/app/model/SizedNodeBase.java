/*
 * Base for the exact, match and wrap spec variants; it computes a cached offset hash and unwraps
 * the held spec.
 */
package app.model;

import app.model.base.Measurable;

import app.core.InvalidVariantException;

public abstract class SizedNodeBase implements Measurable {

    public Integer cachedHash;

    @Override // app.model.base.Measurable
    public final int hash() {
        // Returns the stored result after the first call; cachedHash is only written further
        // below.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int result;
        // Offsets 31, 62 and 93 follow the check order, so a spec hashing to 7 gives 38, 69 or 100
        // depending on the variant.
        if (this instanceof ExactSpecSized) {
            result = ((ExactSpecSized) this).value.hash() + 31;
        } else if (this instanceof MatchSpecSized) {
            result = ((MatchSpecSized) this).value.hash() + 62;
        } else {
            if (!(this instanceof WrapSpecSized)) {
                throw new InvalidVariantException();
            }
            result = ((WrapSpecSized) this).value.hash() + 93;
        }
        this.cachedHash = Integer.valueOf(result);
        return result;
    }

    /**
     * Returns the held spec typed as TextSource, so each spec type must be assignable to
     * TextSource for these lines to compile; unknown subclasses throw InvalidVariantException.
     */
    public final TextSource value() {
        TextSource value;
        if (this instanceof ExactSpecSized) {
            value = ((ExactSpecSized) this).value;
        } else if (this instanceof MatchSpecSized) {
            value = ((MatchSpecSized) this).value;
        } else {
            if (!(this instanceof WrapSpecSized)) {
                throw new InvalidVariantException();
            }
            value = ((WrapSpecSized) this).value;
        }
        return value;
    }
}
