/*
 * Value variant wrapping one ValueData instance, set in the constructor.
 */
package app.model;

public final class ValueNode extends ValueBase {

    public final ValueData value;

    public ValueNode(ValueData valueData) {
        this.value = valueData;
    }
}
