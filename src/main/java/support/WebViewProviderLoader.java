/*
 * Loads the WebView provider's factory through reflection and exposes it, with a converter built
 * from it, as lazily created singletons. loadProviderFactory finds the class loader of the
 * installed WebView, loads a glue class from it and calls that class's static factory method.
 * ProviderHolder turns the returned InvocationHandler into a typed proxy on first access.
 * ConverterHolder reads ProviderHolder.PROVIDER, so touching ConverterHolder initializes both
 * classes, ProviderHolder first.
 */
package support;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import providers.ProviderWrapper;
import proxies.ProviderFactory;

public class WebViewProviderLoader {
    public static InvocationHandler loadProviderFactory() throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        ClassLoader webViewClassLoader = null;
        // From API 28 the platform gives the WebView class loader directly; older versions call
        // the private static getFactory method reflectively and take the class loader of the
        // object it returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webViewClassLoader = WebView.getWebViewClassLoader();
        } else {
            Method getFactoryMethod = null;
            try {
                getFactoryMethod = WebView.class.getDeclaredMethod("getFactory");
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            getFactoryMethod.setAccessible(true);
            Object providerInstance = null;

            try {
                // The receiver is null because getFactory is static.
                providerInstance = getFactoryMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            webViewClassLoader = providerInstance.getClass().getClassLoader();
        }

        // With initialize set to false, the lookup does not run the class's static initializers; a
        // WebView without this class throws ClassNotFoundException.
        Class supportLibReflectionUtilClass = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader);

        Method loadProviderFactoryMethod = supportLibReflectionUtilClass.getDeclaredMethod("createWebViewProviderFactory");
        // The static method is called with a null receiver, and its result is cast to
        // InvocationHandler.
        return (InvocationHandler) loadProviderFactoryMethod.invoke(null);
    }

    public static class ProviderHolder {
        /**
         * Assigned once by the class initializer, which the JVM runs on first access under its own
         * locking, so no explicit synchronization is needed.
         */
        public static final CompatFeatures PROVIDER;

        // Falls back to a ProviderFactory instance when the WebView has no support library glue.
        static {
            CompatFeatures provider;
            try {
                InvocationHandler supportLibInvocationHandler = loadProviderFactory();
                WebViewProviderFactoryBoundaryInterface factory =
                        (WebViewProviderFactoryBoundaryInterface)ProviderFactory.createProxy(
                                WebViewProviderFactoryBoundaryInterface.class, supportLibInvocationHandler);
                provider = new ProviderWrapper(factory);
            } catch (IllegalAccessException e) {
                // A failure other than a missing class aborts initialization; a RuntimeException
                // thrown from a static block surfaces as ExceptionInInitializerError, and later
                // uses of the class fail with NoClassDefFoundError.
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                provider = new ProviderFactory();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            PROVIDER = provider;
        }
    }

    public static class ConverterHolder {
        public static final WalletClientImpl CONVERTER;

        static {
            // Reading ProviderHolder.PROVIDER runs that class's initializer first; the converter
            // object becomes the target of a WalletClientImpl.
            CONVERTER = new WalletClientImpl(ProviderHolder.PROVIDER.getWebkitToCompatConverter());
        }
    }
}
