/*
 * Reads and updates the bundled O-ring standards database. Each method first calls openReadable or
 * openWritable, which stores the helper's connection in the inherited database field, then builds
 * SQL from its arguments and runs it. Numbers are written straight into the SQL text. Search text
 * and row keys are bound as ? arguments, and language names are quoted as column identifiers.
 * Query methods return an open Cursor that the caller must close, or null when the query throws
 * or, in some methods, finds no row. close expects an open call to have run first, since it closes
 * the stored connection directly.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class StandardsDatabase extends BaseDatabase {

	public StandardsDatabase(Context context) {
		super(context);
	}

	/**
	 * Closes the helper first, then the connection stored by the most recent open call.
	 */
	@Override
	public void close() {
		super.close();
		database.close();
	}
	
	/**
	 * Matches housing rows on three exact integer keys; cs is compared with the code column, not
	 * with a cross-section size.
	 */
	public Cursor queryHousing(int sealingType, int standard, int cs) {
		
		openReadable(); 
		
		String query = new StringBuilder()
				.append("SELECT * FROM housing")
				.append(" WHERE sealingTypeId=").append(sealingType)
				.append(" AND unitId=").append(standard)
				.append(" AND code=").append(cs)
				.toString();

		try {
			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Same filter as queryHousing plus rod_shaft, which is bound as a ? argument instead of being
	 * written into the SQL text.
	 */
	public Cursor queryHousingByRodShaft(int sealingType, int standard, int cs, String rs) {
		
		openReadable(); 
		
		String query = new StringBuilder()
				.append("SELECT * FROM housing")
				.append(" WHERE sealingTypeId=").append(sealingType)
				.append(" AND unitId=").append(standard)
				.append(" AND code=").append(cs)
				.append(" AND rod_shaft=?")
				.toString();

		try {
			Cursor cursor = database.rawQuery(query, new String[]{ rs });

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return null;
	}
	
	//cs: cross section code
	public Cursor queryDimensionsByCode(int cs) {
		
		openReadable();
		
		// rowid is named explicitly because * leaves it out, and ordering by it keeps rows in
		// table order.
		String query = new StringBuilder()
				.append("SELECT rowid,* FROM dimensions")
				.append(" WHERE code=").append(cs)
				.append(" ORDER BY rowid")
				.toString();

		try {
			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return null;
	}

	public Cursor queryDimensionsByStandard(int cs, int standardId)
	{

		openReadable();

		// Narrows queryDimensionsByCode to one standard, with the same rowid column and ordering.
		String query = new StringBuilder()
				.append("SELECT rowid,* FROM dimensions")
				.append(" WHERE code=").append(cs).append(" AND standardId = ").append(standardId)
				.append(" ORDER BY rowid")
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	public Cursor queryHousingByDimensions(float rs, int standard, int sealingType, float cs) {
		
		openReadable(); 
		
		// Float arguments are appended through Float.toString, so 20f becomes 20.0 and 12.5f
		// becomes 12.5, and both are matched by exact equality.
		String query = new StringBuilder()
				.append("SELECT * FROM housing")
				.append( " where sealingTypeId=").append(sealingType)
				.append(" AND unitId=").append(standard)
				.append(" AND rod_shaft=").append(rs)
				.append( " AND cross_section=").append(cs)
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return null;
	}

	public Cursor queryHousingSorted(float rs, int standard, int sealingType) {
		
		openReadable(); 

		// Every returned row has the same rod_shaft, so in practice the sort orders by
		// cross_section.
		String query = new StringBuilder()
				.append("SELECT * FROM housing")
				.append(" where sealingTypeId=").append(sealingType)
				.append(" AND unitId=").append(standard)
				.append(" AND rod_shaft=").append(rs)
				.append( " ORDER BY rod_shaft ASC,cross_section ASC")
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
				
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return null;
	}

	public Cursor queryInsideDiameters(float cs, int standardId) {

		openReadable();

		// Lists inside diameters for one cross section and standard, smallest first; unlike
		// queryCrossSections, duplicate values are kept.
		String query = new StringBuilder()
				.append("SELECT inside_diameter FROM dimensions")
				.append( " WHERE cross_section=").append(cs)
				.append(" AND standardId=").append(standardId)
				.append(" ORDER BY inside_diameter")
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	public Cursor queryCrossSections(int standardId) {

		openReadable();

		// DISTINCT collapses rows that share a cross section, giving one row per size in ascending
		// order.
		String query = new StringBuilder()
				.append("SELECT DISTINCT cross_section FROM dimensions")
				.append( " WHERE standardId=").append(standardId)
				.append(" ORDER BY cross_section")
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}
	
	public Cursor queryChemicals() {
		
		openReadable(); 

		try {

			// Only chemicals with chem_tick set to 1; on failure the catch closes the connection
			// before null is returned.
			Cursor cursor = database.rawQuery("SELECT * FROM chemical where chem_tick=1", null);

			if (cursor != null) {

				return cursor;
				
			}

		} catch (Exception e) {

			close(); 
			e.printStackTrace();
		}
		
		return null;
	}

	public Cursor queryChemicalList(String language) {
		
		openReadable();

		// language names a column, so it is quoted as an identifier rather than bound; en becomes
		// "en".
		String column = quoteIdentifier(language);
		// Aliasing rowid as _id supplies the column that Android's CursorAdapter requires, and
		// Collate NOCASE sorts names without regard to letter case.
		String query = "SELECT rowid as  _id, "+ column +", chem_tick FROM chemical ORDER BY "+ column + " Collate NOCASE";

		Log.d("chemiacals", "printing chemical list ==============" + query);
		
		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
				
			}

		} catch (Exception e) {

			      close();
		   e.printStackTrace();
		}
		
		return null;
	}

	public Cursor queryDimensionsByCrossSection(int standardId,float cs) {

		openReadable();

		// Returns every dimensions row for one standard and cross section, in no stated order.
		String query = new StringBuilder()
				.append("SELECT * FROM dimensions")
				.append( " WHERE standardId=").append(standardId)
				.append(" AND cross_section=").append(cs)
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();
		}

		return null;
	}
	
	public Cursor queryNearestRodShaft(int standard, int sealingType, float rs) {
		
		openReadable(); 
		
		// Picks the rod_shaft closest to rs, with ties going to the smaller cross_section. For rs
		// 20.5 with rows at 20 and 22, the distances are 0.5 and 1.5, so 20 is returned.
		String query = new StringBuilder()
				.append("SELECT rod_shaft FROM housing")
				.append(" WHERE sealingTypeId=").append(sealingType)
				.append(" AND unitId=").append(standard)
				.append(" ORDER BY ABS(rod_shaft-").append(rs).append("),cross_section ASC LIMIT 1")
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				// The cursor comes back already positioned on its single row; an empty result
				// yields null.
				if (cursor.moveToFirst()) {
					return cursor;
				}
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();
		}
		
		return null;
	}

	public Cursor queryDimensionsExact(int standardId, float cs, float insidediameter) {

		openReadable();

		// Exact match on all three keys; queryDimensionsByDiameter builds identical SQL.
		String query = new StringBuilder()
				.append("SELECT * FROM dimensions")
				.append( " WHERE standardId=").append(standardId)
				.append(" AND cross_section=").append(cs)
				.append(" AND inside_diameter=").append(insidediameter)
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();
		}

		return null;
	}
		
	public Cursor searchChemicals(String language, String  searchTex) {
		
		openReadable();

		String column = quoteIdentifier(language);
		// Selects only the name column and chem_tick, with no _id column.
		String query = "SELECT  "+ column +",chem_tick FROM chemical WHERE "+ column + " like ? ORDER BY "+ column;
		try {

			// The text is bound with % on both ends, so it matches anywhere in the name; a % or _
			// inside searchTex still acts as a wildcard.
			Cursor cursor = database.rawQuery(query, new String[]{ "%" + searchTex + "%" });

			if (cursor != null) {

				return cursor;
				
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();
		}
		
		return null;
	}

	public Cursor queryDimensionsByDiameter(int standardId, float insidediameter, float cs) {

		openReadable();

		String query = new StringBuilder()
				.append("SELECT * FROM dimensions")
				.append( " WHERE standardId=").append(standardId)
				.append(" AND cross_section=").append(cs)
				.append(" AND inside_diameter=").append(insidediameter)
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				return cursor;
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();
		}

		return null;
	}

	public Cursor queryToleranceDifference(int standard, float dia, int type) {

		openReadable();

		// The band is half-open, tol_min < dia <= tol_max. With bands 0–10 and 10–20, a dia of 10
		// falls only in the first band.
		String query = new StringBuilder()
				.append("select tol_dif from tolerance")
				.append( " where d_type=").append(type)
				.append(" and ").append("unitId").append("=").append(standard)
				.append(" and tol_min").append(" < ").append(dia)
				.append(" and tol_max").append(" >= ").append(dia)
				.toString();

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				// An empty result returns null rather than an empty cursor, so callers can test
				// for null alone.
				if(cursor.getCount() > 0)
				{
					return cursor;
				}
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();
		}

		return null;
	}

	public Cursor queryToleranceClassA(int standard, float dia, int type) {

		openReadable();

		String query;
		// Type 1 includes the lower bound, so a dia equal to one band's tol_min also matches a
		// band that ends at that value, and the cursor can hold two rows. Other types follow the
		// half-open rule of queryToleranceDifference.
		if(type == 1) {
			query = new StringBuilder()
					.append("select tol_dif from toleranceClassA")
					.append(" where d_type=").append(type)
					.append(" and ").append("unitId").append("=").append(standard)
					.append(" and tol_min").append(" <= ").append(dia)
					.append(" and tol_max").append(" >= ").append(dia)
					.toString();
		} else {
			query = new StringBuilder()
					.append("select tol_dif from toleranceClassA")
					.append(" where d_type=").append(type)
					.append(" and ").append("unitId").append("=").append(standard)
					.append(" and tol_min").append(" < ").append(dia)
					.append(" and tol_max").append(" >= ").append(dia)
					.toString();
		}

		try {

			Cursor cursor = database.rawQuery(query, null);

			if (cursor != null) {

				if(cursor.getCount() > 0)
				{
					return cursor;
				}
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();
		}

		return null;
	}

	public boolean hasHousing(int standard, int sealingType, float rs) {

		openReadable();

		String query = new StringBuilder()
				.append("SELECT COUNT(*) FROM housing")
				.append(" WHERE sealingTypeId=").append(sealingType)
				.append(" AND unitId=").append(standard)
				.append(" AND rod_shaft=").append(rs)
				.toString();

		Cursor cursor = null;

		try {

			cursor = database.rawQuery(query, null);

			if (cursor == null) {

				return false;
			}

			int columnIndex = 0;

			cursor.moveToFirst();

			// SQLite names the column by the expression text COUNT(*), so it is looked up by that
			// name; it is also column 0.
			columnIndex = cursor.getColumnIndex("COUNT(*)");
			int count = cursor.getInt(columnIndex);

			if (count == 0) {

				return false;

			} else {

				return true;
			}

		} catch (Exception e) {

			close();
			e.printStackTrace();

		} finally {

			// Runs on every path, including the early returns, so the count cursor is always
			// released.
			if (cursor != null) {

				cursor.close();
			}
		}

		return false;
	}
	
	
	public int updateChemicalTick(String language, String chemicalId, int tick) {
		
		openWritable();
		
		ContentValues values = new ContentValues();
		values.put("chem_tick", tick);
		
		try {
			
			// Updates the rows whose name in the chosen language column equals chemicalId and
			// returns how many changed; a 0 also results when the update throws.
			return database.update("chemical", values, quoteIdentifier(language) + "=?", new String[]{chemicalId});
			
		} catch (Exception e) {
			
			close();
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Wraps the name in double quotes and doubles any quote inside it, so a"b becomes "a""b" and
	 * is read as a single identifier.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	public void resetChemicalTicks() {
		
		openWritable();
		
		ContentValues values = new ContentValues();
		values.put("chem_tick", 0);
		
		try {
			
			// Clears all ticks by updating only the rows currently set to 1; the count of changed
			// rows is discarded.
			database.update("chemical", values, "chem_tick=?", new String[]{ "1" });
		
		} catch (Exception e) {
			
			close();
			e.printStackTrace();
		}	
	}
}
