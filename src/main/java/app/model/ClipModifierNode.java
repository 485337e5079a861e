/*
 * Modifier variant that wraps a single ClipData value, set once in the constructor.
 */
package app.model;

public final class ClipModifierNode extends ModifierBase {

    public final ClipData value;

    public ClipModifierNode(ClipData clipData) {
        this.value = clipData;
    }
}
