/*
 * Mutable, serializable record of one order, holding customer, child, product, teacher, payment
 * and address details as public fields, each with a getter and setter that store and return the
 * value unchanged. Nearly all fields are Strings, including prices, amounts, dates and ids. Only
 * order_total and order_residue_total are float and orders_status is int, so those three read as 0
 * when unset while the rest read as null. OrderListModel holds lists of this type and
 * OrderDetialListModel holds a single instance.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field changes it, and instances serialized under the old shape will fail to
 * deserialize.
 */
public class OrderItemModel implements Serializable {

    /**
     * orders_id is text, so compare ids with equals rather than ==; customer_id, crt_id,
     * teacher_id and course_id follow the same rule.
     */
    public String orders_id;
    public String customer_id;
    /**
     * ot_subtotal and ot_total are strings with no link to the float order_total. To add them, a
     * caller must parse first: e.g. Float.parseFloat of "10.00" and "5.00" sums to 15.0, and a
     * null or non-numeric value throws.
     */
    public String ot_subtotal;
    public String ot_total;
    public String date_purchased;
    public String last_modified;
    public String customer_name;
    public String ip_address;
    public String payment_method;
    public String payment_buyer_email;
    public String payment_order;
    /**
     * order_total and order_residue_total default to 0.0f, so an absent value cannot be told apart
     * from a real zero; as floats they also hold most decimal fractions only approximately.
     */
    public float order_total;
    public float order_residue_total;
    /**
     * orders_status defaults to 0 when unset, and this class defines no meaning for any status
     * code.
     */
    public int orders_status;
    public String orders_date_finished;
    /**
     * child_sex and child_birthday are free text; child_name is declared further down, after its
     * accessors, which makes no difference to behavior.
     */
    public String child_sex;
    public String child_birthday;
    public String crt_id;
    /**
     * products_price, products_quantity and final_price are independent strings. Nothing here
     * computes final_price from the others, so a price of "20" and a quantity of "3" leave
     * final_price at whatever was set, not "60".
     */
    public String products_name;
    public String products_price;
    public String products_quantity;
    public String final_price;
    /**
     * teacher_id and teacher_name are set independently, and changing one never updates the other.
     */
    public String teacher_id;
    public String teacher_name;

    public String course_id;
    /**
     * is_deposit and deposit_percent are kept as text, and nothing in this class derives
     * pre_amount or all_amount from them.
     */
    public String is_deposit;
    public String deposit_percent;
    /**
     * mobile and full_address are separate from customer_telephone and customer_address declared
     * below; setting one pair leaves the other unchanged.
     */
    public String mobile;
    public String full_address;
    public String brife;

    /**
     * teach_type and teach_mode are raw strings, and no allowed values are checked when they are
     * set.
     */
    public String teach_type;
    public String teach_mode;


    /**
     * all_amount and pre_amount are strings kept apart from the float totals above, so the two
     * sets can disagree and nothing reconciles them.
     */
    public String all_amount;
    public String pre_amount;
    public String start_date;

    /**
     * The three avatar sizes are independent; an empty small avatar does not fall back to the
     * medium or large one here.
     */
    public String avatar_small;
    public String avatar_medium;
    public String avatar_large;

    public String customer_address;
    public String customer_telephone;

    /**
     * t_avatar_small, t_avatar_medium and t_avatar_large parallel the avatar_ fields but are
     * stored separately, with their own accessors.
     */
    public String t_avatar_small;
    public String t_avatar_medium;
    public String t_avatar_large;

    public String t_sex;


    public String getT_avatar_small() {
        return t_avatar_small;
    }

    public void setT_avatar_small(String t_avatar_small) {
        this.t_avatar_small = t_avatar_small;
    }

    public String getT_avatar_medium() {
        return t_avatar_medium;
    }

    public void setT_avatar_medium(String t_avatar_medium) {
        this.t_avatar_medium = t_avatar_medium;
    }

    public String getT_avatar_large() {
        return t_avatar_large;
    }

    public void setT_avatar_large(String t_avatar_large) {
        this.t_avatar_large = t_avatar_large;
    }

    public String getT_sex() {
        return t_sex;
    }

    public void setT_sex(String t_sex) {
        this.t_sex = t_sex;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public String getBrife() {
        return brife;
    }

    public void setBrife(String brife) {
        this.brife = brife;
    }

    public String getTeach_type() {
        return teach_type;
    }

    public void setTeach_type(String teach_type) {
        this.teach_type = teach_type;
    }

    public String getTeach_mode() {
        return teach_mode;
    }

    public void setTeach_mode(String teach_mode) {
        this.teach_mode = teach_mode;
    }

    /**
     * fit_age is declared between accessor pairs, and its position has no effect on how it is read
     * or written.
     */
    public String fit_age;

    public String getFit_age() {
        return fit_age;
    }

    public void setFit_age(String fit_age) {
        this.fit_age = fit_age;
    }

    public String getAll_amount() {
        return all_amount;
    }

    public void setAll_amount(String all_amount) {
        this.all_amount = all_amount;
    }

    public String getPre_amount() {
        return pre_amount;
    }

    public void setPre_amount(String pre_amount) {
        this.pre_amount = pre_amount;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getProducts_name() {
        return products_name;
    }

    public void setProducts_name(String products_name) {
        this.products_name = products_name;
    }

    public String getProducts_price() {
        return products_price;
    }

    public void setProducts_price(String products_price) {
        this.products_price = products_price;
    }

    public String getFinal_price() {
        return final_price;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public String getProducts_quantity() {
        return products_quantity;
    }

    public void setProducts_quantity(String products_quantity) {
        this.products_quantity = products_quantity;
    }

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_telephone() {
        return customer_telephone;
    }

    public void setCustomer_telephone(String customer_telephone) {
        this.customer_telephone = customer_telephone;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getAvatar_medium() {
        return avatar_medium;
    }

    public void setAvatar_medium(String avatar_medium) {
        this.avatar_medium = avatar_medium;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    /**
     * child_name sits apart from child_sex and child_birthday but is an ordinary field like them,
     * accessed by getChild_name and setChild_name.
     */
    public String child_name;

    public String getChild_sex() {
        return child_sex;
    }

    public void setChild_sex(String child_sex) {
        this.child_sex = child_sex;
    }

    public String getChild_birthday() {
        return child_birthday;
    }

    public void setChild_birthday(String child_birthday) {
        this.child_birthday = child_birthday;
    }

    public String getCrt_id() {
        return crt_id;
    }

    public void setCrt_id(String crt_id) {
        this.crt_id = crt_id;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getDate_purchased() {
        return date_purchased;
    }

    public void setDate_purchased(String date_purchased) {
        this.date_purchased = date_purchased;
    }

    public String getIs_deposit() {
        return is_deposit;
    }

    public void setIs_deposit(String is_deposit) {
        this.is_deposit = is_deposit;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    /**
     * Returns the primitive float, so callers cannot detect a missing total; 0.0f is returned when
     * none was set.
     */
    public float getOrder_total() {
        return order_total;
    }

    public void setOrder_total(float order_total) {
        this.order_total = order_total;
    }

    /**
     * Like order_total, the residue is a primitive and reads 0.0f when unset.
     */
    public float getOrder_residue_total() {
        return order_residue_total;
    }

    public void setOrder_residue_total(float order_residue_total) {
        this.order_residue_total = order_residue_total;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getPayment_order() {
        return payment_order;
    }

    public void setPayment_order(String payment_order) {
        this.payment_order = payment_order;
    }

    public String getPayment_buyer_email() {
        return payment_buyer_email;
    }

    public void setPayment_buyer_email(String payment_buyer_email) {
        this.payment_buyer_email = payment_buyer_email;
    }

    /**
     * Returns the int status, or 0 if it was never assigned.
     */
    public int getOrders_status() {
        return orders_status;
    }

    public void setOrders_status(int orders_status) {
        this.orders_status = orders_status;
    }

    public String getOrders_date_finished() {
        return orders_date_finished;
    }

    public void setOrders_date_finished(String orders_date_finished) {
        this.orders_date_finished = orders_date_finished;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * ip_address is stored as given, with no format check.
     */
    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getOt_subtotal() {
        return ot_subtotal;
    }

    public void setOt_subtotal(String ot_subtotal) {
        this.ot_subtotal = ot_subtotal;
    }

    public String getOt_total() {
        return ot_total;
    }

    public void setOt_total(String ot_total) {
        this.ot_total = ot_total;
    }

}
