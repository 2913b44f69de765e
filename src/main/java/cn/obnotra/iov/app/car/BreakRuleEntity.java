package cn.obnotra.iov.app.car;

import java.io.Serializable;

/**
 * One traffic violation of a car: when and where, what was done, the points and the fine, and
 * "1" once it is handled.
 */
public class BreakRuleEntity implements Serializable {
    public String date;
    public String area;
    public String act;
    public String fen;
    public String money;
    public String handled;
}
