/*
 * Unchecked, message-only exception; FinderTauxProrata.findByTaux throws it when no valid rate
 * matches.
 */
package org.zalmerix.fwkcktlgfcrecette.common.exception;

public class NoResultException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NoResultException(String message) {
        super(message);
    }
}
