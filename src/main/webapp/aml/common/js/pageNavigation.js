/*
 * Loaded by the table view pages. Their links to the breadcrumb navigation go straight to
 * /pageLocationAction.do, so no function of this file is called by them.
 */
