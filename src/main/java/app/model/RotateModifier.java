/*
 * Modifier variant wrapping a ModifierData value, set once at construction.
 */
package app.model;

public final class RotateModifier extends ModifierBase {

    public final ModifierData value;

    public RotateModifier(ModifierData modifierData) {
        this.value = modifierData;
    }
}
