// Stand-in for Crashlytics' forced report sender (Firebase is not served).
package app.reports

class ReportSender(val transport: Any?)
