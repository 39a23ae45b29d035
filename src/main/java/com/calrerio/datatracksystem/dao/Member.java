package com.calrerio.datatracksystem.dao;

import java.io.Serializable;

/**
 * A family member of the logged-in user, as the profile screen edits it and the server sends it
 * back. The date of birth is kept as shown ("dd MMM yyyy").
 */
public class Member implements Serializable {
    private String Name;
    private String Mobile;
    private String Date;
    private String BloodGroup;
    private String Relation;
    private String Gender;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }
}
