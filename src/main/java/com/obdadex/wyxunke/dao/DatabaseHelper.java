/*
 * Builds the xunke.db schema at version 1 through the SQLiteOpenHelper lifecycle. Android calls
 * onCreate only when the database file does not exist yet, and onCreate runs seven table builders
 * in turn, each sending one CREATE TABLE statement to execSQL. The builders are public, but none
 * uses IF NOT EXISTS, so calling one again on a database that already has its table throws.
 * onUpgrade is empty, so raising the version leaves existing tables as they are.
 */
package com.obdadex.wyxunke.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用于新建和版本升级表的工具类。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The framework compares this version with the one stored in the file to choose between
     * onCreate and onUpgrade.
     */
    private static final String DB_NAME = "xunke.db";
    private static final int version = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework runs onCreate inside a transaction, so if any statement throws, none of
        // the tables is kept. No table declares a foreign key, so the call order carries no
        // dependency.
        create_xk_th_bank_card(db);
        create_xk_th_apply(db);
        create_xktl_course(db);
        create_xk_th_message_set(db);
        create_xk_vedio(db);
        create_xk_teacher(db);
        create_xkal_message(db);
    }


    /**
     * @category 版本更新
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * xkal_message 通知表
     *
     * @param db
     */
    public void create_xkal_message(SQLiteDatabase db) {
        // SQLite keeps declared types such as char(32) or datetime only to pick a column affinity,
        // so they limit neither length nor format.
        String sql = "create table xkal_message(_id integer Primary key autoincrement," +
                "message_id char(32),content varchar(255) ," +
                "receive_time datatime,type int(11)," +
                "relation_id char(32),relation_item int,status int,create_time datetime );";
        db.execSQL(sql);
    }

    /**
     * xk_teacher 老师表
     *
     * @param db
     */
    public void create_xk_teacher(SQLiteDatabase db) {
        // teacher_id carries no UNIQUE constraint, so the autoincrement _id is the only key and
        // the same teacher can appear in several rows.
        String sql = "create table xk_teacher(_id integer Primary key autoincrement," +
                "create_time datetime, organ_id char(32),teacher_id char(32),login_name varchar(16),real_name varchar(16)," +
                "nick_name varchar(255),password varchar(255),sex char,city varchar(255),id_card_num varchar(18)," +
                "header_url varchar(255),mobile_no varchar(11),invitation_code varchar(16),email varchar(32),birthday date," +
                "brief text,achievement text,professional varchar(255),school varchar(255),degree varchar(255)," +
                "，display_order int,scope double default(0.0),score double(11,0) default(0.0)," +
                "score_total default(0.0),score_times int,teach_age varchar(255),website varchar(255),order_count int(11) default(0)," +
                "remain_money double default(0.00),drawn_money double default(0.00),last login_time ,last_login_mode int," +
                "last_update_time,device_no varcahr(48),user_level int default(0),status int);";

        db.execSQL(sql);
    }

    /**
     * xk_vedio 视频
     *
     * @param db
     */
    public void create_xk_vedio(SQLiteDatabase db) {
        String sql = "create table xk_vedio(_id integer Primary key autoincrement," +
                "create_time datetime, vedio_id char(32)," +
                "vedio_url varchar(255),owner_id char(32)," +
                "owner_type int,title varchar(255)," +
                "description varchar(255),statues int);";

        db.execSQL(sql);

    }


    /**
     * xk_th_message_set  信息设置
     *
     * @param db
     */
    public void create_xk_th_message_set(SQLiteDatabase db) {
        // The boolean columns are stored as integers and default to 0, as does
        // time_remind_advance, so a row inserted without values has every switch off.
        String sql = "create table xk_th_message_set(_id integer Primary key autoincrement," +
                "meg_type varchar(255) default(0),receive boolean default(0),class_remind boolean default(0)," +
                "course_change_remind boolean default(0),save_update_remind boolean default(0)," +
                "booking boolean default(0),unsubscribe boolean default(0),apply_remind boolean default(0)," +
                "apply_result boolean default(0)," +
                "promotion_activity boolean default(0)," +
                "time_remind_advance int default(0)," +
                "create_time datetime );";
        db.execSQL(sql);
    }


    /**
     * xktl_course 课程表
     *
     * @param db
     */
    public void create_xktl_course(SQLiteDatabase db) {
        // WriteInCourseSQLFromXML inserts into this table by column name, so renaming a column
        // here means changing that insert too. Columns declared without a type, such as
        // deposit_percent and sale_price, get no affinity and keep whatever type is inserted.
        String sql = "create table xktl_course(_id integer Primary key autoincrement," +
                "teach_adress varchar(255),teach_mode varchar(255)," +
                "teach_name varchar(255),teach_telephone varchar(255),deposit_percent ," +
                "one_price varchar(25),status int," +
                "course_start_date varchar(25)," +
                "course_end_date varchar(25)," +
                "create_time datetime," +
                "unsubscribe tinyint," +
                "unsubscribe_limit int," +
                "fit_age varchar(255)," +
                "frequency varchar(255)," +
                "course_id char(32),teacher_id varchar(255),subject_id char(32),subject_name varchar(32),address_id char(32)," +
                "all_amount int(11),pre_amount int(11),integral tinyint,unit_price double," +
                "total_price double,discount varchar(100),sale_price ,repeate_count varchar(255)," +
                "introduction varchar(255),admissions int,audition int);";
        db.execSQL(sql);
    }

    /**
     * xk_th_apply  老师提现申请表
     *
     * @param db
     */
    public void create_xk_th_apply(SQLiteDatabase db) {
        String sql = "create table xk_th_apply(_id integer Primary key autoincrement,th_apply_id char(32),card_num varchar(16)," +
                "teacher_id char(32)," +
                "money double,ask_time datetime," +
                "is_handle int(11),handle_time datetime," +
                "relate_id char(32),handler varchar(16)," +
                "create_time datetime);";
        db.execSQL(sql);
    }

    /**
     * xk_th_bank_card 老师的银行信息表
     *
     * @param db
     */
    public void create_xk_th_bank_card(SQLiteDatabase db) {
        // This is the only table without an _id column, so rows have only SQLite's implicit rowid.
        // An insert that lacks bank_name, card_num or holder fails on the not null constraints.
        String sql = "create table xk_th_bank_card(teacher_id char(32), bank_name varchar(255) not null," +
                "card_num varchar(16) not null," +
                "create_time datetime ," +
                "holder varchar(16) not null);";
        db.execSQL(sql);
    }

}
