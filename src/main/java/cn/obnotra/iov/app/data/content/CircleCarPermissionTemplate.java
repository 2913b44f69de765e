package cn.obnotra.iov.app.data.content;

import java.io.Serializable;

/**
 * A named set of the car data a group's members may see. Each permission is "1" (shown) or "0".
 */
public class CircleCarPermissionTemplate implements Serializable {
    private static final long serialVersionUID = 1L;

    public String templateId;
    public String templateName;
    public String permissionCarStatus;
    public String permissionCarPosition;
    public String permissionFuel;
    public String permissionMile;
    public String permissionFire;
    public String permissionHit;
    public String permissionViolation;
    public String permissionMaintain;
    public String permissionReview;

    /**
     * True for "1".
     */
    public static boolean isPermissionOn(String permission) {
        return "1".equals(permission);
    }
}
