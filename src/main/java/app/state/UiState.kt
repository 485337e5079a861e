package app.state

/** A screen's state as the scanner-edit helpers read it. */
typealias UiState = statedata.StateData<*, *>
