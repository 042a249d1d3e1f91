/*
 * Stand-in for the host's Enterprise Objects application framework (EOApplication) and the part
 * of its client launcher that starts an application. See the README.
 */
package com.brimemex.eoapplication;

public class EOApplication {

    private static EOApplication sharedApplication;

    /** The application created last becomes the shared one. */
    public EOApplication() {
        sharedApplication = this;
    }

    public static EOApplication sharedApplication() {
        return sharedApplication;
    }

    /** Called by {@link #main} once the application exists; does nothing here. */
    public void finishInitialization() {
    }

    /**
     * The launcher: {@code EOApplication <subclass of EOApplication>} creates that application and
     * calls its {@link #finishInitialization()}.
     */
    public static void main(String[] args) throws Exception {
        ((EOApplication) Class.forName(args[0]).getDeclaredConstructor().newInstance()).finishInitialization();
    }
}
