/*
 * Pins the hash arithmetic of LayoutNodeBase's variants: each adds its own multiple of 31 to the
 * wrapped value's hash and keeps the first result. In propertiesHash only the variants from
 * padding through clip take the value's properties hash.
 */
package app.model

import app.core.InvalidVariantException
import app.graphics.Color2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LayoutNodeBaseTest {

    private class Value(var hash: Int, private val properties: Int = hash) : Node() {
        override fun hash() = hash
        override fun propertiesHash() = properties
    }

    @Test
    fun variantOffsetKeepsEqualValuesApart() {
        val value = Value(10)
        // Column adds 31 and Row 62 to the hash 10; the wrapper adds 496.
        assertEquals(41, ColumnNode(value).hash())
        assertEquals(72, RowNode(value).hash())
        assertEquals(506, WrapperNode(object : WrappedNode() { override fun hash() = 10 }).hash())
        assertEquals(value, OffsetLayoutNode(value).value())
    }

    @Test
    fun hashIsKeptFromTheFirstCall() {
        val value = Value(1)
        val node = BoxNode(value)
        // 94 is 1 plus Box's 93; setting the hash to 50 afterwards leaves it unchanged, so the
        // first result is kept.
        assertEquals(94, node.hash())
        value.hash = 50
        assertEquals(94, node.hash())
    }

    @Test
    fun propertiesHashTakesPropertiesOnlyFromPaddingThroughClip() {
        val value = Value(10, properties = 3)
        // Padding's offset 155 goes onto the properties hash 3 here, giving 158, but onto the hash
        // 10 in hash(), giving 165.
        assertEquals(158, PaddingNode(value).propertiesHash())
        assertEquals(165, PaddingNode(value).hash())
        assertEquals(344, ClipNode(value).propertiesHash())
        // Scroll takes the hash even here: 382 is 10 plus 372.
        assertEquals(382, ScrollNode(value).propertiesHash())
    }

    @Test(expected = InvalidVariantException::class)
    fun unknownVariantThrows() {
        object : LayoutNodeBase() {}.hash()
    }

    @Test
    fun sizeVariantsOffsetTheirValue() {
        assertEquals("5".hashCode() + 93, WrapSpecSized(WrapSpec("5")).hash())
        assertEquals("5", ExactSpecSized(ExactSpec("5")).value().text)
        assertEquals(67, FixedSizeNode(FixedSizeData(5)).hash())
        assertEquals(129, ImageSizeNode(ImageSizeData(5)).hash())
    }

    @Test
    fun compositeKeyIgnoresOrderButNotValues() {
        // The same colors in other slots, nulls included, give the same key; changing one color
        // changes it.
        val key = CompositeKeyHolder(Color2(1), Color2(2), null, Color2(3), null).hash()
        assertEquals(key, CompositeKeyHolder(Color2(2), Color2(1), Color2(3), null, null).hash())
        assertNotEquals(key, CompositeKeyHolder(Color2(2), Color2(2), Color2(3), null, null).hash())
    }
}
