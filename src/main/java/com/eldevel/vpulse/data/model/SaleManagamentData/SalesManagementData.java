/*
 * Holds seven text fields, each with a getter and no setters. amount and date stay strings exactly
 * as received, for example "150".
 */
package com.eldevel.vpulse.data.model.SaleManagamentData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one bill from sales/saleslist; field names map to the server's JSON keys through
 * SerializedName.
 */
public class SalesManagementData {
    @SerializedName("patientName")
    @Expose
    private String patientName;
    @SerializedName("billNo")
    @Expose
    private String billNo;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("paymentType")
    @Expose
    private String paymentType;
    @SerializedName("userName")
    @Expose
    private String userName;

    /**
     * Gson fills fields directly when it parses a class that has no no-argument constructor, so
     * this constructor runs only for objects built in code.
     */
    public SalesManagementData(String patientName, String billNo, String amount, String mobileNo, String date, String paymentType, String userName) {
        this.patientName = patientName;
        this.billNo = billNo;
        this.amount = amount;
        this.mobileNo = mobileNo;
        this.date = date;
        this.paymentType = paymentType;
        this.userName = userName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getDate() {
        return date;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getUserName() {
        return userName;
    }
}
