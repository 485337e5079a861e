// Stand-ins for the layout library's generated model classes that app.model's variant wrappers
// (LayoutNodeBase, SizedNodeBase, SizeNodeBase and the one-field wrappers) hold: the node
// variants, the base classes and the data values. Only what the wrappers call is here: a node's
// hash() and propertiesHash(), a size spec's hash() and text.
package app.model

import app.model.base.Measurable
import expression.Expression

/** A wrapped layout node; its properties hash defaults to its full hash. */
abstract class Node : Measurable {
    /**
     * Both hashes give one value for every node here; in the library a container's full hash also
     * covers its child items, which its properties hash leaves out.
     */
    open fun propertiesHash(): Int = hash()
}

abstract class WrappedNode : Node()

class ColumnNode(@JvmField val value: Node) : LayoutNodeBase()
class RowNode(@JvmField val value: Node) : LayoutNodeBase()
class BoxNode(@JvmField val value: Node) : LayoutNodeBase()
class StackNode(@JvmField val value: Node) : LayoutNodeBase()
class PaddingNode(@JvmField val value: Node) : LayoutNodeBase()
class SpacerNode(@JvmField val value: Node) : LayoutNodeBase()
class ImageNode(@JvmField val value: Node) : LayoutNodeBase()
class ButtonNode(@JvmField val value: Node) : LayoutNodeBase()
class TextNode(@JvmField val value: Node) : LayoutNodeBase()
class IconNode(@JvmField val value: Node) : LayoutNodeBase()
class ClipNode(@JvmField val value: Node) : LayoutNodeBase()
class ScrollNode(@JvmField val value: Node) : LayoutNodeBase()
class GridNode(@JvmField val value: Node) : LayoutNodeBase()
class ScaleNode(@JvmField val value: Node) : LayoutNodeBase()
class OffsetLayoutNode(@JvmField val value: Node) : LayoutNodeBase()

/** A size spec: its text is its value, and its hash is the hash of that text. */
abstract class SizeSpec(private val text: String) : TextSource, Measurable {
    override fun getText(): String = text
    override fun hash(): Int = text.hashCode()
}

class ExactSpec(text: String) : SizeSpec(text)
class MatchSpec(text: String) : SizeSpec(text)
class WrapSpec(text: String) : SizeSpec(text)

class MatchSpecSized(@JvmField val value: MatchSpec) : SizedNodeBase()

/** A size value whose hash is fixed when it is made. */
abstract class SizeData(private val hash: Int) : Measurable {
    override fun hash(): Int = hash
}

class TextData(hash: Int) : SizeData(hash)
class FixedSizeData(hash: Int) : SizeData(hash)
class FlexSizeData(hash: Int) : SizeData(hash)
class ImageSizeData(hash: Int) : SizeData(hash)

abstract class LayoutParam
class AlignData
class GravityData
class MarginData
class WeightData

abstract class ModifierBase
class ModifierData
class ClipData

abstract class Shape
class FilledShapeData(
    @JvmField val color: Expression<*>? = null,
    @JvmField val insets: Insets? = null,
    @JvmField val endRange: Range? = null,
    @JvmField val middleRange: Range? = null,
    @JvmField val startRange: Range? = null
) {
    companion object {
        @JvmField val PARSER: app.json.ModelParser = { _, _ -> FilledShapeData() }
    }
}
class OutlineShapeData(@JvmField val color: Expression<*>? = null, @JvmField val insets: Insets? = null, @JvmField val range: Range? = null)

class ResourceData(@JvmField val resourceId: Expression<*>? = null)
class SourceData(@JvmField val color: Expression<*>? = null, @JvmField val url: Expression<*>? = null)

abstract class OffsetBase
class OffsetData

abstract class ValueBase
class ValueData
