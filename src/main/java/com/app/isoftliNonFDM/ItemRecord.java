/*
 * Public-field holder for a title, description and active flag, all null until set.
 */
package com.app.isoftliNonFDM;

public class ItemRecord
{
    public String title;
    public String description;
    public Boolean active;
}
