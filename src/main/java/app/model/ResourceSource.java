/*
 * Source variant holding a ResourceData value set in its constructor.
 */
package app.model;

public final class ResourceSource extends Source {

    public final ResourceData value;

    public ResourceSource(ResourceData resourceData) {
        this.value = resourceData;
    }
}
