/*
 * Modifier variant wrapping ModifierData, the same payload type the alpha modifier uses.
 */
package app.model;

public final class PaddingModifier extends ModifierBase {

    public final ModifierData value;

    public PaddingModifier(ModifierData modifierData) {
        this.value = modifierData;
    }
}
