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

    /**
     * The plate number; empty for a car without plates.
     */
    private String plate;
    /**
     * The device fitted: its id and serial number; both set once a device is bound.
     */
    private String din;
    private String dsn;
    /**
     * The model: its name, its id, the fuel grade, the maintenance interval (km) and the path
     * of the model's picture.
     */
    private String model;
    private String modelid;
    private String gasno;
    private String mmile;
    private String cartypepath;

    public String getPlate() {
        return plate;
    }

    public String getDin() {
        return din;
    }

    public String getDsn() {
        return dsn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelId() {
        return modelid;
    }

    public void setModelId(String modelId) {
        this.modelid = modelId;
    }

    public String getGasno() {
        return gasno;
    }

    public void setGasno(String gasno) {
        this.gasno = gasno;
    }

    public String getMmile() {
        return mmile;
    }

    public void setMmile(String mmile) {
        this.mmile = mmile;
    }

    public void setCarTypePath(String carTypePath) {
        this.cartypepath = carTypePath;
    }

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
