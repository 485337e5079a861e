/*
 * Horizontal placement choices: edge and center alignment plus three spacing distributions.
 */
package app.model;

public enum HorizontalArrangement {
    LEFT,
    CENTER,
    RIGHT,
    START,
    END,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY
}
