import javax.swing.table.AbstractTableModel;

/**
 * Class RuleTableModel defines the structure and contents of the main rule table,
 * including row and column labels and contents, and responds to cell enable
 * requests. This is the main data-containing table for the decision table.
 */
final class RuleTableModel extends AbstractTableModel
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create the main rule table model
	 * @param writer The main application object
	 */
	RuleTableModel(
		e2gRuleWriter writer
	)
	{
		this.writer = writer;
	}

	/**
	 * Get the number of columns in the rule table model
	 * @return A count of the columns
	 */
	public final int getColumnCount(
	)
	{
		// Take the number of columns from the labels
		return ((RuleRow) writer.rows.elementAt(0)).cells.size();
	}

	/**
	 * Get the number of rows in the rule table model
	 * @return A count of rows with their labels in the first column
	 */
	public final int getRowCount(
	)
	{
		// One row for each rule label, column 0 contains the label
		return writer.totalRowCount - 1;
	}

	/**
	 * Get the column name for display
	 * @param columnIndex Desired column index, zero-relative
	 * @return The text for this column
	 */
	@Override
	public final String getColumnName(
		int columnIndex
	)
	{
		// Column count and names both come from rows element 0, which holds the labels. Data rows
		// start at element 1.
		return ((RuleRow) writer.rows.elementAt(0)).cells.elementAt(columnIndex).toString();
	}

	/**
	 * Return the requested value
	 * @param rowIndex The desired row in the model, zero-relative
	 * @param columnIndex The desired column, zero-relative
	 * @return The string value in the table cell
	 */
	public final Object getValueAt(
		int rowIndex,
		int columnIndex
	)
	{
		// Model row r maps to rows element r + 1, so rowIndex runs from 0 to totalRowCount - 2.
		return ((RuleRow) writer.rows.elementAt(rowIndex + 1)).cells.elementAt(columnIndex);
	}

	/**
	 * Set the value in the specified table cell
	 * @param value The new value
	 * @param rowIndex The desired row in the model, zero-relative
	 * @param columnIndex The desired column, zero-relative
	 */
	@Override
	public final void setValueAt(
		Object value,
		int rowIndex,
		int columnIndex
	)
	{
		// Replace the value in the requested cell
		((RuleRow) writer.rows.elementAt(rowIndex + 1)).cells.set(columnIndex, value);
	}

	/**
	 * Verify that the specified cell can be modified
	 * @param rowIndex The desired row in the model, zero-relative
	 * @param columnIndex The desired column, zero-relative
	 */
	@Override
	public final boolean isCellEditable(
		int rowIndex,
		int columnIndex
	)
	{
		// JTable asks this before editing a cell, so this check is also where the action CF
		// controls follow the cell about to be edited. In row mode nothing is editable and the
		// controls are left unchanged.
		if (!writer.rowMode)
		{
			// Enable the action CF controls for action rows only
			if (rowIndex > writer.conditionCount + 1)
			{
				// Rows after the separator row conditionCount + 1 are actions.
				writer.setActionCFButton.setEnabled(true);
				writer.actionCFCombo.setEnabled(true);
			}
			else
			{
				writer.setActionCFButton.setEnabled(false);
				writer.actionCFCombo.setEnabled(false);
			}

			// Yes, but not for the first row or the row after the conditions
			if (rowIndex == 0 || rowIndex == writer.conditionCount + 1)
				return false;
			else
				return true;
		}
		else
		{
			// In row mode
			return false;
		}
	}
}
