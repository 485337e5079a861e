// Stand-in for Firebase transport's event priority (not served).
package app.events

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
