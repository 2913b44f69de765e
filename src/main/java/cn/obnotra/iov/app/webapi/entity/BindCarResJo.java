package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * A car shown on a user.
 */
public class BindCarResJo implements Serializable {
    public String carbrand;
    /**
     * 0 while no device is bound to the car.
     */
    public int bind;
    public String nick;
    /**
     * 2 once the car's licence is verified.
     */
    public int verify_state;
}
