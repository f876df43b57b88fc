/*
 * Completion listener passed to the ads SDK's initialize call; it ignores completion.
 */
package app.ns.statusmaker;

import unnamed.InitCompleteListener;

public final class EmptyCallback implements InitCompleteListener {
    @Override
    public final void onComplete() {
    }
}
