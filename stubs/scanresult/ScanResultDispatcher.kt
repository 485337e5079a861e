// Stand-in for the code scanner's internal hand-over of a scan result (internal there): the
// barcode, or the error code when there is none. It keeps the last result.
package scanresult

import scanning.ScannedBarcode

object ScanResultDispatcher {
    var barcode: ScannedBarcode? = null
        private set
    var errorCode = 0
        private set

    @JvmStatic
    fun deliver(barcode: ScannedBarcode?, errorCode: Int) {
        this.barcode = barcode
        this.errorCode = errorCode
    }
}
