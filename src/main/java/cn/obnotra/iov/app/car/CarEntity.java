package cn.obnotra.iov.app.car;

import java.io.Serializable;

/**
 * One of the user's cars with all its data, as the server sends it (GetUserCarDetailTask) and as
 * the car screens pass it each other.
 */
public class CarEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Insurance: the insurer, the city insured in, the expiry ("yyyy-MM-dd").
     */
    private String insurance;
    private String bxcity;
    private String bxexpiretime;

    public String getInsurance() {
        return insurance;
    }

    public String getBxCity() {
        return bxcity;
    }

    public String getBxExpireTime() {
        return bxexpiretime;
    }
}
