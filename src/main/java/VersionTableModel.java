import javax.swing.table.AbstractTableModel;

/**
 * Class VersionTableModel defines the structure and contents of the
 * one-column table of row labels. The column header shows the program
 * version and copyright line.
 */
final class VersionTableModel extends AbstractTableModel
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create the table model
	 * @param writer The main application object
	 */
	VersionTableModel(
		e2gRuleWriter writer
	)
	{
		this.writer = writer;
	}

	/**
	 * Get the number of columns in this pseudo-table
	 * @return A count of 1
	 */
	public final int getColumnCount(
	)
	{
		// There is a single label column. Both models report totalRowCount - 1 rows, so the label
		// rows line up with the rule table rows.
		return 1;
	}

	/**
	 * Get the number of rows in this pseudo-table
	 * @return A count of the rows below the header row
	 */
	public final int getRowCount(
	)
	{
		// One row for each rule label, column 0 contains the label
		return writer.totalRowCount - 1;
	}

	/**
	 * Get the column name for display
	 * @param columnIndex Value is ignored
	 * @return The text for this pseudo-column
	 */
	@Override
	public final String getColumnName(
		int columnIndex
	)
	{
		// Every column index gets the same header, since there is only one column.
		return "v1.01 \u00a9 2010 by ruletools.example";
	}

	/**
	 * Return the requested value
	 * @param rowIndex The desired row in the table
	 * @param columnIndex A value of 0 is assumed
	 * @return A String containing the row label
	 */
	public final Object getValueAt(
		int rowIndex,
		int columnIndex
	)
	{
		// Model row r reads rows element r + 1. Element 0 holds the rule table's column labels and
		// is never shown as a row.
		return ((RuleRow) writer.rows.elementAt(rowIndex + 1)).label;
	}

	/**
	 * Set the row label
	 * @param value The new label
	 * @param rowIndex Desired row in table, offset by 1
	 * @param columnIndex A value of 0 is assumed
	 */
	@Override
	public final void setValueAt(
		Object value,
		int rowIndex,
		int columnIndex
	)
	{
		((RuleRow) writer.rows.elementAt(rowIndex + 1)).label = (String) value;
	}

	/**
	 * Indicate whether the specified cell is editable
	 * @param rowIndex Desired row in the model
	 * @param columnIndex A value of 0 is assumed
	 * @return <code>false</code> is always returned
	 */
	@Override
	public final boolean isCellEditable(
		int rowIndex,
		int columnIndex
	)
	{
		// No label can be edited from the table, so setValueAt runs only when code calls it
		// directly.
		return false;
	}
}
