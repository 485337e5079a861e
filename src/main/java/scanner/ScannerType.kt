/*
 * Declares one scanner value only, GMS_BARCODE, so nothing else can be chosen.
 */
package scanner

/** The code scanners the app can use: Play services' own. */
enum class ScannerType {
    GMS_BARCODE
}
