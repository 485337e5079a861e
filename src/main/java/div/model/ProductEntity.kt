/*
 * Holds three optional errors and compares them field by field with equals. hashCode combines the
 * same fields and counts a null as 0, so equal entities hash alike.
 */
package div.model

class ProductEntity(
  @JvmField val price: PriceError?,
  @JvmField val quantity: QuantityError?,
  @JvmField val name: NameError?
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProductEntity) {
      return false
    }
    if (this.price != other.price) {
      return false
    }
    if (this.quantity != other.quantity) {
      return false
    }
    if (this.name != other.name) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = this.price?.hashCode() ?: 0
    // Each step multiplies by 31; field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
    result = result * 31 + (this.quantity?.hashCode() ?: 0)
    result = result * 31 + (this.name?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ProductValidationErrorEntity(price=" + this.price + ", quantity=" + this.quantity + ", name=" + this.name + ")"
  }
}
