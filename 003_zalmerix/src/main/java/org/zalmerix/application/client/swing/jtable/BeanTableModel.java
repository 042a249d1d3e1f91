/*
 * Table model over a list of beans. The constructor matches each column's property name to a bean
 * property once and keeps its getter. getValueAt then calls that getter on the bean of the row,
 * and setData swaps the list and tells listeners to reload.
 */
package org.zalmerix.application.client.swing.jtable;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table model whose rows are beans; each column shows a property of the bean, read
 * through its getter.
 */
public class BeanTableModel<T> extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final List<BeanTableModelColumnInfo> columns;
    /**
     * getters[i] is the read method for columns.get(i); it stays null when no bean property has
     * that name or the property has no getter.
     */
    private final Method[] getters;
    /**
     * The list is held as given, not copied; setData replaces it.
     */
    private List<T> data;

    public BeanTableModel(Class<T> beanClass, List<T> data, List<BeanTableModelColumnInfo> columns) {
        this.data = data;
        this.columns = columns;
        this.getters = new Method[columns.size()];
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
                for (int i = 0; i < columns.size(); i++) {
                    if (descriptor.getName().equals(columns.get(i).getProperty())) {
                        getters[i] = descriptor.getReadMethod();
                    }
                }
            }
        } catch (IntrospectionException e) {
            // Introspection failure is rethrown unchecked, so a bad bean class fails at
            // construction.
            throw new IllegalArgumentException(e);
        }
    }

    public void setData(List<T> data) {
        this.data = data;
        fireTableDataChanged();
    }

    public T getObjectAt(int row) {
        return data.get(row);
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getTitle();
    }

    @Override
    public Object getValueAt(int row, int column) {
        try {
            return getters[column].invoke(data.get(row));
        } catch (ReflectiveOperationException e) {
            // Access failures and exceptions thrown by the getter surface as
            // IllegalStateException, so callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }
}
