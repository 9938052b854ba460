/*
 * Runs SQLite lookups for seal dimensions, housing sizes, diameter tolerances and a chemical
 * checklist on the database that OringDatabase opens. Each method first calls open() or
 * openWritable(), which replaces the shared mDb field, and returns a live Cursor for the caller to
 * close. getNearestRodShaftValueOfHousing and getToleranceValue return null when nothing matches.
 * Numeric filters are concatenated into the SQL text, while the chemical update and search pass
 * text values as bound arguments.
 */
package com.syterio.in.android.oring.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class OringProvider extends OringDatabase{

	public static final String TABLE_TOLERANCE = "tolerance";
	public static final String TABLE_NAME = "housing";		
	public static final String C_SEALING_TYPE_ID ="sealingTypeId";
	public static final String C_UNIT_ID = "unitId";
	public static final String C_STANDERD_TYPE_ID="standardId";
	public static final String C_CROSS_SECTION ="cross_section";
	public static final String C_CROOS_SECTION_TOLERANCE ="cross_section_tolerance";
	public static final String C_INSIDE_DIAMETER ="inside_diameter";
	public static final String C_INSIDE_DIAMETER_TOLERANCE ="inside_diameter_tolerance";
	public static final String C_ROD_SHAFT ="rod_shaft";
	public static final String C_BORE="bore";
	public static final String C_D_TYPE="d_type";
	public static final String C_TSS_PART_NO = "TSS_Part_No";
	public static final String C_GROOVE_WIDTH = "groove_width";
	public static final String C_GROOVE = "groove";
	public static final String C_GROOVE_RADIUS= "groove_radius";
	public static final String ROW_ID = "rowid";
	public static final String C_TOL_MAX = "tol_max";
	public static final String C_TOL_MIN = "tol_min";
	public static final String C_TOL_DIFF = "tol_dif";
	
	public static final String C_CODE = "code";
	
	public OringProvider(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Several exception handlers below call this, so a query that throws also ends the connection.
	 */
	public void close() {		
		super.close();
		mDb.close();
	}
	
	public Cursor getORSearchResult(int sType, float cs,float id) {
		
		Cursor cur = null;
		open();
		// Matches by exact equality on floats, which Java writes in their shortest form, for
		// example 2.62f as 2.62.
		String querry = "SELECT * FROM dimensions WHERE standardId="+sType+" AND cross_section="+cs+" AND inside_diameter="+id;								
		try {
			cur=mDb.rawQuery(querry,null);			
		} catch (Exception e) {
				close();
				e.printStackTrace();
		}		
		return cur;
	}
	
	public Cursor getAlld2CrossSection(int stId) {
		Cursor cur = null;
		open();
		
		// DISTINCT with ORDER BY lists each cross section once, smallest first.
		String querry = "SELECT DISTINCT cross_section FROM dimensions WHERE standardId="+stId+" ORDER BY cross_section";								
		try {
			cur = mDb.rawQuery(querry, null);
		} catch (Exception e) {			
			e.printStackTrace();
		}		
		return cur;
	}
	
	public Cursor getAlld1InsideDiameterBasedOnD2(float val,int standerdId) {
		Cursor cur = null;
		open();
		// Without DISTINCT, a diameter appears once per matching row.
		String querry = "SELECT inside_diameter FROM dimensions WHERE cross_section="+val+
						" AND standardId="+standerdId+" ORDER BY inside_diameter";								
		try {
			cur = mDb.rawQuery(querry, null);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return cur;
	}
	
	public Cursor getNearestRodShaftValueOfHousing(int unit,int sealingTypeId,float input) {
		Cursor cur = null;
		open();
		// Orders by distance from input, with cross_section breaking ties. For example, rods of 20
		// and 30 are both 5 from 25, so the row with the smaller cross_section wins; LIMIT 1 keeps
		// just that row.
		String querry = "SELECT "+C_ROD_SHAFT+
						" FROM "+ TABLE_NAME +" WHERE "+
						C_SEALING_TYPE_ID+"="+sealingTypeId+" AND "+ C_UNIT_ID+"="+unit+
						
						" ORDER BY ABS("+C_ROD_SHAFT+"-"+input+"),"+C_CROSS_SECTION
						+" ASC LIMIT 1";	
		try {
			Cursor result = mDb.rawQuery(querry, null);
			// only hand back a cursor that points at a row
			if (result != null && result.moveToFirst()) {
				cur = result;
			} else if (result != null) {
				// An empty result is closed, and callers see null instead of a cursor with no
				// rows.
				result.close();
			}
		} catch (Exception e) {
				close();
				e.printStackTrace();
		}		
		return cur;
	}
	
	public Cursor getAllValueDependsOnRodShaftValue(float rodShaft, int unit,
			int selectedTypeID) {
		        Cursor cur = null;
				open();
				// rod_shaft is fixed by the filter, so the rows effectively come out by
				// cross_section, smallest first.
				String querry = "SELECT * FROM "+ TABLE_NAME +" where "+
						 C_SEALING_TYPE_ID +"="+selectedTypeID+ 
						 " AND "+C_UNIT_ID +"="+unit+ " AND "+
						 C_ROD_SHAFT+"="+rodShaft+" ORDER BY "+ 
						 C_ROD_SHAFT +" ASC,"+ C_CROSS_SECTION+" ASC";								
		          try {
					cur = mDb.rawQuery(querry, null);
			} catch (Exception e) {
						e.printStackTrace();
			}		
		return cur;
	}
	public Cursor getAllValueDependOnCrossSection(float rodShaft, int unit,int selectedTypeID,float crossSection) {
        Cursor cur = null;
		open();
		String querry = "SELECT * FROM "+ TABLE_NAME +" where "+
				 C_SEALING_TYPE_ID +"="+selectedTypeID+ 
				 " AND "+C_UNIT_ID +"="+unit+ " AND "+
				 C_ROD_SHAFT+"="+rodShaft+" AND "+C_CROSS_SECTION+"="+crossSection;
		try {
			cur = mDb.rawQuery(querry, null);
	} catch (Exception e) {
				e.printStackTrace();
	}		
	return cur;
}

	public Cursor getToleranceValue(int unit,float diaMeterValue,int type) {		
		Cursor cur = null;
		open();		
		// tol_min is inclusive and tol_max exclusive. With bands 0 to 10 and 10 to 20, a value of
		// 10 falls only in the second band.
		String querry = "select "+C_TOL_DIFF+" from "+TABLE_TOLERANCE+" where "+C_D_TYPE+"="+type+" and "+C_UNIT_ID+"="+unit+" and "+C_TOL_MIN+" <= "+diaMeterValue+" and "+C_TOL_MAX+" > "+diaMeterValue;
		try {
			Cursor result = mDb.rawQuery(querry, null);
			// an empty result is reported as null
			if (result != null && result.getCount()>0) {
				cur = result;
			} else if (result != null) {
				result.close();
			}
	 	} catch (Exception e) {
	 			close();
				e.printStackTrace();
	 	}		
		return cur;
	}
	
	
	/**
	 * Returns true when at least one housing row has exactly this rod_shaft for the type and unit.
	 * An exception yields false.
	 */
	public boolean isvaluAvailable(int unit, int sTypeID,float input) {		
		open();
		String querry = "SELECT COUNT(*) FROM "+TABLE_NAME+ " WHERE "+
						C_SEALING_TYPE_ID +"="+sTypeID+" AND "+
						C_UNIT_ID +"="+unit + " AND "
						+C_ROD_SHAFT +"="+input;
		Cursor cur = null;
		try {
			cur =mDb.rawQuery(querry,null);
			if (cur != null) {
				
				cur.moveToFirst();
				// SQLite names an unaliased expression column by its text, so it is looked up as
				// COUNT(*).
				int count = cur.getInt(cur.getColumnIndex("COUNT(*)"));
				if(count==0)
				{
					cur.close();
					return false;
				}
				else
				{
					cur.close();
					return true;					
				}
			}
	 } catch (Exception e) {
		 	close();
			e.printStackTrace();
			return false;
	} finally {
			if(cur!=null)
			cur.close();
	}		
		return false;
	}
	
	public Cursor getChemicalList(String lang) {
		
		Cursor cur = null;
		open();
		// rowid is aliased to _id, which Android's CursorAdapter requires. lang is inserted as a
		// column name, so it must name a column of chemical.
		String querry = "SELECT "+ROW_ID +" as  "+"_id, "+lang+", chem_tick FROM chemical";
		System.out.println("printing chemical list ==============" +querry);
		try {
			cur = mDb.rawQuery(querry, null);
		} catch (Exception e) {
			close();
			e.printStackTrace();
		}		
		return cur;
	}
	
	public int setCheckedStatus(String language,String name, int checkStatus) {				
                int row = 0;
				openWritable();				
				ContentValues args = new ContentValues();
				args.put("chem_tick", checkStatus);
				try {
					// The return value is the number of rows changed. It is 0 when no name matches
					// or when the update throws.
					row = mDb.update("chemical", args, language+"=?", new String[]{name});
				} catch (Exception e) {
					close();
					e.printStackTrace();
				}
				return row;		        
	}	
	
	public void setDeselectALl() {		                
               
				openWritable();				
				ContentValues args = new ContentValues();
				args.put("chem_tick", 0);
				try {
					 mDb.update("chemical", args, "chem_tick=?", new String[]{"1"});
				} catch (Exception e) {
					close();
					e.printStackTrace();
				}				
	}

	public Cursor getChemialCount() {
		
		Cursor cur = null;
		open();
		String querry = "SELECT * FROM chemical where chem_tick=1"; 
		try {
			cur = mDb.rawQuery(querry, null);
		} catch (Exception e) {
			close();
			e.printStackTrace();
		}		
		return cur;
	}
	
	public Cursor getSearchResult(String lang,String searchText) {
		Cursor cur = null;
		open();
		String querry = "SELECT  "+lang+",chem_tick FROM chemical WHERE "+lang+" like ? ORDER BY "+lang;
		try {
			// Wrapping the bound text in % matches names that contain it anywhere. Under SQLite's
			// default LIKE, ASCII case is ignored.
			cur = mDb.rawQuery(querry, new String[]{"%"+searchText+"%"});
		} catch (Exception e) {
			close();
			e.printStackTrace();
		}		
		return cur;
	}
}
