package json

/** The JSON name of a field, read by Gson. */
typealias JsonKey = com.google.gson.annotations.SerializedName
