/*
 * Checks that ProductEntity compares, hashes and prints by its three error fields, and that
 * DivComponentFactory's rounding clamps overflow, rounds halves upward and rejects NaN.
 */
package div

import div.factory.DivComponentFactory
import div.model.NameError
import div.model.PriceError
import div.model.ProductEntity
import div.model.QuantityError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ProductEntityAndRoundingTest {

    @Test
    fun validationErrorsCompareByValue() {
        val errors = ProductEntity(PriceError.EMPTY, null, NameError.EMPTY)
        assertEquals(errors, ProductEntity(PriceError.EMPTY, null, NameError.EMPTY))
        assertEquals(errors.hashCode(), ProductEntity(PriceError.EMPTY, null, NameError.EMPTY).hashCode())
        assertNotEquals(errors, ProductEntity(PriceError.EMPTY, QuantityError.INVALID, NameError.EMPTY))
        // The expected text uses the name ProductValidationErrorEntity and the constructor's field
        // order.
        assertEquals("ProductValidationErrorEntity(price=EMPTY, quantity=null, name=EMPTY)", errors.toString())
    }

    @Test
    fun roundingClampsBeforeNarrowing() {
        // 3e9 exceeds Int.MAX_VALUE, so the result must clamp, not wrap.
        assertEquals(Int.MAX_VALUE, DivComponentFactory.roundDoubleToInt(3e9))
        // Halves round upward: -2.5 gives -2, and 2.5f gives 3.
        assertEquals(-2, DivComponentFactory.roundDoubleToInt(-2.5))
        assertEquals(3, DivComponentFactory.roundFloatToInt(2.5f))
    }

    @Test(expected = IllegalArgumentException::class)
    fun roundingRefusesNaN() {
        DivComponentFactory.roundDoubleToLong(Double.NaN)
    }
}
