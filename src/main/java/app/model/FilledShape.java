/*
 * Shape variant carrying a FilledShapeData value set at construction.
 */
package app.model;

public final class FilledShape extends Shape {

    public final FilledShapeData value;

    public FilledShape(FilledShapeData filledShapeData) {
        this.value = filledShapeData;
    }
}
