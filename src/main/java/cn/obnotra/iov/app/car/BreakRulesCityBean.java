package cn.obnotra.iov.app.car;

import java.io.Serializable;

/**
 * A city that violations can be queried in, with what its query needs besides the plate:
 * Class, engine and regist are how many trailing characters of the frame, engine and
 * registration numbers it wants (0 none).
 */
public class BreakRulesCityBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String city_name;
    public String city_code;
    public int Class;
    public int engine;
    public int regist;
}
