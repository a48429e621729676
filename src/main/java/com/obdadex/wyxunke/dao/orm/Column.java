/*
 * Runtime field annotation that maps an entity field to a table column, giving the column name
 * plus an optional type and length.
 */
package com.obdadex.wyxunke.dao.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解表的列
 * <p>name 表的列名</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

	String name();//表的列名

	String type() default "";//表字段类型

	int length() default 0; //表字段列长度

}
