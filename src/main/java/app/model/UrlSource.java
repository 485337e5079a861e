/*
 * Source variant that holds a SourceData value given at construction.
 */
package app.model;

public final class UrlSource extends Source {

    public final SourceData value;

    public UrlSource(SourceData sourceData) {
        this.value = sourceData;
    }
}
