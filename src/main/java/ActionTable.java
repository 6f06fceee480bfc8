import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Class ActionTable sets the cell colors of the row-label table and passes
 * its selection changes on to the main window
 */
final class ActionTable extends JTable
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create the row-label table
	 * @param writer The main application object
	 * @param model TableModel
	 */
	ActionTable(
		e2gRuleWriter writer,
		TableModel model
	)
	{
		// Create the JTable
		super(model);
		this.writer = writer;
	}

	/**
	 * Set the color for the specified table cell renderer
	 * @param row Table cell row
	 * @param column Table cell column
	 */
	@Override
	public final TableCellRenderer getCellRenderer(
		int row,
		int column
	)
	{
		// Set yellow or green background depending on the row provided
		if (row == 0)
			writer.cellRenderer.setBackground(writer.yellowColor);
		else if (row == writer.conditionCount + 1)
			writer.cellRenderer.setBackground(writer.greenColor);
		else if (row < writer.conditionCount + 1)
			writer.cellRenderer.setBackground(writer.yellowColor);
		else
			writer.cellRenderer.setBackground(writer.greenColor);
		// The renderer is shared, so the background is set on every call. Unlike the rule table,
		// row 0 is yellow and the separator row is green, so no label is grey.
		return writer.cellRenderer;
	}

	/**
	 * Pass a row selection change on to the main window
	 * @param e Event data from Swing
	 */
	@Override
	public final void valueChanged(
		ListSelectionEvent e
	)
	{
		// Row changes in the label table pass true to refreshSelection, while the rule table
		// passes false.
		super.valueChanged(e);

		// Process the selection already in progress
		writer.refreshSelection(true);
	}
}
