/*
 * Modifier variant holding a ModifierData value, the payload type padding, rotate and scale also
 * use.
 */
package app.model;

public final class AlphaModifier extends ModifierBase {

    public final ModifierData value;

    public AlphaModifier(ModifierData modifierData) {
        this.value = modifierData;
    }
}
