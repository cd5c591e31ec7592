// Loaded by the query pages (aml.module.html.querypage) and the other pages that link it; they call
// none of its functions.
