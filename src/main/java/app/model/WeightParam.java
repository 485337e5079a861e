/*
 * Layout parameter variant holding a single WeightData value.
 */
package app.model;

public final class WeightParam extends LayoutParam {

    public final WeightData value;

    public WeightParam(WeightData weightData) {
        this.value = weightData;
    }
}
