/*
 * One class stands in for several callbacks, with behavior chosen by a variant fixed at
 * construction. It measures windows: an Activity gets its bounds from BoundsHelper, and an
 * InputMethodService or Application context gets the full default display size. Either way the
 * density comes from the supplied DensityCompatHelper. Static helpers build a ViewModelProvider
 * from an owner's defaults and test a package's single signing certificate against
 * KnownSignatures. As SharingStarted, command wraps the subscription count flow.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.internal.DefaultViewModelProviderFactory;
import androidx.window.core.Bounds;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.util.BoundsHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class WindowBoundsProvider implements WindowMetricsCompatHelper, DensityCompatHelper, WindowMetricsSource, SharingStarted, ResetCallback, EventCallback {
    public static WindowBoundsProvider instance;
    public static final WindowBoundsProvider typeOne = new WindowBoundsProvider(1);
    public static final WindowBoundsProvider typeTwo = new WindowBoundsProvider(2);
    public static final WindowBoundsProvider typeThree = new WindowBoundsProvider(3);
    public static final WindowBoundsProvider typeFour = new WindowBoundsProvider(4);
    public static final WindowBoundsProvider typeFive = new WindowBoundsProvider(5);
    public static final WindowBoundsProvider typeSix = new WindowBoundsProvider(6);
    public final int variant;

    public WindowBoundsProvider(int variant) {
        this.variant = variant;
    }

    /**
     * Wraps the subscription count StateFlow in a TransformingFlow built with argument 5, whatever
     * the variant.
     */
    @Override
    public Flow command(StateFlow<Integer> flowScope) {
        return new TransformingFlow(flowScope, 5);
    }

    /**
     * onEvent and onReset ignore their input, so using this object as either callback has no
     * effect.
     */
    @Override
    public void onEvent(int i, Object obj) {
    }

    @Override
    public void onReset() {
    }

    /**
     * Only variant 20 gets the fixed label; every other variant falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.variant) {
            case 20:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    public WindowBoundsProvider() {
        this.variant = 13;
        new ArrayList();
        new HashMap();
    }

    public static ViewModelProvider viewModelProvider$default(ViewModelStoreOwner viewModelStoreOwner, DefaultViewModelProviderFactory defaultFactoryCompanion, int i) {
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        CreationExtras defaultViewModelCreationExtras;
        // When bit 2 of i is set, the owner's own default factory is used if it has one, otherwise
        // DefaultViewModelProviderFactory.INSTANCE; when the bit is clear, the given factory is
        // used.
        if ((i & 2) != 0) {
            if (viewModelStoreOwner instanceof HasDefaultViewModelExtras) {
                defaultViewModelProviderFactory = ((HasDefaultViewModelExtras) viewModelStoreOwner).getDefaultViewModelProviderFactory();
            } else {
                defaultViewModelProviderFactory = DefaultViewModelProviderFactory.INSTANCE;
            }
        } else {
            defaultViewModelProviderFactory = defaultFactoryCompanion;
        }
        // Extras ignore the mask: an owner with defaults supplies its own, others get
        // CreationExtras.Empty, so mask 2 with a plain owner gives INSTANCE plus Empty.
        if (viewModelStoreOwner instanceof HasDefaultViewModelExtras) {
            defaultViewModelCreationExtras = ((HasDefaultViewModelExtras) viewModelStoreOwner).getDefaultViewModelCreationExtras();
        } else {
            defaultViewModelCreationExtras = CreationExtras.Empty.INSTANCE;
        }
        return new ViewModelProvider(viewModelStoreOwner.getViewModelStore(), defaultViewModelProviderFactory, defaultViewModelCreationExtras);
    }

    /**
     * Returns the first matcher equal to the package's certificate bytes, or null when there are
     * no signatures or none match.
     */
    public static final SignatureMatcher matchSignature(PackageInfo packageInfo, SignatureMatcher... matchers) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            // Any count other than one, zero included, returns null before matching.
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            SignatureBytes signature = new SignatureBytes(packageInfo.signatures[0].toByteArray());
            for (int i = 0; i < matchers.length; i++) {
                if (matchers[i].equals(signature)) {
                    return matchers[i];
                }
            }
        }
        return null;
    }

    /**
     * matchAll starts true and stays true for any package outside the two named ids; those two
     * keep it only as system apps. It chooses between the whole KnownSignatures list and just its
     * first entry.
     */
    public static final boolean isGoogleSignedPackage(PackageInfo packageInfo) {
        boolean matchAll = true;
        if (packageInfo != null) {
            if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // 129 is ApplicationInfo.FLAG_SYSTEM (1) plus FLAG_UPDATED_SYSTEM_APP (128), so
                // either bit keeps matchAll true; a null applicationInfo makes it false.
                matchAll = (applicationInfo == null || (applicationInfo.flags & 129) == 0) ? false : true;
            }
        }
        return packageInfo != null && packageInfo.signatures != null && matchSignature(packageInfo, matchAll ? KnownSignatures.GOOGLE_SIGNATURES : new SignatureMatcher[]{KnownSignatures.GOOGLE_SIGNATURES[0]}) != null;
    }

    @Override
    public WindowMetrics currentWindowMetrics(Activity activity, DensityCompatHelper animationMode) {
        WindowMetricsCompatHelper.INSTANCE.getClass();
        Rect bounds = BoundsHelper.Companion.getInstance().currentWindowBounds(activity);
        Bounds rectHolder = new Bounds(bounds);
        float density = animationMode.getDensity(activity);
        return new WindowMetrics(rectHolder, density);
    }

    /**
     * Reads the hidden windowConfiguration field by reflection and calls its getBounds, returning
     * a copy so the caller cannot change the configuration's own Rect.
     */
    @Override
    public Rect getWindowBounds(Activity activity) {
        try {
            Configuration configuration = activity.getResources().getConfiguration();
            try {
                Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
                declaredField.setAccessible(true);
                Object windowConfiguration = declaredField.get(configuration);
                Object boundsObject = windowConfiguration.getClass().getDeclaredMethod("getBounds", null).invoke(windowConfiguration, null);
                boundsObject.getClass();
                Rect rectInvoke = (Rect) boundsObject;
                return new Rect(rectInvoke);
            } catch (Exception e) {
                // Only the four reflection failures fall back to FallbackBounds after a warning;
                // any other exception is rethrown.
                if (!(e instanceof NoSuchFieldException) && !(e instanceof NoSuchMethodException) && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException)) {
                    throw e;
                }
                WindowMetricsCompatHelper.INSTANCE.getClass();
                Log.w(BoundsHelper.Companion.getTAG(), e);
                return FallbackBounds.INSTANCE.getBounds(activity);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Density is a scale, so 2.0 means two pixels per dp; a null context throws at getClass first.
     */
    @Override
    public float getDensity(Context context) {
        context.getClass();
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public WindowMetrics currentWindowMetrics(Context context, DensityCompatHelper animationMode) {
        context.getClass();
        // Unwrap the context until an Activity or InputMethodService is found
        Context uiContext = context;
        while (true) {
            // Running past the last ContextWrapper resets uiContext to the caller's context, so
            // the Application test below checks what was passed in, not an inner base.
            if (!(uiContext instanceof ContextWrapper)) {
                uiContext = context;
                break;
            }
            if (uiContext instanceof Activity || uiContext instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) uiContext;
            if (wrapper.getBaseContext() == null) {
                break;
            }
            uiContext = wrapper.getBaseContext();
            uiContext.getClass();
        }
        if (uiContext instanceof Activity) {
            return currentWindowMetrics((Activity) uiContext, animationMode);
        }
        // Other contexts reach Preconditions2.fail, and null is returned only if that call comes
        // back.
        if (!(uiContext instanceof InputMethodService) && !(uiContext instanceof Application)) {
            Preconditions2.fail("Must provide a UiContext or Application Context");
            return null;
        }
        // Uses the caller's original context; bounds are the full real display size from the
        // origin, so a 1080 by 2400 display gives Rect(0, 0, 1080, 2400).
        Object systemService = context.getSystemService("window");
        systemService.getClass();
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        defaultDisplay.getClass();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        Rect rect = new Rect(0, 0, point.x, point.y);
        return new WindowMetrics(rect, animationMode.getDensity(context));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the throwable leaves as is and the declared
        // RuntimeException is never returned.
        throw (T) thrown;
    }
}
