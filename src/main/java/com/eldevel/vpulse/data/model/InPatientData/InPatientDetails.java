/*
 * Gson model for one in-patient record, returned as a list by getInpatientDetails. Each field is
 * bound by @SerializedName to a JSON key and held as a string. Values are only read through
 * getters, since there are no setters.
 */
package com.eldevel.vpulse.data.model.InPatientData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InPatientDetails {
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
    /**
     * The JSON keys "DOD" and "DOJ" are uppercase. They map to dOD and dOJ, whose getters are
     * named getdOD and getdOJ.
     */
    @SerializedName("DOD")
    @Expose
    private String dOD;
    @SerializedName("regId")
    @Expose
    private String regId;
    @SerializedName("umr")
    @Expose
    private String umr;
    @SerializedName("insuranceCompany")
    @Expose
    private String insuranceCompany;
    @SerializedName("DOJ")
    @Expose
    private String dOJ;
    @SerializedName("room")
    @Expose
    private String room;
    @SerializedName("advance")
    @Expose
    private String advance;

    /**
     * This constructor leaves patType and insuranceCompany unset, so they stay null on objects
     * built with it. Gson fills them from the JSON when it parses a response.
     */
    public InPatientDetails(String doctor, String soFar, String name, String dOD, String regId, String umr, String dOJ, String room, String advance) {
        this.doctor = doctor;
        this.soFar = soFar;
        this.name = name;
        this.dOD = dOD;
        this.regId = regId;
        this.umr = umr;
        this.dOJ = dOJ;
        this.room = room;
        this.advance = advance;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getSoFar() {
        return soFar;
    }

    public String getPatType() {
        return patType;
    }

    public String getName() {
        return name;
    }

    public String getdOD() {
        return dOD;
    }

    public String getRegId() {
        return regId;
    }

    public String getUmr() {
        return umr;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public String getdOJ() {
        return dOJ;
    }

    public String getRoom() {
        return room;
    }

    public String getAdvance() {
        return advance;
    }
}
