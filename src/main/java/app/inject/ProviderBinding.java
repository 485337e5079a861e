/*
 * Wraps one ServiceProvider, fixed at construction, in a public final field.
 */
package app.inject;

public final class ProviderBinding {


    public final ServiceProvider provider;

    public ProviderBinding(final ServiceProvider provider) {
        this.provider = provider;
    }
}
