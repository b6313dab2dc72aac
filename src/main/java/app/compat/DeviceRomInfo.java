/*
 * Groups JSON Web Key member parsing, argument checks, color helpers, device ROM detection and the
 * building of a payment methods request. Each JWK parser reads one member through SafeParcelUtils,
 * returns null when the member is absent and turns bad values into ParseException. Device
 * detection reads vendor build classes and system properties through WebViewNavigator, and each
 * result is computed on first use and kept in a static atomic holder. isHuaweiDevice calls
 * getRomType, which calls getEmuiVersionCode, so one call can fill several caches. The payment
 * request needs AppPreferences.appsettings initialized first and varies with a remote config
 * value.
 */
package app.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.app.tgtg.model.remote.payment.PaymentType;
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest;
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequestItem;
import com.google.android.material.resources.MaterialAttributes;
import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.jwk.KeyOperation;
import com.nimbusds.jose.jwk.KeyType;
import com.nimbusds.jose.jwk.KeyUse;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import cache.CachedInstance;

import diagnostics.RemoteSettings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import measurement.FlagRegistry;
import measurement.FlagSet;
import measurement.FlagValueSource;

import measurementflags.MeasurementFlagValues;
import measurementflags.MeasurementFlags;

import net.minidev.json.JSONObject;

import settings.AppPreferences;

import sysprops.WebViewNavigator;

public class DeviceRomInfo implements FlagValueSource {

    public static final DeviceRomInfo instance = new DeviceRomInfo();

    public static CachedInstance cachedValue;
    /**
     * Each holder is null until its value is first computed. After that, the matching method
     * returns the stored value, except isGmsVersionPresent, which replaces its holder on every
     * call.
     */
    public static AtomicInteger romTypeCache;
    public static AtomicInteger emuiVersionCache;
    public static AtomicBoolean huaweiDeviceCache;
    public static AtomicBoolean chinaRegionCache;
    public static AtomicBoolean gmsAvailableCache;

    public static KeyType parseKeyType(JSONObject jWK)
            throws ParseException {

        try {
            // Any IllegalArgumentException from KeyType.parse becomes a ParseException carrying
            // its message, at offset 0.
            return KeyType.parse(SafeParcelUtils.getTypedMember(jWK, "kty", String.class));

        } catch (IllegalArgumentException e) {

            throw new ParseException(e.getMessage(), 0);
        }
    }

    public static KeyUse parsePublicKeyUse(JSONObject jWK)
            throws ParseException {
        String use = SafeParcelUtils.getTypedMember(jWK, "use", String.class);
        KeyUse signature = KeyUse.SIGNATURE;
        // An absent use member yields null rather than an error.
        if (use == null) {
            return null;
        }
        // The two standard identifiers map to the shared constants. Any other non-blank string,
        // such as "custom", becomes a new KeyUse, while "" or "  " fails.
        if (use.equals(KeyUse.SIGNATURE.identifier)) {
            return KeyUse.SIGNATURE;

        } else if (use.equals(KeyUse.ENCRYPTION.identifier)) {
            return KeyUse.ENCRYPTION;
        } else {
            if (use.trim().isEmpty()) {
                throw new ParseException("JWK use value must not be empty or blank", 0);
            }
            return new KeyUse(use);
        }
    }

    public static Set<KeyOperation> parseKeyOperations(JSONObject jWK)
            throws ParseException {

        List<String> ops = SafeParcelUtils.getStringArrayMember(jWK, "key_ops");
        // An absent key_ops member yields null, but an empty array yields an empty set.
        if (ops == null) {
            return null;
        }
        Set<KeyOperation> opSet = new LinkedHashSet<>();
        // Null entries are skipped, and every other entry must exactly equal a KeyOperation
        // identifier. The LinkedHashSet keeps first-seen order and drops repeats, so ["sign",
        // "verify", "sign"] gives {SIGN, VERIFY}.
        for (String op : ops) {
            if (op == null) {
                continue;
            }
            KeyOperation collectedOp = null;
            for (KeyOperation knownOp : KeyOperation.values()) {
                if (op.equals(knownOp.identifier)) {
                    collectedOp = knownOp;
                    break;
                }
            }
            if (collectedOp == null) {
                throw new ParseException("Invalid JWK operation: " + op, 0);
            }
            opSet.add(collectedOp);
        }
        return opSet;
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static int requireNonNegative(int reference) {
        // Zero passes; only negative values throw, with no message.
        if (reference < 0) {
            throw new IllegalArgumentException();
        }
        return (int) reference;
    }

    public static int requireNonNegativeWithMessage(int reference, String msg) {
        if (reference < 0) {
            throw new IllegalArgumentException(msg);
        }
        return (int) reference;
    }

    public static Object requireNonNullWithMessage(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    @ColorInt
    public static int scaleAlpha(@ColorInt int color, @IntRange(from = 0L, to = 255L) int alpha) {
        // The existing alpha is scaled by alpha/255 using integer division: an alpha of 200 scaled
        // by 128 gives 25600 / 255 = 100.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static Algorithm parseAlgorithm(JSONObject jWK)
            throws ParseException {
        String alg = SafeParcelUtils.getTypedMember(jWK, "alg", String.class);
        Algorithm none = Algorithm.NONE;
        // A missing alg gives null. Any present string is wrapped as is, without being checked
        // against known algorithm names.
        if (alg == null) {
            return null;
        }
        return new Algorithm(alg, 0);
    }


    @ColorInt
    public static int resolveAttrData(@NonNull Context context, @AttrRes int attr,
            @ColorInt int foregroundColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        // Returns the raw data word of the resolved attribute, or foregroundColor when the
        // attribute does not resolve.
        return typedValue != null ? typedValue.data : foregroundColor;
    }

    @ColorInt
    public static int resolveViewColor(@NonNull View view, @AttrRes int attr) {
        // resolveOrThrow fails instead of falling back, and the view's canonical class name is
        // passed for its error text.
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }


    public static int getEmuiVersionCode() {
        String versionCodeStr;
        // A cached value, including 0, is returned without repeating the reflection.
        if (emuiVersionCache != null) {
            return emuiVersionCache.get();
        }
        int version = 0;
        try {
            // Reads the static EMUI_SDK_INT field; field.get ignores its argument for a static
            // field. A non-Integer value leaves version at 0.
            Class<?> cls = Class.forName("com.huawei.android.os.BuildEx$VERSION");
            Field field = cls.getField("EMUI_SDK_INT");
            AccessibleObject.setAccessible(new Field[] { field }, true);
            Object value = field.get(cls);
            if (value != null && (value instanceof Integer)) {
                version = (Integer) value;
            }
        } catch (ClassNotFoundException e) {
            try {
                Class<?> cls = Class.forName("com.hihonor.android.os.Build$VERSION");
                Field field = cls.getField("EMUI_SDK_INT");
                AccessibleObject.setAccessible(new Field[] { field }, true);
                Object value = field.get(cls);
                if (value != null && (value instanceof Integer)) {
                    version = (Integer) value;
                }
            } catch (ClassNotFoundException e2) {
                versionCodeStr = "getVersionCodeFromHonorBuild ClassNotFoundException";
                SafeParcelUtils.logError("ROMUtil", versionCodeStr);
            } catch (NoSuchFieldException e3) {
                versionCodeStr = "getVersionCodeFromHonorBuild NoSuchFieldException";
                SafeParcelUtils.logError("ROMUtil", versionCodeStr);
            } catch (IllegalAccessException e4) {
                versionCodeStr = "getVersionCodeFromHonorBuild IllegalAccessException";
                SafeParcelUtils.logError("ROMUtil", versionCodeStr);
            } catch (ClassCastException e5) {
                versionCodeStr = "getVersionCodeFromHonorBuild ClassCastException";
                SafeParcelUtils.logError("ROMUtil", versionCodeStr);
            } catch (Exception e6) {
                versionCodeStr = "getVersionCodeFromHonorBuild unknown exception";
                SafeParcelUtils.logError("ROMUtil", versionCodeStr);
            }
            // This log runs after the fallback attempt whatever its outcome, even when the second
            // class supplied a version.
            versionCodeStr = "getVersionCodeFromBuild ClassNotFoundException";
            SafeParcelUtils.logError("ROMUtil", versionCodeStr);
        } catch (NoSuchFieldException e7) {
            versionCodeStr = "getVersionCodeFromBuild NoSuchFieldException";
            SafeParcelUtils.logError("ROMUtil", versionCodeStr);
        } catch (IllegalAccessException e8) {
            versionCodeStr = "getVersionCodeFromBuild IllegalAccessException";
            SafeParcelUtils.logError("ROMUtil", versionCodeStr);
        } catch (ClassCastException e9) {
            versionCodeStr = "getVersionCodeFromBuild ClassCastException";
            SafeParcelUtils.logError("ROMUtil", versionCodeStr);
        } catch (Exception e10) {
            versionCodeStr = "getVersionCodeFromBuild unknown exception";
            SafeParcelUtils.logError("ROMUtil", versionCodeStr);
        }
        // When reflection gave no positive version, the API-level property is parsed with default
        // "0". A non-numeric value is logged and leaves version unchanged.
        if (version <= 0) {
            try {
                version = Integer.parseInt(WebViewNavigator.getSystemProperty(
                        "ro.build.hw_emui_api_level", "0"));
            } catch (NumberFormatException e11) {
                SafeParcelUtils.logError("ROMUtil",
                        "NumberFormatException: get hw_emui_api_level failed");
            }
        }
        SafeParcelUtils.logInfo("ROMUtil", "EMUI_VERSION_CODE: "
                + version);
        // The result is cached even when it is 0, so a failed detection is not retried.
        emuiVersionCache = new AtomicInteger(version);
        return emuiVersionCache.get();
    }

    public static int getRomType() {
        if (romTypeCache != null) {
            return romTypeCache.get();
        }
        int type = -1;
        String manufacturer = Build.MANUFACTURER;
        int version = getEmuiVersionCode();
        // Manufacturer names are compared exactly and case-sensitively. For the first name,
        // versions 1 to 25 give 1, 26 and 29 to 31 give 2, and 32 and up give 6. Versions 27, 28
        // and non-positive values stay -1; for example, 30 gives 2 and 28 gives -1.
        if (manufacturer.equals("HONOR")) {
            if (version > 0 && version <= 25) {
                type = 1;
            } else if (version == 26 || version >= 29) {
                if (version >= 32) {
                    type = 6;
                } else {
                    type = 2;
                }
            }
        } else if (manufacturer.equals("HUAWEI")) {
            // For the second name, versions 27 and up give 3 and 1 to 26 give 1.
            if (version >= 27) {
                type = 3;
            } else if (version > 0) {
                type = 1;
            }
        } else if (version >= 27) {
            if (TextUtils.equals(WebViewNavigator.getSystemProperty("hw_sc.product.useBrandCust", ""),
                    "true")) {
                type = 4;
            } else {
                type = 5;
            }
        }
        SafeParcelUtils.logInfo("ROMUtil", "Rom type is "
                + type);
        romTypeCache = new AtomicInteger(type);
        return romTypeCache.get();
    }

    /**
     * Builds two request items. The first holds a fixed list of ten payment type names plus
     * optional extras; the second holds only the voucher type.
     */
    public static final PaymentMethodsRequest createPaymentMethodsRequest() {
        PaymentMethodsRequestItem[] requestItemArr = new PaymentMethodsRequestItem[2];
        ArrayList<String> strList = CollectionsKt.arrayListOf(PaymentType.CREDITCARD.name(),
                PaymentType.SOFORT.name(), PaymentType.IDEAL.name(), PaymentType.PAYPAL.name(),
                PaymentType.BCMCMOBILE.name(), PaymentType.BCMCCARD.name(),
                PaymentType.VIPPS.name(),
                PaymentType.TWINT.name(), PaymentType.MBWAY.name(), PaymentType.SWISH.name());
        SharedPreferences preferences = AppPreferences.appsettings;
        String str = "_googlePlayAvailable";
        // appsettings must be initialized before this runs, otherwise the uninitialized-property
        // exception is thrown. A stored true flag adds one more type.
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appsettings");
            throw null;
        } else if (preferences.getBoolean(str, false)) {
            strList.add(PaymentType.GOOGLEPAY.name());
        }
        RemoteSettings settings = RemoteSettings.INSTANCE;
        String polishMethodName = RemoteSettings.config.getString("Polish_Payment_Method");
        // Upper-casing with Locale.ROOT matches the variant case-insensitively without
        // locale-specific rules, so "c" selects C and adds two types. Any value other than A, B or
        // C adds none.
        String polishMethodName2 = polishMethodName.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(polishMethodName2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        if ("A".equals(polishMethodName2)) {
            // Variant A adds no extra payment types.
        } else if ("B".equals(polishMethodName2)) {
            strList.add(PaymentType.BLIK.name());
        } else if ("C".equals(polishMethodName2)) {
            strList.add(PaymentType.BLIK.name());
            strList.add(PaymentType.DOTPAY.name());
        }
        requestItemArr[0] = new PaymentMethodsRequestItem("ADYEN", strList, null, 4, null);
        // strList is reassigned only after the first item has taken it, so the first item keeps
        // the full list.
        strList = CollectionsKt.arrayListOf(PaymentType.VOUCHER.name());
        requestItemArr[1] = new PaymentMethodsRequestItem("VOUCHER", strList, null, 4, null);
        return new PaymentMethodsRequest(CollectionsKt.arrayListOf(requestItemArr), null, 2, null);
    }

    public static boolean isChinaRegion() {
        String region;
        if (chinaRegionCache != null) {
            return chinaRegionCache.get();
        }
        boolean isChina = false;
        // The region property is fetched into the shared cachedRegion only while that value is
        // empty.
        if (TextUtils.isEmpty(WebViewNavigator.cachedRegion)) {
            WebViewNavigator.cachedRegion = WebViewNavigator.getSystemProperty("ro.product.locale.region", "");
            region = WebViewNavigator.cachedRegion;
        } else {
            region = WebViewNavigator.cachedRegion;
        }
        // Compared ignoring case, so "cn" also counts.
        if ("CN".equalsIgnoreCase(region)) {
            isChina = true;
        }
        chinaRegionCache = new AtomicBoolean(isChina);
        return chinaRegionCache.get();
    }

    // A color counts as light when its relative luminance (XYZ Y) is above 0.5.
    public static boolean isLightColor(int color) {
        // Color 0 returns false at once. For any other color, alpha is ignored.
        if (color != 0) {
            // The per-thread scratch array from ColorUtils is created the first time it is used on
            // each thread.
            ThreadLocal tempArray = ColorUtils.TEMP_ARRAY;
            double[] xyz = (double[]) tempArray.get();
            if (xyz == null) {
                xyz = new double[3];
                tempArray.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is linearized with the sRGB transfer curve before weighting.
            double redSrgb = red / 255.0;
            double redLinear = redSrgb < 0.04045
                    ? redSrgb / 12.92 : Math.pow((redSrgb + 0.055) / 1.055, 2.4);
            double greenSrgb = green / 255.0;
            double greenLinear = greenSrgb < 0.04045
                    ? greenSrgb / 12.92 : Math.pow((greenSrgb + 0.055) / 1.055, 2.4);
            double blueSrgb = blue / 255.0;
            double blueLinear = blueSrgb < 0.04045
                    ? blueSrgb / 12.92 : Math.pow((blueSrgb + 0.055) / 1.055, 2.4);
            xyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0;
            xyz[1] = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0;
            xyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0;
            // White gives Y = 1 and returns true. Mid grey 0x808080 gives about 0.22 and returns
            // false. Pure yellow gives 0.2126 + 0.7152 ≈ 0.93 and returns true.
            if (xyz[1] / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    @ColorInt
    public static int blendColor(@ColorInt int backgroundColor, @ColorInt int overlayColor, float overlayAlpha) {
        // The overlay's own alpha is scaled by overlayAlpha and rounded, then composited over the
        // background; for example, alpha 255 with 0.4 becomes 102.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(overlayAlpha * Color.alpha(overlayColor))), backgroundColor);
    }

    public static int requirePositive(@IntRange(from = 1) int input, @Nullable String tag) {
        // Zero is rejected; tag "count" with input 0 gives "count > 0 required but it was 0".
        if (input > 0) {
            return input;
        }
        throw new IllegalArgumentException(tag + " > 0 required but it was " + input);
    }

    @Override
    public Object get() {
        FlagSet flagSet = FlagRegistry.flagSet;
        return ((MeasurementFlagValues) MeasurementFlags.instance.supplier.get()).getValue();
    }

    public static List parseX5c(JSONObject jWK)
            throws java.text.ParseException {

        List x5c = AppHelpers.toEncodedCertificates(SafeParcelUtils.getObjectMember(jWK, "x5c"));
        // An empty certificate list becomes null, so absent and empty read the same; a null from
        // the conversion passes through unchanged.
        if (x5c != null && x5c.isEmpty()) {
            return null;
        }
        return x5c;
    }

    public static boolean isGmsVersionPresent() {
        if (gmsAvailableCache != null) {
            gmsAvailableCache.get();
        }
        // The version property is read on every call. The result is true when the property is
        // non-empty.
        String gmsVersion = WebViewNavigator.getSystemProperty("ro.com.google.gmsversion", "");
        gmsAvailableCache = new AtomicBoolean(!TextUtils.isEmpty(gmsVersion));
        return gmsAvailableCache.get();
    }

    public static boolean isHuaweiDevice() {
        if (huaweiDeviceCache != null) {
            SafeParcelUtils.logInfo("ROMUtil", new StringBuilder()
                    .append("is huawei device:")
                    .append(huaweiDeviceCache.get())
                    .toString());
            return huaweiDeviceCache.get();
        }
        // A device matches whenever getRomType found any type other than -1. This call can
        // therefore run the whole version and ROM detection and fill both of those caches.
        boolean isRomTypeKnown = getRomType() != -1;
        SafeParcelUtils.logInfo("ROMUtil", "is huawei device:" + isRomTypeKnown);
        huaweiDeviceCache = new AtomicBoolean(isRomTypeKnown);
        return huaweiDeviceCache.get();
    }

}
