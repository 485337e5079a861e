/*
 * Collects the providers of a set of ProviderBinding objects into one HashMap; the int constructor
 * starts an empty map instead.
 */
package app.inject;

import java.util.HashMap;
import java.util.Set;

public final class BindingMap {

    public final HashMap bindings;


    public BindingMap(Set bindingInfos) {
        this.bindings = new HashMap<>();

        for (Object binding : bindingInfos) {
            ProviderBinding info = (ProviderBinding) binding;

            // All providers share the key BindingKey.class, so each put replaces the previous
            // value and at most one entry remains, holding the last element's provider.
            this.bindings.put(BindingKey.class, info.provider);
        }
    }

    /**
     * Every value of kind produces an empty map.
     */
    public BindingMap(final int kind) {
        switch (kind) {
            default:
                this.bindings = new HashMap<>();
                break;
            case 2:
                this.bindings = new HashMap<>();
                break;
        }
    }

}
