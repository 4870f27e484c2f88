/*
 * Picks Api21Compat or Api16Compat at class load from four external flags; getNames is inherited
 * from BaseNamedSource.
 */
package transport;

@Deprecated
public final class LegacyMediaCompat extends BaseNamedSource {
    public static final boolean USE_LEGACY;

    static {
        // The legacy flag is true if any one of the four conditions holds.
        boolean z = ProviderLookup.provider != null || MethodLookup.method != null
                || TeamProvider.enabled || FeatureSwitch.enabled;
        USE_LEGACY = z;
        if (z) {
            new Api21Compat();
        } else {
            new Api16Compat();
        }
    }

    public static final class Api16Compat extends android.support.v4.media.b_2 {
    }

    public static final class Api21Compat extends android.support.v4.media.b_2 {
    }
}
