package app.inject;

/**
 * Holds one service provider, which BindingMap reads.
 */
public final class ProviderBinding {


    public final services.ServiceProvider provider;

    public ProviderBinding(final services.ServiceProvider obj) {
        this.provider = obj;
    }
}
