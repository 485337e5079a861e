package app.product

import com.parse.ParseObject
import com.parse.ParseQuery

/** Reads the shared product database. */
class ProductRepositoryClient {
    /** The shared record of [barcode], or null when nobody has stored one. */
    fun find(barcode: String): ParseObject? =
        ParseQuery.getQuery<ParseObject>("ProductPublic").whereEqualTo("barcode", barcode).find().firstOrNull()
}
