/*
 * Layout parameter variant carrying a single MarginData value.
 */
package app.model;

public final class MarginParam extends LayoutParam {

    public final MarginData value;

    public MarginParam(MarginData marginData) {
        this.value = marginData;
    }
}
