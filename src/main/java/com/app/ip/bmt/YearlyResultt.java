/*
 * Declares an empty class with no fields or methods.
 */
package com.app.ip.bmt;

public class YearlyResultt {
}
