/*
 * Last layout variant LayoutNodeBase checks; its hash offset is 496.
 */
package app.model;

public final class WrapperNode extends LayoutNodeBase {

    public final WrappedNode value;

    public WrapperNode(WrappedNode wrappedNode) {
        this.value = wrappedNode;
    }
}
