package org.velreren.context.license;

/**
 * Whether the user has accepted the app's agreement, as the app's own checker says. Without a
 * checker the agreement counts as not accepted.
 */
public final class LicenseChecker {
    private static volatile ILicenseChecker sChecker;

    private LicenseChecker() {
    }

    public interface ILicenseChecker {
        boolean isLicensed();
    }

    public static void setBaseLicenseChecker(ILicenseChecker checker) {
        sChecker = checker;
    }

    public static boolean isLicensed() {
        // Read once into a local so a concurrent setBaseLicenseChecker can't swap it between the
        // null test and the call.
        ILicenseChecker checker = sChecker;
        return checker != null && checker.isLicensed();
    }
}
