/*
 * Unchecked, message-only exception; FinderTauxProrata.findByTaux throws it when several valid
 * rates match.
 */
package org.zalmerix.fwkcktlgfcrecette.common.exception;

public class NonUniqueResultException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NonUniqueResultException(String message) {
        super(message);
    }
}
