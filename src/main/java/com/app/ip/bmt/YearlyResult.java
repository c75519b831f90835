/*
 * Holds one row of amounts as text, which Result parses into numbers.
 */
package com.app.ip.bmt;

public class YearlyResult {
	public String Division40;
	public String Division43;
	public String Total;
	public String ReducedTaxPayable;
}
