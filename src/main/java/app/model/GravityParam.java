/*
 * Layout parameter variant that carries a single GravityData value.
 */
package app.model;

public final class GravityParam extends LayoutParam {

    public final GravityData value;

    public GravityParam(GravityData gravityData) {
        this.value = gravityData;
    }
}
