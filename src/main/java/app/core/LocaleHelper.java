/*
 * Static helpers that move locale lists between Configuration objects, the process default and
 * LocaleListCompat. They convert through language-tag strings such as "en-US,fr-FR", because both
 * list types can be built from such tags.
 */
package app.core;

import android.content.res.Configuration;
import androidx.core.os.LocaleListCompat;
import android.os.LocaleList;

public abstract class LocaleHelper {
    /**
     * Only delta is written to; base and change are read, and the comparison uses their full
     * locale lists.
     */
    public static void copyLocalesIfChanged(Configuration base, Configuration change, Configuration delta) {
        LocaleList baseLocales = base.getLocales();
        LocaleList changeLocales = change.getLocales();
        // Equal locale lists leave delta untouched.
        if (baseLocales.equals(changeLocales)) {
            return;
        }
        delta.setLocales(changeLocales);
        // The single locale field is copied as well, so both views of delta agree.
        delta.locale = change.locale;
    }

    public static LocaleListCompat getAppLocales(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListCompat locales) {
        // This changes the process-wide default list, so every later lookup of the default in this
        // process sees it.
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }

    public static void applyLocales(Configuration configuration, LocaleListCompat locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }
}
