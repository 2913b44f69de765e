package cn.obnotra.iov.app.car;

/**
 * Values the car screens send to the server.
 */
public final class CarConstants {
    /**
     * The "opt" of a car event update: the event (annual inspection, maintenance, insurance) has
     * been done, with the data entered.
     */
    public static final String OPT_ALREADY = "1";

    private CarConstants() {
    }
}
