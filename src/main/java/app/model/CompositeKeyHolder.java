package app.model;

import app.graphics.Color2;

import app.model.base.Measurable;

/**
 * Five nullable colors hashed as a plain sum, so order is ignored: swapping first and second gives
 * the same hash.
 */
public final class CompositeKeyHolder implements Measurable {

    public final Color2 first;

    public final Color2 second;

    public final Color2 third;

    public final Color2 fourth;

    public final Color2 fifth;

    public Integer cachedHash;

    public CompositeKeyHolder(Color2 color2, Color2 color22, Color2 color23, Color2 color24, Color2 color25) {
        this.first = color2;
        this.second = color22;
        this.third = color23;
        this.fourth = color24;
        this.fifth = color25;
    }

    @Override // app.model.base.Measurable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        Color2 color2 = this.first;
        // A null color adds 0, the same as a color whose hashCode is 0.
        int hashCode = color2 != null ? color2.hashCode() : 0;
        Color2 color22 = this.second;
        int sum2 = hashCode + (color22 != null ? color22.hashCode() : 0);
        Color2 color23 = this.third;
        int sum3 = sum2 + (color23 != null ? color23.hashCode() : 0);
        Color2 color24 = this.fourth;
        int sum4 = sum3 + (color24 != null ? color24.hashCode() : 0);
        Color2 color25 = this.fifth;
        int sum5 = sum4 + (color25 != null ? color25.hashCode() : 0);
        // The fields are final, so this cached sum stays valid as long as each Color2 hashCode
        // stays stable.
        this.cachedHash = Integer.valueOf(sum5);
        return sum5;
    }
}
