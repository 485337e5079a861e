// The layout library's div under the name TaskDispatcher imports (divdata.DivItem).
package divmodel

typealias DivItem = divdata.DivItem
