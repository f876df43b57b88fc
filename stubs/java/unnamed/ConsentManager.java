// Stands in for the consent SDK's consent state (not served); allows ads, needs no form, no network.
package unnamed;

public final class ConsentManager {
    private static final ConsentManager INSTANCE = new ConsentManager();
    public boolean adsAllowed = true;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public boolean canShowAds() {
        return adsAllowed;
    }

    public boolean needsConsentForm() {
        return false;
    }
}
