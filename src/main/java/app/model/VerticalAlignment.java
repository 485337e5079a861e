/*
 * Vertical placement choices, including baseline alignment and three spacing distributions.
 */
package app.model;

public enum VerticalAlignment {
    TOP,
    CENTER,
    BOTTOM,
    BASELINE,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY
}
