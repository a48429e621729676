/*
 * Holds version details as six public String fields with plain accessors, and is Serializable so
 * the whole object can be passed between components. None of the values is parsed or checked here,
 * so callers must format or compare the version number and release date themselves.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

public class VersionModel implements Serializable {
    /**
     * 版本名称
     */
    public String version_name;

    /**
     * 系统类型
     */
    public String system_type;

    /**
     * 版本类型
     */
    public String version_type;

    /**
     * 版本发布时间
     */
    public String version_date;

    /**
     * APP下载地址
     */
    public String version_link;

    /**
     * 版本号
     */
    public String version_number;

    /**
     * Each getter returns its field unchanged, or null if it was never set; the setters accept any
     * String, including null or empty.
     */
    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getSystem_type() {
        return system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public String getVersion_type() {
        return version_type;
    }

    public void setVersion_type(String version_type) {
        this.version_type = version_type;
    }

    public String getVersion_date() {
        return version_date;
    }

    public void setVersion_date(String version_date) {
        this.version_date = version_date;
    }

    public String getVersion_link() {
        return version_link;
    }

    public void setVersion_link(String version_link) {
        this.version_link = version_link;
    }

    /**
     * version_number is text, so comparing two versions needs a parse first; plain string
     * comparison would rank "9" above "10".
     */
    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }
}
