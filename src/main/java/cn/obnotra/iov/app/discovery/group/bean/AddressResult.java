package cn.obnotra.iov.app.discovery.group.bean;

/**
 * A place as the server knows it: the codes of its city and province.
 */
public class AddressResult {
    public String cityCode;
    public String provCode;
}
