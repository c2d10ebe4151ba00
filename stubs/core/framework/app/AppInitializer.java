// Stand-in for the core framework library's AppInitializer (not in this tree).
// Nothing in the app reads from it, so it only records that init ran.
package core.framework.app;

import android.app.Application;

public class AppInitializer {

    public static boolean initialized;

    public static void init(Application application) {
        initialized = true;
    }
}
