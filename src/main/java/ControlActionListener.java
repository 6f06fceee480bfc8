import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Class ControlActionListener implements ActionListener to respond to control
 * items from the main window
 */
final class ControlActionListener implements ActionListener
{
	/** Refer to the enclosing class in other methods */
	private e2gRuleWriter writer;

	/**
	 * Create an ActionListener for the program window
	 * @param writer Program window
	 */
	ControlActionListener(
		e2gRuleWriter writer
	)
	{
		this.writer = writer;
	}

	/** Respond to control items from the main window */
	public final void actionPerformed(ActionEvent e)
	{
		// j serves as a flag in several branches: 1 when no rule value or no partner row was
		// found, 0 otherwise.
		int i, j, k, prompt, editColumn = -1;
		RuleRow actionRow;
		Object button = e.getSource();
		int selectedRow;
		// findRowByName fills this. Element 0 refers to the paired condition and element 1 to the
		// paired action; a value above 0 means the partner exists. It stays {0, 0} until a lookup
		// runs.
		int[] pairedRows = new int[2];
		// Every control below, generate and browse included, does nothing while no table row is
		// selected. Selected row r is rows element r + 1.
		String ruleLabel;

		// Find out which condition/action row is selected
		if ((selectedRow = writer.columnTable.getSelectedRow()) < 0)
			return;

		// Search each prompt type button for a change
		for (i = 0; i < writer.promptTypeButtons.length; i++)
		{
			// Only the clicked button that ends up selected is handled.
			if (button == writer.promptTypeButtons[i] &&
					writer.promptTypeButtons[i].isSelected())
			{
				// An option button was newly selected,
				// get the old prompt setting, if any
				prompt = ((RuleRow)writer.rows.elementAt(
						selectedRow + 1)).promptType;

				// Ask the user if the condition values could be invalidated
				if ((prompt > 1 && prompt < 6 && (i == 1 || i == 6)) ||
						((prompt == 1 || prompt == 6) && i > 1 && i < 6))
				{
					// Assume there are no rule values yet
					j = 1;

					// Look for rule values in this row
					for (k = 0; k < writer.ruleColumnCount; k++)
						if (!((RuleRow)writer.rows.elementAt(
								selectedRow + 1)).cells.elementAt(k).
								equals(" -     "))
						{
							// A rule value is present
							j = 0;
							break;
						}

					// If there were no values, check the paired row too
					if (j != 0)
					{
						// Find out if there are paired action conditions
						ruleLabel = ((RuleRow)writer.rows.elementAt(
								selectedRow + 1)).label;
						// The paired row is checked only when the selected row has no rule values
						// of its own.
						writer.findRowByName(ruleLabel, pairedRows);

						// Determine whether paired condition has values
						if (pairedRows[1] > 0)
							for (k = 0; k < writer.ruleColumnCount; k++)
								if (!((RuleRow)writer.rows.elementAt(pairedRows[1] + 1)).
									cells.elementAt(k).
									equals(" -     "))
								{
									// The paired row has a rule value
									j = 0;
									break;
								}
					}

					// Warn user only if rule values are present
					if (j == 0)
					{
						// Ask user whether to continue
						if (JOptionPane.showConfirmDialog(null,
							"Prompt change could invalidate existing rule value" +
							"\nchoices for this condition. Continue?",
							"Warning",
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE) == JOptionPane.CANCEL_OPTION)
						{
							// Re-select the previous option button
							writer.promptTypeButtons[prompt].setSelected(true);

							// Quit with no other action
							return;
						}
					}
				}

				// Change it, regardless of deletion
				((RuleRow)writer.rows.elementAt(selectedRow + 1)).promptType = i;

				// Set data type to best default
				if (i == 1)
				{
					// Boolean
					prompt = 1;
				}
				else if (i == 6)
				{
					// Range
					prompt = 2;
				}
				else
				{
					// All others
					prompt = 0;
				}

				// Default data type to matching data type
				writer.dataTypeButtons[prompt].setSelected(true);
				((RuleRow)writer.rows.elementAt(
						selectedRow + 1)).dataType = prompt;

				// Keep like conditions consistent throughout
				if (pairedRows[1] > 0)
					((RuleRow)writer.rows.elementAt(
							pairedRows[1] + 1)).dataType = prompt;

				// Disable range in non-range mode
				if (i != 6)
				{
					// Range controls are disabled for every type except 6 and are re-enabled below
					// when 6 is chosen.
					writer.rangeLabel.setEnabled(false);
					writer.rangeDashLabel.setEnabled(false);
					writer.rangeMinField.setEnabled(false);
					writer.rangeMaxField.setEnabled(false);
				}

				// Fix the data type for this prompt type
				if (i > 0)
				{
					// Enable CF check
					writer.allowCFCheck.setEnabled(true);

					// Enable label prompt and field
					writer.promptLabel.setEnabled(true);
					writer.promptField.setEnabled(true);

					// Disable data type buttons
					for (j = 0; j < writer.dataTypeButtons.length; j++)
						writer.dataTypeButtons[j].setEnabled(false);

					// Check for Boolean choices
					if (i == 1)
					{
						// Clear the existing values
						((RuleRow)writer.rows.elementAt(
								selectedRow + 1)).options.removeAllElements();

						// Display just the preset True, False values
						((RuleRow)writer.rows.elementAt(
								selectedRow + 1)).options.addElement("true");
						((RuleRow)writer.rows.elementAt(
								selectedRow + 1)).options.addElement("false");

						// Show the values in the list
						writer.valueList.setListData(
								((RuleRow)writer.rows.elementAt(
									selectedRow + 1)).options);
					}
					else if (i == 6)
					{
						// Display range controls with prior values
						writer.rangeLabel.setEnabled(true);
						writer.rangeDashLabel.setEnabled(true);
						writer.rangeMinField.setEnabled(true);
						writer.rangeMaxField.setEnabled(true);
						// The lower bound gets focus first.
						writer.rangeMinField.requestFocus();
						writer.rangeMinField.setText(
								((RuleRow)writer.rows.elementAt(selectedRow +
								1)).low + "");
						// A zero bound shows as "0.0". Selecting it lets the first keystroke
						// replace it.
						if (writer.rangeMinField.getText().equals("0.0"))
							writer.rangeMinField.selectAll();
	
						writer.rangeMaxField.
								setText(((RuleRow)writer.rows.elementAt(
									selectedRow + 1)).high + "");
					}
				}
				else
				{
					// Enable data type button
					for (j = 0; j < writer.dataTypeButtons.length; j++)
						writer.dataTypeButtons[j].setEnabled(true);

					// Disable CF check
					writer.allowCFCheck.setEnabled(false);

					// Disable label prompt and field
					writer.promptLabel.setEnabled(false);
					// Prompt type 0 leaves the data type to the user, so the data type buttons are
					// enabled and the CF and prompt controls are disabled.
					writer.promptField.setEnabled(false);
				}

				// Mark the table as modified
				writer.modified = true;

				// Finished
				return;
			}
		}

		// Search each data type button for a change
		for (i = 0; i < writer.dataTypeButtons.length; i++)
		{
			// The new data type is copied to the partner row, so a paired condition and action
			// keep the same type.
			if (button == writer.dataTypeButtons[i] &&
					writer.dataTypeButtons[i].isSelected())
			{
				// An option button was newly selected, save the new data type
				((RuleRow)writer.rows.elementAt(selectedRow + 1)).
						dataType = i;

				// Find out if there are paired action conditions
				ruleLabel = ((RuleRow)writer.rows.elementAt(selectedRow + 1)).label;
				writer.findRowByName(ruleLabel, pairedRows);

				// For a condition, change the action to match
				if (selectedRow < writer.conditionCount + 1)
				{
					// Change partner's prompt if there is one
					if (pairedRows[1] > 0)
					{
						((RuleRow)writer.rows.elementAt(
								pairedRows[1] + 1)).dataType = i;
						// A condition with a partner returns here, since the action test below
						// cannot hold for it.
						return;
					}
				}

				// For an action, change the condition to match
				if (selectedRow > writer.conditionCount + 1)
				{
					// Change partner's prompt if there is one
					if (pairedRows[0] > 0)
					{
						// Change partner's data type
						((RuleRow)writer.rows.elementAt(
								pairedRows[0] + 1)).dataType = i;
					}
				}

				// Quit looping
				return;
			}
		}

		// Identify the event source
		if (button == writer.promptField)
		{
			// Save the new prompt text
			((RuleRow)writer.rows.elementAt(selectedRow +
					1)).prompt = writer.promptField.getText();
			writer.promptField.transferFocus();

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.allowCFCheck)
		{
			// Update the allow-CF indicator
			if (writer.allowCFCheck.isSelected())
				((RuleRow)writer.rows.elementAt(selectedRow +
						1)).allowCF = true;
			else
				((RuleRow)writer.rows.elementAt(selectedRow +
						1)).allowCF = false;

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.goalCheck)
		{
			// Find out if there are paired action conditions
			ruleLabel = ((RuleRow)writer.rows.elementAt(
					selectedRow + 1)).label;
			writer.findRowByName(ruleLabel, pairedRows);
			// j becomes 1 when there is no partner to update: condition rows test element 1 and
			// action rows test element 0. The default-value and CF branches below repeat this
			// test.
			j = 0;

			// Handle changes in both directions, condition / action
			if (selectedRow < writer.conditionCount + 1)
			{
				// There is not a matching action to change
				if ((pairedRows[1]) <= 0)
					j = 1;
			}
			else
			{
				// There is not a matching condition to change
				if (pairedRows[0] <= 0)
					j = 1;
			}

			// Update the goal indicator
			if (writer.goalCheck.isSelected())
			{
				((RuleRow)writer.rows.elementAt(selectedRow +
						1)).goal = true;
				// With a partner, the goal flag is set on both rows so they never differ.
				if (j == 0)
					if (selectedRow < writer.conditionCount + 1)
						((RuleRow)writer.rows.elementAt(
								pairedRows[1] + 1)).goal = true;
					else
						((RuleRow)writer.rows.elementAt(
								pairedRows[0] + 1)).goal = true;
			}
			else
			{
				((RuleRow)writer.rows.elementAt(selectedRow +
						1)).goal = false;
				if (j == 0)
					if (selectedRow < writer.conditionCount + 1)
						((RuleRow)writer.rows.elementAt(
								pairedRows[1] + 1)).goal = false;
					else
						((RuleRow)writer.rows.elementAt(
								pairedRows[0] + 1)).goal = false;
			}

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.defaultValueField)
		{
			// Find out if there are paired action conditions
			ruleLabel = ((RuleRow)writer.rows.elementAt(
					selectedRow + 1)).label;
			writer.findRowByName(ruleLabel, pairedRows);
			j = 0;

			// Handle changes in both directions, condition / action
			if (selectedRow < writer.conditionCount + 1)
			{
				// There is not a matching action to change
				if ((pairedRows[1]) <= 0)
					j = 1;
			}
			else
			{
				// There is not a matching condition to change
				if (pairedRows[0] <= 0)
					j = 1;
			}

			// Re-define the default value
			((RuleRow)writer.rows.elementAt(selectedRow +
					1)).defaultValue = writer.defaultValueField.getText().trim();
			// The trimmed text is stored on the row and on its partner.
			if (j == 0)
				if (selectedRow < writer.conditionCount + 1)
					((RuleRow)writer.rows.elementAt(pairedRows[1] +
							1)).defaultValue = writer.defaultValueField.
							getText().trim();
				else
					((RuleRow)writer.rows.elementAt(pairedRows[0] +
							1)).defaultValue = writer.defaultValueField.
							getText().trim();

			// Show the new value in friendly form
			String value = writer.defaultValueField.getText().trim();
			String suffix = "";
			// CF index 0 means no CF, so no " @" suffix is shown. With value "yes" and CF entry 2
			// selected, the display reads "yes @" followed by that entry.
			if (writer.defaultCFCombo.getSelectedIndex() > 0)
				suffix = " @" + writer.defaultCFCombo.getSelectedItem();
			writer.defaultDisplayField.setText(value + suffix);
			// The entry field is emptied, and the stored value is shown only in the display field.
			writer.defaultValueField.setText("");

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.setDefaultButton)
		{
			// Find out if there are paired action conditions
			ruleLabel = ((RuleRow)writer.rows.elementAt(
					selectedRow + 1)).label;
			// The lookup runs before the selection check, but nothing is written when no value is
			// selected.
			writer.findRowByName(ruleLabel, pairedRows);
			j = 0;
	
			// Handle changes in both directions, condition / action
			if (selectedRow < writer.conditionCount + 1)
			{
				// There is not a matching action to change
				if ((pairedRows[1]) <= 0)
					j = 1;
			}
			else
			{
				// There is not a matching condition to change
				if (pairedRows[0] <= 0)
					j = 1;
			}

			// Verify that there is a selected value
			if (writer.valueList.getSelectedIndex() == -1)
				return;

			// Re-define the default value using the selected value
			((RuleRow)writer.rows.elementAt(selectedRow +
					1)).defaultValue = (String)writer.valueList.getSelectedValue();
			// The list value is stored untrimmed; only the display uses the trimmed text.
			if (j == 0)
				if (selectedRow < writer.conditionCount + 1)
					((RuleRow)writer.rows.elementAt(pairedRows[1] +
							1)).defaultValue = (String)writer.valueList.
							getSelectedValue();
				else
					((RuleRow)writer.rows.elementAt(pairedRows[0] +
							1)).defaultValue = (String)writer.valueList.
							getSelectedValue();

			// Show the new value in friendly form
			String value = ((String)writer.valueList.getSelectedValue()).trim();
			String suffix = "";
			if (writer.defaultCFCombo.getSelectedIndex() > 0)
				suffix = " @" + writer.defaultCFCombo.getSelectedItem();
			writer.defaultDisplayField.setText(value + suffix);
			writer.defaultValueField.setText("");

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.clearDefaultButton)
		{
			// Find out if there are paired action conditions
			ruleLabel = ((RuleRow)writer.rows.elementAt(
					selectedRow + 1)).label;
			writer.findRowByName(ruleLabel, pairedRows);
			j = 0;

			// Handle changes in both directions, condition / action
			if (selectedRow < writer.conditionCount + 1)
			{
				// There is not a matching action to change
				if ((pairedRows[1]) <= 0)
					j = 1;
			}
			else
			{
				// There is not a matching condition to change
				if (pairedRows[0] <= 0)
					j = 1;
			}

			// Re-define the default value as empty
			((RuleRow)writer.rows.elementAt(selectedRow + 1)).defaultValue = "";
			((RuleRow)writer.rows.elementAt(selectedRow + 1)).defaultCFIndex = 0;
			// Clearing also resets the CF index to 0, matching the combo reset below.
			if (j == 0)
				if (selectedRow < writer.conditionCount + 1)
				{
					((RuleRow)writer.rows.elementAt(pairedRows[1] + 1)).defaultValue = "";
					((RuleRow)writer.rows.elementAt(pairedRows[1] + 1)).defaultCFIndex = 0;
				}
				else
				{
					((RuleRow)writer.rows.elementAt(pairedRows[0] + 1)).defaultValue = "";
					((RuleRow)writer.rows.elementAt(pairedRows[0] + 1)).defaultCFIndex = 0;
				}

			// Show the cleared value in friendly form
			writer.defaultDisplayField.setText("");
			writer.defaultCFCombo.setSelectedIndex(0);

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.setActionCFButton)
		{
			// Save the selected action's CF
			editColumn = writer.columnTable.convertColumnIndexToModel(
					writer.columnTable.getSelectedColumn());

			// Only for an action cell that has a value
			if (selectedRow > writer.conditionCount + 1)
				if (writer.cellEditorCombo.getSelectedIndex() > 0)
				{
					// There is a value, save it with new action CF
					actionRow = (RuleRow)writer.rows.elementAt(selectedRow + 1);
					// Editor index 0 is the blank entry, so a blank cell never gets a CF. Cells
					// are indexed by model column, hence the conversion above.
					String cell = actionRow.cells.elementAt(editColumn).toString();
					// The last five characters are replaced by " @" plus the chosen CF, or by five
					// spaces for index 0. The tail stays five wide only when the CF text is three
					// characters.
					cell = cell.substring(0, cell.length() - 5) +
							(writer.actionCFCombo.getSelectedIndex() > 0 ?
							(" @" + writer.actionCFCombo.
							getSelectedItem()) : "     ");
					actionRow.cells.set(editColumn, cell);
					// The open editor is dropped without committing, so its older value cannot
					// overwrite the cell just set. updateUI then repaints.
					writer.columnTable.removeEditor();
					writer.columnTable.updateUI();
				}

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.generateRulesButton)
		{
			// Generate the rules
			e2gRuleWriter.generateRules(writer);
		}
		else if (button == writer.rangeMinField)
		{
			// Save the new lower bound
			try
			{
				((RuleRow)writer.rows.elementAt(selectedRow +
						1)).low =
						Float.parseFloat(writer.rangeMinField.getText().trim());
			}
			catch (NumberFormatException nfe)
			{
				// Clear the invalid entry, the stored bound is kept
				writer.rangeMinField.setText("");
			}

			// Transfer focus and select the other field if needed
			writer.rangeMinField.transferFocus();
			// Once focus leaves, a max field still showing "0.0", or a lower bound at or above the
			// upper one, selects the max field for retyping. The bounds themselves are still
			// accepted.
			if (writer.rangeMaxField.getText().equals("0.0"))
				writer.rangeMaxField.selectAll();

			// If lower bound is too high, select the upper bound again
			if (((RuleRow)writer.rows.elementAt(selectedRow +
					1)).low >= ((RuleRow)writer.rows.elementAt(
					selectedRow + 1)).high)
				writer.rangeMaxField.selectAll();

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.rangeMaxField)
		{
			// Save the new upper bound
			try
			{
				((RuleRow)writer.rows.elementAt(selectedRow +
						1)).high =
						Float.parseFloat(writer.rangeMaxField.getText().trim());
			}
			catch (NumberFormatException nfe)
			{
				// Clear the invalid entry, the stored bound is kept
				writer.rangeMaxField.setText("");
			}

			// Transfer focus
			writer.rangeMaxField.transferFocus();

			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.tooltipsCheck)
		{
			// Toggle tooltips and keep the other check box in step
			if (writer.tooltipsCheck.isSelected())
			{
				// The two tooltip check boxes mirror each other; either one switches tooltips and
				// sets the other to match.
				writer.setTooltips(true);
				writer.ruleTooltipsCheck.setSelected(true);
			}
			else
			{
				writer.setTooltips(false);
				writer.ruleTooltipsCheck.setSelected(false);
			}
		}
		else if (button == writer.ruleTooltipsCheck)
		{
			// Toggle tooltips and keep the other check box in step
			if (writer.ruleTooltipsCheck.isSelected())
			{
				writer.setTooltips(true);
				writer.tooltipsCheck.setSelected(true);
			}
			else
			{
				writer.setTooltips(false);
				writer.tooltipsCheck.setSelected(false);
			}
		}
		else if (button == writer.minCFCombo)
		{
			// Mark the table as modified
			writer.modified = true;
		}
		else if (button == writer.simplifyButton)
		{
			// Simplify the rule set
			e2gRuleWriter.simplifyTable(writer);

			// Refresh all data
			writer.rowTable.updateUI();
			// Simplifying can change the rows and cells, so both tables are redrawn.
			writer.columnTable.updateUI();
		}
		else if (button == writer.setDefaultCFButton)
		{
			// Find out if there are paired action conditions
			ruleLabel = ((RuleRow)writer.rows.elementAt(
					selectedRow + 1)).label;
			writer.findRowByName(ruleLabel, pairedRows);
			j = 0;
	
			// Handle changes in both directions, condition / action
			if (selectedRow < writer.conditionCount + 1)
			{
				// There is not a matching action to change
				if ((pairedRows[1]) <= 0)
					j = 1;
			}
			else
			{
				// There is not a matching condition to change
				if (pairedRows[0] <= 0)
					j = 1;
			}

			// Save the selected index (for display) and the associated CF text
			((RuleRow)writer.rows.elementAt(selectedRow +
					1)).defaultCFIndex = writer.defaultCFCombo.getSelectedIndex();
			if (j == 0)
				if (selectedRow < writer.conditionCount + 1)
					((RuleRow)writer.rows.elementAt(pairedRows[1] +
							1)).defaultCFIndex = writer.defaultCFCombo.
							getSelectedIndex();
				else
					((RuleRow)writer.rows.elementAt(pairedRows[0] +
							1)).defaultCFIndex = writer.defaultCFCombo.
							getSelectedIndex();
	
			// Show the new default-value CF (if any)
			String value = ((RuleRow)writer.rows.elementAt(
						selectedRow + 1)).defaultValue.trim();
			// With no default value the display is left as it is, though the CF index is already
			// saved.
			if (value.length() == 0)
				return;
			String suffix = "";
			if (writer.defaultCFCombo.getSelectedIndex() > 0)
				suffix = " @" + writer.cfValues[writer.defaultCFCombo.getSelectedIndex()];
			writer.defaultDisplayField.setText(value + suffix);
		}
		else if (button == writer.browseButton)
		{
			// Start in the last translation table folder, if any
			JFileChooser chooser;
			// The chooser opens in the folder of the last chosen table, otherwise in the working
			// directory.
			if (writer.translationDirectory == null)
				chooser = new JFileChooser(".");
			else
				chooser = new JFileChooser(writer.translationDirectory);

			// Add file type selection to file dialog
			File selectedFile = null;
			FileNameExtensionFilter filter = 
					new FileNameExtensionFilter(
						"Translation tables (*.txt)", "txt");
			chooser.addChoosableFileFilter(filter);
			// Only the .txt filter is offered. The name is still checked below, since a typed name
			// can carry any extension.
			chooser.setAcceptAllFileFilterUsed(false);

			// Open a file chooser and return control to main window
			int returnValue = chooser.showDialog(null, "Choose translation table");
			// Any result other than Cancel or an approved .txt name reopens the dialog.
			String extension = "";

			// Perform file validation before closing dialog
			while (true)
			{
				// Get user's file selection
				if (returnValue == JFileChooser.CANCEL_OPTION)
					return;

				// Work with a valid file choice
				if (returnValue == JFileChooser.APPROVE_OPTION)
				{
					selectedFile = chooser.getSelectedFile();
					String name = selectedFile.getName();
					j = name.lastIndexOf('.');
					// A dot at the start or end gives no extension, so ".txt" and "name." are
					// refused. Case is ignored, so "A.TXT" is accepted.
					if (j > 0 && j < name.length() - 1)
						extension = name.substring(j + 1).toLowerCase();
				}

				// Verify valid extension and save path, name
				if (extension.equals("txt"))
				{
					// Save the chosen information (directory and filename)
					writer.translationDirectory = chooser.getCurrentDirectory();
					// Only the folder is kept in translationDirectory; the file name lives in the
					// text field.
					writer.translationField.setText(selectedFile.getName());
					return;
				}

				// Ask again
				returnValue = chooser.showDialog(null, "Choose translation table");
			}
		}
		else if (button == writer.translationCheck)
		{
			// Enable the translation controls on check, disable them on uncheck
			if (writer.translationCheck.isSelected())
			{
				// Translation needs Unicode output, so checking it forces Unicode on. Unchecking
				// leaves Unicode as it is.
				writer.unicodeCheck.setSelected(true);
				writer.translationField.setEnabled(true);
				writer.browseButton.setEnabled(true);
			}
			else
			{
				writer.translationField.setEnabled(false);
				writer.browseButton.setEnabled(false);
			}
		}
		else if (button == writer.unicodeCheck)
		{
			// Cannot have translation without Unicode output too
			if (writer.translationCheck.isSelected())
				writer.unicodeCheck.setSelected(true);
		}
		else if (button == writer.autoExpandCheck)
		{
			if (writer.autoExpandCheck.isSelected())
			{
				// Set the new preferred width for the current column only
				FontMetrics fm = writer.getFontMetrics(UIManager.getFont("Label.font"));
				// The current column is reset to the label width, at least 100 pixels, the same
				// minimum the cell editor uses.
				int defaultWidth = fm.stringWidth(writer.actionEditField.getText() + " ");
				writer.columnTable.getColumnModel().getColumn(
						writer.columnTable.getSelectedColumn()).
						setPreferredWidth(Math.max(writer.defaultColumnWidth,
						defaultWidth));

				// Refresh the editing state
				writer.refreshSelection(false);
			}
			else
			{
				// Reset all widths to default width
				if (!writer.autoExpandCheck.isSelected())
					for (i = 0; i < writer.ruleColumnCount; i++)
						writer.columnTable.getColumnModel().getColumn(i).
								setPreferredWidth(writer.defaultColumnWidth);
			}
		}
	}
}
