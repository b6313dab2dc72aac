/*
 * Collects unrelated static helpers. Byte-array helpers pad and double 16-byte blocks. Map camera
 * updates forward to a delegate kept in a static field; that field must be assigned before any
 * camera method runs, and remote failures are rethrown unchecked. Bundle helpers read a typed
 * value with a default, or write a number or string under one fixed key, and raw resources are
 * read as text through a shared stream reader. Reflective view helpers look up a View method or
 * field by name once, record the attempt in paired static fields, and then either use the cached
 * handle or do nothing.
 */
package app.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.iid.Registrar;
import com.huawei.location.lite.common.exception.LocationServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import errors.ErrorCodes;

import measurement.FlagRegistry;
import measurement.FlagSet;
import measurement.FlagValueSource;

import measurementflags.ServiceFlags;

/**
 * Serves as a Firebase component factory, whose create delegates to Registrar, and as a flag value
 * source, whose get narrows a long flag to an Integer.
 */
public class CompatUtils implements ComponentFactory, FlagValueSource {
    /**
     * Typed as ComponentFactory for registration; instance below is a separate object of the same
     * class.
     */
    public static final ComponentFactory baseInstance = new app.compat.CompatUtils();
    public static final CompatUtils instance = new CompatUtils();
    /**
     * getCameraUpdateFactory reads this directly and creates nothing itself, so it must be
     * assigned before any camera update method is called.
     */
    public static ICameraUpdateFactoryDelegate cameraUpdateFactory;
    /**
     * Stays null when the lookup failed; frameMethodResolved records that the lookup was
     * attempted, so later calls skip it.
     */
    public static Method setFrameMethod;
    public static boolean frameMethodResolved;
    /**
     * Same pairing as setFrameMethod: null after a failed lookup, with viewFlagsResolved marking
     * that the lookup was already tried.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsResolved;

    // Pads a partial block with 0x80 followed by zero bytes.
    public static byte[] padBlock(byte[] x) {
        // Any input shorter than 16 bytes is accepted, including an empty one. For a 5-byte input,
        // bytes 0 to 4 are copied, byte 5 becomes 0x80 and bytes 6 to 15 stay zero from copyOf.
        // Inputs of 16 or more bytes throw.
        if (x.length < 16) {
            byte[] padded = Arrays.copyOf(x, 16);
            padded[x.length] = (byte) 0x80;
            return padded;
        }
        throw new IllegalArgumentException("x must be smaller than a block.");
    }

    public static boolean containsInt(int[] ints, int item) {
        // A null array throws NullPointerException here, unlike containsObject; an empty array
        // gives false.
        for (int anInt : ints) {
            if (anInt == item) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsObject(Object[] array, Object item) {
        // A null array is treated as empty, so the result is false.
        int length = array != null ? array.length : 0;
        int index = 0;
        while (index < length) {

            // Objects.equal matches null against null, so a null item is found when any slot is
            // null. index is never negative here, so a match returns true.
            if (Objects.equal(array[index], item)) {
                return index >= 0;
            }
            index++;
        }
        return false;
    }

    // Shifts the block left by one bit and reduces the carry with 0x87.
    public static byte[] doubleBlock(byte[] value) {
        if (value.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < result.length; i++) {
            // (byte) 0xFE widens to -2, so the mask clears only bit 0 of the shifted value before
            // it is narrowed back to a byte.
            result[i] = (byte) ((value[i] << 1) & (byte) 0xFE);
            // The top bit of the next byte is carried in: the signed shift gives 0 or -1, and
            // masking with 1 keeps that single bit. The last byte has no next byte and gets no
            // carry here.
            if (i < value.length - 1) {
                result[i] |= (byte) ((value[i + 1] >> 7) & (byte) 1);
            }
        }
        // The bit shifted out of byte 0 decides the reduction, because value[0] >> 7 is -1 when
        // that bit is set and 0 otherwise. Example: a first byte of 0x80 with all other bytes zero
        // doubles to all zeros with 0x87 in the last byte.
        result[result.length - 1] ^= (byte) ((value[0] >> 7) & 0x87);
        return result;
    }

    public void resetAlpha(View view) {
        throw null;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        try {
            // A RemoteException from the delegate becomes the unchecked RuntimeRemoteException. A
            // missing delegate fails earlier, in getCameraUpdateFactory.
            return new CameraUpdate(getCameraUpdateFactory().newLatLngBounds(bounds, padding));
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    public void saveAlpha(View view) {
        throw null;
    }

    public float getAlpha(View view) {

        throw null;
    }

    public void setAlpha(View view, float alpha) {
        throw null;
    }

    public static CameraUpdate newLatLngBoundsWithPadding(LatLngBounds bounds, int width, int height, int padding) {
        try {
            return new CameraUpdate(getCameraUpdateFactory().newLatLngBoundsWithSize(bounds, width, height, padding));
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // A null latLng fails here, before the delegate is reached.
        Preconditions.checkNotNull(latLng, "latLng must not be null");
        try {
            return new CameraUpdate(getCameraUpdateFactory().newLatLngZoom(latLng, zoom));
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    public static Object getBundleValueOfType(Bundle bundle, String _string,
            Class expectedClassOrNull, Object defaultObject) {
        Object value = bundle.get(_string);
        // A missing key and a key mapped to null both return defaultObject without any type check.
        if (value == null) {
            return defaultObject;
        }
        // isAssignableFrom accepts subclasses, so a Long passes when Number is expected.
        // expectedClassOrNull is dereferenced here and must be non-null whenever a value is
        // present.
        if (expectedClassOrNull.isAssignableFrom(value.getClass())) {
            return value;
        }
        // A present value of the wrong type throws rather than falling back to the default.
        throw new IllegalStateException(
                String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        _string,
                        expectedClassOrNull.getCanonicalName(),
                        value.getClass().getCanonicalName()));
    }

    public static String readRawResourceText(Context context, String name_string, long skip,
            int limit) {
        // The package name comes from one of the app's own dimension resources, so name_string is
        // resolved as a raw resource in that package.
        Resources resources = context.getApplicationContext().getResources();
        return readStreamText(
                resources.openRawResource(
                        resources.getIdentifier(
                                name_string,
                                "raw",
                                resources.getResourcePackageName(com.app.tgtg.R
                                        .dimen.a3ds2_toolbar_elevation))),
                skip,
                limit);
    }

    public static String readStreamText(InputStream stream, long skip, int limit) {
        int length;
        byte[] tempBuffer = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            stream.skip(skip);
            // Zero or a negative limit removes the cap, so the stream is read to its end.
            if (limit <= 0) {
                limit = Integer.MAX_VALUE;
            }
            // Each read asks for at most the smaller of the remaining limit and 1024. With limit
            // 1500, the first read asks for 1024; if all arrive, the second asks for 476 and limit
            // then reaches zero.
            while (limit > 0 && (length = stream.read(tempBuffer, 0, Math.min(limit, 1024))) !=
                    -1) {
                outStream.write(tempBuffer, 0, length);
                limit -= length;
            }
            // close sits inside the try, so a failure while closing is also wrapped as the
            // RuntimeException below.
            stream.close();
            try {
                return outStream.toString("UTF-8");
            } catch (UnsupportedEncodingException encodingException) {
                throw new RuntimeException(
                        "Unsupported encoding UTF8. This should always be supported.",
                        encodingException);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to read license or metadata text.", e);
        }
    }

    public void toLocalMatrix(View view, Matrix matrix) {
        throw null;
    }

    public void toGlobalMatrix(View view, Matrix matrix) {
        throw null;
    }

    public static ICameraUpdateFactoryDelegate getCameraUpdateFactory() {
        ICameraUpdateFactoryDelegate delegate =
                cameraUpdateFactory;
        Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
        return delegate;
    }

    public static void putBundleValue(Bundle bundle, Object value) {
        // Everything is stored under the fixed key "value". An Integer 5 falls through to toString
        // and is stored as the string "5", and a null value throws NullPointerException.
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
            return;
        }
        if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }

    @Override
    public Object get() {
        FlagSet flagSet = FlagRegistry.flagSet;
        // The int cast keeps only the low 32 bits of the long flag before boxing.
        return Integer.valueOf((int) ServiceFlags.supplier.get().getLongValue());
    }

    public void setFrameCompat(View view, int left, int top, int right, int bottom) {
        // frameMethodResolved is set even when setFrame is missing, so the reflective lookup is
        // not repeated.
        if (!frameMethodResolved) {
            try {
                Class<View> viewClass = View.class;
                Class[] parameterTypes = new Class[4];
                Class<Integer> intClass = int.class;
                parameterTypes[0] = intClass;
                parameterTypes[1] = intClass;
                parameterTypes[2] = intClass;
                parameterTypes[3] = intClass;
                setFrameMethod = viewClass.getDeclaredMethod("setFrame", parameterTypes);
                // setAccessible lets the reflective call go through even if the method is not
                // public.
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            frameMethodResolved = true;
        }
        if (setFrameMethod != null) {
            try {
                // An access failure is swallowed. An exception thrown inside setFrame is rethrown
                // as a RuntimeException wrapping its cause.
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e2) {
                throw new RuntimeException(e2.getCause());
            }
        }
    }

    public void setViewVisibility(View view, int visibility) {
        // Same one-time lookup as setFrameCompat; without the field, visibility changes are
        // silently skipped.
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsResolved = true;
        }
        if (viewFlagsField != null) {
            try {
                // -13 is ~0x0C, so bits 2 and 3 are cleared before visibility is OR-ed in. With
                // flags 0x1C and visibility 0, the result is 0x10. A visibility value with bits
                // outside 0x0C would set those bits as well.
                int currentFlags = viewFlagsField.getInt(view);
                // Replaces only the visibility bits of the view flags.
                viewFlagsField.setInt(view, visibility | (currentFlags & -13));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public static void checkStringNotEmpty(String tag, String message) {
        // Null and zero-length strings both fail. The thrown code is always 10100, and its text
        // comes from ErrorCodes with ":for String" appended.
        if (TextUtils.isEmpty(message)) {
            SafeParcelUtils.logError(tag, "checkString, string is empty");
            throw new LocationServiceException(10100,
                    ErrorCodes.getErrorMessage(10100) + ":for String");
        }
    }

    public static void checkNotNullWithCode(String tag, Object obj, int errorCode, String errorMessage) {
        // The caller chooses both the code and the message, and the same message is logged and
        // thrown.
        if (obj == null) {
            SafeParcelUtils.logError(tag, "checkNullObject, " + errorMessage);
            throw new LocationServiceException(errorCode, errorMessage);
        }
    }

    public static void checkNotNullObject(String tag, Object obj, Class objClass) {
        if (obj == null) {
            // objClass is concatenated in its Class.toString form, such as "class
            // java.lang.String".
            SafeParcelUtils.logError(tag, "checkNullObject, Object is null:for object name is "
                    + objClass);
            throw new LocationServiceException(10100,
                    ErrorCodes.getErrorMessage(10100)
                            + ":for object name is "
                            + objClass);
        }
    }

    public static boolean objectsEqual(Object obj1, Object obj2) {
        // The same reference, including both null, counts as equal. A null obj1 with a non-null
        // obj2 gives false without calling equals.
        if (obj1 != obj2) {
            return obj1 != null && obj1.equals(obj2);
        }
        return true;
    }

    @Override
    public Object create(ComponentContainer registry) {
        return Registrar._lambda$getComponents$1$Registrar(registry);
    }

}
