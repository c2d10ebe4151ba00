// Stand-in for the core extension library's ExtensionInitializer (not in this tree).
// Nothing in the app reads from it, so it only records that init ran.
package core.extension;

import android.app.Application;

public class ExtensionInitializer {

    public static boolean initialized;

    public static void init(Application application) {
        initialized = true;
    }
}
