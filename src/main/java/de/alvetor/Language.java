/*
 * Wraps a java.util.Locale taken from the JVM default or from a language code; it prints as that
 * locale's display language, and equality and hashing follow the locale.
 */
package de.alvetor;

import java.util.Locale;

public final class Language {

    /**
     * Public and mutable, and equals and hashCode read it, so reassigning it changes equality.
     */
    public Locale locale;

    public Language() {

        super();

        locale = Locale.getDefault();
    }// end constructor();

    public Language(final String iso2LanguageCode) {

        super();

        locale = new Locale(iso2LanguageCode);
    }// end constructor();

    @Override
    public final String toString() {

        if (null != locale) {

            // The name is localized to the default locale, so "de" shows as "German" under an
            // English default.
            return locale.getDisplayLanguage();
        }

        return null;
    }// end toString().

    @Override
    public final boolean equals(final Object obj) {

        if (obj instanceof Language) {

            return (((Language) obj).locale.equals(locale));
        }

        return false;
    }// end equals().

    @Override
    public final int hashCode() {

        return locale.hashCode();
    }// end hashCode().
}// end class.
