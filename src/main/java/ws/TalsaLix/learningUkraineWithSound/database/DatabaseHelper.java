/*
 * Keeps translation history in one SQLite table, tb_history, with the columns id, textfrom,
 * langfrom, langto and txtto in that order. Writes go through addHis and deleteHis, which open the
 * shared db field, change one row and close it again. getAllHis and getIdMax replace db with a
 * readable handle and leave it open. getAllHis maps each row into a History by column index, so
 * changing the column order would shift values between fields.
 */
package ws.TalsaLix.learningUkraineWithSound.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ws.TalsaLix.learningUkraineWithSound.ulti.History;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String CREATE_TABLE = "CREATE TABLE tb_history(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,textfrom TEXT NOT NULL, langfrom TEXT NOT NULL,langto TEXT NOT NULL,txtto TEXT NOT NULL)";
    /**
     * Passed to SQLiteOpenHelper; onUpgrade is empty, so raising this number runs no migration.
     */
    public static final int DATA_VERSION = 1;
    public static final String DATABASE_NAME="history.db";
    public static final String TABLE_HIS="tb_history";
    public static final String KEY_ID="id";
    public static final String KEY_TEXTFROM="textfrom";
    public static final String KEY_LANGFROM="langfrom";
    public static final String KEY_LANGTO="langto";
    /**
     * The column is named "txtto", not "textto".
     */
    public static final String KEY_TEXTTO="txtto";


    /**
     * Shared handle: set by open and by the read methods, and released by close.
     */
    private SQLiteDatabase db;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // If creating the table fails, the error is only printed, and later queries then fail
            // because the table is missing.
            db.execSQL(CREATE_TABLE);
        }catch (SQLException e){
            e.printStackTrace();
        }

    }


    /**
     * Called only when DATA_VERSION rises above the version stored on the device.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Exceptions from getWritableDatabase are printed, and db keeps its previous value.
     */
    public void open(){
        try {
            db=this.getWritableDatabase();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void close() {
        // Closes only an existing open handle, so calling close twice or before open does nothing.
        if (db!=null&&db.isOpen()){
            try {
                db.close();
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
    }

    public void addHis(History his){
        open();
        ContentValues values = new ContentValues();
        // The id comes from the caller, not from AUTOINCREMENT; if it clashes with an existing
        // row, insert returns -1 rather than throwing.
        values.put(KEY_ID, his.getId());
        values.put(KEY_TEXTFROM, his.getTextfrom());
        values.put(KEY_LANGFROM, his.getLangfrom());
        values.put(KEY_LANGTO, his.getLangto());
        values.put(KEY_TEXTTO, his.getTextto());
        Log.i("TAG_DatabaseHelper",his.getLangfrom()+" "+his.getTextfrom());
        db.insert(TABLE_HIS,null,values);
        close();
    }

    public void deleteHis(int id){
        open();
        // Removes the row whose id matches; an unknown id deletes nothing.
        db.delete(TABLE_HIS,KEY_ID+" = ?", new String[]{String.valueOf(id)});
        close();
    }
    public List<History> getAllHis(){
        List<History> list=new ArrayList<History>();
        db=getReadableDatabase();
        String query = "SELECT * FROM "+TABLE_HIS;
        Cursor c = db.rawQuery(query,null);
        // On an empty table moveToFirst leaves the cursor past the end, so the loop is skipped and
        // an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()){
            // Reads the columns by position: 0 id, 1 textfrom, 2 langfrom, 3 langto, 4 txtto.
            History history= new History(c.getInt(0), c.getString(1), c.getString(2),
                    c.getString(3), c.getString(4));
            Log.i("TAG_DatabaseHelper",c.getString(1)+" "+history.getLangfrom()+" "+history.getTextfrom());
            list.add(history);
            c.moveToNext();
        }
        c.close();
        return list;
    }
    /**
     * Returns the id of the last row the query yields, or 0 when the table is empty; e.g. rows
     * returned with ids 1, 2, 5 give 5.
     */
    public int getIdMax(){
        db=getReadableDatabase();
        int id = 0;
        String query = "SELECT * FROM "+TABLE_HIS;
        Cursor c = db.rawQuery(query,null);
        c.moveToFirst();
        while (!c.isAfterLast()){
            id=c.getInt(0);
            c.moveToNext();
        }
        c.close();

        return id;
    }

}
