/*
 * Memberless listener that is handed to FullScreenCallback whenever an app open ad is shown.
 */
package app.ns.statusmaker;

public final class NoOpAdShowListener implements MyApplication.AdShowListener {
}
