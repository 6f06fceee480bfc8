import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Class ColumnSelectionListener implements TableColumnModelListener to respond
 * to column selection changes
 */
final class ColumnSelectionListener implements TableColumnModelListener
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create a TableColumnModelListener for column selection changes
	 * @param writer Program window
	 */
	ColumnSelectionListener(
		e2gRuleWriter writer
	)
	{
		// Of the column model events, selection changes and removals act. Selection changes are
		// dropped in row mode and otherwise refresh the selection.
		this.writer = writer;
	}

	/** Dummy method required by TableColumnModelListener */
	public final void columnAdded(TableColumnModelEvent e)
	{
	}

	/** Dummy method required by TableColumnModelListener */
	public final void columnMoved(TableColumnModelEvent e)
	{
	}

	/**
	 * Forget a removed widened column, or shift a later one down by one
	 * @param e Event data from Swing
	 */
	public final void columnRemoved(TableColumnModelEvent e)
	{
		if (writer.lastResizedColumn == e.getFromIndex())
			writer.lastResizedColumn = -1;
		else
		if (writer.lastResizedColumn > e.getFromIndex())
			writer.lastResizedColumn--;
	}

	/**
	 * Pass a column selection change on to the main window
	 * @param e Event data from Swing
	 */
	public final void columnSelectionChanged(
		ListSelectionEvent e
	)
	{
		// Ignore column selection changes in row mode
		if (writer.rowMode)
			return;

		// Process the selection
		writer.refreshSelection(false);
	}

	/** Dummy method required by TableColumnModelListener */
	public final void columnMarginChanged(ChangeEvent e)
	{
	}
}
