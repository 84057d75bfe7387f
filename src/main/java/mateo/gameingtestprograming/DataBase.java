/*
 * Stores the best score in a single-row SQLite table. onCreate makes the table and inserts a row
 * holding 0, getScore reads the first row, resetScore writes 0, and updateScore writes a new score
 * only when it beats the stored one. Each method opens and closes its own database handle.
 */
package mateo.gameingtestprograming;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static String DATABASE_NAME = "GameDataBase";
    private static String TABLE_NAME = "ScoreTable";
    private static String KEY_SCORE = "Score";

    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase myDataBase) {
        myDataBase.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                KEY_SCORE + " INTEGER)");

        ContentValues values = new ContentValues();
        values.put(KEY_SCORE, 0);

        myDataBase.insert(TABLE_NAME, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase myDataBase, int oldVer, int newVer) {
        // An upgrade discards the stored score and rebuilds the table with a row holding 0.
        myDataBase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(myDataBase);
    }

    public int getScore() {
        int score;
        SQLiteDatabase myDataBase = this.getReadableDatabase();

        Cursor cursor = myDataBase.query(TABLE_NAME, new String[] {KEY_SCORE},
                null, null, null, null, null);

        cursor.moveToFirst();
        // Relies on the row inserted by onCreate. moveToFirst positions the cursor on it before
        // its single column is read and parsed.
        score = Integer.parseInt(cursor.getString(0));

        myDataBase.close();
        cursor.close();
        return score;
    }

    public void resetScore() {
        SQLiteDatabase myDataBase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SCORE, 0);

        // A null where-clause updates every row, and onCreate inserts only one.
        myDataBase.update(TABLE_NAME, values, null, null);
        myDataBase.close();
    }

    public void updateScore(int score) {
        int storedScore = this.getScore();

        SQLiteDatabase myDataBase = this.getWritableDatabase();

        // With 50 stored, a score of 40 leaves 50 and a score of 60 writes 60. A tie is not
        // written.
        if(score > storedScore) {
            ContentValues values = new ContentValues();
            values.put(KEY_SCORE, score);

            myDataBase.update(TABLE_NAME, values, null, null);
        }

        myDataBase.close();
    }

}
