package analytics

/** What the screens hold their analytics reporter as; [reporting.CasConfig] is the one implementation. */
interface Analytic
