package org.zalmerix.fwkcktlgfcrecette.client.qualifier;

import com.brimemex.eocontrol.EOKeyValueQualifier;
import com.brimemex.eocontrol.EOQualifier;
import com.brimemex.foundation.NSSelector;

/**
 * Qualifiers on a key path named by a {@link QualifierKey}.
 */
public class Qualifiers {

    public enum QualifierKey {
        /** Type (fouType) of the supplier records of an individual's personne. */
        PERSONNE_FOURNISSEUR_TYPE("personne.fournisUlrs.fouType");

        private final String keyPath;

        QualifierKey(String keyPath) {
            this.keyPath = keyPath;
        }
    }

    public interface QualifierFactory {
        EOQualifier build(NSSelector operator, Object value);
    }

    public static QualifierFactory getQualifierFactory(QualifierKey key) {
        return (operator, value) -> new EOKeyValueQualifier(key.keyPath, operator, value);
    }
}
