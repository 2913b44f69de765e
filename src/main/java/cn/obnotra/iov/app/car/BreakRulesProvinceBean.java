package cn.obnotra.iov.app.car;

import java.util.ArrayList;

/**
 * A province and its cities; a bean with only an acronym is the list's header of an initial.
 */
public class BreakRulesProvinceBean {
    public String province;
    public String acronym;
    public ArrayList<BreakRulesCityBean> citys;
}
