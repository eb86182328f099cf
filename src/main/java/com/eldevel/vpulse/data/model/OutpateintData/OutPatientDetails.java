/*
 * Gson model for one out-patient record, returned as a list by getOutpatientDetails. It uses the
 * same JSON keys as the in-patient model but has no DOD, room or insuranceCompany. Unlike that
 * model it has setters, so values can be changed after parsing.
 */
package com.eldevel.vpulse.data.model.OutpateintData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutPatientDetails {
    @SerializedName("doctor")
    @Expose
    private String doctor;
    @SerializedName("soFar")
    @Expose
    private String soFar;
    @SerializedName("patType")
    @Expose
    private String patType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("regId")
    @Expose
    private String regId;
    @SerializedName("umr")
    @Expose
    private String umr;
    /**
     * The JSON key "DOJ" maps to dOJ. Its getter here is getDOJ, whereas InPatientDetails names it
     * getdOJ.
     */
    @SerializedName("DOJ")
    @Expose
    private String dOJ;
    @SerializedName("advance")
    @Expose
    private String advance;

    /**
     * All eight parameters are strings, so passing them in the wrong order still compiles. Note
     * that patType comes third and name fourth.
     */
    public OutPatientDetails(String doctor, String soFar, String patType, String name, String regId, String umr, String dOJ, String advance) {
        this.doctor = doctor;
        this.soFar = soFar;
        this.patType = patType;
        this.name = name;
        this.regId = regId;
        this.umr = umr;
        this.dOJ = dOJ;
        this.advance = advance;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getSoFar() {
        return soFar;
    }

    public void setSoFar(String soFar) {
        this.soFar = soFar;
    }

    public String getPatType() {
        return patType;
    }

    public void setPatType(String patType) {
        this.patType = patType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getUmr() {
        return umr;
    }

    public void setUmr(String umr) {
        this.umr = umr;
    }

    public String getDOJ() {
        return dOJ;
    }

    public void setDOJ(String dOJ) {
        this.dOJ = dOJ;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }
}
