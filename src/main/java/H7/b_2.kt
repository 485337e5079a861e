package H7

typealias b_2 = app.evsanix.preload.TaskLambda
