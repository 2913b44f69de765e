package cn.obnotra.iov.app.car.typechoose;

import java.io.Serializable;
import java.util.List;

/**
 * A car model as the model picker returns it: the model's name (yearName) and, when it comes in
 * several displacements, those (allDpm) each with its own model id, fuel grade and maintenance
 * interval; a model without them carries its own.
 */
public class CarModelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String yearName;
    public String kid;
    public String fuelType;
    public String interval;
    public boolean hasDpm;
    public List<DpmItem> allDpm;

    public boolean isHasDpm() {
        return hasDpm;
    }

    /**
     * One displacement of a model.
     */
    public static class DpmItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String dpm;
        public String kid;
        public String fuelType;
        public String interval;
    }
}
