/*
 * Base for sixteen layout node variants, each exposing a value field, that dispatches on the
 * concrete subclass through instanceof chains. hash() and propertiesHash() add a per-variant
 * offset, 31 times the variant's position in the chain (31 for ColumnNode up to 496 for
 * WrapperNode), to a hash of the wrapped value, and each caches its result in its own field.
 * value() hands back the wrapped value as a Node. A subclass outside the sixteen checked makes all
 * three methods throw InvalidVariantException.
 */
package app.model;

import app.model.base.Measurable;

import app.core.InvalidVariantException;

public abstract class LayoutNodeBase implements Measurable {

    /** Cached result of {@link #propertiesHash()} */
    public Integer cachedPropertiesHash;

    /** Cached result of {@link #hash()} */
    public Integer cachedHash;

    // Hash of the wrapped value, offset by the variant
    @Override // app.model.base.Measurable
    public final int hash() {
        // After the first successful call the stored result is returned from then on without
        // consulting the wrapped value.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int result;
        // Offsets step by 31 in check order; for example a wrapped hash of 10 gives 41 for a
        // ColumnNode and 72 for a RowNode, and the int addition wraps on overflow.
        if (this instanceof ColumnNode) {
            result = ((ColumnNode) this).value.hash() + 31;
        } else if (this instanceof RowNode) {
            result = ((RowNode) this).value.hash() + 62;
        } else if (this instanceof BoxNode) {
            result = ((BoxNode) this).value.hash() + 93;
        } else if (this instanceof StackNode) {
            result = ((StackNode) this).value.hash() + 124;
        } else if (this instanceof PaddingNode) {
            result = ((PaddingNode) this).value.hash() + 155;
        } else if (this instanceof SpacerNode) {
            result = ((SpacerNode) this).value.hash() + 186;
        } else if (this instanceof ImageNode) {
            result = ((ImageNode) this).value.hash() + 217;
        } else if (this instanceof ButtonNode) {
            result = ((ButtonNode) this).value.hash() + 248;
        } else if (this instanceof TextNode) {
            result = ((TextNode) this).value.hash() + 279;
        } else if (this instanceof IconNode) {
            result = ((IconNode) this).value.hash() + 310;
        } else if (this instanceof ClipNode) {
            result = ((ClipNode) this).value.hash() + 341;
        } else if (this instanceof ScrollNode) {
            result = ((ScrollNode) this).value.hash() + 372;
        } else if (this instanceof GridNode) {
            result = ((GridNode) this).value.hash() + 403;
        } else if (this instanceof ScaleNode) {
            result = ((ScaleNode) this).value.hash() + 434;
        } else if (this instanceof OffsetLayoutNode) {
            result = ((OffsetLayoutNode) this).value.hash() + 465;
        } else {
            // WrapperNode is checked last; any other type reaching here throws before the cache is
            // written, so a later call throws again.
            if (!(this instanceof WrapperNode)) {
                throw new InvalidVariantException();
            }
            result = ((WrapperNode) this).value.hash() + 496;
        }
        this.cachedHash = Integer.valueOf(result);
        return result;
    }

    // Properties hash of the wrapped value, offset by the variant
    public final int propertiesHash() {
        // Uses its own cache field, separate from cachedHash, so calling one method never fills
        // the other.
        Integer num = this.cachedPropertiesHash;
        if (num != null) {
            return num.intValue();
        }
        int result;
        // Offsets match hash(). ColumnNode, RowNode, BoxNode, StackNode and the ScrollNode through
        // WrapperNode variants use the wrapped value's hash(), while PaddingNode through ClipNode
        // use its propertiesHash(); a PaddingNode whose value has properties hash 5 gives 160.
        if (this instanceof ColumnNode) {
            result = ((ColumnNode) this).value.hash() + 31;
        } else if (this instanceof RowNode) {
            result = ((RowNode) this).value.hash() + 62;
        } else if (this instanceof BoxNode) {
            result = ((BoxNode) this).value.hash() + 93;
        } else if (this instanceof StackNode) {
            result = ((StackNode) this).value.hash() + 124;
        } else if (this instanceof PaddingNode) {
            result = ((PaddingNode) this).value.propertiesHash() + 155;
        } else if (this instanceof SpacerNode) {
            result = ((SpacerNode) this).value.propertiesHash() + 186;
        } else if (this instanceof ImageNode) {
            result = ((ImageNode) this).value.propertiesHash() + 217;
        } else if (this instanceof ButtonNode) {
            result = ((ButtonNode) this).value.propertiesHash() + 248;
        } else if (this instanceof TextNode) {
            result = ((TextNode) this).value.propertiesHash() + 279;
        } else if (this instanceof IconNode) {
            result = ((IconNode) this).value.propertiesHash() + 310;
        } else if (this instanceof ClipNode) {
            result = ((ClipNode) this).value.propertiesHash() + 341;
        } else if (this instanceof ScrollNode) {
            result = ((ScrollNode) this).value.hash() + 372;
        } else if (this instanceof GridNode) {
            result = ((GridNode) this).value.hash() + 403;
        } else if (this instanceof ScaleNode) {
            result = ((ScaleNode) this).value.hash() + 434;
        } else if (this instanceof OffsetLayoutNode) {
            result = ((OffsetLayoutNode) this).value.hash() + 465;
        } else {
            if (!(this instanceof WrapperNode)) {
                throw new InvalidVariantException();
            }
            result = ((WrapperNode) this).value.hash() + 496;
        }
        this.cachedPropertiesHash = Integer.valueOf(result);
        return result;
    }

    /**
     * Unwraps the variant's value as a Node without hashing or caching; each branch's field must
     * be assignable to Node for this to compile.
     */
    public final Node value() {
        Node value;
        if (this instanceof ColumnNode) {
            value = ((ColumnNode) this).value;
        } else if (this instanceof RowNode) {
            value = ((RowNode) this).value;
        } else if (this instanceof BoxNode) {
            value = ((BoxNode) this).value;
        } else if (this instanceof StackNode) {
            value = ((StackNode) this).value;
        } else if (this instanceof PaddingNode) {
            value = ((PaddingNode) this).value;
        } else if (this instanceof SpacerNode) {
            value = ((SpacerNode) this).value;
        } else if (this instanceof ImageNode) {
            value = ((ImageNode) this).value;
        } else if (this instanceof ButtonNode) {
            value = ((ButtonNode) this).value;
        } else if (this instanceof TextNode) {
            value = ((TextNode) this).value;
        } else if (this instanceof IconNode) {
            value = ((IconNode) this).value;
        } else if (this instanceof ClipNode) {
            value = ((ClipNode) this).value;
        } else if (this instanceof ScrollNode) {
            value = ((ScrollNode) this).value;
        } else if (this instanceof GridNode) {
            value = ((GridNode) this).value;
        } else if (this instanceof ScaleNode) {
            value = ((ScaleNode) this).value;
        } else if (this instanceof OffsetLayoutNode) {
            value = ((OffsetLayoutNode) this).value;
        } else {
            // An unrecognised subclass throws InvalidVariantException instead of returning null.
            if (!(this instanceof WrapperNode)) {
                throw new InvalidVariantException();
            }
            value = ((WrapperNode) this).value;
        }
        return value;
    }
}
