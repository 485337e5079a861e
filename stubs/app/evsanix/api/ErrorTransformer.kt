// Stand-in for the layout library's parsing-error transformer contract.
package app.evsanix.api

interface ErrorTransformer
