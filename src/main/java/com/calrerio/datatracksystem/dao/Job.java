/*
 * Serializable holder for one job record, with every field a String reached through a plain getter
 * and setter pair. Values are stored exactly as passed, with no parsing or checks, so amounts,
 * dates, percentages and phone numbers stay text that callers must convert. toString yields only
 * the job number, so any display that renders a Job through toString shows No alone.
 */
package com.calrerio.datatracksystem.dao;

import java.io.Serializable;

/**
 * Being Serializable with only String fields, a Job can be written and read whole; a field of a
 * non-serializable type would make serialization throw NotSerializableException.
 */
public class Job implements Serializable {
    /**
     * Every field starts null and stays null until its setter runs, so getters return null for
     * unset values.
     */
    private String JobDescription;
    private String Designer;
    private String Invoiceno;
    private String Amount;
    private String DilveryDate;
    private String Coordinator;
    private String Date;
    private String No;
    private String Status;
    private String Model;
    private String Type;
    private String Id;
    private String Estimate;
    private String EstimateTime;
    private String RecoveryPercentage;
    private String CourierCompany;
    private String CourierDate;
    private String CourierDocitno;
    private String DiagnosedStatus;
    private String CoordinatorNumber;
    private String CoordinatorEmail;

    public String getDate() {
        return Date;
    }

    /**
     * Fields are capitalised and parameters lower-case, so the bare assignment writes the field;
     * renaming a parameter to match its field would turn this into a self-assignment that leaves
     * the field unchanged.
     */
    public void setDate(String date) {
        Date = date;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEstimate() {
        return Estimate;
    }

    public void setEstimate(String estimate) {
        Estimate = estimate;
    }

    public String getEstimateTime() {
        return EstimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        EstimateTime = estimateTime;
    }

    public String getRecoveryPercentage() {
        return RecoveryPercentage;
    }

    public void setRecoveryPercentage(String recoveryPercentage) {
        RecoveryPercentage = recoveryPercentage;
    }

    public String getCourierCompany() {
        return CourierCompany;
    }

    public void setCourierCompany(String courierCompany) {
        CourierCompany = courierCompany;
    }

    public String getCourierDate() {
        return CourierDate;
    }

    public void setCourierDate(String courierDate) {
        CourierDate = courierDate;
    }

    public String getCourierDocitno() {
        return CourierDocitno;
    }

    public void setCourierDocitno(String courierDocitno) {
        CourierDocitno = courierDocitno;
    }

    public String getDiagnosedStatus() {
        return DiagnosedStatus;
    }

    public void setDiagnosedStatus(String diagnosedStatus) {
        DiagnosedStatus = diagnosedStatus;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }

    public String getDesigner() {
        return Designer;
    }

    public void setDesigner(String designer) {
        Designer = designer;
    }

    public String getInvoiceno() {
        return Invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        Invoiceno = invoiceno;
    }

    /**
     * Amount is held as text; arithmetic on it needs a parse, which throws NumberFormatException
     * on non-numeric text.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getDilveryDate() {
        return DilveryDate;
    }

    public void setDilveryDate(String dilveryDate) {
        DilveryDate = dilveryDate;
    }

    public String getCoordinator() {
        return Coordinator;
    }

    public void setCoordinator(String coordinator) {
        Coordinator = coordinator;
    }

    /**
     * Returns No unchanged, so an unset number yields null and string concatenation prints "null".
     */
    @Override
    public String toString() {
        return this.getNo();
    }

    public String getCoordinatorNumber() {
        return CoordinatorNumber;
    }

    public void setCoordinatorNumber(String coordinatorNumber) {
        CoordinatorNumber = coordinatorNumber;
    }

    public String getCoordinatorEmail() {
        return CoordinatorEmail;
    }

    public void setCoordinatorEmail(String coordinatorEmail) {
        CoordinatorEmail = coordinatorEmail;
    }
}
