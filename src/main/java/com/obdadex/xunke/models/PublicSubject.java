/*
 * Empty class with no fields or methods and no superclass besides Object.
 */
package com.obdadex.xunke.models;

public class PublicSubject {

}
