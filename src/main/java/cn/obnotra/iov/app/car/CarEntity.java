package cn.obnotra.iov.app.car;

import java.io.Serializable;

/**
 * One of the user's cars with all its data, as the server sends it (GetUserCarDetailTask) and as
 * the car screens pass it each other.
 */
public class CarEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The car's id and its chat group's id.
     */
    private String cid;
    private String gid;
    /**
     * Insurance: the insurer, the city insured in, the expiry ("yyyy-MM-dd").
     */
    private String insurance;
    private String bxcity;
    private String bxexpiretime;
    /**
     * The events entered: when the inspection done last expires and when the car was last
     * maintained (seconds).
     */
    private String nsexpiretime;
    private String repairtime;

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
    /**
     * The city the car's violations are queried in: its name and code; the tails of the frame,
     * engine and registration numbers that its query takes.
     */
    private String wzname;
    private String wzcode;
    private String classno;
    private String engineno;
    private String registno;
    /**
     * The frame (VIN) and engine numbers.
     */
    private String vin;
    private String engine;
    /**
     * From the certified licence: the registration day ("yyyy-MM-dd"); the url of the licence
     * picture uploaded.
     */
    private String register;
    private String licenseurl;
    /**
     * The car's name, its owner as the licence names them, its registration time (seconds) and
     * whether it is the user's default car ("1").
     */
    private String nickname;
    private String owner;
    private String registertime;
    private String isdefault;
    /**
     * The licence's certification: 0 none, 1 under review, 2 certified.
     */
    private int license_verify_state;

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

    public String getNsExpireTime() {
        return nsexpiretime;
    }

    public String getRepairTime() {
        return repairtime;
    }

    public String getWzname() {
        return wzname;
    }

    public void setWzname(String wzname) {
        this.wzname = wzname;
    }

    public String getWzcode() {
        return wzcode;
    }

    public void setWzcode(String wzcode) {
        this.wzcode = wzcode;
    }

    public String getClassno() {
        return classno;
    }

    public String getEngineno() {
        return engineno;
    }

    public String getRegistno() {
        return registno;
    }

    public String getVin() {
        return vin;
    }

    public String getEngine() {
        return engine;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegisterTime() {
        return registertime;
    }

    public boolean isDefault() {
        return "1".equals(isdefault);
    }

    /**
     * The frame number in capitals, or null.
     */
    public String getCarFrameNoToUpper() {
        return vin == null ? null : vin.toUpperCase(java.util.Locale.US);
    }

    public String getRegister() {
        return register;
    }

    public void setCarLicenseUrl(String url) {
        this.licenseurl = url;
    }

    public String getCarLicenseUrl() {
        return licenseurl;
    }

    public String getOwner() {
        return owner;
    }

    public String getCid() {
        return cid;
    }

    public String getGid() {
        return gid;
    }

    public int getLicenseVerifyState() {
        return license_verify_state;
    }
}
