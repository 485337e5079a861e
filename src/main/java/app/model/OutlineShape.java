/*
 * Shape variant carrying an OutlineShapeData value fixed at construction.
 */
package app.model;

public final class OutlineShape extends Shape {

    public final OutlineShapeData value;

    public OutlineShape(OutlineShapeData outlineShapeData) {
        this.value = outlineShapeData;
    }
}
