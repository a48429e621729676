/*
 * Serializable class with no fields or methods, so its instances carry no state of their own.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

public class OrderDetailModel implements Serializable{

}
