/*
 * Modifier variant holding ModifierData, like the alpha, padding and rotate modifiers.
 */
package app.model;

public final class ScaleModifier extends ModifierBase {

    public final ModifierData value;

    public ScaleModifier(ModifierData modifierData) {
        this.value = modifierData;
    }
}
