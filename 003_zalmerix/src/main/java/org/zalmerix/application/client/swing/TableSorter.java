/*
 * Wraps another table model and shows its rows through a view-to-model index array that sort
 * rebuilds. The constructor, each header click and each change event from the wrapped model
 * rebuild the array. Cells are then read through modelIndex, while column count and names pass
 * straight through. Until a header is clicked, rows keep model order.
 */
package org.zalmerix.application.client.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.stream.IntStream;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a table model sorted on one column. A click on a column header sorts on that
 * column, a second click on it reverses the order; empty cells come first.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

    private static final long serialVersionUID = 1L;

    private final TableModel tableModel;
    /**
     * Entry i holds the model row shown at view row i; its length is the row count this model
     * reports.
     */
    private int[] viewToModel;
    /**
     * -1 means no column chosen yet, so sort keeps model order.
     */
    private int sortingColumn = -1;
    private boolean ascending;

    public TableSorter(TableModel tableModel) {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(this);
        // Must run here: viewToModel is null until this first sort, and getRowCount reads it.
        sort();
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableHeader(JTableHeader tableHeader) {
        tableHeader.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int column = tableHeader.columnAtPoint(e.getPoint());
                if (column >= 0) {
                    // Converts the clicked view column to the model column, so moved columns still
                    // sort on their own data.
                    column = tableHeader.getTable().convertColumnIndexToModel(column);
                    // A new column sorts ascending; a second click on the same column flips the
                    // direction, so clicking column 2 twice gives descending.
                    ascending = column != sortingColumn || !ascending;
                    sortingColumn = column;
                    sort();
                    fireTableDataChanged();
                }
            }
        });
    }

    /** The model row shown at this view row. */
    public int modelIndex(int viewIndex) {
        return viewToModel[viewIndex];
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void sort() {
        IntStream rows = IntStream.range(0, tableModel.getRowCount());
        if (sortingColumn >= 0) {
            // Values of the same Comparable class compare naturally; mixed classes fall back to
            // their toString text, so Integer 10 against String "9" puts "10" first.
            Comparator<Object> order = Comparator.nullsFirst((a, b) -> a instanceof Comparable && a.getClass() == b.getClass()
                    ? ((Comparable) a).compareTo(b) : a.toString().compareTo(b.toString()));
            Comparator<Integer> byColumn = Comparator.comparing(row -> tableModel.getValueAt(row, sortingColumn), order);
            // The stream sort is stable, so rows with equal values keep model order; reversing
            // also flips nullsFirst, so empty cells come last when descending.
            rows = rows.boxed().sorted(ascending ? byColumn : byColumn.reversed()).mapToInt(Integer::intValue);
        }
        viewToModel = rows.toArray();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // The wrapped model changed, so the index array is rebuilt before listeners are told to
        // reload.
        sort();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return viewToModel.length;
    }

    @Override
    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }
}
