/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.oblania.movision.bean;

public class HeaderBean {
}
