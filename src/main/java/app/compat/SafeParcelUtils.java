/*
 * Serializes fields into a Parcel in a tagged layout, writes log lines to Logcat, a local cache
 * and a remote logger, reads typed members from JSON maps and blends colours in linear light. Each
 * block-style write*Field method writes either an id-only header for null (when nullable) or a
 * header plus size slot via writeSizePlaceholder, then the payload, then finishParcelableSize to
 * back-fill the size. That order must hold, because the back-fill seeks four bytes before the
 * payload start. logFormatted builds the Logcat line behind every log method, and
 * ResultUtils.logMode decides whether RemoteLog also receives it. The static descriptorFactory
 * must be assigned before imageDescriptorFromBitmap runs.
 */
package app.compat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cardinalcommerce.shared.models.exceptions.InvalidInputException;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import db.ResultUtils;

import settings.AppSettings2;
import wrapper.ReferenceHolder;
import source.ContextSource;
import databinding.FragmentDiscoverBinding;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import encoding.UrlSafeBase64Value;

import json.JsonList;
import json.JsonMap;

import logcache.LogCacheWriter;
import logging.RemoteLog;

import mapdelegates.ImageDescriptorFactoryDelegate;
import mapmodel.ImageDescriptor;

import services.ServiceComponentHolder;
import services.ServiceContextModule;
import services.ServiceManager;

import shared.CachingSupplier;
import shared.FeatureFlags;
import shared.FeatureFlagsHolder;
import shared.SerializableCachingSupplier;
import shared.ValueSupplier;

import org.json.JSONObject;

import markers.NamedMarker;

import config.ConfigRegistry;
import config.ConfigSnapshot;
import config.ConfigValueProvider;

public class SafeParcelUtils implements ConfigValueProvider {
    /**
     * Read afresh on each imageDescriptorFromBitmap call, so it has to be assigned before the
     * first one.
     */
    public static ImageDescriptorFactoryDelegate descriptorFactory;
    public static final Object CONDITION_FALSE = new NamedMarker("CONDITION_FALSE");
    public static final SafeParcelUtils INSTANCE = new SafeParcelUtils();

    /**
     * A null value writes only the header int id (size 0) when nullable, and nothing otherwise, so
     * a reader sees the field as null or absent. A non-null string goes into a size-prefixed
     * block.
     */
    public static void writeStringField(Parcel parcel, int id, String value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        // The position returned here is the only link to finishParcelableSize, so it must be kept
        // until the payload is written.
        int headerPos = writeSizePlaceholder(parcel, id);
        parcel.writeString(value);
        finishParcelableSize(parcel, headerPos);
    }

    public static void writeStringArrayField(Parcel parcel, int id, String[] value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        parcel.writeStringArray(value);
        finishParcelableSize(parcel, headerPos);
    }

    public static void writeStringListField(Parcel parcel, int id, List list, boolean nullable) {
        if (list == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        parcel.writeStringList(list);
        finishParcelableSize(parcel, headerPos);
    }

    /**
     * Writes the element count, then for each element either a 0 int for null or a length-prefixed
     * nested parcel from writeNestedParcelable, all inside one size-prefixed block.
     */
    public static void writeParcelableArrayField(Parcel parcel, int id, Parcelable[] array, int flags, boolean nullable) {
        if (array == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        int count = array.length;
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            Parcelable item = array[i];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, item, flags);
            }
        }
        finishParcelableSize(parcel, headerPos);
    }

    public static void writeParcelableListField(Parcel parcel, int id, List list, boolean nullable) {
        if (list == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        int count = list.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            Parcelable item = (Parcelable) list.get(i);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                // List elements are always written with flags 0, unlike the array variant, which
                // passes its flags through.
                writeNestedParcelable(parcel, item, 0);
            }
        }
        finishParcelableSize(parcel, headerPos);
    }

    @Override
    public Object get() {
        ConfigSnapshot provider = ConfigRegistry.current;
        return ((FeatureFlags) FeatureFlagsHolder.instance.supplier.get()).flagValue();
    }

    /**
     * Standard sRGB decoding. For example, 0.04 falls in the linear segment and gives 0.04 / 12.92
     * ≈ 0.0031, while 0.5 uses the power curve and gives about 0.214.
     */
    public static float srgbToLinear(float x) {
        return x <= 0.04045f ? x / 12.92f : (float) Math.pow((x + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear: 0.214 maps back to about 0.5, and inputs up to 0.0031308 are scaled
     * by 12.92.
     */
    public static float linearToSrgb(float x) {
        return x <= 0.0031308f ? x * 12.92f : ((float) ((Math.pow(x, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d));
    }

    /**
     * Unpacks the ARGB bytes and converts only the colour channels to linear light. Each start/end
     * pair is passed with t to a_2.a, and the results are converted back and repacked. Working in
     * linear light avoids the darker mid tones that mixing sRGB values directly produces.
     */
    public static int blendColors(float t, int startColor, int endColor) {
        float startA = ((startColor >> 24) & 255) / 255.0f;
        float startR = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startG = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startB = srgbToLinear((startColor & 255) / 255.0f);
        float endR = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endG = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endB = srgbToLinear((endColor & 255) / 255.0f);
        float lerpA = android.support.v4.media.a_2.a(((endColor >> 24) & 255) / 255.0f, startA, t, startA);
        float lerpR = android.support.v4.media.a_2.a(endR, startR, t, startR);
        float lerpG = android.support.v4.media.a_2.a(endG, startG, t, startG);
        float lerpB = android.support.v4.media.a_2.a(endB, startB, t, startB);
        int outR = Math.round(linearToSrgb(lerpR) * 255.0f);
        int outG = Math.round(linearToSrgb(lerpG) * 255.0f);
        int outB = Math.round(linearToSrgb(lerpB) * 255.0f);
        // Alpha never leaves the 0..1 scale, so it is only multiplied back to 0..255.
        int outA = Math.round(lerpA * 255.0f);
        // Alpha lands in the top byte, so a fully opaque result is a negative int, as usual for
        // packed ARGB.
        return (outA << 24) | (outR << 16) | (outG << 8) | outB;
    }

    /**
     * headerPos is the payload start returned by writeSizePlaceholder, so headerPos - 4 is the
     * zero size slot. For example, a payload from 108 to 140 writes 32 at 104, and the position
     * then returns to 140 so later writes append.
     */
    public static void finishParcelableSize(Parcel parcel, int headerPos) {
        int endPos = parcel.dataPosition();
        parcel.setDataPosition(headerPos - 4);
        parcel.writeInt(endPos - headerPos);
        parcel.setDataPosition(endPos);
    }

    // Writes the field header with a size slot to be filled in later and returns where the payload starts.
    public static int writeSizePlaceholder(Parcel parcel, int id) {
        // The header's top 16 bits are all ones here. The float header instead carries 4 in them
        // (0x40000 is 4 << 16), and the null header carries 0.
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Suppliers that already cache are returned as they are, so repeated calls do not stack
     * wrappers. Otherwise a Serializable input gets the serializable wrapper and any other input
     * the plain one.
     */
    public static ValueSupplier memoize(ValueSupplier supplier) {
        if (!(supplier instanceof CachingSupplier) && !(supplier instanceof SerializableCachingSupplier)) {
            return supplier instanceof Serializable ? new SerializableCachingSupplier(supplier) : new CachingSupplier(supplier);
        }
        return supplier;
    }

    /**
     * The 1 written first only reserves the slot. It is overwritten with the payload byte length,
     * for example 24 after a 24-byte writeToParcel, and the position is then restored to the end.
     * Callers write a null element as a bare 0 in the same slot.
     */
    public static void writeNestedParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        int headerPos = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(headerPos);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * A missing or null member gives null. An array holding any non-String element makes toArray
     * throw ArrayStoreException, which is reported as a ParseException. The result is a fixed-size
     * Arrays.asList view over the copied array.
     */
    public static List getStringArrayMember(JsonMap jsonObject, String key) throws ParseException {
        ArrayList members = getObjectMember(jsonObject, key);
        String[] array = null;
        if (members != null) {
            try {
                array = (String[]) members.toArray(new String[0]);
            } catch (ArrayStoreException e) {
                throw new ParseException(ThreePartConcat.concat("JSON object member with key \"", key, "\" is not an array of strings"), 0);
            }
        }
        if (array == null) {
            return null;
        }
        return Arrays.asList(array);
    }

    public static JsonList getObjectMember(JsonMap jsonObject, String key) throws ParseException {
        return (JsonList) getTypedMember(jsonObject, key, JsonList.class);
    }

    /**
     * Missing keys and JSON nulls both give null. Otherwise the value must be an instance of cls
     * or a subclass; for example, a number under a key requested as String throws a ParseException
     * with error offset 0.
     */
    public static Object getTypedMember(JsonMap jsonObject, String key, Class cls) throws ParseException {
        if (jsonObject.get(key) == null) {
            return null;
        }
        Object value = jsonObject.get(key);
        if (cls.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new ParseException(ThreePartConcat.concat("Unexpected type of JSON object member with key \"", key, "\""), 0);
    }

    /**
     * Only the second dot-separated segment is decoded, with flag 8 (Base64.URL_SAFE), and read as
     * UTF-8; for example, "h.p.s" decodes "p". A token with no dot returns null.
     */
    public static String decodeJwtPayload(String token) {
        String str = null;
        String[] parts = token.split("\\.");
        if (parts.length > 1) {
            byte[] decodedBytes = Base64.decode(parts[1], 8);
            if (decodedBytes != null) {
                str = new String(decodedBytes, StandardCharsets.UTF_8);
            } else {
                Throwable th = new Throwable("Null decodedBytes");
                throw new InvalidInputException("InvalidInputException", th);
            }
        }
        return str;
    }

    /**
     * The component is created once, under a lock on ServiceComponentHolder.class, from the
     * application context when there is one so that a short-lived context is not kept. The
     * provider lookup runs after the lock is released.
     */
    public static ServiceManager createManager(Context context) {
        FragmentDiscoverBinding component;
        synchronized (ServiceComponentHolder.class) {
            if (ServiceComponentHolder.instance == null) {
                Context applicationContext;
                ServiceContextModule module = new ServiceContextModule((applicationContext = context.getApplicationContext()) != null
                        ? applicationContext : context);
                ServiceComponentHolder.instance = new FragmentDiscoverBinding(module);
            }
            component = ServiceComponentHolder.instance;
        }
        return (ServiceManager) ((ContextSource) component.provider).get();
    }

    /**
     * Always logs at priority 6 to Logcat. isBackground adds an encoded line to the file cache,
     * and RemoteLog gets the message only while ResultUtils.logMode is 0. logInfoWithFile follows
     * the same path at priority 4.
     */
    public static void logErrorWithFile(String fileName, String message, boolean isBackground) {
        logFormatted(6, fileName, message);
        if (isBackground) {
            LogCacheWriter.write(fileName, LogCacheWriter.encodeLine(fileName, message));
        }
        if (ResultUtils.logMode == 0) {
            RemoteLog.error(fileName, message, null);
        }
    }

    public static void logInfoWithFile(String fileName, String message, boolean isBackground) {
        logFormatted(4, fileName, message);
        if (isBackground) {
            LogCacheWriter.write(fileName, LogCacheWriter.encodeLine(fileName, message));
        }
        if (ResultUtils.logMode == 0) {
            RemoteLog.info(fileName, message, null);
        }
    }

    public static ImageDescriptor imageDescriptorFromBitmap(Bitmap bitmap) {
        vc.i_2.j(bitmap, "image must not be null");
        try {
            ImageDescriptorFactoryDelegate factory = SafeParcelUtils.descriptorFactory;
            vc.i_2.j(factory, "IBitmapDescriptorFactory is not initialized");
            ReferenceHolder reference = factory.fromBitmap(bitmap);
            return new ImageDescriptor(reference);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so a null member yields
     * defaultVal rather than the text form of null.
     */
    public static String optStringOrDefault(JSONObject jsonObject, String key, String defaultVal) {
        return jsonObject.isNull(key) ? defaultVal : jsonObject.optString(key, defaultVal);
    }

    /**
     * True when both refer to the same object, including both null. A null a with a non-null b
     * gives false; otherwise a.equals(b) decides.
     */
    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        boolean z = false;
        if (a != b) {
            if (a == null) {
                return z;
            }
            if (!a.equals(b)) {
                return z;
            }
        }
        z = true;
        return z;
    }

    /**
     * isCoreType accepts 2, 3 and 7 and isLightType accepts 4, 5 and 6, so no code satisfies both.
     */
    public static boolean isCoreType(int type) {
        return type == 2 || type == 7 || type == 3;
    }

    /**
     * Reads as a table. A type1 of 5 accepts only 5; 6 accepts 6 or 5; 4 accepts only 4; 3 rejects
     * 2, 7, 1 and 8; 2 rejects 1 and 8. Every other type1 accepts anything and returns false.
     */
    public static boolean isIncompatibleType(int type1, int type2) {
        if (type1 == 5) {
            if (type2 != 5) {
                return true;
            }
            type1 = 5;
        }
        if (type1 == 6) {
            if (type2 != 6 && type2 != 5) {
                return true;
            }
            type1 = 6;
        }
        if (type1 == 4 && type2 != 4) {
            return true;
        }
        if (type1 == 3 && (type2 == 2 || type2 == 7 || type2 == 1 || type2 == 8)) {
            return true;
        }
        return type1 == 2 && (type2 == 1 || type2 == 8);
    }

    public static boolean isLightType(int type) {
        return type == 5 || type == 6 || type == 4;
    }

    /**
     * A missing member gives null. A string that is not a valid URI gives a ParseException
     * carrying the URISyntaxException message.
     */
    public static URI getUriMember(JsonMap jsonObject, String key) throws ParseException {
        String value = (String) getTypedMember(jsonObject, key, String.class);
        if (value == null) {
            return null;
        }
        try {
            return new URI(value);
        } catch (URISyntaxException e1) {
            throw new ParseException(e1.getMessage(), 0);
        }
    }

    /**
     * Only checks that the member is a string before wrapping it, and returns null when it is
     * missing.
     */
    public static UrlSafeBase64Value getBase64Member(JsonMap jsonObject, String key) throws ParseException {
        String value = (String) getTypedMember(jsonObject, key, String.class);
        if (value == null) {
            return null;
        }
        return new UrlSafeBase64Value(value);
    }

    /**
     * Produces "[yyyy-MM-dd HH:mm:ss.SSS P/tag] message" followed by a newline and
     * Log.getStackTraceString(null), which is empty. P is D, I, W or E for Android priorities 3 to
     * 6 and the number itself otherwise. The tag is built from "LITE_SDK-" and fileName.
     */
    public static void logFormatted(int priority, String fileName, String message) {
        String baseTag = TwoPartConcat.concat("LITE_SDK-", fileName);
        StringBuilder stringBuilder = new StringBuilder();
        String activityName = baseTag != null ? baseTag : "Location";
        long timeMillis = System.currentTimeMillis();
        String stackTrace = stringBuilder.append((Object) message).append(Character.valueOf('\n')).append((Object) Log.getStackTraceString(null)).toString();
        StringBuilder outerSb = new StringBuilder();
        StringBuilder innerSb = new StringBuilder();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String timestampStr = dateFormat.format(Long.valueOf(timeMillis));
        String priorityChar = priority != 3 ? priority != 4 ? priority != 5 ? priority != 6 ? String.valueOf(priority) : "E" : "W" : "I" : "D";
        innerSb.append('[').append(timestampStr).append(' ').append(priorityChar).append('/').append(activityName).append(']');
        String prefix = innerSb.toString();
        String finalMessage = outerSb.append(prefix).append(" " + stackTrace).toString();
        // NFKC folds compatibility characters. The replace calls remove the two-character
        // sequences backslash-n and backslash-r, not real line breaks, so the newline appended
        // above stays.
        String logMsg = finalMessage != null ? Normalizer.normalize(finalMessage, Normalizer.Form.NFKC).replace("\\n", "").replace("\\r", "") : "";
        // The Logcat tag is fileName itself; the prefixed tag only appears inside the message
        // text.
        Log.println(priority, fileName, logMsg);
    }

    public static void logError(String fileName, String message) {
        logFormatted(6, fileName, message);
        if (ResultUtils.logMode == 0) {
            RemoteLog.error(fileName, message, null);
        }
    }

    public static void logInfo(String fileName, String message) {
        logFormatted(4, fileName, message);
        if (ResultUtils.logMode == 0) {
            RemoteLog.info(fileName, message, null);
        }
    }

    public static void logWarn(String fileName, String message) {
        logFormatted(5, fileName, message);
        if (ResultUtils.logMode == 0) {
            RemoteLog.warn(fileName, message, null);
        }
    }

    /**
     * Joins the lines as "|a|b\r\n", or "|\r\n" when AppSettings2.isNullOrEmpty(lines) holds, and
     * logs that at error priority. With isBackground, the same join is prefixed with a timestamp,
     * or becomes "timestamp|fileName\r\n" for an empty list, and is written to the cache as UTF-8.
     */
    public static void writeLogLines(String fileName, List lines, boolean isBackground) {
        int i;
        String logLine;
        StringBuffer sb = new StringBuffer();
        if (AppSettings2.isNullOrEmpty(lines)) {
            sb.append("|");
            sb.append('\r');
            sb.append('\n');
        } else {
            for (i = 0; i < lines.size(); i++) {
                // Each entry is preceded by "|", and CRLF follows the last entry.
                if (i != lines.size() - 1) {
                    sb.append("|");
                    sb.append((String) lines.get(i));
                } else {
                    sb.append("|");
                    sb.append((String) lines.get(i));
                    sb.append('\r');
                    sb.append('\n');
                }
            }
        }
        logFormatted(6, fileName, sb.toString());
        if (isBackground) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String timeStr = sdf.format(new Date());
            byte[] byteArray = new byte[0];
            try {
                if (AppSettings2.isNullOrEmpty(lines)) {
                    logLine = timeStr + "|" + fileName + "\r\n";
                } else {
                    StringBuffer sb2 = new StringBuffer(timeStr);
                    for (i = 0; i < lines.size(); i++) {
                        if (i != lines.size() - 1) {
                            sb2.append("|");
                            sb2.append((String) lines.get(i));
                        } else {
                            sb2.append("|");
                            sb2.append((String) lines.get(i));
                            sb2.append('\r');
                            sb2.append('\n');
                        }
                    }
                    logLine = sb2.toString();
                }
                byteArray = logLine.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                logWarn("LogCache", "putStr() UnsupportedEncodingException");
            }
            LogCacheWriter.write(fileName, byteArray);
        }
    }

    public static void writeBundleField(Parcel parcel, int id, Bundle value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        parcel.writeBundle(value);
        finishParcelableSize(parcel, headerPos);
    }

    public static void writeByteArrayField(Parcel parcel, int id, byte[] value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        parcel.writeByteArray(value);
        finishParcelableSize(parcel, headerPos);
    }

    public static void writeFloatField(Parcel parcel, int id, Float value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        // A float needs no size slot: the header carries size 4 and the four bytes follow
        // directly.
        parcel.writeInt(id | 0x40000);
        parcel.writeFloat(value);
    }

    public static void writeBinderField(Parcel parcel, int id, IBinder value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        parcel.writeStrongBinder(value);
        finishParcelableSize(parcel, headerPos);
    }

    public static void writeIntArrayField(Parcel parcel, int id, int[] value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        parcel.writeIntArray(value);
        finishParcelableSize(parcel, headerPos);
    }

    /**
     * Elements must be non-null Integers, since each one is unboxed. The block holds the count
     * followed by one int per element.
     */
    public static void writeIntListField(Parcel parcel, int id, List list, boolean nullable) {
        if (list == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        int count = list.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            parcel.writeInt(((Integer) list.get(i)).intValue());
        }
        finishParcelableSize(parcel, headerPos);
    }

    /**
     * Unlike the list and array fields, the parcelable's own bytes go straight into the block with
     * no inner length prefix.
     */
    public static void writeParcelableField(Parcel parcel, int id, Parcelable value, int flags, boolean nullable) {
        if (value == null) {
            if (nullable) {
                parcel.writeInt(id | 0);
            }
            return;
        }
        int headerPos = writeSizePlaceholder(parcel, id);
        value.writeToParcel(parcel, flags);
        finishParcelableSize(parcel, headerPos);
    }
}
