package event;

/**
 * EventBus event: an app was installed or removed; packageData describes it for the web page.
 */
public class PackageStatusChangeEvent {
    private final String packageData;

    /**
     * Stored as given; null or any format is accepted.
     */
    public PackageStatusChangeEvent(String packageData) {
        this.packageData = packageData;
    }

    public String getPackageData() {
        return packageData;
    }
}
