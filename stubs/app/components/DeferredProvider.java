// Stand-in for Firebase components' optional provider (Firebase components are not served): the
// fields the tree's provide step reads and writes.
package app.components;

import app.inject.ServiceProvider;

public class DeferredProvider<T> {
    public static final Object NOT_PROVIDED = new Object();

    public interface Handler<T> {
        void handle(ServiceProvider<T> provider);
    }

    public Handler<T> handler;
    public Object delegate = NOT_PROVIDED;
}
