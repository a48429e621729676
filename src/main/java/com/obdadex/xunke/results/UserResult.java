/*
 * Holds the logged-in teacher's profile, every field as text, and is Serializable so it can be
 * passed between screens. Setters exist for each field except sex and avatar_small, which change
 * only by direct field access or a new parse.
 */
package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * Profile of the logged-in teacher.
 */
public class UserResult implements Serializable {
    /**
     * Fields are public, so the setters and direct writes have the same effect.
     */
    public String real_name;
    /**
     * "1" male, "2" female, or empty.
     */
    public String sex;
    public String mobile_no;
    public String email;
    public String school;
    public String professional;
    public String degree;
    /**
     * teach_age is text, so a value is neither checked nor converted to a number here.
     */
    public String teach_age;
    public String organization;
    public String brief;
    public String teach_result;
    public String avatar_small;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * Compare with "1".equals(sex) so that a null from a missing JSON field, as well as the empty
     * value, falls through to neither sex.
     */
    public String getSex() {
        return sex;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getTeach_age() {
        return teach_age;
    }

    public void setTeach_age(String teach_age) {
        this.teach_age = teach_age;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTeach_result() {
        return teach_result;
    }

    public void setTeach_result(String teach_result) {
        this.teach_result = teach_result;
    }

    public String getAvatar_small() {
        return avatar_small;
    }
}
