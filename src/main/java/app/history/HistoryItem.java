/*
 * Plain holder for one History row, filled field by field from a cursor.
 */
package app.history;

public class HistoryItem {
    public int id;
    public String contents, format, timestamp, status;

    public HistoryItem() {

    }

}
