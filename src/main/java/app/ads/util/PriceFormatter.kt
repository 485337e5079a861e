package app.ads.util

import android.content.Context
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import units.MeasureUnit
import errors.ApiError
import java.math.RoundingMode
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Maps network failures to user-facing strings and turns throwables into an ApiError.
 */
object PriceFormatter {

    @JvmStatic
    fun getErrorMessage(error: ApiError, context: Context): String = when (error) {
        is ApiError.ConnectFailure -> context.getString(R.string.error_connection)
        is ApiError.UnknownHost -> context.getString(R.string.error_internet)
        is ApiError.Unknown -> context.getString(R.string.error_unknown)
        is ApiError.Message -> error.text
    }

    /**
     * A throwable without a message becomes Unknown, so a Message error always has text.
     */
    @JvmStatic
    fun fromThrowable(e: Throwable) = when (e) {
        is UnknownHostException -> ApiError.UnknownHost
        is ConnectException -> ApiError.ConnectFailure
        else -> e.message?.run(ApiError::Message) ?: ApiError.Unknown
    }

    // Price for 1000 units of quantity, rounded up to two decimals; null if the values can't be parsed.
    // A comma is read as the decimal separator, as the number keyboard of many locales types it.
    @JvmStatic
    fun getPricePerKilo(productUi: ProductUI): Double? = runCatching {
        ((productUi.price.replace(',', '.').toDouble() / productUi.quantity.replace(',', '.').toDouble()) * 1000)
            .toBigDecimal().setScale(2, RoundingMode.UP).toDouble()
    }.getOrNull()

    /**
     * Null whenever getPricePerKilo is null. A zero quantity gives Infinity or NaN, which cannot
     * become a BigDecimal, so that case also ends here.
     */
    @JvmStatic
    fun formatUnitPrice(
        productUi: ProductUI,
        context: Context,
        currency: String
    ): Pair<String, String>? = getPricePerKilo(productUi)?.run {
        // Price 50 and quantity 250 give 200.0, so this is "200.0" plus the currency. The Double
        // drops trailing zeros, so 1.50 shows as "1.5".
        val priceOfUnit = "$this$currency"
        val perKilo = context.getString(R.string.product_screen_unit_price_for)

        // This when is an expression and must cover every MeasureUnit, so a new unit will not
        // compile until it gets a branch here.
        val unit = when (productUi.unit) {
            MeasureUnit.GRAM -> context.getString(R.string.product_screen_unit_kilo)
        }
        val perUnit = "$perKilo 1 $unit"

        priceOfUnit to perUnit
    }
}
