package org.zalmerix.application.client.swing.jtable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.zalmerix.application.client.swing.TableSorter;

/**
 * A table of beans, sorted through its TableSorter, that lays itself out, scrollable, inside the
 * given panel.
 */
public class BeanJTable<T> extends JTable {

    private static final long serialVersionUID = 1L;

    private final TableSorter sorter;

    public BeanJTable(TableSorter sorter, JPanel container) {
        super(sorter);
        this.sorter = sorter;
        sorter.setTableHeader(getTableHeader());
        container.setLayout(new BorderLayout());
        container.add(new JScrollPane(this), BorderLayout.CENTER);
    }

    @SuppressWarnings("unchecked")
    public BeanTableModel<T> getBeanTableModel() {
        return (BeanTableModel<T>) sorter.getTableModel();
    }

    /** The bean of the selected row, or null. */
    public T getSelectedObject() {
        int row = getSelectedRow();
        return row < 0 ? null : getBeanTableModel().getObjectAt(sorter.modelIndex(row));
    }
}
