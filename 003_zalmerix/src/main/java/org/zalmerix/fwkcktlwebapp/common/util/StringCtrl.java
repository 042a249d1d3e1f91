package org.zalmerix.fwkcktlwebapp.common.util;

import org.apache.commons.lang3.StringUtils;

public class StringCtrl {

    /** The text without its accents ("Élodie" gives "Elodie"); null stays null. */
    public static String stringWithoutAccent(String text) {
        return StringUtils.stripAccents(text);
    }
}
