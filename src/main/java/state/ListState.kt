package state

/** The state list shows a [statedata.StateData] of any data and error. */
typealias ListState = statedata.StateData<*, *>
