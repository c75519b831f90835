/*
 * Parses an XML calculation response into this object with a single forward pass of an
 * XmlPullParser. parseXML walks the parser's events and acts only on start tags, matching their
 * names to read header text, yearly entries under Maximum and Minimum, and the two total entries.
 * Nested entries are read with nextTag and nextText, which move the same parser, so the main loop
 * resumes after them. The inMax and inMin flags carry section state from one loop turn to the
 * next. Three of the results are static and so are shared by all instances.
 */
package com.app.ip.bmt;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CalculationResult {
	
	
	/**
	 * Static, so every instance and every parse write the same value, and a response without this
	 * tag keeps the value from an earlier parse.
	 */
	public static String ReducedTaxPayabaleMaxTotal = "";
	public static String ReducedTaxPayabaleMinTotal = "";
	public static String MarginalTaxRate = "";
	
	
	public String BuildingType;
	public String ConstructionCost;
	public String ConstructionDate;
	
	public YearlyResult MaximumTotal;
	public YearlyResult MinimumTotal;
	
	/**
	 * Filled in document order; parseXML only appends, so parsing twice into one object keeps the
	 * earlier entries.
	 */
	public ArrayList<YearlyResult> Maximum;
	public ArrayList<YearlyResult> Minimum;
	/**
	 * True from the first YearlyResult of a Maximum section until its end tag, so later
	 * YearlyResult start tags in that section are read as entries without skipping another tag.
	 */
	boolean inMax =false;
	boolean inMin =false;
	
	public CalculationResult(){
		Maximum = new ArrayList<YearlyResult>();
		Minimum = new ArrayList<YearlyResult>();
	}
	
	public void parseXML(String response){
		try {
			YearlyResult yr=new YearlyResult();
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns the local name, so prefixed tags still match the
			// plain names below.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(response));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					Logger.debugE("Start tag " + xpp.getName());
				} else if (eventType == XmlPullParser.END_TAG) {
					if(xpp.getName().equals("Maximum")){
						inMax=false;
					}
					if(xpp.getName().equals("Minimum")){
						inMin=false;
					}
					Logger.debugE("End tag " + xpp.getName());
				} else if (eventType == XmlPullParser.TEXT) {
					Logger.debugE("Text " + xpp.getText());
				}
				switch (eventType) {
				case XmlPullParser.START_TAG:
					
					if(xpp.getName().equals("BuildingType")){
						// nextText leaves the parser on this element's end tag, so the main loop
						// never sees that end tag.
						BuildingType=xpp.nextText();
					}
					if(xpp.getName().equals("ConstructionCost")){
						ConstructionCost=xpp.nextText();
					}
					if(xpp.getName().equals("ConstructionDate")){
						ConstructionDate=xpp.nextText();
						// Keeps the text before the first "T", so "2015-07-01T00:00:00" becomes
						// "2015-07-01"; a date without a "T" stays whole.
						ConstructionDate=ConstructionDate.split("T")[0];
					}
					if(xpp.getName().equals("MarginalTaxRate_HeaderText")){
						MarginalTaxRate=xpp.nextText();
					}
					
					
					
					// The first pass skips the Maximum tag itself; an empty Maximum ends there. Entry
					// children are read only in the order Division40, Division43, ReducedTaxPayable,
					// Total; one out of order stops that entry.
					if(xpp.getName().equals("Maximum") || inMax==true){
						// nextTag skips whitespace but throws if it meets other text, which ends
						// the whole parse through the catch below.
						if(inMax==false)
							xpp.nextTag(); //to get rid of Maximum
						// The flag is set when the parser now sits on a child start tag and
						// cleared when it sits on the section's end tag.
						inMax=xpp.getEventType()==XmlPullParser.START_TAG;
						if(xpp.getName().equals("YearlyResult")){
							xpp.nextTag(); // YearlyResult
							yr=new YearlyResult();
							if(xpp.getName().equals("Division40")){
								yr.Division40=xpp.nextText();
								xpp.nextTag();
							}
							if(xpp.getName().equals("Division43")){
								yr.Division43 = xpp.nextText();
								xpp.nextTag();
							}
							if(xpp.getName().equals("ReducedTaxPayable")){
								yr.ReducedTaxPayable = xpp.nextText();
								xpp.nextTag();
							}
							if(xpp.getName().equals("Total")){
								yr.Total = xpp.nextText();
								xpp.nextTag();
							}
							
							// Added even when a child was missing or out of order; those fields
							// keep whatever a new YearlyResult holds.
							Maximum.add(yr);
							
						}
					}
					
					
					// Each MaximumTotal replaces the previous one, and its children follow the
					// same fixed order as a yearly entry.
					if(xpp.getName().equals("MaximumTotal")){
		
						xpp.nextTag(); //to get rid of MaximumTotal
						yr=new YearlyResult();
						if(xpp.getName().equals("Division40")){
							yr.Division40=xpp.nextText();
							xpp.nextTag();
						}
						if(xpp.getName().equals("Division43")){
							yr.Division43 = xpp.nextText();
							xpp.nextTag();
						}
						if(xpp.getName().equals("ReducedTaxPayable")){
							yr.ReducedTaxPayable = xpp.nextText();
							xpp.nextTag();
						}
						if(xpp.getName().equals("Total")){
							yr.Total = xpp.nextText();
							xpp.nextTag();
						}
						
						MaximumTotal=yr;
						
					}
					
					// Mirrors the Maximum branch, using inMin and the Minimum list.
					if(xpp.getName().equals("Minimum") || inMin==true){
						if(inMin==false)
							xpp.nextTag(); //to get rid of Minimum
						inMin=xpp.getEventType()==XmlPullParser.START_TAG;
						
						if(xpp.getName().equals("YearlyResult")){
							xpp.nextTag(); // YearlyResult
							yr=new YearlyResult();
							if(xpp.getName().equals("Division40")){
								yr.Division40=xpp.nextText();
								xpp.nextTag();
							}
							if(xpp.getName().equals("Division43")){
								yr.Division43 = xpp.nextText();
								xpp.nextTag();
							}
							if(xpp.getName().equals("ReducedTaxPayable")){
								yr.ReducedTaxPayable = xpp.nextText();
								xpp.nextTag();
							}
							if(xpp.getName().equals("Total")){
								yr.Total = xpp.nextText();
								xpp.nextTag();
							}
							
							Minimum.add(yr);
							
						}
					}
					
					
					if(xpp.getName().equals("MinimumTotal")){
						xpp.nextTag(); //to get rid of MinimumTotal
						yr=new YearlyResult();
						if(xpp.getName().equals("Division40")){
							yr.Division40=xpp.nextText();
							xpp.nextTag();
						}
						if(xpp.getName().equals("Division43")){
							yr.Division43 = xpp.nextText();
							xpp.nextTag();
						}
						if(xpp.getName().equals("ReducedTaxPayable")){
							yr.ReducedTaxPayable = xpp.nextText();
							xpp.nextTag();
						}
						if(xpp.getName().equals("Total")){
							yr.Total = xpp.nextText();
							xpp.nextTag();
						}
						
						MinimumTotal=yr;
						
					}
					// The names must match the response's tags exactly as spelled here.
					if(xpp.getName().equals("ReducedTaxPayabaleMaxTotal")){
						ReducedTaxPayabaleMaxTotal = xpp.nextText();
					}
					if(xpp.getName().equals("ReducedTaxPayabaleMinTotal")){
						ReducedTaxPayabaleMinTotal = xpp.nextText();
					}
					
					

					break;

				default:
					break;
				}

				// next() continues from wherever the nested reads left the parser, so the loop
				// never sees tags they consumed.
				eventType = xpp.next();
			}
			// Reached only when the loop finishes; an exception skips it.
			System.out.println("End document");

		} catch (Exception e) {
			// Any parse or I/O error ends up here; debugE has an empty body, so the error is
			// dropped and the fields keep what was read before it.
			Logger.debugE(""+ e.getMessage());
		}
		
	}
	
}
