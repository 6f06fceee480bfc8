import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enable/Disable field buttons as appropriate
 */
final class SelectionEnabler implements ListSelectionListener
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create a class to respond to selections in the value list
	 * @param writer Program window
	 */
	SelectionEnabler(
		e2gRuleWriter writer
	)
	{
		this.writer = writer;
	}

	/**
	 * Respond to a selection change in the value list
	 * @param e Event data from Swing
	 */
	public final void valueChanged(ListSelectionEvent e)
	{
		Object list;

		// If selection is in progress, take no action
		if (e.getValueIsAdjusting())
			return;

		// Identify the list in which a selection was made
		list = e.getSource();
		if (list == writer.valueList)
		{
			if (writer.valueList.getSelectedIndex() == -1)
			{
				// Disable the value buttons
				writer.editValueButton.setEnabled(false);
				writer.deleteValueButton.setEnabled(false);
				writer.moveValueUpButton.setEnabled(false);
				writer.setDefaultButton.setEnabled(false);
			}
			else
			{
				// Enable the value buttons
				writer.editValueButton.setEnabled(true);
				writer.deleteValueButton.setEnabled(true);
				writer.moveValueUpButton.setEnabled(true);
				writer.setDefaultButton.setEnabled(true);
			}
		}
	}
}
