import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Class ConditionTable shows the rule values for each condition and action
 * row and prepares the shared cell editor for them
 */
final class ConditionTable extends JTable
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create the rule table
	 * @param writer The main application object
	 * @param model TableModel
	 */
	ConditionTable(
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
		// Set grey background for first row and the row after the conditions
		if (row == 0)
			writer.cellRenderer.setBackground(writer.greyColor);
		else if (row == writer.conditionCount + 1)
			writer.cellRenderer.setBackground(writer.greyColor);
		else if (row < writer.conditionCount + 1)
			writer.cellRenderer.setBackground(writer.yellowColor);
		else
			writer.cellRenderer.setBackground(writer.greenColor);
		// One renderer is shared by every cell, so its background must be set on each call. Row 0
		// and the separator row conditionCount + 1 are grey, conditions yellow, actions green.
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
		// super runs first, so the table's own selection state is current before the main window
		// reads it.
		super.valueChanged(e);

		// Process the selection already in progress
		writer.refreshSelection(false);
	}

	/**
	 * Fill the cell editor combo with the choices of the cell's row and return
	 * the shared cell editor. For action rows, choices starting with an
	 * operator are left out, and the cell's CF suffix is pre-selected.
	 * @param row The cell row index, zero-relative
	 * @param column The cell column index, zero-relative
	 */
	@Override
	public final TableCellEditor getCellEditor(
		int row,
		int column
	)
	{
		// Add each value to the cell selection combo
		FontMetrics fm = getFontMetrics(UIManager.getFont("Label.font"));

		// Width of default value (just action or condition label)
		int longestWidth = fm.stringWidth(writer.actionEditField.getText() + " ");

		// Widest choice
		int requiredWidth;

		// Get column name and contents to pre-select on-screen choice
		int modelColumn = writer.columnTable.convertColumnIndexToModel(column);
		// Model row r is rows element r + 1. Cells are indexed by model column, hence the
		// conversion from the view column.
		String cellChoice =
				(String) ((RuleRow) writer.rows.elementAt(row + 1)).cells.elementAt(modelColumn);
		// The combo is shared, so it is emptied before each fill. Index 0 is always the blank " -
		// " entry.
		writer.cellEditorCombo.removeAllItems();

		// Add a blank entry to the list of cell values
		writer.cellEditorCombo.addItem(" -     ");

		// Get each choice
		for (int i = 0; i < ((RuleRow) writer.rows.elementAt(row + 1)).options.size(); i++)
		{
			// Get the next choice
			String choiceItem = (String) ((RuleRow) writer.rows.elementAt(row + 1)).options.elementAt(i);

			// If editing conditions or first actions...
			if ((row < writer.conditionCount + 1 &&
					choiceItem.equals(cellChoice)) ||
					(row > writer.conditionCount + 1 &&
					choiceItem.substring(0, choiceItem.length() - 5).
					equals(cellChoice.substring(0, cellChoice.length() - 5))))
			{
				// Default for condition, or action within group
				writer.cellEditorCombo.addItem(cellChoice);
				// For actions, the match ignores the last five characters (the CF tail), so a cell
				// matches its option whatever CF it carries. The cell text, tail included, is the
				// entry added. "WW" adds two wide characters of slack to the measured width.
				if ((requiredWidth = fm.stringWidth(cellChoice + "WW")) > longestWidth)
					longestWidth = requiredWidth;
				writer.cellEditorCombo.setSelectedIndex(writer.cellEditorCombo.getItemCount() - 1);
			}
			else
			{
				// Add to combo selection list (omit action values starting with an operator)
				if (row < writer.conditionCount + 1 ||
						"=<>!:".indexOf(choiceItem.substring(0, 1)) == -1)
					writer.cellEditorCombo.addItem(choiceItem);
				if ((requiredWidth = fm.stringWidth(choiceItem + "WW")) > longestWidth)
					longestWidth = requiredWidth;
			}
		}

		// If this is an action...
		if (row > writer.conditionCount + 1)
		{
			// Pre-select the cell's CF suffix
			String suffix = cellChoice.substring(cellChoice.length() - 3);
			// An action cell ends in a five-character tail: " @" plus the CF text, or five spaces.
			// Blank last three characters select combo entry 0, meaning no CF. Opening the editor
			// always marks the table modified, and with auto-expand on the column gets at least
			// 100 pixels.
			if (suffix.trim().length() == 0)
				writer.actionCFCombo.setSelectedIndex(0);
			else
				writer.actionCFCombo.setSelectedItem(suffix);
		}

		// Mark the table as modified
		writer.modified = true;

		// Auto-expand current column to full value width if auto-size is on
		if (writer.autoExpandCheck.isSelected())
			writer.columnTable.getColumnModel().getColumn(
					writer.columnTable.getSelectedColumn()).
					setPreferredWidth(Math.max(writer.defaultColumnWidth,
					longestWidth));

		// Remember the column being edited
		writer.lastResizedColumn = writer.columnTable.getSelectedColumn();

		// Return the default cell editor (custom combo)
		return writer.cellEditor;
	}
}
