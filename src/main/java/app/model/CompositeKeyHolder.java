/*
 * Holds five Color2 values and derives a hash from them that is computed once and then cached.
 */
package app.model;

import app.graphics.Color2;

import app.model.base.Measurable;

public final class CompositeKeyHolder implements Measurable {

    public final Color2 first;

    public final Color2 second;

    public final Color2 third;

    public final Color2 fourth;

    public final Color2 fifth;

    /**
     * Null until hash() first runs; after that it holds the summed result and is never reset in
     * the shown code.
     */
    public Integer cachedHash;

    public CompositeKeyHolder(Color2 first, Color2 second, Color2 third, Color2 fourth, Color2 fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // app.model.base.Measurable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // Null colors count as 0 and the five hash codes are simply added, so order does not
        // matter: swapping first and second gives the same result, and the int sum wraps on
        // overflow.
        int hashCode = first != null ? first.hashCode() : 0;
        int sum2 = hashCode + (second != null ? second.hashCode() : 0);
        int sum3 = sum2 + (third != null ? third.hashCode() : 0);
        int sum4 = sum3 + (fourth != null ? fourth.hashCode() : 0);
        int sum5 = sum4 + (fifth != null ? fifth.hashCode() : 0);
        this.cachedHash = Integer.valueOf(sum5);
        return sum5;
    }
}
