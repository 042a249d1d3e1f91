package org.zalmerix.application.client.swing.jtable;

/**
 * A column of a {@link BeanTableModel}: its title, and the bean property it shows.
 */
public class BeanTableModelColumnInfo {

    private final String title;
    private final String property;

    public BeanTableModelColumnInfo(String title, String property) {
        this.title = title;
        this.property = property;
    }

    public String getTitle() {
        return title;
    }

    public String getProperty() {
        return property;
    }
}
