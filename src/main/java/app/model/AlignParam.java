/*
 * Layout parameter variant that carries one AlignData value, fixed at construction.
 */
package app.model;

public final class AlignParam extends LayoutParam {

    public final AlignData value;

    public AlignParam(AlignData alignData) {
        this.value = alignData;
    }
}
