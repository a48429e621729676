/*
 * String constants naming table relation kinds: one-to-many, one-to-one and many-to-many.
 */
package com.obdadex.wyxunke.dao.orm;

public class RelationsType {
    public static final String one2many="one2many";
    public static final String one2one="one2one";
    public static final String many2many="many2many";
}
