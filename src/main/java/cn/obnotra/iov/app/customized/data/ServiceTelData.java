package cn.obnotra.iov.app.customized.data;

import java.util.ArrayList;

/**
 * The service numbers of the customized data ("service_tel").
 */
public class ServiceTelData {
    public ArrayList<Item> items;

    public static class Item {
        public String tel;
    }
}
