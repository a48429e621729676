/*
 * Runtime class-level annotation that maps an entity class to a database table by name, readable
 * through reflection.
 */
package com.obdadex.wyxunke.dao.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解表
 * <p>name 表名名字</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
   	
	String name();//注解表名
	
}
