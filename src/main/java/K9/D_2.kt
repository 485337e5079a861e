package K9

typealias D_2 = kotlinx.coroutines.CoroutineScope
