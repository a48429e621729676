/*
 * Holds one course as the server's JSON describes it; Gson fills the public fields by their names,
 * so a field renamed away from its JSON key stays at its default. The class has getters but no
 * setters, so code changes a course only by writing a field directly.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

/**
 * A course of the teacher. Passed between screens in Intents.
 */
public class CourseItemModel implements Serializable {
    /**
     * course_id, reserve and status are the only numeric fields; ids, counts and amounts elsewhere
     * stay strings.
     */
    public int course_id;
    public String course_title;
    public String subject_name;
    public String teacher_name;
    public String mobile;
    public String teach_mode;
    public String admissions;
    public String audition;
    public String fit_age;
    public String period;
    /**
     * The amount and price fields are kept as text, so any arithmetic on them needs parsing first,
     * and the caller must handle a null or empty value.
     */
    public String all_amount;
    public String pre_amount;
    public String total_price;
    public String special_price;
    public String deposit_price;
    /**
     * Dates are strings with no parsing here, so their format is whatever the JSON holds.
     */
    public String start_date;
    public String create_time;
    public String address_id;
    public String full_address;
    public String brife;
    /**
     * Number of paid orders.
     */
    public String has_payment;
    /**
     * 0 shows the payment details, 1 the bookings.
     */
    public int reserve;
    /**
     * 0 published, 1 not published, 3 waiting to be used.
     */
    public int status;

    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTeach_mode() {
        return teach_mode;
    }

    public String getAdmissions() {
        return admissions;
    }

    public String getAudition() {
        return audition;
    }

    public String getFit_age() {
        return fit_age;
    }

    public String getPeriod() {
        return period;
    }

    public String getAll_amount() {
        return all_amount;
    }

    public String getPre_amount() {
        return pre_amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getBrife() {
        return brife;
    }

    public String getHas_payment() {
        return has_payment;
    }

    public int getReserve() {
        return reserve;
    }

    public int getStatus() {
        return status;
    }
}
