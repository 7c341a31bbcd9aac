package cn.welretia.common.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named key-value caches ("data", "session", ...) kept in one SharedPreferences file per name, so
 * they survive a restart. Text is stored as it is; other Serializable values are stored as the
 * Base64 of their Java serialization and come back as new copies.
 */
public final class DataCache {

    private static final String TAG = DataCache.class.getSimpleName();
    private static final String FILE_PREFIX = "welretia_cache_";
    /** Marks a stored serialized object; text never starts with this character. */
    private static final String OBJECT_MARK = "\u0000obj:";

    private static final Map<String, DataCache> CACHES = new HashMap<>();

    private final String name;

    private DataCache(String name) {
        this.name = name;
    }

    /** The cache with this name (one instance per name). */
    public static DataCache get(String name) {
        synchronized (CACHES) {
            DataCache cache = CACHES.get(name);
            if (cache == null) {
                cache = new DataCache(name);
                CACHES.put(name, cache);
            }
            return cache;
        }
    }

    public static DataCache getInstance(String name) {
        return get(name);
    }

    public static DataCache getCache(String name) {
        return get(name);
    }

    public static DataCache of(String name) {
        return get(name);
    }

    public static DataCache read(String name) {
        return get(name);
    }

    private SharedPreferences prefs() {
        Context context = AppUtil.getContext();
        if (context == null) {
            throw new IllegalStateException("DataCache used before AppUtil.init");
        }
        return context.getSharedPreferences(FILE_PREFIX + name, Context.MODE_PRIVATE);
    }

    // ---- write ----

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            prefs().edit().putString(key, value).commit();
        }
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
        } else if (value instanceof String) {
            put(key, (String) value);
        } else {
            String encoded = serialize(value);
            if (encoded != null) {
                prefs().edit().putString(key, OBJECT_MARK + encoded).commit();
            }
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putSerializable(String key, Serializable value) {
        put(key, value);
    }

    public void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    // ---- read ----

    /** The stored value: a String for text, a copy of the object otherwise, or null. */
    public Object getAsObject(String key) {
        String raw = prefs().getString(key, null);
        if (raw == null) {
            return null;
        }
        if (raw.startsWith(OBJECT_MARK)) {
            return deserialize(raw.substring(OBJECT_MARK.length()));
        }
        return raw;
    }

    public Object getObject(String key) {
        return getAsObject(key);
    }

    /** The value as text (String.valueOf for an object), or defaultValue when absent. */
    public String getString(String key, String defaultValue) {
        Object value = getAsObject(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getAsString(String key) {
        return getString(key, null);
    }

    // ---- serialization ----

    private static String serialize(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil.e(TAG, "cannot store " + value.getClass().getName() + ": " + e);
            return null;
        }
    }

    private static Object deserialize(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            ObjectInputStream in = new AppObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            // A value written by an older build of a class that changed; treat it as absent.
            LogUtil.w(TAG, "cannot read cached object: " + e);
            return null;
        }
    }

    /** Resolves classes with the app's class loader first. */
    private static final class AppObjectInputStream extends ObjectInputStream {

        AppObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, DataCache.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
