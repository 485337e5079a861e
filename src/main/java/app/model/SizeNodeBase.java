/*
 * Base for four size variants that hashes the wrapped value plus a per-variant offset and caches
 * the sum.
 */
package app.model;

import app.model.base.Measurable;

import app.core.InvalidVariantException;

public abstract class SizeNodeBase implements Measurable {

    public Integer cachedHash;

    @Override // app.model.base.Measurable
    public final int hash() {
        // Once computed, the cached sum is returned without asking the wrapped value again.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int result;
        // Offsets are 31, 62, 93 and 124 in check order; for example TextData hashing to 5 gives
        // 36. Any other subclass throws InvalidVariantException and leaves the cache empty.
        if (this instanceof TextSizeNode) {
            result = ((TextSizeNode) this).value.hash() + 31;
        } else if (this instanceof FixedSizeNode) {
            result = ((FixedSizeNode) this).value.hash() + 62;
        } else if (this instanceof FlexSizeNode) {
            result = ((FlexSizeNode) this).value.hash() + 93;
        } else {
            if (!(this instanceof ImageSizeNode)) {
                throw new InvalidVariantException();
            }
            result = ((ImageSizeNode) this).value.hash() + 124;
        }
        this.cachedHash = Integer.valueOf(result);
        return result;
    }
}
