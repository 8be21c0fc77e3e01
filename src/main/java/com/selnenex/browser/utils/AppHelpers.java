package com.selnenex.browser.utils;

/**
 * The app's own small helpers.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /**
     * Whether this Android version supports the incognito option.
     */
    public static boolean isSupported(final com.selnenex.browser.IncognitoOption option) {
        switch (option) {
            case FULL_INCOGNITO:
                // A separate cookie store per profile came with API 28.
                return android.os.Build.VERSION.SDK_INT >= 28;
            default:
                return android.os.Build.VERSION.SDK_INT >= 21;
        }
    }

    /**
     * The bookmark folder with the given name; an empty name is the root folder.
     */
    public static com.selnenex.browser.database.Folder asFolder(final String name) {
        return name.isEmpty() ? com.selnenex.browser.database.Folder.ROOT : new com.selnenex.browser.database.Folder(name);
    }

    /**
     * The app component kept by the application.
     */
    public static com.selnenex.browser.cache.AppComponent getAppComponent(final android.content.Context context) {
        return ((com.selnenex.browser.BrowserApp) context.getApplicationContext()).appComponent;
    }

    /**
     * Shows the string resource as a short message, on the activity's main thread.
     */
    public static void showToast(final android.app.Activity activity, final int resource) {
        activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, resource, android.widget.Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the text as a short message, on the activity's main thread.
     */
    public static void showToast(final android.app.Activity activity, final String message) {
        activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show());
    }
}
