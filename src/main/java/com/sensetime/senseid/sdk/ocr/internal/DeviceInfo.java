/*
 * Builds a flat JSON string that describes the device and its settings, such as OS release, model,
 * Android ID, screen size, density, locale and time zone. collect fills the entries list with one
 * InfoEntry per key. Each entry pairs its key with a supplier that reads a value from the context
 * or from static platform sources. toJson then copies the list into a JSONObject. The only
 * instance is the one in SingletonHolder, so every caller shares the same entries list.
 */
package com.sensetime.senseid.sdk.ocr.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.hm.iou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * Refilled on every collect call and read only by toJson.
     */
    private final List<InfoEntry> entries = new ArrayList<>();

    private DeviceInfo() {
    }

    /**
     * Keys are written in list order, so a later duplicate key would overwrite an earlier one.
     * Putting a null value leaves that key out, and an entry whose put throws is skipped rather
     * than failing the whole string.
     */
    private String toJson() {
        JSONObject json = new JSONObject();

        for (InfoEntry entry: entries) {
            try {
                json.put(entry.key, entry.value);
            } catch (JSONException ignore) {
            }
        }

        return json.toString();
    }

    public final String collect(final Context context) {
        // Clearing first keeps a second call from appending a second copy of every entry.
        entries.clear();

        // Both version and os always report the constant 1, whatever the device.
        entries.add(new InfoEntry(context, "version", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return 1;
            }
        }));
        entries.add(new InfoEntry(context, "os", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return 1;
            }
        }));
        entries.add(new InfoEntry(context, "osVer", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return Build.VERSION.RELEASE;
            }
        }));
        entries.add(new InfoEntry(context, "deviceType", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                // With no context this yields null, so the deviceType key is left out of the JSON.
                // Otherwise it is 2 when the boolean resource is true and 1 when it is false.
                if (ctx != null) {
                    return ctx.getResources().getBoolean(R.bool.d) ? 2 : 1;
                }
                return null;
            }
        }));
        entries.add(new InfoEntry(context, "make", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return Build.BRAND;
            }
        }));
        entries.add(new InfoEntry(context, "brand", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return Build.BOARD;
            }
        }));
        entries.add(new InfoEntry(context, "model", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return Build.MODEL;
            }
        }));
        entries.add(new InfoEntry(context, "androidId", new ValueSupplier() {
            @SuppressLint("HardwareIds")
            @Override
            public final Object get(Context ctx) {
                // The same null rule applies here: without a context the androidId key is omitted.
                if (ctx != null) {
                    return Settings.Secure.getString(ctx.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                return null;
            }
        }));
        entries.add(new InfoEntry(context, "ua", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return System.getProperty("http.agent");
            }
        }));
        entries.add(new InfoEntry(context, "orientation", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                // Falls back to 0 when there is no context, so this key stays present, unlike
                // deviceType and androidId.
                return ctx != null ? ctx.getResources().getConfiguration().orientation : 0;
            }
        }));
        entries.add(new InfoEntry(context, "width", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                // Reads the system display metrics rather than the context's, so width, height and
                // dpi are filled even with a null context.
                return Resources.getSystem().getDisplayMetrics().widthPixels;
            }
        }));
        entries.add(new InfoEntry(context, "height", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return Resources.getSystem().getDisplayMetrics().heightPixels;
            }
        }));
        entries.add(new InfoEntry(context, "dpi", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                return Resources.getSystem().getDisplayMetrics().densityDpi;
            }
        }));
        entries.add(new InfoEntry(context, "language", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                Locale locale = Locale.getDefault();
                // Joins language and country, so en and US give en_US, while a locale with no
                // country gives en_.
                return locale.getLanguage() + "_" +
                        locale.getCountry();
            }
        }));
        entries.add(new InfoEntry(context, "timezone", new ValueSupplier() {
            @Override
            public final Object get(Context ctx) {
                // Yields the zone ID string, such as Europe/London, not a numeric offset.
                return TimeZone.getDefault().getID();
            }
        }));

        return toJson();
    }

    // Holds the lazily created shared instance.
    static final class SingletonHolder {
        /**
         * The private constructor makes this the only instance. The JVM creates it when
         * SingletonHolder is first touched.
         */
        static final DeviceInfo INSTANCE = new DeviceInfo();
    }
}
